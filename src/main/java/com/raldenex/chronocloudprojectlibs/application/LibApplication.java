package com.raldenex.chronocloudprojectlibs.application;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Keeps the running application and the one Volley queue that every NetworkRequests uses.
 */
public class LibApplication extends Application {

	private static LibApplication instance;

	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static LibApplication getInstance() {
		return instance;
	}

	/**
	 * Created on first use; Volley starts it when it creates it.
	 */
	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		getRequestQueue().add(req);
	}
}
