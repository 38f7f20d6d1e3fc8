/*
 * Holds the Glide configuration that requests share (registry, engine, image-view target factory,
 * default options, listeners, log settings) inside a ContextWrapper around the application
 * context. Callers read the values through getters, and the request manager is built lazily from
 * the factory on first use. getTransitionOptions picks the options for a transcode class by exact
 * key, then by supertype, then falls back to a shared default.
 */
package com.ads.optimize;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Registry;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.List;
import java.util.Map;

public class GlideContext extends ContextWrapper {
    private final Registry registry;
    static final TransitionOptions<?, ?> DEFAULT_TRANSITION_OPTIONS =
            new GenericTransitionOptions<>();

    private final Map<Class<?>, TransitionOptions<?, ?>> transitionOptionsMap;
    private final ImageViewTargetFactory targetFactory;
    private final List<RequestListener<Object>> requestListeners;
    private final RequestOptions defaultRequestOptions;
    private final boolean loggingRequestOrigins;
    private final Engine engine;
    private final int logLevel;
    private final Glide.RequestManagerFactory components;

    public GlideContext(
            Context context,
            Engine engine
            ,
                    Registry registry,
            ImageViewTargetFactory imageViewTargetFactory,
            Glide.RequestManagerFactory components,
            Map<Class<?>, TransitionOptions<?, ?>> defaultTransitionOptions,
            List<RequestListener<Object>> defaultRequestListeners,
            RequestOptions defaultRequestOptions,
            boolean isLoggingRequestOriginsEnabled,
            int logLevel) {
        // Wrapping the application context, rather than the given one, keeps this long-lived
        // object from holding an Activity.
        super(context.getApplicationContext());
        this.engine = engine;
        this.registry = registry;
        this.targetFactory = imageViewTargetFactory;
        this.components = components;
        this.requestListeners = defaultRequestListeners;
        this.transitionOptionsMap = defaultTransitionOptions;
        this.defaultRequestOptions = defaultRequestOptions;
        this.loggingRequestOrigins = isLoggingRequestOriginsEnabled;
        this.logLevel = logLevel;
    }

    public List<RequestListener<Object>> getRequestListeners() {
        return requestListeners;
    }

    private RequestManager requestManager;
    /**
     * Synchronized, so concurrent first calls build only one manager and every later caller gets
     * that same instance.
     */
    public synchronized RequestManager getRequestManager(){
        if (requestManager == null) {
            requestManager = components.create().build();
        }
        return requestManager;
    }

    /**
     * Exact lookup first. On a miss, every entry whose key is a supertype of the class matches,
     * and the last such entry in map iteration order wins. For example, with only Drawable.class
     * mapped and BitmapDrawable requested, the exact lookup misses and the Drawable entry is
     * returned.
     */
    public <T> TransitionOptions<?, T> getTransitionOptions(Class<T> transcodeClass) {
        @SuppressWarnings("unchecked")
        TransitionOptions<?, T> result =
                (TransitionOptions<?, T>) transitionOptionsMap.get(transcodeClass);
        if (result == null) {
            for (Map.Entry<Class<?>, TransitionOptions<?, ?>> value : transitionOptionsMap.entrySet()) {
                if (value.getKey().isAssignableFrom(transcodeClass)) {
                    result = (TransitionOptions<?, T>) value.getValue();
                }
            }
        }
        // With no exact or supertype match, all callers receive the single static
        // GenericTransitionOptions instance.
        return result == null ? (TransitionOptions<?, T>) DEFAULT_TRANSITION_OPTIONS : result;
    }

    public <X> ViewTarget<ImageView, X> buildImageViewTarget(
            ImageView imageView, Class<X> transcodeClass) {
        return targetFactory.buildTarget(imageView, transcodeClass);
    }

    public RequestOptions getDefaultRequestOptions() {
        return defaultRequestOptions;
    }

    public Registry getRegistry() {
        return registry;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public Engine getEngine() {
        return engine;
    }

    public boolean isLoggingRequestOrigins() {
        return loggingRequestOrigins;
    }
}
