/*
 * Shows a measuring screen whose animation depends on the user's sex, then follows broadcasts from
 * the measurement process. A receiver registered in onCreate for "Measuring" and "MeasureFinished"
 * swaps to a still image and starts a rotating view animation on the first, and on the second
 * opens SignSingleActivity and closes this screen. The receiver is unregistered in onDestroy.
 */
package com.raldenex.ryfitsport.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.data.SignSingleActivity;
import com.raldenex.ryfitsport.application.RyFitApplication;

public class MeasurementActivity extends BaseActivity {
	private RyFitApplication app;
	private LinearLayout mMeasreAnimationLay;
	private ImageView mLanQuan;
	/**
	 * Static, so every MeasurementActivity shares it and it outlives the instance; onCreate
	 * replaces it, and onDestroy unregisters whatever it holds at that moment.
	 */
	private static BeingMeasureingReceiver receiver;

	private ImageView mMeasureUserSex;
	private AnimationDrawable animation;
	private String sex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.measure_layout);
		app = (RyFitApplication) getApplication();
		
		mMeasreAnimationLay = (LinearLayout) findViewById(R.id.measure_animation_lay);
		receiver = new BeingMeasureingReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("Measuring");
		filter.addAction("MeasureFinished");
		registerReceiver(receiver, filter);
		mMeasureUserSex = (ImageView) findViewById(R.id.measure_user_sex);
		mLanQuan = (ImageView) findViewById(R.id.lanquan);
		//设置用户性别对应的测量动画
		sex = (String) this.getIntent().getExtras().get("sex");
		if (sex.equals("0")) {
			mMeasureUserSex.setImageResource(R.drawable.scalegirl);
			animation = (AnimationDrawable) mMeasureUserSex.getDrawable();
			animation.start();
		} else {
			mMeasureUserSex.setImageResource(R.drawable.scaleboy);
			animation = (AnimationDrawable) mMeasureUserSex.getDrawable();
			animation.start();
		}

	}

	public static BeingMeasureingReceiver getReceiver() {
		return receiver;
	}

	public static void setReceiver(BeingMeasureingReceiver myreceiver) {
		MeasurementActivity.receiver = myreceiver;
	}

	/**
	 * An inner class, so each receiver refers to the activity that created it and acts on that
	 * activity's views and fields.
	 */
	public class BeingMeasureingReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("MeasureFinished")) {
				//如果测量结束,跳转至记录界面
				Intent skipIntent = new Intent(MeasurementActivity.this, SignSingleActivity.class);
				MeasurementActivity.this.startActivity(skipIntent);
				MeasurementActivity.this.finish();
			} else if (action.equals("Measuring")) {
				// Measuring stops the frame animation, replaces it with a still image and starts
				// the loaded view animation on mLanQuan; the linear interpolator keeps its rate
				// constant.
				animation.stop();
				if (sex.equals("0")) {
					mMeasureUserSex.setImageResource(R.drawable.girl);
				} else {
					mMeasureUserSex.setImageResource(R.drawable.boy);
				}
				mMeasreAnimationLay.setVisibility(View.VISIBLE);
				Animation operatingAnim = AnimationUtils.loadAnimation(MeasurementActivity.this,
						R.anim.measure_animation);
				operatingAnim.setInterpolator(new LinearInterpolator());
				mLanQuan.startAnimation(operatingAnim);
			}
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backToHomePage:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate, so broadcasts stop reaching this activity
		// before it is torn down.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
