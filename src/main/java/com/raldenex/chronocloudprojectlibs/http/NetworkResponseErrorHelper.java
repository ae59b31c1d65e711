/*
 * Maps a Volley error to a localized message by its class: a timeout reads as a server that is
 * down, and connection and network errors are split by whether the device has a connected network.
 * Server and auth failures share one HTTP message, and any other error gets the generic text.
 */
package com.raldenex.chronocloudprojectlibs.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.raldenex.chronocloudprojectlibs.R;

/**
 * Turns a Volley error into a text for the user.
 */
public class NetworkResponseErrorHelper {

	public static String getMessage(VolleyError error, Context context) {
		if (error instanceof TimeoutError) {
			return context.getString(R.string.generic_server_down);
		} else if (error instanceof NoConnectionError || error instanceof NetworkError) {
			// In Volley, NoConnectionError extends NetworkError, so both land here. A connected
			// device gets no_internet; otherwise no_network_err.
			return context.getString(isConnected(context) ? R.string.no_internet : R.string.no_network_err);
		} else if (error instanceof ServerError || error instanceof AuthFailureError) {
			return context.getString(R.string.http_err);
		}
		return context.getString(R.string.generic_error);
	}

	private static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both count as not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
