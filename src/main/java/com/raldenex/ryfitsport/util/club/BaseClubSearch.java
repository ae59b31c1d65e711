package com.raldenex.ryfitsport.util.club;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.dto.req.club.BaseClubReq;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部请求基类
 * <p>
 * A subclass fills req and calls start(); the reply comes back through onGetResult, which builds
 * a Result for the listener. Replies that arrive before onReady() (the fragment's views do not
 * exist yet) are held, and onReady() posts them to the main thread, so they reach the listener
 * after the caller has finished setting up its views.
 */
public abstract class BaseClubSearch<T extends BaseClubReq, X extends BaseClubRsp, R extends Result>
		implements INetworkResult<X> {

	private Context context;
	protected T req;
	protected OnGetResultListener<R> listener;
	private boolean isReady = false;
	private final List<Runnable> heldResults = new ArrayList<Runnable>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public BaseClubSearch(Context context) {
		this.context = context;
	}

	public void setOnGetResultListener(OnGetResultListener<R> listener) {
		this.listener = listener;
	}

	/**
	 * The listener may use the views from now on; results held until now are handed on
	 * asynchronously.
	 */
	public void onReady() {
		isReady = true;
		for (Runnable held : heldResults) {
			handler.post(held);
		}
		heldResults.clear();
	}

	/**
	 * Sends the request with a progress dialog.
	 */
	public void start() {
		start(true);
	}

	public void start(boolean isShow) {
		initNetworkRequests(context).start(isShow);
	}

	@Override
	public void success(X result, List<X> resultList) {
		handOn(result, null);
	}

	@Override
	public void error(String errorMsg) {
		handOn(null, errorMsg);
	}

	private void handOn(final X rsp, final String errorMsg) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				onGetResult(rsp, errorMsg);
			}
		};
		if (isReady) {
			r.run();
		} else {
			heldResults.add(r);
		}
	}

	/**
	 * Builds the request; NetworkRequests queues it in its constructor.
	 */
	protected abstract NetworkRequests<T, X> initNetworkRequests(Context context);

	/**
	 * rsp is the parsed reply on success (errorMsg null), or null with the error message.
	 */
	protected abstract void onGetResult(X rsp, String errorMsg);

	public interface OnGetResultListener<R> {
		void onGetResult(R result);
	}
}
