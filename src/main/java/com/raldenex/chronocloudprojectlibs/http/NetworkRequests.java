/*
 * Sends one form-style request through the application's shared Volley queue and hands the parsed
 * reply to an INetworkResult. The constructor builds the parameter map from the request DTO plus
 * the app version, and it adds the request to the queue at once. start() then starts the queue,
 * and start(true) also shows a progress dialog whose cancellation cancels the request. Both
 * listeners close that dialog first, then report either success with a parsed object or list, or
 * an error message.
 */
package com.raldenex.chronocloudprojectlibs.http;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldenex.chronocloudprojectlibs.application.LibApplication;
import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;
import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.chronocloudprojectlibs.view.CustomProgressDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequests<T extends AbstractReqDto, X extends AbstractRspDto> {

    private MarsRequest request;

    /**
     * Handles a reply whose result field is "1"; any other value sends errorMsg to error()
     * instead. A missing result or errorMsg key, malformed JSON or a Gson failure throws and is
     * reported as a ParseError message. On success, at most one of t and list is set, chosen by
     * whether the sample DTO has a list type; the other stays null.
     */
    private Response.Listener<String> listener = new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
            LogManager.i(s);
            // The dialog is closed before the callback check, so it closes even when no
            // INetworkResult was given.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            X t = null;
            List<X> list = null;
            Gson gson = new Gson();
            if (mINetworkResult == null) {
                return;
            }
            try {
                JSONObject result = new JSONObject(s);
                // get() returns the raw JSON value, so only a string "1" matches; a numeric 1 is
                // an Integer and does not equal the String.
                if (!result.get("result").equals("1")) {
                    mINetworkResult.error(result.getString("errorMsg"));
                    return;
                }
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                } catch (JSONException is) {}
                String jsons = null;
                if (object != null) {
                    jsons = object.optString("");
                }
                // mRspDto serves only as a type sample: its class or list type picks what Gson
                // builds, and the sample itself is not filled.
                if (mRspDto != null) {
                    if (mRspDto.getListType() == null) {
                        t = (X) gson.fromJson(s,
                                mRspDto.getClass());
                    } else {
                        list = gson.fromJson(jsons,
                                mRspDto.getListType());
                    }
                }
                if (mINetworkResult != null) {
                    mINetworkResult.success(t, list);
                }

            } catch (Exception e) {
                mINetworkResult.error(NetworkResponseErrorHelper.getMessage(new ParseError(e), mContext));
            }
        }
    };

    private Context mContext;

    /**
     * Transport and HTTP failures arrive here; the helper turns the VolleyError into message text
     * using mContext.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            if (mINetworkResult != null) {
                mINetworkResult.error(NetworkResponseErrorHelper.getMessage(volleyError, mContext));
            }
        }
    };

    private INetworkResult<X> mINetworkResult;
    private X mRspDto;
    private CustomProgressDialog dialog;

    /**
     * Construction already adds the request to the shared queue; start() only starts that queue.
     */
    public NetworkRequests(Context context, String url, T t, X rspDto,
                           INetworkResult<X> iNetworkResult) {
        mINetworkResult = iNetworkResult;
        mRspDto = rspDto;
        mContext = context;
        initRequst(context, url, t, rspDto);
    }

    private void initRequst(Context context, String url, T t, X rspDto) {
        request = new MarsRequest(url, addAllParam(t), listener, errorListener);
        LibApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Builds the POST parameters: appVer comes from the installed package's versionName, or stays
     * empty if the package lookup fails, then every entry from the DTO's map is added. Because
     * putAll runs second, a DTO key named appVer would replace the version.
     */
    private Map<String, String> addAllParam(T t) {
        String versionName = "";
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e2) {
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("appVer", versionName);
        map.putAll(AbstractReqDto.getMap(t));
        // The names alone: the values carry the session id and the encoded password.
        Log.i("====map====", map.keySet().toString());
        return map;
    }

    public void start() {
        LibApplication.getInstance().getRequestQueue().start();
    }

    /**
     * The queue starts before the dialog appears. Cancelling the dialog, whether by the user or by
     * a listener's dialog.cancel(), triggers onCancel, and the isCanceled guard there means the
     * request is cancelled only once.
     */
    public void start(final boolean isShow) {
        start();
        if (isShow) {
            dialog = new CustomProgressDialog(mContext);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (!request.isCanceled()) {
                        request.cancel();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Cancels the request unless it is already cancelled; a dialog shown by start(true) is left as
     * it is.
     */
    public void cancel() {
        if (!request.isCanceled()) {
            request.cancel();
        }
    }
}
