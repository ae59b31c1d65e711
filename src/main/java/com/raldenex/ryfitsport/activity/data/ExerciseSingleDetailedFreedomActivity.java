/*
 * Shows the details of one exercise record, which arrives as a parcelable under the intent key
 * "sportType". initData fills the photo, target percentage, date, start and end times, type name,
 * weather and duration from that record. getHH formats the duration in seconds as hh:mm:ss. Of the
 * views that get click listeners, only the back button does anything.
 */
package com.raldenex.ryfitsport.activity.data;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.ImagesLoader;
import com.raldenex.chronocloudprojectlibs.util.MUtils;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.dto.rsp.QuerySportDataPageList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExerciseSingleDetailedFreedomActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Looked up by the record's numeric sportType, so a value outside 0–7 throws
     * ArrayIndexOutOfBoundsException in initData.
     */
    private String[] types = {"自由训练","踏步","室内跑步","室内步行","室内单车","户外跑步","户外步行","户外单车"};
    private ImageView mIvHead;// 大头像
    private TextView mTvTaskProgress;// 目标进度
    private TextView mTvExerciseType;// 运动类型
    private TextView mTvExerciseDate;// 运动日期
    private TextView mTvWeatherStatus;// 天气状况
    private TextView mTvExerciseTime;// 运动的起始时间
    private TextView mTvUsedUpTime;// 消耗时间
    private QuerySportDataPageList data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_exercise_data_single_detailed_freedom);
        // The record is read before super.onCreate, so it is set before anything the base class
        // starts from its onCreate.
        data = getIntent().getParcelableExtra("sportType");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mIvHead = (ImageView) findViewById(R.id.iv_head);
        mTvTaskProgress = (TextView) findViewById(R.id.tv_task_progress);
        mTvExerciseType = (TextView) findViewById(R.id.tv_exercise_type);
        mTvExerciseDate = (TextView) findViewById(R.id.tv_exercise_date);
        mTvWeatherStatus = (TextView) findViewById(R.id.tv_weather_status);
        mTvExerciseTime = (TextView) findViewById(R.id.tv_exercise_time);
        mTvUsedUpTime = (TextView) findViewById(R.id.tv_used_up_time);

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
        ImagesLoader.getInstance().loadImages(mIvHead,data.getPhotoUrl(),R.drawable.add_img_to_record);
        mTvTaskProgress.setText(data.getTargetPercentage() + "%");
        // Begin and end times must be in "yyyy-MM-dd HH:mm:ss" form. If parsing fails, the date
        // and time texts stay unset, but the fields after the catch block are still filled.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String beginTime = data.getBeginTime();
            Date date = sdf.parse(beginTime);
            mTvExerciseDate.setText(MUtils.getDate(date.getTime()+"","yyyy年MM月dd日"));

            String endTime = data.getEndTime();
            // Keeps only the part after the last space of each timestamp. For example, times
            // ending " 08:30:00" and " 09:05:12" show as "08:30:00-09:05:12".
            mTvExerciseTime.setText(beginTime.substring(beginTime.lastIndexOf(" ") + 1, beginTime.length()) + "-" + endTime.substring(endTime.lastIndexOf(" ") + 1, endTime.length()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mTvExerciseType.setText(types[Integer.parseInt(data.getSportType())]);
        mTvWeatherStatus.setText(data.getTemperature() + " " + data.getWeatherName());
        // useSeconds must be an integer string; a decimal value makes parseInt throw.
        mTvUsedUpTime.setText(getHH(Integer.parseInt(data.getUseSeconds())));

    }

    // 秒数转成时分秒
    private String getHH(int useSeconds) {
        // Example: 3725 seconds gives 62 minutes, 1 hour and 5 seconds. After min %= 60 it becomes
        // "01:02:05". Hours are not capped, so 100 hours or more prints three digits.
        int min = useSeconds / 60;// 分钟
        int hour = min / 60;// 小时
        int seconds = useSeconds % 60;// 秒
        min %= 60;
        String sSeconds = seconds + "";
        String sMin = min + "";
        String sHour = hour + "";
        if (seconds < 10) {
            sSeconds = "0" + seconds;
        }
        if (min < 10) {
            sMin = "0" + min;
        }
        if (hour < 10) {
            sHour = "0" + hour;
        }
        return sHour + ":" + sMin + ":" + sSeconds;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; taps on the head image, share icons and delete fall
        // through with no action.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
