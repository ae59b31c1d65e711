/*
 * Shows one sport metric (steps, distance, kcal or active minutes, picked by the "sportType"
 * intent extra) for a week, month or year, as a bar chart or a line chart, with the period's mean
 * and total above it. Each click either moves the period offset, changes the period kind or
 * switches the chart, and every period change goes through getRequestDate, which writes the header
 * date and calls requestData. The network callback fills the hint and value texts, turns the
 * response rows into queryDatas and hands them to whichever chart viewType makes visible. cutView
 * redraws from that cached list without a new request, so the two charts share one data set.
 */
package com.raldenex.ryfitsport.activity.data;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.QuerySportDataReq;
import com.raldenex.ryfitsport.dto.rsp.QueryData;
import com.raldenex.ryfitsport.dto.rsp.QuerySportData;
import com.raldenex.ryfitsport.dto.rsp.QuerySportDataRsp;
import com.raldenex.ryfitsport.util.GlobalUtils;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;
import com.raldenex.ryfitsport.util.ToastUtil;
import com.raldenex.ryfitsport.view.BarView;
import com.raldenex.ryfitsport.view.LineView;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动详情
 * 
 */
public class ExerciseTotalDataDetailsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Title, header period label, and the hint and value texts for the mean and the total;
	 * requestData's callback rewrites all four hint and value texts on every response.
	 */
	private TextView mTvTitle, mTvDate, mTvMeanHint, mTvMeanData, mTvTotalHint,
			mTvTotalData;
	/**
	 * mIvCut toggles the chart type, mIvLeft and mIvRight step the period, the two round icons and
	 * the active tab are tinted in the metric's colour, and inactive tabs are greyed.
	 */
	private ImageView mIvCut, mIvLeft, mIvRight, mIvRound1, mIvRound2, mIvWeek,
			mIvMonth,mIvYear;

	/**
	 * Only one of the two charts is visible at a time, as chosen by viewType.
	 */
	private BarView mBarView;
	private LineView mLineView;

	private int viewType=0;//0:柱状图，1：曲线图
	private int dateType=1;//1:周，2：月，3：年
	/**
	 * Period offsets handed to GlobalUtils, starting at 0. Left subtracts one and right adds one
	 * with no bound, and each period kind keeps its own offset, so switching back to a tab returns
	 * to the offset last used there.
	 */
	private int dateWeek = 0,dateMonth=0,dateYear=0;

	/**
	 * The else branches throughout treat any value other than 0, 1 or 2 as active time.
	 */
	private int sportType=0;	//运动类型：0步数，1里程，2燃脂，3活跃时间

	/**
	 * Rows of the last successful response in chart form; null until the first response, and
	 * rebuilt from scratch on every response.
	 */
	private ArrayList<QueryData> queryDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and sportType are set before super.onCreate, so anything the base class runs
		// there already sees them; a missing extra gives 0, the steps metric.
		setContentView(R.layout.activity_exercise_data_details);
		sportType = getIntent().getIntExtra("sportType",0);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvDate = (TextView) findViewById(R.id.tv_date);
		mTvMeanHint = (TextView) findViewById(R.id.tv_mean_hint);
		mTvMeanData = (TextView) findViewById(R.id.tv_mean_data);
		mTvTotalHint = (TextView) findViewById(R.id.tv_total_hint);
		mTvTotalData = (TextView) findViewById(R.id.tv_total_data);

		mIvCut = (ImageView) findViewById(R.id.iv_cut);
		mIvLeft = (ImageView) findViewById(R.id.iv_left);
		mIvRight = (ImageView) findViewById(R.id.iv_right);
		mIvRound1 = (ImageView) findViewById(R.id.iv_color1);
		mIvRound2 = (ImageView) findViewById(R.id.iv_color2);

		mBarView = (BarView) findViewById(R.id.barview);
		mLineView = (LineView) findViewById(R.id.lineview);

		mIvWeek = (ImageView) findViewById(R.id.iv_week);
		mIvMonth = (ImageView) findViewById(R.id.iv_month);
		mIvYear = (ImageView) findViewById(R.id.iv_year);


		// The tab frames, not their indicator images, receive the period clicks.
		findViewById(R.id.iv_back).setOnClickListener(this);
		mIvCut.setOnClickListener(this);
		mIvLeft.setOnClickListener(this);
		mIvRight.setOnClickListener(this);
		findViewById(R.id.fl_week).setOnClickListener(this);
		findViewById(R.id.fl_month).setOnClickListener(this);
		findViewById(R.id.fl_year).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Labels start with the week texts because dateType starts at 1; the response callback
		// replaces them with the right period's texts.
		if(sportType==0){
			mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjlv));
			mTvTitle.setText(getResources().getString(R.string.step_number));
			mIvRound1.setImageDrawable(getResources().getDrawable(R.drawable.lvyuan));
			mIvRound2.setImageDrawable(getResources().getDrawable(R.drawable.lvyuan));
			mTvMeanHint.setText(getResources().getString(R.string.week_mean_step_number));
			mTvTotalHint.setText(getResources().getString(R.string.week_total_step_number));
		}else if(sportType==1){
			mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjhuang));
			mTvTitle.setText(getResources().getString(R.string.mileage));
			mIvRound1.setImageDrawable(getResources().getDrawable(R.drawable.huangyuan));
			mIvRound2.setImageDrawable(getResources().getDrawable(R.drawable.huangyuan));
			mTvMeanHint.setText(getResources().getString(R.string.week_mean_mileage));
			mTvTotalHint.setText(getResources().getString(R.string.week_total_mileage));
		}else if(sportType==2){
			mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjhong));
			mTvTitle.setText(getResources().getString(R.string.burn_fat));
			mIvRound1.setImageDrawable(getResources().getDrawable(R.drawable.ziyuan));
			mIvRound2.setImageDrawable(getResources().getDrawable(R.drawable.ziyuan));
			mTvMeanHint.setText(getResources().getString(R.string.week_mean_burn_fat));
			mTvTotalHint.setText(getResources().getString(R.string.week_total_burn_fat));
		}else{
			mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjlan));
			mTvTitle.setText(getResources().getString(R.string.active_time));
			mIvRound1.setImageDrawable(getResources().getDrawable(R.drawable.lanyuan));
			mIvRound2.setImageDrawable(getResources().getDrawable(R.drawable.lanyuan));
			mTvMeanHint.setText(getResources().getString(R.string.week_mean_active_time));
			mTvTotalHint.setText(getResources().getString(R.string.week_total_active_time));
		}

	}

	@Override
	protected void initAction() {
		// First load: the week at offset 0, drawn as a bar chart since viewType starts at 0.
		getRequestDate(dateType,dateWeek);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cut:
			// Passing the current viewType makes each click flip between the two charts.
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
		default:
			break;
		}

	}

	/**
	 * 切换view
	 * @param type
     */
	private void cutView(int type){
		// type is the chart now showing; 0 (bar) switches to the line chart, anything else back to
		// bars.
		if(type==0){
			viewType=1;
			mBarView.setVisibility(View.GONE);
			mLineView.setVisibility(View.VISIBLE);
			mIvCut.setImageDrawable(getResources().getDrawable(R.drawable.hutiao));
			// With no data yet only visibility and the icon change; the newly shown chart is not
			// fed.
			if(queryDatas==null || queryDatas.isEmpty()){

			}else{
				if(sportType==0){
					// Same per-metric ceilings as the response callback uses: 4000 for steps, 4
					// for distance, 400 for kcal and for minutes.
					mLineView.setMax(4000);
				}else if(sportType==1){
					mLineView.setMax(4);
				}else if(sportType==2){
					mLineView.setMax(400);
				}else if(sportType==3){
					mLineView.setMax(400);
				}

				mLineView.setDatas(queryDatas);
			}

		}else{
			viewType=0;
			mBarView.setVisibility(View.VISIBLE);
			mLineView.setVisibility(View.GONE);
			mIvCut.setImageDrawable(getResources().getDrawable(R.drawable.huizhe));
			if(queryDatas==null||queryDatas.isEmpty()){

			}else{
				if(sportType==0){
					mBarView.setMax(4000);
				}else if(sportType==1){
					mBarView.setMax(4);
				}else if(sportType==2){
					mBarView.setMax(400);
				}else if(sportType==3){
					mBarView.setMax(400);
				}
				mBarView.setDataList(queryDatas, true);
			}
		}
	}

	private void leftClick(){
		// Only the offset of the current period kind moves, and a new request is sent at once.
		if(dateType==1){
			dateWeek--;
			getRequestDate(dateType,dateWeek);
		}else if(dateType==2){
			dateMonth--;
			getRequestDate(dateType,dateMonth);
		}else{
			dateYear--;
			getRequestDate(dateType,dateYear);
		}
	}

	private void rightClick(){
		if(dateType==1){
			dateWeek++;
			getRequestDate(dateType,dateWeek);
		}else if(dateType==2){
			dateMonth++;
			getRequestDate(dateType,dateMonth);
		}else{
			dateYear++;
			getRequestDate(dateType,dateYear);
		}
	}

	private void dotClick(int type){
		// dateType is set first because the response callback reads it to choose the week, month
		// or year texts.
		dateType=type;
		if(type==1){
			if(sportType==0){
				mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjlv));
			}else if(sportType==1){
				mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjhuang));
			}else if(sportType==2){
				mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjhong));
			}else{
				mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjlan));
			}

			// The two other tabs are greyed so only the chosen one shows the metric colour.
			mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.sjhui));
			mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.sjhui));
			// Reuses the stored week offset, so returning to the week tab shows the same week as
			// before.
			getRequestDate(dateType,dateWeek);
		}else if(type==2){
			if(sportType==0){
				mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.sjlv));
			}else if(sportType==1){
				mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.sjhuang));
			}else if(sportType==2){
				mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.sjhong));
			}else{
				mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.sjlan));
			}

			mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjhui));
			mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.sjhui));
			getRequestDate(dateType,dateMonth);
		}else{
			if(sportType==0){
				mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.sjlv));
			}else if(sportType==1){
				mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.sjhuang));
			}else if(sportType==2){
				mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.sjhong));
			}else{
				mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.sjlan));
			}

			mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.sjhui));
			mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.sjhui));
			getRequestDate(dateType,dateYear);
		}
	}

	/**
	 * 获取数据
	 * @param type
	 * @param number
     */
	private void getRequestDate(int type,int number){
		String[] dates;
		if(type==1){
			// dates[0] and dates[1] are the begin and end strings; both go into the request.
			dates = GlobalUtils.getWeekDate(number);
			String frist=dates[0];
			String last=dates[1];
			// Keeps the text after the first '-', so a year-first date string is shown without its
			// year part.
			String f= frist.substring(frist.indexOf("-")+1, frist.length());
			String l=last.substring(last.indexOf("-")+1, last.length());
			mTvDate.setText(f+"-"+l);
		}else if(type==2){
			dates = GlobalUtils.getMonthDay(number);
			String frist=dates[0];
			String last=dates[1];
			String f= frist.substring(frist.indexOf("-")+1, frist.length());
			String l=last.substring(last.indexOf("-")+1, last.length());
			mTvDate.setText(f+"-"+l);
		}else{
			// A year shows only the text before the first '-' of the begin date, but requestData
			// still reads dates[1], so the year array must hold two entries.
			dates = GlobalUtils.getYear(number);
			String frist=dates[0];
			mTvDate.setText(frist.substring(0, frist.indexOf("-")));
		}

		// The header text is updated before the request, so it changes even if the request fails.
		requestData(type, dates);

	}

	/**
	 * 请求数据
     */
	private void requestData(int type,String[] dates){
		// An empty string is sent when no session id has been saved.
		String sessionId= SharePreferencesUtil.getString(mContext,"sessionId","");

		QuerySportDataReq req=new QuerySportDataReq();
		req.setSessionId(sessionId);
		// The date type field is always "5"; the period kind travels in the type field as "1", "2"
		// or "3".
		req.setDateType("5");
		req.setBeginDate(dates[0]);
		req.setEndDate(dates[1]);
		req.setType(type+"");

		NetworkRequests<QuerySportDataReq, QuerySportDataRsp> nr=new NetworkRequests<QuerySportDataReq, QuerySportDataRsp>(mContext,
				SportUrl.getWholeUrl("/user/querySportData.htm"),req,new QuerySportDataRsp(),
				new INetworkResult<QuerySportDataRsp>() {

					@Override
					public void success(QuerySportDataRsp result, List<QuerySportDataRsp> resultList) {
						String meanStr,totalStr,meanData,totalData;

						// sportType and dateType are read when the response arrives, not when it
						// was requested.
						if(sportType==0){
							if(dateType==1){
								meanStr=getResources().getString(R.string.week_mean_step_number);
								totalStr=getResources().getString(R.string.week_total_step_number);
							}else if(dateType==2){
								meanStr=getResources().getString(R.string.month_mean_step_number);
								totalStr=getResources().getString(R.string.month_total_step_number);
							}else{
								meanStr=getResources().getString(R.string.year_mean_step_number);
								totalStr=getResources().getString(R.string.year_total_step_number);
							}
							// Step values are shown as the server sends them, followed by the step
							// unit text.
							meanData=result.getAvgWalk()+getResources().getString(R.string.step);
							totalData=result.getSumWalk()+getResources().getString(R.string.step);
						}else if(sportType==1){
							if(dateType==1){
								meanStr=getResources().getString(R.string.week_mean_mileage);
								totalStr=getResources().getString(R.string.week_total_mileage);
							}else if(dateType==2){
								meanStr=getResources().getString(R.string.month_mean_mileage);
								totalStr=getResources().getString(R.string.month_total_mileage);
							}else{
								meanStr=getResources().getString(R.string.year_mean_mileage);
								totalStr=getResources().getString(R.string.year_total_mileage);
							}
							// Distances pass through calculate, so the text keeps one decimal; a
							// non-numeric field makes parseDouble throw NumberFormatException.
							meanData=calculate(Double.parseDouble(result.getAvgDistance()))+getResources().getString(R.string.mileage_km);
							totalData=calculate(Double.parseDouble(result.getSumDistance()))+getResources().getString(R.string.mileage_km);
						}else if(sportType==2){
							if(dateType==1){
								meanStr=getResources().getString(R.string.week_mean_burn_fat);
								totalStr=getResources().getString(R.string.week_total_burn_fat);
							}else if(dateType==2){
								meanStr=getResources().getString(R.string.month_mean_burn_fat);
								totalStr=getResources().getString(R.string.month_total_burn_fat);
							}else{
								meanStr=getResources().getString(R.string.year_mean_burn_fat);
								totalStr=getResources().getString(R.string.year_total_burn_fat);
							}
							meanData=result.getAvgUseKcal()+getResources().getString(R.string.burn_fat_kcal);
							totalData=result.getSumUseKcal()+getResources().getString(R.string.burn_fat_kcal);
						}else{
							if(dateType==1){
								meanStr=getResources().getString(R.string.week_mean_active_time);
								totalStr=getResources().getString(R.string.week_total_active_time);
							}else if(dateType==2){
								meanStr=getResources().getString(R.string.month_mean_active_time);
								totalStr=getResources().getString(R.string.month_total_active_time);
							}else{
								meanStr=getResources().getString(R.string.year_mean_active_time);
								totalStr=getResources().getString(R.string.year_total_active_time);
							}
							// Seconds become whole minutes by integer division, e.g. "150" gives
							// 2; parseInt throws on a value with a decimal part.
							meanData=Integer.parseInt(result.getAvgUseSeconds())/60+getResources().getString(R.string.active_time_min);
							totalData=Integer.parseInt(result.getSumUseSeconds())/60+getResources().getString(R.string.active_time_min);
						}

						setData(meanStr,totalStr,meanData,totalData);

						// The number of rows decides the bottom labels: 7 for weekdays, 12 for
						// months, any other count for days of a month.
						List<QuerySportData> datas= result.getDataList();
						queryDatas= new ArrayList<QueryData>();

						String[] strs=getBottomText(datas.size());

						for (int i=0;i<datas.size();i++){
							QuerySportData data=datas.get(i);
							QueryData queryData= new QueryData();
							if(sportType==0){
								double walkDou= Double.parseDouble(data.getWalk());
								// The bar height uses the value cut to an int, e.g. 5321.8 steps
								// gives 5321 for both data and text.
								int walk=(int)walkDou;
								queryData.setData(walk);
								queryData.setDataText(walk+"");
								queryData.setColor(Color.parseColor("#66d8c2"));
							}else if(sportType==1){
								double distanceDou=Double.parseDouble(data.getDistance());
								int distance=(int)distanceDou;
								queryData.setData(distance);
								// Distance keeps one decimal in the text while the height is cut
								// to whole units, e.g. 3.46 gives data 3 and text "3.4".
								queryData.setDataText(calculate(distanceDou));
								queryData.setColor(Color.parseColor("#fdeea8"));
							}else if(sportType==2){
								double userKcalDou= Double.parseDouble(data.getUseKcal());
								int userKcal=(int)userKcalDou;
								queryData.setData(userKcal);
								// The bar height uses the whole kcal while the label keeps one
								// decimal: 250.7 kcal gives data 250 and text "250.7".
								queryData.setDataText(calculate(userKcalDou));
								queryData.setColor(Color.parseColor("#f9879a"));
							}else{
								double useSecondsDou= Double.parseDouble(data.getUseSeconds());
								int useSecond=(int)useSecondsDou;
								// Seconds are cut to an int and then divided into whole minutes,
								// e.g. 7530.9 gives 7530 and then 125 minutes; calculate then
								// shows "125.0".
								queryData.setData(useSecond/60);
								queryData.setDataText(calculate(useSecond/60));
								queryData.setColor(Color.parseColor("#8ccfea"));
							}

							// strs has exactly datas.size() entries, so each row gets one label.
							queryData.setBottomText(strs[i]);

							queryDatas.add(queryData);

						}

						// Only the visible chart is fed; the hidden one is filled from queryDatas
						// when cutView shows it.
						if(viewType==0){
							if(sportType==0){
								mBarView.setMax(4000);
							}else if(sportType==1){
								mBarView.setMax(4);
							}else if(sportType==2){
								mBarView.setMax(400);
							}else if(sportType==3){
								mBarView.setMax(400);
							}
							mBarView.setDataList(queryDatas,true);
						}else{
							if(sportType==0){
								mLineView.setMax(4000);
							}else if(sportType==1){
								mLineView.setMax(4);
							}else if(sportType==2){
								mLineView.setMax(400);
							}else if(sportType==3){
								mLineView.setMax(400);
							}

							mLineView.setDatas(queryDatas);
						}
					}

					@Override
					public void error(String errorMsg) {
						// On failure the message is shown as a toast and the charts, texts and
						// queryDatas keep their previous contents.
						ToastUtil.show(mContext, errorMsg);
					}
				});
		nr.start(true);
	}

	/**
	 * 设置平均和总数
	 * @param meanStr
	 * @param totalStr
	 * @param meanData
	 * @param totalData
     */
	private void setData(String meanStr,String totalStr,String meanData,String totalData){
		mTvMeanHint.setText(meanStr);
		mTvTotalHint.setText(totalStr);
		mTvMeanData.setText(meanData);
		mTvTotalData.setText(totalData);
	}

	/**
	 * Truncates rather than rounds to one decimal by cutting the number's string one character
	 * after the '.', e.g. 3.4567 gives "3.4" and 2.0 gives "2.0".
	 */
	private String calculate(double db){
		String str= (db)+"";
		String result= str.substring(0, str.indexOf(".")+2);
		return  result;
	}

	/**
	 * 获取底部文字数据
	 * @param size
     */
	private String[] getBottomText(int size){
		String [] strs=new String[size];

		// Seven rows are labelled as a week that starts on Sunday.
		if(size==7){
			strs[0]=getResources().getString(R.string.sunday);
			strs[1]=getResources().getString(R.string.monday);
			strs[2]=getResources().getString(R.string.tuesday);
			strs[3]=getResources().getString(R.string.wednesday);
			strs[4]=getResources().getString(R.string.thursday);
			strs[5]=getResources().getString(R.string.friday);
			strs[6]=getResources().getString(R.string.saturday);
		}else if(size==12){
			for(int i=0;i<size;i++){
				strs[i]=(i+1)+"";
			}
		}else{
			// Any other count is labelled as days of the month that GlobalUtils.getMonth returns
			// for dateMonth, e.g. month 3 gives "3.01", "3.02" and so on.
			int month= Integer.parseInt(GlobalUtils.getMonth(dateMonth));
			for(int i=0;i<size;i++){
				String day=(i+1)+"";
				if(i+1<10){
					day="0"+(i+1);
				}
				strs[i]=month+"."+day;
			}
		}
		return strs;
	}

}
