/*
 * Shows a bottom popup with two-digit hour (00 to 23) and minute (00 to 59) wheels, starting at
 * the time given in str as "HH:mm". The popup listens to its own wheels and keeps the chosen
 * strings. Every dismiss passes "hour:minute" to the ITimePickerComplete callback.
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

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.ryfitsport.R;

import java.util.Arrays;

@SuppressLint("ViewConstructor")
public class TimePickerPopwindow extends PopupWindow implements OnWheelChangedListener{
	/**
	 * These values are reported until onChanged replaces them; they are not taken from str. They
	 * are the wheels' first items, where the wheels start.
	 */
	private String newHour = "00";
	private String newMinute = "00";
	private WheelVerticalView mWvHour,mWvMinute;
	/**
	 * Kept so onChanged can turn a wheel index back into its two-digit string.
	 */
	private String[] hour,minute;
	private ITimePickerComplete iTimePickerComplete;
	@SuppressWarnings("deprecation")
	public TimePickerPopwindow(Context context,String str, ITimePickerComplete iTimePickerComplete) {
		// Must be non-null, because dismiss calls it unconditionally.
		this.iTimePickerComplete = iTimePickerComplete;
		View popuwindow = LayoutInflater.from(context).inflate(
				R.layout.time_picker_pop, null);
		LogManager.i(str);
		
		mWvHour = (WheelVerticalView) popuwindow.findViewById(R.id.wvHour);
		mWvMinute = (WheelVerticalView) popuwindow.findViewById(R.id.wvMinute);
		// Produces "00" through "23"; the minute array below produces "00" through "59".
		hour = getStrArr(23, 0, "");
		ArrayWheelAdapter<String> numericWheelAdapter = new ArrayWheelAdapter<String>(
				context,hour);
		numericWheelAdapter.setTextColor( Color.parseColor( context.getString(R.color.actionbar_text_color)));
		numericWheelAdapter.setTextTypeface(Typeface.DEFAULT);
		mWvHour.setViewAdapter(numericWheelAdapter);
		
		minute = getStrArr(59, 0, "");
		numericWheelAdapter = new ArrayWheelAdapter<String>(
				context,minute);
		numericWheelAdapter.setTextColor( Color.parseColor( context.getString(R.color.actionbar_text_color)));
		numericWheelAdapter.setTextTypeface(Typeface.DEFAULT);
		mWvMinute.setViewAdapter(numericWheelAdapter);
		LogManager.i("TimePickerPopwindow");
		this.setContentView(popuwindow);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.anim_menu_bottombar);
		ColorDrawable dw = new ColorDrawable(
				Color.parseColor( context.getString(R.color.popuwindow_backgroud_color)));
		this.setBackgroundDrawable(dw);
		mWvHour.addChangingListener(this);
		
		// str must contain ':', or indexOf returns -1 and substring(0, -1) throws
		// StringIndexOutOfBoundsException. Parts must be two-digit to match: "08:30" selects hour
		// index 8 and minute index 30, while "8:30" gives hour index -1.
		mWvHour.setCurrentItem(
				Arrays.asList(hour).indexOf(str.substring(0, str.indexOf(":"))));
		mWvMinute.addChangingListener(this);
		LogManager.i(Arrays.asList(minute)
				.indexOf(str.substring( str.indexOf(":")+1 ,str.length()))+"");
		mWvMinute.setCurrentItem(
				Arrays.asList(minute).indexOf(str.substring( str.indexOf(":")+1 ,str.length())));
		
	}
	
	private String[] getStrArr(int max,int min,String str){
		String[] item = new String[max-min+1];
        for (int i = 0; i < item.length; i++) {
        	// Padding depends on the index i, which equals the value only because min is 0 in both
        	// calls; for example index 7 gives "07" and index 12 gives "12".
        	if(i < 10){
        		item[i] = ("0"+(min + i)+str);
        	}else{
        		item[i] = ((min + i)+str);
        	}
        	LogManager.i(item[i]);
		}
        return item;
	}

	@Override
	public void dismiss() {
		// Reports the kept strings on every dismiss, including a plain close, so the callback
		// cannot tell a confirmation from a cancel.
		iTimePickerComplete.setTime(newHour+":"+newMinute);
		super.dismiss();
	}



	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// The wheels are told apart by their layout ids; newValue indexes the matching array, e.g.
		// 15 on the minute wheel gives "15".
		switch (wheel.getId()) {
		case R.id.wvHour:
			newHour = Arrays.asList(hour).get(newValue);
			break;
		case R.id.wvMinute:
			newMinute = Arrays.asList(minute).get(newValue);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		LogManager.i("showAtLocation");
		super.showAtLocation(parent, gravity, x, y);
	}
	/**
	 * Implemented by the caller to receive the time as "HH:mm" whenever the popup is dismissed.
	 */
	public interface ITimePickerComplete{
		public void setTime(String time);
	}
}
