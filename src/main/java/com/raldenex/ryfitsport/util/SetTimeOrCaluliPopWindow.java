/*
 * Shows a bottom popup whose single spinner wheel edits either an exercise time (setWhat 1) or a
 * calorie goal (setWhat 2) in the host activity. The constructor picks the layout and label array,
 * seeds the wheel from the text of the view valueViewId, and builds goalWriter, which writes the
 * picked value into a fixed target view. goalWriter runs on every wheel change and once more when
 * the popup is dismissed. Touches above the inner layout close it.
 */
package com.raldenex.ryfitsport.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.adapter.RegisterWheelArrayAdapter;

public class SetTimeOrCaluliPopWindow extends PopupWindow {
	/**
	 * Static, so all instances share the activity from the latest constructor call; goalWriter
	 * looks up its target view through it each time it fires.
	 */
	private static Activity mycontext = null;
	private View stubView;
	private AbstractWheel wheel;
	private String[] strs = null;
	/** Writes the wheel's value into the host activity's goal text. */
	private OnWheelChangedListener goalWriter;

	public SetTimeOrCaluliPopWindow(int setWhat, int valueViewId,
			Activity context, OnClickListener itemsOnClick) {
		mycontext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only 1 and 2 are handled; any other setWhat leaves wheel and goalWriter null, so the
		// constructor throws at addChangingListener.
		if (setWhat == 1) {
			stubView = inflater.inflate(R.layout.set_doexercise_time, null);
			wheel = (AbstractWheel) stubView
					.findViewById(R.id.do_exercise_time_wheel);
			// 300 labels, 1 to 300 min, so index n means n + 1 minutes.
			strs = getStrArr(300, 1, "    min");
			RegisterWheelArrayAdapter wheelAdapter = new RegisterWheelArrayAdapter(
					context, strs, null);
			// valueViewId is a view id in the activity. Its text seeds the wheel, while changes
			// are written to set_time_txtview_on_selectAty.
			TextView timeTxtView = (TextView) mycontext
					.findViewById(valueViewId);
			String numStr = timeTxtView.getText().toString().replace("min", "").trim();
			if (StringUtil.isNum(numStr)) {
				// "30" gives index 29; text that isn't a number gives index 1, which is 2 min.
				setWheel(wheel, wheelAdapter, Integer.valueOf(numStr) - 1);
			} else {
				setWheel(wheel, wheelAdapter, 1);
			}
			goalWriter = new OnWheelChangedListener() {
				@Override
				public void onChanged(AbstractWheel wheel, int oldValue,
						int newValue) {
					TextView exerciseTxtView = (TextView) mycontext
							.findViewById(R.id.set_time_txtview_on_selectAty);
					exerciseTxtView.setText(new StringBuilder(String
							.valueOf(newValue + 1)).append("  min").toString());
				}

			};
		} else if (setWhat == 2) {
			stubView = inflater.inflate(R.layout.set_doexercise_caluli, null);
			wheel = (AbstractWheel) stubView
					.findViewById(R.id.do_exercise_caluli_wheel);
			strs = getStrArrForCal(2000, 100, "    大卡");
			RegisterWheelArrayAdapter wheelAdapter = new RegisterWheelArrayAdapter(
					context, strs, null);
			TextView calTxtView = (TextView) mycontext
					.findViewById(valueViewId);
			String numStr = calTxtView.getText().toString().replace("大卡", "").trim();
			if (StringUtil.isNum(numStr)) {
				// Index n is the label (n + 1) * 100, so "300" gives index 2.
				setWheel(wheel, wheelAdapter, Integer.valueOf(numStr) / 100 - 1);
			} else {
				// Text that isn't a number starts at index 0, which is 100 大卡.
				setWheel(wheel, wheelAdapter, 0);
			}
			goalWriter = new OnWheelChangedListener() {
				@Override
				public void onChanged(AbstractWheel wheel, int oldValue,
						int newValue) {
					TextView calTxtView = (TextView) mycontext
							.findViewById(R.id.setCalorieTxtView);
					calTxtView.setText(new StringBuilder(String
							.valueOf((newValue + 1) * 100)).append("  大卡").toString());
				}

			};
		}
		wheel.addChangingListener(goalWriter);
		// The value that the wheel shows when the popup closes is the goal, moved or not.
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// goalWriter reads only newValue, so passing the current item twice writes exactly
				// what the wheel shows.
				goalWriter.onChanged(wheel, wheel.getCurrentItem(), wheel.getCurrentItem());
			}
		});
		this.setContentView(stubView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.anim_menu_bottombar);
		// An ACTION_UP above the inner layout's top dismisses, and that also runs goalWriter
		// through the dismiss listener.
		stubView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int top = stubView.findViewById(R.id.popu_layout_set_do_exercisetime)
					.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	/**
	 * Inclusive range of max - min + 1 labels, each min + i; 300 and 1 give "1    min" through
	 * "300    min".
	 */
	private String[] getStrArr(int max, int min, String intervalStr) {
		int length = max - min + 1;
		String[] strs = new String[length];
		for (int i = 0; i < strs.length; i++) {
			strs[i] = new StringBuilder(String.valueOf((min + i)))
					.append(intervalStr).toString();
		}
		return strs;
	}

	/**
	 * Label i is i * 100 + min with a fixed step of 100; 2000 and 100 give 20 labels, 100 through
	 * 2000.
	 */
	private String[] getStrArrForCal(int max, int min, String intervalStr) {
		int length = max / min;
		String[] strs = new String[length];
		for (int i = 0; i < strs.length; i++) {
			strs[i] = new StringBuilder(String.valueOf((i * 100) + min)).append(intervalStr).toString();
		}
		return strs;
	}

	/**
	 * Adapter first, so that the index refers to the new labels.
	 */
	private void setWheel(AbstractWheel wheel,
			RegisterWheelArrayAdapter wheelArrayAdapter, int index) {
		wheel.setViewAdapter(wheelArrayAdapter);
		wheel.setCurrentItem(index);
	}
}
