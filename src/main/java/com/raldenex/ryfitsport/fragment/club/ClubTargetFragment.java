/*
 * Lets the user pick a club target: an activity type from a radio group, a unit from one wheel and
 * a value from a second wheel, then passes the three to ClubModifyFragment and pops back. Checking
 * a radio button swaps the unit wheel's adapter. Tapping the value field fills the value wheel for
 * the current target and unit and shows the selector, and the selector's enter button copies the
 * chosen entry into the value field. In edit mode refreshData copies an existing club's settings
 * into the views, but only after onViewCreated has set isCreate and an entity has been given, so
 * setClubEntity and onViewCreated may come in either order.
 */
package com.raldenex.ryfitsport.fragment.club;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import cn.ralravel.xutils.view.annotation.ViewInject;
import cn.ralravel.xutils.view.annotation.event.OnClick;
import cn.ralravel.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;

public class ClubTargetFragment extends BaseClubFragment {

	private static final String TAG = ClubTargetFragment.class.getSimpleName();

	@ViewInject(R.id.rgClubTarget)
	private RadioGroup mTargetGroup;
	@ViewInject(R.id.tvValue)
	private TextView mValue;
	@ViewInject(R.id.wvvTargetUnit)
	private WheelVerticalView mTargetUnit;
	@ViewInject(R.id.wvvTargetValueSet)
	private WheelVerticalView mTargetValueSet;
	@ViewInject(R.id.tvClubTargetValueEnter)
	private TextView mCreatClub;
	@ViewInject(R.id.rlValueSelector)
	private RelativeLayout mValueSelector;

	/**
	 * The club's target type codes, which refreshData also reads from the club.
	 */
	public static final int TARGET_RUNNING = 1;
	public static final int TARGET_WALKING = 2;
	public static final int TARGET_RIDING = 3;

	public static final int UNIT_KM = 0;
	public static final int UNIT_KLL = 1;
	public static final int UNIT_WALKS = 2;

	public static final int MODE_CREATE = 1;
	public static final int MODE_EDIT = 2;

	/**
	 * Value tables built in onBeforeCreateView, where a value wheel position is an index into the
	 * table chosen by unit.
	 */
	private String[] kms10;
	private String[] kms50;
	private String[] klls;
	private String[] walks;

	private TextView[] targetRunAndRide;
	private TextView[] targetWalk;
	private ArrayWheelAdapter mTartgetUnitAdapter;
	private ArrayWheelAdapter mTartgetUnitAdapter2;
	private ArrayWheelAdapter targetValueAdapter;

	private ClubModifyFragment clubModifyFragment;

	private int mode = MODE_CREATE;

	private BaseClubEntityRsp.ClubEntity clubEntity;

	/**
	 * Set in onViewCreated; refreshData checks it so that a setClubEntity call made before the
	 * views exist does not touch them.
	 */
	private boolean isCreate = false;

	@Override
	public void onLoadNetData() {
	}

	@Override
	protected void onBeforeCreateView(Context context) {
		clubModifyFragment = clubActivity.findFragmentByClass(ClubModifyFragment.class);
		// 初始化目标值

		kms50 = new String[50];
		kms10 = new String[10];
		klls = new String[19];
		walks = new String[36];
		// Only the first 50 passes write anything. For example walks runs from 1*1000+4000 = 5000
		// to 36*1000+4000 = 40000, and klls from 1*50+50 = 100 to 19*50+50 = 1000.
		for (int i = 1; i <= 1000; i++) {
			if (i <= 50) {
				kms50[i - 1] = i + "";
			}
			if (i <= 10) {
				kms10[i - 1] = i + "";
			}
			if (i <= 36) {
				walks[i - 1] = (i * 1000 + 4000) + "";
			}
			if (i <= 19) {
				klls[i - 1] = (i * 50 + 50) + "";
			}
		}

		// Position 0 is calories and position 1 is kilometres or steps; getTartgetUnit and
		// refreshData depend on this order.
		mTartgetUnitAdapter = new ArrayWheelAdapter<String>(clubActivity, new String[] { "卡路里", "千米" });
		mTartgetUnitAdapter2 = new ArrayWheelAdapter<String>(clubActivity, new String[] { "卡路里", "步" });

		targetRunAndRide = new TextView[2];
		targetRunAndRide[0] = makeTextView("卡路里");
		targetRunAndRide[1] = makeTextView("千米");

		targetWalk = new TextView[2];
		targetWalk[0] = makeTextView("步");
		targetWalk[1] = makeTextView("卡路里");
	}

	@Override
	protected View onCreateView(Context context) {
		return inflateView(R.layout.fragment_clubtarget);
	}

	@Override
	protected void onViewCreated() {
		isCreate = true;
		setTarget(TARGET_RUNNING);

		// A value picked for one unit does not fit another, so any unit change clears the shown
		// value.
		mTargetUnit.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				mValue.setText("");
			}
		});

		// Applies an entity that setClubEntity stored before the view existed.
		refreshData();

	}

	public void setClubEntity(BaseClubEntityRsp.ClubEntity clubEntity) {
		this.clubEntity = clubEntity;
		// If the view is not built yet, refreshData does nothing now and onViewCreated applies the
		// entity later.
		mode = MODE_EDIT;
		refreshData();
	}

	private void refreshData() {
		if (mode == MODE_EDIT && isCreate && clubEntity != null) {
			switch (clubEntity.getClubTargetType()) {
			case TARGET_RUNNING:
				mTargetGroup.check(R.id.rbTargetRunning);
				break;
			case TARGET_WALKING:
				mTargetGroup.check(R.id.rbTargetWalking);
				break;
			case TARGET_RIDING:
				mTargetGroup.check(R.id.rbTargetRiding);
				break;
			}
			// A unit of UNIT_KLL selects position 0. Any other unit selects position 1.
			if (clubEntity.getClubTargetUnit() == UNIT_KLL) {
				mTargetUnit.setCurrentItem(0);
			} else {
				mTargetUnit.setCurrentItem(1);
			}
			// The stored value is shown as is; the value wheel is not moved to match it.
			mValue.setText(clubEntity.getClubTargetValue() + "");
		}
	}

	@Override
	protected void onMiddleLayerClick(View layer) {
		mValueSelector.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onHidden() {
	}

	/**
	 * Checking a button fires onTargetChanged(RadioGroup, int), which swaps the unit wheel's
	 * adapter; any other code is ignored.
	 */
	public void setTarget(int target) {
		switch (target) {
		case TARGET_RUNNING:
			mTargetGroup.check(R.id.rbTargetRunning);
			break;
		case TARGET_RIDING:
			mTargetGroup.check(R.id.rbTargetRiding);
			break;
		case TARGET_WALKING:
			mTargetGroup.check(R.id.rbTargetWalking);
			break;
		}
	}

	private void onTargetChanged(int target) {
		refreshTargetUnitData(target);
	}

	private void onTargetUnitChanget(int unit) {
		refreshTargetValueSetData(target, unit);
	}

	public String getTargetValue(int target, int unit) {
		// The position is used directly as an index, so the value wheel must still hold the table
		// for this unit. For unit -1, "0" is returned.
		int index = mTargetValueSet.getCurrentItem();
		String value = "0";
		switch (unit) {
		case UNIT_KM:
			if (getTarget() == TARGET_RUNNING) {
				value = kms10[index];
			} else if (getTarget() == TARGET_RIDING) {
				value = kms50[index];
			}
			break;
		case UNIT_KLL:
			value = klls[index];
			break;
		case UNIT_WALKS:
			value = walks[index];
			break;
		}
		return value;
	}

	/**
	 * Running and riding map position 0 to UNIT_KLL and 1 to UNIT_KM; walking maps 0 to UNIT_KLL
	 * and 1 to UNIT_WALKS. Any other case gives -1.
	 */
	private int getTartgetUnit(int target) {
		int index = mTargetUnit.getCurrentItem();
		int unit = -1;
		switch (target) {
		case TARGET_RUNNING:
		case TARGET_RIDING:
			if (index == 0) {
				unit = UNIT_KLL;
			} else if (index == 1) {
				unit = UNIT_KM;
			}
			break;
		case TARGET_WALKING:
			if (index == 0) {
				unit = UNIT_KLL;
			} else if (index == 1) {
				unit = UNIT_WALKS;
			}
			break;
		}

		return unit;
	}

	/**
	 * Returns -1 when no button is checked.
	 */
	private int getTarget() {
		int target = -1;
		switch (mTargetGroup.getCheckedRadioButtonId()) {
		case R.id.rbTargetRiding:
			target = TARGET_RIDING;
			break;
		case R.id.rbTargetRunning:
			target = TARGET_RUNNING;
			break;
		case R.id.rbTargetWalking:
			target = TARGET_WALKING;
			break;
		}
		return target;
	}

	/**
	 * 处理目标值的选择与确认点击
	 */
	@OnClick({ R.id.tvClubTargetValueEnter, R.id.tvValue, R.id.tvTaregtEnter })
	private void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.tvTaregtEnter:
			// An empty field means no value was chosen, so the button does nothing.
			if (!TextUtils.isEmpty(mValue.getText().toString())) {
				/** 创建俱乐部 */
				mode = MODE_CREATE;
				clubEntity = null;
				int t = getTarget();
				int u = getTartgetUnit(t);
				clubModifyFragment.setTargetInfo(t, u, mValue.getText().toString());
				clubActivity.popBack();
			}

			break;
		case R.id.tvValue:
			setMiddleLayerVisibility(true);
			// Rebuilds the value wheel for the current target and unit and opens it at the default
			// position.
			refreshTargetValueSetData(getTarget(), getTartgetUnit(getTarget()));
			break;
		case R.id.tvClubTargetValueEnter:
			/** 选择数值 */
			int target = getTarget();
			int unit = getTartgetUnit(target);
			String value = getTargetValue(target, unit);
			mValue.setText(value);

			setMiddleLayerVisibility(false);
			mValueSelector.setVisibility(View.INVISIBLE);

			// The value wheel is emptied after each choice, and the next tap on the value field
			// rebuilds it.
			mTargetValueSet.setViewAdapter(null);
			break;
		}
	}

	@OnRadioGroupCheckedChange(R.id.rgClubTarget)
	private void onTargetChanged(RadioGroup group, int checkId) {
		int target = -1;
		switch (checkId) {
		case R.id.rbTargetRunning:
			target = TARGET_RUNNING;
			break;
		case R.id.rbTargetWalking:
			target = TARGET_WALKING;
			break;
		case R.id.rbTargetRiding:
			target = TARGET_RIDING;
			break;
		}
		// For example, walking makes the unit wheel show calories and steps.
		onTargetChanged(target);
	}

	private int target = -1;

	public void refreshTargetUnitData(int target) {
		// This assigns -1 to the field; the switch below reads the parameter.
		this.target = -1;
		switch (target) {
		case TARGET_RUNNING:
		case TARGET_RIDING:
			mTargetUnit.setViewAdapter(mTartgetUnitAdapter);
			break;
		case TARGET_WALKING:
			mTargetUnit.setViewAdapter(mTartgetUnitAdapter2);
			break;
		}
	}

	/**
	 * 按目标和单位填充数值选择滚轮, 并显示选择层
	 * 
	 * @param target
	 * @param unit
	 */
	public void refreshTargetValueSetData(int target, int unit) {
		// Default positions fall mid-table. Running km index 4 gives "5", riding km index 24 gives
		// "25", calories index 9 gives 10*50+50 = 550, and steps index 17 gives 18*1000+4000 =
		// 22000.
		String[] values = null;
		int index = 0;
		switch (unit) {
		case UNIT_KM:

			if (target == TARGET_RUNNING) {
				values = kms10;
				index = 4;
			} else if (target == TARGET_RIDING) {
				values = kms50;
				index = 24;
			}
			break;
		case UNIT_KLL:
			values = klls;
			index = 9;
			break;
		case UNIT_WALKS:
			values = walks;
			index = 17;
			break;
		}

		targetValueAdapter = new ArrayWheelAdapter<String>(clubActivity, values);
		targetValueAdapter.setTextSize(24);
		mTargetValueSet.setViewAdapter(targetValueAdapter);
		mTargetValueSet.setCurrentItem(index);
		mValueSelector.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the selector is open, back only closes it and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && mValueSelector.getVisibility() == View.VISIBLE) {
			setMiddleLayerVisibility(false);
			mValueSelector.setVisibility(View.INVISIBLE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Label styled with the club dark-gray colour and size 28 text.
	 */
	private TextView makeTextView(String name) {
		TextView tv = new TextView(clubActivity);
		tv.setTextColor(getResources().getColor(R.color.club_textColor_darkgray));
		tv.setText(name);
		tv.setTextSize(28);
		return tv;
	}

}
