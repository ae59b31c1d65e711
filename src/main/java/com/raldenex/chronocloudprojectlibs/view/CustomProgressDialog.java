package com.raldenex.chronocloudprojectlibs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.raldenex.chronocloudprojectlibs.R;

/**
 * The loading dialog shown while a request runs: the loading frames turn until it closes. The
 * back key cancels it (and so the request); a touch outside does not.
 */
public class CustomProgressDialog extends Dialog {

	private ImageView mLoadingImageView;

	public CustomProgressDialog(Context context) {
		super(context, R.style.my_dialog);
		// The layout and its id live in the app's R, which the library R lacks.
		setContentView(com.raldenex.ryfitsport.R.layout.customprogress_dialog);
		mLoadingImageView = (ImageView) findViewById(com.raldenex.ryfitsport.R.id.loadingImageView);
		mLoadingImageView.setBackgroundResource(R.anim.progress_round);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			((AnimationDrawable) mLoadingImageView.getBackground()).start();
		}
	}
}
