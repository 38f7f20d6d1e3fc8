/*
 * Kept at runtime so that ARouteHelper can read it by reflection; only public methods are found,
 * because the lookup uses getMethods.
 */
package com.dn.drouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法路由：ARouteHelper.build(value).invoke(...) 调用被标注的方法。
 * value 为路由路径，或 "包名.类名.方法名"。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DNMethodRoute {
    String value();
}
