package unnamed;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * Receives the time picked in a TimePickerDialog, in milliseconds.
 */
public interface DatePickCallback {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
