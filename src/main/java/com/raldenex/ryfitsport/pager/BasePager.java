/*
 * Base for pages shown in the club screen. The constructor keeps the Context, gets the page view
 * from onCreateView and passes it to onViewCreated. setData stores the data and then calls
 * onLoadData.
 */
package com.raldenex.ryfitsport.pager;

import android.content.Context;
import android.view.View;

import com.raldenex.ryfitsport.activity.club.ClubActivity;

/**
 * 页面的基类
 */
public abstract class BasePager<T> {

	Context context;
	private View rootView;

	public BasePager(Context context) {
		// 公共初始化操作
		this.context = context;
		// 通过抽取公共字段, 获取对应的View
		this.rootView = onCreateView(context);
		// Both hooks run inside this constructor, before the subclass's field initializers and
		// constructor body.
		onViewCreated(rootView);
	}
	

	private T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
		onLoadData(this.data);
	}

	/**
	 * 实例化view
	 */
	protected abstract View onCreateView(Context context);

	protected abstract void onViewCreated(View view);

	/**
	 * 获得数据
	 */
	protected abstract void onLoadData(T data);

	/**
	 * 获取布局
	 */
	protected View loadLayout(int layoutId) {
		return View.inflate(context, layoutId, null);
	}

	/**
	 * 返回显示的view
	 */
	public View getRootView() {
		return this.rootView;
	}

	/**
	 * 获取ClubActivity
	 */
	protected ClubActivity getClubActivity() {
		// Throws ClassCastException unless the pager was created with a ClubActivity as its
		// context.
		return (ClubActivity) this.context;
	}


}
