package com.raldenex.ryfitsport.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewfinder of the earlier capture screen. Only ClubActivity.getViewfinderView() names
 * this type; the club scan screen draws its frame with cn.solvavia.zxing.view.ScanningView.
 */
public class ViewfinderView extends View {

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
