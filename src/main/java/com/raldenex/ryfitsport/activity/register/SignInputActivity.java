/*
 * Gathers the profile that a new or incomplete account still lacks and submits it in one request.
 * The two icons toggle sex. Birthday, height and weight come from bottom popups whose callbacks
 * write straight into the activity's fields and labels. save() checks that every field has a value
 * and posts an UpdateUserInfoReq with the stored session id. Only on success does it copy the same
 * values into the shared LoginInfoSingle user, mark it complete and move on.
 */
package com.raldenex.ryfitsport.activity.register;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.login.DeviceDetectionActivity;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.UpdateUserInfoReq;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.dto.rsp.UpdateUserInfoRsp;
import com.raldenex.ryfitsport.util.LoginInfoSingle;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;
import com.raldenex.ryfitsport.util.ToastUtil;
import com.raldenex.ryfitsport.view.SetAgePopuwindow;
import com.raldenex.ryfitsport.view.SetHeightPopuwindow;
import com.raldenex.ryfitsport.view.SetWeightPopuwindow;

import java.util.List;

/**
 * 完善个人信息：注册后，或个人信息未完善时。Name, sex, birthday, height and weight are saved, then the
 * device question (DeviceDetectionActivity) follows.
 */
public class SignInputActivity extends BaseActivity implements View.OnClickListener {

	private EditText mEtNickname;
	private ImageView mIvMan;
	private ImageView mIvWoman;
	private TextView mTvAge;
	private TextView mTvHeight;
	private TextView mTvWeight;

	/** "1" male, "0" female */
	private String mSex = "1";
	/** yyyy-MM-dd */
	private String mBirthday;
	/** cm */
	private String mHeight;
	/** kg, the whole part and the first decimal */
	private int mWeightInteger = -1;
	/**
	 * Tenth of a kilogram from the decimal wheel; it stays 0 until that wheel turns, so a weight
	 * picked only on the whole wheel reads as 65.0.
	 */
	private int mWeightDecimal;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_sign_input);
		mEtNickname = (EditText) findViewById(R.id.et_nickname);
		mIvMan = (ImageView) findViewById(R.id.iv_man);
		mIvWoman = (ImageView) findViewById(R.id.iv_woman);
		mTvAge = (TextView) findViewById(R.id.tv_age);
		mTvHeight = (TextView) findViewById(R.id.tv_height);
		mTvWeight = (TextView) findViewById(R.id.tv_weight);
		// Runs after the views are found, because setSex draws the icons; the default "1" opens
		// the screen with male selected.
		setSex(mSex);
	}

	@Override
	protected void initAction() {
		mIvMan.setOnClickListener(this);
		mIvWoman.setOnClickListener(this);
		findViewById(R.id.ll_age).setOnClickListener(this);
		findViewById(R.id.ll_height).setOnClickListener(this);
		findViewById(R.id.ll_weight).setOnClickListener(this);
		findViewById(R.id.tv_accede_to_sport).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_man:
			setSex("1");
			break;
		case R.id.iv_woman:
			setSex("0");
			break;
		case R.id.ll_age:
			new SetAgePopuwindow(this, mBirthday, new SetAgePopuwindow.onDismissSetAgeListener() {
				@Override
				public void onSetAget(String birthday) {
					mBirthday = birthday;
					mTvAge.setText(birthday);
				}
			}).showAtLocation((View) findViewById(R.id.ll_view), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.ll_height:
			// 100-230 cm
			new SetHeightPopuwindow(this, new OnWheelChangedListener() {
				@Override
				public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
					// The wheel index is offset from the 100 cm minimum: index 70 gives "170",
					// shown as 170cm.
					mHeight = (newValue + 100) + "";
					mTvHeight.setText(mHeight + "cm");
				}
			}, "cm", mHeight == null ? "170" : mHeight, 230, 100).showAtLocation((View) findViewById(R.id.ll_view),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.ll_weight:
			// 30-200 kg, and a decimal
			new SetWeightPopuwindow(this, new OnWheelChangedListener() {
				@Override
				public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
					// One listener serves both wheels of the weight popup, told apart by view id:
					// wvDoWeight holds whole kilograms, any other wheel the decimal.
					if (wheel.getId() == R.id.wvDoWeight) {
						// Index offset from the 30 kg minimum, so index 35 is 65 kg.
						mWeightInteger = newValue + 30;
					} else {
						mWeightDecimal = newValue;
						// If the decimal wheel turns first, the whole part is still -1; it becomes
						// 30, so the label reads 30.4kg rather than -1.4kg and save() accepts the
						// weight.
						if (mWeightInteger < 0) {
							mWeightInteger = 30;
						}
					}
					mTvWeight.setText(getWeight() + "kg");
				}
			}, "kg", mWeightInteger < 0 ? "60" : mWeightInteger + "", 200, 30).showAtLocation(
					(View) findViewById(R.id.ll_view), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tv_accede_to_sport:
			save();
			break;
		}
	}

	/**
	 * Any value other than "1" is drawn as female; each icon swaps between its selected and plain
	 * drawable.
	 */
	private void setSex(String sex) {
		mSex = sex;
		mIvMan.setImageResource(sex.equals("1") ? R.drawable.man : R.drawable.man2);
		mIvWoman.setImageResource(sex.equals("1") ? R.drawable.woman2 : R.drawable.woman);
	}

	/**
	 * Joins whole and tenth parts as text, e.g. 65 and 4 give "65.4", the form the server
	 * receives.
	 */
	private String getWeight() {
		return mWeightInteger + "." + mWeightDecimal;
	}

	/**
	 * Nothing is sent unless the trimmed nickname is non-empty and birthday, height and weight are
	 * all chosen; mWeightInteger below 0 means no weight yet.
	 */
	private void save() {
		final String name = mEtNickname.getText().toString().trim();
		if (name.equals("")) {
			ToastUtil.show(mContext, R.string.user_name_null);
			return;
		}
		if (mBirthday == null || mHeight == null || mWeightInteger < 0) {
			ToastUtil.show(mContext, R.string.input_not_null_error);
			return;
		}
		final UpdateUserInfoReq req = new UpdateUserInfoReq();
		req.setSessionId(SharePreferencesUtil.getString(mContext, "sessionId", ""));
		req.setcName(name);
		req.setSex(mSex);
		req.setBirthday(mBirthday);
		req.setHeight(mHeight);
		req.setWeight(getWeight());
		new NetworkRequests<UpdateUserInfoReq, UpdateUserInfoRsp>(mContext,
				SportUrl.getWholeUrl("/user/updateUserInfo.htm"), req, new UpdateUserInfoRsp(),
				new INetworkResult<UpdateUserInfoRsp>() {
					@Override
					public void success(UpdateUserInfoRsp result, List<UpdateUserInfoRsp> resultList) {
						// The cached user is updated from the request, not the response, and
						// isfull "1" marks the profile complete; with no cached user this is
						// skipped but the flow still continues.
						LoginRsp loginRsp = LoginInfoSingle.getInstance().getLoginRsp();
						if (loginRsp != null) {
							loginRsp.setcName(req.getcName());
							loginRsp.setSex(req.getSex());
							loginRsp.setBirthday(req.getBirthday());
							loginRsp.setHeight(req.getHeight());
							loginRsp.setWeight(req.getWeight());
							loginRsp.setIsfull("1");
							LoginInfoSingle.getInstance().setLoginRsp(loginRsp);
						}
						// finish() removes this screen from the back stack, so the device step
						// cannot go back to it.
						startActivity(DeviceDetectionActivity.class, ActivityAnimation.PUSH_LEFT);
						finish();
					}

					@Override
					public void error(String errorMsg) {
						// On failure the screen keeps the entered values, so save can be tried
						// again.
						ToastUtil.show(mContext, errorMsg);
					}
				}).start(true);
	}
}
