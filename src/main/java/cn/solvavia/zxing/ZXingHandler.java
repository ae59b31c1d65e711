/*
 * Runs the scan loop as a small state machine on the main looper. The constructor starts the
 * preview and asks for one frame. CameraManager delivers that frame to decodeHandler on the decode
 * thread, and decode posts DECODE_SUCCEEDED or DECODE_FAILED back here. A failure requests the
 * next frame, so frames are tried one at a time; a success hands the result to ZXing and waits for
 * RESTART_PREVIEW. quitSynchronously stops the preview and the thread.
 */
package cn.solvavia.zxing;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.solvavia.zxing.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs on the main thread: starts the preview, has each preview frame decoded on a decode thread
 * and hands a result to ZXing.handleDecode. After a result no frame is asked for until the preview
 * is restarted.
 */
public class ZXingHandler extends Handler {
	/**一维码*/
	public static final int BARCODE_MODE = 0x100;
	/**二维码*/
	public static final int QRCODE_MODE = 0x200;

	/**
	 * DECODE goes to decodeHandler; the other two come back to this handler.
	 */
	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;
	/**ZXing.restartPreviewAfterDelay sends this*/
	public static final int RESTART_PREVIEW = 5;

	/**
	 * PREVIEW means a frame request is pending, SUCCESS means idle after a result, and DONE means
	 * quit.
	 */
	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final ZXing zxing;
	private final CameraManager cameraManager;
	/**
	 * Only decode uses it, and decode runs only on the decode thread.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decodeHandler;
	private State state;

	public ZXingHandler(ZXing zxing, CameraManager cameraManager, int decodeMode) {
		super(Looper.getMainLooper());
		this.zxing = zxing;
		this.cameraManager = cameraManager;
		EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
		// decodeMode is a bit mask: BARCODE_MODE | QRCODE_MODE (0x300) enables both sets, while a
		// mode with neither bit leaves the format set empty.
		if ((decodeMode & BARCODE_MODE) != 0) {
			formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
					BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
					BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
		}
		if ((decodeMode & QRCODE_MODE) != 0) {
			formats.add(BarcodeFormat.QR_CODE);
		}
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		reader.setHints(hints);

		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == DECODE) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				}
			}
		};
		// Starting in SUCCESS lets restartPreviewAndDecode pass its guard and request the first
		// frame.
		state = State.SUCCESS;
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case RESTART_PREVIEW:
				restartPreviewAndDecode();
				break;
			case DECODE_SUCCEEDED:
				state = State.SUCCESS;
				zxing.handleDecode((Result) msg.obj, msg.getData());
				break;
			case DECODE_FAILED:
				// Each failed frame immediately asks for the next one.
				state = State.PREVIEW;
				cameraManager.requestPreviewFrame(decodeHandler, DECODE);
				break;
		}
	}

	public void restartPreviewAndDecode() {
		// The guard stops a second request while one is pending, and ignores restarts after DONE.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeHandler, DECODE);
		}
	}

	public void quitSynchronously() {
		state = State.DONE;
		cameraManager.stopPreview();
		// join waits at most 500 ms for the looper to end. Results already posted are then removed
		// so none reaches ZXing after shutdown.
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	/**
	 * Turns the landscape frame upright, as the preview shows it, and decodes the part inside
	 * ZXing.getCropRect() (the whole frame when there is none).
	 */
	private void decode(byte[] data, int width, int height) {
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Rotates clockwise: pixel (x, y) of the landscape frame goes to row x, column
				// height-1-y of an image that is height wide. With width 4 and height 3, pixel
				// (0,0) lands at index 2. Only the first width*height bytes, the luminance plane,
				// are read.
				rotated[x * height + height - y - 1] = data[x + y * width];
			}
		}
		Rect crop = new Rect(0, 0, height, width);
		if (zxing.getCropRect() != null) {
			// The rotated image is height wide and width tall. If the crop rect does not overlap
			// it, intersect leaves crop unchanged and the whole image is decoded.
			crop.intersect(zxing.getCropRect());
		}
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
				crop.left, crop.top, crop.width(), crop.height(), false);
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// no code in this frame
		} finally {
			// Clears the reader's per-decode state before the next frame.
			reader.reset();
		}
		if (result != null) {
			Message message = obtainMessage(DECODE_SUCCEEDED, result);
			Bundle bundle = new Bundle();
			int w = source.getThumbnailWidth();
			// renderThumbnail returns ARGB ints at these reduced sizes; the bitmap reaches
			// handleDecode in the message data.
			int h = source.getThumbnailHeight();
			bundle.putParcelable("barcode_bitmap",
					Bitmap.createBitmap(source.renderThumbnail(), 0, w, w, h, Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			sendEmptyMessage(DECODE_FAILED);
		}
	}
}
