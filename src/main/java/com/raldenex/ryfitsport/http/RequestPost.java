/*
 * Process-wide singleton that sends a JSON object body as a JsonObjectRequest through one lazily
 * created Volley queue. It hands the parsed JSON reply or the error message to the IRequestPost
 * last set with setBackListener. Unlike the GET helper, request does not call start itself.
 */
package com.raldenex.ryfitsport.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestPost {
	private IRequestPost mIRequestPost;
	private RequestQueue mQueue;
	private static RequestPost requestPost;

	public static RequestPost getInstance() {
		if (requestPost == null) {
			requestPost = new RequestPost();
		}
		return requestPost;
	}

	private RequestPost() {
	}

	public void request(Context context, final String url, JSONObject jsonRequest) {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}

		// Volley's JsonObjectRequest uses POST when jsonRequest is non-null and GET when it is
		// null.
		JsonObjectRequest joRequest = new JsonObjectRequest(url, jsonRequest, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject arg0) {
				if (mIRequestPost != null) {
					mIRequestPost.success(arg0);
				}

			}
		}, new StrErrorListener()) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		joRequest.setShouldCache(false);
		mQueue.add(joRequest);
	}

	public void setBackListener(IRequestPost iRequestPost) {
		this.mIRequestPost = iRequestPost;
	}

	public void start() {
		// Needs request to have run first, because mQueue is only created there and is null before
		// that.
		mQueue.start();
	}

	private class StrErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError arg0) {
			if (mIRequestPost != null) {
				mIRequestPost.error(arg0.getMessage());
			}
		}
	}

	public interface IRequestPost {

		public void success(JSONObject result);

		public void error(String error);

	}

}
