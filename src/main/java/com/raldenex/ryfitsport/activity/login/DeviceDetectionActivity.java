/*
 * Decides where the app goes after asking whether the user has a device. Tapping yes checks the
 * Bluetooth adapter: if it is off, a dialog offers either to request enabling it, with the result
 * handled in onActivityResult, or to skip ahead. Every path other than the shop link ends on the
 * sport-or-signs home page. The shop link opens a web page and leaves this screen in place. The
 * activity registers itself with SaveAndDestoryPageUtil on creation and calls deletePageActivity
 * once the Bluetooth request returns.
 */
package com.raldenex.ryfitsport.activity.login;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.HomePageOfSportOrSignsAty;
import com.raldenex.ryfitsport.util.SaveAndDestoryPageUtil;
import com.raldenex.ryfitsport.view.DeviceDetectionDialog;

public class DeviceDetectionActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_device_detection);
		SaveAndDestoryPageUtil.setPageActivity(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		findViewById(R.id.tv_yes).setOnClickListener(this);
		findViewById(R.id.tv_no).setOnClickListener(this);
		findViewById(R.id.tv_go_shopping).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case 9999:
			startActivity(new Intent(mContext,HomePageOfSportOrSignsAty.class));
			SaveAndDestoryPageUtil.deletePageActivity();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_yes:
			BluetoothManager mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			BluetoothAdapter mBluetoothAdapter = mBluetoothManager.getAdapter();
			// With Bluetooth already on, no dialog is needed and the else branch goes straight to
			// the home page.
			if(!mBluetoothAdapter.isEnabled()){
				DeviceDetectionDialog dialog = new DeviceDetectionDialog(mContext, new DeviceDetectionDialog.IDeviceDialog() {
					
					@Override
					public void openBluetooth() {
						Intent enableBtIntent = new Intent( BluetoothAdapter.ACTION_REQUEST_ENABLE);	//打开蓝牙
						startActivityForResult(enableBtIntent,9999);
					}
					
					@Override
					public void laterOnConnect() {
						Intent intent = new Intent(mContext, HomePageOfSportOrSignsAty.class);
						// Clearing the task makes the home page the only screen left, so Back
						// cannot return to this choice; finish() then ends this activity too.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						finish();
					}
				});
				dialog.show();
			}else{
				Intent intent = new Intent(mContext, HomePageOfSportOrSignsAty.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.tv_no:
			Intent intent = new Intent(mContext, HomePageOfSportOrSignsAty.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
			break;
		// Only opens the external page; the activity stays open underneath.
		case R.id.tv_go_shopping:
			Uri uri = Uri.parse("http://www.store.example");
			Intent intent2 =new Intent(Intent.ACTION_VIEW,uri);
			startActivity(intent2);
			break;
		}
	}
}
