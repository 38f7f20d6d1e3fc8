/*
 * Holds one ad as parsed by Gson from the server's data array, with each field filled from the
 * JSON key of the same name. The class has only getters, so values stay as parsed. A key missing
 * from the reply leaves a string or list null and an int 0.
 */
package com.obvadex.zkad.bean;

import java.util.List;

/**
 * 直客服务器返回的一条广告。
 */
public class ZKAdBean {

    private String title;
    private String des;
    private String img_url;
    /**
     * Null when the reply has no img_list, so callers must check it before iterating.
     */
    private List<String> img_list;
    /**
     * 自渲染素材类型："1" 单图，"2" 多图，"3" 视频
     */
    private String ad_pattern_type;
    /**
     * 开屏模板：7 图片或文字，12 视频
     */
    private int direct_template_id;
    private String video_url;
    /**
     * 点击动作：1 落地页，2 下载，3 deeplink，4 openUri，7 拨打电话
     */
    private int action;
    /**
     * 落地页地址；下载类广告为安装包地址，拨打电话广告为电话号码
     */
    private String target_url;
    private String deeplink_url;
    private String app_store_link;
    private String app_store_link_pro;
    /**
     * 1 下载前弹框确认
     */
    private int download_tip;
    private String download_file_name;
    private String download_app_bundle;
    private String download_app_md5;
    /**
     * The four tracker lists are kept as the server sends them, each null when its key is missing.
     */
    private List<String> download_start_trackers;
    private List<String> download_end_trackers;
    private List<String> imp_trackers;
    private List<String> click_trackers;
    /**
     * 信息流模板的网页地址
     */
    private String template_url;

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getImg_url() {
        return img_url;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    public String getAd_pattern_type() {
        return ad_pattern_type;
    }

    /**
     * Returns 0 when the key is absent, which matches neither splash template.
     */
    public int getDirect_template_id() {
        return direct_template_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    /**
     * Returns 0 when the reply has no action, a value outside the listed actions.
     */
    public int getAction() {
        return action;
    }

    public String getTarget_url() {
        return target_url;
    }

    public String getDeeplink_url() {
        return deeplink_url;
    }

    public String getApp_store_link() {
        return app_store_link;
    }

    public String getApp_store_link_pro() {
        return app_store_link_pro;
    }

    public int getDownload_tip() {
        return download_tip;
    }

    public String getDownload_file_name() {
        return download_file_name;
    }

    public String getDownload_app_bundle() {
        return download_app_bundle;
    }

    public String getDownload_app_md5() {
        return download_app_md5;
    }

    public List<String> getDownload_start_trackers() {
        return download_start_trackers;
    }

    public List<String> getDownload_end_trackers() {
        return download_end_trackers;
    }

    public List<String> getImp_trackers() {
        return imp_trackers;
    }

    public List<String> getClick_trackers() {
        return click_trackers;
    }

    public String getTemplate_url() {
        return template_url;
    }
}
