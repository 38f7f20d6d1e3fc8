/*
 * Keeps one shared map of bound objects, guarded by synchronizing on the map itself; both invoke
 * paths read it and providerFor writes into it. A method route is resolved by reflection:
 * MethodRoute.invoke scans a copy of the bound objects for a public method carrying the path in
 * its DNMethodRoute, then falls back to the class named in the path. findMethod, accepts and box
 * decide whether a method matches the arguments, and call runs it.
 */
package com.dn.drouter;

import android.app.Activity;
import android.os.Bundle;

import com.ads.optimize.AppHolder;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dn.drouter.annotation.DNMethodRoute;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由帮助类：页面与服务路由交给 ARouter；方法路由调用已绑定对象（或路径所指的类）上
 * 标注了 {@link DNMethodRoute} 的方法。找不到目标的路由不作任何响应。
 */
public class ARouteHelper {
    /** Bound objects by key (class name unless given); a method route looks here first. */
    private static final Map<String, Object> BOUND = new LinkedHashMap<>();

    public static void bind(Object object) {
        if (object != null) {
            // Keyed by the runtime class name, so binding a second instance of the same class
            // replaces the first.
            bind(object.getClass().getName(), object);
        }
    }

    public static void bind(String key, Object object) {
        synchronized (BOUND) {
            BOUND.put(key, object);
        }
    }

    public static void unBind(Object object) {
        synchronized (BOUND) {
            // Removes by identity, not equals, and drops every key that maps to this object,
            // including custom keys.
            BOUND.values().removeIf(bound -> bound == object);
        }
    }

    public static void unBind(String key) {
        synchronized (BOUND) {
            BOUND.remove(key);
        }
    }

    public static MethodRoute build(String path) {
        return new MethodRoute(path);
    }

    public static void routeSkip(String path) {
        routeSkip(path, null);
    }

    public static void routeSkip(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation();
    }

    public static void routeSkipForResult(Activity activity, String path, Bundle bundle, int requestCode) {
        ARouter.getInstance().build(path).with(bundle).navigation(activity, requestCode);
    }

    public static void routeAccessService(String path, String methodName, Object... args) {
        routeAccessServiceForResult(path, methodName, args);
    }

    /**
     * Calls methodName on the service behind path; null when no service answers the path.
     */
    public static Object routeAccessServiceForResult(String path, String methodName, Object... args) {
        Postcard postcard = ARouter.getInstance().build(path);
        Object service = postcard.navigation();
        // The method is chosen by name and argument types only; if none fits, call returns null
        // instead of throwing.
        return service == null ? null : call(service, findMethod(service.getClass(), methodName, null, args), args);
    }

    /**
     * Calls methodName on the object bound under key; null when nothing is bound there.
     */
    public static Object invoke(String key, String methodName, Object... args) {
        Object target;
        synchronized (BOUND) {
            target = BOUND.get(key);
        }
        return target == null ? null : call(target, findMethod(target.getClass(), methodName, null, args), args);
    }

    public static final class MethodRoute {
        private final String path;

        private MethodRoute(String path) {
            this.path = path;
        }

        /**
         * Calls the method routed under path whose parameters take args, on a bound object, or
         * else on the provider of the class the path names; null when no method answers.
         */
        public Object invoke(Object... args) {
            List<Object> targets;
            synchronized (BOUND) {
                // The values are copied under the lock so that the reflective scan and the call
                // run without holding it, which lets a routed method bind or unbind objects
                // itself.
                targets = new ArrayList<>(BOUND.values());
            }
            // The scan follows the LinkedHashMap's insertion order, so when two bound objects
            // carry the same route, the entry inserted first wins.
            for (Object target : targets) {
                Method method = findMethod(target.getClass(), null, path, args);
                if (method != null) {
                    return call(target, method, args);
                }
            }
            // Reached only when no bound object answers; providerFor binds whatever it creates, so
            // later calls find it in the loop above.
            Object provider = providerFor(path, args);
            return provider == null ? null : call(provider, findMethod(provider.getClass(), null, path, args), args);
        }
    }

    /**
     * For a path "package.Class.method", an instance of that class once it holds the route; an
     * IProvider is initialised and then stays bound, as a route service.
     */
    private static Object providerFor(String path, Object[] args) {
        // For the path "a.b.C.run", dot is the index of the last dot and the class tried is
        // "a.b.C".
        int dot = path.lastIndexOf('.');
        // Paths starting with "/" never name a class, and a path with no dot or only a leading dot
        // has no class part.
        if (path.startsWith("/") || dot <= 0) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(path.substring(0, dot));
            // The route must match a public method of the class for these args before anything is
            // created, and an abstract class cannot be instantiated.
            if (findMethod(cls, null, path, args) == null || Modifier.isAbstract(cls.getModifiers())) {
                return null;
            }
            // Needs a public no-argument constructor; without one, the
            // ReflectiveOperationException thrown is caught below and null is returned.
            Object provider = cls.getConstructor().newInstance();
            if (provider instanceof IProvider) {
                ((IProvider) provider).init(AppHolder.getInstance().getApplication());
            }
            // Binding the new instance means later calls reuse it from the map instead of creating
            // another.
            bind(provider);
            return provider;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * A public method with the given name, or with the given route, whose parameters accept args.
     */
    private static Method findMethod(Class<?> cls, String name, String route, Object[] args) {
        for (Method method : cls.getMethods()) {
            if (name != null && !method.getName().equals(name)) {
                continue;
            }
            if (route != null) {
                DNMethodRoute annotation = method.getAnnotation(DNMethodRoute.class);
                if (annotation == null || !annotation.value().equals(route)) {
                    continue;
                }
            }
            // getMethods returns methods in no fixed order, so when several overloads accept the
            // args, which one is returned is not fixed.
            if (accepts(method.getParameterTypes(), args)) {
                return method;
            }
        }
        return null;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        int count = args == null ? 0 : args.length;
        if (types.length != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            // A null argument fits any reference parameter but no primitive one, since null cannot
            // be unboxed.
            if (args[i] == null) {
                if (types[i].isPrimitive()) {
                    return false;
                }
            } else if (!box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a primitive parameter type to its wrapper so that isInstance can test boxed arguments,
     * e.g. int to Integer for an argument 5; the last line covers char, the only primitive left
     * that a parameter can have.
     */
    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }

    private static Object call(Object target, Method method, Object[] args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args == null ? new Object[0] : args);
        } catch (ReflectiveOperationException e) {
            // For an InvocationTargetException, the routed method's own exception becomes the
            // cause; other reflective errors become the cause themselves, and the caller always
            // gets an unchecked exception.
            throw new RuntimeException("route " + method + " failed", e.getCause() != null ? e.getCause() : e);
        }
    }
}
