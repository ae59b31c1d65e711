/*
 * Runs the forgot-password flow: the user enters a phone number or email, requests a reset code,
 * then submits the code to move on to ResetPwdActivity. Requesting a code is a chain of two server
 * calls: checkLoginName confirms the account exists, then gainAuthCode asks for the code. On
 * success, the run Runnable starts a once-a-second countdown on mHandler. mIsSend is the shared
 * gate that stops overlapping sends: a click clears it, and every failure or the end of the
 * countdown sets it again. Tapping next does local checks in checkInput before checkAuthCode
 * verifies the code with the server.
 */
package com.raldenex.ryfitsport.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.CheckLoginNameReq;
import com.raldenex.ryfitsport.dto.req.CheckValidCodeReq;
import com.raldenex.ryfitsport.dto.req.SendValidCodeReq;
import com.raldenex.ryfitsport.dto.rsp.CheckLoginNameRsp;
import com.raldenex.ryfitsport.dto.rsp.CheckValidCodeRsp;
import com.raldenex.ryfitsport.dto.rsp.SendValidCodeRsp;
import com.raldenex.ryfitsport.util.GlobalUtils;
import com.raldenex.ryfitsport.util.ToastUtil;

import java.util.List;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	
	private EditText mEtId;
	private EditText mEtAuthCode;
	
	private TextView mTvSendAuthCode;
	private LinearLayout mLlAuthCode;
	/**
	 * Format string with one placeholder for the seconds remaining; it is read in initView, so the
	 * countdown must not start before then.
	 */
	private String mAuthCodeTime;
	/**
	 * Seconds left in the countdown; reset to 60 when the countdown ends.
	 */
	private int mSendDate = 60;
	private Handler mHandler = new Handler();
	/**
	 * True when a new send may start; false while a request or countdown is in progress.
	 */
	private boolean mIsSend = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_forget_pwd);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		mEtId = (EditText) findViewById(R.id.et_id);
		mEtAuthCode = (EditText) findViewById(R.id.et_auth_code);
		mTvSendAuthCode = (TextView) findViewById(R.id.tv_send_auth_code);
		mLlAuthCode = (LinearLayout) findViewById(R.id.ll_auth_code_send);
		
		mTvSendAuthCode.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_resend).setOnClickListener(this);
		findViewById(R.id.ib_next).setOnClickListener(this);
		mAuthCodeTime = getResources().getString(R.string.auth_code_sent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_send_auth_code:
			// Clearing the flag before the request means repeated taps send only once; every
			// branch of checkLoginId that does not reach gainAuthCode sets it back to true.
			if (mIsSend) {
				mIsSend = false;
				checkLoginId();
			}
			break;
		case R.id.tv_resend:// 重新发送验证码
			if (mIsSend) {
				mIsSend = false;
				checkLoginId();
			}
			break;
		case R.id.ib_next:// 下一步
			checkInput();
			break;
		}
	}
	
	/**
	 * 检查登录名注册情况
	 */
	private void checkLoginId() {
		final String loginId = mEtId.getText().toString();
		if (!loginId.equals("")) {// 判断输入内容是否为空

			if (GlobalUtils.isPhone(loginId) // 验证输入账号格式
					|| GlobalUtils.isEmail(loginId)) {

				CheckLoginNameReq req = new CheckLoginNameReq();
				req.setLoginName(loginId);
				NetworkRequests<CheckLoginNameReq, CheckLoginNameRsp> nr = new NetworkRequests<CheckLoginNameReq, CheckLoginNameRsp>(
						mContext, SportUrl.getWholeUrl("/checkLoginName.htm"),
						req, new CheckLoginNameRsp(),
						new INetworkResult<CheckLoginNameRsp>() {

							@Override
							public void success(CheckLoginNameRsp result,
									List<CheckLoginNameRsp> resultList) {

								// The account must already exist, because a reset code is only
								// asked for when isHas is "1"; otherwise the gate reopens so the
								// user can correct the input.
								if (result.getIsHas().equals("1")) {// 验证该账号是否注册
									gainAuthCode(loginId);
								} else {
									mIsSend = true;
									ToastUtil.show(mContext, getResources()
											.getString(R.string.login_id_not_register));
								}
							}

							@Override
							public void error(String errorMsg) {
								mIsSend = true;
								ToastUtil.show(mContext, errorMsg + "checkLoginName");
							}
						});
				nr.start(true);
			} else {
				mIsSend = true;
				ToastUtil.show(mContext, getResources().getString(R.string.login_input_error));
			}
		} else {
			mIsSend = true;
			ToastUtil.show(mContext, getResources().getString(R.string.input_not_null_error));
		}

	}
	
	/**
	 * 获取验证码
	 */
	private void gainAuthCode(String loginId) {
		SendValidCodeReq req = new SendValidCodeReq();
		req.setLoginName(loginId);
		req.setValidType(SendValidCodeReq.RESET_VALID_CODE);
		NetworkRequests<SendValidCodeReq, SendValidCodeRsp> nr = new NetworkRequests<SendValidCodeReq, SendValidCodeRsp>(
				mContext,
				SportUrl.getWholeUrl("/sendValidCode.htm"),
				req,
				new SendValidCodeRsp(),
				new INetworkResult<SendValidCodeRsp>() {

					@Override
					public void success(SendValidCodeRsp result,
							List<SendValidCodeRsp> resultList) {
						// The gate stays closed through the whole countdown, so both send buttons
						// are ignored until it finishes.
						mIsSend = false;
						// Starts the countdown at once. The send label stays visible to show the
						// seconds, and the resend row stays hidden.
						mHandler.post(run);
						mTvSendAuthCode.setVisibility(View.VISIBLE);
						mLlAuthCode.setVisibility(View.GONE);
					}

					@Override
					public void error(String errorMsg) {
						mIsSend = true;
						ToastUtil.show(mContext, errorMsg);
					}
				});
		nr.start(true);
	}
	
	/**
	 * 检查输入信息
	 */
	private void checkInput() {
		String loginId = mEtId.getText().toString();
		String authCode = mEtAuthCode.getText().toString();
		
		if (!loginId.equals("") && !authCode.equals("")) {
			if (GlobalUtils.isPhone(loginId) // 验证输入账号格式
					|| GlobalUtils.isEmail(loginId)) {
				// Only the length is checked, so six characters of any kind go on to the server.
				if (authCode.length() == 6) {
					checkAuthCode(loginId, authCode);
				} else {
					ToastUtil.show(mContext, getResources().getString(R.string.auth_code_error));
				}
			} else {
				ToastUtil.show(mContext, getResources().getString(R.string.login_input_error));
			}
		} else {
			ToastUtil.show(mContext, getResources().getString(R.string.input_not_null_error));
		}
	}
	
	/**
	 * 验证验证码
	 */
	private void checkAuthCode(final String id, String authCode) {
		CheckValidCodeReq req = new CheckValidCodeReq();
		req.setLoginName(id);
		req.setValidCode(authCode);
		req.setValidType(SendValidCodeReq.RESET_VALID_CODE);
		NetworkRequests<CheckValidCodeReq, CheckValidCodeRsp> nr = new NetworkRequests<CheckValidCodeReq, CheckValidCodeRsp>(
				mContext,
				SportUrl.getWholeUrl("/checkValidCode.htm"),
				req,
				new CheckValidCodeRsp(),
				new INetworkResult<CheckValidCodeRsp>() {

					@Override
					public void success(CheckValidCodeRsp result,
							List<CheckValidCodeRsp> resultList) {
						// This activity is not finished, so Back from the reset screen returns
						// here with the inputs intact.
						Intent intent = new Intent(mContext, ResetPwdActivity.class);
						intent.putExtra("loginId", id);
						intent.putExtra("isRegisterOrForgetPwd", 2);
						startActivity(intent);
					}

					@Override
					public void error(String errorMsg) {
						ToastUtil.show(mContext, errorMsg);
					}
				});
		nr.start(true);
	}
	
	private Runnable run = new Runnable(){

		@Override
		public void run() {
			// Starting from 60, the ticks show 60 down to 1, one per second. About 60 seconds
			// later the next run sees 0 and takes the else branch.
			if(mSendDate > 0){
				String time = String.format(mAuthCodeTime, mSendDate);
				mTvSendAuthCode.setTextColor(getResources().getColor(R.color.gray_b3b3b4));
				mTvSendAuthCode.setText(time);
				mSendDate--;
				// The Runnable reposts itself, which is what drives the one-second ticks.
				mHandler.postDelayed(run, 1000);
			}else{
				// End of countdown: the gate reopens, the resend row replaces the countdown label,
				// and the counter is restored for the next send.
				mIsSend = true;
				mTvSendAuthCode.setVisibility(View.GONE);
				mLlAuthCode.setVisibility(View.VISIBLE);
				mSendDate = 60;
				// Removes any copy of run still queued, so no stray tick follows the reset.
				mHandler.removeCallbacks(run);
			}
			
		}
	};

	@Override
	protected void onDestroy() {
		// The countdown stops with the screen.
		mHandler.removeCallbacks(run);
		super.onDestroy();
	}
}
