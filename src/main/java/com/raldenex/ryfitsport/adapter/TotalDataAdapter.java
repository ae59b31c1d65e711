package com.raldenex.ryfitsport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.dto.rsp.QueryData;
import com.raldenex.ryfitsport.view.BarView;

import java.util.ArrayList;

/**
 * One row per series: its title (tv_sign) over its bar chart. Tapping the chart hands the row's
 * index to ITotalData.click; tapping the title is the list's own item click.
 */
public class TotalDataAdapter extends BaseAdapter {
    /**
     * Lowest axis maximum of the exercise charts, in their order: steps, km, kcal, minutes. The
     * detail screen uses the same values.
     */
    private static final int[] EXERCISE_MAX = {4000, 4, 400, 400};

    private LayoutInflater mInflater;
    private ArrayList<ArrayList<QueryData>> datas;
    private String[] titles;
    private ITotalData mITotalData;
    private boolean isExercise = false;

    public TotalDataAdapter(Context context, ArrayList<ArrayList<QueryData>> datas, String[] titles,
                            ITotalData iTotalData) {
        this.datas = datas;
        this.titles = titles;
        mITotalData = iTotalData;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * true for the exercise series, false (the default) for the body data.
     */
    public void isExercise(boolean isExercise) {
        this.isExercise = isExercise;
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
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.total_data_show_item, viewGroup, false);
        }
        TextView tvSign = (TextView) convertView.findViewById(R.id.tv_sign);
        tvSign.setText(titles[i]);
        BarView barView = (BarView) convertView.findViewById(R.id.barview);
        barView.setMax(isExercise && i < EXERCISE_MAX.length ? EXERCISE_MAX[i] : 0);
        barView.setDataList(datas.get(i));
        // BarView takes every touch itself, so the tap is caught before it gets there.
        barView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mITotalData.click(i);
                }
                return false;
            }
        });
        return convertView;
    }

    public interface ITotalData {
        /**
         * 点击了第position个图表
         */
        void click(int position);
    }
}
