/*
 * Connects a reply row to a ReplyItemViewModel: avatar, sender name, content, time, reply number,
 * like count and the reply-type control. Eight observable fields in the view model each own one
 * dirty bit, so a change to one of them refreshes only its own views. Replacing the view model or
 * a full rebind sets bits that every mask in executeBindings includes, and that rereads
 * everything. The like, reply-type and long-press commands and the avatar path are read only on
 * those wider passes. Reads and writes of mDirtyFlags all happen while holding this object's lock.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.belviren.drink.R;
import com.belviren.drink.bean.ReplyVo;
import com.belviren.drink.util.PathUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReplyItemBinding extends ViewDataBinding  {

    /**
     * Null because this layout has no included sub-layouts and no id-only views to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray includeViews = null;
    // views
    @NonNull
    public final TextView tvFromUsername;
    /**
     * Element 0 of the mapped array, the layout's root; longClickCommand is bound to it.
     */
    @NonNull
    private final LinearLayout layoutRoot;
    /**
     * A click on tvLikeCount runs likeCommand; its text is the observable likescount.
     */
    @NonNull
    private final TextView tvLikeCount;
    /**
     * Shows the observable number field.
     */
    @NonNull
    private final TextView tvNumber;
    @NonNull
    public final ExpandableTextView tvContent;
    @NonNull
    public final TextView tvReplyTime;
    @NonNull
    public final TextView tvReplyUsername;
    /**
     * tvReplyType's text comes from repliescount and its left drawable from img, and a click on it
     * runs replyTypeCommand.
     */
    @NonNull
    public final TextView tvReplyType;
    /**
     * Gets avatarDrawable first, then the avatar path from PathUtil.getpath.
     */
    @NonNull
    public final CircleImageView civAvatar;
    // variables
    @Nullable
    private ReplyItemViewModel viewModel;


    public ReplyItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the number of observable fields this binding can watch, matching local ids 0 to
        // 7 in onFieldChange.
        super(bindingComponent, root, 8);
        // Nine tagged views, indices 0 to 8; each tag is cleared once the view is stored.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, includeViews);
        this.tvFromUsername = (TextView) bindings[2];
        this.tvFromUsername.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.tvLikeCount = (TextView) bindings[7];
        this.tvLikeCount.setTag(null);
        this.tvNumber = (TextView) bindings[8];
        this.tvNumber.setTag(null);
        this.tvContent = (ExpandableTextView) bindings[4];
        this.tvContent.setTag(null);
        this.tvReplyTime = (TextView) bindings[5];
        this.tvReplyTime.setTag(null);
        this.tvReplyUsername = (TextView) bindings[3];
        this.tvReplyUsername.setTag(null);
        this.tvReplyType = (TextView) bindings[6];
        this.tvReplyType.setTag(null);
        this.civAvatar = (CircleImageView) bindings[1];
        this.civAvatar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x200 alone is enough: every mask in executeBindings, e.g. 0x301 or 0x300, includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted; other ids return false with no change, and a value for id 1
     * that is not a ReplyItemViewModel fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ReplyItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted; the next pass then clears every text and drawable. Bit 0x100 is part of
     * every mask, so every field is reread and re-registered.
     */
    public void setViewModel(@Nullable ReplyItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public ReplyItemViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Each local id matches the updateRegistration call with the same number in executeBindings,
     * and each handler sets the bit of the same index: id 0 sets 0x1, id 3 sets 0x8, id 7 sets
     * 0x80.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRepliescount((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelImg((ObservableField<Drawable>) object, fieldId);
            case 2 :
                return onChangeViewModelLikescount((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelReplyUsername((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelNumber((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelReplyTime((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelContent((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelReplyType((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change from ObservableField.set, marks the field dirty; the
     * same rule holds for the seven handlers below.
     */
    private boolean onChangeViewModelRepliescount(ObservableField<String> viewModelRepliescount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 covers img, which is tvReplyType's left drawable.
     */
    private boolean onChangeViewModelImg(ObservableField<Drawable> viewModelImg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLikescount(ObservableField<String> viewModelLikescount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReplyUsername(ObservableField<String> viewModelReplyUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNumber(ObservableField<String> viewModelNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 covers replyTime and is tested only by the 0x320 masks.
     */
    private boolean onChangeViewModelReplyTime(ObservableField<String> viewModelReplyTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContent(ObservableField<String> viewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives both the reply-type check and tvReplyUsername's visibility.
     */
    private boolean onChangeViewModelReplyType(ObservableField<Integer> viewModelReplyType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets a change during this pass set a fresh
        // bit and trigger its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ReplyItemViewModel viewModel = this.viewModel;
        int viewModelReplyTypeZeroViewGoneViewVisible = 0;
        Drawable viewModelAvatarDrawable = null;
        ReplyVo viewModelReply = null;
        ObservableField<Integer> viewModelReplyType = null;
        BindingCommand viewModelReplyTypeCommand = null;
        BindingCommand viewModelLikeCommand = null;
        BindingCommand viewModelLongClickCommand = null;
        boolean viewModelReplyTypeZero = false;
        String replyFromUserAvatarPath = null;
        String viewModelRepliescountGet = null;
        Drawable viewModelImgGet = null;
        String viewModelLikescountGet = null;
        String replyFromUsername = null;
        String replyFromUserAvatar = null;
        String viewModelReplyUsernameGet = null;
        String viewModelNumberGet = null;
        String viewModelReplyTimeGet = null;
        Integer viewModelReplyTypeGet = null;
        ObservableField<String> viewModelRepliescount = null;
        ObservableField<Drawable> viewModelImg = null;
        ObservableField<String> viewModelLikescount = null;
        ObservableField<String> viewModelReplyUsername = null;
        ObservableField<String> viewModelNumber = null;
        ObservableField<String> viewModelReplyTime = null;
        ObservableField<String> viewModelContent = null;
        String viewModelContentGet = null;

        // 0x3ff is all ten bits. Each field block below tests its own bit plus 0x300, so a lone
        // field change skips the other fields' reads and registrations.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Example: a repliescount change gives flags 0x1, and 0x1 & 0x301 is nonzero, while
            // 0x1 & 0x302 is zero, so only this block and its setText run.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.repliescount
                        viewModelRepliescount = viewModel.repliescount;
                    }
                // Moves the listener for local id 0 onto the current repliescount field, so a
                // replaced view model stops feeding the old one; with null nothing is watched. The
                // same holds for ids 1 to 7 below.
                updateRegistration(0, viewModelRepliescount);


                    if (viewModelRepliescount != null) {
                        // read viewModel.repliescount.get()
                        viewModelRepliescountGet = viewModelRepliescount.get();
                    }
            }
            // img, bit 0x2, local id 1.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.img
                        viewModelImg = viewModel.img;
                    }
                updateRegistration(1, viewModelImg);


                    if (viewModelImg != null) {
                        // read viewModel.img.get()
                        viewModelImgGet = viewModelImg.get();
                    }
            }
            // likescount, bit 0x4, local id 2.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.likescount
                        viewModelLikescount = viewModel.likescount;
                    }
                updateRegistration(2, viewModelLikescount);


                    if (viewModelLikescount != null) {
                        // read viewModel.likescount.get()
                        viewModelLikescountGet = viewModelLikescount.get();
                    }
            }
            // replyUsername, bit 0x8, local id 3; it supplies tvReplyUsername's text but not its
            // visibility.
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.replyUsername
                        viewModelReplyUsername = viewModel.replyUsername;
                    }
                updateRegistration(3, viewModelReplyUsername);


                    if (viewModelReplyUsername != null) {
                        // read viewModel.replyUsername.get()
                        viewModelReplyUsernameGet = viewModelReplyUsername.get();
                    }
            }
            // number, bit 0x10, local id 4.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.number
                        viewModelNumber = viewModel.number;
                    }
                updateRegistration(4, viewModelNumber);


                    if (viewModelNumber != null) {
                        // read viewModel.number.get()
                        viewModelNumberGet = viewModelNumber.get();
                    }
            }
            // replyTime, bit 0x20, local id 5.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.replyTime
                        viewModelReplyTime = viewModel.replyTime;
                    }
                updateRegistration(5, viewModelReplyTime);


                    if (viewModelReplyTime != null) {
                        // read viewModel.replyTime.get()
                        viewModelReplyTimeGet = viewModelReplyTime.get();
                    }
            }
            // content, bit 0x40, local id 6.
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.content
                        viewModelContent = viewModel.content;
                    }
                updateRegistration(6, viewModelContent);


                    if (viewModelContent != null) {
                        // read viewModel.content.get()
                        viewModelContentGet = viewModelContent.get();
                    }
            }
            // replyType, bit 0x80, local id 7; it is read only to decide whether tvReplyUsername
            // is shown.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.replyType
                        viewModelReplyType = viewModel.replyType;
                    }
                updateRegistration(7, viewModelReplyType);


                    // A null field or a null value unboxes to 0 below, so a missing reply type
                    // hides tvReplyUsername just as type 0 does.
                    if (viewModelReplyType != null) {
                        // read viewModel.replyType.get()
                        viewModelReplyTypeGet = viewModelReplyType.get();
                    }


                    // read viewModel.replyType.get() == 0
                    viewModelReplyTypeZero = ViewDataBinding.safeUnbox(viewModelReplyTypeGet) == 0;
                if((dirtyFlags & 0x380L) != 0) {
                    if(viewModelReplyTypeZero) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // the reply-to name is hidden when the reply type is 0
                    viewModelReplyTypeZeroViewGoneViewVisible = ((viewModelReplyTypeZero) ? (View.GONE) : (View.VISIBLE));
            }
            // Commands, the reply object and avatarDrawable have no field bit of their own, so
            // they change only with a replaced view model or a full rebind.
            if ((dirtyFlags & 0x300L) != 0) {
                if (viewModel != null) {
                    // read viewModel.replyTypeCommand
                    viewModelReplyTypeCommand = viewModel.replyTypeCommand;
                    // read viewModel.likeCommand
                    viewModelLikeCommand = viewModel.likeCommand;
                    // read viewModel.longClickCommand
                    viewModelLongClickCommand = viewModel.longClickCommand;
                    // read viewModel.reply
                    viewModelReply = viewModel.reply;
                    // read viewModel.avatarDrawable
                    viewModelAvatarDrawable = viewModel.avatarDrawable;
                }


                // A null reply leaves sender name and avatar null, so tvFromUsername is cleared.
                if (viewModelReply != null) {
                    // read viewModel.reply.fromUserAvatar
                    replyFromUserAvatar = viewModelReply.getFromUserAvatar();
                    // read viewModel.reply.fromUsername
                    replyFromUsername = viewModelReply.getFromUsername();
                }


                // read PathUtil.getpath(viewModel.reply.fromUserAvatar)
                replyFromUserAvatarPath = PathUtil.getpath(replyFromUserAvatar);
            }


        }
        // These depend only on 0x100 or 0x200, so a field change such as 0x4 leaves the commands
        // and the avatar untouched.
        if ((dirtyFlags & 0x300L) != 0) {
            TextViewBindingAdapter.setText(this.tvFromUsername, replyFromUsername);
            BindingCommandAdapters.onLongClickCommand(this.layoutRoot, viewModelLongClickCommand);
            BindingCommandAdapters.onClickCommand(this.tvLikeCount, viewModelLikeCommand, false);
            BindingCommandAdapters.onClickCommand(this.tvReplyType, viewModelReplyTypeCommand, false);
            ImageViewBindingAdapter.setImageDrawable(this.civAvatar, viewModelAvatarDrawable);
            // setImageUri runs after the drawable is set, and it receives whatever
            // PathUtil.getpath returned, which was also called when reply was null.
            ImageBindingAdapters.setImageUri(this.civAvatar, replyFromUserAvatarPath, 0);
        }
        // tvReplyType's text is the replies count; its drawable is set separately under 0x302.
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.tvReplyType, viewModelRepliescountGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.tvNumber, viewModelNumberGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.tvContent, viewModelContentGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.tvReplyTime, viewModelReplyTimeGet);
        }
        // Example: a username change alone gives flags 0x8, so the text updates while visibility,
        // tested with 0x380, stays as it was.
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.tvReplyUsername, viewModelReplyUsernameGet);
        }
        // tvReplyUsername's text and its visibility come from different field bits and update
        // independently.
        if ((dirtyFlags & 0x380L) != 0) {
            this.tvReplyUsername.setVisibility(viewModelReplyTypeZeroViewGoneViewVisible);
        }
        // The img drawable goes on the left of tvReplyType's text; a null value leaves no drawable
        // there.
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setDrawableLeft(this.tvReplyType, viewModelImgGet);
        }
        // Example: a likescount change gives flags 0x4, and 0x4 & 0x304 is nonzero, so only the
        // like count text is rewritten.
        if ((dirtyFlags & 0x304L) != 0) {
            TextViewBindingAdapter.setText(this.tvLikeCount, viewModelLikescountGet);
        }
    }

    @NonNull
    public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (ReplyItemBinding) DataBindingUtil.inflate(inflater, R.layout.reply_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then bind checks the layout tag.
        return bind(inflater.inflate(R.layout.reply_item, null, false), bindingComponent);
    }

    @NonNull
    public static ReplyItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view whose tag is not this layout's tag fails with a RuntimeException, including a root
     * already bound once, since the constructor clears its tag.
     */
    @NonNull
    public static ReplyItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/reply_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReplyItemBinding(bindingComponent, view);
    }

    // dirty flags: 0x1..0x80 one per observed field, 0x100 view model replaced, 0x200 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
