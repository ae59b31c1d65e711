/*
 * Sends a password change for the session stored at login. Once the server accepts it, the new
 * encoded password is stored so that later logins use it. The caller hears of success, or gets the
 * error message, through its listener.
 */
package com.raldenex.ryfitsport.util;

import android.content.Context;

import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.ModyfyPasswordReq;
import com.raldenex.ryfitsport.dto.rsp.ModifyPasswordRsp;

import java.util.List;

/**
 * 修改密码。Both passwords come Des3-encoded.
 */
public class ModifyPasswordUtil {

	public interface IModifyPasswordUtil {
		void success(ModifyPasswordRsp result, List<ModifyPasswordRsp> resultList);

		void error(String errorMsg);
	}

	public static void modifyPassword(final Context context, String loginPwd, final String newPwd,
			final IModifyPasswordUtil iModifyPasswordUtil) {
		ModyfyPasswordReq req = new ModyfyPasswordReq();
		// The session comes from the preferences that a login writes; before any login it is the
		// empty default.
		req.setSessionId(SharePreferencesUtil.getString(context, "sessionId", ""));
		req.setLoginPwd(loginPwd);
		req.setNewPwd(newPwd);
		// The request always starts with start(true), whereas LoginUtil passes whether its context
		// is an Activity.
		new NetworkRequests<ModyfyPasswordReq, ModifyPasswordRsp>(context, SportUrl.getWholeUrl("/user/modifyPwd.htm"),
				req, new ModifyPasswordRsp(), new INetworkResult<ModifyPasswordRsp>() {
					@Override
					public void success(ModifyPasswordRsp result, List<ModifyPasswordRsp> resultList) {
						// The next automatic login must use the new password.
						SharePreferencesUtil.addString(context, "loginPwd", newPwd);
						iModifyPasswordUtil.success(result, resultList);
					}

					@Override
					public void error(String errorMsg) {
						iModifyPasswordUtil.error(errorMsg);
					}
				}).start(true);
	}
}
