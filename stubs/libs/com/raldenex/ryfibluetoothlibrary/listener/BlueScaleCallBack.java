// A plain stand-in for the body scale library's BlueScaleCallBack (the scale, a device, is not available here).
package com.raldenex.ryfibluetoothlibrary.listener;

import android.bluetooth.BluetoothDevice;

public interface BlueScaleCallBack {

	/** A scale found by the scan, with its signal strength (dBm) and advertisement. */
	void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);
}
