/*
 * Draws a horizontal bar of four equal sections in two colors, with a narrow gray marker placed at
 * showSize on a 0-to-max scale across the bar. setShowLocation stores max, showSize and the
 * palette choice and requests a redraw. onDraw reads the width and height that onMeasure saved, so
 * it depends on measuring having run. Each half gets round outer ends, and the inner sections are
 * repainted with square caps to cover the rounded ends that meet in the middle.
 */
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

public class SectionTwoView extends View {

	/**
	 * Entries come in equal pairs: sections one and two share a color, as do three and four, so
	 * the bar shows two colors.
	 */
	private final int[] colors = { Color.parseColor("#4ab2ff"),
			Color.parseColor("#4ab2ff"),Color.parseColor("#99dd29"), Color.parseColor("#99dd29") };
	/**
	 * Read with the same indexes as colors whenever type is not 1.
	 */
	private final int[] colors2 = { Color.parseColor("#99dd29"),
			Color.parseColor("#99dd29"), Color.parseColor("#ffe45f"),Color.parseColor("#ffe45f") };

	private final int GRAY = Color.parseColor("#666666");

	private Paint section_paint;
	private Paint dot_paint;

	private Context mContext;

	private float section_mean;
	private float dot_mean;
	/**
	 * Starts at 1, so a draw before setShowLocation still has a nonzero divisor.
	 */
	private int max = 1;
	private int showSize;

	private int mViewWidth;

	private int mViewHeight;
	//1 使用 colors，其他值使用 colors2
	private int type=1;
	public SectionTwoView(Context context, AttributeSet attrs) {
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

		mViewWidth = measureWidth(widthMeasureSpec);
		mViewHeight = measureHeight(heightMeasureSpec);

		setMeasuredDimension(mViewWidth, mViewHeight);
	}

	/**
	 * showSize 0 marks the left end of the bar and showSize equal to max the right end.
	 * postInvalidate allows this to be called from a non-UI thread.
	 */
	public void setShowLocation(int max, int showSize,int type) {
		this.type=type;
		this.max = max;
		this.showSize = showSize;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int gapSize = MyUtils.dip2px(mContext, 10);
		int space = mViewWidth-gapSize;
		// Float division: with space 980, section_mean is 245, so the section edges sit at 10,
		// 255, 500, 745 and 990.
		section_mean = (float) space / 4;
		// Not truncated either. With max 100, dot_mean is 9.8, so the marker x is 9.8 * showSize
		// + 10, and showSize equal to max lands at the bar end.
		dot_mean = (float) space / this.max;

		// Integer gapSize/2 is the margin at each end: at 10dp = 20px the bar starts at x = 10.
		float dot_x = dot_mean * this.showSize+gapSize/2;//点的位置
		int centerYPoint = mViewHeight/2;//轴线高度中点
		int dot_r=MyUtils.dip2px(mContext, 2);//点的半径
		
		section_paint.setStrokeCap(Paint.Cap.ROUND);
		//左端
		section_paint.setColor(type==1?colors[0]:colors2[0]);//评价显示线
		canvas.drawLine(gapSize/2+section_mean*0f, centerYPoint, gapSize/2+section_mean*2f, centerYPoint, section_paint);
		//右端
		section_paint.setColor(type==1?colors[3]:colors2[3]);
		canvas.drawLine(gapSize/2+section_mean*2f, centerYPoint, gapSize/2+section_mean*4f, centerYPoint, section_paint);
		
		section_paint.setStrokeCap(Paint.Cap.SQUARE);
		//中端
		section_paint.setColor(type==1?colors[1]:colors2[1]);
		canvas.drawLine(gapSize/2+section_mean*1f, centerYPoint, gapSize/2+section_mean*2f, centerYPoint, section_paint);
		
		section_paint.setColor(type==1?colors[2]:colors2[2]);
		canvas.drawLine(gapSize/2+section_mean*2f, centerYPoint, gapSize/2+section_mean*3f, centerYPoint, section_paint);
		
		// The marker spans the full view height and is 2*dot_r wide with corner radius dot_r. It
		// is drawn last so it sits over the bar. With dot_x 500 and dot_r 4 it covers 496 to 504.
		RectF dotRect = new RectF();
		dotRect.left = (int)(dot_x - dot_r);
		dotRect.top = 0;
		dotRect.right = (int)(dot_x + dot_r);
		dotRect.bottom = mViewHeight;
		canvas.drawRoundRect(dotRect, dot_r, dot_r, dot_paint);		
	}

	/**
	 * 测量包装宽度
	 */
	private int measureWidth(int widthMeasureSpec) {
		int result = 0;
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

		// EXACTLY takes the parent's size, AT_MOST caps the preferred size by it, and any other
		// mode takes the preferred size. For example, AT_MOST 500 with preferred 18 gives 18.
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
