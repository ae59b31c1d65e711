/*
 * Runs the indoor exercise screen. On creation it stamps the start time in the shared report bean,
 * starts a Chronometer, reads the user's time goal and plays an animation chosen by sport index.
 * Ticks and lifecycle callbacks keep a seconds count that drives the displayed time, and each text
 * change checks the minutes against the goal. The stop button toggles between running and paused;
 * the finish button writes the end time and displayed period into the bean, opens the report
 * screen and closes this one.
 */
package com.raldenex.ryfitsport.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.application.RyFitApplication;
import com.raldenex.ryfitsport.db.model.ReportOfInDoorSportBean;
import com.raldenex.ryfitsport.util.DateUtil;
import com.raldenex.ryfitsport.util.NumberUtil;
import com.raldenex.ryfitsport.util.OperateViewUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen for a running indoor exercise. elapsedSeconds counts the seconds, and the chronometer text
 * shows them. The shared report bean receives the start and end times and the period before the
 * report screen opens.
 */
public class InDoorsSportActivity extends Activity implements
		Chronometer.OnChronometerTickListener,TextWatcher {

	private Chronometer chrometer = null;
	/**
	 * true while the exercise runs and false while paused; onClick flips it and onResume reads it
	 * to decide whether time spent away is added.
	 */
	private boolean isStopExercise = true;
	private LinearLayout pause_exercise_lay = null;
	private ReportOfInDoorSportBean indoorBean = null;

	private AnimationDrawable animationDrawable = null;
	private ImageView dance_img = null;
	private String user_set_time_goal = "";
	private String user_set_cal_goal = "";
	private TextView goal_finishedTxtView = null;
	/**
	 * Goal in minutes; it stays 0 when no time goal was found, and afterTextChanged then never
	 * shows the goal message.
	 */
	int timeGoal = 0;

	private ReportOfInDoorSportBean indoor_report_bean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			// The start time is stamped in yyyy-MM-dd HH:mm:ss before the layout is inflated;
			// setBean later stores a second start time formatted by DateUtil.
			indoor_report_bean = ((RyFitApplication) getApplication())
					.getIndoorReportBean();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			indoor_report_bean.setStart_exercise_time_yyyyMMDD(formatter
					.format(new Date()));
		
		

		setContentView(R.layout.in_doors_sport);
		initView();
	}

	/**
	 * Must run after initView has looked up dance_img, because doAnimation sets that view's image.
	 */
	private void setBean() {
		RyFitApplication app = (RyFitApplication) getApplication();
		indoorBean = app.getIndoorReportBean();
		indoorBean.setStartDoExerciseTime(DateUtil.getFormatDate(new Date()));
		user_set_time_goal = indoorBean.getExerciseTimeGoal();
		user_set_cal_goal = indoorBean.getExerciseCalGoal();
		//分析用户设置目标是运动时间目标还是卡路里目标
		if (NumberUtil.hasDigit(user_set_time_goal)) {  //如果是运动时间目标
			timeGoal =  Integer.valueOf(NumberUtil.getNumbers(user_set_time_goal));
		} else if (NumberUtil.hasDigit(user_set_cal_goal)) {  //如果是卡路里目标
			Double.valueOf(NumberUtil.getNumbers(user_set_cal_goal));
		}
		
		int sportIndex = indoorBean.getSport_category_index();
		doAnimation(sportIndex);

	}

	
	/**
	 * Indexes 0 and 2 show the running animation, 1 and 3 the stepping one, 4 the cycling one; any
	 * other index starts no animation.
	 */
	private void doAnimation(int indx){
		switch(indx){
		case 0:
			dance_img.setImageResource(R.drawable.run_animation);
			animationDrawable = (AnimationDrawable) dance_img.getDrawable();
			animationDrawable.start();
			break;
		case 1:
			dance_img.setImageResource(R.drawable.step_animation);
			
			animationDrawable = (AnimationDrawable) dance_img.getDrawable();
			animationDrawable.start();
			break;
		case 2:
			dance_img.setImageResource(R.drawable.run_animation);
			animationDrawable = (AnimationDrawable) dance_img.getDrawable();
			animationDrawable.start();
			break;
		case 3:
			dance_img.setImageResource(R.drawable.step_animation);
			animationDrawable = (AnimationDrawable) dance_img.getDrawable();
			animationDrawable.start();
			break;
		case 4:
			dance_img.setImageResource(R.drawable.take_bike_animation);
			animationDrawable = (AnimationDrawable) dance_img.getDrawable();
			animationDrawable.start();
			break;
			
		}
	}
	
	
	

	/**
	 * The tick listener and text watcher are attached before start(), so the first tick is already
	 * counted and checked.
	 */
	private void initView() {
		goal_finishedTxtView = (TextView) findViewById(R.id.finish_goal_txtView);
		dance_img = (ImageView) findViewById(R.id.dance_img);
		chrometer = (Chronometer) findViewById(R.id.exercise_time_ChronometerView_indoorSport);
		chrometer.setOnChronometerTickListener(this);
		chrometer.addTextChangedListener(this);
		chrometer.start();
		pause_exercise_lay = (LinearLayout) findViewById(R.id.pause_exercise_layout_indoor);

		setBean();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	// 判断手机是否休眠
	private boolean isSleep = false;
	//定义码表计时器
	int elapsedSeconds = 0;
	/**
	 * pasuetime and resumetime hold wall-clock milliseconds from System.currentTimeMillis.
	 */
	private long pasuetime;
	private long resumetime;
	private int secondsAtPause;
	@Override
	protected void onPause() {
		// Records when the screen left the foreground, so that onResume can add the seconds spent
		// away to elapsedSeconds while the exercise runs.
		isSleep = true;
		pasuetime = System.currentTimeMillis();
		secondsAtPause = elapsedSeconds;
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		resumetime = System.currentTimeMillis();
		// A paused exercise (isStopExercise false) gains no time while away.
		if (isSleep && isStopExercise) {
			// The cast binds before the division, and the remainder is dropped: 90,500 ms away
			// adds 90 seconds.
			elapsedSeconds = elapsedSeconds + (int)(resumetime - pasuetime) / 1000;
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onChronometerTick(Chronometer chronometer) {
		// Each tick adds one second to elapsedSeconds and replaces the chronometer's own text with
		// DateUtil.formatSeconds(elapsedSeconds).
		elapsedSeconds++;
		chrometer.setText(DateUtil.formatSeconds(elapsedSeconds));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Pausing stops both the animation and the chronometer, so no ticks add seconds; resuming
		// restarts both and swaps the button image back.
		case R.id.click_to_stop_or_restart_indoor:
			if (isStopExercise) {
				animationDrawable.stop();
				chrometer.stop();
				isStopExercise = false;
				pause_exercise_lay.setVisibility(View.VISIBLE);
				OperateViewUtil.setBackgroundForView((ImageView) v,
						R.drawable.click_to_restart, this);
			} else {
				chrometer.start();
				animationDrawable.start();
				isStopExercise = true;
				pause_exercise_lay.setVisibility(View.INVISIBLE);
				OperateViewUtil.setBackgroundForView((ImageView) v,
						R.drawable.click_to_stop, this);
			}
			break;
		// The saved period is the chronometer's displayed text, that is the formatted
		// elapsedSeconds, not a fresh calculation. finish() removes this screen, so going back
		// from the report does not return here.
		case R.id.click_to_finish_indoor:
			indoorBean.setEndDoExerciseTime(DateUtil.getFormatDate(new Date()));
			indoorBean.setExercisePeroid(chrometer.getText().toString());
			
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			indoorBean.setEnd_exercise_time_yyyyMMDD(formatter
					.format(new Date()));
			Intent indoorReport = new Intent(InDoorsSportActivity.this,
					ReportOfInDoorsSportActivity.class);
			startActivity(indoorReport);
			finish();
			break;
		}
	}
	

	public void afterTextChanged(Editable time) {
		// Only 8-character text is checked. The hours and minutes give the minutes compared with
		// timeGoal: "00:25:00" gives 25, "01:30:00" gives 90.
		if(time.toString().length() == 8) {
		int exerciseLen = Integer.valueOf(time.toString().split(":")[0])*60 + Integer.valueOf(time.toString().split(":")[1]);
		// Ticks replace the text every second, so during the goal minute this matches up to sixty
		// times and sets the same message each time; nothing here hides the message again.
		if(exerciseLen == timeGoal && timeGoal != 0) {
			goal_finishedTxtView.setVisibility(View.VISIBLE);
			goal_finishedTxtView.setText(this.getResources().getString(R.string.finish_goal_exercise)+timeGoal+
					this.getResources().getString(R.string.minute));
		}
		}
	}

	
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
