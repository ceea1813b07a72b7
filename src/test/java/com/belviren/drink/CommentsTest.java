/*
 * Robolectric tests of the comment rows on an article's detail screen and of
 * CommentDetailActivity, using ArticlesTest's helpers and the same in-process backend. Reply
 * counts, like counts and saved replies are read from the API as user u1, the uid that saveUser
 * stores. They are compared with what the rows show once the looper has delivered the asynchronous
 * results. Views are reached by child-index paths, so a change to the row layouts shows up here as
 * a wrong value or a ClassCastException.
 */
package com.belviren.drink;

import static com.belviren.drink.ArticlesTest.answer;
import static com.belviren.drink.ArticlesTest.dialog;
import static com.belviren.drink.ArticlesTest.findList;
import static com.belviren.drink.ArticlesTest.idle;
import static com.belviren.drink.ArticlesTest.text;
import static com.belviren.drink.ArticlesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belviren.drink.activity.CommentDetailActivity;
import com.belviren.drink.activity.HealthDetailActivity;
import com.belviren.drink.bean.CommentVo;
import com.belviren.drink.bean.ReplyVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.ApiService;
import unnamed.DateFormatter;
import unnamed.RetrofitClient;

/** Comment rows of an article and the comment detail screen with its replies. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    /**
     * Every controller a test opened. tearDown destroys them newest first, so a screen started on
     * top goes before the one beneath it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        BackendTestSupport.server();
        ArticlesTest.saveUser();
    }

    @After
    public void tearDown() {
        for (int i = started.size() - 1; i >= 0; i--) started.get(i).pause().stop().destroy();
    }

    @Test
    public void commentRowShowsRepliesAndLikesAndAnswers() {
        // comment 1 of article 1: by xiaohong, answered by xiaoming then xiaohong
        final CommentVo c = api().findHealdocComment(0, 1L, 0L, null, "u1").blockingFirst().getData().get(0);
        // The reply count is read before anything is answered; the later checks expect it plus
        // one.
        final int replies = c.getReplyNum();
        final RecyclerView list = comments(0);
        View row = list.getChildAt(0);
        assertEquals("xiaohong", text(row, 1, 0, 0));
        assertEquals("1楼", text(row, 1, 0, 1));
        assertEquals(c.getContent(), text(row, 1, 1));
        assertEquals(DateFormatter.format(c.getCreateTime()), text(row, 1, 2, 0));
        assertEquals(replies + "", text(row, 1, 2, 2));
        assertEquals("xiaoming：", text(row, 1, 3, 0, 0));
        assertEquals("我也是！", text(row, 1, 3, 0, 1));
        assertEquals(View.VISIBLE, view(row, 1, 3, 1).getVisibility());
        // The third block under the replies is expected only when the comment has more than two
        // replies; with exactly two it is GONE.
        assertEquals(replies > 2 ? View.VISIBLE : View.GONE, view(row, 1, 3, 2).getVisibility());

        // like toggles: the icon at once, the count from the server
        for (boolean liked : new boolean[]{!c.getLiked(), c.getLiked()}) {
            view(list.getChildAt(0), 1, 2, 1).performClick();
            idle();
            TextView likes = (TextView) view(list.getChildAt(0), 1, 2, 1);
            assertEquals(liked ? R.mipmap.likes_select : R.mipmap.likes_no, shadowOf(likes.getCompoundDrawables()[0]).getCreatedFromResId());
            // A pass whose liked state differs from the starting state adds or removes one like.
            // Starting unliked with 5 likes, the first pass expects 6 and the second 5.
            waitForRowText(list, 2, 1, c.getLikeNum() + (liked == c.getLiked() ? 0 : liked ? 1 : -1) + "");
        }

        // a long press answers the comment: blank is refused, a real answer is saved and the article reloads
        list.getChildAt(0).performLongClick();
        // Blank text is refused with a toast, and the row needs a second long press to open a new
        // dialog.
        answer("  ");
        assertEquals("回复不能为空哦！", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).performLongClick();
        answer("说得对");
        waitForRowText(list, 2, 2, replies + 1 + "");
        assertEquals(View.VISIBLE, view(list.getChildAt(0), 1, 3, 2).getVisibility());
        List<ReplyVo> saved = api().findReplies(c.getId(), "u1").blockingFirst().getData();
        ReplyVo last = saved.get(saved.size() - 1);
        assertEquals("说得对", last.getContent());
        // The last stored reply is the new answer, addressed to uid u2.
        assertEquals("u2", last.getToUid());
    }

    @Test
    public void detailScreenListsRepliesAndTakesAnswersAndLikes() {
        // comment 3 of article 2, by xiaoming
        final RecyclerView comments = comments(1);
        // The click only records the intent; the test builds CommentDetailActivity from that same
        // intent.
        comments.getChildAt(0).performClick();
        Intent intent = ArticlesTest.nextStarted();
        assertEquals(CommentDetailActivity.class.getName(), intent.getComponent().getClassName());
        CommentVo c = intent.getBundleExtra("commentBundle").getParcelable("comment");
        ActivityController<CommentDetailActivity> detail = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup();
        started.add(detail);
        // The expected number of replies comes from the API before any answer is added.
        final int n = api().findReplies(c.getId(), "u1").blockingFirst().getData().size();
        ViewGroup page = (ViewGroup) ((ViewGroup) detail.get().findViewById(android.R.id.content)).getChildAt(0);
        // body is the first child of the page's second child and holds the author (0, 1), the text
        // (1) and the answer control (2).
        final View body = view(page, 1, 0);
        final RecyclerView replies = findList(page);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return replies.getChildCount() == n;
            }
        });
        assertEquals("xiaoming", text(body, 0, 1));
        assertEquals("明天开始早上喝温水", text(body, 1));

        // answer the comment, more times than fit the screen: every reply is laid out
        dialog(view(body, 2), " ");
        assertEquals("回复不能为空哦！", ShadowToast.getTextOfLatestToast());
        final int m = n + 5;
        // Each answer is sent only after the list shows the previous one, so the rows arrive in
        // order.
        for (int i = n + 1; i <= m; i++) {
            dialog(view(body, 2), "多喝水" + i);
            waitForReplies(replies, i);
        }
        View reply = replies.getChildAt(m - 1);
        assertEquals("多喝水" + m, text(reply, 1, 1));
        // A reply to the comment itself keeps its reply-to line GONE; the reply to a reply below
        // shows it.
        assertEquals(View.GONE, view(reply, 1, 0, 1).getVisibility());
        // The article's comment list, still open underneath, must show m as the reply count of its
        // first row.
        waitForRowText(comments, 2, 2, m + "");

        // answer that reply
        dialog(view(reply, 1, 2, 2), "同意");
        waitForReplies(replies, m + 1);
        reply = replies.getChildAt(m);
        assertEquals("同意", text(reply, 1, 1));
        assertEquals("回复 xiaoming", text(reply, 1, 0, 1));
        assertEquals(View.VISIBLE, view(reply, 1, 0, 1).getVisibility());

        // like that reply, then take the like back
        view(reply, 1, 2, 1).performClick();
        idle();
        // The label changes at once to start with 已赞; the count after it comes with the server's
        // answer.
        assertTrue(text(replies.getChildAt(m), 1, 2, 1).startsWith("已赞"));
        waitForText(replies, m, "已赞 1");
        view(replies.getChildAt(m), 1, 2, 1).performClick();
        waitForText(replies, m, "赞 0");
    }

    /** The comment list of the detail screen of the article at index doc, once loaded. */
    private RecyclerView comments(int doc) {
        // Waits only for the first rows to appear, not for a full count.
        ActivityController<HealthDetailActivity> c = ArticlesTest.detail(ArticlesTest.docs().get(doc));
        started.add(c);
        final RecyclerView list = findList(c.get().findViewById(R.id.myscrollview));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        return list;
    }

    /**
     * The same child-index walk as ArticlesTest.text, but it returns the View itself, with no
     * TextView cast.
     */
    private static View view(View view, int... path) {
        for (int i : path) view = ((ViewGroup) view).getChildAt(i);
        return view;
    }

    /**
     * Polls only the first row: line picks a line of the row's body and child a view on that line.
     */
    private static void waitForRowText(final RecyclerView list, final int line, final int child, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(list.getChildAt(0), 1, line, child).equals(text);
            }
        });
    }

    private static void waitForReplies(final RecyclerView replies, final int n) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return replies.getChildCount() == n;
            }
        });
    }

    /**
     * Reads the like label of one reply row, found at path 1, 2, 1 within the row.
     */
    private static void waitForText(final RecyclerView replies, final int row, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(replies.getChildAt(row), 1, 2, 1).equals(text);
            }
        });
    }

    private static ApiService api() {
        return RetrofitClient.getInstance().create(ApiService.class);
    }
}
