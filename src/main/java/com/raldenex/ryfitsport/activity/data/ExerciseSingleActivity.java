/*
 * Lists the user's exercise records for yesterday or today and opens a report for the record that
 * is tapped. A two-item Gallery picks the day, and its selection listener calls gainData with a
 * day offset. gainData asks the server for the first page of that day's records and rebinds the
 * list to the result. mType keeps the last offset requested, so onResume fetches the same day
 * again instead of jumping back to today. A list tap sends the chosen record to the indoor or the
 * outdoor report screen, depending on its numeric sport type.
 */
package com.raldenex.ryfitsport.activity.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.ReportOfInDoorsSportActivity;
import com.raldenex.ryfitsport.activity.ReportOfOutDoorsSportActivity;
import com.raldenex.ryfitsport.activity.settings.ChronoLineActivity;
import com.raldenex.ryfitsport.adapter.ExerciseSingleAdapter;
import com.raldenex.ryfitsport.adapter.TextViewAdapter;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.QuerySportDataPageListReq;
import com.raldenex.ryfitsport.dto.rsp.QuerySportDataPageList;
import com.raldenex.ryfitsport.dto.rsp.QuerySportDataPageListRsp;
import com.raldenex.ryfitsport.util.GlobalUtils;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;
import com.raldenex.ryfitsport.util.ToastUtil;

import java.util.List;

public class ExerciseSingleActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvMonth;// 月份
    private ListView mLvType;// 列表
    private Gallery mGallery;
    private TextViewAdapter mTvAdapter;
    private ExerciseSingleAdapter mAdapter;
    private List<QuerySportDataPageList> dataList;// 数据
    /**
     * Day offset of the last request: -1 for yesterday, 0 for today. It is written by gainData and
     * read by onResume.
     */
    private int mType = 0;//昨天是-1，今天是0

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so anything the base class does with views from
        // its onCreate can already find them.
        setContentView(R.layout.activity_exercise_data_single);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mTvMonth = (TextView) findViewById(R.id.tv_month);
        mLvType = (ListView) findViewById(R.id.lv_type);
        mGallery = (Gallery) findViewById(R.id.g_text);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_click).setOnClickListener(this);
        findViewById(R.id.ll_chronoline).setOnClickListener(this);
    }

    @Override
    protected void initData() {


        // 当前月
        GlobalUtils.getMonth(0);
        // 当前天
        String currentDay = GlobalUtils.getDay(0);
        // 昨天
        String beforeDay = GlobalUtils.getDay(-1);

        mTvMonth.setText(GlobalUtils.getMonth(0) + getResources().getString(R.string.month));
        // gallery
        String[] dates = {beforeDay, currentDay};
        mTvAdapter = new TextViewAdapter(mContext, dates);
        mGallery.setAdapter(mTvAdapter);
        // Opens on today (index 1).
        mGallery.setSelection(1);


        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is told which item is selected and then redraws, so the chosen day
                // is highlighted.
                mTvAdapter.setSelected(position);
                mTvAdapter.notifyDataSetChanged();

                // Index 0 maps to offset -1 (yesterday); any other index maps to 0 (today).
                if (position == 0) {
                    gainData(-1);
                } else {
                    gainData(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mLvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dataList is the list bound in the latest successful response, so the clicked
                // position matches the row shown in the adapter.
                QuerySportDataPageList data = dataList.get(position);
                int sportType = Integer.parseInt(data.getSportType());
                // Sport types 0 through 4 open the indoor report, and any other value opens the
                // outdoor one. A sportType that is not a number throws NumberFormatException here.
                if (sportType >= 0 && sportType <= 4) {//是否是室内运动
                    Intent intent = new Intent(mContext, ReportOfInDoorsSportActivity.class);
                    // The whole record travels under the key "sportType". skipType 2 tells the
                    // report screen how it was reached.
                    intent.putExtra("sportType", data);
                    intent.putExtra("skipType", 2);
                    startActivity(intent);
                } else {//户外
                    Intent intent = new Intent(mContext, ReportOfOutDoorsSportActivity.class);
                    intent.putExtra("sportType", data);
                    intent.putExtra("skipType", 2);
                    startActivity(intent);
                }


            }
        });

    }

    @Override
    protected void initAction() {
        gainData(0);
    }

    // 重新进入时,获取数据
    @Override
    protected void onResume() {
        super.onResume();

        // Fetches again for whichever day was last shown, so changes made on other screens show up
        // when the user comes back.
        gainData(mType);
    }

    // 该运动的数据
    private void gainData(int numberDay) {
        // The offset is stored before the request is sent, so a later onResume repeats this day
        // even if this request fails.
        mType = numberDay;
        // Falls back to an empty session id when none has been saved.
        String sessionId = SharePreferencesUtil.getString(mContext, "sessionId", "");
        QuerySportDataPageListReq info = new QuerySportDataPageListReq();
        info.setSessionId(sessionId);
        // Asks for page 1 with a page size of 10, so at most the first ten records of the day are
        // listed.
        info.setPageNO("1");
        info.setPageSize("10");
        info.setOrderStr("2");
        // GlobalUtils.getDate turns the day offset (-1 or 0) into the date string the server
        // filters on.
        info.setCheckDate(GlobalUtils.getDate(numberDay));
        new NetworkRequests<>(mContext, SportUrl.getWholeUrl("/user/querySportDataPageList.htm"), info, new QuerySportDataPageListRsp(), new INetworkResult<QuerySportDataPageListRsp>() {
            @Override
            public void success(QuerySportDataPageListRsp result, List<QuerySportDataPageListRsp> resultList) {
                // Each response replaces dataList and builds a new adapter rather than updating
                // the old one, so the list always matches the day requested last.
                dataList = result.getDataList();
                mAdapter = new ExerciseSingleAdapter(mContext, dataList);
                mLvType.setAdapter(mAdapter);
            }

            @Override
            public void error(String errorMsg) {
                // The error text from the request layer is shown as a toast, and the list keeps
                // its previous contents.
                ToastUtil.show(mContext, errorMsg);
            }
        }).start(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:// 返回
                finish();
                break;
            case R.id.ll_chronoline:
                // This overload passes an animation constant from the base class along with the
                // intent.
                startActivity(new Intent(mContext, ChronoLineActivity.class), ActivityAnimation.PUSH_UP);
                break;
            case R.id.iv_click:
                // Opens the summary chart screen for all exercise data.
                startActivity(new Intent(mContext, ExerciseTotalDataActivity.class), ActivityAnimation.SCALE_ROTATE_ALPHA);
                break;
            default:
                break;
        }
    }
}
