/*
 * Wraps Java reflection for reading and writing fields, calling methods and constructors and
 * loading classes by name, bypassing access modifiers with setAccessible. Strict methods pass any
 * failure through rethrow, which throws the original exception unchecked, while the Quietly,
 * Safely and ByName variants catch failures and return null or false. Fields are resolved either
 * by findField or by walking the owner's runtime class up to Object.
 */
package com.obvadex.sdk.reflect;

import android.util.Log;

import com.bytedance.msdk.base.TTBaseAd;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ReflectionUtils {

    /**
     * Class.forName also initializes the class, running its static initializers; only
     * ClassNotFoundException is caught.
     */
    public static boolean classExists(String url) {
        try {
            Class.forName(url);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any failure in getField, including a missing field, yields null, which callers can't tell
     * apart from a field whose value is null.
     */
    public static Object getFieldQuietly(Class clazz, Object obj, String fieldName) {
        try {
            return getField(clazz, obj, fieldName);
        } catch (Exception e) {
            Log.w("DnLogMsg", "getFieldNoException exception = " + e.getMessage());
            return null;
        }
    }

    /**
     * Looks only at fields declared directly on clazz, not inherited ones, and reads with a null
     * receiver, so an instance field throws and null is returned.
     */
    public static Object getStaticField(Class<?> clazz, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Method findPublicMethod(Class<?> clazz, String name) {
        return findMethod(clazz, name, true);
    }

    /**
     * Tries getField first, which finds public fields including inherited ones, then
     * getDeclaredField from clazz up to Object; if neither finds the name, the first
     * NoSuchFieldException is thrown unchecked.
     */
    static Field findField(Class clazz, String name) {
        try {
            try {
                return clazz.getField(name);
            } catch (NoSuchFieldException e) {
                for (; clazz != null; clazz = clazz.getSuperclass()) {
                    try {
                        Field field = clazz.getDeclaredField(name);
                        return field;
                    } catch (NoSuchFieldException ex) {
                        // ignore
                    }
                }
                throw e;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Resolves the field with findField, so inherited and non-public fields work; a missing field
     * or a value of the wrong type is thrown unchecked as its original exception.
     */
    public static void setField(Class clazz, Object obj, String name, Object value) {
        try {
            Field field = findField(clazz, name);
            field.setAccessible(true);
            field.set(obj, value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Parameter types come from each argument's runtime class and must match the declared types
     * exactly: an Integer argument finds a method taking Integer, not int, and a null element
     * throws. Only clazz itself is searched.
     */
    public static Object invokeMethod(Class<?> clazz, Object obj, String name, Object[] args) {
        try {
            Class[] types = null;
            if (args != null && args.length != 0) {
                types = new Class[args.length];
                for (int i = 0; i < args.length; i++) {
                    types[i] = args[i].getClass();
                }

            } else {
                types = null;
            }
            Method method;
            if (types != null) {
                method = clazz.getDeclaredMethod(name, types);
            } else {
                method = clazz.getDeclaredMethod(name);
            }
            method.setAccessible(true);
            return method.invoke(obj, args);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void setFieldQuietly(Class clazz, Object obj, String fieldName, Object value) {
        try {
            setField(clazz, obj, fieldName, value);
        } catch (Exception e) {
            Log.w("DnLogMsg", "setFieldNoException name = " + fieldName + " , value = " + value);
        }
    }

    /**
     * argsClass must list the declared parameter types exactly; any exception, including one
     * thrown by the invoked method itself, becomes null.
     */
    public static Object invokeMethodQuietly(Class clazz, Object obj, String methodName, Class[] argsClass, Object... args) {
        try {
            return invokeDeclaredMethod(clazz, obj, methodName, argsClass, args);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the first non-null value from the runtime class upward, so a subclass field holding
     * null lets a same-named superclass field's value through. The finally moves one level up on
     * every pass, including after errors.
     */
    public static Object getFieldValue(Object owner, String fieldName) {
        if (owner == null || fieldName == null) {
            return null;
        }
        Class ownerCls = owner.getClass();
        while (ownerCls != null) {
            Object fieldValue = null;
            try {
                Field field = ownerCls.getDeclaredField(fieldName);
                field.setAccessible(true);
                fieldValue = field.get(owner);
                if (fieldValue != null) {
                    return fieldValue;
                }
            } catch (SecurityException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {

            } finally {
                ownerCls = ownerCls.getSuperclass();
            }
        }
        return null;
    }

    public static Object invokeDeclaredMethod(Class clazz, Object obj, String name, Class[] argsClass, Object... args) {
        try {
            Method method;
            method = clazz.getDeclaredMethod(name, argsClass);
            method.setAccessible(true);
            return method.invoke(obj, args);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static Object getField(Class clazz, Object obj, String name) {
        try {
            Field field = findField(clazz, name);
            field.setAccessible(true);
            return field.get(obj);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static Object newInstance(Class clazz, Class[] types, Object... args) {
        try {
            Constructor constructor = clazz.getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Starts from the superclass, so the object's own class never matches, and keeps scanning to
     * Object; the result is the farthest matching ancestor, or null.
     */
    public static Class findSuperclassByName(Object object, String name) {
        Class clazz = null;
        try {
            Class currentCls = object.getClass();
            while (currentCls != null) {
                Class superClass = currentCls.getSuperclass();
                currentCls = superClass;
                if (currentCls != null && currentCls.getName().equals(name)) {
                    clazz = currentCls;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return clazz;
    }

    /**
     * Scans only fields declared on clazz itself. The cast is unchecked: a non-List value throws
     * ClassCastException, which the outer catch logs, and null is returned.
     */
    public static List<TTBaseAd> getListField(Object obj, Class clazz, String fieldName) {
        List<TTBaseAd> result = null;
        try {
            if (clazz != null) {
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    if (field.getName().equals(fieldName)) {
                        try {
                            Object obj2 = field.get(obj);
                            if (obj2 != null) {
                                result = (List<TTBaseAd>) obj2;
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * 向上查找找到声明字段的类
     *
     * @param bean       对象实例
     * @param fieldName  字段名称
     * @param fieldValue 要修改字段的值
     */
    public static void setFieldInHierarchy(Object bean, String fieldName, Object fieldValue) {
        if (bean == null || fieldName == null) {
            return;
        }
        Class beanClp = bean.getClass();
        while (beanClp != null) {//遍历所有的父类字节码对象
            // Any failure, from a missing field to a type mismatch on set, moves on to the
            // superclass; the first class that accepts the value ends the walk, leaving shadowed
            // superclass fields unchanged.
            try {
                // 获取当前对象的指定字段
                Field field = beanClp.getDeclaredField(fieldName);
                // 允许修改反射属性
                field.setAccessible(true);
                // 设置字段的新值
                field.set(bean, fieldValue);
                return;
            } catch (SecurityException | NoSuchFieldException
                    | IllegalArgumentException | IllegalAccessException e) {

            } finally {
                // 获取当前对象的父类的字节码对象
                beanClp = beanClp.getSuperclass();
            }
        }
    }


    /**
     * Only the five listed exceptions are caught; a NullPointerException from a null obj on an
     * instance method propagates. An exception thrown inside the invoked method yields null.
     */
    public static Object invokeMethodSafely(Class<?> clazz, String methodName, Class<?>[] parameterTypes, Object[] args, Object obj) {
        try {
            // 通过反射获取方法
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            // 允许访问私有方法
            method.setAccessible(true);
            // 调用方法并返回结果
            return method.invoke(obj, args);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // 如果出现异常或者方法调用失败，则返回 null
        return null;
    }

    /**
     * obj is a parameter type's class name; for example ("java.lang.Integer", "valueOf",
     * "java.lang.String", "7") returns the Integer 7.
     */
    public static Object invokeStaticByName(String clazzName, String methodName, String obj, Object args) {
        return invokeStaticByNameAndTypes(clazzName, methodName, new String[]{obj}, new Object[]{args});
    }

    public static Object invokeStaticByNameTwoArgs(String clazzName, String methodName, String obj1, String obj2, Object args1, Object args2) {
        return invokeStaticByNameAndTypes(clazzName, methodName, new String[]{obj1, obj2}, new Object[]{args1, args2});
    }

    public static Object invokeStaticByNameAndTypes(String clazzName, String methodName, String[] obj, Object[] args) {
        try {
            // 通过反射获取类
            Class clazz = Class.forName(clazzName);

            // obj and args are read index by index, so they need equal length; a shorter args
            // makes the copy throw and the call return null. Each type goes through Class.forName,
            // so primitive names such as int fail the same way.
            Class[] objs = new Class[obj.length];
            Object[] args1 = new Object[args.length];
            for (int i = 0; i < obj.length; i++) {
                objs[i] = Class.forName(obj[i]);
                args1[i] = args[i];
            }

            return invokeStaticMethod(clazz, methodName, objs, args1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 如果出现异常或者方法调用失败，则返回 null
        return null;
    }

    public static Object invokeStaticMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes, Object[] args) {
        // 调用 invokeMethodSafely 方法并传递 null 作为对象参数
        return invokeMethodSafely(clazz, methodName, parameterTypes, args, null);
    }

    public static Method findDeclaredMethod(Class<?> clazz, String name) {
        return findMethod(clazz, name, false);
    }

    /**
     * Returns the first name match, ignoring parameters, so with overloads the pick follows the
     * unspecified array order. The public form also sees inherited public methods, while the
     * declared form sees every visibility on clazz only.
     */
    private static Method findMethod(Class<?> clazz, String name, boolean isPublic) {
        if (name == null || clazz == null) {
            return null;
        }

        Method[] methods = isPublic ? clazz.getMethods() : clazz.getDeclaredMethods();
        for (Method method : methods) {
            if (method.getName().equals(name)) {
                return method;
            }
        }

        return null;
    }

    /**
     * The cast to T is unchecked and erased, so the original Throwable, checked or not, is thrown
     * unwrapped. Nothing is ever returned; the return type lets callers write throw rethrow(t) so
     * the compiler treats the branch as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // noinspection unchecked
        throw (T) t;
    }

}
