package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.belviren.drink.R;
import com.belviren.drink.activity.HelpActivity;
import com.belviren.drink.activity.LoginActivity;
import com.belviren.drink.activity.RingActivity;
import com.belviren.drink.bean.User;
import com.belviren.drink.util.PreferenceUtils;

import org.litepal.crud.DataSupport;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * The me tab: who is logged in, login and logout, the reminder mode ("ring"), the theme colour
 * ("colorStyle"), and the ringtone and help screens.
 */
public class Fragment5ViewModel extends BaseViewModel {

    public ColorState colorState = new ColorState();
    public ObservableField<String> userName = new ObservableField<>();

    public class ColorState {
        /** Flipped on every colour pick, so each pick notifies even when the colour is the same. */
        public ObservableBoolean value = new ObservableBoolean(false);
    }

    public Fragment5ViewModel(Context context) {
        super(context);
        refreshUser();
    }

    private void refreshUser() {
        List<User> users = DataSupport.findAll(User.class);
        userName.set(users.isEmpty() ? "未登录，点击登录" : users.get(0).getUsername());
    }

    private void open(Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }

    /** A single-choice dialog over a string array; picking an item closes it. */
    private void choose(String title, int items, int checked, final BindingConsumer<Integer> onPick) {
        new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onPick.call(which);
                    }
                }).show();
    }

    public BindingCommand loginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (DataSupport.findAll(User.class).isEmpty()) open(LoginActivity.class);
        }
    });

    public BindingCommand logoutCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (DataSupport.findAll(User.class).isEmpty()) {
                ToastUtils.showShort("您还未登录");
                return;
            }
            DataSupport.deleteAll(User.class);
            // The reminder list goes back to the default clocks; this tab's name is refreshed too.
            Messenger.getDefault().send("", "Token_Fragment5_Updateuser");
            ToastUtils.showShort("已退出登录");
        }
    });

    public BindingCommand modeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The item index is the mode: 0 vibrate, 1 ring, 2 both.
            choose("提醒方式", R.array.me_ring_modes, PreferenceUtils.getInstance().getInt("ring", 0), new BindingConsumer<Integer>() {
                @Override
                public void call(Integer which) {
                    PreferenceUtils.getInstance().putInt("ring", which);
                }
            });
        }
    });

    public BindingCommand colorCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            final int[] colors = context.getResources().getIntArray(R.array.me_color_values);
            int current = PreferenceUtils.getInstance().getInt("colorStyle", -7876885), checked = -1;
            for (int i = 0; i < colors.length; i++) if (colors[i] == current) checked = i;
            choose("主题颜色", R.array.me_color_names, checked, new BindingConsumer<Integer>() {
                @Override
                public void call(Integer which) {
                    PreferenceUtils.getInstance().putInt("colorStyle", colors[which]);
                    colorState.value.set(!colorState.value.get());
                }
            });
        }
    });

    public BindingCommand ringCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            open(RingActivity.class);
        }
    });

    public BindingCommand helpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            open(HelpActivity.class);
        }
    });

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Registered on this view model, not on the activity, so ClockListViewModel's handler of
        // the same token (registered on the activity) stays.
        Messenger.getDefault().register(this, "Token_Fragment5_Updateuser", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                refreshUser();
            }
        });
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        Messenger.getDefault().unregister(this);
    }
}
