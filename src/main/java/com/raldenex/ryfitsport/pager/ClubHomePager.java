/*
 * Builds the club home page: a list with a created-clubs header, the created clubs, a joined-clubs
 * header, then the joined clubs. The lists and one ClubRankingFragment are prepared in
 * onCreateView, and the click handler is set in onViewCreated. Each setData with an OK result
 * installs a new adapter over the latest lists. Tapping a club row switches the ClubActivity's
 * fragment and passes that row's club to the ranking fragment.
 */
package com.raldenex.ryfitsport.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralravel.xutils.view.ResLoader;
import cn.ralravel.xutils.view.ResType;

import com.raldenex.chronocloudprojectlibs.http.ImagesLoader;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.dto.req.club.SubmitClubReq;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;
import com.raldenex.ryfitsport.factory.ClubFragmentFactory;
import com.raldenex.ryfitsport.fragment.club.ClubHomeFragment;
import com.raldenex.ryfitsport.fragment.club.ClubRankingFragment;
import com.raldenex.ryfitsport.util.club.QueryMyClubResult;
import com.raldenex.ryfitsport.util.club.Result;
import com.raldenex.ryfitsport.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ClubHomePager extends BasePager<QueryMyClubResult> {

	private static final String TAG = ClubHomePager.class.getSimpleName();
	private List<BaseClubEntityRsp.ClubEntity> myCreateList;
	private List<BaseClubEntityRsp.ClubEntity> myJoinList;
	private ClubRankingFragment clubRankingFragment;
	private ListView listView;
	private BaseAdapter adapter;
	/**
	 * Set after the super constructor returns, so it is still null while onCreateView and
	 * onViewCreated run; it is only read later, in getView.
	 */
	private Context mContent;

	public ClubHomePager(Context context) {
		super(context);
		this.mContent=context;
	}

	@Override
	protected View onCreateView(Context context) {
		myCreateList = new ArrayList<BaseClubEntityRsp.ClubEntity>();
		myJoinList = new ArrayList<BaseClubEntityRsp.ClubEntity>();
		// One ranking fragment per pager; every later club tap updates this same instance.
		this.clubRankingFragment = ClubFragmentFactory.createFragment(ClubRankingFragment.class);
		return loadLayout(R.layout.pager_clubhome);
	}

	@Override
	protected void onViewCreated(View view) {
		listView = (ListView) view.findViewById(R.id.pagerclubhome_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only club rows carry a tag (set in getView), so taps on the two header rows do
				// nothing.
				Object entity = view.getTag();
				if (entity != null && entity instanceof BaseClubEntityRsp.ClubEntity) {
					BaseClubEntityRsp.ClubEntity clubEntity = (BaseClubEntityRsp.ClubEntity) entity;
					getClubActivity().switchFragment(ClubFragmentFactory.createFragment(ClubHomeFragment.class), ClubRankingFragment.class);
					clubRankingFragment.setClubEntity(clubEntity);
				}

			}
		});
	}

	@Override
	protected void onLoadData(QueryMyClubResult data) {
		// A null or non-OK result leaves the list and its visibility unchanged. A null sublist
		// keeps the previous list, which starts out empty.
		if (data != null && data.getReutlt() == Result.OK) {
			if (data.getMyCreateClubList() != null) {
				myCreateList = data.getMyCreateClubList();
			}
			if (data.getMyJionClubList() != null) {
				myJoinList = data.getMyJionClubList();
			}
			adapter = new BaseAdapter() {
				@Override
				public int getCount() {
					// Two header rows plus every club; for example, 2 created and 3 joined clubs
					// give 7 rows.
					return myCreateList.size() + myJoinList.size() + 2;
				}

				@Override
				public Object getItem(int position) {
					return position;
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				// Shared across getView calls; every club row reassigns it before it is used.
				BaseClubEntityRsp.ClubEntity clubEntity = null;

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// convertView is not reused, so each call inflates a fresh layout.
					View view;
					loadLayout(R.layout.clubhome_clubheader_mycreate);
					// Row layout for C created clubs: row 0 is the created header, rows 1 to C are
					// created clubs, row C+1 is the joined header, and the joined clubs follow.
					if (position == 0) {
						view = loadLayout(R.layout.clubhome_clubheader_mycreate);
					} else if (position == myCreateList.size() + 1) {
						view = loadLayout(R.layout.clubhome_clubheader_myjoin);
					} else {
						view = loadLayout(R.layout.clubhome_clubitem);
						CircleImageView head = (CircleImageView) view.findViewById(R.id.clubhome_clubitem_head);
						TextView clubName = (TextView) view.findViewById(R.id.clubhome_clubitem_clubname);
						TextView clubTarget = (TextView) view.findViewById(R.id.clubhome_clubitem_clubtarget);
						TextView clubLeader = (TextView) view.findViewById(R.id.clubhome_clubitem_clubmanager);
						TextView clubClunt = (TextView) view.findViewById(R.id.clubhome_clubitem_clubcount);
						// The created-club branch hides the leader line; the joined-club branch
						// shows it.
						if (position <= myCreateList.size()) {
							clubEntity = myCreateList.get(position - 1);
							clubLeader.setVisibility(View.GONE);
						} else if (position > myCreateList.size() + 1) {
							// Skips both headers and the created block; with 2 created clubs,
							// position 5 maps to myJoinList index 1.
							clubEntity = myJoinList.get(position - 2 - myCreateList.size());
							clubLeader.setVisibility(View.VISIBLE);
						}
						if (clubEntity != null) {
							view.setTag(clubEntity);
							// Without a URL no image load starts, and the head view keeps whatever
							// the layout gives it.
							if (clubEntity.getClubUrl() != null) {
								ImagesLoader.getInstance().loadImages(head, clubEntity.getClubUrl(), R.drawable.default_head);
							}

							clubName.setText(clubEntity.getClubName() == null ? "" : clubEntity.getClubName());

							String target = null;
                            // Any other target type leaves target null, so the target text shows
                            // empty.
                            switch (clubEntity.getClubTargetType()) {
                                case SubmitClubReq.TARGETTYPE_RUNNING:
                                    target = (String) ResLoader.loadRes(ResType.String, R.string.club_target_running);
                                    break;
                                case SubmitClubReq.TARGETTYPE_WALKING:
                                    target = (String) ResLoader.loadRes(ResType.String, R.string.club_target_walking);
                                    break;
                                case SubmitClubReq.TARGETTYPE_RIDDING:
                                    target = (String) ResLoader.loadRes(ResType.String, R.string.club_target_riding);
                                    break;
                            }
							clubTarget.setText(target);

							// Prefixes the nickname with the club_leader string. This is also set
							// on created rows, where the view is hidden.
							clubLeader.setText(mContent.getString(R.string.club_leader) + clubEntity.getNickName());

							// The total member count followed by the clubpeople string, for
							// example 12 followed by that text.
							clubClunt.setText(clubEntity.getTotalCluber() + (String) ResLoader.loadRes(ResType.String, R.string.clubpeople));

						}

					}
					return view;
				}
			};
			// A new adapter is built on each OK load, and the list is made visible only here.
			listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);
		}
	}

	private class ClubListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return myCreateList.size() + myJoinList.size() + 2;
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
			View view;
			if (position == 0) {
				view = loadLayout(R.layout.clubhome_clubheader_mycreate);
			} else if (position == myCreateList.size()) {
				view = loadLayout(R.layout.clubhome_clubheader_myjoin);
			} else if (position < myJoinList.size()) {
				view = loadLayout(R.layout.clubhome_clubitem);
			} else {
				view = loadLayout(R.layout.clubhome_clubitem);
			}
			return view;
		}
	}
}
