/*
 * Shows the about screen: initView sets the title text and the app version prefixed with "v ",
 * then calls BaseActivity's initView. onBack closes the screen with the push-right animation.
 * setTextDrawable puts a fixed-size icon, text colour and text size on a given TextView.
 */
package com.raldenex.ryfitsport.activity.settings;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.util.GlobalUtils;

public class SettingsAboutUs extends BaseActivity {

	@Override
	protected void initView() {
		// requestWindowFeature must come before setContentView, since Android throws when a
		// feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_settings_about_us);

		// 获取控件实例
		TextView tvSettingsTitle = (TextView) findViewById(R.id.tvSettingsTitle);

		tvSettingsTitle.setText(R.string.settings_ativity_modular_about_us);
		TextView tv_version = (TextView) findViewById(R.id.tv_version);
		tv_version.setText("v " + GlobalUtils.getVersionNumber(this));

		super.initView();
	}


	@Override
	protected void initData() {

		super.initData();
	}

	@Override
	protected void initAction() {

		super.initAction();
	}

	//点击事件返回
	public void onBack(View view) {
		finishActivity(ActivityAnimation.PUSH_RIGHT);
	}

	public void setTextDrawable(int srcID, TextView textV) {
		float density = this.getResources().getDisplayMetrics().density;
		Drawable drawable = getResources().getDrawable(srcID);
		// A 16 by 16 density-unit icon. The single-argument setTextSize uses sp.
		drawable.setBounds(0, 0, (int) (16 * density), (int) (16 * density));
		textV.setCompoundDrawables(drawable, null, null, null);
		textV.setTextColor(Color.parseColor(getResources().getString(R.color.take_text_color)));
		textV.setTextSize(16);
	}

}
