// A plain stand-in for the body scale library's BluetoothOprationCallback (the scale, a device, is not available here).
package com.raldenex.ryfibluetoothlibrary.listener;

import android.content.Context;
import android.content.Intent;

import com.raldenex.ryfibluetoothlibrary.entity.TestDataInfo;
import com.raldenex.ryfibluetoothlibrary.entity.User;

import java.util.List;

/** What the connected scale reports. */
public interface BluetoothOprationCallback {

	void onConnectSuccess(Context context, Intent intent);

	void onDisconnected(Context context, Intent intent);

	void onReadNumber(String number);

	void onWriteNumber(int result);

	void onReadMacAddress(String address);

	void onGetUserInfo(User user);

	void onUpdateUser(int result);

	void onCreateNewUser(int result);

	void onSelectAllUser(Context context, Intent intent, List<User> users);

	void onDeleteUser(int result);

	void onUserIsExist(int state);

	/** A live weight reading, in kg. */
	void onWeight(int result, double weight);

	void onSelectUserScale(int result);

	void onSelectUserScale(List<TestDataInfo> infos);

	void onDeleteUserScale(int result);

	void onZero(int result);

	/** The finished measurement. */
	void onTestDataInfo(TestDataInfo info);

	void onResetScaleParam(int result);

	void onPureGuestMode(int result);

	void onQuitPureGuestMode(int result);
}
