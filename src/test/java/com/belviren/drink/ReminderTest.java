/*
 * Covers the reminder tab with and without a stored user, the work scheduled for each clock, and
 * the reminder screen that an alarm opens. Each row is read through its data binding, and a clock
 * counts as scheduled when WorkManager holds enqueued work tagged with its cid. Server-side
 * changes are awaited by polling the shown times, with the main looper idled after each wait. The
 * h1000dp qualifier gives the list enough height for every clock to be a child view, which
 * getChildCount and row() depend on.
 */
package com.belviren.drink;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.belviren.drink.activity.AppIntroActivity;
import com.belviren.drink.activity.FirstScreenActivity;
import com.belviren.drink.activity.LoginActivity;
import com.belviren.drink.bean.Clock;
import com.belviren.drink.bean.User;
import com.belviren.drink.util.PathConfig;
import com.belviren.drink.util.PreferenceUtils;
import com.belviren.drink.work.AlarmWork;
import com.belviren.drink.work.WakeUpDialog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.ApiService;
import unnamed.ClockItemViewModel;
import unnamed.ItemFragment2Binding;
import unnamed.RetrofitClient;

/** The reminder tab (defaults, server clocks) and the alarm that opens the reminder dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ReminderTest {
    /**
     * The expected default clock times, in list order; row i is scheduled under tag i + 1.
     */
    private static final String[] TIMES = {"08:00:00", "09:00:00", "11:30:00", "13:30:00", "15:30:00", "17:30:00", "19:00:00", "20:15:00"};
    private ActivityController<AppIntroActivity> controller;
    private RecyclerView list;

    @After
    public void tearDown() {
        // The null check covers the tests that never open the main screen.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void withoutUserTheDefaultsAreShownStoredAndQueued() throws Exception {
        openReminders();
        List<Clock> stored = DataSupport.findAll(Clock.class);
        // Both the shown rows and the database hold the 8 defaults, in the same order.
        assertEquals(8, list.getChildCount());
        assertEquals(8, stored.size());
        for (int i = 0; i < 8; i++) {
            ItemFragment2Binding row = row(i);
            assertEquals(TIMES[i], row.tvTime.getText().toString());
            assertEquals(TIMES[i], stored.get(i).getTime());
            assertEquals(stored.get(i).getExtra(), row.tvExtra.getText().toString());
            assertTrue(row.switchAlarm.isChecked());
            assertEquals(R.mipmap.ic_alarm_normal_open, shadowOf(row.ivAlarmIcon.getDrawable()).getCreatedFromResId());
            // A default is scheduled only if its time is still later today. For example, at 12:00
            // rows 0 to 2 are not enqueued and rows 3 to 7 are.
            assertEquals(LocalTime.parse(TIMES[i]).isAfter(LocalTime.now()), queued(i + 1));
        }
        ItemFragment2Binding row = row(0);
        for (View v : new View[]{row.ivEdit, row.ivDelete, row.switchAlarm}) {
            // Clearing toasts first means each assertion sees the toast from this click only.
            ShadowToast.reset();
            v.performClick();
            assertEquals("您还未登录哦。。。。", ShadowToast.getTextOfLatestToast());
            // Without a user, editing, deleting and switching each show the not-logged-in toast
            // and open LoginActivity, and nextStarted consumes each intent in turn.
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void withUserTheServerClocksAreAddedEditedSwitchedAndDeleted() throws Exception {
        BackendTestSupport.server();
        User u = new User();
        u.setUid("u1");
        u.setUsername("xiaoming");
        // The user is saved before the screen opens, so the reminder list loads u1's clocks from
        // the server instead of the defaults.
        u.save();
        openReminders();
        final List<String> server = new ArrayList<>();
        // Fetches the same page directly with a blocking call, so the expected order comes from
        // the server itself.
        for (Clock c : RetrofitClient.getInstance().create(ApiService.class).clockfindPage("u1", 1L, -1L).blockingFirst().getData()) {
            server.add(c.getTime());
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return times().equals(server);
            }
        });
        assertEquals(server.size(), DataSupport.findAll(Clock.class).size());

        controller.get().findViewById(R.id.add).performClick();
        pick(23, 58);
        // The new clock's position depends on the server's ordering, so its index is looked up by
        // time.
        final int added = waitForRow("23:58:00");
        row(added).ivEdit.performClick();
        pick(23, 57);
        final int edited = waitForRow("23:57:00");
        // Editing replaces the 23:58 clock rather than adding a second one.
        assertFalse(times().contains("23:58:00"));

        final ItemFragment2Binding row = row(edited);
        long cid = row.getViewModel().clock.getCid();
        row.switchAlarm.performClick();
        waitForIcon(row, R.mipmap.ic_alarm_normal_close);
        // Switching off shows the closed icon, sets the off status, and leaves no enqueued work
        // under the clock's cid.
        assertEquals("关", row.getViewModel().clock.getStatus());
        assertFalse(queued(cid));
        row.switchAlarm.performClick();
        waitForIcon(row, R.mipmap.ic_alarm_normal_open);
        // Switching back on schedules the clock only if 23:57 is still ahead of the current time.
        assertEquals(LocalTime.parse("23:57:00").isAfter(LocalTime.now()), queued(cid));

        row.ivDelete.performClick();
        idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return times().equals(server);
            }
        });
        assertFalse(queued(cid));

        TwinklingRefreshLayout refresh = controller.get().findViewById(R.id.refreshLayout);
        // The refresh listener is read from SwipeRefreshLayout's private field and called
        // directly, in place of a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        idle();
        // After the reload the spinner must be stopped.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void alarmWorkOpensTheReminderThatVibratesUntilConfirmed() throws Exception {
        // Sets the stored ring mode to 0 while the work's input asks for 1; the vibration check
        // below expects vibration either way.
        PreferenceUtils.getInstance().putInt("ring", 0);
        final OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(AlarmWork.class)
                .setInputData(new Data.Builder().putLong("id", 7).putString("tips", "喝杯温水").putInt("ring", 1).build()).build();
        WorkManager.getInstance().enqueue(work);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the worker has started an activity, without consuming the intent, so
                // nextStarted can read it afterwards.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent intent = nextStarted();
        assertEquals(FirstScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getLongExtra("id", 0));

        // The reminder screen is built from the worker's intent, so the tips and id travel through
        // the extras.
        ActivityController<FirstScreenActivity> screen = Robolectric.buildActivity(FirstScreenActivity.class, intent).setup();
        WakeUpDialog dialog = (WakeUpDialog) ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) dialog.confirmButton.getParent();
        // The tip text is the second child of the confirm button's parent.
        assertEquals("喝杯温水", ((TextView) content.getChildAt(1)).getText().toString());
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        dialog.confirmButton.performClick();
        idle();
        assertFalse(shadowOf(vibrator).isVibrating());
        assertFalse(dialog.isShowing());
        // Confirming stops vibration, closes the dialog and sends the user to the main screen.
        assertEquals(AppIntroActivity.class.getName(), nextStarted().getComponent().getClassName());
        screen.pause().stop().destroy();
    }

    @Test
    public void bothModeRingsTheChosenFileAndVibratesUntilConfirmed() {
        PreferenceUtils.getInstance().putInt("ring", 2);
        PreferenceUtils.getInstance().putString("ringtype", "ding.wav");
        Context app = RuntimeEnvironment.getApplication();
        DataSource ring = DataSource.toDataSource(app, Uri.parse(PathConfig.basePath + "/ding.wav"));
        // ShadowMediaPlayer needs media info registered for a data source before that source can
        // be prepared. Here the duration is 300 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(ring, new ShadowMediaPlayer.MediaInfo(300, 0));
        ActivityController<FirstScreenActivity> screen = Robolectric.buildActivity(FirstScreenActivity.class,
                new Intent(app, FirstScreenActivity.class).putExtra("tips", "喝水").putExtra("id", 1L)).setup();
        MediaPlayer player = ReflectionHelpers.getField(screen.get(), "mediaPlayer");
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The player must be reading ringtype from under PathConfig.basePath.
        assertEquals(ring, shadowOf(player).getDataSource());
        assertTrue(player.isPlaying() && shadowOf(vibrator).isVibrating());
        ((WakeUpDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        // Confirming must release the player (state END) as well as stop the vibrator.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(shadowOf(vibrator).isVibrating());
        screen.pause().stop().destroy();
    }

    @Test
    public void ringModeLivesWithAMissingFileAndDestroyReleasesPlayerAndLock() {
        PreferenceUtils.getInstance().putInt("ring", 1);
        // No media info is registered for this file, so the player cannot prepare it. The screen
        // must still show the dialog and respond to confirm.
        PreferenceUtils.getInstance().putString("ringtype", "missing.wav");
        Context app = RuntimeEnvironment.getApplication();
        Intent reminder = new Intent(app, FirstScreenActivity.class).putExtra("tips", "喝水").putExtra("id", 1L);
        ActivityController<FirstScreenActivity> screen = Robolectric.buildActivity(FirstScreenActivity.class, reminder).setup();
        // Advances the looper ten seconds so delayed tasks, including any error handling, run
        // before confirm is tapped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        ((WakeUpDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        idle();
        assertEquals(AppIntroActivity.class.getName(), nextStarted().getComponent().getClassName());
        screen.pause().stop().destroy();

        PreferenceUtils.getInstance().putString("ringtype", "ding.wav");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(PathConfig.basePath + "/ding.wav")), new ShadowMediaPlayer.MediaInfo(300, 0));
        screen = Robolectric.buildActivity(FirstScreenActivity.class, reminder).setup();
        MediaPlayer player = ReflectionHelpers.getField(screen.get(), "mediaPlayer");
        KeyguardManager.KeyguardLock lock = ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test");
        // While the reminder is open the keyguard lock is disabled. Destroying the screen must
        // re-enable it and release the player.
        assertFalse(shadowOf(lock).isEnabled());
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(shadowOf(lock).isEnabled());
    }

    @Test
    public void onlyClocksAheadTodayAreQueuedAndOffCancelsByTag() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Constructing a ClockItemViewModel schedules or cancels the clock's work. 23:59:59 is
        // ahead of the current time for all but the last second of the day.
        new ClockItemViewModel(context, new Clock(41L, "23:59:59", "u1", "t", "开", 0), null);
        new ClockItemViewModel(context, new Clock(42L, "00:00:00", "u1", "t", "开", 0), null);
        assertTrue(queued(41));
        // Midnight is never later than the current time, so clock 42 is not queued.
        assertFalse(queued(42));
        new ClockItemViewModel(context, new Clock(41L, "23:59:59", "u1", "t", "关", 0), null);
        // The same cid with the off status cancels the existing work through its tag.
        assertFalse(queued(41));
    }

    private void openReminders() {
        controller = Robolectric.buildActivity(AppIntroActivity.class).setup();
        controller.get().findViewById(R.id.tab_clock).performClick();
        idle();
        list = controller.get().findViewById(R.id.recyclerView);
    }

    private ItemFragment2Binding row(int i) {
        // Rows are bound views, so their binding gives typed access to the row's widgets and view
        // model.
        return DataBindingUtil.getBinding(list.getChildAt(i));
    }

    private List<String> times() {
        List<String> times = new ArrayList<>();
        // Reads only the rows that are child views, which the tall screen qualifier ensures covers
        // the whole list.
        for (int i = 0; i < list.getChildCount(); i++) times.add(row(i).tvTime.getText().toString());
        return times;
    }

    private int waitForRow(final String time) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return times().contains(time);
            }
        });
        // Returns the row's index once it exists, so the caller can act on the new clock wherever
        // the server placed it.
        return times().indexOf(time);
    }

    private void waitForIcon(final ItemFragment2Binding row, final int icon) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(row.ivAlarmIcon.getDrawable()).getCreatedFromResId() == icon;
            }
        });
    }

    /** Sets the shown hour/minute picker and taps OK. */
    private void pick(int hour, int minute) {
        // Idling first lets the pending fragment transaction commit, so the picker can be found by
        // its tag.
        idle();
        TimePickerDialog picker = (TimePickerDialog) controller.get().getSupportFragmentManager().findFragmentByTag("hour_minute");
        // The picker field is read by name through reflection because the dialog exposes no setter
        // for the time.
        TimePicker time = ReflectionHelpers.getField(picker, "picker");
        time.setHour(hour);
        time.setMinute(minute);
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static boolean queued(long cid) throws Exception {
        for (WorkInfo info : WorkManager.getInstance().getWorkInfosByTag(cid + "").get()) {
            // Only ENQUEUED counts: work that is running, finished or cancelled under the tag does
            // not make the clock queued.
            if (info.getState() == WorkInfo.State.ENQUEUED) return true;
        }
        return false;
    }

    private static Intent nextStarted() {
        // Reads from the application's shadow, which sees starts made by the worker as well as by
        // activities, and consumes the intent it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void waitFor(Callable<Boolean> cond) {
        BackendTestSupport.waitFor(cond);
        // After the condition holds, results the background work posted to the main thread are run
        // before the caller asserts.
        idle();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
