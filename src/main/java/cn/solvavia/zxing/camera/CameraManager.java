/*
 * Wraps one camera for the scanner. openDriver opens and configures it, startPreview and
 * stopPreview track whether frames flow, and requestPreviewFrame forwards a single frame to a
 * handler. The state methods are synchronized so the camera reference and previewing flag stay
 * consistent between threads.
 */
package cn.solvavia.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera in portrait, previews into the given holder and hands single preview
 * frames to a handler.
 */
public class CameraManager {
	/**相机设置工具类*/
	private final CameraConfigManager configManager;
	private Camera camera;
	private boolean previewing;

	public CameraManager(Context context) {
		this.configManager = new CameraConfigManager(context);
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		// A repeat call reuses the open camera and only reapplies the display and parameters.
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No back camera");
			}
		}
		camera.setPreviewDisplay(holder);
		configManager.initFromCameraParameters(camera);
		configManager.setDesiredCameraParameters(camera);
		// Turns only the on-screen preview; frames still arrive landscape, which is why
		// ZXingHandler rotates them.
		camera.setDisplayOrientation(90);
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * Sends the next preview frame to the handler as message what, with arg1/arg2 the frame's
	 * width/height and obj its data.
	 */
	public synchronized void requestPreviewFrame(final Handler handler, final int what) {
		// Without an open, previewing camera the request is dropped, and the handler gets no
		// message.
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					Point resolution = configManager.getCameraResolution();
					// Width and height come from the configured resolution rather than the frame,
					// matching the size setDesiredCameraParameters applied.
					handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
				}
			});
		}
	}

	public Point getCameraResolution() {
		return configManager.getCameraResolution();
	}

	public synchronized Camera.Size getPreviewSize() {
		return camera == null ? null : camera.getParameters().getPreviewSize();
	}
}
