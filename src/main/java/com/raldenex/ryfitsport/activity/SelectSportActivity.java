/*
 * An Android screen where the user picks a sport from a grid of up to eight cells and one goal: no
 * goal, an exercise time or a calorie amount. Each choice is written at once into the indoor and
 * outdoor report beans held by the application object. onItemClick tracks the chosen cell, swaps
 * its image for the selected version and restores the cell chosen before it. onClick handles the
 * back button, the three goal controls and the forward arrow. The forward arrow opens the outdoor
 * or indoor sport screen, chosen by exercise_type, but only once a sport and a goal are both
 * chosen.
 */
package com.raldenex.ryfitsport.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.application.RyFitApplication;
import com.raldenex.ryfitsport.db.model.ReportOfInDoorSportBean;
import com.raldenex.ryfitsport.db.model.ReportOfOutDoorSportBean;
import com.raldenex.ryfitsport.util.OperateViewUtil;
import com.raldenex.ryfitsport.util.SetTimeOrCaluliPopWindow;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectSportActivity extends BaseActivity implements
		OnItemClickListener {

	/**
	 * Static, so one dialog reference is shared by every instance of this screen. It is replaced
	 * each time the forward arrow is pressed before a sport and a goal are both chosen, and the
	 * setNow listener dismisses whatever it holds at click time.
	 */
	private static AlertDialog alertDialog = null;

	/**
	 * isSportSelected is set by onItemClick. Each goal click sets its own flag true and the other
	 * two false, so at most one of the three goal flags is true at a time.
	 */
	private boolean isSportSelected = false;
	private boolean isGoalSeted = false;
	private boolean isExerciseSeted = false;
	private boolean isCalSeted = false;

	/**
	 * Keys for each grid item map, also passed to SimpleAdapter so the image goes to
	 * R.id.ItemImage and the text to R.id.ItemText.
	 */
	private String ItemImage = "ItemImage";
	private String ItemText = "ItemText";

	/**
	 * The popup's dismiss listener reads this field, so it dismisses the most recently created
	 * window.
	 */
	private SetTimeOrCaluliPopWindow set_exersice_time_window = null;

	private GridView gridview = null;

	/**
	 * Obtained from the application in onCreate and used without null checks by every handler
	 * below.
	 */
	private ReportOfOutDoorSportBean outDoorSportBean = null;
	private ReportOfInDoorSportBean inDoorSportBean = null;

	/**
	 * Grid position of the last tapped cell. The forward arrow uses it to look up the exercise
	 * name in bindedTxt, whose indices match the grid positions.
	 */
	private int selectedIndex = 0;
	String[] bindedTxt = null;

	/**
	 * Their current text is the goal passed forward. The clickability of calTextView also marks
	 * whether the calorie goal is enabled.
	 */
	private TextView calTextView = null;
	private TextView timeTxtView = null;

	/**
	 * The previously highlighted cell view and its grid position, kept so the next tap can give
	 * that cell its normal image back.
	 */
	private View hasSelectedItem = null;

	private int originalSelectedIndex = 0;
	
	
	/**
	 * 0 for cells 0 to 4 and 1 for cells 5 to 7, set in changeBkWhenItemSelected. A position above
	 * 7 leaves it unchanged. It picks the destination screen and decides whether goal clicks reset
	 * the calorie control.
	 */
	private int exercise_type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_sport);

		// The beans are fetched before the grid is built, so every click handler finds them set.
		RyFitApplication apps = (RyFitApplication) getApplication();

		inDoorSportBean = apps.getIndoorReportBean();

		outDoorSportBean = apps.getOutdoorReportBean();
		
		initmyView();
	}

	private void initmyView() {
		bindDataToGridView();
	}

	/**
	 * Builds one map per category name, pairing a drawable id with the name, and binds the list
	 * through SimpleAdapter. This activity receives item clicks.
	 */
	private void bindDataToGridView() {
		calTextView = (TextView) findViewById(R.id.setCalorieTxtView);
		timeTxtView = (TextView) findViewById(R.id.set_time_txtview_on_selectAty);
		ArrayList<HashMap<String, Object>> gridViewItems = null;
		gridview = (GridView) findViewById(R.id.gridView);
		// 步骤1：生成数据源
		gridViewItems = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = null;
		// One grid cell per comma-separated entry. For example "a,b,c" gives three cells. Entries
		// past index 7 get an empty map and show no image or text.
		bindedTxt = getResources().getString(R.string.sport_category).split(",");
		for (int i = 0; i < bindedTxt.length; i++) {
			map = new HashMap<String, Object>();
			switch (i) {
			case 0:
				map.put(ItemImage, R.drawable.free_trainning_on_sportpage);
				map.put(ItemText, bindedTxt[i]);
				break;
			case 1:
				map.put(ItemImage, R.drawable.step_on_sportpage);
				map.put(ItemText, bindedTxt[i]);
				break;
			case 2:
				map.put(ItemImage, R.drawable.runningindoors_on_sportpage);
				map.put(ItemText, bindedTxt[i]);
				break;
			case 3:
				map.put(ItemImage, R.drawable.stepindoors_on_sport);
				map.put(ItemText, bindedTxt[i]);
				break;
			case 4:
				map.put(ItemImage, R.drawable.rideindoors_on_sportpage);
				map.put(ItemText, bindedTxt[i]);
				break;
			case 5:
				map.put(ItemImage, R.drawable.runoutdoors_on_sport);
				map.put(ItemText, bindedTxt[i]);
				break;
			case 6:
				map.put(ItemImage, R.drawable.stepoutdoors_on_sportpage);
				map.put(ItemText, bindedTxt[i]);
				break;
			case 7:
				map.put(ItemImage, R.drawable.ride_outdoors_on_sportpage);
				map.put(ItemText, bindedTxt[i]);
				break;
			default:
				break;
			}
			// The map is added even when empty, which keeps list positions aligned with bindedTxt.
			gridViewItems.add(map);
		}

		// 步骤2：构造适配器
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, gridViewItems,
				R.layout.selectsport_item_for_gridview, new String[] {
						ItemImage, ItemText }, new int[] { R.id.ItemImage,
						R.id.ItemText });
		// 步骤三：配置适配器
		gridview.setAdapter(simpleAdapter);
		gridview.setOnItemClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int selectedIndex,
			long id) {
		// The raw grid position is stored in both beans, whether the sport is indoor or outdoor.
		outDoorSportBean.setSportType(selectedIndex);
		inDoorSportBean.setSport_category_index(selectedIndex);
		
		this.selectedIndex = selectedIndex;
		isSportSelected = true;

		// The old cell is restored before the new one is highlighted. For example, tapping cell 2
		// and then cell 6 gives cell 2 its normal image and cell 6 its selected one. Tapping the
		// same cell twice restores it and highlights it again.
		if (hasSelectedItem != null) {
			restoreItemBkWhenOthersBeenSelected(hasSelectedItem,
					originalSelectedIndex);
		}
		hasSelectedItem = view;
		originalSelectedIndex = selectedIndex;
		changeBkWhenItemSelected(view, selectedIndex);
		
		// An indoor cell (0 to 4) makes the calorie goal unclickable, and an outdoor cell makes it
		// clickable again, shown as chosen when it is the chosen goal. While it is unclickable,
		// caluliSelected and caluliNotSelected leave it untouched.
		if( selectedIndex == 0 || selectedIndex == 1 || selectedIndex == 2 || selectedIndex == 3 || selectedIndex == 4 ){
			ImageView imgView = ((ImageView)findViewById(R.id.set_Calorie_Img));
			imgView.setClickable(false);
			TextView txtView = (TextView)findViewById(R.id.setCalorieTxtView);
			txtView.setClickable(false);
			OperateViewUtil
			.setBackgroundForView(imgView, R.drawable.calorie_can_not_be_seted, this);

	OperateViewUtil
			.setTextViewBkWithColor(
					(TextView) findViewById(R.id.setCalorieTxtView),Color.GRAY);
		}else if( !calTextView.isClickable() ){
			findViewById(R.id.set_Calorie_Img).setClickable(true);
			calTextView.setClickable(true);
			if (isCalSeted) {
				caluliSelected(findViewById(R.id.set_Calorie_Img));
			} else {
				caluliNotSelected(findViewById(R.id.set_Calorie_Img));
			}
		}

	}

	/**
	 * Sets the cell text back to white and its image back to the normal drawable for its position.
	 * For a position above 7, only the text changes.
	 */
	private void restoreItemBkWhenOthersBeenSelected(View hasSelectedItem,
			int originalSelectedIndex) {
		View view = hasSelectedItem;
		OperateViewUtil.setTextViewBkWithColor(
				(TextView) view.findViewById(R.id.ItemText), Color.WHITE);
		switch (originalSelectedIndex) {
		case 0:
			OperateViewUtil
					.setBackgroundForView(
							(ImageView) view.findViewById(R.id.ItemImage),
							R.drawable.free_trainning_on_sportpage, this);

			break;
		case 1:

			OperateViewUtil.setBackgroundForView(
					(ImageView) view.findViewById(R.id.ItemImage),
					R.drawable.step_on_sportpage, this);
			break;
		case 2:
			OperateViewUtil
					.setBackgroundForView(
							(ImageView) view.findViewById(R.id.ItemImage),
							R.drawable.runningindoors_on_sportpage, this);
			break;
		case 3:
			OperateViewUtil
					.setBackgroundForView(
							(ImageView) view.findViewById(R.id.ItemImage),
							R.drawable.stepindoors_on_sport, this);
			break;
		case 4:
			OperateViewUtil
					.setBackgroundForView(
							(ImageView) view.findViewById(R.id.ItemImage),
							R.drawable.rideindoors_on_sportpage, this);
			break;
		case 5:
			OperateViewUtil.setBackgroundForView((ImageView) view.findViewById(R.id.ItemImage),
					R.drawable.runoutdoors_on_sport, this);
			break;
		case 6:
			OperateViewUtil.setBackgroundForView((ImageView) view.findViewById(R.id.ItemImage),
					R.drawable.stepoutdoors_on_sportpage, this);
			break;
		case 7:
			OperateViewUtil.setBackgroundForView((ImageView) view.findViewById(R.id.ItemImage),
					R.drawable.ride_outdoors_on_sportpage, this);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the selected drawable for the position, records indoor (0) or outdoor (1) in
	 * exercise_type, and turns the text black. onClick later reads exercise_type when the forward
	 * arrow is pressed.
	 */
	private void changeBkWhenItemSelected(View view, int whichItem) {
		switch (whichItem) {
		case 0:
			OperateViewUtil.setBackgroundForView(
					(ImageView) view.findViewById(R.id.ItemImage),
					R.drawable.free_trainning_on_sportpage_selected, this);
			
			exercise_type = 0;
			
			break;
		case 1:
			OperateViewUtil.setBackgroundForView(
					(ImageView) view.findViewById(R.id.ItemImage),
					R.drawable.step_on_sportpage_selected, this);
			
			exercise_type = 0;

			break;
		case 2:

			OperateViewUtil.setBackgroundForView(
					(ImageView) view.findViewById(R.id.ItemImage),
					R.drawable.runningindoors_on_sportpage_selected, this);
			exercise_type = 0;

			break;
		case 3:
			OperateViewUtil.setBackgroundForView(
					(ImageView) view.findViewById(R.id.ItemImage),
					R.drawable.stepindoors_on_sport_selected, this);
			
			exercise_type = 0;

			break;
		case 4:
			OperateViewUtil.setBackgroundForView(
					(ImageView) view.findViewById(R.id.ItemImage),
					R.drawable.rideindoors_on_sportpage_selected, this);
			
			exercise_type = 0;

			break;
		case 5:
			OperateViewUtil.setBackgroundForView((ImageView) view.findViewById(R.id.ItemImage),
					R.drawable.runoutdoors_on_sport_selected, this);
			exercise_type = 1;
			break;
		case 6:
			OperateViewUtil.setBackgroundForView((ImageView) view.findViewById(R.id.ItemImage),
					R.drawable.stepoutdoors_on_sportpage_selected, this);
			exercise_type = 1;
			break;
		case 7:
			OperateViewUtil.setBackgroundForView((ImageView) view.findViewById(R.id.ItemImage),
					R.drawable.ride_outdoors_on_sportpage_selected, this);
			exercise_type = 1;
			break;
		default:
			break;
		}
		OperateViewUtil.setTextViewBkWithColor(
				(TextView) view.findViewById(R.id.ItemText), Color.BLACK);
	}

	/**
	 * Routes taps by view id. Only the forward arrow reads the sport and goal state built up by
	 * the other cases.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			Intent intent = new Intent(this, HomePageOfSportOrSignsAty.class);
			startActivity(intent);
			finish();
			break;

		// Marks "no goal" and resets the time control's text. The calorie control is reset only
		// for outdoor sports, because for indoor sports it is disabled.
		case R.id.not_set_goal_img:
		case R.id.do_not_set_goal_txtView:
			isGoalSeted = true;
			isExerciseSeted = false;
			isCalSeted = false;
			dnotSetGoalSelected(findViewById(R.id.not_set_goal_img));
			exerciseTimeNotSelected(findViewById(R.id.set_take_exercise_time_img));
			if( exercise_type == 1 ){
				caluliNotSelected(findViewById(R.id.set_Calorie_Img));
			}
			break;
		case R.id.set_take_exercise_time_img:
		case R.id.set_time_txtview_on_selectAty:

			// Popup mode 1 is tied to the time text view. The flags below are set right after
			// showing it, so the time goal counts as chosen even if the popup is closed without a
			// value.
			set_exersice_time_window = new SetTimeOrCaluliPopWindow(1,
					R.id.set_time_txtview_on_selectAty, this,
					new OnClickListener() {

						@Override
						public void onClick(View v) {

							set_exersice_time_window.dismiss();
						}
					});

			set_exersice_time_window.showAtLocation(
					(View) findViewById(R.id.newdetail_rls),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			isExerciseSeted = true;
			isGoalSeted = false;
			isCalSeted = false;

			exerciseTimeSelected(findViewById(R.id.set_take_exercise_time_img));

			dnotSetGoalNotSelected(findViewById(R.id.not_set_goal_img));
			
			if( exercise_type == 1 ){
				caluliNotSelected(findViewById(R.id.set_Calorie_Img));
			}
			
			break;

		case R.id.set_Calorie_Img:
		case R.id.setCalorieTxtView:

			// Popup mode 2 is tied to the calorie text view. Unlike the time case, this case does
			// not check exercise_type.
			set_exersice_time_window = new SetTimeOrCaluliPopWindow(2,
					R.id.setCalorieTxtView, this, new OnClickListener() {

						@Override
						public void onClick(View v) {

							set_exersice_time_window.dismiss();
						}
					});
			set_exersice_time_window.showAtLocation(
					(View) findViewById(R.id.newdetail_rls),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			isCalSeted = true;
			isExerciseSeted = false;
			isGoalSeted = false;

			caluliSelected(findViewById(R.id.set_Calorie_Img));

			exerciseTimeNotSelected(findViewById(R.id.set_take_exercise_time_img));

			dnotSetGoalNotSelected(findViewById(R.id.not_set_goal_img));

			break;

		case R.id.forward_arrow_img:
			// A sport and any one goal are both required. For example, a sport tapped with no goal
			// tap leads to the dialog branch.
			if ((isGoalSeted || isExerciseSeted || isCalSeted)
					&& isSportSelected) {
				// Whatever text the two views show is stored. This can be the placeholder strings
				// written by exerciseTimeNotSelected and caluliNotSelected.
				String timeGoal = timeTxtView.getText().toString();
				String calGoal = calTextView.getText().toString();
				outDoorSportBean.setExerciseTimeGoal(timeGoal);
				outDoorSportBean.setExerciseCalGoal(calGoal);
				inDoorSportBean.setExerciseTimeGoal(timeGoal);
				inDoorSportBean.setExerciseCalGoal(calGoal);
				
				// Only the bean matching exercise_type gets the exercise name and the user-set
				// values. This screen is not finished, so going back returns here.
				if( exercise_type == 1){
					if (null != bindedTxt)
						outDoorSportBean.setExerciseName(bindedTxt[selectedIndex]);
					outDoorSportBean.setUser_set_exercise_time(timeTxtView.getText()
							.toString());
					outDoorSportBean.setUser_set_exercise_fat_burning(calTextView
							.getText().toString());
					startActivity(new Intent(this, OutDoorSportActivity.class));
				}else{
					if (null != bindedTxt)
						inDoorSportBean.setExerciseName(bindedTxt[selectedIndex]);
					inDoorSportBean.setUser_set_exercise_time(timeTxtView.getText()
							.toString());
					inDoorSportBean.setFat_burning(calTextView
							.getText().toString());
					startActivity(new Intent(this, InDoorsSportActivity.class));
				}
				
			} else {
				// The dialog is shown before its content is replaced, because AlertDialog builds
				// its own layout on first show and would otherwise overwrite the custom view. The
				// setNow button is looked up in that new content.
				alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.show();
				alertDialog.getWindow().setContentView(
						R.layout.alert_dialog_for_not_set_goal);
				alertDialog.getWindow().findViewById(R.id.setNow)
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
							}
						});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Target type 0 and target 0 are written to both beans, and the "no goal" control is
	 * highlighted.
	 */
	private void dnotSetGoalSelected(View view) {
		
		outDoorSportBean.setTargetType(0);
		outDoorSportBean.setTarget(0);
		
		inDoorSportBean.setTargetType(0);
		inDoorSportBean.setTarget(0);
		
		OperateViewUtil.setTextViewBkWithColor(
				(TextView) findViewById(R.id.do_not_set_goal_txtView),
				Color.BLACK);
		OperateViewUtil.setBackgroundForView((ImageView) view,
				R.drawable.dnot_set_goal_selected, this);
	}

	/**
	 * Only changes how the "no goal" control looks. The beans are not touched.
	 */
	private void dnotSetGoalNotSelected(View view) {
		OperateViewUtil.setTextViewBkWithColor(
				(TextView) findViewById(R.id.do_not_set_goal_txtView),
				Color.WHITE);
		OperateViewUtil.setBackgroundForView((ImageView) view,
				R.drawable.dnot_set_goal, this);
	}

	/**
	 * Sets target type 1 in both beans but leaves the target value alone.
	 */
	private void exerciseTimeSelected(View view) {
		
		outDoorSportBean.setTargetType(1);
		
		inDoorSportBean.setTargetType(1);
		
		OperateViewUtil.setTextViewBkWithColor(
				(TextView) findViewById(R.id.set_time_txtview_on_selectAty),
				Color.BLACK);
		OperateViewUtil.setBackgroundForView((ImageView) view,
				R.drawable.has_set_time, this);
	}

	/**
	 * Resets the time text to the set_time string, discarding any time shown before. The beans are
	 * not touched.
	 */
	private void exerciseTimeNotSelected(View view) {
		TextView txtview = (TextView) findViewById(R.id.set_time_txtview_on_selectAty);
		txtview.setTextColor(Color.WHITE);
		OperateViewUtil.setTextViewWithValue(txtview, getResources().getString(
				R.string.set_time));
		OperateViewUtil.setBackgroundForView((ImageView) view,
				R.drawable.set_time, this);
	}

	/**
	 * While the calorie control is disabled (an indoor sport), neither the beans nor the styling
	 * change.
	 */
	private void caluliSelected(View view) {
		if (view.isClickable()) {
			outDoorSportBean.setTargetType(2);
			
			inDoorSportBean.setTargetType(2);
			OperateViewUtil.setBackgroundForView((ImageView) view,
					R.drawable.calorie_be_selected, this);
			OperateViewUtil.setTextViewBkWithColor( 
					(TextView) findViewById(R.id.setCalorieTxtView),
					Color.BLACK);
		}
	}

	/**
	 * Restores the set_cal placeholder text, again only while the control is enabled.
	 */
	private void caluliNotSelected(View view) {
		if (view.isClickable()) {
			OperateViewUtil.setBackgroundForView((ImageView) view,
					R.drawable.calorie_can_set, this);
			TextView txtview = (TextView) findViewById(R.id.setCalorieTxtView);
			OperateViewUtil.setTextViewBkWithColor(txtview, Color.WHITE);
			OperateViewUtil.setTextViewWithValue(txtview, getResources()
					.getString(R.string.set_cal));
		}
	}

	/**
	 * Shows the pls_select_sport message as a short toast.
	 */
	private void hasNotSelectedAnSportItem() {
		Toast.makeText(this,
				getResources().getString(R.string.pls_select_sport),
				Toast.LENGTH_SHORT).show();
	}
}
