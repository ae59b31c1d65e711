package com.raldenex.ryfitsport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The time of a row of the day timeline (chrono_line_item).
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
