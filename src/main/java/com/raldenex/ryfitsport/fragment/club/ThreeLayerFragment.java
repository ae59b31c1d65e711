/*
 * Base fragment that builds its view by stacking subclass views in the FrameLayout from
 * fragment_base. onCreateBottomView's view is added first and onCreateTopView's second, so the top
 * one draws over the bottom one. Once the view exists, annotated fields are injected and then the
 * subclass onViewCreated hook runs. setDisableLayerVisibility shows the middle layer and makes the
 * bottom layer unfocusable, or reverses both.
 */
package com.raldenex.ryfitsport.fragment.club;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ralravel.xutils.view.ViewUtils;
import cn.ralravel.xutils.view.annotation.ViewInject;

import com.raldenex.ryfitsport.R;

public abstract class ThreeLayerFragment extends Fragment {

	private static final String TAG = ThreeLayerFragment.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; the middleLayer and bottomLayer fields are looked up in this
		// layout.
		FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.fragment_base, null);

		View view = null;

		// 创建, 添加底层
		view = onCreateBottomView();
		// A subclass may return null to leave a layer out.
		if (view != null) {
			rootView.addView(view);
		}
		// 创建,添加上层
		view = onCreateTopView();
		if (view != null) {
			rootView.addView(view);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 注入view: only now is the root view the fragment's own view, which injection reads.
		ViewUtils.inject(this);
		// Runs after injection, so subclasses can use their injected fields here.
		onViewCreated();
	}

	protected abstract View onCreateBottomView();

	protected abstract View onCreateTopView();

	protected abstract void onViewCreated();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@ViewInject(R.id.middleLayer)
	private FrameLayout middleLayer;

	@ViewInject(R.id.bottomLayer)
	private FrameLayout bottomLayer;

	/**
	 * Inflates with no parent and needs the fragment to be attached to an activity.
	 */
	protected View inflateView(int layoutId) {
		return View.inflate(getActivity(), layoutId, null);
	}

	/**
	 * 设置中间层可见性<br>
	 * 同时禁用/可用底层聚焦
	 * 
	 * @param visble
	 */
	protected void setDisableLayerVisibility(boolean visble) {
		// Keeps the two layers in step: bottom focus is off exactly while the middle layer is
		// visible.
		if (visble) {
			bottomLayer.setFocusable(false);
			middleLayer.setVisibility(View.VISIBLE);
		} else {
			bottomLayer.setFocusable(true);
			middleLayer.setVisibility(View.INVISIBLE);
		}
	}

}
