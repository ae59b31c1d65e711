/*
 * ZXing.handleDecode passes each decoded Result and its barcode bitmap to onGetResult here.
 */
package cn.solvavia.zxing;

import android.graphics.Bitmap;

import com.google.zxing.Result;

public interface ZXingCallBack {
	/**
	 * 获得解码结果回调
	 */
	public void onGetResult(Result result,Bitmap barcode);

	public boolean onOutOfTime();
}
