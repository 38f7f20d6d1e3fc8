package com.helper.adhelper.config.report.event;

/**
 * Answer to an ad report: the score the reported event earns.
 */
public class EventRewardBean {
    public double showScore;

    @Override
    public String toString() {
        return "EventRewardBean{showScore=" + showScore + '}';
    }
}
