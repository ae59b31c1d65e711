/*
 * Links a third-party login to an existing account. The user enters that account's id and
 * password. After local checks, the entered credentials are sent to the login service, with the
 * password DES3-encoded. The session returned by a successful login is then used to bind the
 * stored openId, typed from the stored merchantCode. A successful bind returns RESULT_OK and
 * closes the screen.
 */
package com.raldenex.ryfitsport.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.chronocloudprojectlibs.util.Des3;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.BindReq;
import com.raldenex.ryfitsport.dto.req.LoginReq;
import com.raldenex.ryfitsport.dto.rsp.BindRsp;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.util.GlobalUtils;
import com.raldenex.ryfitsport.util.LoginUtil;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;
import com.raldenex.ryfitsport.util.ToastUtil;

import java.util.List;

public class ThirdBindFitActivity extends BaseActivity implements View.OnClickListener {

	private EditText etFitAcount; //账号
	private EditText etFitAcountPwd; //密码
	private TextView tvFitDone; //确认按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_ryfit);
		
		TextView tvTitle = (TextView) findViewById(R.id.tvSettingsTitle);
		tvTitle.setText(R.string.third_fit_bind_title);

		etFitAcount = (EditText) findViewById(R.id.etFitAcount);
		etFitAcountPwd = (EditText) findViewById(R.id.etFitAcountPwd);
		tvFitDone = (TextView) findViewById(R.id.tvFitDone);

		// Only the confirm button is registered, so onClick does not check which view was tapped.
		tvFitDone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 校验输入后绑定账号
		String loginId = etFitAcount.getText().toString();
		String loginPwd = etFitAcountPwd.getText().toString();

		if (loginId.equals("") || loginPwd.equals("")) {
			ToastUtil.show(mContext,
					getResources().getString(R.string.input_not_null_error));
		} else if (loginPwd.length() < 6) {
			ToastUtil.show(mContext,
					getResources().getString(R.string.pwd_length_error));
		} else if (!GlobalUtils.isPhone(loginId)
				&& !GlobalUtils.isEmail(loginId)) {
			ToastUtil.show(mContext,
					getResources().getString(R.string.login_input_error));
		} else {
			ryFitBind();
		}
	}

	public void onBack(View view) {
		// Unlike onBackPressed, this sets no result before finishing.
		finishActivity(ActivityAnimation.PUSH_RIGHT);
	}

	/*
	 * 登录后绑定第三方账号
	 */
	private void ryFitBind() {
		try {
			LoginReq req = new LoginReq();

			// The password is re-read from the field and encoded with the shared DES3 key before
			// it goes into the request.
			String encodePwd = Des3
					.encode(etFitAcountPwd.getText().toString(), LoginUtil.DES3_KEY);
			req.setLoginPwd(encodePwd);
			req.setLoginName(etFitAcount.getText().toString());

			NetworkRequests<LoginReq, LoginRsp> nr = new NetworkRequests<LoginReq, LoginRsp>(
					mContext, SportUrl.getWholeUrl("/login.htm"),
					req, new LoginRsp(), new INetworkResult<LoginRsp>() {

						@Override
						public void success(LoginRsp result,
								List<LoginRsp> resultList) {
							// The bind call runs only after the login succeeds, because it needs
							// the session id from the login reply.
							if (result.getResult().equals("1")) {
								BindReq req = new BindReq();
								req.setOpen_id(SharePreferencesUtil.getString(
										mContext, "openId", ""));
								req.setSessionId(result.getSessionId());

								String type = SharePreferencesUtil
										.getString(mContext, "merchantCode", "");
								// The stored merchant code is mapped to a "WB", "QQ" or "WX" type;
								// if it matches none, no type is set.
								if (type.equals(LoginUtil.MERCHANT_CODE_WB)) {
									req.setType("WB");
								} else if (type.equals(LoginUtil.MERCHANT_CODE_QQ)) {
									req.setType("QQ");
								} else if (type.equals(LoginUtil.MERCHANT_CODE_WX)) {
									req.setType("WX");
								}

								new NetworkRequests<BindReq, BindRsp>(
										mContext,
										SportUrl.getWholeUrl("/user/bind.htm"),
										req, new BindRsp(),
										new INetworkResult<BindRsp>() {

											@Override
											public void success(
													BindRsp result,
													List<BindRsp> resultList) {
												if (result.getResult()
														.equals("1")) {
													// Returning the launching intent with RESULT_OK
													// tells the caller the bind succeeded.
													setResult(RESULT_OK, getIntent());
													finish();
												} else {
													ToastUtil.show(mContext,
															result.getErrorMsg());
												}
											}

											@Override
											public void error(String errorMsg) {
												ToastUtil.show(mContext,
														errorMsg);
											}
										}).start(true);
							} else {
								ToastUtil.show(mContext, result.getErrorMsg());
							}
						}

						@Override
						public void error(String errorMsg) {
							ToastUtil.show(mContext, errorMsg);
						}
					});
			nr.start();
		} catch (Exception e) {
			// Errors from encoding or request setup are only printed; the user sees no message.
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// The system back action also returns RESULT_OK, so the result code alone does not show
		// the caller whether binding happened.
		setResult(RESULT_OK, getIntent());
		finish();
	}
}
