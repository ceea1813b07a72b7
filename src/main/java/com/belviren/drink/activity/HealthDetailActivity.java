/*
 * Shows one health article in a WebView inside a scroll view, with a view model built from the
 * Healthdoc parcel. onCreate reads the parcel before the base class runs and tints the status bar
 * from the "colorStyle" preference. It then reads the "link" and "categoryFlag" extras, lets
 * initView configure the WebView, and calls loadContent to either render the link as an HTML
 * fragment or load it as a URL. A load error on the link swaps the WebView for the no-network
 * view, whose refresh reloads the content. The Back key walks the WebView history but stops before
 * the blank page used for error recovery, and tapping the comment count scrolls to the WebView's
 * bottom.
 */
package com.belviren.drink.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.belviren.drink.R;
import com.belviren.drink.bean.Healthdoc;
import com.belviren.drink.util.PreferenceUtils;
import com.belviren.drink.view.H5NoNetView;
import com.belviren.drink.view.MyScrollview;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityHealthDetailBinding;
import unnamed.HealthDocDetailViewModel;

public class HealthDetailActivity extends BaseActivity<ActivityHealthDetailBinding, HealthDocDetailViewModel>  implements DownloadListener {
    Healthdoc healthdoc;
    protected WebView webView;
    /**
     * Holds either an http(s) URL or raw HTML body text. It is trimmed in onCreate, and
     * loadContent chooses how to load it by its prefix.
     */
    protected String linkUrl;
    private TimeoutTask timeoutTask;
    private Timer timer;
    private H5NoNetView noNetView;
    /**
     * From the "categoryFlag" extra; the value "history" makes onPageFinished hide parts of the
     * loaded page.
     */
    private String categoryFlag;
    private MyScrollview scrollView;
    private TextView commentNumView;
    /**
     * Blank page loaded after an error on linkUrl; checkBackUrl keeps Back from stepping onto it.
     */
    private String homeUrl = "about:blank";

    @Override
    protected void onCreate(Bundle bundle) {
        // Read before super.onCreate, because this field is what initViewModel passes to
        // HealthDocDetailViewModel.
        healthdoc=getIntent().getBundleExtra("healthdoc").getParcelable("healthdoc");
        // ADJUST_PAN pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.onCreate(bundle);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        // The stored colour, or 0xff87ceeb when none is stored, tints the fully opaque status bar.
        int color = PreferenceUtils.getInstance().getInt("colorStyle",0xff87ceeb);

        ImmersionBar.with(this)
                .barAlpha(1.0f)
                .statusBarColorTransformInt(color)
                .init();

        categoryFlag = getIntent().getExtras().getString("categoryFlag");
        linkUrl = getIntent().getExtras().getString("link");
        if (linkUrl != null) {
            linkUrl = linkUrl.trim();
        }
        initView();
        loadContent();
        skipToComment();
    }

    private void initView() {
        webView= findViewById(R.id.detail_webview);
        scrollView = findViewById(R.id.myscrollview);
        commentNumView = findViewById(R.id.tv_commentnum_bottom);
        WebSettings webSettings=webView.getSettings();

        webSettings.setSupportZoom(true);          //支持缩放
        webSettings.setUseWideViewPort(true);

        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setBuiltInZoomControls(true);//开启缩放
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕大小
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);//js中window.open无效

        webSettings.setAppCacheEnabled(true);//开启应用缓存

        // The custom client handles load errors, SSL errors and the "history" page clean-up; this
        // activity is registered as the download listener.
        webView.setWebViewClient(new WebPageClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setDownloadListener(this);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        noNetView=findViewById(R.id.nonetview);
        noNetView.setRefreshListener(new H5NoNetView.RefreshListener() {
            @Override
            public void triggerRefresh() {
                // The WebView is shown again only when a network is available, but the content
                // reloads either way. A failing reload brings the no-network view back through
                // onReceivedError.
                if(netIsAvailable()) {
                    noNetView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
                loadContent();
            }
        });

    }
    

    @Override
    protected void onDestroy() {

        // The WebView is removed from its parent first, then stopped, cleared and destroyed before
        // the base onDestroy runs.
        if (webView != null) {
            //从视图层级中移除WebView
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    protected void loadContent() {
        if (!linkUrl.startsWith("https://") && !linkUrl.startsWith("http://")) { // 不是以http:或https:开头
            webView.loadDataWithBaseURL(null, getHtmlData(linkUrl), "text/html", "utf-8", null);
        } else {
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().sync();
            webView.loadUrl(linkUrl);
        }

    }
  private void skipToComment(){
      // One handler is created per call; each tap on the comment count then waits 200 ms before
      // scrolling.
      final Handler handler = new Handler();
      commentNumView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              handler.postDelayed(scrollToBottom, 200);
          }
      });
  }
    private Runnable scrollToBottom = new Runnable() {
        @Override
        public void run() {
            // Scrolls the outer scroll view to the WebView's bottom edge, bringing the content
            // laid out after the article into view.
            scrollView.scrollTo(0, webView.getBottom());
        }
    };

    /**
     * The viewport meta fits the page to the device width with user scaling off. The style caps
     * images at 100% width and scales their height to match.
     */
    private String getHtmlData(String bodyHTML) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>"
                + bodyHTML + "</body></html>";
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
    }

    private class WebPageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only a failure of the main link is handled here; errors on other URLs get just the
            // default handling. For an HTML fragment, linkUrl is not a URL, so this test does not
            // match.
            if (failingUrl.equalsIgnoreCase(linkUrl)) {
                // 加载一个空页面，并清除错误的历史记录
                webView.loadUrl(homeUrl);

                // After 500 ms the history is cleared so Back finds no entry for the failed page,
                // and the no-network view replaces the WebView.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.clearHistory();
                        noNetView.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    }
                }, 500);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load, so a page with a certificate error is not
            // displayed.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
        // For the "history" category, injected script hides a lone 'subtitle' element, the first
        // image and the first 'source-link' element. It also limits every image to the page width
        // with auto height.
        if("history".equals(categoryFlag)) {
            view.loadUrl("javascript:(function(){" +
                    "var subtitle = document.getElementsByClassName('subtitle');" +
                    "if(subtitle.length==1){subtitle[0].style.display='none'}" +
                    "var objs = document.getElementsByTagName('img'); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{if(i==0){objs[0].style.display='none'}"+
                    "var img = objs[i];       " +
                    "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                    "}" +
                    "var sourcelink = document.getElementsByClassName('source-link');"+
                    "sourcelink[0].style.display='none'" +
                    "})()");
        }

        }
    }
        /**
         * Returns true when an active network exists and reports itself available; no active
         * network gives false.
         */
        public boolean netIsAvailable() {
        //获取Connectivity管理器对象
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectMgr.getActiveNetworkInfo();
        if (activeNetworkInfo != null && connectMgr.getActiveNetworkInfo().isAvailable())//判断网络是否可用
        {
            return true;//网络可用
        }
        return false;
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public HealthDocDetailViewModel initViewModel() {
        return new HealthDocDetailViewModel(this,healthdoc);

    }

    @Override
    public Toolbar inittoolbar() {
        return  binding.toolbar;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
      return R.layout.activity_health_detail;
    }

    @Override
    public int initVariableId() {
        return 1;
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns false only when the previous history entry's URL equals url, ignoring case.
     * onKeyDown calls it only after canGoBack is true, so the index current-1 exists.
     */
    private boolean checkBackUrl(String url) {
        WebBackForwardList webCopys = webView.copyBackForwardList();
        String prevUrl = webCopys.getItemAtIndex(webCopys.getCurrentIndex() - 1).getUrl();

        if (prevUrl == null || !prevUrl.equalsIgnoreCase(url)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Goes back when there is a previous page other than homeUrl. Otherwise it stops
                // loading and finishes the activity, and returning false skips the base key
                // handling for Back.
                if (webView != null && webView.canGoBack() && checkBackUrl(homeUrl)) {
                    webView.goBack();
                } else {
                    webView.stopLoading();
                    finish();
                }
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the Timer's thread and hands message 10000 to timeoutHandler, so handling happens on
     * the thread that created the handler.
     */
    class TimeoutTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 10000;
            timeoutHandler.sendMessage(message);
        }

    }

    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10000:
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Stops any running timer first, then starts a daemon Timer that runs one TimeoutTask after
     * the given number of milliseconds.
     */
    private void runTimer(int time) {
        stopTimer();
        timer = new Timer(true);
        timeoutTask = new TimeoutTask();
        timer.schedule(timeoutTask, time);
    }

    /**
     * Cancels and nulls the task and the timer if present, so calling it with nothing scheduled
     * does nothing.
     */
    private void stopTimer() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }


}
