/*
 * Builds a bottom-anchored popup with two vertical wheels: the first lists whole numbers from
 * wheelMin to wheelMax, and the second lists the single digits 0 to 9. The same caller-supplied
 * listener is attached to both wheels, so it has to tell them apart from the wheel it is handed.
 * Only the first wheel is positioned from currentWeightStr; the digit wheel is not given a
 * starting item here.
 */
package com.raldenex.ryfitsport.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.raldenex.ryfitsport.R;

import java.util.Arrays;

@SuppressLint("ViewConstructor")
public class SetWeightPopuwindow extends PopupWindow {
	
	private TextView tvHeightUnit;
	/**
	 * mWvDoWeight holds the whole-number range and mWvDoWeight1 the digit wheel.
	 */
	private WheelVerticalView mWvDoWeight,mWvDoWeight1;
	public SetWeightPopuwindow(Context context, OnWheelChangedListener onWheelChangedListener ,String str, String currentWeightStr,int wheelMax,int wheelMin) {
		View popuwindow = LayoutInflater.from(context).inflate(
				R.layout.set_weight_popuwindow, null);

		mWvDoWeight = (WheelVerticalView) popuwindow.findViewById(R.id.wvDoWeight);
		// With max 150 and min 30 this gives 121 entries, "30" through "150".
		String[] temper = getStrArr(wheelMax,wheelMin, "");
		ArrayWheelAdapter<String> numericWheelAdapter = new ArrayWheelAdapter<String>(
				context,temper);
		numericWheelAdapter.setTextColor( Color.parseColor( context.getResources().getString(R.color.actionbar_text_color)));
		numericWheelAdapter.setTextTypeface(Typeface.DEFAULT);
		mWvDoWeight.setViewAdapter(numericWheelAdapter);
		
		mWvDoWeight1 = (WheelVerticalView) popuwindow.findViewById(R.id.wvDoWeight1);
		// A fixed range of ten entries, "0" through "9", independent of wheelMin and wheelMax.
		String[] temper1 = getStrArr(9, 0, "");
		// Reusing the variable is harmless because the first adapter is already held by
		// mWvDoWeight.
		numericWheelAdapter = new ArrayWheelAdapter<String>(
				context,temper1);
		numericWheelAdapter.setTextColor( Color.parseColor( context.getResources().getString(R.color.actionbar_text_color)));
		numericWheelAdapter.setTextTypeface(Typeface.DEFAULT);
		mWvDoWeight1.setViewAdapter(numericWheelAdapter);
		tvHeightUnit = (TextView) popuwindow.findViewById(R.id.tvHeightUnit);
		tvHeightUnit.setText(str);
		
		this.setContentView(popuwindow);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.anim_menu_bottombar);
		ColorDrawable dw = new ColorDrawable(
				Color.parseColor( context.getResources().getString(R.color.popuwindow_backgroud_color)));
		this.setBackgroundDrawable(dw);
		
		mWvDoWeight.addChangingListener(onWheelChangedListener);
		// One listener serves both wheels, so its callback must check which wheel changed before
		// reading the new index.
		mWvDoWeight1.addChangingListener(onWheelChangedListener);

		
		// Matching is exact against whole-number strings, so "65" is found but "65.5" gives -1,
		// which is passed straight to setCurrentItem; the digit wheel is left where it is.
		int currentIndex = Arrays.asList(temper).indexOf(currentWeightStr);
		mWvDoWeight.setCurrentItem(currentIndex);
	}
	
	/**
	 * Returns max-min+1 entries starting at min; min greater than max throws
	 * NegativeArraySizeException.
	 */
	private String[] getStrArr(int max,int min,String str){
		String[] item = new String[max-min+1];
        for (int i = 0; i < item.length; i++) {
        	item[i] = ((min + i)+str);
		}
        return item;
	}

}
