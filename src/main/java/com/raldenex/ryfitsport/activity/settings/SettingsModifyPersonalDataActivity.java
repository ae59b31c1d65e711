/*
 * Edits the signed-in user's avatar, nickname, sex, birthday and height, starting from the cached
 * LoginRsp that initData loads into the fields. Pickers and the photo flow only change activity
 * fields; nothing is sent until save(). With a new avatar, save uploads the cropped bitmap first
 * and submits the profile from the upload callback; otherwise it submits at once. A successful
 * submit writes the values back into the cached LoginRsp before closing.
 */
package com.raldenex.ryfitsport.activity.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.ImagesLoader;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.UpdateUserInfoReq;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.dto.rsp.UpdateUserInfoRsp;
import com.raldenex.ryfitsport.util.LoginInfoSingle;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;
import com.raldenex.ryfitsport.util.ToastUtil;
import com.raldenex.ryfitsport.util.club.ClubHeadUtil;
import com.raldenex.ryfitsport.view.SetAgePopuwindow;
import com.raldenex.ryfitsport.view.SetHeightPopuwindow;
import com.raldenex.ryfitsport.view.TakePhotoPicturePopuwindow;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * 修改个人资料：头像、昵称、性别、生日、身高。Saved to the server and into the LoginInfoSingle user, which
 * SettingsActivity shows on return.
 */
public class SettingsModifyPersonalDataActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mImgAvatar;
	private EditText mEtName;
	private ImageView mImgMaleSex;
	private ImageView mImgFemaleSex;
	private TextView mTvAge;
	private TextView mTvHeight;

	/**
	 * Filled in by initData's callback; send() writes the saved values into this object, so a save
	 * relies on that callback having run.
	 */
	private LoginRsp mLoginRsp;
	/** "1" male, "0" female */
	private String mSex;
	/** yyyy-MM-dd */
	private String mBirthday;
	/** cm */
	private String mHeight;
	/** The new photo, uploaded by save */
	private Bitmap mHead;

	@Override
	protected void initView() {
		// Android accepts requestWindowFeature only before content is set, so this must stay ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings_modify_personal_activity);
		((TextView) findViewById(R.id.tvSettingsTitle)).setText(R.string.settings_ativity_modular_modify_personal_data_title);
		mImgAvatar = (ImageView) findViewById(R.id.imgSettingsAvatar);
		mEtName = (EditText) findViewById(R.id.etSettingsName);
		mImgMaleSex = (ImageView) findViewById(R.id.imgMaleSex);
		mImgFemaleSex = (ImageView) findViewById(R.id.imgFemaleSex);
		mTvAge = (TextView) findViewById(R.id.tvAge);
		mTvHeight = (TextView) findViewById(R.id.tvHeight);
	}

	@Override
	protected void initData() {
		// The fields are filled in the callback rather than here; until it runs, mSex, mBirthday
		// and mHeight are null.
		LoginInfoSingle.getInstance().getLoginRsp(this, new LoginInfoSingle.ILoginInfoSingle() {
			@Override
			public void backInfo(LoginRsp loginRsp) {
				mLoginRsp = loginRsp;
				mEtName.setText(loginRsp.getcName());
				// A missing sex is shown, and later saved, as male.
				setSex(loginRsp.getSex() == null ? "1" : loginRsp.getSex());
				mBirthday = loginRsp.getBirthday();
				mTvAge.setText(mBirthday);
				mHeight = loginRsp.getHeight();
				// With no height the label is left empty instead of showing "nullcm".
				mTvHeight.setText(mHeight == null ? "" : mHeight + "cm");
				ImagesLoader.getInstance().loadImages(mImgAvatar, loginRsp.getPhotopath(), R.drawable.default_head);
			}
		});
	}

	@Override
	protected void initAction() {
		mImgAvatar.setOnClickListener(this);
		mImgMaleSex.setOnClickListener(this);
		mImgFemaleSex.setOnClickListener(this);
		mTvAge.setOnClickListener(this);
		mTvHeight.setOnClickListener(this);
		findViewById(R.id.tvPreservate).setOnClickListener(this);
	}

	/**
	 * Leaves without saving, with the same right-push animation as a successful save.
	 */
	public void onBack(View view) {
		finishActivity(ActivityAnimation.PUSH_RIGHT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgSettingsAvatar:
			TakePhotoPicturePopuwindow.getinstance(this).onPopuwindowShow((View) findViewById(R.id.llParent), Gravity.BOTTOM);
			break;
		case R.id.imgMaleSex:
			setSex("1");
			break;
		case R.id.imgFemaleSex:
			setSex("0");
			break;
		case R.id.tvAge:
			new SetAgePopuwindow(this, mBirthday, new SetAgePopuwindow.onDismissSetAgeListener() {
				@Override
				public void onSetAget(String birthday) {
					mBirthday = birthday;
					mTvAge.setText(birthday);
				}
			}).showAtLocation((View) findViewById(R.id.llParent), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tvHeight:
			// 100-230 cm
			new SetHeightPopuwindow(this, new OnWheelChangedListener() {
				@Override
				public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
					// Index 0 is 100 cm, so index 75 stores "175".
					mHeight = (newValue + 100) + "";
					mTvHeight.setText(mHeight + "cm");
				}
			}, "cm", mHeight == null ? "170" : mHeight, 230, 100).showAtLocation((View) findViewById(R.id.llParent),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tvPreservate:
			save();
			break;
		}
	}

	private void setSex(String sex) {
		mSex = sex;
		mImgMaleSex.setImageResource(sex.equals("1") ? R.drawable.man : R.drawable.man2);
		mImgFemaleSex.setImageResource(sex.equals("1") ? R.drawable.woman2 : R.drawable.woman);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera, gallery or crop is ignored here, which keeps any photo picked
		// earlier.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case TakePhotoPicturePopuwindow.TAKE_PHOTO_REQ:
			// The camera wrote the photo where TakePhotoPicturePopuwindow asked it to.
			TakePhotoPicturePopuwindow.startCutPicture(Uri.fromFile(new File(Environment.getExternalStorageDirectory()
					+ File.separator + "RySport", "rysport.jpg")));
			break;
		case TakePhotoPicturePopuwindow.TAKE_PICTURE_REQ:
			// The picked image's Uri goes to the same crop step as a camera photo.
			TakePhotoPicturePopuwindow.startCutPicture(data.getData());
			break;
		case TakePhotoPicturePopuwindow.TAKE_PHOTO_CUT_PICTURE_REQ:
			// The crop returns its bitmap in the "data" extra; it is kept for upload in save() and
			// shown at once.
			mHead = (Bitmap) data.getParcelableExtra("data");
			TakePhotoPicturePopuwindow.setBitmapToImagView(mImgAvatar, data);
			break;
		}
	}

	/**
	 * Only the nickname is required; birthday and height are sent as they stand, null if never
	 * set, and weight is not part of this request.
	 */
	private void save() {
		final String name = mEtName.getText().toString().trim();
		if (name.equals("")) {
			ToastUtil.show(mContext, R.string.user_name_null);
			return;
		}
		final UpdateUserInfoReq req = new UpdateUserInfoReq();
		req.setSessionId(SharePreferencesUtil.getString(mContext, "sessionId", ""));
		req.setcName(name);
		req.setSex(mSex);
		req.setBirthday(mBirthday);
		req.setHeight(mHeight);
		// With no new photo, photopath stays null, and send() then keeps the cached avatar.
		if (mHead == null) {
			send(req);
			return;
		}
		// A new photo is uploaded first; the server serves it back at /files/<key>.
		ClubHeadUtil.uploadHead(mHead, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				// On upload failure only a toast is shown and the profile request is never sent.
				if (info.isOK()) {
					req.setPhotopath(SportUrl.getWholeUrl("/files/" + key));
					send(req);
				} else {
					ToastUtil.show(mContext, R.string.head_upload_error);
				}
			}
		});
	}

	private void send(final UpdateUserInfoReq req) {
		new NetworkRequests<UpdateUserInfoReq, UpdateUserInfoRsp>(mContext,
				SportUrl.getWholeUrl("/user/updateUserInfo.htm"), req, new UpdateUserInfoRsp(),
				new INetworkResult<UpdateUserInfoRsp>() {
					@Override
					public void success(UpdateUserInfoRsp result, List<UpdateUserInfoRsp> resultList) {
						// The cache takes the request's values, not the response's.
						mLoginRsp.setcName(req.getcName());
						mLoginRsp.setSex(req.getSex());
						mLoginRsp.setBirthday(req.getBirthday());
						mLoginRsp.setHeight(req.getHeight());
						// Replaced only when this save uploaded a photo, so an unchanged avatar
						// keeps its previous path.
						if (req.getPhotopath() != null) {
							mLoginRsp.setPhotopath(req.getPhotopath());
						}
						// Stored back so that screens reading LoginInfoSingle see the edit.
						LoginInfoSingle.getInstance().setLoginRsp(mLoginRsp);
						ToastUtil.show(mContext, R.string.test_setting_is_ok);
						finishActivity(ActivityAnimation.PUSH_RIGHT);
					}

					@Override
					public void error(String errorMsg) {
						// The screen stays open with its edits for another attempt.
						ToastUtil.show(mContext, errorMsg);
					}
				}).start(true);
	}
}
