/*
 * Splash screen that fills in a version label, fades it in together with two logos over two
 * seconds, and routes the user once the fade ends. Routing reads a cached login id and password.
 * When both are non-empty it logs in through LoginUtil and picks the next screen from the reply;
 * otherwise it opens the login screen. Every branch finishes this activity, so Back does not
 * return to the splash.
 */
package com.raldenex.ryfitsport.activity.welcome;

import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.HomePageOfSportOrSignsAty;
import com.raldenex.ryfitsport.activity.login.LoginActivity;
import com.raldenex.ryfitsport.activity.register.SignInputActivity;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.util.GlobalUtils;
import com.raldenex.ryfitsport.util.LoginUtil;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;
import com.raldenex.ryfitsport.util.ToastUtil;

import java.util.List;

/**
 * 启动页
 */
public class StartActivity extends BaseActivity {
    private TextView mTvVersion;
    private ImageView mIvLogocc, mIvLogoSport;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_start_page);

        mIvLogoSport = (ImageView) findViewById(R.id.iv_logosport);
        mIvLogocc = (ImageView) findViewById(R.id.iv_logocc);

        mTvVersion = (TextView) findViewById(R.id.tv_version);

    }

    @Override
    protected void initData() {
        String formatString = getResources().getString(R.string.version_number);
        // The version_number resource is used as a format pattern and receives the version that
        // GlobalUtils reports.
        mTvVersion.setText(String.format(formatString, GlobalUtils.getVersionNumber(mContext)));

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setFillAfter(true);
        // One animation instance drives all three views, so they fade in step and a single end
        // listener starts the routing.
        mIvLogoSport.setAnimation(alphaAnimation);
        mIvLogocc.setAnimation(alphaAnimation);
        mTvVersion.setAnimation(alphaAnimation);
        alphaAnimation.startNow();

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Routing waits for the fade to finish, so the splash stays on screen for at least
                // the two-second duration.
                isLogin();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 判断是否登录
     */
    private void isLogin() {
        // Missing keys default to the empty string, so a user who never logged in falls to the
        // else branch.
        String name = SharePreferencesUtil.getString(mContext, "loginId", "");
        String pwd = SharePreferencesUtil.getString(mContext, "loginPwd", "");
        // 表示有缓存的用户名
        if (!name.equals("") && !pwd.equals("")) {
            LoginUtil.login(mContext, name, pwd, new LoginUtil.ILoginUtil() {
                @Override
                public void success(LoginRsp result, List<LoginRsp> resultList) {
                    // 个人信息未完善时需要输入
                    if (result.getIsfull().equals("0")) {
                        startActivity(new Intent(mContext, SignInputActivity.class), ActivityAnimation.FADE_HOLD);
                    } else {
                        startActivity(new Intent(mContext, HomePageOfSportOrSignsAty.class), ActivityAnimation.FADE_HOLD);
                    }
                    finish();
                }

                @Override
                public void error(String error) {
                    // A failed login shows the error text and falls back to the manual login
                    // screen instead of staying on the splash.
                    ToastUtil.show(mContext, error);
                    startActivity(new Intent(mContext, LoginActivity.class), ActivityAnimation.FADE_HOLD);
                    finish();
                }
            });
        } else {
            startActivity(new Intent(mContext, LoginActivity.class), ActivityAnimation.FADE_HOLD);
            finish();
        }
    }
}
