/*
 * A read-only score and money pair: no method here assigns the fields, so a new instance reports 0
 * and 0.0.
 */
package com.obvadex.mine.bean;

import com.obvadex.common.contract.BaseCustomViewModel;

/**
 * 积分查询结果：当前金币与可提现金额
 */
public class QueryBean extends BaseCustomViewModel {
    private long currentScore;
    private double money;

    public long getCurrentScore() {
        return currentScore;
    }

    public double getMoney() {
        return money;
    }
}
