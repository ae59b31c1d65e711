/*
 * Base activity that applies a stored language choice to the app resources before subclasses build
 * their screens. It also offers activity start and finish helpers that play a chosen transition.
 * onCreate reads the language preference, updates the configuration, then calls the initView,
 * initData and initAction hooks in that order. Each start or finish helper passes its transition
 * to animation, which maps every ActivityAnimation value to an enter and exit animation pair.
 */
package com.raldenex.chronocloudprojectlibs.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.raldenex.chronocloudprojectlibs.R;
import com.raldenex.chronocloudprojectlibs.util.SharePreferencesUtil;

import java.util.Locale;

public class BaseActivity extends Activity {
	
	protected Context mContext = this;
	
	public BaseActivity() {
		super();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Configuration config = getResources().getConfiguration(); // 获得设置对象
		DisplayMetrics dm = getResources().getDisplayMetrics(); // 获得屏幕参数：主要是分辨率，像素等。
		// The stored language falls back to the current locale's language, and matching is by
		// suffix. So "zh" selects simplified Chinese and "en" selects English, while a value such
		// as "fr" matches no branch and leaves the locale unchanged.
		if (SharePreferencesUtil.getString(this, "language", config.locale.getLanguage()).endsWith("zh")) {
			config.locale = Locale.SIMPLIFIED_CHINESE; // 简体中文
		} else if (SharePreferencesUtil.getString(this, "language", config.locale.getLanguage()).endsWith("en")){
			config.locale = Locale.ENGLISH; // 英文
		}else if (SharePreferencesUtil.getString(this, "language", config.locale.getLanguage()).endsWith("ko")){
			config.locale = Locale.KOREAN; //韩文
		}else if (SharePreferencesUtil.getString(this, "language", config.locale.getLanguage()).endsWith("ja")){
			config.locale = Locale.JAPANESE; //日文
		}
		
		// Applied before the hooks run, so views and strings they load come from the chosen
		// locale.
		getResources().updateConfiguration(config, dm);
		initView();
		initData();
		initAction();
	}

	protected void initView() {
		
	}
	
	protected void initData() {
		
	}
	
	protected void initAction() {
		
	}
	
	/**
	 * mContext is this activity, so the cast holds; the size is read from the window manager's
	 * default display.
	 */
	public int getDisplayWidth(){
        return ((Activity) mContext).getWindowManager()
                .getDefaultDisplay().getWidth();
    }

    public int getDisplayHeight(){
        return ((Activity) mContext).getWindowManager()
                .getDefaultDisplay().getHeight();
    }
    
    /**
     * Each value is turned into a pair of animation resources by animation(); a value given no
     * case there plays no custom transition.
     */
    public enum ActivityAnimation {
		FADE_HOLD, // 淡出
		SCALE_ALPHA, // 弹出
		SCALE_ROTATE_ALPHA, // 缩放旋转渐变
		SCALE_TRANSLATE_ROTATE_ALPHA, // 移动缩放旋转变化
		SCALE_TRANSLATE_ALPHA, // 移动缩放变化
		HYPERSPACE, // 弹出
		PUSH_LEFT, // 左侧进入，右侧退出
		PUSH_RIGHT, // 左侧出去，右侧进入
		PUSH_UP, // 下进入
		SLIDE_LEFT, // 水平平移
		WAVE_SCALE_ALPHA, // 缩放渐显
		ZOOM_ENTER, // 缩放淡出退出
		SLIDE_UP, // 向上滑动退出
	}

	/**
	 * The transition is set right after starting the activity so it applies to that switch of
	 * screens.
	 */
	protected void startActivity(Class<?> cls, ActivityAnimation animationId) {
		Intent intent = new Intent();
		intent.setClass(mContext, cls);
		startActivity(intent);
		animation(animationId);
	}

	protected void startActivity(Intent intent, ActivityAnimation animationId) {
		startActivity(intent);
		animation(animationId);
	}

	/**
	 * The transition is set after finish so it applies to this activity closing.
	 */
	public void finishActivity(ActivityAnimation animationId) {
		finish();
		animation(animationId);
	}

	/**
	 * 从什么画面转入什么画面
	 * 
	 * @param animationId 转场动画类型
	 */
	private void animation(ActivityAnimation animationId) {
		// A null animationId makes the switch throw a NullPointerException. In each pair, the
		// first resource animates the incoming screen and the second the outgoing one.
		switch (animationId) {
		case FADE_HOLD:
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case SCALE_ALPHA:
			overridePendingTransition(R.anim.my_scale_action,
					R.anim.my_alpha_action);
			break;
		case SCALE_ROTATE_ALPHA:
			overridePendingTransition(R.anim.scale_rotate,
					R.anim.my_alpha_action);
			break;
		case SCALE_TRANSLATE_ROTATE_ALPHA:
			overridePendingTransition(R.anim.scale_translate_rotate,
					R.anim.my_alpha_action);
			break;
		case SCALE_TRANSLATE_ALPHA:
			overridePendingTransition(R.anim.scale_translate,
					R.anim.my_alpha_action);
			break;
		case HYPERSPACE:
			overridePendingTransition(R.anim.hyperspace_in,
					R.anim.hyperspace_out);
			break;
		case PUSH_LEFT:
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case PUSH_RIGHT:
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case PUSH_UP:
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		case SLIDE_LEFT:
			overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
			break;
		case WAVE_SCALE_ALPHA:
			overridePendingTransition(R.anim.wave_scale, R.anim.my_alpha_action);
			break;
		case ZOOM_ENTER:
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			break;
		case SLIDE_UP:
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			break;
		default:
			break;
		}
	}
    
}
