/*
 * Drives the reminder list screen. getUserClocklist picks the data source: with a stored User it
 * fetches that user's clocks from the server, replaces the local Clock table with them and
 * rebuilds clockItems. Without a User it writes eight default clocks locally instead. Either path
 * cancels all WorkManager work before creating the ClockItemViewModels, whose constructors enqueue
 * fresh alarms. New clocks come from the time picker through onDateSet and a save call, and
 * Messenger tokens from rows or other screens trigger a reload or a row removal.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.support.v4.app.FragmentManager;
import android.view.View;

import androidx.work.WorkManager;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.belviren.drink.R;
import com.belviren.drink.activity.LoginActivity;
import com.belviren.drink.bean.Clock;
import com.belviren.drink.bean.JsonBean;
import com.belviren.drink.bean.JsonList;
import com.belviren.drink.bean.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.litepal.crud.DataSupport;

public class ClockListViewModel extends BaseViewModel implements DatePickCallback {

    /**
     * Assigned in the constructor before getUserClocklist runs, because that call builds rows and
     * starts requests with it.
     */
    public Context context;
    TimePickerDialog timePicker;
    /**
     * Paging arguments for clockfindPage. Nothing in this class changes them, so every reload asks
     * for the same page.
     */
    long pageNum = 1;
    long pageSize = -1;
    /**
     * Uid of the first stored User, set by getUserClocklist. onDateSet puts it on each new clock.
     */
    String userId;

    public BindingCommand logoutCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    });

    /**
     * 刷新事件
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            getUserClocklist();
            // Flips the flag on each refresh, from false to true and then back, so observers see a
            // change every time.
            toggleState.value.set(!toggleState.value.get());
        }
    });

    /**
     * 添加一项提醒
     */
    public BindingCommand addClockCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Adding needs a stored User, because the new clock takes its uid; without one the
            // user is sent to login.
            List<User> user = DataSupport.findAll(User.class);
            if (user != null && user.size() > 0) {
                timePicker.show(fragmentManager, "hour_minute");
            } else {
                ToastUtils.showShort("您还未登陆哦。。。");
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        }
    });

    public ToggleState toggleState = new ToggleState();

    /**
     * Both start as VISIBLE. A server load hides progress on success or error, and emptyVisibility
     * then follows whether clockItems ended up empty.
     */
    public ObservableInt progressVisibility = new ObservableInt(View.VISIBLE);
    public ObservableInt emptyVisibility = new ObservableInt(View.VISIBLE);

    public class ToggleState {
        public ObservableBoolean value = new ObservableBoolean(false);
    }

    /**
     * 绑定一个列表
     */
    public ObservableList<ClockItemViewModel> clockItems = new ObservableArrayList<>();
    /**
     * Binds each ClockItemViewModel into the item_fragment2 row layout.
     */
    public ItemBinding<ClockItemViewModel> itemBinding = ItemBinding.of(1, R.layout.item_fragment2);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clockItems is null after this, so nothing may touch it later.
        clockItems.clear();
        clockItems = null;
    }

    FragmentManager fragmentManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The picker is built here rather than in the constructor, so addClockCommand works only
        // after onCreate has run.
        timePicker = new TimePickerDialog.Builder()
                .setType(Type.HOURS_MINS)
                .setThemeColor(context.getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(16)
                .setTitleStringId("添加提醒")
                .setCallBack(this)
                .build();
    }

    public ClockListViewModel(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        this.context = context;
        getUserClocklist();
    }

    /**
     * 1、获取本地用户 2、没有用户时写入默认提醒 3、有用户时从服务器获取提醒
     */
    private void getUserClocklist() {
        // Only the first User row is used.
        List<User> user = DataSupport.findAll(User.class);
        if (user != null && user.size() > 0) {
            progressVisibility.set(View.VISIBLE);
            emptyVisibility.set(View.VISIBLE);
            userId = user.get(0).getUid();
            requestNetWork(userId, pageNum, pageSize);//请求闹钟
        } else {
            emptyVisibility.set(View.VISIBLE);
            // Default path: the table is emptied, then eight ring-1 clocks with cids 1 to 8 and
            // uid "user" are saved. Ring 1 makes their rows send edits and deletes to login.
            DataSupport.deleteAll(Clock.class);
            Clock clock = new Clock(1L, "08:00:00", "user", "一杯温开水保护肠胃，最后别忘了吃早餐哦！建议您喝(300ml)", "开", 1);
            Clock clock1 = new Clock(2L, "09:00:00", "user", "让你提神醒脑，提高工作效率！建议您喝(300ml)", "开", 1);
            Clock clock2 = new Clock(3L, "11:30:00", "user", "午饭之前记得喝杯水，避免因为空腹而引起暴食哦！建议您喝(300ml)", "开", 1);
            Clock clock3 = new Clock(4L, "13:30:00", "user", "饭后20分钟喝杯水，促进消化！建议您喝(300ml)", "开", 1);
            Clock clock4 = new Clock(5L, "15:30:00", "user", "下午茶时间记得喝杯咖啡或者喝杯水，振奋精神哦！建议您喝(300ml)", "开", 1);
            Clock clock5 = new Clock(6L, "17:30:00", "user", "下班之前记得喝杯温开水，缓解因为工作带来的疲劳哦！建议您喝(300ml)", "开", 1);
            Clock clock6 = new Clock(7L, "19:00:00", "user", "这个时间段正是代谢的高峰期，记得喝杯温开水，促进身体排毒！建议您喝(300ml)", "开", 1);
            Clock clock7 = new Clock(8L, "20:15:00", "user", "睡前两个小时之内喝杯水，可以预防血稠！建议您喝(300ml)", "开", 1);
            clock.save();
            clock1.save();
            clock2.save();
            clock3.save();
            clock4.save();
            clock5.save();
            clock6.save();
            clock7.save();
            // All work is cancelled before the rows are built, because each row's constructor
            // enqueues its own alarm. At 12:00, for example, only the five times from 13:30 onward
            // get work.
            WorkManager.getInstance().cancelAllWork();
            clockItems.clear();
            clockItems.add(new ClockItemViewModel(context, clock, fragmentManager));
            clockItems.add(new ClockItemViewModel(context, clock1, fragmentManager));
            clockItems.add(new ClockItemViewModel(context, clock2, fragmentManager));
            clockItems.add(new ClockItemViewModel(context, clock3, fragmentManager));
            clockItems.add(new ClockItemViewModel(context, clock4, fragmentManager));
            clockItems.add(new ClockItemViewModel(context, clock5, fragmentManager));
            clockItems.add(new ClockItemViewModel(context, clock6, fragmentManager));
            clockItems.add(new ClockItemViewModel(context, clock7, fragmentManager));
            // Same token as after a server load, so listeners hear it on both paths.
            Messenger.getDefault().send("", "Token_Fragment2ViewModel_getclock");
        }
    }

    /**
     * 选择时间后添加提醒
     * @param timePickerView
     * @param milliseconds
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long milliseconds) {
        // New clocks start as "开" with ring 0, which marks them as server clocks that rows let the
        // user toggle, edit and delete.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(milliseconds);
        Clock cc = new Clock();
        cc.setStatus("开");
        cc.setExtra("白天多喝水,晚上早点睡。");
        cc.setTime(dateFormat.format(date));
        cc.setUid(userId);
        cc.setRing(0);
        requestNetWork(cc);
    }

    /**
     * 添加一个提醒
     * @param clock
     */
    @SuppressLint("CheckResult")
    private void requestNetWork(Clock clock) {
        // On errno 0, the whole list reloads, so the new clock's row and alarm come from that
        // fetch rather than from this response.
        RetrofitClient.getInstance().create(ApiService.class).saveclock(clock).compose(RxUtils.bindToLifecycle(context))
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
                    ToastUtils.showShort("添加成功");
                    getUserClocklist();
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
     * 请求获取用户所有的闹钟
     * @param userId
     * @param pageNum
     * @param pageSize
     */
    private void requestNetWork(String userId, Long pageNum, Long pageSize) {
        RetrofitClient.getInstance().create(ApiService.class).clockfindPage(userId, pageNum, pageSize)
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<JsonList<Clock>>() {
            @Override
            public void accept(JsonList<Clock> clockList) throws Exception {
                // Progress is hidden whether or not errno is 0.
                progressVisibility.set(View.GONE);
                if (clockList.getErrno() == 0) {
                    // The order matters: rows and work are cleared and the table emptied before
                    // each server clock is saved and wrapped. The local table and the queue then
                    // mirror exactly this response. A non-zero errno leaves the old rows, table
                    // and work in place.
                    clockItems.clear();
                    WorkManager.getInstance().cancelAllWork();
                    DataSupport.deleteAll(Clock.class);
                    for (Clock clock : clockList.getData()) {
                        clock.save();
                        clockItems.add(new ClockItemViewModel(context, clock, fragmentManager));
                    }
                    emptyVisibility.set(clockItems.isEmpty() ? View.VISIBLE : View.GONE);
                    Messenger.getDefault().send("", "Token_Fragment2ViewModel_getclock");
                } else {
                    ToastUtils.showShort("数据错误");
                }
            }
        }, new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable throwable) throws Exception {
                progressVisibility.set(View.GONE);
                ToastUtils.showShort(throwable.message);
                LogUtils.printStackTrace(throwable);
            }
        });
    }

    /**
     * 监听Messenger消息
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Removes the row whose cid equals the posted string, so "5" removes the row for cid 5.
        // parseLong throws on a payload that is not a number.
        Messenger.getDefault().register(context, "Token_Fragment2ItemViewModel_delete", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                long cid=Long.parseLong(s);
                for (int i=0;i<clockItems.size();i++){
                    if (clockItems.get(i).clock.getCid()==cid){
                        clockItems.remove(clockItems.get(i));
                    }
                }
            }
        });

        // Posted after a row's time change; reloading rebuilds all rows and their alarms.
        Messenger.getDefault().register(context, "Token_Fragment2ViewModel", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                getUserClocklist();
            }
        });
        // On this token the list reloads, so it follows whichever User is stored now.
        Messenger.getDefault().register(context, "Token_Fragment5_Updateuser", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                // 此处进行闹钟更换
                getUserClocklist();
            }
        });

    }
}
