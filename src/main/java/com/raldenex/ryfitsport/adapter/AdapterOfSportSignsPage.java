/*
 * Supplies the pages of a ViewPager from a fixed list of views and fills the first two with sport
 * and body-sign values held in this adapter's fields. Callers store values through the setters,
 * and nothing reaches the screen until the pager instantiates a page. At that point
 * instantiateItem adds the view, sets its background, then runs bindDataOnSportPage and
 * setRecommendSport for position 0, or bindDataOnSignsPage for position 1. Every widget is looked
 * up through the activity rather than through the page view. After values change,
 * notifyDataSetChanged makes getItemPosition answer POSITION_NONE for its next getCount() calls,
 * so the pager rebuilds, and therefore rebinds, the pages it holds.
 */
package com.raldenex.ryfitsport.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.http.ImagesLoader;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.util.UnitUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Position 0 is bound as the sport page and position 1 as the signs page. Views at any later
 * position are added and removed without any binding.
 */
public class AdapterOfSportSignsPage extends PagerAdapter {

    /**
     * Pages in pager order: the index is the pager position, and the view itself is the key
     * instantiateItem returns.
     */
    List<View> viewLists=null;
    /**
     * Used for every widget lookup and for reading the weight-unit setting through UnitUtil.
     */
    Activity aty;
	private int finish;
	/**
	 * Only the sign of this value chooses the signs-page label: above zero shows "还需再减", zero or
	 * below shows "还需增重". It supplies the shown amount only in the kg branches.
	 */
	private double reduce_weight;
	/**
	 * A value above zero selects the goal branches of bindDataOnSignsPage; zero or below falls
	 * back to standardWeight.
	 */
	private double goal_weight;
	/**
	 * Shown as-is in kg mode. In pound mode it is parsed as a double, so it must hold a number
	 * there.
	 */
	private String standardWeight;
	public String getStandardWeight() {
		return standardWeight;
	}


	public void setStandardWeight(String standardWeight) {
		this.standardWeight = standardWeight;
	}


	public AdapterOfSportSignsPage(List<View> lists,Activity aty){
        this.viewLists=lists;
        this.aty=aty;
    }

	
	/**
	 * Read by bindDataOnSignsPage only for its sign in pound mode, and for its amount in kg mode.
	 */
	public double getReduce_weight() {
		return reduce_weight;
	}

	public void setReduce_weight(double reduce_weight) {
		this.reduce_weight = reduce_weight;
	}

	public double getGoal_weight() {
		return goal_weight;
	}


	/**
	 * Set this before the signs page is instantiated or rebuilt; binding reads the value only at
	 * that moment.
	 */
	public void setGoal_weight(double goal_weight) {
		this.goal_weight = goal_weight;
	}


	public int getFinished_percent_value() {
		return finished_percent_value;
	}


	/**
	 * Appended with "%" on the sport page, so 80 shows as "80%".
	 */
	public void setFinished_percent_value(int finished_percent_value) {
		this.finished_percent_value = finished_percent_value;
	}





	/**
	 * 运动页面
	 */
	private String sport_recommend_txt;
	/**
	 * Drawable id given to the sport page weather image, 0 until a setter assigns one.
	 */
	private int sport_weather_img_resouceId;
	
	
	

	public String getSport_recommend_txt() {
		return sport_recommend_txt;
	}
	public void setSport_recommend_txt(String sport_recommend_txt) {
		this.sport_recommend_txt = sport_recommend_txt;
	}
	public int getSport_weather_img_resouceId() {
		return sport_weather_img_resouceId;
	}
	public void setSport_weather_img_resouceId(int sport_weather_img_resouceId) {
		this.sport_weather_img_resouceId = sport_weather_img_resouceId;
	}

	/**
	 * 体征页面
	 */
	private int sign_weather_img_resouceId;
	/**
	 * Drawable id for the signs-page weather image, read only when that page is bound.
	 */
	public int getSign_weather_img_resouceId() {
		return sign_weather_img_resouceId;
	}


	public void setSign_weather_img_resouceId(int sign_weather_img_resouceId) {
		this.sign_weather_img_resouceId = sign_weather_img_resouceId;
	}


	public String getWeather_path() {
		return weather_path;
	}


	public void setWeather_path(String weather_path) {
		this.weather_path = weather_path;
	}


	private String weather_path;
	private int finished_percent_value;
	/**
	 * Stored and returned only by these accessors.
	 */
	public int getFinish() {
		return finish;
	}


	public void setFinish(int finish) {
		this.finish = finish;
	}


	

	/**
	 * Applied as the signs page background in instantiateItem, so a change shows only after the
	 * page is rebuilt.
	 */
	public int getSignPageBackResID() {
		return signPageBackResID;
	}


	public void setSignPageBackResID(int signPageBackResID) {
		this.signPageBackResID = signPageBackResID;
	}


	/**
	 * Applied as the sport page background each time position 0 is instantiated.
	 */
	public int getSportPageBackResID() {
		return sportPageBackResID;
	}


	public void setSportPageBackResID(int sportPageBackResID) {
		this.sportPageBackResID = sportPageBackResID;
	}


	/**
	 * Shown on the signs page; the sport page shows sport_recommend_txt instead.
	 */
	public String getRecommend_txt() {
		return recommend_txt;
	}


	public void setRecommend_txt(String recommend_txt) {
		this.recommend_txt = recommend_txt;
	}


	public String getFirstDataUrl() {
		return firstDataUrl;
	}


	/**
	 * Set to one of the codes matched in bindDataOnSignsPage ("zc_1" to "zc_11", or "1" to "11").
	 * Any other value leaves the first slot's label and image as they were.
	 */
	public void setFirstDataUrl(String firstDataUrl) {
		this.firstDataUrl = firstDataUrl;
	}


	public String getSecondDataUrl() {
		return secondDataUrl;
	}


	public void setSecondDataUrl(String secondDataUrl) {
		this.secondDataUrl = secondDataUrl;
	}


	public String getThirdDataUrl() {
		return thirdDataUrl;
	}


	public void setThirdDataUrl(String thirdDataUrl) {
		this.thirdDataUrl = thirdDataUrl;
	}


	public String getFourthDataUrl() {
		return fourthDataUrl;
	}


	public void setFourthDataUrl(String fourthDataUrl) {
		this.fourthDataUrl = fourthDataUrl;
	}

	/**
	 * Truncated in place by both bind methods at the first ".", so "23.7" becomes "23" with no
	 * rounding. The getter returns the truncated text after a bind.
	 */
	private String temperature="";
    /**
     * Kept as text. In calorie mode it is parsed as an int and divided by 1000; in step mode it is
     * shown unchanged.
     */
    private String sport_goal="";
    private String sport_backGroundPath="";
    private String sport_haveFinishedToday="";
    
    private String recommend_txt;
    /**
     * Holds a code matched in setRecommendSport ("i1" to "i6" or "o1" to "o6").
     */
    public String getFirstSportUrl() {
		return firstSportUrl;
	}


	public void setFirstSportUrl(String firstSportUrl) {
		this.firstSportUrl = firstSportUrl;
	}


	public String getSecondSportUrl() {
		return secondSportUrl;
	}


	public void setSecondSportUrl(String secondSportUrl) {
		this.secondSportUrl = secondSportUrl;
	}


	public String getThirdSportUrl() {
		return thirdSportUrl;
	}


	public void setThirdSportUrl(String thirdSportUrl) {
		this.thirdSportUrl = thirdSportUrl;
	}


	public String getFourthSportUrl() {
		return fourthSportUrl;
	}


	public void setFourthSportUrl(String fourthSportUrl) {
		this.fourthSportUrl = fourthSportUrl;
	}


	/**
	 * The empty defaults match no code, so the sport images stay as the layout had them until real
	 * codes are set.
	 */
	private String firstSportUrl = "";
    private String secondSportUrl="";
    private String thirdSportUrl="";
    private String fourthSportUrl="";
    
    
    /**
     * The empty defaults match no branch, so sign labels and icons keep their layout values.
     */
    private String firstDataUrl = "";
    private String secondDataUrl="";
    private String thirdDataUrl="";
    private String fourthDataUrl="";
    /**
     * Default backgrounds, used until setSportPageBackResID or setSignPageBackResID is called.
     */
    private int sportPageBackResID=R.drawable.sport_background_sunny;
    private int signPageBackResID=R.drawable.signs_backgroud_sunny;
    
    
    private ImagesLoader Imgloader=ImagesLoader.getInstance();
    /**
     *  体征页面
     */
    private String sign_goal="";
    private String sign_backGroundPath="";
    private String sign_haveFinishedToday="";
    @Override
    public int getCount() {
        // The pager shows exactly as many pages as were passed in, even though only the first two
        // get data.
        return viewLists.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough to match a view to its key.
        return arg0==arg1;
    }
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(viewLists.get(position));
    }
    /**
     * 以下方法解决notifyDataSetChanged在pageradapter中不生效的问题
     */
    private int mChildCount=0;

    /**
     * Stores the page count before calling super, because super drives the pager's getItemPosition
     * calls, and those calls must already see the counter.
     */
    @Override
    public void notifyDataSetChanged() {
       mChildCount = getCount();
       super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) { 
        // Each call uses up one unit of the counter and reports the item as gone, forcing the
        // pager to destroy and re-instantiate it. That rebinds the current field values.
        if ( mChildCount > 0) {
             mChildCount --;
             return POSITION_NONE;
        }

        // Once the counter is spent, the default answer keeps pages in place, so later layout
        // passes do not rebuild them.
        return super.getItemPosition(object);
    }
    
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(viewLists.get(position),0);

        // The page view has already been added, so the activity-wide findViewById calls below can
        // reach its widgets.
        switch (position)
        {
            case 0:
            	// The layout with this id belongs to the sport page and receives the current sport
            	// background before its text is bound.
            	RelativeLayout layout =  (RelativeLayout) aty.findViewById(R.id.sportview_relativeLay);
            	layout.setBackgroundResource(sportPageBackResID);
            	// Binds the text and weather image first, then the four recommendation images; the
            	// two calls write to different widgets.
            	bindDataOnSportPage();
            	setRecommendSport();
                break;
            case 1:
            	// Same steps for the signs page, using its own layout id and background field.
            	RelativeLayout layout2 = (RelativeLayout) aty.findViewById(R.id.sign_view_relativeLay);
            	layout2.setBackgroundResource(signPageBackResID);
            	bindDataOnSignsPage();
                break;
        }
        // Returns the view itself, which is what isViewFromObject compares against.
        return viewLists.get(position);
    }


    /**
     * Chooses how sport_goal is shown: true uses calorie text, false uses step text.
     */
    private boolean	cal=true;
    
	public boolean isCal() {
		return cal;
	}


	public void setCal(boolean cal) {
		this.cal = cal;
	}


	/**
	 * Fills the sport page from fields, looking up each widget through the activity on every call.
	 * It writes back only the truncated temperature.
	 */
	private void bindDataOnSportPage(){
    	//完成度
    	TextView finished_percent=(TextView) aty.findViewById(R.id.have_finished_percent_txtview);
    	// The int is concatenated directly, so no rounding or bounds are applied.
    	finished_percent.setText(finished_percent_value+"%");
    	//实时温度
    	TextView temperatureView=(TextView) aty.findViewById(R.id.real_time_temperature_txtView_sport);
    	// Cuts at the first dot so only the whole part is shown; text without a dot is kept as it
    	// is.
    	if(temperature.contains(".")){
        	temperature=temperature.substring(0, temperature.indexOf("."));
    	}
    	temperatureView.setText(temperature+"℃");

    	
    	//目标
    	TextView goal=(TextView) aty.findViewById(R.id.goal_to_finish_txtView_sport);
    	// In calorie mode an empty goal leaves the goal text unchanged instead of parsing it.
    	if(cal){
    		if(!sport_goal.equals("")){
    			// Integer division: "250000" shows "目标250大卡", and "1999" shows "目标1大卡".
    			// Non-numeric text throws NumberFormatException.
    			goal.setText("目标"+(Integer.valueOf(sport_goal)/1000)+"大卡");
    		}
    	}else{
    		
    		// Step mode shows the raw text, so an empty goal gives "目标步".
    		goal.setText("目标"+sport_goal+"步");
    	}
    	
    	//还需完成
    	
    	TextView notDone = (TextView) aty.findViewById(R.id.not_done_txtView);
    	notDone.setText(sign_haveFinishedToday);
    	//天气照片
    	ImageView weatherImg =(ImageView) aty.findViewById(R.id.weatherImg);
    	// Uses the sport-specific weather id; the signs page has its own field.
    	weatherImg.setImageResource(sport_weather_img_resouceId);
    	//推荐运动
    	TextView recommendTxt = (TextView) aty.findViewById(R.id.sport_commend_txtView);
    	// A null text here clears the view.
    	recommendTxt.setText(sport_recommend_txt);  	
    }
    
    /**
     * Weight text. In kg mode it is shown unchanged; in pound mode it is parsed as a double, so it
     * must be set to a number before the signs page binds.
     */
    private String user_weight;
    
	public String getUser_weight() {
		return user_weight;
	}

	public void setUser_weight(String user_weight) {
		this.user_weight = user_weight;
	}

	/**
	 * Fills the signs page in order: goal or standard weight, remaining amount and its label,
	 * current weight, temperature, recommendation, weather image, then four sign slots chosen by
	 * code.
	 */
	private void bindDataOnSignsPage(){
    	//标准体重标签
    	TextView weight=(TextView) aty.findViewById(R.id.standard_weight_txtView);
    	//还需减重标签
    	TextView reduce=(TextView) aty.findViewById(R.id.reduce_weight);
    	//应减标签
    	TextView reduceTxtView=(TextView) aty.findViewById(R.id.you_should_reduce);
    	
    	// One-decimal format for amounts. DecimalFormat rounds half to even by default and uses
    	// the device locale's decimal mark.
    	DecimalFormat weightfnum = new DecimalFormat("##0.0");
    	// Whole-number format for goal weights, e.g. 131.6 becomes "132".
    	DecimalFormat weightfnums = new DecimalFormat("##0");
    	if(goal_weight>0){
    		// The branch for setting "0" writes kg values; any other setting converts kg to pounds
    		// with the factor 2.2.
    		if(UnitUtil.getUnitWeight(aty).equals("0")){
        		
    			// A goal of 60.4 shows "目标60kg".
    			weight.setText("目标"+weightfnums.format(goal_weight)+"kg");
    			
    			//设置还需多少kg
    	    	if(reduce_weight>0){
    	    		// A positive reduce_weight of 3.46 shows "3.5kg".
    	    		reduceTxtView.setText("还需再减");
    	    		reduce.setText(weightfnum.format(reduce_weight)+"kg");
    	    	}else{
    	    		// Zero also lands here, giving "还需增重" with "0.0kg".
    	    		reduceTxtView.setText("还需增重");
    	    		reduce.setText(weightfnum.format(Math.abs(reduce_weight))+"kg");
    	    	}
    	    	
    	    }else{
    	    	
    	    	// A goal of 60 gives 132.0, shown as "目标132lb".
    	    	weight.setText("目标"+weightfnums.format(goal_weight*2.2)+"lb");
    	    	//设置还需多少lb
    	    	if(reduce_weight>0){
    	    		reduceTxtView.setText("还需再减");
    	    		// In pounds the amount is recomputed from user_weight and the rounded goal;
    	    		// reduce_weight only chose this branch.
    	    		double lbweight =Double.valueOf(user_weight.toString())*2.2;
    	    		// Rounds the pound value to one decimal, half to even as weightfnum formats it,
    	    		// without reading back text whose decimal mark the device's locale chooses.
    	    		lbweight =new BigDecimal(lbweight).setScale(1, RoundingMode.HALF_EVEN).doubleValue();
    	    		// With user_weight "70" and goal 60: 154.0 minus 132 shows "22.0lb". The goal
    	    		// is re-parsed from its whole-number text so both sides match what is
    	    		// displayed.
    	    		reduce.setText(weightfnum.format(lbweight-Integer.valueOf(weightfnums.format(goal_weight*2.2)))+"lb");
    	    	}else{
    	    		reduceTxtView.setText("还需增重");
    	    		// With user_weight "55" and goal 60, 121.0 is compared with 132, and the
    	    		// absolute gap shows as "11.0lb".
    	    		double lbweight =Double.valueOf(user_weight.toString())*2.2;
    	    		lbweight =new BigDecimal(lbweight).setScale(1, RoundingMode.HALF_EVEN).doubleValue();
    	    		reduce.setText(weightfnum.format(Math.abs(Integer.valueOf(weightfnums.format(goal_weight*2.2))-lbweight))+"lb");
    	    	}
    	    	
    	    }
    	}else{
    		// With no goal, the kg branch shows the standard weight text and the remaining amount
    		// from reduce_weight.
    		if(UnitUtil.getUnitWeight(aty).equals("0")){
        		
    			// The text is concatenated as stored, so the caller decides its precision.
    			weight.setText(standardWeight+"kg");
    			
    			//设置还需多少kg
    	    	if(reduce_weight>0){
    	    		reduceTxtView.setText("还需再减");
    	    		// Uses Double.toString, not weightfnum, so 2.0 shows "2.0kg" and 3.25 shows
    	    		// "3.25kg".
    	    		reduce.setText(reduce_weight+"kg");
    	    	}else{
    	    		reduceTxtView.setText("还需增重");
    	    		// Zero or a negative value is shown as an absolute value with one decimal.
    	    		reduce.setText(weightfnum.format(Math.abs(reduce_weight))+"kg");
    	    	}
    	    	
    	    }else{
    	    	// When standardWeight is null, the standard and remaining texts both keep their
    	    	// previous content.
    	    	if(standardWeight!=null){
    	    		
        	    	// standardWeight must parse as a double, with the device's decimal mark read as
        	    	// '.': "55" gives 121lb. The remaining
        	    	// amount is always shown as "0.0lb" here, and the "应减" label is left as it
        	    	// was.
        	    	double lb=Double.valueOf(standardWeight.replace(',', '.'))*2.2;
        	    	// Same whole-number pattern as weightfnums, so 121.0 shows "121".
        	    	DecimalFormat fnum = new DecimalFormat("##0");
        	    	weight.setText(fnum.format(lb)+"lb");
        	    	//设置还需多少lb
        	    	reduce.setText("0.0lb");
    	    	}
    	    	
    	    }
    	}
    	TextView weightView = (TextView) aty.findViewById(R.id.user_weight);
    	// The current weight follows the same unit setting as the values above.
    	if(UnitUtil.getUnitWeight(aty).equals("0")){
    		// Shown unchanged; a null value would appear as the text "null" through string
    		// concatenation.
    		weightView.setText(user_weight+"");
    	}else{
    		// No pre-rounding here: "70" gives 154.00000000000003, which weightfnum shows as
    		// "154.0".
    		double lbweight =Double.valueOf(user_weight.toString())*2.2;
    		weightView.setText(weightfnum.format(lbweight));
    	}
    	
    	//实时温度
    	TextView temperatureView=(TextView) aty.findViewById(R.id.real_time_temperature_txtView_signs);
    	// The field is shared with the sport page, and truncating text that is already truncated
    	// changes nothing, so the binding order does not matter.
    	if(this.temperature.contains(".")){
        	this.temperature=this.temperature.substring(0, this.temperature.indexOf("."));
    	}
    	temperatureView.setText(this.temperature+"℃");
    	//推荐运动
    	TextView recommend_txt_view =(TextView) aty.findViewById(R.id.recommend_txt_view);
    	// Uses recommend_txt, not sport_recommend_txt.
    	recommend_txt_view.setText(this.recommend_txt);
    	
    	//设置天气照片
    	ImageView weatherImg =(ImageView) aty.findViewById(R.id.weatherImg_signs);
    	// Uses the signs-specific weather id.
    	weatherImg.setImageResource(sign_weather_img_resouceId);
    	
    	
    	// Stored in fields but reassigned on every bind, so they always refer to the widgets found
    	// in this call.
    	first_view =(TextView) aty.findViewById(R.id.tizhen_txt1);
    	second_view =(TextView) aty.findViewById(R.id.tizhen_txt2);
    	third_view =(TextView) aty.findViewById(R.id.tizhen_txt3);
    	fourth_view =(TextView) aty.findViewById(R.id.tizhen_txt4);
    	
  //---------------体征数据-------------------//
    	
    	//体征数据的第一个
    	ImageView dataImg =(ImageView) aty.findViewById(R.id.firstDataImg);
    	// First slot: codes with the "zc_" prefix choose one set of icons, and each is paired with
    	// its label.
    	if(firstDataUrl.equals("zc_1")){
	    	dataImg.setImageResource(R.drawable.bmi);
	    	first_view.setText("BMI");
    	}else if(firstDataUrl.equals("zc_2")){
			first_view.setText("脂肪率");
			dataImg.setImageResource(R.drawable.tizhilv);
		}else if(firstDataUrl.equals("zc_3")){
			first_view.setText("皮下脂肪");
			dataImg.setImageResource(R.drawable.pxzhifang);
		}else if(firstDataUrl.equals("zc_4")){
			first_view.setText("内脏脂肪");
			dataImg.setImageResource(R.drawable.ne1izangzhifang);
		}else if(firstDataUrl.equals("zc_5")){
			first_view.setText("肌肉率");
			dataImg.setImageResource(R.drawable.jiroubili3);
		}else if(firstDataUrl.equals("zc_6")){
			// Codes 6 and 7 give the same label and icon.
			first_view.setText("基础代谢率");
			dataImg.setImageResource(R.drawable.daixielv);
		}else if(firstDataUrl.equals("zc_7")){
			first_view.setText("基础代谢率");
			dataImg.setImageResource(R.drawable.daixielv);
		}else if(firstDataUrl.equals("zc_8")){
			first_view.setText("骨骼重量");
			dataImg.setImageResource(R.drawable.jiroubi1li);
		}else if(firstDataUrl.equals("zc_9")){
			first_view.setText("含水重量");
			dataImg.setImageResource(R.drawable.shuife);
		}else if(firstDataUrl.equals("zc_10")){
			first_view.setText("年龄结果");
			dataImg.setImageResource(R.drawable.shentinianling1);
		}else if(firstDataUrl.equals("zc_11")){
			first_view.setText("体重");
			dataImg.setImageResource(R.drawable.tizhong);
		}
    	
    	// Plain numeric codes choose a second icon set. The two chains test disjoint strings, so
    	// at most one of them matches.
    	if(firstDataUrl.equals("1")){
	    	dataImg.setImageResource(R.drawable.bmi1);
	    	first_view.setText("BMI");
    	}else if(firstDataUrl.equals("2")){
			first_view.setText("脂肪率");
			dataImg.setImageResource(R.drawable.tizhilv1);
		}else if(firstDataUrl.equals("3")){
			first_view.setText("皮下脂肪");
			dataImg.setImageResource(R.drawable.pxzhifang1);
		}else if(firstDataUrl.equals("4")){
			first_view.setText("内脏脂肪");
			dataImg.setImageResource(R.drawable.neizangzhifang);
		}else if(firstDataUrl.equals("5")){
			first_view.setText("肌肉率");
			dataImg.setImageResource(R.drawable.jiroubili1);
		}else if(firstDataUrl.equals("6")){
			first_view.setText("基础代谢率");
			dataImg.setImageResource(R.drawable.daixielv1);
		}else if(firstDataUrl.equals("7")){
			first_view.setText("基础代谢率");
			dataImg.setImageResource(R.drawable.daixielv1);
		}else if(firstDataUrl.equals("8")){
			first_view.setText("骨骼重量");
			dataImg.setImageResource(R.drawable.jiroubili1);
		}else if(firstDataUrl.equals("9")){
			first_view.setText("含水重量");
			dataImg.setImageResource(R.drawable.shuife1);
		}else if(firstDataUrl.equals("10")){
			first_view.setText("年龄结果");
			dataImg.setImageResource(R.drawable.shentinianling);
		}else if(firstDataUrl.equals("11")){
			first_view.setText("体重");
			dataImg.setImageResource(R.drawable.tizhong1);
		}
    	
    	
	   //体征数据第二个
    	ImageView secondImg =(ImageView) aty.findViewById(R.id.secondDataImg);
    	// Second slot follows the same code table with its own label view and image.
    	if(secondDataUrl.equals("zc_1")){
	    	secondImg.setImageResource(R.drawable.bmi);
	    	second_view.setText("BMI");
    	}else if(secondDataUrl.equals("zc_2")){
			second_view.setText("脂肪率");
			secondImg.setImageResource(R.drawable.tizhilv);
		}else if(secondDataUrl.equals("zc_3")){
			second_view.setText("皮下脂肪");
			secondImg.setImageResource(R.drawable.pxzhifang);
		}else if(secondDataUrl.equals("zc_4")){
			second_view.setText("内脏脂肪");
			secondImg.setImageResource(R.drawable.ne1izangzhifang);
		}else if(secondDataUrl.equals("zc_5")){
			second_view.setText("肌肉率");
			secondImg.setImageResource(R.drawable.jiroubili3);
		}else if(secondDataUrl.equals("zc_6")){
			second_view.setText("基础代谢率");
			secondImg.setImageResource(R.drawable.daixielv);
		}else if(secondDataUrl.equals("zc_7")){
			second_view.setText("基础代谢率");
			secondImg.setImageResource(R.drawable.daixielv);
		}else if(secondDataUrl.equals("zc_8")){
			second_view.setText("骨骼重量");
			secondImg.setImageResource(R.drawable.jiroubi1li);
		}else if(secondDataUrl.equals("zc_9")){
			second_view.setText("含水重量");
			secondImg.setImageResource(R.drawable.shuife);
		}else if(secondDataUrl.equals("zc_10")){
			second_view.setText("年龄结果");
			secondImg.setImageResource(R.drawable.shentinianling1);
		}else if(secondDataUrl.equals("zc_11")){
			second_view.setText("体重");
			secondImg.setImageResource(R.drawable.tizhong);
		}
    	
    	// Numeric codes for the second slot; unmatched values leave the slot untouched.
    	if(secondDataUrl.equals("1")){
	    	secondImg.setImageResource(R.drawable.bmi1);
	    	second_view.setText("BMI");
    	}else if(secondDataUrl.equals("2")){
			second_view.setText("脂肪率");
			secondImg.setImageResource(R.drawable.tizhilv1);
		}else if(secondDataUrl.equals("3")){
			second_view.setText("皮下脂肪");
			secondImg.setImageResource(R.drawable.pxzhifang1);
		}else if(secondDataUrl.equals("4")){
			second_view.setText("内脏脂肪");
			secondImg.setImageResource(R.drawable.neizangzhifang);
		}else if(secondDataUrl.equals("5")){
			second_view.setText("肌肉率");
			secondImg.setImageResource(R.drawable.jiroubili1);
		}else if(secondDataUrl.equals("6")){
			second_view.setText("基础代谢率");
			secondImg.setImageResource(R.drawable.daixielv1);
		}else if(secondDataUrl.equals("7")){
			second_view.setText("基础代谢率");
			secondImg.setImageResource(R.drawable.daixielv1);
		}else if(secondDataUrl.equals("8")){
			second_view.setText("骨骼重量");
			secondImg.setImageResource(R.drawable.jiroubili1);
		}else if(secondDataUrl.equals("9")){
			second_view.setText("含水重量");
			secondImg.setImageResource(R.drawable.shuife1);
		}else if(secondDataUrl.equals("10")){
			second_view.setText("年龄结果");
			secondImg.setImageResource(R.drawable.shentinianling);
		}else if(secondDataUrl.equals("11")){
			second_view.setText("体重");
			secondImg.setImageResource(R.drawable.tizhong1);
		}
    	
    	
    	//体征数据第三个
    	ImageView thirdImg =(ImageView) aty.findViewById(R.id.thirdDataImg);
    	// Third slot, chosen from thirdDataUrl with the same prefix scheme.
    	if(thirdDataUrl.equals("zc_1")){
	    	thirdImg.setImageResource(R.drawable.bmi);
	    	third_view.setText("BMI");
    	}else if(thirdDataUrl.equals("zc_2")){
			third_view.setText("脂肪率");
			thirdImg.setImageResource(R.drawable.tizhilv);
		}else if(thirdDataUrl.equals("zc_3")){
			third_view.setText("皮下脂肪");
			thirdImg.setImageResource(R.drawable.pxzhifang);
		}else if(thirdDataUrl.equals("zc_4")){
			third_view.setText("内脏脂肪");
			thirdImg.setImageResource(R.drawable.ne1izangzhifang);
		}else if(thirdDataUrl.equals("zc_5")){
			third_view.setText("肌肉率");
			thirdImg.setImageResource(R.drawable.jiroubili3);
		}else if(thirdDataUrl.equals("zc_6")){
			third_view.setText("基础代谢率");
			thirdImg.setImageResource(R.drawable.daixielv);
		}else if(thirdDataUrl.equals("zc_7")){
			third_view.setText("基础代谢率");
			thirdImg.setImageResource(R.drawable.daixielv);
		}else if(thirdDataUrl.equals("zc_8")){
			third_view.setText("骨骼重量");
			thirdImg.setImageResource(R.drawable.jiroubi1li);
		}else if(thirdDataUrl.equals("zc_9")){
			third_view.setText("含水重量");
			thirdImg.setImageResource(R.drawable.shuife);
		}else if(thirdDataUrl.equals("zc_10")){
			third_view.setText("年龄结果");
			thirdImg.setImageResource(R.drawable.shentinianling1);
		}else if(thirdDataUrl.equals("zc_11")){
			third_view.setText("体重");
			thirdImg.setImageResource(R.drawable.tizhong);
		}
    	
    	// Numeric codes for the third slot; each branch lists its own drawable, so check them one
    	// by one before editing.
    	if(thirdDataUrl.equals("1")){
	    	thirdImg.setImageResource(R.drawable.bmi1);
	    	third_view.setText("BMI");
    	}else if(thirdDataUrl.equals("2")){
			third_view.setText("脂肪率");
			thirdImg.setImageResource(R.drawable.tizhilv1);
		}else if(thirdDataUrl.equals("3")){
			third_view.setText("皮下脂肪");
			thirdImg.setImageResource(R.drawable.pxzhifang1);
		}else if(thirdDataUrl.equals("4")){
			third_view.setText("内脏脂肪");
			thirdImg.setImageResource(R.drawable.ne1izangzhifang);
		}else if(thirdDataUrl.equals("5")){
			third_view.setText("肌肉率");
			thirdImg.setImageResource(R.drawable.jiroubili);
		}else if(thirdDataUrl.equals("6")){
			third_view.setText("基础代谢率");
			thirdImg.setImageResource(R.drawable.daixielv1);
		}else if(thirdDataUrl.equals("7")){
			third_view.setText("基础代谢率");
			thirdImg.setImageResource(R.drawable.daixielv1);
		}else if(thirdDataUrl.equals("8")){
			third_view.setText("骨骼重量");
			thirdImg.setImageResource(R.drawable.jiroubili1);
		}else if(thirdDataUrl.equals("9")){
			third_view.setText("含水重量");
			thirdImg.setImageResource(R.drawable.shuife1);
		}else if(thirdDataUrl.equals("10")){
			third_view.setText("年龄结果");
			thirdImg.setImageResource(R.drawable.shentinianling1);
		}else if(thirdDataUrl.equals("11")){
			third_view.setText("体重");
			thirdImg.setImageResource(R.drawable.tizhong1);
		}
    	
    	
    	//体征数据第四个
    	ImageView fourImg =(ImageView) aty.findViewById(R.id.fourDataImg);
    	// Fourth slot, driven by fourthDataUrl.
    	if(fourthDataUrl.equals("zc_1")){
	    	fourImg.setImageResource(R.drawable.bmi);
	    	fourth_view.setText("BMI");
    	}else if(fourthDataUrl.equals("zc_2")){
			fourth_view.setText("脂肪率");
			fourImg.setImageResource(R.drawable.tizhilv);
		}else if(fourthDataUrl.equals("zc_3")){
			fourth_view.setText("皮下脂肪");
			fourImg.setImageResource(R.drawable.pxzhifang);
		}else if(fourthDataUrl.equals("zc_4")){
			fourth_view.setText("内脏脂肪");
			fourImg.setImageResource(R.drawable.ne1izangzhifang);
		}else if(fourthDataUrl.equals("zc_5")){
			fourth_view.setText("肌肉率");
			fourImg.setImageResource(R.drawable.jiroubili3);
		}else if(fourthDataUrl.equals("zc_6")){
			fourth_view.setText("基础代谢率");
			fourImg.setImageResource(R.drawable.daixielv);
		}else if(fourthDataUrl.equals("zc_7")){
			fourth_view.setText("基础代谢率");
			fourImg.setImageResource(R.drawable.daixielv);
		}else if(fourthDataUrl.equals("zc_8")){
			fourth_view.setText("骨骼重量");
			fourImg.setImageResource(R.drawable.jiroubi1li);
		}else if(fourthDataUrl.equals("zc_9")){
			fourth_view.setText("含水重量");
			fourImg.setImageResource(R.drawable.shuife);
		}else if(fourthDataUrl.equals("zc_10")){
			fourth_view.setText("年龄结果");
			fourImg.setImageResource(R.drawable.shentinianling1);
		}else if(fourthDataUrl.equals("zc_11")){
			fourth_view.setText("体重");
			fourImg.setImageResource(R.drawable.tizhong);
		}
    	
    	// Numeric codes for the fourth slot, the last step of the signs binding.
    	if(fourthDataUrl.equals("1")){
	    	fourImg.setImageResource(R.drawable.bmi1);
	    	fourth_view.setText("BMI");
    	}else if(fourthDataUrl.equals("2")){
			fourth_view.setText("脂肪率");
			fourImg.setImageResource(R.drawable.tizhilv1);
		}else if(fourthDataUrl.equals("3")){
			fourth_view.setText("皮下脂肪");
			fourImg.setImageResource(R.drawable.pxzhifang1);
		}else if(fourthDataUrl.equals("4")){
			fourth_view.setText("内脏脂肪");
			fourImg.setImageResource(R.drawable.neizangzhifang);
		}else if(fourthDataUrl.equals("5")){
			fourth_view.setText("肌肉率");
			fourImg.setImageResource(R.drawable.jiroubili1);
		}else if(fourthDataUrl.equals("6")){
			fourth_view.setText("基础代谢率");
			fourImg.setImageResource(R.drawable.daixielv1);
		}else if(fourthDataUrl.equals("7")){
			fourth_view.setText("基础代谢率");
			fourImg.setImageResource(R.drawable.daixielv1);
		}else if(fourthDataUrl.equals("8")){
			fourth_view.setText("骨骼重量");
			fourImg.setImageResource(R.drawable.jiroubili);
		}else if(fourthDataUrl.equals("9")){
			fourth_view.setText("含水重量");
			fourImg.setImageResource(R.drawable.shuife1);
		}else if(fourthDataUrl.equals("10")){
			fourth_view.setText("年龄结果");
			fourImg.setImageResource(R.drawable.shentinianling);
		}else if(fourthDataUrl.equals("11")){
			fourth_view.setText("体重");
			fourImg.setImageResource(R.drawable.tizhong1);
		}
    }

    /**
     * Label views for the four sign slots, refreshed by each bindDataOnSignsPage call.
     */
    private TextView first_view ;
    private TextView second_view ;
    private TextView third_view ;
    private TextView fourth_view ;
    
    /**
     * Sets the four recommendation images from their codes. Each code maps to the drawable of the
     * same name, and the view is looked up only when a code matches, so unknown codes leave the
     * image unchanged.
     */
    private void setRecommendSport(){
    	//推荐运动第一个
    	if(firstSportUrl.equals("i1")){
        	ImageView firstImg =(ImageView) aty.findViewById(R.id.firstSport);
        	firstImg.setImageResource(R.drawable.i1);
    	}else if(firstSportUrl.equals("i2")){
    		ImageView firstImg =(ImageView) aty.findViewById(R.id.firstSport);
    		firstImg.setImageResource(R.drawable.i2);
    	}else if(firstSportUrl.equals("i3")){
    		ImageView firstImg =(ImageView) aty.findViewById(R.id.firstSport);
    		firstImg.setImageResource(R.drawable.i3);
    	}else if(firstSportUrl.equals("i4")){
    		ImageView firstImg =(ImageView) aty.findViewById(R.id.firstSport);
    		firstImg.setImageResource(R.drawable.i4);
    	}else if(firstSportUrl.equals("i5")){
    		ImageView firstImg =(ImageView) aty.findViewById(R.id.firstSport);
    		firstImg.setImageResource(R.drawable.i5);
    	}else if(firstSportUrl.equals("i6")){
    		ImageView firstImg =(ImageView) aty.findViewById(R.id.firstSport);
    		firstImg.setImageResource(R.drawable.i6);
    	}
    	
    	
    	// The "o" codes are tested after the "i" codes; the strings differ, so only one chain can
    	// match.
    	if(firstSportUrl.equals("o1")){
        	ImageView firstImg =(ImageView) aty.findViewById(R.id.firstSport);
        	firstImg.setImageResource(R.drawable.o1);
    	}else if(firstSportUrl.equals("o2")){
    		ImageView firstImg =(ImageView) aty.findViewById(R.id.firstSport);
    		firstImg.setImageResource(R.drawable.o2);
    	}else if(firstSportUrl.equals("o3")){
    		ImageView firstImg =(ImageView) aty.findViewById(R.id.firstSport);
    		firstImg.setImageResource(R.drawable.o3);
    	}else if(firstSportUrl.equals("o4")){
    		ImageView firstImg =(ImageView) aty.findViewById(R.id.firstSport);
    		firstImg.setImageResource(R.drawable.o4);
    	}else if(firstSportUrl.equals("o5")){
    		ImageView firstImg =(ImageView) aty.findViewById(R.id.firstSport);
    		firstImg.setImageResource(R.drawable.o5);
    	}else if(firstSportUrl.equals("o6")){
    		ImageView firstImg =(ImageView) aty.findViewById(R.id.firstSport);
    		firstImg.setImageResource(R.drawable.o6);
    	}
    	
    	
    	
    	
   //---------推荐运动第2个-----------//
    	if(secondSportUrl.equals("i1")){
        	ImageView secondImg =(ImageView) aty.findViewById(R.id.secondSport);
        	secondImg.setImageResource(R.drawable.i1);
    	}else if(secondSportUrl.equals("i2")){
    		ImageView secondImg =(ImageView) aty.findViewById(R.id.secondSport);
    		secondImg.setImageResource(R.drawable.i2);
    	}else if(secondSportUrl.equals("i3")){
    		ImageView secondImg =(ImageView) aty.findViewById(R.id.secondSport);
    		secondImg.setImageResource(R.drawable.i3);
    	}else if(secondSportUrl.equals("i4")){
    		ImageView secondImg =(ImageView) aty.findViewById(R.id.secondSport);
    		secondImg.setImageResource(R.drawable.i4);
    	}else if(secondSportUrl.equals("i5")){
    		ImageView secondImg =(ImageView) aty.findViewById(R.id.secondSport);
    		secondImg.setImageResource(R.drawable.i5);
    	}else if(secondSportUrl.equals("i6")){
    		ImageView secondImg =(ImageView) aty.findViewById(R.id.secondSport);
    		secondImg.setImageResource(R.drawable.i6);
    	}
    	
    	
    	// Second slot, "o" codes; same mapping onto the secondSport view.
    	if(secondSportUrl.equals("o1")){
        	ImageView secondImg =(ImageView) aty.findViewById(R.id.secondSport);
        	secondImg.setImageResource(R.drawable.o1);
    	}else if(secondSportUrl.equals("o2")){
    		ImageView secondImg =(ImageView) aty.findViewById(R.id.secondSport);
    		secondImg.setImageResource(R.drawable.o2);
    	}else if(secondSportUrl.equals("o3")){
    		ImageView secondImg =(ImageView) aty.findViewById(R.id.secondSport);
    		secondImg.setImageResource(R.drawable.o3);
    	}else if(secondSportUrl.equals("o4")){
    		ImageView secondImg =(ImageView) aty.findViewById(R.id.secondSport);
    		secondImg.setImageResource(R.drawable.o4);
    	}else if(secondSportUrl.equals("o5")){
    		ImageView secondImg =(ImageView) aty.findViewById(R.id.secondSport);
    		secondImg.setImageResource(R.drawable.o5);
    	}else if(secondSportUrl.equals("o6")){
    		ImageView secondImg =(ImageView) aty.findViewById(R.id.secondSport);
    		secondImg.setImageResource(R.drawable.o6);
    	}
    	
    	//---------推荐运动第3个-----------//
    	if(thirdSportUrl.equals("i1")){
        	ImageView thirdImg =(ImageView) aty.findViewById(R.id.thirdSport);
        	thirdImg.setImageResource(R.drawable.i1);
    	}else if(thirdSportUrl.equals("i2")){
    		ImageView thirdImg =(ImageView) aty.findViewById(R.id.thirdSport);
    		thirdImg.setImageResource(R.drawable.i2);
    	}else if(thirdSportUrl.equals("i3")){
    		ImageView thirdImg =(ImageView) aty.findViewById(R.id.thirdSport);
    		thirdImg.setImageResource(R.drawable.i3);
    	}else if(thirdSportUrl.equals("i4")){
    		ImageView thirdImg =(ImageView) aty.findViewById(R.id.thirdSport);
    		thirdImg.setImageResource(R.drawable.i4);
    	}else if(thirdSportUrl.equals("i5")){
    		ImageView thirdImg =(ImageView) aty.findViewById(R.id.thirdSport);
    		thirdImg.setImageResource(R.drawable.i5);
    	}else if(thirdSportUrl.equals("i6")){
    		ImageView thirdImg =(ImageView) aty.findViewById(R.id.thirdSport);
    		thirdImg.setImageResource(R.drawable.i6);
    	}
    	
    	
    	// Third slot, "o" codes, written to the thirdSport view.
    	if(thirdSportUrl.equals("o1")){
        	ImageView thirdImg =(ImageView) aty.findViewById(R.id.thirdSport);
        	thirdImg.setImageResource(R.drawable.o1);
    	}else if(thirdSportUrl.equals("o2")){
    		ImageView thirdImg =(ImageView) aty.findViewById(R.id.thirdSport);
    		thirdImg.setImageResource(R.drawable.o2);
    	}else if(thirdSportUrl.equals("o3")){
    		ImageView thirdImg =(ImageView) aty.findViewById(R.id.thirdSport);
    		thirdImg.setImageResource(R.drawable.o3);
    	}else if(thirdSportUrl.equals("o4")){
    		ImageView thirdImg =(ImageView) aty.findViewById(R.id.thirdSport);
    		thirdImg.setImageResource(R.drawable.o4);
    	}else if(thirdSportUrl.equals("o5")){
    		ImageView thirdImg =(ImageView) aty.findViewById(R.id.thirdSport);
    		thirdImg.setImageResource(R.drawable.o5);
    	}else if(thirdSportUrl.equals("o6")){
    		ImageView thirdImg =(ImageView) aty.findViewById(R.id.thirdSport);
    		thirdImg.setImageResource(R.drawable.o6);
    	}
    	//---------推荐运动第四个-----------//
    	if(fourthSportUrl.equals("i1")){
        	ImageView fourImg =(ImageView) aty.findViewById(R.id.four_sport);
        	fourImg.setImageResource(R.drawable.i1);
    	}else if(fourthSportUrl.equals("i2")){
    		ImageView fourImg =(ImageView) aty.findViewById(R.id.four_sport);
    		fourImg.setImageResource(R.drawable.i2);
    	}else if(fourthSportUrl.equals("i3")){
    		ImageView fourImg =(ImageView) aty.findViewById(R.id.four_sport);
    		fourImg.setImageResource(R.drawable.i3);
    	}else if(fourthSportUrl.equals("i4")){
    		ImageView fourImg =(ImageView) aty.findViewById(R.id.four_sport);
    		fourImg.setImageResource(R.drawable.i4);
    	}else if(fourthSportUrl.equals("i5")){
    		ImageView fourImg =(ImageView) aty.findViewById(R.id.four_sport);
    		fourImg.setImageResource(R.drawable.i5);
    	}else if(fourthSportUrl.equals("i6")){
    		ImageView fourImg =(ImageView) aty.findViewById(R.id.four_sport);
    		fourImg.setImageResource(R.drawable.i6);
    	}
    	
    	
    	// Fourth slot, "o" codes, written to the view with id four_sport.
    	if(fourthSportUrl.equals("o1")){
        	ImageView fourImg =(ImageView) aty.findViewById(R.id.four_sport);
        	fourImg.setImageResource(R.drawable.o1);
    	}else if(fourthSportUrl.equals("o2")){
    		ImageView fourImg =(ImageView) aty.findViewById(R.id.four_sport);
    		fourImg.setImageResource(R.drawable.o2);
    	}else if(fourthSportUrl.equals("o3")){
    		ImageView fourImg =(ImageView) aty.findViewById(R.id.four_sport);
    		fourImg.setImageResource(R.drawable.o3);
    	}else if(fourthSportUrl.equals("o4")){
    		ImageView fourImg =(ImageView) aty.findViewById(R.id.four_sport);
    		fourImg.setImageResource(R.drawable.o4);
    	}else if(fourthSportUrl.equals("o5")){
    		ImageView fourImg =(ImageView) aty.findViewById(R.id.four_sport);
    		fourImg.setImageResource(R.drawable.o5);
    	}else if(fourthSportUrl.equals("o6")){
    		ImageView fourImg =(ImageView) aty.findViewById(R.id.four_sport);
    		fourImg.setImageResource(R.drawable.o6);
    	}
    }
    
    public String getTemperature() {
		return temperature;
	}
	/**
	 * Any dot-separated decimal part is cut off the next time a page binds.
	 */
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
	public String getSport_goal() {
		return sport_goal;
	}
	/**
	 * Must hold an integer when cal is true and the value is not empty, or binding the sport page
	 * throws.
	 */
	public void setSport_goal(String sport_goal) {
		this.sport_goal = sport_goal;
	}
	public String getSport_backGroundPath() {
		return sport_backGroundPath;
	}
	public void setSport_backGroundPath(String sport_backgroundDrawablePath) {
		this.sport_backGroundPath = sport_backgroundDrawablePath;
	}
	public String getSport_haveFinishedToday() {
		return sport_haveFinishedToday;
	}
	/**
	 * Stored and returned only by these accessors.
	 */
	public void setSport_haveFinishedToday(String sport_haveFinishedToday) {
		this.sport_haveFinishedToday = sport_haveFinishedToday;
	}
	public String getSign_goal() {
		return sign_goal;
	}
	public void setSign_goal(String sign_goal) {
		this.sign_goal = sign_goal;
	}
	public String getSign_backGroundPath() {
		return sign_backGroundPath;
	}
	public void setSign_backGroundPath(String sign_backgroundDrawablePath) {
		this.sign_backGroundPath = sign_backgroundDrawablePath;
	}
	public String getSign_haveFinishedToday() {
		return sign_haveFinishedToday;
	}
	/**
	 * Read by bindDataOnSportPage, which writes it into the sport page's not_done_txtView.
	 */
	public void setSign_haveFinishedToday(String sign_haveFinishedToday) {
		this.sign_haveFinishedToday = sign_haveFinishedToday;
	}





}
