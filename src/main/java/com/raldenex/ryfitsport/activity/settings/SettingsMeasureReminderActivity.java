/*
 * Lets the user turn three measurement reminders on or off and pick a time for the third, keeping
 * them in step with the server and a local reminder table. initView binds the three switches, the
 * time label and two color strings. initAction and initData both use those fields, so they must
 * run after it. initData loads the saved settings from the server, sets the switches and the int
 * flags, and copies each entry into ReminderDAO. The switch listeners keep morningFlag, nightFlag
 * and customFlag at 0 or 1, and onBack sends all three back to the server, closing the screen and
 * updating ReminderDAO only when the server answers with result "1".
 */
package com.raldenex.ryfitsport.activity.settings;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.db.dao.ReminderDAO;
import com.raldenex.ryfitsport.db.model.QueryTestNoticeDataList;
import com.raldenex.ryfitsport.dto.req.QueryTestNoticeReq;
import com.raldenex.ryfitsport.dto.req.TestNoticeReq;
import com.raldenex.ryfitsport.dto.rsp.QueryTestNoticeRsp;
import com.raldenex.ryfitsport.dto.rsp.TestNoticeRsp;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;
import com.raldenex.ryfitsport.util.ToastUtil;
import com.raldenex.ryfitsport.view.RoundSwicth;
import com.raldenex.ryfitsport.view.TimePickerPopwindow;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SettingsMeasureReminderActivity extends BaseActivity {

    private RoundSwicth mRsMorningRemider;
    private RoundSwicth mRsNightRemider;
    private RoundSwicth mRsCustomRemider;
    private TextView mTvCustomRemiderTime;

    /**
     * Color strings read from color resources in initView and turned into ints with
     * Color.parseColor in initData, to give the switches their on and off colors.
     */
    private String mGreen;
    private String mColor;
    /**
     * Reminder states as 0 (off) or 1 (on), set by the switch listeners and by the server load,
     * and sent as alert flags in onChangedTest. They stay 0 until the server answers or a switch
     * is touched.
     */
    protected int morningFlag=0;
    protected int nightFlag=0;
    protected int customFlag=0;

    @Override
    protected void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settings_measure_reminder_activity);
        ((TextView)findViewById(R.id.tvSettingsTitle)).setText(R.string.settings_ativity_modular_measurement_reminder);
        mTvCustomRemiderTime=(TextView)findViewById(R.id.tvCustomRemiderTime);
        mRsMorningRemider=(RoundSwicth)findViewById(R.id.rsMorningRemider);
        mRsNightRemider=(RoundSwicth)findViewById(R.id.rsNightRemider);
        mRsCustomRemider=(RoundSwicth)findViewById(R.id.rsCustomRemider);
        mGreen = getResources().getString(R.color.measure_text_color_green);
        mColor = getResources().getString(R.color.acount_bind_text_color_666666);
        super.initView();
    }

    @Override
    protected void initAction() {
        mRsMorningRemider.setOnChangedListener(new RoundSwicth.OnChangedListener() {
            @Override
            public void OnChanged(RoundSwicth roundSwicth, boolean checkState) {
                morningFlag=checkState?1:0;

            }
        });
        mRsNightRemider.setOnChangedListener(new RoundSwicth.OnChangedListener() {
            @Override
            public void OnChanged(RoundSwicth roundSwicth, boolean checkState) {
                nightFlag=checkState?1:0;

            }
        });
        mRsCustomRemider.setOnChangedListener(new RoundSwicth.OnChangedListener() {
            @Override
            public void OnChanged(RoundSwicth roundSwicth, boolean checkState) {
                // Turning the switch on opens a time picker seeded with the label's current text
                // and anchored to the bottom of llParent, and a picked time replaces the label.
                // The flag below is set at once, so it reads 1 even if the picker is closed
                // without choosing. Turning the switch off leaves the old time in the label.
                if (checkState){
                    TimePickerPopwindow timePickerPopwindow=new TimePickerPopwindow(mContext, mTvCustomRemiderTime.getText().toString(), new TimePickerPopwindow.ITimePickerComplete() {
                        @Override
                        public void setTime(String time) {
                            mTvCustomRemiderTime.setText(time);
                        }
                    });
                    timePickerPopwindow.showAtLocation((View) findViewById(R.id.llParent), Gravity.BOTTOM,0,0);

                }
                customFlag=checkState?1:0;
            }
        });
        super.initAction();
    }

    /**
     * Builds the three reminder entries from the flags and the time label and posts them, as one
     * Gson JSON string, with the stored session id. For example, morning on, night off and custom
     * on gives ids 1, 2, 3 with alert flags 1, 0, 1. Only the third carries the label's time, and
     * the first two send an empty time.
     */
    protected void onChangedTest() {

        TestNoticeReq req=new TestNoticeReq();
        req.setSessionId(SharePreferencesUtil.getString(this, "sessionId", ""));
        ArrayList<QueryTestNoticeDataList> list=new ArrayList<QueryTestNoticeDataList>();
        QueryTestNoticeDataList dataList=new QueryTestNoticeDataList();
        dataList.setId("1");
        dataList.setNoticetype(1);
        dataList.setNoticeTime("");
        dataList.setAlertFlag(morningFlag);
        list.add(dataList);
        dataList=new QueryTestNoticeDataList();
        dataList.setId("2");
        dataList.setNoticetype(2);
        dataList.setNoticeTime("");
        dataList.setAlertFlag(nightFlag);
        list.add(dataList);
        dataList=new QueryTestNoticeDataList();
        dataList.setId("3");
        dataList.setNoticetype(3);
        dataList.setNoticeTime(mTvCustomRemiderTime.getText().toString());
        dataList.setAlertFlag(customFlag);
        list.add(dataList);
        Gson gson=new Gson();
        LogManager.i("gson -->  "+gson.toJson(list));
        req.setDataList(gson.toJson(list));
        NetworkRequests<TestNoticeReq, TestNoticeRsp> nr=new NetworkRequests<TestNoticeReq, TestNoticeRsp>(this, SportUrl.getWholeUrl("/user/testNotice.htm"),
                req, new TestNoticeRsp(), new INetworkResult<TestNoticeRsp>(){
            @Override
            public void success(TestNoticeRsp result, List<TestNoticeRsp> resultList) {
                // Only result "1" closes the screen and writes the same three entries to
                // ReminderDAO, so the local table changes only after the server has stored them.
                // Any other result shows the server's message and keeps the screen open.
                if(result.getResult().equals("1")){
                    ToastUtil.show(SettingsMeasureReminderActivity.this,
                            R.string.test_setting_is_ok);
                    finishActivity(ActivityAnimation.PUSH_RIGHT);
                    ReminderDAO dao=new ReminderDAO(mContext);
                    dao.update("1","",morningFlag+"");
                    dao=new ReminderDAO(mContext);
                    dao.update("2","",nightFlag+"");
                    dao=new ReminderDAO(mContext);
                    dao.update("3",mTvCustomRemiderTime.getText().toString(),customFlag+"");
                }else{
                    ToastUtil.show(SettingsMeasureReminderActivity.this, result.getErrorMsg());
                }
                // Sent after either result, but not from error(), where only the message is shown.
                sendBroadcast(new Intent("com.raldenex.ryfitsport.REFESH"));

            }

            @Override
            public void error(String errorMsg) {
                ToastUtil.show(SettingsMeasureReminderActivity.this,
                        errorMsg);
            }

        });
        nr.start(true);
    }

    /**
     * Back saves instead of just closing: the screen stays open until the save succeeds, so a
     * failed request leaves the user on it.
     */
    public void onBack(View view){
        onChangedTest();
    }

    @Override
    protected void initData() {
        mRsMorningRemider.setColorOn(Color.parseColor(mGreen));
        mRsMorningRemider.setColorOff(Color.parseColor(mColor));
        mRsNightRemider.setColorOn(Color.parseColor(mGreen));
        mRsNightRemider.setColorOff(Color.parseColor(mColor));
        mRsCustomRemider.setColorOn(Color.parseColor(mGreen));
        mRsCustomRemider.setColorOff(Color.parseColor(mColor));

        // Loads the saved reminders for this session and matches each returned entry to a switch
        // by its notice type. Types other than 1, 2 or 3 change no switch but are still written to
        // ReminderDAO.
        QueryTestNoticeReq req=new QueryTestNoticeReq();
        req.setSessionId(SharePreferencesUtil.getString(this, "sessionId",""));
        NetworkRequests<QueryTestNoticeReq, QueryTestNoticeRsp> nr=new NetworkRequests<QueryTestNoticeReq, QueryTestNoticeRsp>(this, SportUrl.getWholeUrl("/user/queryTestNotice.htm"),
                req, new QueryTestNoticeRsp(), new INetworkResult<QueryTestNoticeRsp>(){
            @Override
            public void success(QueryTestNoticeRsp result, List<QueryTestNoticeRsp> resultList) {
                if(result.getResult().equals("1")){

                    for (QueryTestNoticeDataList ql:result.getDataList()){
                        if (ql.getNoticetype()==1){
                            // The flag is assigned directly rather than left to the switch
                            // listener, so it matches the server whether or not setChecked fires
                            // OnChanged.
                            morningFlag=ql.getAlertFlag();
                            mRsMorningRemider.setChecked(ql.getAlertFlag()==1?true:false);
                        }else if(ql.getNoticetype()==2){
                            nightFlag=ql.getAlertFlag();
                            mRsNightRemider.setChecked(ql.getAlertFlag()==1?true:false);
                        }else if(ql.getNoticetype()==3){
                            customFlag=ql.getAlertFlag();
                            mTvCustomRemiderTime.setText(ql.getNoticeTime());
                            mRsCustomRemider.setChecked(ql.getAlertFlag()==1?true:false);
                        }
                        ReminderDAO dao=new ReminderDAO(mContext);
                        dao.update(ql.getNoticetype()+"",ql.getNoticeTime(),ql.getAlertFlag()+"");

                    }


                }else{
                    ToastUtil.show(SettingsMeasureReminderActivity.this, result.getErrorMsg());
                }

            }

            @Override
            public void error(String errorMsg) {
                ToastUtil.show(SettingsMeasureReminderActivity.this,
                        errorMsg);
            }

        });
        nr.start(true);

    }
}
