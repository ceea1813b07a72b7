/*
 * Backs the keep-alive guide screen. The constructor fills tipText with the first set of
 * step-by-step settings instructions, and each guide command replaces that text with another set,
 * so the bound view shows whichever guide was tapped last. Every set that names the app splices in
 * the app name, which is read once from resources. Two other commands leave the screen: one opens
 * a mail composer for feedback, and the other hands off to a whitelist-settings helper.
 * isPowerMode records whether the first set is showing.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.net.Uri;

import com.belviren.drink.util.WhiteListUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;
import com.belviren.drink.R;

// 后台保活设置引导页面的 ViewModel
public class PowerGuideViewModel extends BaseViewModel {

    /**
     * Kept after construction so the commands can start activities and pass it to the whitelist
     * helper.
     */
    Context context;
    /**
     * Loaded from R.string.app_name in the constructor. Tips that name the app concatenate it; for
     * example, step 2 of the first set ends with "不允许" followed by this name.
     */
    public String appName = "";
    /**
     * True while the first instruction set is shown. Only powerModeCommand sets it to true, and
     * every other guide command sets it to false.
     */
    public Boolean isPowerMode = true;

    public PowerGuideViewModel(Context context) {
        super(context);
        this.context = context;
        appName = context.getResources().getString(R.string.app_name);
        // tipText is declared further down, but Java runs every field initializer before the
        // constructor body, so the field already holds an ObservableField here. The text matches
        // what powerModeCommand sets, so the screen opens on that guide.
        tipText.set("1、设置->高级设置->电池管理->省电模式->采用性能模式" +
                "\n2、设置->高级设置->电池管理->锁屏清理->不允许" + appName +
                "\n3、设置->高级设置->电池管理->后台高耗电应用->耗电详情->唤醒系统、自启动、后台运行开关都打开" +
                "\n4、设置->高级设置->电池管理->受保护应用->保护" + appName);
    }

    public BindingCommand feedbackCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // ACTION_SENDTO with a mailto: URI only matches mail apps. If none is installed, a
            // toast says so.
            Uri uri = Uri.parse("mailto:support@feedback.example");
            // EXTRA_CC expects a String array, hence the one-element array.
            String[] cc = {"support@feedback.example"};
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_CC, cc);
            // The subject is fixed, so every feedback mail starts with the same title.
            intent.putExtra(Intent.EXTRA_SUBJECT, "问题反馈");
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShort("没有找到邮件应用");
            }
        }
    });

    public BindingCommand whiteListCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
                // The helper receives the stored context and decides which settings screen to
                // open.
                WhiteListUtils.enterWhiteListSetting(context);
        }
    });


    //数据变化监听
    public ObservableField<String> tipText = new ObservableField<>("");
    /**
     * Each guide command from here on follows one pattern. It sets isPowerMode, then replaces the
     * whole tipText, which data binding pushes to the view. Steps are separated by "\n" and
     * numbered inside the string.
     */
    public BindingCommand powerModeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Restores both the flag and the exact text set by the constructor, so coming back to
            // this guide after another one shows the opening instructions again.
            isPowerMode = true;
            tipText.set("1、设置->高级设置->电池管理->省电模式->采用性能模式" +
                    "\n2、设置->高级设置->电池管理->锁屏清理->不允许" + appName +
                    "\n3、设置->高级设置->电池管理->后台高耗电应用->耗电详情->唤醒系统、自启动、后台运行开关都打开" +
                    "\n4、设置->高级设置->电池管理->受保护应用->保护" + appName);
        }
    });
    public BindingCommand autoStartCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPowerMode = false;
            tipText.set("1、安全中心->授权管理->自启动管理->" + appName + "(开)->允许系统唤醒(开)" +
                    "\n2、安全中心->授权管理->应用权限管理->" + appName + "->权限全开" +
                    "\n3、设置->电量与性能->神隐模式->关闭，设置->电量与性能->省电优化->应用智能省电->" + appName + "(无限制)");
        }
    });
    public BindingCommand backgroundAppCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPowerMode = false;
            tipText.set("1、设置->电池->未监视的应用程序->添加" + appName +
                    "\n2、设置->应用程序管理->管理自动运行->" + appName + "(开)" +
                    "\n3、设置->内存->把" + appName + "加入必备应用程序" +
                    "\n按手机菜单键,下拉" + appName + "锁定");
        }
    });
    public BindingCommand speedUpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPowerMode = false;
            tipText.set("1、乐安全->手机加速->右上角菜单->保护名单" +
                    "\n2、乐安全->手机加速->自启管理添加" + appName);
        }
    });
    public BindingCommand privacyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPowerMode = false;
            tipText.set("1、手机管家->权限隐私->自启动管理->" + appName + "(开)" +
                    "\n2、手机管家->权限隐私->" + appName + "->我信任该应用" +
                    "\n3、设置->电池，关闭低电量模式，设置->电池->其他->" + appName + "->关闭后台冻结、自动优化等" +
                    "\n4、按手机菜单键，下拉" + appName);
        }
    });
    public BindingCommand pinnedManagerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPowerMode = false;
            tipText.set("1、掌心管家->手机加速->点击右上方的设置->受保护应用->添加" + appName +
                    "\n2、掌心管家->自启管理->添加需要后台运行的软件按手机菜单键，下拉" + appName + "锁定");
        }
    });
    public BindingCommand powerSaveModeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPowerMode = false;
            // This is the only one-step guide, so its text has no "\n".
            tipText.set("1、手机管家里打开省电模式，待机耗电管理，将" + appName + "允许");
        }
    });
    public BindingCommand highPowerSaveCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPowerMode = false;
            tipText.set("1、手机管家->省电管理->高级省电->应用保护->关闭" + appName + "的禁止自动清理" +
                    "\n2、手机管家->自启动管理->打开" + appName + "自动启动" +
                    "\n3、按手机菜单键，下拉" + appName + "锁定");
        }
    });
    public BindingCommand systemManagerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPowerMode = false;
            tipText.set("1、系统管家->应用管家->应用自启->" + appName + "->允许自启" +
                    "\n2、系统管家->绿色后台->进程白名单->添加应用到白名单，勾选" + appName +
                    "\n3、设置->应用->配置应用->应用权限->" + appName + "全部允许" +
                    "\n4、按手机菜单键，下拉" + appName + "锁定");
        }
    });
    public BindingCommand iManagerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPowerMode = false;
            tipText.set("1、i管家->应用管理->权限管理->自启动->" + appName + "(开)" +
                    "\n2、i管家->应用管理->权限管理->后台弹出界面->" + appName + "(开)" +
                    "\n3、i管家->电池管理->后台高耗电->" + appName + "(开)" +
                    "\n4、i管家->电池管理->勾选正常模式");
        }
    });

}
