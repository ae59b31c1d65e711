/*
 * Base for list-item holders: the constructor builds the row view through the subclass's initView
 * and tags it, and setData stores the item and then calls refreshView so the subclass can fill the
 * view.
 */
package com.raldenex.ryfitsport.holder;

import android.content.Context;
import android.view.View;

/**
 * Holder的基类
 */
public abstract class BaseHolder<T> {

	private static final String TAG = BaseHolder.class.getSimpleName();

	private View rootView;
	private T data;

	public BaseHolder(Context context) {
		// initView runs inside this super constructor, before any subclass field initializers, so
		// a field the subclass assigns there must not also have an initializer or it will be
		// reset.
		this.rootView = initView(context);
		//将holder的类绑定到根布局上, 将来使用getTag(), 就能获取到Holder的类
		this.rootView.setTag(this.getClass());
	}
	
	protected abstract View initView(Context context);

	/**
	 * 设置数据, 并刷新界面
	 */
	public void setData(T data, int position, boolean isLast) {
		this.data = data;

		//刷新界面
		refreshView(data, position, isLast);
	}

	/**
	 * 获取数据
	 */
	public T getData() {
		return this.data;
	}
	
	protected abstract void refreshView(T data, int position, boolean isLast);

	/**
	 * 返回根布局
	 */
	public View getRootView() {
		return this.rootView;
	}
}
