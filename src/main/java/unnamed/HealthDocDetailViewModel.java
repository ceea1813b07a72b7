/*
 * Drives an article detail screen: it shows the like icon, the like count, the comment count and
 * the comment list, and lets the signed-in user like or unlike the article and post a comment. The
 * constructor first takes the like state from the local LitePal table LocalCommentLikes, then
 * starts four network requests whose callbacks overwrite the bound observable fields. The like
 * button changes the shared liked flag and the icon at once, updates the local table, and then
 * calls the save or delete endpoint; only a successful reply triggers a reload of the like count.
 * A posted comment, or a message from a comment item, reloads both the comment list and the
 * comment count.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import com.belviren.drink.R;
import com.belviren.drink.activity.LoginActivity;
import com.belviren.drink.bean.Comment;
import com.belviren.drink.bean.CommentVo;
import com.belviren.drink.bean.Healthdoc;
import com.belviren.drink.bean.JsonBean;
import com.belviren.drink.bean.JsonList;
import com.belviren.drink.bean.LikesComment;
import com.belviren.drink.bean.User;
import com.belviren.drink.db.LocalCommentLikes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.litepal.crud.DataSupport;

/**
 * 健康文章的ViewModel
 */
public class HealthDocDetailViewModel extends BaseViewModel {

    /**
     * Article whose id keys every request, local like row and comment made here; it is public so
     * the layout can bind to it.
     */
    public Healthdoc healthdoc;
    /**
     * Used to start activities, build the dialog, load drawables and bind each Rx request to the
     * view's lifecycle. Because the dialog code casts it, it must be an Activity.
     */
    Context context;

    //全部的评论信息
    public ObservableList<CommentItemViewModel> commentItems = new ObservableArrayList<>();
    /**
     * Binding-collection setup: each CommentItemViewModel in commentItems is inflated with the
     * comment_item layout and bound through the variable id given as the first argument.
     */
    public ItemBinding<CommentItemViewModel> commentItemBinding = ItemBinding.of(1, R.layout.comment_item);


    //点赞 的图片
    public ObservableField<Drawable> likesIcon = new ObservableField<>();

    //点赞数
    public ObservableField<String> likeNumText = new ObservableField<>();
    /**
     * Comment count shown with the label text, for example "全部评论(5)".
     */
    public ObservableField<String> commentNumText = new ObservableField<>();
    /**
     * The same count as a bare number, for example "5".
     */
    public ObservableField<String> docCommentNumText = new ObservableField<>();

    /**
     * Current like state, read by likeClick to choose between like and unlike. The constructor,
     * likeClick and requestIsLiked all write it, and the last one to run wins.
     */
    private Boolean liked = false;
    /**
     * First stored User, read once in the constructor; its uid is sent with the like, comment and
     * comment-list requests.
     */
    private User user;



    /*点赞按钮的点击事件*/
    public BindingCommand likeClick = new BindingCommand(new BindingAction() {
        // Checks sign-in by reading the User table on every click, so signing in after the screen
        // opened is noticed. When the table is empty it opens LoginActivity and changes nothing
        // else.
        @Override
        public void call() {
            //未登录者没有点赞权利，跳转登录
            List<User> user = DataSupport.findAll(User.class);
            if (user == null || user.size() <= 0) {
                context.startActivity(new Intent(context, LoginActivity.class));
                return;
            }

            //若文章已点赞，则取消点赞
            if (liked) {
                // Unliking updates the icon and the flag first, so the button answers at once; the
                // network result only corrects the count later.
                likesIcon.set(ContextCompat.getDrawable(context, R.mipmap.likes_no));
                liked=false;
                // Shows the count stored in healthdoc without subtracting one.
                // requestNetWorkDeletelikes replaces it with the server count when the delete
                // succeeds.
                likeNumText.set(healthdoc.getLikeNum() + "");

                // Removes every local like row for this article, duplicates included, so the
                // constructor's local check will not find it liked next time.
                DataSupport.deleteAll(LocalCommentLikes.class, "cid = ?", healthdoc.getId() + "");

                //网络删除点赞
                requestNetWorkDeletelikes(HealthDocDetailViewModel.this.user.getUid(), 0, healthdoc.getId());

                //若文章未点赞，则增加点赞
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                LikesComment likesComment = new LikesComment();
                likesComment.setCid(healthdoc.getId());
                likesComment.setCreatetime(formatter.format(new Date()));
                likesComment.setUid(user.get(0).getUid());


                // The flag is set before the request is sent, so a second tap while the save is in
                // flight takes the unlike branch.
                liked = true;
                likesIcon.set(ContextCompat.getDrawable(context, R.mipmap.likes_select));
                //网络保存点赞，成功后重新加载赞数
                requestNetWorkSavelikes(HealthDocDetailViewModel.this.user.getUid(),0, healthdoc.getId());


                // Records the like locally with the current time; the constructor looks up this
                // row by cid to show the liked icon before the server answers.
                LocalCommentLikes localCommentLikes = new LocalCommentLikes();
                localCommentLikes.setCid(healthdoc.getId());
                localCommentLikes.setLikestime(new Date());
                localCommentLikes.save();

                liked=true;
            }
        }
    });

    /*评论的点击事件*/
    public BindingCommand commentClick = new BindingCommand(new BindingAction() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void call() {

            // Same sign-in check as likeClick. Here the login intent also carries an "Activity"
            // extra naming this screen.
            List<User> user = DataSupport.findAll(User.class);
            if (user == null || user.size() <= 0) {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("Activity","ActivityHealthDetail");
                context.startActivity(intent);

                return;
            }
            // The cast needs context to be an Activity; any other Context type throws
            // ClassCastException here.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder((Activity)context);
            final EditText editText = new EditText(context);
            editText.setLinkTextColor(context.getResources().getColor(R.color.colorAccent));
                dialogBuilder.setTitle("评论文章");
                dialogBuilder.setMessage("");
                dialogBuilder.setView(editText);
                dialogBuilder.setCancelable(true);

                dialogBuilder.setPositiveButton("立即评论", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming makes whitespace-only input count as empty: "  ok " becomes
                        // "ok", while "   " becomes "" and is rejected with a toast.
                        String comment = editText.getText().toString().trim();
                        if (comment.equals("")) {
                            ToastUtils.showShort("评论不能为空哦！");
                            return;
                        }
                        Comment comment1 = new Comment();
                        comment1.setContent(comment);
                        // Object type 0 marks the comment as being on an article, the same value
                        // passed as objecttype in the like and comment-list requests.
                        comment1.setObjectType(0);
                        comment1.setObjectId(healthdoc.getId());
                        comment1.setUserId(HealthDocDetailViewModel.this.user.getUid());


                        // The list and the count are refreshed in requestNetWorkSAVE only after
                        // the server reports success.
                        requestNetWorkSAVE(comment1);
                        // Sets the label right away from healthdoc's stored count, which does not
                        // yet include this comment. requestDocCommentNum overwrites it once the
                        // save succeeds.
                        commentNumText.set("全部评论(" + (healthdoc.getCommentNum()) + ")");
                    }
                });
                dialogBuilder.show();



        }
    });


    /**
     * Precondition: the User table must hold at least one row, since get(0) on an empty list
     * throws IndexOutOfBoundsException.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public HealthDocDetailViewModel(Context context, Healthdoc healthdoc) {
        super(context);
        this.context = context;
        this.healthdoc = healthdoc;
        user = DataSupport.findAll(User.class).get(0);

        //设置初始的点赞图片，本地已点赞则显示选中图片
        likesIcon.set(ContextCompat.getDrawable(context, R.mipmap.likes_no));

        // Local lookup by cid; any matching row makes the screen start in the liked state before
        // the network check answers.
        List<LocalCommentLikes> localCommentLikes = DataSupport.where("cid = ?", healthdoc.getId() + "").find(LocalCommentLikes.class);
        if (localCommentLikes!=null&&localCommentLikes.size()>0){
            liked = true;
            likesIcon.set(ContextCompat.getDrawable(context, R.mipmap.likes_select));
        }


        // Shows the stored like count until requestDocLikeNum returns the server value.
        likeNumText.set(healthdoc.getLikeNum() + "");
        // Loads the comment list with start id 0 and no end id.
        requestNetWork(healthdoc.getId(), 0L,null);
        requestDocLikeNum(healthdoc.getId());
        requestDocCommentNum(healthdoc.getId());
        // The server answer overrides the local like state in both directions, including when no
        // local row exists.
        requestIsLiked( user.getUid(),0,healthdoc.getId());
    }


    /*老套路 从网路加载评论数*/
    private void requestDocCommentNum(long id) {
        // Like the other requests here: the subscription is tied to the view's lifecycle, moved
        // onto the threads set by RxUtils, and any error is turned into a ResponseThrowable that
        // is shown as a toast and logged.
        RetrofitClient.getInstance().create(ApiService.class).findDocCommentNum(id)
                .compose(RxUtils.bindToLifecycle(context))//请求与View周期同步
                .compose(RxUtils.schedulersTransformer())//线程调度
                .compose(RxUtils.exceptionTransformer())//网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new Consumer<JsonBean<Integer>>() {
                    @Override
                    public void accept(JsonBean<Integer> msg) throws Exception {
                        // Both comment-count fields come from the same reply, so they always
                        // change together; errno is not checked here.
                        commentNumText.set("全部评论(" + msg.getData().toString() + ")");
                        docCommentNumText.set(msg.getData().toString());
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        ToastUtils.showShort(throwable.message);
                        LogUtils.printStackTrace(throwable);
                    }
                });
    }



    /*老套路 从网络加载赞数*/
    private void requestDocLikeNum(long id) {
        RetrofitClient.getInstance().create(ApiService.class).findDocLikeNum(id)
                .compose(RxUtils.bindToLifecycle(context))//请求与View周期同步
                .compose(RxUtils.schedulersTransformer())//线程调度
                .compose(RxUtils.exceptionTransformer())//网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new Consumer<JsonBean<Integer>>() {
                    @Override
                    public void accept(JsonBean<Integer> msg) throws Exception {
                        // Overwrites whatever count was shown before, whether the stored one or
                        // the optimistic one.
                        likeNumText.set(msg.getData().toString());
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        ToastUtils.showShort(throwable.message);
                        LogUtils.printStackTrace(throwable);
                    }
                });
    }


    /*老套路，加载评论列表*/
    private void requestNetWork(long id, Long startId, Long endId) {

        // Sends object type 0, the article id, the start and end ids, and the uid of the user read
        // in the constructor.
        RetrofitClient.getInstance().create(ApiService.class).findHealdocComment(0,id,startId,endId,user.getUid())
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<JsonList<CommentVo>>() {
                    @Override
                    public void accept(JsonList<CommentVo> comment) throws Exception {
                        // The list is cleared before errno is checked, so a reply with a non-zero
                        // errno leaves the list empty instead of stale.
                        commentItems.clear();
                        if (comment.getErrno() == 0) {
                            // Position numbers start at 1: the first CommentVo gets 1 and the
                            // third gets 3. Each item also gets the article id.
                            int addCount = 1;
                            for (CommentVo temp : comment.getData()) {
                                commentItems.add(new CommentItemViewModel(context, temp, addCount,healthdoc.getId()));
                                addCount++;
                            }
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        ToastUtils.showShort(throwable.message);
                        LogUtils.printStackTrace(throwable);
                    }
                });
    }



    /*网络请求该文章是否已被点赞*/
    private void requestIsLiked(String uid, Integer objecttype,Long objectid) {
        RetrofitClient.getInstance().create(ApiService.class).isLiked(uid,objecttype,objectid)
                .compose(RxUtils.bindToLifecycle(context))//请求与View周期同步
                .compose(RxUtils.schedulersTransformer())//线程调度
                .compose(RxUtils.exceptionTransformer())//网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<JsonBean<Boolean>>() {
                    @Override
                    public void accept(JsonBean<Boolean> booleanJsonBean) throws Exception {
                        // Only an errno of 0 changes the like state; any other value shows errmsg
                        // and keeps the state as it was.
                        if (booleanJsonBean.getErrno()==0){
                           // getData() is unboxed here, so data must be present whenever errno is
                           // 0.
                           if (booleanJsonBean.getData()){
                               likesIcon.set(ContextCompat.getDrawable(context, R.mipmap.likes_select));
                               liked = true;
                            }else {
                               likesIcon.set(ContextCompat.getDrawable(context, R.mipmap.likes_no));
                               liked = false;
                           }
                        }else {
                            ToastUtils.showShort(booleanJsonBean.getErrmsg());
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        ToastUtils.showShort(throwable.message);
                        LogUtils.printStackTrace(throwable);
                    }
                });
    }

    /*老套路保存评论*/
    private void requestNetWorkSAVE(Comment comment) {

        // Posts the Comment built in commentClick.
        RetrofitClient.getInstance().create(ApiService.class).savecomment(comment)
                .compose(RxUtils.bindToLifecycle(context))//请求与View周期同步
                .compose(RxUtils.schedulersTransformer())//线程调度
                .compose(RxUtils.exceptionTransformer())//网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new Consumer<JsonBean>() {
                    @Override
                    public void accept(JsonBean jsonBean) throws Exception {
                        // On success the same two reloads as the constructor run again, so the new
                        // comment and the new count come from the server.
                        if (jsonBean.getErrno()==0){
                            ToastUtils.showShort("评论成功");
                            requestNetWork(healthdoc.getId(),0L,null);
                            requestDocCommentNum(healthdoc.getId());

                        }else {
                            ToastUtils.showShort(jsonBean.getErrmsg());
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        ToastUtils.showShort(throwable.message);
                        LogUtils.printStackTrace(throwable);
                    }
                });
    }


    /*网络保存点赞，成功后更新赞数*/
    private void requestNetWorkSavelikes(String uid,Integer objecttype,long objectid) {
        // Called after liked and the icon have already changed. A failure only shows a toast; the
        // local row and the liked state are not rolled back.
        RetrofitClient.getInstance().create(ApiService.class).likessave(uid,objecttype,objectid)
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<JsonBean>() {
                    @Override
                    public void accept(JsonBean jsonBean) throws Exception {
                        if (jsonBean.getErrno()==0){
                            // objectid is the article id, so the like count is fetched fresh after
                            // the server accepts the like.
                            requestDocLikeNum(objectid);
                        }else {
                            ToastUtils.showShort(jsonBean.getErrmsg());
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        ToastUtils.showShort(throwable.message);
                        LogUtils.printStackTrace(throwable);
                    }
                });
    }




    /*网络删除点赞，成功后更新赞数*/
    private void requestNetWorkDeletelikes(String uid,Integer objecttype,long objectid) {
        // Reverse of requestNetWorkSavelikes, called after the local rows are already deleted; a
        // failure is only reported as a toast.
        RetrofitClient.getInstance().create(ApiService.class).deletelikes(uid,objecttype,objectid)
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<JsonBean>() {
                    @Override
                    public void accept(JsonBean jsonBean) throws Exception {
                        if (jsonBean.getErrno()==0){
                            // Replaces the stored count that likeClick showed with the server
                            // value.
                            requestDocLikeNum(objectid);
                        }else {
                            ToastUtils.showShort(jsonBean.getErrmsg());
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        ToastUtils.showShort(throwable.message);
                        LogUtils.printStackTrace(throwable);
                    }
                });
    }





    /**
     * 收到CommentItemViewModel发出的评论消息后，重新加载评论列表和评论数
     */
    @Override
    public void registerRxBus() {
        // The base registration runs first; this class only adds its own subscription.
        super.registerRxBus();
        // Subscribes this screen's context to the "CommentItemViewModel_comment" token. The String
        // payload is ignored, and each message reloads the whole list and the count.
        Messenger.getDefault().register(context, "CommentItemViewModel_comment", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String name) {
                requestNetWork(healthdoc.getId(), 0L,null);
                requestDocCommentNum(healthdoc.getId());
            }
        });
    }

    /**
     * Returns the article this model was built for.
     */
    public Healthdoc getHealthdoc() {
        return healthdoc;
    }

    /**
     * Replaces the article reference only; nothing is reloaded, so the bound fields keep the
     * values for the previous article.
     */
    public void setHealthdoc(Healthdoc healthdoc) {
        this.healthdoc = healthdoc;
    }

}
