/*
 * Holds one reply's display state. Its observable labels are filled once from the ReplyVo, except
 * the like label, which the code keeps in step with the liked and likeNum fields. likeCommand
 * toggles the like locally first, then asks CommentItemViewModel.like to send it and takes the
 * returned count. Long click and reply delegate to CommentItemViewModel helpers.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.belviren.drink.R;
import com.belviren.drink.bean.ReplyVo;
import com.belviren.drink.bean.User;

/**
 * One reply on the comment detail screen. The like label ("赞 n" / "已赞 n") sits in likescount
 * and likes on tap; the "回复" label with its icon sits in repliescount/img and answers this reply.
 */
public class ReplyItemViewModel {
    private final Context context;
    /**
     * Local like state. Toggling it changes the label before the server answers.
     */
    private boolean liked;
    private int likeNum;
    public final ReplyVo reply;
    public final Drawable avatarDrawable;
    public final ObservableField<String> likescount = new ObservableField<>(), repliescount = new ObservableField<>("回复");
    public final ObservableField<Drawable> img = new ObservableField<>();
    public final ObservableField<String> replyUsername, number, replyTime, content;
    public final ObservableField<Integer> replyType;
    public final BindingCommand longClickCommand;

    public ReplyItemViewModel(Context context, ReplyVo reply, int position) {
        this.context = context;
        this.reply = reply;
        // A null liked value counts as not liked.
        liked = Boolean.TRUE.equals(reply.getLiked());
        likeNum = reply.getLikeNum();
        // Needs both liked and likeNum to be set first, since it reads both.
        showLikes();
        avatarDrawable = ContextCompat.getDrawable(context, R.mipmap.avatar_default);
        img.set(ContextCompat.getDrawable(context, R.mipmap.reply));
        replyUsername = new ObservableField<>("回复 " + reply.getToUsername());
        // Floor label from the position the caller gives. For example, 3 gives "3楼".
        number = new ObservableField<>(position + "楼");
        replyTime = new ObservableField<>(DateFormatter.format(reply.getCreateTime()));
        content = new ObservableField<>(reply.getContent());
        replyType = new ObservableField<>(reply.getReplyType());
        // Long press acts on this reply's content field.
        longClickCommand = CommentItemViewModel.copy(context, content);
    }

    private void showLikes() {
        likescount.set((liked ? "已赞 " : "赞 ") + likeNum);
    }

    public final BindingCommand likeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            User user = CommentItemViewModel.user(context);
            if (user == null) return;
            // With liked false and likeNum 5, a tap shows "已赞 5" at once. The count then changes
            // only when the callback below delivers a number.
            liked = !liked;
            showLikes();
            CommentItemViewModel.like(context, user, liked, 2, reply.getId(), new BindingConsumer<Integer>() {
                @Override
                public void call(Integer n) {
                    // The returned count replaces the local one, and the label keeps the toggled
                    // state.
                    likeNum = n;
                    showLikes();
                }
            });
        }
    });

    public final BindingCommand replyTypeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Answers this reply, passing its comment id, its own id and the uid of its author.
            CommentItemViewModel.reply(context, reply.getCommentId(), reply.getId(), reply.getFromUid());
        }
    });
}
