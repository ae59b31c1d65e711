/*
 * Shows a form for creating a club or editing one: head picture, name, description and a daily
 * target. setClubEntity switches to edit mode, and refreshData fills the form only once both the
 * entity and the view exist, so either order works. setTargetInfo, called from outside, stores the
 * target numbers and writes the target label. The create button checks the input. If a new head
 * picture was picked, it is uploaded first, and creatClub runs only from the upload callback.
 * creatClub then sends either an update carrying a change summary or a new entity through the
 * create search. onLoadNetData must run before onViewCreated, which calls onReady on the search it
 * builds.
 */
package com.raldenex.ryfitsport.fragment.club;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralravel.xutils.view.ResLoader;
import cn.ralravel.xutils.view.ResType;
import cn.ralravel.xutils.view.annotation.ViewInject;
import cn.ralravel.xutils.view.annotation.event.OnClick;

import com.google.gson.Gson;
import com.raldenex.chronocloudprojectlibs.http.ImagesLoader;
import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;
import com.raldenex.ryfitsport.factory.ClubFragmentFactory;
import com.raldenex.ryfitsport.util.club.BaseClubSearch;
import com.raldenex.ryfitsport.util.club.ClubHeadUtil;
import com.raldenex.ryfitsport.util.club.ClubTargetUtil;
import com.raldenex.ryfitsport.util.club.CreateClubResult;
import com.raldenex.ryfitsport.util.club.CreateClubSearch;
import com.raldenex.ryfitsport.util.club.MsgTextViewUtil;
import com.raldenex.ryfitsport.util.club.Result;
import com.raldenex.ryfitsport.util.club.UpdateClubResult;
import com.raldenex.ryfitsport.util.club.UpdateClubSearch;
import com.raldenex.ryfitsport.view.CircleImageView;
import com.raldenex.ryfitsport.view.TakePhotoPicturePopuwindow4Fragment;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

public class ClubModifyFragment extends BaseClubFragment {

	private static final String TAG = ClubModifyFragment.class.getSimpleName();
	
	/**
	 * The mode starts as MODE_CREATE in the constructor. setClubEntity sets MODE_EDIT, and a
	 * successful update, the back key or the back button set it back to MODE_CREATE.
	 */
	public static final int MODE_CREATE = 1;
	public static final int MODE_EDIT = 2;
	
	/**
	 * Unit codes read by the unit switch in setTargetInfo; any other code adds no unit text to the
	 * label.
	 */
	public static final int UNIT_KM = 0;
	public static final int UNIT_KLL = 1;
	public static final int UNIT_WALKS = 2;
	
	/**
	 * Target type codes read by the type switch in setTargetInfo; any other code adds no type
	 * text.
	 */
	public static final int TARGETTYPE_RUNNING = 1;
	public static final int TARGETTYPE_WALKING = 2;
	public static final int TARGETTYPE_RIDDING = 3;
	
	/**
	 * The club being edited, null in create mode. creatClub writes the changed fields straight
	 * into it and puts the saved values back if the update fails.
	 */
	private BaseClubEntityRsp.ClubEntity clubEntity ;
	
	@ViewInject(R.id.civSetHead) private CircleImageView mHeadImageView;

	@ViewInject(R.id.etClubName) private EditText mClubName;

	@ViewInject(R.id.tvClubNameCount) private TextView mClubNameCount;

	@ViewInject(R.id.etClubDes) private EditText mClubDes;

	@ViewInject(R.id.tvClubDesCount) private TextView mClubDesCount;

	@ViewInject(R.id.tvClubTarget) private TextView mClubTarget;

	@ViewInject(R.id.tvErrorMsg) private TextView mErrorMsg;

	@ViewInject(R.id.llSetHeadBtns) private LinearLayout llSetHeadBtns;
	
	/**
	 * Built in onLoadNetData and readied in onViewCreated; in create mode creatClub sends the new
	 * club through it.
	 */
	private CreateClubSearch search ;
	
	private UpdateClubSearch updateClubSearch ;

	private TakePhotoPicturePopuwindow4Fragment takePhotoPicturePopuwindow4Fragment;
	
	/**
	 * Set only when a camera or cropped picture comes back. While it is non-null, a save uploads
	 * it first, and in edit mode it always counts as a change.
	 */
	private Bitmap clubHead ;
	private String clubName ;
	private String clubDescribe ;
	/**
	 * Filled by the upload callback with the full URL of the uploaded head picture; stays null if
	 * no picture was uploaded.
	 */
	private String clubUrl ;
	/**
	 * Target label built from the loaded entity in refreshData. creatClub compares it with the
	 * label now shown to tell whether the target changed.
	 */
	private String clubtargetDes;
	private ClubTargetFragment clubTargetFragment ;
	
	public ClubModifyFragment(){
		mode = MODE_CREATE;
	}
	
	private int mode  ;
	
	@Override
	public void onLoadNetData() {
		search = new CreateClubSearch(clubActivity);
		search.setOnGetResultListener(new BaseClubSearch.OnGetResultListener<CreateClubResult>() {

			@Override
			public void onGetResult(CreateClubResult result) {
				if(result==null || result.getReutlt()!=Result.OK){
					return;
				}
				// The loop runs count-1 times. With 3 back-stack entries, i takes the values 2 and
				// 1, so popBack is called twice.
				int count = clubActivity.getSupportFragmentManager().getBackStackEntryCount();
				for(int i = count -1 ;i>0 ; i--)
				clubActivity.popBack();
			}
		});
	}
	@Override
	protected void onBeforeCreateView(Context context) {
		// Created once before the view and reused on each tap of the target label.
		clubTargetFragment = ClubFragmentFactory.createFragment(ClubTargetFragment.class);
	}
	/**
	 * Written only by setTargetInfo; until then they are 0 and are sent that way.
	 */
	private int clubTargetType ;
	private int clubTargetUnit ;
	private int clubTargetValue ;
	@Override
	protected View onCreateView(Context context) {
		return inflateView(R.layout.fragment_clubmodify);
	}
	/**
	 * Lets refreshData know that the injected views exist.
	 */
	private boolean isCreated = false ;
	
	@Override
	protected void onViewCreated() {
		isCreated = true ;
		// search comes from onLoadNetData; if that has not run yet, this call fails on null.
		search.onReady();
		setLlSetHeadBtnsLayerVisibility(false);
		initClubNameEvent();
		initClubDesEvent();
		// Covers the case where setClubEntity ran before the view existed.
		refreshData();
	}
	private void refreshData(){
		if(mode ==MODE_EDIT && isCreated && clubEntity!=null){
				ImagesLoader.getInstance().loadImages(mHeadImageView, clubEntity.getClubUrl(), R.drawable.default_head);
				mClubName.setText(clubEntity.getClubName());
				mClubDes.setText(clubEntity.getClubDescribe());
				// Stored as well as shown, so that creatClub can later detect a target change by
				// comparing text.
				clubtargetDes = ResLoader.loadRes(ResType.String, R.string.everyday)+ClubTargetUtil.getTarget(clubEntity.getClubTargetType(), clubEntity.getClubTargetValue(), clubEntity.getClubTargetUnit());
				mClubTarget.setText(clubtargetDes);
		}
	}

	private void initClubDesEvent() {
		mClubDes.addTextChangedListener(new TextWatcher() {
			int length = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// For example, 30 characters shows "30/90"; the remainder is not clamped, so 125
				// characters shows "125/-5".
				length = s.length();

				// shows "typed/remaining" for a 120 character limit
				mClubDesCount.setText(new StringBuilder()
						.append(length).append("/")
						.append(120 - length).toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mClubDes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}

	private void initClubNameEvent() {
		mClubName.addTextChangedListener(new TextWatcher() {
			int length = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// For example, 4 characters shows "4/6".
				length = s.length();

				// shows "typed/remaining" for a 10 character limit
				mClubNameCount.setText(new StringBuilder()
						.append(length).append("/")
						.append(10 - length).toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		mClubName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}
	@Override
	protected void onMiddleLayerClick(View layer) {
		// A tap on the dimmed middle layer hides the head-picture buttons together with that
		// layer.
		setLlSetHeadBtnsLayerVisibility(false);
	}
	@Override
	protected void onHidden() {
	}
	
	@OnClick(value={
			R.id.civSetHead,R.id.tvTakePhoto,R.id.tvSelectPhoto,R.id.ivCreateClub,R.id.tvClubTarget
			})
	private void onViewClick(View view){
		 switch(view.getId()){
		 case R.id.tvClubTarget:
			 Log.i(TAG, "tvClubTarget");
			 // In edit mode the target screen gets the entity, so it can start from the current
			 // target.
			 if(mode ==MODE_EDIT ){
				 clubTargetFragment.setClubEntity(clubEntity);
			 }
			 clubActivity.switchFragment(this, ClubTargetFragment.class);
			 
			 break;
		 case R.id.civSetHead:
			takePhotoPicturePopuwindow4Fragment = TakePhotoPicturePopuwindow4Fragment
			.getinstance(this);
	
			// Anchors the photo popup to the bottom of this fragment's root view.
			takePhotoPicturePopuwindow4Fragment.onPopuwindowShow(
			getView(), Gravity.BOTTOM);
	
			 break;
		 case R.id.ivCreateClub:
			final  String name = mClubName.getText().toString().trim();
        	final String des = mClubDes.getText().toString().trim();
        	final String target = mClubTarget.getText().toString().trim();
        	Log.i(TAG, name+":"+des+":"+target);
        	LogManager.i("zheng ---> " + name.length());
        	// Each of the three texts must be non-empty after trimming. Then the name needs at
        	// least 2 characters, so " A " becomes "A" and shows the name error.
        	if(TextUtils.isEmpty(name)||TextUtils.isEmpty(des)||TextUtils.isEmpty(target)){
        		MsgTextViewUtil.showMsg2s(mErrorMsg, R.string.club_modify_errormsg);
        	}else {
        		if(name.length()<2){
        			MsgTextViewUtil.showMsg2s(mErrorMsg, R.string.club_modify_errormsg_name);
        		}else{
        			
        			// Only the name and the description are copied here; the target numbers are
        			// already held from setTargetInfo.
        			clubName = name;
        			clubDescribe = des;
        		
        			onCreateClub();
        		}
        		
        	}
			 break;
		 case R.id.tvTakePhoto:
			 setLlSetHeadBtnsLayerVisibility(false);
			 break;
		 case R.id.tvSelectPhoto:
			 setLlSetHeadBtnsLayerVisibility(false);
			 break;
		 }
	 }
	
	 /**
	  * Can be called before or after the view exists; refreshData fills the form only once both
	  * are ready.
	  */
	 public void setClubEntity(BaseClubEntityRsp.ClubEntity clubEntity){
		 this.clubEntity = clubEntity ;
		 mode = MODE_EDIT;
		 refreshData();
	 }
	 private void onCreateClub(){
		 // If the upload does not succeed, the callback skips creatClub and nothing is sent.
		 if(clubHead!=null){
			  ClubHeadUtil.uploadHead(clubHead, new UpCompletionHandler() {
					
					@Override
					public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
						if(responseInfo.isOK()){
							// The server serves the upload back at /files/<key>.
							clubUrl = SportUrl.getWholeUrl("/files/" + s);
							creatClub();
						}
					}
				});
		 }else{
			 creatClub();
		 }
	 }
	 /**
	  * In edit mode each changed field is added to a change summary and copied into clubEntity. If
	  * the summary stays empty, no update request is sent. A failed update puts the earlier values
	  * back, so that saving again finds the same changes.
	  */
	 private void creatClub(){
		 if(mode ==MODE_EDIT){
			// A Gson round trip gives an independent copy, so the setters below leave the saved
			// values unchanged for the rollback.
			final BaseClubEntityRsp.ClubEntity saved = new Gson().fromJson(new Gson().toJson(clubEntity), BaseClubEntityRsp.ClubEntity.class);
			StringBuilder sb = new StringBuilder();
			 if(clubHead!=null){
				 sb.append("修改了头像！");
				 clubEntity.setClubUrl(clubUrl);
			 }
			 // The summary and the entity change only when the new text differs. The same name
			 // again adds nothing.
			 if(clubName!=null && !clubEntity.getClubName().equals(clubName)){
				 sb.append("修改俱乐部名字为:"+clubName+"!");
				 clubEntity.setClubName(clubName);
			 }
			 if(clubDescribe!=null && !clubEntity.getClubDescribe().equals(clubDescribe)){
				 sb.append("修改俱乐部简介为:"+clubDescribe+"!");
				 clubEntity.setClubDescribe(clubDescribe);
			 }
			 // The target counts as changed when the label now shown differs from the one built in
			 // refreshData; the numbers then come from setTargetInfo.
			 if(clubtargetDes!=null && !clubtargetDes.equals(mClubTarget.getText().toString())){
				 sb.append("修改俱乐部目标为:"+mClubTarget.getText().toString()+"!");
				 clubEntity.setClubTargetType(clubTargetType);
				 clubEntity.setClubTargetValue(clubTargetValue);
				 clubEntity.setClubTargetUnit(clubTargetUnit);
			 }
			 // With nothing changed, no request is made and the fragment stays open.
			 if(!TextUtils.isEmpty(sb.toString())){
				 clubEntity.setUpdateContent(sb.toString());
				 updateClubSearch = new UpdateClubSearch(clubActivity);
				 updateClubSearch.setOnGetResultListener(new BaseClubSearch.OnGetResultListener<UpdateClubResult>() {

						@Override
						public void onGetResult(UpdateClubResult result) {
							if(result==null || result.getReutlt()!=Result.OK){
								clubEntity.setClubUrl(saved.getClubUrl());
								clubEntity.setClubName(saved.getClubName());
								clubEntity.setClubDescribe(saved.getClubDescribe());
								clubEntity.setClubTargetType(saved.getClubTargetType());
								clubEntity.setClubTargetValue(saved.getClubTargetValue());
								clubEntity.setClubTargetUnit(saved.getClubTargetUnit());
								return;
							}
							// Going back to create mode and clearing the entity means the next use
							// of this reused fragment starts with an empty form.
							mode = MODE_CREATE ;
							clubEntity = null ;
							clubActivity.popBack();
						}
					});
				 updateClubSearch.onReady();
				 updateClubSearch.updateClub(clubActivity.getUserInfo(), clubEntity);
			 }
		 }else{
			 // This local entity hides the field of the same name. clubUrl is whatever the last
			 // upload set, or null.
			 BaseClubEntityRsp.ClubEntity clubEntity = new BaseClubEntityRsp.ClubEntity();
			 clubEntity.setClubName(clubName);
			 clubEntity.setClubUrl(clubUrl);
			 clubEntity.setClubDescribe(clubDescribe);
			 clubEntity.setClubTargetType(clubTargetType);
			 clubEntity.setClubTargetValue(clubTargetValue);
			 clubEntity.setClubTargetUnit(clubTargetUnit);
			 
			 search.createClub(clubEntity );
		 }
	 }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera (TAKE_PHOTO_REQ) and the cropped gallery picture (TAKE_PHOTO_CUT_PICTURE_REQ)
		// store the bitmap in clubHead, which is uploaded; TAKE_PICTURE_REQ without a Uri only
		// shows the image.
		if (requestCode == TakePhotoPicturePopuwindow4Fragment.TAKE_PHOTO_REQ && resultCode == Activity.RESULT_OK) {
			Bitmap photo = data.getParcelableExtra("data");
			if (photo != null) {
				clubHead = photo ;
				mHeadImageView.setImageBitmap(photo);
			}
		} else if (requestCode == TakePhotoPicturePopuwindow4Fragment.TAKE_PICTURE_REQ && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Uri mImageCaptureUri = data.getData();
				if (mImageCaptureUri != null) {
					TakePhotoPicturePopuwindow4Fragment
							.startCutPicture(mImageCaptureUri);
	
				} else {
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap image = extras.getParcelable("data");
						if (image != null) {
							mHeadImageView.setImageBitmap(image);
						}
					}
				}
			}
		} else if(requestCode ==TakePhotoPicturePopuwindow4Fragment.TAKE_PHOTO_CUT_PICTURE_REQ && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Bundle extras = data.getExtras();
				Bitmap image = extras == null ? null : extras.getParcelable("data");
				if (image != null) {
					clubHead = image;
					mHeadImageView.setImageBitmap(image);
				}
			}
		}
	}
	
	public static String getPickPhotoPath(Activity act, Intent data) {
		
		String filepath = "";
		
		Uri imageuri = data.getData();
		
		if (imageuri != null && imageuri.getScheme().compareTo("file") == 0) {
			filepath = imageuri.toString().replace("file://", "");
		} else if (imageuri != null) {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = act.managedQuery(imageuri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.moveToFirst()) {
				filepath = cursor.getString(column_index);
			}
		}
		
		return filepath;
	}
	
	protected void setLlSetHeadBtnsLayerVisibility(boolean visibility) {
		// The check avoids a null view before injection; the middle layer always follows the
		// buttons' visibility.
		if (llSetHeadBtns != null) {
			llSetHeadBtns.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
			setMiddleLayerVisibility(visibility);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Leaving by the back key drops edit mode before the base class handles the key.
		if(mode==MODE_EDIT)
		mode =MODE_CREATE;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Leaving by the title bar's back drops edit mode too.
		if (v.getId() == R.id.back) {
			mode = MODE_CREATE;
		}
		super.onClick(v);
	}
	protected void setErrorMsg(int msg){
		if(mErrorMsg!=null)
		mErrorMsg.setText(msg);
	}
	public void setTargetInfo(int target,int unit,String value){
		clubTargetType = target ;
		clubTargetUnit = unit ;
		// The value must be an integer string; Integer.valueOf throws NumberFormatException
		// otherwise.
		clubTargetValue = Integer.valueOf(value);
		// The label is "everyday" text, then type text, then the value, then unit text. Type 1,
		// unit 0 and "5" give everyday + running + "5" + kilometer.
		StringBuffer sb = new StringBuffer();
		sb.append(ResLoader.loadRes(ResType.String, R.string.everyday));
		switch(target){
	
		case TARGETTYPE_RUNNING:
			sb.append(ResLoader.loadRes(ResType.String, R.string.club_target_running));
			
			break;
		case TARGETTYPE_WALKING:
			sb.append(ResLoader.loadRes(ResType.String, R.string.club_target_walking));
			
			break;
		case TARGETTYPE_RIDDING:
			sb.append(ResLoader.loadRes(ResType.String, R.string.club_target_riding));
			
			break;
		}
		sb.append(value);
		switch(unit){
		
		case UNIT_KM:
			sb.append(ResLoader.loadRes(ResType.String, R.string.kilometer));
			break;
		case UNIT_KLL:
			sb.append(ResLoader.loadRes(ResType.String, R.string.calorie));
			break;
		case UNIT_WALKS:
			sb.append(ResLoader.loadRes(ResType.String, R.string.walks));
			break;
		}
		
		mClubTarget.setText(sb.toString());
	}
}
