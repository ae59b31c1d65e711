/*
 * Draws an activity's whole window into a bitmap and writes it as a PNG on external storage, where
 * ShareUtil picks it up by name.
 */
package com.raldenex.ryfitsport.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenShot {

	/**
	 * Draws the activity's window into <external storage>/<name>.png, replacing an older one.
	 * ShareUtil shares that file.
	 */
	public static void takeScreenShot(Activity activity, String name) {
		View view = activity.getWindow().getDecorView();
		// A window that has not been laid out yet has zero size, and Bitmap.createBitmap throws on
		// a zero width or height, so nothing is written then.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File f = new File(Environment.getExternalStorageDirectory(), name + ".png");
		try {
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
