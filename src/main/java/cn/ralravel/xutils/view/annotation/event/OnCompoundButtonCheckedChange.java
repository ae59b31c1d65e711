package cn.ralravel.xutils.view.annotation.event;

import android.widget.CompoundButton;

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
        listenerSetter = "setOnCheckedChangeListener",
        listenerType = CompoundButton.OnCheckedChangeListener.class,
        methodName = "onCheckedChanged"
)
public @interface OnCompoundButtonCheckedChange {
    /**
     * Ids of the views to bind; each gets a CompoundButton.OnCheckedChangeListener through
     * setOnCheckedChangeListener, routing onCheckedChanged here.
     */
    int[] value();

    /**
     * Defaults to an array holding the single id 0.
     */
    int[] parentId() default 0;
}
