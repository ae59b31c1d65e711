package cn.solvavia.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The line that ZXing moves up and down inside the ScanningView; reports its layout changes to
 * one optional listener.
 */
public class ScanningLine extends View {

	private OnViewLayoutChangedListener onViewLayoutChangedListener;

	public ScanningLine(Context context) {
		super(context);
	}

	public ScanningLine(Context context, AttributeSet attrs) {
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
		if (changed && onViewLayoutChangedListener != null) {
			onViewLayoutChangedListener.onViewLayoutChange(this, left, top, right,
					bottom);
		}
	}
}
