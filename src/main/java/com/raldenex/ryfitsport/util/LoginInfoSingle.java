package com.raldenex.ryfitsport.util;

import android.content.Context;

import com.google.gson.Gson;
import com.raldenex.chronocloudprojectlibs.application.LibApplication;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;

import java.util.List;

/**
 * The logged-in user. It is kept as JSON in the preferences too, so it outlives the process.
 */
public class LoginInfoSingle {

	private static final String LOGIN_RSP = "loginRsp";

	private static LoginInfoSingle mLoginInfoSingle;

	private LoginRsp mLoginRsp;

	public interface ILoginInfoSingle {
		void backInfo(LoginRsp loginRsp);
	}

	public static synchronized LoginInfoSingle getInstance() {
		if (mLoginInfoSingle == null) {
			mLoginInfoSingle = new LoginInfoSingle();
		}
		return mLoginInfoSingle;
	}

	private LoginInfoSingle() {
	}

	/**
	 * Calls back at once when a user is known; otherwise logs in again with the stored loginId
	 * and loginPwd and calls back with that user.
	 */
	public void getLoginRsp(final Context context, final ILoginInfoSingle iLoginInfoSingle) {
		if (getLoginRsp() != null) {
			iLoginInfoSingle.backInfo(mLoginRsp);
			return;
		}
		LoginUtil.login(context, SharePreferencesUtil.getString(context, "loginId", ""),
				SharePreferencesUtil.getString(context, "loginPwd", ""), new LoginUtil.ILoginUtil() {
					@Override
					public void success(LoginRsp result, List<LoginRsp> resultList) {
						iLoginInfoSingle.backInfo(result);
					}

					@Override
					public void error(String error) {
						ToastUtil.show(context, error);
					}
				});
	}

	/**
	 * The user, or null when nobody is logged in.
	 */
	public LoginRsp getLoginRsp() {
		if (mLoginRsp == null) {
			String json = SharePreferencesUtil.getString(LibApplication.getInstance(), LOGIN_RSP, "");
			if (!json.equals("")) {
				mLoginRsp = new Gson().fromJson(json, LoginRsp.class);
			}
		}
		return mLoginRsp;
	}

	/**
	 * null logs the user out.
	 */
	public void setLoginRsp(LoginRsp loginRsp) {
		mLoginRsp = loginRsp;
		SharePreferencesUtil.addString(LibApplication.getInstance(), LOGIN_RSP,
				loginRsp == null ? "" : new Gson().toJson(loginRsp));
	}
}
