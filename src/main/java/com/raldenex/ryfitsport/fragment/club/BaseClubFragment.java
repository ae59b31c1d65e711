/*
 * Base for the screens hosted in ClubActivity, fixing the order in which a subclass loads data and
 * builds its views. During onCreate the subclass starts its network loading, then
 * onBeforeCreateView runs on a worker thread. onViewCreated waits on a latch until that thread is
 * done, and only then calls the subclass's own onViewCreated. The class also wires the shared back
 * button and optional middle layer, and reports itself to the activity as the showing fragment on
 * start and whenever it is unhidden.
 */
package com.raldenex.ryfitsport.fragment.club;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralravel.xutils.view.ViewUtils;

import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.club.ClubActivity;

import java.util.concurrent.CountDownLatch;

public abstract class BaseClubFragment extends Fragment implements android.view.View.OnClickListener{

	private static final String TAG = BaseClubFragment.class.getSimpleName();
	ClubActivity clubActivity;
	private TextView mTitle;
	private View middleLayer;
	CountDownLatch fragmentLatch;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be a ClubActivity; every later step uses this field.
		this.clubActivity = (ClubActivity) getActivity();
		// Runs before the latch and worker exist, so a subclass must not rely on state from
		// onBeforeCreateView or on views here.
		onLoadNetData();
		fragmentLatch = new CountDownLatch(1);
		new DoBeforCreateViewThread().start();
		clubActivity.getWindow().setBackgroundDrawableResource(R.color.color_FFFFFF);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflater and container are ignored; the subclass builds its view from the activity.
		return onCreateView(clubActivity);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Every subclass layout must contain R.id.back, because the listener is set without a null
		// check. tvTitle and middleLayer are optional, but setTitle needs tvTitle.
		view.findViewById(R.id.back).setOnClickListener(this);
		mTitle = (TextView) view.findViewById(R.id.tvTitle);
		middleLayer = view.findViewById(R.id.middleLayer);
		if(middleLayer != null){
			middleLayer.setOnClickListener(this);
		}
		ViewUtils.inject(this);
		// wait until onBeforeCreateView has finished on the worker thread
		try {
			// The countDown and await pair also makes fields written on the worker visible on this
			// thread once it resumes.
			fragmentLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Log.i(TAG + "====", Thread.currentThread().getName());
		onViewCreated();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		clubActivity.setShowingFragment(this);
	}
	
	
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(hidden)
			onHidden();
		else onShow();
	}
	
	protected abstract void onHidden();
	
	protected abstract void onViewCreated();

	public abstract void onLoadNetData();
	
	protected abstract View onCreateView(Context context);
	
	protected abstract void onBeforeCreateView(Context context);
	
	protected ClubActivity getClubActivity() {
		return clubActivity;
	}
	
	protected View inflateView(int resID) {
		return View.inflate(clubActivity, resID, null);
	}
	
	protected abstract void onMiddleLayerClick(View layer);
	
	/**
	 * false makes the layer INVISIBLE rather than GONE, so it keeps its place in the layout.
	 */
	protected void setMiddleLayerVisibility(boolean visibility){
		if(middleLayer != null){
			middleLayer.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
		}
	}
	protected void onShow(){
		clubActivity.setShowingFragment(this);
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.middleLayer:/** 底层中间层,控制二级指示列表的显示 */
			setMiddleLayerVisibility(false);
			onMiddleLayerClick(v);
			break;
		case R.id.back:/**点击返回按钮*/
			clubActivity.popBack();
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	protected void setTitle(String title){
		mTitle.setText(title);
	}
	
	/**
	 * Returns false by default, meaning the key is left unhandled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		return false;
	}
	
	private class DoBeforCreateViewThread extends Thread{
		@Override
		public void run() {
			super.run();
			setName(getClass().getSimpleName());
			onBeforeCreateView(clubActivity);
			// The only release of the latch; it comes after onBeforeCreateView returns.
			fragmentLatch.countDown();
		}
	}
}
