/*
 * Shows a bottom popup with year, month and day wheels for picking a birthday, and reports the
 * pick as a year-month-day string when the popup closes. The constructor parses the incoming
 * birthday, seeds newYear, newMonth and newDay from it and positions the wheels. Each wheel change
 * then updates those fields through onChanged, and a year or month change calls setDayView to
 * rebuild the month and day lists. dismiss reads the three fields, so the listener gets whatever
 * the wheels last reported.
 */
package com.raldenex.ryfitsport.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.ryfitsport.R;

import java.util.Arrays;

@SuppressLint("ViewConstructor")
public class SetAgePopuwindow extends PopupWindow implements
		OnWheelChangedListener {
	private Context mContext;
	private WheelVerticalView wvYear;
	private WheelVerticalView wvMonth;
	private WheelVerticalView wvDay;
	private onDismissSetAgeListener mDismissSetAgeListener;
	private String[] strsYear;
	private int newYear;
	private int newMonth = 1;
	private int newDay;
	/**
	 * Length of the day list for the selected month, set by setDayView: 28 or 29 for February
	 * depending on isRunYear, otherwise 31 or 30.
	 */
	private int dayNumber;
	/**
	 * Leap-year flag for newYear; it is recomputed before setDayView runs each time the year
	 * changes.
	 */
	private boolean isRunYear;
	/**
	 * Taken once at construction; it bounds the year list and, in the latest year, the month and
	 * day lists.
	 */
	private Time time;

	public SetAgePopuwindow(Context context, String birthday,
			onDismissSetAgeListener dismissSetAgeListener) {
		View popView = LayoutInflater.from(context).inflate(
				R.layout.set_age_popuwindow, null);
		this.time = new Time();
		this.time.setToNow();
		this.mContext = context;
		this.mDismissSetAgeListener = dismissSetAgeListener;
		wvYear = (WheelVerticalView) popView.findViewById(R.id.wvYear);
		wvMonth = (WheelVerticalView) popView.findViewById(R.id.wvMonth);
		wvDay = (WheelVerticalView) popView.findViewById(R.id.wvDay);

		// Years run in ascending order from now-80 up to now-10, 71 entries, so the latest
		// selectable year is ten years back.
		strsYear = getStrArr(time.year - 10, time.year - 80, "");
		ArrayWheelAdapter<String> mYearWheelAdapter = new ArrayWheelAdapter<String>(
				context, strsYear);
		mYearWheelAdapter.setTextColor(Color.parseColor(context.getResources()
				.getString(R.color.actionbar_text_color)));
		mYearWheelAdapter.setTextTypeface(Typeface.DEFAULT);
		wvYear.setViewAdapter(mYearWheelAdapter);

		ArrayWheelAdapter<String> mMonthWheelAdapter = new ArrayWheelAdapter<String>(
				context, getStrArr(12, 1, ""));
		mMonthWheelAdapter.setTextColor(Color.parseColor(context.getResources()
				.getString(R.color.actionbar_text_color)));
		mMonthWheelAdapter.setTextTypeface(Typeface.DEFAULT);
		wvMonth.setViewAdapter(mMonthWheelAdapter);

		// If parse3339 throws, the picker starts at today's month and day twenty years ago.
		Time birTime = new Time();
		try {
			birTime.parse3339(birthday);
		} catch (Exception e) {
			LogManager.i("birthday格式有误---->");
			birTime.setToNow();
			birTime.year -= 20;
			e.printStackTrace();
		}
		newYear = birTime.year;
		// Time.month is 0-based and monthDay is 1-based, so newMonth is shifted by one while
		// newDay is kept as is.
		newMonth = birTime.month + 1;
		newDay = birTime.monthDay;
		// 判断闰年
		isRunYear = (newYear % 4 == 0 && newYear % 100 != 0) || newYear % 400 == 0;
		// The day wheel must fit the month, and February the year, before the day index is set.
		setDayView();
		// 设置年的初始值
		wvYear.setCurrentItem(Arrays.asList(strsYear).indexOf(
				birTime.year + ""));
		// 设置月的初始值
		wvMonth.setCurrentItem(birTime.month);
		// 设置日的初始值
		wvDay.setCurrentItem(birTime.monthDay - 1);

		// Listeners are attached only after the initial positions are set, so the setup calls
		// above never reach this onChanged.
		wvYear.addChangingListener(this);
		wvMonth.addChangingListener(this);
		wvDay.addChangingListener(this);

		setContentView(popView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.anim_menu_bottombar);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor(context
				.getResources().getString(
						R.color.popuwindow_backgroud_color))));
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
		case R.id.wvYear:
			// newValue is an index into strsYear, so the string at that index is parsed back to a
			// year.
			newYear = Integer.parseInt(Arrays.asList(strsYear).get(newValue),
					10);
			// 判断闰年
			if ((newYear % 4 == 0 && newYear % 100 != 0)
					|| newYear % 400 == 0) {
				isRunYear = true;
			} else {
				isRunYear = false;
			}
			LogManager.i("newYear=" + newYear);
			setDayView();
			break;
		case R.id.wvMonth:
			// 0-11表示Jan-Dec
			newMonth = newValue + 1;
			LogManager.i("newMonth=" + newMonth);
			setDayView();
			break;
		case R.id.wvDay:
			// 0-30/29/28表示1-31号
			newDay = newValue + 1;
			break;

		default:
			break;
		}
	}

	/**
	 * Returns min..max as strings in ascending order, each followed by suffix; getStrArr(12, 1,
	 * "") gives "1" to "12".
	 */
	private String[] getStrArr(int max, int min,
			String suffix) {
		String[] strs = new String[max - min + 1];
		for (int i = 0; i < strs.length; i++) {
			strs[i] = (min + i) + suffix;
		}
		return strs;
	}

	/**
	 * Rebuilds the month and day wheels for newYear and newMonth, and pulls the selection back
	 * when it falls past the end of a list.
	 */
	private void setDayView() {
		Time tempTime;
		LogManager.i("newYear--->  " + newYear);
		// In the latest selectable year, months stop at the current month; with a current month
		// index of 4, the month wheel lists 1 to 5.
		if (time.year - 10 == newYear) {
			tempTime = time;

			ArrayWheelAdapter<String> mMonthWheelAdapter = new ArrayWheelAdapter<String>(
					mContext, getStrArr(time.month + 1, 1, ""));
			mMonthWheelAdapter.setTextColor(Color.parseColor(mContext
					.getResources().getString(R.color.actionbar_text_color)));
			mMonthWheelAdapter.setTextTypeface(Typeface.DEFAULT);
			wvMonth.setViewAdapter(mMonthWheelAdapter);

			ArrayWheelAdapter<String> mDayWheelAdapter = new ArrayWheelAdapter<String>(
					mContext, getStrArr(time.monthDay, 1, ""));
			mDayWheelAdapter.setTextColor(Color.parseColor(mContext
					.getResources().getString(R.color.actionbar_text_color)));
			mDayWheelAdapter.setTextTypeface(Typeface.DEFAULT);
			wvDay.setViewAdapter(mDayWheelAdapter);

			// A month later than the current one is scrolled back to the current month, with
			// animation.
			if (newMonth > tempTime.month + 1) {
				wvMonth.setCurrentItem(tempTime.month, true);
			}
			LogManager.i("newMonth" + newMonth);
			LogManager.i("time.month" + tempTime.month);
			// Only the current month is capped at today's day. Any earlier month gets its full
			// length below, which replaces the adapter just set.
			if (newMonth == tempTime.month + 1) {
				if (newDay > tempTime.monthDay) {
					wvDay.setCurrentItem(tempTime.monthDay - 1, true);
				}
			} else {
				// February has 29 days when isRunYear is set, the seven listed months have 31, and
				// the rest have 30.
				if (newMonth == 2) {
					if (isRunYear) {
						dayNumber = 29;
					} else {
						dayNumber = 28;
					}
				} else {
					if (newMonth == 1 || newMonth == 3 || newMonth == 5
							|| newMonth == 7 || newMonth == 8 || newMonth == 10
							|| newMonth == 12) {
						dayNumber = 31;
					} else {
						dayNumber = 30;
					}
				}
				LogManager.i("wvDay.getCurrentItem()=" + wvDay.getCurrentItem()
						+ "    dayNumber= " + dayNumber);
				mDayWheelAdapter = new ArrayWheelAdapter<String>(mContext,
						getStrArr(dayNumber, 1, ""));
				mDayWheelAdapter.setTextColor(Color.parseColor(mContext
						.getResources().getString(R.color.actionbar_text_color)));
				mDayWheelAdapter.setTextTypeface(Typeface.DEFAULT);
				wvDay.setViewAdapter(mDayWheelAdapter);
				if (wvDay.getCurrentItem() > dayNumber - 1) {
					wvDay.setCurrentItem(dayNumber - 1, true);
				}
			}
		} else {
			ArrayWheelAdapter<String> mMonthWheelAdapter = new ArrayWheelAdapter<String>(
					mContext, getStrArr(12, 1, ""));
			mMonthWheelAdapter.setTextColor(Color.parseColor(mContext
					.getResources().getString(R.color.actionbar_text_color)));
			mMonthWheelAdapter.setTextTypeface(Typeface.DEFAULT);
			wvMonth.setViewAdapter(mMonthWheelAdapter);
			if (newMonth == 2) {
				if (isRunYear) {
					dayNumber = 29;
				} else {
					dayNumber = 28;
				}
			} else {
				if (newMonth == 1 || newMonth == 3 || newMonth == 5
						|| newMonth == 7 || newMonth == 8 || newMonth == 10
						|| newMonth == 12) {
					dayNumber = 31;
				} else {
					dayNumber = 30;
				}
			}
			LogManager.i("wvDay.getCurrentItem()=" + wvDay.getCurrentItem()
					+ "    dayNumber= " + dayNumber);
			ArrayWheelAdapter<String> mDayWheelAdapter = new ArrayWheelAdapter<String>(
					mContext, getStrArr(dayNumber, 1, ""));
			mDayWheelAdapter.setTextColor(Color.parseColor(mContext
					.getResources().getString(R.color.actionbar_text_color)));
			mDayWheelAdapter.setTextTypeface(Typeface.DEFAULT);
			// Clamps the day index before the new list is installed: with dayNumber 30, index 30
			// (day 31) becomes 29.
			if (wvDay.getCurrentItem() > dayNumber - 1) {
				wvDay.setCurrentItem(dayNumber-1, true);
			}
			wvDay.setViewAdapter(mDayWheelAdapter);
		}
	}

	public interface onDismissSetAgeListener {
		public void onSetAget(String birthday);
	}

	@Override
	public void dismiss() {
		LogManager.i("dismiss");
		Time date;
		date = new Time();
		// Time.month is 0-based, so the 1-based newMonth is shifted back before formatting.
		date.year = newYear;
		date.month = newMonth - 1;
		date.monthDay = newDay;

		// The listener is called on every dismiss with no null check, and before the popup
		// actually closes.
		mDismissSetAgeListener.onSetAget(date.format("%Y-%m-%d"));
		LogManager.i(SetAgePopuwindow.class.getName() + "-----> "
				+ date.format("%Y-%m-%d"));
		super.dismiss();
	}

}
