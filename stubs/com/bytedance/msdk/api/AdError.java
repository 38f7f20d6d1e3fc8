// Stand-in for the GroMore ad error (code 20005 is no fill, 10002 a show with no ad ready).
package com.bytedance.msdk.api;

public class AdError {
    public static final int ERROR_CODE_NO_AD = 20005;
    public static final int ERROR_CODE_SHOW_FAIL = 10002;
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
