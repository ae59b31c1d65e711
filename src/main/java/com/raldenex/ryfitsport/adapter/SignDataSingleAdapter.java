/*
 * Binds a list of sign data entries to list rows, caching child views in a holder kept as the
 * row's tag. Each entry supplies everything the row shows: an image resource, a content label
 * joined to its value, section text in its own colour, and the max, shown number and colour passed
 * to a RoundView.
 */
package com.raldenex.ryfitsport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.dto.rsp.SignData;
import com.raldenex.ryfitsport.view.RoundView;

import java.util.List;

public class SignDataSingleAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<SignData> datas;

    public SignDataSingleAdapter(Context context, List<SignData> datas) {
        mContext = context;
        this.datas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.sign_data_single_item, null);
            viewHolder = new ViewHolder();
            viewHolder.roundview = (RoundView) convertView.findViewById(R.id.roundview);
            viewHolder.tvContext = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            viewHolder.tvSection = (TextView) convertView.findViewById(R.id.tv_section);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SignData signData = datas.get(i);
        viewHolder.ivPic.setImageResource(signData.getPic());
        // Content and data are joined with no separator, so any spacing or unit must already be in
        // one of the two strings.
        viewHolder.tvContext.setText(signData.getContent() + signData.getData());
        viewHolder.tvSection.setTextColor(signData.getSectionColor());
        viewHolder.tvSection.setText(signData.getSection());
        // Every field is set on each bind, so a recycled row never keeps values from the entry it
        // showed before.
        viewHolder.roundview.setShowRoundAngla(signData.getMax(), signData.getShowNumber(),signData.getColor());
        return convertView;
    }

    private class ViewHolder {
        TextView tvContext, tvSection;
        RoundView roundview;
        ImageView ivPic;
    }
}
