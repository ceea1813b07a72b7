/*
 * Two binding adapters for a Switch: one sets its checked state, and the other forwards every
 * check change to a BindingCommand.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * Binding adapters for a Switch: its state, and a command that receives each change.
 */
public class SwitchBindingAdapters {
    public static void setSwitchState(Switch mSwitch, boolean isChecked) {
        if (mSwitch.isChecked() != isChecked) {
            mSwitch.setChecked(isChecked);
        }
    }

    public static void onCheckedChangeCommand(Switch mSwitch, final BindingCommand<Boolean> changeListener) {
        // A null command removes any earlier listener instead of leaving it attached.
        mSwitch.setOnCheckedChangeListener(changeListener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeListener.execute(isChecked);
            }
        });
    }
}
