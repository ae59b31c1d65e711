/*
 * Shows a dialog offering to open Bluetooth or connect later and reports the choice to an
 * IDeviceDialog. For either button the callback runs first, then the dialog dismisses itself.
 */
package com.raldenex.ryfitsport.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.raldenex.ryfitsport.R;

public class DeviceDetectionDialog extends Dialog implements View.OnClickListener
{
	private IDeviceDialog mIDeviceDialog;
	public DeviceDetectionDialog(Context context ,IDeviceDialog iDeviceDialog) {
		super(context, R.style.dialog);
		mIDeviceDialog = iDeviceDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById can find the two buttons.
		setContentView(R.layout.dialog_device_detection);
		findViewById(R.id.tv_later_on_connect).setOnClickListener(this);
		findViewById(R.id.tv_open_bluetooth).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Clicks from other views are ignored; the callback given to the constructor must be
		// non-null.
		switch (view.getId()){
			case R.id.tv_later_on_connect://稍后连接
				mIDeviceDialog.laterOnConnect();
				dismiss();
				break;

			case R.id.tv_open_bluetooth://打开蓝牙
				mIDeviceDialog.openBluetooth();
				dismiss();
				break;
		}
	}

	/**
	 * Implemented by the caller to act on the chosen button.
	 */
	public interface IDeviceDialog {
		/**
		 * 打开蓝牙
		 */
		public void openBluetooth();

		/**
		 * 稍后连接
		 */
		public void laterOnConnect();
	}
}
