/*
 * Shows a sport session report in one of two modes, chosen by the intent extra skipType. When
 * skipType is 2 it shows a saved record from a QuerySportDataPageList extra, which can be deleted
 * or have its photo shared. Otherwise it builds a new report from the application's
 * ReportOfInDoorSportBean. Saving or sharing a new report runs saveReport, then uploadImgToQiNiu
 * to upload a bitmap, then setParams to fill the request from the bean and the on-screen text,
 * then submitSportData, whose success handler acts according to viewID and isShared. A chosen
 * photo goes through camera or gallery, then the crop screen, then upload_temp.jpg and updateIcon
 * into bmpDefaultPic, which later saves upload.
 */
package com.raldenex.ryfitsport.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.data.ExerciseSingleActivity;
import com.raldenex.ryfitsport.application.RyFitApplication;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.db.model.ReportOfInDoorSportBean;
import com.raldenex.ryfitsport.dto.req.DeleteSportDataReq;
import com.raldenex.ryfitsport.dto.req.SubmitSportDataReq;
import com.raldenex.ryfitsport.dto.rsp.DeleteSportDataRsp;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.dto.rsp.QuerySportDataPageList;
import com.raldenex.ryfitsport.dto.rsp.SubmitSportDataRes;
import com.raldenex.ryfitsport.util.GetImgFromGalleryOrPhoto;
import com.raldenex.ryfitsport.util.LoginInfoSingle;
import com.raldenex.ryfitsport.util.NumberUtil;
import com.raldenex.ryfitsport.util.ScreenShot;
import com.raldenex.ryfitsport.util.SetFatBurningOrDistancePopWindow;
import com.raldenex.ryfitsport.util.ShareToSinaClient;
import com.raldenex.ryfitsport.util.ShareUtil;
import com.raldenex.ryfitsport.util.club.ClubHeadUtil;
import com.raldenex.ryfitsport.view.UpdateDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.NumberFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能：汇总详表界面
 */
public class ReportOfInDoorsSportActivity extends Activity implements TextWatcher,IWeiboHandler.Response{

	/**
	 * Data for a new report, read from the application in initView; record mode never sets it, so
	 * only report-mode handlers may touch it.
	 */
	private ReportOfInDoorSportBean indoor_report_bean;
	private TextView user_addFat_txtView;
	private TextView user_addDis_txtView;
	private TextView finish_everyday_percent;
	private RelativeLayout popShowLocation = null;
	/**
	 * Elapsed time text from the bean; setParams splits it on ':' and needs exactly three numeric
	 * parts.
	 */
	private String timeSpend;
	private ImageView record_trace_img  = null;
	private SetFatBurningOrDistancePopWindow popWindow = null;
	/**
	 * These four flags and isSavedReport each block repeat taps on one button for 3 seconds after
	 * a save starts.
	 */
	private boolean isSavedReport = false;
	private boolean isShareToWeibo = false;
	private boolean isShareToweixin = false;
    private boolean isShareToQQ = false ;
    private boolean isShareToWeixinQuan = false ;
	/**
	 * Entered kcal times 1000, compared against the bean's daily goal in afterTextChanged.
	 */
	private int fat ;
	private ShareToSinaClient client;
	/**
	 * Share path returned by a plain save; the screenshot share appends it to the share prefix.
	 */
	private String shareUrl;
	/**
	 * Share link for record mode, built once from the record's own share path.
	 */
	private String myshareUrl;
	private GetImgFromGalleryOrPhoto dialog = null;
	private LinearLayout shareLayout = null;
	private boolean isShared = false ;
	/**
	 * Remembers which share button started the pending save; the success handler reads it, and any
	 * other value, including the reset value 0, takes the plain-save path.
	 */
	private int viewID;
	/**
	 * Cropped photo to upload; when no photo was chosen, saveReport fills it with the app icon on
	 * the first save and reuses it afterwards.
	 */
	private Bitmap bmpDefaultPic = null ;
	/**
	 * Sport category names split on commas; a sport type number is used as the index into this
	 * array.
	 */
	private String[] bindedTxt;
	private QuerySportDataPageList dataBean;
	private LinearLayout myShareLayout;
	private ImageView photoImg;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	
	@Override
	protected void onResume() {
		// Restores the share rows that are hidden before a screenshot, so they show again when the
		// user comes back from the share screen.
		if(shareLayout != null){
			shareLayout.setVisibility(View.VISIBLE);
		}
		if (myShareLayout != null) {
			myShareLayout.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// skipType 2 selects record mode with its own layout; both branches create the share
		// client, and only report mode runs initView.
		if(getIntent().getIntExtra("skipType", 0)==2){
			setContentView(R.layout.query_exercise_data_detail);
			client = new ShareToSinaClient(this);
			showViewWithIntentData(getIntent());
		}else{
		setContentView(R.layout.report_of_in_doors_sport);
		client = new ShareToSinaClient(this);
		initView();
		bindedTxt = getResources().getString(R.string.sport_category).split(",");
		}
	}
	/**
	 * Fills the record layout from the parcelled record; all values come from the record, so
	 * nothing here depends on indoor_report_bean.
	 */
	private void showViewWithIntentData(Intent intent) {
		bindedTxt = getResources().getString(R.string.sport_category).split(",");
		dataBean = (QuerySportDataPageList) intent.getExtras().get("sportType");
		if (dataBean != null) {
			myshareUrl="http://share.app.example/sport"+dataBean.getShareUrl();
		}
		String photoUri=dataBean.getPhotoUrl();
		photoImg = (ImageView) findViewById(R.id.indoor_record_photo);
		// An empty photo URL shows the app icon; otherwise the image loader fetches the photo into
		// the view.
		if (photoUri.equals("")) {
			photoImg.setImageResource(R.drawable.ryfit_icon);
		}else {
			ImageLoader.getInstance().displayImage(photoUri, photoImg);
		}
		TextView percent = (TextView) findViewById(R.id.finish_everyday_percent_indoor_record);
		percent.setText(dataBean.getTargetPercentage()+"%");
		TextView datatxt = (TextView) findViewById(R.id.do_exercise_date_indoor_record);
		datatxt.setText(dataBean.getCheckdate());
		TextView exercise_name = (TextView) findViewById(R.id.indoor_exercise_name_detail);
		// The sport type string is parsed and used as an index, e.g. "2" shows the third category
		// name; it must fall inside bindedTxt.
		int type=Integer.valueOf(dataBean.getSportType()).intValue();
		exercise_name.setText(bindedTxt[type]);
		TextView temp_and_weather = (TextView) findViewById(R.id.temperature_weather_indoor_record);
		String weather=dataBean.getTemperature()+"℃"+"   "+dataBean.getWeatherName();
		temp_and_weather.setText(weather);
		TextView perroidTxt= (TextView) findViewById(R.id.exercise_period_indoor_record);
		perroidTxt.setText(dataBean.getBeforeTime()+"-"+dataBean.getAfterTime());
		TextView indoor = (TextView) findViewById(R.id.indoor_time_spend_indoor_record);
		indoor.setText(dataBean.getUsesecondsFormat());
		TextView txtView = (TextView) findViewById(R.id.fat_burning_txtValue_indoor_record);
		txtView.setText(dataBean.getUseKcal()+"大卡");
		TextView distance = (TextView) findViewById(R.id.distance_txtView_indoor_record);
		distance.setText(dataBean.getDistance()+"km");
	}
	/**
	 * 功能：初始化view
	 */
	private void initView(){
		// The new report's data is held by the application object rather than passed in the
		// intent.
		RyFitApplication app = (RyFitApplication) getApplication();
		indoor_report_bean = app.getIndoorReportBean();
		
		user_addFat_txtView = (TextView) findViewById(R.id.fat_burning_txtValue);
		// Any change to the kcal text, including one made by the add-data popup, recomputes the
		// daily-goal percentage.
		user_addFat_txtView.addTextChangedListener(this);
		user_addDis_txtView = (TextView) findViewById(R.id.add_distance_view);
		finish_everyday_percent = (TextView) findViewById(R.id.finish_everyday_percent);
		
		TextView  indoor_exercise_name = (TextView) findViewById(R.id.indoor_exercise_name);
		indoor_exercise_name.setText(indoor_report_bean.getExerciseName());
		
		TextView do_exercise_date = (TextView) findViewById(R.id.do_exercise_date);
		do_exercise_date.setText(indoor_report_bean.getDoExerciseDate());
		
		TextView  temperature_weather = (TextView) findViewById(R.id.temperature_weather);
		// A weather description containing the substring "null" is replaced with placeholder text
		// after the temperature.
		if(indoor_report_bean.getWeatherDES().contains("null")){
			temperature_weather.setText(indoor_report_bean.getTemperature()+"℃ "+"暂无数据");
		}else{
			temperature_weather.setText(indoor_report_bean.getTemperature()+"℃ "+indoor_report_bean.getWeatherDES());
		}
		
		TextView exercise_period = (TextView) findViewById(R.id.exercise_period);
		exercise_period.setText(indoor_report_bean.getStartDoExerciseTime()+" - "+indoor_report_bean.getEndDoExerciseTime());
		
		TextView indoor_time_spend = (TextView) findViewById(R.id.indoor_time_spend);
		// Kept in a field because setParams converts it to seconds at save time.
		timeSpend = indoor_report_bean.getExercisePeroid();
		indoor_time_spend.setText(timeSpend);
		
		record_trace_img = (ImageView) findViewById(R.id.add_img_to_record_indoor);
		popShowLocation = (RelativeLayout) findViewById(R.id.newdetail_rl_indoor);
	}
	
	/**
	 * One handler for both layouts, dispatched by view id; report-mode and record-mode buttons use
	 * different ids.
	 */
	public void onClick(View view){
		switch (view.getId()) {
		// Asks for confirmation, then posts the record id with the session id set by the login
		// callback; success toasts and closes, and errors are ignored.
		case R.id.exercise_detail_delete:
			UpdateDialog updateDialog = new UpdateDialog(this,true,getString(R.string.sure_to_delete_data),"确认",new UpdateDialog.IDownloadAPK(){
				@Override
				public void doDownloadAPK() {
					final DeleteSportDataReq deleteRecordReq = new DeleteSportDataReq();
					deleteRecordReq.setId(dataBean.getId());
					
					LoginInfoSingle.getInstance().getLoginRsp(ReportOfInDoorsSportActivity.this, new LoginInfoSingle.ILoginInfoSingle() {
						@Override
						public void backInfo(LoginRsp loginRsp) {
							deleteRecordReq.setSessionId(loginRsp.getSessionId());
						}
					});
					
					NetworkRequests<DeleteSportDataReq, DeleteSportDataRsp> deleteRecordRequests = new NetworkRequests<DeleteSportDataReq, DeleteSportDataRsp>(ReportOfInDoorsSportActivity.this, SportUrl.getWholeUrl("/user/deleteSportData.htm"), deleteRecordReq, 
							new DeleteSportDataRsp(), new INetworkResult<DeleteSportDataRsp>(){
						@Override
						public void success(DeleteSportDataRsp result,List<DeleteSportDataRsp> resultList) {
							Toast.makeText(ReportOfInDoorsSportActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
							finish();
						}
						@Override
						public void error(String errorMsg) {}
					});
					deleteRecordRequests.start(true);
				}
			});
			updateDialog.show(findViewById(R.id.indoorsportRecord));
			break;
		// Offers camera or gallery; the camera writes temp.jpg with request code 2 and the gallery
		// pick uses code 1, and onActivityResult sends both on to the crop step.
		case R.id.add_img_to_record_indoor:
			dialog = new GetImgFromGalleryOrPhoto(ReportOfInDoorsSportActivity.this, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					switch (v.getId()) {
						case R.id.take_pic:
							dialog.dismiss();
							Intent intcarema = new Intent("android.media.action.IMAGE_CAPTURE");
							intcarema.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(Environment
											.getExternalStorageDirectory(), "temp.jpg")));
							startActivityForResult(intcarema, 2);
							break;
						case R.id.get_pic_from_gallery:
							dialog.dismiss();
							Intent intpic = new Intent("android.intent.action.PICK", null);
							intpic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									IMAGE_UNSPECIFIED);
							startActivityForResult(intpic, 1);
							break;
		
						default:
							break;
					}
				}
			});
			dialog.showAtLocation((View) findViewById(R.id.newdetail_rl_indoor), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.share_indoor_report:
			shareLayout = (LinearLayout) findViewById(R.id.share_layout_indoor);
			// The share buttons are hidden so the screenshot leaves them out. onResume shows them
			// again on return from the share screen. The save gives the share URL, and its success
			// shares it.
			shareLayout.setVisibility(View.INVISIBLE);
			ScreenShot.takeScreenShot(this, "snap");
			isShared = true ;
			saveReport();
			break;
		// Each report-mode share saves first, because the share link only exists in the save
		// response; viewID tells the success handler which target to use.
		case R.id.share_to_wx_indoor:
			if(!isShareToweixin){
				isShareToweixin = true ;
				viewID = R.id.share_to_wx_indoor;
				saveReport();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						isShareToweixin = false ;
					}
				}, 3*1000);
			}
			break;
		// Same pattern as the previous case, for the second share target of the same helper.
		case R.id.share_to_wxpeng_indoor:
			if(!isShareToWeixinQuan){
				isShareToWeixinQuan = true ;
				viewID = R.id.share_to_wxpeng_indoor;
				saveReport();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						isShareToWeixinQuan = false ;
					}
				}, 3*1000);
			}
			break;
		// Same pattern; the success handler writes the image to a file because this target takes a
		// file path.
		case R.id.share_to_qq_indoor:
			if(!isShareToQQ){
				isShareToQQ = true ;
				viewID = R.id.share_to_qq_indoor;
				saveReport();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						isShareToQQ = false ;
					}
				}, 3*1000);
			}
			break;
		// Same pattern; the success handler sends through the share client.
		case R.id.share_to_weibo_indoor:
			if(!isShareToWeibo){
				isShareToWeibo = true ;
				viewID = R.id.share_to_weibo_indoor;
				saveReport();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						isShareToWeibo = false ;
					}
				}, 3*1000);
			}
			break;
		// Swaps the reveal label for the share row and makes that row take clicks.
		case R.id.show_share_targets:
			TextView shareTxt = (TextView) findViewById(R.id.show_share_targets);
			shareTxt.setVisibility(View.INVISIBLE);
			LinearLayout shareLayout = (LinearLayout) findViewById(R.id.share_layout);
			shareLayout.setVisibility(View.VISIBLE);
			shareLayout.setClickable(true);
			break;
		case R.id.show_share_targets_record:
			TextView shareTxt_record = (TextView) findViewById(R.id.show_share_targets_record);
			shareTxt_record.setVisibility(View.INVISIBLE);
			LinearLayout shareLayout_record = (LinearLayout) findViewById(R.id.share_layout);
			shareLayout_record.setVisibility(View.VISIBLE);
			shareLayout_record.setClickable(true);
			break;

		// Opens the home page without saving and without finishing this screen.
		case R.id.delete_report_indoor:
			Intent HPOSOSAtyIntent = new Intent(this,HomePageOfSportOrSignsAty.class);
			startActivity(HPOSOSAtyIntent);
			break;
		case R.id.save_report_indoor:
			// Plain save: viewID is left unchanged, so the success handler reaches the plain-save
			// branch unless an earlier share set viewID and the save did not return.
			if (!isSavedReport) {
				isSavedReport = true ;
				saveReport();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						isSavedReport = false ;
					}
				}, 3*1000);
				
			}
			break;
		// Both ids simply close the screen.
		case R.id.back_arrow_detail:		
		case R.id.share_indoor_report_detail:
			finish();
			break;
		case R.id.add_data:
			// Popup for entering the kcal value into fat_burning_txtValue; its listener only
			// dismisses it.
			popWindow = new SetFatBurningOrDistancePopWindow(1,
					R.id.fat_burning_txtValue, ReportOfInDoorsSportActivity.this,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							popWindow.dismiss();
						}
					});
			popWindow.showAtLocation((View) findViewById(R.id.newdetail_rl_indoor), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// Record-mode shares use the photo view's drawing cache as the image; this case and the
		// next differ only in the last argument.
		case R.id.share_to_wx_indoor_record:
			photoImg.setDrawingCacheEnabled(true);
			ShareUtil.shareToWeiXin(this, "来Ryfit开始运动吧", myshareUrl, "",  photoImg.getDrawingCache(),0);
			photoImg.setDrawingCacheEnabled(false);
			break;
		case R.id.share_to_wxpeng_indoor_record:
			photoImg.setDrawingCacheEnabled(true);
			ShareUtil.shareToWeiXin(this, "来Ryfit开始运动吧", myshareUrl, "", photoImg.getDrawingCache(),1);
			photoImg.setDrawingCacheEnabled(false);
			break;
		case R.id.share_to_qq_indoor_record:
			photoImg.setDrawingCacheEnabled(true);
			// The image is written as PNG to a fixed file path, deleting any old copy first,
			// because this share call takes a file path; its listener ignores every outcome.
			File f = new File("/sdcard/snap.png");

			if (f.exists()) {
				f.delete();
			}
			photoImg.setDrawingCacheEnabled(true);
			Bitmap bitmap = photoImg.getDrawingCache();
			try {
				FileOutputStream out = new FileOutputStream(f);
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ShareUtil.share2QQ(this, myshareUrl, myshareUrl,
					"", f.getAbsolutePath(), new IUiListener() {

						@Override
						public void onError(UiError arg0) {
						}

						@Override
						public void onComplete(Object arg0) {
						}

						@Override
						public void onCancel() {
						}
					});
			break;
		case R.id.share_to_weibo_indoor_record:
			// Sends the record link and photo through the share client; the outcome arrives later
			// in onResponse.
			photoImg.setDrawingCacheEnabled(true);
			client.sendMultiMessage(myshareUrl,photoImg.getDrawingCache());
			photoImg.setDrawingCacheEnabled(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Every save uploads an image before submitting, so a report with no chosen photo still gets a
	 * photo URL, from the app icon.
	 */
	private void saveReport() {
		SubmitSportDataReq req = new SubmitSportDataReq();

		if (bmpDefaultPic != null) {
			uploadImgToQiNiu(bmpDefaultPic,req);
		} else {
			bmpDefaultPic = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.icon);
			uploadImgToQiNiu(bmpDefaultPic,req);
		}
	}
	
	/**
	 * Builds the submit request from the bean and the current screen text, then submits it; it
	 * runs only after a successful upload.
	 */
	private void setParams(SubmitSportDataReq req){
		req.setSessionId(LoginInfoSingle.getInstance().getLoginRsp().getSessionId());
		req.setSportType(indoor_report_bean.getSport_category_index());
		req.setTargetType(indoor_report_bean.getTargetType());
		
		
		// Target type 0 sends 0, type 1 sends the time goal, and any other type sends the calorie
		// goal, each reduced by NumberUtil.getNumbers and parsed with Integer.valueOf.
		if(indoor_report_bean.getTargetType() == 0){
			req.setTarget(0);
		}else if(indoor_report_bean.getTargetType() == 1){
			String timegoal = indoor_report_bean.getExerciseTimeGoal();
			timegoal = NumberUtil.getNumbers(timegoal);
			req.setTarget(Integer.valueOf(timegoal));
		}else{
			String calgoal = indoor_report_bean.getExerciseCalGoal();
			calgoal = NumberUtil.getNumbers(calgoal);
			req.setTarget(Integer.valueOf(calgoal));
		}
		
		
		req.setWeather((indoor_report_bean.getWeather()));
		req.setTemperature(indoor_report_bean.getTemperature());
		req.setBeginTime(indoor_report_bean.getStart_exercise_time_yyyyMMDD());
		req.setEndTime(indoor_report_bean.getEnd_exercise_time_yyyyMMDD());
		
		String[] time = timeSpend.split(":");
		// Converts H:M:S to seconds, e.g. "01:05:30" gives 3600 + 300 + 30 = 3930.
		int useSeconds = Integer.valueOf(time[0])*60*60+Integer.valueOf(time[1])*60+Integer.valueOf(time[2]);
		req.setUseSeconds(useSeconds);
		
		String useKcalStr = user_addFat_txtView.getText().toString();
		useKcalStr = NumberUtil.getNumbers(useKcalStr);
		// Kcal is sent only when the text holds a digit; otherwise the request keeps its default
		// value.
		if(NumberUtil.hasDigit(useKcalStr)){
			req.setUseKcal(Integer.valueOf(useKcalStr));
		}
		if(NumberUtil.hasDigit(user_addDis_txtView.getText().toString())){
			String distancestr = user_addDis_txtView.getText().toString();
			double distance = Double.valueOf(NumberUtil.getNumbers(distancestr));
			// Distance text is read as tenths, e.g. "25" gives 2.5.
			distance = distance/10;
			req.setDistance(distance);
			
			req.setSpeed(0.0);
			
			TextView percent = (TextView) findViewById(R.id.finish_everyday_percent);
			String percentStr = percent.getText().toString();
			// "0.0%" is what afterTextChanged writes for a goal of zero or less; it becomes "0%"
			// so that stripping the percent sign leaves an integer string, e.g. "45%" gives "45".
			if(percentStr.equals("0.0%")){
				percentStr = "0%";
			}
			percentStr = percentStr.substring(0, percentStr.length()-1);
			req.setFinishPercentage(""+ Integer.valueOf(percentStr));
		}else{
			// Same percentage handling as the branch above, with distance and speed sent as 0.
			TextView percent = (TextView) findViewById(R.id.finish_everyday_percent);
			String percentStr = percent.getText().toString();
			if(percentStr.equals("0.0%")){
				percentStr = "0%";
			}
			percentStr = percentStr.substring(0, percentStr.length()-1);
			req.setFinishPercentage(""+ Integer.valueOf(percentStr));
			
			req.setSpeed(0.0);
			req.setDistance(0.0);
		}
		req.setWalk(0);
		submitSportData(req);
	}
	
	/**
	 * Success branches on viewID; the share branches reset viewID to 0 and, except the one using
	 * the share client, open ExerciseSingleActivity before closing.
	 */
	private void submitSportData(final SubmitSportDataReq req) {
		NetworkRequests<SubmitSportDataReq, SubmitSportDataRes> submitSportReq = new NetworkRequests<SubmitSportDataReq, SubmitSportDataRes>(this, SportUrl.getWholeUrl("/user/submitSportData.htm"), 
				req, new SubmitSportDataRes(), 
				new INetworkResult<SubmitSportDataRes>(){

					@Override
					public void success(final SubmitSportDataRes result,List<SubmitSportDataRes> resultList) {
						if (viewID == R.id.share_to_weibo_indoor) {
							// The drawing cache is switched on only long enough to take the image
							// view's bitmap for the share.
							record_trace_img.setDrawingCacheEnabled(true);
							client.sendMultiMessage("http://share.app.example/sport"+result.getShareUrl(),record_trace_img.getDrawingCache());
							record_trace_img.setDrawingCacheEnabled(false);
							viewID=0;
							finish();
						} else if(viewID == R.id.share_to_wx_indoor) {
							record_trace_img.setDrawingCacheEnabled(true);
							ShareUtil.shareToWeiXin(ReportOfInDoorsSportActivity.this, "来sport参加运动吧", "http://share.app.example/sport"+result.getShareUrl(), "", record_trace_img.getDrawingCache(),0);
							record_trace_img.setDrawingCacheEnabled(false);
							viewID=0;
							Intent intent = new Intent(ReportOfInDoorsSportActivity.this, ExerciseSingleActivity.class);
							startActivity(intent);
							finish();
						} else if (viewID == R.id.share_to_wxpeng_indoor) {
							record_trace_img.setDrawingCacheEnabled(true);
							ShareUtil.shareToWeiXin(ReportOfInDoorsSportActivity.this, "", "http://share.app.example/sport"+result.getShareUrl(), "", record_trace_img.getDrawingCache(),1);
							record_trace_img.setDrawingCacheEnabled(false);
							viewID=0;
							Intent intent = new Intent(ReportOfInDoorsSportActivity.this, ExerciseSingleActivity.class);
							startActivity(intent);
							finish();
						} else if (viewID == R.id.share_to_qq_indoor) {
							// Same PNG-to-file step as record mode, so the share gets a file path.
							File f = new File("/sdcard/snap.png");
							if (f.exists()) {
								f.delete();
							}
							record_trace_img.setDrawingCacheEnabled(true);
							Bitmap bitmap = record_trace_img.getDrawingCache();
							try {
								FileOutputStream out = new FileOutputStream(f);
								bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
								out.flush();
								out.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
							ShareUtil.share2QQ(ReportOfInDoorsSportActivity.this, "加入Ryfit来参加运动", "http://share.app.example/sport"+result.getShareUrl(),"", f.getAbsolutePath(), new IUiListener() {
								@Override
								public void onError(UiError arg0) {
								}
								
								@Override
								public void onComplete(Object arg0) {
								}
								
								@Override
								public void onCancel() {
								}
							});
							viewID=0;
							Intent intent = new Intent(ReportOfInDoorsSportActivity.this, ExerciseSingleActivity.class);
							startActivity(intent);
							finish();
						} else {
							// The plain save path acts only when the result is "1". It keeps the
							// share URL for share_indoor_report. After a screenshot share
							// (isShared) it shares the screenshot with that URL and closes without
							// the toast or the navigation.
							if (result.getResult().equals("1")) {
								// Stored for share_indoor_report, which has no share-target id of
								// its own and so lands here.
								shareUrl = result.getShareUrl();
								if(!isShared){
									Toast.makeText(ReportOfInDoorsSportActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(ReportOfInDoorsSportActivity.this, ExerciseSingleActivity.class);
									startActivity(intent);
									finish();
								}else{
									ShareUtil.share(ReportOfInDoorsSportActivity.this, "http://share.app.example/sport"+shareUrl);
								}
								finish();
							}
						}
					}
					@Override
					public void error(String errorMsg) {}
			
		});
		submitSportReq.start(true);
	}
	
	private void uploadImgToQiNiu(Bitmap bitmap,final SubmitSportDataReq req){
		// The upload result decides whether anything is submitted; a failed upload ends the save
		// quietly, and the tap guards clear after their delay.
		ClubHeadUtil.uploadHead(bitmap, new UpCompletionHandler() {
			@Override
			public void complete(String url, ResponseInfo res, JSONObject arg2) {
				if(res.isOK()){
					// The photo URL is the server's files path followed by the name the upload
					// returned.
					req.setPhotoUrl(SportUrl.getWholeUrl("/files/")+url);
					setParams(req);
				}
			}
		});
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onLowMemory() {
	 super.onLowMemory();
	}
	@Override
	protected void onPause() { super.onPause(); }
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Cancelled results are ignored. Code 2 crops the camera file, code 1 crops the picked image,
	 * and code 3 takes the cropped bitmap and stores it for upload.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_CANCELED) {
			// The camera result needs no data intent, because the photo was written to temp.jpg.
			if (requestCode == 2) {
				File picture = new File(Environment.getExternalStorageDirectory()
						+ "/temp.jpg");
				startPhotoZoom(Uri.fromFile(picture));
			}
			if (data != null) {
				if (requestCode == 1) {
					startPhotoZoom(data.getData());
				}
				if (requestCode == 3) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// The crop screen returns the bitmap in the "data" extra because
						// startPhotoZoom asked for return-data.
						Bitmap photo = extras.getParcelable("data");
						toRoundBitmap(photo);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						String path = Environment.getExternalStorageDirectory()
								.toString();

						// The cropped bitmap is written to upload_temp.jpg, replacing any old
						// file, and then read back by updateIcon.
						File f = new File(path, "upload_temp.jpg");
						File f2 = new File(path);
						if (!f2.exists()) {
							f2.mkdir();
						}
						if (f.exists()) {
							f.delete();
						}
						try {
							FileOutputStream out = new FileOutputStream(f);
							photo.compress(Bitmap.CompressFormat.PNG, 100, out);
							out.flush();
							out.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						this.updateIcon();
					}
				}
			}
		}
	}
	
	/**
	 * 功能：调用系统裁剪图片
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
	
	/**
	 * Returns a copy of the centred square of the bitmap, masked to a circle. For a 400x300 input,
	 * clip is 50, src is (50,0,350,300), the output is 300x300 and roundPx 150 turns the rounded
	 * rect into a circle; roundPx uses integer division, so an odd side such as 301 gives 150.
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		if (width <= height) {
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		// Only the alpha of this fill matters, because SRC_IN then keeps the bitmap pixels just
		// where the circle was drawn.
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right,
				(int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top,
				(int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);

		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
	
	/**
	 * Acts only when external storage is mounted and the file exists; setting bmpDefaultPic makes
	 * the next save upload this photo instead of the icon.
	 */
	private void updateIcon() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory()
					.toString() + "/upload_temp.jpg");
			if (file.exists()) {
				bmpDefaultPic = BitmapFactory.decodeFile(Environment
						.getExternalStorageDirectory().toString()
						+ "/upload_temp.jpg");
				record_trace_img.setImageBitmap(bmpDefaultPic);
			}
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
		// Text without digits leaves the percentage unchanged. Otherwise, for example, "300" gives
		// fat 300000, and a goal of 600000 gives 0.5, shown as "50%"; a product beyond int range
		// wraps.
		if(NumberUtil.hasDigit(s.toString())){
		fat = Integer.valueOf(NumberUtil.getNumbers(s.toString())) * 1000;
		NumberFormat format = NumberFormat.getPercentInstance();
		format.setMinimumFractionDigits(0);
		// No grouping, so that a save can parse a percentage of 1000 or more.
		format.setGroupingUsed(false);
		
		// A goal of zero or less would divide by zero, so the fixed "0.0%" is shown instead.
		int goal = indoor_report_bean.getEvery_day_goal();
		if(goal > 0){
			float percentage = (float) fat/goal;
			String percent = format.format((double)percentage);
			if(finish_everyday_percent!=null){
				finish_everyday_percent.setText(percent);
			}
		}else{
			if(finish_everyday_percent!=null)
				finish_everyday_percent.setText("0.0%");
		}
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Each of the three known codes shows a toast and closes the screen; any other code leaves
		// the screen open.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
			finish();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
			finish();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(this, "分享失败" + baseResp.errMsg, Toast.LENGTH_SHORT).show();
			finish();
			break;
		default:
			break;
		}
	}
}
