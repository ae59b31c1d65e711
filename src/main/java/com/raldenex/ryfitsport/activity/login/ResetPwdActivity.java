/*
 * Collects a new password twice and submits it, serving both as the second registration step and
 * as the forgotten-password reset. onCreate reads the login id and a mode flag from the launching
 * Intent, and the next button runs checkInput, which validates both fields and then calls register
 * for mode 1 or resetPwd otherwise. Both paths encrypt the password with Des3 before sending it,
 * and on success replace the whole task with the next screen. The two eye icons switch each field
 * between masked and plain text, tracked by newPwdShown and affirmPwdShown.
 */
package com.raldenex.ryfitsport.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.chronocloudprojectlibs.util.Des3;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.register.SignInputActivity;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.ReSetPwdReq;
import com.raldenex.ryfitsport.dto.req.RegisterRySportReq;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.dto.rsp.ReSetPwdRsp;
import com.raldenex.ryfitsport.dto.rsp.RegisterRySportRsp;
import com.raldenex.ryfitsport.util.LoginUtil;
import com.raldenex.ryfitsport.util.ToastUtil;

import java.util.List;

/**
 * 重设密码的Activity，也是注册第二步，设密码页面
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

    //注册的2表示忘记密码，1表示注册

    private int mIsRegOrPwd;

    /**
     * Login name from the launching Intent, sent as loginName in both the register and reset
     * requests.
     */
    private String mId;

    /**
     * Only filled in registration mode, where RegisterActivity passes the verification code it
     * already checked; register sends it as the invite code.
     */
    private String mAuthCode;

    private EditText mEtNewPwd;

    private EditText mEtAffirmPwd;

    private ImageView mIvEyeOne;

    private ImageView mIvEyeTwo;

    /**
     * True while the new-password field shows plain text; starts false because the field begins
     * masked.
     */
    private boolean newPwdShown = false;

    private boolean affirmPwdShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that any view lookup the base class triggers
        // from there can find its views.
        setContentView(R.layout.activity_reset_pwd);
        super.onCreate(savedInstanceState);
        mId = getIntent().getStringExtra("loginId");
        // Defaults to 2 when the extra is missing, so such a launch takes the reset path:
        // checkInput calls resetPwd for any value other than 1.
        mIsRegOrPwd = getIntent().getIntExtra("isRegisterOrForgetPwd", 2);
        // In reset mode authCode is never read and mAuthCode stays null.
        if (mIsRegOrPwd == 1) {
            mAuthCode = getIntent().getStringExtra("authCode");
        }
    }

    @Override
    protected void initView() {
        mEtNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        mEtAffirmPwd = (EditText) findViewById(R.id.et_affirm_pwd);
        mIvEyeOne = (ImageView) findViewById(R.id.iv_eye_one);
        mIvEyeTwo = (ImageView) findViewById(R.id.iv_eye_two);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAction() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ib_next).setOnClickListener(this);
        mIvEyeOne.setOnClickListener(this);
        mIvEyeTwo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ib_next:
                checkInput();
                break;
            case R.id.iv_eye_one:
                String newPwdStr = mEtNewPwd.getText().toString();
                // Changing the transformation method can move the cursor, so setSelection puts it
                // back after the last character; the icon is swapped to show the new state.
                if (newPwdShown == true) {                                                    //如果选中
                    newPwdShown = false;
                    mEtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 隐藏密码
                    mEtNewPwd.setSelection(newPwdStr.length());
                    mIvEyeOne.setImageDrawable(getResources().getDrawable(R.drawable.noeye));
                } else {
                    newPwdShown = true;
                    mEtNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                    mEtNewPwd.setSelection(newPwdStr.length());
                    mIvEyeOne.setImageDrawable(getResources().getDrawable(R.drawable.eye));
                }
                break;
            case R.id.iv_eye_two:
                String affirmPwdStr = mEtAffirmPwd.getText().toString();
                // Same toggle as the first eye, applied to the confirmation field with its own
                // flag.
                if (affirmPwdShown == true) {                                                    //如果选中
                    affirmPwdShown = false;
                    mEtAffirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 隐藏密码
                    mIvEyeTwo.setImageDrawable(getResources().getDrawable(R.drawable.noeye));
                    mEtAffirmPwd.setSelection(affirmPwdStr.length());
                } else {
                    affirmPwdShown = true;
                    mEtAffirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                    mIvEyeTwo.setImageDrawable(getResources().getDrawable(R.drawable.eye));
                    mEtAffirmPwd.setSelection(affirmPwdStr.length());
                }
                break;

        }
    }

    /**
     * Checks run in order and stop at the first failure: an empty field shows
     * input_not_null_error, fewer than 6 characters shows pwd_length_error, differing texts show
     * pwd_not_fit. For example "12345"/"12345" fails on length, and "123456"/"123457" fails on the
     * match.
     */
    private void checkInput() {
        String newPwd = mEtNewPwd.getText().toString();
        String affirmPwd = mEtAffirmPwd.getText().toString();
        if (newPwd.equals("") || affirmPwd.equals("")) {
            ToastUtil.show(mContext, getResources().getString(R.string.input_not_null_error));
            return;
        }
        if (newPwd.length() < 6 || affirmPwd.length() < 6) {
            ToastUtil.show(mContext, getResources().getString(R.string.pwd_length_error));
            return;
        }
        if (!newPwd.equals(affirmPwd)) {
            ToastUtil.show(mContext, getResources().getString(R.string.pwd_not_fit));
            return;
        }

        // Both fields are equal here, so passing affirmPwd sends the same value as newPwd.
        if (mIsRegOrPwd == 1) {
            register(affirmPwd);
        } else {
            resetPwd(affirmPwd);
        }
    }

    /**
     * Registers the account with the encrypted password, then logs in with it. Any exception while
     * encoding or building the request is only printed, and the screen stays as it is.
     */
    private void register(String pwd) {
        try {
            final String encodePwd = Des3.encode(pwd, LoginUtil.DES3_KEY);
            RegisterRySportReq req = new RegisterRySportReq();
            req.setLoginName(mId);    //设置的注册id值
            req.setLoginPwd(encodePwd);
            req.setInviteCode(mAuthCode);
            // The request carries the login name, the Des3-encoded password and mAuthCode as
            // invite code; server errors arrive in error and are shown as a toast.
            NetworkRequests<RegisterRySportReq, RegisterRySportRsp> nr = new NetworkRequests<RegisterRySportReq, RegisterRySportRsp>(mContext, SportUrl.getWholeUrl("/registerRySport.htm"), req, new RegisterRySportRsp(), new INetworkResult<RegisterRySportRsp>() {
                @Override
                public void success(RegisterRySportRsp rsp, List<RegisterRySportRsp> list) {
                    // Logs in with the same login name and the already encoded password, so the
                    // new account continues signed in to SignInputActivity.
                    LoginUtil.login(mContext, mId, encodePwd, new LoginUtil.ILoginUtil() {
                        @Override
                        public void success(LoginRsp rsp, List<LoginRsp> list) {
                            Intent intent = new Intent(mContext, SignInputActivity.class);
                            // NEW_TASK together with CLEAR_TASK clears the existing task before
                            // starting the next screen, so Back cannot return to the registration
                            // screens.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }

                        @Override
                        public void error(String error) {
                            ToastUtil.show(mContext, error);
                        }
                    });
                }

                @Override
                public void error(String s) {
                    ToastUtil.show(mContext, s);
                }
            });
            nr.start(true);


        } catch (Exception e) {
            // Reached if Des3.encode or the request setup throws; no message is shown to the user.
            e.printStackTrace();
        }

    }

    /**
     * Sends the encrypted new password for mId to the reset endpoint; on success shows
     * reset_pwd_success and restarts at LoginActivity in a cleared task.
     */
    private void resetPwd(String affirmPwd) {
        try {
            final String encodePwd = Des3.encode(affirmPwd, LoginUtil.DES3_KEY);
            ReSetPwdReq req = new ReSetPwdReq();
            req.setLoginName(mId);
            req.setNewPwd(encodePwd);
            NetworkRequests<ReSetPwdReq, ReSetPwdRsp> nr = new NetworkRequests<ReSetPwdReq, ReSetPwdRsp>(mContext, SportUrl.getWholeUrl("/reSetPwd.htm"), req, new ReSetPwdRsp(), new INetworkResult<ReSetPwdRsp>() {
                @Override
                public void success(ReSetPwdRsp reSetPwdRsp, List<ReSetPwdRsp> list) {
                    ToastUtil.show(mContext, getResources().getString(R.string.reset_pwd_success));
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // Clearing the task removes this screen and the ones before it, so Back from
                    // the login screen does not reopen the reset flow.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

                @Override
                public void error(String s) {
                    ToastUtil.show(mContext, s);
                }
            });
            nr.start(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
