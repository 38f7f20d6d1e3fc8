/*
 * Models an ad response as nested public-field classes with no logic, apart from a JSON-like
 * toString on the outer class. KsBean holds a type, a position id and a list of AdInfoBean. Each
 * AdInfoBean carries a conversion part with deep link and download URLs and a base part with app,
 * product and description data. The other classes nested in AdInfoBean describe download prompts,
 * reward timing, preload, style, advertiser and material sections. None of the fields shown here
 * has one of those types, so they hold data only where some other field names them.
 */
package com.obvadex.integral.bean;

import com.obvadex.common.contract.BaseCustomViewModel;

import java.util.List;

public class KsBean extends BaseCustomViewModel {
    public int type;
    public long posId;
    public List<AdInfoBean> adInfo;

    @Override
    public String toString() {
        // adInfo is appended through the list's own toString, so each element prints however its
        // class renders itself, and a null list prints as null.
        return "{\"type\":" + type + ", \"posId\":" + posId + ", \"adInfo\":" + adInfo + "}";
    }

    public static class AdInfoBean extends BaseCustomViewModel {
        /**
         * AdInfoBean has just these two fields. Every sibling class below is a separate type, not
         * a field of this one.
         */
        public AdConversionInfoBean adConversionInfo;
        public AdBaseInfoBean adBaseInfo;

        public static class AdConversionInfoBean extends BaseCustomViewModel {
            public String deeplinkUrl;
            public String appDownloadUrl;

            /**
             * Declared inside AdConversionInfoBean, but no field of that class has this type.
             */
            public static class PlayableStyleInfoBean extends BaseCustomViewModel {
                public int playableOrientation;
            }
        }

        public static class AdBaseInfoBean extends BaseCustomViewModel {
            public String convUrl;
            public String appIconUrl;
            public String appPackageName;
            public int taskType;
            public String appVersion;
            public String appName;
            public String productName;
            public String adDescription;
            public String adMarkIcon;
            public String liveStreamId;

            /**
             * Like PlayableStyleInfoBean, this type is nested here, but no field of AdBaseInfoBean
             * refers to it.
             */
            public static class AppImageSizeBean extends BaseCustomViewModel {
                public int width;
                public int height;
            }
        }

        /**
         * The prompt and tip-bar settings are booleans. windowPopType and the int fields of
         * ComplianceInfoBean carry numeric codes that no code here interprets.
         */
        public static class DownloadSafeInfoBean extends BaseCustomViewModel {
            public String appPermissionInfoUrl;
            public String appPrivacyUrl;
            public String autoDownloadUrl;
            public ComplianceInfoBean complianceInfo;
            public boolean downloadPauseEnable;
            public String permissionInfo;
            public boolean secWindowPopNoWifiSwitch;
            public boolean secWindowPopSwitch;
            public boolean webPageTipbarSwitch;
            public String webPageTipbarText;
            public int windowPopType;
            public String windowPopUrl;

            public static class ComplianceInfoBean extends BaseCustomViewModel {
                public int actionBarType;
                public int describeBarType;
                public int materialJumpType;
                public int titleBarTextSwitch;
            }
        }

        public static class AdRewardInfoBean extends BaseCustomViewModel {
            public int rewardTime;
            public int skipShowTime;
        }

        public static class AdPreloadInfoBean extends BaseCustomViewModel {
            public String preloadId;
            public String preloadTips;
            public int preloadType;
            public int validityPeriod;
        }

        /**
         * Differs from AdStyleInfoBean: adBrowseInfo and playEndInfo are plain Object rather than
         * typed beans, so they have no fixed structure here. Its PlayDetailInfoBean adds
         * detailCommonInfo.
         */
        public static class AdStyleInfo2Bean extends BaseCustomViewModel {
            public Object adBrowseInfo;
            public Object bannerAdInfo;
            public Object feedAdInfo;
            public PlayDetailInfoBean playDetailInfo;
            public Object playEndInfo;
            public boolean slideClick;

            public static class PlayDetailInfoBean extends BaseCustomViewModel {
                public DetailCommonInfoBean detailCommonInfo;
                public DetailTopToolBarInfoBean detailTopToolBarInfo;
                public DetailWebCardInfoBean detailWebCardInfo;

                public static class DetailCommonInfoBean extends BaseCustomViewModel {
                    public int middleEndcardShowTime;
                    public int rewardFullClickSwitch;
                }

                public static class DetailWebCardInfoBean extends BaseCustomViewModel {
                    public int maxTimeOut;
                    public int style;
                }

                public static class DetailTopToolBarInfoBean extends BaseCustomViewModel {
                    public String callButtonDescription;
                    public int callButtonShowTime;
                    public int maxTimeOut;
                    public int style;
                }
            }
        }

        /**
         * In this variant, browse and play-end details are typed. bannerAdInfo and feedAdInfo stay
         * Object in both variants.
         */
        public static class AdStyleInfoBean extends BaseCustomViewModel {
            public AdBrowseInfoBean adBrowseInfo;
            public Object bannerAdInfo;
            public Object feedAdInfo;
            public PlayDetailInfoBean playDetailInfo;
            public PlayEndInfoBean playEndInfo;
            public boolean slideClick;

            public static class AdBrowseInfoBean extends BaseCustomViewModel {
                public int adBrowseDuration;
                public int enableAdBrowse;
            }

            public static class PlayEndInfoBean extends BaseCustomViewModel {
                public AdWebCardInfoBean adWebCardInfo;
                public EndTopToolBarInfoBean endTopToolBarInfo;
                public int showLandingPage;
                public int showLandingPage3;
                public int type;

                public static class EndTopToolBarInfoBean extends BaseCustomViewModel {
                    public String callButtonDescription;
                    public String rewardIconUrl;
                }

                public static class AdWebCardInfoBean extends BaseCustomViewModel {
                    public String cardData;
                    public int cardDelayTime;
                    public int cardShowTime;
                    public String cardUrl;
                    public int typeLandscape;
                    public int typePortrait;
                }
            }

            /**
             * Same name as the class inside AdStyleInfo2Bean, but it is a different type: it has a
             * type field and card URL and data, and it has no detailCommonInfo.
             */
            public static class PlayDetailInfoBean extends BaseCustomViewModel {
                public DetailTopToolBarInfoBean detailTopToolBarInfo;
                public DetailWebCardInfoBean detailWebCardInfo;
                public int type;

                public static class DetailWebCardInfoBean extends BaseCustomViewModel {
                    public String cardData;
                    public String cardUrl;
                    public int maxTimeOut;
                    public int typeLandscape;
                    public int typePortrait;
                }

                public static class DetailTopToolBarInfoBean extends BaseCustomViewModel {
                    public String callButtonDescription;
                    public int callButtonShowTime;
                    public String rewardCallDescription;
                    public String rewardIconUrl;
                }
            }
        }

        /**
         * accountId and userId are int here, while photoId in MaterialFeatureBean is long.
         */
        public static class AdvertiserInfoBean extends BaseCustomViewModel {
            public int accountId;
            public String adAuthorText;
            public String authorIconGuide;
            public String brief;
            public int fansCount;
            public boolean followed;
            public String portraitUrl;
            public String rawUserName;
            public String userGender;
            public int userId;
            public String userName;
        }

        /**
         * materialFeature is a list, so one ad can carry several material entries, each with its
         * own size and video fields.
         */
        public static class AdMaterialInfoBean extends BaseCustomViewModel {
            public List<MaterialFeatureBean> materialFeature;
            public int materialType;
            public boolean videoVoice;

            public static class MaterialFeatureBean extends BaseCustomViewModel {
                public int commentCount;
                public String coverUrl;
                public int featureType;
                public String firstFrame;
                public int likeCount;
                public MaterialSizeBean materialSize;
                public String materialUrl;
                public long photoId;
                public int ruleId;
                public int source;
                public int videoDuration;
                /**
                 * Kept next to videoDuration as a separate field. Neither one is computed from the
                 * other here.
                 */
                public int videoDurationMs;
                public int videoHeight;
                public int videoWidth;

                public static class MaterialSizeBean extends BaseCustomViewModel {
                    public int width;
                    public int height;
                }
            }
        }
    }
}
