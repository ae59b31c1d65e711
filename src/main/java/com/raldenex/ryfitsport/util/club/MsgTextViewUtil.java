package com.raldenex.ryfitsport.util.club;

import android.view.View;
import android.widget.TextView;

/**
 * Shows a message in a TextView for two seconds.
 */
public class MsgTextViewUtil {

	/**
	 * resId null keeps the text the view already has.
	 */
	public static void showMsg2s(final TextView textView, Integer resId) {
		if (resId != null) {
			textView.setText(resId);
		}
		textView.setVisibility(View.VISIBLE);
		textView.postDelayed(new Runnable() {
			@Override
			public void run() {
				textView.setVisibility(View.INVISIBLE);
			}
		}, 2000);
	}
}
