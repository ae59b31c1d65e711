/*
 * Draws a two-state switch as a horizontal line with a round knob at the left end when off and at
 * the right end when on. It changes state on a tap or a horizontal drag. Taps reach onClick
 * through the default click handling. A release after a move beyond the touch slop is settled in
 * onTouch, which consumes it so no click follows. setChecked stores the state without calling the
 * listener, while both gestures report changes to it.
 */
package com.raldenex.ryfitsport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.raldenex.chronocloudprojectlibs.util.LogManager;

public class RoundSwicth extends View implements View.OnTouchListener, View.OnClickListener{

	private boolean nowStatus = false;
	/**
	 * Last state committed by setChecked; a drag notifies the listener only when it ends on a
	 * different state.
	 */
	private boolean old;
	private float mDownX;
	/**
	 * Horizontal distance from press to release, positive to the right.
	 */
	private float mUpX;

	private OnChangedListener listener;
	private Paint mPaint;
	private Paint mpaintLine;
	
	/**
	 * Knob colors for each state and the line color; the setters only store a value, so a change
	 * shows at the next redraw.
	 */
	private int colorOn = Color.parseColor("#0690cd"); 
	private int colorOff = Color.parseColor("#888888"); 
	private int colorLine = Color.parseColor("#888888"); 

	public RoundSwicth(Context context) {
		super(context);
		init();
	}

	public RoundSwicth(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundSwicth(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mPaint = new Paint();
		mpaintLine = new Paint();
		setOnClickListener(this);
		setOnTouchListener(this);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		mpaintLine.setColor(colorLine);
		mpaintLine.setStrokeWidth(4);
		mpaintLine.setAntiAlias(true);

		mPaint.setAntiAlias(true);

		canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2,
				mpaintLine);

		if (nowStatus == false) {
			mPaint.setColor(colorOff);
			// Radius is a quarter of the height, centred so the knob touches the left or right
			// edge.
			canvas.drawCircle(getHeight() / 4, getHeight() / 2,
					getHeight() / 4, mPaint);
		} else {
			mPaint.setColor(colorOn);
			canvas.drawCircle(getWidth() - getHeight() / 4, getHeight() / 2,
					getHeight() / 4, mPaint);
		}
	}
	
	public void setColorOn(int colorOn){
		this.colorOn = colorOn;
	}
	
	public void setColorOff(int colorOff){
		this.colorOff = colorOff;
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			// Returning false on press lets the default handling track the press for a click.
			return false;
		case MotionEvent.ACTION_UP:
			mUpX = event.getX() - mDownX;
			// Movement within the touch slop hands UP to the default handling, which fires onClick.
			// A longer movement consumes UP, so no click follows.
			if (Math.abs(mUpX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				return false;
			}
			// A drag of at least half the width to the right turns it on, and one of more than
			// half to the left turns it off. Shorter drags change nothing but still end with no
			// click.
			if (mUpX >= getWidth() / 2) {
				nowStatus = true;
				invalidate();
			} else if (mUpX < -getWidth() / 2) {
				nowStatus = false;
				invalidate();
			}

			if (listener != null && old != nowStatus) {
				listener.OnChanged(this, nowStatus);
			}
			// Commits the state into old so the next gesture compares against it.
			setChecked(nowStatus);
			break;
		default:
			break;
		}
		return true;
	}

	public interface OnChangedListener {
		public void OnChanged(RoundSwicth v, boolean checkState);
	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	public void setChecked(boolean status) {
		nowStatus = status;
		old = nowStatus;
		invalidate();
	}
	
	public void setColorLine(int color){
		this.colorLine = color;
	}

	@Override
	public void onClick(View v) {
		LogManager.i("onClick");
		setChecked(!nowStatus);
		if(listener != null){
			listener.OnChanged(this, nowStatus);
		}
	}
}
