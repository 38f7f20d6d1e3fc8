/*
 * Ad event record created only through ReportEventBuilder and serialised by toString into the JSON
 * body that EventReporter2 posts. The builder setters return the builder so calls can be chained.
 * Builder fields left unset keep Java defaults (null or 0), and build copies them unchanged.
 */
package com.ads.optimize;

public class ReportEvent {
    //广告id
    public String reqId = null;

    //广告类型
    public int adType = 0;

    //事件类型
    public int eventType = 0;

    //ecpm
    public float ecpm = 0;

    //渠道类型
    public int channelType = 0;

    /**
     * All five fields are overwritten here, so the initial values above never survive
     * construction.
     */
    private ReportEvent(ReportEventBuilder reportEventBuilder) {
        reqId = reportEventBuilder.reqId;
        adType = reportEventBuilder.adType;
        eventType = reportEventBuilder.eventType;
        ecpm = reportEventBuilder.ecpm;
        channelType = reportEventBuilder.channelType;
    }

    public static class ReportEventBuilder {
        public String reqId;
        public int adType;
        public int eventType;
        public float ecpm;
        public int channelType;

        public ReportEventBuilder setReqId(String reqId) {
            this.reqId = reqId;
            return this;
        }

        public ReportEventBuilder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public ReportEventBuilder setEventType(int eventType) {
            this.eventType = eventType;
            return this;
        }

        public ReportEventBuilder setEcpm(float ecpm) {
            this.ecpm = ecpm;
            return this;
        }

        public ReportEventBuilder setChannelType(int channelType) {
            this.channelType = channelType;
            return this;
        }

        public ReportEvent build() {
            return new ReportEvent(this);
        }
    }

    @Override
    public String toString() {
        // For reqId "a1", adType 2, eventType 1, ecpm 1.5 and channelType 3, this produces
        // {"req_id":"a1", "ad_type":2, "event_type":1, "ecpm":1.5, "channel_type":3}. A null reqId
        // becomes the quoted text "null".
        return "{" +
                "\"req_id\":" +
                '\"' + reqId + '\"' +
                ", \"ad_type\":" + adType +
                ", \"event_type\":" + eventType +
                ", \"ecpm\":" + ecpm +
                ", \"channel_type\":" + channelType +
                '}';
    }
}
