/*
 * Runs the app's start under Robolectric in two tests that share only the permission list. The
 * first grants the three permissions and sets up the launch activity. It then advances the main
 * looper and starts the main activity from the exact intent the launch activity sent. It clicks
 * each tab button, checks the fragment shown, and draws the window to a PNG. The second test
 * leaves the permissions ungranted and answers the activity's request with one denial.
 */
package com.belviren.drink;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belviren.drink.activity.AppIntroActivity;
import com.belviren.drink.activity.FirstScreenActivity;
import com.belviren.drink.fragment.Fragment1;
import com.belviren.drink.fragment.Fragment2;
import com.belviren.drink.fragment.Fragment3;
import com.belviren.drink.fragment.Fragment5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launch screen asks for its permissions, gets no splash ad and hands over to the
 * main screen with its four tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    /** Also writes target/screenshots/main.png, the main screen as the app shows it after the start. */
    @Test
    public void startLeadsToMainScreenWithItsTabs() throws Exception {
        // Granted before setup, so the launch activity already holds all three when it is created.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ActivityController<FirstScreenActivity> first = Robolectric.buildActivity(FirstScreenActivity.class).setup();
        // Moves the paused main looper's clock on by 1.1 s and runs posts due within it; a handoff
        // scheduled any later would leave next null and the next line would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Takes the intent off Robolectric's queue of started activities, so a second call here
        // would return null.
        Intent next = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(AppIntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.get().isFinishing());

        // Starting from the captured intent hands the main activity whatever the launch screen put
        // in it.
        ActivityController<AppIntroActivity> main = Robolectric.buildActivity(AppIntroActivity.class, next).setup();
        // Runs tasks posted during setup, such as fragment commits, before the first tab is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        AppIntroActivity activity = main.get();
        assertTrue(visibleTab(activity) instanceof Fragment1);
        int[] buttons = {R.id.tab_clock, R.id.tab_article, R.id.tab_me, R.id.tab_home};
        // Paired with buttons by index; the last click goes back to tab_home, so Fragment1 must be
        // shown again after the others.
        Class<?>[] tabs = {Fragment2.class, Fragment3.class, Fragment5.class, Fragment1.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tabs[i].isInstance(visibleTab(activity)));
        }

        // A fixed 480×800 exact measure and layout matches the bitmap size, so the image has the
        // same size on every run.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // With native graphics mode, draw renders real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/main.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG ignores the quality value; compress returns false if writing fails, which fails
            // the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        main.destroy();
    }

    @Test
    public void deniedPermissionOpensTheAppSettings() {
        ActivityController<FirstScreenActivity> first = Robolectric.buildActivity(FirstScreenActivity.class).setup();
        FirstScreenActivity activity = first.get();
        // The result below must carry this same request code for the activity to handle it.
        assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Grant results pair with PERMISSIONS by index, so only WRITE_EXTERNAL_STORAGE is denied.
        activity.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.belviren.drink", settings.getDataString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("权限"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Gives the first visible fragment in tab_container, or null when there is none; instanceof
     * and isInstance are false on null, so a missing tab fails the assertion instead of throwing.
     */
    private static Fragment visibleTab(AppIntroActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getId() == R.id.tab_container) {
                return fragment;
            }
        }
        return null;
    }
}
