/*
 * Plain data holder for one share request, carried from SharePopupWindow to the share handlers.
 * Only actionId and imageUrl have setters here, so the other fields keep their defaults of null or
 * 0 unless assigned some other way.
 */
package com.ads.optimize;

public class ShareItem {
    //分享的标题
    private String title;
    //分享的摘要
    private String content;
    //分享的icon
    private String icon;
    //分享的图片
    private String imageUrl;

    /**
     * Read through getType and printed by toString. The popup's chosen code is passed to the
     * dispatcher separately and does not come from this field.
     */
    private int type;
    /**
     * 分享的页面Url链接
     */
    private String webUrl;

    public int getPriority() {
        return priority;
    }

    /**
     * Readable through getPriority but left out of toString.
     */
    private int priority;

    private int shareFromType;
    private int actionId;
    private String extraKey;
    private String extraValue;

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    /**
     * Prints every field except priority. SharePopupWindow logs this output after each share
     * click.
     */
    @Override
    public String toString() {
        return "ShareItem{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", icon='" + icon + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", type=" + type +
                ", webUrl='" + webUrl + '\'' +
                ", shareFromType=" + shareFromType +
                ", actionId=" + actionId +
                ", extraKey='" + extraKey + '\'' +
                ", extraValue='" + extraValue + '\'' +
                '}';
    }

    public int getShareFromType() {
        return shareFromType;
    }


}
