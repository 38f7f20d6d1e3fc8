/*
 * Implemented by the game page; YsdkEventHandler calls YSDKonFailView through
 * YsdkManager.callback.
 */
package com.ads.optimize;

/**
 * YSDK 登录与防沉迷结果回调（游戏页实现）
 */
public interface YsdkCallback {
    void YSDKonFailView();

    void YSDKexitGame();

    void YSDKisRealNameVerify(boolean isVerify);

    void YSDKshowToastTips(String msg);
}
