// A plain stand-in for the body scale library's BluetoothOpration (the scale, a device, is not available here).
package com.raldenex.ryfibluetoothlibrary;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.raldenex.ryfibluetoothlibrary.entity.TestDataInfo;
import com.raldenex.ryfibluetoothlibrary.listener.BluetoothOprationCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The connection to a scale. connect succeeds after 300 ms. Someone stands on the scale when the
 * system property "ryfitsport.scale.weight" holds a weight in kg: selectUserScale (user number,
 * height cm, age, sex "00" female / "01" male) then starts a measurement that reports the live
 * weight after 500 ms and the finished TestDataInfo after 1500 ms. A selectUserScale during a
 * measurement only updates the user.
 */
public class BluetoothOpration {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BluetoothOprationCallback> callbacks = new ArrayList<BluetoothOprationCallback>();
	private BluetoothDevice device;
	private boolean connected;
	private boolean measuring;
	private int heightCm;
	private int age;
	private boolean male;

	public BluetoothOpration(Context context) {
		this.context = context;
	}

	public void addBluetoothOprationCallback(BluetoothOprationCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	private List<BluetoothOprationCallback> callbacks() {
		return new ArrayList<BluetoothOprationCallback>(callbacks);
	}

	public void connect(BluetoothDevice bluetoothDevice) {
		handler.removeCallbacksAndMessages(null);
		measuring = false;
		device = bluetoothDevice;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				connected = true;
				for (BluetoothOprationCallback callback : callbacks()) {
					callback.onConnectSuccess(context, new Intent("com.raldenex.ryfibluetoothlibrary.CONNECTED"));
				}
			}
		}, 300);
	}

	public void disconnect() {
		handler.removeCallbacksAndMessages(null);
		measuring = false;
		if (connected) {
			connected = false;
			for (BluetoothOprationCallback callback : callbacks()) {
				callback.onDisconnected(context, new Intent("com.raldenex.ryfibluetoothlibrary.DISCONNECTED"));
			}
		}
	}

	/** Reports the scale's serial number: its address without the colons. */
	public void ReadNumber() {
		if (!connected) {
			return;
		}
		final String number = device.getAddress().replace(":", "");
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BluetoothOprationCallback callback : callbacks()) {
					callback.onReadNumber(number);
				}
			}
		});
	}

	public void selectUserScale(String userNo, String height, String userAge, String sex) {
		if (!connected) {
			return;
		}
		try {
			heightCm = Integer.parseInt(height);
			age = Integer.parseInt(userAge);
		} catch (NumberFormatException e) {
			return;
		}
		male = "01".equals(sex);
		String weightSetting = System.getProperty("ryfitsport.scale.weight");
		if (measuring || weightSetting == null) {
			return;
		}
		final double weight = Double.parseDouble(weightSetting);
		measuring = true;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				for (BluetoothOprationCallback callback : callbacks()) {
					callback.onWeight(0, weight);
				}
			}
		}, 500);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				measuring = false;
				TestDataInfo info = new TestDataInfo(weight, heightCm, age, male);
				for (BluetoothOprationCallback callback : callbacks()) {
					callback.onTestDataInfo(info);
				}
			}
		}, 1500);
	}
}
