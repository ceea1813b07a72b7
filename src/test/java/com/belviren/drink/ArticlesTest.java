/*
 * Robolectric tests that drive the articles tab and HealthDetailActivity against the in-process
 * backend started in setUp. Each test reads the expected articles straight from the API through
 * docs(). It then acts through the views and runs the main looper until the asynchronous Rx
 * results show on screen. The static helpers open the detail screen, answer dialogs, walk view
 * trees and wait for conditions, and CommentsTest reuses them. The backend keeps its state between
 * tests, so expected counts come from the server during each test.
 */
package com.belviren.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviren.drink.activity.AppIntroActivity;
import com.belviren.drink.activity.HealthDetailActivity;
import com.belviren.drink.activity.LoginActivity;
import com.belviren.drink.bean.Healthdoc;
import com.belviren.drink.bean.User;
import com.belviren.drink.db.LocalCommentLikes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.ApiService;
import unnamed.DateFormatter;
import unnamed.RetrofitClient;

/** The articles tab and the article detail screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
    /**
     * Controller of the activity the current test opened, torn down afterwards; it stays null when
     * a test opened none.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() {
        BackendTestSupport.server();
    }

    @After
    public void tearDown() {
        // Runs pause, stop and destroy in the reverse order of setup(), so each test leaves no
        // running activity behind.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void tabListsArticlesRefreshesAndOpensThem() throws Exception {
        ActivityController<AppIntroActivity> c = Robolectric.buildActivity(AppIntroActivity.class).setup();
        controller = c;
        // Switches to the articles tab; idle() then runs the main-thread work that the click
        // queued.
        c.get().findViewById(R.id.tab_article).performClick();
        idle();
        ViewGroup tabs = c.get().findViewById(R.id.tab_container);
        // The tab just shown is taken to be the container's last child, and findList returns the
        // first RecyclerView found depth-first inside it.
        final RecyclerView list = findList(tabs.getChildAt(tabs.getChildCount() - 1));
        // Waits until three rows are laid out; the loop then compares each row with the record of
        // the same index that docs() returns.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 3;
            }
        });
        List<Healthdoc> docs = docs();
        for (int i = 0; i < 3; i++) {
            assertEquals(docs.get(i).getTitle(), text(list.getChildAt(i), 1, 0));
            assertEquals(DateFormatter.format(docs.get(i).getCreateTime()), text(list.getChildAt(i), 1, 1));
        }

        // pull to refresh: a new answer replaces the rows and the spinner stops
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        // Kept only to compare identity: after the refresh, the adapter's first item must be a
        // different object, even if its data is equal.
        final Object before = ((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) list.getAdapter()).getAdapterItem(0);
        // The refresh listener is read by reflection from SwipeRefreshLayout's private mListener
        // field and called directly, in place of a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turning the spinner on first lets the wait below see the screen turn it off once the new
        // answer arrives.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !refresh.isRefreshing();
            }
        });
        assertFalse(before == ((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) list.getAdapter()).getAdapterItem(0));

        // No user is stored yet, so tapping an article leads to the login screen instead of the
        // detail screen.
        list.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        saveUser();
        // With a user stored, the third article opens the detail screen. Its extras must carry the
        // same keys and values that detail() builds.
        list.getChildAt(2).performClick();
        Intent intent = nextStarted();
        assertEquals(HealthDetailActivity.class.getName(), intent.getComponent().getClassName());
        Healthdoc doc = intent.getBundleExtra("healthdoc").getParcelable("healthdoc");
        assertEquals(docs.get(2).getTitle(), doc.getTitle());
        assertEquals(docs.get(2).getContent(), intent.getStringExtra("link"));
        assertEquals("运动健康", intent.getStringExtra("categoryFlag"));
    }

    @Test
    public void detailShowsArticleAndLikesAndComments() {
        saveUser();
        final Healthdoc doc = docs().get(1);
        final HealthDetailActivity activity = open(doc);
        WebView web = activity.findViewById(R.id.detail_webview);
        // The content is loaded as HTML data wrapped in a body element, so the check looks for it
        // inside the last loadDataWithBaseURL call.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<body>" + doc.getContent() + "</body>"));
        final ViewGroup bar = (ViewGroup) activity.findViewById(R.id.tv_commentnum_bottom).getParent();
        final RecyclerView comments = findList(activity.findViewById(R.id.myscrollview));
        // Waits until the comment rows, the comment count at bar child 1 and the like count at bar
        // child 3 all match the article.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return comments.getChildCount() == doc.getCommentNum() && text(bar, 1).equals(doc.getCommentNum() + "")
                        && text(bar, 3).equals(doc.getLikeNum() + "");
            }
        });

        // like, then unlike: the icon changes at once, the count when the server answers
        ImageView like = (ImageView) bar.getChildAt(2);
        like.performClick();
        idle();
        // getCreatedFromResId shows which mipmap the icon was made from.
        assertEquals(R.mipmap.likes_select, shadowOf(like.getDrawable()).getCreatedFromResId());
        // A like is also kept locally as a LocalCommentLikes row keyed by the article id, and
        // unliking removes it.
        assertEquals(1, likesStored(doc));
        waitForText(bar, 3, doc.getLikeNum() + 1 + "");
        like.performClick();
        idle();
        assertEquals(R.mipmap.likes_no, shadowOf(like.getDrawable()).getCreatedFromResId());
        assertEquals(0, likesStored(doc));
        waitForText(bar, 3, doc.getLikeNum() + "");

        // an empty or blank comment is refused; a real one is saved and the list and count reload
        for (String text : new String[]{"", "   "}) {
            dialog(bar.getChildAt(0), text);
            // Each refused comment must leave this toast and trigger no request.
            assertEquals("评论不能为空哦！", ShadowToast.getTextOfLatestToast());
        }
        // more comments than fit the screen: every row is laid out, the newest last
        final int n = doc.getCommentNum() + 6;
        for (int i = doc.getCommentNum() + 1; i <= n; i++) {
            dialog(bar.getChildAt(0), "喝水真重要" + i);
            waitForText(bar, 1, i + "");
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return comments.getChildCount() == n;
            }
        });
        // Row n - 1 is the last one; path 1, 1 inside it holds the comment text.
        assertEquals("喝水真重要" + n, text(comments.getChildAt(n - 1), 1, 1));
    }

    @Test
    public void linkShowsNoNetworkPanelAfterFailureAndBackWalksHistory() {
        saveUser();
        Healthdoc doc = docs().get(2);
        HealthDetailActivity activity = open(doc);
        WebView web = activity.findViewById(R.id.detail_webview);
        View noNet = activity.findViewById(R.id.nonetview);
        // The third article's content is loaded directly as a url instead of as HTML data.
        assertEquals(doc.getContent(), shadowOf(web).getLastLoadedUrl());

        // Reports a load error on the article url, then runs the main looper 500 ms ahead so that
        // any posted or delayed panel switch has run.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", doc.getContent());
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        ((ViewGroup) noNet).getChildAt(1).performClick();
        assertEquals(View.GONE, noNet.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(doc.getContent(), shadowOf(web).getLastLoadedUrl());

        // With two history entries, the first back press goes back inside the WebView and keeps
        // the activity. With one entry left, the second press finishes it.
        shadowOf(web).pushEntryToHistory(doc.getContent());
        shadowOf(web).pushEntryToHistory(doc.getContent() + "#more");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    /**
     * Records the controller so that tearDown destroys the screen.
     */
    private HealthDetailActivity open(Healthdoc doc) {
        ActivityController<HealthDetailActivity> c = detail(doc);
        controller = c;
        return c.get();
    }

    /** Starts the detail screen as the articles tab does. */
    static ActivityController<HealthDetailActivity> detail(Healthdoc doc) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("healthdoc", doc);
        // The Parcelable sits inside a Bundle under the key "healthdoc", which is how the first
        // test unpacks it from the started intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthDetailActivity.class).putExtra("healthdoc", bundle)
                .putExtra("link", doc.getContent()).putExtra("categoryFlag", doc.getCategory());
        return Robolectric.buildActivity(HealthDetailActivity.class, intent).setup();
    }

    /** Taps opener and sends text through the dialog it opens. */
    static void dialog(View opener, String text) {
        opener.performClick();
        answer(text);
    }

    /**
     * Takes the newest AlertDialog, whose view must be an EditText, fills it and presses the
     * positive button. The main looper is then run so that the click's work has happened before
     * the caller checks anything.
     */
    static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static int likesStored(Healthdoc doc) {
        // Counts the local like rows whose cid is the article's id.
        return DataSupport.where("cid = ?", doc.getId() + "").find(LocalCommentLikes.class).size();
    }

    static List<Healthdoc> docs() {
        // Reads page 1 synchronously with blockingFirst from the same backend the screens use, so
        // the expected values match what they load.
        return RetrofitClient.getInstance().create(ApiService.class).healthdocfindPage(1L, -1L).blockingFirst().getData().getRecords();
    }

    /**
     * Stores a local User with uid u1, the uid the comment queries use; before this, tapping an
     * article opens the login screen instead.
     */
    static void saveUser() {
        User u = new User();
        u.setUid("u1");
        u.setUsername("xiaoming");
        u.save();
    }

    /**
     * Depth-first, first match in child order; returns null when the tree holds no RecyclerView.
     */
    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the view at the given child indices below view. */
    static String text(View view, int... path) {
        // Each index picks a child of the previous view, so text(bar, 3) reads bar's fourth child.
        // Every step but the last must be a ViewGroup and the last a TextView, or a
        // ClassCastException follows.
        for (int i : path) view = ((ViewGroup) view).getChildAt(i);
        return ((TextView) view).getText().toString();
    }

    static void waitForText(final View view, final int child, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(view, child).equals(text);
            }
        });
    }

    static Intent nextStarted() {
        // Takes the next started intent off the application's queue, so each call sees a later
        // one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void waitFor(Callable<Boolean> cond) {
        BackendTestSupport.waitFor(cond);
    }

    /**
     * Runs only the work already queued on the main looper. Unlike waitFor, it does not wait for
     * results from background threads.
     */
    static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
