/*
 * Shows the report of one outdoor workout in one of two layouts, chosen in onCreate from the
 * skipType extra. For a new session the values come from the bean that RyFitApplication holds.
 * initView computes calories, speed and goal percentage once and keeps them in fields that
 * setParams later sends. Every save and share button runs the same chain: upload the photo, then
 * the track bitmap, then submit under the session id. The submit's success handler acts on the
 * stored viewID, then opens the exercise list and finishes. For a saved record the values come
 * from the parcelled list item, and delete goes through a confirmation dialog to the delete
 * request.
 */
package com.raldenex.ryfitsport.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.data.ExerciseSingleActivity;
import com.raldenex.ryfitsport.application.RyFitApplication;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.db.model.ReportOfOutDoorSportBean;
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
import com.raldenex.ryfitsport.util.ShareToSinaClient;
import com.raldenex.ryfitsport.util.ShareUtil;
import com.raldenex.ryfitsport.util.ToastUtil;
import com.raldenex.ryfitsport.util.UnitUtil;
import com.raldenex.ryfitsport.util.club.ClubHeadUtil;
import com.raldenex.ryfitsport.view.UpdateDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 功能：户外运动报告。Without skipType 2 it shows the outdoor session held in RyFitApplication, to
 * save, share or discard; with skipType 2 the saved record passed as "sportType", to delete or
 * share.
 */
public class ReportOfOutDoorsSportActivity extends Activity {

	/**
	 * Joined to the server's relative share path to form the link that is shared.
	 */
	private static final String SHARE_PREFIX = "http://share.app.example/sport";
	private static final String IMAGE_UNSPECIFIED = "image/*";

	/**
	 * Read from RyFitApplication in initView; it stays null in the saved-record layout, where
	 * initView does not run.
	 */
	private ReportOfOutDoorSportBean outdoor_report_bean;
	private ShareToSinaClient client;
	/**
	 * Kept in a field so that the popup's own click handler can dismiss it.
	 */
	private GetImgFromGalleryOrPhoto dialog = null;
	private ImageView photoImg;
	private ImageView trackImg;
	/**
	 * The photo to upload: the cropped picture from onActivityResult, else the app icon decoded on
	 * the first save. It is also the image shared when the session has no track.
	 */
	private Bitmap bmpDefaultPic = null;
	/**
	 * Sport names, indexed by a saved record's sportType.
	 */
	private String[] bindedTxt;
	/**
	 * The saved record from the intent; it supplies the id for deletion and the share path.
	 */
	private QuerySportDataPageList dataBean;
	private String myshareUrl;
	/**
	 * The button whose save is running; the submit's success handler shares to its target.
	 */
	private int viewID;
	/**
	 * Blocks repeat taps on the save and share buttons; a timer in onClick clears it after 3 s,
	 * not the end of the upload.
	 */
	private boolean isSaving = false;
	/**
	 * kcal, speed (km/h), useSeconds and percent are set by initView and sent by setParams, so a
	 * save relies on initView having run.
	 */
	private double kcal;
	private double speed;
	private int useSeconds;
	private int percent;
	/**
	 * One decimal place and at least one integer digit: 3.14159 gives "3.1", and 12 gives "12.0".
	 */
	private DecimalFormat fnum = new DecimalFormat("##0.0");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		client = new ShareToSinaClient(this);
		// The position of each comma-separated name is the sport type code that
		// showViewWithIntentData looks up.
		bindedTxt = getResources().getString(R.string.sport_category).split(",");
		// skipType 2 opens a saved record; any other value, or none, shows the report of the
		// session just finished.
		if (getIntent().getIntExtra("skipType", 0) == 2) {
			setContentView(R.layout.query_outdoor_sport_data);
			showViewWithIntentData(getIntent());
		} else {
			setContentView(R.layout.report_of_out_doors_sport);
			initView();
		}
	}

	private void showViewWithIntentData(Intent intent) {
		dataBean = intent.getParcelableExtra("sportType");
		myshareUrl = SHARE_PREFIX + dataBean.getShareUrl();
		// sportType arrives as a numeric string and must be a valid index into bindedTxt.
		setText(R.id.sportName_out, bindedTxt[Integer.valueOf(dataBean.getSportType())]);
		setText(R.id.exerciseDate_out, dataBean.getCheckdate());
		setText(R.id.temperature_weather_out, dataBean.getTemperature() + "℃   " + dataBean.getWeatherName());
		setText(R.id.time_period_out, dataBean.getBeforeTime() + " - " + dataBean.getAfterTime());
		setText(R.id.time_spend_out, dataBean.getUsesecondsFormat());
		// Distance and speed arrive as strings in km and km/h; formatDistance and formatSpeed
		// convert them when the unit setting asks for miles.
		setText(R.id.distance_out, formatDistance(Double.valueOf(dataBean.getDistance())));
		setText(R.id.average_speed_out, formatSpeed(Double.valueOf(dataBean.getSpeed())));
		setText(R.id.fat_burnings_out, dataBean.getUseKcal() + "大卡");
		setText(R.id.finishedPercentTxt_out, dataBean.getTargetPercentage() + "%");
		// Both images go through showImage, which shows the app icon for an empty address.
		trackImg = (ImageView) findViewById(R.id.snapBaiduMap_out);
		showImage(trackImg, dataBean.getMapUrl());
		photoImg = (ImageView) findViewById(R.id.add_img_to_record_out);
		showImage(photoImg, dataBean.getPhotoUrl());
	}

	/**
	 * 功能：显示本次户外运动的报告。The calories, speed and percentage of the day's goal are worked out
	 * here from the distance and time of the session.
	 */
	private void initView() {
		RyFitApplication app = (RyFitApplication) getApplication();
		outdoor_report_bean = app.getOutdoorReportBean();

		setText(R.id.sportName, outdoor_report_bean.getExerciseName());
		setText(R.id.exerciseDate, outdoor_report_bean.getDoExerciseDate());
		String weather = outdoor_report_bean.getWeatherDes() == null ? "暂无数据" : outdoor_report_bean.getWeatherDes();
		setText(R.id.temperature_weather, outdoor_report_bean.getTemperature() + "℃ " + weather);
		setText(R.id.time_period, outdoor_report_bean.getStartDoExerciseTime() + " - "
				+ outdoor_report_bean.getEndDoExerciseTime());
		setText(R.id.time_spend, outdoor_report_bean.getTimeSpend());

		// Taken as km, the unit that formatDistance expects.
		double distance = outdoor_report_bean.getDistance_to_submit();
		// Parsed from the displayed duration text; "00:30:00" gives 1800.
		useSeconds = toSeconds(outdoor_report_bean.getTimeSpend());
		// km per hour: 5 km in 1800 s gives 5 × 3600 / 1800 = 10. Zero seconds gives 0 instead of
		// an infinite value.
		speed = useSeconds > 0 ? distance * 3600 / useSeconds : 0;
		// As on the workout screen: km x 50 for outdoor running (sport 5), x 40 for walking (6),
		// x 70 for cycling.
		int sportType = outdoor_report_bean.getSportType();
		// Any type other than 5 or 6 uses 70. For example, 3 km of walking gives 3 × 40 = 120
		// kcal.
		kcal = distance * (sportType == 5 ? 50 : sportType == 6 ? 40 : 70);
		// The daily goal is in 卡 (kcal x 1000).
		int goal = outdoor_report_bean.getEveryday_goal();
		// 120 kcal against a goal of 240000 gives 120 × 1000 × 100 / 240000 = 50. A goal of 0 or
		// less gives 0.
		percent = goal > 0 ? (int) Math.round(kcal * 1000 * 100 / goal) : 0;

		setText(R.id.distance, formatDistance(distance));
		setText(R.id.average_speed, formatSpeed(speed));
		setText(R.id.fat_burnings, fnum.format(kcal) + "大卡");
		setText(R.id.finishedPercentTxt, percent + "%");

		trackImg = (ImageView) findViewById(R.id.snapBaiduMap);
		// Without a track bitmap, the layout's own image stays.
		if (outdoor_report_bean.getMove_track() != null) {
			trackImg.setImageBitmap(outdoor_report_bean.getMove_track());
		}
		// The image is set later, from onActivityResult, after a crop.
		photoImg = (ImageView) findViewById(R.id.add_img_to_record);
	}

	/**
	 * One click handler serves both layouts; the ids of the saved record's layout end in _out or
	 * _record.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_img_to_record:
			// The camera writes to temp.jpg on external storage under request 2, and the gallery
			// uses request 1. Both results pass through startPhotoZoom in onActivityResult.
			dialog = new GetImgFromGalleryOrPhoto(this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (v.getId() == R.id.take_pic) {
						Intent intcarema = new Intent("android.media.action.IMAGE_CAPTURE");
						intcarema.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
						startActivityForResult(intcarema, 2);
					} else if (v.getId() == R.id.get_pic_from_gallery) {
						Intent intpic = new Intent("android.intent.action.PICK", null);
						intpic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
						startActivityForResult(intpic, 1);
					}
				}
			});
			// Shown at the bottom of the report's root view.
			dialog.showAtLocation((View) findViewById(R.id.newdetail_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.save_report:
		case R.id.share_report:
		case R.id.share_to_wx:
		case R.id.share_to_wxpeng:
		case R.id.share_to_qq:
		case R.id.share_to_weibo:
			// Every one of these saves the report first; a second tap within 3 seconds is ignored
			// so that one report is not uploaded twice.
			if (!isSaving) {
				isSaving = true;
				// Must be set before saveReport: the submit's success handler reads it to decide
				// whether to toast or share, and to which target.
				viewID = view.getId();
				if (viewID == R.id.share_report) {
					// The screenshot is taken before the upload starts, with the share row hidden.
					takeScreenShot(R.id.shares);
				}
				saveReport();
				// The flag is cleared on a timer whatever the state of the upload, so after 3 s
				// the chain can be started again.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						isSaving = false;
					}
				}, 3 * 1000);
			}
			break;
		case R.id.show_share_targets_outdoor:
			// Replaces the toggle with the row of share targets.
			view.setVisibility(View.INVISIBLE);
			findViewById(R.id.shares).setVisibility(View.VISIBLE);
			break;
		case R.id.delete_report:
			// Discarding only leaves for the home page; nothing of the session is uploaded.
			startActivity(new Intent(this, HomePageOfSportOrSignsAty.class));
			finish();
			break;
		case R.id.exercise_detail_delete_out:
			// UpdateDialog's confirm callback runs deleteRecord.
			UpdateDialog updateDialog = new UpdateDialog(this, true, getString(R.string.sure_to_delete_data), "确认",
					new UpdateDialog.IDownloadAPK() {
						@Override
						public void doDownloadAPK() {
							deleteRecord();
						}
					});
			updateDialog.show(findViewById(R.id.peportOfoutDoorRecord));
			break;
		case R.id.show_share_targets_outdoor_record:
			view.setVisibility(View.INVISIBLE);
			findViewById(R.id.shares_out).setVisibility(View.VISIBLE);
			break;
		case R.id.share_report_out:
			// The record is already saved, so it shares its own link at once, after a screenshot
			// without the share row.
			takeScreenShot(R.id.shares_out);
			ShareUtil.share(this, myshareUrl);
			break;
		case R.id.share_to_wx_record:
		case R.id.share_to_wxpeng_record:
		case R.id.share_to_qq_record:
		case R.id.share_to_weibo_record:
			// The drawing cache is on only for this read. The shared bitmap is the track view as
			// drawn, so the icon shown in place of a missing map is shared too.
			trackImg.setDrawingCacheEnabled(true);
			shareTo(view.getId(), myshareUrl, trackImg.getDrawingCache());
			trackImg.setDrawingCacheEnabled(false);
			break;
		case R.id.back_arrow_detail:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Shares the link with the picture to the target of the button.
	 */
	private void shareTo(int id, String url, Bitmap image) {
		// The last argument of shareToWeiXin picks the target: 0 for the _wx buttons and 1 for the
		// _wxpeng ones.
		if (id == R.id.share_to_wx || id == R.id.share_to_wx_record) {
			ShareUtil.shareToWeiXin(this, "来Ryfit开始运动吧", url, "", image, 0);
		} else if (id == R.id.share_to_wxpeng || id == R.id.share_to_wxpeng_record) {
			ShareUtil.shareToWeiXin(this, "来Ryfit开始运动吧", url, "", image, 1);
		} else if (id == R.id.share_to_qq || id == R.id.share_to_qq_record) {
			// QQ takes a file path, so the image is first written as a PNG to snap.png on external
			// storage. A failed write is only printed, and the share still runs with that path.
			File f = new File(Environment.getExternalStorageDirectory(), "snap.png");
			try {
				FileOutputStream out = new FileOutputStream(f);
				image.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ShareUtil.share2QQ(this, "加入Ryfit来参加运动", url, "", f.getAbsolutePath(), new IUiListener() {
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
		} else if (id == R.id.share_to_weibo || id == R.id.share_to_weibo_record) {
			// Goes through the client made in onCreate.
			client.sendMultiMessage(url, image);
		}
	}

	/**
	 * Takes the "snap" screenshot without the share buttons.
	 */
	private void takeScreenShot(int sharesId) {
		View shares = findViewById(sharesId);
		// The earlier visibility is restored afterwards, so a row that was hidden stays hidden.
		int visibility = shares.getVisibility();
		shares.setVisibility(View.INVISIBLE);
		ScreenShot.takeScreenShot(this, "snap");
		shares.setVisibility(visibility);
	}

	private void deleteRecord() {
		final DeleteSportDataReq req = new DeleteSportDataReq();
		req.setId(dataBean.getId());
		// The session id is fetched asynchronously, so the request is sent from the callback.
		LoginInfoSingle.getInstance().getLoginRsp(this, new LoginInfoSingle.ILoginInfoSingle() {
			@Override
			public void backInfo(LoginRsp loginRsp) {
				req.setSessionId(loginRsp.getSessionId());
				new NetworkRequests<DeleteSportDataReq, DeleteSportDataRsp>(ReportOfOutDoorsSportActivity.this,
						SportUrl.getWholeUrl("/user/deleteSportData.htm"), req, new DeleteSportDataRsp(),
						new INetworkResult<DeleteSportDataRsp>() {
							@Override
							public void success(DeleteSportDataRsp result, List<DeleteSportDataRsp> resultList) {
								Toast.makeText(ReportOfOutDoorsSportActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
								// On success the screen closes; on error it stays and shows the
								// server's message.
								finish();
							}

							@Override
							public void error(String errorMsg) {
								ToastUtil.show(ReportOfOutDoorsSportActivity.this, errorMsg);
							}
						}).start(true);
			}
		});
	}

	/**
	 * Uploads the photo (the one picked, else the app icon) and then the track of the map, then
	 * submits the report with both addresses.
	 */
	private void saveReport() {
		final SubmitSportDataReq req = new SubmitSportDataReq();
		// Decoded once; later saves reuse it or the cropped photo that replaced it.
		if (bmpDefaultPic == null) {
			bmpDefaultPic = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		}
		final Bitmap track = outdoor_report_bean.getMove_track();
		// The uploads are chained: the track goes up only after the photo succeeds, and the submit
		// only after both. A failed upload stops the chain with a toast, and nothing is submitted.
		ClubHeadUtil.uploadHead(bmpDefaultPic, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				if (!info.isOK()) {
					ToastUtil.show(ReportOfOutDoorsSportActivity.this, "图片上传失败");
					return;
				}
				// The returned storage key is appended to the server's files path to give the
				// photo's address.
				req.setPhotoUrl(SportUrl.getWholeUrl("/files/") + key);
				// With no track, the submit goes out with the photo address alone and mapUrl
				// unset.
				if (track == null) {
					setParams(req);
					return;
				}
				ClubHeadUtil.uploadHead(track, new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject response) {
						if (!info.isOK()) {
							ToastUtil.show(ReportOfOutDoorsSportActivity.this, "图片上传失败");
							return;
						}
						req.setMapUrl(SportUrl.getWholeUrl("/files/") + key);
						setParams(req);
					}
				});
			}
		});
	}

	private void setParams(final SubmitSportDataReq req) {
		req.setSportType(outdoor_report_bean.getSportType());
		req.setTargetType(outdoor_report_bean.getTargetType());
		// Target type 0 has no target, 1 the minutes of the time goal, 2 the kcal of the
		// calorie goal.
		String goal = outdoor_report_bean.getTargetType() == 1 ? outdoor_report_bean.getExerciseTimeGoal()
				: outdoor_report_bean.getExerciseCalGoal();
		// Only a goal text containing a digit is parsed, through NumberUtil.getNumbers. Target
		// type 0, or a goal without digits, sends 0.
		if (outdoor_report_bean.getTargetType() != 0 && NumberUtil.hasDigit(goal)) {
			req.setTarget(Integer.valueOf(NumberUtil.getNumbers(goal)));
		} else {
			req.setTarget(0);
		}
		req.setWeather(outdoor_report_bean.getWeather());
		req.setTemperature(outdoor_report_bean.getTemperature());
		// Begin and end use the bean's own submit-format fields, not the times shown on screen.
		req.setBeginTime(outdoor_report_bean.getStart_do_exercise_yyyyMMDD());
		req.setEndTime(outdoor_report_bean.getEnd_do_exercise_yyyyMMDD());
		req.setUseSeconds(useSeconds);
		// Truncated: 120.9 kcal is sent as 120.
		req.setUseKcal((int) kcal);
		req.setDistance(outdoor_report_bean.getDistance_to_submit());
		req.setSpeed(speed);
		// The percentage is sent as text.
		req.setFinishPercentage("" + percent);
		req.setWalk(0);
		// submitSportData is called only from this callback, once the session id is on the
		// request.
		LoginInfoSingle.getInstance().getLoginRsp(this, new LoginInfoSingle.ILoginInfoSingle() {
			@Override
			public void backInfo(LoginRsp loginRsp) {
				req.setSessionId(loginRsp.getSessionId());
				submitSportData(req);
			}
		});
	}

	private void submitSportData(SubmitSportDataReq req) {
		new NetworkRequests<SubmitSportDataReq, SubmitSportDataRes>(this, SportUrl.getWholeUrl("/user/submitSportData.htm"),
				req, new SubmitSportDataRes(), new INetworkResult<SubmitSportDataRes>() {
					@Override
					public void success(SubmitSportDataRes result, List<SubmitSportDataRes> resultList) {
						// A share button shares the saved record's page; the screenshot button
						// with the screenshot, the others with the track (or the photo).
						String url = SHARE_PREFIX + result.getShareUrl();
						if (viewID == R.id.share_report) {
							ShareUtil.share(ReportOfOutDoorsSportActivity.this, url);
						} else if (viewID == R.id.save_report) {
							Toast.makeText(ReportOfOutDoorsSportActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
						} else {
							Bitmap track = outdoor_report_bean.getMove_track();
							shareTo(viewID, url, track != null ? track : bmpDefaultPic);
						}
						// Cleared once handled. Whatever the button, the screen then opens the
						// exercise list and closes.
						viewID = 0;
						startActivity(new Intent(ReportOfOutDoorsSportActivity.this, ExerciseSingleActivity.class));
						finish();
					}

					@Override
					public void error(String errorMsg) {
						// On error the screen stays, and isSaving clears on its timer so the
						// button can be tapped again.
						ToastUtil.show(ReportOfOutDoorsSportActivity.this, errorMsg);
					}
				}).start(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1 gallery, 2 camera (into temp.jpg, so data may be null), 3 the 300x300 crop.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		// For a camera result the crop reads the file the camera wrote, since data may be null.
		if (requestCode == 2) {
			startPhotoZoom(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
		} else if (requestCode == 1 && data != null) {
			startPhotoZoom(data.getData());
		} else if (requestCode == 3 && data != null && data.getExtras() != null) {
			// The crop returns its bitmap in the "data" extra because startPhotoZoom sets
			// return-data.
			Bitmap photo = data.getExtras().getParcelable("data");
			if (photo != null) {
				// Stored so that the next save uploads this picture instead of the icon.
				bmpDefaultPic = photo;
				photoImg.setImageBitmap(photo);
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
		// A square crop scaled to 300 by 300 pixels; request 3 brings the result back to
		// onActivityResult.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	/**
	 * An empty address shows the app icon.
	 */
	private void showImage(ImageView img, String url) {
		if (url == null || url.equals("")) {
			img.setImageResource(R.drawable.ryfit_icon);
		} else {
			ImageLoader.getInstance().displayImage(url, img);
		}
	}

	/**
	 * "HH:mm:ss" (or "mm:ss") in seconds: "01:02:03" gives 3723.
	 */
	private int toSeconds(String time) {
		int seconds = 0;
		// Each part containing a digit multiplies the total by 60 before being added, and parts
		// without digits are skipped, so "00:05" gives 5.
		for (String part : time.split(":")) {
			if (NumberUtil.hasDigit(part)) {
				seconds = seconds * 60 + Integer.valueOf(NumberUtil.getNumbers(part));
			}
		}
		return seconds;
	}

	private String formatDistance(double km) {
		// Setting "0" means kilometres; any other value converts at 0.6213712 mi per km, so 10 km
		// shows as "6.2mi".
		if (UnitUtil.getUnitDistance(this).equals("0")) {
			return fnum.format(km) + "km";
		}
		return fnum.format(km * 0.6213712) + "mi";
	}

	private String formatSpeed(double kmPerHour) {
		// Speed follows the same rule under its own setting: 10 km/h shows as "6.2mi/h".
		if (UnitUtil.getUnitSpeed(this).equals("0")) {
			return fnum.format(kmPerHour) + "km/h";
		}
		return fnum.format(kmPerHour * 0.6213712) + "mi/h";
	}
}
