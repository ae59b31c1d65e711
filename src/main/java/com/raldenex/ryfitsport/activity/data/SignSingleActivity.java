/*
 * Shows the user's most recent body measurement. Once the login info arrives, it asks the server
 * for a single record, fills four summary text views and builds six ring-chart entries for a grid.
 * Each entry gets a normal range, a color and a marker position, chosen from the user's sex, age
 * or height. Tapping a grid cell, or one of the four summary rows handled in onClick, opens
 * SignSingleDetailedActivity with a SignData extra and a type index: 0–5 for the grid and 6–9 for
 * the rows. The fields mLoginRsp and data are filled in the callbacks and read later by onClick.
 * When the server returns no record, every value stays 0 and the date falls back to the current
 * time.
 */
package com.raldenex.ryfitsport.activity.data;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.chronocloudprojectlibs.util.MUtils;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.settings.ChronoLineActivity;
import com.raldenex.ryfitsport.adapter.SignDataSingleAdapter;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.QueryDataPageListReq;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.dto.rsp.QueryDataPageList;
import com.raldenex.ryfitsport.dto.rsp.QueryDataPageListRsp;
import com.raldenex.ryfitsport.dto.rsp.SignData;
import com.raldenex.ryfitsport.util.GlobalUtils;
import com.raldenex.ryfitsport.util.LoginInfoSingle;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;
import com.raldenex.ryfitsport.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的订奥数据
 */
public class SignSingleActivity extends BaseActivity implements
	View.OnClickListener {

	/* 显示视图控件对象 */
	private GridView mGvRound;
	/**
	 * Shows the body age as a whole number and is recolored gray or red against the user's real
	 * age.
	 */
	private TextView mTvBodyAge;

	/**
	 * BMI, weight and metabolism values are written as text in the success callback; their colors
	 * follow the same gray-or-red rule as the body age.
	 */
	private TextView mTvBMI;
	private TextView mTvWeight;
	private TextView mTvMetabolism;
	/**
	 * Suggestion labels under the values. The BMI one gets the fixed "18.5-24", the metabolism one
	 * a kcal target, and the weight one is not written by this class.
	 */
	private TextView mTvBMISugges, mTvWeightSugges, mTvMetabolismSugges;

	/* 适配器相关 */
	private SignDataSingleAdapter mAdapter;
	/**
	 * Rebuilt as a new list on each successful response, holding entries in the order fat, water,
	 * muscle, visceral, skin fat, bone. The grid listener indexes it by cell position, so that
	 * order must match the adapter's.
	 */
	private List<SignData> signDatas;

	/* 用户信息类 */
	private LoginRsp mLoginRsp;
	/**
	 * Holds the entry built by the most recent row tap in onClick; the success callback uses a
	 * local of the same name that hides this field.
	 */
	private SignData signData;

	/* 最新一条查询数据 */
	private QueryDataPageList data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the view lookups in initView find their ids
		// in this layout.
		setContentView(R.layout.activity_sign_data_single);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Binds the value and suggestion views and routes taps on back, the chart button, the four
	 * summary rows and the timeline to onClick.
	 */
	@Override
	protected void initView() {
		mGvRound = (GridView) findViewById(R.id.gv_round);
		mTvBodyAge = (TextView) findViewById(R.id.tv_body_age);
		mTvBMI = (TextView) findViewById(R.id.tv_bmi);
		mTvWeight = (TextView) findViewById(R.id.tv_weight);
		mTvMetabolism = (TextView) findViewById(R.id.tv_metabolism);
		mTvBMISugges = (TextView) findViewById(R.id.tv_bmi_suggest);
		mTvWeightSugges = (TextView) findViewById(R.id.tv_weight_suggest);
		mTvMetabolismSugges = (TextView) findViewById(R.id.tv_basic_metabolism_suggest);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_click).setOnClickListener(this);
		findViewById(R.id.rl_age).setOnClickListener(this);
		findViewById(R.id.rl_bmi).setOnClickListener(this);
		findViewById(R.id.rl_weight).setOnClickListener(this);
		findViewById(R.id.rl_basic_metabolism).setOnClickListener(this);
		findViewById(R.id.ll_chronoline).setOnClickListener(this);
	}

	/**
	 * Only the grid needs its own listener; the other views were given to onClick in initView.
	 */
	@Override
	protected void initData() {
		// 环绘图的点击监听器
		mGvRound.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				// The cell position is the index into signDatas and is also sent as ryfit_type, so
				// grid types run from 0 (fat) to 5 (bone). A cell can only be tapped after an
				// adapter exists, and that happens in the same callback that fills signDatas.
				SignData data = signDatas.get(position);
				Intent intent = new Intent(mContext,
							SignSingleDetailedActivity.class);
				intent.putExtra("signSingleData", data);
				intent.putExtra("ryfit_type", position);
				startActivity(intent);
			}
		});
	}

	/**
	 * Two steps run in a fixed order: first the login info, then the data request built inside its
	 * callback. The request needs the birthday, sex and height for its ranges, so it must not
	 * start before mLoginRsp is set.
	 */
	@Override
	protected void initAction() {

		LoginInfoSingle.getInstance().getLoginRsp(mContext,
			new LoginInfoSingle.ILoginInfoSingle() {
				@Override
				public void backInfo(LoginRsp loginRsp) {
					// mLoginRsp is assigned only here. onClick reads the birthday and height on
					// every tap, so no row works until this callback has run.
					mLoginRsp = loginRsp;
					// The session id is read from preferences with an empty default and sent with
					// the request.
					String sessionId = SharePreferencesUtil.getString(mContext, "sessionId", "");
					QueryDataPageListReq req = new QueryDataPageListReq();
					req.setSessionId(sessionId);
					// Page 1 with a page size of 1 asks for a single record, and the callback uses
					// only the first element of the returned list.
					req.setPageNO("1");
					req.setPageSize("1");
					req.setOrderStr("2");
					new NetworkRequests<QueryDataPageListReq, QueryDataPageListRsp>(
						mContext,
						SportUrl.getWholeUrl("/user/queryDataPageList.htm"),
						req, new QueryDataPageListRsp(),
						new INetworkResult<QueryDataPageListRsp>() {
							@Override
							public void success(
										QueryDataPageListRsp result,
										List<QueryDataPageListRsp> resultList) {
								// Every value starts at 0. If the list is null or empty, the
								// screen still draws with zeros, the current time as date and a
								// fixed placeholder time.
								List<QueryDataPageList> datas = result
											.getDataList();
								double fat = 0, water = 0,
											muscle = 0, visceral = 0, skinFat = 0, bone = 0;// 百分比
								double bodyAge = 0, bmi = 0, weight = 0, metabolism = 0;
								// The current time in milliseconds is turned into a string and
								// formatted; it is replaced by the record's check date when a
								// record exists.
								String date = MUtils
											.getDate(
														System
																.currentTimeMillis()
																+ "",
														"yyyy-MM-dd HH:mm:ss");
								String time = "01:01 am";
								// 为0（暂时数据）
								if (datas != null && !datas.isEmpty()) {
									// The record is kept in the field for onClick. Each numeric
									// text goes through Double.parseDouble, so a missing or
									// non-numeric field throws and the rest of this callback,
									// including the grid setup, does not run.
									data = datas.get(0);
									fat = Double.parseDouble(data.getFat());
									water = Double.parseDouble(data
																.getWater());
									muscle = Double.parseDouble(data
																.getMuscle());
									visceral = Double.parseDouble(data
																.getOffalfat());
									skinFat = Double.parseDouble(data
																.getSkinfat());
									bone = Double.parseDouble(data.getBone());
									bodyAge = Double.parseDouble(data
																.getBodyage());
									bmi = Double.parseDouble(data.getBmi());
									weight = Double.parseDouble(data
																.getWeight());
									metabolism = Double.parseDouble(data
																.getMetabolism());
									date = data.getCheckdate();
									time = data.getAmOrPm();
								}
								// 界面显示数据
								signDatas = new ArrayList<SignData>();
								// The cast drops the fraction before display: a body age of 34.7
								// shows as "34".
								mTvBodyAge
																					.setText((int) bodyAge
																								+ "");
								// calculate cuts to one decimal without rounding: a BMI of 22.46
								// shows as "22.4".
								mTvBMI.setText(calculate(bmi));
								mTvWeight
																					.setText(calculate(weight));
								mTvMetabolism
																					.setText((int) metabolism
																								+ "");
								// The birthday must be a "-"-separated text with three numeric
								// parts. The month is reduced by 1 because java.util.Date counts
								// months from 0.
								String[] strDate = mLoginRsp.getBirthday()
																					.split("-");
								int age = GlobalUtils.getAgeByBirthday(new Date(
																					Integer.parseInt(strDate[0]),
																					Integer.parseInt(strDate[1]) - 1,
																					Integer.parseInt(strDate[2])));
								// The body age is gray when it does not exceed the real age,
								// otherwise red. Example: with age 30, a body age of 32.4 casts to
								// 32 and shows red.
								if ((int) bodyAge <= age) {
									mTvBodyAge
																										.setTextColor(getResources()
																													.getColor(
																																R.color.gray_b3b3b4));
								} else {
									mTvBodyAge
																										.setTextColor(getResources()
																													.getColor(
																																R.color.red_e40012));
								}
								// BMI and weight share one color, decided only by whether the BMI
								// lies in 18.5..24 inclusive. A BMI of 24.0 is still gray; 24.1 is
								// red.
								if (bmi >= 18.5 && bmi <= 24) {
									mTvBMI
																										.setTextColor(getResources()
																													.getColor(
																																R.color.gray_b3b3b4));
									mTvWeight
																										.setTextColor(getResources()
																													.getColor(
																																R.color.gray_b3b3b4));
								} else {
									mTvBMI
																										.setTextColor(getResources()
																													.getColor(
																																R.color.red_e40012));
									mTvWeight
																										.setTextColor(getResources()
																													.getColor(
																																R.color.red_e40012));
								}

								mTvBMISugges.setText(18.5
																					+ "-" + 24);
								// Sex "1" picks the first set of metabolism formulas and any other
								// value picks the second. The age bands here are 30 and up, 18 to
								// 29, and under 18, so an age of exactly 30 falls in the first
								// band.
								if (mLoginRsp.getSex().equals("1")) {// 男：(kcal/day)
									// 30岁及以上 BMR=11.6*体重（公斤）+879
									// 18-30岁 BMR=15.3*体重（公斤）+679
									// 18岁以下 BMR=17.5*体重（公斤）+651
									if (age >= 30) {
										// The target is cut to an int, and the measured value is
										// also cast before comparing. Example: weight 70 gives
										// 11.6*70+879 = 1691; a metabolism of 1690.9 casts to 1690
										// and shows red.
										int kcal = (int) ((11.6 * weight) + 879);
										mTvMetabolismSugges
																															.setText(kcal
																																		+ "");
										if ((int) metabolism >= kcal) {
											mTvMetabolism
																																				.setTextColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
										} else {
											mTvMetabolism
																																				.setTextColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
										}
									} else if (age >= 18 && age < 30) {
										// Example: weight 60 gives 15.3*60+679 = 1597 kcal as the
										// suggestion and the threshold.
										int kcal = (int) ((15.3 * weight) + 679);
										mTvMetabolismSugges
																															.setText(kcal
																																		+ "");
										if ((int) metabolism >= kcal) {
											mTvMetabolism
																																				.setTextColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
										} else {
											mTvMetabolism
																																				.setTextColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
										}
									} else {
										// Under 18. Example: weight 50 gives 17.5*50+651 = 1526
										// kcal.
										int kcal = (int) ((17.5 * weight) + 651);
										mTvMetabolismSugges
																															.setText(kcal
																																		+ "");
										if ((int) metabolism >= kcal) {
											mTvMetabolism
																																				.setTextColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
										} else {
											mTvMetabolism
																																				.setTextColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
										}
									}
								} else {// 女30岁及以上：BMR=8.7*体重（公斤）+820
									// 18-30岁：BMR=14.7*体重（公斤）+496
									// 18岁以下：BMR =12.2*体重（公斤）+746
									if (age >= 30) {
										// Example: weight 60 gives 8.7*60+820 = 1342 kcal; a
										// metabolism of 1342 or more is gray.
										int kcal = (int) ((8.7 * weight) + 820);
										mTvMetabolismSugges
																															.setText(kcal
																																		+ "");
										if ((int) metabolism >= kcal) {
											mTvMetabolism
																																				.setTextColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
										} else {
											mTvMetabolism
																																				.setTextColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
										}
									} else if (age >= 18 && age < 30) {
										// Example: weight 55 gives 14.7*55+496 = 1304.5, cut to
										// 1304 kcal.
										int kcal = (int) ((14.7 * weight) + 496);
										mTvMetabolismSugges
																															.setText(kcal
																																		+ "");
										if ((int) metabolism >= kcal) {
											mTvMetabolism
																																				.setTextColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
										} else {
											mTvMetabolism
																																				.setTextColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
										}
									} else {
										// Under 18. Example: weight 45 gives 12.2*45+746 = 1295
										// kcal.
										int kcal = (int) ((12.2 * weight) + 746);
										mTvMetabolismSugges
																															.setText(kcal
																																		+ "");
										if ((int) metabolism >= kcal) {
											mTvMetabolism
																																				.setTextColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
										} else {
											mTvMetabolism
																																				.setTextColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
										}
									}
								}
								// Ring 0, body fat, on a 0..100 scale. The chart number is the fat
								// percentage cut to an int, while the text keeps one decimal.
								SignData signData = new SignData();
								signData.setMax(100);
								signData.setShowNumber((int) fat);
								signData.setPosition(0);
								signData
																					.setContent(getResources()
																								.getString(
																											R.string.body_fat_text));
								signData.setData(calculate(fat) + "%");
								signData.setPic(R.drawable.tizhi);// 图片
								// Fat ranges depend on sex and on age, with 30 counted in the
								// younger band. That is unlike the metabolism bands above, where
								// 30 is in the older band.
								if (mLoginRsp.getSex().equals("1")) {// 男：30岁及以下14-20
									// 30岁以上17-23
									if (age <= 30) {
										signData
																															.setSection("14%-20%");
										// The hint carries three cut points, low-high-upper, here
										// 14, 20 and 25.
										signData
																															.setHint(14
																																		+ "-"
																																		+ 20
																																		+ "-"
																																		+ 25);
										// Fat is compared after casting to int, so 20.9 counts as
										// 20 and stays in range.
										if ((int)fat >= 14
																																&& (int)fat <= 20) {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
											signData.setIsSignType(0);
											// Marker positions for this ring: 38 inside the range,
											// 13 below it, 63 for the band up to the hint's third
											// value, and 88 beyond. Example: fat 22.3 casts to 22,
											// lies in 21..25 and gets 63.
											signData
																																				.setPercentage(38);// 标签位置
										} else {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
											signData.setIsSignType(1);
											// After the cast, 13 or less means below the 14 floor;
											// anything not in the 21..25 band and not low ends at
											// 88, for example 26.
											if ((int)fat <= 13) {
												signData
																																								.setPercentage(13);
											} else if ((int)fat >= 21
																																				&& (int)fat <= 25) {
												signData
																																								.setPercentage(63);
											} else {
												signData
																																								.setPercentage(88);
											}
										}
									} else {
										// Over 30: the range moves to 17..23, with the same upper
										// bound of 25.
										signData
																															.setSection("17%-23%");
										signData
																															.setHint(17
																																		+ "-"
																																		+ 23
																																		+ "-"
																																		+ 25);
										if ((int)fat >= 17
																																&& (int)fat <= 23) {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
											signData.setIsSignType(0);
											signData
																																				.setPercentage(38);// 标签位置
										} else {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
											signData.setIsSignType(1);
											// Example: fat 16.8 casts to 16 and gets 13; fat 24.5
											// casts to 24 and gets 63; fat 26 gets 88.
											if ((int)fat <= 16) {
												signData
																																								.setPercentage(13);
											} else if ((int)fat >= 24
																																				&& (int)fat <= 25) {
												signData
																																								.setPercentage(63);
											} else {
												signData
																																								.setPercentage(88);
											}
										}
									}
								} else {
									// For sex other than "1", the ranges are 17..24 up to age 30
									// and 20..27 above it, with 30 as the upper hint value in both
									// cases.
									if (age <= 30) {// 女：30岁及以下17-24，30岁以上20-27
										signData
																															.setSection("17%-24%");
										signData
																															.setHint(17
																																		+ "-"
																																		+ 24
																																		+ "-"
																																		+ 30);
										// Example: fat 26.0 is outside 17..24, is not 16 or less,
										// and lies in 25..30, so it is red at 63.
										if ((int)fat >= 17
																																&& (int)fat <= 24) {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
											signData.setIsSignType(0);
											signData
																																				.setPercentage(38);// 标签位置
										} else {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
											signData.setIsSignType(1);
											if ((int)fat <= 16) {
												signData
																																								.setPercentage(13);
											} else if ((int)fat >= 25
																																				&& (int)fat <= 30) {
												signData
																																								.setPercentage(63);
											} else {
												signData
																																								.setPercentage(88);
											}
										}
									} else {
										signData
																															.setSection("20%-27%");
										signData
																															.setHint(20
																																		+ "-"
																																		+ 27
																																		+ "-"
																																		+ 30);
										// Example: fat 31.2 casts to 31, which is past 30, so it
										// is red at 88.
										if ((int)fat >= 20
																																&& (int)fat <= 27) {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
											signData.setIsSignType(0);
											signData
																																				.setPercentage(38);// 标签位置
										} else {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
											signData.setIsSignType(1);
											if ((int)fat <= 19) {
												signData
																																								.setPercentage(13);
											} else if ((int)fat >= 28
																																				&& (int)fat <= 30) {
												signData
																																								.setPercentage(63);
											} else {
												signData
																																								.setPercentage(88);
											}
										}
									}
								}
								// The ring color, check date and period are set the same way on
								// every entry, and this one is added as element 0.
								signData.setColor(Color.parseColor("#ffe45f"));
								signData.setCheckDate(date);
								signData.setAmOrPm(time);
								signDatas.add(signData);

								// Ring 1, water. Unlike fat, the ranges compare the raw double,
								// and only two out-of-range positions exist: 15 below and 75
								// above.
								signData = new SignData();
								signData.setMax(100);
								signData.setShowNumber((int) water);
								signData.setPosition(1);
								signData
																					.setContent(getResources()
																								.getString(
																											R.string.moisture_content_text));
								signData.setData(calculate(water)
																					+ "%");
								signData.setPic(R.drawable.shuifen);// 图片
								if (mLoginRsp.getSex().equals("1")) {// 53.6-60.4男
									// 49.5-56.3女
									if (age <= 30) {
										// The shown section ends at 57, the middle cut point of
										// the hint, while the hint's third value is 60.4.
										signData
																															.setSection("53.6%-57%");
										signData
																															.setHint("53.6"
																																		+ "-"
																																		+ "57"
																																		+ "-"
																																		+ "60.4");
										// Example: water 55.0 is in range and gets 45; 52.0 gets
										// 15; 58.2 gets 75 and is red.
										if (water >= 53.6
																																&& water <= 57) {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
											signData.setIsSignType(0);
											signData
																																				.setPercentage(45);// 标签位置
										} else {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
											signData.setIsSignType(1);
											if (water < 53.6) {
												signData
																																								.setPercentage(15);
											} else if (water > 57) {
												signData
																																								.setPercentage(75);
											}
										}
									} else {// 30岁以上
										// Over 30: the range narrows to 53.3..55.6.
										signData
																															.setSection("53.3%-55.6%");
										signData
																															.setHint("53.3"
																																		+ "-"
																																		+ "55.6"
																																		+ "-"
																																		+ "57.9");
										if (water >= 53.3
																																&& water <= 55.6) {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
											signData.setIsSignType(0);
											signData
																																				.setPercentage(45);// 标签位置
										} else {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
											signData.setIsSignType(1);
											if (water < 53.3) {
												signData
																																								.setPercentage(15);
											} else if (water > 55.6) {
												signData
																																								.setPercentage(75);
											}
										}
									}
								} else {// 30岁及以下:49.5-56.3 30岁以上：48.1-54.9
									// For sex other than "1": the range is 49.5..52.9 up to age 30
									// and 48.1..51.5 above it.
									if (age <= 30) {
										signData
																															.setSection("49.5%-52.9%");
										signData
																															.setHint("49.5"
																																		+ "-"
																																		+ "52.9"
																																		+ "-"
																																		+ "56.3");
										if (water >= 49.5
																																&& water <= 52.9) {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
											signData.setIsSignType(0);
											signData
																																				.setPercentage(45);// 标签位置
										} else {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
											signData.setIsSignType(1);
											if (water < 49.5) {
												signData
																																								.setPercentage(15);
											} else if (water > 52.9) {
												signData
																																								.setPercentage(75);
											}
										}
									} else {
										signData
																															.setSection("48.1%-51.5%");
										signData
																															.setHint("48.1"
																																		+ "-"
																																		+ "51.5"
																																		+ "-"
																																		+ "54.9");
										// Example: for someone over 30, water 50.0 is in
										// 48.1..51.5, so it is gray at 45.
										if (water >= 48.1
																																&& water <= 51.5) {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
											signData.setIsSignType(0);
											signData
																																				.setPercentage(45);// 标签位置
										} else {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
											signData.setIsSignType(1);
											if (water < 48.1) {
												signData
																																								.setPercentage(15);
											} else if (water > 51.5) {
												signData
																																								.setPercentage(75);
											}
										}
									}
								}
								signData.setColor(Color.parseColor("#4ab2ff"));
								signData.setCheckDate(date);
								signData.setAmOrPm(time);
								signDatas.add(signData);

								// Ring 2, muscle. Its ranges are chosen by height in centimeters
								// instead of age.
								signData = new SignData();
								signData.setMax(100);
								signData.setShowNumber((int) muscle);
								signData.setPosition(2);
								signData
																					.setContent(getResources()
																								.getString(
																											R.string.muscle_scale_text));
								signData.setData(calculate(muscle)
																					+ "%");
								signData.setPic(R.drawable.jiroubi);// 图片

								// The height must be a whole-number string, because
								// Integer.parseInt throws on text such as "172.5". onClick reads
								// the same field with Double.parseDouble.
								int height = Integer.parseInt(mLoginRsp
																					.getHeight());
								if (mLoginRsp.getSex().equals("1")) {
									// For sex "1" the height bands are below 160, 160 to 170
									// inclusive, and above 170. Example: 175 cm uses 49.4..59.4.
									if (height < 160) {
										signData
																															.setSection("38.5%-46.5%");
										signData
																															.setHint("38.5"
																																		+ "-"
																																		+ "46.5"
																																		+ "-"
																																		+ "54.5");
										if (muscle >= 38.5
																																&& muscle <= 46.5) {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
											signData.setIsSignType(0);
											signData
																																				.setPercentage(45);// 标签位置
										} else {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
											signData.setIsSignType(1);
											if (muscle < 38.5) {
												signData
																																								.setPercentage(15);
											} else if (muscle > 46.5) {
												signData
																																								.setPercentage(75);
											}
										}
									} else if (height >= 160
																																&& height <= 170) {
										signData
																															.setSection("44%-52.4%");
										signData
																															.setHint("44"
																																		+ "-"
																																		+ "52.4"
																																		+ "-"
																																		+ "60.8");
										// Example: at 165 cm, muscle 50.1 lies in 44..52.4 and is
										// gray; 53.0 is red at 75.
										if (muscle >= 44
																																&& muscle <= 52.4) {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
											signData.setIsSignType(0);
											signData
																																				.setPercentage(45);// 标签位置
										} else {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
											signData.setIsSignType(1);
											if (muscle < 44) {
												signData
																																								.setPercentage(15);
											} else if (muscle > 52.4) {
												signData
																																								.setPercentage(75);
											}
										}
									} else {
										signData
																															.setSection("49.4%-59.4%");
										signData
																															.setHint("49.4"
																																		+ "-"
																																		+ "59.4"
																																		+ "-"
																																		+ "69.4");
										if (muscle >= 49.4
																																&& muscle <= 59.4) {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
											signData.setIsSignType(0);
											signData
																																				.setPercentage(45);// 标签位置
										} else {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
											signData.setIsSignType(1);
											if (muscle < 49.4) {
												signData
																																								.setPercentage(15);
											} else if (muscle > 59.4) {
												signData
																																								.setPercentage(75);
											}
										}
									}
								} else {
									// For other sex values the bands are below 150, 150 to 160
									// inclusive, and above 160.
									if (height < 150) {
										signData
																															.setSection("29.1%-34.7%");
										signData
																															.setHint("29.1"
																																		+ "-"
																																		+ "34.7"
																																		+ "-"
																																		+ "40.3");
										if (muscle >= 29.1
																																&& muscle <= 34.7) {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
											signData.setIsSignType(0);
											signData
																																				.setPercentage(45);// 标签位置
										} else {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
											signData.setIsSignType(1);
											if (muscle < 29.1) {
												signData
																																								.setPercentage(15);
											} else if (muscle > 34.7) {
												signData
																																								.setPercentage(75);
											}
										}
									} else if (height >= 150
																																&& height <= 160) {
										signData
																															.setSection("32.9%-37.5%");
										signData
																															.setHint("32.9"
																																		+ "-"
																																		+ "37.5"
																																		+ "-"
																																		+ "42.1");
										// Example: at 155 cm, muscle 31.0 is below 32.9 and is red
										// at 15.
										if (muscle >= 32.9
																																&& muscle <= 37.5) {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
											signData.setIsSignType(0);
											signData
																																				.setPercentage(45);// 标签位置
										} else {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
											signData.setIsSignType(1);
											if (muscle < 32.9) {
												signData
																																								.setPercentage(15);
											} else if (muscle > 37.5) {
												signData
																																								.setPercentage(75);
											}
										}
									} else {
										signData
																															.setSection("36.5%-42.5%");
										signData
																															.setHint("36.5"
																																		+ "-"
																																		+ "42.5"
																																		+ "-"
																																		+ "48.5");
										if (muscle >= 36.5
																																&& muscle <= 42.5) {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.gray_b3b3b4));
											signData.setIsSignType(0);
											signData
																																				.setPercentage(45);// 标签位置
										} else {
											signData
																																				.setSectionColor(getResources()
																																							.getColor(
																																										R.color.red_e40012));
											signData.setIsSignType(1);
											if (muscle < 36.5) {
												signData
																																								.setPercentage(15);
											} else if (muscle > 42.5) {
												signData
																																								.setPercentage(75);
											}
										}
									}
								}
								signData.setColor(Color.parseColor("#f987b3"));
								signData.setCheckDate(date);
								signData.setAmOrPm(time);
								signDatas.add(signData);

								// Ring 3, visceral fat. It uses one range for every user, with 9
								// or less counting as normal.
								signData = new SignData();
								signData.setMax(100);
								signData.setShowNumber((int) visceral);
								signData.setPosition(3);
								signData
																					.setContent(getResources()
																								.getString(
																											R.string.visceral_fat_text));
								signData.setData(calculate(visceral)
																					+ "%");
								signData.setPic(R.drawable.nzzf);// 图片
								signData.setSection("0%-9%");
								signData.setHint("9" + "-" + "15"
																					+ "-" + "21");
								// Positions: 15 for 9 or less, 45 for more than 9 up to 15, and 75
								// beyond. Example: 12 gives red at 45; 9.0 gives gray at 15.
								if (visceral <= 9) {
									signData
																														.setSectionColor(getResources()
																																	.getColor(
																																				R.color.gray_b3b3b4));
									signData.setIsSignType(0);
									signData.setPercentage(15);// 标签位置
								} else {
									signData
																														.setSectionColor(getResources()
																																	.getColor(
																																				R.color.red_e40012));
									signData.setIsSignType(1);
									if (visceral > 9 && visceral <= 15) {
										signData.setPercentage(45);
									} else if (visceral > 15) {
										signData.setPercentage(75);
									}
								}
								signData.setColor(Color.parseColor("#f7775c"));
								signData.setCheckDate(date);
								signData.setAmOrPm(time);
								signDatas.add(signData);

								// Ring 4, subcutaneous fat. The range depends only on sex, and the
								// hint's third value is 60 in both cases.
								signData = new SignData();
								signData.setMax(100);
								signData.setShowNumber((int) skinFat);
								signData.setPosition(4);
								signData
																					.setContent(getResources()
																								.getString(
																											R.string.subcutaneous_fat_text));
								signData.setData(calculate(skinFat)
																					+ "%");
								signData.setPic(R.drawable.pxzf);// 图片
								if (mLoginRsp.getSex().equals("1")) {
									signData.setSection("8.6%-16.7%");
									signData.setHint("8.6" + "-"
																						+ "16.7" + "-" + "60");
									// Example: skin fat 12.0 with sex "1" is in 8.6..16.7 and gets
									// 45; 17.5 is red at 75.
									if (skinFat >= 8.6
																							&& skinFat <= 16.7) {
										signData
																															.setSectionColor(getResources()
																																		.getColor(
																																					R.color.gray_b3b3b4));
										signData.setIsSignType(0);
										signData.setPercentage(45);// 标签位置
									} else {
										signData
																															.setSectionColor(getResources()
																																		.getColor(
																																					R.color.red_e40012));
										signData.setIsSignType(1);
										if (skinFat < 8.6) {
											signData.setPercentage(15);
										} else if (skinFat > 16.7) {
											signData.setPercentage(75);
										}
									}
								} else {
									signData.setSection("18.5%-26.7%");
									signData.setHint("18.5" + "-"
																						+ "26.7" + "-" + "60");
									// Example: skin fat 18.0 is below 18.5 and is red at 15; 20.0
									// is gray at 45.
									if (skinFat >= 18.5
																							&& skinFat <= 26.7) {
										signData
																															.setSectionColor(getResources()
																																		.getColor(
																																					R.color.gray_b3b3b4));
										signData.setIsSignType(0);
										signData.setPercentage(45);// 标签位置
									} else {
										signData
																															.setSectionColor(getResources()
																																		.getColor(
																																					R.color.red_e40012));
										signData.setIsSignType(1);
										if (skinFat < 18.5) {
											signData.setPercentage(15);
										} else if (skinFat > 26.7) {
											signData.setPercentage(75);
										}
									}
								}
								signData.setColor(Color.parseColor("#f5dcc0"));
								signData.setCheckDate(date);
								signData.setAmOrPm(time);
								signDatas.add(signData);

								// Ring 5, bone mass. The range depends only on sex and spans two
								// tenths.
								signData = new SignData();
								signData.setMax(100);
								signData.setShowNumber((int) bone);
								signData.setPosition(5);
								signData
																					.setContent(getResources()
																								.getString(
																											R.string.bone_mass_text));
								signData.setData(calculate(bone)
																					+ "%");
								signData.setPic(R.drawable.guliang);// 图片
								if (mLoginRsp.getSex().equals("1")) {// 男3.1-3.3，女2.4-2.6
									signData.setSection("3.1%-3.3%");
									signData.setHint("3.1" + "-"
																						+ "3.3" + "-" + "3.5");
									// Example: bone 3.2 with sex "1" is in range at 45; 3.0 is red
									// at 15; 3.4 is red at 75.
									if (bone >= 3.1
																							&& bone <= 3.3) {
										signData
																															.setSectionColor(getResources()
																																		.getColor(
																																					R.color.gray_b3b3b4));
										signData.setIsSignType(0);
										signData.setPercentage(45);// 标签位置
									} else {
										signData
																															.setSectionColor(getResources()
																																		.getColor(
																																					R.color.red_e40012));
										signData.setIsSignType(1);
										if (bone < 3.1) {
											signData.setPercentage(15);
										} else if (bone > 3.3) {
											signData.setPercentage(75);
										}
									}
								} else {
									signData.setSection("2.4%-2.6%");
									signData.setHint("2.4" + "-"
																						+ "2.6" + "-" + "2.8");
									// Example: bone 2.5 is in range; 2.7 is above 2.6 and is red
									// at 75.
									if (bone >= 2.4
																							&& bone <= 2.6) {
										signData
																															.setSectionColor(getResources()
																																		.getColor(
																																					R.color.gray_b3b3b4));
										signData.setIsSignType(0);
										signData.setPercentage(45);// 标签位置
									} else {
										signData
																															.setSectionColor(getResources()
																																		.getColor(
																																					R.color.red_e40012));
										signData.setIsSignType(1);
										if (bone < 2.4) {
											signData.setPercentage(15);
										} else if (bone > 2.6) {
											signData.setPercentage(75);
										}
									}
								}
								// The bone entry is the sixth and last, so signDatas now holds
								// indexes 0 to 5 in the order the grid listener expects.
								signData.setColor(Color.parseColor("#44cdf2"));
								signData.setCheckDate(date);
								signData.setAmOrPm(time);
								signDatas.add(signData);

								// A new adapter is built for each response and replaces any
								// earlier one on the grid.
								mAdapter = new SignDataSingleAdapter(
																						mContext, signDatas);
								mGvRound.setAdapter(mAdapter);
							}

							@Override
							public void error(String errorMsg) {
								// On failure only a toast is shown; the views keep whatever they
								// showed before.
								ToastUtil.show(mContext, errorMsg);
							}
						}).start(true);
				}
			});
	}

	/**
	 * Birthday, height and age are computed before the switch, from mLoginRsp of the login
	 * callback, which needs a parseable birthday and height. Until that callback has run, back,
	 * the timeline and the charts work, and the rows, which need the user, do nothing.
	 */
	@Override
	public void onClick(View v) {
		// These defaults are used only when mLoginRsp is null, and in that case only the back,
		// timeline and chart taps get past the check below.
		double height = 0;
		int age = 0;
		if (mLoginRsp != null) {
			String[] strDate = mLoginRsp.getBirthday().split("-");
			// The height is converted from centimeters to meters for the BMI-to-weight conversion:
			// 170 becomes 1.7.
			height = Double.parseDouble(mLoginRsp
																						.getHeight()) / 100;
			age = GlobalUtils.getAgeByBirthday(new Date(Integer
																						.parseInt(strDate[0]), Integer
																						.parseInt(strDate[1]) - 1, Integer
																						.parseInt(strDate[2])));
		} else if (v.getId() != R.id.iv_back && v.getId() != R.id.ll_chronoline
				&& v.getId() != R.id.iv_click) {
			// Row taps leave without effect until the login callback has supplied the user.
			return;
		}
		// The date and period match those on the grid entries: the record's values if one arrived,
		// otherwise the current time and the fixed placeholder.
		String date = MUtils.getDate(System.currentTimeMillis()
																					+ "", "yyyy-MM-dd HH:mm:ss");
		String time = "01:01 am";
		if (data != null) {
			date = data.getCheckdate();
			time = data.getAmOrPm();
		}
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_chronoline:
			// These two targets open without extras, so they work before any data has loaded.
			startActivity(new Intent(mContext, ChronoLineActivity.class), ActivityAnimation.PUSH_UP);
			break;
		case R.id.iv_click:
			startActivity(new Intent(mContext, SignTotalDataActivity.class),
																				ActivityAnimation.SCALE_ROTATE_ALPHA);
			break;
		case R.id.rl_age:// 身体年龄
			// Type 6 on a 0..100 scale. The hint repeats the real age three times, because there
			// is a single threshold.
			signData = new SignData();
			signData.setMax(100);
			signData.setPosition(6);
			int bodyAge = 0;
			if (data != null) {
				bodyAge = (int) Double.parseDouble(data.getBodyage());
			}
			signData.setHint(age + "-" + age + "-"
																				+ age);
			signData.setShowNumber(bodyAge);
			signData.setContent(getResources().getString(
																				R.string.body_age_text));
			signData.setData(bodyAge + "");
			signData.setPic(R.drawable.stnl);
			// Same rule as the text color in the callback. Example: real age 28 and body age 31
			// give red at 75; body age 26 gives gray at 25.
			if (bodyAge <= age) {
				signData.setSectionColor(getResources().getColor(
																					R.color.gray_b3b3b4));
				signData.setIsSignType(0);
				signData.setPercentage(25);// 标签位置
			} else {
				signData.setSectionColor(getResources().getColor(
																					R.color.red_e40012));
				signData.setIsSignType(1);
				signData.setPercentage(75);
			}
			signData.setColor(Color.parseColor("#4ce0a1"));
			signData.setCheckDate(date);
			signData.setAmOrPm(time);
			Intent intent = new Intent(mContext,
																				SignSingleDetailedActivity.class);
			intent.putExtra("signSingleData", signData);
			intent.putExtra("ryfit_type", 6);
			startActivity(intent);
			break;
		case R.id.rl_bmi:
			// Type 7. BMI uses fixed cut points 18.5, 24 and 28, with the range inclusive at both
			// ends.
			signData = new SignData();
			signData.setMax(100);
			signData.setPosition(7);
			double bmi = 0;
			if (data != null) {
				bmi = Double.parseDouble(data.getBmi());
			}
			signData.setShowNumber((int) bmi);
			signData.setContent(getResources().getString(R.string.bmi_text));
			signData.setPic(R.drawable.jiroubi);// 图片
			signData.setSection("18.5-24");
			signData.setHint("18.5" + "-" + "24" + "-" + "28");
			if (bmi >= 18.5 && bmi <= 24) {
				signData.setSectionColor(getResources().getColor(
																					R.color.gray_b3b3b4));
				signData.setIsSignType(0);
				signData.setPercentage(38);// 标签位置
			} else {
				signData.setSectionColor(getResources().getColor(
																					R.color.red_e40012));
				signData.setIsSignType(1);
				// Example: BMI 17.9 gives 13; 26.1 gives 63; 29.0 gives 88; 24.0 stays gray at 38.
				if (bmi < 18.5) {
					signData.setPercentage(13);
				} else if (bmi > 24 && bmi <= 28) {
					signData.setPercentage(63);
				} else {
					signData.setPercentage(88);
				}
			}
			signData.setColor(Color.parseColor("#ac70e1"));
			// The text keeps one decimal through calculate, while the chart number is the cast
			// int.
			signData.setData(calculate(bmi) + "");
			signData.setCheckDate(date);
			signData.setAmOrPm(time);
			Intent intentBmi = new Intent(mContext,
																				SignSingleDetailedActivity.class);
			intentBmi.putExtra("signSingleData", signData);
			intentBmi.putExtra("ryfit_type", 7);
			startActivity(intentBmi);
			break;
		case R.id.rl_weight://weight
			// Type 8 on a 0..200 scale. The cut points are the weights that give BMI 18.5, 24 and
			// 28 at the user's height.
			signData = new SignData();
			signData.setMax(200);
			signData.setPosition(8);
			double weight = 0;
			if (data != null) {
				weight = Double.parseDouble(data.getWeight());// 体重
				Double.parseDouble(data.getBmi());
			}
			// Example at 1.7 m: 18.5*2.89 cut to 53.4, 24*2.89 cut to 69.3, 28*2.89 cut to 80.9.
			// These three values form the hint.
			double d1 = calculateWeight(18.5, height);
			double d2 = calculateWeight(24, height);
			double d3 = calculateWeight(28, height);
			signData.setShowNumber((int) weight);
			signData.setContent(getResources().getString(
																				R.string.weight_text));
			signData.setData(calculate(weight) + "");
			signData.setPic(R.drawable.tizhong_icon);// 图片
			signData.setHint(d1 + "-" + d2 + "-" + d3);
			// The normal interval here is half-open, d1 up to but not including d2. Example at 1.7
			// m: 72 kg lies in [69.3, 80.9), so it is red at 63 with the third hint text.
			if (weight >= d1 && weight < d2) {
				signData.setSectionColor(getResources().getColor(
																					R.color.gray_b3b3b4));
				signData
																					.setMarkedWords(getResources().getString(
																								R.string.weight_text_hint));
				signData.setIsSignType(0);
				signData.setPercentage(38);// 标签位置
			} else {
				signData.setSectionColor(getResources().getColor(
																					R.color.red_e40012));
				signData.setIsSignType(1);
				// Each out-of-range band gets its own message string alongside its marker
				// position. The marker values are the same four used by the BMI row.
				if (weight < d1) {
					signData.setPercentage(13);
					signData
																						.setMarkedWords(getResources().getString(
																									R.string.weight_text_hint1));
				} else if (weight >= d2 && weight < d3) {
					signData.setPercentage(63);
					signData
																						.setMarkedWords(getResources().getString(
																									R.string.weight_text_hint3));
				} else if (weight >= d3) {
					signData.setPercentage(88);
					signData
																						.setMarkedWords(getResources().getString(
																									R.string.weight_text_hint4));
				}
			}
			signData.setColor(Color.parseColor("#f96a32"));
			signData.setCheckDate(date);
			signData.setAmOrPm(time);
			Intent intentWeight = new Intent(mContext,
																				SignSingleDetailedActivity.class);
			intentWeight.putExtra("signSingleData", signData);
			intentWeight.putExtra("ryfit_type", 8);
			startActivity(intentWeight);
			break;
		case R.id.rl_basic_metabolism://基础代谢
			signData = new SignData();
			// Type 9 on a 0..500 scale. The chart number is the kcal divided by 10 with integer
			// division, so 1534 becomes 153.
			signData.setMax(500);
			signData.setPosition(9);
			int metabolism = 0;
			double weig = 0;
			if (data != null) {
				metabolism = (int) Double.parseDouble(data.getMetabolism());
				weig = Double.parseDouble(data.getWeight());
			}
			signData.setShowNumber(metabolism / 10);
			signData.setContent(getResources().getString(
																				R.string.basic_metabolism));
			signData.setData(metabolism + "");
			signData.setPic(R.drawable.lvye);// 图片
			// Same formulas and age bands as in the callback, but the weight comes from the stored
			// record. Here meeting the target puts the marker at 75 and falling short puts it at
			// 25.
			if (mLoginRsp.getSex().equals("1")) {// 男：(kcal/day)
				// 30岁及以上 BMR=11.6*体重（公斤）+879
				// 18-30岁 BMR=15.3*体重（公斤）+679
				// 18岁以下 BMR=17.5*体重（公斤）+651
				if (age >= 30) {
					// Example: age 35 and 70 kg give a target of 1691. A metabolism of 1700 is
					// gray at 75, and the section and hint both show "1691".
					int kcal = (int) ((11.6 * weig) + 879);
					signData.setSection(kcal + "");
					signData.setHint(kcal + "-" + kcal + "-"
																						+ kcal);
					if (metabolism >= kcal) {
						signData
																							.setSectionColor(getResources()
																										.getColor(
																													R.color.gray_b3b3b4));
						signData.setIsSignType(0);
						signData.setPercentage(75);// 标签位置
					} else {
						signData
																							.setSectionColor(getResources()
																										.getColor(
																													R.color.red_e40012));
						signData.setIsSignType(1);
						signData.setPercentage(25);// 标签位置
					}
				} else if (age >= 18 && age < 30) {
					int kcal = (int) ((15.3 * weig) + 679);
					signData.setSection(kcal + "");
					signData.setHint(kcal + "-" + kcal + "-"
																						+ kcal);
					if (metabolism >= kcal) {
						signData
																							.setSectionColor(getResources()
																										.getColor(
																													R.color.gray_b3b3b4));
						signData.setIsSignType(0);
						signData.setPercentage(75);// 标签位置
					} else {
						signData
																							.setSectionColor(getResources()
																										.getColor(
																													R.color.red_e40012));
						signData.setIsSignType(1);
						signData.setPercentage(25);// 标签位置
					}
				} else {
					// Under 18. Example: 50 kg gives 17.5*50+651 = 1526 kcal as section and hint.
					int kcal = (int) ((17.5 * weig) + 651);
					signData.setSection(kcal + "");
					signData.setHint(kcal + "-" + kcal + "-"
																						+ kcal);
					if (metabolism >= kcal) {
						signData
																							.setSectionColor(getResources()
																										.getColor(
																													R.color.gray_b3b3b4));
						signData.setIsSignType(0);
						signData.setPercentage(75);// 标签位置
					} else {
						signData
																							.setSectionColor(getResources()
																										.getColor(
																													R.color.red_e40012));
						signData.setIsSignType(1);
						signData.setPercentage(25);// 标签位置
					}
				}
			} else {// 女30岁及以上：BMR=8.7*体重（公斤）+820 18-30岁：BMR
				// =14.7*体重（公斤）+496 18岁以下：BMR =12.2*体重（公斤）+746
				if (age >= 30) {
					// Example: 60 kg gives 1342 kcal; 1300 falls short and is red at 25.
					int kcal = (int) ((8.7 * weig) + 820);
					signData.setSection(kcal + "");
					signData.setHint(kcal + "-" + kcal + "-"
																						+ kcal);
					if (metabolism >= kcal) {
						signData
																							.setSectionColor(getResources()
																										.getColor(
																													R.color.gray_b3b3b4));
						signData.setIsSignType(0);
						signData.setPercentage(75);// 标签位置
					} else {
						signData
																							.setSectionColor(getResources()
																										.getColor(
																													R.color.red_e40012));
						signData.setIsSignType(1);
						signData.setPercentage(25);
					}
				} else if (age >= 18 && age < 30) {
					int kcal = (int) ((14.7 * weig) + 496);
					signData.setSection(kcal + "");
					signData.setHint(kcal + "-" + kcal + "-"
																						+ kcal);
					if (metabolism >= kcal) {
						signData
																							.setSectionColor(getResources()
																										.getColor(
																													R.color.gray_b3b3b4));
						signData.setIsSignType(0);
						signData.setPercentage(75);// 标签位置
					} else {
						signData
																							.setSectionColor(getResources()
																										.getColor(
																													R.color.red_e40012));
						signData.setIsSignType(1);
						signData.setPercentage(25);// 标签位置
					}
				} else {
					// Under 18. Example: 45 kg gives 12.2*45+746 = 1295 kcal.
					int kcal = (int) ((12.2 * weig) + 746);
					signData.setSection(kcal + "");
					signData.setHint(kcal + "-" + kcal + "-"
																						+ kcal);
					if (metabolism >= kcal) {
						signData
																							.setSectionColor(getResources()
																										.getColor(
																													R.color.gray_b3b3b4));
						signData.setIsSignType(0);
						signData.setPercentage(75);// 标签位置
					} else {
						signData
																							.setSectionColor(getResources()
																										.getColor(
																													R.color.red_e40012));
						signData.setIsSignType(1);
						signData.setPercentage(25);// 标签位置
					}
				}
			}
			// Each row tap builds a new entry in the signData field, so the field holds only the
			// entry sent by the last tap.
			signData.setColor(Color.parseColor("#8dc21f"));
			signData.setCheckDate(date);
			signData.setAmOrPm(time);
			Intent intentMet = new Intent(mContext,
																				SignSingleDetailedActivity.class);
			intentMet.putExtra("signSingleData", signData);
			intentMet.putExtra("ryfit_type", 9);
			startActivity(intentMet);
			break;
		}
	}

	/**
	 * The weight is bmi times the height in meters squared, cut to one decimal through calculate
	 * and parsed back. Example: 24 at 1.7 m gives 69.35999… and returns 69.3.
	 */
	private double calculateWeight(double bmi, double height) {
		double weight = bmi * (height * height);
		return Double.parseDouble(calculate(weight));
	}

	/**
	 * 截取到小数点后一位，返回字符串
	 */
	private String calculate(double db) {
		// The result cuts the digits instead of rounding them: 22.468 becomes "22.468", the point
		// is at index 2, and substring(0, 4) gives "22.4".
		String str = db + "";
		// One character after the point is kept, so a whole value such as 0 gives "0.0". That is
		// the text shown for every value when no record arrived.
		return str.substring(0, str.indexOf(".") + 2);
	}
}
