/*
 * Runtime-retained field annotation holding a required int value and an optional parentId that is
 * 0 when omitted.
 */
package cn.ralravel.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * =======================
 * 注入控件注解
 * =======================
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int parentId() default 0;
    int value();
}
