/*
 * Backs the list of Bluetooth devices shown on the equipment settings screen. addBlueDevice
 * appends devices and skips any already present by equals, and clearData removes them all at once.
 * Neither method notifies the list, so callers must call notifyDataSetChanged afterward. Each row
 * is built fresh and shows a numbered name and the MAC address. Its icon, progress bar and
 * connected label are set from the device's connect and connecting flags.
 */
package com.raldenex.ryfitsport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.settings.SettingsEquipmentSettingActivity.RyFitBluetoothDevice;

import java.util.ArrayList;

public class SettingsEquipmentAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<RyFitBluetoothDevice> mBluetoothDevice;

    public SettingsEquipmentAdapter(Context context) {
        mContext = context;
        mBluetoothDevice = new ArrayList<>();
    }

    public void addBlueDevice(RyFitBluetoothDevice bluetoothDevice) {
        if (!mBluetoothDevice.contains(bluetoothDevice))
        mBluetoothDevice.add(bluetoothDevice);
    }

    @Override
    public int getCount() {
        return mBluetoothDevice.size();
    }

    @Override
    public Object getItem(int position) {
        return mBluetoothDevice.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // 每次都重新创建条目视图
        if (true) {
            holder = new ViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.equipment_item, null);
            holder.mImgEquimentItem = (ImageView) view.findViewById(R.id.imgEquimentItem);
            holder.mTvEqupmentFitNameItem = (TextView) view.findViewById(R.id.tvEqupmentFitNameItem);
            holder.mTvEqupmentFitMacItem = (TextView) view.findViewById(R.id.tvEqupmentFitMacItem);
            holder.mTvEquipmentConnected = (TextView) view.findViewById(R.id.tvEquipmentConnected);
            holder.mLlProgress = (LinearLayout) view.findViewById(R.id.llProgress);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        RyFitBluetoothDevice bluetoothDevice = (RyFitBluetoothDevice) getItem(position);
        // The number is the 1-based list position, so the third row reads as device 3, and
        // numbering shifts after clearData and new additions.
        holder.mTvEqupmentFitNameItem.setText(mContext.getResources().getString(R.string.settings_equipment_fit_name) + " " + (position + 1));
        // The MAC comes from the wrapped platform BluetoothDevice and is appended directly after
        // the label text.
        holder.mTvEqupmentFitMacItem.setText(mContext.getResources().getString(R.string.settings_equipment_mac) + bluetoothDevice.getmBluetoothDevice().getAddress());

        // An idle device gets the second icon, with the progress bar and connected label hidden.
        if (bluetoothDevice.isConnect() == false && bluetoothDevice.isConnecting() == false) {
            holder.mLlProgress.setVisibility(View.GONE);
            holder.mTvEquipmentConnected.setVisibility(View.GONE);
            holder.mImgEquimentItem.setBackgroundResource(R.drawable.setting_ryfit2);
        } else {

            if (bluetoothDevice.isConnect() == true) {

                holder.mLlProgress.setVisibility(View.GONE);
                holder.mTvEquipmentConnected.setVisibility(View.VISIBLE);
                holder.mImgEquimentItem.setBackgroundResource(R.drawable.setting_ryfit1);

            }

            // This block runs after the connected one, so a device flagged both connected and
            // connecting ends with the progress bar shown and the label hidden.
            if (bluetoothDevice.isConnecting() == true) {

                holder.mImgEquimentItem.setBackgroundResource(R.drawable.setting_ryfit1);
                holder.mLlProgress.setVisibility(View.VISIBLE);
                holder.mTvEquipmentConnected.setVisibility(View.GONE);

            }

        }

        return view;
    }

    public void clearData(){
        mBluetoothDevice.clear();
    }

    static class ViewHolder {
        ImageView mImgEquimentItem;
        TextView mTvEqupmentFitNameItem;
        TextView mTvEqupmentFitMacItem;
        TextView mTvEquipmentConnected;
        LinearLayout mLlProgress;
    }

}
