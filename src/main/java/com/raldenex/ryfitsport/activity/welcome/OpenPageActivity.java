/*
 * Decides on launch whether the app has run before, using a boolean stored under the key "isOne"
 * in shared preferences. On a later launch it goes straight to StartActivity. On the first launch
 * it records the flag, fades one image in and then out through a Runnable that reposts itself on a
 * Handler, and then opens the help screen with an "isOne" extra. The counter field is the only
 * state carried between steps and must start at zero.
 */
package com.raldenex.ryfitsport.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.settings.SettingsHelpActivity;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;

public class OpenPageActivity extends BaseActivity {
    /**
     * Step counter for the runnable: 0 fades in, 1 fades out, and 2 or more leaves the page.
     */
    private int count = 0;
    private ImageView mIvAnimation;
    private AlphaAnimation alphaAnimation;
    private Handler handler = new Handler();
    private Runnable animation = new Runnable() {
        @Override
        public void run() {
            if (count == 0) {
                count = count + 1;
                //第一次淡入
                alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(1000);
                alphaAnimation.setFillAfter(true);
                mIvAnimation.setAnimation(alphaAnimation);
                alphaAnimation.startNow();
                // Reposting after 1000 ms, the same length as the fade, starts the next step as
                // this fade ends, so the whole sequence takes about two seconds.
                handler.postDelayed(this, 1000);
            } else if (count == 1) {
                count = count + 1;
                //第一次淡出
                alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(1000);
                alphaAnimation.setFillAfter(true);
                mIvAnimation.setAnimation(alphaAnimation);
                alphaAnimation.startNow();
                handler.postDelayed(this, 1000);

            } else {
                handler.removeCallbacks(animation);
                Intent intent = new Intent(mContext, SettingsHelpActivity.class);
                intent.putExtra("isOne", true);
                startActivity(intent, ActivityAnimation.FADE_HOLD);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_open_page);

        // A missing key reads as false, so a fresh install takes the first-run branch.
        boolean isOne = SharePreferencesUtil.getBoolean(mContext, "isOne", false);
        if (isOne) {
            startActivity(new Intent(mContext, StartActivity.class));
            finish();
        } else {
            // The flag is saved before the animation starts, so quitting mid-fade still skips this
            // page on the next launch.
            SharePreferencesUtil.addBoolean(mContext, "isOne", true);
            initView1();
            initData1();
        }

        super.onCreate(savedInstanceState);
    }

    private void initView1() {
        mIvAnimation = (ImageView) this.findViewById(R.id.iv_animation);
    }

    private void initData1() {
        handler.post(animation);
    }

    @Override
    protected void onDestroy() {
        // A step still pending stops with the page, so the help screen does not open after the
        // user has left.
        handler.removeCallbacks(animation);
        super.onDestroy();
    }
}
