/*
 * Carries a single ysdkOpen flag, false by default, on top of BaseCustomViewModel.
 */
package com.obvadex.common.contract;

public class YsdkBean extends BaseCustomViewModel {
    private boolean ysdkOpen;

    public boolean isYsdkOpen() {
        return ysdkOpen;
    }

    public void setYsdkOpen(boolean ysdkOpen) {
        this.ysdkOpen = ysdkOpen;
    }
}
