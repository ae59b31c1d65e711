/*
 * Fills rows of a body-measurement history table from a list of records whose values arrive as
 * strings. Most values pass through calculate, which cuts them to one decimal place. Body age and
 * metabolism are cast to whole numbers. Percentage fields get a "%" suffix, while weight and BMI
 * are shown bare. Recycled rows reuse their child views through a holder stored in the tag.
 */
package com.raldenex.ryfitsport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.dto.rsp.QueryDataPageList;

import java.util.List;

public class SignTotalDataDetailedAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<QueryDataPageList> datas;


    public SignTotalDataDetailedAdapter(Context context, List<QueryDataPageList> datas) {
        mContext = context;
        this.datas = datas;
        mInflater = LayoutInflater.from(mContext);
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.sign_total_data_detailed_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvTizhi = (TextView) convertView.findViewById(R.id.tv_tizhilv);
            viewHolder.tvShuifen = (TextView) convertView.findViewById(R.id.tv_shuifen);
            viewHolder.tvJiroubi = (TextView) convertView.findViewById(R.id.tv_jiroubi);
            viewHolder.tvBodyAge = (TextView) convertView.findViewById(R.id.tv_body_age);
            viewHolder.tvWeight = (TextView) convertView.findViewById(R.id.tv_weight);
            viewHolder.tvNzzf = (TextView) convertView.findViewById(R.id.tv_neizhnagzhifang);
            viewHolder.tvPxzf = (TextView) convertView.findViewById(R.id.tv_pixiazhifang);
            viewHolder.tvGuliang = (TextView) convertView.findViewById(R.id.tv_guliang);
            viewHolder.tvBmi = (TextView) convertView.findViewById(R.id.tv_bmi);
            viewHolder.tvXcdx = (TextView) convertView.findViewById(R.id.tv_daixielv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        QueryDataPageList data = datas.get(i);
        viewHolder.tvTime.setText(data.getCheckdate());
        viewHolder.tvTizhi.setText(calculate(data.getFat()) + "%");
        viewHolder.tvShuifen.setText(calculate(data.getWater()) + "%");
        viewHolder.tvJiroubi.setText(calculate(data.getMuscle()) + "%");
        // The cast truncates toward zero, so a body age of "35.9" shows 35.
        viewHolder.tvBodyAge.setText((int) (Double.parseDouble(data.getBodyage())) + "");
        viewHolder.tvWeight.setText(calculate(data.getWeight()) + "");
        viewHolder.tvNzzf.setText(calculate(data.getOffalfat()) + "%");
        viewHolder.tvPxzf.setText(calculate(data.getSkinfat()) + "%");
        viewHolder.tvGuliang.setText(calculate(data.getBone()) + "%");
        viewHolder.tvBmi.setText(calculate(data.getBmi()) + "");
        // Metabolism is cut the same way, so "1450.7" shows 1450.
        viewHolder.tvXcdx.setText((int) (Double.parseDouble(data.getMetabolism())) + "");

        return convertView;
    }

    /**
     * Parses the string and keeps the text up to and including the first digit after the decimal
     * point, truncating rather than rounding. "72.68" gives "72.6", and "23" becomes 23.0 and then
     * "23.0". A non-numeric string throws NumberFormatException.
     */
    private String calculate(String number) {
        double aa = Double.parseDouble(number);
        // Converting the double back to text ensures a decimal point for values printed without an
        // exponent, so indexOf finds one.
        String a = aa + "";
        return a.substring(0, a.indexOf(".") + 2);
    }

    private class ViewHolder {
        TextView tvTime, tvTizhi, tvShuifen, tvJiroubi, tvBodyAge, tvWeight, tvNzzf, tvPxzf, tvGuliang, tvXcdx, tvBmi;
    }
}
