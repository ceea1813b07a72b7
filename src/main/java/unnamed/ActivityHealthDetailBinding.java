/*
 * A hand-written data binding for a health article. executeBindings reads the view model's title,
 * like icon and three count texts into the views, and wires the like and comment clicks and the
 * comment list adapter. Those four observable fields are registered in slots 0 to 3 on every bind.
 * Any change to one of them makes onFieldChange mark the whole binding dirty, so the next bind
 * rewrites every view.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binds activity_health_detail to a HealthDocDetailViewModel: title, comment header and list, and the
 * bottom bar (comment button, comment count, like icon and count).
 */
public class ActivityHealthDetailBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    private final TextView commentNum, comment, docCommentNum, likeNum;
    private final RecyclerView comments;
    private final ImageView like;
    private HealthDocDetailViewModel viewModel;
    private boolean dirty = true;

    public ActivityHealthDetailBinding(DataBindingComponent component, View root) {
        // Four observable slots, matching the updateRegistration calls 0 to 3 in executeBindings.
        super(component, root, 4);
        // Indices 1 to 7 of the 8 slots are cast below in layout order.
        Object[] views = mapBindings(component, root, 8, null, null);
        toolbar = (Toolbar) views[1];
        commentNum = (TextView) views[2];
        comments = (RecyclerView) views[3];
        comment = (TextView) views[4];
        docCommentNum = (TextView) views[5];
        like = (ImageView) views[6];
        likeNum = (TextView) views[7];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int id, Object value) {
        // Only variable id 1 is handled; other ids return false.
        if (id != 1) return false;
        viewModel = (HealthDocDetailViewModel) value;
        invalidateAll();
        return true;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    /** Any of the four observed texts or the icon changed: bind again. */
    @Override
    protected boolean onFieldChange(int field, Object observable, int property) {
        // Returning true asks the base class to rebind. The field, object and property are not
        // checked, so one changed count redraws all the views.
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        HealthDocDetailViewModel m = viewModel;
        if (m == null) return;
        // Registration is repeated on each bind, so after the view model is replaced, the slots
        // follow the new model's fields.
        updateRegistration(0, m.likesIcon);
        updateRegistration(1, m.likeNumText);
        updateRegistration(2, m.commentNumText);
        updateRegistration(3, m.docCommentNumText);
        // The title is read once per bind and is not observed. A new title shows only after a
        // rebind.
        toolbar.setTitle(m.healthdoc.getTitle());
        like.setImageDrawable(m.likesIcon.get());
        likeNum.setText(m.likeNumText.get());
        commentNum.setText(m.commentNumText.get());
        docCommentNum.setText(m.docCommentNumText.get());
        // Throttling is off for both clicks.
        BindingCommandAdapters.onClickCommand(like, m.likeClick, false);
        BindingCommandAdapters.onClickCommand(comment, m.commentClick, false);
        BindingRecyclerViewAdapters.setAdapter(comments, m.commentItemBinding, m.commentItems, null, null, null);
    }
}
