/*
 * Drives the main screen under Robolectric and checks three things: the two water levels grow with
 * each drink, the levels are restored for today, and the update dialog's download button works.
 * The drink test captures the amounts posted on a Messenger token, taps the sector menu, and
 * predicts each layout height from the screen's pixel-per-millilitre scale. It then compares those
 * heights with the stored Annal row and with a freshly opened screen. Each test builds its own
 * activity through open() and tears it down at the end.
 */
package com.belviren.drink;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.belviren.drink.activity.AppIntroActivity;
import com.belviren.drink.bean.Annal;
import com.belviren.drink.fragment.Fragment1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import unnamed.BindingConsumer;
import unnamed.Messenger;

/** The home tab's water log, and the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void drinksRaiseBothLayoutsAndAreKeptForToday() {
        final List<String> sent = new ArrayList<>();
        Object listener = new Object();
        // Only messages on this exact token are collected, and the listener object is the key that
        // unregister uses once the taps are done.
        Messenger.getDefault().register(listener, "Token_Tab1Fragment_buttonclick", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String ml) {
                sent.add(ml);
            }
        });
        ActivityController<AppIntroActivity> home = open();
        AppIntroActivity a = home.get();
        ViewGroup menu = a.findViewById(R.id.center_sector_menu);
        View layout1 = a.findViewById(R.id.layout1), layout2 = a.findViewById(R.id.layout2);
        int h1 = layout1.getLayoutParams().height, h2 = layout2.getLayoutParams().height;
        // Tab1Fragment's pixels per millilitre: usable height over 8 x 350 ml
        TypedArray bar = a.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // Applying the formula in the existing comment: if the result were 0.5 px/ml, a 250 ml
        // drink would add 125 px to each layout.
        float pxPerMl = (((WindowManager) a.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() - 2 * bar.getDimension(0, 0)
                - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, a.getResources().getDisplayMetrics())) / 8 / 350;
        for (int[] tap : new int[][]{{1, 250}, {3, 500}}) {
            // Child 0 opens the menu and the second click picks an amount; the asserted messages
            // show that child 1 sends 250 and child 3 sends 500.
            menu.getChildAt(0).performClick();
            menu.getChildAt(tap[0]).performClick();
            shadowOf(getMainLooper()).idle();
            // The expected height is truncated to int after each drink, so rounding happens per
            // tap: 100 + 125.6 gives 225, and the next drink adds onto 225.
            h1 = (int) (h1 + tap[1] / 1000f * 1000 * pxPerMl);
            h2 = (int) (h2 + tap[1] / 1000f * 1000 * pxPerMl);
            assertEquals(h1, layout1.getLayoutParams().height);
            assertEquals(h2, layout2.getLayoutParams().height);
        }
        // Both amounts arrive as strings, in tap order, once per tap.
        assertEquals(Arrays.asList("250", "500"), sent);
        Messenger.getDefault().unregister(listener);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Looks up the record for today's local date in yyyy-MM-dd form and takes the first match.
        // A missing record makes get(0) throw, which fails the test.
        Annal annal = DataSupport.where("day = ?", today).find(Annal.class).get(0);
        assertEquals(h1, annal.getParamsheight1());
        assertEquals(h2, annal.getParamsheight2());
        home.pause().stop().destroy();

        // A new activity must read the stored heights back rather than start from the layout
        // defaults.
        home = open();
        assertEquals(h1, home.get().findViewById(R.id.layout1).getLayoutParams().height);
        assertEquals(h2, home.get().findViewById(R.id.layout2).getLayoutParams().height);
        home.pause().stop().destroy();
    }

    @Test
    public void recreatedMainScreenHoldsOneWaterLog() {
        ActivityController<AppIntroActivity> home = open();
        home.recreate();
        shadowOf(getMainLooper()).idle();
        // After recreate, the container and the fragment manager each hold a single entry, so the
        // first instance's views and fragment were not added twice.
        assertEquals(1, ((ViewGroup) home.get().findViewById(R.id.randompoetry)).getChildCount());
        assertEquals(1, home.get().getSupportFragmentManager().getFragments().size());
        home.pause().stop().destroy();
    }

    @Test
    public void updateDialogDownloadOpensTheUrl() {
        ActivityController<AppIntroActivity> home = open();
        Fragment1.showUpdateDialog("2.0", "20", "修复提醒", "http://example.com/drink.apk", home.get());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is built from the version name and version code arguments; the third argument
        // becomes the message body.
        assertEquals("发现新版2.0，版本号：20", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("修复提醒", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Robolectric only records started activities, so the positive button's effect is checked
        // as the ACTION_VIEW intent it issued for the download URL.
        Intent view = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/drink.apk", view.getDataString());
        home.pause().stop().destroy();
    }

    private static ActivityController<AppIntroActivity> open() {
        // setup() runs the activity through create, start and resume. Idling the main looper then
        // runs anything it posted, so each test begins with a settled screen.
        ActivityController<AppIntroActivity> home = Robolectric.buildActivity(AppIntroActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return home;
    }
}
