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
        listenerSetter = "setOnClickListener",
        listenerType = View.OnClickListener.class,
        methodName = "onClick"
)
public @interface OnClick {
    /**
     * Ids of the views to bind; each gets a View.OnClickListener through setOnClickListener,
     * routing onClick here.
     */
    int[] value();

    /**
     * Defaults to an array holding the single id 0.
     */
    int[] parentId() default 0;
}
