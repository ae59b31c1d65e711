/*
 * Supplies the items of a spinner wheel from a string array, inflating each item from a custom
 * layout and writing the text and colour into its text view.
 */
package com.raldenex.ryfitsport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.raldenex.ryfitsport.R;

public class RegisterWheelArrayAdapter extends AbstractWheelTextAdapter {
    private int daysCount;
    private String[] items;
    private int index;
    private Context mContext;
    // 文字颜色
    private Integer textColor;

    public RegisterWheelArrayAdapter(Context context, String[] items , Integer color) {
        super(context, R.layout.register_time_picker_custom_day, 0);
        this.textColor = color;
        this.mContext = context;
        // With a null array the count stays 0, so the wheel shows no items.
        if (items != null) {
            this.items = items;
            daysCount = items.length;
        }
        setItemTextResource(R.id.time2_monthday);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);

        TextView textView = (TextView) view.findViewById(R.id.time2_monthday);
        textView.setText(items[index]);

        if (textColor == null) {
            textView.setTextColor(0xFF111111);
        } else {
            // textColor holds a colour resource ID, resolved here; null falls back to a fixed dark
            // grey.
            textView.setTextColor(mContext.getResources().getColor(textColor));
        }

        // Tagging the view with its label lets a caller read the selected text back from the view.
        view.setTag(items[index]);

        return view;
    }

    @Override
    public int getItemsCount() {
        return daysCount;
    }

    public String getCurrentItemText(int i) {
        return items[i];
    }

    @Override
    public CharSequence getItemText(int index) {
        return items[index];
    }
}
