package com.raldenex.ryfitsport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.raldenex.ryfitsport.util.GlobalUtils;
import com.raldenex.ryfitsport.util.MyUtils;

/**
 * Horizontal bar cut into three equal sections, with a marker at showSize/max along it. All
 * geometry is recomputed in each onDraw from the width stored by onMeasure.
 */
public class SectionThreeView extends View {

	private final int[] colors = { Color.parseColor("#4ab2ff"),
			Color.parseColor("#99dd29"), Color.parseColor("#ffe45f") };

	private final int[] colors2 = { Color.parseColor("#99dd29"),
			Color.parseColor("#ffe45f"), Color.parseColor("#ff9542") };

	private final int GRAY = Color.parseColor("#666666");

	private Paint section_paint;
	private Paint dot_paint;

	private Context mContext;

	private float section_mean;
	private float dot_mean;
	private int max = 1;
	private int showSize;

	private int mViewWidth;

	private int mViewHeight;

	// 1 使用 colors，其他值使用 colors2
	private int type = 1;

	public SectionThreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		int strockeSize = MyUtils.dip2px(mContext, 6);

		// 水平评价线画笔
		section_paint = new Paint();
		section_paint.setAntiAlias(true);
		// 设置画笔粗细
		section_paint.setStrokeWidth(strockeSize);

		// dot画笔
		dot_paint = new Paint();
		dot_paint.setAntiAlias(true);
		dot_paint.setStyle(Paint.Style.FILL);
		dot_paint.setColor(GRAY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// onDraw reads these stored sizes, so nothing can be drawn correctly before a measure
		// pass.
		mViewWidth = measureWidth(widthMeasureSpec);
		mViewHeight = measureHeight(heightMeasureSpec);

		setMeasuredDimension(mViewWidth, mViewHeight);
	}

	/**
	 * max must not be zero, because onDraw divides by it. This only schedules a redraw and never
	 * re-measures. postInvalidate can be called from a non-UI thread.
	 */
	public void setShowLocation(int max, int showSize,int type) {
		this.type = type;
		this.max = max;
		this.showSize = showSize;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int gapSize = MyUtils.dip2px(mContext, 10);
		int space = mViewWidth - gapSize;
		// Float division, so the three sections fill the bar. With a 1000px view and 10dp = 20px,
		// space is 980 and section_mean is 326.67.
		section_mean = (float) space / 3;
		// Not truncated either: 980 / 100 gives 9.8, so showSize 50 puts the marker at 9.8*50 + 10
		// = 500, and showSize equal to max at the bar end.
		dot_mean = (float) space / this.max;

		float dot_x = dot_mean * this.showSize + gapSize / 2;// 点的位置
		int centerYPoint = mViewHeight / 2;// 轴线高度中点
		int dot_r = MyUtils.dip2px(mContext, 2);// 点的半径
		section_paint.setStrokeCap(Paint.Cap.ROUND);
		
		// 左端
		section_paint.setColor(type == 1 ? colors[0] :colors2[0]);// 评价显示线
		// The round-capped left stroke spans sections 0 to 2. Only its left cap stays visible.
		canvas.drawLine(gapSize / 2 + section_mean * 0f, centerYPoint, gapSize
				/ 2 + section_mean * 2f, centerYPoint, section_paint);
		// 右端
		section_paint.setColor(type == 1 ? colors[2] :colors2[2]);
		// The right stroke starts at 1.5 sections (500 in the example above), overlapping the left
		// stroke, so its round cap only shows at the right end.
		canvas.drawLine(
				(int) (gapSize / 2 + section_mean * 1.5), centerYPoint,
				gapSize / 2 + section_mean * 3f, centerYPoint, section_paint);
		
		// The square-capped middle stroke must be drawn last. It covers the inner round caps of
		// both outer strokes, leaving a plain middle band.
		section_paint.setStrokeCap(Paint.Cap.SQUARE);
		// 中端
		section_paint.setColor(type == 1 ? colors[1] :colors2[1]);
		canvas.drawLine(gapSize / 2 + section_mean * 1f, centerYPoint, gapSize
				/ 2 + section_mean * 2f, centerYPoint, section_paint);
		
		// The marker is a rounded bar 2*dot_r wide, spanning the full view height and centred on
		// dot_x.
		RectF dotRect = new RectF();
		dotRect.left = (int) (dot_x - dot_r);
		dotRect.top = 0;
		dotRect.right = (int) (dot_x + dot_r);
		dotRect.bottom = mViewHeight;
		canvas.drawRoundRect(dotRect, dot_r, dot_r, dot_paint);
	}

	/**
	 * 测量包装宽度
	 */
	private int measureWidth(int widthMeasureSpec) {
		int result = 0;
		// The preferred width is the display width less 40dp. The parent's spec can still override
		// it.
		int preferred = GlobalUtils.getDisplayWidth(getContext())
				- MyUtils.dip2px(getContext(), 40);
		result = getMeasurement(widthMeasureSpec, preferred);
		return result;
	}

	/**
	 * 测量包装高度
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int preferred = MyUtils.dip2px(mContext, 9);
		result = getMeasurement(measureSpec, preferred);
		return result;

	}

	/**
	 * 根据测量模式返回尺寸
	 */
	private int getMeasurement(int measureSpec, int preferred) {
		int result = 0;

		int specSize = MeasureSpec.getSize(measureSpec);
		int specMode = MeasureSpec.getMode(measureSpec);

		switch (specMode) {
		// 如果父视图确定
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		// 子视图可以根据内部组件决定
		case MeasureSpec.AT_MOST:
			result = Math.min(preferred, specSize);
			break;
		// 子视图无论需要多大
		case MeasureSpec.UNSPECIFIED:
		default:
			result = preferred;
			break;
		}
		return result;
	}

}
