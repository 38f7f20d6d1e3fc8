/*
 * Loads a splash ad and shows it with one of two renderers chosen by the server's template id: 7
 * builds a ZkSplashView for image or text, 12 builds a ZkVideoSplash, and any other id fails
 * through the listener. measureAdSize resolves a pixel size and then calls requestAd. startSplash
 * creates and loads the renderer, and showSplash hands a container to the renderer created
 * earlier.
 */
package com.obvadex.zkad.mix.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.impl.splash.ZkSplashView;
import com.obvadex.zkad.impl.splash.ZkVideoSplash;
import com.obvadex.zkad.listener.ZkSplashListener;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

/**
 * 开屏广告加载器。
 */

public class ZkSplashAdLoader extends BaseAdLoader {

    //图片或者文字开屏
    public ZkSplashView splashView;
    //视频开屏
    public ZkVideoSplash videoSplash;
    /**
     * 新建一个开屏布局广告加载器
     *
     * @param activity 当前的Activity
     * @param request  广告的请求
     * @param listener 广告的回调
     */
    public ZkSplashAdLoader(Activity activity, ZKAdRequest request, ZkSplashListener listener) {
        super();
        this.activity = activity;
        this.request = request;
        this.listener = listener;
        initialStep = 1;
        totalSteps = 2;
    }

    /**
     * 当发生错误的时候进行回调
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        // errorCode and errorMsg are passed on to the listener in one message.
        listener.onAdLoadFail(errorCode + ":" + errorMsg);
    }

    /**
     * Reads adInfo, so it must run after the ad info has been set; templateId is stored so that
     * showSplash can reuse it.
     */
    @Override
    public void startSplash() {
        templateId = adInfo.getDirect_template_id();
        if(templateId == 7){ //图片或者文字开屏
            ZkLogUtils.d(true, "ZkSdk splash  is image or txt");
            splashView = new ZkSplashView(activity,adInfo,request,listener);
            splashView.loadSplash();
        }else if(templateId == 12){ //视频开屏
            ZkLogUtils.d(true, "ZkSdk splash  is video");
            videoSplash =  new ZkVideoSplash(activity,adInfo,request,listener);
            videoSplash.loadSplash();
        }else {
            ZkLogUtils.d(true, "ZkSdk splash  server splashTemplateId values is not correct");
            listener.onAdLoadFail("开屏广告服务器返回的mSplashTemplateId值不正确！");
        }
    }


    /**
     * 计算广告的尺寸
     */
    public void measureAdSize() {
        // Each side comes from the request, then from the request view's measured size, then from
        // the screen. For example, width 0 with a view measured at 720 gives 720, and with no view
        // it gives the screen width. The cast drops any fraction.
        expressHeight = (int) request.getExpressViewHeight();
        expressWidth = (int) request.getExpressViewWidth();
        if (expressWidth == 0 && request.getView() != null) {
            expressWidth = request.getView().getMeasuredWidth();
        }
        if (expressHeight == 0 && request.getView() != null) {
            expressHeight = request.getView().getMeasuredHeight();
        }
        // 如果最终还是没有高度，使用屏幕高度
        if (expressHeight == 0) {
            expressHeight = activity.getResources().getDisplayMetrics().heightPixels;
        }
        // 如果最终还是没有宽度，使用屏幕宽度
        if (expressWidth == 0) {
            expressWidth = activity.getResources().getDisplayMetrics().widthPixels;
        }
        // requestAd runs only after both sides have been resolved.
        requestAd();
    }

    public void showSplash(ViewGroup view) {
        // If templateId is neither 7 nor 12, nothing happens and no callback fires. With a
        // matching id but no renderer yet, the listener is told to call show after onLoadSuccess.
        if(templateId == 7){
            if(splashView != null){
                ZkLogUtils.d(true, "ZkSdk splash image showSplash");
                splashView.showSplash(view);
            }else {
                if(listener != null) {
                    listener.onAdLoadFail("请在开屏预加载回调onLoadSuccess之后调用onshow的方法");
                }
            }
        }else if(templateId == 12){
            if(videoSplash != null){
                ZkLogUtils.d(true, "ZkSdk splash video showSplash");
                videoSplash.showSplash(view);
            }else {
                if(listener != null) {
                    listener.onAdLoadFail("请在开屏预加载回调onLoadSuccess之后调用onshow的方法");
                }
            }
        }

    }


}
