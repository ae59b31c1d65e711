package com.raldenex.ryfitsport.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.LoginReq;
import com.raldenex.ryfitsport.dto.req.ThirdLoginReq;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.service.KeepLoginService;

import java.util.List;

/**
 * 登录。A login stores what the rest of the app reads: the preferences loginId, loginPwd (as
 * encoded), sessionId, merchantCode and openId, and the user in LoginInfoSingle.
 */
public class LoginUtil {

	/**
	 * The one key that passwords are Des3-encoded with before they are sent.
	 */
	public static final String DES3_KEY = "YOUR_3DES_KEY";

	/** merchantCode of the third-party logins */
	public static final String MERCHANT_CODE_WB = "210100010001";
	public static final String MERCHANT_CODE_QQ = "210755010001";
	public static final String MERCHANT_CODE_WX = "210755010002";

	public interface ILoginUtil {
		void success(LoginRsp result, List<LoginRsp> resultList);

		void error(String error);
	}

	/**
	 * Login with a RyFit account; loginPwd is the Des3-encoded password, and is stored so.
	 */
	public static void login(final Context context, final String loginName, final String loginPwd,
			final ILoginUtil iLoginUtil) {
		LoginReq req = new LoginReq();
		req.setLoginName(loginName);
		req.setLoginPwd(loginPwd);
		new NetworkRequests<LoginReq, LoginRsp>(context, SportUrl.getWholeUrl("/login.htm"), req,
				new LoginRsp(), new INetworkResult<LoginRsp>() {
					@Override
					public void success(LoginRsp result, List<LoginRsp> resultList) {
						SharePreferencesUtil.addString(context, "loginId", loginName);
						SharePreferencesUtil.addString(context, "loginPwd", loginPwd);
						// Not a third-party login.
						SharePreferencesUtil.addString(context, "merchantCode", "");
						SharePreferencesUtil.addString(context, "openId", "");
						onLogin(context, result);
						iLoginUtil.success(result, resultList);
					}

					@Override
					public void error(String errorMsg) {
						iLoginUtil.error(errorMsg);
					}
				}).start(context instanceof Activity);
	}

	/**
	 * Login with a third-party account: merchantCode names the provider (MERCHANT_CODE_*), openId
	 * the user there.
	 */
	public static void thirdLogin(final Context context, final String merchantCode, final String openId,
			final ILoginUtil iLoginUtil) {
		ThirdLoginReq req = new ThirdLoginReq();
		req.setMerchantCode(merchantCode);
		req.setOpenId(openId);
		new NetworkRequests<ThirdLoginReq, LoginRsp>(context, SportUrl.getWholeUrl("/thirdLogin.htm"), req,
				new LoginRsp(), new INetworkResult<LoginRsp>() {
					@Override
					public void success(LoginRsp result, List<LoginRsp> resultList) {
						SharePreferencesUtil.addString(context, "merchantCode", merchantCode);
						SharePreferencesUtil.addString(context, "openId", openId);
						// No RyFit password belongs to this login, so a stored one must not log
						// another user in at the next start.
						SharePreferencesUtil.addString(context, "loginPwd", "");
						onLogin(context, result);
						iLoginUtil.success(result, resultList);
					}

					@Override
					public void error(String errorMsg) {
						iLoginUtil.error(errorMsg);
					}
				}).start(context instanceof Activity);
	}

	private static void onLogin(Context context, LoginRsp result) {
		SharePreferencesUtil.addString(context, "sessionId", result.getSessionId());
		LoginInfoSingle.getInstance().setLoginRsp(result);
		context.startService(new Intent(context, KeepLoginService.class));
	}
}
