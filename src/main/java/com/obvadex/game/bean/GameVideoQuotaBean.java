/*
 * Wraps one public double, quota, with no accessors or binding notifications.
 */
package com.obvadex.game.bean;

import com.obvadex.common.contract.BaseCustomViewModel;

public class GameVideoQuotaBean extends BaseCustomViewModel {

    //红包
    public double quota;


}
