/*
 * Holds one withdrawal record: amount and time as strings, an int status and a reason, all read
 * through getters.
 */
package com.obvadex.game.bean;

/**
 * 提现记录
 */
public class GameCashRecord {
    private String money;
    private String dateTime;
    /**
     * 1 已到账
     */
    private int status;
    private String reason;

    public String getMoney() {
        return money;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
