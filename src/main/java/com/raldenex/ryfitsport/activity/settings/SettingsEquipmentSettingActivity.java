/*
 * Lists nearby BLE devices found in five-second scans and connects to the one the user taps, or on
 * its own to the first one found after opening or after a pull to refresh. Each scan empties the
 * list and drops the shared application connection before it starts. Scan results arrive through a
 * callback and are wrapped and added on the UI thread. Each connect attempt sets a broadcast alarm
 * twenty seconds ahead, whose receiver offers a retry dialog if the chosen device is still not
 * connected while the screen is resumed. The shared connection reports success through a callback
 * registered in initView, which marks the chosen entry connected.
 */
package com.raldenex.ryfitsport.activity.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.ryfibluetoothlibrary.BluetoothDeviceOpration;
import com.raldenex.ryfibluetoothlibrary.entity.TestDataInfo;
import com.raldenex.ryfibluetoothlibrary.entity.User;
import com.raldenex.ryfibluetoothlibrary.listener.BlueScaleCallBack;
import com.raldenex.ryfibluetoothlibrary.listener.BluetoothOprationCallback;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.adapter.SettingsEquipmentAdapter;
import com.raldenex.ryfitsport.application.RyFitApplication;
import com.raldenex.ryfitsport.view.DropDownListview;
import com.raldenex.ryfitsport.view.EquipmentDialog;
import com.raldenex.ryfitsport.view.EquipmentDialog.IConnect;

import java.util.List;

public class SettingsEquipmentSettingActivity extends BaseActivity {
	/**
	 * The entry now being connected or already connected; null until the first connect attempt.
	 * The timeout receiver and the connect-success callback both read it.
	 */
	protected RyFitBluetoothDevice mRyFitBluetoothDevice;
	private DropDownListview mLvEquipmentList;
	private SettingsEquipmentAdapter mSettingsEquipmentAdapter;
	private BluetoothDeviceOpration mDeviceOpration;
	private BluetoothAdapter mBluetoothAdapter;
	private Handler mHandler;
	/**
	 * True while a scan started by scanLeDevice is running; the delayed stop acts only while it is
	 * still set, so an explicit stop in between turns that timer into a no-op.
	 */
	private boolean mScanning;
	/**
	 * Request code for the enable-Bluetooth prompt, matched in onActivityResult.
	 */
	public static int BLUETHENABLE = 1011;
	/**
	 * Broadcast alarm target, assigned only after the receiver is registered, so onDestroy treats
	 * a non-null value as the sign that unregistering is needed.
	 */
	private PendingIntent pi;
	private AlarmManager manager;
	/**
	 * True between onResume and onPause; the timeout receiver shows its dialog only then.
	 */
	private boolean resumeFlag;
	/**
	 * When true, the first device a scan adds is connected automatically. Any connect attempt
	 * clears it and pull-to-refresh sets it again.
	 */
	private boolean firstFlag = true;

	/**
	 * Pairs a scanned device with the two flags the list adapter is given: connecting while an
	 * attempt is pending, connect once the shared connection reports success.
	 */
	public class RyFitBluetoothDevice {
		BluetoothDevice mBluetoothDevice;
		boolean connect;
		boolean connecting;

		public boolean isConnecting() {
			return connecting;
		}

		public void setConnecting(boolean connecting) {
			this.connecting = connecting;
		}

		public BluetoothDevice getmBluetoothDevice() {
			return mBluetoothDevice;
		}

		public void setmBluetoothDevice(BluetoothDevice mBluetoothDevice) {
			this.mBluetoothDevice = mBluetoothDevice;
		}

		public boolean isConnect() {
			return connect;
		}

		public void setConnect(boolean connect) {
			this.connect = connect;
		}
	}

	@Override
	protected void initView() {
		super.initView();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings_equipment_setting_activity);
		((TextView) findViewById(R.id.tvSettingsTitle))
				.setText(R.string.settings_ativity_modular_equipment_binding);
		mHandler = new Handler();
		mLvEquipmentList = (DropDownListview) findViewById(R.id.lvEquipmentList);
		mSettingsEquipmentAdapter = new SettingsEquipmentAdapter(this);
		mLvEquipmentList.setAdapter(mSettingsEquipmentAdapter);
		// 隐藏ListView自带的分割线
		mLvEquipmentList.setDivider(null);
		// Use this check to determine whether BLE is supported on the device.
		if (!getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(this, "您的设备不支持BLE", Toast.LENGTH_SHORT).show();
			// Without BLE the screen closes before any of the setup below, so pi stays null and no
			// receiver is registered.
			finish();
			return;
		}

		// Initializes a Bluetooth adapter. For API level 18 and above, get a
		// reference to
		// BluetoothAdapter through
		// BluetoothManager.
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		// Checks if Bluetooth is supported on the device.
		if (mBluetoothAdapter == null) {
			finish();
		} else {
			// The callback goes to the application-wide connection object, which also makes and
			// drops connections here; mDeviceOpration is used by this screen only for scanning.
			RyFitApplication._bluetoothOpration
					.addBluetoothOprationCallback(mBluetoothOprationCallback);
			mDeviceOpration = new BluetoothDeviceOpration(this);
			// 获取AlarmManager系统服务
			manager = (AlarmManager) getSystemService(ALARM_SERVICE);
			Intent intent = new Intent();
			intent.setAction("com.raldenex.ryfitsport.NOTICE_EQU_DIALOG");
			IntentFilter f = new IntentFilter();
			f.addAction("com.raldenex.ryfitsport.NOTICE_EQU_DIALOG");
			registerReceiver(receiver, f);
			// onClickItemToConnect cancels and re-sets this same PendingIntent, so at most one
			// timeout from this screen is pending.
			pi = PendingIntent.getBroadcast(this, 0, intent, 0);
			// 通知用户打开蓝牙，由onActivityResult回调
			if (!mBluetoothAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, BLUETHENABLE);
			} else {
				scanLeDevice(true);
			}
		}

	}

	@Override
	protected void initAction() {
		mLvEquipmentList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parenr, View view,
					int position, long id) {
				LogManager.i("Listview");
				LogManager.i(position + "");
				// The click position is shifted down by one before it indexes the adapter, so list
				// position 1 selects adapter item 0.
				onClickItemToConnect(position - 1);
			}
		});

		mLvEquipmentList
				.setonRefreshListener(new DropDownListview.OnRefreshListener() {

					public void onRefresh() {
						// Re-enables auto-connect for the first device the new scan finds.
						firstFlag = true;
						if (mBluetoothAdapter.isEnabled())
							scanLeDevice(true);
						else {
							Intent enableBtIntent = new Intent(
									BluetoothAdapter.ACTION_REQUEST_ENABLE);
							startActivityForResult(enableBtIntent, BLUETHENABLE);
						}

					}
				});

		super.initAction();
	}

	@Override
	protected void initData() {
		super.initData();
	}

	public void onBack(View v) {
		finishActivity(ActivityAnimation.PUSH_RIGHT);
	}

	private void scanLeDevice(final boolean enable) {

		if (enable) {
			// Each scan starts from an empty list and no connection, so the auto-connect check in
			// the scan callback sees a count of 1 for the first device found.
			mSettingsEquipmentAdapter.clearData();
			RyFitApplication._bluetoothOpration.disconnect();

			// 停止之前扫描5S
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Besides stopping the scan, the timer ends the pull-to-refresh animation and,
					// if nothing was found, turns on the list's text drawing.
					if (mScanning) {
						mScanning = false;
						mDeviceOpration.stopScan();
						mLvEquipmentList.onRefreshComplete();
						if(mSettingsEquipmentAdapter.getCount()==0){
							mLvEquipmentList.setIsDrawText(true);
						}
					}
				}
			}, 5000);
			mScanning = true;

			mDeviceOpration.startScan(mBlueScaleCallBack);
		} else {
			mScanning = false;
			mDeviceOpration.stopScan();
		}
	}

	// 蓝牙扫描回调方法
	BlueScaleCallBack mBlueScaleCallBack = new BlueScaleCallBack() {

		@Override
		public void onLeScan(final BluetoothDevice bluetoothDevice, int i,
				byte[] bytes) {
			runOnUiThread(new Runnable() {

				public void run() {
					// Every result becomes a fresh entry that is neither connected nor connecting.
					RyFitBluetoothDevice mBluetoothDevice = new RyFitBluetoothDevice();
					mBluetoothDevice.setmBluetoothDevice(bluetoothDevice);
					mBluetoothDevice.setConnect(false);
					mBluetoothDevice.setConnecting(false);
					mSettingsEquipmentAdapter.addBlueDevice(mBluetoothDevice);
					// 自动连接第一个减重仪
					if (mSettingsEquipmentAdapter.getCount() == 1
							&& firstFlag) {
						// Runs only when this add leaves exactly one entry and no connect has been
						// tried since the last refresh, as with the first result after the screen
						// opens.
						onClickItemToConnect(0);
						mLvEquipmentList.setIsDrawText(false);
					}
					LogManager.i("zheng");
					mSettingsEquipmentAdapter.notifyDataSetChanged();
				}
			});
		}
	};

	BluetoothOprationCallback mBluetoothOprationCallback = new BluetoothOprationCallback() {

		@Override
		public void onConnectSuccess(Context context, Intent intent) {
			LogManager.i("onConnectSuccess");
			// The callback stays with the application's bluetooth after this screen is gone, and
			// a connection made on the home page reaches it too, also when this list found nothing.
			if (mRyFitBluetoothDevice == null)
				return;
			mRyFitBluetoothDevice.setConnect(true);
			mRyFitBluetoothDevice.setConnecting(false);
			mSettingsEquipmentAdapter.notifyDataSetChanged();
		}

		@Override
		public void onDisconnected(Context context, Intent intent) {
		}

		@Override
		public void onReadNumber(String number) {

		}

		@Override
		public void onWriteNumber(int result) {

		}

		@Override
		public void onReadMacAddress(String address) {

		}

		@Override
		public void onGetUserInfo(User user) {

		}

		@Override
		public void onUpdateUser(int result) {

		}

		@Override
		public void onCreateNewUser(int result) {

		}

		@Override
		public void onSelectAllUser(Context context, Intent in,
									List<User> userList) {

		}

		@Override
		public void onDeleteUser(int result) {

		}

		@Override
		public void onUserIsExist(int state) {

		}

		@Override
		public void onWeight(int result, double weight) {

		}

		@Override
		public void onSelectUserScale(int result) {

		}

		@Override
		public void onSelectUserScale(List<TestDataInfo> infoList) {

		}

		@Override
		public void onDeleteUserScale(int result) {

		}

		@Override
		public void onZero(int result) {

		}

		@Override
		public void onTestDataInfo(TestDataInfo info) {

		}

		@Override
		public void onResetScaleParam(int result) {

		}

		@Override
		public void onPureGuestMode(int result) {

		}

		@Override
		public void onQuitPureGuestMode(int result) {

		}
	};

	/**
	 * Resets the flags of any earlier choice, drops the shared connection, then connects to the
	 * entry at position and marks it connecting. The position must be a valid adapter index.
	 */
	private void onClickItemToConnect(int position) {
		firstFlag = false;
		if (mRyFitBluetoothDevice != null) {
			mRyFitBluetoothDevice.setConnecting(false);
			mRyFitBluetoothDevice.setConnect(false);
			LogManager.i("1111111");
		}
		RyFitApplication._bluetoothOpration.disconnect();
		mRyFitBluetoothDevice = (RyFitBluetoothDevice) mSettingsEquipmentAdapter
				.getItem(position);
		mRyFitBluetoothDevice.setConnecting(true);
		RyFitApplication._bluetoothOpration
				.connect(mRyFitBluetoothDevice.getmBluetoothDevice());
		// 开启AlarmManager,20S后弹窗
		manager.cancel(pi);
		// Cancelling first replaces any earlier timeout: with taps at 0 s and 5 s the receiver
		// fires once, at 25 s.
		manager.set(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + 20000), pi);
		mSettingsEquipmentAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		mSettingsEquipmentAdapter.clearData();
		// 只有在注册过广播时才注销
		if (pi != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		resumeFlag = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		resumeFlag = false;
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 用户选择是否打开蓝牙
		if (requestCode == BLUETHENABLE) {
			if (resultCode == RESULT_OK) {
				scanLeDevice(true);
			} else {
						// When the user declines, no scan starts; the refresh animation ends and
						// the list's text drawing is turned on.
						mLvEquipmentList.setIsDrawText(true);
						mLvEquipmentList.onRefreshComplete();
			}
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Runs when the twenty-second alarm arrives. It acts only if a device was chosen and
			// has not reported success, the screen is in the foreground, the list is not empty and
			// Bluetooth is on; otherwise the timeout is ignored.
			if (mRyFitBluetoothDevice != null
					&& !mRyFitBluetoothDevice.isConnect() && resumeFlag
					&& mSettingsEquipmentAdapter.getCount() != 0
					&& mBluetoothAdapter.isEnabled()) {
				mRyFitBluetoothDevice.setConnect(false);
				mRyFitBluetoothDevice.setConnecting(false);
				mSettingsEquipmentAdapter.notifyDataSetChanged();
				// The pending attempt is dropped before the dialog appears; doConnect retries the
				// same device with a new connect call.
				RyFitApplication._bluetoothOpration.disconnect();
				// 连接超时弹窗
				EquipmentDialog dialog = new EquipmentDialog(mContext,
						new IConnect() {

							@Override
							public void doConnect() {
								mRyFitBluetoothDevice.setConnecting(true);
								RyFitApplication._bluetoothOpration
										.connect(mRyFitBluetoothDevice
												.getmBluetoothDevice());
								mSettingsEquipmentAdapter.notifyDataSetChanged();

							}
						});
				// 显示窗口
				dialog.show(findViewById(R.id.llParent));
			}
		}
	};
}
