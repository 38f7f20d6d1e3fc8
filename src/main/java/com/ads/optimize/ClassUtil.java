package com.ads.optimize;

import androidx.lifecycle.ViewModel;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型工具
 */
public class ClassUtil {
    /**
     * The first ViewModel type argument found up obj's class hierarchy, or null when there is
     * none or it can't be created (abstract).
     */
    public static Class getViewModelClass(Object obj) {
        for (Class<?> cls = obj.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            Type type = cls.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                Type raw = argument instanceof ParameterizedType ? ((ParameterizedType) argument).getRawType() : argument;
                if (raw instanceof Class && ViewModel.class.isAssignableFrom((Class<?>) raw)) {
                    Class<?> found = (Class<?>) raw;
                    return Modifier.isAbstract(found.getModifiers()) ? null : found;
                }
            }
        }
        return null;
    }
}
