package com.raldenex.ryfitsport.util.club;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.raldenex.ryfitsport.base.SportUrl;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads a picture (club head, QR code, sport photo) to the server, which keeps it under a key
 * and serves it back by that key.
 */
public class ClubHeadUtil {

	/**
	 * The JPEG is posted on a background thread to /upload.htm, which answers
	 * {"result":"1","key":...}; the handler gets the key, the status and that answer on the main
	 * thread. A failed upload has no key and status -1.
	 */
	public static void uploadHead(Bitmap bitmap, final UpCompletionHandler handler) {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		final byte[] data = jpeg.toByteArray();
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String key = null;
				int status = -1;
				JSONObject json = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(
							SportUrl.getWholeUrl("/upload.htm")).openConnection();
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "image/jpeg");
					conn.setFixedLengthStreamingMode(data.length);
					OutputStream out = conn.getOutputStream();
					out.write(data);
					out.close();
					int code = conn.getResponseCode();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; in != null && (n = in.read(buf)) > 0;) {
						body.write(buf, 0, n);
					}
					conn.disconnect();
					json = new JSONObject(body.toString("UTF-8"));
					if ("1".equals(json.optString("result"))) {
						key = json.getString("key");
						status = code;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String finalKey = key;
				final ResponseInfo info = new ResponseInfo(status);
				final JSONObject response = json;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						handler.complete(finalKey, info, response);
					}
				});
			}
		}).start();
	}
}
