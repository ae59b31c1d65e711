/*
 * Shows the club's messages in a list: each row can be swiped left to delete it, an edit mode adds
 * checkboxes with select-all and a confirmed batch delete, and tapping a row opens it in
 * ClubMsgFragment. onLoadNetData builds the query and delete searches. Query results replace
 * msgList and refresh msgAdapter, which onViewCreated creates. A successful delete turns off edit
 * mode and queries again. isEdit and the isChecked flag on each message are the state shared by
 * the edit-bar handlers, the row holders and the click listeners.
 */
package com.raldenex.ryfitsport.fragment.club;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralravel.xutils.view.annotation.ViewInject;
import cn.ralravel.xutils.view.annotation.event.OnClick;
import cn.ralravel.xutils.view.annotation.event.OnCompoundButtonCheckedChange;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.raldenex.chronocloudprojectlibs.http.ImagesLoader;
import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.chronocloudprojectlibs.util.MUtils;
import com.raldenex.chronocloudprojectlibs.util.TimeUtil;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.adapter.BaseListAdapter;
import com.raldenex.ryfitsport.dto.rsp.club.QueryClubMsgRsp;
import com.raldenex.ryfitsport.dto.rsp.club.QueryClubMsgRsp.ClubMsg;
import com.raldenex.ryfitsport.factory.ClubFragmentFactory;
import com.raldenex.ryfitsport.holder.BaseHolder;
import com.raldenex.ryfitsport.util.club.BaseClubSearch;
import com.raldenex.ryfitsport.util.club.DeleteClubMsgResult;
import com.raldenex.ryfitsport.util.club.DeleteClubMsgSearch;
import com.raldenex.ryfitsport.util.club.QueryClubMsgResult;
import com.raldenex.ryfitsport.util.club.QueryClubMsgSearch;
import com.raldenex.ryfitsport.util.club.Result;
import com.raldenex.ryfitsport.view.CircleImageView;
import com.raldenex.ryfitsport.view.ClubPopWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 
 * @Description 消息界面
 */
public class ClubMailBoxFragment extends BaseClubFragment {
	private static final String TAG = ClubMailBoxFragment.class.getSimpleName();
	
	private List<ApplicationInfo> mAppList;
	private AppAdapter mAdapter;
	@ViewInject(R.id.cbMailEditCancle) private CheckBox mCbEditCancle;
	@ViewInject(R.id.llEditBar) private LinearLayout mLlEditBar;
	@ViewInject(R.id.cbSelectAll) private CheckBox mSelectAll;
	@ViewInject(R.id.swipeListView) private SwipeMenuListView msgListView;
	private List<QueryClubMsgRsp.ClubMsg> msgList;
	private MsgListAdapter msgAdapter;
	private QueryClubMsgSearch search;
	private DeleteClubMsgSearch deteleMsgSearch;
	private boolean isEdit = false;
	private boolean isSelectAll = false;
	
	// for message fragment
	private ClubMsgFragment clubMsgFragment;
	
	/**
	 * Creates the detail fragment on first use and reuses it afterwards, so the message set before
	 * switching is the one that fragment shows.
	 */
	ClubMsgFragment getClubMsgFragment(){
		if(clubMsgFragment == null){
			clubMsgFragment = ClubFragmentFactory.createFragment(ClubMsgFragment.class);
		}
		return clubMsgFragment;
	}
	
	@Override
	public void onLoadNetData() {
		// Both listeners run only when the result is non-null and OK, so a failed query leaves the
		// current list on screen.
		search = new QueryClubMsgSearch(clubActivity);
		search.setOnGetResultListener(new BaseClubSearch.OnGetResultListener<QueryClubMsgResult>() {
			@Override
			public void onGetResult(QueryClubMsgResult result) {
				if(result != null && result.getReutlt() == Result.OK){
					msgList = result.getMsgList();
					msgAdapter.setData(msgList);
				}
			}
		});
		deteleMsgSearch = new DeleteClubMsgSearch(clubActivity);
		deteleMsgSearch.setOnGetResultListener(new BaseClubSearch.OnGetResultListener<DeleteClubMsgResult>() {
			@Override
			public void onGetResult(DeleteClubMsgResult result) {
				if(result != null && result.getReutlt() == Result.OK){
					// Unchecking the edit box fires onEditCancleClick, which leaves edit mode
					// before the list is reloaded.
					mCbEditCancle.setChecked(false);
					search.queryClubMsg();
				}
			}
		});
		loadData();
	}

	@Override
	protected void onBeforeCreateView(Context context) {
		clubMsgFragment = ClubFragmentFactory.createFragment(ClubMsgFragment.class);
	}
	
	@Override
	protected View onCreateView(Context context) {
		return inflateView(R.layout.fragment_clubmailbox);
	}

	@Override
	protected void onViewCreated() {
		mAppList = clubActivity.getPackageManager().getInstalledApplications(0);
		// The searches exist only after onLoadNetData has run, so each one is readied only if it
		// has been created.
		if(search != null){
			search.onReady();
		}
		if(deteleMsgSearch != null){
			deteleMsgSearch.onReady();
		}
		setEditBarVisibility(View.GONE);
		mAdapter = new AppAdapter();
		// Left swipe is the normal state; edit mode changes it and cancelling restores it.
		msgListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
		// The adapter starts with no data; the first query result fills it through setData.
		msgAdapter = new MsgListAdapter(msgListView, null);

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						clubActivity);
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// Converts to pixels so the button keeps the same physical width; at density 2.0,
				// 90 dp gives 180 px.
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitleColor(Color.WHITE);
				deleteItem.setTitleSize(18);
				deleteItem.setTitle("删除");
				menu.addMenuItem(deleteItem);
			}
		};
		msgListView.setMenuCreator(creator);

		msgListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,int index) {
				// The creator adds a single item, so index 0 is always the delete button. Its
				// position indexes msgList directly. Returning false lets the library close the
				// menu after the click.
				switch (index) {
				case 0:
					deteleMsgSearch.deleteMsg(clubActivity.getUserInfo(), msgList.get(position));
					break;
				}
				return false;
			}
		});

		msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// In edit mode a tap toggles the row's checkbox, whose listener then stores the
				// flag on the message. Outside edit mode the tap opens the message.
				if(isEdit){
					setCheckBoxChecked(view);
				} else {
					onMsgClick(msgList.get(position));
				}
			}
		});
	}
	
	/**
	 * Turns dp into pixels with the current display density.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onShow() {
		super.onShow();
		// Asks for the messages again each time the fragment is shown. This does nothing until
		// onLoadNetData has created the search.
		loadData();
	}

	private void setCheckBoxChecked(View view){
		CheckBox c = (CheckBox) view.findViewById(R.id.isSelected);
		c.setChecked(!c.isChecked());
	}
	
	private void loadData(){
		if(search != null){
			search.queryClubMsg();
		}
	}

	@Override
	protected void onMiddleLayerClick(View layer) {

	}

	@Override
	protected void onHidden() {
	}

	@OnCompoundButtonCheckedChange(R.id.cbMailEditCancle)
	private void onEditCancleClick(CompoundButton buttonView, boolean isChecked){
		// isEdit follows the checkbox even when the list is empty. In that case the title, swipe
		// direction and edit bar stay unchanged.
		isEdit = isChecked;
		// Unchecking select-all runs onSelectAllClick if the box was checked, which clears every
		// message's flag, so each edit session starts with nothing selected.
		mSelectAll.setChecked(false);
		if(buttonView == mCbEditCancle){
			LogManager.i("alex ----->  " + msgAdapter.getCount());
			if(isChecked){
				if(msgAdapter.getCount() > 0){
					mCbEditCancle.setText(R.string.club_mailbox_cancle);
					msgListView.setSwipeDirection(0);
					setEditBarVisibility(View.VISIBLE);
					onEditted();
				}
			} else {
				mCbEditCancle.setText(R.string.club_mailbox_edit);
				msgListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
				setEditBarVisibility(View.INVISIBLE);
				onCanaled();
			}
		}
		// Rebinding makes every row's checkbox show or hide to match the new isEdit value.
		msgAdapter.setData(msgList);
	}
	
	@OnCompoundButtonCheckedChange(R.id.cbSelectAll)
	private void onSelectAllClick(CompoundButton buttonView, boolean isChecked){
		isSelectAll = isChecked;
		if(buttonView == mSelectAll){
			if(isChecked){
				mSelectAll.setText("取消");
			} else {
				mSelectAll.setText("全选");
			}
		}
		// Writes the flag into each message and then rebinds the list. The row checkboxes read
		// their state from the messages, not from this box.
		for (ClubMsg msg : msgList) {
			msg.setIsChecked(isChecked);
		}
		msgAdapter.setData(msgList);
	}
	
	private void onCanaled() {
		
	}

	private void onEditted() {
		
	}

	private void setEditBarVisibility(int visibility){
		if(mLlEditBar != null){
			mLlEditBar.setVisibility(visibility);
		}
	}
	
	@OnClick({ R.id.tvDelete })
	private void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.tvDelete:
			onDelete();
			break;
		default:
			break;
		}
	}

	private void onDelete() {
		// Only messages the user has checked are collected. When none are checked, no confirmation
		// popup is shown.
		final List<ClubMsg> delList = new ArrayList<ClubMsg>();
		for (ClubMsg msg : msgList) {
			if(msg.isChecked()){
				delList.add(msg);
			}
		}
		if(delList.size() > 0){
			ClubPopWindow.popWindow(clubActivity, getString(R.string.mail_delete_all_content),
					new ClubPopWindow.OnItemClickListener() {
						@Override
						public void onEnterClick() {
							// The popup's confirm button sends the batch delete. The delete
							// listener then leaves edit mode and refreshes the list.
							deteleMsgSearch.deleteMsgs(clubActivity.getUserInfo(), delList);
						}

						@Override
						public void onCancelClick() {
							
						}
					}).showAtLocation(getView(), Gravity.CENTER, 0, 0);
		}
	}
	
	private void onSelectAll(){
		
	}
	
	/**
	 * Lists the installed applications read in onViewCreated, showing each one's icon and label.
	 */
	class AppAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mAppList.size();
		}

		@Override
		public ApplicationInfo getItem(int position) {
			return mAppList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view ;
			ViewHolder holder ;
			// A new row is inflated only when there is no recycled view. Otherwise the holder
			// stored in the view's tag is reused.
			if (convertView == null) {
				view = View.inflate(clubActivity, R.layout.item_list_app, null);
				holder = new ViewHolder(view);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			ApplicationInfo item = getItem(position);

			holder.iv_icon.setImageDrawable(item.loadIcon(clubActivity.getPackageManager()));
			holder.tv_name.setText(item.loadLabel(clubActivity.getPackageManager()));
			return view;
		}

		class ViewHolder {
			ImageView iv_icon;
			TextView tv_name;

			public ViewHolder(View view) {
				iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
				tv_name = (TextView) view.findViewById(R.id.tv_name);
				view.setTag(this);
			}
		}
	}
	
	/**
	 * Maps a message type code to its row title. Types 2, 5 and 6 share one title, and any other
	 * code gives an empty title.
	 */
	private String forMsgTitle(ClubMsg msg){
		String s = "";
		switch (msg.getMsgType()) {
		case 1:
			s = "邀请通知";
			break;
		case 2:
		case 5:
		case 6:
			s = "俱乐部消息";
			break;
		case 3:
			s = "申请通过";
			break;
		case 4:
			s = "申请失败";
			break;
		default: 
			break;
		}
		return s;
	}
	
	private void onMsgClick(ClubMsg msg){
		if(isEdit){
			
		} else {
			getClubMsgFragment().setClubMsg(msg);
			clubActivity.switchFragment(this, ClubMsgFragment.class);
		}
	}
	
	/**
	 * Builds a relative label such as "just now" or "today". lastC is the time of day in seconds,
	 * so "x 10:30:15" gives 37815. The getSkip result is treated as elapsed seconds and added to
	 * lastC to find hours since the start of that day. If parsing fails, dayC stays 0 and the
	 * label is "just now".
	 */
	private String countTime(String time) {
		String date = "";
		if(time != null){
			float dayC = 0;
			try {
				dayC = TimeUtil.getSkip(time, MUtils.getDate(null,
				null)).longValue();
			} catch (ParseException e) {
			}
			String[] lastDate = time.split(" ");
			String[] lastdate = lastDate[1].split(":");
			float lastC = Integer.parseInt(lastdate[0]) * 3600
					+ Integer.parseInt(lastdate[1]) * 60
					+ Integer.parseInt(lastdate[2]);
			float hour = (float) (dayC / 3600D);
			float cHour = (lastC + dayC) / 3600;
			if (hour < 1) {
				date = clubActivity.getResources().getString(R.string.code_just);
			} else if (cHour < 24) {
				date = clubActivity.getResources().getString(R.string.code_today);
			} else if (cHour > 24 && cHour <= 48) {
				date = clubActivity.getResources().getString(R.string.code_yesterday);
			} else {
				date = (int) (cHour / 24) + 1
						+ clubActivity.getResources().getString(R.string.code_before_yesterday);
			}
		}
		return date;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// While editing, Back only leaves edit mode and consumes the key.
			if(isEdit){
				mCbEditCancle.setChecked(false);
				b = true;
			} else {
				b = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			b = super.onKeyDown(keyCode, event);
			break;
		}
		return b;
	}
	
	/**
	 * 
	 * @Description 消息列表适配器
	 */
	private class MsgListAdapter extends BaseListAdapter<ClubMsg>{

		public MsgListAdapter(ListView lv, List<ClubMsg> data) {
			super(lv, data);
		}

		@Override
		protected BaseHolder getHolder() {
			return new MsgHolder(clubActivity);
		}
		
	}
	
	private class MsgHolder extends BaseHolder<ClubMsg>{
		CheckBox checkBox;
		CircleImageView head;
		TextView msgTitle;
		TextView msgContent;
		TextView msgTime;
		TextView next;
		View msgDelete;

		public MsgHolder(Context context) {
			super(context);
		}

		@Override
		protected View initView(Context context) {
			View view = View.inflate(context, R.layout.item_mailbox, null);
			checkBox = (CheckBox) view.findViewById(R.id.isSelected);
			head = (CircleImageView) view.findViewById(R.id.civMsgHead);
			msgTitle = (TextView) view.findViewById(R.id.tvMsgTitle);
			msgContent = (TextView) view.findViewById(R.id.tvMsgContent);
			msgTime = (TextView) view.findViewById(R.id.tvMsgTime);
			next = (TextView) view.findViewById(R.id.tvMsgNext);
			return view;
		}

		@Override
		protected void refreshView(ClubMsg item, int position, boolean isLast) {
			// The message is read from msgList by position, so msgList must match the data given
			// to the adapter.
			final ClubMsg data = msgList.get(position);
			ImagesLoader.getInstance().loadImages(head,
					data.getHeardUrl(), R.drawable.default_head);
			msgTitle.setText(forMsgTitle(data));
			msgContent.setText(data.getMsg());
			msgTime.setText(formatTime(data.getCreateTime()));
			checkBox.setVisibility(isEdit ? View.VISIBLE : View.GONE);
			// The new listener is set before setChecked. Otherwise, on a recycled row, the old
			// listener would write this row's state into the previous message.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					data.setIsChecked(isChecked);
				}
			});
			checkBox.setChecked(data.isChecked());
			// The tvMsgNext view is shown only for unread messages, and its click is ignored in
			// edit mode.
			if(data.isRead()){
				next.setVisibility(View.INVISIBLE);
			} else {
				next.setVisibility(View.VISIBLE);
				next.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!isEdit){
							onMsgClick(data);
						}
					}
				});
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			// Pressing the back view leaves edit mode before the base class handles the click.
			mCbEditCancle.setChecked(false);
		}
		super.onClick(v);
	}

	/**
	 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a short label by comparing it with local
	 * midnight. If the string cannot be parsed, it is returned unchanged.
	 */
	private static String formatTime(String str){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date time=sdf.parse(str);
			Date today;
			Date yesterday;
			Date beforeYesterday;
			Date yearAgo;
			// One day in milliseconds. A year is taken as 365 days, without leap days.
			long oneday = 60*60*24*1000;
			long onyear = oneday*365;
			String s;
			s=MUtils.getDate(null, "yyyy-MM-dd") + " 00:00:00";
			today=sdf.parse(s);
			yesterday=new Date(today.getTime()-oneday);
			beforeYesterday=new Date(yesterday.getTime()-oneday);
			yearAgo=new Date(today.getTime()-onyear);
			
			// A time after today's midnight shows as H:mm, with the hour not padded and the minute
			// padded, so 9:05 shows as "9:05". The next two windows give yesterday and the day
			// before. Older times within 365 days show the date, and anything earlier shows the
			// year only.
			if(time.getTime()>today.getTime()){
				int min=time.getMinutes();
				str=time.getHours()+":"+((min<10)?"0":"")+min;
			}else if(time.getTime()>yesterday.getTime()){
				str="昨天";
			}else if(time.getTime()>beforeYesterday.getTime()){
				str="前天";
			}
			else if(time.getTime()>yearAgo.getTime()){
				str=MUtils.getDate(String.valueOf(time.getTime()), "yyyy-MM-dd");
			}else{
				str=MUtils.getDate(String.valueOf(time.getTime()), "yyyy");
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
		
	}
}
