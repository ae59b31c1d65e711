/*
 * Renews the login on a timer. Each onStartCommand cancels any pending renewal and schedules one
 * run twenty minutes later. That run logs in with the stored password when one exists, or with the
 * third-party openId otherwise. The outcome is only logged, and nothing reschedules after a run,
 * so each further renewal needs another onStartCommand.
 */
package com.raldenex.ryfitsport.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.util.LoginUtil;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;

import java.util.List;

/**
 * Keeps the user logged in: while it runs (from a login until logout), it logs in again with
 * the stored login every KEEP_LOGIN_TIME, which renews the session. Each login starts it again,
 * which schedules the next one.
 */
public class KeepLoginService extends Service {

	/**
	 * 20 × 60 × 1000 = 1,200,000 ms, which is twenty minutes.
	 */
	private static final long KEEP_LOGIN_TIME = 20 * 60 * 1000;

	/**
	 * A Handler built with no Looper binds to the creating thread's Looper; a service is created
	 * on the main thread, so mKeepLogin runs there.
	 */
	private Handler mHandler = new Handler();

	private Runnable mKeepLogin = new Runnable() {
		@Override
		public void run() {
			LoginUtil.ILoginUtil iLoginUtil = new LoginUtil.ILoginUtil() {
				@Override
				public void success(LoginRsp result, List<LoginRsp> resultList) {
					LogManager.i("KeepLoginService: session renewed");
				}

				@Override
				public void error(String error) {
					LogManager.e("KeepLoginService: " + error);
				}
			};
			String loginPwd = SharePreferencesUtil.getString(KeepLoginService.this, "loginPwd", "");
			String openId = SharePreferencesUtil.getString(KeepLoginService.this, "openId", "");
			// Password login wins over openId, and when neither is stored the run does nothing at
			// all.
			if (!loginPwd.equals("")) {
				LoginUtil.login(KeepLoginService.this,
						SharePreferencesUtil.getString(KeepLoginService.this, "loginId", ""), loginPwd, iLoginUtil);
			} else if (!openId.equals("")) {
				LoginUtil.thirdLogin(KeepLoginService.this,
						SharePreferencesUtil.getString(KeepLoginService.this, "merchantCode", ""), openId, iLoginUtil);
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Removing the pending run first keeps at most one renewal queued, however often the
		// service is started.
		mHandler.removeCallbacks(mKeepLogin);
		mHandler.postDelayed(mKeepLogin, KEEP_LOGIN_TIME);
		// START_STICKY asks the system to recreate the service after it is killed; onStartCommand
		// then runs again and schedules a fresh renewal.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Cancels a queued renewal so that no login fires after the service has been stopped.
		mHandler.removeCallbacks(mKeepLogin);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
