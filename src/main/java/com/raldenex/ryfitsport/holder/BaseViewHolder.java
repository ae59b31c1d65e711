/*
 * Base holder that keeps the Context, builds its root view through the subclass's initView at
 * construction, and stores an item with setData so it can be read back with getData.
 */
package com.raldenex.ryfitsport.holder;

import android.content.Context;
import android.view.View;

/**
 * ViewHolder基类
 */
public abstract class BaseViewHolder<T> {
    private T data;
    private View rootView;
    protected Context context;
    private static final String TAG = BaseViewHolder.class.getSimpleName();

    public BaseViewHolder(Context context) {
        this.context = context;
        // Called from the constructor, so the subclass's own field initializers and constructor
        // body have not run yet when initView executes.
        this.rootView = initView(context);
    }

    public T getData() {
        return data;
    }

    protected abstract View initView(Context context);

    /**
     * 保存数据
     *
     * @param position 序号
     * @param object   itemView 对应数据
     */
    public void setData(int position, T object, boolean success) {
        // Only stores the item. Position and success are ignored and initData is not called here,
        // so filling the views has to be triggered by the subclass or the caller.
        this.data = object;
    }

    /**
     * 初始化数据，通过返回对象设置控件
     *
     * @param position 序号
     * @param obj      对应对象
     */
    protected abstract void initData(int position, T obj, boolean success);

    /**
     * 获取root View
     *
     * @return
     */
    public View getRootView() {
        return rootView;
    }

}
