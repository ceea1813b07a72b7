/*
 * Binding adapters that attach listeners running a BindingCommand. Each uses the command's
 * no-argument execute, so a command built around a BindingConsumer does nothing when triggered
 * here. A null command removes the listener.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binding adapters that run a BindingCommand from a view's click, long click or pull to refresh.
 */
public class BindingCommandAdapters {
    /** A throttled click is ignored within one second of the last one. */
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        view.setOnClickListener(clickCommand == null ? null : new View.OnClickListener() {
            // Each listener keeps its own timestamp, so throttling is per view and per binding.
            private long last;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // Ignored taps don't move last. Taps at 0, 600 and 1100 ms run at 0, skip 600 (600
                // < 1000) and run at 1100 (1100 − 0 ≥ 1000).
                if (isThrottleFirst && now - last < 1000) {
                    return;
                }
                last = now;
                clickCommand.execute();
            }
        });
    }

    public static void onLongClickCommand(View view, final BindingCommand longClickCommand) {
        view.setOnLongClickListener(longClickCommand == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickCommand.execute();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    public static void onRefreshCommand(TwinklingRefreshLayout layout, final BindingCommand refreshCommand) {
        layout.setOnRefreshListener(refreshCommand == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshCommand.execute();
            }
        });
    }
}
