/*
 * Android screen where the user picks a daily goal in one of three modes: a preset exercise level,
 * a body weight, or custom calories and steps. initView finds the views and hides all three
 * panels. initData loads the saved goal from the server and calls the matching mode method, which
 * shows that panel and restores its values. Taps go through onPressOK. onBack sends the current
 * mode's values through onSave and closes the screen only after the server accepts them. The
 * methods share mTargetType, the two calorie/step pairs, mTarget_kg, and the texts of mTvWeight,
 * mEtKulu and mEtStep, which onSave reads back.
 */
package com.raldenex.ryfitsport.activity.settings;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.QueryTargetSetReq;
import com.raldenex.ryfitsport.dto.req.TargetSetReq;
import com.raldenex.ryfitsport.dto.rsp.QueryTargetSetRsp;
import com.raldenex.ryfitsport.dto.rsp.TargetSetRsp;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;
import com.raldenex.ryfitsport.util.ToastUtil;
import com.raldenex.ryfitsport.view.EditTExtPopuwindow;
import com.raldenex.ryfitsport.view.SetWeightPopuwindow;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 目标设置界面
 */
public class SettingsTargetSettingActivity extends BaseActivity {

	/**
	 * 运动
	 */
	private TextView mTvExercise;
	
	/**
	 * 运动类型
	 */
	private LinearLayout mLlExercise;
	
	/**
	 * 减脂运动
	 */
	private TextView mTvExerciseSlim;
	
	/**
	 *健康运动 
	 */
	private TextView mTvExerciseHelth;
	
	/**
	 * 强壮运动
	 */
	private TextView mTvExerciseStrong;
	
	/**
	 * 运动量
	 */
	private TextView mTvExerciseNumber;
	
	/**
	 * 设置体重
	 */
	private TextView mTvWeightSetting;
	
	/**
	 * 体重
	 */
	private LinearLayout mLlWeight;

	/**
	 * 设置体重数
	 */
	private TextView mTvWeight;
	
	/**
	 * 自定义
	 */
	private TextView mTvCustom;
	
	/**
	 * 自定义：
1:减脂运动  336 8000
2:健康 420 10000
3:强壮  504 12000
	 */
	private LinearLayout mLlCustom;
	
	/**
	 * 卡路里
	 */
	private TextView mEtKulu;
	
	/**
	 * 步数
	 */
	private TextView mEtStep;
	
	
	/**
	 * Icon put on the mode label that is currently chosen; mSelectOut goes on the other two
	 * labels.
	 */
	private Drawable mSelecton;
	/**
	 * Uses the same bounds as mSelecton, so swapping icons does not move the label text.
	 */
	private Drawable mSelectOut;
	/**
	 * Colour strings for chosen and unchosen labels, parsed with Color.parseColor every time they
	 * are applied.
	 */
	private String mGreen;
	private String mColor;
	
	/**
	 * 目标状态：1运动2体重设置3自定义
	 */
	protected String mTargetType = "1";
	/**
	 * 卡路里
	 */
	protected String mTarget_kcal = "420";
	/**
	 * 步数
	 */
	protected String mTarget_walk = "10000";
	/**
	 * 卡路里
	 */
	protected String mTarget_kcal1 = "420";
	/**
	 * 步数
	 */
	protected String mTarget_walk1 = "10000";
	/**
	 * 体重
	 */
	protected String mTarget_kg = "60.0";

	@Override
	protected void initView() {
		// Android requires requestWindowFeature to run before setContentView, so this order must
		// stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settings_target_setting_activity);
        TextView tvSettingsTitle = (TextView) findViewById(R.id.tvSettingsTitle);
        tvSettingsTitle.setText(R.string.settings_ativity_modular_target_settings);
        mTvExercise = (TextView) findViewById(R.id.tvExercise);
        mLlExercise = (LinearLayout) findViewById(R.id.llExercise);
        mTvExerciseSlim = (TextView) findViewById(R.id.tvExerciseSlim);
        mTvExerciseHelth = (TextView) findViewById(R.id.tvExerciseHelth);
        mTvExerciseStrong = (TextView) findViewById(R.id.tvExerciseStrong);
        mTvExerciseNumber = (TextView) findViewById(R.id.tvExerciseNumber);
        mTvWeightSetting = (TextView) findViewById(R.id.tvWeightSetting);
        mLlWeight = (LinearLayout) findViewById(R.id.llWeight);
        mTvWeight = (TextView) findViewById(R.id.tvWeight);
        mTvCustom = (TextView) findViewById(R.id.tvCustom);
        mLlCustom = (LinearLayout) findViewById(R.id.llCustom);
        mEtKulu = (TextView) findViewById(R.id.etKalu);
        mEtStep = (TextView) findViewById(R.id.etStep);
        //屏幕密度比例
        float densityDPI = getResources().getDisplayMetrics().density;
        //图片缩放 左上角为坐标系原点 设置drawable坐标
        mSelecton = getResources().getDrawable(R.drawable.yundongbubaio);
        // setCompoundDrawables draws using the bounds as they are, so they must be set here. At
        // 3.0 the icon is 54 px wide, spanning y 6 to 60; at 1.5 it is 27 px wide.
        mSelecton.setBounds(0, (int) (densityDPI*2), (int) (densityDPI*18), (int) (densityDPI*20));
        mSelectOut = getResources().getDrawable(R.drawable.mubiaotizhong);
        mSelectOut.setBounds(0, (int) (densityDPI*2), (int) (densityDPI*18), (int) (densityDPI*20));
        mGreen = getResources().getString(R.color.target_text_color_green);
        mColor = getResources().getString(R.color.target_text_color);
        // Every panel starts hidden and only appears once a mode method runs; if the query in
        // initData fails, the screen stays with no panel shown.
        mLlExercise.setVisibility(View.GONE);
        mTvExerciseNumber.setVisibility(View.GONE);
        mLlWeight.setVisibility(View.GONE);
        mLlCustom.setVisibility(View.GONE);
        
	}

	@Override
	protected void initData() {
		QueryTargetSetReq req = new QueryTargetSetReq();
		// An empty string is sent when no session id has been stored.
		String sessionId = SharePreferencesUtil.getString(this, "sessionId", "");
		req.setSessionId(sessionId);
		NetworkRequests<QueryTargetSetReq, QueryTargetSetRsp> netTargetSetRes = new NetworkRequests<QueryTargetSetReq, QueryTargetSetRsp>
			(this, SportUrl.getWholeUrl("/user/queryTargetSet.htm"), req, new QueryTargetSetRsp(), 
					new INetworkResult<QueryTargetSetRsp>() {

				@Override
				public void success(QueryTargetSetRsp result, List<QueryTargetSetRsp> resultList) {
					// A result of "1" means success; any other value shows the server's error
					// message and leaves the default field values in place.
					if (result.getResult().equals("1")) {
						mTargetType = result.getTargetType();
						LogManager.i(new BigDecimal(Double.parseDouble(result.getTarget_kcal())).toString());
						// The Double string contains a ".", for example "65.0", where
						// onCLickWeightSetting cuts it; a weight kept by onSave has none.
						mTarget_kg = Double.parseDouble(result.getTarget_kg())+"";
						// The type is parsed as decimal; a value other than 1, 2 or 3 leaves every
						// panel hidden, and non-numeric text makes parseInt throw.
						switch (Integer.parseInt(mTargetType, 10)) {
						case 1:
							// The preset pair goes into mTarget_kcal1/mTarget_walk1 so
							// onClickExucise can match it to a level. new BigDecimal(420.0) prints
							// "420", which Integer.parseInt accepts; a fractional value such as
							// 420.5 would print "420.5" and parseInt would reject it.
							mTarget_kcal1 = new BigDecimal(Double.parseDouble(result.getTarget_kcal()))+"";
							mTarget_walk1 = new BigDecimal(Double.parseDouble(result.getTarget_walk()))+"";
							onClickExucise();
							break;
						case 2:
							// Weight mode uses only mTarget_kg, which was set above for every
							// type.
							onCLickWeightSetting();
							break;
						case 3:
							String target_kcal = result.getTarget_kcal();
							LogManager.i(target_kcal);
							mTarget_kcal = new BigDecimal(Double.parseDouble(target_kcal))+"";
							LogManager.i(mTarget_kcal);
							// Keeps the part before the decimal point, so a server value of 1234.5
							// gives "1234.5" and then "1234". This also drops the long exact
							// expansion BigDecimal(double) gives for values that have no exact
							// binary form.
							mTarget_kcal = mTarget_kcal.substring(0, mTarget_kcal.contains(".") ? mTarget_kcal.indexOf(".") : mTarget_kcal.length());
							LogManager.i(mTarget_kcal);
							String target_walk = result.getTarget_walk();
							LogManager.i(target_walk);
							mTarget_walk = new BigDecimal(Double.parseDouble(target_walk))+"";
							LogManager.i(mTarget_walk);
							mTarget_walk = mTarget_walk.substring(0, mTarget_walk.contains(".") ? mTarget_walk.indexOf(".") : mTarget_walk.length());
							LogManager.i(mTarget_walk);
							// Run only after both fields are whole-number strings, because
							// onClickCustom copies them straight into the edit fields.
							onClickCustom();
							break;

						default:
							break;
						}
					}else {
						ToastUtil.show(SettingsTargetSettingActivity.this, result.getErrorMsg());
					}
				}

				@Override
				public void error(String errorMsg) {
					// A network failure shows the message and leaves every panel hidden.
					ToastUtil.show(SettingsTargetSettingActivity.this, errorMsg);
				}
			});
		netTargetSetRes.start(true);
	}

	/**
	 * No listeners are set here. onBack and onPressOK are public and take a View, which is the
	 * signature that an XML android:onClick attribute requires.
	 */
	@Override
	protected void initAction() {
		
	}

	/**
     * 返回按钮
     * @param view
     */
    public void onBack(View view){
    	// Back does not finish the screen directly. onSave closes it only in its success callback,
    	// so a failed save keeps the user on this screen.
    	onSave();
    }
    
    /**
     * 界面控件
     * @param view
     */
    public void onPressOK(View view){
    	// Dispatches on the id of the tapped view; ids not listed are ignored.
    	switch (view.getId()) {
//    	运动
		case R.id.tvExercise:
			//目标类型
			onClickExucise();
			break;
//    	设置体重
		case R.id.tvWeightSetting:
			onCLickWeightSetting();
			break;
//    	减脂运动
		case R.id.tvExerciseSlim:
			onClickExuciseSlim();
			break;
//    	健康运动
		case R.id.tvExerciseHelth:
			onClickExuciseHelth();
			break;
//    	强壮运动
		case R.id.tvExerciseStrong:
			onClickExuciseStrong();
			break;
//    	体重弹出控件
		case R.id.tvWeight:
			onSelectWeight();
			break;
//    	自定义
		case R.id.tvCustom:
			onClickCustom();
			break;
//    	能量
		case R.id.etKalu:
			EditTExtPopuwindow editTExtPopuwindow = new EditTExtPopuwindow(mContext, new EditTExtPopuwindow.onEditOver() {
				
				@Override
				public void onEditSuccess(String number) {
					if (number!=null && !number.equals("")) {
						mEtKulu.setText(number);
						// Steps are derived as kcal × 1000 / 42 with long integer division, so 420
						// gives 10000, 336 gives 8000 and 504 gives 12000, matching the presets.
						// parseLong throws if the popup returns text that is not digits.
						mEtStep.setText(new BigDecimal(Long.parseLong(number)*1000/42)+"");
					}
				}
			},R.string.target_kulu_number_text);
			// The editor popup is centred over the root layout llParent.
			editTExtPopuwindow.showAtLocation((View) findViewById(R.id.llParent), Gravity.CENTER, 0, 0);
			break;
//    	步数
		case R.id.etStep:
			EditTExtPopuwindow editStepPopuwindow = new EditTExtPopuwindow(mContext, new EditTExtPopuwindow.onEditOver() {
				
				@Override
				public void onEditSuccess(String number) {
					if (number!=null && !number.equals("")) {
						mEtStep.setText(number);
						// This is the reverse ratio, with the multiplication done first so the
						// integer division truncates only once. 10000 steps give 420 and 9999 give
						// 419, because 419958 / 1000 truncates.
						mEtKulu.setText(new BigDecimal(Long.parseLong(number)*42/1000)+"");
					}
				}
			},R.string.target_step_number_text);
			editStepPopuwindow.showAtLocation((View) findViewById(R.id.llParent), Gravity.CENTER, 0, 0);
			break;

		default:
			break;
		}
    }
    
    /**
     * 运动
     */
    private void onClickExucise(){
    	// The type changes as soon as the mode is tapped, so onSave sends this mode even if the
    	// user does not pick a level.
    	mTargetType = "1";
    	mTvExercise.setTextColor(Color.parseColor(mGreen));
    	mTvExercise.setCompoundDrawables(mSelecton, null, null, null);
    	mTvWeightSetting.setTextColor(Color.parseColor(mColor));
    	mTvWeightSetting.setCompoundDrawables(mSelectOut, null, null, null);
    	mTvCustom.setTextColor(Color.parseColor(mColor));
    	mTvCustom.setCompoundDrawables(mSelectOut, null, null, null);
    	mLlExercise.setVisibility(View.VISIBLE);
    	mTvExerciseNumber.setVisibility(View.VISIBLE);
    	mLlWeight.setVisibility(View.GONE);
    	mLlCustom.setVisibility(View.GONE);
    	// Re-highlights the level whose stored pair matches, with health checked first. Any other
    	// pair falls back to health, which overwrites the stored pair with 420/10000.
    	if (Integer.parseInt(mTarget_kcal1, 10) == 420 && Integer.parseInt(mTarget_walk1, 10) == 10000){
			onClickExuciseHelth();
		}else if (Integer.parseInt(mTarget_kcal1, 10) == 336 && Integer.parseInt(mTarget_walk1, 10) == 8000){
			onClickExuciseSlim();
		}else if (Integer.parseInt(mTarget_kcal1, 10) == 504 && Integer.parseInt(mTarget_walk1, 10) == 12000){
			onClickExuciseStrong();
		}else {
			onClickExuciseHelth();
		}
    }
    
    /**
     * 减脂运动
     */
    private void onClickExuciseSlim(){
		// Each level method turns its own label green, turns the other two back to normal, and
		// writes the pair that onSave sends for type 1.
		mTvExerciseSlim.setTextColor(Color.parseColor(mGreen));
		mTvExerciseHelth.setTextColor(Color.parseColor(mColor));
		mTvExerciseStrong.setTextColor(Color.parseColor(mColor));
		mTvExerciseNumber.setText(R.string.target_slim_number_text);
		// 336 kcal and 8000 steps fit the 1000/42 ratio used by the custom editors.
		mTarget_kcal1 = "336";
		mTarget_walk1 = "8000";
    }
    
    /**
     * 健康运动
     */
    private void onClickExuciseHelth(){
		mTvExerciseSlim.setTextColor(Color.parseColor(mColor));
		mTvExerciseHelth.setTextColor(Color.parseColor(mGreen));
		mTvExerciseStrong.setTextColor(Color.parseColor(mColor));
		mTvExerciseNumber.setText(R.string.target_health_number_text);
		// Health is also the fallback level used by onClickExucise.
		mTarget_kcal1 = "420";
		mTarget_walk1 = "10000";
    }
    
    /**
     * 强壮运动
     */
    private void onClickExuciseStrong(){
    	mTvExerciseSlim.setTextColor(Color.parseColor(mColor));
		mTvExerciseHelth.setTextColor(Color.parseColor(mColor));
		mTvExerciseStrong.setTextColor(Color.parseColor(mGreen));
		mTvExerciseNumber.setText(R.string.target_strong_number_text);
		// 504 kcal and 12000 steps, the highest of the three levels.
		mTarget_kcal1 = "504";
		mTarget_walk1 = "12000";
    }
    
    /**
     * 设置体重
     */
    private void onCLickWeightSetting(){
    	// "65.0" (or "65", as onSave keeps it) becomes "65kg". This must run before onSelectWeight,
    	// which strips the last two characters and expects the "kg" suffix.
    	mTvWeight.setText(mTarget_kg.substring(0, mTarget_kg.contains(".") ? mTarget_kg.indexOf(".") : mTarget_kg.length()) +"kg");
    	// The mode switch happens after the label text is set, because onSelectWeight below reads
    	// that text.
    	mTargetType = "2";
    	mTvWeightSetting.setTextColor(Color.parseColor(mGreen));
    	mTvWeightSetting.setCompoundDrawables(mSelecton, null, null, null);
    	mTvExercise.setTextColor(Color.parseColor(mColor));
    	mTvExercise.setCompoundDrawables(mSelectOut, null, null, null);
    	mTvCustom.setTextColor(Color.parseColor(mColor));
    	mTvCustom.setCompoundDrawables(mSelectOut, null, null, null);
    	mLlExercise.setVisibility(View.GONE);
    	mTvExerciseNumber.setVisibility(View.GONE);
    	mLlWeight.setVisibility(View.VISIBLE);
    	mLlCustom.setVisibility(View.GONE);
    	// The wheel opens right away, including when initData restores weight mode as the screen
    	// loads.
    	onSelectWeight();
    }
    
    /**
     * 自定义
     */
    private void onClickCustom(){
    	// The edit fields are filled from mTarget_kcal/mTarget_walk, which are "420"/"10000" until
    	// initData case 3 or onSave changes them. Text typed into the fields is kept only in the
    	// views until onSave reads it.
    	mTargetType = "3";
    	mEtKulu.setText(mTarget_kcal);
    	mEtStep.setText(mTarget_walk);
    	mTvCustom.setTextColor(Color.parseColor(mGreen));
    	mTvCustom.setCompoundDrawables(mSelecton, null, null, null);
    	mTvExercise.setTextColor(Color.parseColor(mColor));
    	mTvExercise.setCompoundDrawables(mSelectOut, null, null, null);
    	mTvWeightSetting.setTextColor(Color.parseColor(mColor));
    	mTvWeightSetting.setCompoundDrawables(mSelectOut, null, null, null);
    	mLlExercise.setVisibility(View.GONE);
    	mTvExerciseNumber.setVisibility(View.GONE);
    	mLlWeight.setVisibility(View.GONE);
    	mLlCustom.setVisibility(View.VISIBLE);
    }
    
    private void onSave(){
    	// The request is first filled with the custom kcal, converted to "420.0" style, plus the
    	// custom steps and the stored weight. The branches below then overwrite the fields that
    	// belong to the active mode.
    	TargetSetReq req = new TargetSetReq();
    	String sessionId = SharePreferencesUtil.getString(this, "sessionId", "");
		req.setSessionId(sessionId);
		req.setTargetType(mTargetType);
		req.setTarget_kcal(Double.parseDouble(mTarget_kcal)+"");
		req.setTarget_walk(mTarget_walk);
		req.setTarget_kg(mTarget_kg);
		if (mTargetType.equals("2")) {
			// Removes the two-character "kg" suffix, so "65kg" becomes "65". The stored weight now
			// has no decimal point, which onCLickWeightSetting accepts.
			mTarget_kg = mTvWeight.getText().toString().substring(0, mTvWeight.getText().toString().length()-2);
			req.setTarget_kg(mTarget_kg);
		}else if (mTargetType.equals("3")) {
			// Every non-digit character is removed, including a decimal point, so "12.5" becomes
			// "125". An empty field gives "", and Double.parseDouble below throws on it.
			mTarget_kcal = get_StringNum(mEtKulu.getText().toString());
			mTarget_walk = get_StringNum(mEtStep.getText().toString());
			LogManager.i(Double.parseDouble(mTarget_kcal)*1.0+"");
			// new BigDecimal(420.0) prints "420", so whole-number calories are sent without ".0".
			req.setTarget_kcal(""+new BigDecimal(Double.parseDouble(mTarget_kcal)));
			req.setTarget_walk(mTarget_walk);
		}else if (mTargetType.equals("1")) {
			LogManager.i(Double.parseDouble(mTarget_kcal1)*1.0+"");
			// Sends the pair last written by a level method or restored by initData.
			req.setTarget_kcal(""+new BigDecimal(Double.parseDouble(mTarget_kcal1)));
			req.setTarget_walk(mTarget_walk1);
		}
		NetworkRequests<TargetSetReq, TargetSetRsp> netTargetSetRes = new NetworkRequests<TargetSetReq, TargetSetRsp>
			(this, SportUrl.getWholeUrl("/user/targetSet.htm"), req, new TargetSetRsp(), 
					new INetworkResult<TargetSetRsp>() {

				@Override
				public void success(TargetSetRsp result, List<TargetSetRsp> resultList) {
					if (result.getResult().equals("1")) {
						// Only an accepted save closes the screen; a rejection or a network error
						// shows a toast and keeps the screen open.
						finishActivity(ActivityAnimation.PUSH_RIGHT);
					}else {
						ToastUtil.show(SettingsTargetSettingActivity.this, result.getErrorMsg());
					}
				}
				
				@Override
				public void error(String errorMsg) {
					ToastUtil.show(SettingsTargetSettingActivity.this, errorMsg);
				}
			});
		netTargetSetRes.start(true);
    }
    
    
    
    /**  
     * 提取String 当中的数字  
     * 使用了pattern matcher  
     */  
    public String get_StringNum(String s)   
    {  
        // The class [^0-9] matches any character except an ASCII digit, and replaceAll deletes
        // each match, so "a1b2" becomes "12".
        String regEx="[^0-9]"; //这里表示所有非数字字符   
        Pattern p = Pattern.compile(regEx);   
        Matcher m = p.matcher(s);   
        return m.replaceAll("").trim();   
    }  
    
    
    /**
     * 调用体重弹出窗口
     */
    private void onSelectWeight(){
    	// Assumes the label ends in "kg". substring(length-2) throws if the text is shorter than
    	// two characters.
    	LogManager.i(mTvWeight.getText().toString().substring(0, mTvWeight.getText().toString().length()-2));
    	//最小30kg 最大200kg
    	SetWeightPopuwindow setWeightPopuwindow = new SetWeightPopuwindow(this, new OnWheelChangedListener() {
			
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				// Only the wheel with id wvDoWeight updates the label; other ids are ignored.
				switch (wheel.getId()) {
				case R.id.wvDoWeight:
					// Wheel index 0 stands for 30 kg, so index 35 shows "65kg". onSave later
					// strips this text back to "65".
					mTvWeight.setText((newValue+30)+"kg");
					break;

				default:
					break;
				}
			}
		}, "kg", mTvWeight.getText().toString().substring(0, mTvWeight.getText().toString().length()-2), 200, 30);
    	// The picker opens at the bottom of llParent. Each wheel change rewrites mTvWeight, which
    	// onSave reads back.
    	setWeightPopuwindow.showAtLocation((View) findViewById(R.id.llParent), Gravity.BOTTOM, 0, 0);
    }

}
