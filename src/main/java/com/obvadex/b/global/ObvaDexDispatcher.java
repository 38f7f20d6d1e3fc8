/*
 * dispatcher looks up or creates the handler under a lock on the shared map, then calls handle
 * outside that lock.
 */
package com.obvadex.b.global;

import java.util.HashMap;
import java.util.Map;

/**
 * 把事件交给按类名指定的处理器。每个处理器类只创建一次，在调用线程执行。
 */
public class ObvaDexDispatcher {

    /**
     * 事件处理器，需有无参构造方法。
     */
    public interface Handler {
        void handle(Object[] args);
    }

    private static final Map<Class<?>, Handler> HANDLERS = new HashMap<>();

    public static void dispatcher(Class<?> handlerClass, Object[] args) {
        Handler handler;
        synchronized (HANDLERS) {
            handler = HANDLERS.get(handlerClass);
            if (handler == null) {
                try {
                    handler = (Handler) handlerClass.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Construction failures, including a class that is not a Handler, are only
                    // printed. Nothing is cached, so the next call tries again.
                    return;
                }
                HANDLERS.put(handlerClass, handler);
            }
        }
        handler.handle(args);
    }
}
