// Stand-in for com.jzxiang.pickerview.TimePickerDialog (wheel time picker library).
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import com.jzxiang.pickerview.data.Type;

import java.util.Calendar;

import unnamed.DatePickCallback;

/** Hour/minute picker; OK hands today's date at the picked time (seconds 0) to the callback. */
public class TimePickerDialog extends DialogFragment {
    String title;
    DatePickCallback callback;
    TimePicker picker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        picker = new TimePicker(getActivity());
        picker.setIs24HourView(true);
        return new AlertDialog.Builder(getActivity()).setTitle(title).setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.HOUR_OF_DAY, picker.getCurrentHour());
                        c.set(Calendar.MINUTE, picker.getCurrentMinute());
                        c.set(Calendar.SECOND, 0);
                        c.set(Calendar.MILLISECOND, 0);
                        if (callback != null) {
                            callback.onDateSet(TimePickerDialog.this, c.getTimeInMillis());
                        }
                    }
                }).create();
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        /**
         * These three setters ignore their argument, which the library applies to the wheels; the
         * picker here is always a 24-hour hour and minute TimePicker in the default theme.
         */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setThemeColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setCallBack(DatePickCallback callback) {
            dialog.callback = callback;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
