/*
 * Keeps one shared instance that shows a full-screen, transparent popup offering three choices:
 * camera, gallery or dismiss. The camera choice starts the camera writing to rysport.jpg in a
 * RySport folder on external storage, and the gallery choice starts an image picker. Both hand
 * their results to the stored Activity's onActivityResult under the request codes below. A caller
 * can pass a picked image to startCutPicture for a 300 by 300 square crop, then hand the crop
 * result to setBitmapToImagView, which draws it masked to a circle. The Activity sits in a static
 * field and is replaced on every getinstance call, but the popup view is inflated only once, with
 * the first Activity.
 */
package com.raldenex.ryfitsport.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.ryfitsport.R;

import java.io.File;

public class TakePhotoPicturePopuwindow implements android.view.View.OnClickListener{
	private PopupWindow mPopupWindow;
	/**
	 * Request codes that callers compare against in onActivityResult to tell the camera, crop and
	 * gallery results apart.
	 */
	public static final int TAKE_PHOTO_REQ = 1010;
	public static final int TAKE_PHOTO_CUT_PICTURE_REQ = 1011;
	public static final int TAKE_PICTURE_REQ = 1012;
	
	private static TakePhotoPicturePopuwindow mTakePhotoPicturePopuwindow;
	private static Activity mContext;
	/**
	 * mContext is updated on every call so that results go to the latest Activity; the popup
	 * itself is built only on the first call and then reused.
	 */
	public static TakePhotoPicturePopuwindow getinstance(Activity context){
		mContext = context;
		if(mTakePhotoPicturePopuwindow == null){
			mTakePhotoPicturePopuwindow = new TakePhotoPicturePopuwindow(context);
		}
		return mTakePhotoPicturePopuwindow;
	}
	
	
	
	private TakePhotoPicturePopuwindow(Activity context) {
		mContext  = context;
		View popuwindow = LayoutInflater.from(context).inflate(
				R.layout.take_photo_picture_popuwindow, null);
		// Both dimensions are MATCH_PARENT, so the transparent popup covers the whole screen, and
		// the last argument makes it focusable.
		mPopupWindow = new PopupWindow(popuwindow, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
		ColorDrawable dw = new ColorDrawable( Color.parseColor("#00ffffff"));
		mPopupWindow.setBackgroundDrawable(dw);
		popuwindow.findViewById(R.id.tvPhoto).setOnClickListener(this);
		popuwindow.findViewById(R.id.tvPicture).setOnClickListener(this);
		popuwindow.findViewById(R.id.tvPopuwindowDismiss).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {  
		// Every click dismisses the popup first; the dismiss button has no case of its own, so
		// closing the popup is all it does.
		this.onDismiss();
		switch (v.getId()) {
		case R.id.tvPhoto:
			if(mContext != null){
				// The folder must exist before the camera is asked to write a file into it.
				if(!mFile.exists()){
					mFile.mkdirs();
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
				// With EXTRA_OUTPUT the camera writes the picture to RySport/rysport.jpg, so the
				// caller reads that file rather than expecting a bitmap in the result.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFile, "rysport.jpg")));
				intent.putExtra("android.intent.extra.screenOrientation", 1);  
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.name());
				mContext.startActivityForResult(intent,TAKE_PHOTO_REQ );  
			}
			break;

		case R.id.tvPicture:
			if(mContext != null){
				Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				i.setType("image/*");
				i.putExtra("return-data", true);
				mContext.startActivityForResult(i,TAKE_PICTURE_REQ);
			}
			break;
		default:
			break;
		}
	};
	
	public void onDismiss(){
		if(mPopupWindow != null){
			mPopupWindow.dismiss();
		}
	}
	/**
	 * gravity is passed to showAtLocation, so callers must pass Gravity flags such as
	 * Gravity.BOTTOM.
	 */
	public void onPopuwindowShow(View parent, int gravity){
        mPopupWindow.showAtLocation(parent, gravity, 0, 0); 
	}
	
	static File mFile = new File(Environment.getExternalStorageDirectory() + File.separator + "RySport");
	
	/**
	 * Requests a 1:1 crop scaled to 300 by 300 with return-data set, so the cropped bitmap comes
	 * back under "data" in the result for TAKE_PHOTO_CUT_PICTURE_REQ. A null uri, or no Activity
	 * stored yet, starts nothing.
	 */
	public static void startCutPicture(Uri uri){
		if (uri != null && mContext != null) {  
			LogManager.i("startCutPicture");
			Intent intent = new Intent("com.android.camera.action.CROP");  
			LogManager.i(uri.toString());
			LogManager.i(uri.getPath());
			intent.setDataAndType(uri, "image/*");  
			intent.putExtra("crop", "true");  
			intent.putExtra("aspectX", 1);  
			intent.putExtra("aspectY", 1);  
			intent.putExtra("outputX", 300);  
			intent.putExtra("outputY", 300);  
			intent.putExtra("scale", true);  
			intent.putExtra("return-data", true);  
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());  
			mContext.startActivityForResult(intent,TAKE_PHOTO_CUT_PICTURE_REQ );  
		}
	}
	
	public static void setBitmapToImagView(ImageView img,Intent data){
		if(data != null){
			// Expects the bitmap under "data", which is what the return-data crop above delivers; a
			// crop that returns none leaves the picture as it is.
			Bitmap bm = (Bitmap) data.getParcelableExtra("data");
			if(bm != null){
				toRoundBitmap(img, bm);
			}
		}
	}
	
	/** 
	 * 将bitmap转圆。
	 * @param img		目标显示图片控件
	 * @param bm		需要显示的图片
	 */  
    public static void toRoundBitmap(ImageView img,Bitmap bm) {  
    	// A null bitmap leaves the ImageView unchanged.
    	if(bm != null){
    		Bitmap backgroundBmp = getRoundBitmap(bm);
            img.setImageBitmap(backgroundBmp);  
    	}
    }

	/** 
	 * 将bitmap转成圆形的。
	 * @param 	bmp	需要转形的BITMAP。
	 * @return	圆形的BITMAP。
	 */  
	public static Bitmap getRoundBitmap(Bitmap bmp) {  
		// Returns null for a null input. The output keeps the source size, but the circle is drawn
		// from the shorter side: a 400 by 300 image gives targetWidth and targetHeight 300, so a
		// 300-pixel circle sits at the top left and the remaining 100-pixel column stays
		// transparent.
		Bitmap backgroundBmp = null;
		if(bmp != null){
			int width = bmp.getWidth();  
            int height = bmp.getHeight();  
  
            int targetWidth = width;  
            int targetHeight = height;  
            if (width > height) {  
                targetWidth = height;  
            } else {  
                targetHeight = width;  
            }
            backgroundBmp = Bitmap.createBitmap(width, height,  
                    Bitmap.Config.ARGB_8888); 
            Canvas canvas = new Canvas(backgroundBmp);  
            Paint paint = new Paint();  
            paint.setAntiAlias(true);  
            RectF rect = new RectF(0, 0, targetWidth, targetHeight);
            // Radii of half the square side turn the rounded rectangle into a full circle, e.g.
            // 150 for a 300 square.
            canvas.drawRoundRect(rect, targetWidth / 2, targetHeight / 2, paint);  
            // SRC_IN keeps the pixels of the bitmap drawn next only where the circle already has
            // alpha, which masks the picture to the circle.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
  
            // A null source rectangle scales the whole bitmap into the square, so a 400 by 300
            // image is squeezed to 300 by 300 rather than cropped.
            canvas.drawBitmap(bmp, null, rect, paint);  
            
		}
        return backgroundBmp;  
    } 
}
