/*
 * Shows the club home screen: a two-page pager that switches between an empty page and the user's
 * club list, a new-message badge, and a pop-up panel of add-club actions that open other club
 * fragments. The work follows BaseClubFragment's lifecycle. onLoadNetData builds the two queries
 * during onCreate, onBeforeCreateView builds the pagers and adapter on a worker thread, and
 * onViewCreated attaches them once the latch is released. Query results choose the page and fill
 * the badge, and both queries run again each time the fragment is shown. The panel opens together
 * with the base class's middle layer, and a tap on that layer closes it.
 */
package com.raldenex.ryfitsport.fragment.club;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralravel.xutils.view.annotation.ViewInject;
import cn.ralravel.xutils.view.annotation.event.OnClick;
import cn.ralravel.xutils.view.annotation.event.OnFocusChange;
import cn.solvavia.view.DeathViewPager;

import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.db.model.ClubEntity;
import com.raldenex.ryfitsport.dto.rsp.club.QueryClubMsgRsp;
import com.raldenex.ryfitsport.factory.ClubFragmentFactory;
import com.raldenex.ryfitsport.pager.BasePager;
import com.raldenex.ryfitsport.pager.ClubHomeNoDataPager;
import com.raldenex.ryfitsport.pager.ClubHomePager;
import com.raldenex.ryfitsport.util.club.BaseClubSearch;
import com.raldenex.ryfitsport.util.club.QueryClubMsgResult;
import com.raldenex.ryfitsport.util.club.QueryClubMsgSearch;
import com.raldenex.ryfitsport.util.club.QueryMyClubResult;
import com.raldenex.ryfitsport.util.club.QueryMyClubSearch;
import com.raldenex.ryfitsport.util.club.Result;

import java.util.ArrayList;
import java.util.List;

public class ClubHomeFragment extends BaseClubFragment {

	private static final String TAG = ClubHomeFragment.class.getSimpleName();

	@ViewInject(R.id.clubhome_viewpager)
	private DeathViewPager viewPager;

	/**
	 * pagerList and pagerAdapter are written on the worker thread in onBeforeCreateView and read
	 * on the main thread after the latch.
	 */
	private List<BasePager> pagerList;

	private PagerAdapter pagerAdapter;
	@ViewInject(R.id.llAddClubBtns)
	private LinearLayout mLlAddClubBtns;
	@ViewInject(R.id.tvMsgNum)
	private TextView mMsgNum;
	private QueryMyClubSearch search;
	private QueryClubMsgSearch msgSearch;
	private List<ClubEntity> list;
	private List<ClubEntity> myCreateClubList;
	private List<ClubEntity> myJoinClubList;
	private List<QueryClubMsgRsp.ClubMsg> msgList;
	private ClubHomeNoDataPager clubHomeNoDataPager;
	private ClubHomePager clubHomePager;
	private ClubSearchFragment clubSearchFragment;
	private ClubSearchResultFragment clubSearchResultFragment;
	@Override
	protected void onBeforeCreateView(Context context) {
		// Both search fragments come from the factory cache, so these references are the instances
		// the factory hands out for those classes.
		clubSearchResultFragment = ClubFragmentFactory.createFragment(ClubSearchResultFragment.class);
        clubSearchFragment = ClubFragmentFactory.createFragment(ClubSearchFragment.class);
		this.pagerList = new ArrayList<BasePager>();
		// Order matters: index 0 is the no-data page and index 1 the club list page, the indices
		// passed to setCurrentItem.
		pagerList.add(clubHomeNoDataPager = new ClubHomeNoDataPager(context));
		pagerList.add(clubHomePager = new ClubHomePager(context));
		pagerAdapter = new PagerAdapter() {
			View view = null;
			@Override
			public int getCount() {
				return ClubHomeFragment.this.pagerList == null ? 0 : pagerList
						.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object o) {
				// Each page's key object is the root view that instantiateItem returns, so a plain
				// identity check matches them.
				return view == o;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				view = pagerList.get(position).getRootView();
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}
		};
	}

    /**
     * Called from BaseClubFragment.onCreate, so both searches and their listeners exist before any
     * view does. The listeners later use viewPager and the pagers, which the worker thread and
     * onViewCreated set up.
     */
    @Override
    public void onLoadNetData() {
        /** 查询我的俱乐部*/
        search = new QueryMyClubSearch(clubActivity);
        search.setOnGetResultListener(new BaseClubSearch.OnGetResultListener<QueryMyClubResult>() {
            @Override
            public void onGetResult(QueryMyClubResult result) {
                // A missing or failed result, checked by comparing reutlt with Result.OK, leaves
                // the pager on the empty page.
                if (result != null && result.getReutlt() == Result.OK) {
                    // Null lists count as zero. For example, 2 created and a null joined list give
                    // 2, so page 1 is shown; 0 and 0 keep page 0, though the club pager still
                    // receives the data.
                    int size = (result.getMyCreateClubList() == null ? 0 : result.getMyCreateClubList().size())
                            + (result.getMyJionClubList() == null ? 0 : result.getMyJionClubList().size());
                    if (size > 0) {
                        clubHomePager.setData(result);
                        viewPager.setCurrentItem(1);
                    }else {
                        clubHomePager.setData(result);
                        viewPager.setCurrentItem(0);
                    }
                } else {
                    Log.i(TAG, "================" + 0);
                    viewPager.setCurrentItem(0);
                }
            }
        });

        msgSearch = new QueryClubMsgSearch(clubActivity);
        msgSearch.setOnGetResultListener(new BaseClubSearch.OnGetResultListener<QueryClubMsgResult>() {
            @Override
            public void onGetResult(QueryClubMsgResult result) {
                // On success the badge shows the new-message count and the list is kept; on
                // failure setMsgNum(0) hides the badge.
                if (result != null && result.getReutlt() == Result.OK) {
                    setMsgNum(result.getNewMsg());
                    msgList = result.getMsgList();
                } else {
                    setMsgNum(0);
                }
            }
        });
		// Runs before any view exists, so viewPager is still null and lodaData skips its
		// setCurrentItem call.
		lodaData();
    }

	public void lodaData(){
		// The club query always runs. The message query runs only when there is a user; without
		// one the pager goes to the empty page (before the views exist, onViewCreated shows it).
		if(search != null) search.queryMyClubnoDialog();
		if(msgSearch != null && clubActivity.getUserInfo() != null)
			msgSearch.queryClubMsg();
		else if (viewPager != null) viewPager.setCurrentItem(0);
	}

	@Override
	protected View onCreateView(Context context) {
		return inflateView(R.layout.fragment_clubhome);
	}

	@Override
	protected void onViewCreated() {
		if(search != null) search.onReady();
		if(msgSearch != null) msgSearch.onReady();
		Log.i(TAG, "=========");
		// Runs after the latch, so the adapter built on the worker is ready. Page 0 is shown until
		// a query result moves the pager.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// The add-club panel starts hidden, together with the middle layer that closes it.
		mLlAddClubBtns.setVisibility(View.GONE);
		setMiddleLayerVisibility(false);
	}

	@Override
	protected void onMiddleLayerClick(View layer) {
		// The base class has already hidden the layer before calling this, so only the panel is
		// hidden here.
		hideAddButs();
	}

	@Override
	protected void onHidden() {

	}

	@Override
	protected void onShow() {
		super.onShow();
		// Every return to this fragment reruns both queries, refreshing the page choice and the
		// badge.
		lodaData();
	}

	@OnClick({ R.id.rlClubMsg, R.id.rlAddClub, R.id.llSearchClub, R.id.llCreateClub, R.id.llScaning })
	private void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.rlAddClub:
			// Toggles the panel and the middle layer together, so a tap on the layer outside the
			// panel closes it.
			if (mLlAddClubBtns.getVisibility() == View.VISIBLE) {
				mLlAddClubBtns.setVisibility(View.GONE);
				setMiddleLayerVisibility(false);
			}else {
				mLlAddClubBtns.setVisibility(View.VISIBLE);
				setMiddleLayerVisibility(true);
			}
			break;

		case R.id.rlClubMsg:
			// Each navigation case closes the panel first. INVISIBLE still counts as closed,
			// because the toggle and onKeyDown test only for VISIBLE.
			setMiddleLayerVisibility(false);
			mLlAddClubBtns.setVisibility(View.INVISIBLE);
			clubActivity.switchFragment(this, ClubMailBoxFragment.class);
			break;

		case R.id.llSearchClub:
			setMiddleLayerVisibility(false);
			mLlAddClubBtns.setVisibility(View.INVISIBLE);
			clubActivity.switchFragment(this, ClubSearchFragment.class);
			break;

		case R.id.llCreateClub:
			setMiddleLayerVisibility(false);
			mLlAddClubBtns.setVisibility(View.INVISIBLE);
			clubActivity.switchFragment(this, ClubModifyFragment.class);
			break;

		case R.id.llScaning:
			setMiddleLayerVisibility(false);
			mLlAddClubBtns.setVisibility(View.INVISIBLE);
			clubActivity.switchFragment(this, ClubScanningFragmnet.class);
			break;

		case R.id.back:
			setMiddleLayerVisibility(false);
			mLlAddClubBtns.setVisibility(View.INVISIBLE);
			clubActivity.popBack();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A key press while the panel is open only closes it and consumes the key; otherwise the
		// base class returns false.
		if(mLlAddClubBtns.getVisibility() == View.VISIBLE){
			setMiddleLayerVisibility(false);
			hideAddButs();
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void hideAddButs(){
		mLlAddClubBtns.setVisibility(View.GONE);
	}


	@OnFocusChange(R.id.llAddClubBtns)
	private void onAddClubBtnsFocusChange(View view, boolean hasFocus){
		switch (view.getId()) {
			case R.id.llAddClubBtns:
				// Losing focus hides the panel but leaves the middle layer as it was.
				if (!hasFocus){
					mLlAddClubBtns.setVisibility(View.GONE);
				}
				break;

			default:
				break;
		}
	}

	public void setMsgNum(int num) {
		// Zero hides the badge, 1 to 99 show the number, and anything above 99 shows 99+; for
		// example 150 gives 99+. Negative counts are not zero, so they are shown as they are.
		if (num == 0) {
			mMsgNum.setVisibility(View.GONE);
		} else {
			mMsgNum.setVisibility(View.VISIBLE);
			String text;
			if (num > 99) {
				text = "99+";
			} else {
				text = String.valueOf(num);
			}
			mMsgNum.setText(text);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 expects a clubId extra; a non-empty id opens the search screen for that
		// club, and a cancelled screen (no intent) does nothing.
		if (requestCode == 1 && data != null) {
			String id = data.getStringExtra("clubId");
			Log.i(TAG, String.valueOf(id));
			if(!TextUtils.isEmpty(id)){
				// clubSearchFragment is the factory-cached instance, so the id is set on it before
				// the switch.
				clubSearchFragment.setClubId(id);
				clubActivity.switchFragment(this, ClubSearchFragment.class);
			}
		}
	}

	/**
	 * Lists created clubs and joined clubs, with one header row for each section.
	 */
	private class ClubListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Two header rows are added once either list exists. For example, 3 created and 2
			// joined give 7 rows, and two null lists give 0.
			return myCreateClubList == null
					? myJoinClubList == null
					? 0
					: myJoinClubList.size() + 2
					: myJoinClubList == null
					? myCreateClubList.size() + 2
					: myCreateClubList.size() + myJoinClubList.size() + 2;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Position 0 is the created header, and the position equal to the created count is the
			// joined header; with 3 created, row 3 is the joined header. Other rows use the item
			// layout, and myCreateClubList must be non-null for any row past 0.
			return position == 0 ? inflateView(R.layout.clubhome_clubheader_mycreate) :
					position == myCreateClubList.size()
					? inflateView(R.layout.clubhome_clubheader_myjoin)
					: position < myCreateClubList.size() ? inflateView(R.layout.clubhome_clubitem) : inflateView(R.layout.clubhome_clubitem);
		}
	}
}
