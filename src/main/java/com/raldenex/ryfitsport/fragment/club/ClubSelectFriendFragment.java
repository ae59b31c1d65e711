/*
 * Lists the members of one club so the user can tick some and invite them into another club,
 * toClub, capped at 20 members in all. ClubSelectFragment sets myClub and toClub first;
 * onLoadNetData builds the member query and invite searches, and onViewCreated readies them,
 * builds the adapter and calls refreshData to run the query. The select-all box, the row
 * checkboxes and the Cluber checked flags share state through selectCount and cluberList, and each
 * side updates the other. Inviting sends every checked member unless that would pass the cap.
 */
package com.raldenex.ryfitsport.fragment.club;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralravel.xutils.toast.ToastUtils;
import cn.ralravel.xutils.view.annotation.ViewInject;
import cn.ralravel.xutils.view.annotation.event.OnClick;
import cn.ralravel.xutils.view.annotation.event.OnCompoundButtonCheckedChange;

import com.raldenex.chronocloudprojectlibs.http.ImagesLoader;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.adapter.BaseListAdapter;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;
import com.raldenex.ryfitsport.dto.rsp.club.BaseCluberRsp.Cluber;
import com.raldenex.ryfitsport.holder.BaseHolder;
import com.raldenex.ryfitsport.util.club.BaseClubSearch;
import com.raldenex.ryfitsport.util.club.InviteClubResult;
import com.raldenex.ryfitsport.util.club.InviteClubSearch;
import com.raldenex.ryfitsport.util.club.QueryCluberResult;
import com.raldenex.ryfitsport.util.club.QueryCluberSearch;
import com.raldenex.ryfitsport.util.club.Result;
import com.raldenex.ryfitsport.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ClubSelectFriendFragment extends BaseClubFragment {

	@ViewInject(R.id.cluberListView)
	private ListView mListView;
	@ViewInject(R.id.cbSelectAll)
	private CheckBox mSelectAll;
	@ViewInject(R.id.tvYaoQin)
	private View mYaoyin;

	/**
	 * Set in onViewCreated; refreshData queries only after this.
	 */
	private boolean isCreate = false;
	private QueryCluberSearch cluberSearch;
	private BaseClubEntityRsp.ClubEntity myClub;
	private BaseClubEntityRsp.ClubEntity toClub;
	private InviteClubSearch inviteSearch;

	private List<Cluber> cluberList = new ArrayList<Cluber>();
	private boolean isSelectAll = false;
	/**
	 * Number of checked members; a row listener checks select-all when it reaches the list size
	 * and unchecks it when it reaches zero.
	 */
	private int selectCount = 0;
	private BaseListAdapter adapter;

	@Override
	protected void onBeforeCreateView(Context context) {

	}

	@Override
	protected View onCreateView(Context context) {
		return super.inflateView(R.layout.fragment_clubselectfriend);
	}

	@Override
	public void onLoadNetData() {
		cluberSearch = new QueryCluberSearch(clubActivity);
		cluberSearch
				.setOnGetResultListener(new BaseClubSearch.OnGetResultListener<QueryCluberResult>() {
					@Override
					public void onGetResult(QueryCluberResult result) {
						if (result == null
								|| result.getReutlt() != Result.OK) {
							return;
						}
						// The list is replaced, not merged, and the row holder reads its data from
						// this field by position.
						cluberList = result.getCluberList();
						adapter.setData(cluberList);

					}
				});

		inviteSearch = new InviteClubSearch(clubActivity);
		inviteSearch
				.setOnGetResultListener(new BaseClubSearch.OnGetResultListener<InviteClubResult>() {
					@Override
					public void onGetResult(InviteClubResult result) {
						if (result == null
								|| result.getReutlt() != Result.OK) {
							return;
						}
						// The count shown is the size of the list returned by the invite result.
						ToastUtils.showToastShort("成功邀请"
								+ result.getCluberList().size() + "人");
					}
				});
	}

	@Override
	protected void onViewCreated() {
		isCreate = true;
		// The searches exist only if onLoadNetData ran first, hence the null checks.
		if (cluberSearch != null) {
			cluberSearch.onReady();
		}
		if (inviteSearch != null) {
			inviteSearch.onReady();
		}
		// The adapter starts with no data until the member query returns.
		adapter = new BaseListAdapter(mListView, null) {

			@Override
			protected BaseHolder getHolder() {
				return new CluberItemHolder(clubActivity);
			}

		};
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CheckBox cb = (CheckBox) view.findViewById(R.id.cbIsSelect);
				// Flipping the checkbox fires the row listener set in refreshView, so a tap
				// anywhere on the row counts like a tap on the box.
				cb.setChecked(!cb.isChecked());
			}
		});
		refreshData();
	}

	@Override
	protected void onHidden() {

	}

	@Override
	protected void onMiddleLayerClick(View layer) {

	}

	private void refreshData() {
		if (isCreate && myClub != null) {
			// Both club ids are sent, so toClub must be set along with myClub before this runs.
			cluberSearch.queryCluber(myClub.getClubId(), toClub.getClubId());
		}
	}

	public void setMyClub(BaseClubEntityRsp.ClubEntity data) {
		this.myClub = data;
	}

	public void setToClub(BaseClubEntityRsp.ClubEntity data) {
		this.toClub = data;
	}

	@OnCompoundButtonCheckedChange({ R.id.cbSelectAll })
	private void conSelectAllChanged(CompoundButton buttonView,
			boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cbSelectAll:
			isSelectAll = isChecked;
			// Every member's flag follows the select-all box; setData then rebinds the rows so
			// their boxes show the new state.
			for (Cluber cluber : cluberList) {
				cluber.setIsChecked(isChecked);
			}
			if (isChecked) {
				mSelectAll.setText("取消");
			} else {
				mSelectAll.setText("全选");
			}
			// The counter restarts at the number of members now checked, all or none. Only row
			// checkbox listeners change it from there.
			selectCount = isChecked ? cluberList.size() : 0;
			adapter.setData(cluberList);
			break;

		default:
			break;
		}

	}

	@OnClick({ R.id.tvYaoQin })
	private void yaoQin(View view) {
		switch (view.getId()) {
		case R.id.tvYaoQin:
			List<Cluber> yqList = new ArrayList<Cluber>();
			for (Cluber cluber : cluberList) {
				if (cluber.isChecked()) {
					yqList.add(cluber);
				}
			}
			// 俱乐部成员上限为20人
			if (yqList.size() > (20 - toClub.getTotalCluber())) {
				ToastUtils.showToastShort("您的"+toClub.getClubName()+"俱乐部已经有"+toClub.getTotalCluber()
						+"个成员了！只能再邀请"+(20 - toClub.getTotalCluber())+"个好友！");
			} else {
				inviteSearch.inviteCluber(clubActivity.getUserInfo(), toClub,
						yqList);
			}
			break;

		default:
			break;
		}
	}

	private class CluberItemHolder extends BaseHolder<Cluber> {

		CheckBox mCheckBox;
		CircleImageView mHead;
		TextView mName;

		public CluberItemHolder(Context context) {
			super(context);
		}

		@Override
		protected View initView(Context context) {
			View view = View.inflate(clubActivity, R.layout.item_clubfriend,
					null);
			mCheckBox = (CheckBox) view.findViewById(R.id.cbIsSelect);
			mHead = (CircleImageView) view.findViewById(R.id.civCluberHead);
			mName = (TextView) view.findViewById(R.id.tvCluberName);
			return view;
		}

		@Override
		protected void refreshView(Cluber item, int position, boolean isLast) {
			// The row's data comes from cluberList at this position, not from the item argument.
			final Cluber data = cluberList.get(position);
			if (data == null) {
				return;
			}
			// setChecked runs before the listener is set, so that only a tap changes selectCount.
			mCheckBox.setChecked(data.isChecked());
			mCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							data.setIsChecked(isChecked);
							if (isChecked) {
								++selectCount;
								if (selectCount == cluberList.size()) {
									// Checking select-all runs conSelectAllChanged, which marks
									// every member checked and sets selectCount to the list size.
									mSelectAll.setChecked(true);
								}
							} else {
								--selectCount;
								if (selectCount == 0) {
									// Unchecking select-all runs conSelectAllChanged, which clears
									// every member's flag and sets selectCount back to zero.
									mSelectAll.setChecked(false);
								}
							}
						}
					});
			ImagesLoader.getInstance().loadImages(mHead, data.getPhotoUrl(),
					R.drawable.default_head);
			mName.setText(data.getCname());
		}
	}
}
