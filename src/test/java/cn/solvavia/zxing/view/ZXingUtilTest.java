package cn.solvavia.zxing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZXingUtilTest {

	/**
	 * A club's invite code, drawn as ClubInviteFragment.generateQRCode (private there) draws it,
	 * decodes back to the text that ClubScanningFragmnet looks for; a picture without a code gives null.
	 */
	@Test
	public void clubQRCodeDecodesToItsText() throws Exception {
		String text = "RyFitSport:1024";
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 500, 500);
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] rawData = new int[w * h];
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				rawData[i + (j * w)] = matrix.get(i, j) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		bitmap.setPixels(rawData, 0, w, 0, 0, w, h);

		assertEquals(text, ZXingUtil.decode(bitmap));

		Bitmap blank = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		blank.eraseColor(Color.WHITE);
		assertNull(ZXingUtil.decode(blank));
	}
}
