package com.raldenex.ryfitsport.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldenex.ryfitsport.R;

/**
 * Asks for a whole number (textRes is the hint). The number typed is reported on every dismiss:
 * the Done key, a tap outside or Back.
 */
@SuppressLint("ViewConstructor")
public class EditTExtPopuwindow extends PopupWindow implements TextView.OnEditorActionListener {

	public interface onEditOver {
		void onEditSuccess(String number);
	}

	private EditText mEtText;
	private onEditOver mOnEditOver;

	public EditTExtPopuwindow(Context context, onEditOver onEditOver, int textRes) {
		mOnEditOver = onEditOver;
		View popView = LayoutInflater.from(context).inflate(R.layout.edittext_pop, null);
		mEtText = (EditText) popView.findViewById(R.id.etText);
		mEtText.setHint(textRes);
		// Digits only: the callers parse the number with Long.parseLong.
		mEtText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mEtText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mEtText.setOnEditorActionListener(this);
		setContentView(popView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor(context.getResources().getString(
				R.color.popuwindow_backgroud_color))));
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			dismiss();
			return true;
		}
		return false;
	}

	@Override
	public void dismiss() {
		mOnEditOver.onEditSuccess(mEtText.getText().toString());
		super.dismiss();
	}
}
