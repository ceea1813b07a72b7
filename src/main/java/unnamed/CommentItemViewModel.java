/*
 * The view model for one comment row. It turns a CommentVo into observable texts, icons and
 * visibilities, and offers commands to like, open, copy and answer the comment. Its static helpers
 * are shared by the comment screens. user finds the stored login or sends the user to log in. call
 * runs a server request, passing data on when errno is 0 and toasting otherwise. like and reply
 * build on these two. reply posts two Messenger messages once a reply is saved.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import com.belviren.drink.R;
import com.belviren.drink.activity.CommentDetailActivity;
import com.belviren.drink.activity.LoginActivity;
import com.belviren.drink.bean.CommentVo;
import com.belviren.drink.bean.JsonBean;
import com.belviren.drink.bean.ReplyVo;
import com.belviren.drink.bean.User;

import org.litepal.crud.DataSupport;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.ResponseThrowable;

/**
 * One comment row of an article: author, text, like and reply counts and its first two replies.
 * Also holds the helpers the comment screens share (stored user, server call, reply dialog).
 */
public class CommentItemViewModel {
    /** Sent after a reply is saved; the comment detail screen reloads on it. */
    static final String REPLIED = "CommentDetailViewModel_reply";
    private final Context context;
    /**
     * Local like state. It flips before the request is sent, so the icon changes at once, while
     * likesCount changes only when the server answers with errno 0.
     */
    private boolean liked;
    public final CommentVo comment;
    public final Drawable avatarDrawable;
    public final ObservableField<Drawable> img = new ObservableField<>();
    public final ObservableField<String> likesCount, repliesCount, number, content;
    public final ObservableField<String> firstReplyFromUsername = new ObservableField<>(), firstReplyContent = new ObservableField<>(),
            secondReplyFromUsername = new ObservableField<>(), secondReplyContent = new ObservableField<>();
    public final ObservableInt replyAreaVisibility, secondReplyVisibility, checkRepliesVisibility;

    public CommentItemViewModel(Context context, CommentVo comment, int position, long docId) {
        this.context = context;
        this.comment = comment;
        // A null liked value counts as not liked.
        liked = Boolean.TRUE.equals(comment.getLiked());
        avatarDrawable = ContextCompat.getDrawable(context, R.mipmap.avatar_default);
        img.set(likeIcon(context, liked));
        likesCount = new ObservableField<>(comment.getLikeNum() + "");
        repliesCount = new ObservableField<>(comment.getReplyNum() + "");
        // The floor label, for example position 3 gives "3楼".
        number = new ObservableField<>(position + "楼");
        content = new ObservableField<>(comment.getContent());
        List<ReplyVo> replies = comment.getReplies();
        // A null reply list is treated as empty.
        int n = replies == null ? 0 : replies.size();
        // With n = 1 only the reply area shows. n = 2 adds the second reply, and n = 3 or more
        // also shows the link to see all replies.
        replyAreaVisibility = new ObservableInt(n > 0 ? View.VISIBLE : View.GONE);
        secondReplyVisibility = new ObservableInt(n > 1 ? View.VISIBLE : View.GONE);
        checkRepliesVisibility = new ObservableInt(n > 2 ? View.VISIBLE : View.GONE);
        if (n > 0) {
            // A full-width colon is appended after the author's name.
            firstReplyFromUsername.set(replies.get(0).getFromUsername() + "：");
            firstReplyContent.set(replies.get(0).getContent());
        }
        if (n > 1) {
            secondReplyFromUsername.set(replies.get(1).getFromUsername() + "：");
            secondReplyContent.set(replies.get(1).getContent());
        }
    }

    public final BindingCommand likeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            User user = user(context);
            // When no user is stored, user has already opened the login screen, and the like state
            // stays as it is.
            if (user == null) return;
            liked = !liked;
            img.set(likeIcon(context, liked));
            // Type 1 with the comment's id. The server's count after the change replaces the shown
            // number.
            like(context, user, liked, 1, comment.getId(), new BindingConsumer<Integer>() {
                @Override
                public void call(Integer n) {
                    likesCount.set(n + "");
                }
            });
        }
    });

    public final BindingCommand repliesCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // The comment travels as a Parcelable inside a Bundle under "commentBundle", so the
            // detail screen must read those same keys.
            bundle.putParcelable("comment", comment);
            context.startActivity(new Intent(context, CommentDetailActivity.class).putExtra("commentBundle", bundle));
        }
    });

    /** A tap on the row opens the comment like its replies count does. */
    public final BindingCommand clickCommand = repliesCommand;

    /** A long press answers the comment. */
    public final BindingCommand longClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            reply(context, comment.getId(), null, comment.getUserId());
        }
    });

    /** Copies a row's text to the clipboard. */
    static BindingCommand copy(final Context context, final ObservableField<String> text) {
        // The text is read at tap time, so the copy matches what the field holds then.
        return new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text.get()));
                ToastUtils.showShort("已复制");
            }
        });
    }

    static Drawable likeIcon(Context context, boolean liked) {
        // Returns a new drawable on each call.
        return ContextCompat.getDrawable(context, liked ? R.mipmap.likes_select : R.mipmap.likes_no);
    }

    /** The stored user; without one, LoginActivity is opened and null returned. */
    static User user(Context context) {
        // The first row of the local User table is taken as the logged-in user.
        List<User> users = DataSupport.findAll(User.class);
        if (users.isEmpty()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return null;
        }
        return users.get(0);
    }

    static ApiService api() {
        // Each call creates a new service proxy from the shared Retrofit client.
        return RetrofitClient.getInstance().create(ApiService.class);
    }

    /** Runs a server call bound to the screen's lifecycle: errno 0 hands on the data, any failure is toasted. */
    @SuppressWarnings("unchecked")
    static <T> void call(Context context, Observable<JsonBean<T>> call, final BindingConsumer<T> ok) {
        // The transformers tie the request to the screen's lifecycle, set its threads and turn
        // errors into ResponseThrowable, which is the type the error handler takes.
        call.compose(RxUtils.<JsonBean<T>>bindToLifecycle(context)).compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<JsonBean<T>>() {
                    @Override
                    public void accept(JsonBean<T> bean) {
                        // Only errno 0 counts as success, and the data, even if null, goes to ok.
                        if (bean.getErrno() == 0) ok.call(bean.getData());
                        else ToastUtils.showShort(bean.getErrmsg());
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable e) {
                        ToastUtils.showShort(e.message);
                    }
                });
    }

    /** Likes (or unlikes) an object of the given type; the server's new count goes to count. */
    static void like(Context context, User user, boolean like, int type, long id, BindingConsumer<Integer> count) {
        // One callback serves both cases, because both endpoints return the count after the
        // change.
        call(context, like ? api().likessave(user.getUid(), type, id) : api().deletelikes(user.getUid(), type, id), count);
    }

    /**
     * Asks for a reply to a comment (replyId null) or to one of its replies and saves it; blank text
     * is refused. A saved reply makes the article and the comment detail screen reload.
     */
    static void reply(final Context context, final long commentId, final Long replyId, final String toUid) {
        // The login check comes before the dialog, so without a stored user no dialog appears.
        final User user = user(context);
        if (user == null) return;
        final EditText edit = new EditText(context);
        new AlertDialog.Builder(context).setTitle("回复").setView(edit)
                .setPositiveButton("立即回复", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed, so input made only of spaces counts as empty.
                        String text = edit.getText().toString().trim();
                        // Returning here closes the dialog anyway, because the positive button
                        // dismisses it, and the typed text is lost.
                        if (text.isEmpty()) {
                            ToastUtils.showShort("回复不能为空哦！");
                            return;
                        }
                        ReplyVo reply = new ReplyVo();
                        reply.setCommentId(commentId);
                        // replyType 0 means a reply to the comment and 1 a reply to another reply,
                        // in step with replyId being null or not.
                        reply.setReplyType(replyId == null ? 0 : 1);
                        reply.setReplyId(replyId);
                        reply.setFromUid(user.getUid());
                        reply.setToUid(toUid);
                        reply.setContent(text);
                        call(context, api().savereply(reply), new BindingConsumer<ReplyVo>() {
                            @Override
                            public void call(ReplyVo saved) {
                                ToastUtils.showShort("回复成功");
                                // Both messages carry an empty string. Their receivers react to
                                // the message name, not the content.
                                Messenger.getDefault().send("", "CommentItemViewModel_comment");
                                Messenger.getDefault().send("", REPLIED);
                            }
                        });
                    }
                }).show();
    }
}
