/*
 * Shows a feed template ad by loading a server-supplied template URL into a WebView sized from the
 * request, inside a LinearLayout container. The page talks back through a JavaScript bridge
 * registered as "android", which reports clicks, exposure, errors and close. The caller constructs
 * the view, sets the listener, then calls load(), and finally calls release() to tear it down.
 * Exposure is reported at most once, and only after both the first draw and a page-side exposure
 * call have happened. Listener callbacks from the bridge are posted to the global handler.
 */
package com.obvadex.zkad.impl.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.bean.ZkFeedTemplateAd;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.listener.ZkDialogListener;
import com.obvadex.zkad.mix.ad.AdClickHandler;
import com.obvadex.zkad.mix.ad.TrackerUtils;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

import java.util.ArrayList;

public class ZKTemplateAdView extends RelativeLayout {

    public Context context;
    public ZKAdBean bean;
    public ZKAdRequest request;
    public ZkFeedTemplateAd.InfoTempAdInteractionListener infoListener;
    public LinearLayout container;
    public WebView webView;
    /**
     * Pixel width computed from the request's express view width; zero aborts view creation.
     */
    public int width;
    /**
     * Pixel height; zero means the WebView wraps its content instead of using a fixed height.
     */
    public int height;
    public WebSettings webSettings;
    public String templateUrl;

    /**
     * Set only by the page through onAdExposure; the delayed exposure check returns early while
     * this is false.
     */
    public boolean exposed = false;
    /**
     * Guards onAdShow and the impression trackers, so a second run of the exposure check posted by
     * onAdExposure does nothing.
     */
    public boolean exposureReported; // 是否已上报过曝光
    /**
     * Stays null until the first pre-draw of the WebView, so onAdExposure can only repost it after
     * that point.
     */
    private Runnable exposureCheck; // 首次绘制后的曝光检查，页面晚于它回报曝光时再延迟执行一次

    /**
     * The bean must be non-null because its template URL is read here; sizing and view creation
     * happen immediately through initViews.
     */
    public ZKTemplateAdView(Context context, ZKAdRequest request, ZKAdBean bean) {
        super(context);
        this.context = context;
        this.request = request;
        this.bean = bean;
        this.templateUrl = bean.getTemplate_url();
        ZkLogUtils.d(true, "webView 信息流模板广告:" + templateUrl);
        initViews();

    }

    /**
     * 返回承载模板广告的容器
     */
    public View getView() {
        // Null when initViews returned early because the width was zero.
        return container;
    }

    public void setInfoTemplateListener(ZkFeedTemplateAd.InfoTempAdInteractionListener listener) {
        this.infoListener = listener;
    }

    /**
     * Converts the requested dp size to pixels and builds the container and WebView; the container
     * height is always WRAP_CONTENT, so only the WebView height follows the request.
     */
    private void initViews() {
        ZkLogUtils.d(true, "webView 信息流模板广告");
        width = AdClickHandler.dp2px(context, request.getExpressViewWidth());
        height = AdClickHandler.dp2px(context, request.getExpressViewHeight());
        ZkLogUtils.d(true, "webView 信息流模板广告 width:" + width);
        ZkLogUtils.d(true, "webView 信息流模板广告 height:" + height);
        // 宽度为0时无法渲染
        if (width == 0) {
            if (infoListener != null) {
                infoListener.onRenderFail("广告传入的参数宽错误", 10013);
            }
            // Returning here leaves container and webView null, which getView and loadTemplate
            // then see.
            return;
        }

        container = new LinearLayout(context);
        RelativeLayout.LayoutParams vl = null;
        if (height == 0) {
            vl = new RelativeLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            vl = new RelativeLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        container.setLayoutParams(vl);

        webView = new WebView(context);
        // For example, a requested height of 0 gives a WebView of width by WRAP_CONTENT, while a
        // nonzero height fixes both dimensions.
        if (height == 0) {
            webView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            webView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
        container.addView(webView);

    }

    /**
     * Called only from loadTemplate, after the null check on webView and before the URL is loaded,
     * so the settings apply to the template page.
     */
    private void configWebSettings() {
        webSettings = webView.getSettings();
        //设置自适应屏幕，两者合用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Any exception from setting TEXT_AUTOSIZING is only printed, leaving the default
            // layout algorithm in place.
            try {
                webSettings.setLayoutAlgorithm(
                        WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);//设置布局排版、重绘内容
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            webSettings.setLayoutAlgorithm(
                    WebSettings.LayoutAlgorithm.NORMAL);
        }

        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);//设置可以自由缩放网页
        webSettings.setLoadWithOverviewMode(true);//调整view试图大小以适应屏幕
        webSettings.setSaveFormData(true); //保存表单数据
        webSettings.setJavaScriptEnabled(true);//开启js
        webSettings.setDefaultTextEncodingName("utf-8");//设置默认编码格式
        webSettings.setAllowFileAccess(true);//允许使用file协议
        webSettings.setTextZoom(100);
        webSettings.setBuiltInZoomControls(false);//关闭缩放控制图标
        webSettings.setSavePassword(true);//是否保存密码
        webSettings.setDisplayZoomControls(false);  //隐藏原声缩放控件
        webSettings.setBlockNetworkImage(false); //取消图片下载阻塞，下载图片
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存
        webSettings.setDomStorageEnabled(true);//开启本地存储
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // With false, only the in-memory cache is cleared and disk files are kept.
            webView.clearCache(false);
        }
        // 允许http与https混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //水平滚动条与垂直滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

    }

    /**
     * The order of steps is: validate, configure settings, register the bridge, load the URL,
     * install clients, report render success, then arm the first-draw exposure check.
     */
    private void loadTemplate() {
        // A null WebView here means initViews stopped on a zero width, so the same error code
        // 10013 is reported.
        if (webView == null) {
            if (infoListener != null) {
                infoListener.onRenderFail("广告传入的参数宽错误", 10013);
            }
            return;
        }
        if (TextUtils.isEmpty(templateUrl)) {
            if (infoListener != null) {
                infoListener.onRenderFail("服务器下发的信息流模板的url为空", 10001);
            }
            return;
        }
        configWebSettings();
        // The bridge is added before loadUrl so that the page loaded by this call can reach it.
        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.loadUrl(templateUrl);
        // 页面加载回调
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ZkLogUtils.d(true, "onPageFinished");
                ZkLogUtils.d(true, "callSize: " + "contentHeight:" + webView.getContentHeight());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels every navigation inside the WebView, so the template page
                // cannot move away, and clicks reach the app only through the bridge.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ZkLogUtils.d(true, "onPageStarted");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书校验失败时取消加载
            }
        });
        // 网页内容回调
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }
        });
        // Success is reported as soon as loading starts, not when the page finishes, so the
        // listener receives the container before any content is drawn.
        if (infoListener != null) {
            infoListener.onRenderSuccess(container, 10000);
        }
        // 首次绘制前移除监听，延迟后根据页面回报的曝光状态上报一次曝光
        webView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                try {
                    // A dead observer cannot have listeners removed, so the check is skipped and
                    // only a log entry is written.
                    if (webView.getViewTreeObserver().isAlive()) {
                        ZkLogUtils.d(true, "容器被绘制");
                        // 在绘制前移除监听
                        webView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // 发送一个延迟记录
                        exposureCheck = new Runnable() {
                            @Override
                            public void run() {
                                // For example, if the page calls onAdExposure 300 ms after the
                                // first draw, the check posted at 1000 ms fires once. If the page
                                // calls it at 1500 ms, the first run returns early, and the repost
                                // from onAdExposure fires at 2500 ms.
                                if (exposureReported || !exposed) {
                                    return;
                                }
                                exposureReported = true;
                                if (infoListener != null) {
                                    infoListener.onAdShow();
                                }
                                if (bean != null) {
                                    TrackerUtils.reportTrackers("1", "TemplateExposure", (ArrayList) bean.getImp_trackers());
                                }
                            }
                        };
                        ZkGlobal.getInstance().zkgLobalHandler.postDelayed(exposureCheck, 1000);
                    } else {
                        ZkLogUtils.d(true, "容器没有被绘制");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Returning false cancels this one draw pass; later frames draw normally because
                // the listener is already removed.
                return false;
            }
        });
    }

    /**
     * The bridge is removed and the WebView is detached before it is destroyed. Nulling the
     * listener makes bridge runnables that are already posted skip their callbacks.
     */
    public void release() {
        if (webView != null) {
            webView.stopLoading();
            webView.removeJavascriptInterface("android");
            container.removeView(webView);
            webView.destroy();
        }
        if (context != null) {
            context = null;
        }
        if (bean != null) {
            bean = null;
        }
        if (request != null) {
            request = null;
        }

        if (infoListener != null) {
            infoListener = null;
        }
    }

    /**
     * Public entry point; set the listener first or the render result is not delivered.
     */
    public void load() {
        loadTemplate();
    }

    /**
     * Methods marked JavascriptInterface run on a WebView background thread, so work that touches
     * the listener or views is posted to the global handler.
     */
    public class JsBridge {

        public JsBridge() {
        }

        @JavascriptInterface
        public void callSize(final int width, final int height) {
            ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    ZkLogUtils.d(true, "callSize: " + "width:" + width + " height:" + height);
                    ZkLogUtils.d(true, "callSize: " + "height:" + webView.getHeight());
                }
            });

        }

        @JavascriptInterface
        public void onAdClick() {
            ZkLogUtils.d(true, "onAdClick");
            if (infoListener != null) {
                ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (infoListener != null) {
                            infoListener.onAdClick();
                        }
                        // The context is cast to Activity, so the view must have been created with
                        // an Activity context.
                        AdClickHandler.startDownload((Activity) context, bean, new ZkDialogListener() {
                            @Override
                            public void cancel() {
                                ZkLogUtils.d(true, "banner下载类广告点击了取消");
                            }

                            @Override
                            public void sure() {
                                ZkLogUtils.d(true, "banner下载类广告点击了确定");
                            }
                        });
                        if (bean != null) {
                            // Click trackers are reported after the listener and the download
                            // handler have run.
                            TrackerUtils.reportTrackers("2", "TemplateClick", (ArrayList) bean.getClick_trackers());
                        }
                    }
                });

            }
        }

        @JavascriptInterface
        public void onAdExposure() {
            ZkLogUtils.d(true, "onAdExposure");
            // The flag is written directly on the bridge thread and is read later by the exposure
            // check on the handler.
            exposed = true;
            // Before the first draw exposureCheck is still null, and the check posted at first
            // draw picks up the flag instead.
            if (exposureCheck != null) {
                ZkGlobal.getInstance().zkgLobalHandler.postDelayed(exposureCheck, 1000);
            }
        }

        @JavascriptInterface
        public void onAdError(final String error) {
            ZkLogUtils.d(true, "onAdError:" + error);
            if (infoListener != null) {
                ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (infoListener != null) {
                            infoListener.onError(error);
                        }
                    }
                });

            }
        }

        @JavascriptInterface
        public void onAdClose() {
            ZkLogUtils.d(true, "onAdClose");
            if (infoListener != null) {
                ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (infoListener != null) {
                            infoListener.onAdClose();
                        }
                    }
                });
            }
        }
    }
}
