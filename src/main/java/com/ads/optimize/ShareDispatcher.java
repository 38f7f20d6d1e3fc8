/*
 * Routes a share request to a handler chosen by its integer type code. Codes 1 to 4 go to
 * WechatShareHandler, and any other code is ignored.
 */
package com.ads.optimize;

import androidx.fragment.app.FragmentActivity;

public class ShareDispatcher {

    private ShareHandler handler = null;

    public void dispatch(int type, ShareItem shareItem, FragmentActivity activity) {
        if (type == 1||type == 2||type == 3||type == 4) {
            // A new handler is made for each dispatch and replaces the one kept in the field.
            handler = new WechatShareHandler(activity);
            handler.share(type, shareItem, activity);
        }
    }

}
