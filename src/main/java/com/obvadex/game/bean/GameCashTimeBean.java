/*
 * Carries one public long, spaceTime, with no accessors or binding notifications.
 */
package com.obvadex.game.bean;

import com.obvadex.common.contract.BaseCustomViewModel;

public class GameCashTimeBean extends BaseCustomViewModel {

    /**
     * 提现间隔时间
     */
    public long spaceTime;

}
