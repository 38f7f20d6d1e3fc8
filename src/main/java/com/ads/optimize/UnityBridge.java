/*
 * Static bridge between the Android side and the Unity player. Messages go by name to the Unity
 * object "SDKManager", and calls from the game are turned into ad, web page or routing actions.
 * sendLoadGame packs the logged-in user's data as JSON for the game to start with.
 */
package com.ads.optimize;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dn.drouter.ARouteHelper;
import com.obvadex.common.contract.LoginHelp;
import com.obvadex.common.contract.UserInfoBean;
import com.obvadex.game.manager.AdManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class UnityBridge {
    //通知获取提现数据
    public static void notifyWithdrawComps() {
        // Asks the Unity side to request withdrawal data; sendWithdrawResults carries the answer
        // back as a string.
        UnityPlayer.UnitySendMessage("SDKManager", "withdComps", "");
    }

    //把获取的提现数据返回给unity
    public static void sendWithdrawResults(String str) {
        UnityPlayer.UnitySendMessage("SDKManager", "returnWTresults", str);
    }

    //获得道具
    public static void handleObtainProp(FragmentActivity activity, String propType) {
        Logger.info("unity==obtainProp:  " + propType);
        // Prop codes "1", "2" and "3" map to banner, interstitial load and end ad; any other
        // string leaves type at -1, which matches no case, so nothing happens.
        int type = -1;
        switch (propType) {
            case "1":
                type = 0;
                break;
            case "2":
                type = 1;
                break;
            case "3":
                type = 2;
                break;
            default:
        }
        switch (type) {
            case 0:
                AdManager.showBanner(activity);
                break;
            case 1:
                AdManager.loadInterstitial(activity);
                break;
            case 2:
                AdManager.showEndAd(activity);
                break;
        }

    }

    // 打开用户协议
    public static void openUserAgreement(FragmentActivity activity) {
        Logger.info("unity==openUserAgreem:");
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://static.example/files/user-agreement.html");
        bundle.putString("title", "用户协议");
        // Opens the shared web page route with the page url and title in the bundle and request
        // code 1001.
        ARouteHelper.routeSkipForResult(activity, "/web/webActivity", bundle, 1001);
    }

    // 打开隐私政策
    public static void openPrivacyPolicy(FragmentActivity activity) {
        Logger.info("unity=openPrivacyPol:");
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://static.example/files/privacy-policy.html");
        bundle.putString("title", "隐私政策");
        ARouteHelper.routeSkipForResult(activity, "/web/webActivity", bundle, 1001);
    }

    //发送加载游戏
    public static void sendLoadGame() {
        try {
            UserInfoBean userInfoBean = LoginHelp.getInstance().getUserInfoBean();
            // Without user info nothing is built or sent, so the game gets no loadGame message.
            if (userInfoBean != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("token", TokenUtils.bearerToken(""));
                jsonObject.put("headImg", userInfoBean.getHeadImg());
                jsonObject.put("httpDebug", false);
                jsonObject.put("userId", TokenUtils.getUserId());
                jsonObject.put("showLog", false);
                jsonObject.put("name", userInfoBean.getUserName());
                jsonObject.put("flag", false);
                jsonObject.put("bossClick", true);
                String json = jsonObject.toString();
                // The log gets a reparsed copy with the token masked, leaving json, the string
                // sent to Unity, unchanged.
                Logger.info("=" + new JSONObject(json).put("token", "***"));
                UnityPlayer.UnitySendMessage("SDKManager", "loadGame", json);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }
}
