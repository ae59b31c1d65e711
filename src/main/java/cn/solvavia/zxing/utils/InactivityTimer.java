package cn.solvavia.zxing.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the activity when it stays resumed for the time out without being paused. The task
 * runs on the given handler, or on the main thread when that is null.
 */
public class InactivityTimer {
	/**默认超时：5分钟*/
	private long outOfTime = 5 * 60 * 1000L;
	private final Handler handler;
	private final Runnable finishTask;

	public InactivityTimer(final Context context, Handler handler) {
		this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
		this.finishTask = new Runnable() {
			@Override
			public void run() {
				((Activity) context).finish();
			}
		};
	}

	public void setOutofTime(long outOfTime) {
		this.outOfTime = outOfTime;
	}

	public void onResume() {
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, outOfTime);
	}

	public void onPause() {
		handler.removeCallbacks(finishTask);
	}

	public void shutdown() {
		onPause();
	}
}
