/*
 * Runs the first registration step: the user enters a phone number or email, requests a
 * verification code, and continues once the server accepts that code. Sending goes checkLoginId,
 * then the /checkLoginName.htm request, then gainAuthCode, which starts a 60-second countdown
 * driven by run on mHandler. mIsSend blocks repeat sends while a request or countdown is active
 * and is set back to true on every failure path and when the countdown ends. The next button calls
 * checkInput and then register, which verifies the code with the server and opens ResetPwdActivity
 * in registration mode with the id and code.
 */
package com.raldenex.ryfitsport.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.login.ResetPwdActivity;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.CheckLoginNameReq;
import com.raldenex.ryfitsport.dto.req.CheckValidCodeReq;
import com.raldenex.ryfitsport.dto.req.SendValidCodeReq;
import com.raldenex.ryfitsport.dto.rsp.CheckLoginNameRsp;
import com.raldenex.ryfitsport.dto.rsp.CheckValidCodeRsp;
import com.raldenex.ryfitsport.dto.rsp.SendValidCodeRsp;
import com.raldenex.ryfitsport.util.GlobalUtils;
import com.raldenex.ryfitsport.util.SaveAndDestoryPageUtil;
import com.raldenex.ryfitsport.util.ToastUtil;

import java.util.List;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Phone number or email typed by the user, read both when sending a code and when continuing.
     */
    private EditText mEtRegisterId;

    //验证码
    private EditText mEtAuthCode;
    //倒计时
    private TextView mTvSendAuthCode;
    //验证码发送格式
    private String mAuthCodeTime;
    //倒计时
    private int mSendDate = 60;
    //用于倒计时
    private Handler mHandler = new Handler();
    //是否发送验证码
    private boolean mIsSend = true;

    //获得验证码的布局，包括重发的后面
    private LinearLayout mLlAuthCode;

    //是否已阅读条款
    private ImageView mIvIcon;

    /**
     * Starts true, so the terms icon begins in its checked state; while false the next button only
     * shows check_hint.
     */
    private boolean mIsCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        SaveAndDestoryPageUtil.setPageActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mEtRegisterId = (EditText) findViewById(R.id.et_register_id);
        mEtAuthCode = (EditText) findViewById(R.id.et_auth_code);
        mTvSendAuthCode = (TextView) findViewById(R.id.tv_send_auth_code);
        mLlAuthCode = (LinearLayout) findViewById(R.id.ll_auth_code_send);
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mIvIcon.setOnClickListener(this);
        mTvSendAuthCode.setOnClickListener(this);
        findViewById(R.id.tv_resend).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ib_next).setOnClickListener(this);
        findViewById(R.id.tv_service_clause1).setOnClickListener(this);
        findViewById(R.id.tv_service_clause2).setOnClickListener(this);
        findViewById(R.id.tv_policy).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Format string filled with the remaining seconds by the countdown in run.
        mAuthCodeTime = getResources().getString(R.string.auth_code_sent);  //发送验证码
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_auth_code:
                // Clearing mIsSend before the request starts makes further taps on either send
                // control do nothing until a failure or the end of the countdown sets it back.
                if (mIsSend) {
                    mIsSend = false;
                    checkLoginId();
                }
                break;
            case R.id.tv_resend:
                if (mIsSend) {
                    mIsSend = false;
                    checkLoginId();
                }
                break;
            case R.id.ib_next:
                // The terms flag is checked before any input validation, so an unchecked box shows
                // check_hint even when the fields are empty.
                if (mIsCheck) {
                    checkInput();
                } else {
                    ToastUtil.show(mContext, getResources().getString(R.string.check_hint));
                }
                break;
            case R.id.iv_icon:
                // Flips the terms flag and swaps the icon to match its new state.
                if (mIsCheck) {
                    mIsCheck = false;
                    mIvIcon.setImageDrawable(getResources().getDrawable(R.drawable.cancel_register_icon));
                } else {
                    mIsCheck = true;
                    mIvIcon.setImageDrawable(getResources().getDrawable(R.drawable.zhucelv));
                }
                break;
        }
    }

    /**
     * Validates the id locally, then asks the server whether it is already taken. Every early
     * return and failure sets mIsSend back to true so the user can try sending again.
     */
    private void checkLoginId() {
        final String loginId = mEtRegisterId.getText().toString();
        if (loginId.equals("")) {
            mIsSend = true;
            ToastUtil.show(mContext, getResources().getString(R.string.input_not_null_error));
            return;
        }
        // The id must pass GlobalUtils.isPhone or GlobalUtils.isEmail; failing both shows
        // login_input_error.
        if (!(GlobalUtils.isPhone(loginId) || GlobalUtils.isEmail(loginId))) {
            mIsSend = true;
            ToastUtil.show(mContext, getResources().getString(R.string.login_input_error));
        } else {
            //验证登陆名是否存在
            CheckLoginNameReq req = new CheckLoginNameReq();
            req.setLoginName(loginId);
            NetworkRequests<CheckLoginNameReq, CheckLoginNameRsp> nr = new NetworkRequests<CheckLoginNameReq, CheckLoginNameRsp>(mContext, SportUrl.getWholeUrl("/checkLoginName.htm"), req, new CheckLoginNameRsp(), new INetworkResult<CheckLoginNameRsp>() {
                @Override
                public void success(CheckLoginNameRsp rspResult, List<CheckLoginNameRsp> list) {
                    // Only "0" moves on to sending the code; any other value shows
                    // login_id_resister and re-enables sending.
                    if (rspResult.getIsHas().equals("0")) {
                        gainAuthCode(loginId);
                    } else {
                        mIsSend = true;
                        ToastUtil.show(mContext, getResources().getString(R.string.login_id_resister));
                    }
                }

                @Override
                public void error(String s) {
                    // Failure of the name check re-enables sending and shows the server's message.
                    mIsSend = true;
                    ToastUtil.show(mContext, s);
                }
            });
            nr.start(true);
        }
    }

    //倒计时
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            // Each tick shows the seconds left, decrements mSendDate and posts itself again 1000
            // ms later. Starting at 60, the first run shows 60; the sixtieth run, about 59 s
            // later, shows 1 and leaves 0, so the run after that takes the else branch.
            if (mSendDate > 0) {
                String time = String.format(mAuthCodeTime, mSendDate);
                mTvSendAuthCode.setTextColor(getResources().getColor(R.color.gray_b3b3b4));
                mTvSendAuthCode.setText(time);
                mSendDate--;
                mHandler.postDelayed(run, 1000);               //递归调用自身
            } else {
                // When the countdown ends it re-enables sending, swaps the countdown text for the
                // resend layout and restores mSendDate to 60 so the next send counts the full time
                // again.
                mIsSend = true;
                mTvSendAuthCode.setVisibility(View.GONE);      //倒计时不可见
                mLlAuthCode.setVisibility(View.VISIBLE);       //重发布局可见
                mSendDate = 60;
                mHandler.removeCallbacks(run);
            }
        }
    };


    /**
     * Asks the server to send a registration-type code to loginId. mIsSend stays false on success
     * and is only cleared again when the countdown in run finishes.
     */
    private void gainAuthCode(final String loginId) {
        //发送验证码
        SendValidCodeReq req = new SendValidCodeReq();
        req.setLoginName(loginId);
        req.setValidType(SendValidCodeReq.REGISTER_VALID_CODE); //1注册
        new NetworkRequests<SendValidCodeReq, SendValidCodeRsp>(mContext, SportUrl.getWholeUrl("/sendValidCode.htm"), req, new SendValidCodeRsp(), new INetworkResult<SendValidCodeRsp>() {
            @Override
            public void success(SendValidCodeRsp rspResult, List<SendValidCodeRsp> list) {
                // Posting run starts the countdown at once, and the countdown text replaces the
                // resend layout while it runs.
                mHandler.post(run);
                mTvSendAuthCode.setVisibility(View.VISIBLE);
                mLlAuthCode.setVisibility(View.GONE);
            }

            @Override
            public void error(String s) {
                // A failed send re-enables sending straight away, because no countdown was
                // started.
                mIsSend = true;
                ToastUtil.show(mContext, s);
            }
        }).start(true);
    }



    /**
     * Validates the form before the server check: empty fields, then the phone-or-email format,
     * then the code length. For example id "abc" shows login_input_error, and code "12345" shows
     * auth_code_error.
     */
    private void checkInput() {
        final String registerId = mEtRegisterId.getText().toString();
        final String authCode = mEtAuthCode.getText().toString();
        if (registerId.equals("") || authCode.equals("")) {
            ToastUtil.show(mContext, getResources().getString(R.string.input_not_null_error));
            return;
        }
        if (!(GlobalUtils.isPhone(registerId) || GlobalUtils.isEmail(registerId))) {
            ToastUtil.show(mContext, getResources().getString(R.string.login_input_error));
            return;
        }
        // Only the length is checked here; whether the code is correct is left to the
        // /checkValidCode.htm request in register.
        if (authCode.length() != 6) {
            ToastUtil.show(mContext, getResources().getString(R.string.auth_code_error));
            return;
        }
        register(registerId, authCode);
    }

    /**
     * Checks the code with the server using the same registration valid type that was used to send
     * it; a rejected code is shown as a toast and the user stays on this screen.
     */
    private void register(final String registerId, final String authCode) {
        //检验验证码是否正确
        CheckValidCodeReq req = new CheckValidCodeReq();
        req.setLoginName(registerId);
        req.setValidCode(authCode);
        req.setValidType(SendValidCodeReq.REGISTER_VALID_CODE);
        new NetworkRequests<CheckValidCodeReq, CheckValidCodeRsp>(mContext, SportUrl.getWholeUrl("/checkValidCode.htm"), req, new CheckValidCodeRsp(), new INetworkResult<CheckValidCodeRsp>() {
            @Override
            public void success(CheckValidCodeRsp rspResult, List<CheckValidCodeRsp> list) {
                // The extra keys and the value 1 match what ResetPwdActivity.onCreate reads, so it
                // runs in registration mode and sends authCode as the invite code.
                Intent intent = new Intent(mContext, ResetPwdActivity.class);
                intent.putExtra("loginId", registerId);
                intent.putExtra("isRegisterOrForgetPwd", 1);
                intent.putExtra("authCode", authCode);
                startActivity(intent);
            }

            @Override
            public void error(String s) {
                ToastUtil.show(mContext, s);
            }
        }).start(true);
    }
}
