/*
 * Exercises two failure paths of the network layer and checks the message each one shows. The
 * first has RingItemViewModel's use command fetch a ring URL that the backend does not have. The
 * second points ApiConfig at a closed local port and opens RingActivity. The server setting is
 * global, so it is saved first and put back in a finally block, even when an assertion fails.
 */
package com.belviren.drink;

import android.support.v7.widget.RecyclerView;

import com.belviren.drink.activity.RingActivity;
import com.belviren.drink.bean.Ring;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import unnamed.ApiConfig;
import unnamed.RingItemViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The network layer's error paths: a failed call reaches the view model's error branch as a
 * ResponseThrowable with a readable message.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    @Test
    public void unreachableServerAndMissingFileReachTheErrorBranch() {
        BackendTestSupport.server();
        Ring missing = new Ring();
        missing.setUrl("/resources/ring/missing.wav");
        ActivityController<RingActivity> rings = Robolectric.buildActivity(RingActivity.class).setup();
        // Runs the use command directly on a view model, so the ring's URL can point at a file the
        // backend lacks. The HTTP status then shows up in the toast.
        new RingItemViewModel(rings.get(), missing).useCommand.execute();
        BackendTestSupport.waitFor(toast("网络错误(404)"));
        rings.destroy();

        String server = ApiConfig.imageBaseUrl;
        // Port 1 on loopback normally has no listener, so the connection is refused and the call
        // fails before any HTTP exchange.
        ApiConfig.setServer("http://127.0.0.1:1");
        try {
            ActivityController<RingActivity> offline = Robolectric.buildActivity(RingActivity.class).setup();
            BackendTestSupport.waitFor(toast("连接服务器失败"));
            // The loading dialog must be dismissed on failure, and the list must stay empty rather
            // than show stale rows.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            RecyclerView list = offline.get().findViewById(R.id.ring_list);
            assertEquals(0, list.getAdapter().getItemCount());
            offline.destroy();
        } finally {
            // Restores the saved server even if an assertion above threw, so later tests reach the
            // backend again.
            ApiConfig.setServer(server);
        }
    }

    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares only the most recent toast, so a later toast would hide an earlier
                // match while waitFor is still polling.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }
}
