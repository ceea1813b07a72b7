/*
 * Serves as both the splash screen and the water-reminder screen. With a "tips" extra it wakes and
 * unlocks the device, then alerts by vibration, a looping ringtone or both, according to the
 * stored "ring" preference. It then shows a WakeUpDialog whose confirm button stops the alert and
 * fetches the splash ad at once. Without that extra it checks runtime permissions and fetches the
 * splash ad after a one-second delay. The ad callbacks and the onPause/onResume pair share the
 * isForeground flag through next(), so AppIntroActivity opens only once the ad is done and the
 * screen is in front.
 */
package com.belviren.drink.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.belviren.drink.AppContext;
import com.belviren.drink.R;
import com.belviren.drink.util.PathConfig;
import com.belviren.drink.util.PreferenceUtils;
import com.belviren.drink.work.WakeUpDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.LogUtils;
import unnamed.Messenger;

public class FirstScreenActivity extends RxAppCompatActivity implements SplashADListener {

  private ViewGroup rootContainer;
  private ViewGroup splashContainer;
  private TextView skipView;
  private int backgroundColor;
  // true表示已经从前台界面回到了这个开屏页
  private boolean isForeground = false;
  /**
   * Screen that next() opens; both ad-end callbacks set it to AppIntroActivity before calling
   * next().
   */
  private Class targetActivity = AppIntroActivity.class;
  /**
   * Main-thread handler for the delayed ad fetch and the 10 s ringtone stops. onDestroy removes
   * its pending callbacks and then sets it to null.
   */
  private Handler handler = new Handler();
  private SplashAD splashAD;
  /**
   * Reminder text from the "tips" extra, shown as the dialog message in all three dialogs.
   */
  String tipText="";
  private MediaPlayer mediaPlayer;
  /**
   * Alert mode from the "ring" preference: 0 vibrates, 1 rings, 2 does both. Any other value
   * matches no case, so no alert and no dialog appear.
   */
  private int ringMode;
  private long tipId;
  private Vibrator vibrator;
  /**
   * Static so the static wakeUpAndUnlock can hand the lock to onDestroy, which re-enables the
   * keyguard and clears the field.
   */
  private static KeyguardManager.KeyguardLock keyguardLock;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_first_screen);
    rootContainer = this.findViewById(R.id.root_container);
    splashContainer = this.findViewById(R.id.splash_container);
    skipView = findViewById(R.id.skip_view);
    backgroundColor = ContextCompat.getColor(this, R.color.white);
    // A "tips" extra marks a reminder launch. The device is woken and unlocked first, then the
    // alert settings are read and the dialog is shown; the ad is fetched later, from the dialog's
    // confirm button.
    if(getIntent().hasExtra("tips")){
    wakeUpAndUnlock();
      tipText=getIntent().getStringExtra("tips");
      ringMode= PreferenceUtils.getInstance().getInt("ring",0);
      tipId = getIntent().getLongExtra("id",0);

      showDialogInBroadcastReceiver();
    }else {
      // On API 23 and up, permissions are granted at run time, so they are checked before the ad
      // SDK is called.
      if (android.os.Build.VERSION.SDK_INT >= 23) {
        checkAndRequestPermission();
      } else {
        // 如果是Android6.0以下的机器，默认在安装时获得了所有权限，可以直接调用SDK
        fetchSplashAD(this, splashContainer, skipView, getAppId(), getPosId(), this, 0);
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.M)
  private void checkAndRequestPermission() {
    // Collects each of the three permissions not yet granted; an empty list means the ad can be
    // fetched right away.
    List<String> lackedPermission = new ArrayList<String>();
    if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
        == PackageManager.PERMISSION_GRANTED)) {
      lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
    }

    if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED)) {
      lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED)) {
      lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    // 权限都已经有了，那么直接调用SDK
    if (lackedPermission.size() == 0) {
      fetchSplashAD(this, splashContainer, skipView, getAppId(), getPosId(), this, 0);
    } else {
      // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
      String[] requestPermissions = new String[lackedPermission.size()];
      lackedPermission.toArray(requestPermissions);
      // Request code 1024 is the value onRequestPermissionsResult tests for.
      requestPermissions(requestPermissions, 1024);
    }
  }

  /**
   * Returns false on the first PERMISSION_DENIED entry. An empty array has no such entry, so it
   * counts as all granted.
   */
  private boolean hasAllPermissionsGranted(int[] grantResults) {
    for (int grantResult : grantResults) {
      if (grantResult == PackageManager.PERMISSION_DENIED) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // A different request code or a single denial takes the else branch. It opens this app's
    // system settings page and finishes the splash screen without fetching an ad.
    if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
      fetchSplashAD(this, splashContainer, skipView, getAppId(), getPosId(), this, 0);
    } else {
      // 如果没有获取权限，那么可以提示用户去设置界面--->应用权限管理--->开启权限
      Toast.makeText(this,
          "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
          Toast.LENGTH_LONG).show();

      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      intent.setData(Uri.parse("package:" + getPackageName()));
      startActivity(intent);
      this.finish();
    }
  }

  /**
   * 延迟1秒后拉取开屏广告
   * @param activity 展示广告的activity
   * @param adContainer 广告容器
   * @param skipContainer 跳过按钮
   * @param appId 应用ID
   * @param posId 广告位ID
   * @param adListener 广告状态监听器
   * @param fetchDelay 拉取广告的超时时长
   */
  private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
      String appId, String posId, SplashADListener adListener, int fetchDelay) {
    // The SplashAD is built 1000 ms later on the shared handler, with this activity as its
    // listener, so the callbacks below drive the flow from there. onDestroy removes this runnable
    // if the activity is destroyed first.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
         splashAD = new SplashAD(activity, adContainer, skipContainer, appId, posId,
                adListener, fetchDelay);

      }
    },1000);

  }
  /**
   * Same construction as fetchSplashAD but without the wait; the reminder dialogs call it right
   * after dismissal.
   */
  private void fetchWithOutDelaySplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                            String appId, String posId, SplashADListener adListener, int fetchDelay) {
    splashAD = new SplashAD(activity, adContainer, skipContainer, appId, posId,
            adListener, fetchDelay);

  }
  @Override
  public void onADPresent() {
  // Once the ad is on screen, the root gets the white background and the skip view becomes
  // visible; onADExposure does the same.
  rootContainer.setBackgroundColor(backgroundColor);
  skipView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onADClicked() {

  }

  @Override
  public void onADTick(long millisUntilFinished) {
  // Rounds the remaining time to whole seconds, e.g. 2600 ms gives 2.6, rounded to "跳过 3".
  skipView.setText(String.format(Locale.CHINA, "跳过 %d", Math.round(millisUntilFinished / 1000f)));
  }

  @Override
  public void onADExposure() {
    rootContainer.setBackgroundColor(backgroundColor);
    skipView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onADDismissed() {
    // Whether the ad ends normally or none is available (onNoAD below), the flow moves on to the
    // intro screen.
    targetActivity = AppIntroActivity.class;
   next();
  }

  @Override
  public void onNoAD(AdError error) {
    targetActivity = AppIntroActivity.class;
    next();
  }

  /**
   * Navigates only when isForeground is set. Otherwise it just sets the flag, so the next onResume
   * sees it and calls next() again to finish the move.
   */
  private void next() {
    if (isForeground) {
      Intent intent = new Intent(this, targetActivity);
      this.startActivity(intent);
      this.finish();
    } else {
      isForeground = true;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Cleared so an ad that ends while the screen is hidden defers navigation instead of starting
    // an activity in the background.
    isForeground = false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // isForeground can be true here only if next() ran after onPause, meaning the ad ended while
    // hidden; the deferred navigation happens now. On the first resume it is false, so nothing
    // starts.
    if (isForeground) {
      next();
    }
    isForeground = true;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes Back and Home key events, so the default Back handling does not
    // finish this screen.
    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
      // 这里直接消费掉这两个按键
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    // This drops the pending ad fetch and any pending 10 s ringtone stop before the handler is
    // cleared, then releases the ringtone and gives back the lock screen a reminder turned off.
    handler.removeCallbacksAndMessages(null);
    // Nothing may post to the handler after this line, since every use dereferences the field.
    handler = null;
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
    if (keyguardLock != null) {
      keyguardLock.reenableKeyguard();
      keyguardLock = null;
    }
    super.onDestroy();
  }

  /**
   * Static and uses the application context, so it needs no activity instance. If the screen is
   * off, a wake lock is used to light it. A keyguard lock then disables the lock screen and is
   * stored for onDestroy to re-enable.
   */
  public static void wakeUpAndUnlock(){
    //获取电源管理器对象
    PowerManager pm=(PowerManager) AppContext.getContext().getSystemService(Context.POWER_SERVICE);

    //点亮屏幕
    if(!pm.isScreenOn()){
      // ACQUIRE_CAUSES_WAKEUP makes acquiring this lock turn the screen on; "bright" is only the
      // lock's tag.
      PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"bright");
      //设置点亮屏幕时间
      wakeLock.acquire(10000);
      wakeLock.release();
     }
    //得到键盘锁管理器
    KeyguardManager km= (KeyguardManager) AppContext.getContext().getSystemService(Context.KEYGUARD_SERVICE);
    // A new keyguard lock is created on each call; the last one is kept in the static field.
    KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
    kl.reenableKeyguard();
    //解锁
    kl.disableKeyguard();
    keyguardLock = kl;
  }
  private void showDialogInBroadcastReceiver() {
    // Each mode pairs its alert with a dialog. Mode 0 vibrates with normalWakeUp, mode 1 rings
    // with easyWakeUp, and mode 2 does both with forceWakeUp.
    switch (ringMode) {

      case 0:
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        long[] pattern = {100, 10, 100, 10000};   // 停止 开启 停止 开启
        // Repeat index -1 plays the pattern once. The final 10000 ms buzz ends about 10210 ms
        // after the start (100+10+100+10000) unless the dialog cancels it first.
        vibrator.vibrate(pattern, -1);
        normalWakeUp();
        break;
      case 1:
        String ringtypeUrl =  PreferenceUtils.getInstance().getString("ringtype","");
        final Uri uri;
        // An empty "ringtype" preference falls back to the system default alarm sound. Otherwise
        // the stored name is taken as a file under PathConfig.basePath.
        if(ringtypeUrl.equals("")){
          uri= RingtoneManager.getActualDefaultRingtoneUri( this, RingtoneManager.TYPE_ALARM);
        } else{
          uri = Uri.parse(PathConfig.basePath+"/"+ringtypeUrl);
        }
        // No player when the file is missing or no default alarm sound is set: the dialog shows
        // without a ring.
        mediaPlayer = uri == null ? null : MediaPlayer.create(this, uri);
        if (mediaPlayer != null) {
          mediaPlayer.setLooping(true);
          mediaPlayer.start();
        }
        // The looping ringtone stops after 10000 ms. The player is then released and dropped, so
        // the dialog's later check sees no player instead of touching a released one.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
              try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                  mediaPlayer.stop();
                  mediaPlayer.release();
                  mediaPlayer = null;

                }
              } catch (IllegalStateException e) {
                LogUtils.printStackTrace(e);
              }
            }
          },10000);
        easyWakeUp();
        break;
      case 2:
        // Same ringtone choice and 10 s stop as mode 1, plus the mode 0 vibration pattern.
        String ringtypeUrl2 =  PreferenceUtils.getInstance().getString("ringtype","");
        final Uri uri2;
        if(ringtypeUrl2.equals("")){
          uri2= RingtoneManager.getActualDefaultRingtoneUri( this, RingtoneManager.TYPE_ALARM);
        } else{
          uri2 = Uri.parse(PathConfig.basePath+"/"+ringtypeUrl2);
        }
        mediaPlayer = uri2 == null ? null : MediaPlayer.create(this, uri2);
        if (mediaPlayer != null) {
          mediaPlayer.setLooping(true);
          mediaPlayer.start();
        }
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        long[] pattern2 = {100, 10, 100, 10000};   // 停止 开启 停止 开启
        vibrator.vibrate(pattern2, -1);
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            try {
              if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;

              }
            } catch (IllegalStateException e) {
              LogUtils.printStackTrace(e);
            }
          }
        },10000);


        forceWakeUp();
        break;
    }
  }

  private void normalWakeUp() {
    // Dialog for vibrate-only mode. Confirm cancels the vibration, sends
    // "Token_Fragment2ViewModel_getclock" through Messenger, and fetches the splash ad with no
    // delay.
    final WakeUpDialog dialog = new WakeUpDialog(this, R.style.Theme_dialog);
    dialog.show();
    dialog.setTitle("主人，你该喝水了！");
      dialog.setMessage(tipText);
      dialog.setClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Only the confirm button reacts; any other view passed to this listener is ignored.
          if (dialog.confirmButton == v) {
            vibrator.cancel();
            Messenger.getDefault().send("", "Token_Fragment2ViewModel_getclock");
            if (dialog.isShowing()) {
              dialog.dismiss();
              // The ad is fetched only while the dialog is still showing, so a repeated confirm
              // after dismissal builds no second SplashAD.
              fetchWithOutDelaySplashAD(FirstScreenActivity.this, splashContainer, skipView, getAppId(), getPosId(), FirstScreenActivity.this, 0);

            }
          }
        }
      });

    }

  private void easyWakeUp() {
    final WakeUpDialog dialog = new WakeUpDialog(this, R.style.Theme_dialog);
    dialog.show();
    dialog.setTitle("主人你该喝水了！");
    dialog.setMessage(tipText);
    dialog.setClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (dialog.confirmButton == v) {
          try {
            // The Messenger message is sent only if a player is still playing. After the 10 s
            // auto-stop has released it, confirming just dismisses the dialog and fetches the ad.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
              mediaPlayer.stop();
              mediaPlayer.release();
              mediaPlayer = null;
              Messenger.getDefault().send("", "Token_Fragment2ViewModel_getclock");
            }
          } catch (IllegalStateException e) {
            LogUtils.printStackTrace(e);
          }
          if (dialog.isShowing()) {
            dialog.dismiss();
            fetchWithOutDelaySplashAD(FirstScreenActivity.this, splashContainer, skipView, getAppId(), getPosId(), FirstScreenActivity.this, 0);
          }
        }
      }
    });
  }

  private void forceWakeUp() {
    final WakeUpDialog dialog = new WakeUpDialog(this, R.style.Theme_dialog);
    dialog.show();
    dialog.setTitle("主人你该喝水了！");
    dialog.setMessage(tipText);
    dialog.setClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (dialog.confirmButton == v) {
          try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
              mediaPlayer.stop();
              mediaPlayer.release();
              mediaPlayer = null;
              Messenger.getDefault().send("", "Token_Fragment2ViewModel_getclock");
            }
          } catch (IllegalStateException e) {
            LogUtils.printStackTrace(e);
          }
          // Unlike the other two dialogs, this one cancels the vibration and dismisses without
          // checking isShowing. Here too the Messenger message is sent only while the ringtone
          // still plays.
          vibrator.cancel();
          dialog.dismiss();
          fetchWithOutDelaySplashAD(FirstScreenActivity.this, splashContainer, skipView, getAppId(), getPosId(), FirstScreenActivity.this, 0);

        }
      }
    });
  }
  /**
   * App id passed to every SplashAD built in this class, together with getPosId's placement id.
   */
  private String getAppId(){
    return "YOUR_APP_ID";
  }

  private String getPosId(){
    return "YOUR_POS_ID";
  }
}
