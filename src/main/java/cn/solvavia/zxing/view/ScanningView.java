/*
 * Behaves like ScanningLine, but for the frame: onLayout forwards the new bounds to one optional
 * listener, and only when they changed.
 */
package cn.solvavia.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The scan frame inside a ZXingView; holds the ScanningLine and reports its layout changes to
 * one optional listener.
 */
public class ScanningView extends RelativeLayout {

	private OnViewLayoutChangedListener onViewLayoutChangedListener;

	public ScanningView(Context context) {
		super(context);
	}

	public ScanningView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnViewLayoutChangedListener(
			OnViewLayoutChangedListener onViewLayoutChangedListener) {
		this.onViewLayoutChangedListener = onViewLayoutChangedListener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Bounds are relative to the parent. An unchanged layout pass or a null listener sends no
		// report.
		if (changed && onViewLayoutChangedListener != null) {
			onViewLayoutChangedListener.onViewLayoutChange(this, left, top, right,
					bottom);
		}
	}
}
