/*
 * Receives the download dialog's choice once, after the dialog is dismissed.
 */
package com.obvadex.zkad.listener;

/**
 * 下载确认弹框的选择。
 */
public interface ZkDialogListener {
    void sure();

    void cancel();
}
