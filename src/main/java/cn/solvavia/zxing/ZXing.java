/*
 * Runs a camera barcode and QR scanner inside a ZXingView. It finds the scanning frame and line
 * among the view's children, covers the area around the frame with translucent masks, and animates
 * the line. The host forwards its lifecycle here: onStart finds the views, onResume opens the
 * camera either at once or after surfaceCreated, and onPause stops decoding and releases the
 * camera. Once the camera is open, the frame's window position is scaled into camera coordinates
 * as the crop rectangle, and a ZXingHandler is created with both barcode and QR modes. Decoded
 * results return through handleDecode to the registered ZXingCallBack.
 */
package cn.solvavia.zxing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.solvavia.zxing.camera.CameraConfigManager;
import cn.solvavia.zxing.camera.CameraManager;
import cn.solvavia.zxing.utils.BeepManager;
import cn.solvavia.zxing.utils.InactivityTimer;
import cn.solvavia.zxing.view.OnViewLayoutChangedListener;
import cn.solvavia.zxing.view.ScanningLine;
import cn.solvavia.zxing.view.ScanningView;
import cn.solvavia.zxing.view.ZXingView;

import com.raldenex.ryfitsport.R;
import com.google.zxing.Result;

import java.io.IOException;
import java.lang.reflect.Field;

public class ZXing implements SurfaceHolder.Callback,OnViewLayoutChangedListener{
	private static final String TAG = ZXing.class.getSimpleName();
	/**提示音管理*/
	private BeepManager beepManager;
	/**摄像头工具类*/
	private CameraManager cameraManager;
	/**
	 * Created in initCamera only after the driver opens, set to null in onResume so a fresh one is
	 * built, and quit in onPause; it is null whenever the camera is closed.
	 */
	private ZXingHandler handler;
	/**zxing返回结果回掉*/
	private ZXingCallBack callBack;
	/**扫描界面，[扫描等皮肤要重这里下手]*/
	private ZXingView zXingView;
	/**相机设置工具类*/
	private CameraConfigManager configManager;
	/**上下文*/
	private Context context;
	/**
	 * Black at alpha 60 of 255, so the masks darken the preview without hiding it.
	 */
	private int maskBackground = Color.argb(60, 0, 0,0);
	/**扫描框*/
	private ScanningView scanCropView;
	private ScanningView scanContainer;
	/**扫描线*/
	private ScanningLine scanningLine;
	/**预览界面的*/
	private Rect containerRect;
	private Rect scanningLineRect;
	private Rect scanningRect;
	/**扫描矩形*/
	private Rect mCropRect = null;
	private Point cameraResolution;

	/**
	 * Tells onResume whether the surface still exists (open the camera now) or whether it must
	 * wait for surfaceCreated.
	 */
	private boolean isHasSurface = false;
	private int SPEED = 5;
	private boolean isdown = true;

	/**超时统计*/
	private InactivityTimer inactivityTimer;
	private RelativeLayout.LayoutParams params;

	protected boolean onOutOfTime(){
		return false;
	}

	/**
	 * Forwards to the timer built in init, so it works any time after construction.
	 */
	public void setOutOfTime(long outOfTime){
		inactivityTimer.setOutofTime(outOfTime);
	}

	private ZXing(Context context,ZXingView zxingView) {
		this.context=context;
		this.zXingView = zxingView;
		// Registered before init so that layout changes of the container reach onViewLayoutChange.
		this.zXingView.setOnViewLayoutChangedListener(this);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		((Activity) context).getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		inactivityTimer = new InactivityTimer(context,handler);
		beepManager = new BeepManager(context);
		// This manager is replaced by a new one on every onResume.
		cameraManager = new CameraManager(context);
	}

	/**
	 *
	 * @param context
	 *            上下文
	 * @param zxingView
	 *            zxing扫描界面
	 * @return ZXing
	 */
	public static ZXing init(Context context,ZXingView zxingView) {
		return new ZXing(context,zxingView);
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	public Handler getHandler() {
		return handler;
	}

	public android.graphics.Rect getCropRect() {
		return mCropRect;
	}
	/**
	 * The bundle must not be null; the bitmap is read under "barcode_bitmap", and the result is
	 * dropped if no callback is set.
	 */
	public void handleDecode(Result rawResult, Bundle bundle) {
		if(callBack!=null){
			callBack.onGetResult(rawResult, (Bitmap)bundle.getParcelable("barcode_bitmap"));
		}
	}

	public void setResult(int resultOk, Intent obj) {

	}

	/**
	 * Needs an open camera, since handler is null before initCamera and after onPause.
	 */
	public void reStart() {
		handler.restartPreviewAndDecode();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// Returns early if a second surface callback arrives after the camera is already open, so
		// the driver is not opened twice.
		if (cameraManager.isOpen()) {
			Log.w(TAG,
					"initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			// The handler is built after openDriver so that it gets an open camera, and initCrop
			// follows because the camera resolution is known only once the driver is open.
			if (handler == null) {
				handler = new ZXingHandler(ZXing.this, cameraManager,ZXingHandler.BARCODE_MODE | ZXingHandler.QRCODE_MODE);
			}

			initCrop();
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			// Failures only show a dialog; the scanner stays without a camera until the next
			// onResume.
			displayFrameworkBugMessageAndExit();
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e);
			displayFrameworkBugMessageAndExit();
		}

	}

	private void initCrop() {
		cameraResolution = cameraManager.getCameraResolution();
		// Resolution y is used as the width and x as the height, so the camera's axes are swapped
		// against the view.
		int cameraWidth = cameraManager.getCameraResolution().y;
		int cameraHeight = cameraManager.getCameraResolution().x;
		/** 获取布局中扫描框的位置信息 */
		int[] location = new int[2];
		scanCropView.getLocationInWindow(location);
		Log.i(TAG, location[0] + ":" + location[1]);

		int cropLeft = location[0];
		// The status bar height is subtracted so that the top is measured from below the status
		// bar, and nothing is subtracted when getStatusBarHeight returns 0.
		int cropTop = location[1] - getStatusBarHeight();
		Log.i(TAG, cropLeft + ":" + cropTop);

		int cropWidth = scanCropView.getWidth();
		int cropHeight = scanCropView.getHeight();
		/** 获取布局容器的宽高 */
		int containerWidth = zXingView.getWidth();
		int containerHeight = zXingView.getHeight();
		/** 计算最终截取的矩形的左上角顶点x坐标 */
		int x = cropLeft * cameraWidth / containerWidth;
		/** 计算最终截取的矩形的左上角顶点y坐标 */
		int y = cropTop * cameraHeight / containerHeight;
		/** 计算最终截取的矩形的宽度 */
		int width = cropWidth * cameraWidth / containerWidth;
		/** 计算最终截取的矩形的高度 */
		int height = cropHeight * cameraHeight / containerHeight;
		Log.i(TAG, width + "最终截取的矩形:" + height);
		/** 生成最终的截取的矩形 */
		mCropRect = new Rect(x, y, width + x, height + y);
	}

	/**
	 * Both the button and cancel handlers are empty, so the dialog only informs the user and then
	 * closes.
	 */
	private void displayFrameworkBugMessageAndExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.app_name));
		builder.setMessage("相机打开出错，请稍后重试");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {

			}
		});
		builder.show();
	}

	/**
	 * The restart is dropped without notice when no handler exists.
	 */
	public void restartPreviewAfterDelay(long delayMS) {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(ZXingHandler.RESTART_PREVIEW,
					delayMS);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG,"surfaceCreated");
		// A null holder is only logged; initCamera then throws IllegalStateException for it.
		if (holder == null) {
			Log.e(TAG,"*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		if (!isHasSurface) {
			isHasSurface = true;
			initCamera(holder);
		}
	}


	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(TAG,"surfaceDestroyed");
		// 界面销毁
		isHasSurface = false;
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {
		Log.i(TAG,"surfaceChanged");
	}

	/**
	 * Must run before onResume, which animates scanningLine. Only the first ScanningView is used,
	 * and its masks are added on the first call alone, as hosts call this on every resume.
	 * If the frame holds several ScanningLines, the last one wins.
	 */
	public void onStart() {
		Log.i(TAG,zXingView.getChildCount()+"================");
		for(int i=0;i<zXingView.getChildCount();i++){
			View child = zXingView.getChildAt(i);
			if(child instanceof ScanningView && scanCropView == null){
				scanCropView = (ScanningView) child;
				scanCropView.setOnViewLayoutChangedListener(this);
				onFindScanningView(child);
				Log.i(TAG,"扫描框初始化成功。。。"+child.getHeight());
				break;
			}
		}
		if(scanCropView != null){
			for(int i=0;i<scanCropView.getChildCount();i++){
				View child = scanCropView.getChildAt(i);
				if(child instanceof ScanningLine){
					scanningLine = (ScanningLine) child;
					scanningLine.setOnViewLayoutChangedListener(this);
					Log.i(TAG,"扫描线初始化完成。。。");
					onFindScanningLine(child);
				}
			}

		}
	}

	private void onFindScanningLine(View child) {
	}

	private void moveScanningLine(View v) {
		// Moves the view vertically from 0.48 of the parent's height above its place to 0.48 below
		// it, e.g. from -240 to +240 px for a 500 px parent, taking 1500 ms each way and reversing
		// without end.
		TranslateAnimation an = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,0,
				Animation.RELATIVE_TO_PARENT,0,
				Animation.RELATIVE_TO_PARENT,-0.48f,
				Animation.RELATIVE_TO_PARENT,0.48f);
		an.setDuration(1500);
		an.setRepeatCount(Animation.INFINITE);
		an.setRepeatMode(Animation.REVERSE);
		v.startAnimation(an);
	}

	/** 在扫描框上下左右四周添加半透明遮罩 */
	private void onFindScanningView(View child) {
		View v1;
		RelativeLayout.LayoutParams params;

		// RelativeLayout rules refer to the frame by id, so a frame with no id (negative) gets a
		// fixed one.
		if(child.getId() < 0 ){
			child.setId(1111111111);
		}

		// The top and bottom masks span the full width, while the left and right ones are bounded
		// by the frame's top and bottom, so the four masks cover everything except the frame.
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ABOVE, child.getId());
		v1 = new View(context);
		v1.setBackgroundColor(maskBackground);
		zXingView.addView(v1,params);

		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW,child.getId());
		v1 = new View(context);
		v1.setBackgroundColor(maskBackground);
		zXingView.addView(v1,params);

		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.LEFT_OF,child.getId());
		params.addRule(RelativeLayout.ALIGN_BOTTOM,child.getId());
		params.addRule(RelativeLayout.ALIGN_TOP,child.getId());
		v1 = new View(context);
		v1.setBackgroundColor(maskBackground);
		zXingView.addView(v1,params);

		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.RIGHT_OF,child.getId());
		params.addRule(RelativeLayout.ALIGN_BOTTOM,child.getId());
		params.addRule(RelativeLayout.ALIGN_TOP,child.getId());
		v1 = new View(context);
		v1.setBackgroundColor(maskBackground);
		zXingView.addView(v1,params);
	}
	private static Rect getViewRect(View v) {
		Log.e(TAG,v.getWidth()+":"+v.getHeight());
		int[] a = new int[2];
		v.getLocationOnScreen(a);
		return new Rect(
				a[0]
				, a[1]
				,v.getWidth()
				,v.getHeight()
				);
	}

	public void onResume() {
		// A new manager on each resume, as onPause closed the previous driver.
		cameraManager = new CameraManager(context);

		// Cleared so that initCamera creates a handler for the new camera manager.
		handler = null;
		if (isHasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists.
			// Therefore surfaceCreated() won't be called, so init the camera
			// here.
			initCamera(zXingView.getHolder());
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			zXingView.getHolder().addCallback(this);
		}

		inactivityTimer.onResume();
		Log.e(TAG,":::moveScanningLine");

		// The line is animated only if onStart found one.
		if (scanningLine != null) {
			moveScanningLine(scanningLine);
		}
	}

	public void onPause() {
		// Decoding stops before the driver is closed, so the handler no longer uses the camera
		// when it is released.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		beepManager.close();
		cameraManager.closeDriver();
		// The callback is removed only when no surface exists, the case in which onResume
		// installed it.
		if (!isHasSurface) {
			zXingView.getHolder().removeCallback(this);
		}
	}

	public void onDestroy(){
		inactivityTimer.shutdown();
	}
	/** 获取状态栏高度 */
	private int getStatusBarHeight() {
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			return context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public void onViewLayoutChange(View view, int left, int top, int right,
								   int bottom) {
		Log.e(TAG+":::onViewLayoutChange",view.toString());
		// Bounds are kept per view kind; a view of another kind is ignored.
		if(view != null &&view instanceof ZXingView){
			containerRect = new Rect(left, top, right, bottom);
			Log.i(TAG,containerRect.toString());
		}
		if(view != null && view instanceof ScanningView){
			scanningRect = new Rect(left,top,right,bottom);
			Log.i(TAG,scanningRect.toString());
		}
		if(view != null && view instanceof ScanningLine){
			scanningLineRect = new Rect(left,top,right,bottom);
		}
	}

	/**
	 * 构造显示区域与扫描区域的比例矩形
	 */
	public Rect getScanningCropRect(){
		Camera.Size s = cameraManager.getPreviewSize();
		Rect bounds = null;
		// Returns null until both the container and the frame have reported a layout.
		if(containerRect != null && scanningRect != null){
			Log.i(TAG,s.height * scanningRect.width() / containerRect.width() + "");
			Log.i(TAG,s.width * scanningRect.height() / containerRect.height() + "");
			// The frame's size is scaled by preview size over container size (height over width
			// and width over height), while left and top stay unscaled; e.g. preview 1920x1080,
			// container 720x1280 and a 500x500 frame at (110,300) give (110,300,860,1050).
			bounds = new Rect(scanningRect.left, scanningRect.top,
					s.height * scanningRect.width() / containerRect.width() + scanningRect.left,
					s.width * scanningRect.height() / containerRect.height() + scanningRect.top);
		}

		return bounds;
	}

	public void setZXingCallBack(ZXingCallBack callBack){
		this.callBack = callBack;
	}
}
