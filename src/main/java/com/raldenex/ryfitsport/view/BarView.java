/*
 * Draws a bar chart of QueryData items on a custom View, with grey guide lines, left axis labels
 * at quarter steps, a label under bars and, when taps are enabled, the value of the tapped bar.
 * setDataList measures text, rounds the axis maximum up so each quarter is a whole number, then
 * posts a runnable that waits for onMeasure to give a nonzero size. That runnable builds bar
 * centre x positions, then one y position per axis unit, then a Dot per item holding its position
 * and colour. onDraw and onTouchEvent work from those prebuilt lists, so bars appear only after
 * the runnable has run.
 */
package com.raldenex.ryfitsport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raldenex.ryfitsport.dto.rsp.QueryData;
import com.raldenex.ryfitsport.util.GlobalUtils;
import com.raldenex.ryfitsport.util.MyUtils;

import java.util.ArrayList;

public class BarView extends View {
	// view宽高
	private int mViewHeight;
	/**
	 * Both sizes are set in onMeasure; the layout runnable keeps waiting while either is zero.
	 */
	private int mViewWidth;
	/**
	 * Only ever grows: each setDataList widens it to fit the new axis maximum but never narrows
	 * it.
	 */
	private int mLeftTextWidth;// 左测文字宽度
	private int mBottomTextHeight;
	/**
	 * Like the other measured text sizes it only grows, and it sets the top reserve in
	 * refreshYCoordinateList.
	 */
	private int mDataTextHeight;// 展示文字的高度
	private int mLeftDescentWidth;// 左测文字距离左侧距离
	private int mRightDescentWidth;// 右测距离右侧距离
	/**
	 * Starts at 5sp and is raised to the deepest descent of any bottom label.
	 */
	private int mBottomDescentHeight;// 底部文字距离底部距离
	private int mTopDescentHeight;// 数据文字距离柱状图距离

	/**
	 * Centre x of each bar, one entry per data item, built by refreshXCoordinateList.
	 */
	private ArrayList<Integer> xCoordinateList = new ArrayList<Integer>();
	/**
	 * Screen y for each axis unit: index 0 is the top value dataMax and the last index is the zero
	 * baseline, so value v sits at index dataMax - v.
	 */
	private ArrayList<Integer> yCoordinateList = new ArrayList<Integer>();
	/**
	 * Bar thickness, 70% of each slot; also the minimum drawn bar height.
	 */
	private int barWidth;
	/**
	 * Rounded axis maximum; setDataList does not reset it, so it carries into the next call unless
	 * setMax replaces it.
	 */
	private int dataMax;

	/**
	 * Caller's list, stored as passed; the runnable reads its size and refreshDrawDotList reads
	 * its items.
	 */
	private ArrayList<QueryData> mDatas;
	private ArrayList<Dot> dots = new ArrayList<Dot>();

	/**
	 * gainOperationMax sets it to the power of ten dropped when it keeps only two leading digits,
	 * else 0.
	 */
	private int mMultiple; // 放大倍数,默认为0,不需要放大

	// 画笔
	private Paint leftPaint;
	private Paint textPaint;
	private Paint dataPaint;
	private Paint barPaint;
	private Paint backgroundLinePaint;
	/**
	 * Cleared by every setDataList and replaced by a bar under an ACTION_DOWN.
	 */
	private Dot dot; // 被点击的点
	/**
	 * Largest whole part of any data text, starting at 1; only above 3 are the quarter labels on
	 * the left axis drawn.
	 */
	private int textData;// 记录数据 用来判断显示数据不

	private boolean showData = false; // true 显示 false 不显示

	private final int NOT_DATA_MAX = 100; // 没有数据时Y坐标点列表100等分;
	private final int NOT_DATA_SHOW = 60;
	/**
	 * Grey used for placeholder bars: every bar when dataMax is 0, and zero-valued items
	 * otherwise.
	 */
	private final int NOT_DATA_CLOLOR = Color.parseColor("#d3d3d3");
	private final int TEXT_COLOR = Color.parseColor("#000000");
	private final int BACKGROUND_LINE_COLOR = Color.parseColor("#d3d3d3");

	private Runnable runn;
	private IBarView mIBarView;
	/**
	 * Changed only by the two- and three-argument setDataList; the one-argument form keeps the
	 * previous value.
	 */
	private boolean isClick= false; // 是否允许点击
	public BarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dataMax = 0;
		// Defers coordinate building until onMeasure has given a nonzero size, re-posting itself
		// every 100 ms until then; it is posted only from setDataList, after mDatas is set.
		runn = new Runnable() {

			@Override
			public void run() {
				if (mViewHeight != 0 && mViewWidth != 0) {
					// Drops any other queued copy of this runnable, e.g. from several setDataList
					// calls, so the lists are rebuilt once.
					removeCallbacks(runn);
					// X comes first because refreshYCoordinateList ends by building dots, which
					// reads xCoordinateList.
					refreshXCoordinateList(mDatas.size());
					refreshYCoordinateList(dataMax);
				} else {
					postDelayed(runn, 100);
				}
			}
		};

		mBottomDescentHeight = MyUtils.sp2px(context, 5);// 底部文字距离屏幕下方距离
		mLeftDescentWidth = MyUtils.sp2px(context, 6);// 左测文字距离屏幕左边距离
		mRightDescentWidth = MyUtils.sp2px(context, 15);// 右测文字距离右边距离

		int textSize = MyUtils.sp2px(context, 10);
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(TEXT_COLOR);
		textPaint.setTextSize(textSize);
		// Centre alignment puts each label's middle on the bar centre x passed to drawText.
		textPaint.setTextAlign(Paint.Align.CENTER);

		mTopDescentHeight = MyUtils.sp2px(context, 4);// 数据文字距离柱状图距离

		int dataSize = MyUtils.sp2px(context, 8);
		dataPaint = new Paint();
		dataPaint.setAntiAlias(true);
		dataPaint.setColor(TEXT_COLOR);
		dataPaint.setTextSize(dataSize);
		dataPaint.setTextAlign(Paint.Align.CENTER);

		barPaint = new Paint();
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Paint.Style.FILL);
		barPaint.setColor(Color.parseColor("#aabbff"));

		backgroundLinePaint = new Paint();
		backgroundLinePaint.setAntiAlias(true);
		backgroundLinePaint.setStyle(Paint.Style.FILL);
		backgroundLinePaint.setColor(BACKGROUND_LINE_COLOR);

		leftPaint = new Paint();
		leftPaint.setAntiAlias(true);
		leftPaint.setTextAlign(Paint.Align.LEFT);
		leftPaint.setStyle(Paint.Style.FILL);
		leftPaint.setColor(BACKGROUND_LINE_COLOR);
		leftPaint.setTextSize(dataSize);

	}

	/**
	 * Sets a floor for the axis maximum; setDataList raises it to the largest data value and
	 * rounds it up, so call this before setDataList.
	 */
	public void setMax(int dataMax) {
		this.dataMax = dataMax;
	}

	/**
	 * Keeps the current isClick and mIBarView; the other overloads also set those.
	 */
	public void setDataList(ArrayList<QueryData> datas) {
		mDatas = datas;
		int sumMax = 0;
		textData = 1;
		dot = null;
		showData = false;
		Rect rs = new Rect();
		Rect r = new Rect();
		// datas must be non-null; each item's data text must parse as a number and its bottom text
		// must be non-null, or this loop throws.
		for (QueryData data : datas) {
			String str = data.getDataText() + "";
			dataPaint.getTextBounds(str, 0, str.length(), r);
			if (mDataTextHeight < r.height()) {
				mDataTextHeight = r.height();
			}

			// 获取显示的最大值
			if (sumMax < data.getData()) {
				sumMax = data.getData();
			}

			// 获取影藏数据的值
			int number = (int) Double.parseDouble(data.getDataText());
			// number is the data text truncated toward zero, e.g. "7.9" gives 7; textData keeps
			// the largest.
			if (textData < number) {
				textData = number;
			}

			// 获取底部文字最大高度
			String s = data.getBottomText();
			textPaint.getTextBounds(s, 0, s.length(), rs);
			if (mBottomTextHeight < rs.height()) {
				mBottomTextHeight = rs.height();
			}
			// rs.bottom is how far the label reaches below its baseline, which the bottom margin
			// must cover.
			if (mBottomDescentHeight < rs.bottom) {
				mBottomDescentHeight = Math.abs(rs.bottom);
			}

		}
		// 如果最大值比需要画的数据都比最大值大,则用需要画的最大值
		if (dataMax < sumMax) {
			// From here dataMax is at least every getData value, so dataMax - data in
			// refreshDrawDotList is never negative.
			dataMax = sumMax;
		}

		// 将最大值用每四等分计算一下
		dataMax = gainOperationMax(dataMax);

		Rect rect = new Rect();
		String max_str = dataMax + "";
		leftPaint.getTextBounds(max_str, 0, max_str.length(), rect);
		if (mLeftTextWidth < rect.width()) {
			mLeftTextWidth = rect.width();
		}

		// Posted rather than run now, since the view may not be measured yet.
		post(runn);
	}

	/**
	 * Same steps as the one-argument form, plus storing isClick, which turns tap selection on or
	 * off.
	 */
	public void setDataList(ArrayList<QueryData> datas, boolean isclick) {
		mDatas = datas;
		int sumMax = 0;
		textData = 1;
		isClick = isclick;
		dot = null;
		showData = false;
		Rect rs = new Rect();
		Rect r = new Rect();
		for (QueryData data : datas) {
			String str = data.getDataText() + "";
			dataPaint.getTextBounds(str, 0, str.length(), r);
			if (mDataTextHeight < r.height()) {
				mDataTextHeight = r.height();
			}

			// 获取显示的最大值
			if (sumMax < data.getData()) {
				sumMax = data.getData();
			}

			// 获取影藏数据的值
			int number = (int) Double.parseDouble(data.getDataText());
			if (textData < number) {
				textData = number;
			}

			// 获取底部文字最大高度
			String s = data.getBottomText();
			textPaint.getTextBounds(s, 0, s.length(), rs);
			if (mBottomTextHeight < rs.height()) {
				mBottomTextHeight = rs.height();
			}
			if (mBottomDescentHeight < rs.bottom) {
				mBottomDescentHeight = Math.abs(rs.bottom);
			}
		}
		// 如果最大值比需要画的数据都比最大值大,则用需要画的最大值
		if (dataMax < sumMax) {
			dataMax = sumMax;
		}

		// 将最大值用每四等分计算一下
		dataMax = gainOperationMax(dataMax);

		Rect rect = new Rect();
		String max_str = dataMax + "";
		leftPaint.getTextBounds(max_str, 0, max_str.length(), rect);
		if (mLeftTextWidth < rect.width()) {
			mLeftTextWidth = rect.width();
		}

		post(runn);
	}

	/**
	 * Same steps again, plus the click flag and the callback that drawData reports the selected
	 * bar's date to.
	 */
	public void setDataList(ArrayList<QueryData> datas, boolean isclick, IBarView iBarView) {
		mIBarView = iBarView ;
		mDatas = datas;
		int sumMax = 0;
		textData = 1;
		isClick = isclick;
		dot = null;
		showData = false;
		Rect rs = new Rect();
		Rect r = new Rect();
		for (QueryData data : datas) {
			String str = data.getDataText() + "";
			dataPaint.getTextBounds(str, 0, str.length(), r);
			if (mDataTextHeight < r.height()) {
				mDataTextHeight = r.height();
			}

			// 获取显示的最大值
			if (sumMax < data.getData()) {
				sumMax = data.getData();
			}

			// 获取影藏数据的值
			int number = (int) Double.parseDouble(data.getDataText());
			if (textData < number) {
				textData = number;
			}

			// 获取底部文字最大高度
			String s = data.getBottomText();
			textPaint.getTextBounds(s, 0, s.length(), rs);
			if (mBottomTextHeight < rs.height()) {
				mBottomTextHeight = rs.height();
			}
			if (mBottomDescentHeight < rs.bottom) {
				mBottomDescentHeight = Math.abs(rs.bottom);
			}
		}
		// 如果最大值比需要画的数据都比最大值大,则用需要画的最大值
		if (dataMax < sumMax) {
			dataMax = sumMax;
		}

		// 将最大值用每四等分计算一下
		dataMax = gainOperationMax(dataMax);

		Rect rect = new Rect();
		String max_str = dataMax + "";
		leftPaint.getTextBounds(max_str, 0, max_str.length(), rect);
		if (mLeftTextWidth < rect.width()) {
			mLeftTextWidth = rect.width();
		}

		post(runn);
	}

	/** 将最大值用每四等分计算重新赋值 */
	private int gainOperationMax(int dataMax) {
		// Result is a multiple of 4 strictly above the input, so each axis quarter is whole; 0 or
		// less is returned unchanged.
		int temMax = dataMax;
		mMultiple = 0;
		// 如果最大值小于40,则用于将四等份都是整数
		if (temMax < 40 && temMax > 0) {
			// E.g. 10 gives (2 + 1) * 4 = 12, and 12 gives 16.
			temMax = (temMax / 4 + 1) * 4;
		} else if (temMax >= 40) {
			// 用于将四等分都是整数
			String str = dataMax / 4 + "";
			int length = str.length();
			// 判断是否为二位数,如果是则另外处理
			if ((length - 2) == 0) {
				temMax = (temMax / 4 + 1) * 4;
			} else {
				// Longer quarters keep two leading digits: 1000 has quarter 250, so mMultiple is
				// 10 and the result is (25 + 1) * 10 * 4 = 1040.
				mMultiple = mutiSquare(10, (length - 2));
				String s = str.substring(0, 2);
				temMax = (Integer.parseInt(s) + 1) * mMultiple * 4;
			}
		}
		return temMax;
	}

	/** 四舍五入 */
	private int round(double number) {
		// Adds 0.5 then truncates, so 2.5 gives 3 and 2.4 gives 2.
		return (int) (number + 0.5);
	}

	/**
	 * 数字相乘
	 * 
	 * @param base
	 *            底数
	 * @param number
	 *            几位数
	 * @return 结果
	 */
	private int mutiSquare(int base, int number) {
		// Multiplies base by itself number times; a number of 0 or less returns 1.
		int result = 1;
		for (int i = 1; i <= number; i++) {
			result *= base;
		}
		return result;
	}

	// 算出左边第一条柱子x坐标
	// 算出左边第一条柱子距离边距
	// 存入X标列表
	private void refreshXCoordinateList(int number) {
		// 没有数据时不计算柱子坐标
		if (number == 0) {
			return;
		}

		int left = mLeftTextWidth + mLeftDescentWidth;// 左侧y坐标文字距离右边距离
		int right = mRightDescentWidth;// 右侧间隔距离
		int allWidth = mViewWidth - left - right;// 柱状图可以显示总量

		// Each item gets a slot of allWidth / number pixels, 30% gap and 70% bar; e.g. 700 px for
		// 7 items gives slot 100, gap 30, bar 70.
		int min = allWidth / number;
		int mul = (int) (min * 0.3);
		barWidth = min - mul;
		// startX is the remainder of that division; putting half of it on the left centres the
		// group.
		int startX = allWidth - (barWidth + mul) * number;
		int mv = startX / 2;

		xCoordinateList.clear();
		for (int i = 0; i < number; i++) {
			// In the example, bar 0 sits 0 + 15 + 35 = 50 px right of the label column.
			xCoordinateList.add(mv + left + (barWidth + mul) * i + mul / 2 + barWidth / 2);
		}

	}

	// 将y 坐标四等分
	// 算出左边第一条柱子y坐标
	// 存入Y标列表
	private void refreshYCoordinateList(int number) {
		yCoordinateList.clear();
		// Room above the tallest bar for its value text, and below the baseline for the bottom
		// labels.
		int top = mTopDescentHeight * 2 + mDataTextHeight;// 顶部文字预留空间
		int bottom = mBottomDescentHeight * 2 + mBottomTextHeight;// 底部文字预留空间

		if (number == 0) {
			// With a zero max, 100 evenly spaced steps give placeholder bars a scale; the last one
			// sits one step above the bottom reserve.
			for (int i = 0; i < NOT_DATA_MAX; i++) {
				yCoordinateList.add(i * (mViewHeight - top - bottom) / NOT_DATA_MAX + top);
			}
		} else {
			// One entry per unit from dataMax down to 0; e.g. height 300, top 20, bottom 30 and
			// max 16 give y = i * 250 / 16 + 20, index 16 at 270.
			for (int i = 0; i < number + 1; i++) {
				yCoordinateList.add(i * (mViewHeight - top - bottom) / number + top);
			}
		}

		// Dots need both lists, so they are built only here, then a redraw is requested.
		refreshDrawDotList();
		postInvalidate();
	}

	private void refreshDrawDotList() {
		dots.clear();
		if (mDatas == null || mDatas.isEmpty()) {
			return;
		}

		for (int i = 0; i < mDatas.size(); i++) {
			QueryData queryData = mDatas.get(i);
			int data = queryData.getData();
			boolean isE ;
			// isE is true only for positive values; drawData shows value text only for those bars.
			if(data > 0){
				isE = true;
			}else{
				isE = false;
			}
			// Needs an x entry for each item, which the runnable ensures by building the x list
			// from mDatas.size() first.
			int mx = xCoordinateList.get(i);
			// dataMax 0 means no positive value and no floor: each bar tops out at index 40 of the
			// 100-step list, in grey.
			if (dataMax == 0) {
				// 没有数据时柱状图显示位置
				int my = yCoordinateList.get(40);
				dots.add(new Dot(mx, my,data, queryData.getDataText(), queryData.getBottomText(), NOT_DATA_CLOLOR,
						queryData.getCheckDate(), isE));
			} else {
				int my = 0;
				int color = queryData.getColor();
				// A zero value gets a grey placeholder: with dataMax 16 the list has 17 entries,
				// 17 * 3 / 5 = 10, so its top is index 6, the height of value 10.
				if (data == 0) {
					color = NOT_DATA_CLOLOR;
					my = yCoordinateList.get((dataMax - (yCoordinateList.size() * 3 / 5)));
				} else {
					my = yCoordinateList.get(dataMax - data);
				}
				
				dots.add(new Dot(mx, my, data, queryData.getDataText(), queryData.getBottomText(), color, queryData
						.getCheckDate(), isE));
			}
		}

		// 处理集合中多余数据
		int temp = dots.size() - mDatas.size();
		for (int j = 0; j < temp; j++) {
			dots.remove(dots.size() - 1);
		}
	}

	/**
	 * Order matters: guide lines first so bars cover them, value text last so it sits on top.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// 画背景线
		drawBackgroundLine(canvas);
		// 画柱状图
		drawBar(canvas);
		// 画底部文字
		drawBottomText(canvas);
		// 画数据
		drawData(canvas);
	}

	/** 画背景线和最左侧文字 */
	private void drawBackgroundLine(Canvas canvas) {
		// Nothing is drawn before the runnable has filled the y list.
		if (yCoordinateList.size() > 0) {
			int left = mLeftDescentWidth + mLeftTextWidth;
			int nowSize = yCoordinateList.size();
			// 参考线
			canvas.drawLine(left, yCoordinateList.get(nowSize - 1), mViewWidth, yCoordinateList.get(nowSize - 1),
					backgroundLinePaint);
			// Guide lines at the baseline and at a quarter, half and three quarters of the list's
			// indices.
			canvas.drawLine(left, yCoordinateList.get(nowSize / 4), mViewWidth, yCoordinateList.get(nowSize / 4),
					backgroundLinePaint);
			canvas.drawLine(left, yCoordinateList.get(nowSize / 2), mViewWidth, yCoordinateList.get(nowSize / 2),
					backgroundLinePaint);
			canvas.drawLine(left, yCoordinateList.get(nowSize * 3 / 4), mViewWidth,
					yCoordinateList.get(nowSize * 3 / 4), backgroundLinePaint);

			canvas.drawText("0", mLeftDescentWidth / 2, yCoordinateList.get(nowSize - 1), leftPaint);
			// 如果展示数据最大值大于3 就显示 不大于3不显示
			if (textData > 3) {
				// Label values come from the list size, not dataMax: with dataMax 16 the size is
				// 17, so 4, 8 and 12 go at indices 12, 8 and 4, the y for those values.
				canvas.drawText((nowSize / 4) + "", mLeftDescentWidth / 2, yCoordinateList.get(nowSize * 3 / 4),
						leftPaint);
				canvas.drawText((nowSize / 2) + "", mLeftDescentWidth / 2, yCoordinateList.get(nowSize / 2), leftPaint);
				canvas.drawText((nowSize * 3 / 4) + "", mLeftDescentWidth / 2, yCoordinateList.get(nowSize / 4),
						leftPaint);
			}

		}
	}

	/** 画底部文字 */
	private void drawBottomText(Canvas canvas) {
		// Seven or twelve bars get every label; any other count labels only indices 0, 4, 9, 14,
		// 19, 24 and 29.
		if (dots.size() > 0) {
			// 如果一周或者一年 就显示全部的
			if (dots.size() == 7 || dots.size() == 12) {
				for (Dot dot : dots) {
					canvas.drawText(dot.bottomText, dot.x, mViewHeight - mBottomDescentHeight, textPaint);
				}
			} else {
				int count = dots.size();
				for (int i = 0; i < count; i++) {
					if (i == 0 || i == 4 || i == 9 || i == 14 || i == 19 || i == 24 || i == 29) {
						Dot dot = dots.get(i);
						canvas.drawText(dot.bottomText, dot.x, mViewHeight - mBottomDescentHeight, textPaint);
					}
				}
			}

		}
	}

	/** 画柱状图 */
	private void drawBar(Canvas canvas) {
		if (dots.size() > 0) {
			for (Dot dot : dots) {
				int x = dot.x;
				int y = dot.y;
				// 防止自定义录入的数值 比柱状图最大 还大 所以加下面的处理
				int Max = yCoordinateList.get(yCoordinateList.size() - 1);
				int bW = barWidth / 2;
				RectF rect = new RectF();
				rect.left = x - bW;
				rect.right = x + bW;
				// Bars shorter than barWidth are lifted to barWidth tall so the rounded ends fit:
				// baseline 270, bar 70 and top 250 give a top of 200.
				if (Max - y < barWidth) {
					y = Max - barWidth;
				}
				rect.top = y;
				rect.bottom = Max;
				barPaint.setColor(dot.color);
				canvas.drawRoundRect(rect, bW, bW, barPaint);
			}
		}
	}

	/** 画数据 */
	private void drawData(Canvas canvas) {
		// Shown only after a tap chose a bar with a positive value.
		if (dot != null && showData && dot.isE) {
			if(mIBarView != null){
				// Fires on every redraw while a bar is selected, not once per tap.
				mIBarView.backDate(dot.checkDate);
			}
			int y = dot.y;
			// 防止自定义录入的数值 比柱状图最大 还大 所以加下面的处理
			int Max = yCoordinateList.get(yCoordinateList.size() - 1);
			// Same lift as drawBar, so the text sits above the drawn bar top.
			if (Max - y < barWidth) {
				y = Max - barWidth;
			}
			canvas.drawText(dot.dataText + "", dot.x, y - mTopDescentHeight, textPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mViewWidth = measureWidth(widthMeasureSpec);
		mViewHeight = measureHeight(heightMeasureSpec);
		setMeasuredDimension(mViewWidth, mViewHeight);
	}

	private int measureWidth(int measureSpec) {
		// Preferred width is the display width less 40dp, used unless the parent fixes it.
		int specSize = GlobalUtils.getDisplayWidth(getContext()) - MyUtils.dip2px(getContext(), 40);
		return getMeasurement(measureSpec, specSize);
	}

	private int measureHeight(int measureSpec) {
		// Preferred height is 0, so only an EXACTLY height gives the chart room; otherwise it
		// measures 0 high and the runnable keeps re-posting.
		int specSize = 0;
		return getMeasurement(measureSpec, specSize);
	}

	private int getMeasurement(int measureSpec, int specSize) {
		int measurement;

		// Decode the measurement specifications.
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSizeS = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
		case MeasureSpec.UNSPECIFIED:
			// Use the preferred size if no bounds are specified.
			measurement = specSize;
			break;
		case MeasureSpec.AT_MOST:
			// Cannot be bigger than the spec size.
			measurement = Math.min(specSize, specSizeS);
			break;
		case MeasureSpec.EXACTLY:
			// Use the measurement specified.
			measurement = specSizeS;
			break;
		default:
			measurement = specSize;
			break;
		}
		return measurement;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Taps are ignored unless a two- or three-argument setDataList enabled them.
			if (isClick) {
				Point point = new Point();
				point.x = (int) event.getX();
				point.y = (int) event.getY();
				Region region = new Region();
				int bW = barWidth / 2;
				if (dots != null) {
					for (int i = 0; i < dots.size(); i++) {
						Dot d = dots.get(i);
						int y = d.y;
						// 防止自定义录入的数值 比柱状图最大 还大 所以加下面的处理
						int Max = yCoordinateList.get(yCoordinateList.size() - 1);
						if (Max - y < barWidth) {
							y = Max - barWidth;
						}
						// Hit box matches the drawn bar: its width, from the lifted top down to
						// the baseline.
						region.set(d.x - bW, y, d.x + bW, yCoordinateList.get(yCoordinateList.size() - 1));
						// The loop does not stop at a match, and a tap outside all bars keeps the
						// previous selection.
						if (region.contains(point.x, point.y)) {
							dot = d;
							showData = true;
							postInvalidate();
						}
					}
				}
			}

			break;

		default:
			break;
		}
		// True for every event, so this view consumes all touches even when taps are disabled.
		return true;
	}

	/**
	 * Screen position and display data of one bar, created by refreshDrawDotList.
	 */
	class Dot {
		int x;
		int y;
		int data;
		String dataText;
		String bottomText;
		int color;
		String checkDate;
		/**
		 * True only for positive values.
		 */
		boolean isE; //是否在控件中显示

		Dot(int x, int y, int data, String dataText, String bottomText, int color, String checkDate, boolean isE) {
			this.x = x;
			this.y = y;
			this.data = data;
			this.dataText = dataText;
			this.bottomText = bottomText;
			this.color = color;
			this.checkDate = checkDate;
			this.isE = isE;
		}

		/**
		 * Overwrites every field in place and returns this for chaining.
		 */
		Dot setData(int x, int y, int data, String dataText, String bottomText, int color, String checkDate, boolean isE) {
			this.x = x;
			this.y = y;
			this.data = data;
			this.dataText = dataText;
			this.bottomText = bottomText;
			this.color = color;
			this.checkDate = checkDate;
			this.isE = isE;
			return this;
		}

		Point getPoint() {
			return new Point(x, y);
		}
	}
	
	/**
	 * Implemented by callers of the three-argument setDataList.
	 */
	public interface IBarView {
		/**
		 * 返回时间
		 */
		public void backDate(String date);
	}
}
