/*
 * Builds two PopupWindows from layouts and returns them unshown, so the caller must show them. One
 * is a full-screen confirmation with a message whose cancel and confirm buttons report to an
 * OnItemClickListener; the other is a wrap-content share panel with four buttons. In both, each
 * handled button click dismisses the popup.
 */
package com.raldenex.ryfitsport.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldenex.ryfitsport.R;

public class ClubPopWindow {
	private static final String TAG = ClubPopWindow.class.getSimpleName();
	private PopupWindow popupWindow;

	/**
	 * "再次确认" "确定" 按钮
	 */
	public static PopupWindow popWindow(final Context context, final String msg, final OnItemClickListener listener) {
		// 初始化弹出框
		final View layout = View.inflate(context, R.layout.popwin_concan, null);
		// 申明popup,并将xml设置,与popup关联在一起
		PopupWindow popupWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		// Semi-transparent black fills the area behind the dialog content.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));

		// listener must be non-null; it is called before the popup is dismissed.
		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.tvCancel:
						listener.onCancelClick();
						popupWindow.dismiss();
						break;

					case R.id.tvEnter:
						listener.onEnterClick();
						popupWindow.dismiss();
						break;

					default:
						break;
				}
			}
		};
		layout.findViewById(R.id.tvEnter).setOnClickListener(l);
		layout.findViewById(R.id.tvCancel).setOnClickListener(l);
		TextView t = (TextView) layout.findViewById(R.id.tvMsg);
		// msg is shown as passed.
		t.setText(msg);
		return popupWindow;
	}

	public static PopupWindow sharePopWindow(Context context, String title, String url) {

		// 初始化分享弹出框
		View layout = View.inflate(context, R.layout.share, null);
		// 申明popup,并将xml设置,与popup关联在一起
		PopupWindow popupWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));

		// One listener serves all four share buttons and dismisses the popup for each.
		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.tvShareWxP:
						//微信朋友圈
						popupWindow.dismiss();
						break;

					case R.id.tvShareQQ:
						//腾讯QQ
						popupWindow.dismiss();
						break;

					case R.id.tvShareWb:
						//新浪微博
						popupWindow.dismiss();
						break;

					case R.id.tvShareWx:
						//微信好友
						popupWindow.dismiss();
						break;

					default:
						break;
				}
			}
		};
		layout.findViewById(R.id.tvShareWxP).setOnClickListener(l);
		layout.findViewById(R.id.tvShareQQ).setOnClickListener(l);
		layout.findViewById(R.id.tvShareWb).setOnClickListener(l);
		layout.findViewById(R.id.tvShareWx).setOnClickListener(l);



		return popupWindow;
	}

	/**
	 * Callbacks for the confirmation popup's two buttons.
	 */
	public interface OnItemClickListener {
		void onCancelClick();

		void onEnterClick();

	}
}
