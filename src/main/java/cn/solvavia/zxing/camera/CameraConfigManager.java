package cn.solvavia.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Chooses the preview size and the focus mode of the camera for CameraManager.
 */
public class CameraConfigManager {
	private final Context context;
	/**预览分辨率（相机横向坐标，x为长边）*/
	private Point cameraResolution;

	public CameraConfigManager(Context context) {
		this.context = context;
	}

	/**
	 * Picks the supported preview size whose shape is closest to the portrait screen turned on
	 * its side; of equal shapes the larger one.
	 */
	public void initFromCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float screenRatio = (float) Math.max(metrics.widthPixels, metrics.heightPixels)
				/ Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels));
		Camera.Size best = parameters.getPreviewSize();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			float bestDiff = Float.MAX_VALUE;
			for (Camera.Size size : sizes) {
				float diff = Math.abs((float) size.width / size.height - screenRatio);
				if (diff < bestDiff || diff == bestDiff && size.width * size.height > best.width * best.height) {
					best = size;
					bestDiff = diff;
				}
			}
		}
		cameraResolution = new Point(best.width, best.height);
	}

	public void setDesiredCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
		camera.setParameters(parameters);
	}

	public Point getCameraResolution() {
		return cameraResolution;
	}
}
