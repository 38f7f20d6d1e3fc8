package com.ads.optimize;

/**
 * 提现结果：code 0 成功，10 需等待（message 中带剩余时间）
 */
public class WithdrawResult {
    public int code;
    public String message;
}
