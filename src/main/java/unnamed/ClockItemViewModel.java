/*
 * Backs one reminder row in a list: it holds a Clock, exposes its alarm icon and on/off state to
 * data binding, and turns row gestures into server calls. Building an instance already syncs
 * WorkManager for that clock. Any work tagged with the clock's id is cancelled, and if status is
 * "开" and its time is still ahead today, a one-shot AlarmWork is enqueued. Delete, toggle and time
 * edits are first gated on the ring value and, for delete, a stored User, then sent through
 * Retrofit. Results update the fields, reschedule work, or post Messenger tokens that the owning
 * list listens for.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.belviren.drink.R;
import com.belviren.drink.activity.LoginActivity;
import com.belviren.drink.bean.Clock;
import com.belviren.drink.bean.JsonBean;
import com.belviren.drink.bean.User;
import com.belviren.drink.work.AlarmWork;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.litepal.crud.DataSupport;

/**
 * Implements DatePickCallback so the picker built in the constructor reports the chosen time to
 * onDateSet.
 */
public class ClockItemViewModel extends BaseViewModel implements DatePickCallback{

    /**
     * Reminder shown by this row. A successful toggle replaces it with the Clock returned by the
     * server. A time edit leaves it as it is and relies on the list reloading instead.
     */
    public Clock clock;

    /**
     * Open or closed alarm image for binding. It is set from the status in the constructor and
     * again after a successful toggle.
     */
    public ObservableField<Drawable> alarmIcon = new ObservableField<>();

    /**
     * True when the status is "开". switchCommand compares the incoming switch value with it, so a
     * call carrying the state already held sends no request.
     */
    public Boolean enabled;

    public Drawable coverDrawable;

    /**
     * Hours-and-minutes picker shared by editTimeCommand and changeTimeCommand. Both show it under
     * the same tag, and its result arrives in onDateSet.
     */
    TimePickerDialog timePicker;
    FragmentManager fragmentManager;

    /**
     * Clocks with ring 1 are the local defaults written by the list when no User exists, so trying
     * to delete one sends the user to login. Otherwise a list dialog opens; only choice 0 deletes,
     * and only if a User row is stored locally. Every choice dismisses the dialog.
     */
    public BindingCommand deleteCommand =new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (clock.getRing()==1){
                ToastUtils.showShort("您还未登录哦。。。。");
                context.startActivity(new Intent(context, LoginActivity.class));
            }else{
                String[] longClickChoice = context.getResources().getStringArray(R.array.recommend_item_long_click_choice_local);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            List<User> user= DataSupport.findAll(User.class);
                            if (user!=null&&user.size()>0){
                                requestNetWork(ClockItemViewModel.this.clock.getCid());
                            }else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                        }
                        //dismiss, finally
                        dialog.dismiss();
                    }
                };
                new AlertDialog.Builder(context)
                        .setTitle("删除喝水提醒？")
                        .setItems(longClickChoice, listener)
                        .setNegativeButton(null, null)
                        .create()
                        .show();
            }
        }
    });

    /**
     * The request carries only the cid and the status opposite to the current local one, so a
     * clock at "关" is sent as "开". Ring 0 marks a server clock; any other ring sends the user to
     * login. Nothing is sent when aBoolean equals enabled.
     */
    public BindingCommand<Boolean> switchCommand =new BindingCommand<Boolean>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            Clock cc = new Clock();
            cc.setCid(clock.getCid());
            if (clock.getStatus().equals("关")) {
                cc.setStatus("开");
            } else {
                cc.setStatus("关");
            }
            if (enabled!=aBoolean){
                if (clock.getRing()==0){
                    requestNetWork(cc,aBoolean);
                }else {
                    ToastUtils.showShort("您还未登录哦。。。。");
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        }
    });

    /**
     * Same gate as deleteCommand: ring 1 leads to login; otherwise the picker opens and onDateSet
     * sends the new time.
     */
    public BindingCommand editTimeCommand =new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (clock.getRing()==1){
                ToastUtils.showShort("您还未登录哦。。。。");
                context.startActivity(new Intent(context, LoginActivity.class));
            }else{
                timePicker.show(fragmentManager, "hour_minute");
            }
        }
    });
    /**
     * Does the same as editTimeCommand, so either binding opens the one shared picker.
     */
    public BindingCommand changeTimeCommand =new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (clock.getRing()==1){
                ToastUtils.showShort("您还未登录哦。。。。");
                context.startActivity(new Intent(context, LoginActivity.class));
            }else {
                timePicker.show(fragmentManager, "hour_minute");
            }
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * Sets up the picker and icon, then reschedules this clock's alarm. The list builds one
     * instance per Clock, so every rebuild of the list also rebuilds the alarm queue.
     */
    public ClockItemViewModel(Context context, Clock clock, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        this.clock = clock;
        timePicker = new TimePickerDialog.Builder()
                .setType(Type.HOURS_MINS)
                .setThemeColor(context.getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(16)
                .setTitleStringId("修改提醒时间")
                .setCallBack(this)
                .build();
        if (clock.getStatus().equals("开")){
            alarmIcon.set(context.getResources().getDrawable(R.mipmap.ic_alarm_normal_open));
            enabled =true;
        }else {
            alarmIcon.set(context.getResources().getDrawable(R.mipmap.ic_alarm_normal_close));
            enabled =false;
        }
        coverDrawable= ContextCompat.getDrawable(context,R.drawable.cover_default);
        // A time without a ":" splits into fewer than two parts and skips scheduling entirely. Any
        // existing work for this clock is then left in place.
        String[] ss=clock.getTime().split(":");
        if (ss==null||ss.length<=1){
        }else {
            if (clock.getStatus().equals("开")){
                // Work is tagged with the cid as a string, so cid 3 gives tag "3". Cancelling that
                // tag first keeps at most one pending alarm per clock when the row is rebuilt.
                WorkManager.getInstance().cancelAllWorkByTag(clock.getCid().intValue()+"");
                //按今天的日期计算距离提醒时间的毫秒数
                long delay=0;
                Calendar date = Calendar.getInstance();
                // Joins today's date with the clock time. For example, time "08:00:00" with the
                // current time at 07:30 gives a delay of 1,800,000 ms. A time already passed today
                // gives a negative delay and no work, and nothing is scheduled for the next day
                // here.
                String string=date.get(Calendar.YEAR)+"-"+(date.get(Calendar.MONTH)+1)+"-"+date.get(Calendar.DAY_OF_MONTH)+" "+clock.getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // If parsing fails, delay stays 0, so subtracting the current time makes it
                    // negative and nothing is enqueued.
                    delay = dateFormat.parse(string).getTime();
                } catch (ParseException e) {
                    LogUtils.printStackTrace(e);
                }
                delay=delay-System.currentTimeMillis();
                if (delay>0){
                    // AlarmWork receives the cid, the extra text as "tips" and the ring value as
                    // its input.
                    Data data = new Data.Builder()
                            .putLong("id",clock.getCid())
                            .putString("tips",clock.getExtra())
                            .putInt("ring",clock.getRing())
                            .build();
                    OneTimeWorkRequest mWorkRequest =
                            new OneTimeWorkRequest.Builder(AlarmWork.class)
                                    .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                                    .setInputData(data)
                                    .addTag(clock.getCid().intValue()+"")
                                    .build();
                    WorkManager.getInstance().enqueue(mWorkRequest);
                }
            }else{
                WorkManager.getInstance().cancelAllWorkByTag(clock.getCid().intValue()+"");
            }
        }
    }

    /**
     * 删除
     * @param cid
     */
    private void requestNetWork(Long cid){
        // Sends the delete for cid. Errors reach the ResponseThrowable consumer, which shows the
        // message and logs it; local state is left unchanged.
        RetrofitClient.getInstance().create(ApiService.class).deleteclock(cid)
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<JsonBean>() {
            @Override
            public void accept(JsonBean jsonBean) throws Exception {
                // On errno 0, the cid is posted under the delete token so the list removes the
                // matching row, and this clock's pending work is cancelled. Any other errno only
                // shows a toast.
                if (jsonBean.getErrno() == 0) {
                    Messenger.getDefault().send(""+clock.getCid(), "Token_Fragment2ItemViewModel_delete");
                    WorkManager.getInstance().cancelAllWorkByTag(clock.getCid().intValue()+"");
                    ToastUtils.showShort("删除成功");
                }else {
                    ToastUtils.showShort("数据错误");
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
     * 修改开关
     * @param clock
     * @param enabled
     */
    private void requestNetWork(Clock clock,Boolean enabled){
        // Applies a status change on the server. Local state changes only after errno 0, so a
        // failed call leaves the icon, enabled and the queued work untouched.
        RetrofitClient.getInstance().create(ApiService.class).updateclock(clock)
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<JsonBean<Clock>>() {
            @Override
            public void accept(JsonBean<Clock> jsonBean) throws Exception {
                if (jsonBean.getErrno() == 0) {
                    jsonBean.getData().getTime().split(":");
                    // Off cancels this clock's work. On cancels it too, then schedules again with
                    // the same today-only delay rule as the constructor.
                    if (!enabled){
                        ClockItemViewModel.this.clock.setStatus("关");
                        ClockItemViewModel.this.enabled=false;
                        alarmIcon.set(context.getResources().getDrawable(R.mipmap.ic_alarm_normal_close));
                        WorkManager.getInstance().cancelAllWorkByTag(ClockItemViewModel.this.clock.getCid().intValue()+"");
                    }else{
                        ClockItemViewModel.this.clock.setStatus("开");
                        ClockItemViewModel.this.enabled=true;
                        alarmIcon.set(context.getResources().getDrawable(R.mipmap.ic_alarm_normal_open));
                        WorkManager.getInstance().cancelAllWorkByTag(ClockItemViewModel.this.clock.getCid().intValue()+"");
                        long delay=0;
                        Calendar date = Calendar.getInstance();
                        String string=date.get(Calendar.YEAR)+"-"+(date.get(Calendar.MONTH)+1)+"-"+date.get(Calendar.DAY_OF_MONTH)+" "+ClockItemViewModel.this.clock.getTime();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            delay = dateFormat.parse(string).getTime();
                        } catch (ParseException e) {
                            LogUtils.printStackTrace(e);
                        }
                        delay=delay-System.currentTimeMillis();
                        if (delay>0){
                            Data data = new Data.Builder()
                                    .putLong("id",ClockItemViewModel.this.clock.getCid())
                                    .putString("tips",ClockItemViewModel.this.clock.getExtra())
                                    .putInt("ring",ClockItemViewModel.this.clock.getRing())
                                    .build();
                            OneTimeWorkRequest mWorkRequest =
                                    new OneTimeWorkRequest.Builder(AlarmWork.class)
                                            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                                            .setInputData(data)
                                            .addTag(ClockItemViewModel.this.clock.getCid().intValue()+"")
                                            .build();
                            WorkManager.getInstance().enqueue(mWorkRequest);
                        }
                    }
                    // The scheduling above used the old local clock; from this point on the row
                    // holds the server's copy.
                    ClockItemViewModel.this.clock=jsonBean.getData();
                    ToastUtils.showShort("修改成功");
                }else {
                    ToastUtils.showShort("数据错误");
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
     * The picked millis are formatted as HH:mm:ss in the default time zone, so a pick of 9:05
     * yields "09:05:00". Only the time, uid and cid are set on the request clock.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(millseconds);
        Clock cc = new Clock();
        cc.setTime(dateFormat.format(date));
        cc.setUid(clock.getUid());
        cc.setCid(clock.getCid());
        requestNetWork(cc);
    }

    /**
     * 修改时间
     * @param clock
     */
    private void requestNetWork(Clock clock){
        // On success, posts Token_Fragment2ViewModel, which makes the list reload and rebuild
        // every row. That rebuild is what reschedules this clock at its new time.
        RetrofitClient.getInstance().create(ApiService.class).updateclock(clock)
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<JsonBean<Clock>>() {
            @Override
            public void accept(JsonBean<Clock> jsonBean) throws Exception {
                if (jsonBean.getErrno() == 0) {
                    ToastUtils.showShort("修改成功");
                    Messenger.getDefault().send("", "Token_Fragment2ViewModel");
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

}
