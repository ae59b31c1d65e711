/*
 * Shows a full-screen popup that either offers an update or reports that none is available, picked
 * once in the constructor by hasUpdate. The update layout wires a confirm and a cancel button, and
 * the other layout wires a single close button; all of them route to onClick through this
 * listener. Confirm hands off to the caller's IDownloadAPK and then closes. Callers build the
 * dialog, then call show with any view in the target window to center it.
 */
package com.raldenex.ryfitsport.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldenex.ryfitsport.R;

/**
 * 检查更新Dialog
 */
@SuppressLint("ViewConstructor")
public class UpdateDialog extends PopupWindow implements View.OnClickListener {

	public interface IDownloadAPK {
		void doDownloadAPK();
	}

	private Context mContext;
	private IDownloadAPK mdownloadAPK;
	private String tipsContent;

	public UpdateDialog(Context context, boolean hasUpdate, String tips, String done, IDownloadAPK downloadAPK) {
		mContext = context;
		this.mdownloadAPK = downloadAPK;
		this.tipsContent = tips;

		View contentView;

		if (hasUpdate) {
			contentView = LayoutInflater.from(context).inflate(R.layout.update_dialog, null);
			// The cancel and confirm buttons exist only in the update layout, so their onClick
			// cases can fire only when hasUpdate was true.
			contentView.findViewById(R.id.tvUpdateCancel).setOnClickListener(this);
			contentView.findViewById(R.id.tvUpdateDone).setOnClickListener(this);
			((TextView) contentView.findViewById(R.id.tvUpdateDone)).setText(done);
			((TextView) contentView.findViewById(R.id.tvUpdateText)).setText(tips);
			setContentView(contentView);

		} else {
			contentView = LayoutInflater.from(context).inflate(R.layout.update_dialog_no, null);
			contentView.findViewById(R.id.tvNoUpdateDone).setOnClickListener(this);
			setContentView(contentView);

		}
		// 设置 popWindow 的窗口属性
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55ffffff")));

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public void show(View parentview) {
		this.showAtLocation(parentview, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvNoUpdateDone:
			dismiss();
			break;

		case R.id.tvUpdateDone:
			// The download callback runs before the popup closes, so a non-null downloadAPK is
			// required whenever hasUpdate is true.
			mdownloadAPK.doDownloadAPK();
			dismiss();
			break;

		case R.id.tvUpdateCancel:
			// When the tip text is exactly this save-sport-data prompt, cancel finishes the host
			// activity instead of just closing the popup; the context must then be an Activity, or
			// the cast throws.
			if (tipsContent.equals("保存运动数据吗?")) {
				Activity aty = (Activity) mContext;
				aty.finish();
			} else {
				dismiss();
			}
			break;

		default:
			break;
		}
	}

}
