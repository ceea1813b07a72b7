/*
 * Binds a comment row layout to a CommentItemViewModel: the constructor fetches fifteen views, and
 * executeBindings copies the view model's values onto them. Each of the view model's twelve
 * observable fields owns a listener slot (0–11) and a dirty bit (0x1–0x800). A new view model sets
 * 0x1000 and invalidateAll sets 0x2000. Change callbacks only set bits through onFieldChange. The
 * view writes happen later in executeBindings, which takes and clears the bits under the object's
 * lock and updates only the views whose own bit, or one of the two global bits, is set. The static
 * inflate and bind helpers create instances.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.belviren.drink.util.PathUtil;

public class CommentItemBinding extends ViewDataBinding {
    /**
     * Both statics are null, so mapBindings gets no included layouts and no id table for this
     * layout.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = null;
    }

    @android.support.annotation.NonNull
    public final cn.carbs.android.expandabletextview.library.ExpandableTextView content;

    @android.support.annotation.NonNull
    public final android.widget.TextView username;

    @android.support.annotation.NonNull
    public final android.widget.TextView time;

    /**
     * The private views from here on are written only by executeBindings. Callers can reach
     * content, username, time, replyArea, likes and avatar through their public fields.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout commentLayout;

    @android.support.annotation.NonNull
    private final android.widget.TextView firstReplyContent;

    @android.support.annotation.NonNull
    private final android.widget.LinearLayout secondReplyLayout;

    @android.support.annotation.NonNull
    private final android.widget.TextView secondReplyFromUser;

    @android.support.annotation.NonNull
    private final android.widget.TextView secondReplyContent;

    @android.support.annotation.NonNull
    private final android.widget.TextView checkRepliesView;

    @android.support.annotation.NonNull
    private final android.widget.TextView repliesCount;

    @android.support.annotation.NonNull
    private final android.widget.TextView number;

    @android.support.annotation.NonNull
    private final android.widget.TextView firstReplyFromUser;

    @android.support.annotation.NonNull
    public final android.widget.LinearLayout replyArea;

    @android.support.annotation.NonNull
    public final android.widget.TextView likes;

    @android.support.annotation.NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar;

    /**
     * The current view model may be null. In that case every value executeBindings reads stays at
     * null or 0, and those defaults are what the views receive.
     */
    private CommentItemViewModel viewModel;

    // bits 0x1-0x800: view model observables, 0x1000: view model, 0x2000: invalidate all
    private long mDirtyFlags = -1L;

    /**
     * Passing 12 to the superclass reserves one listener slot per observable field, matching
     * localFieldIds 0–11 in onFieldChange. mapBindings returns 15 views at indexes 0–14, with
     * index 0 the root LinearLayout. Each view is cast to its expected type, so a layout whose
     * views have other types makes the constructor throw ClassCastException.
     */
    public CommentItemBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 12);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, includedLayouts, viewIdMap);
        this.content = (cn.carbs.android.expandabletextview.library.ExpandableTextView) bindings[3];
        // The tag of each mapped view is cleared to null once the view is stored in its field.
        this.content.setTag(null);
        this.username = (android.widget.TextView) bindings[2];
        this.username.setTag(null);
        this.time = (android.widget.TextView) bindings[4];
        this.time.setTag(null);
        this.commentLayout = (android.widget.LinearLayout) bindings[0];
        this.commentLayout.setTag(null);
        this.firstReplyContent = (android.widget.TextView) bindings[10];
        this.firstReplyContent.setTag(null);
        this.secondReplyLayout = (android.widget.LinearLayout) bindings[11];
        this.secondReplyLayout.setTag(null);
        this.secondReplyFromUser = (android.widget.TextView) bindings[12];
        this.secondReplyFromUser.setTag(null);
        this.secondReplyContent = (android.widget.TextView) bindings[13];
        this.secondReplyContent.setTag(null);
        this.checkRepliesView = (android.widget.TextView) bindings[14];
        this.checkRepliesView.setTag(null);
        this.repliesCount = (android.widget.TextView) bindings[6];
        this.repliesCount.setTag(null);
        this.number = (android.widget.TextView) bindings[7];
        this.number.setTag(null);
        this.firstReplyFromUser = (android.widget.TextView) bindings[9];
        this.firstReplyFromUser.setTag(null);
        this.replyArea = (android.widget.LinearLayout) bindings[8];
        this.replyArea.setTag(null);
        this.likes = (android.widget.TextView) bindings[5];
        this.likes.setTag(null);
        this.avatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatar.setTag(null);
        // setRootTag records this binding on the root. invalidateAll then replaces the initial -1
        // flags with the full-rebind bit, so the first executeBindings writes every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((CommentItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference first, then ORs 0x1000. That bit matches every mask in executeBindings,
     * so the next pass re-reads all fields from the new object and moves each listener
     * registration to the new model's observables. notifyPropertyChanged(1) reports the change of
     * variable 1 before the rebind request.
     */
    public void setViewModel(@android.support.annotation.Nullable CommentItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public CommentItemViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelRepliescount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            }
            case 1: {
                return onChangeViewModelImg((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            }
            case 2: {
                return onChangeViewModelSecondReplyVisibility((android.databinding.ObservableInt) object, fieldId);
            }
            case 3: {
                return onChangeViewModelReplyAreaVisibility((android.databinding.ObservableInt) object, fieldId);
            }
            case 4: {
                return onChangeViewModelSecondReplyFromUsername((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            }
            case 5: {
                return onChangeViewModelLikescount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            }
            case 6: {
                return onChangeViewModelCheckRepliesVisibility((android.databinding.ObservableInt) object, fieldId);
            }
            case 7: {
                return onChangeViewModelFirstReplyContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            }
            case 8: {
                return onChangeViewModelSecondReplyContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            }
            case 9: {
                return onChangeViewModelFirstReplyFromUsername((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            }
            case 10: {
                return onChangeViewModelNumber((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            }
            case 11: {
                return onChangeViewModelContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            }
        }
        return false;
    }

    /**
     * All twelve handlers follow this pattern. Only fieldId 0 sets the handler's single bit (here
     * 0x1) and returns true; any other fieldId is ignored and returns false. The bit is set under
     * the lock because executeBindings reads and clears the flags under the same lock.
     */
    private boolean onChangeViewModelRepliescount(android.databinding.ObservableField<java.lang.String> ViewModelRepliescount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelImg(android.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelImg, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSecondReplyVisibility(android.databinding.ObservableInt ViewModelSecondReplyVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelReplyAreaVisibility(android.databinding.ObservableInt ViewModelReplyAreaVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSecondReplyFromUsername(android.databinding.ObservableField<java.lang.String> ViewModelSecondReplyFromUsername, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelLikescount(android.databinding.ObservableField<java.lang.String> ViewModelLikescount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCheckRepliesVisibility(android.databinding.ObservableInt ViewModelCheckRepliesVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFirstReplyContent(android.databinding.ObservableField<java.lang.String> ViewModelFirstReplyContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSecondReplyContent(android.databinding.ObservableField<java.lang.String> ViewModelSecondReplyContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFirstReplyFromUsername(android.databinding.ObservableField<java.lang.String> ViewModelFirstReplyFromUsername, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelNumber(android.databinding.ObservableField<java.lang.String> ViewModelNumber, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 11 owns the highest observable bit, 0x800. Bits 0x1000 and 0x2000 above it are never
     * set by a change callback.
     */
    private boolean onChangeViewModelContent(android.databinding.ObservableField<java.lang.String> ViewModelContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommentItemViewModel viewModel = this.viewModel;
        java.lang.String viewModelRepliescountGet = null;
        java.lang.String commentTime = null;
        java.lang.String commentUsername = null;
        java.lang.String commentAvatarPath = null;
        android.graphics.drawable.Drawable viewModelImgGet = null;
        android.graphics.drawable.Drawable viewModelAvatarDrawable = null;
        int viewModelSecondReplyVisibilityGet = 0;
        int viewModelReplyAreaVisibilityGet = 0;
        java.lang.String viewModelSecondReplyFromUsernameGet = null;
        java.lang.String viewModelLikescountGet = null;
        BindingCommand viewModelLongClickCommand = null;
        int viewModelCheckRepliesVisibilityGet = 0;
        com.belviren.drink.bean.CommentVo viewModelComment = null;
        java.lang.String viewModelFirstReplyContentGet = null;
        BindingCommand viewModelRepliesCommand = null;
        BindingCommand viewModelClickCommand = null;
        BindingCommand viewModelLikeCommand = null;
        java.lang.String viewModelSecondReplyContentGet = null;
        java.lang.String viewModelFirstReplyFromUsernameGet = null;
        java.lang.String viewModelNumberGet = null;
        java.lang.String viewModelContentGet = null;

        // 0x3fff covers all fourteen bits. For example, a change to content alone leaves 0x800, so
        // only the 0x3800 read block runs and only content's text is set below. After
        // setViewModel, 0x1000 matches every mask and all blocks run.
        if ((dirtyFlags & 0x3fffL) != 0) {


            if ((dirtyFlags & 0x3001L) != 0) {
                    // updateRegistration(0, ...) is called even when the observable is null, which
                    // drops any listener left on the previous view model's field. A non-null
                    // observable gets a listener in slot 0, which routes later changes to
                    // onChangeViewModelRepliescount.
                    android.databinding.ObservableField<java.lang.String> viewModelRepliescount = null;
                    if (viewModel != null) {
                        // read viewModel.repliesCount
                        viewModelRepliescount = viewModel.repliesCount;
                    }
                    updateRegistration(0, viewModelRepliescount);
                    if (viewModelRepliescount != null) {
                        viewModelRepliescountGet = viewModelRepliescount.get();
                    }
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                    android.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelImg = null;
                    if (viewModel != null) {
                        // read viewModel.img
                        viewModelImg = viewModel.img;
                    }
                    updateRegistration(1, viewModelImg);
                    if (viewModelImg != null) {
                        viewModelImgGet = viewModelImg.get();
                    }
            }
            // Visibility defaults to 0 when the view model or its field is null. Since 0 is
            // View.VISIBLE, secondReplyLayout is then shown.
            if ((dirtyFlags & 0x3004L) != 0) {
                    android.databinding.ObservableInt viewModelSecondReplyVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.secondReplyVisibility
                        viewModelSecondReplyVisibility = viewModel.secondReplyVisibility;
                    }
                    updateRegistration(2, viewModelSecondReplyVisibility);
                    if (viewModelSecondReplyVisibility != null) {
                        viewModelSecondReplyVisibilityGet = viewModelSecondReplyVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                    android.databinding.ObservableInt viewModelReplyAreaVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.replyAreaVisibility
                        viewModelReplyAreaVisibility = viewModel.replyAreaVisibility;
                    }
                    updateRegistration(3, viewModelReplyAreaVisibility);
                    if (viewModelReplyAreaVisibility != null) {
                        viewModelReplyAreaVisibilityGet = viewModelReplyAreaVisibility.get();
                    }
            }
            // This block is guarded by 0x3000 only, because these are plain references with no
            // listener slot. They are re-read only when the view model is replaced or everything
            // is invalidated. Reassigning likeCommand, comment or avatarDrawable on the same view
            // model does not reach the views until one of those happens.
            if ((dirtyFlags & 0x3000L) != 0) {
                    java.lang.String commentCreateTime = null;
                    java.lang.String commentUserAvatar = null;

                    if (viewModel != null) {
                        // read viewModel.likeCommand
                        viewModelLikeCommand = viewModel.likeCommand;
                        // read viewModel.repliesCommand
                        viewModelRepliesCommand = viewModel.repliesCommand;
                        // read viewModel.comment
                        viewModelComment = viewModel.comment;
                        // read viewModel.longClickCommand
                        viewModelLongClickCommand = viewModel.longClickCommand;
                        // read viewModel.clickCommand
                        viewModelClickCommand = viewModel.clickCommand;
                        // read viewModel.avatarDrawable
                        viewModelAvatarDrawable = viewModel.avatarDrawable;
                    }


                    // With a null comment the three strings stay null, and DateFormatter.format
                    // and PathUtil.getpath are still called with those nulls.
                    if (viewModelComment != null) {
                        // read viewModel.comment.createTime
                        commentCreateTime = viewModelComment.getCreateTime();
                        // read viewModel.comment.username
                        commentUsername = viewModelComment.getUsername();
                        // read viewModel.comment.userAvatar
                        commentUserAvatar = viewModelComment.getUserAvatar();
                    }
                    // read DateFormatter.format(viewModel.comment.createTime)
                    commentTime = DateFormatter.format(commentCreateTime);
                    // read PathUtil.getpath(viewModel.comment.userAvatar)
                    commentAvatarPath = PathUtil.getpath(commentUserAvatar);
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelSecondReplyFromUsername = null;
                    if (viewModel != null) {
                        // read viewModel.secondReplyFromUsername
                        viewModelSecondReplyFromUsername = viewModel.secondReplyFromUsername;
                    }
                    updateRegistration(4, viewModelSecondReplyFromUsername);
                    if (viewModelSecondReplyFromUsername != null) {
                        viewModelSecondReplyFromUsernameGet = viewModelSecondReplyFromUsername.get();
                    }
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelLikescount = null;
                    if (viewModel != null) {
                        // read viewModel.likesCount
                        viewModelLikescount = viewModel.likesCount;
                    }
                    updateRegistration(5, viewModelLikescount);
                    if (viewModelLikescount != null) {
                        viewModelLikescountGet = viewModelLikescount.get();
                    }
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                    android.databinding.ObservableInt viewModelCheckRepliesVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.checkRepliesVisibility
                        viewModelCheckRepliesVisibility = viewModel.checkRepliesVisibility;
                    }
                    updateRegistration(6, viewModelCheckRepliesVisibility);
                    if (viewModelCheckRepliesVisibility != null) {
                        viewModelCheckRepliesVisibilityGet = viewModelCheckRepliesVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelFirstReplyContent = null;
                    if (viewModel != null) {
                        // read viewModel.firstReplyContent
                        viewModelFirstReplyContent = viewModel.firstReplyContent;
                    }
                    updateRegistration(7, viewModelFirstReplyContent);
                    if (viewModelFirstReplyContent != null) {
                        viewModelFirstReplyContentGet = viewModelFirstReplyContent.get();
                    }
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelSecondReplyContent = null;
                    if (viewModel != null) {
                        // read viewModel.secondReplyContent
                        viewModelSecondReplyContent = viewModel.secondReplyContent;
                    }
                    updateRegistration(8, viewModelSecondReplyContent);
                    if (viewModelSecondReplyContent != null) {
                        viewModelSecondReplyContentGet = viewModelSecondReplyContent.get();
                    }
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelFirstReplyFromUsername = null;
                    if (viewModel != null) {
                        // read viewModel.firstReplyFromUsername
                        viewModelFirstReplyFromUsername = viewModel.firstReplyFromUsername;
                    }
                    updateRegistration(9, viewModelFirstReplyFromUsername);
                    if (viewModelFirstReplyFromUsername != null) {
                        viewModelFirstReplyFromUsernameGet = viewModelFirstReplyFromUsername.get();
                    }
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelNumber = null;
                    if (viewModel != null) {
                        // read viewModel.number
                        viewModelNumber = viewModel.number;
                    }
                    updateRegistration(10, viewModelNumber);
                    if (viewModelNumber != null) {
                        viewModelNumberGet = viewModelNumber.get();
                    }
            }
            if ((dirtyFlags & 0x3800L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelContent = null;
                    if (viewModel != null) {
                        // read viewModel.content
                        viewModelContent = viewModel.content;
                    }
                    updateRegistration(11, viewModelContent);
                    if (viewModelContent != null) {
                        viewModelContentGet = viewModelContent.get();
                    }
            }
        }
        // The write phase reuses the read-phase masks, so a view is touched only when its value
        // was just read. Otherwise the local would still hold its null or 0 default and would
        // overwrite the view with it.
        if ((dirtyFlags & 0x3800L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.content, viewModelContentGet);
        }
        // The comment layout gets both a long-click and a click command, while repliesCount and
        // likes each get their own click command. The false argument is passed unchanged to
        // BindingCommandAdapters.
        if ((dirtyFlags & 0x3000L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.username, commentUsername);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, commentTime);
            BindingCommandAdapters.onLongClickCommand(this.commentLayout, viewModelLongClickCommand);
            BindingCommandAdapters.onClickCommand(this.commentLayout, viewModelClickCommand, false);
            BindingCommandAdapters.onClickCommand(this.repliesCount, viewModelRepliesCommand, false);
            BindingCommandAdapters.onClickCommand(this.likes, viewModelLikeCommand, false);
            // The avatar first receives the view model's drawable. The path derived from
            // comment.userAvatar is then handed to the URI adapter with 0, so the adapter runs
            // after the drawable is set.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.avatar, viewModelAvatarDrawable);
            ImageBindingAdapters.setImageUri(this.avatar, commentAvatarPath, 0);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstReplyContent, viewModelFirstReplyContentGet);
        }
        // Visibility values go straight to setVisibility, so these ObservableInts must hold View
        // visibility constants.
        if ((dirtyFlags & 0x3004L) != 0) {

            this.secondReplyLayout.setVisibility(viewModelSecondReplyVisibilityGet);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondReplyFromUser, viewModelSecondReplyFromUsernameGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondReplyContent, viewModelSecondReplyContentGet);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            this.checkRepliesView.setVisibility(viewModelCheckRepliesVisibilityGet);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.repliesCount, viewModelRepliescountGet);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.number, viewModelNumberGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstReplyFromUser, viewModelFirstReplyFromUsernameGet);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            this.replyArea.setVisibility(viewModelReplyAreaVisibilityGet);
        }
        // likes is written by two blocks: its left drawable follows img (bit 0x2) and its text
        // follows likesCount (bit 0x20). Either can change without touching the other.
        if ((dirtyFlags & 0x3002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.likes, viewModelImgGet);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.likes, viewModelLikescountGet);
        }
    }
    @android.support.annotation.NonNull
    public static CommentItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static CommentItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<CommentItemBinding>inflate(inflater, com.belviren.drink.R.layout.comment_item, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static CommentItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static CommentItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.belviren.drink.R.layout.comment_item, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static CommentItemBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static CommentItemBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/comment_item_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new CommentItemBinding(bindingComponent, view);
    }
}
