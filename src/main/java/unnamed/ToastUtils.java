/*
 * Shows a short toast with AppContext's context, so callers pass no Context.
 */
package unnamed;

import android.widget.Toast;

import com.belviren.drink.AppContext;

public class ToastUtils {
    public static void showShort(String message) {
        Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
