/*
 * Shows one club's header (avatar, leader, member count, target) and a ranked list of its members,
 * and lets the user like a member's entry. The club arrives through setClubEntity, which may be
 * called before or after the view exists. refreshData fills the header and starts the rank query
 * only once isCreate is true and a club is set, so whichever of the two happens last triggers it.
 * onLoadNetData builds the ClubRankSearch whose listener fills the adapter, and onViewCreated
 * readies that search and creates the adapter before the first refresh. Header buttons hand the
 * same club entity to the member-info or invite fragment before switching to it.
 */
package com.raldenex.ryfitsport.fragment.club;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.ralravel.xutils.view.annotation.ViewInject;
import cn.ralravel.xutils.view.annotation.event.OnClick;

import com.raldenex.chronocloudprojectlibs.http.ImagesLoader;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.adapter.BaseListAdapter;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;
import com.raldenex.ryfitsport.dto.rsp.club.BaseCluberRsp;
import com.raldenex.ryfitsport.factory.ClubFragmentFactory;
import com.raldenex.ryfitsport.holder.BaseHolder;
import com.raldenex.ryfitsport.util.club.BaseClubSearch;
import com.raldenex.ryfitsport.util.club.ClubRankResult;
import com.raldenex.ryfitsport.util.club.ClubRankSearch;
import com.raldenex.ryfitsport.util.club.ClubTargetUtil;
import com.raldenex.ryfitsport.util.club.Result;
import com.raldenex.ryfitsport.util.club.SupportResult;
import com.raldenex.ryfitsport.util.club.SupportSearch;
import com.raldenex.ryfitsport.view.CircleImageView;

import java.util.List;

/**
 * @function 俱乐部排名
 *
 */
public class ClubRankingFragment extends BaseClubFragment
{
    private static final String TAG = ClubRankingFragment.class.getSimpleName();
    @ViewInject(R.id.civClubHead)
    private CircleImageView mClubHead;
    @ViewInject(R.id.tvClubLeader)
    private TextView mClubLeader;
    @ViewInject(R.id.tvClubTarget)
    private TextView mClubTartget;
    @ViewInject(R.id.tvClubCount)
    private TextView mClubCount;
    @ViewInject(R.id.tvApplyJoinClub)
    private TextView mApplyJoin;
    @ViewInject(R.id.tvErrorMsg)
    private TextView mErrorMsg;
    @ViewInject(R.id.rankListView)
    private ListView rankListView;

    /**
     * Both target fragments come from ClubFragmentFactory in onBeforeCreateView and receive
     * clubEntity just before each switch, so they open on the club this screen currently holds.
     */
    private ClubInfoFragemnt clubInfoFragemnt;// 俱乐部成员
    private ClubInviteFragment clubInviteFragment;// 俱乐部邀请界面
    private BaseClubEntityRsp.ClubEntity clubEntity;// 俱乐部实体
    private RankListAdapter rankListAdapter;// 排名列表
    private ClubRankSearch search;// 排名搜索
    /**
     * Holds the last successful ranking; the search listener writes it together with the adapter
     * data.
     */
    private List<BaseCluberRsp.Cluber> cluberList;// 排名集合
    /**
     * Set in onViewCreated; refreshData checks it so the header views are not touched before then.
     */
    private boolean isCreate = false;// 是否已经创建

    /**
     * Creates the rank search and registers its listener. On an OK result the member list replaces
     * the adapter's data; any other result leaves the current list shown. The listener uses
     * rankListAdapter, which onViewCreated creates.
     */
    @Override public void onLoadNetData()
    {
        this.search = new ClubRankSearch(clubActivity);
        this.search.setOnGetResultListener(new BaseClubSearch.OnGetResultListener<ClubRankResult>()
        {
            @Override public void onGetResult(ClubRankResult result)
            {
                if (result != null && result.getReutlt() == Result.OK)
                {
                    cluberList = result.getCluberList();
                    rankListAdapter.setData(result.getCluberList());
                }

            }
        });
    }

    @Override protected void onBeforeCreateView(Context context)
    {
        this.clubInfoFragemnt = ClubFragmentFactory.createFragment(ClubInfoFragemnt.class);
        this.clubInviteFragment = ClubFragmentFactory.createFragment(ClubInviteFragment.class);
    }

    @Override protected View onCreateView(Context context)
    {
        return inflateView(R.layout.fragment_clubranking);
    }

    @Override protected void onViewCreated()
    {
        this.isCreate = true;
        // The search is set only in onLoadNetData, so onReady is called here only if that has
        // already run.
        if (this.search != null)
        {
            this.search.onReady();
        }
        // The adapter must exist before refreshData starts a query, because the rank listener
        // writes into it; it starts with no data.
        this.rankListAdapter = new RankListAdapter(this.rankListView, null);
        refreshData();

    }

    @Override protected void onMiddleLayerClick(View layer)
    {

    }

    @Override protected void onHidden()
    {

    }

    /**
     * Each button passes the current clubEntity to its target fragment before switching, so that
     * fragment opens on this club.
     */
    @OnClick({ R.id.tvApplyJoinClub, R.id.ivShowClubMeber })
    private void onViewClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tvApplyJoinClub:
                // Mirrors refreshData: inviting proceeds only while the club has fewer than 20
                // members, and at 20 or more a click does nothing here.
                if (clubEntity.getTotalCluber() < 20)
                {
                    this.clubInviteFragment.setClubEntity(clubEntity);
                    this.clubActivity.switchFragment(this, ClubInviteFragment.class);
                }
                break;
            case R.id.ivShowClubMeber:
                this.clubInfoFragemnt.setClubEntity(this.clubEntity);
                this.clubActivity.switchFragment(this, ClubInfoFragemnt.class);
                break;

        }
    }

    /**
     * 设置俱乐部实体
     *
     * @param clubEntity
     */
    public void setClubEntity(BaseClubEntityRsp.ClubEntity clubEntity)
    {
        // Storing the club first and then refreshing lets a caller set it before the view exists;
        // the stored entity is used when onViewCreated calls refreshData.
        this.clubEntity = clubEntity;
        refreshData();
    }

    /**
     * 加载俱乐部数据
     */
    private void refreshData()
    {
        // Runs only when the view has been created and a club is set. For example, setClubEntity
        // before creation only stores the club, and the later onViewCreated call does the work.
        if (isCreate && this.clubEntity != null)
        {
            this.setTitle(this.clubEntity.getClubName());
            ImagesLoader.getInstance().loadImages(mClubHead, this.clubEntity.getClubUrl(), R.drawable.default_head);
            mClubLeader.setText(this.clubEntity.getNickName());
            mClubCount.setText(this.clubEntity.getTotalCluber() + "人");
            mClubTartget.setText(ClubTargetUtil
                .getTarget(this.clubEntity.getClubTargetType(), this.clubEntity.getClubTargetValue(), this.clubEntity.getClubTargetUnit()));
            // At 20 or more members the join button is disabled and the error text shown. Below
            // that, for example at 19, the button is re-enabled and the message hidden with
            // INVISIBLE, so it keeps its place in the layout.
            if (this.clubEntity.getTotalCluber() >= 20)
            {
                this.mApplyJoin.setEnabled(false);
                this.mApplyJoin.setClickable(false);
                this.mErrorMsg.setText(R.string.clubrank_yaoqinerrormsg);
                this.mErrorMsg.setVisibility(View.VISIBLE);
            }
            else
            {
                this.mApplyJoin.setEnabled(true);
                this.mApplyJoin.setClickable(true);
                this.mErrorMsg.setVisibility(View.INVISIBLE);
            }
            // Each refresh starts a new ranking query for this club id; results arrive through the
            // listener set in onLoadNetData.
            this.search.clubRand(this.clubEntity.getClubId());
        }
    }

    /**
     * 排行列表适配器
     */
    private class RankListAdapter extends BaseListAdapter<BaseCluberRsp.Cluber>
    {
        public RankListAdapter(ListView listView, List<BaseCluberRsp.Cluber> data)
        {
            super(listView, data);
        }

        /**
         * Each row gets a new RankListHolder built with the activity context.
         */
        @Override protected BaseHolder getHolder()
        {
            return new RankListHolder(clubActivity);
        }
    }

    /**
     * 排行帮助类
     */
    private class RankListHolder extends BaseHolder<BaseCluberRsp.Cluber>
    {
        TextView mRank;
        CircleImageView mCluberHead;
        TextView mCluberName;
        TextView mProgress;
        ProgressBar mCluberTarget;
        RadioButton mDianZan;
        TextView mSupports;

        public RankListHolder(Context context)
        {
            super(context);
        }

        @Override protected View initView(Context context)
        {
            // Inflates with clubActivity rather than the passed context; the row views are looked
            // up once and kept in fields for refreshView.
            View view = View.inflate(clubActivity, R.layout.item_rankinglist, null);
            this.mRank = (TextView)view.findViewById(R.id.tvRank);
            this.mCluberHead = (CircleImageView)view.findViewById(R.id.civCluberHead);
            this.mCluberName = (TextView)view.findViewById(R.id.tvCluberName);
            this.mProgress = (TextView)view.findViewById(R.id.tvProgress);
            this.mCluberTarget = (ProgressBar)view.findViewById(R.id.pbCluberPB);
            this.mDianZan = (RadioButton)view.findViewById(R.id.rbCluberDianZan);
            this.mSupports = (TextView)view.findViewById(R.id.tvSupports);
            return view;
        }

        /**
         * Binds one member row; the rank shown is the list position plus one, so the first entry
         * reads "1".
         */
        @Override protected void refreshView(final BaseCluberRsp.Cluber data, int position, boolean isLast)
        {
            this.mRank.setText((position + 1) + "");
            ImagesLoader.getInstance().loadImages(this.mCluberHead, data.getPhotoUrl(), R.drawable.default_head);
            this.mCluberName.setText(data.getCname());
            // The same percentage drives both the label and the progress bar; for example, 45
            // shows "45%" and sets the bar's progress to 45.
            this.mProgress.setText(data.getTargetPercentage() + "%");
            this.mCluberTarget.setProgress(data.getTargetPercentage());
            // The like button's checked state follows getIsSupport() == 1, while the listener
            // below is attached only when isSupport() is false.
            this.mDianZan.setChecked(data.getIsSupport() == 1);
            this.mSupports.setText(data.getSupports() + "");
            if (!data.isSupport())
            {
                this.mDianZan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        // Only checking the button starts a like request; unchecking does nothing
                        // here.
                        if (isChecked)
                        {
                            final SupportSearch supportSearch = new SupportSearch(clubActivity);
                            supportSearch.setOnGetResultListener(new BaseClubSearch.OnGetResultListener<SupportResult>()
                            {
                                @Override public void onGetResult(SupportResult result)
                                {
                                    if (result != null && result.getReutlt() == Result.OK)
                                    {
                                        // On success the count is raised locally by one and the
                                        // label updated, for example 7 becomes 8, without
                                        // reloading the ranking.
                                        data.setSupports(data.getSupports() + 1);
                                        mSupports.setText(data.getSupports() + "");
                                    }
                                }
                            });
                            // onReady is called before support() on the new search, the same order
                            // the fragment-level searches use.
                            supportSearch.onReady();
                            supportSearch.support(clubActivity.getUserInfo(), clubEntity, data);
                        }
                    }
                });
            }

        }
    }

}
