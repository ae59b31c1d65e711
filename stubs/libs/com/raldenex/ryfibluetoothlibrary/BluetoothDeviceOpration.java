// A plain stand-in for the body scale library's BluetoothDeviceOpration (the scale, a device, is not available here).
package com.raldenex.ryfibluetoothlibrary;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.raldenex.ryfibluetoothlibrary.listener.BlueScaleCallBack;

/**
 * Scans for scales. There is one: the device with the address in the system property
 * "ryfitsport.scale.mac" (default C8:B2:1E:00:00:01), found half a second after the scan starts.
 */
public class BluetoothDeviceOpration {

	static final String DEFAULT_MAC = "C8:B2:1E:00:00:01";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable pendingResult;

	public BluetoothDeviceOpration(Context context) {
	}

	public void startScan(final BlueScaleCallBack callBack) {
		stopScan();
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return;
		}
		pendingResult = new Runnable() {
			@Override
			public void run() {
				pendingResult = null;
				callBack.onLeScan(adapter.getRemoteDevice(System.getProperty("ryfitsport.scale.mac", DEFAULT_MAC)),
						-60, new byte[0]);
			}
		};
		handler.postDelayed(pendingResult, 500);
	}

	public void stopScan() {
		if (pendingResult != null) {
			handler.removeCallbacks(pendingResult);
			pendingResult = null;
		}
	}
}
