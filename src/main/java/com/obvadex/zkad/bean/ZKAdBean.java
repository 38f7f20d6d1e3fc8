package com.obvadex.zkad.bean;

import java.util.List;

/**
 * 直客服务器返回的一条广告。
 */
public class ZKAdBean {

    private String title;
    private String des;
    private String img_url;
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

    public int getDirect_template_id() {
        return direct_template_id;
    }

    public String getVideo_url() {
        return video_url;
    }
}
