package com.raldenex.ryfitsport.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.raldenex.ryfitsport.R;

/**
 * Tells that the scale did not connect and offers to connect again.
 */
@SuppressLint("ViewConstructor")
public class EquipmentDialog extends PopupWindow implements View.OnClickListener {

	public interface IConnect {
		void doConnect();
	}

	private IConnect mIConnect;

	public EquipmentDialog(Context context, IConnect iConnect) {
		mIConnect = iConnect;
		View contentView = LayoutInflater.from(context).inflate(R.layout.equipment_dialog, null);
		// A tap beside the dialog closes it; the button connects again.
		contentView.findViewById(R.id.rlParent).setOnClickListener(this);
		contentView.findViewById(R.id.tvNoUpdateDone).setOnClickListener(this);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55ffffff")));
	}

	public void show(View parent) {
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvNoUpdateDone) {
			mIConnect.doConnect();
		}
		dismiss();
	}
}
