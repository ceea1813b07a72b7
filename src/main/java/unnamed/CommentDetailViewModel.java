/*
 * Loads and shows every reply to one comment. The constructor fetches replies once. After that,
 * each REPLIED message from CommentItemViewModel.reply fetches them again and rebuilds the list.
 * The reply button opens that same shared reply dialog, addressed to the comment's author.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.belviren.drink.R;
import com.belviren.drink.bean.CommentVo;
import com.belviren.drink.bean.JsonList;
import com.belviren.drink.bean.ReplyVo;
import com.belviren.drink.bean.User;

import org.litepal.crud.DataSupport;

import java.util.List;

import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/** A comment with all its replies; reloads whenever a reply is saved. */
public class CommentDetailViewModel extends BaseViewModel {
    public final CommentVo comment;
    public final ObservableList<ReplyItemViewModel> items = new ObservableArrayList<>();
    /**
     * Each row uses reply_item with its view model bound as variable 1.
     */
    public final ItemBinding<ReplyItemViewModel> itemBinding = ItemBinding.of(1, R.layout.reply_item);

    public CommentDetailViewModel(Context context, CommentVo comment) {
        super(context);
        this.comment = comment;
        // The first load happens as soon as the object is built, before any screen reads items.
        load();
    }

    public final BindingCommand replyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A null replyId marks this as a reply to the comment itself, sent to the comment's
            // author.
            CommentItemViewModel.reply(context, comment.getId(), null, comment.getUserId());
        }
    });

    @SuppressWarnings("unchecked")
    private void load() {
        // Takes the first stored user's uid, or null when none is stored. Unlike
        // CommentItemViewModel.user, this doesn't open the login screen.
        List<User> users = DataSupport.findAll(User.class);
        CommentItemViewModel.api().findReplies(comment.getId(), users.isEmpty() ? null : users.get(0).getUid())
                .compose(RxUtils.bindToLifecycle(context)).compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<JsonList<ReplyVo>>() {
                    @Override
                    public void accept(JsonList<ReplyVo> list) {
                        // When errno is not 0, the current rows stay and the server's message is
                        // toasted.
                        if (list.getErrno() != 0) {
                            ToastUtils.showShort(list.getErrmsg());
                            return;
                        }
                        // The list is rebuilt from scratch, and numbering starts at 1: the third
                        // reply added gets 3 because two rows exist before it.
                        items.clear();
                        for (ReplyVo reply : list.getData()) items.add(new ReplyItemViewModel(context, reply, items.size() + 1));
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable e) {
                        ToastUtils.showShort(e.message);
                    }
                });
    }

    @Override
    public void registerRxBus() {
        // The message content is ignored; any REPLIED message reloads the list.
        Messenger.getDefault().register(context, CommentItemViewModel.REPLIED, String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                load();
            }
        });
    }
}
