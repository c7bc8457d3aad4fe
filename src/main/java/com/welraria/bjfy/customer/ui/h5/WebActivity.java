/*
 * Hosts a WebView page whose URL, title, toolbar and progress bar visibility come from the
 * launching Intent. onCreate runs in a fixed order: it reads the Intent, builds the toolbar and
 * progress bar, configures the WebView and registers an H5BridgeModule, then loads the URL,
 * because each step uses fields set by the one before. The chrome client routes the page's
 * file-chooser requests to ChooserHelper and keeps the callback, which onActivityResult later
 * answers. Navigation stays inside the WebView except for tel: links, and the lifecycle callbacks
 * pause, resume and tear down the WebView.
 */
package com.welraria.bjfy.customer.ui.h5;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.welraria.bjfy.customer.R;
import com.welraria.bjfy.customer.util.UriConverter;
import com.welraria.bjfy.customer.util.ChooserHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe：WebActivity
 */
public class WebActivity extends AppCompatActivity {

  public static final String TAG = WebActivity.class.getSimpleName();
  public WebView webView;
  /**
   * Pending file-chooser callback from the page. onShowFileChooser stores it, onActivityResult
   * answers it, and cancel and onDestroy clear it.
   */
  public ValueCallback<Uri[]> filePathCallback;
  public ProgressBar progressBar;
  public TextView titleView;
  /**
   * Cached launching Intent. initToolbar, initProgressBar and loadData all read it, so it must be
   * set first.
   */
  public Intent intent;
  /**
   * Created in initWebView, and loadData hands it the URL token, so initWebView must run before
   * loadData.
   */
  public H5BridgeModule bridgeModule;

  /**
   * 是否显示进度条
   */
  public boolean showProgress;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web);

    // 初始化Intent
    intent = getIntent();

    // 初始化Toolbar
    initToolbar();

    // 初始化进度条
    initProgressBar();

    // 初始化WebView
    initWebView();

    // 加载数据
    loadData();

    if (savedInstanceState == null) {
      ChooserHelper.INSTANCE.clear();
    }
  }

  /**
   * 初始化Toolbar
   */
  public final void initToolbar() {
    // The toolbar and the progress bar are shown when their extras are absent, and a missing title
    // shows empty text.
    final boolean showToolbar = intent.getBooleanExtra("showToolbar", true);
    final String title = intent.getStringExtra("title");
    RelativeLayout toolbar = findViewById(R.id.toolbar);
    if (showToolbar) {
      toolbar.setVisibility(View.VISIBLE);
      titleView = findViewById(R.id.title);
      if (title != null) {
        titleView.setText(title);
      } else {
        titleView.setText("");
      }
      ImageView backView = findViewById(R.id.iv_back);
      // Back steps through the WebView history first and closes the activity only when no history
      // is left. The close button always finishes.
      backView.setOnClickListener(v -> {
        if (webView.canGoBack()) {
          webView.goBack();
        } else {
          finish();
        }
      });
      ImageView closeView = findViewById(R.id.iv_close);
      closeView.setOnClickListener(v -> finish());
    } else {
      toolbar.setVisibility(View.GONE);
    }

    // Applied whether or not the toolbar is shown.
    BarUtils.setStatusBarLightMode(this, true);
  }


  /**
   * 初始化进度条
   */
  public final void initProgressBar() {
    progressBar = findViewById(R.id.progress_bar);
    // When progress is off the bar is hidden now, and onProgressChanged keeps it hidden.
    showProgress = intent.getBooleanExtra("progress", true);
    if (!showProgress) {
      progressBar.setVisibility(View.GONE);
    }
  }

  /**
   * 初始化WebView
   */
  @SuppressLint({"SetJavaScriptEnabled", "Add666JavascriptInterface"})
  public final void initWebView() {
    webView = findViewById(R.id.web_view);
    // Remote debugging of page content is enabled only in debug builds.
    WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug());
    WebSettings settings = webView.getSettings();
    // Appends the marker to the stock user agent instead of replacing it, so pages receive the
    // default string followed by " app/PA".
    settings.setUserAgentString(settings.getUserAgentString() + " app/PA");
    settings.setSupportZoom(true);
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    settings.setDefaultTextEncodingName("utf-8");
    settings.setLoadsImagesAutomatically(true);
    settings.setGeolocationEnabled(true);
    settings.setAllowFileAccess(true);
    // Pages loaded from file URLs may not read other files or cross-origin content through script.
    settings.setAllowFileAccessFromFileURLs(false);
    settings.setAllowUniversalAccessFromFileURLs(false);
    settings.setAllowContentAccess(true);
    // 设置支持JS
    settings.setJavaScriptEnabled(true);
    // 支持缩放
    settings.setBuiltInZoomControls(true);
    // 隐藏缩放控件
    settings.setDisplayZoomControls(false);
    // This later call overrides the earlier setUseWideViewPort(true), so the wide viewport ends up
    // disabled.
    settings.setUseWideViewPort(false);

    configureStorage(settings);
    configureWindows(settings);

    // Both clients are instance fields, initialized before onCreate runs, so they are non-null
    // here.
    webView.setWebChromeClient(webChromeClient);
    webView.setWebViewClient(webViewClient);

    bridgeModule =  new H5BridgeModule(this,webView);
    WebViewUtils.registerModule(bridgeModule);
  }

  /**
   * 加载数据
   */
  public final void loadData() {
    String url = intent.getStringExtra("url");
    if (url != null) {
      // The token query parameter goes to the bridge before the page loads. For a URL whose query
      // is token=abc, the bridge holds abc.
      String token = Uri.parse(url).getQueryParameter("token");
      if (null != token) {
        bridgeModule.setToken(token);
      }
      // The rebuilt URL keeps its query, so the page still receives the token, and only the log
      // line below strips it.
      url = Uri.parse(url).buildUpon().build().toString();
      // 日志中不输出查询参数（含token）
      LogUtils.d(new Object[]{"url=" + Uri.parse(url).buildUpon().clearQuery().build()});
      // When the url extra is absent nothing is loaded and the WebView stays blank.
      webView.loadUrl(url);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than RESULT_OK answers the pending callback with null, which the WebView
    // treats as a cancelled choice. The field is then cleared.
    if (resultCode == RESULT_OK) {
      List<LocalMedia> result;

      switch (requestCode) {
        // For request code 188, the compressed path of each picked item becomes a file Uri, passes
        // through UriConverter, and all the Uris return in one array. Two picked images give a
        // two-element array.
        case 188:
          result = PictureSelector.obtainMultipleResult(data);
          if (result != null && result.size() > 0) {
            List<Uri> uriList = new ArrayList<>();
            for (LocalMedia media : result) {
              String log1 = "是否压缩:" + media.isCompressed();
              String log2 = "压缩:" + media.getCompressPath();
              String log3 = "原图:" + media.getPath();
              String log4 = "是否裁剪:" + media.isCut();
              String log5 = "裁剪:" + media.getCutPath();
              String log6 = "是否开启原图:" + media.isOriginal();
              String log7 = "原图路径:" + media.getOriginalPath();
              String log8 = "Android Q 特有Path:" + media.getAndroidQToPath();
              String log9 = "Size: " + media.getSize();

              // Only the compressed path is used, so the picker must return one for every item.
              String path = media.getCompressPath();
              Uri uri = Uri.fromFile(new File(path));
              uriList.add(UriConverter.INSTANCE.convert(uri));
            }
            filePathCallback.onReceiveValue(uriList.toArray(new Uri[]{}));
          } else {
            // An empty array, not null, is sent when the picker returned nothing.
            filePathCallback.onReceiveValue(new Uri[]{});
          }
          break;

        // Request code 99 expects a single Uri in the result data.
        case 99:
          if (data != null) {
            Uri uri = data.getData();
            filePathCallback.onReceiveValue(new Uri[]{uri});
          } else {
            filePathCallback.onReceiveValue(new Uri[]{});
          }
          break;

        default:
          break;
      }
    } else if (filePathCallback != null) {
      filePathCallback.onReceiveValue(null);
      filePathCallback = null;
    }
  }

  public WebViewClient webViewClient = new WebViewClient() {

    // 在WebView中而不是默认浏览器中显示页面
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return true;
    }

    @RequiresApi(api = 21)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      // The check matches tel: anywhere in the string, not only as the scheme, and such URLs go to
      // an ACTION_VIEW intent.
      String url = request.getUrl().toString();
      if (url.contains("tel:")) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
        return true;
      } else {
        view.loadUrl(url);
        return true;
      }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Any certificate error cancels the load, so the page does not show.
      handler.cancel();
    }
  };

  public WebChromeClient webChromeClient = new WebChromeClient() {
    //设定权限
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
        GeolocationPermissions.Callback callback) {
      // Grants location to every origin without asking. The third argument false keeps the grant
      // from being remembered, so each request arrives here again.
      callback.invoke(origin, true, false);
      super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
      super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      // At 100 the page title is copied into the toolbar, with the known error-page title replaced
      // by a failure message.
      if (newProgress == 100) {
        String title = view.getTitle();
        if (title.contains("网页无法打开")) {
          setTitle("页面加载失败");
        } else {
          setTitle(title);
        }
      }
      // The bar shows while loading and hides at 100, so a value of 40 shows it at 40 and 100
      // hides it.
      if (showProgress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(newProgress);
        if (newProgress == 100) {
          progressBar.setVisibility(View.GONE);
        }
      } else {
        progressBar.setVisibility(View.GONE);
      }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
      super.onReceivedIcon(view, icon);
    }

    // 打开文件选择，并保存回调
    @Override
    public boolean onShowFileChooser(WebView webView,
        ValueCallback<Uri[]> filePathCallback,
        FileChooserParams fileChooserParams) {
      // Returning true takes over the request, and the stored callback lets onActivityResult
      // answer it.
      ChooserHelper.INSTANCE.openChooser(WebActivity.this);
      WebActivity.this.filePathCallback = filePathCallback;
      return true;
    }

    @Override
    public boolean onCreateWindow(WebView webview, boolean isDialog, boolean isUserGesture,
        Message message) {
      // Attaches the same WebView to the new-window transport, so a script-opened window loads in
      // this view.
      WebView.WebViewTransport transport = (WebView.WebViewTransport) message.obj;
      transport.setWebView(webview);
      message.sendToTarget();
      return true;
    }
  };


  /**
   * 设置标题
   *
   * @param title 标题
   */
  public final void setTitle(String title) {
    // Overloads Activity.setTitle with a String version that writes only to the toolbar title
    // view. titleView is null when the toolbar is hidden, so the call is ignored then.
    if (titleView != null) titleView.setText(title);
  }

  /**
   * 开启DOM存储、数据库和应用缓存
   */
  public final void configureStorage(WebSettings settings) {
    settings.setDomStorageEnabled(true);
    settings.setDatabaseEnabled(true);
    settings.setAppCacheEnabled(true);
    // The app cache is stored under the app's cache directory.
    settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
  }

  /**
   * 配置多窗口及JS打开窗口
   *
   * @param settings WebSettings
   */
  public final void configureWindows(WebSettings settings) {
    // With multiple windows off, links that target a new window load in the current WebView, while
    // scripts may still request windows.
    settings.setSupportMultipleWindows(false);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
  }

  @Override
  public void onPause() {
    super.onPause();
    webView.onPause();
    // pauseTimers affects every WebView in the process, so it stays paired with resumeTimers in
    // onResume.
    webView.pauseTimers();
  }

  @Override
  public void onResume() {
    super.onResume();
    webView.onResume();
    webView.resumeTimers();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    filePathCallback = null;
    // The WebView is detached from its parent, emptied and stopped before destroy, so it no longer
    // draws or loads once it is released.
    if (webView != null) {
      webView.clearHistory();
      ((ViewGroup) webView.getParent()).removeView(webView);
      webView.loadUrl("about:blank");
      webView.stopLoading();
      webView.setWebChromeClient(null);
      webView.setWebViewClient(null);
      webView.destroy();
      webView = null;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Mirrors the toolbar back button: WebView history first, then the default handling, which
    // finishes the activity.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

}
