/*
 * ViewUtils hands a ResInject field's type, one of these constants, to ResLoader.loadRes together
 * with the field's resource id.
 */
package cn.ralravel.xutils.view;

/**
 * Resource kinds that ResLoader.loadRes can load.
 */
public enum ResType {
    Animation,
    Boolean,
    Color,
    ColorStateList,
    Dimension,
    DimensionPixelOffset,
    DimensionPixelSize,
    Drawable,
    Integer,
    IntArray,
    Movie,
    String,
    StringArray,
    Text,
    TextArray,
    Xml
}
