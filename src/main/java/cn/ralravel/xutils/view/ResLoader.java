/*
 * Loads one Android resource by a ResType kind and an id and returns it as a plain Object for the
 * caller to cast. It pulls the application context from ContextUtil the first time it is needed,
 * so ContextUtil must be initialized before the first load, and then maps each kind to the
 * matching Resources or AnimationUtils call.
 */
package cn.ralravel.xutils.view;

import android.content.Context;
import android.view.animation.AnimationUtils;

import cn.ralravel.xutils.context.ContextUtil;

public class ResLoader {
    /**
     * Taken from ContextUtil on first use and then kept: the application, which outlives every
     * screen.
     */
    private static Context context;

    /**
     * 根据类型和ID获取资源
     * @param type  资源类型
     * @param id    资源id
     * @return      资源
     */
    public static Object loadRes(ResType type, int id) {
        Object res = null;
        // Ids below 1 return null without touching the context, so an id of 0 yields null rather
        // than a lookup.
        if(id < 1) return res;
        if(context == null)
        context = ContextUtil.application();
        // A null type throws NullPointerException here, any kind without a case leaves res null,
        // and an id that names no resource makes the Resources call throw
        // Resources.NotFoundException.
        switch (type) {
            case Animation:
                res = AnimationUtils.loadAnimation(context, id);
                break;
            case Boolean:
                // Primitive results come back boxed: Boolean here, Integer for colors, integers
                // and pixel sizes, and Float for getDimension.
                res = context.getResources().getBoolean(id);
                break;
            case Color:
                res = context.getResources().getColor(id);
                break;
            case ColorStateList:
                res = context.getResources().getColorStateList(id);
                break;
            case Dimension:
                res = context.getResources().getDimension(id);
                break;
            case DimensionPixelOffset:
                res = context.getResources().getDimensionPixelOffset(id);
                break;
            case DimensionPixelSize:
                res = context.getResources().getDimensionPixelSize(id);
                break;
            case Drawable:
                res = context.getResources().getDrawable(id);
                break;
            case Integer:
                res = context.getResources().getInteger(id);
                break;
            case IntArray:
                res = context.getResources().getIntArray(id);
                break;
            case Movie:
                res = context.getResources().getMovie(id);
                break;
            case String:
                res = context.getResources().getString(id);
                break;
            case StringArray:
                res = context.getResources().getStringArray(id);
                break;
            case Text:
                res = context.getResources().getText(id);
                break;
            case TextArray:
                res = context.getResources().getTextArray(id);
                break;
            case Xml:
                res = context.getResources().getXml(id);
                break;
        }
        return res;
    }
}
