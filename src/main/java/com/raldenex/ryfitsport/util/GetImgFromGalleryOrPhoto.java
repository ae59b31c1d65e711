package com.raldenex.ryfitsport.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.raldenex.ryfitsport.R;

/**
 * Bottom menu to take a picture (take_pic) or pick one from the gallery (get_pic_from_gallery);
 * both buttons go to the caller's listener. A touch outside or Back closes it.
 */
public class GetImgFromGalleryOrPhoto extends PopupWindow {

	public GetImgFromGalleryOrPhoto(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View menuView = LayoutInflater.from(context).inflate(R.layout.getimg_from_gallery_or_camera, null);
		menuView.findViewById(R.id.take_pic).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.get_pic_from_gallery).setOnClickListener(itemsOnClick);
		this.setContentView(menuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.anim_menu_bottombar);
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
