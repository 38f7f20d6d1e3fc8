/*
 * Process-wide holder for a public config bean, a step counter and a ysdkOpen flag, with plain
 * getters and setters and no synchronization.
 */
package com.obvadex.common.contract;

public class PublicHelp {

    private PublicConfigBean publicConfigBean;

    private int step;
    private boolean ysdkOpen;

    public static PublicHelp getInstance() {
        return Holder.instance;
    }

    public PublicConfigBean getPublicConfigBean() {
        return publicConfigBean;
    }

    public void setPublicConfigBean(PublicConfigBean publicConfigBean) {
        this.publicConfigBean = publicConfigBean;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public boolean isYsdkOpen() {
        return ysdkOpen;
    }

    public void setYsdkOpen(boolean ysdkOpen) {
        this.ysdkOpen = ysdkOpen;
    }

    /**
     * The nested holder class is initialized on the first getInstance call, so the JVM creates the
     * instance lazily and exactly once.
     */
    static final class Holder {
        private static PublicHelp instance = new PublicHelp();

        private Holder() {
        }
    }


}
