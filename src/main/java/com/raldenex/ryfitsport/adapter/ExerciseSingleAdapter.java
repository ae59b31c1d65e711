/*
 * Binds a list of exercise records to list rows, reusing each row's looked-up child views through
 * a holder stored as the view tag. Each row shows a type label chosen by index from a fixed array,
 * a date with start and end times, the duration text, calories and distance. Rows alternate
 * between white and grey, and the divider is hidden on the last row. The adapter keeps the
 * caller's list itself, so the caller's later changes appear once the list is notified.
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
import com.raldenex.ryfitsport.dto.rsp.QuerySportDataPageList;

import java.util.List;

public class ExerciseSingleAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<QuerySportDataPageList> datas;
    /**
     * Labels indexed by the record's numeric sport type, from 0 to 7; getView uses the parsed type
     * directly as the index.
     */
    private String[] types = {"自由训练", "踏步", "室内跑步", "室内步行", "室内单车", "户外跑步", "户外步行", "户外单车"};

    public ExerciseSingleAdapter(Context context, List<QuerySportDataPageList> datas) {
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
            convertView = mInflater.inflate(R.layout.exercise_data_single_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvExerciseType = (TextView) convertView.findViewById(R.id.tv_exercise_type);
            viewHolder.tvExerciseDate = (TextView) convertView.findViewById(R.id.tv_exercise_date);
            viewHolder.tvExerciseTime = (TextView) convertView.findViewById(R.id.tv_exercise_time);
            viewHolder.ivLine = (ImageView) convertView.findViewById(R.id.iv_line);
            viewHolder.ivExerciseKcal = (ImageView) convertView.findViewById(R.id.iv_exercise_kcal);
            viewHolder.ivExerciseKm = (ImageView) convertView.findViewById(R.id.iv_exercise_km);
            viewHolder.tvExerciseKcal = (TextView) convertView.findViewById(R.id.tv_exercise_kcal);
            viewHolder.tvExerciseKm = (TextView) convertView.findViewById(R.id.tv_exercise_km);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Even positions are white and odd ones grey, so row 0 is white, row 1 grey and row 2
        // white.
        if (i % 2 == 0) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white_ffffff));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.gray_d3d3d3));
        }
        QuerySportDataPageList exercise = datas.get(i);
        // The sport type arrives as a string: for example "5" parses to 5 and picks the sixth
        // label. A value that is not a number, or is outside 0 to 7, throws here.
        int exerciseType = Integer.parseInt(exercise.getSportType());
        viewHolder.tvExerciseType.setText(types[exerciseType]);
        String date = exercise.getCheckdate() + " " + exercise.getBeforeTime() + "-" + exercise.getAfterTime();
        viewHolder.tvExerciseDate.setText(date);
        // INVISIBLE rather than GONE keeps the divider's space, so the last row has the same
        // height as the others.
        if (datas.size() - 1 == i) {
            viewHolder.ivLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivLine.setVisibility(View.VISIBLE);
        }
        viewHolder.tvExerciseTime.setText(exercise.getUsesecondsFormat());
        // Visibility is set on every bind because the row may be a recycled view.
        viewHolder.ivExerciseKcal.setVisibility(View.VISIBLE);
        viewHolder.ivExerciseKm.setVisibility(View.VISIBLE);
        viewHolder.tvExerciseKcal.setVisibility(View.VISIBLE);
        viewHolder.tvExerciseKm.setVisibility(View.VISIBLE);
        viewHolder.tvExerciseKcal.setText("" + exercise.getUseKcal() + mContext.getResources().getString(R.string.burn_fat_kcal));
        viewHolder.tvExerciseKm.setText("" + exercise.getDistance() + mContext.getResources().getString(R.string.km));

        return convertView;
    }


    /**
     * Formats a count of seconds as two-digit hours, minutes and seconds. For 3725, hh is 1, mm is
     * 62 and then 2 after the modulo, and ss is 5, giving "01:02:05". Hours are not capped, so 100
     * hours or more print three or more digits.
     */
    private String getHH(int timer) {
        int temp = timer;
        int ss = temp;
        int mm = ss / 60;
        int hh = mm / 60;

        ss = temp % 60;
        mm = mm % 60;

        String s = ss + "";
        String m = mm + "";
        String h = hh + "";

        if (ss < 10) {
            s = 0 + "" + ss;
        }
        if (mm < 10) {
            m = 0 + "" + mm;
        }
        if (hh < 10) {
            h = 0 + "" + hh;
        }
        String fotmater = h + ":" + m + ":" + s;
        return fotmater;
    }

    private class ViewHolder {
        TextView tvExerciseType, tvExerciseDate, tvExerciseTime;
        TextView tvExerciseKcal, tvExerciseKm;
        ImageView ivLine, ivExerciseKcal, ivExerciseKm;
    }
}
