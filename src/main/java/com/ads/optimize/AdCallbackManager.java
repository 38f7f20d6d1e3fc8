/*
 * Process-wide registry of three listener lists: request interceptors, event listeners and event
 * observers. Each list is created on its first add or get. Helpers post named AdEvents through
 * dispatchEvent or dispatchObserverEvent and requests through dispatchRequest. Each dispatch walks
 * its list in registration order on the calling thread. The getters return the live ArrayLists
 * themselves, so a caller holding one can add or remove entries directly.
 */
package com.ads.optimize;

import java.util.ArrayList;
import java.util.List;

public class AdCallbackManager {

    private List<AdRequestInterceptor> requestInterceptors = null;
    private List<EventListener2> eventListeners = null;
    private List<EventObserver> eventObservers = null;

    /**
     * Holder-class idiom: the instance is built when InstanceHolder is first touched, which is the
     * first getInstance call.
     */
    public static AdCallbackManager getInstance() {
        return InstanceHolder.instance;
    }

    static final class InstanceHolder {
        private static final AdCallbackManager instance = new AdCallbackManager();
    }

    /**
     * Duplicates are kept, so adding one interceptor twice makes it run twice per dispatch.
     */
    public void addRequestInterceptor(AdRequestInterceptor interceptor) {
        if (this.requestInterceptors == null) {
            requestInterceptors = new ArrayList<>();
        }
        requestInterceptors.add(interceptor);
    }

    public void addEventListener(EventListener2 listener) {
        if (this.eventListeners == null) {
            eventListeners = new ArrayList<>();
        }
        eventListeners.add(listener);
    }

    public void addEventObserver(EventObserver observer) {
        if (this.eventObservers == null) {
            eventObservers = new ArrayList<>();
        }
        eventObservers.add(observer);
    }

    public List<EventListener2> getEventListeners() {
        if (this.eventListeners == null) {
            eventListeners = new ArrayList<>();
        }
        return eventListeners;
    }

    public List<AdRequestInterceptor> getRequestInterceptors() {
        if (requestInterceptors == null) {
            requestInterceptors = new ArrayList<>();
        }
        return requestInterceptors;
    }

    public List<EventObserver> getEventObservers() {
        if (eventObservers == null) {
            eventObservers = new ArrayList<>();
        }
        return eventObservers;
    }


    /**
     * Each interceptor receives the same request object in turn, so changes must be made on that
     * object; the AdRequest2 each one returns is not used.
     */
    public void dispatchRequest(AdRequest2 request) {
        if (AdCallbackManager.getInstance().getRequestInterceptors() == null) return;
        for (AdRequestInterceptor item :
                AdCallbackManager.getInstance().getRequestInterceptors()) {
            item.interceptRequest(request);
        }
    }

    public void dispatchEvent(AdEvent event) {
        if (AdCallbackManager.getInstance().getEventListeners() == null) return;
        // A listener must not add to this list from inside onEvent, since the for-each iterator
        // would then throw ConcurrentModificationException.
        for (EventListener2 item :
                AdCallbackManager.getInstance().getEventListeners()) {
            item.onEvent(event);
        }
    }

    public void dispatchObserverEvent(AdEvent event) {
        if (AdCallbackManager.getInstance().getEventObservers() == null) return;
        for (EventObserver item :
                AdCallbackManager.getInstance().getEventObservers()) {
            item.onEvent(event);
        }
    }


}
