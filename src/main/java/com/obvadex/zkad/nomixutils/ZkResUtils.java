/*
 * Looks up a drawable's resource id by name in the app's own package; getIdentifier gives 0 when
 * no such drawable exists.
 */
package com.obvadex.zkad.nomixutils;

import android.content.Context;

/**
 * 按名字查找应用的资源 id。
 */
public class ZkResUtils {

    public static int getDrawable(String name, Context context) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
