/*
 * Wraps one Healthdoc for a row. It holds the formatted creation time and a default cover
 * drawable. Its click command opens HealthDetailActivity with the article, but only when
 * CommentItemViewModel.user returns a user.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.belviren.drink.R;
import com.belviren.drink.activity.HealthDetailActivity;
import com.belviren.drink.bean.Healthdoc;

/** One article of the articles tab; a tap opens it (after login). */
public class HealthdocItemViewModel {
    private final Context context;
    public final Healthdoc healthdoc;
    public final ObservableField<String> createtime;
    public final Drawable imageResource;

    public HealthdocItemViewModel(Context context, Healthdoc healthdoc) {
        this.context = context;
        this.healthdoc = healthdoc;
        // Formatted once here. A label like "5分钟前" stays as it is until a reload builds a new
        // item.
        createtime = new ObservableField<>(DateFormatter.format(healthdoc.getCreateTime()));
        // Every item shows the same default cover.
        imageResource = ContextCompat.getDrawable(context, R.drawable.cover_default);
    }

    public final BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // When no user comes back, the tap does nothing.
            if (CommentItemViewModel.user(context) == null) return;
            Bundle bundle = new Bundle();
            bundle.putParcelable("healthdoc", healthdoc);
            // Sends the whole Healthdoc as a Parcelable inside a Bundle under "healthdoc". Its
            // content goes as "link" and its category as "categoryFlag".
            context.startActivity(new Intent(context, HealthDetailActivity.class).putExtra("healthdoc", bundle)
                    .putExtra("link", healthdoc.getContent()).putExtra("categoryFlag", healthdoc.getCategory()));
        }
    });
}
