/*
 * Runtime-retained field annotation naming a ResType kind and a resource id, the two arguments
 * ResLoader.loadRes takes.
 */
package cn.ralravel.xutils.view.annotation;

import cn.ralravel.xutils.view.ResType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ResInject {
    ResType type();
    int id();
}
