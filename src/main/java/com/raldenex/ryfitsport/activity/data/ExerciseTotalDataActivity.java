/*
 * Fetches summary exercise data and shows it as four bar charts: steps, distance, calories burned
 * and active minutes. initAction sends the request. The success callback turns each record into
 * four QueryData bars, one per metric, each with a label and color, and groups them into datas.
 * datas and the matching header titles go to TotalDataAdapter. The adapter calls click(position)
 * back, which opens ExerciseTotalDataDetailsActivity, and tapping a chart row shows that row's
 * sign text as a toast.
 */
package com.raldenex.ryfitsport.activity.data;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.adapter.TotalDataAdapter;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.QuerySportDataReq;
import com.raldenex.ryfitsport.dto.rsp.QueryData;
import com.raldenex.ryfitsport.dto.rsp.QuerySportData;
import com.raldenex.ryfitsport.dto.rsp.QuerySportDataRsp;
import com.raldenex.ryfitsport.util.GlobalUtils;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;
import com.raldenex.ryfitsport.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ExerciseTotalDataActivity extends BaseActivity implements View.OnClickListener, TotalDataAdapter.ITotalData {

    private RelativeLayout mRlBackground;// 背景
    private TextView mTvMonth;// 月份
    private TextView mTvDate;// 日期
    private ListView mLvChart;// listview 绘制直方图
    private ImageView mIvClick;// 改变图标
    private TotalDataAdapter mAdapter;
    /**
     * Outer list, one inner list per metric, in the order walks, distances, calories, seconds.
     * getExerciseType's header order must match this.
     */
    private ArrayList<ArrayList<QueryData>> datas = new ArrayList<>();
    /**
     * Raw records from the most recent response. Their count decides how many bars each chart
     * gets.
     */
    private List<QuerySportData> sportDatas;// 活动数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_total_data_show);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mRlBackground = (RelativeLayout) findViewById(R.id.rl_top);
        mTvMonth = (TextView) findViewById(R.id.tv_month);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mLvChart = (ListView) findViewById(R.id.lv_chart);
        mIvClick = (ImageView) findViewById(R.id.iv_click);

        findViewById(R.id.iv_back).setOnClickListener(this);
        mIvClick.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Sets the header color and the icon for the chart style button.
        mRlBackground.setBackgroundColor(getResources().getColor(R.color.yellow_f7ca00));
        mIvClick.setImageDrawable(getResources().getDrawable(R.drawable.lanh));
        mTvMonth.setText(GlobalUtils.getMonth(0) + getResources().getString(R.string.month));
        mTvDate.setText(GlobalUtils.getMonth(0) + "-" + GlobalUtils.getDay(0));

        mLvChart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each chart row must hold a TextView with id tv_sign; its text is shown in the
                // toast.
                TextView tvs = (TextView) view.findViewById(R.id.tv_sign);
                ToastUtil.show(mContext, tvs.getText().toString());
            }
        });
    }

    @Override
    protected void initAction() {
        // Falls back to an empty session id when none has been saved.
        String sessionId = SharePreferencesUtil.getString(mContext, "sessionId", "");
        QuerySportDataReq info = new QuerySportDataReq();
        info.setSessionId(sessionId);
        // dateType "1" selects the range the server summarizes. The number of records it returns
        // decides the bottom labels.
        info.setDateType("1");
        new NetworkRequests<>(mContext, SportUrl.getWholeUrl("/user/querySportData.htm"), info, new QuerySportDataRsp(), new INetworkResult<QuerySportDataRsp>() {
            @Override
            public void success(QuerySportDataRsp result, List<QuerySportDataRsp> resultList) {
                // 从新添加再刷新
                datas.clear();
                ArrayList<QueryData> distances = new ArrayList<>();
                ArrayList<QueryData> useKcals = new ArrayList<>();
                ArrayList<QueryData> walks = new ArrayList<>();
                ArrayList<QueryData> useSeconds = new ArrayList<>();
                // 活动数据集合
                sportDatas = result.getDataList();
                // 底部类型
                int size = sportDatas.size();
                // One label per record, so strs[i] lines up with sportDatas.get(i) in the loop.
                String[] strs = getBottomText(size);
                for (int i = 0; i < size; i++) {
                    QuerySportData querySportData = sportDatas.get(i);
                    // 走路步数
                    double dwalk = Double.parseDouble(querySportData.getWalk());
                    int walk = (int) dwalk;
                    QueryData dWalk = new QueryData();
                    dWalk.setData(walk);
                    dWalk.setDataText(walk + "");
                    dWalk.setBottomText(strs[i]);
                    dWalk.setColor(Color.parseColor("#66d8c2"));
                    walks.add(dWalk);

                    // 里程
                    double ddistance = Double.parseDouble(querySportData.getDistance());
                    int distance = (int) ddistance;
                    QueryData dDistance = new QueryData();
                    dDistance.setData(distance);
                    // The bar height uses the truncated integer, but the label keeps the server's
                    // string. For example, "3.75" is shown with a bar of height 3.
                    dDistance.setDataText(querySportData.getDistance());
                    dDistance.setBottomText(strs[i]);
                    dDistance.setColor(Color.parseColor("#fdeea8"));
                    distances.add(dDistance);

                    // 消耗
                    double duseKcal = Double.parseDouble(querySportData.getUseKcal());
                    int useKcal = (int) duseKcal;
                    QueryData dUseKcal = new QueryData();
                    dUseKcal.setData(useKcal);
                    dUseKcal.setDataText(useKcal + "");
                    dUseKcal.setBottomText(strs[i]);
                    dUseKcal.setColor(Color.parseColor("#f9879a"));
                    useKcals.add(dUseKcal);

                    // 活动时间 秒转化为分钟
                    double duseSecond = Double.parseDouble(querySportData.getUseSeconds());
                    int useSecond = (int) duseSecond;
                    QueryData dUseSecond = new QueryData();
                    // Integer division turns seconds into whole minutes, so 359 seconds gives 5.
                    dUseSecond.setData(useSecond/60);
                    dUseSecond.setDataText(useSecond / 60 + "");
                    dUseSecond.setBottomText(strs[i]);
                    dUseSecond.setColor(Color.parseColor("#8ccfea"));
                    useSeconds.add(dUseSecond);
                }

                // This order sets which chart appears at which list position and must match
                // getExerciseType.
                datas.add(walks);
                datas.add(distances);
                datas.add(useKcals);
                datas.add(useSeconds);
                // 显示列表数据
                mAdapter = new TotalDataAdapter(mContext, datas, getExerciseType(), ExerciseTotalDataActivity.this);
                // 运动数据界面
                mAdapter.isExercise(true);
                mLvChart.setAdapter(mAdapter);
            }

            @Override
            public void error(String errorMsg) {
                ToastUtil.show(mContext, errorMsg);
            }
        }).start(true);
    }

    // 获取下面的文字呢
    private String[] getBottomText(int size) {
        // Exactly 7 records are labeled with weekday names starting on Sunday. Any other count
        // gets "1" to "n"; for example, 30 records give "1" to "30". Zero records give an empty
        // array.
        String[] strs = new String[size];
        // 如果是7天,显示周
        if (size == 7) {
            strs[0] = getResources().getString(R.string.sunday);
            strs[1] = getResources().getString(R.string.monday);
            strs[2] = getResources().getString(R.string.tuesday);
            strs[3] = getResources().getString(R.string.wednesday);
            strs[4] = getResources().getString(R.string.thursday);
            strs[5] = getResources().getString(R.string.friday);
            strs[6] = getResources().getString(R.string.saturday);

        } else {// 月份自增加
            for (int i = 0; i < size; i++) {
                strs[i] = (i + 1) + "";
            }
        }

        return strs;
    }

    // 上方类型
    private String[] getExerciseType() {
        // Titles in the same order as the inner lists in datas: steps, mileage, burn fat, active
        // time.
        String[] strs = {getResources().getString(R.string.step_number), getResources().getString(R.string.mileage), getResources().getString(R.string.burn_fat), getResources().getString(R.string.active_time)};
        return strs;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_click:// 改变图表样式
                // The chart style button also closes this screen, the same as back.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void click(int position) {
        // The position reported by the adapter is sent as an int extra under "sportType" to the
        // details screen.
        Intent intent = new Intent(mContext,ExerciseTotalDataDetailsActivity.class);
        intent.putExtra("sportType", position);
        startActivity(intent);
    }
}
