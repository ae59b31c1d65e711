/*
 * Process-wide singleton that sends GET requests through one lazily created Volley queue. It
 * passes the response body or the error message to whichever IRequestGet was last registered with
 * setBackListener. Each call to request builds an uncached StringRequest that forces UTF-8
 * decoding, adds it to the queue and calls start.
 */
package com.raldenex.ryfitsport.http;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class RequestGet {
	private static RequestGet mRequestGet;
	private RequestQueue mQueue;
	/**
	 * A single shared callback: registering a new listener also redirects the results of requests
	 * still in flight.
	 */
	private IRequestGet mIRequestGet;

	public static RequestGet getInstance() {
		if (mRequestGet == null) {
			mRequestGet = new RequestGet();
		}
		return mRequestGet;
	}

	private RequestGet() {
	}

	public void request(Context context, String url) {
		if (mQueue == null) {
			// Built from the first caller's Context only; later calls reuse this queue and their
			// own context is not used.
			mQueue = Volley.newRequestQueue(context);
		}

		StringRequest strRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String arg0) {
				if (mIRequestGet != null) {
					mIRequestGet.success(arg0);
				}
			}
		}, new StrErrorListener()) {

			protected final String TYPE_UTF8_CHARSET = "charset=UTF-8";

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				try {
					String type = response.headers.get("Content-Type");
					if (type == null) {
						type = TYPE_UTF8_CHARSET;
						response.headers.put("Content-Type", type);
					} else if (!type.contains("UTF-8")) {
						type += ";" + TYPE_UTF8_CHARSET;
						response.headers.put("Content-Type", type);
					}
				} catch (Exception e) {
				}
				return super.parseNetworkResponse(response);
			}
		};
		strRequest.setShouldCache(false);
		mQueue.add(strRequest);
		start();
	}

	private class StrErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError arg0) {
			if (mIRequestGet != null) {
				mIRequestGet.error(arg0.getMessage());
			}
		}
	}

	public void setBackListener(IRequestGet iRequestGet) {
		mIRequestGet = iRequestGet;
	}

	public interface IRequestGet {

		public void success(String result);

		public void error(String error);

	}

	public void start() {
		mQueue.start();
	}
}
