/*
 * A fragment-hosted variant of the photo popup: one shared instance offers camera, gallery or
 * dismiss and sends results to a static Fragment's onActivityResult. Its camera intent asks for
 * the picture to come back in the result through return-data instead of writing it to a file. Its
 * crop helpers request a 188 by 188 square. selectPhoto and the two-argument startCutPicture take
 * the Fragment explicitly instead of using the stored one. The round-masking helpers match the
 * Activity version, except that getRoundBitmap assumes a non-null bitmap.
 */
package com.raldenex.ryfitsport.view;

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
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.ryfitsport.R;

import java.io.File;

public class TakePhotoPicturePopuwindow4Fragment implements android.view.View.OnClickListener{
	private PopupWindow mPopupWindow;
	public static final int TAKE_PHOTO_REQ = 1010;
	public static final int TAKE_PHOTO_CUT_PICTURE_REQ = 1011;
	public static final int TAKE_PICTURE_REQ = 1012;
	
	private static TakePhotoPicturePopuwindow4Fragment mTakePhotoPicturePopuwindow;
	/**
	 * Replaced on every getinstance call; the static startCutPicture(Uri) and onClick send their
	 * requests through it.
	 */
	private static Fragment fragment;
	public static TakePhotoPicturePopuwindow4Fragment getinstance(Fragment context){
		fragment = context;
		if(mTakePhotoPicturePopuwindow == null){
			mTakePhotoPicturePopuwindow = new TakePhotoPicturePopuwindow4Fragment(context);
		}
		return mTakePhotoPicturePopuwindow;
	}
	
	
	
	private TakePhotoPicturePopuwindow4Fragment(Fragment context) {
		TakePhotoPicturePopuwindow4Fragment.fragment  = context;
		// Inflating uses getActivity(), so the first Fragment passed in must already be attached,
		// or the inflation throws; later calls only swap the stored Fragment.
		View popuwindow = LayoutInflater.from(context.getActivity()).inflate(
				R.layout.take_photo_picture_popuwindow, null);
		mPopupWindow = new PopupWindow(popuwindow, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
		ColorDrawable dw = new ColorDrawable( Color.parseColor("#00ffffff"));
		mPopupWindow.setBackgroundDrawable(dw);
		popuwindow.findViewById(R.id.tvPhoto).setOnClickListener(this);
		popuwindow.findViewById(R.id.tvPicture).setOnClickListener(this);
		popuwindow.findViewById(R.id.tvPopuwindowDismiss).setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {  
		// Dismisses on every click, so the dismiss button needs no case of its own.
		this.onDismiss();
		switch (v.getId()) {
		case R.id.tvPhoto:
			if(fragment != null){
				if(!mFile.exists()){
					mFile.mkdirs();
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
				
				intent.putExtra("return-data", true);  // 直接获得拍摄的照片
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				// The result arrives in the Fragment's onActivityResult with TAKE_PHOTO_REQ; since
				// no EXTRA_OUTPUT is given, any picture comes back inside the result intent.
				fragment.startActivityForResult(intent,TAKE_PHOTO_REQ ); 
			}
			break;

		case R.id.tvPicture:
			if(fragment != null){
				Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				i.setType("image/*");
				i.putExtra("return-data", true);
				i.putExtra("noFaceDetection", true); // no face detection  
				// The gallery result arrives under TAKE_PICTURE_REQ, and its data URI can be
				// passed to startCutPicture.
				fragment.startActivityForResult(i,TAKE_PICTURE_REQ);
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
	 * gravity is passed to showAtLocation; pass Gravity constants.
	 */
	public void onPopuwindowShow(View parent, int gravity){
        mPopupWindow.showAtLocation(parent, gravity, 0, 0); 
	}
	
	static File mFile = new File(Environment.getExternalStorageDirectory() + File.separator + "RySport");
	/**
	 * Uses the stored Fragment; the crop is 1:1 at 188 by 188 with return-data set, so
	 * setBitmapToImagView can read the bitmap under "data".
	 */
	public static void startCutPicture(Uri uri){
		if (uri != null && fragment != null) {  
			LogManager.i("startCutPicture");
			Intent intent = new Intent("com.android.camera.action.CROP");  
			LogManager.i(uri.toString());
			LogManager.i(uri.getPath());
			intent.setDataAndType(uri, "image/*");  
			intent.putExtra("crop", "true");  
			intent.putExtra("aspectX", 1);  
			intent.putExtra("aspectY", 1);  
			intent.putExtra("outputX", 188);  
			intent.putExtra("outputY", 188);
			intent.putExtra("return-data", true); // return data.
			fragment.startActivityForResult(intent,TAKE_PHOTO_CUT_PICTURE_REQ );  
		}
	}
	
	/**
	 * Uses request code 12323, which matches none of the constants above, so the caller has to
	 * test for that literal value in onActivityResult.
	 */
	public static void selectPhoto(Fragment context){
		if(context != null){
			Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			i.setType("image/*");
			i.putExtra("return-data", true);
			i.putExtra("noFaceDetection", true); // no face detection  
			context.startActivityForResult(i,12323);
		}
	}
	
	
	/**
	 * Same crop request as the one-argument form, but sent through the Fragment given, so it works
	 * without getinstance having been called.
	 */
	public static void startCutPicture(Fragment context , Uri uri){
		if (uri != null && context != null) {  
			LogManager.i("startCutPicture");
			Intent intent = new Intent("com.android.camera.action.CROP");  
			LogManager.i(uri.toString());
			LogManager.i(uri.getPath());
			intent.setDataAndType(uri, "image/*");  
			intent.putExtra("crop", "true");  
			intent.putExtra("aspectX", 1);  
			intent.putExtra("aspectY", 1);  
			intent.putExtra("outputX", 188);  
			intent.putExtra("outputY", 188);
			intent.putExtra("return-data", true); // return data.
			context.startActivityForResult(intent,TAKE_PHOTO_CUT_PICTURE_REQ );  
		}
	}
	
	public static void setBitmapToImagView(ImageView img,Intent data){
		if(data != null){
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
    	// No null check here: a null bm throws a NullPointerException inside getRoundBitmap, while
    	// setBitmapToImagView filters nulls before calling.
    	Bitmap backgroundBmp = getRoundBitmap(bm);
        img.setImageBitmap(backgroundBmp);  
    }

	/** 
	 * 将bitmap转成圆形的。
	 * @param 	bmp	需要转形的BITMAP。
	 * @return	圆形的BITMAP。
	 */  
	public static Bitmap getRoundBitmap(Bitmap bmp) {  
		// The square side is the shorter edge. For a 300 by 200 image targetWidth becomes 200; for
		// a 200 by 300 image it stays 200. Either way a 200-pixel circle is drawn at the top left
		// of an output that keeps the full source size, and the rest stays transparent.
		int width = bmp.getWidth();  
        int height = bmp.getHeight();  
		int targetWidth = width;  
        if (width > height) {  
            targetWidth = height;  
        }
        Bitmap backgroundBmp = Bitmap.createBitmap(width, height,  
                Bitmap.Config.ARGB_8888);  
  
  
        Canvas canvas = new Canvas(backgroundBmp);  
        Paint paint = new Paint();  
        paint.setAntiAlias(true);  
        RectF rect = new RectF(0, 0, targetWidth, targetWidth);
        canvas.drawRoundRect(rect, targetWidth / 2, targetWidth / 2, paint);  
        // SRC_IN keeps the bitmap drawn next only inside the circle already on the canvas.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
  
        // With a null source rectangle the whole bitmap is scaled into the square, so a 300 by 200
        // image is squeezed to 200 by 200.
        canvas.drawBitmap(bmp, null, rect, paint);  
        return backgroundBmp;  
    } 
}
