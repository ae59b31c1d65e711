/*
 * Marks a method, kept at runtime for reflection, that @EventBase binds to
 * ViewPager.OnPageChangeListener.onPageScrolled, attached through addOnPageChangeListener.
 */
package cn.ralravel.xutils.view.annotation.event;

import android.support.v4.view.ViewPager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Desc: View监听器注入注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@EventBase(
        listenerSetter = "addOnPageChangeListener",
        listenerType = ViewPager.OnPageChangeListener.class,
        methodName = "onPageScrolled"
)
public @interface OnPageScrolled {

    int[] value();

    /**
     * When left out, this is the one-element array {0}, because a single value stands for an array
     * here.
     */
    int[] parentId() default 0;
}
