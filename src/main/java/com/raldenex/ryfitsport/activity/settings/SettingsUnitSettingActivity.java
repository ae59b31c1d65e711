/*
 * Lets the user pick distance, height, weight and speed units with four switches, loads the
 * current choices from the server and sends them back when the user leaves. initView must run
 * before initAction and initData, because both use the views it finds. Toggling a switch or
 * receiving the server's values updates the mDistance, mHeight, mWeight and mSpeed codes and
 * recolors that switch's two labels. onBack posts all four codes. Only after the server accepts
 * them are they saved locally through UnitUtil and the page closed.
 */
package com.raldenex.ryfitsport.activity.settings;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.QueryUnitSetReq;
import com.raldenex.ryfitsport.dto.req.UnitSetReq;
import com.raldenex.ryfitsport.dto.rsp.QueryUnitSetRsp;
import com.raldenex.ryfitsport.dto.rsp.UnitSetRsp;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;
import com.raldenex.ryfitsport.util.ToastUtil;
import com.raldenex.ryfitsport.util.UnitUtil;
import com.raldenex.ryfitsport.view.RoundSwicth;

import java.util.List;

public class SettingsUnitSettingActivity extends BaseActivity {
	// 距离单位设置
	private RoundSwicth mRsDistance;
	private TextView mTvDistanceKm;
	private TextView mTvDistanceMile;

	// 身高单位设置
	private RoundSwicth mRsHeight;
	private TextView mTvHeightCm;
	private TextView mTvHeightInch;

	// 体重单位设置
	private RoundSwicth mRsWeight;
	private TextView mTvWeightKg;
	private TextView mTvWeightBang;

	// 速度单位设置
	private RoundSwicth mRsSpeed;
	private TextView mTvSpeedKm;
	private TextView mTvSpeedMile;

	// 颜色
	private String mGreen;
	/**
	 * Color strings from resources, parsed with Color.parseColor each time they are applied:
	 * mGreen marks the selected label and both switch tracks, mColor the other label.
	 */
	private String mColor;

	// 默认单位
	protected String mDistance = "1";
	/**
	 * Each code is "1" when its switch is checked, which highlights the Mile, Inch or Bang label,
	 * and "0" otherwise. The "1" defaults remain until the query or a toggle replaces them, and
	 * onChangedUnit sends whatever is held at that moment.
	 */
	protected String mHeight = "1";
	protected String mSpeed = "1";
	protected String mWeight = "1";
	@Override
	protected void initView() {
		// Android requires window features to be requested before setContentView installs the
		// layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings_unit_setting_activity);

		TextView tvTitle = (TextView) findViewById(R.id.tvSettingsTitle);
		tvTitle.setText(R.string.settings_ativity_modular_unit_settings);
		// 初始化控件
		mRsDistance = (RoundSwicth) findViewById(R.id.rsDistance);
		mTvDistanceKm = (TextView) findViewById(R.id.tvDistanceKm);
		mTvDistanceMile = (TextView) findViewById(R.id.tvDistanceMile);

		mRsHeight = (RoundSwicth) findViewById(R.id.rsHeight);
		mTvHeightCm = (TextView) findViewById(R.id.tvHeightCm);
		mTvHeightInch = (TextView) findViewById(R.id.tvHeightInch);

		mRsWeight = (RoundSwicth) findViewById(R.id.rsWeight);
		mTvWeightKg = (TextView) findViewById(R.id.tvWeightKg);
		mTvWeightBang = (TextView) findViewById(R.id.tvWeightBang);

		mRsSpeed = (RoundSwicth) findViewById(R.id.rsSpeed);
		mTvSpeedKm = (TextView) findViewById(R.id.tvSpeedKm);
		mTvSpeedMile = (TextView) findViewById(R.id.tvSpeedMile);

		// 颜色
		mGreen = getResources().getString(R.color.unit_text_color_green);
		mColor = getResources().getString(R.color.unit_text_color);

		super.initView();
	}

	@Override
	protected void initAction() {
		// 设置切换监听
		mRsDistance.setOnChangedListener(new RoundSwicth.OnChangedListener() {

			@Override
			public void OnChanged(RoundSwicth v, boolean checkState) {
				// A toggle only recolors the labels and stores the code; nothing reaches the
				// server until onBack.
				onStateOfDistance(checkState);
				mDistance = checkState ? "1" : "0";
			}
		});

		mRsHeight.setOnChangedListener(new RoundSwicth.OnChangedListener() {

			@Override
			public void OnChanged(RoundSwicth v, boolean checkState) {
				onStateOfHeight(checkState);
				mHeight = checkState ? "1" : "0";
			}
		});

		mRsWeight.setOnChangedListener(new RoundSwicth.OnChangedListener() {

			@Override
			public void OnChanged(RoundSwicth v, boolean checkState) {
				onStateOfWeight(checkState);
				mWeight = checkState ? "1" : "0";
			}
		});

		mRsSpeed.setOnChangedListener(new RoundSwicth.OnChangedListener() {

			@Override
			public void OnChanged(RoundSwicth v, boolean checkState) {
				onStateOfSpeed(checkState);
				mSpeed = checkState ? "1" : "0";
			}
		});

		super.initAction();
	}

	@Override
	protected void initData() {

		// On and off colors are both green, so the switch track looks the same in either position
		// and only the label colors show which unit is chosen.
		mRsDistance.setColorOff(Color.parseColor(mGreen));
		mRsHeight.setColorOff(Color.parseColor(mGreen));
		mRsWeight.setColorOff(Color.parseColor(mGreen));
		mRsSpeed.setColorOff(Color.parseColor(mGreen));

		mRsDistance.setColorOn(Color.parseColor(mGreen));
		mRsHeight.setColorOn(Color.parseColor(mGreen));
		mRsWeight.setColorOn(Color.parseColor(mGreen));
		mRsSpeed.setColorOn(Color.parseColor(mGreen));

		QueryUnitSetReq req = new QueryUnitSetReq();

		// The session id stored at login identifies the user; it is an empty string if none was
		// saved.
		String sessionId = SharePreferencesUtil.getString(this,
				"sessionId", "");
		req.setSessionId(sessionId);

		// The query runs asynchronously, so the default "1" codes and their label colors show
		// until success arrives.
		new NetworkRequests<QueryUnitSetReq, QueryUnitSetRsp>(
				SettingsUnitSettingActivity.this, SportUrl.getWholeUrl("/user/queryUnitSet.htm"),
				req, new QueryUnitSetRsp(),
				new INetworkResult<QueryUnitSetRsp>() {

					@Override
					public void success(QueryUnitSetRsp result,
							List<QueryUnitSetRsp> resultList) {
						// 根据结果更新UI
						if (result.getResult().equals("1")) {
							// Server codes overwrite the local ones. Only the exact string "1"
							// checks a switch, so any other value, such as "0", selects km, cm or
							// kg.
							mDistance = result.getDistance();
							mHeight = result.getHeight();
							mSpeed = result.getSpeed();
							mWeight = result.getWeight();

							onStateOfDistance(mDistance.equals("1"));
							onStateOfHeight(mHeight.equals("1"));
							onStateOfSpeed(mSpeed.equals("1"));
							onStateOfWeight(mWeight.equals("1"));
						} else {
							// When the result is not "1", only the server's message is shown and
							// the defaults stay in place.
							ToastUtil.show(SettingsUnitSettingActivity.this,
									result.getErrorMsg());
						}
					}

					@Override
					public void error(String errorMsg) {
						ToastUtil.show(SettingsUnitSettingActivity.this,
								errorMsg);
					}
				}).start(true);
		super.initData();
	}

	public void onBack(View view) {
		// Leaving does not close the page directly; it submits the current codes and closes only
		// on a successful reply.
		onChangedUnit();
	}

	/*
	 * 距离单位设置
	 */
	private void onStateOfDistance(boolean checkstate) {
		mRsDistance.setChecked(checkstate);
		// Example: checked (code "1") turns Mile green and Km grey; unchecked turns Km green and
		// Mile grey. The other three methods follow the same pattern.
		if (checkstate) {
			mTvDistanceMile.setTextColor(Color.parseColor(mGreen));
			mTvDistanceKm.setTextColor(Color.parseColor(mColor));
		} else {
			mTvDistanceKm.setTextColor(Color.parseColor(mGreen));
			mTvDistanceMile.setTextColor(Color.parseColor(mColor));
		}
	}

	/*
	 * 身高单位设置
	 */
	private void onStateOfHeight(boolean checkstate) {
		mRsHeight.setChecked(checkstate);
		if (checkstate) {
			mTvHeightInch.setTextColor(Color.parseColor(mGreen));
			mTvHeightCm.setTextColor(Color.parseColor(mColor));
		} else {
			mTvHeightCm.setTextColor(Color.parseColor(mGreen));
			mTvHeightInch.setTextColor(Color.parseColor(mColor));
		}
	}

	/*
	 * 体重单位设置
	 */
	private void onStateOfWeight(boolean checkstate) {
		mRsWeight.setChecked(checkstate);
		if (checkstate) {
			mTvWeightBang.setTextColor(Color.parseColor(mGreen));
			mTvWeightKg.setTextColor(Color.parseColor(mColor));
		} else {
			mTvWeightKg.setTextColor(Color.parseColor(mGreen));
			mTvWeightBang.setTextColor(Color.parseColor(mColor));
		}
	}

	/*
	 * 速度单位设置
	 */
	private void onStateOfSpeed(boolean checkstate) {
		mRsSpeed.setChecked(checkstate);
		if (checkstate) {
			mTvSpeedMile.setTextColor(Color.parseColor(mGreen));
			mTvSpeedKm.setTextColor(Color.parseColor(mColor));
		} else {
			mTvSpeedKm.setTextColor(Color.parseColor(mGreen));
			mTvSpeedMile.setTextColor(Color.parseColor(mColor));
		}
	}

	/*
	 * 提交单位设置
	 */
	private void onChangedUnit() {
		// Sends the four codes with the session id; a failed request or a rejected result leaves
		// the page open with a toast.
		UnitSetReq req = new UnitSetReq();

		String sessionId = SharePreferencesUtil.getString(this,
				"sessionId", "");
		req.setSessionId(sessionId);
		req.setDistance(mDistance);
		req.setHeight(mHeight);
		req.setSpeed(mSpeed);
		req.setWeight(mWeight);

		new NetworkRequests<UnitSetReq, UnitSetRsp>(
				SettingsUnitSettingActivity.this, SportUrl.getWholeUrl("/user/unitSet.htm"),
				req, new UnitSetRsp(), new INetworkResult<UnitSetRsp>() {

					@Override
					public void success(UnitSetRsp result,
							List<UnitSetRsp> resultList) {
						// 保存单位并关闭页面
						if (result.getResult().equals("1")) {
							ToastUtil.show(SettingsUnitSettingActivity.this,
									R.string.test_setting_is_ok);
							// Units are saved locally only after the server confirms, which keeps
							// local and server settings in step, and the page closes afterwards.
							UnitUtil.setUnit(mContext, mDistance, mHeight,
									mWeight, mSpeed);
							finishActivity(ActivityAnimation.PUSH_RIGHT);
						} else {
							ToastUtil.show(SettingsUnitSettingActivity.this,
									result.getErrorMsg());
						}
					}

					@Override
					public void error(String errorMsg) {
						ToastUtil.show(SettingsUnitSettingActivity.this,
								errorMsg);
					}
				}).start(true);
	}
}
