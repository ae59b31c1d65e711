/*
 * Shows a three-day timeline screen with tabs for yesterday, today and tomorrow, the chosen date,
 * the current weather, the city name and a list of timeline entries for the chosen day. Tapping a
 * tab restyles the tabs, clears the list and calls onChangeDate, which formats the day and sends a
 * list request through getDataList. The answer is stripped of blank entries and handed to
 * ChronoLineAdapter only while its date still equals listDate. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, keeps the city label current. The weather request is
 * sent once from onCreate and sets the icon and temperature when it succeeds.
 */
package com.raldenex.ryfitsport.activity.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.format.Time;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.GetWeatherStateReq;
import com.raldenex.ryfitsport.dto.req.QueryChronolineReq;
import com.raldenex.ryfitsport.dto.rsp.GetWeatherStateRes;
import com.raldenex.ryfitsport.dto.rsp.QueryChronolineRsp;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;
import com.raldenex.ryfitsport.view.MyTextView;
import com.raldenex.ryfitsport.view.MyUrlTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ChronoLineActivity extends BaseActivity implements View.OnClickListener {
	// 昨天，今天，明天的View控件对象
	private TextView tvWeek1, tvWeek2, tvWeek3;
	// 星期数据，当前日期，温度，城市
	private String[] weekDay;
	private TextView tvDate, tvWeatherText, tvTimeZone;

	//选中的日期：1 昨天，2 今天，3 明天
	private int dateFlag=2;


	private ListView lvChronoLine;
	private ChronoLineAdapter chronoLineAdapter;
	// The date of the list asked for last; an answer for another date came too late and is dropped.
	private String listDate;
	/**
	 * Handles the "Found_Location" broadcast; a missing or empty "city_name" extra puts the
	 * default address string on the label instead of keeping the previous city.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String city = intent.getStringExtra("city_name");
			LogManager.i("city_name   == "+city);
			if (city!=null&&!city.equals("")){
				tvTimeZone.setText(city);
			}else {
				tvTimeZone.setText(R.string.chrono_line_adress_defalt);
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_chrono_line);

		// 获取星期数据
		weekDay = getResources().getStringArray(R.array.chrono_line_weekday);
		// 获取控件实例
		tvWeek1 = (TextView) findViewById(R.id.tvWeek1);

		tvWeek2 = (TextView) findViewById(R.id.tvWeek2);
		tvWeek3 = (TextView) findViewById(R.id.tvWeek3);

		tvWeek1.setOnClickListener(this);
		tvWeek2.setOnClickListener(this);
		tvWeek3.setOnClickListener(this);
		findViewById(R.id.ImgChronoLine).setOnClickListener(this);

		tvDate = (TextView) findViewById(R.id.tvDate);
		tvWeatherText = (TextView) findViewById(R.id.tvWeatherText);
		tvTimeZone = (TextView) findViewById(R.id.tvTimeZone);

		// setTextDrawable and the later onClickChangeWeekDay call read tvTimeZone and
		// tvWeatherText, so every findViewById above must run before them.
		setTextDrawable(R.drawable.adress_model);

		//设置开始显示当天
		onClickChangeWeekDay(tvWeek2);

		//时间线列表
		lvChronoLine = (ListView) findViewById(R.id.lvChronoLine);
		chronoLineAdapter = new ChronoLineAdapter();
		// removeData leaves the adapter list null, which getCount reports as 0 rows until a list
		// response arrives.
		chronoLineAdapter.removeData();
		lvChronoLine.setAdapter(chronoLineAdapter);
		lvChronoLine.setDivider(null);

		//获取天气和温度
		getWeatherAndTempture();


		//获取列表信息
		Time time = new Time();
		time.setToNow(); // 取得系统时间。
		LogManager.i(time.format3339(true));
		// format3339(true) yields a date-only yyyy-MM-dd string, the same form onChangeDate sends,
		// so when onStart asks for today again both answers pass the listDate check.
		getDataList(time.format3339(true));
		setBitmapToTextDrawable(R.drawable.signs_real_time_weather);

		IntentFilter filter = new IntentFilter();
		filter.addAction("Found_Location");
		// Paired with unregisterReceiver in onDestroy; the receiver writes to tvTimeZone, so it
		// has to stop with the activity.
		registerReceiver(receiver,filter);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		Time time = new Time();
		time.setToNow();
		int day = time.weekDay;
		// Time.weekDay runs 0 to 6 and tab 2 shows weekDay[day], so the array is indexed the same
		// way: tab 1 gets (day + 6) % 7 and tab 3 gets (day + 1) % 7. On day 0 that is indices 6,
		// 0 and 1, so the array must hold at least seven entries.
		switch (day) {
			case 0:
				tvWeek1.setText(weekDay[6]);
				tvWeek2.setText(weekDay[0]);
				tvWeek3.setText(weekDay[1]);
				break;
			case 1:
				tvWeek1.setText(weekDay[0]);
				tvWeek2.setText(weekDay[1]);
				tvWeek3.setText(weekDay[2]);
				break;
			case 2:
				tvWeek1.setText(weekDay[1]);
				tvWeek2.setText(weekDay[2]);
				tvWeek3.setText(weekDay[3]);
				break;
			case 3:
				tvWeek1.setText(weekDay[2]);
				tvWeek2.setText(weekDay[3]);
				tvWeek3.setText(weekDay[4]);
				break;
			case 4:
				tvWeek1.setText(weekDay[3]);
				tvWeek2.setText(weekDay[4]);
				tvWeek3.setText(weekDay[5]);
				break;
			case 5:
				tvWeek1.setText(weekDay[4]);
				tvWeek2.setText(weekDay[5]);
				tvWeek3.setText(weekDay[6]);
				break;
			case 6:
				tvWeek1.setText(weekDay[5]);
				tvWeek2.setText(weekDay[6]);
				tvWeek3.setText(weekDay[0]);
				break;
		}
		// Runs on every start, so returning to the screen re-reads the clock and sends the list
		// request again for the chosen tab; after midnight the shown date moves forward.
		onChangeDate();
		super.onStart();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			// Returns before onChangeDate, so closing the screen sends no request.
			case R.id.ImgChronoLine:
				finish();
				overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
				return;
			case R.id.tvWeek1:
				// A tap on the tab already chosen returns early and nothing is cleared or fetched.
				// Otherwise the list is emptied first, so rows of the old day don't show while the
				// new request is pending.
				if (dateFlag != 1) {
					chronoLineAdapter.removeData();
					onClickChangeWeekDay(tvWeek1);
					dateFlag=1;
				} else {
					return;
				}
				break;
			case R.id.tvWeek2:
				if (dateFlag != 2) {
					chronoLineAdapter.removeData();
					onClickChangeWeekDay(tvWeek2);
					dateFlag=2;
				} else {
					return;
				}
				break;
			case R.id.tvWeek3:
				if (dateFlag != 3) {
					chronoLineAdapter.removeData();
					onClickChangeWeekDay(tvWeek3);
					dateFlag=3;
				} else {
					return;
				}
				break;

		}
		// Reached only after a tab change, with dateFlag already set to the new tab.
		onChangeDate();
	}

	/**
	 * 根据选中的TextView改变文字颜色和大小
	 *
	 * @param tv
	 *            选中的TextView
	 */
	private void onClickChangeWeekDay(TextView tv) {
		// All three tabs go back to grey at 16sp before the chosen one gets the darker colour at
		// 24sp, so exactly one tab looks selected. getString on a colour resource yields its hex
		// text, which parseColor reads back.
		tvWeek1.setTextColor(Color.parseColor(getString(R.color.chrono_line_text_color_666666)));
		tvWeek1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tvWeek2.setTextColor(Color.parseColor(getString(R.color.chrono_line_text_color_666666)));
		tvWeek2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tvWeek3.setTextColor(Color.parseColor(getString(R.color.chrono_line_text_color_666666)));
		tvWeek3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		tv.setTextColor(Color.parseColor(getString(R.color.chrono_line_text_color_161616)));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

		// Shows 0 with the unit until a successful weather response overwrites it; a later tab keeps
		// the temperature shown.
		if (tvWeatherText.length() == 0) {
			tvWeatherText.setText(0 + getString(R.string.chrono_line_centigrade));
		}
	}

	/**
	 * 根据选中的日期显示日期并获取该日期的列表
	 */
	private void onChangeDate() {

		// dft puts the localized year, month and day suffix strings between the fields for
		// display; dft2 gives the yyyy-MM-dd form sent to the server.
		SimpleDateFormat dft = new SimpleDateFormat("yyyy" + getString(R.string.year_Name) + "MM" + getString(R.string.month_Name) + "dd" + getString(R.string.day_Name),
				Locale.getDefault());
		SimpleDateFormat dft2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Calendar c = Calendar.getInstance();
		// dateFlag 1, 2 or 3 becomes a day offset of -1, 0 or +1. Calendar.add carries into month
		// and year, so one day after the last day of a year is the first day of the next. Any
		// other value leaves tvDate and the list untouched.
		switch (dateFlag) {
			case 1:
				c.add(Calendar.DAY_OF_YEAR, -1);
				tvDate.setText(dft.format(c.getTime()));
				getDataList(dft2.format(c.getTime()));
				break;
			case 2:
				c.add(Calendar.DAY_OF_YEAR, 0);
				tvDate.setText(dft.format(c.getTime()));
				getDataList(dft2.format(c.getTime()));
				break;
			case 3:
				c.add(Calendar.DAY_OF_YEAR, 1);
				tvDate.setText(dft.format(c.getTime()));
				getDataList(dft2.format(c.getTime()));
				break;
		}
	}

	/**
	 * 动态改变TextView中图片的大小
	 *
	 * @param img_WeatherID
	 *            需要改变大小的图片
	 */
	private void setBitmapToTextDrawable(int img_WeatherID) {
		Drawable draw = this.getResources().getDrawable(img_WeatherID);
		float density = getResources().getDisplayMetrics().density;
		// A 32 by 32 density-unit icon: at density 1.5 it is 48px, at 2.75 it is 88px.
		int size = (int) (density * 32);
		draw.setBounds(0, 0, size, size);
		// setCompoundDrawables uses the bounds set above rather than the drawable's own size, and
		// replaces any icon already on the view.
		tvWeatherText.setCompoundDrawables(draw, null, null, null);
		tvWeatherText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
	}

	private void setTextDrawable(int img_LocationID) {
		float density = getResources().getDisplayMetrics().density;
		Drawable drawable = getResources().getDrawable(img_LocationID);
		// Vertical bounds run from -1 to 15 density units, 16 tall and 13 wide, which raises the
		// pin by one unit; at density 2 that is (0, -2, 26, 30).
		drawable.setBounds(0, (int) (-1 * density), (int) (13 * density), (int) (15 * density));
		tvTimeZone.setCompoundDrawables(drawable, null, null, null);
		tvTimeZone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 请求天气和温度
	 */
	private void getWeatherAndTempture() {
		LogManager.i("getWeatherAndTempture");
		GetWeatherStateReq getWeatherStateReq = new GetWeatherStateReq();
		// The id stored under "sessionId" goes with both requests this activity sends.
		String sessionId = SharePreferencesUtil.getString(
				mContext, "sessionId", "");
		getWeatherStateReq.setSessionId(sessionId);
		NetworkRequests<GetWeatherStateReq, GetWeatherStateRes> quering = new NetworkRequests<GetWeatherStateReq, GetWeatherStateRes>(
				mContext, SportUrl.getWholeUrl("/user/weatherState.htm"),
				getWeatherStateReq, new GetWeatherStateRes(),
				new INetworkResult<GetWeatherStateRes>() {
					@Override
					public void success(GetWeatherStateRes entityResult,
									List<GetWeatherStateRes> entityResultList) {
						// Only a result of "1" changes the view. A code missing from the switch
						// keeps the current icon but still updates the temperature, and the empty
						// error callback leaves the placeholder text and icon.
						if (entityResult.getResult().equals("1")) {
							switch (entityResult.getCode()) {
								case 0:
									setBitmapToTextDrawable(R.drawable.sport_real_time_weahter);
									setBitmapToTextDrawable(R.drawable.signs_real_time_weather);
									break;
								case 1:
									setBitmapToTextDrawable(R.drawable.sign_background_duoyun);
									setBitmapToTextDrawable(R.drawable.sing_weather_duoyun);
									break;
								case 2:
									setBitmapToTextDrawable(R.drawable.sign_background_yintian);
									setBitmapToTextDrawable(R.drawable.sign_weather_yintian);
									break;
								case 4:
									setBitmapToTextDrawable(R.drawable.sign_background_lzy);
									setBitmapToTextDrawable(R.drawable.sign_weather_lzy);
									break;
								case 6:
									setBitmapToTextDrawable(R.drawable.sign_background_yjx);
									setBitmapToTextDrawable(R.drawable.sign_weather_yjx);
									break;

								case 7:
									setBitmapToTextDrawable(R.drawable.sign_background_xy);
									setBitmapToTextDrawable(R.drawable.sport_weather_xy);
									break;

								case 8:
									setBitmapToTextDrawable(R.drawable.zy1);
									setBitmapToTextDrawable(R.drawable.zhongyul);
								break;

								case 9:
									setBitmapToTextDrawable(R.drawable.sign_background_dayu);
									setBitmapToTextDrawable(R.drawable.sign_weather_dayu);
									break;

								case 14:
									setBitmapToTextDrawable(R.drawable.sign_weather_xiaoxue);
									setBitmapToTextDrawable(R.drawable.sign_wether_xiaoxuess);
									break;

								case 15:
									setBitmapToTextDrawable(R.drawable.zx1);
									setBitmapToTextDrawable(R.drawable.zhongxuel);
								break;
								case 16:
									setBitmapToTextDrawable(R.drawable.dx1);
									setBitmapToTextDrawable(R.drawable.daxuel);
									break;

								case 30:
									setBitmapToTextDrawable(R.drawable.df1);
									setBitmapToTextDrawable(R.drawable.dafengl);
									break;

								case 99:
									setBitmapToTextDrawable(R.drawable.sport_real_time_weahter);
									setBitmapToTextDrawable(R.drawable.signs_real_time_weather);
									break;
							}
							// If the value carries a fraction, the cast cuts it toward zero before
							// the unit text is appended, so 23.7 shows as 23.
							tvWeatherText.setText((int) entityResult
									.getTemperature()
									+ getString(R.string.chrono_line_centigrade));
						}
					}
					@Override
					public void error(String errorMsg) {

					}
				});
		quering.start(true);
	}

	/**
	 * 获取數據列表
	 */
	private void getDataList(String date) {
		// Final so the callback can compare the date this request was sent with against listDate.
		final QueryChronolineReq req=new QueryChronolineReq();
		String sessionId = SharePreferencesUtil.getString(
				mContext, "sessionId", "");
		req.setSessionId(sessionId);
		req.setDate(date);
		listDate = date;
		NetworkRequests<QueryChronolineReq, QueryChronolineRsp> quering = new NetworkRequests<QueryChronolineReq, QueryChronolineRsp>(
				mContext, SportUrl.getWholeUrl("/user/queryChronoline.htm"),
				req, new QueryChronolineRsp(),
				new INetworkResult<QueryChronolineRsp>() {
					@Override
					public void success(QueryChronolineRsp entityResult,
										List<QueryChronolineRsp> entityResultList) {
						if (entityResult.getResult().equals("1") && req.getDate().equals(listDate)) {
							// Blank entries are filtered out before display. A result other than
							// "1", or one for a day no longer selected, leaves the list as it is.
							chronoLineAdapter.setDataList(getDataList(entityResult.getDataList()));
						}
					}
					@Override
					public void error(String errorMsg) {

					}
				});
		quering.start(true);
	}



	@Override
	protected void onDestroy() {
		// receiver is set when the object is built and never cleared, so this removes the
		// registration made in onCreate.
		if (receiver!=null){
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * Holds the entries for the chosen day. After removeData the list is null, and getCount maps
	 * that to 0, so the list asks for no rows.
	 */
	private class ChronoLineAdapter extends BaseAdapter {
		List<QueryChronolineRsp.DataListEntity> dataList = new ArrayList<QueryChronolineRsp.DataListEntity>();

		public void setDataList(List<QueryChronolineRsp.DataListEntity> dataList){
			// Keeps the caller's list reference rather than a copy, then redraws.
			this.dataList=dataList;
		notifyDataSetChanged();
	}
		public void removeData() {
			this.dataList = null;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return (dataList == null) ? 0 : dataList.size();
		}

		@Override
		public QueryChronolineRsp.DataListEntity getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView= null;
			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater mInflater = LayoutInflater.from(mContext);
				convertView = mInflater.inflate(
						R.layout.chrono_line_item, null);
				holder = new ViewHolder();
				holder.tvTime = (MyTextView) convertView.findViewById(R.id.tvTime);
				holder.tvTitle = (MyUrlTextView) convertView.findViewById(R.id.tvTitle);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tvTime.setText(dataList.get(position).getTime());
			// The title is the action name, a full-width colon, then the content with every '$'
			// removed.
			holder.tvTitle.setText(dataList.get(position).getActionName()+"："+dataList.get(position).getContent().replace("$",""));

			// 将链接文字替换为统一的提示文字，并设置为可点击
			URLSpan[] urls = getUrl(holder.tvTitle);
			// getUrl returns the URLSpans the title view attached to this text, or null when there
			// are none. Each URL's text is then replaced by the chrono_line_url placeholder at
			// every place it occurs.
			String ss = holder.tvTitle.getText().toString();
			if (urls != null) {
				for (URLSpan urlSpan2 : urls) {
					LogManager.e("zheng --->  " + urlSpan2.getURL());
					ss = ss.replace(urlSpan2.getURL(), getString(R.string.chrono_line_url));
				}
			}
			SpannableString spannableString = new SpannableString(ss);
			LogManager.e(ss);

			// With no links the text set above stays, and the movement method is left as it was.
			if (urls != null) {
				int end = 0;
				for (final URLSpan urlSpan : urls) {
					LogManager.e("zheng --->  " + urlSpan.getURL());
					// Each link takes the next placeholder, in the order of the links.
					int start = ss.indexOf(getString(R.string.chrono_line_url), end);
					// Searching from the previous end keeps two links from sharing a placeholder:
					// with placeholder P and title "x P y P", the first link covers the first P
					// and the second link's search starts after it.
					end = start + getString(R.string.chrono_line_url).length();
					spannableString.setSpan(new MyClickableSpan() {

						@Override
						public void onClick(View widget) {
							// Opens the URL of the original URLSpan captured by this loop, using
							// the system view action.
							Intent intent = new Intent("android.intent.action.VIEW");
							Uri content_url = Uri.parse(urlSpan.getURL());
							intent.setData(content_url);
							startActivity(intent);
						}
					}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				holder.tvTitle.setText(spannableString);
				holder.tvTitle.setMovementMethod(MyUrlTextView.LocalLinkMovementMethod.getInstance_2());
			}

			return convertView;
		}

	}
	class ViewHolder {
		MyTextView tvTime;
		MyUrlTextView tvTitle;
		TextView tvContent;
		ImageView imgCodePicture;
		ImageView imgWhetherPicture;
	}
	/**
	 * Builds a new list that leaves out entries whose action name or content is null or only
	 * whitespace; the input list is not changed. The logged index is the position indexOf finds.
	 */
	public List<QueryChronolineRsp.DataListEntity> getDataList(List<QueryChronolineRsp.DataListEntity> data)
	{
		List<QueryChronolineRsp.DataListEntity> list=new ArrayList<QueryChronolineRsp.DataListEntity>();
		for (QueryChronolineRsp.DataListEntity dataListEntity :data) {
			if (dataListEntity.getActionName() == null || dataListEntity.getActionName().trim().equals("") ||
					dataListEntity.getContent() == null || dataListEntity.getContent().trim().equals(""))
			{
				LogManager.i(data.indexOf(dataListEntity)+"    1");
			}else {
				LogManager.i(data.indexOf(dataListEntity)+"");
				list.add(dataListEntity);
			}
		}
		return list;
}
	/**
	 * Copies the view text, spans included, into a SpannableStringBuilder and collects every
	 * URLSpan over its whole length; an empty result comes back as null, which getView tests for.
	 */
	private URLSpan[] getUrl(TextView view) {
		CharSequence text = view.getText();
		int end = text.length();
		LogManager.d("zheng --->" + end);
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		URLSpan[] urls = style.getSpans(0, end, URLSpan.class);
		if (urls != null && urls.length > 0)
			return urls;
		return null;
	}
	/**
	 * Draws clickable text in the paint's link colour, bold and without underline; each subclass
	 * supplies onClick.
	 */
	abstract class MyClickableSpan extends ClickableSpan{
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
			ds.setTypeface(Typeface.DEFAULT_BOLD);
		}
	}
}
