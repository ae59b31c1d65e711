/*
 * Shows body-scale statistics as a list of charts, one chart per measurement. initAction posts a
 * query with the stored session id. On success, each returned record is split into ten series,
 * from fat through basic metabolism, and each point carries a truncated integer value, its text,
 * an x-axis label and a fixed color. The series go into datas in the same order as the names from
 * getExerciseType, and both are handed to a new TotalDataAdapter. The adapter calls back click
 * with a position, which is forwarded to SignTotalDataDetailedActivity as the sportType extra; a
 * failed request only shows a toast.
 */
package com.raldenex.ryfitsport.activity.data;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.adapter.TotalDataAdapter;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.QueryBodyscaleDataReq;
import com.raldenex.ryfitsport.dto.rsp.QueryBodyscaleData;
import com.raldenex.ryfitsport.dto.rsp.QueryBodyscaleDataRsp;
import com.raldenex.ryfitsport.dto.rsp.QueryData;
import com.raldenex.ryfitsport.util.GlobalUtils;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;
import com.raldenex.ryfitsport.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 体征数据统计界面
 *
 */
public class SignTotalDataActivity extends BaseActivity implements View.OnClickListener, TotalDataAdapter.ITotalData {

    private TotalDataAdapter mAdapter;
    private TextView mTvMonth;
    private TextView mTvDate;
    private ListView mLvChart;
    private RelativeLayout mRlBackground;
    /**
     * Records from the last successful response; each record adds one point to every series.
     */
    private List<QueryBodyscaleData> sportDatas;
    /**
     * Ten series, one list per measurement, in the fixed order built in success; the adapter
     * receives this same list.
     */
    private ArrayList<ArrayList<QueryData>> datas = new ArrayList<ArrayList<QueryData>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_total_data_show);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mRlBackground = (RelativeLayout) findViewById(R.id.rl_top);
        mTvMonth = (TextView) findViewById(R.id.tv_month);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mLvChart = (ListView) findViewById(R.id.lv_chart);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_click).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The header shows the month value followed by the localized month suffix, and the date
        // line shows month and day joined by '-'.
        mTvMonth.setText(GlobalUtils.getMonth(0) + getResources().getString(R.string.month));
        mTvDate.setText(GlobalUtils.getMonth(0) + "-" + GlobalUtils.getDay(0));
    }

    @Override
    protected void initAction() {
        // Session id saved in shared preferences under the key sessionId, sent with the query.
        String sessionId = SharePreferencesUtil.getString(mContext, "sessionId", ""); // 获取会话ID
        QueryBodyscaleDataReq req = new QueryBodyscaleDataReq();
        req.setSessionId(sessionId);
        req.setDateType("1");

        new NetworkRequests<QueryBodyscaleDataReq, QueryBodyscaleDataRsp>(mContext, SportUrl.getWholeUrl("/user/queryBodyscaleData.htm"),
                req, new QueryBodyscaleDataRsp(), new INetworkResult<QueryBodyscaleDataRsp>() {

            @Override
            public void success(QueryBodyscaleDataRsp result, List<QueryBodyscaleDataRsp> resultList) {
                // Emptied first, so a second successful response replaces the series instead of
                // appending ten more lists.
                datas.clear();
                ArrayList<QueryData> fats = new ArrayList<QueryData>();
                ArrayList<QueryData> waters = new ArrayList<QueryData>();
                ArrayList<QueryData> mescles = new ArrayList<QueryData>();
                ArrayList<QueryData> offalfats = new ArrayList<QueryData>();
                ArrayList<QueryData> skinfats = new ArrayList<QueryData>();
                ArrayList<QueryData> bones = new ArrayList<QueryData>();
                ArrayList<QueryData> bodyages = new ArrayList<QueryData>();
                ArrayList<QueryData> bmis = new ArrayList<QueryData>();
                ArrayList<QueryData> weights = new ArrayList<QueryData>();
                ArrayList<QueryData> metabolisms = new ArrayList<QueryData>();
                sportDatas = result.getDataList();
                int size = sportDatas.size();
                // Labels are built for exactly size records, so strs[i] is in range for every i of
                // the loop below.
                String[] strs = getBottomText(size);
                for (int i = 0; i < size; i++) {
                    QueryBodyscaleData sportData = sportDatas.get(i);
                    // Each value arrives as a string; parseDouble throws on a non-numeric value,
                    // and the int cast truncates toward zero, e.g. '23.7' gives 23 as the chart
                    // value while '23.7' stays the displayed text.
                    double fatDou = Double.parseDouble(sportData.getFat());
                    int fat = (int) fatDou;
                    QueryData fatData = new QueryData();
                    fatData.setData(fat);
                    fatData.setDataText(sportData.getFat());
                    fatData.setBottomText(strs[i]);
                    fatData.setColor(Color.parseColor("#ffe45f"));
                    fats.add(fatData);

                    double waterDou = Double.parseDouble(sportData.getWater());
                    int water = (int) waterDou;
                    QueryData waterData = new QueryData();
                    waterData.setData(water);
                    waterData.setDataText(sportData.getWater());
                    waterData.setBottomText(strs[i]);
                    waterData.setColor(Color.parseColor("#4ab2ff"));
                    waters.add(waterData);

                    double muscleDou = Double.parseDouble(sportData.getMuscle());
                    int mescle = (int) muscleDou;
                    QueryData muscleData = new QueryData();
                    muscleData.setData(mescle);
                    muscleData.setDataText(sportData.getMuscle());
                    muscleData.setBottomText(strs[i]);
                    muscleData.setColor(Color.parseColor("#f987b3"));
                    mescles.add(muscleData);

                    double offalfatDou = Double.parseDouble(sportData.getOffalfat());
                    int offalfat = (int) offalfatDou;
                    QueryData offalfatData = new QueryData();
                    offalfatData.setData(offalfat);
                    offalfatData.setDataText(sportData.getOffalfat());
                    offalfatData.setBottomText(strs[i]);
                    offalfatData.setColor(Color.parseColor("#f7775c"));
                    offalfats.add(offalfatData);

                    double skinfatDou = Double.parseDouble(sportData.getSkinfat());
                    int skinfat = (int) skinfatDou;
                    QueryData skinfatData = new QueryData();
                    skinfatData.setData(skinfat);
                    skinfatData.setDataText(sportData.getSkinfat());
                    skinfatData.setBottomText(strs[i]);
                    skinfatData.setColor(Color.parseColor("#f5dcc0"));
                    skinfats.add(skinfatData);

                    double boneDou = Double.parseDouble(sportData.getBone());
                    int bone = (int) boneDou;
                    QueryData boneData = new QueryData();
                    boneData.setData(bone);
                    boneData.setDataText(sportData.getBone());
                    boneData.setBottomText(strs[i]);
                    boneData.setColor(Color.parseColor("#44cdf2"));
                    bones.add(boneData);

                    // Body age uses the truncated number as its text too, so '25.6' is displayed
                    // as 25, unlike the series above, which keep the raw string.
                    double bodyAgeDou = Double.parseDouble(sportData.getBodyage());
                    int bodyAge = (int) bodyAgeDou;
                    QueryData bodyAgeData = new QueryData();
                    bodyAgeData.setData(bodyAge);
                    bodyAgeData.setDataText(bodyAge + "");
                    bodyAgeData.setBottomText(strs[i]);
                    bodyAgeData.setColor(Color.parseColor("#4ce0a1"));
                    bodyages.add(bodyAgeData);

                    double bmiDou = Double.parseDouble(sportData.getBmi());
                    int bmi = (int) bmiDou;
                    QueryData bmiData = new QueryData();
                    bmiData.setData(bmi);
                    bmiData.setDataText(sportData.getBmi());
                    bmiData.setBottomText(strs[i]);
                    bmiData.setColor(Color.parseColor("#ac70e1"));
                    bmis.add(bmiData);

                    double weightDou = Double.parseDouble(sportData.getWeight());
                    int weight = (int) weightDou;
                    QueryData weightData = new QueryData();
                    weightData.setData(weight);
                    weightData.setDataText(sportData.getWeight());
                    weightData.setBottomText(strs[i]);
                    weightData.setColor(Color.parseColor("#f96a32"));
                    weights.add(weightData);

                    // Metabolism, like body age, takes its text from the truncated integer.
                    double metabolismDou = Double.parseDouble(sportData.getMetabolism());
                    int metabolism = (int) metabolismDou;
                    QueryData metabolismData = new QueryData();
                    metabolismData.setData(metabolism);
                    metabolismData.setDataText(metabolism + "");
                    metabolismData.setBottomText(strs[i]);
                    metabolismData.setColor(Color.parseColor("#8dc21f"));
                    metabolisms.add(metabolismData);
                }
                // This order must match the names from getExerciseType, since the adapter receives
                // both lists side by side and the click position is passed on as the sport type.
                datas.add(fats);
                datas.add(waters);
                datas.add(mescles);
                datas.add(offalfats);
                datas.add(skinfats);
                datas.add(bones);
                datas.add(bodyages);
                datas.add(bmis);
                datas.add(weights);
                datas.add(metabolisms);

                // A new adapter is built on every successful response, with this activity as the
                // click callback.
                mAdapter = new TotalDataAdapter(mContext, datas, getExerciseType(), SignTotalDataActivity.this);
                mLvChart.setAdapter(mAdapter);
            }

            @Override
            public void error(String errorMsg) {
                // On failure, datas and the list keep what they held before, and only the message
                // is toasted.
                ToastUtil.show(mContext, errorMsg);
            }
        }).start(true);
    }

    /**
     * Makes one x-axis label per record: exactly seven records get weekday names starting at
     * Sunday, and any other count gets 1-based numbers, e.g. size 3 gives '1', '2', '3' and size 0
     * gives an empty array.
     */
    private String[] getBottomText(int size) {
        String[] strs = new String[size];
        if (size == 7) {
            strs[0] = getResources().getString(R.string.sunday);
            strs[1] = getResources().getString(R.string.monday);
            strs[2] = getResources().getString(R.string.tuesday);
            strs[3] = getResources().getString(R.string.wednesday);
            strs[4] = getResources().getString(R.string.thursday);
            strs[5] = getResources().getString(R.string.friday);
            strs[6] = getResources().getString(R.string.saturday);
        } else {
            for (int i = 0; i < size; i++) {
                strs[i] = (i + 1) + "";
            }
        }
        return strs;
    }

    /**
     * Names of the ten measurements, in the same order as the series added to datas.
     */
    private String[] getExerciseType() {
        String[] strs = {getResources().getString(R.string.body_fat_text),
                getResources().getString(R.string.moisture_content_text),
                getResources().getString(R.string.muscle_scale_text),
                getResources().getString(R.string.visceral_fat_text),
                getResources().getString(R.string.subcutaneous_fat_text),
                getResources().getString(R.string.bone_mass_text), getResources().getString(R.string.body_age_text),
                getResources().getString(R.string.bmi_text), getResources().getString(R.string.weight_text),
                getResources().getString(R.string.basic_metabolism)};
        return strs;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // iv_click closes the screen, the same as the back button.
            case R.id.iv_click:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Called through TotalDataAdapter.ITotalData; the position from the adapter is forwarded
     * unchanged as the sportType extra.
     */
    @Override
    public void click(int position) {
        Intent intent = new Intent(mContext, SignTotalDataDetailedActivity.class);
        intent.putExtra("sportType", position);
        startActivity(intent);
    }
}
