/*
 * Shows five help images in a swipeable pager, each a full-size ImageView built once in initView
 * and handed out by the adapter. When the screen is started with the isOne extra set, swiping on
 * past the last page opens StartActivity in a new, cleared task. The scroll listener clears isOne
 * before that launch, so it happens at most once per screen.
 */
package com.raldenex.ryfitsport.activity.settings;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.welcome.StartActivity;

import java.util.ArrayList;

public class SettingsHelpActivity extends BaseActivity {
	private ViewPager mVphelp;
	public int oldPosition = -1;
	private ArrayList<Integer> imgIds;
	private ArrayList<ImageView> imageViews;
	private boolean mIsLast = false;
	private boolean mIsOne = false;

	@Override
	protected void initView() {
		mIsOne = getIntent().getBooleanExtra("isOne", false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_settings_help);
		mVphelp = (ViewPager) findViewById(R.id.vpHelp);
		imgIds = new ArrayList<Integer>();
		imgIds.add(R.drawable.help_icon1);
		imgIds.add(R.drawable.help_icon2);
		imgIds.add(R.drawable.help_icon3);
		imgIds.add(R.drawable.help_icon4);
		imgIds.add(R.drawable.help_icon5);
		imageViews = new ArrayList<ImageView>();
		for (Integer id : imgIds) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			iv.setBackgroundResource(id);
			imageViews.add(iv);
		}
		mVphelp.setAdapter(new VphelpAdapter());

		mVphelp.setOnPageChangeListener(new OnPageChangeListener() {

			public void onPageSelected(int position) {

			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

				// mIsLast is set on one scroll callback at the last page and checked on the next,
				// so with five pages a first callback at position 4 only arms it and a later one
				// still at 4 launches; a callback on any other page disarms it.
				if (position != imgIds.size() - 1) {
					mIsLast = false;
				}
				// 首次进入时，滑过最后一页后跳转到启动页
				if (mIsLast && mIsOne) {
					// Cleared before launching so that further scroll callbacks cannot start the
					// activity again.
					mIsOne = false;
					Intent i = new Intent(mContext, StartActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(i, ActivityAnimation.FADE_HOLD);
				}
				if (position == imgIds.size() - 1) {
					mIsLast = true;
				}
				oldPosition = position;
			}

			public void onPageScrollStateChanged(int state) {

			}
		});
		super.initView();
	}

	/**
	 * Adds and removes the prebuilt views by position; because each page object is the view
	 * itself, isViewFromObject compares identity.
	 */
	class VphelpAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(imageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(imageViews.get(position));

			return imageViews.get(position);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			super.setPrimaryItem(container, position, object);
		}

	}

}
