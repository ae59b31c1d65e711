/*
 * Shows which outside accounts (WeChat, Weibo, QQ, JD) and the FIT account are linked to the
 * signed-in user, and lets the user bind or unbind them with switches. On creation it reads the
 * stored merchant code to pick the header and section, sets up the three SDK clients, asks the
 * server for existing bindings and registers a receiver for WeChat results. Turning a switch on
 * starts that platform's authorization, and successful paths end in bind(), which posts the
 * obtained open id and turns the switch off again if the server refuses. Turning a switch off
 * calls unBind(), which turns it back on on failure.
 */
package com.raldenex.ryfitsport.activity.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.BindReq;
import com.raldenex.ryfitsport.dto.req.QueryBindReq;
import com.raldenex.ryfitsport.dto.req.UnBindReq;
import com.raldenex.ryfitsport.dto.rsp.BindRsp;
import com.raldenex.ryfitsport.dto.rsp.QueryBindRsp;
import com.raldenex.ryfitsport.http.RequestGet;
import com.raldenex.ryfitsport.util.LoginUtil;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;
import com.raldenex.ryfitsport.util.ToastUtil;
import com.raldenex.ryfitsport.view.RoundSwicth;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One OnChanged method serves all five switches and tells them apart by view id.
 */
public class AcountBindingActivity extends BaseActivity implements RoundSwicth.OnChangedListener {

	private RoundSwicth mRsAcountWX;
	private RoundSwicth mRsAcountWB;
	private RoundSwicth mRsAcountQQ;
	private RoundSwicth mRsAcountJD;
	private RoundSwicth mRsAcountFIT;

	private TextView mTvCurrentAcount;
	private TextView mTvAcountFIT;
	private TextView mTvAcountJD;
	private TextView mTvAcountQQ;
	private TextView mTvAcountWB;
	private TextView mTvAcountWX;
	
	private TextView mTvFIT;
	private TextView mTvJD;
	private TextView mTvQQ;
	private TextView mTvWB;
	private TextView mTvWX;
	/**
	 * Holds the last platform code set in OnChanged ("WX", "QQ", "WB" or "JD"). onActivityResult
	 * reads it to choose which SDK receives the result, and any other value, including its initial
	 * one, takes the FIT branch.
	 */
	private String type = "";

	private LinearLayout mLlThird;
	private LinearLayout mLlFit;
	private Tencent mTencent;
	private IWXAPI mWXApi;
	/** 微博 Web 授权类，提供登陆等功能 */
    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;
    public UsersAPI mUsersAPI; 
    public Oauth2AccessToken mAccessToken;
    /**
     * Set true in onCreate and false in onDestroy, so any code reading this static can tell
     * whether the screen currently exists.
     */
    public static boolean WXFlag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before the findViewById lookups below, or they return null.
		setContentView(R.layout.activity_acount_binding);
		((TextView) findViewById(R.id.tvSettingsTitle))
				.setText(R.string.settings_ativity_modular_account_binding);

		mRsAcountWX = ((RoundSwicth) findViewById(R.id.RsAcountWX));
		mRsAcountWB = ((RoundSwicth) findViewById(R.id.RsAcountWB));
		mRsAcountQQ = ((RoundSwicth) findViewById(R.id.RsAcountQQ));
		mRsAcountJD = ((RoundSwicth) findViewById(R.id.RsAcountJD));
		mRsAcountFIT = ((RoundSwicth) findViewById(R.id.RsAcountFIT));

		mTvCurrentAcount = ((TextView) findViewById(R.id.tvCurrentAcount));
		mTvAcountFIT = ((TextView) findViewById(R.id.tvAcountFIT));
		mTvAcountJD = ((TextView) findViewById(R.id.tvAcountJD));
		mTvAcountQQ = ((TextView) findViewById(R.id.tvAcountQQ));
		mTvAcountWB = ((TextView) findViewById(R.id.tvAcountWB));
		mTvAcountWX = ((TextView) findViewById(R.id.tvAcountWX));

		mTvFIT = ((TextView) findViewById(R.id.tVFIT));
		mTvJD = ((TextView) findViewById(R.id.tVJD));
		mTvQQ = ((TextView) findViewById(R.id.tVQQ));
		mTvWB = ((TextView) findViewById(R.id.tVWB));
		mTvWX = ((TextView) findViewById(R.id.tVWX));
		
		mLlThird = ((LinearLayout) findViewById(R.id.llThird));
		mLlFit = ((LinearLayout) findViewById(R.id.llFit));

		// Sizes are in dp and scaled by setTextDrawable: 24 for the list rows, 36 for the
		// current-account header.
		setTextDrawable(R.drawable.weixin, mTvAcountWX, 24);
		setTextDrawable(R.drawable.jd, mTvAcountJD, 24);
		setTextDrawable(R.drawable.weibo, mTvAcountWB, 24);
		setTextDrawable(R.drawable.share_qq, mTvAcountQQ, 24);
		setTextDrawable(R.drawable.acount_ryfit, mTvAcountFIT, 24);
		setTextDrawable(R.drawable.acount_ryfit, mTvCurrentAcount, 36);

		mRsAcountJD.setOnChangedListener(this);
		mRsAcountWB.setOnChangedListener(this);
		mRsAcountQQ.setOnChangedListener(this);
		mRsAcountWX.setOnChangedListener(this);
		mRsAcountFIT.setOnChangedListener(this);

		// This local shadows the type field. It reads the merchant code saved at login, and a code
		// that matches none of the three LoginUtil constants, or a missing one, is treated as a
		// FIT login.
		String type = SharePreferencesUtil.getString(mContext, "merchantCode","");
		if(type.equals(LoginUtil.MERCHANT_CODE_WB)){
			setFitOrThird("WB");
		}else if(type.equals(LoginUtil.MERCHANT_CODE_QQ)){
			setFitOrThird("QQ");
		}else if(type.equals(LoginUtil.MERCHANT_CODE_WX)){
			setFitOrThird("WX");
		}else{
			setFitOrThird("FIT");
		}
		
		// 初始化微信
		regToWx();
		WXFlag=true;
		//初始化qq
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		}
		// 初始化微博
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback", "all");
		// getWeiboAccessToken later calls authorize on this handler, and onActivityResult forwards
		// Weibo results to it.
		mSsoHandler = new SsoHandler((Activity) mContext, mAuthInfo);
		
		// The query runs asynchronously, so the switches show their layout state until the
		// response arrives.
		queryBind();
		
		// The receiver gets the WeChat auth result as the extras "wx_errCode" and "wechatCode".
		// From Android 13 (TIRAMISU) it is registered as not exported, so broadcasts from other
		// apps do not reach it. onDestroy unregisters it.
		IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction("com.raldenex.ryfitsport.wxapi.RESPONSE");
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    		registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    	} else {
    		registerReceiver(receiver, intentFilter);
    	}
		super.onCreate(savedInstanceState);
	}

	/**
	 * Finishes this screen with the push-right animation.
	 */
	public void onBack(View view) {
		finishActivity(ActivityAnimation.PUSH_RIGHT);
	}
	
	/**
	 * Converts dp to pixels with the screen density and sets the result as the left compound
	 * drawable. For example, size 24 at density 3.0 gives a 72×72 px icon. Bounds must be set
	 * explicitly because setCompoundDrawables does not size the drawable.
	 */
	private void setTextDrawable(int rdId, TextView tv, int size) {
		float scale = getResources().getDisplayMetrics().density;
		Drawable drawable = getResources().getDrawable(rdId);
		// 设置边界
		drawable.setBounds(0, 0, (int) (size * scale), (int) (size * scale));
		tv.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * Reads the colour resource as a string and parses it. A true value uses the _3baddc resource
	 * to mark the row as bound, and false uses _666666.
	 */
	private void setBindTextColor(boolean res, TextView tv) {
		tv.setTextColor(Color
				.parseColor(res ? getResources().getString(
						R.color.acount_bind_text_color_3baddc) : getResources()
						.getString(R.color.acount_bind_text_color_666666)));
	}
	
	@Override
    public void OnChanged(RoundSwicth roundSwicth, boolean checkState) {
        switch (roundSwicth.getId()) {
            case R.id.RsAcountWX:
            	 // type is recorded before the install checks, so it changes even when the request
            	 // is abandoned.
            	 type="WX";
            	if(checkState){
            		 // If WeChat is missing or too old, the switch is reset and nothing is sent.
            		 if (!mWXApi.isWXAppInstalled()) {
                         roundSwicth.setChecked(false);
                         ToastUtil.show(mContext, R.string.no_wx_App);
                         break;
                     } else if (!mWXApi.isWXAppSupportAPI()) {
                         ToastUtil.show(mContext, R.string.no_support_wx_App);
                         roundSwicth.setChecked(false);
                         break;
                     }
                     // The auth response does not come back through onActivityResult. It comes
                     // back through the broadcast receiver.
                     SendAuth.Req req = new SendAuth.Req();
                     req.scope = "snsapi_userinfo";
                     req.state = "wechat_sdk"; 
                     mWXApi.sendReq(req);
                     ToastUtil.show(mContext, R.string.bind_notice);
                     
                     // The switch goes back to off straight after sending. It is only turned on in
                     // bind() once the server accepts the "WX" open id.
                     roundSwicth.setChecked(false);
                     LogManager.i("WX -->  开始");
            	}else{
            		// 微信解绑
            		unBind("WX");
            		LogManager.i("微信解绑过程");
            		// For WeChat the row is recoloured only when unbinding. QQ and Weibo recolour
            		// before branching.
            		setBindTextColor(checkState , mTvWX);
            	}
                
                break;
            case R.id.RsAcountQQ:
            	type="QQ";
            	// The row is coloured bound at once. BaseUiListener or bind() turns it back off if
            	// login or binding fails.
            	setBindTextColor(checkState , mTvQQ);
            	if(checkState){
            		// qq登陆
            		LogManager.i("qq绑定");
            		// The login result comes back in onActivityResult, which passes it to
            		// Tencent.onActivityResultData with the same listener.
            		qqLogin();
            		ToastUtil.show(mContext, R.string.bind_notice);
            	}else{
            		// qq解绑
            		LogManager.i("qq解绑");
            		unBind("QQ");
            	}
                break;
            case R.id.RsAcountWB:
            	 type="WB";
                // The SSO result comes back in onActivityResult, which passes it to
                // mSsoHandler.authorizeCallBack, and that calls AuthListener.
                setBindTextColor(checkState, mTvWB);
                if(checkState){
                	// sina登陆
                	getWeiboAccessToken();
                	ToastUtil.show(mContext, R.string.bind_notice);
                }else{
                	// sina解绑
                	LogManager.i("WB解绑");
                	unBind("WB");
                }
                break;
            case R.id.RsAcountJD:
            	// The JD switch only records the type and recolours its row. It sends no bind or
            	// unbind request.
            	type="JD";
            	setBindTextColor(checkState, mTvJD);
                break;
            case R.id.RsAcountFIT:
            	LogManager.i("11111111122");
            	setBindTextColor(checkState, mTvFIT);
            	// Turning FIT on opens ThirdBindFitActivity with request code 0. A cancelled
            	// result turns the switch back off in onActivityResult.
            	if(checkState){
            		LogManager.i("11111111133");
            		startActivityForResult(new Intent(this,ThirdBindFitActivity.class),0);
            		overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            	}else{
            		// Turning FIT off is refused: the switch is forced back on and a notice is
            		// shown.
            		mRsAcountFIT.setChecked(true);
            		setBindTextColor(true, mTvFIT);
            		LogManager.i("111111");
            		ToastUtil.show(mContext, R.string.third_fit_unbind_content);
            	}
                break;
        }
    }

	/**
	 * "FIT" shows the third-party list and hides the FIT section. "QQ", "WX", "WB" and "JD" set
	 * the matching header label and icon and swap the sections. Any other code also swaps the
	 * sections but leaves the header as it was.
	 */
	private void setFitOrThird(String currentAcount) {
		if (currentAcount.equals("FIT")) {
			mTvCurrentAcount.setText(R.string.acount_fit);
			setTextDrawable(R.drawable.acount_ryfit, mTvCurrentAcount, 36);
			mLlThird.setVisibility(View.VISIBLE);
			mLlFit.setVisibility(View.GONE);
		} else {
			if (currentAcount.equals("QQ")) {
				mTvCurrentAcount.setText(R.string.acount_QQ);
				setTextDrawable(R.drawable.share_qq, mTvCurrentAcount, 36);
			} else if (currentAcount.equals("WX")) {
				mTvCurrentAcount.setText(R.string.acount_weixin);
				setTextDrawable(R.drawable.weixin, mTvCurrentAcount, 36);
			} else if (currentAcount.equals("WB")) {
				mTvCurrentAcount.setText(R.string.acount_weibo_sina);
				setTextDrawable(R.drawable.weibo, mTvCurrentAcount, 36);
			} else if (currentAcount.equals("JD")) {
				mTvCurrentAcount.setText(R.string.acount_JD);
				setTextDrawable(R.drawable.jd, mTvCurrentAcount, 36);
			}
			mLlThird.setVisibility(View.GONE);
			mLlFit.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Dispatch depends on the field type, which OnChanged last set. After a QQ or Weibo switch
		// change, results go to that SDK.
		if (type.equals("QQ")) {
			Tencent.onActivityResultData(requestCode, resultCode, data, listener);
		}else if (type.equals("WB")) {
			if (mSsoHandler != null) {
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}else{
			LogManager.i("FIT");
			// Only a cancel is handled. Any other result leaves the FIT switch on without querying
			// the server again.
			switch (resultCode) {
				case RESULT_CANCELED:
					mRsAcountFIT.setChecked(false);
					setBindTextColor(false, mTvFIT);
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Creates the WeChat API object and registers the app id. OnChanged and regToWx both rely on
	 * this before sendReq is called.
	 */
	private void regToWx() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// 将该app注册到微信
		mWXApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	/**
	 * Exchanges the WeChat auth code for a token with a GET request, then reads only "openid" from
	 * the JSON reply and passes it to bind("WX", ...). If the reply has no "openid", the
	 * JSONException is only printed, and the switch stays off because OnChanged already reset it.
	 */
	private void getWechatToken(String wechatCode) {
		String url = SportUrl.getWechatUrl("/sns/oauth2/access_token?")
				+ "appid=" + "YOUR_WECHAT_APP_ID" 
				+ "&secret=" + "YOUR_WECHAT_APP_SECRET" 
				+ "&code=" + wechatCode 
				+ "&grant_type=authorization_code";
		requestGet = RequestGet.getInstance();
		requestGet.request(mContext, url);
		// The callback is attached before start() so that the response reaches this listener.
		requestGet.setBackListener(new RequestGet.IRequestGet() {

			@Override
			public void success(String result) {
				try {
					JSONObject object = new JSONObject(result);
					String openId=object.getString("openid");
					LogManager.i("微信绑定"+openId);
					bind("WX", openId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void error(String value) {
				ToastUtil.show(mContext, "微信失败--> " + value);
			}
		});
		requestGet.start();
		
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// A broadcast without "wx_errCode" defaults to ERR_AUTH_DENIED, so it is handled as a
        	// denial.
        	switch (intent.getIntExtra("wx_errCode", BaseResp.ErrCode.ERR_AUTH_DENIED)) {
			
			case BaseResp.ErrCode.ERR_AUTH_DENIED:// 用户拒绝授权
				LogManager.i("ERR_AUTH_DENIED");
				mRsAcountWX.setChecked(false);
				setBindTextColor(false, mTvWX);
				break;
			// Here and below, each failure code turns the WeChat switch off and greys its row.
			// Codes that are not listed are ignored.
			case -3:// 发送失败
				LogManager.i("ERR_SENT_FAILED");
				mRsAcountWX.setChecked(false);
				setBindTextColor(false, mTvWX);
				break;
			case -5:// 不支持错误
				LogManager.i("ERR_UNSUPPORT");
				mRsAcountWX.setChecked(false);
				setBindTextColor(false, mTvWX);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
				LogManager.i("ERR_USER_CANCEL");
				mRsAcountWX.setChecked(false);
				setBindTextColor(false, mTvWX);
				break;
			case BaseResp.ErrCode.ERR_OK://用户同意授权 并且认证成功
				LogManager.i("wechatCode received");
				// Only this success path goes on to the token exchange and the server bind.
				getWechatToken(intent.getStringExtra("wechatCode"));
				break;
			default:
				break;
			}
        }
    };
    
    
    /**
     * The same listener is passed to both login and onActivityResultData. BaseUiListener has
     * already filtered out null and empty responses by the time doComplete runs.
     */
    private IUiListener listener = new BaseUiListener() {
		@Override
		 protected void doComplete(JSONObject values) {
			try {
				LogManager.i("QQQQQ       " + values.getString("openid"));
				// A response without "openid" throws, and the exception is only printed. The
				// switch stays on with no bind request sent.
				bind("QQ", values.getString("openid"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	private void qqLogin() {
		mTencent.login(this, "all", listener);
	}

	/**
	 * Each failure path (null response, empty JSON, error, cancel) turns the QQ switch off and
	 * greys its row. Only a non-empty response reaches doComplete.
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			if (null == response) {
				LogManager.i("qqqqqqqqqq111");
				mRsAcountQQ.setChecked(false);
				setBindTextColor(false, mTvQQ);
				return;
			}
			// The cast assumes the SDK always returns a JSONObject here.
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				mRsAcountQQ.setChecked(false);
				LogManager.i("qqqqqqqqqq111222");
				setBindTextColor(false, mTvQQ);
				return;
			}
			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			LogManager.i("qqqqqqqqqq1113333");
			mRsAcountQQ.setChecked(false);
			setBindTextColor(false, mTvQQ);
		}

		@Override
		public void onCancel() {
			LogManager.i("qqqqqqqqqq");
			mRsAcountQQ.setChecked(false);
			setBindTextColor(false, mTvQQ);
		}
	}
	/**
	 * A valid session passes the uid, parsed as a long and sent back as a decimal string, to
	 * bind("WB", ...). An invalid session turns the switch off and shows a toast that includes the
	 * returned "code" when there is one.
	 */
	class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                mUsersAPI = new UsersAPI(mContext, "YOUR_WEIBO_APP_KEY",mAccessToken);
                long uid = Long.parseLong(mAccessToken.getUid());
                LogManager.i("Sina       " + uid);
                bind("WB", uid+"");
            } else {
                String code = values.getString("code");
                String message = "";
                if (!TextUtils.isEmpty(code)) {
                    message += "\nObtained the code: " + code;
                }
                mRsAcountWB.setChecked(false);
				setBindTextColor(false, mTvWB);
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            LogManager.i("WB -->    onCancel");
            mRsAcountWB.setChecked(false);
			setBindTextColor(false, mTvWB);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            LogManager.i("WB -->    " + e.toString());
            mRsAcountWB.setChecked(false);
			setBindTextColor(false, mTvWB);
        }
    }
    /**
     * Creates a new AuthListener for each attempt. Its result arrives through onActivityResult.
     */
    private void getWeiboAccessToken() {
        mSsoHandler.authorize(new AuthListener());
	}
    /**
     * Holds the shared RequestGet instance used by getWechatToken.
     */
    private RequestGet requestGet;
	
    /**
     * Sends the session id, plus the stored open id only for a WB, QQ or WX login. A FIT login
     * sends a blank open id.
     */
    private void queryBind(){
    	QueryBindReq req = new QueryBindReq();
		req.setSessionId(SharePreferencesUtil.getString(mContext, "sessionId", ""));
		String type = SharePreferencesUtil.getString(mContext, "merchantCode","");
		if(type.equals(LoginUtil.MERCHANT_CODE_WB)){
			req.setOpen_id(SharePreferencesUtil.getString(mContext, "openId", ""));
		}else if(type.equals(LoginUtil.MERCHANT_CODE_QQ)){
			req.setOpen_id(SharePreferencesUtil.getString(mContext, "openId", ""));
		}else if(type.equals(LoginUtil.MERCHANT_CODE_WX)){
			req.setOpen_id(SharePreferencesUtil.getString(mContext, "openId", ""));
		}else{
			req.setOpen_id("");
		}
		
		new NetworkRequests<>(
				mContext,
				SportUrl.getWholeUrl("/user/queryBind.htm"),
				req,
				new QueryBindRsp(),
				new INetworkResult<QueryBindRsp>() {

					@Override
					public void success(QueryBindRsp result,List<QueryBindRsp> resultList) {
						// On result "1", each switch follows a substring test on the type string.
						// For example, a type of "QQ,WX" turns QQ and WX on and WB and JD off. Any
						// other result, or an error, leaves the switches unchanged.
						if(result.getResult().equals("1")){
							LogManager.i(result.getType());
							mRsAcountQQ.setChecked(result.getType().contains("QQ"));
							mRsAcountWX.setChecked(result.getType().contains("WX"));
							mRsAcountWB.setChecked(result.getType().contains("WB"));
							mRsAcountJD.setChecked(result.getType().contains("JD"));
							setBindTextColor(result.getType().contains("QQ"), mTvQQ);
							setBindTextColor(result.getType().contains("WX"), mTvWX);
							setBindTextColor(result.getType().contains("WB"), mTvWB);
							setBindTextColor(result.getType().contains("JD"), mTvJD);
							// The FIT switch follows isBind, where "1" means bound.
							if(result.getIsBind().equals("1")){
								mRsAcountFIT.setChecked(true);
								setBindTextColor(true, mTvFIT);
							}else{
								mRsAcountFIT.setChecked(false);
								setBindTextColor(false, mTvFIT);
							}
						}
					}

					@Override
					public void error(String errorValue) {

					}
				}
				).start(true);
    }
    
    /**
     * The parameter type is final and shadows the field, so the callbacks use the platform this
     * request was made for even if the user touches another switch in the meantime.
     */
    private void bind(final String type,String open_id) {
    	BindReq req = new BindReq();
		req.setOpen_id(open_id);
		req.setType(type);
		
		req.setSessionId(SharePreferencesUtil.getString(mContext, "sessionId", ""));
		new NetworkRequests<>(
				mContext,
				SportUrl.getWholeUrl("/user/bind.htm"),
				req,
				new BindRsp(),
				new INetworkResult<BindRsp>() {

					@Override
					public void success(BindRsp result,List<BindRsp> resultList) {
						if(result.getResult().equals("1")){
							if (type.equals("QQ")) {
								ToastUtil.show(mContext, R.string.QQ_bind_success);
							}

							if (type.equals("WB")) {
								ToastUtil.show(mContext, R.string.WB_bind_success);
							}
							if (type.equals("WX")) {
								// Only WeChat is switched on here, because OnChanged reset it to
								// off after sending the auth request. The QQ and Weibo switches
								// are already on.
								mRsAcountWX.setChecked(true);
								setBindTextColor(true, mTvWX);
								ToastUtil.show(mContext, R.string.WX_bind_success);
							}
							if (type.equals("JD")) {
								ToastUtil.show(mContext, R.string.JD_bind_success);
							}
						}else{
							if (type.equals("QQ")) {
								mRsAcountQQ.setChecked(false);
								setBindTextColor(false, mTvQQ);
							}

							if (type.equals("WB")) {
								mRsAcountWB.setChecked(false);
								setBindTextColor(false, mTvWB);
							}
							if (type.equals("WX")) {
								mRsAcountWX.setChecked(false);
								setBindTextColor(false, mTvWX);
							}
							if (type.equals("JD")) {
								mRsAcountJD.setChecked(false);
								setBindTextColor(false, mTvJD);
							}
						}
					}

					@Override
					public void error(String errorValue) {
						if (type.equals("QQ")) {
							mRsAcountQQ.setChecked(false);
							setBindTextColor(false, mTvQQ);
						}

						if (type.equals("WB")) {
							mRsAcountWB.setChecked(false);
							setBindTextColor(false, mTvWB);
						}
						if (type.equals("WX")) {
							mRsAcountWX.setChecked(false);
							setBindTextColor(false, mTvWX);
						}
						if (type.equals("JD")) {
							mRsAcountJD.setChecked(false);
							setBindTextColor(false, mTvJD);
						}
					}
				}
				).start(true);
	}
	
	/**
	 * Sends only the session id and the platform type, with no open id.
	 */
	private void unBind(final String type) {
		UnBindReq req = new UnBindReq();
		req.setSessionId(SharePreferencesUtil.getString(mContext, "sessionId",""));
		req.setType(type);
		
	
		new NetworkRequests<>(
						mContext,
						SportUrl.getWholeUrl("/user/unbind.htm"),
						req,
						new BindRsp(),
						new INetworkResult<BindRsp>() {

							@Override
							public void success(BindRsp result,List<BindRsp> resultList) {
								if(result.getResult().equals("1")){
									if (type.equals("QQ")) {
										ToastUtil.show(mContext, R.string.QQ_unBind_success);
									}

									if (type.equals("WB")) {
										ToastUtil.show(mContext, R.string.WB_unBind_success);
									}
									if (type.equals("WX")) {
										ToastUtil.show(mContext, R.string.WX_unBind_success);
									}
									if (type.equals("JD")) {
										ToastUtil.show(mContext, R.string.JD_unBind_success);
									}
								}else{
									if (type.equals("QQ")) {
										mRsAcountQQ.setChecked(true);
										setBindTextColor(true, mTvQQ);
									}

									if (type.equals("WB")) {
										mRsAcountWB.setChecked(true);
										setBindTextColor(true, mTvWB);
									}
									if (type.equals("WX")) {
										mRsAcountWX.setChecked(true);
										setBindTextColor(true, mTvWX);
									}
									if (type.equals("JD")) {
										mRsAcountJD.setChecked(true);
										setBindTextColor(true, mTvJD);
									}
								}
							}

							@Override
							public void error(String errorValue) {
								if (type.equals("QQ")) {
									mRsAcountQQ.setChecked(true);
									setBindTextColor(true, mTvQQ);
								}

								if (type.equals("WB")) {
									mRsAcountWB.setChecked(true);
									setBindTextColor(true, mTvWB);
								}
								if (type.equals("WX")) {
									mRsAcountWX.setChecked(true);
									setBindTextColor(true, mTvWX);
								}
								if (type.equals("JD")) {
									mRsAcountJD.setChecked(true);
									setBindTextColor(true, mTvJD);
								}
							}
						}
						).start(true);
	}
	
	/**
	 * Clears WXFlag and unregisters the receiver registered in onCreate, so it receives no
	 * broadcasts after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		WXFlag=false;
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
