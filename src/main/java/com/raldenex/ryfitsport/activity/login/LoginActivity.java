/*
 * Signs the user in by one of four routes, all ending in mLoginResult. One route is a phone number
 * or email with a password encoded by Des3. The other three pass an openid or uid from WeChat, QQ
 * or Weibo to LoginUtil.thirdLogin. WeChat comes back as a new launch with a wechatCode extra,
 * which initData trades for an openid with a GET to the token endpoint. QQ and Weibo come back
 * through onActivityResult, which uses mMerchantCode to route the data to the SDK that started the
 * sign-in. On success, profile input or the home page opens in a fresh task.
 */
package com.raldenex.ryfitsport.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.util.Des3;
import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.HomePageOfSportOrSignsAty;
import com.raldenex.ryfitsport.activity.register.RegisterActivity;
import com.raldenex.ryfitsport.activity.register.SignInputActivity;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.http.RequestGet;
import com.raldenex.ryfitsport.util.GlobalUtils;
import com.raldenex.ryfitsport.util.LoginUtil;
import com.raldenex.ryfitsport.util.ToastUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 登录：RyFit账号和密码，或微信、QQ、微博；也通向注册和忘记密码。WXEntryActivity hands the code of a
 * WeChat sign-in back here as the extra wechatCode.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText mEtLoginId;
	private EditText mEtLoginPwd;
	private TextView mTvLoginError;

	/**
	 * The SDK clients are built in initData and used by the sign-in buttons and by
	 * onActivityResult.
	 */
	private IWXAPI mWXApi;
	private Tencent mTencent;
	private SsoHandler mSsoHandler;
	/** The third-party sign-in under way, for onActivityResult. */
	private String mMerchantCode = "";

	@Override
	protected void initView() {
		setContentView(R.layout.activity_login);
		mEtLoginId = (EditText) findViewById(R.id.et_login_id);
		mEtLoginPwd = (EditText) findViewById(R.id.et_login_pwd);
		mTvLoginError = (TextView) findViewById(R.id.tv_login_error);
	}

	@Override
	protected void initData() {
		// The app is registered with WeChat here, before any sendReq.
		mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		mWXApi.registerApp("YOUR_WECHAT_APP_ID");
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		mSsoHandler = new SsoHandler(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"http://sns.whalecloud.com/sina2/callback", "all"));

		// A WeChat sign-in comes back as a new launch carrying its code, and the exchange starts
		// at once.
		String wechatCode = getIntent().getStringExtra("wechatCode");
		if (wechatCode != null) {
			wechatLogin(wechatCode);
		}
	}

	@Override
	protected void initAction() {
		findViewById(R.id.tv_accede_to_sport).setOnClickListener(this);
		findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
		findViewById(R.id.tv_to_register).setOnClickListener(this);
		findViewById(R.id.iv_weixin).setOnClickListener(this);
		findViewById(R.id.iv_qq).setOnClickListener(this);
		findViewById(R.id.iv_weibo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_accede_to_sport:
			login();
			break;
		case R.id.tv_forget_pwd:
			startActivity(ForgetPwdActivity.class, ActivityAnimation.PUSH_LEFT);
			break;
		case R.id.tv_to_register:
			startActivity(RegisterActivity.class, ActivityAnimation.PUSH_LEFT);
			break;
		case R.id.iv_weixin:
			// Without the WeChat app no request is sent; only a toast is shown.
			if (!mWXApi.isWXAppInstalled()) {
				ToastUtil.show(mContext, R.string.no_wx_App);
				break;
			}
			SendAuth.Req req = new SendAuth.Req();
			// The code comes back through WXEntryActivity, not onActivityResult, so mMerchantCode
			// is left unset on this route.
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk";
			mWXApi.sendReq(req);
			break;
		case R.id.iv_qq:
			// Set before the SDK call so that onActivityResult routes the returned data to the QQ
			// SDK.
			mMerchantCode = LoginUtil.MERCHANT_CODE_QQ;
			mTencent.login(this, "all", mQQListener);
			break;
		case R.id.iv_weibo:
			// Set before authorize so that onActivityResult passes the returned data to
			// mSsoHandler.
			mMerchantCode = LoginUtil.MERCHANT_CODE_WB;
			mSsoHandler.authorize(mWeiboListener);
			break;
		}
	}

	private void login() {
		String loginId = mEtLoginId.getText().toString();
		String loginPwd = mEtLoginPwd.getText().toString();
		// The checks run in order: both fields filled, the id a phone number or email, then a
		// password of at least 6 characters. The first failure is shown and nothing is sent.
		if (loginId.equals("") || loginPwd.equals("")) {
			showError(getString(R.string.input_not_null_error));
		} else if (!GlobalUtils.isPhone(loginId) && !GlobalUtils.isEmail(loginId)) {
			showError(getString(R.string.login_input_error));
		} else if (loginPwd.length() < 6) {
			showError(getString(R.string.pwd_length_error));
		} else {
			try {
				// Only the Des3 encoding of the password is sent. If encoding fails, the error is
				// printed and no request goes out.
				LoginUtil.login(mContext, loginId, Des3.encode(loginPwd, LoginUtil.DES3_KEY), mLoginResult);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showError(String error) {
		mTvLoginError.setText(error);
		mTvLoginError.setVisibility(View.VISIBLE);
	}

	private LoginUtil.ILoginUtil mLoginResult = new LoginUtil.ILoginUtil() {
		@Override
		public void success(LoginRsp result, List<LoginRsp> resultList) {
			// 个人信息未完善时需要输入
			Intent intent = new Intent(mContext, "0".equals(result.getIsfull()) ? SignInputActivity.class
					: HomePageOfSportOrSignsAty.class);
			// The login pages (and a login screen left under a WeChat sign-in) are done with.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent, ActivityAnimation.FADE_HOLD);
			finish();
		}

		@Override
		public void error(String error) {
			showError(error);
		}
	};

	/**
	 * Trades the code of a WeChat sign-in for the user's openid, then logs in with it.
	 */
	private void wechatLogin(String wechatCode) {
		// The code, with the app id and secret, is exchanged for a token response; only its openid
		// is used.
		String url = SportUrl.getWechatUrl("/sns/oauth2/access_token?")
				+ "appid=" + "YOUR_WECHAT_APP_ID"
				+ "&secret=" + "YOUR_WECHAT_APP_SECRET"
				+ "&code=" + wechatCode
				+ "&grant_type=authorization_code";
		RequestGet requestGet = RequestGet.getInstance();
		requestGet.request(mContext, url);
		requestGet.setBackListener(new RequestGet.IRequestGet() {
			@Override
			public void success(String result) {
				try {
					LoginUtil.thirdLogin(mContext, LoginUtil.MERCHANT_CODE_WX,
							new JSONObject(result).getString("openid"), mLoginResult);
				} catch (JSONException e) {
					// A body that is not JSON or has no openid is shown as the error text.
					showError(result);
				}
			}

			@Override
			public void error(String error) {
				showError(String.valueOf(error));
			}
		});
		requestGet.start();
	}

	private IUiListener mQQListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			try {
				// The response is read as a JSONObject with an openid. If the openid is missing,
				// the error is only printed and no login follows.
				LoginUtil.thirdLogin(mContext, LoginUtil.MERCHANT_CODE_QQ,
						((JSONObject) response).getString("openid"), mLoginResult);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(UiError e) {
			LogManager.e("QQ login: " + e);
		}

		@Override
		public void onCancel() {
			LogManager.i("QQ login cancelled");
		}
	};

	private WeiboAuthListener mWeiboListener = new WeiboAuthListener() {
		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
			// Only a valid token logs in, with the Weibo uid as the third-party id; an invalid one
			// does nothing.
			if (accessToken.isSessionValid()) {
				LoginUtil.thirdLogin(mContext, LoginUtil.MERCHANT_CODE_WB, accessToken.getUid(), mLoginResult);
			}
		}

		@Override
		public void onCancel() {
			LogManager.i("Weibo login cancelled");
		}

		@Override
		public void onWeiboException(WeiboException e) {
			showError(e.toString());
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// One onActivityResult serves both SDKs; mMerchantCode, set when the button was tapped,
		// chooses which one gets the data.
		if (mMerchantCode.equals(LoginUtil.MERCHANT_CODE_QQ)) {
			Tencent.onActivityResultData(requestCode, resultCode, data, mQQListener);
		} else if (mMerchantCode.equals(LoginUtil.MERCHANT_CODE_WB)) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
