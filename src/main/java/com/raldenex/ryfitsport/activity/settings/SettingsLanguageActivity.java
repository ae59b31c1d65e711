/*
 * Lets the user pick one of four display languages and applies the choice to the resources'
 * configuration. On open, the saved code, or the system language when none is saved, picks the
 * checked entry. selectLanguage redraws the four check icons, stores the code under the language
 * key and updates the configuration. A tap on the current language returns at once, while a tap on
 * another applies it and then starts OpenPageActivity in a new, cleared task.
 */
package com.raldenex.ryfitsport.activity.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.welcome.OpenPageActivity;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;

import java.util.Locale;

public class SettingsLanguageActivity extends BaseActivity implements OnClickListener {
	private TextView mTvChinese;
	private TextView mTvJapanese;
	private TextView mTvKorea;
	private TextView mTvEnglish;

	/**
	 * Configuration read from the resources; its locale is overwritten before each selectLanguage
	 * call, which passes it back together with dm.
	 */
	private Configuration config;
	private DisplayMetrics dm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_settings_language);
		((TextView) findViewById(R.id.tvSettingsTitle))
				.setText(R.string.language_select);
		mTvChinese = (TextView) findViewById(R.id.TvChinese);
		mTvJapanese = (TextView) findViewById(R.id.TvJapanese);
		mTvEnglish = (TextView) findViewById(R.id.TvEnglish);
		mTvKorea = (TextView) findViewById(R.id.TvKorea);
		mTvJapanese.setOnClickListener(this);
		mTvEnglish.setOnClickListener(this);
		mTvKorea.setOnClickListener(this);
		mTvChinese.setOnClickListener(this);
		config = this.getResources().getConfiguration();
		dm = this.getResources().getDisplayMetrics();
		LogManager.i(config.locale.getLanguage());
		// The stored code is matched with endsWith, falling back to the current locale's language
		// when none is stored; a system language of fr matches no branch, so every icon stays off
		// and nothing is stored.
		if (SharePreferencesUtil.getString(this, "language", config.locale.getLanguage()).endsWith("zh")) {
			// 简体中文
			config.locale = Locale.SIMPLIFIED_CHINESE;
			selectLanguage(config);
		} else if (SharePreferencesUtil.getString(this, "language", config.locale.getLanguage())
				.endsWith("en")) {
			// 英文
			config.locale = Locale.ENGLISH;
			selectLanguage(config);
		} else if (SharePreferencesUtil.getString(this, "language", config.locale.getLanguage())
				.endsWith("ko")) {
			// 韩文
			config.locale = Locale.KOREAN;
			selectLanguage(config);
		} else if (SharePreferencesUtil.getString(this, "language", config.locale.getLanguage())
				.endsWith("ja")) {
			// 日文
			config.locale = Locale.JAPANESE;
			selectLanguage(config);
		}

		super.onCreate(savedInstanceState);
	}

	public void onBack(View v) {
		finishActivity(ActivityAnimation.PUSH_RIGHT);
	}

	@SuppressWarnings("deprecation")
	private void setTextDrawable(int resId, TextView textView) {
		// Converts dp to pixels so the icon is 24 dp square: at density 2.0 the bounds are 48 by
		// 48.
		float width = 1 * getResources().getDisplayMetrics().density;
		Drawable drawable = getResources().getDrawable(resId);
		drawable.setBounds(0, 0, (int) (width * 24), (int) (width * 24));
		// setCompoundDrawables needs the bounds set above; the icon is placed to the right of the
		// text.
		textView.setCompoundDrawables(null, null, drawable, null);
		textView.setTextColor(Color.parseColor(getResources().getString(
				R.color.actionbar_text_color)));
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.TvChinese:
			// The check here is exact, unlike the endsWith test in onCreate; a stored zh returns
			// early with no restart.
			if(SharePreferencesUtil.getString(this, "language", config.locale.getLanguage()).equals("zh"))
				return;
			// 简体中文，完全匹配的字符串
			config.locale = Locale.SIMPLIFIED_CHINESE;
			selectLanguage(config);
			finish();
			break;

		case R.id.TvEnglish:
			if(SharePreferencesUtil.getString(this, "language", config.locale.getLanguage()).equals("en"))
				return;
			// 英文
			config.locale = Locale.ENGLISH;
			selectLanguage(config);
			finish();
			break;

		case R.id.TvJapanese:
			if(SharePreferencesUtil.getString(this, "language", config.locale.getLanguage()).equals("ja"))
				return;
			// 日文
			config.locale = Locale.JAPANESE;
			selectLanguage(config);
			finish();
			break;
		case R.id.TvKorea:
			if(SharePreferencesUtil.getString(this, "language", config.locale.getLanguage()).equals("ko"))
				return;
			config.locale = Locale.KOREAN;
			selectLanguage(config);
			break;

		default:
			break;
		}

		Intent intent = new Intent();
	
		intent.setClass(mContext, OpenPageActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	
	}

	private void selectLanguage(Configuration config) {
		// All four icons are cleared first, so one is shown only when a branch below matches.
		setTextDrawable(R.drawable.language_select_off, mTvChinese);
		setTextDrawable(R.drawable.language_select_off, mTvEnglish);
		setTextDrawable(R.drawable.language_select_off, mTvJapanese);
		setTextDrawable(R.drawable.language_select_off, mTvKorea);

		// Locales are compared by reference, so only the Locale constants assigned by callers
		// match; a different Locale object with the same language selects nothing and stores
		// nothing.
		if (config.locale == Locale.ENGLISH) {
			setTextDrawable(R.drawable.language_select_on, mTvEnglish);
			SharePreferencesUtil.addString(this, "language", "en");
		} else if (config.locale == Locale.SIMPLIFIED_CHINESE) {
			setTextDrawable(R.drawable.language_select_on, mTvChinese);
			SharePreferencesUtil.addString(this, "language", "zh");
		} else if (config.locale == Locale.JAPANESE) {
			setTextDrawable(R.drawable.language_select_on, mTvJapanese);
			SharePreferencesUtil.addString(this, "language", "ja");
		} else if (config.locale == Locale.KOREAN) {
			setTextDrawable(R.drawable.language_select_on, mTvKorea);
			SharePreferencesUtil.addString(this, "language", "ko");
		}

		// Applied even when no branch matched, using the locale set by the caller.
		getResources().updateConfiguration(config, dm);
	}

}
