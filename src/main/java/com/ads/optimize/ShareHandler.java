package com.ads.optimize;

import androidx.fragment.app.FragmentActivity;

/**
 * Base for share back ends. type is the value passed through ShareDispatcher.dispatch.
 */
abstract class ShareHandler {
    /**
     * 分享内容
     * @param shareItem:需要分享的内容
     * @param activity:依赖的 activity
     */

        public abstract void share(int type, ShareItem shareItem, FragmentActivity activity);
}
