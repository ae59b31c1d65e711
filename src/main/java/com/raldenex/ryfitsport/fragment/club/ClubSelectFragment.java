/*
 * Shows the clubs the user created and joined so one can be picked, leaving out the current club
 * held in myClub. onBeforeCreateView makes the two lists and the ClubSelectFriendFragment,
 * onLoadNetData builds the QueryMyClubSearch whose listener appends results, and onViewCreated
 * readies that search, binds the adapter and wires row clicks. Because onViewCreated calls
 * search.onReady, onLoadNetData must run before it. Tapping a club row hands the current club and
 * the tapped club to the friend fragment and switches the activity to it.
 */
package com.raldenex.ryfitsport.fragment.club;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralravel.xutils.view.ResLoader;
import cn.ralravel.xutils.view.ResType;
import cn.ralravel.xutils.view.annotation.ViewInject;

import com.raldenex.chronocloudprojectlibs.http.ImagesLoader;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.dto.req.club.SubmitClubReq;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;
import com.raldenex.ryfitsport.factory.ClubFragmentFactory;
import com.raldenex.ryfitsport.util.club.BaseClubSearch;
import com.raldenex.ryfitsport.util.club.QueryMyClubResult;
import com.raldenex.ryfitsport.util.club.QueryMyClubSearch;
import com.raldenex.ryfitsport.util.club.Result;
import com.raldenex.ryfitsport.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择俱乐部fragment
 */
public class ClubSelectFragment extends BaseClubFragment {
    private static final String TAG = ClubSelectFragment.class.getSimpleName();

    @ViewInject(R.id.clubhomepager_listview)
    private ListView listView;
    /**
     * The current club: it is kept out of the created list and is passed to the friend fragment as
     * the club to invite into.
     */
    private BaseClubEntityRsp.ClubEntity myClub;
    /**我创建的俱乐部*/
    private List<BaseClubEntityRsp.ClubEntity> myCreateList;
    /**我加入的俱乐部*/
    private List<BaseClubEntityRsp.ClubEntity> myJoinList;
    private QueryMyClubSearch search;
    private BaseAdapter adapter;
    /**
     * Set once the view exists; refreshData only notifies the adapter after this flag and myClub
     * are both set.
     */
    private boolean isCreated = false;
    private ClubSelectFriendFragment clubSelectFriendFragment;

    @Override
    public void onLoadNetData() {
        search = new QueryMyClubSearch(clubActivity);
        search.setOnGetResultListener(new BaseClubSearch.OnGetResultListener<QueryMyClubResult>() {
            @Override
            public void onGetResult(QueryMyClubResult result) {
                // A missing or failed result leaves both lists and the list view as they were.
                if(result == null || result.getReutlt() != Result.OK){
                    return;
                }
                // Total of both lists, with a null list counting as zero; for example a null
                // created list and 3 joined clubs gives 3.
                int queryCount = result.getMyCreateClubList() == null ? 0 : result.getMyCreateClubList().size();
                queryCount += result.getMyJionClubList() == null ? 0 : result.getMyJionClubList().size();

                // With nothing returned, the lists stay as they were, so before any earlier result
                // the view shows only its two header rows.
                if (queryCount <= 0) {
                    return;
                }
                // Results are appended and the lists are never cleared here, so each delivered
                // result adds its entries again.
                if (result.getMyCreateClubList() != null) {
                    myCreateList.addAll(result.getMyCreateClubList());
                }
                // ArrayList.remove uses equals, so the current club is dropped only if an entry
                // equals myClub.
                myCreateList.remove(myClub);    //当前俱乐部不出现在可选列表中

                if (result.getMyJionClubList() != null) {
                    myJoinList.addAll(result.getMyJionClubList());
                }

                adapter.notifyDataSetChanged();
            }
        });

        search.queryMyClub();
    }

    @Override
    protected void onBeforeCreateView(Context context) {
        myCreateList = new ArrayList<BaseClubEntityRsp.ClubEntity>();
        myJoinList = new ArrayList<BaseClubEntityRsp.ClubEntity>();
        // One friend fragment is made here and reused; each club tap sets its clubs again before
        // switching to it.
        clubSelectFriendFragment = ClubFragmentFactory.createFragment(ClubSelectFriendFragment.class);
    }

    @Override
    protected View onCreateView(Context context) {
        return super.inflateView(R.layout.fragment_clubselect);
    }

    @Override
    protected void onViewCreated() {
        isCreated = true;
        search.onReady();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view.getTag() instanceof BaseClubEntityRsp.ClubEntity) {
                    BaseClubEntityRsp.ClubEntity club = (BaseClubEntityRsp.ClubEntity) view.getTag();
                    // The current club becomes the friend fragment's target club, and the tapped
                    // club becomes the club whose members are listed.
                    clubSelectFriendFragment.setToClub(myClub);
                    clubSelectFriendFragment.setMyClub(club);
                    clubActivity.switchFragment(ClubSelectFragment.this,ClubSelectFriendFragment.class);
                }
            }
        });

        adapter = new BaseAdapter() {
            BaseClubEntityRsp.ClubEntity clubEntity = null;

            @Override
            public int getCount() {
                // Removing the current club here as well keeps it out even when setMyClub was
                // called after the results came in.
                myCreateList.remove(myClub);
                // Rows are: 0 is the created header, 1..n the n created clubs, n+1 the joined
                // header, then the joined clubs; with 2 created and 3 joined that is 7 rows, the
                // joined header at 3.
                return 2 + myCreateList.size() + myJoinList.size();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view;
                ClubSelectFragment.this.inflateView(R.layout.clubhome_clubheader_mycreate);
                // convertView is not reused; every row is inflated anew, so the header views carry
                // no tag and clicks on them do nothing.
                if (position == 0) {
                    view = inflateView(R.layout.clubhome_clubheader_mycreate);
                } else if (position == myCreateList.size() + 1){
                    view = inflateView(R.layout.clubhome_clubheader_myjoin);
                } else {
                    view = inflateView(R.layout.clubhome_clubitem);
                    CircleImageView head = (CircleImageView) view.findViewById(R.id.clubhome_clubitem_head);
                    TextView clubName = (TextView) view.findViewById(R.id.clubhome_clubitem_clubname);
                    TextView clubTarget = (TextView) view.findViewById(R.id.clubhome_clubitem_clubtarget);
                    TextView clubLeader = (TextView) view.findViewById(R.id.clubhome_clubitem_clubmanager);
                    TextView clubClunt = (TextView) view.findViewById(R.id.clubhome_clubitem_clubcount);
                    // Created rows map to index position-1, joined rows to position-2-n; with n=2,
                    // position 2 gives created index 1 and position 4 gives joined index 0.
                    if(position <= myCreateList.size()){
                        clubEntity = myCreateList.get(position - 1);
                    }else if(position > myCreateList.size() + 1){
                        clubEntity = myJoinList.get(position - 2 - myCreateList.size());
                    }
                    if (clubEntity != null) {
                        view.setTag(clubEntity);
                        if (clubEntity.getClubUrl() != null) {
                            ImagesLoader.getInstance().loadImages(head, clubEntity.getClubUrl(), R.drawable.default_head);
                        }
                        clubName.setText(clubEntity.getClubName() == null ? "" : clubEntity.getClubName());
                        String target = null;
                        // A target type matching none of the three cases leaves target null, so
                        // the target text is blank.
                        switch (clubEntity.getClubTargetType()){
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
                        clubLeader.setText(clubEntity.getNickName());
                        // The member count is followed by the clubpeople string resource, for
                        // example 12 followed by that suffix.
                        clubClunt.setText(new StringBuilder(String.valueOf(clubEntity.getTotalCluber()))
                                .append(((String) ResLoader.loadRes(ResType.String, R.string.clubpeople))).toString());
                    }
                }
                return view;
            }
        };
        listView.setAdapter(adapter);
        refreshData();
    }

    @Override
    protected void onHidden() {

    }

    @Override
    protected void onMiddleLayerClick(View layer) {

    }

    /**
     * Only stores the club; the list drops it on the next getCount call.
     */
    public void setMyClub(BaseClubEntityRsp.ClubEntity myClub) {
        this.myClub = myClub;
    }

    /**
     * Both conditions matter: the adapter exists only after onViewCreated, and without myClub
     * there is no club to leave out.
     */
    private void refreshData() {
        if(isCreated && myClub != null){
            adapter.notifyDataSetChanged();
        }
    }
}
