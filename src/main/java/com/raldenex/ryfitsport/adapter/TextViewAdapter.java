/*
 * Supplies one text row per date string and colours only the row whose index equals the stored
 * selection.
 */
package com.raldenex.ryfitsport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldenex.ryfitsport.R;

/**
 * Gallery of the days to choose from; the selected day is drawn in the highlight colour.
 */
public class TextViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private String[] dates;
    /**
     * -1 matches no index, so no day is highlighted until setSelected is called.
     */
    private int selected = -1;

    public TextViewAdapter(Context context, String[] dates) {
        mContext = context;
        this.dates = dates;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the index; colours change when rows are next drawn, for example after
     * notifyDataSetChanged.
     */
    public void setSelected(int position) {
        selected = position;
    }

    @Override
    public int getCount() {
        return dates.length;
    }

    @Override
    public Object getItem(int i) {
        return dates[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled row is reused as it is; only its text and colour are reset below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gallery_item, viewGroup, false);
        }
        TextView tvText = (TextView) convertView.findViewById(R.id.tv_text);
        tvText.setText(dates[i]);
        // Rows are recycled, so the colour is set on every call.
        tvText.setTextColor(mContext.getResources().getColor(
                i == selected ? R.color.data_text_done_color : R.color.data_text_color));
        return convertView;
    }
}
