/*
 * Runs an outdoor workout screen: a Baidu location client delivers fixes (requested every 5 s),
 * and each fix while the screen is on extends a green (running) or gray (paused) track and, when
 * within 200 m of the last accepted fix, adds to the distance. While the screen is off, fixes are
 * stored through GPSinfoDao and redrawn as one green polyline on the next onResume. Distance,
 * average speed and a distance-based calorie figure go both to the text views and to the
 * ReportOfOutDoorSportBean held by RyFitApplication. A Chronometer drives the time display, and
 * one TextWatcher compares the time and calorie texts with the goal read at startup. Finishing, by
 * button or by the back-key dialog, stamps end times, snapshots the map and opens the report
 * screen once the snapshot arrives.
 */
package com.raldenex.ryfitsport.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.Chronometer.OnChronometerTickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.SnapshotReadyCallback;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.application.RyFitApplication;
import com.raldenex.ryfitsport.base.GpsInfo;
import com.raldenex.ryfitsport.db.dao.GPSinfoDao;
import com.raldenex.ryfitsport.db.model.ReportOfOutDoorSportBean;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.util.DateUtil;
import com.raldenex.ryfitsport.util.GetFloatNumFormString;
import com.raldenex.ryfitsport.util.LoginInfoSingle;
import com.raldenex.ryfitsport.util.LoginInfoSingle.ILoginInfoSingle;
import com.raldenex.ryfitsport.util.NumberUtil;
import com.raldenex.ryfitsport.util.OperateViewUtil;
import com.raldenex.ryfitsport.util.UnitUtil;
import com.raldenex.ryfitsport.view.UpdateDialog;
import com.raldenex.ryfitsport.view.UpdateDialog.IDownloadAPK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OutDoorSportActivity extends Activity implements
		OnChronometerTickListener, TextWatcher {

	/**
	 * Receives each fix from the LocationClient registered in initLocation and hands it on to
	 * onReceiveLocation through drawLineWithUsefulLoc.
	 */
	public class MyLocationListener implements BDLocationListener {

		private int locCount = 0;

		@Override
		public void onReceiveLocation(BDLocation location) {
			drawLineWithUsefulLoc(location);
		}

	}

	/**
	 * Earth radius in metres, used only by DistanceOfTwoPoints.
	 */
	private static final double EARTH_RADIUS = 6378137.0;
	// 存放已经采集的位置信息
	private List<BDLocation> locations;

	// 户外运动报告数据
	private ReportOfOutDoorSportBean out;

	// 运动是否在进行
	private boolean isStopExercise = true;

	/***
	 * MapView 是地图主控件
	 */
	private MapView mMapView = null;

	// 定位相关
	private LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	/**
	 * High-accuracy mode, applied to the LocationClientOption in initLocation.
	 */
	private LocationMode tempMode = LocationMode.Hight_Accuracy;

	/**
	 * 地图实例
	 */
	private BaiduMap mBaiduMap = null;

	/**
	 * 当暂停运动时显示的界面
	 */
	private LinearLayout pause_exercise_lay = null;

	boolean isRequest = false;
	/**
	 * Stays true until the first fix with the screen on; the locked branch of onReceiveLocation
	 * skips distance while it is true because startLocation is still null.
	 */
	boolean isFirstLoc = true;

	// 记录上一个点信息
	private BDLocation startLocation = null;

	// 计时控件
	private Chronometer exercise_time_ChronometerView = null;

	// 距离控件
	private TextView distance_txtView = null;

	// 卡路里
	private TextView fat_burning_txtView = null;

	// 当前的速度
	private TextView speedTxtView = null;

	// 运动到达目标控件
	private TextView goal_finishedTxtView = null;

	// 总距离
	private double totalDistance = 0;

	/**
	 * Raw goal strings copied from the report bean in setBean; only their digits are parsed.
	 */
	private String user_set_time_goal = "";
	private String user_set_cal_goal = "";

	// 运动的时间目标
	private int timeGoal = 0;

	// 卡路里目标 是以千卡为单位（实际上是大卡）
	private int cal = 0;

	/**
	 * Wall-clock millis taken in onPause and onResume; their difference is added to
	 * elapsedSeconds.
	 */
	private long pasuetime;
	private long resumetime;

	/**
	 * Set in onPause so onResume knows the activity was away before adding the gap to the time.
	 */
	private boolean isSleep = false;

	private GPSinfoDao gpsDao;

	/**
	 * Last point drawn on the map; each new segment starts here and it then moves to the segment's
	 * end.
	 */
	private LatLng p1 = null;

	// 连续过远的定位次数
	private int farFixes = 0;

	/**
	 * One-decimal format used for every distance, speed and calorie text, e.g. 1.25 becomes "1.2"
	 * or "1.3" by the format's rounding.
	 */
	DecimalFormat fnum = new DecimalFormat("##0.0");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: setBean must fill out and the goals before initView starts the
		// chronometer, and gpsDao is only created after the location client is started, so it must
		// exist before onResume reads it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.out_door_sport);
		setBean();
		initView();
		initBaiduMap();
		initLocation();
		openGps();
		openLockScreenListener();
		createDBToSaveLoc();
	}

	/**
	 * 创建一个数据库来存储用户锁屏下定位的gpsinfo数据
	 */
	private void createDBToSaveLoc() {
		gpsDao = new GPSinfoDao(getApplicationContext());
	}

	/**
	 * 监听屏幕锁屏
	 */
	private void openLockScreenListener() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenReceiver, filter);
	}

	private void openGps() {
		LocationManager alm = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		// Only a notice and a jump to the system location settings; tracking is started either way
		// and the settings result is not read.
		if (!alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Toast.makeText(this, "请开启GPS导航...", Toast.LENGTH_SHORT).show();
			// 返回开启GPS导航设置界面
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivityForResult(intent, 0);
			return;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for the back key consumes it, so the activity stays open until the
		// dialog's save action finishes it.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UpdateDialog updateDialog = new UpdateDialog(this, true,
					"保存运动数据吗?", "保存", new IDownloadAPK() {

						@Override
						public void doDownloadAPK() {
							// Same finish sequence as the click_to_finish case in onClick.
							String FatString = fat_burning_txtView.getText()
									.toString();
							// Takes the shown calorie text with its first 3 and last 4 characters
							// cut off and parses the rest as a float; any other text shape makes
							// valueOf throw.
							float originalValue = Float.valueOf(FatString
									.substring(3, FatString.length() - 4));

							zoomBaiduMapRelayDistance(mBaiduMap,
									originalValue);
							out.setEndDoExerciseTime(DateUtil
									.getFormatDate(new Date()));// 运动数据设置结束运动时间
							out.setTimeSpend(exercise_time_ChronometerView
									.getText().toString()); // 记录时间花费

							// 保存结束时间 yyyy-MM-dd HH:mm:ss
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							out.setEnd_do_exercise_yyyyMMDD(dateFormat
									.format(new Date()));

							// 设置运动的轨迹
							mBaiduMap.snapshot(new SnapshotReadyCallback() {

								@Override
								public void onSnapshotReady(Bitmap bitmap) {
									RyFitApplication app = (RyFitApplication) getApplication();
									app.getOutdoorReportBean().setMove_track(
											bitmap);
									// 轨迹截图完成后才打开报告并关闭地图
									Intent reportOfOutDoors = new Intent(
											OutDoorSportActivity.this,
											ReportOfOutDoorsSportActivity.class);
									startActivity(reportOfOutDoors);
									finish();
								}
							});

						}
					});
			updateDialog.show(findViewById(R.id.outDoor_layout));
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 设置数据
	 */
	private void setBean() {
		RyFitApplication app = (RyFitApplication) getApplication();
		// The bean is the one owned by the application object, so everything set here is read
		// later by the report screen.
		out = app.getOutdoorReportBean();

		out.setStartDoExerciseTime(DateUtil.getFormatDate(new Date()));
		// 保存yyyy-MM-dd HH:mm:ss
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		out.setStart_do_exercise_yyyyMMDD(dateFormat.format(new Date()));

		// Goals are stored as free text; NumberUtil.hasDigit decides whether a goal was set at
		// all.
		user_set_time_goal = out.getExerciseTimeGoal();
		user_set_cal_goal = out.getExerciseCalGoal();

		// 如果两者都有值则以time为准
		if (NumberUtil.hasDigit(user_set_time_goal)) {
			// When the time goal has digits, the calorie goal is not parsed, so cal stays 0 and
			// the calorie branch of afterTextChanged never reports a goal.
			timeGoal = Integer.valueOf(NumberUtil.getNumbers(user_set_time_goal));
		} else if (NumberUtil.hasDigit(user_set_cal_goal)) {
			cal = Integer.valueOf(NumberUtil.getNumbers(user_set_cal_goal));
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		speedTxtView = (TextView) findViewById(R.id.speed_per_hour);
		// A unit setting of "0" selects kilometres; any other value selects miles.
		if (UnitUtil.getUnitSpeed(this).equals("0")) {
			speedTxtView.setText(getResources().getString(
					R.string.speed_per_hour)
					+ "0.0" + "km/h");
		} else {
			speedTxtView.setText(getResources().getString(
					R.string.speed_per_hour)
					+ "0.0" + "mi/h");
		}
		exercise_time_ChronometerView = (Chronometer) findViewById(R.id.exercise_time_ChronometerView);
		// Each tick rewrites the chronometer text from elapsedSeconds, and the text change then
		// reaches afterTextChanged for the time-goal check.
		exercise_time_ChronometerView
				.setOnChronometerTickListener(OutDoorSportActivity.this);
		exercise_time_ChronometerView
				.addTextChangedListener(OutDoorSportActivity.this);
		// 启动计时器
		exercise_time_ChronometerView.start();

		// The distance text is watched too, so afterTextChanged also runs on every distance
		// update.
		distance_txtView = (TextView) findViewById(R.id.distance_txtView);
		if (UnitUtil.getUnitDistance(this).equals("0")) {

			distance_txtView.setText(getResources()
					.getString(R.string.distance)
					+ "0.0"
					+ "km");
		} else {

			distance_txtView.setText(getResources()
					.getString(R.string.distance)
					+ "0.0"
					+ "mi");
		}
		distance_txtView.addTextChangedListener(this);

		fat_burning_txtView = (TextView) findViewById(R.id.fat_burning_txtView);
		fat_burning_txtView.setText(getResources().getString(
				R.string.fat_burning)
				+ "0.0大卡");

		pause_exercise_lay = (LinearLayout) findViewById(R.id.pause_exercise_layout);

		goal_finishedTxtView = (TextView) findViewById(R.id.finish_goal_txtView_outdoor);
	}

	// 两点，p1为初始点，p2为结束点
	public void drawLineOnMapWithColor(BDLocation endLocation, int color) {

		List<LatLng> points = new ArrayList<LatLng>();
		// 第一次定位时只记录起点
		if (isFirstLoc) {
			p1 = new LatLng(endLocation.getLatitude(), endLocation.getLongitude());
			points.add(p1);
		} else {
			LatLng p2 = new LatLng(endLocation.getLatitude(), endLocation.getLongitude());
			points.add(p1);
			points.add(p2);

			OverlayOptions ooPolyline = new PolylineOptions().width(5)
					.color(color).points(points);
			mBaiduMap.addOverlay(ooPolyline);
			p1 = p2;
		}
	}

	/**
	 * 初始化地图信息
	 */
	private void initBaiduMap() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 显示自带的定位情况
		mBaiduMap.setMyLocationEnabled(true);
		// 定义起始位置缩放比例
		float zoomLevel = Float.parseFloat("18");
		// Zoom level 18 is applied once at start; later fixes only recentre the map.
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoomLevel);
		mBaiduMap.animateMapStatus(u);

		// 控制缩放显示
		mMapView.showZoomControls(false);
	}

	/**
	 * 初始化百度定位
	 */
	private void initLocation() {
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);// 高精度
		option.setCoorType("bd09ll");// 百度经纬度坐标系
		// One fix requested every 5000 ms; each fix runs the whole distance, speed and calorie
		// update in onReceiveLocation.
		option.setScanSpan(5000);// 请求间隔为5s
		option.setOpenGps(true);// 使用Gps
		option.setLocationNotify(true);// 设置是否当gps有效时按照1S/1次频率输出GPS结果
		option.setIgnoreKillProcess(true);// 设置是否在stop的时候杀死定位进程
		option.setIsNeedAddress(true);
		option.setEnableSimulateGps(false);// 设置是否需要过滤GPS仿真结果
		option.setIsNeedLocationDescribe(true);// 是否需要位置描述信息
		option.setIsNeedLocationPoiList(true);// 是否需要POI列表
		mLocationClient.setLocOption(option);

		// The listener is kept in a field and stays registered until onDestroy stops the client.
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		mLocationClient.start();
	}

	private void zoomBaiduMapRelayDistance(BaiduMap mBaiduMap, float value) {
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocationClient.stop();
		unregisterReceiver(screenReceiver);
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		OutDoorSportActivity.this.finish();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isSleep =  true;
		// Start of the away gap; onResume adds it to elapsedSeconds if the workout was running.
		pasuetime = System.currentTimeMillis();
		mMapView.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumetime = System.currentTimeMillis();
		if(isSleep && isStopExercise){
			// The chronometer ticks add one second each to elapsedSeconds, and no ticks arrive while the
			// activity is away. The gap is therefore added here in whole seconds, unless the
			// workout was paused. For example, a pause at 10:00:00 and a resume at 10:02:05 add 125.
			elapsedSeconds += (int)(resumetime-pasuetime)/1000;
		}
		mMapView.onResume();
		// Fixes saved while the screen was off are joined into one green polyline and then
		// deleted; with a single stored point nothing is drawn or deleted, so that point stays for
		// the next resume.
		List<GpsInfo> gpsInfos = gpsDao.findAll();
		List<LatLng> points = new ArrayList<LatLng>();
		if(gpsInfos.size() > 1){
			for (GpsInfo gps : gpsInfos) {
				LatLng p2 = new LatLng(Double.parseDouble(gps.getLatitude()),Double.parseDouble(gps.getLongitude()));
				points.add(p2);
			}
			OverlayOptions ooPolyline = new PolylineOptions().width(5)
					.color(Color.GREEN).points(points);
			mBaiduMap.addOverlay(ooPolyline);
			gpsDao.clearAllDataInDB();
		}
		// Location updates run until onDestroy, so that the fixes taken while the screen is locked
		// are stored; starting them here again does nothing while they run.
		if (mLocationClient != null)
			mLocationClient.start();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Handles the pause/resume toggle and the finish button; isStopExercise is true while the
	 * workout runs, so the first click pauses.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.click_to_stop_or_restart: // 运动暂停或者运动开始

			if (isStopExercise) { // 如果计时器还有进行
				// Stopping the chronometer also stops its ticks, which freezes elapsedSeconds
				// while paused.
				exercise_time_ChronometerView.stop();
				isStopExercise = false;
				pause_exercise_lay.setVisibility(View.VISIBLE);
				OperateViewUtil.setBackgroundForView((ImageView) view,
						R.drawable.click_to_restart, this);
			} else {
				exercise_time_ChronometerView.start();
				isStopExercise = true;
				pause_exercise_lay.setVisibility(View.INVISIBLE);
				OperateViewUtil.setBackgroundForView((ImageView) view,
						R.drawable.click_to_stop, this);
			}
			break;
		case R.id.click_to_finish: // 运动完成
			// Same finish sequence as the back-key dialog: end times, time spent, then an
			// asynchronous map snapshot that opens the report.
			String FatString = fat_burning_txtView.getText().toString();
			float originalValue = Float.valueOf(FatString.substring(3,
					FatString.length() - 4));

			zoomBaiduMapRelayDistance(mBaiduMap, originalValue);
			out.setEndDoExerciseTime(DateUtil.getFormatDate(new Date()));// 运动数据设置结束运动时间
			out.setTimeSpend(exercise_time_ChronometerView.getText().toString()); // 记录时间花费

			// 保存结束时间 yyyy-MM-dd HH:mm:ss
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			out.setEnd_do_exercise_yyyyMMDD(dateFormat.format(new Date()));

			// 设置运动的轨迹
			mBaiduMap.snapshot(new SnapshotReadyCallback() {

				@Override
				public void onSnapshotReady(Bitmap bitmap) {
					RyFitApplication app = (RyFitApplication) getApplication();
					app.getOutdoorReportBean().setMove_track(bitmap);
					// 轨迹截图完成后才打开报告并关闭地图
					Intent reportOfOutDoors = new Intent(OutDoorSportActivity.this,
							ReportOfOutDoorsSportActivity.class);
					startActivity(reportOfOutDoors);
					finish();
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the bitmap as a PNG at quality 100 to /sdcard/<bitName>.png; each I/O failure is only
	 * printed and the next step still runs.
	 */
	public void saveMyBitmap(String bitName, Bitmap mBitmap) {
		File f = new File("/sdcard/" + bitName + ".png");
		try {
			f.createNewFile();
		} catch (IOException e) {
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 定位回调
	 */
	public void onReceiveLocation(BDLocation location) {

		// Fixes with no location, or after onDestroy has cleared mMapView, are dropped.
		if (location == null || mMapView == null) {
			return;
		}

		// 锁屏时把位置存入数据库，路程照常累加
		if (isScreenLocked) {
			// Coordinates are stored as strings and parsed back with Double.parseDouble in
			// onResume.
			GpsInfo gps = new GpsInfo();
			gps.setLatitude(location.getLatitude() + "");
			gps.setLongitude(location.getLongitude() + "");
			gpsDao.addGpsInfo(gps);
			if (!isFirstLoc) {
				double lockedDistance = DistanceUtil.getDistance(new LatLng(startLocation.getLatitude(),
						startLocation.getLongitude()), new LatLng(location.getLatitude(), location.getLongitude()));
				// Uses the same 200 m limit as the screen-on branch but without the farFixes
				// count, so a longer jump is skipped without moving startLocation.
				if (lockedDistance <= 200) {
					totalDistance += lockedDistance;
					out.setDistance_to_submit(totalDistance / 1000);
					startLocation = location;
				}
			}
		} else { // 屏幕在唤醒状态的情况下
			// Green while the workout runs and gray while paused; distance is still added while
			// paused.
			if (isStopExercise) {
				// 画线
				drawLineOnMapWithColor(location, Color.GREEN);
			} else {
				drawLineOnMapWithColor(location, Color.GRAY);
			}
			// 第一次定位
			if (isFirstLoc) {
				isFirstLoc = false;
				startLocation = location;
			} else { // 第二次定位
				double moveDistance = DistanceUtil.getDistance(
						new LatLng(startLocation.getLatitude(), startLocation
								.getLongitude()), new LatLng(location
								.getLatitude(), location.getLongitude())); // 第一点和第二点两点间的距离
				// Moves longer than 200 m between two fixes are skipped. The next fix is then measured
				// from the last accepted one; if it is far too, the user has moved and it is the new start.
				if (moveDistance > 200) { // 两次定位间距离过大则丢弃
					// First far fix: farFixes goes 0 to 1 and the fix is dropped. Second far fix
					// in a row: 1 > 0, so it becomes startLocation. A near fix resets the count to
					// 0.
					if (farFixes++ > 0)
						startLocation = location;
					return;
				}
				farFixes = 0;
				totalDistance += moveDistance; // 累加
				// totalDistance is in metres, and the shown value is kilometres with one decimal.
				// For example, 1234 m gives "1.2".
				String moveDistanceString = fnum.format(totalDistance / 1000);
				out.setDistance(moveDistanceString); // 记录运动距离 首先转化为公里
				out.setDistance_to_submit(totalDistance / 1000);// 设置待提交的路程
				if (UnitUtil.getUnitDistance(this).equals("0")) {
					distance_txtView.setText(getResources().getString(
							R.string.distance)
							+ moveDistanceString + "km");
				} else {
					distance_txtView.setText(getResources().getString(
							R.string.distance)
							+ fnum.format(totalDistance / 1000 * 0.6213712)
							+ "mi"); // 同是只保留一位小数
				}

				// 设置卡路里
				String timeSpend = exercise_time_ChronometerView.getText()
						.toString();
				// The chronometer text must have three colon-separated fields, hours first, for
				// the hour total below.
				String[] timeSpendArray = timeSpend.split(":");

				// 格式化成小时
				double timetotal = Double.valueOf(timeSpendArray[0])
						+ Double.valueOf(timeSpendArray[1]) / 60
						+ Double.valueOf(timeSpendArray[2]) / 3600;
				// Average speed in km/h from the rounded distance text and the elapsed hours, e.g.
				// "1.2" km over "00:12:00" (0.2 h) gives 6.0.
				double averageSpeed = Double
						.valueOf(moveDistanceString) / timetotal;
				out.setAverageSpeed(averageSpeed); // 平均速度
				out.setUniformSpeed(fnum.format(averageSpeed)); // 平均速度
				// Calories are recomputed from the whole rounded distance each time, not added up
				// per fix.
				setFat_Burnings(fat_burning_txtView, timetotal, averageSpeed,
						out.getExerciseName(), Float.valueOf(moveDistanceString));

				// 设置速度
				if (UnitUtil.getUnitSpeed(this).equals("0")) {
					speedTxtView.setText(getResources().getString(
							R.string.speed_per_hour)
							+ fnum.format(averageSpeed) + "km/h"); // 设置平均速度
				} else {
					speedTxtView.setText(getResources().getString(
							R.string.speed_per_hour)
							+ fnum.format(0.6213712 * averageSpeed)
							+ "mile/h"); // 设置平均速度
				}

				// 此处设置开发者获取到的方向信息，顺时针0-360
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(0)
						.direction(100)
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				mBaiduMap.setMyLocationData(locData);
				LatLng ll = new LatLng(location.getLatitude(), location
						.getLongitude());
				// Recentres the map on the new fix at the current zoom level.
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				mMapView.invalidate();

				// 更新上一次加载过的位置信息
				startLocation = location;
			}

		}
	}

	/**
	 * Calories are distance in km times a factor picked by the exercise name: 50 if it contains
	 * the sixth entry of the comma-separated sport_category string, 40 for the seventh, otherwise
	 * 70. For example 2.0 km with the default factor shows "140.0大卡".
	 */
	private void setFat_Burnings(TextView fat_burning_txtView,
			double timetotal, double averageSpeed, String exerciseCategoryName,
			float moveDistance) {
		// Registers this activity on the calorie text so the change reaches afterTextChanged for
		// the calorie-goal check.
		fat_burning_txtView.addTextChangedListener(OutDoorSportActivity.this);
		if (exerciseCategoryName.contains(getString(R.string.sport_category)
				.split(",")[5])) {
			float fat_burning = moveDistance * 50;
			fat_burning_txtView.setText(getResources().getString(
					R.string.fat_burning)
					+ fnum.format(fat_burning) + "大卡");

		} else if (exerciseCategoryName.contains(getString(
				R.string.sport_category).split(",")[6])) {
			float fat_burning = moveDistance * 40;
			fat_burning_txtView.setText(getResources().getString(
					R.string.fat_burning)
					+ fnum.format(fat_burning) + "大卡");

		} else {
			float fat_burning = moveDistance * 70;
			fat_burning_txtView.setText(getResources().getString(
					R.string.fat_burning)
					+ fnum.format(fat_burning) + "大卡");

		}
	}

	/**
	 * 获取卡路里
	 */
	private String getFatBurningWithCoefficient(double timeSpend, double xishu) {
		// Adds weight × xishu × timeSpend to the calorie value shown now and writes both the
		// number and its one-decimal text to the bean, e.g. weight 60, xishu 0.1, timeSpend 0.5
		// and shown 10.0 give 13.0.
		DecimalFormat fnum = new DecimalFormat("##0.0");
		String FatString = fat_burning_txtView.getText().toString();
		double originalValue = Double.valueOf(FatString.substring(3,
				FatString.length() - 4)); // 原始的卡路里
		double weight = getWeight(); // 实际大卡计算=xishu*timeSpend*weight+原始的卡路里
		out.setFatburning_to_submit(weight * xishu * timeSpend + originalValue); // 待提交的卡路里
		out.setFat_burning(fnum.format(weight * xishu * timeSpend
				+ originalValue));

		return fnum.format(weight * xishu * timeSpend + originalValue);
	}

	double weight = 0;

	/**
	 * Returns whatever weight holds after getLoginRsp returns; backInfo writes the parsed login
	 * weight into that field, which starts at 0.
	 */
	private double getWeight() {
		LoginInfoSingle.getInstance().getLoginRsp(this,
				new ILoginInfoSingle() {

					@Override
					public void backInfo(LoginRsp loginRsp) {
						weight = Double.valueOf(loginRsp.getWeight());
					}
				});
		return weight;
	}

	/**
	 * Seconds of workout time shown on the chronometer; changed only by ticks and by the away gap
	 * added in onResume.
	 */
	int elapsedSeconds = 0;

	@Override
	public void onChronometerTick(Chronometer chronometer) {
		// The shown time comes from elapsedSeconds, not from the chronometer's own base. Stopping the
		// chronometer stops the count.
		elapsedSeconds++;
		exercise_time_ChronometerView.setText(DateUtil.formatSeconds(elapsedSeconds));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * 记录到达运动目标
	 */
	@Override
	public void afterTextChanged(Editable time) {
		// Runs for every watched view: the distance, time and calorie texts. The parameter is the
		// changed text, and its shape decides which goal check applies.
		String distanceStr = distance_txtView.getText().toString();
		distanceStr = GetFloatNumFormString.getFloatNum(distanceStr);
		zoomBaiduMapRelayDistance(mBaiduMap, Float.valueOf(distanceStr));

		// 时间发生变化
		if (time.toString().length() == 8
				&& NumberUtil.getNumbers(time.toString()).length() > 4) {
			String[] nowTime = time.toString().split(":");
			// The whole minutes (hours and minutes fields) are compared with timeGoal. A goal of 0
			// never matches.
			int nowMinutes = Integer.valueOf(nowTime[0]) * 60 + Integer.valueOf(nowTime[1]);
			if (nowMinutes == timeGoal && nowMinutes != 0) {
				goal_finishedTxtView.setVisibility(View.VISIBLE);
				goal_finishedTxtView
						.setText(getResources().getString(
								R.string.finish_goal_exercise)
								+ timeGoal
								+ getResources().getString(R.string.minute));
			}
		} else if (time.toString().contains("大卡")
				&& !NumberUtil.getNumbers(time.toString()).equals("00")) {

			// The number in the text is in kcal, as cal is, and the goal is reached once it is
			// at least cal. For example, "Fat105.0大卡" reaches 100.
			float newFatBruning = Float.valueOf(GetFloatNumFormString
					.getFloatNum(time.toString()));
			if (cal != 0 && newFatBruning >= cal) {
				goal_finishedTxtView.setVisibility(View.VISIBLE);
				goal_finishedTxtView
						.setText(getResources().getString(
								R.string.finish_goal_fat)
								+ cal
								+ getResources().getString(R.string.cal_goal));
			}
		}
	}

	/**
	 * 计算距离的公式，返回公里
	 */
	public static double DistanceOfTwoPoints(double lat1, double lng1,
			double lat2, double lng2) {
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		s = Math.round(s * 10000) / 10000.0;
		return s / 1000;
	}

	/**
	 * Degrees to radians, so 180 becomes π.
	 */
	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * 转发定位结果
	 */
	private void drawLineWithUsefulLoc(BDLocation location) {
		// Location fixes from MyLocationListener all enter the activity's handling here.
		onReceiveLocation(location);
	}

	/**
	 * Keeps isScreenLocked in step with screen on and off broadcasts, which decides in
	 * onReceiveLocation whether a fix is drawn or stored; unlocking (USER_PRESENT) changes
	 * nothing.
	 */
	private class ScreenBroadcastReceiver extends BroadcastReceiver {

		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				// 开屏
				isScreenLocked = false;
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				// 锁屏
				isScreenLocked = true;
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				// 解锁
			}
		}

	}

	/**
	 * False at start, so fixes are drawn until the first screen-off broadcast.
	 */
	private boolean isScreenLocked = false;

	/**
	 * Created with the activity, registered in openLockScreenListener and unregistered in
	 * onDestroy.
	 */
	private ScreenBroadcastReceiver screenReceiver = new ScreenBroadcastReceiver();
}
