/*
 * Opens the main screen, switches to the me tab, and follows each row into the screen it launches:
 * login, ring choice, help, and the mode and colour pickers. Robolectric records started
 * activities instead of running them, so open() reads the intent that was issued, asserts its
 * target class, and builds that activity by hand from the same intent. Every controller goes into
 * a list that tearDown destroys in reverse order. Asynchronous results are awaited with
 * BackendTestSupport.waitFor, and tap() idles the main looper after each click so posted UI work
 * has run before the assertions.
 */
package com.belviren.drink;

import static com.belviren.drink.BackendTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belviren.drink.activity.AppIntroActivity;
import com.belviren.drink.activity.HelpActivity;
import com.belviren.drink.activity.LoginActivity;
import com.belviren.drink.activity.RingActivity;
import com.belviren.drink.bean.Clock;
import com.belviren.drink.bean.User;
import com.belviren.drink.util.PathConfig;
import com.belviren.drink.util.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/** The me tab and the screens it opens, from the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Holds the controllers in start order, so later screens can be destroyed before the main
     * screen they were opened from.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private AppIntroActivity main;

    @After
    public void tearDown() {
        // Walks backwards so the most recently opened activity is destroyed first.
        for (int i = started.size() - 1; i >= 0; i--) started.get(i).destroy();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void meTab() {
        main = start(AppIntroActivity.class, null);
        tap(main.findViewById(R.id.tab_me));
    }

    /** Taps a row of the me tab and starts the screen it asked for. */
    private <T extends Activity> T open(int row, Class<T> cls) {
        tap(main.findViewById(row));
        // Consumes the recorded intent. A second tap would need its own call to read the next one.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    private static void pick(int item) {
        // Selects an entry of the most recent list dialog by position, then runs the main-looper
        // work that the choice posted.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void login(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.login_name)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        tap(login.findViewById(R.id.login_button));
    }

    private static int clocksOf(String uid) {
        // Counts the locally stored clocks owned by the given uid. The login test uses it to see
        // which owner's clocks are present.
        return DataSupport.where("uid = ?", uid).find(Clock.class).size();
    }

    @Test
    public void loginShowsTheUserAndReloadsTheClocksLogoutBringsTheDefaultsBack() {
        BackendTestSupport.server();
        meTab();
        tap(main.findViewById(R.id.tab_clock)); // the reminder list, listening for the login
        tap(main.findViewById(R.id.tab_me));
        final LoginActivity login = open(R.id.me_user, LoginActivity.class);
        // The password here is a single space, and the synchronous toast that follows shows that
        // it counts as missing input.
        login(login, "xiaoming", " ");
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        // Records the toast count before the wrong-password attempt, because the reply arrives
        // asynchronously. The wait below then only passes once a newer toast has appeared.
        final int toasts = ShadowToast.shownToastCount();
        login(login, "xiaoming", "wrong");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A rejected login stores no User and leaves the login screen open.
        assertTrue(DataSupport.findAll(User.class).isEmpty());
        assertFalse(login.isFinishing());

        login(login, "xiaoming", "123456");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for three things together: the login screen finishing, the clocks owned by
                // "user" being removed, and clocks for uid u1 being loaded.
                return login.isFinishing() && clocksOf("user") == 0 && clocksOf("u1") > 0;
            }
        });
        assertEquals("u1", DataSupport.findAll(User.class).get(0).getUid());
        TextView user = main.findViewById(R.id.me_user);
        assertEquals("xiaoming", user.getText().toString());

        tap(main.findViewById(R.id.me_logout));
        assertTrue(DataSupport.findAll(User.class).isEmpty());
        // Logout stores the 8 default clocks under "user" again, removes u1's clocks, and resets
        // the label to its not-logged-in text.
        assertEquals(8, clocksOf("user"));
        assertEquals(0, clocksOf("u1"));
        assertEquals("未登录，点击登录", user.getText().toString());
    }

    @Test
    public void modeAndColourAreStoredAndTheColourPaintsTheBarsNowAndLater() {
        meTab();
        // Counts down from 2 so each pick differs from the value before it. The -1 fallback also
        // catches a value that was never written.
        for (int mode = 2; mode >= 0; mode--) {
            tap(main.findViewById(R.id.me_mode));
            pick(mode);
            assertEquals(mode, PreferenceUtils.getInstance().getInt("ring", -1));
        }
        // Reads the expected colour from the same resource array the picker offers, so item 3 maps
        // to element 3.
        int color = main.getResources().getIntArray(R.array.me_color_values)[3];
        tap(main.findViewById(R.id.me_color));
        pick(3);
        assertEquals(color, PreferenceUtils.getInstance().getInt("colorStyle", 0));
        // The me tab's toolbar is found as a sibling of the user row's parent, because other tabs
        // may have their own toolbar with the same id.
        View meBar = ((View) main.findViewById(R.id.me_user).getParent()).findViewById(R.id.toolbar);
        assertEquals(color, ((ColorDrawable) meBar.getBackground()).getColor());
        // A screen opened after the choice must also read the stored colour.
        HelpActivity help = open(R.id.me_help, HelpActivity.class);
        assertEquals(color, ((ColorDrawable) help.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void ringsAreListedUsedOneAtATimeAndReset() throws Exception {
        BackendTestSupport.server();
        meTab();
        final RecyclerView list = open(R.id.me_ring, RingActivity.class).findViewById(R.id.ring_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The list is filled asynchronously from the backend, and three rows are expected.
                return list.getChildCount() == 3;
            }
        });
        tap(button(list, 0));
        waitFor(ringtypeIs("ding.wav"));
        // The used ring is written under PathConfig.basePath with the same bytes as the backend's
        // data file.
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/data/ring/ding.wav").toPath()),
                Files.readAllBytes(new File(PathConfig.basePath, "ding.wav").toPath()));
        assertEquals("叮咚", PreferenceUtils.getInstance().getString("ringname", ""));
        assertEquals("使用中", button(list, 0).getText().toString());

        tap(button(list, 1));
        waitFor(ringtypeIs("drop.wav"));
        // Using a second ring flips the first row's label back, so only one row is labelled in use
        // at a time.
        assertEquals("立即使用", button(list, 0).getText().toString());
        assertEquals("使用中", button(list, 1).getText().toString());

        tap(((View) list.getParent()).findViewById(R.id.ring_reset));
        // The null fallback means this passes only if reset wrote an empty string, not if it
        // removed the key.
        assertEquals("", PreferenceUtils.getInstance().getString("ringtype", null));
        assertEquals("立即使用", button(list, 1).getText().toString());
    }

    private static TextView button(RecyclerView list, int row) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // relies on rows 0 and 1 being on screen.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ring_use);
    }

    private static Callable<Boolean> ringtypeIs(final String name) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return name.equals(PreferenceUtils.getInstance().getString("ringtype", ""));
            }
        };
    }

    @Test
    public void helpShowsEachMakersTipsAndOpensMailAndBatterySettings() {
        meTab();
        HelpActivity help = open(R.id.me_help, HelpActivity.class);
        TextView tip = help.findViewById(R.id.help_tip);
        ViewGroup buttons = help.findViewById(R.id.help_buttons);
        String first = tip.getText().toString();
        Set<String> tips = new HashSet<>();
        // Taps from button 9 down to 0, so the last tap is button 0. Its tip must match the one
        // shown on open, and each tip must mention the app name.
        for (int i = 9; i >= 0; i--) {
            tap(buttons.getChildAt(i));
            assertTrue(tip.getText().toString().contains(help.getString(R.string.app_name)));
            tips.add(tip.getText().toString());
        }
        // Ten distinct texts prove that each of the buttons 0 to 9 shows its own tip.
        assertEquals(10, tips.size());
        assertEquals(first, tip.getText().toString());

        // With activity checking on, starting an intent that nothing resolves fails. That makes
        // the mail button take its toast branch.
        shadowOf(help.getApplication()).checkActivities(true);
        tap(buttons.getChildAt(10));
        assertEquals("没有找到邮件应用", ShadowToast.getTextOfLatestToast());
        shadowOf(help.getApplication()).checkActivities(false);
        tap(buttons.getChildAt(10));
        Intent mail = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        tap(buttons.getChildAt(11));
        // With no activity registered for the battery-optimisation action, button 11 falls back to
        // the app details settings screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(help).getNextStartedActivity().getAction());
        ResolveInfo battery = new ResolveInfo();
        battery.activityInfo = new ActivityInfo();
        battery.activityInfo.packageName = "com.android.settings";
        battery.activityInfo.name = "BatterySettings";
        // Registering a resolver for the battery-optimisation intent makes button 11 choose that
        // action on the next tap.
        shadowOf(help.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), battery);
        tap(buttons.getChildAt(11));
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(help).getNextStartedActivity().getAction());
    }
}
