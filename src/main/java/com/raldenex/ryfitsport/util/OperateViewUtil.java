package com.raldenex.ryfitsport.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Switches the look of the selectable views: icons by their background, labels by their colour
 * and text.
 */
public class OperateViewUtil {

	@SuppressWarnings("deprecation")
	public static void setBackgroundForView(ImageView view, int drawableId, Context context) {
		view.setBackgroundDrawable(context.getResources().getDrawable(drawableId));
	}

	/**
	 * Sets the colour of the text.
	 */
	public static void setTextViewBkWithColor(TextView view, int color) {
		view.setTextColor(color);
	}

	public static void setTextViewWithValue(TextView view, String value) {
		view.setText(value);
	}
}
