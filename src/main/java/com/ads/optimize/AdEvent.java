/*
 * Event carrying only a name, sent through AdCallbackManager's dispatch methods.
 */
package com.ads.optimize;

public class AdEvent {

    public String name;

    public AdEvent() {
    }

}
