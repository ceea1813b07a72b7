/*
 * A hand-written data binding for the comment detail screen. The constructor picks seven views by
 * binding index, and setVariable stores the view model and schedules a rebind. executeBindings
 * copies the comment's avatar, author, date and text into those views, wires the reply click and
 * attaches the replies adapter. No observable is registered and onFieldChange returns false, so
 * edits to the comment object appear only after another setVariable or invalidateAll.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviren.drink.R;
import com.belviren.drink.bean.CommentVo;
import com.belviren.drink.util.PathUtil;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/** Binds activity_comment_detail to a CommentDetailViewModel: the comment, a reply button and the replies. */
public class ActivityCommentDetailBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    private final ImageView avatar;
    private final TextView username, time, content, reply;
    private final RecyclerView replies;
    private CommentDetailViewModel viewModel;
    private boolean dirty = true;

    public ActivityCommentDetailBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The array has 8 slots and indices 1 to 7 are cast below, so the layout's binding order
        // must match these casts.
        Object[] views = mapBindings(component, root, 8, null, null);
        toolbar = (Toolbar) views[1];
        avatar = (ImageView) views[2];
        avatar.setTag(null); // Glide keeps its request in the tag
        username = (TextView) views[3];
        time = (TextView) views[4];
        content = (TextView) views[5];
        reply = (TextView) views[6];
        replies = (RecyclerView) views[7];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int id, Object value) {
        // Only variable id 1 is handled. Any other id returns false so the caller knows it was
        // ignored.
        if (id != 1) return false;
        viewModel = (CommentDetailViewModel) value;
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

    @Override
    protected boolean onFieldChange(int field, Object observable, int property) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Dirty is cleared before binding, so a rebind requested during binding marks the binding
        // dirty again.
        dirty = false;
        CommentDetailViewModel m = viewModel;
        // With no view model, the views keep whatever they showed before.
        if (m == null) return;
        CommentVo c = m.comment;
        // The stored avatar value goes through PathUtil, and R.mipmap.avatar_default is handed to
        // the adapter with it.
        ImageBindingAdapters.setImageUri(avatar, PathUtil.getpath(c.getUserAvatar()), R.mipmap.avatar_default);
        username.setText(c.getUsername());
        time.setText(DateFormatter.format(c.getCreateTime()));
        content.setText(c.getContent());
        // false turns off throttling, so every tap on reply runs the command.
        BindingCommandAdapters.onClickCommand(reply, m.replyCommand, false);
        BindingRecyclerViewAdapters.setAdapter(replies, m.itemBinding, m.items, null, null, null);
    }
}
