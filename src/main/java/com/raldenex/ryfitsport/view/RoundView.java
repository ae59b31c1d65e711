/*
 * Draws a ring gauge: a grey background arc of 285° starting 75° clockwise from the 3 o'clock
 * direction, with a colored arc over it. The colored arc's sweep shows a value as a share of a
 * maximum. setShowRoundAngla turns the value into a target angle and restarts animator, which
 * moves the drawn angle toward the target on the UI thread and redraws each step. The view takes
 * the exact size the layout gives it, and 0 under wrap_content.
 */
package com.raldenex.ryfitsport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundView extends View {

	private Paint background_paint, show_paint;
	/**
	 * Stroke width in pixels, also used as the inset of the arc's bounds from each edge.
	 */
	private float paint_width = 16;

	private final int ROUND_START_ANGLA = 90 - 15;
	private final int BACKGROUND_ROUND_COLOR = Color.parseColor("#9c9c9d");
	/**
	 * Progress arc color, replaced by the three-argument setShowRoundAngla.
	 */
	private int BACKGROUND_ROUND_COLOR1 = Color.parseColor("#5affb4");
	private final float ROUND_MAX_ANGLA = 255 + 30;

	private int mViewWidth, mViewHeight, mColor;

	/**
	 * showAngla is the target sweep and animatorAngla the sweep currently drawn; animatorAngla is
	 * never reset, so a new target animates from the current sweep.
	 */
	private float showAngla = 0, animatorAngla = 0;

	public RoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		background_paint = new Paint();
		background_paint.setAntiAlias(true);
		background_paint.setColor(BACKGROUND_ROUND_COLOR);
		background_paint.setStrokeWidth(paint_width);
		background_paint.setStyle(Paint.Style.STROKE);
		background_paint.setStrokeCap(Paint.Cap.ROUND);

		show_paint = new Paint();
		show_paint.setAntiAlias(true);
		show_paint.setColor(BACKGROUND_ROUND_COLOR1);
		show_paint.setStrokeWidth(paint_width);
		show_paint.setStyle(Paint.Style.STROKE);
		show_paint.setStrokeCap(Paint.Cap.ROUND);

	}
	
	/**
	 * Degrees per unit is 285 / max in float arithmetic, so max must be above 0. showSize is not
	 * clamped here: max 100 and showSize 200 give a 570° target. A negative showSize keeps the
	 * previous target.
	 */
	public void setShowRoundAngla(int max,int showSize){
		float mean = ROUND_MAX_ANGLA / max; // 多少等于1

		if (showSize >= 0) {
			showAngla = mean * showSize;
		}
		removeCallbacks(animator);
		post(animator);
	}

	public void setShowRoundAngla(int max, int showSize, int color) {

		BACKGROUND_ROUND_COLOR1 = color;
		float mean = ROUND_MAX_ANGLA / max; // 多少等于1

		if (showSize >= 0) {
			// A showSize above max is cut to max, so max 100 with 250 gives the full 285°.
			if (showSize > max) {
				showAngla = mean * max;
			} else {
				showAngla = mean * showSize;
			}
		}
		// Removing any pending step first keeps a single animation chain running.
		removeCallbacks(animator);
		post(animator);
	}

	// Grows the drawn arc step by step until it reaches the target angle
	private Runnable animator = new Runnable() {

		@Override
		public void run() {
			// The arc grows 2° every 20 ms and then settles on the target. A smaller target is
			// drawn at once. A full 285° takes about 143 steps.
			if (showAngla > animatorAngla) {
				// The step can pass the target by up to 2°, which the else branch then sets back.
				animatorAngla += 2;
				postDelayed(this, 20);
			} else {
				animatorAngla = showAngla;
			}
			invalidate();
		}
	};

	@Override
	protected void onDraw(Canvas canvas) {
		RectF rectF = new RectF();
		// Insetting by the full stroke width keeps the half-width stroke inside the view.
		rectF.left = paint_width;
		rectF.top = paint_width;
		rectF.right = mViewWidth - paint_width;
		rectF.bottom = mViewHeight - paint_width;

		canvas.drawArc(rectF, ROUND_START_ANGLA, ROUND_MAX_ANGLA, false,
				background_paint);
		// The color is set again on each draw because the three-argument setter only changes the
		// field.
		show_paint.setColor(BACKGROUND_ROUND_COLOR1);

		canvas.drawArc(rectF, ROUND_START_ANGLA, animatorAngla, false,
				show_paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		mViewWidth = widthMeasure(widthMeasureSpec);
		mViewHeight = heightMeasure(heightMeasureSpec);

		setMeasuredDimension(mViewWidth, mViewHeight);
	}

	private int widthMeasure(int measureSpec) {
		// Both preferred sizes are 0, so the gauge needs exact dimensions to be visible.
		int preferred = 0;
		return getMeasurement(measureSpec, preferred);
	}

	private int heightMeasure(int measureSpec) {
		int preferred = 0;
		return getMeasurement(measureSpec, preferred);
	}

	private int getMeasurement(int measureSpec, int pre) {
		int specSize = MeasureSpec.getSize(measureSpec);
		int measurement = 0;
		switch (MeasureSpec.getMode(measureSpec)) {
		case MeasureSpec.EXACTLY:
			measurement = specSize;
			break;
		case MeasureSpec.AT_MOST:
			measurement = Math.min(specSize, pre);
			break;
		default:
			measurement = pre;
			break;
		}
		return measurement;
	}

}
