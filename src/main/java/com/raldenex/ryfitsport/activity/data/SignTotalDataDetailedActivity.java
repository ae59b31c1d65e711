/*
 * Shows one body-scale metric, chosen by the sportType intent extra, over a week, month or year as
 * a bar or line chart, and lists the records for a date the chart reports back. Period dots and
 * the left/right arrows go through dotClick, leftClick and rightClick to getRequestDate, which
 * turns the period type and that type's offset counter into begin and end strings from
 * GlobalUtils, sets the date label and calls requestData. requestData posts to queryBodyscaleData,
 * turns each returned record into a QueryData point for the selected metric and draws whichever
 * chart is visible. The points are kept in queryDatas, so cutView can redraw the other chart
 * without a new request. BarView calls backDate, which in week mode loads that date's records into
 * the ListView.
 */
package com.raldenex.ryfitsport.activity.data;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.adapter.SignTotalDataDetailedAdapter;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.QueryBodyscaleDataReq;
import com.raldenex.ryfitsport.dto.req.QueryDataPageListReq;
import com.raldenex.ryfitsport.dto.rsp.QueryBodyscaleData;
import com.raldenex.ryfitsport.dto.rsp.QueryBodyscaleDataRsp;
import com.raldenex.ryfitsport.dto.rsp.QueryData;
import com.raldenex.ryfitsport.dto.rsp.QueryDataPageList;
import com.raldenex.ryfitsport.dto.rsp.QueryDataPageListRsp;
import com.raldenex.ryfitsport.util.GlobalUtils;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;
import com.raldenex.ryfitsport.util.ToastUtil;
import com.raldenex.ryfitsport.view.BarView;
import com.raldenex.ryfitsport.view.LineView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 签到数据总计详情
 */
public class SignTotalDataDetailedActivity extends BaseActivity implements View.OnClickListener, BarView.IBarView {

    private TextView mTvTitle;
    private TextView mTvDate;
    private ListView mLvDecathlonData;
    private ImageView mIvRight;
    private ImageView mIvWeek;
    private ImageView mIvMonth;
    private ImageView mIvYear;
    private BarView mBarView;
    private LineView mLineView;
    private ImageView mIvCut;
    /**
     * Records for the date last passed to backDate, backing mAdapter; replaced as a whole on each
     * successful list request.
     */
    private List<QueryDataPageList> datas;
    private SignTotalDataDetailedAdapter mAdapter;
    /**
     * Chart points from the last successful chart request. requestData's callback writes it and
     * cutView reads it, so switching chart style shows the same points without another request; it
     * stays null until the first success.
     */
    private ArrayList<QueryData> queryDatas;
    /**
     * Index of the metric shown, from 0 to 9 in the order of the title array in initData; it
     * chooses the title, the dot drawable, the response field and the point colour.
     */
    private int sportType;
    /**
     * 0 shows BarView and 1 shows LineView; only cutView changes it, and requestData reads it to
     * decide which chart gets new data.
     */
    private int viewType = 0;
    private int dateType = 1;//日期类型1周、2月、3年

    /**
     * Each period type keeps its own offset, starting at 0, so going from week to month and back
     * reloads the week at the offset it was left at.
     */
    private int dateWeek = 0;//week
    private int dateMonth = 0;//month
    private int dateYear = 0;//year

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initView runs findViewById, and sportType is read here because
        // initData needs it to pick the title. sportType falls back to 0 when the extra is
        // missing.
        setContentView(R.layout.activity_sign_total_data_detailed);
        sportType = getIntent().getIntExtra("sportType", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mIvWeek = (ImageView) findViewById(R.id.iv_week);
        mIvMonth = (ImageView) findViewById(R.id.iv_month);
        mIvYear = (ImageView) findViewById(R.id.iv_year);
        mBarView = (BarView) findViewById(R.id.barview);
        mLineView = (LineView) findViewById(R.id.lineview);
        mLvDecathlonData = (ListView) findViewById(R.id.lv_decathlon_data);
        mIvCut = (ImageView) findViewById(R.id.iv_cut);

        mIvRight.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mIvCut.setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.fl_week).setOnClickListener(this);
        findViewById(R.id.fl_month).setOnClickListener(this);
        findViewById(R.id.fl_year).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The array order matches the sportType branches in dotClick and requestData: index 0 is
        // the first metric and index 9 is the last, which those branches reach through their final
        // else.
        String[] strs = new String[]{getResources().getString(R.string.body_fat_text)
                , getResources().getString(R.string.moisture_content_text)
                , getResources().getString(R.string.muscle_scale_text)
                , getResources().getString(R.string.visceral_fat_text)
                , getResources().getString(R.string.subcutaneous_fat_text)
                , getResources().getString(R.string.bone_mass_text)
                , getResources().getString(R.string.body_age_text)
                , getResources().getString(R.string.bmi_text)
                , getResources().getString(R.string.weight_text)
                , getResources().getString(R.string.basic_metabolism)};
        mTvTitle.setText(strs[sportType]);

        // Opens in week mode, so the first request uses the week range at offset dateWeek, which
        // is 0 at this point.
        dotClick(1);
    }

    @Override
    protected void initAction() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cut:
                // The current viewType is passed in; cutView flips it, so each tap swaps between
                // the bar and the line chart.
                cutView(viewType);
                break;
            case R.id.iv_left:
                leftClick();
                break;
            case R.id.iv_right:
                rightClick();
                break;
            case R.id.fl_week:
                dotClick(1);
                break;
            case R.id.fl_month:
                dotClick(2);
                break;
            case R.id.fl_year:
                dotClick(3);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 切换日期点的背景色
     */
    private void dotClick(int type) {
        // dateType is stored before anything else because leftClick, rightClick and backDate all
        // branch on it later.
        dateType = type;
        // The selected dot gets the drawable tied to the current metric and the other two get
        // sjhui. Any sportType above 8 falls into the last else and gets sjlv1.
        if (type == 1) {
            if (sportType == 0) {//体脂率
                mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjhuang));
            } else if (sportType == 1) {//含水量
                mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjlan1));
            } else if (sportType == 2) {//肌肉比例
                mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjhong));
            } else if (sportType == 3) {//内脏脂肪
                mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjhong1));
            } else if (sportType == 4) {//皮下脂肪
                mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjhuang1));
            } else if (sportType == 5) {//骨量
                mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjlan));
            } else if (sportType == 6) {//身体年龄
                mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjlv));
            } else if (sportType == 7) {//BMI
                mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjzi));
            } else if (sportType == 8) {//体重
                mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjshong));
            } else {//基础代谢
                mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjlv1));
            }
            mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.sjhui));
            mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.sjhui));

            // The stored week offset is reused, not reset, so reselecting week shows the week that
            // was last viewed.
            getRequestDate(dateType, dateWeek);
        } else if (type == 2) {
            if (sportType == 0) {//体脂率
                mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.sjhuang));
            } else if (sportType == 1) {//含水量
                mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.sjlan1));
            } else if (sportType == 2) {//肌肉比例
                mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.sjhong));
            } else if (sportType == 3) {//内脏脂肪
                mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.sjhong1));
            } else if (sportType == 4) {//皮下脂肪
                mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.sjhuang1));
            } else if (sportType == 5) {//骨量
                mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.sjlan));
            } else if (sportType == 6) {//身体年龄
                mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.sjlv));
            } else if (sportType == 7) {//BMI
                mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.sjzi));
            } else if (sportType == 8) {//体重
                mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.sjshong));
            } else {//基础代谢
                mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.sjlv1));
            }
            mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjhui));
            mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.sjhui));

            getRequestDate(dateType, dateMonth);
        } else {
            if (sportType == 0) {//体脂率
                mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.sjhuang));
            } else if (sportType == 1) {//含水量
                mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.sjlan1));
            } else if (sportType == 2) {//肌肉比例
                mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.sjhong));
            } else if (sportType == 3) {//内脏脂肪
                mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.sjhong1));
            } else if (sportType == 4) {//皮下脂肪
                mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.sjhuang1));
            } else if (sportType == 5) {//骨量
                mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.sjlan));
            } else if (sportType == 6) {//身体年龄
                mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.sjlv));
            } else if (sportType == 7) {//BMI
                mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.sjzi));
            } else if (sportType == 8) {//体重
                mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.sjshong));
            } else {//基础代谢
                mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.sjlv1));
            }
            mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjhui));
            mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.sjhui));

            getRequestDate(dateType, dateYear);
        }
    }

    /**
     * 切换显示的样式
     */
    private void cutView(int type) {
        // Type 0 means the bar chart is showing, so this branch switches to the line chart and
        // records viewType 1; the else branch goes back to bars. The cut icon changes along with
        // it.
        if (type == 0) {
            viewType = 1;
            mBarView.setVisibility(View.GONE);
            mLineView.setVisibility(View.VISIBLE);
            mIvCut.setImageDrawable(getResources().getDrawable(R.drawable.hutiao));
            // With no cached points the new chart is only made visible and keeps whatever it drew
            // before. Otherwise, as in requestData, setMax(0) is called before the data is handed
            // over.
            if (queryDatas != null && !queryDatas.isEmpty()) {
                mLineView.setMax(0);
                mLineView.setDatas(queryDatas);
            }
        } else {
            viewType = 0;
            mBarView.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.GONE);
            mIvCut.setImageDrawable(getResources().getDrawable(R.drawable.huizhe));
            if (queryDatas != null && !queryDatas.isEmpty()) {
                mBarView.setMax(0);
                mBarView.setDataList(queryDatas, true, this);
            }
        }
    }

    /**
     * 点击左图标
     */
    private void leftClick() {
        // The counter for the active period type moves down by one and the range is reloaded. For
        // example, in month mode with dateMonth at 0 it becomes -1 and getMonthDay(-1) supplies
        // the range.
        if (dateType == 1) {
            dateWeek--;
            getRequestDate(dateType, dateWeek);
        } else if (dateType == 2) {
            dateMonth--;
            getRequestDate(dateType, dateMonth);
        } else {
            dateYear--;
            getRequestDate(dateType, dateYear);
        }
    }

    /**
     * 点击右图标
     */
    private void rightClick() {
        // Mirrors leftClick: it raises the active type's counter by one and reloads. No upper
        // limit is applied here.
        if (dateType == 1) {
            dateWeek++;
            getRequestDate(dateType, dateWeek);
        } else if (dateType == 2) {
            dateMonth++;
            getRequestDate(dateType, dateMonth);
        } else {
            dateYear++;
            getRequestDate(dateType, dateYear);
        }
    }

    /**
     * @param type 1 周数据  2 月数据  3 年数据
     * @描述 获取开始时间和截至时间
     */
    private void getRequestDate(int type, int number) {
        // GlobalUtils must return at least two strings, start then end, because requestData reads
        // dates[0] and dates[1] for every type, the year included.
        String[] dates;
        if (type == 1) {
            dates = GlobalUtils.getWeekDate(number);
            String frist = dates[0];
            String last = dates[1];
            // The label drops everything up to and including the first '-' of each bound and joins
            // what is left with '-'. For example, "a-b-c" and "x-y-z" give "b-c-y-z".
            String f = frist.substring(frist.indexOf("-") + 1, frist.length());
            String l = last.substring(last.indexOf("-") + 1, last.length());
            mTvDate.setText(f + "-" + l);
        } else if (type == 2) {
            dates = GlobalUtils.getMonthDay(number);
            String frist = dates[0];
            String last = dates[1];
            String f = frist.substring(frist.indexOf("-") + 1, frist.length());
            String l = last.substring(last.indexOf("-") + 1, last.length());
            mTvDate.setText(f + "-" + l);
        } else {
            dates = GlobalUtils.getYear(number);
            String frist = dates[0];
            // For a year only the text before the first '-' of the start string is shown, so
            // "a-b-c" is shown as "a".
            mTvDate.setText(frist.substring(0, frist.indexOf("-")));
        }
        requestData(type, dates);
    }

    /**
     * 请求数据
     *
     * @param type  1、周 2、月 3、年
     * @param dates 开始日期和截至日期
     */
    private void requestData(int type, final String[] dates) {
        // The session id comes from shared preferences and is an empty string when none is stored.
        // The period type is sent as its decimal text, "1", "2" or "3", next to the fixed
        // date-type value "5".
        String sessionId = SharePreferencesUtil.getString(mContext, "sessionId", "");
        QueryBodyscaleDataReq req = new QueryBodyscaleDataReq();
        req.setSessionId(sessionId);
        req.setDateType("5");
        req.setBeginDate(dates[0]);
        req.setEndDate(dates[1]);
        req.setType(type + "");

        NetworkRequests<QueryBodyscaleDataReq, QueryBodyscaleDataRsp> nr = new NetworkRequests<>(mContext,
                SportUrl.getWholeUrl("/user/queryBodyscaleData.htm"), req, new QueryBodyscaleDataRsp(),
                new INetworkResult<QueryBodyscaleDataRsp>() {

                    @Override
                    public void success(QueryBodyscaleDataRsp result, List<QueryBodyscaleDataRsp> resultList) {
                        // A new list replaces queryDatas on each success, so points from an
                        // earlier period never mix with the new ones.
                        List<QueryBodyscaleData> datas = result.getDataList();
                        queryDatas = new ArrayList<QueryData>();
                        // getBottomText sizes its array to the number of records, so there is
                        // exactly one label per point; the record count also chooses the label
                        // style, for example 7 records get weekday names.
                        String[] strs = getBottomText(datas.size());

                        for (int i = 0; i < datas.size(); i++) {
                            QueryBodyscaleData sportData = datas.get(i);
                            QueryData queryData = new QueryData();
                            // For every metric the chosen field is parsed with Double.parseDouble,
                            // so it has to be numeric text. The int cast truncates toward zero for
                            // the chart value, while calculate keeps one decimal for the text. For
                            // example, "23.76" gives data 23 and text "23.7".
                            if (sportType == 0) {//体脂率
                                double fatDou = Double.parseDouble(sportData.getFat());
                                int fat = (int) fatDou;
                                queryData.setData(fat);
                                queryData.setDataText(calculate(fatDou));
                                queryData.setColor(Color.parseColor("#ffe45f"));
                            } else if (sportType == 1) {//含水量
                                double waterDou = Double.parseDouble(sportData.getWater());
                                int water = (int) waterDou;
                                queryData.setData(water);
                                queryData.setDataText(calculate(waterDou));
                                queryData.setColor(Color.parseColor("#4ab2ff"));
                            } else if (sportType == 2) {//肌肉比例
                                double muscleDou = Double.parseDouble(sportData.getMuscle());
                                int mescle = (int) muscleDou;
                                queryData.setData(mescle);
                                queryData.setDataText(calculate(muscleDou));
                                queryData.setColor(Color.parseColor("#f987b3"));
                            } else if (sportType == 3) {//内脏脂肪
                                double offalfatDou = Double.parseDouble(sportData.getOffalfat());
                                int offalfat = (int) offalfatDou;
                                queryData.setData(offalfat);
                                queryData.setDataText(calculate(offalfatDou));
                                queryData.setColor(Color.parseColor("#f7775c"));
                            } else if (sportType == 4) {//皮下脂肪
                                double skinfatDou = Double.parseDouble(sportData.getSkinfat());
                                int skinfat = (int) skinfatDou;
                                queryData.setData(skinfat);
                                queryData.setDataText(calculate(skinfatDou));
                                queryData.setColor(Color.parseColor("#f5dcc0"));
                            } else if (sportType == 5) {//骨量
                                double boneDou = Double.parseDouble(sportData.getBone());
                                int bone = (int) boneDou;
                                queryData.setData(bone);
                                queryData.setDataText(calculate(boneDou));
                                queryData.setColor(Color.parseColor("#44cdf2"));
                            } else if (sportType == 6) {//身体年龄
                                double bodyageDou = Double.parseDouble(sportData.getBodyage());
                                int bodyage = (int) bodyageDou;
                                queryData.setData(bodyage);
                                // Body age, like basic metabolism below, is shown as the truncated
                                // integer with no decimal, so "31.8" gives the text "31".
                                queryData.setDataText(bodyage + "");
                                queryData.setColor(Color.parseColor("#4ce0a1"));
                            } else if (sportType == 7) {//BMI
                                double bmiDou = Double.parseDouble(sportData.getBmi());
                                int bmi = (int) bmiDou;
                                queryData.setData(bmi);
                                queryData.setDataText(calculate(bmiDou));
                                queryData.setColor(Color.parseColor("#ac70e1"));
                            } else if (sportType == 8) {//体重
                                double weightDou = Double.parseDouble(sportData.getWeight());
                                int weight = (int) weightDou;
                                queryData.setData(weight);
                                queryData.setDataText(calculate(weightDou));
                                queryData.setColor(Color.parseColor("#f96a32"));
                            } else {//基础代谢
                                double metabolismDou = Double.parseDouble(sportData.getMetabolism());
                                int metabolism = (int) metabolismDou;
                                queryData.setData(metabolism);
                                queryData.setDataText(metabolism + "");
                                queryData.setColor(Color.parseColor("#8dc21f"));
                            }
                            // The check date is stored on each point, presumably so the chart can
                            // hand it back through backDate when the point is chosen; this is not
                            // certain from this code alone.
                            queryData.setCheckDate(sportData.getCheckdate());
                            queryData.setBottomText(strs[i]);
                            queryDatas.add(queryData);
                        }
                        // Only the visible chart is redrawn here. The hidden one receives the same
                        // queryDatas from cutView when the user switches to it.
                        if (viewType == 0) {
                            mBarView.setMax(0);
                            mBarView.setDataList(queryDatas, true, SignTotalDataDetailedActivity.this);
                        } else {
                            mLineView.setMax(0);
                            mLineView.setDatas(queryDatas);
                        }
                    }

                    @Override
                    public void error(String errorMsg) {
                        // On failure the message is only shown as a toast; queryDatas and both
                        // charts keep their earlier contents.
                        ToastUtil.show(mContext, errorMsg);
                    }
                });
        nr.start(true);
    }

    /**
     * @param size 周7 年12 月为当月天数
     */
    private String[] getBottomText(int size) {
        // The branch is picked by size alone: 7 means a week, 12 means a year, and every other
        // count, including 0, is treated as days of a month.
        String[] strs = new String[size];
        if (size == 7) {
            // Week labels start on Sunday, so the first record of a seven-record response is
            // labelled Sunday.
            strs[0] = getResources().getString(R.string.sunday);
            strs[1] = getResources().getString(R.string.monday);
            strs[2] = getResources().getString(R.string.tuesday);
            strs[3] = getResources().getString(R.string.wednesday);
            strs[4] = getResources().getString(R.string.thursday);
            strs[5] = getResources().getString(R.string.friday);
            strs[6] = getResources().getString(R.string.saturday);
        } else if (size == 12) {
            for (int i = 0; i < size; i++) {
                // Year labels are the month numbers "1" to "12", with no zero padding.
                strs[i] = (i + 1) + "";
            }
        } else {
            // The month always comes from dateMonth, even when the month view is not the one being
            // loaded. Integer.parseInt drops any leading zero: if getMonth gave "03", the fifth
            // label would be "3.05".
            int month = Integer.parseInt(GlobalUtils.getMonth(dateMonth));
            for (int i = 0; i < size; i++) {
                String day;
                int number = i + 1;
                day = number + "";
                // Only the day is padded to two digits, so labels run "3.01" to "3.09" and then
                // "3.10" onward.
                if (number < 10) {
                    day = "0" + number;
                }
                strs[i] = month + "." + day;
            }
        }
        return strs;
    }

    @Override
    public void backDate(String date) {
        if (dateType == 1) {
            String sessionId = SharePreferencesUtil.getString(mContext, "sessionId", "");
            QueryDataPageListReq req = new QueryDataPageListReq();
            req.setSessionId(sessionId);
            // Only the first page is requested, with up to 100 records, so records for that date
            // beyond the hundredth are not shown.
            req.setPageNO("1");
            req.setPageSize("100");
            req.setCheckDate(date);

            NetworkRequests<QueryDataPageListReq, QueryDataPageListRsp> nr = new NetworkRequests<>(mContext,
                    SportUrl.getWholeUrl("/user/queryDataPageList.htm"), req, new QueryDataPageListRsp(),
                    new INetworkResult<QueryDataPageListRsp>() {

                        @Override
                        public void success(QueryDataPageListRsp result, List<QueryDataPageListRsp> resultList) {
                            datas = result.getDataList();
                            // Each success builds a new adapter over the new list instead of
                            // updating the existing one.
                            mAdapter = new SignTotalDataDetailedAdapter(mContext, datas);
                            mLvDecathlonData.setAdapter(mAdapter);
                        }

                        @Override
                        public void error(String errorMsg) {
                            // On error only a toast is shown; the list keeps the rows of the last
                            // successful load.
                            ToastUtil.show(mContext, errorMsg);
                        }
                    });
            nr.start(true);
        }
    }

    /**
     * 格式化数字, 截取保留一位小数
     */
    private String calculate(double db) {
        // Double's string form has a '.', and the cut keeps exactly one character after it, so the
        // value is truncated rather than rounded: 23.76 gives "23.7" and 60.0 gives "60.0".
        String str = db + "";
        return str.substring(0, str.indexOf(".") + 2);
    }
}
