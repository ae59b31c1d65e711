/*
 * Shows a full-screen popup with a progress bar and a status line for an update download. The
 * caller pushes values through the three setters, and each setter moves the bar and rewrites the
 * text for its state. Every dismissal, whether called directly or triggered by the window itself,
 * first notifies the IUpdateProgessOnBack callback.
 */
package com.raldenex.ryfitsport.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldenex.ryfitsport.R;

/**
 * 更新Bar条
 */
public class UpdateProgressBar extends PopupWindow {

	private Context mContext;
	private ProgressBar prBar;
	private TextView tvBar;

	private IUpdateProgessOnBack updateProgessOnBack;

	public interface IUpdateProgessOnBack {
		void onBackPress();
	}

	public UpdateProgressBar(Context context, IUpdateProgessOnBack updateProgessOnBack) {
		mContext = context;
		this.updateProgessOnBack = updateProgessOnBack;

		View view = LayoutInflater.from(context).inflate(R.layout.update_progess_bar, null);
		this.setContentView(view);
		prBar = (ProgressBar) view.findViewById(R.id.prBar);
		tvBar = (TextView) view.findViewById(R.id.tvBar);

		// 设置 popWindow 的窗口属性
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55ffffff")));

	}

	@Override
	public void dismiss() {
		// The callback runs before the window closes on every dismiss path, so it must be
		// non-null.
		updateProgessOnBack.onBackPress();
		super.dismiss();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}

	public void setProgress(int pr) {
		prBar.setProgress(pr);
		// For example, pr 40 gives the update_progress string followed by "40%".
		tvBar.setText(mContext.getString(R.string.update_progress) + (pr) + "%");
	}

	public void setProgressFail(int pr) {
		prBar.setProgress(pr);
		// Same as setProgress, with the update_fail string appended after the percent sign.
		tvBar.setText(mContext.getString(R.string.update_progress) + pr + "%" + mContext.getString(R.string.update_fail));
	}

	public void setProgressSuccess(int pr) {
		prBar.setProgress(pr);
		// The text ignores pr here and shows only the success string.
		tvBar.setText(mContext.getString(R.string.update_success));
	}
}
