package cn.ralravel.xutils.view.annotation.event;

import android.view.View;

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
        listenerSetter = "setOnFocusChangeListener",
        listenerType = View.OnFocusChangeListener.class,
        methodName = "onFocusChange"
)
public @interface OnFocusChange {
    /**
     * Ids of the views to bind; each gets a View.OnFocusChangeListener through
     * setOnFocusChangeListener, routing onFocusChange here.
     */
    int[] value();

    /**
     * Defaults to an array holding the single id 0.
     */
    int[] parentId() default 0;
}
