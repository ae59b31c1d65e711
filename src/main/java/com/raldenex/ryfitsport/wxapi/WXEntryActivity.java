/*
 * Receives WeChat SDK callbacks: onCreate hands the launching intent to the API, which calls back
 * into onReq or onResp. Share results just close the activity. Auth results go one of two ways,
 * chosen by the static AcountBindingActivity.WXFlag: to LoginActivity as a "wechatCode" extra, or
 * as a package-scoped broadcast for account binding.
 */
package com.raldenex.ryfitsport.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.ryfitsport.activity.login.LoginActivity;
import com.raldenex.ryfitsport.activity.settings.AcountBindingActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录 回调
 * 
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		req.getType();
	}

	// 这里的状态 较为混乱
	// 里面的状态可能是 微信返回的状态 确定是否绑定的状态
	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendMessageToWX.Resp) {
			finish();
		} else {
			LogManager.i("AcountBindingActivity.WXFlag     " + AcountBindingActivity.WXFlag);
			// 判定 user 是否绑定操作
			if (!AcountBindingActivity.WXFlag) {
				switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					
					Log.i("devlog", "用户拒绝授权！");

					finish();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:

					Log.i("devlog", "用户取消！");
					finish();
					break;
				case BaseResp.ErrCode.ERR_OK:

					// Only ERR_OK reads the code, which needs resp to be a SendAuth.Resp.
					String code = ((SendAuth.Resp) resp).code;
					
					Log.i("devlog", "获取code成功!");

			
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("wechatCode", code);

					startActivity(intent);
					
					finish();

					break;
				default:
					break;
				}
			} else { // 是微信绑定
				Intent intent = new Intent("com.raldenex.ryfitsport.wxapi.RESPONSE");
				// Setting the package limits delivery of the broadcast to receivers inside this
				// app.
				intent.setPackage(getPackageName());

				try {
					intent.putExtra("wx_errCode", resp.errCode);
					// If the cast fails, the catch overwrites the already-stored errCode with
					// ERR_AUTH_DENIED, so receivers see a denial and no code.
					intent.putExtra("wechatCode", ((SendAuth.Resp) resp).code);
				} catch (Exception e) {
					intent.putExtra("wx_errCode", BaseResp.ErrCode.ERR_AUTH_DENIED);
				}
				sendBroadcast(intent);
				finish();
			}
			// Runs after every non-share branch, including unhandled error codes, so the activity
			// always closes.
			finish();
		}
	}
}
