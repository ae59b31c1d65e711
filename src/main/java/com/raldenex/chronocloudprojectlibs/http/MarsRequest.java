/*
 * Volley calls getParams to build the request body, parseNetworkResponse to turn the raw bytes
 * into a string with cache headers, and then deliverResponse to pass that string to the listener.
 */
package com.raldenex.chronocloudprojectlibs.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * POSTs the parameter map form-encoded and hands the body, read as UTF-8, to the listener.
 */
public class MarsRequest extends Request<String> {

	private final Map<String, String> mParams;
	private final Response.Listener<String> mListener;

	public MarsRequest(String url, Map<String, String> params,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		mParams = params;
		mListener = listener;
	}

	@Override
	protected Map<String, String> getParams() {
		// Volley's default body encoding sends no body when this map is null or empty.
		return mParams;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform default charset.
			parsed = new String(response.data);
		}
		// The cache entry follows the response headers, so Volley caches only as those headers
		// allow.
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		mListener.onResponse(response);
	}
}
