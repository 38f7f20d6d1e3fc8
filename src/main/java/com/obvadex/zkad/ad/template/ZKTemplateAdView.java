/*
 * Shows a server-supplied HTML ad template in a WebView that sits inside a LinearLayout container,
 * sized from the request's width and height converted to pixels. The constructor builds the views,
 * and show() configures the WebView, registers a JavaScript bridge under the name "android", loads
 * the template URL and hands the container to the listener as rendered. The page then reports
 * exposure, clicks, closes and errors through the bridge. Each callback is posted to the global
 * handler before it touches the listener. An impression is reported once, and only after the page
 * has signalled exposure and the view has been drawn and one more second has passed. release()
 * drops the references and destroys the WebView.
 */
package com.obvadex.zkad.ad.template;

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
import com.obvadex.zkad.bean.ZKInfoTemplateAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.listener.ZkDownLoadDialogListener;
import com.obvadex.zkad.mix.text.MessageBuilder;
import com.obvadex.zkad.mix.core.AdManager;
import com.obvadex.zkad.mix.core.TrackingReporter;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

import java.util.ArrayList;

public class ZKTemplateAdView extends RelativeLayout {

    public ZkAdRequest request;
    public ZKInfoTemplateAd.InfoTempAdInteractionListener templateListener;
    public Context context;
    public LinearLayout container;
    public WebView webView;
    public String templateUrl;
    public int expressWidth;
    public int expressHeight;
    public WebSettings webSettings;
    public ZKAdBean bean;
    /**
     * Set by the page through onAdExposure. Together with drawn and shown it decides whether
     * reportShow fires.
     */
    public boolean exposed = false;
    /**
     * Latch that stops the impression callback and trackers from being sent more than once.
     */
    public boolean shown;
    /**
     * Becomes true one second after the WebView's first pre-draw pass.
     */
    private boolean drawn;

    /**
     * initView runs here, before any listener can be attached, so a zero-width failure inside it
     * reaches no listener. show() later reports the same 10013 error because webView stays null.
     */
    public ZKTemplateAdView(Context context, ZkAdRequest request, ZKAdBean bean) {
        super(context);
        this.context = context;
        this.request = request;
        this.bean = bean;
        this.templateUrl = bean.getTemplate_url();
        ZkLogUtils.d(true, MessageBuilder.of("webView 信息流模板广告:").append(templateUrl).toString());
        initView();
    }

    public void setInfoTemplateListener(ZKInfoTemplateAd.InfoTempAdInteractionListener templateListener) {
        this.templateListener = templateListener;
    }

    /**
     * Clears the context, bean, request and listener so that runnables already posted see nulls
     * and return early. The webView field still refers to the destroyed view afterwards.
     */
    public void release() {
        if (context != null) {
            context = null;
        }
        if (bean != null) {
            bean = null;
        }
        if (request != null) {
            request = null;
        }
        if (templateListener != null) {
            templateListener = null;
        }
        if (webView != null) {
            // container is never null here, because initView creates it together with the WebView.
            container.removeView(webView);
            webView.removeJavascriptInterface("android");
            webView.stopLoading();
            webView.destroy();
        }
    }

    private void initView() {
        ZkLogUtils.d(true, "webView 信息流模板广告");
        // Both sizes come from the request through toPixels. A zero width aborts before any view
        // is built, which leaves container and webView null.
        expressWidth = AdManager.getInstance().toPixels(context, this.request.getExpressViewWidth());
        expressHeight = AdManager.getInstance().toPixels(context, this.request.getExpressViewHeight());

        ZkLogUtils.d(true, MessageBuilder.of("webView 信息流模板广告 width:").append(expressWidth).toString());
        ZkLogUtils.d(true, "webView 信息流模板广告 height:" + expressHeight);

        if (expressWidth == 0) {
            if (templateListener != null) {
                templateListener.onRenderFail("广告传入的参数宽错误", 10013);
            }
            return;
        }
        //创建一个LinearLayout
        container = new LinearLayout(context);
        //初始化一个RelativeLayout 的LayoutParams
        RelativeLayout.LayoutParams params2;
        // The container always gets width expressWidth and a wrap-content height. Only the WebView
        // below uses expressHeight.
        if (expressHeight == 0) {
            params2 = new RelativeLayout.LayoutParams(expressWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params2 = new RelativeLayout.LayoutParams(expressWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        container.setLayoutParams(params2);
        webView = new WebView(context);
        //设置WebView
        if (expressHeight == 0) {
            webView.setLayoutParams(new ViewGroup.LayoutParams(expressWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            webView.setLayoutParams(new ViewGroup.LayoutParams(expressWidth, expressHeight));
        }
        container.addView(webView);
    }

    /**
     * Called from loadTemplate before loadUrl, so the settings apply to the first page load.
     */
    private void configureWebView() {
        webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                // TEXT_AUTOSIZING exists only from API 19 on, and the try keeps a failure here
                // from stopping the remaining settings.
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);//是否可以缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");//页面编码
        webSettings.setAllowFileAccess(true);
        webSettings.setTextZoom(100);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSavePassword(true);//保存密码
        webSettings.setDisplayZoomControls(false);//隐藏缩放控件
        webSettings.setBlockNetworkImage(false);//是否显示网页图片
        // Every load fetches the template from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);//启用本地Web Storage
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {// API19（Android 4.4）
            // Passing false clears only the in-memory cache and leaves the disk files alone.
            webView.clearCache(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// API21（Android 5.0）
            // Lets an HTTPS template load some HTTP resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//设置可以混合使用Http和Https
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Checks the state in order: a missing WebView first, then an empty URL. Each failure ends
     * with a render-fail code and no load.
     */
    private void loadTemplate() {
        //广告数据实现渲染
        if (webView == null) {
            if (templateListener != null) {
                templateListener.onRenderFail("广告传入的参数宽错误", 10013);
            }
            return;
        }
        if (TextUtils.isEmpty(templateUrl)) {
            if (templateListener != null) {
                templateListener.onRenderFail("服务器下发的信息流模板的url为空", 10001);
            }
            return;
        }
        configureWebView();
        // The bridge is added before loadUrl, so the page's scripts can reach window.android from
        // the first load.
        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.loadUrl(templateUrl);
        //监听事件
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ZkLogUtils.d(true, "onPageFinished");
                ZkLogUtils.d(true, "callSize: contentHeight:" + webView.getContentHeight());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //开始页面加载前事件的处理
                ZkLogUtils.d(true, "onPageStarted");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Cancelling aborts the load on any certificate error instead of continuing.
                handler.cancel();//证书错误时拒绝加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView on the template and stops it from following any
                // link. Clicks reach the app only through the onAdClick bridge method.
                return true;
            }
        });
        //处理网页各种弹框等各种事件
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //加载进度
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //接受标题
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                return true;

            }
        });
        //展示
        if (templateListener != null) {
            // Success code 10000 is reported as soon as loading starts, not when the page
            // finishes.
            templateListener.onRenderSuccess(container, 10000);
        }
        // Only the first pre-draw pass matters. The listener removes itself and schedules the
        // drawn flag one second later, then calls reportShow. Returning false skips that single
        // draw, and later frames draw normally because the listener is gone.
        webView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                try {
                    // removeOnPreDrawListener throws on an observer that is no longer alive, so
                    // the removal runs only when it is alive.
                    if (webView.getViewTreeObserver().isAlive()) {
                        ZkLogUtils.d(true,"容器被绘制");
                        webView.getViewTreeObserver().removeOnPreDrawListener(this);
                        ZkGlobal.getInstance().zkgLobalHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                drawn = true;
                                reportShow();
                            }
                        }, 1000);
                    } else {
                        ZkLogUtils.d(true,"容器没有被绘制");
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return false;
            }
        });
    }

    public class JsBridge {
        @JavascriptInterface
        public void onAdExposure() {
            //信息流模版广告正常曝光
            ZkLogUtils.d(true, "onAdExposure");
            // exposed is written on the bridge thread but read inside reportShow, which runs on
            // the handler.
            exposed = true;
            ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    reportShow();
                }
            });
        }

        @JavascriptInterface
        public void onAdClick() {
            //信息流模板广告被点击
            ZkLogUtils.d(true, "onAdClick");
            if (templateListener != null) {
                ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // release() may run between the post and this runnable, so all three
                        // references are checked again.
                        if (templateListener == null || context == null || bean == null) {
                            return;
                        }
                        templateListener.onAdClick();
                        // context must be an Activity here, or the cast throws.
                        AdManager.getInstance().showDownloadDialog((Activity) context, bean, new ZkDownLoadDialogListener() {
                            @Override
                            public void cancel() {
                                ZkLogUtils.d(true,"banner下载类广告点击了取消");
                            }

                            @Override
                            public void sure() {
                                ZkLogUtils.d(true,"banner下载类广告点击了确定");
                            }
                        });
                        // Click trackers are sent with type "2". The returned list must really be
                        // an ArrayList for the cast to succeed.
                        TrackingReporter.report("2", "TemplateClick", (ArrayList<String>) bean.getClick_trackers());
                    }
                });
            }
        }

        @JavascriptInterface
        public void onAdClose() {
            //信息流模板广告被关闭
            ZkLogUtils.d(true, "onAdClose");
            if (templateListener != null) {
                ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (templateListener != null) {
                            templateListener.onAdClose();
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void onAdError(String error) {
            //出现异常
            ZkLogUtils.d(true, "onAdError:" + error);
            if (templateListener != null) {
                ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (templateListener != null) {
                            templateListener.onError(error);
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void callSize(int width, int height) {

            // Only logs the size the page reports. The view is not resized.
            ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    ZkLogUtils.d(true, MessageBuilder.of("callSize: width:").append(width).append(" height:").append(height).toString());
                    ZkLogUtils.d(true, "callSize: height:" + webView.getHeight());
                }
            });

        }
    }

    /**
     * Called from both the exposure path and the draw path, and only the second of the two calls
     * fires. For example, onAdExposure at 0 s finds drawn false and returns; the draw runnable at
     * about 1 s finds both flags set, so it calls onAdShow and sends the impression trackers with
     * type "1". After release, bean is null, so nothing fires.
     */
    private void reportShow() {
        if (!shown && exposed && drawn && bean != null) {
            shown = true;
            if (templateListener != null) {
                templateListener.onAdShow();
            }
            TrackingReporter.report("1", "TemplateExposure", (ArrayList<String>) bean.getImp_trackers());
        }
    }

    /**
     * Returns null when the width was zero, because no container was ever built.
     */
    public View getView() {
        return container;
    }

    /**
     * Attach the listener before calling this, or the render result is lost.
     */
    public void show() {
        loadTemplate();
    }
}
