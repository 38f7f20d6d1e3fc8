// Stand-in for Tencent YSDK's anti-addiction notice (com.tencent.ysdk.module.antiaddiction):
// type 1/2 a dialog, 3 a web page; modal 1 forces the player out.
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public int type;
    public int modal;
    public String title;
    public String content;
    public String url;

    @Override
    public String toString() {
        return "AntiAddictRet{type=" + type + ", modal=" + modal + ", title=" + title + "}";
    }
}
