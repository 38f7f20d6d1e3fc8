/*
 * Wraps text in a new StringBuilder so log messages can be appended to it.
 */
package com.obvadex.zkad.mix.text;

/**
 * 拼接日志文字。
 */
public class Strings {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
