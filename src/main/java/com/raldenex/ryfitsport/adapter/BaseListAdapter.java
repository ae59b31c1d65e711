package com.raldenex.ryfitsport.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.raldenex.ryfitsport.holder.BaseHolder;

import java.util.List;

/**
 * 列表适配器基类: one BaseHolder per row, made by getHolder(). The adapter sets itself on the
 * list it is built for; a null list shows no rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	private List<T> data;

	public BaseListAdapter(ListView listView, List<T> data) {
		this.data = data;
		listView.setAdapter(this);
	}

	public void setData(List<T> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * BaseHolder tags its root view with the holder's class, not the holder, so a row's holder
	 * cannot be taken back from convertView: every row gets a new holder.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder<T> holder = getHolder();
		holder.setData(data.get(position), position, position == getCount() - 1);
		return holder.getRootView();
	}

	protected abstract BaseHolder getHolder();
}
