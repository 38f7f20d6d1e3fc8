package com.obvadex.zkad;

public final class R {

    public static final class id {

        public static final int dn_app_name_tv = com.obvadex.R.id.dn_app_name_tv;
        public static final int dn_dialog_iv = com.obvadex.R.id.dn_dialog_iv;
        public static final int dn_download_cancel_btn = com.obvadex.R.id.dn_download_cancel_btn;
        public static final int dn_download_file_name_tv = com.obvadex.R.id.dn_download_file_name_tv;
        public static final int dn_download_notification_progress =
                com.obvadex.R.id.dn_download_notification_progress;
        public static final int dn_download_pause_btn = com.obvadex.R.id.dn_download_pause_btn;
        public static final int dn_download_pause_rl = com.obvadex.R.id.dn_download_pause_rl;
        public static final int dn_download_percentage_rl = com.obvadex.R.id.dn_download_percentage_rl;
        public static final int dn_download_percentage_tv = com.obvadex.R.id.dn_download_percentage_tv;
        public static final int dn_download_size_tv = com.obvadex.R.id.dn_download_size_tv;
        public static final int dn_download_time_tv = com.obvadex.R.id.dn_download_time_tv;
        public static final int dn_loading_fl = com.obvadex.R.id.dn_loading_fl;
        public static final int dn_loading_iv = com.obvadex.R.id.dn_loading_iv;
        public static final int dn_splash_ad_anim_iv = com.obvadex.R.id.dn_splash_ad_anim_iv;
        public static final int dn_splash_ad_click_tv = com.obvadex.R.id.dn_splash_ad_click_tv;
        public static final int dn_splash_ad_guide_tv = com.obvadex.R.id.dn_splash_ad_guide_tv;
        public static final int dn_splash_ad_iv = com.obvadex.R.id.dn_splash_ad_iv;
        public static final int dn_splash_ad_logo = com.obvadex.R.id.dn_splash_ad_logo;
        public static final int dn_splash_ad_skip_tv = com.obvadex.R.id.dn_splash_ad_skip_tv;
        public static final int dn_splash_ad_slide_rl = com.obvadex.R.id.dn_splash_ad_slide_rl;
        public static final int dn_splash_ad_textureView = com.obvadex.R.id.dn_splash_ad_textureView;
        public static final int dn_splash_ad_waring_tv = com.obvadex.R.id.dn_splash_ad_waring_tv;
        public static final int dn_splash_slide_view = com.obvadex.R.id.dn_splash_slide_view;
        public static final int rl_ad_title = com.obvadex.R.id.rl_ad_title;
        public static final int tv_ad_no = com.obvadex.R.id.tv_ad_no;
        public static final int tv_ad_sure = com.obvadex.R.id.tv_ad_sure;
        public static final int tv_ad_title = com.obvadex.R.id.tv_ad_title;
        public static final int zk_ad_banner_bg_iv = com.obvadex.R.id.zk_ad_banner_bg_iv;
        public static final int zk_ad_banner_close_iv = com.obvadex.R.id.zk_ad_banner_close_iv;
        public static final int zk_ad_banner_logo_iv = com.obvadex.R.id.zk_ad_banner_logo_iv;
        public static final int zk_interstitial_adbg_iv = com.obvadex.R.id.zk_interstitial_adbg_iv;
        public static final int zk_interstitial_close_iv = com.obvadex.R.id.zk_interstitial_close_iv;
        public static final int zk_interstitial_fl = com.obvadex.R.id.zk_interstitial_fl;
        public static final int zk_interstitial_logo_iv = com.obvadex.R.id.zk_interstitial_logo_iv;
        public static final int zk_rewardvide_openvoice_iv = com.obvadex.R.id.zk_rewardvide_openvoice_iv;
        public static final int zk_rewardvide_openvoice_ll = com.obvadex.R.id.zk_rewardvide_openvoice_ll;
        public static final int zk_rewardvideo_banner_destv = com.obvadex.R.id.zk_rewardvideo_banner_destv;
        public static final int zk_rewardvideo_banner_rl = com.obvadex.R.id.zk_rewardvideo_banner_rl;
        public static final int zk_rewardvideo_bannerdes_tv = com.obvadex.R.id.zk_rewardvideo_bannerdes_tv;
        public static final int zk_rewardvideo_bannericon_iv = com.obvadex.R.id.zk_rewardvideo_bannericon_iv;
        public static final int zk_rewardvideo_bannertitle_tv = com.obvadex.R.id.zk_rewardvideo_bannertitle_tv;
        public static final int zk_rewardvideo_bg_iv = com.obvadex.R.id.zk_rewardvideo_bg_iv;
        public static final int zk_rewardvideo_close_ll = com.obvadex.R.id.zk_rewardvideo_close_ll;
        public static final int zk_rewardvideo_countdown_tv = com.obvadex.R.id.zk_rewardvideo_countdown_tv;
        public static final int zk_rewardvideo_textureview = com.obvadex.R.id.zk_rewardvideo_textureview;
        public static final int zk_zk_ad_logo_iv = com.obvadex.R.id.zk_zk_ad_logo_iv;
        public static final int zz_myself_polllevel_ll = com.obvadex.R.id.zz_myself_polllevel_ll;
    }

    public static final class layout {

        public static final int dn_ad_banner = com.obvadex.R.layout.dn_ad_banner;
        public static final int dn_ad_interstital = com.obvadex.R.layout.dn_ad_interstital;
        public static final int dn_ad_reward_video = com.obvadex.R.layout.dn_ad_reward_video;
        public static final int dn_ad_rewardvideo_loading_dialog =
                com.obvadex.R.layout.dn_ad_rewardvideo_loading_dialog;
        public static final int dn_ad_splash = com.obvadex.R.layout.dn_ad_splash;
        public static final int dn_ad_splash_video = com.obvadex.R.layout.dn_ad_splash_video;
        public static final int dn_ad_webview_template = com.obvadex.R.layout.dn_ad_webview_template;
        public static final int dn_confirm_dialog = com.obvadex.R.layout.dn_confirm_dialog;
        public static final int dn_download_remoteview_layout =
                com.obvadex.R.layout.dn_download_remoteview_layout;
        public static final int dn_interstital_ad_dg = com.obvadex.R.layout.dn_interstital_ad_dg;
    }

    public static final class drawable {

        public static final int dn_ad_close_iv = com.obvadex.R.drawable.dn_ad_close_iv;
        public static final int dn_ad_confirm_bg = com.obvadex.R.drawable.dn_ad_confirm_bg;
        public static final int dn_ad_infotemp_tv_bg = com.obvadex.R.drawable.dn_ad_infotemp_tv_bg;
        public static final int dn_ad_instertial_close_iv =
                com.obvadex.R.drawable.dn_ad_instertial_close_iv;
        public static final int dn_ad_notaication_button_bg =
                com.obvadex.R.drawable.dn_ad_notaication_button_bg;
        public static final int dn_ad_notification_btn_bg =
                com.obvadex.R.drawable.dn_ad_notification_btn_bg;
        public static final int dn_ad_progress_bg = com.obvadex.R.drawable.dn_ad_progress_bg;
        public static final int dn_ad_progressbar = com.obvadex.R.drawable.dn_ad_progressbar;
        public static final int dn_ad_splash_skip_bg = com.obvadex.R.drawable.dn_ad_splash_skip_bg;
        public static final int dn_banner_close = com.obvadex.R.drawable.dn_banner_close;
        public static final int dn_default_bg = com.obvadex.R.drawable.dn_default_bg;
        public static final int dn_feed_video_play = com.obvadex.R.drawable.dn_feed_video_play;
        public static final int dn_new_play_video = com.obvadex.R.drawable.dn_new_play_video;
        public static final int dn_normalscreen_loading =
                com.obvadex.R.drawable.dn_normalscreen_loading;
        public static final int dn_rewardvideo_banner_bg =
                com.obvadex.R.drawable.dn_rewardvideo_banner_bg;
        public static final int dn_rewardvideo_banner_download_bg =
                com.obvadex.R.drawable.dn_rewardvideo_banner_download_bg;
        public static final int dn_rewardvideo_close_bg = com.obvadex.R.drawable.dn_rewardvideo_close_bg;
        public static final int dn_rewardvideo_countdown_bg =
                com.obvadex.R.drawable.dn_rewardvideo_countdown_bg;
        public static final int dn_rewardvideo_novoice_iv = com.obvadex.R.drawable.dn_rewardvideo_novoice_iv;
        public static final int dn_rewardvideo_voice_bg = com.obvadex.R.drawable.dn_rewardvideo_voice_bg;
        public static final int dn_rewardvideo_voice_iv = com.obvadex.R.drawable.dn_rewardvideo_voice_iv;
        public static final int dn_seekbar_bg = com.obvadex.R.drawable.dn_seekbar_bg;
        public static final int dn_seekbar_progress = com.obvadex.R.drawable.dn_seekbar_progress;
        public static final int dn_seekbar_progress_drawable =
                com.obvadex.R.drawable.dn_seekbar_progress_drawable;
        public static final int dn_seekbar_second = com.obvadex.R.drawable.dn_seekbar_second;
        public static final int dn_splash_anim_eight = com.obvadex.R.drawable.dn_splash_anim_eight;
        public static final int dn_splash_anim_five = com.obvadex.R.drawable.dn_splash_anim_five;
        public static final int dn_splash_anim_four = com.obvadex.R.drawable.dn_splash_anim_four;
        public static final int dn_splash_anim_list = com.obvadex.R.drawable.dn_splash_anim_list;
        public static final int dn_splash_anim_one = com.obvadex.R.drawable.dn_splash_anim_one;
        public static final int dn_splash_anim_seven = com.obvadex.R.drawable.dn_splash_anim_seven;
        public static final int dn_splash_anim_six = com.obvadex.R.drawable.dn_splash_anim_six;
        public static final int dn_splash_anim_three = com.obvadex.R.drawable.dn_splash_anim_three;
        public static final int dn_splash_anim_two = com.obvadex.R.drawable.dn_splash_anim_two;
        public static final int dn_splash_click_bg = com.obvadex.R.drawable.dn_splash_click_bg;
        public static final int dn_video_default_bg = com.obvadex.R.drawable.dn_video_default_bg;
        public static final int dn_video_progress_thumb =
                com.obvadex.R.drawable.dn_video_progress_thumb;
        public static final int dn_webview_back_iv = com.obvadex.R.drawable.dn_webview_back_iv;
        public static final int dn_zk_ad_logo = com.obvadex.R.drawable.dn_zk_ad_logo;
    }

    public static final class color {

        public static final int dn_sdk_transparent = com.obvadex.R.color.dn_sdk_transparent;
    }

    public static final class string {

        public static final int dn_donwload_dialog_cancel =
                com.obvadex.R.string.dn_donwload_dialog_cancel;
        public static final int dn_donwload_dialog_sure =
                com.obvadex.R.string.dn_donwload_dialog_sure;
        public static final int dn_donwload_dialog_title =
                com.obvadex.R.string.dn_donwload_dialog_title;
        public static final int dn_notification_cancel =
                com.obvadex.R.string.dn_notification_cancel;
        public static final int dn_notification_content =
                com.obvadex.R.string.dn_notification_content;
        public static final int dn_notification_pause =
                com.obvadex.R.string.dn_notification_pause;
        public static final int dn_notification_title =
                com.obvadex.R.string.dn_notification_title;
        public static final int dn_rewardvideo_banner_btn =
                com.obvadex.R.string.dn_rewardvideo_banner_btn;
        public static final int dn_rewardvideo_banner_des =
                com.obvadex.R.string.dn_rewardvideo_banner_des;
        public static final int dn_rewardvideo_banner_title =
                com.obvadex.R.string.dn_rewardvideo_banner_title;
        public static final int dn_tempplate_des = com.obvadex.R.string.dn_tempplate_des;
    }

    public static final class style {

        public static final int dnAdRewardAnimDialogStyle =
                com.obvadex.R.style.dnAdRewardAnimDialogStyle;
        public static final int dnInterstitalDialog = com.obvadex.R.style.dnInterstitalDialog;
        public static final int dnRewardVideoNoAnimation =
                com.obvadex.R.style.dnRewardVideoNoAnimation;
        public static final int dnRewardVideoTheme = com.obvadex.R.style.dnRewardVideoTheme;
    }
}
