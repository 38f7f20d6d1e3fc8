package com.helper.adhelper.config.report.event;

/**
 * 广告事件上报的返回：本次可得的激励额度
 */
public class EventRewardBean {
    public double showScore;
}
