/*
 * Runs a two-page home screen, a sport page and a body-signs page, shown in a ViewPager whose
 * AdapterOfSportSignsPage every step updates and then refreshes with notifyDataSetChanged. On
 * start, a weather request picks backgrounds and recommendation text. A login lookup and a second
 * weather request then fill in calorie goals, target weight and temperature, and onResume repeats
 * this second stage. The signs page drives a BLE scale: it checks scan results every three
 * seconds, connects to the strongest signal through the shared BluetoothOpration, opens
 * MeasurementActivity on weight readings and uploads each finished measurement. Two timer threads
 * and a main-thread Handler rotate and hide health tips and stop the greeting animation, while a
 * broadcast receiver shows steps counted by CountStepService.
 */
package com.raldenex.ryfitsport.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.ryfibluetoothlibrary.BluetoothDeviceOpration;
import com.raldenex.ryfibluetoothlibrary.BluetoothOpration;
import com.raldenex.ryfibluetoothlibrary.entity.TestDataInfo;
import com.raldenex.ryfibluetoothlibrary.entity.User;
import com.raldenex.ryfibluetoothlibrary.listener.BlueScaleCallBack;
import com.raldenex.ryfibluetoothlibrary.listener.BluetoothOprationCallback;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.activity.data.ExerciseSingleActivity;
import com.raldenex.ryfitsport.activity.data.SignSingleActivity;
import com.raldenex.ryfitsport.activity.login.LoginActivity;
import com.raldenex.ryfitsport.activity.settings.SettingsActivity;
import com.raldenex.ryfitsport.adapter.AdapterOfSportSignsPage;
import com.raldenex.ryfitsport.application.RyFitApplication;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.db.model.ReportOfInDoorSportBean;
import com.raldenex.ryfitsport.db.model.ReportOfOutDoorSportBean;
import com.raldenex.ryfitsport.dto.req.GetWeatherStateReq;
import com.raldenex.ryfitsport.dto.req.SubmitTiZhenDataReq;
import com.raldenex.ryfitsport.dto.rsp.GetWeatherStateRes;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.dto.rsp.SubmitTizhenDataRsp;
import com.raldenex.ryfitsport.service.CountStepService;
import com.raldenex.ryfitsport.service.KeepLoginService;
import com.raldenex.ryfitsport.util.GlobalUtils;
import com.raldenex.ryfitsport.util.LoginInfoSingle;
import com.raldenex.ryfitsport.util.NumberUtil;
import com.raldenex.ryfitsport.util.OperateViewUtil;
import com.raldenex.ryfitsport.util.ToastUtil;
import com.raldenex.ryfitsport.util.UnitUtil;
import com.raldenex.ryfitsport.view.UpdateDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HomePageOfSportOrSignsAty extends BaseActivity{
	/**
	 * Holds the two inflated pages in a fixed order, index 0 sport and index 1 signs; every
	 * getCurrentItem check in this class relies on that order.
	 */
	private List<View> lists = new ArrayList<View>();
	/**
	 * Popup labels: the settings label first, then the label for switching to the other page,
	 * rebuilt on every page change.
	 */
	private List<String> groupsStr = new ArrayList<String>();
	private TextView data_txtView = null;
	private AdapterOfSportSignsPage myAdapter;
	private PopupWindow popView = null;
	/**
	 * Message codes for tipsHandler: PEROID_TIPS (1) shows a random tip and restarts the greeting
	 * animation, STOP_ANIMATION (2) stops it, and CLOSE_TIPS (3) hides the tip, so the three
	 * values must stay distinct.
	 */
	private final int PEROID_TIPS = 1;
	private final int CLOSE_TIPS = 3;
	private TextView tipsTxtViews = null;
	/**
	 * Target BMI for the fallback figures: standardWeight = asiaBMI × height², so 1.70 m gives 20
	 * × 2.89 = 57.8 kg.
	 */
	private double asiaBMI = 20;
	private AnimationDrawable animationDrawable = null;
	StepUpdateReceiver updateReceiver = null;
	private final int STOP_ANIMATION = 2;
	String[] tips = null;
	private ReportOfOutDoorSportBean outSportBean = null;
	private ReportOfInDoorSportBean indoorSportBean = null;
	private RyFitApplication app = null;
	/**
	 * Gate for re-sending the user profile from onWeight; it is false for 20 s after each send.
	 */
	private boolean isSendScale = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The report beans are fetched once here; the weather, temperature, daily goal and
		// exercise date written later in this class all go into these two objects.
		app = (RyFitApplication)getApplication();
		outSportBean = app.getOutdoorReportBean();
		indoorSportBean = app.getIndoorReportBean();
		
		
		
		// The scale connection lives in the application's static BluetoothOpration; registering
		// the callback routes connect, weight, measurement and disconnect events to this screen.
		mBOpration = RyFitApplication._bluetoothOpration;
		mBOpration.addBluetoothOprationCallback(mBluetoothOprationCallback);
		
		// initHomeView looks views up by id, so the layout must be set first; it also creates
		// myAdapter, which initBackground's response and the tip handler use.
		setContentView(R.layout.homepage_of_sport_or_signs);
		initHomeView();
		// getTips must run before the timers start: their first run fires at once, and the handler
		// reads tips and tipsTxtViews.
		getTips();
		startTimeTask();
		startTimeTaskToCloseTips();
		initBackground();
		startCoutStep();
		
		// Parallel lists of scanned devices and their RSSI, with the same index for the same
		// device; they exist before any scan can start, because scanning begins only from a page
		// change or a focus change.
		mLeDevicesList = new ArrayList<BluetoothDevice>();
		mRssisList = new ArrayList<Integer>();
	}
	/**
	 * 设置背景图片
	 */
	private void initBackground(){
		// First stage of the load chain: this weather request, carrying the session id from the
		// login info, goes to changeBackGroundWithCode, which then starts getDataWithWeatherState.
		// Errors are ignored, so a failed request stops this chain and the layout keeps its
		// defaults until onResume refreshes the data.
		final GetWeatherStateReq req = new GetWeatherStateReq();
		LoginInfoSingle.getInstance().getLoginRsp(HomePageOfSportOrSignsAty.this, new LoginInfoSingle.ILoginInfoSingle() {

			@Override
			public void backInfo(LoginRsp loginRsp) {
				req.setSessionId(loginRsp.getSessionId());
			}
		});
		NetworkRequests<GetWeatherStateReq, GetWeatherStateRes> stateRequest = new NetworkRequests<GetWeatherStateReq, GetWeatherStateRes>(this, 
				SportUrl.getWholeUrl("/user/weatherState.htm"), req, new GetWeatherStateRes(), new INetworkResult<GetWeatherStateRes>() {

					@Override
					public void success(GetWeatherStateRes result,
							List<GetWeatherStateRes> resultList) {
						//首先设置背景
						changeBackGroundWithCode(result,result.getCode(),myAdapter);
					}

					@Override
					public void error(String errorMsg) {
					}
				});
		
		stateRequest.start(true);
	}
	/**
	 * Scale profile strings built from the login record and sent to the scale by selectUserScale.
	 */
	private String birthday = null;
	private String scaleSex = null;
	private String scaleAge = null;
	private String scaleHeight = null;
	/**
	 * Last weight from the scale, 0 until onTestDataInfo runs; any positive value takes priority
	 * over the login weight in the goal and weight-gap maths.
	 */
	private double scaleWeight = 0d;
	private double standardWeight = 0;
	private double standardCal = 0;
	/**
	 * Scale identifier from onReadNumber, sent with each upload; it is null until the scale has
	 * answered.
	 */
	private String devcode = null; 
	/**
	 * get homePageData
	 */
	private String sex = null;
	private void getDataWithWeatherState(){
		
		// Derives the scale profile from the login record: sex "0" maps to scaleSex "00" and any
		// other value to "01". The birthday is split on '-' into year, month and day integers. The
		// height string must be an integer number of centimetres, e.g. "170" gives scaleHeight
		// "170" and height 1.7 m. Text that does not parse throws NumberFormatException, which
		// onResume catches.
		LoginInfoSingle.getInstance().getLoginRsp(this, new LoginInfoSingle.ILoginInfoSingle() {
			/**
			 * init homePageViewData
			 */

			@Override
			public void backInfo(LoginRsp loginRsp) {
				sex = loginRsp.getSex();
				if(loginRsp.getSex().equals("0")){
					scaleSex = "00";
				}else{
					scaleSex = "01";
				}
				birthday = loginRsp.getBirthday();
				String[] dateStr = birthday.split("-");
				Date date = new Date(Integer.valueOf(dateStr[0]), Integer.valueOf(dateStr[1]) - 1, Integer.valueOf(dateStr[2]));
				scaleAge = GlobalUtils.getAgeByBirthday(date)+"";
				scaleHeight = Integer.valueOf(loginRsp.getHeight())+"";
				//init standardCal
				height = Double.valueOf(loginRsp.getHeight())/100;
				weight = Double.valueOf(loginRsp.getWeight());
				//获取用户当前体重
				String userWeightString = loginRsp.getWeight();
				//如果称重了,就显示称重之后的体重
				if(scaleWeight>0){
					myAdapter.setUser_weight(scaleWeight+"");
				}else{
					//若没有称重,就显示从登陆接口获取的体重
					userWeight = Double.valueOf(userWeightString);
					myAdapter.setUser_weight(userWeightString);
				}
			}
		});
		// Second request to the same weather endpoint; its response is used for goals, progress
		// and temperature, not for backgrounds.
		getHomePageDataFromNet();
	}
	/**
	 * 从服务器中获取首页数据
	 * 目标卡路里、目标体重、温度
	 */
	private void getHomePageDataFromNet(){
		GetWeatherStateReq req = new GetWeatherStateReq();
		LoginInfoSingle.getInstance().getLoginRsp(this, new LoginInfoSingle.ILoginInfoSingle() {

			@Override
			public void backInfo(LoginRsp loginRsp) {
				req.setSessionId(loginRsp.getSessionId());
			}
		});
		NetworkRequests<GetWeatherStateReq, GetWeatherStateRes> stateRequest = new NetworkRequests<GetWeatherStateReq, GetWeatherStateRes>(HomePageOfSportOrSignsAty.this, 
				SportUrl.getWholeUrl("/user/weatherState.htm"), req, new GetWeatherStateRes(), new INetworkResult<GetWeatherStateRes>() {

					@Override
					public void success(GetWeatherStateRes result,
							List<GetWeatherStateRes> resultList) {
						// Any exception from initMyHomeView, such as a parse failure, becomes a
						// toast, and adapter values set before the failure stay in place.
						try {
							initMyHomeView(result);
						} catch (Exception e) {
							Toast.makeText(HomePageOfSportOrSignsAty.this, "后台数据解析错误", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void error(String errorMsg) {
					}
				});
		
		stateRequest.start(false);
	
	}
	private double targetweight = 0;
	double height = 0;
	double weight = 0;
	private double userWeight = 0;
	DecimalFormat int_fnum = new DecimalFormat("##0");
	DecimalFormat one_float_fnum = new DecimalFormat("##0.0");
	private String mSportGoal = "";//该变量用来记录计步和卡路里之间切换时的显示值,设定值
	private String mHaveFinished = "";//该变量用来记录计步和卡路里之间切换时的显示值,实时值
	private int finishPercent = 0;//当前完成了的百分比
	private void initMyHomeView(GetWeatherStateRes result) throws Exception{
		// Copies the weather code and temperature to both report beans, then sets the calorie
		// goal. finishPercent is the server's finish value rounded by int_fnum with half-even
		// rounding, e.g. 42.5 becomes 42 and 43.5 becomes 44.
		outSportBean.setWeather(result.getCode());
		indoorSportBean.setWeather(result.getCode());
		outSportBean.setTemperature(result.getTemperature());
		//室内
		indoorSportBean.setTemperature(result.getTemperature());
		//同步设置温度
		myAdapter.setTemperature(result.getTemperature()+"");
		myAdapter.notifyDataSetChanged();
		finishPercent = Integer.valueOf(int_fnum.format(result.getFinish()));
		// With a positive server target the kcal value is scaled by 1000, e.g. 2.5 becomes "2500",
		// and becomes the daily goal on both beans. mSportGoal and mHaveFinished keep these
		// strings so that onClick can switch back from steps to calories.
		if(result.getTargetkcal()>0){
			//单位从大卡转为卡,指标数据必须标清楚
		String user_set_tartget_goal = int_fnum.format(result.getTargetkcal()*1000)+"";
		mSportGoal = user_set_tartget_goal;
		indoorSportBean.setEvery_day_goal(Integer.valueOf(user_set_tartget_goal));
		outSportBean.setEveryday_goal(Integer.valueOf(user_set_tartget_goal));
			//in there ,switch to calorie model
		myAdapter.setCal(true);
		myAdapter.setSport_goal(user_set_tartget_goal);
		/**不显示步数,显示的是卡路里*/
		myAdapter.setSign_haveFinishedToday(int_fnum.format(result.getSumUsekcal())+"大卡");
			mHaveFinished = int_fnum.format(result.getSumUsekcal())+"大卡";
			myAdapter.setFinished_percent_value(finishPercent);
		myAdapter.notifyDataSetChanged();
		}else{
			//init step cal
			standardWeight = asiaBMI*height*height;
			standardCal = Math.abs(standardWeight-weight) * 7700;
			String standardGoal = int_fnum.format(standardCal);
			indoorSportBean.setEvery_day_goal(Integer.valueOf(standardGoal));
			outSportBean.setEveryday_goal(Integer.valueOf(standardGoal));
			myAdapter.setCal(true);
			//如果没有设置目标卡路里 就按亚洲人标准BMI计算
			myAdapter.setSport_goal(Integer.valueOf(standardGoal)+"");
			//不显示步数,显示的是卡路里
		int today_finished_cal = Integer.valueOf(standardGoal)*finishPercent/100;
			myAdapter.setSign_haveFinishedToday(int_fnum.format(today_finished_cal/1000)+"大卡");
			myAdapter.setFinished_percent_value(finishPercent);
		myAdapter.notifyDataSetChanged();
		}
		// The target weight is rounded to a whole number before subtracting: a scale weight of 70
		// and a target of 64.6 give 70 − 65 = 5. When the unit setting is not "0", only the
		// difference is multiplied by 2.2 (5 becomes 11.0); the goal weight is set the same way in
		// both branches.
		targetweight = result.getTargetkg();
		double reduce_weight = 0;
		if(scaleWeight>0){
			reduce_weight = scaleWeight - Double.valueOf(int_fnum.format(targetweight));
		}else{
			reduce_weight = userWeight - Double.valueOf(int_fnum.format(targetweight));
		}
		if(targetweight>0){
			if(UnitUtil.getUnitWeight(HomePageOfSportOrSignsAty.this).equals("0"))
			{
				myAdapter.setGoal_weight(Double.valueOf(int_fnum.format(targetweight)));
				myAdapter.setReduce_weight(reduce_weight);
			}
			else{
				myAdapter.setGoal_weight(Double.valueOf(int_fnum.format(targetweight)));
				myAdapter.setReduce_weight(reduce_weight*2.2);
			}
		}else{
			Toast.makeText(this, "目标体重为0", Toast.LENGTH_SHORT).show();
			// With no target weight the page shows the BMI-20 weight, e.g. "57.8", and the gap
			// between the current weight and that value.
			standardWeight = asiaBMI*height*height;
			myAdapter.setStandardWeight(one_float_fnum.format(standardWeight));
			// Rounded to one decimal as one_float_fnum does, without reading back the device's decimal mark.
			myAdapter.setReduce_weight(new BigDecimal((scaleWeight>0?scaleWeight:userWeight)-standardWeight).setScale(1, RoundingMode.HALF_EVEN).doubleValue());
		}
		myAdapter.notifyDataSetChanged();
	}
	/**
	 * Reads only index 0 of getSportList and getFiDataList, so both must hold at least one entry.
	 * The weather code selects the background, icon and recommendation for both pages. The
	 * recommendation index does not follow the code order (code 4 uses part 6, code 7 part 3), and
	 * recommend_txt needs at least 12 parts. A code with no case keeps the previous images and
	 * text. Code 99 sets defaults but no weather description on the beans.
	 */
	private void changeBackGroundWithCode(GetWeatherStateRes result,int code,AdapterOfSportSignsPage myAdapter){
		myAdapter.setTemperature(result.getTemperature()+"");
		myAdapter.notifyDataSetChanged();
		myAdapter.setFirstSportUrl(result.getSportList().get(0).getFirtSportUrl());
		myAdapter.setSecondSportUrl(result.getSportList().get(0).getSecondSportUrl());
		myAdapter.setThirdSportUrl(result.getSportList().get(0).getThirdSportUrl());
		myAdapter.setFourthSportUrl(result.getSportList().get(0).getFourthSportUrl());
		myAdapter.setFirstDataUrl(result.getFiDataList().get(0).getFirtDataUrl());
		myAdapter.setSecondDataUrl(result.getFiDataList().get(0).getSecondDataUrl());
		myAdapter.setThirdDataUrl(result.getFiDataList().get(0).getThirdDataUrl());
		myAdapter.setFourthDataUrl(result.getFiDataList().get(0).getFourthDataUrl());
		myAdapter.notifyDataSetChanged();
		
		// outSportBean stores the raw code for every response; descriptions go to both beans only
		// in the matched cases.
		outSportBean.setCode(code);
		//推荐文字之间以#作为拆分
		String[] recommendTxt = getResources().getString(R.string.recommend_txt).split("#");
		switch (code) {
		case 0://晴天
			myAdapter.setSportPageBackResID(R.drawable.sport_background_sunny);
			myAdapter.setSignPageBackResID(R.drawable.signs_backgroud_sunny);
			myAdapter.setSport_weather_img_resouceId(R.drawable.sport_real_time_weahter);
			myAdapter.setSign_weather_img_resouceId(R.drawable.signs_real_time_weather);
			myAdapter.setSport_recommend_txt(recommendTxt[0]);
			outSportBean.setWeatherDes("晴天");
			indoorSportBean.setWeatherDES("晴天");
			break;
		case 1://多云
			myAdapter.setSportPageBackResID(R.drawable.sport_background_duoyun);
			myAdapter.setSport_weather_img_resouceId(R.drawable.sport_weather_duoyun);
			myAdapter.setSignPageBackResID(R.drawable.sign_background_duoyun);
			myAdapter.setSign_weather_img_resouceId(R.drawable.sing_weather_duoyun);
			myAdapter.setSport_recommend_txt(recommendTxt[1]);
			outSportBean.setWeatherDes("多云");
			indoorSportBean.setWeatherDES("多云");
			break;
		case 2://阴天
			myAdapter.setSportPageBackResID(R.drawable.sport_background_yintian);
			myAdapter.setSport_weather_img_resouceId(R.drawable.sport_weather_yintian);
			myAdapter.setSignPageBackResID(R.drawable.sign_background_yintian);
			myAdapter.setSign_weather_img_resouceId(R.drawable.sign_weather_yintian);
			myAdapter.setSport_recommend_txt(recommendTxt[2]);
			outSportBean.setWeatherDes("阴");
			indoorSportBean.setWeatherDES("阴");
			break;
		case 4://雷阵雨
			myAdapter.setSportPageBackResID(R.drawable.sport_background_lzy);
			myAdapter.setSport_weather_img_resouceId(R.drawable.sport_weather_lzy);
			myAdapter.setSignPageBackResID(R.drawable.sign_background_lzy);
			myAdapter.setSign_weather_img_resouceId(R.drawable.sign_weather_lzy);
			myAdapter.setSport_recommend_txt(recommendTxt[6]);
			outSportBean.setWeatherDes("雷阵雨");
			indoorSportBean.setWeatherDES("雷阵雨");
			break;
		case 6://雨夹雪
			myAdapter.setSportPageBackResID(R.drawable.sport_background_yjx);
			myAdapter.setSport_weather_img_resouceId(R.drawable.sport_weather_yjx);
			myAdapter.setSignPageBackResID(R.drawable.sign_background_yjx);
			myAdapter.setSign_weather_img_resouceId(R.drawable.sign_weather_yjx);
			myAdapter.setSport_recommend_txt(recommendTxt[7]);
			outSportBean.setWeatherDes("雨夹雪");
			indoorSportBean.setWeatherDES("雨夹雪");
			break;
		case 7://小雨
			myAdapter.setSportPageBackResID(R.drawable.sport_background_xy);
			myAdapter.setSport_weather_img_resouceId(R.drawable.sport_weather_really_xy);
			myAdapter.setSignPageBackResID(R.drawable.sign_background_xy);
			myAdapter.setSign_weather_img_resouceId(R.drawable.sport_weather_xy);
			myAdapter.setSport_recommend_txt(recommendTxt[3]);
			outSportBean.setWeatherDes("小雨");
			indoorSportBean.setWeatherDES("小雨");
			break;
		case 8://中雨
			myAdapter.setSportPageBackResID(R.drawable.zy);
			myAdapter.setSport_weather_img_resouceId(R.drawable.zhongyu);
			myAdapter.setSignPageBackResID(R.drawable.zy1);
			myAdapter.setSign_weather_img_resouceId(R.drawable.zhongyul);
			myAdapter.setSport_recommend_txt(recommendTxt[4]);
			outSportBean.setWeatherDes("中雨");
			indoorSportBean.setWeatherDES("中雨");
			break;
		case 9://大雨
			myAdapter.setSportPageBackResID(R.drawable.sport_background_dayu);
			myAdapter.setSport_weather_img_resouceId(R.drawable.sport_weather_dayu);
			myAdapter.setSignPageBackResID(R.drawable.sign_background_dayu);
			myAdapter.setSign_weather_img_resouceId(R.drawable.sign_weather_dayu);
			myAdapter.setSport_recommend_txt(recommendTxt[5]);
			outSportBean.setWeatherDes("大雨");
			indoorSportBean.setWeatherDES("大雨");
			break;
		case 14://小雪
			myAdapter.setSportPageBackResID(R.drawable.sport_bk_xiaoxue);
			myAdapter.setSport_weather_img_resouceId(R.drawable.sport_weather_xiaoxue);
			myAdapter.setSignPageBackResID(R.drawable.sign_weather_xiaoxue);
			myAdapter.setSign_weather_img_resouceId(R.drawable.sign_wether_xiaoxuess);
			myAdapter.setSport_recommend_txt(recommendTxt[8]);
			outSportBean.setWeatherDes("小雪");
			indoorSportBean.setWeatherDES("小雪");
			break;
		case 15://中雪
			myAdapter.setSportPageBackResID(R.drawable.zx);
			myAdapter.setSport_weather_img_resouceId(R.drawable.zhongxue);
			myAdapter.setSignPageBackResID(R.drawable.zx1);
			myAdapter.setSign_weather_img_resouceId(R.drawable.zhongxuel);
			myAdapter.setSport_recommend_txt(recommendTxt[9]);
			outSportBean.setWeatherDes("中雪");
			indoorSportBean.setWeatherDES("中雪");
			break;
		case 16://大雪
			myAdapter.setSportPageBackResID(R.drawable.dx);
			myAdapter.setSport_weather_img_resouceId(R.drawable.daxue);
			myAdapter.setSignPageBackResID(R.drawable.dx1);
			myAdapter.setSign_weather_img_resouceId(R.drawable.daxuel);
			myAdapter.setSport_recommend_txt(recommendTxt[10]);
			outSportBean.setWeatherDes("大雪");
			indoorSportBean.setWeatherDES("大雪");
			break;
		case 30://大风
			myAdapter.setSportPageBackResID(R.drawable.df);
			myAdapter.setSport_weather_img_resouceId(R.drawable.dafeng);
			myAdapter.setSignPageBackResID(R.drawable.df1);
			myAdapter.setSign_weather_img_resouceId(R.drawable.dafengl);
			myAdapter.setSport_recommend_txt(recommendTxt[11]);
			outSportBean.setWeatherDes("大风");
			indoorSportBean.setWeatherDES("大风");
			break;
		case 99:
			myAdapter.setSportPageBackResID(R.drawable.sport_background_sunny);
			myAdapter.setSignPageBackResID(R.drawable.signs_backgroud_sunny);
			myAdapter.setSport_weather_img_resouceId(R.drawable.sport_real_time_weahter);
			myAdapter.setSign_weather_img_resouceId(R.drawable.signs_real_time_weather);
			myAdapter.setSport_recommend_txt("多多锻炼,保持健康");
			break;
		}
		
		myAdapter.notifyDataSetChanged();
		//设置完背景之后开始获取首页的相关数据
		getDataWithWeatherState();
	}
	/**
	 * 获取身体小提示信息
	 */
	private void getTips(){
		// The first tip shows at once; PEROID_TIPS later picks an index from 0 to 11, so tips_text
		// needs at least 12 '#'-separated parts.
		tips = getResources().getString(R.string.tips_text).split("#");
		tipsTxtViews = (TextView)findViewById(R.id.tips_txtView);
		tipsTxtViews.setText(tips[0]);
		tipsTxtViews.setVisibility(View.VISIBLE);
	}
	private ScheduledThreadPoolExecutor closeTipsExec = null;
	/**
	 * 定时每隔75秒关闭tips
	 */
	private void startTimeTaskToCloseTips() {
		// Single-thread timer with no initial delay. Its task throws and catches at once, so each
		// run ends in the catch and posts CLOSE_TIPS. Together with the 60 s tip timer, tips
		// appear at 60, 120 and 180 s and are hidden at 75, 150 and 225 s, so a tip shown at 120 s
		// stays up 30 s. At 0 s and 300 s both timers fire, in no fixed order.
		closeTipsExec = new ScheduledThreadPoolExecutor( 1);
		closeTipsExec.scheduleAtFixedRate( new Runnable() { //每隔一段时间就触发异常
		        @Override
		        public void run() {
		            try{
		                    throw new RuntimeException();
		            }
		            catch(Exception ex){
		            	tipsHandler.sendEmptyMessage(CLOSE_TIPS);
		            }
		        }
		        }, 0, 75000, TimeUnit.MILLISECONDS);

		
	}
	private ScheduledThreadPoolExecutor tipsExec = null;
	/**
	 * 定时每隔1分钟获取一次tips
	 */
	private void startTimeTask() {
	 // Same throw-and-catch pattern: each minute it posts PEROID_TIPS, which also restarts the
	 // greeting animation. Both executors are shut down in onDestroy.
	 tipsExec = new ScheduledThreadPoolExecutor( 1);
	 tipsExec.scheduleAtFixedRate( new Runnable() { //每隔一段时间就触发异常
         @Override
         public void run() {
             try{
                     throw new RuntimeException();
             }
             catch(Exception ex){
                 Message msg = new Message();
                 msg.what = PEROID_TIPS;
                 tipsHandler.sendMessage(msg);
             }
         }
         }, 0, 60000, TimeUnit.MILLISECONDS);

	}
	 /**
     * 启动计步器
     */
    private void startCoutStep(){
    	// The receiver only gets broadcasts whose action equals this class's full name. It is
    	// registered before the service starts, so it is in place while the service runs.
    	updateReceiver = new StepUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.raldenex.ryfitsport.activity.HomePageOfSportOrSignsAty");
        registerReceiver(updateReceiver, filter);
    	Intent service = new Intent(this, CountStepService.class);
    	startService(service);
    }
    /**
     * 停止计步器
     */
    private void stopCountStep(){
    	// Called only from onDestroy, pairing the registration made in startCoutStep with the
    	// service stop.
    	if (updateReceiver != null){
    		 unregisterReceiver(updateReceiver);
    	}
    	stopService(new Intent(this, CountStepService.class));
    }
    private void initHomeView(){
    	// Builds the two pages in their fixed order. initDataSource sets the popup labels for the
    	// current page, which is 0 at this point, before the adapter is attached.
    	rWu_img = (ImageView)this.findViewById(R.id.rWu_img);
    	OperateViewUtil.setBackgroundForView(rWu_img, R.drawable.rwu, this);
    	if(data_txtView == null){
    		data_txtView = (TextView)this.findViewById(R.id.data_txtView);
    	}
		ImageView selectionImgView = (ImageView)this.findViewById(R.id.other_selection);
		OperateViewUtil.setBackgroundForView(selectionImgView, R.drawable.heng, this);
		
		lists.add(getLayoutInflater().inflate(R.layout.sport_view_pager, null));
        lists.add(getLayoutInflater().inflate(R.layout.signs_veiw_pager, null));
        
        myAdapter = new AdapterOfSportSignsPage(lists, this);
        viewPager = (ViewPager)this.findViewById(R.id.viewPager_on_sport_signs_page);
        initDataSource(viewPager);
        viewPager.setAdapter(myAdapter);
        // Selecting page 1 while no scale is connected starts BLE setup. That path is the only one
        // that sets mBluetoothAdapter, which onWindowFocusChanged needs before it will scan.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int viewPagerNo) {
				if(viewPagerNo==0){
					addDataAndBindSportPage();
				}else{
					addDataAndBindSignsPage();
					//未连接时打开蓝牙并连接设备
					if(!isConnected){
						openBluetooth_BindDevice();
					}
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				//处理viewpager与ScrollView的滑动冲突.
				viewPager.getParent().requestDisallowInterceptTouchEvent(true);  
			}
			
			@Override
			public void onPageScrollStateChanged(int position) {
				
			}
		});
        //动画效果
        startDoAnimation(rWu_img);
    }
    /**
     * 适配蓝牙相关操作
     * 1、判断蓝牙是否支持 是否开启
     * 2、蓝牙开启时扫描设备
     */
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * A missing BLE feature only shows a toast, and the method still goes on to the adapter. A
     * null adapter ends it silently; a disabled adapter puts a prompt into the page text; an
     * enabled one starts connectToDevice.
     */
    private void openBluetooth_BindDevice(){
		// 判断设备是否支持BLE蓝牙
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "您的设备不支持BLE", Toast.LENGTH_SHORT).show();
        }
        
        // 初始化一个蓝牙适配器
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter != null) {
			if(mBluetoothAdapter.isEnabled()== false){
				//蓝牙未打开
		    	myAdapter.setRecommend_txt(getResources().getString(R.string.open_blue_tips));
		    	myAdapter.notifyDataSetChanged();
			}else{
				//扫描数据并连接
		    	myAdapter.setRecommend_txt("正在扫描设备并进行连接...");
		    	myAdapter.notifyDataSetChanged();
				connectToDevice();
			}
		}
    }
    private void connectToDevice(){
    	// The scan of the scanner replaced here is stopped first.
    	if (mScanning) {
    		scanLeDevice(false);
    	}
    	// The previous scan is stopped through the previous instance just above, so that step must
    	// come before this replacement. Each call posts one 3 s check and starts a 10 s scan.
    	mDeviceOpration = new BluetoothDeviceOpration(HomePageOfSportOrSignsAty.this);
    	//延迟3秒之后连接信号最强的设备
    	tipsHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if(mLeDevicesList.size()!=0){
					// Picks the highest RSSI from the parallel lists. The start value is below any
					// real reading, and ties keep the first device found: RSSIs [-70, -55, -55]
					// select index 1.
					int maxRssi = -10000;
					int index = 0;
					for(int i = 0;i<mRssisList.size();i++){
						if(maxRssi<mRssisList.get(i)){
							maxRssi = mRssisList.get(i);
							index = i;
						}
					}
					BluetoothDevice  mNearestDev = mLeDevicesList.get(index);
					if(mNearestDev!=null){
						connectDevice(mNearestDev);
					}
				}else{
					// While nothing has been found, this calls itself again: it starts a new scan
					// and checks again 3 s later, until a device turns up or the screen is destroyed.
					connectToDevice();
				}
			}
    		
		}, 3000);
    	
    	scanLeDevice(true);
    }
    private boolean mScanning;
    private ArrayList<BluetoothDevice> mLeDevicesList;
    private ArrayList<Integer> mRssisList;
    /**
     * mScanning is the only record of an active scan; every path that stops a scan clears it, so
     * later stop requests are skipped.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {// 开始扫描设备
            // Stops the scan 10 s after it starts, unless connectDevice, connectToDevice or
            // onDestroy has already stopped it and cleared mScanning.
            tipsHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mScanning) {
                        mScanning = false;
                        //只有在扫描状态下才停止扫描
                        mDeviceOpration.stopScan();
                    }
                }
            }, 10000);// 10秒结束。
            mScanning = true;
            mDeviceOpration.startScan(mBlueScaleCallBack);
        } else {
            mScanning = false;
            mDeviceOpration.stopScan();
        }
    }
    protected BluetoothDevice mRyFitBluetoothDevice = null;
    private BluetoothDeviceOpration mDeviceOpration = null;
    /**
     * Stops the scan, hands the device to the shared BluetoothOpration and clears both lists, so
     * the next connectToDevice starts with no candidates. The outcome arrives in onConnectSuccess
     * or onDisconnected.
     */
    private void connectDevice(BluetoothDevice bluetoothDevice) {
        // 确保在链接设备之前停止扫描
        if (mScanning) {
            mDeviceOpration.stopScan();
            mScanning = false;
        }
        mRyFitBluetoothDevice = bluetoothDevice;
        mBOpration.connect(mRyFitBluetoothDevice);
        mLeDevicesList.clear();
        mRssisList.clear();
    }
    BlueScaleCallBack mBlueScaleCallBack = new BlueScaleCallBack() {
		
		@Override
		public void onLeScan(final BluetoothDevice bluetoothDevice, final int rssi,
				byte[] scanRecord) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Runs on the main thread through runOnUiThread, the same thread as
					// connectToDevice's delayed check, so the lists are only touched from one
					// thread. A device already listed by address is not added again and keeps its
					// first RSSI. Both lists grow together, which keeps their indexes aligned.
					boolean isContains = false;
					String blueAddr = bluetoothDevice.getAddress();
					for(int i=0;i<mLeDevicesList.size();i++){
						BluetoothDevice device = mLeDevicesList.get(i);
						if(device.getAddress().equals(blueAddr)){
							isContains = true;
						}
					}
					if(isContains==false){
						mLeDevicesList.add(bluetoothDevice);
						mRssisList.add(rssi);
					}
				}
			});
		}
	};
	private BluetoothOpration mBOpration = null;
	/**
	 * Handles events from the shared scale connection; of these overrides, only connect, weight,
	 * test data, read number and disconnect do any work.
	 */
	BluetoothOprationCallback mBluetoothOprationCallback = new BluetoothOprationCallback() {
		
		/**
		 * 连接上之后的回调
		 */
		@Override
		public void onConnectSuccess(Context context, Intent intent) {
			myAdapter.setRecommend_txt("已连接到设备,可上秤测量");
	    	myAdapter.notifyDataSetChanged();
			LogManager.i("onConnectSuccess");
			// ReadNumber asks the scale for its identifier, which arrives in onReadNumber and is
			// sent as devcode with each upload. selectUserScale sends the profile built in
			// getDataWithWeatherState, with "09" passed unchanged.
			mBOpration.ReadNumber();
			isConnected = true;
			if (mBOpration!=null) {
				mBOpration.selectUserScale("09",scaleHeight, scaleAge ,scaleSex);
			}
		}

		@Override
		public void onDeleteUserScale(int arg0) {
		}

		@Override
		public void onDeleteUser(int arg0) {
		}

		@Override
		public void onZero(int arg0) {
		}

		@Override
		public void onWriteNumber(int arg0) {
		}

		@Override
		public void onWeight(int arg0, double arg1) {
			// Throttles re-sending the profile: readings at 0 s, 5 s and 21 s send it at 0 s and
			// 21 s only, because the flag is false from 0 s until mHandler's runnable sets it
			// again at 20 s.
			if(isSendScale){
				isSendScale = false;
				//20秒钟发送一次
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						isSendScale = true;
					}
				}, 20000);
				mBOpration.selectUserScale("09",scaleHeight, scaleAge ,scaleSex);
			}
			// MeasurementActivity opens once per measurement. isstartCount returns to false when
			// submitTestData's upload succeeds or fails.
			if(!isstartCount){
				isstartCount = true;
				Intent measureIntent = new Intent(HomePageOfSportOrSignsAty.this, MeasurementActivity.class);
				//传递性别到下一个页面
				measureIntent.putExtra("sex", sex);
				startActivity(measureIntent);
			}
			//向测量界面发送广播
			Intent intent = new Intent();
			intent.setAction("Measuring");
			sendBroadcast(intent);
		}

		@Override
		public void onUserIsExist(int arg0) {
		}

		@Override
		public void onUpdateUser(int arg0) {
		}

		/**
		 * 秤返回测量数据
		 */
		@Override
		public void onTestDataInfo(TestDataInfo scaleData) {
			// getWeight is parsed as a double, so a non-numeric value throws before the status
			// text is updated or the upload starts. The stored value then replaces the login
			// weight in later refreshes.
			scaleWeight = Double.valueOf(scaleData.getWeight());
			LogManager.i("测量数据" + scaleData.toString());
			myAdapter.setRecommend_txt("已连接到设备,可上秤测量");
	    	myAdapter.notifyDataSetChanged();
			//上传数据
			submitTestData(scaleData);
		}

		@Override
		public void onSelectUserScale(int arg0) {
		}

		@Override
		public void onSelectAllUser(Context arg0, Intent arg1, List<User> arg2) {
		}

		@Override
		public void onResetScaleParam(int arg0) {
			
		}

		@Override
		public void onReadNumber(String readNumber) {
			devcode = readNumber;//获取秤的唯一标识码
		}

		@Override
		public void onReadMacAddress(String arg0) {
		}

		@Override
		public void onQuitPureGuestMode(int arg0) {
			
		}

		@Override
		public void onPureGuestMode(int arg0) {
			
		}

		@Override
		public void onGetUserInfo(User arg0) {
			
		}

		@Override
		public void onDisconnected(Context arg0, Intent arg1) {
			// Clearing the flag lets a focus change or a page 1 selection start a new scan cycle.
			isConnected = false;
			myAdapter.setRecommend_txt(getResources().getString(R.string.reconnect_blue_tips));
	    	myAdapter.notifyDataSetChanged();
		}

		@Override
		public void onCreateNewUser(int arg0) {
			
		}

		@Override
		public void onSelectUserScale(List<TestDataInfo> arg0) {
		}
	};
	
    private ImageView rWu_img = null;
    //标记是否已经连接了蓝牙
    public boolean isConnected = false;
    /**
     * Each call starts the frame animation and a new thread that posts STOP_ANIMATION 10 s later.
     * The stop runs on the main thread and acts on whichever drawable animationDrawable holds at
     * that time.
     */
    private void startDoAnimation(ImageView img){
    	img.setImageResource(R.drawable.say_hi_animation);
    	animationDrawable = (AnimationDrawable) img.getDrawable();
    	animationDrawable.start();
		new Thread(){
    		public void run() {
    				try {
						Thread.sleep(10000);
						tipsHandler.sendEmptyMessage(STOP_ANIMATION);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
    		};
    	}.start();
    }
    private void addDataAndBindSportPage(){
    	// Sport page: the popup offers settings and the switch to signs, and data_txtView names
    	// sport data; addDataAndBindSignsPage below mirrors this for page 1.
    	groupsStr.clear();
    	groupsStr.add(getResources().getString(R.string.sport_or_signs_aty_setting));
    	groupsStr.add(getResources().getString(R.string.sport_or_signs_aty_signs_page));
    	data_txtView.setText(getResources().getString(R.string.sport_or_signs_aty_sport_data));
    }
    private void addDataAndBindSignsPage(){
    	groupsStr.clear();
    	groupsStr.add(getResources().getString(R.string.sport_or_signs_aty_setting));
    	groupsStr.add(getResources().getString(R.string.sport_or_signs_aty_sport_page));
    	data_txtView.setText(getResources().getString(R.string.sport_or_signs_aty_signs_data));
    }
    private Handler tipsHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Created on the main thread during field setup, so messages posted from the timer and
			// animation threads are handled here on that thread.
			switch (msg.what) {
			case PEROID_TIPS:
				startDoAnimation(rWu_img);
				tipsTxtViews.setText(tips[new Random().nextInt(12)]);
				tipsTxtViews.setVisibility(View.VISIBLE);
				break;
			case CLOSE_TIPS:
				tipsTxtViews.setVisibility(View.INVISIBLE);
				break;
			case STOP_ANIMATION:
				animationDrawable.stop();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
    	
    };
    private void initDataSource(ViewPager viewPager){
    	// Chooses the labels by the ViewPager's current index, which must match the page order in
    	// lists.
    	if(viewPager.getCurrentItem()==0){
    		addDataAndBindSportPage();
    	}else{
    		addDataAndBindSignsPage();
    	}
    }
    private boolean isstartCount = false;
    /**
     * Handles no messages itself, because the callback returns false; it only runs the 20 s
     * delayed runnable from onWeight.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
	});
    @Override
    protected void onDestroy() {
    	stopCountStep();
    	// The tips timers, the scan and its pending retries end with this screen.
    	tipsExec.shutdownNow();
    	closeTipsExec.shutdownNow();
    	// removeCallbacksAndMessages(null) drops every pending runnable and message on
    	// tipsHandler, including connectToDevice's 3 s check and the 10 s scan stop, which is why
    	// a running scan is then stopped directly.
    	tipsHandler.removeCallbacksAndMessages(null);
    	if (mScanning) {
    		scanLeDevice(false);
    	}
    	super.onDestroy();
    }
    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// 当设备支持BLE功能，并且当前Activity获取到焦点，并且蓝牙处于开启状态且未连接时才扫描设备
		if (hasFocus && !isConnected && mBluetoothAdapter != null) {// 蓝牙连接
			// mBluetoothAdapter stays null until openBluetooth_BindDevice has run, so focus
			// changes start scanning only after page 1 has been opened once. Each focus gain while
			// no scale is connected begins another connectToDevice cycle.
			if (getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH_LE)
					&& mBluetoothAdapter.isEnabled()) {
				if (myAdapter != null) {
					myAdapter.setRecommend_txt("正在扫描设备并进行连接...");
			    	myAdapter.notifyDataSetChanged();
			    	//扫描并连接设备
					connectToDevice();
				}
			} else if (getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH_LE)
					&& !mBluetoothAdapter.isEnabled()) {
				if (myAdapter != null) {
					myAdapter.setRecommend_txt("请打开蓝牙连接设备!");
			    	myAdapter.notifyDataSetChanged();
				}
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}
	private boolean isChangeToStep = true;
	double[] weight_standard = new double[]{18.5, 24.0};
	double[] bmi_standard = new double[]{18.5, 24.0};
	double[] bf_standard = new double[]{0.14, 0.2, 0.17, 0.23, 0.17, 0.24, 0.2, 0.27};
	double[] sfat = new double[]{8.6, 16.7, 18.5, 26.7};
	double infat = 9.0;
	double[] muscle_man = new double[]{38.5, 46.5, 44.0, 52.4, 49.4, 59.4};
	double[] muscle_woman = new double[]{29.1, 34.7, 32.9, 37.5, 36.5, 42.5};
	double[] bone = new double[]{3.1, 3.3, 2.4, 2.6};
	double[] water = new double[]{0.536, 0.57, 0.533, 0.556, 0.495, 0.529, 0.481, 0.515};
	boolean bmi_normal = true;
	boolean weight_normal = true;
	boolean bf_normal = true;
	boolean muscle_normal = true;
	boolean bone_normal = true;
	boolean bmr_normal = true;
	boolean sfat_normal = true;
	boolean infat_normal = true;
	boolean bodyage_normal = true;
	boolean water_normal = true;
    /**
     * 切换回界面时刷新首页数据
     */
    @Override
    protected void onResume() {
		// myAdapter already exists here because onCreate built it. The status text is set without
		// notifyDataSetChanged and appears with the next adapter refresh. Exceptions raised inside
		// this call, such as login fields that fail to parse, send the user to the login screen.
		try {
            if(isConnected){
                myAdapter.setRecommend_txt("已连接到设备,可上秤测量");
            }else{
                myAdapter.setRecommend_txt("未连接成功");
            }
			getDataWithWeatherState();
		} catch (Exception e) {
			Toast.makeText(HomePageOfSportOrSignsAty.this, "后台数据解析错误", Toast.LENGTH_SHORT).show();
			//更新失败判定为会话失效，跳转至重新登陆界面
			Intent intent = new Intent(HomePageOfSportOrSignsAty.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
    	super.onResume();
    }
    @Override
    protected void onStop() {
    	super.onStop();
    }
    
    
   public class StepUpdateReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Expects the broadcast to carry extras; getInt returns 0 when "step" is absent. The
			// count is written straight into the sport page's view rather than through the
			// adapter, and only while page 0 is showing.
			Bundle bundle = intent.getExtras();
			if(viewPager.getCurrentItem()==0){
				int steps = bundle.getInt("step");
				TextView txtView = (TextView) viewPager.findViewById(R.id.not_done_txtView);
				txtView.setText(steps+"");
			}
		}
    	
    }
   private ViewPager viewPager = null;
	public void onClick(View v) {
		switch (v.getId()) {
		/**&& 计步卡路里切换*/
		case R.id.not_done_txtView:
			TextView cal_txt_view = (TextView) this.findViewById(R.id.not_done_txtView);
			String cal = cal_txt_view.getText().toString();
			
			TextView goaltxt = (TextView) this.findViewById(R.id.goal_to_finish_txtView_sport);
			String goalValue = goaltxt.getText().toString();
			// The direction is read from the goal text on every click: a goal containing "卡"
			// (calorie mode) switches to steps, and any other text switches back to calories.
			if(goaltxt.getText().toString().contains("卡")){
				//设定值为卡路里
				isChangeToStep = true;
			}else{
				//设定值为步数
				isChangeToStep = false;
			}
			if(isChangeToStep){
				//step
				int finishedSteps = (Integer.valueOf(NumberUtil.getNumbers(cal))*1000)/42;
				//set ui
				int sport_goal = (Integer.valueOf(NumberUtil.getNumbers(goalValue))*1000)/42;
				myAdapter.setSport_goal(sport_goal+"");
				//切换为步数
				myAdapter.setCal(false);
				
				//按完成百分比换算已完成的步数
				myAdapter.setSign_haveFinishedToday(finishPercent*sport_goal/100+"步");
				myAdapter.notifyDataSetChanged();
				isChangeToStep = false;
			}else{
				// Restores the strings saved by initMyHomeView's server-target branch.
				myAdapter.setSport_goal(mSportGoal);
				myAdapter.setCal(true);
				//恢复原始值
				myAdapter.setSign_haveFinishedToday(mHaveFinished);
				myAdapter.notifyDataSetChanged();
				isChangeToStep = true;
			}
			break;
		case R.id.other_selection_layout:
			 showPopWindow((LinearLayout)v);
			break;
		case R.id.club_txtView:
			Intent intent = new Intent(this, ClubActivity.class);
			startActivity(intent);
			break;
		/**&& 数据查看*/
		case R.id.data_txtView:
			//第一页查看运动数据,否则查看体征数据
			if(viewPager.getCurrentItem()==0){
				startActivity(new Intent(this,ExerciseSingleActivity.class),ActivityAnimation.SLIDE_UP);
			}else{
				startActivity(new Intent(this,SignSingleActivity.class),ActivityAnimation.SLIDE_UP);
			}
			break;
		/**&& 点击人物标志*/	
		case R.id.rWu_img:{
				// On page 1 with a scale connected, the measurement screen opens and the break
				// skips the date below. On page 1 without a connection, a dialog's confirm action
				// asks the system to enable Bluetooth, using request code 9999. On page 0, the
				// sport selection screen opens.
				if(viewPager.getCurrentItem()==1&&isConnected){
					//已连接时进入测量界面
					Intent measureIntent = new Intent(this, MeasurementActivity.class);
					measureIntent.putExtra("sex", sex);
					startActivity(measureIntent);
					break;
				}else if(viewPager.getCurrentItem()==1){
					//蓝牙未连接
                    final UpdateDialog updateDialog = new UpdateDialog(mContext, true, getString(R.string.open_blue), getString(R.string.sport_or_signs_aty_setting), new UpdateDialog.IDownloadAPK() {
                        @Override
                        public void doDownloadAPK() {
                            //打开系统的蓝牙开关
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, 9999);
                        }
                    });
                    updateDialog.show(findViewById(R.id.homepage_of_sport_signs_layout));
				}else{
					Intent toSelectSportActivity = new Intent(this, SelectSportActivity.class);
					startActivity(toSelectSportActivity);
				}
				RyFitApplication apps = (RyFitApplication) getApplication();
				// Both beans get today's local date as year/month/day text, on page 0 and on the
				// unconnected page 1 path.
				apps.getIndoorReportBean().setDoExerciseDate(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));
				apps.getOutdoorReportBean().setDoExerciseDate(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));
				break;
		}
			
		case R.id.turnToPageTxtView:
			// Reachable only from the popup, so popView is set. setCurrentItem also fires
			// onPageSelected, which binds the labels too and, for page 1 with no scale connected,
			// starts BLE setup.
			popView.dismiss();
			if(viewPager.getCurrentItem()==0){
				viewPager.setCurrentItem(1);
				addDataAndBindSignsPage();
			}else{
				viewPager.setCurrentItem(0);
				addDataAndBindSportPage();
			}
			
			break;
		case R.id.settingTxtVeiw:
			popView.dismiss();
			Intent settingAtyintent = new Intent(this, SettingsActivity.class);
			startActivity(settingAtyintent);
			break;
		}
		
	}
	
	private void showPopWindow(LinearLayout parent){
		ImageView selectionImgView = (ImageView)this.findViewById(R.id.other_selection);
		// Swaps the selector icon while the popup is open; the popup has the parent's width and
		// twice its height plus one pixel, and shows below it.
		OperateViewUtil.setBackgroundForView(selectionImgView, R.drawable.shu, this);
		//inflate view
    	LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_on_sport_signs_aty, null);
        TextView txtView = (TextView)view.findViewById(R.id.settingTxtVeiw);
        // Shows nothing unless groupsStr holds exactly two entries, which addDataAndBindSportPage and
        // addDataAndBindSignsPage set on every page change.
        if(groupsStr.size()==2){
        	txtView.setText(groupsStr.get(0));
        	TextView txtView1 = (TextView)view.findViewById(R.id.turnToPageTxtView);
        	txtView1.setText(groupsStr.get(1));
        	popView = new PopupWindow(view, parent.getWidth(), parent.getHeight()*2+1);
        	popView.setFocusable(true);
        	popView.setOutsideTouchable(true);
        	popView.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					//为了让选项左右的标志在弹窗消失之后保持原来的状况
					ImageView selectionImgView = (ImageView)HomePageOfSportOrSignsAty.this.findViewById(R.id.other_selection);
					OperateViewUtil.setBackgroundForView(selectionImgView, R.drawable.heng, HomePageOfSportOrSignsAty.this);
				}
			});
        	popView.setBackgroundDrawable(new BitmapDrawable());
        	popView.showAsDropDown(parent);
        }
        
	}
	
	/**
	* submitTestData
	*/
	private void submitTestData(final TestDataInfo scaleData){
		// Copies ten scale readings, each parsed as a double, into the request. It adds devcode
		// from onReadNumber, which is null if the scale has not answered yet, location "1" and the
		// local time as yyyy-MM-dd HH:mm:ss. On success it broadcasts MeasureFinished, and both
		// outcomes clear isstartCount.
		SubmitTiZhenDataReq req = new SubmitTiZhenDataReq();
		LoginInfoSingle.getInstance().getLoginRsp(this, new LoginInfoSingle.ILoginInfoSingle() {
			
			@Override
			public void backInfo(LoginRsp loginRsp) {
				req.setSessionId(loginRsp.getSessionId());
			}
		});
		req.setWeight(Double.valueOf(scaleData.getWeight()));
		req.setBmi(Double.valueOf(scaleData.getBmi()));
		req.setFat(Double.valueOf(scaleData.getBf()));
		req.setSkinfat(Double.valueOf(scaleData.getSfat()));
		req.setOffalfat(Double.valueOf(scaleData.getInfat()));
		req.setMuscle(Double.valueOf(scaleData.getMuscle()));
		req.setMetabolism(Double.valueOf(scaleData.getBmr()));
		req.setWater(Double.valueOf(scaleData.getWatrer()));
		req.setBone(Double.valueOf(scaleData.getBone()));
		req.setBodyage(Double.valueOf(scaleData.getBodyage()));
		req.setDevcode(devcode);
		req.setLocation("1");
        //测量时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        req.setCheckdate(format.format(new Date()));
		NetworkRequests<SubmitTiZhenDataReq, SubmitTizhenDataRsp> tizhenDatareq = new NetworkRequests<SubmitTiZhenDataReq, SubmitTizhenDataRsp>(this,
				SportUrl.getWholeUrl("/user/submitBodyscaleData.htm"), req, new SubmitTizhenDataRsp(), new INetworkResult<SubmitTizhenDataRsp>() {
					@Override
					public void success(SubmitTizhenDataRsp result,
							List<SubmitTizhenDataRsp> resultList) {
						isstartCount = false;//每次上传完之后都恢复这个状态为false
						//上传完数据之后 发送广播提示测量已经完成
						Intent intent = new Intent();
						intent.setAction("MeasureFinished");
						sendBroadcast(intent);
					}
					@Override
					public void error(String errorMsg) {
						// The next weighing measures again.
						isstartCount = false;
						ToastUtil.show(mContext, errorMsg);
					}
				});
		tizhenDatareq.start(true);
		
	}
	private long mCurrentTime = 0;
	@Override
	public void onBackPressed() {
		// Exit needs two presses within 2 s. A first press at 10000 ms is stored; a second at
		// 11500 gives 11500 − 2000 = 9500 < 10000, so KeepLoginService is stopped and the default
		// back handling runs. A second press at 12500 only stores a new start time.
		if(System.currentTimeMillis()-2000<mCurrentTime){
			stopService(new Intent(mContext,KeepLoginService.class));
			super.onBackPressed();
		}else{
			mCurrentTime = System.currentTimeMillis();
			ToastUtil.show(mContext, getResources().getString(R.string.home_exit_hint));
		}
	}
    
    
    
}
