/*
 * Builds a bottom-anchored popup with one vertical wheel of whole-number strings from wheelMin to
 * wheelMax and a unit label beside it. The popup keeps no selected value of its own: the caller's
 * listener is attached to the wheel and receives every change. The wheel is then set to the entry
 * that equals currentHeightStr.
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
public class SetHeightPopuwindow extends PopupWindow {
	
	private TextView tvHeightUnit;
	private WheelVerticalView mWvDoWeight;
	public SetHeightPopuwindow(Context context, OnWheelChangedListener onWheelChangedListener ,String str, String currentHeightStr,int wheelMax,int wheelMin) {
		View popuwindow = LayoutInflater.from(context).inflate(
				R.layout.set_height_popuwindow, null);
		
		mWvDoWeight = (WheelVerticalView) popuwindow.findViewById(R.id.wvDoWeight);
		// The empty suffix keeps entries as plain integers, e.g. max 220 and min 100 give 121
		// items "100" through "220", with index 0 holding "100".
		String[] temper = getStrArr(wheelMax,wheelMin, "");
		ArrayWheelAdapter<String> numericWheelAdapter = new ArrayWheelAdapter<String>(
				context,temper);
		
		numericWheelAdapter.setTextColor( Color.parseColor( context.getResources().getString(R.color.actionbar_text_color)));
		numericWheelAdapter.setTextTypeface(Typeface.DEFAULT);
		mWvDoWeight.setViewAdapter(numericWheelAdapter);
		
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
		
		// The caller's listener is the only receiver of wheel changes; the popup itself records
		// nothing.
		mWvDoWeight.addChangingListener(onWheelChangedListener);

		
		// indexOf compares with String.equals, so currentHeightStr must match an entry exactly:
		// "170" is found at index 70 when min is 100, while "170.0" or " 170" gives -1, and that
		// -1 is passed on to setCurrentItem.
		int currentIndex = Arrays.asList(temper).indexOf(currentHeightStr);
		mWvDoWeight.setCurrentItem(currentIndex);
	}
	
	/**
	 * Builds max-min+1 strings counting up from min; max equal to min yields one item, and min
	 * greater than max gives a negative size, which throws NegativeArraySizeException.
	 */
	private String[] getStrArr(int max,int min,String str){
		String[] item = new String[max-min+1];
        for (int i = 0; i < item.length; i++) {
        	item[i] = ((min + i)+str);
		}
        return item;
	}

}
