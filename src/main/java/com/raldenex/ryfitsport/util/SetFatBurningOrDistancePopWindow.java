/*
 * Shows a bottom popup whose single spinner wheel edits either a calorie goal or a distance goal
 * in the host activity, chosen by two tab labels. onClick sets isSetFatBurning and then calls
 * setFatBurning or setDistance. Each of those rebinds the same wheel to a new label array, seeds
 * its position from the activity's current text and adds a listener that writes the picked value
 * back. Every switch adds another listener to the wheel, so each listener checks isSetFatBurning
 * and only those matching the current mode write.
 */
package com.raldenex.ryfitsport.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.adapter.RegisterWheelArrayAdapter;

public class SetFatBurningOrDistancePopWindow extends PopupWindow implements
		OnClickListener {
	/**
	 * Static, so all instances share the activity from the latest constructor call, and every
	 * listener looks up its text views through it.
	 */
	private static Activity mycontext = null;
	private View stubView;
	private AbstractWheel wheel;
	private String[] strs = null;
	private TextView fat_burnings_set,distances_set;

	/**
	 * Field initializers, including the false given to isSetFatBurning, run before this body, so
	 * the flag is already true when setFatBurning adds its listener and the popup opens in calorie
	 * mode.
	 */
	public SetFatBurningOrDistancePopWindow(int setWhat, int valueViewId,
			Activity context, OnClickListener itemsOnClick) {
		mycontext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			stubView = inflater.inflate(R.layout.set_distance_or_fatburning, null);
			distances_set = (TextView) stubView.findViewById(R.id.distances_set);
			distances_set.setTextColor(Color.GRAY);
			distances_set.setOnClickListener(this);
			fat_burnings_set = (TextView) stubView.findViewById(R.id.fat_burnings_set);
			fat_burnings_set.setOnClickListener(this);
			isSetFatBurning = true;
			setFatBurning();
	}
	
	private boolean isSetFatBurning = false;

	/**
	 * Binds 199 labels, 1.0 to 100.0 km in 0.5 steps, and seeds the position from
	 * add_distance_view; when that text isn't a number it falls back to index 8, which is 5.0 km.
	 */
	private void setDistance() {
		wheel = null;
		wheel = (AbstractWheel) stubView
				.findViewById(R.id.fatburning_or_distance_wheel);
		strs = getDistanceStrArr(100, 1, "    km");
		RegisterWheelArrayAdapter wheelAdapter = new RegisterWheelArrayAdapter(
				mycontext, strs, null);
		TextView distanceTxtView = (TextView) mycontext
				.findViewById(R.id.add_distance_view);
		// Stripping km and trimming parses both the padded label form and the two-space form that
		// the listener writes.
		String numStr = distanceTxtView.getText().toString().replace("km", "").trim();
		if (StringUtil.isNum(numStr)) {
			// Float.toString of a finite value always contains a '.', so the substring keeps the
			// integer part. Index n is the label 1 + n * 0.5, so "5.0" gives 8.0, which gives index 8.
			numStr = new StringBuilder(String.valueOf((Float.valueOf(numStr) - 1) * 2)).toString();
			String str = numStr.substring(0, numStr.indexOf("."));
			setWheel(wheel, wheelAdapter, Integer.valueOf(str));
		} else {
			setWheel(wheel, wheelAdapter, 8);
		}
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue,
					int newValue) {
				// Writes 1 + newValue * 0.5, the same value as the label, so index 8 writes "5.0
				// km".
				if (!isSetFatBurning) {
					TextView distanceTxtView = (TextView) mycontext
							.findViewById(R.id.add_distance_view);
					distanceTxtView.setText(new StringBuilder(String
							.valueOf((newValue + 1 )* 0.5 + 0.5)).append("  km")
							.toString());
				}
			}

		});
		this.setContentView(stubView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.anim_menu_bottombar);
		// Only an ACTION_UP above the inner layout's top dismisses; returning true consumes each
		// touch that reaches the content view.
		stubView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int top = stubView.findViewById(R.id.popu_layout_set_do_exercisetime_indoor)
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
	 * Binds 20 labels, 100 to 2000 大卡, and seeds the position from fat_burning_txtValue; when that
	 * text isn't a number it falls back to index 2, which is 300.
	 */
	private void setFatBurning() {
		wheel = null;
		wheel = (AbstractWheel) stubView.findViewById(R.id.fatburning_or_distance_wheel);
		strs = getStrArrForCal(2000, 100, "    大卡");
		RegisterWheelArrayAdapter wheelAdapter = new RegisterWheelArrayAdapter(mycontext, strs, null);
		TextView fat_burning_txtView = (TextView) mycontext.findViewById(R.id.fat_burning_txtValue);
		String numStr = fat_burning_txtView.getText().toString().replace("大卡", "").trim();
		if (StringUtil.isNum(numStr)) {
			// Index n is the label (n + 1) * 100, so "300" gives index 2.
			setWheel(wheel, wheelAdapter, Integer.valueOf(numStr) / 100 - 1);
		} else {
			setWheel(wheel, wheelAdapter, 2);
		}
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue,
					int newValue) {
				// Writes (newValue + 1) * 100 only in calorie mode, so index 4 writes "500  大卡".
				if (isSetFatBurning) {
					TextView fat_burningTxtView = (TextView) mycontext.findViewById(R.id.fat_burning_txtValue);
					fat_burningTxtView.setText(new StringBuilder(String.valueOf((newValue + 1) * 100)).append("  大卡").toString());
				}
			}

		});
		this.setContentView(stubView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.anim_menu_bottombar);
		stubView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int top = stubView.findViewById(R.id.popu_layout_set_do_exercisetime_indoor).getTop();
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
	 * The chosen tab turns black and the other gray. The flag changes before the rebuild, so
	 * listeners already on the wheel switch on or off at once.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fat_burnings_set:
			fat_burnings_set.setTextColor(Color.BLACK);
			distances_set.setTextColor(Color.GRAY);
			isSetFatBurning = true;
			setFatBurning();
			break;
		case R.id.distances_set:
			isSetFatBurning = false;
			distances_set.setTextColor(Color.BLACK);
			fat_burnings_set.setTextColor(Color.GRAY);
			setDistance();
			break;
		}
	}
	
	

	/**
	 * Makes max / min labels with label i = i * 100 + min; the step is fixed at 100, so 2000 and
	 * 100 give 100 through 2000.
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
	 * Makes (max / min - 1) * 2 + 1 labels with label i = min + i * 0.5 as a double string; 100
	 * and 1 give 199 labels, 1.0 through 100.0.
	 */
	private String[] getDistanceStrArr(int max, int min, String intervalStr) {
		int length = (max / min - 1) * 2 + 1;
		String[] strs = new String[length];

		for (int i = 0; i < strs.length; i++) {
			strs[i] = new StringBuilder(String.valueOf((min + i * 0.5)))
					.append(intervalStr).toString();
		}
		return strs;
	}

	/**
	 * The adapter goes in first so that the index refers to the new labels.
	 */
	private void setWheel(AbstractWheel wheel,
			RegisterWheelArrayAdapter wheelArrayAdapter, int index) {
		wheel.setViewAdapter(wheelArrayAdapter);
		wheel.setCurrentItem(index);
	}
	
}
