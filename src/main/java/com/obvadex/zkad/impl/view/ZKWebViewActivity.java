/*
 * Shows a full-screen in-app browser for the URL that arrives in the launching Intent under the
 * "obvaDexUrl" extra, with a toolbar (back, close, title) and a thin progress bar built in code
 * instead of from XML. onCreate first builds the views in createLayout, then initWebView
 * configures the settings, installs the page, download and chrome callbacks, and loads the page.
 * Those callbacks update the title, progress bar and currentUrl, hand links that are not http(s)
 * to other apps, cancel on certificate errors and pass downloads to ZkStartService. Page
 * JavaScript reaches JsBridge under the name "android", and its methods act only while the current
 * page matches the start URL's host and scheme. onDestroy detaches and destroys the WebView and
 * drops the view references.
 */
package com.obvadex.zkad.impl.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.zkad.bean.ZKFileBean;
import com.obvadex.zkad.mix.ad.AdClickHandler;
import com.obvadex.zkad.nomixutils.ZkLogUtils;
import com.obvadex.zkad.nomixutils.ZkResUtils;
import com.obvadex.zkad.service.ZkStartService;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : H5界面类
 */

public class ZKWebViewActivity extends Activity {

    /**
     * WebView组件
     */
    public WebView webView;
    /**
     * WebView的配置项
     */
    public WebSettings webSettings;
    /**
     * UI根部视图
     */
    public LinearLayout rootLayout;
    /**
     * 包含WebView的Activity
     */
    public Activity activity;
    /**
     * 下载信息中的url集合
     */
    public ArrayList<String> urlList;
    /**
     * 页面加载进度条
     */
    public ProgressBar progressBar;
    /**
     * H5的地址
     */
    public String url = "";
    /**
     * 顶层标题栏组件
     */
    public RelativeLayout toolbar;
    /**
     * 返回视图
     */
    public ImageView backButton;
    /**
     * 关闭视图
     */
    public ImageView closeButton;
    /**
     * 标题文本
     */
    public TextView titleView;
    /**
     * 当前正在加载的页面地址
     */
    private volatile String currentUrl;

    /**
     * Clears every child of the window's decor view before finishing, so the WebView and toolbar
     * are detached from the window as the activity closes rather than later in onDestroy.
     */
    @Override
    public void finish() {
        ((ViewGroup) (getWindow().getDecorView())).removeAllViews();
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this stays ahead of
        // setContentView; it hides the platform title bar because createLayout supplies its own
        // toolbar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ZkLogUtils.d(true, "执行ZKWebViewActivity");
        // createLayout and initWebView both read this field as their Context, so it has to be set
        // before either of them runs.
        activity = this;
        //创建布局
        createLayout();
        //设置界面
        setContentView(rootLayout);
        // Must follow createLayout, because configureWebSettings and every listener here work on
        // the webView instance that createLayout creates.
        initWebView();
    }

    /**
     * WebView数据、引用等等销毁
     */
    @Override
    public void onDestroy() {
        // Teardown order: detach from the parent, stop loading, turn JavaScript off so the bridge
        // gets no more calls, clear the state, and only then destroy the WebView.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            // A failure inside destroy is caught so that super.onDestroy and the reference
            // clearing below still run.
            try {
                webView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            webView = null;
        }
        super.onDestroy();

        // Nulls the view and Activity references after super.onDestroy; JsBridge methods read
        // activity, so any bridge call arriving after this point would see null.
        try {
            ZkLogUtils.d(true, "onDestroy: webview");
            url = null;
            activity = null;
            progressBar = null;
            rootLayout = null;
            toolbar = null;
            backButton = null;
            titleView = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        ZkLogUtils.d("webview onResume");
    }

    /**
     * 配置WebView的设置属性
     */
    private void configureWebSettings() {
        webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setTextZoom(100);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSavePassword(true);
        webSettings.setDisplayZoomControls(false);
        // Network images start blocked so text can render first; onProgressChanged lifts the block
        // once progress reaches 100.
        webSettings.setBlockNetworkImage(true);
        // LOAD_NO_CACHE makes each load fetch from the network and ignore the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * 加载WebView
     */
    public void initWebView() {
        try {
            Intent mIntent = activity.getIntent();
            if (mIntent != null) {
                // If no Intent is present, url keeps its initial empty string; if the extra is
                // absent, url becomes null.
                url = mIntent.getStringExtra("obvaDexUrl");
            }
            ZkLogUtils.d(true, "WebView initView: url:" + url);
            //配置WebView的设置属性
            configureWebSettings();

            // setMixedContentMode exists only from API 21 (Lollipop), hence the version check;
            // compatibility mode lets some HTTP subresources load inside HTTPS pages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            //供H5调用的java接口
            webView.addJavascriptInterface(new JsBridge(), "android");

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    ZkLogUtils.d(true, "onPageFinished");
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Runs for every page navigation, so currentUrl always holds the latest page;
                    // isTrustedPage compares this value with the start URL.
                    currentUrl = url;
                    ZkLogUtils.d(true, "onPageStarted");

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    ZkLogUtils.d(true, "shouldOverrideUrlLoading: url:" + url);
                    // Returning false lets the WebView load http and https links itself; any other
                    // scheme is sent out as an Intent and the WebView does not try to load it.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false;
                    }
                    //非http链接按deeplink跳转
                    try {
                        ZkLogUtils.d(true, "Deeplink跳转: url:" + url);
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(url));
                        // NEW_TASK lets the target screen start in its own task; SINGLE_TOP reuses
                        // the activity if it is already on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                    } catch (Throwable l) {
                        l.printStackTrace();
                    }
                    // Returns true even when startActivity throws, for example when no app handles
                    // the scheme, so the WebView never tries to load the link itself.
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // 证书无效时不继续加载
                    handler.cancel();
                }
            });

            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(final String downloadUrl, String s1, String s2, String s3, long l) {
                    // The download callback may arrive off the main thread; it is moved to the UI
                    // thread because the goBack call below touches the WebView.
                    ZKWebViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ZkLogUtils.d(true, "onDownloadStart: ====>" + downloadUrl);
                            final String DownLoadFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                            ZkLogUtils.d(true, "DownLoadFileName" + DownLoadFileName);
                            //整理下载文件的信息
                            ZKFileBean fileBean = new ZKFileBean(downloadUrl, DownLoadFileName,
                                    DownLoadFileName, DownLoadFileName.hashCode(), urlList, DownLoadFileName);
                            //开始下载
                            ZkStartService.startService(activity, fileBean);
                            //返回上一个界面
                            if (webView.canGoBack()) {
                                // A download link usually opens as a blank navigation, so stepping
                                // back returns the user to the page that started the download.
                                webView.goBack();
                            }
                        }
                    });

                }
            });

            //WebChromeClient主要处理解析，渲染网页等浏览器做的事情
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // At 100 the bar hides and images are unblocked; any lower value reshows the
                    // bar if it was hidden and sets its progress, so a new navigation brings it
                    // back.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                        webSettings.setBlockNetworkImage(false);//解决图片不显示
                    } else {
                        if (progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (titleView != null) {
                        // An empty title shows the fixed fallback label; 9 or fewer characters
                        // show as they are; 10 or more are cut: "Hello World Page" (16) becomes
                        // "Hello Worl...".
                        if (!title.equals("")) {
                            if (title.length() < 10) {
                                titleView.setText(title);
                            } else {
                                titleView.setText(title.substring(0, 10) + "...");
                            }
                        } else {
                            titleView.setText("obvadex");
                        }
                    }
                }

                @Override
                public boolean onShowFileChooser(
                        WebView webView, final ValueCallback<Uri[]> filePathCallback,
                        FileChooserParams fileChooserParams) {
                    ValueCallback<Uri> uriValueCallback = new ValueCallback<Uri>() {
                        @Override
                        public void onReceiveValue(Uri value) {
                            handleUri(value);
                        }

                        public void handleUri(Uri uri) {
                            Uri[] uris;
                            if (uri != null) {
                                uris = new Uri[]{uri};
                            } else {
                                uris = null;
                            }
                            filePathCallback.onReceiveValue(uris);
                        }
                    };
                    // Returning true tells the WebView that the app has taken over the file
                    // chooser request.
                    return true;
                }
            });

            //WebView加载页面
            webView.loadUrl(url);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 创建布局
     */
    public void createLayout() {
        // 定义文字和按钮的大小、内边距
        int smaller = AdClickHandler.dp2px(activity, 2.0F);
        // Every dimension is given in dp and converted with AdClickHandler.dp2px, so the toolbar
        // keeps the same physical size across screen densities.
        int commonPadding = AdClickHandler.dp2px(activity, 8.0F);
        int backLeftMargin = AdClickHandler.dp2px(activity, 15.0F);
        int closeSize = AdClickHandler.dp2px(activity, 35.0F);
        int toolbarHeight = AdClickHandler.dp2px(activity, 45.0F);
        int closeLeftMargin = AdClickHandler.dp2px(activity, 60.0F);


        //Activity布局
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // "#00000000" is fully transparent ARGB, so only the child views paint anything.
        rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
        rootLayout.setLayoutParams(rootLayoutParams);

        //标题栏
        RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, toolbarHeight);
        toolbar = new RelativeLayout(activity);
        toolbar.setLayoutParams(toolbarParams);
        toolbar.setBackgroundColor(Color.parseColor("#000000"));

        //标题栏的返回按钮
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(backLeftMargin, AdClickHandler.dp2px(activity, 25.0F));
        // The back icon is backLeftMargin wide (15 dp) by 25 dp tall and sits 15 dp from the left,
        // centred vertically in the 45 dp toolbar.
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.leftMargin = backLeftMargin;
        backButton = new ImageView(activity);
        backButton.setLayoutParams(backParams);
        backButton.setPadding(commonPadding, commonPadding, commonPadding, commonPadding);
        toolbar.addView(backButton);
        backButton.setBackgroundResource(ZkResUtils.getDrawable("dn_webview_back_iv", activity));

        //标题栏的关闭按钮
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // A 60 dp left margin puts the 35 dp close button to the right of the back button, which
        // ends at 30 dp.
        closeParams.leftMargin = closeLeftMargin;
        closeButton = new ImageView(activity);
        closeButton.setLayoutParams(closeParams);
        closeButton.setPadding(commonPadding, commonPadding, commonPadding, commonPadding);
        toolbar.addView(closeButton);
        closeButton.setBackgroundResource(ZkResUtils.getDrawable("dn_banner_close", activity));

        //标题文本 居中
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title is centred in the whole toolbar, not in the space between the buttons.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(activity);
        titleView.setLayoutParams(titleParams);
        titleView.setTextColor(Color.parseColor("#ffffff"));
        toolbar.addView(titleView);
        //标题栏加载到rootLayout
        rootLayout.addView(toolbar);

        //加载进度条
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, smaller);
        // The horizontal style with max 100 matches the 0 to 100 values that onProgressChanged
        // supplies.
        progressBar = new ProgressBar(activity, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        progressBar.setIndeterminateDrawable(activity.getResources().getDrawable(
                android.R.drawable.progress_indeterminate_horizontal));
        // A ClipDrawable with LEFT gravity draws only the filled fraction of the bar, growing from
        // the left as the progress level rises.
        progressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(Color.BLUE), Gravity.LEFT, ClipDrawable.HORIZONTAL));
        // This minimum is in raw pixels, not dp, while the bar's layout height is 2 dp.
        progressBar.setMinimumHeight(20);
        progressBar.setLayoutParams(progressParams);
        // 将进度条加载至rootLayout
        rootLayout.addView(progressBar);

        //WebView铺满剩余区域
        ViewGroup.LayoutParams webviewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(activity);
        webView.setLayoutParams(webviewParams);
        webView.setVisibility(View.VISIBLE);
        // Added last with MATCH_PARENT height, the WebView takes the space left below the toolbar
        // and progress bar in the vertical root.
        rootLayout.addView(webView);

        //返回上一个界面点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first walks the WebView's history and closes the activity only when no
                // earlier page remains.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.finish();
                }
            }
        });

        //关闭按钮点击事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * 检查是否安装了某个包名的应用
     *
     * @param activity   Activity对象
     * @param packageApp 包名
     * @return true-安装，false-没有安装
     */
    private boolean isPackageInstalled(Activity activity, String packageApp) {
        // Gathers every installed package name and then tests membership; if getInstalledPackages
        // returns null, the list stays empty and the result is false.
        final PackageManager pm = activity.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        List<String> appPackage = new ArrayList<>();
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                appPackage.add(packageInfo.packageName);
            }
        }
        if (appPackage.contains(packageApp)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 当前页面是否与初始加载的H5同源
     */
    private boolean isTrustedPage() {
        // Reads the volatile field once into a local, because bridge calls arrive off the main
        // thread while onPageStarted writes it on the main thread.
        String page = currentUrl;
        String start = url;
        if (page == null || start == null) {
            return false;
        }
        Uri pageUri = Uri.parse(page);
        Uri startUri = Uri.parse(start);
        return pageUri.getHost() != null && pageUri.getHost().equalsIgnoreCase(startUri.getHost())
                && pageUri.getScheme() != null && pageUri.getScheme().equalsIgnoreCase(startUri.getScheme());
    }

    /**
     * Registered as "android" in initWebView; each method first checks isTrustedPage, so scripts
     * on pages from other hosts or schemes get no effect.
     */
    public class JsBridge {

        @JavascriptInterface
        public void AwallOpen(String packageName) {
            if (!isTrustedPage()) {
                return;
            }
            try {
                ZkLogUtils.d(true, "AwallOpen: 打开app:" + packageName);
                final PackageManager pm = activity.getPackageManager();
                // getLaunchIntentForPackage returns null when the package has no launcher entry or
                // is not installed, and then nothing happens.
                Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    // NEW_TASK opens the other app in its own task instead of stacking it on this
                    // activity's task.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(launchIntent);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public boolean CheckInstall(String packageName) {
            if (!isTrustedPage()) {
                return false;
            }
            try {
                return isPackageInstalled(activity, packageName);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
