/*
 * Binds the views of the detailed single-exercise layout and registers their click listeners.
 * initData sets nothing, so every view shows what the layout gives it. Only the back button reacts
 * to a tap.
 */
package com.raldenex.ryfitsport.activity.data;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.ryfitsport.R;

public class ExerciseSingleDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBackground;// 背景图片
    private ImageView mIvHead;// 大头像
    private TextView mTvTaskProgress;// 目标进度
    private TextView mTvExerciseType;// 运动类型
    private TextView mTvExerciseDate;// 运动日期
    private TextView mTvWeatherStatus;// 天气状况
    private TextView mTvExerciseTime;// 运动的起始时间
    private TextView mTvUsedUpTime;// 消耗时间
    private TextView mTvBurnFat;// 燃烧卡路里
    private TextView mTvDistance;// 距离
    private TextView mTvUniform;// 步频

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's setup can find these views.
        setContentView(R.layout.activity_exercise_data_single_detailed);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mIvBackground = (ImageView) findViewById(R.id.iv_background);
        mIvHead = (ImageView) findViewById(R.id.iv_head);
        mTvTaskProgress = (TextView) findViewById(R.id.tv_task_progress);
        mTvExerciseType = (TextView) findViewById(R.id.tv_exercise_type);
        mTvExerciseDate = (TextView) findViewById(R.id.tv_exercise_date);
        mTvWeatherStatus = (TextView) findViewById(R.id.tv_weather_status);
        mTvExerciseTime = (TextView) findViewById(R.id.tv_exercise_time);
        mTvUsedUpTime = (TextView) findViewById(R.id.tv_used_up_time);
        mTvBurnFat = (TextView) findViewById(R.id.tv_burn_fat);
        mTvDistance = (TextView) findViewById(R.id.tv_distance);
        mTvUniform = (TextView) findViewById(R.id.tv_uniform);

        // The head image, four share icons and delete are registered, but onClick acts only on the
        // back button.
        mIvHead.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_wechat).setOnClickListener(this);
        findViewById(R.id.iv_pengyou).setOnClickListener(this);
        findViewById(R.id.iv_qq).setOnClickListener(this);
        findViewById(R.id.iv_weibo).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Any id other than back is ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
