/*
 * Builds an error message prefixed with the calling method's file name and ending with its line
 * number.
 */
package com.ads.optimize;

public class ErrorMessageBuilder {

    public static String buildErrorMessage(String message){
        StackTraceElement stackInfo = new Throwable().getStackTrace()[1];
        return stackInfo.getFileName() + ":"+ message +",error line is "+stackInfo.getLineNumber();
    }
}
