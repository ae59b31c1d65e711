/*
 * Draws a line chart of QueryData values. Each item gets one dot at the centre of an equal-width
 * column, and the dots are joined by segments. Grey scale lines with numeric labels sit behind
 * them, and captions run along the bottom. setDatas measures the texts, rounds the largest value
 * up to a scale top in mDataMax, and posts runn. runn waits for onMeasure to store the view size,
 * then builds the x positions, the per-value y positions and the Dot list. draw only reads those
 * lists, so nothing appears until setDatas has run and the view has a nonzero measured size.
 */
package com.raldenex.ryfitsport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.raldenex.ryfitsport.dto.rsp.QueryData;
import com.raldenex.ryfitsport.util.GlobalUtils;
import com.raldenex.ryfitsport.util.MyUtils;

import java.util.ArrayList;

public class LineView extends View {

	/**
	 * Pixel x of each column centre, in the same order as mDatas; rebuilt by
	 * refreshXCoordinateList.
	 */
	private ArrayList<Integer> xCoordinateList = new ArrayList<Integer>();

	/**
	 * Pixel y for every integer value on the scale, from the top value at index 0 down to zero at
	 * the last index, so a value v sits at index mDataMax - v.
	 */
	private ArrayList<Integer> yCoordinateList = new ArrayList<Integer>();

	/**
	 * Items last passed to setDatas; each data text must parse as a number, and getData must not
	 * be negative or its y lookup falls past the end of the list.
	 */
	private ArrayList<QueryData> mDatas;

	/**
	 * Dots built from mDatas by refreshDrawDotList; drawing reads only this list and the y list.
	 */
	private ArrayList<Dot> dots = new ArrayList<Dot>();

	private Paint mBottomTextPaint, mDataTextPaint, backgroundLinePaint,
			linePaint;

	/**
	 * mLeftDescentWidth plus mLeftTextWidth is the left band kept for scale labels;
	 * mRightDescentWidth is left out of the column width on the right.
	 */
	private int mLeftDescentWidth, mLeftTextWidth, mRightDescentWidth;
	/**
	 * Text heights and descents, which setDatas only ever raises; the data pair sizes the margin
	 * above the plot and the bottom pair the margin below it, each as twice the descent plus the
	 * height.
	 */
	private int mDataDescentHeight, mDataTextHeight, mBottomDescentHeight,
			mBottomTextHeight;
	private int mTopPadding;

	/**
	 * mDataMax is the rounded scale top, and 0 switches to the no-data scale; textData is the
	 * largest data text read as a number, at least 1, and decides whether the middle scale labels
	 * are drawn.
	 */
	private int mDataMax, mViewHeight, mViewWidth, dotCircle, textData;

	private final int TEXT_COLOR = Color.parseColor("#000000");

	private final int BACKGROUND_LINE_COLOR = Color.parseColor("#d3d3d3");

	/**
	 * Scale used when mDataMax is 0: a 100-step y list, with dots and segments drawn in
	 * NOT_DATA_CLOLOR.
	 */
	private final int NOT_DATA_MAX = 100;
	private final int NOT_DATA_SHOW = 60;
	private final int NOT_DATA_CLOLOR = Color.parseColor("#d3d3d3");

	private Paint leftPaint;

	/**
	 * Sets a floor for the scale top; it only takes effect when setDatas runs afterwards, which
	 * keeps the larger of this and the biggest value and then rounds it.
	 */
	public void setMax(int max) {
		this.mDataMax = max;
	}

	/**
	 * Needs a non-null list and the paints made by the constructor; a data text that is not a
	 * number makes parseDouble throw NumberFormatException.
	 */
	public void setDatas(ArrayList<QueryData> datas) {
		this.mDatas = datas;
		int sumMax = 0;
		// textData restarts at 1 on each call, but mDataMax and the text sizes keep their earlier
		// values, so the scale and margins never shrink across calls.
		textData = 1;
		int number;
		Rect bottomBounds = new Rect();
		Rect dataBounds = new Rect();
		for (QueryData data : this.mDatas) {
			String dataText = data.getDataText();
			mDataTextPaint.getTextBounds(dataText, 0, dataText.length(),
					dataBounds);

			if (mDataTextHeight < dataBounds.height()) {
				mDataTextHeight = dataBounds.height();
				mTopPadding = dataBounds.height();
			}

			if (mDataDescentHeight < dataBounds.bottom) {
				mDataDescentHeight = dataBounds.bottom;
			}

			if (sumMax < data.getData()) {
				sumMax = data.getData();
			}
			// Fractional texts are cut toward zero, so "3.9" counts as 3 here.
			number = (int) Double.parseDouble(data.getDataText());

			if (textData < number) {
				textData = number;
			}

			mBottomTextPaint.getTextBounds(dataText, 0, dataText.length(),
					bottomBounds);
			if (mBottomTextHeight < bottomBounds.height()) {
				mBottomTextHeight = bottomBounds.height();
			}
			if (mBottomDescentHeight < bottomBounds.bottom) {
				mBottomDescentHeight = bottomBounds.bottom;
			}
		}

		if (mDataMax < sumMax) {
			mDataMax = sumMax;
		}
		// A largest value of 13 becomes a scale top of 16, and 1000 becomes 1040.
		mDataMax = gainOperationMax(mDataMax);

		// 测量左边文字最大值
		Rect rect = new Rect();
		// The rounded top's text width sets the width of the left label band.
		String strMax = mDataMax + "";
		leftPaint.getTextBounds(strMax, 0, strMax.length(), rect);
		if (mLeftTextWidth < rect.width()) {
			mLeftTextWidth = rect.width();
		}

		// Coordinates need the measured size, which may not exist yet, so the build is posted
		// rather than run here.
		post(runn);

	}

	// Waits until the view has been measured before building the coordinates
	private Runnable runn = new Runnable() {

		@Override
		public void run() {
			// onMeasure fills both sizes, and until then this retries every 50 ms; with a
			// wrap_content height measureHeight yields 0, so the retry never ends.
			if (mViewHeight == 0 || mViewWidth == 0) {
				postDelayed(runn, 50);
			} else {
				// The dot list reads both coordinate lists, so it has to be built last.
				refreshXCoordinateList(mDatas.size());
				refreshYCoordinateList(mDataMax);
				refreshDrawDotList();
			}
		}
	};

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBottomDescentHeight = MyUtils.sp2px(context, 5);
		int textSize = MyUtils.dip2px(context, 10);
		mLeftDescentWidth = MyUtils.sp2px(context, 6);

		mRightDescentWidth = MyUtils.sp2px(context, 15);

		mBottomTextPaint = new Paint();
		mBottomTextPaint.setColor(TEXT_COLOR);
		mBottomTextPaint.setAntiAlias(true);
		mBottomTextPaint.setTextAlign(Paint.Align.CENTER);
		mBottomTextPaint.setTextSize(textSize);

		mDataDescentHeight = MyUtils.sp2px(context, 4);
		textSize = MyUtils.dip2px(context, 8);
		mDataTextPaint = new Paint();
		mDataTextPaint.setColor(TEXT_COLOR);
		mDataTextPaint.setAntiAlias(true);
		mDataTextPaint.setTextAlign(Paint.Align.CENTER);
		mDataTextPaint.setTextSize(textSize);

		backgroundLinePaint = new Paint();
		backgroundLinePaint.setAntiAlias(true);
		backgroundLinePaint.setStyle(Paint.Style.FILL);
		backgroundLinePaint.setColor(BACKGROUND_LINE_COLOR);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		// STROKE style draws each dot as a ring and lets the same paint stroke the connecting
		// path.
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.parseColor("#aabbff"));
		dotCircle = MyUtils.dip2px(context, 2);

		leftPaint = new Paint();
		leftPaint.setAntiAlias(true);
		leftPaint.setTextAlign(Paint.Align.LEFT);
		leftPaint.setStyle(Paint.Style.FILL);
		leftPaint.setColor(BACKGROUND_LINE_COLOR);
		// textSize was reassigned to 8dp above, so the scale labels share the data text size.
		leftPaint.setTextSize(textSize);

	}

	// Rounds the maximum up to a value divisible into four scale steps
	private int gainOperationMax(int number) {
		// Results are multiples of 4 strictly above the input: 13 gives (3+1)*4 = 16, and 12 also
		// gives 16. Zero and negative inputs come back unchanged.
		int max = number;
		if (number < 40 && number > 0) {
			max = (number / 4 + 1) * 4;
		} else if (number >= 40) {
			// From 40 up, divide is number/4 as text. Two digits (40 to 399) step to the next
			// multiple of 4, so 100 gives 104. Longer ones keep the first two digits plus one and
			// scale back: 1000 gives 250, then (25+1)*10*4 = 1040.
			String divide = number / 4 + "";
			int length = divide.length();
			if (length - 2 == 0) {
				max = (number / 4 + 1) * 4;
			} else {
				max = (Integer.parseInt(divide.substring(0, 2)) + 1)
						* mutiSquare(10, (length - 2)) * 4;
			}

		}
		return max;
	}

	/**
	 * Adds 0.5 and truncates, so 2.5 gives 3 and 2.4 gives 2; for negatives the cast truncates
	 * toward zero, so -2.7 gives -2.
	 */
	private int round(double d) {
		double operation = d + 0.5;
		int number = (int) operation;
		return number;
	}

	/**
	 * Integer power by repeated multiplication: mutiSquare(10, 2) is 100, and a count of 0 or less
	 * returns 1.
	 */
	private int mutiSquare(int number, int some) {
		int result = 1;
		for (int i = 1; i <= some; i++) {
			result *= number;
		}
		return result;
	}

	private void refreshXCoordinateList(int size) {
		// Columns span the width between the left label band and the right margin.
		int leftTextWidth = mLeftDescentWidth + mLeftTextWidth;
		int canvasWidth = mViewWidth - leftTextWidth - mRightDescentWidth;
		// With no data there are no points to place.
		if (size == 0) {
			return;
		}
		// Each point sits at the centre of an equal slot: width 700, labels 50, right margin 40
		// give 610 / 7 = 87 per slot, so x0 = 50 + 43 = 93.
		int mean = canvasWidth / size;
		// Integer division drops the remainder, which stays as empty space after the last column.
		int halfMean = mean / 2;
		xCoordinateList.clear();
		for (int i = 0; i < size; i++) {
			xCoordinateList.add(mean * i + leftTextWidth + halfMean);
		}
	}

	/**
	 * Maps value steps to pixels, with index 0 at the plot top and index max at the view height
	 * minus the bottom margin. Height 300, top 20, bottom 30 and max 4 give 20, 82, 145, 207, 270.
	 */
	private void refreshYCoordinateList(int max) {
		yCoordinateList.clear();
		int top = mDataDescentHeight * 2 + mDataTextHeight;
		int bottom = mBottomDescentHeight * 2 + mBottomTextHeight;
		if (max > 0) {
			for (int i = 0; i < max + 1; i++) {
				yCoordinateList
						.add((mViewHeight - top - bottom) * i / max + top);
			}
		} else {
			// 默认100
			for (int i = 0; i < NOT_DATA_MAX; i++) {
				// Only entries 0 to 99 are made, so the last one sits one step above the bottom
				// margin: 267 rather than 270 in the example above.
				yCoordinateList.add((mViewHeight - top - bottom) * i
						/ (NOT_DATA_MAX) + top);
			}
		}
	}

	/**
	 * Index mDataMax - data turns a value into its y entry: with a top of 16, a value of 4 reads
	 * entry 12.
	 */
	private void refreshDrawDotList() {
		dots.clear();
		if (mDatas != null && !mDatas.isEmpty()) {
			for (int i = 0; i < mDatas.size(); i++) {
				QueryData queryData = mDatas.get(i);
				int data = queryData.getData();
				int x = xCoordinateList.get(i);
				int y = yCoordinateList.get(mDataMax - data);
				// With a zero top, every dot is placed on the last entry of the 100-entry list,
				// whatever the first lookup gave.
				if (mDataMax == 0) {
					y = yCoordinateList.get(NOT_DATA_MAX - 1);
				}
				boolean isE = data > 0 ? true : false;
				dots.add(new Dot(x, y, data, queryData.getDataText(), queryData
						.getBottomText(), queryData.getColor(), isE));
			}
		}
		// Requests a redraw now that the dots exist.
		postInvalidate();
	}

	/**
	 * Without a call to super.draw, a background drawable set on the view is not painted. Layers
	 * go background, captions, dots, then segments, so segments cover the dot rings.
	 */
	@Override
	public void draw(Canvas canvas) {

		drawBackgroundLine(canvas);

		drawBottomText(canvas);

		drawDot(canvas);

		drawLine(canvas);
	}

	private void drawBackgroundLine(Canvas canvas) {
		// size is mDataMax + 1, or 100 with no data. Lines go at the zero entry (size - 1) and at
		// entries size/4, size/2 and size*3/4; the top entry 0 gets none. With a top of 16, size
		// 17 puts lines at values 0, 12, 8 and 4.
		if (yCoordinateList != null && !yCoordinateList.isEmpty()) {
			int leftTextWidth = mLeftDescentWidth + mLeftTextWidth;
			int size = yCoordinateList.size();
			canvas.drawLine(leftTextWidth,
					yCoordinateList.get(size - 1).intValue(), mViewWidth,
					yCoordinateList.get(size - 1).intValue(),
					backgroundLinePaint);
			canvas.drawLine(leftTextWidth,
					yCoordinateList.get(size / 4).intValue(), mViewWidth,
					yCoordinateList.get(size / 4).intValue(), backgroundLinePaint);
			canvas.drawLine(leftTextWidth,
					yCoordinateList.get(size / 2).intValue(), mViewWidth,
					yCoordinateList.get(size / 2).intValue(), backgroundLinePaint);
			canvas.drawLine(leftTextWidth,
					yCoordinateList.get(size * 3 / 4).intValue(), mViewWidth,
					yCoordinateList.get(size * 3 / 4).intValue(),
					backgroundLinePaint);

			// The baseline sits on the line, so each label rests just above it, starting halfway
			// into the left margin.
			canvas.drawText("0", mLeftDescentWidth / 2, yCoordinateList.get(
					size - 1).intValue(), leftPaint);
			// Label values come from size and go on the mirrored entry, which matches because the
			// top is a multiple of 4. With size 17, "4" goes on entry 12, whose value is 16 - 12 =
			// 4. They show only when some data text reaches 4.
			if (textData > 3) {
				canvas.drawText((size / 4) + "", mLeftDescentWidth / 2,
						yCoordinateList.get(size * 3 / 4).intValue(),
						leftPaint);
				canvas.drawText((size / 2) + "", mLeftDescentWidth / 2,
						yCoordinateList.get(size / 2).intValue(),
						leftPaint);
				canvas.drawText((size * 3 / 4) + "", mLeftDescentWidth / 2,
						yCoordinateList.get(size / 4).intValue(),
						leftPaint);
			}

		}
	}

	private void drawDot(Canvas canvas) {
		if (dots == null || dots.isEmpty()) {
			return;
		}
		// Each dot takes its own item's color; a zero top overrides it with the no-data grey.
		for (Dot dot : dots) {
			linePaint.setColor(dot.color);
			if (mDataMax == 0) {
				linePaint.setColor(NOT_DATA_CLOLOR);
			}
			canvas.drawCircle(dot.x, dot.y, dotCircle, linePaint);
		}
	}

	private void drawLine(Canvas canvas) {
		if (dots == null || dots.isEmpty()) {
			return;
		}
		// Zero in oldX and oldY marks that no previous dot exists yet, so the first dot only
		// records its position.
		float oldX = 0, oldY = 0;
		// The one Path gathers every segment so far, so each drawPath repaints all earlier
		// segments in the current dot's color. After the loop, every segment shows the last dot's
		// color.
		Path path = new Path();
		Dot dot;
		for (int i = 0; i < dots.size(); i++) {
			dot = dots.get(i);
			if (oldX != 0 && oldY != 0) {
				path.moveTo(oldX, oldY);
				path.lineTo(dot.x, dot.y);
				linePaint.setColor(dot.color);
				if (mDataMax == 0) {
					linePaint.setColor(NOT_DATA_CLOLOR);
				}
				canvas.drawPath(path, linePaint);
			}
			oldX = dot.x;
			oldY = dot.y;
		}
	}

	private void drawBottomText(Canvas canvas) {
		if (dots.size() > 0) {
			// Seven or twelve items get a caption under every dot; any other count captions only
			// items 0, 4, 9, 14, 19, 24 and 29, so a 30-item series shows seven.
			if (dots.size() == 7 || dots.size() == 12) {
				for (Dot dot : dots) {
					// Captions are centred on the dot's x, with the baseline one bottom descent
					// above the view's bottom edge.
					canvas.drawText(dot.bottomText, dot.x, mViewHeight
							- mBottomDescentHeight, mBottomTextPaint);
				}
			} else {
				Dot dot;
				int count = dots.size();
				for (int i = 0; i < count; i++) {
					if (i == 0 || i == 4 || i == 9 || i == 14 || i == 19
							|| i == 24 || i == 29) {
						dot = dots.get(i);
						canvas.drawText(dot.bottomText, dot.x, mViewHeight
								- mBottomDescentHeight, mBottomTextPaint);
					}
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// These stored sizes are what runn waits for before building coordinates.
		mViewWidth = measureWidth(widthMeasureSpec);
		mViewHeight = measureHeight(heightMeasureSpec);
		setMeasuredDimension(mViewWidth, mViewHeight);
	}

	private int measureWidth(int measureSpec) {
		// Prefers the display width minus 40dp, capped by the parent's limit under AT_MOST.
		int preferred = GlobalUtils.getDisplayWidth(getContext())
				- MyUtils.dip2px(getContext(), 40);
		return getMeasurement(measureSpec, preferred);
	}

	private int measureHeight(int measureSpec) {
		// Preferred height is 0, so the layout has to give an exact height.
		int preferred = 0;
		return getMeasurement(measureSpec, preferred);
	}

	/**
	 * EXACTLY takes the parent's size, AT_MOST the smaller of it and the preferred size, and
	 * UNSPECIFIED the preferred size alone.
	 */
	private int getMeasurement(int measureSpec, int preferred) {
		int specSize = MeasureSpec.getSize(measureSpec);
		int measurement = 0;
		switch (MeasureSpec.getMode(measureSpec)) {
		case MeasureSpec.EXACTLY:
			measurement = specSize;
			break;
		case MeasureSpec.AT_MOST:
			measurement = Math.min(specSize, preferred);
			break;
		default:
			measurement = preferred;
			break;
		}
		return measurement;
	}

	/**
	 * One plotted item: pixel position, value, texts, color, and isE, which is true only for a
	 * value above 0; setDot overwrites every field and returns this so calls can chain.
	 */
	class Dot {
		int x, y, data, color;
		String dataText, bottomText;
		boolean isE;

		Dot(int x, int y, int data, String dataText, String bottomText,
				int color, boolean isE) {
			this.x = x;
			this.y = y;
			this.data = data;
			this.dataText = dataText;
			this.bottomText = bottomText;
			this.color = color;
			this.isE = isE;
		}

		Dot setDot(int x, int y, int data, String dataText, String bottomText,
				int color, boolean isE) {
			this.x = x;
			this.y = y;
			this.data = data;
			this.dataText = dataText;
			this.bottomText = bottomText;
			this.color = color;
			this.isE = isE;
			return this;
		}

		Point getPoint() {
			return new Point(x, y);
		}

	}
}
