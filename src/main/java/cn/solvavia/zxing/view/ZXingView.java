/*
 * Wraps a surface view that fills this relative layout, exposes its surface holder, and passes
 * changed layout bounds to an optional listener. Each constructor first builds the inner surface
 * view. That view's own setup stores its holder in the outer mHolder field. init then adds the
 * view at match-parent size. onLayout lays out the children first, then notifies the listener only
 * when the bounds changed and a listener is set.
 */
package cn.solvavia.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import cn.solvavia.zxing.ZXing;

public class ZXingView extends RelativeLayout {

	private static final String TAG = ZXingView.class.getSimpleName();

	private ZXing zXing;
	private OnViewLayoutChangedListener onViewLayoutChangedListener;
	SurfaceView mSurfaceView;
	/**
	 * Filled by the inner view's setup during construction, so getHolder returns it once any
	 * constructor has finished.
	 */
	SurfaceHolder mHolder;

	public ZXingView(Context context) {
		super(context);
		// Created before init, because init attaches this view to the layout.
		mSurfaceView = new ZXingSurfaceView(context);
		init(context);
	}

	public ZXingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSurfaceView = new ZXingSurfaceView(context, attrs);
		init(context);
	}

	public ZXingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mSurfaceView = new ZXingSurfaceView(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		//添加SurfaceView视图
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mSurfaceView.setLayoutParams(params);
		addView(mSurfaceView);
	}

	public ZXing getzXing() {
		return zXing;
	}

	public SurfaceHolder getHolder(){
		return mHolder;
	}

	public void setOnViewLayoutChangedListener(
			OnViewLayoutChangedListener onViewLayoutChangedListener) {
		this.onViewLayoutChangedListener = onViewLayoutChangedListener;
	}

	private class ZXingSurfaceView extends SurfaceView{

		public ZXingSurfaceView(Context context) {
			super(context);
			init(context);
		}

		public ZXingSurfaceView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context);
		}

		public ZXingSurfaceView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init(context);
		}

		private void init(Context context){
			// Inside this inner class, getHolder resolves to the inherited SurfaceView method
			// rather than the outer class's getter, and the result is written to the enclosing
			// instance's field.
			mHolder = getHolder();
		}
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
