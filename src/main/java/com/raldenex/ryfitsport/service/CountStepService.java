package com.raldenex.ryfitsport.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

/**
 * 计步服务: counts the steps taken since it started with the step counter sensor and broadcasts
 * the count to the home page (action HomePageOfSportOrSignsAty, int extra "step") on each change.
 */
public class CountStepService extends Service implements SensorEventListener {

	private static final String ACTION_STEP = "com.raldenex.ryfitsport.activity.HomePageOfSportOrSignsAty";

	private SensorManager mSensorManager;
	/**
	 * The sensor counts from the last boot; its first value here is the count at the start.
	 */
	private float mStartCount = -1;

	@Override
	public void onCreate() {
		super.onCreate();
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		Sensor counter = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		if (counter != null) {
			mSensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (mStartCount < 0) {
			mStartCount = event.values[0];
		}
		Intent intent = new Intent(ACTION_STEP);
		intent.putExtra("step", (int) (event.values[0] - mStartCount));
		sendBroadcast(intent);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onDestroy() {
		mSensorManager.unregisterListener(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
