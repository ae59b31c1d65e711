package cn.solvavia.zxing.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.raldenex.ryfitsport.R;

/**
 * Holds the scan beep (R.raw.beep) until close releases it.
 */
public class BeepManager {
	private MediaPlayer mediaPlayer;

	public BeepManager(Context context) {
		// create returns null when the sound cannot be loaded.
		mediaPlayer = MediaPlayer.create(context, R.raw.beep);
	}

	public synchronized void close() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
