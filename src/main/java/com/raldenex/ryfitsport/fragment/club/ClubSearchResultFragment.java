/*
 * Shows a club found by search and lets the user apply to join it. The entity comes through
 * setClubEntity, possibly before the view exists; in that case drawing waits for onViewCreated,
 * which readies the join search first. A join click sends the current user and club to
 * ApplyClubSearch. On an OK reply, a toast names the user and the club, and popBack is called
 * twice. Joining is disabled while the club has 20 or more members.
 */
package com.raldenex.ryfitsport.fragment.club;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ralravel.xutils.toast.ToastUtils;
import cn.ralravel.xutils.view.ResLoader;
import cn.ralravel.xutils.view.ResType;
import cn.ralravel.xutils.view.annotation.ViewInject;
import cn.ralravel.xutils.view.annotation.event.OnClick;

import com.raldenex.chronocloudprojectlibs.http.ImagesLoader;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;
import com.raldenex.ryfitsport.util.club.ApplyClubResult;
import com.raldenex.ryfitsport.util.club.ApplyClubSearch;
import com.raldenex.ryfitsport.util.club.BaseClubSearch;
import com.raldenex.ryfitsport.util.club.ClubTargetUtil;
import com.raldenex.ryfitsport.util.club.Result;
import com.raldenex.ryfitsport.view.CircleImageView;

/**
 * @function 搜索俱乐部结果界面
 *
 */
public class ClubSearchResultFragment extends BaseClubFragment
{
    private static final String TAG = ClubSearchResultFragment.class.getSimpleName();
    @ViewInject(R.id.civClubHead)
    private CircleImageView mClubHead;
    @ViewInject(R.id.tvClubName)
    private TextView mClubName;
    @ViewInject(R.id.tvClubId)
    private TextView mClubdId;
    @ViewInject(R.id.tvClubDes)
    private TextView mClubDes;
    @ViewInject(R.id.tvClubTarget)
    private TextView mClubTarget;
    @ViewInject(R.id.tvClubCount)
    private TextView mClubCount;
    @ViewInject(R.id.tvApplyJoin)
    private TextView mJoin;
    @ViewInject(R.id.tvErrorMsg)
    private TextView mJoinError;

    /**
     * Created in onLoadNetData; its listener handles the reply to a join request.
     */
    private ApplyClubSearch search;//申请入群
    private BaseClubEntityRsp.ClubEntity clubEntity; // 俱乐部实体

    @Override public void onLoadNetData()
    {
        this.search = new ApplyClubSearch(clubActivity);
        this.search.setOnGetResultListener(new BaseClubSearch.OnGetResultListener<ApplyClubResult>()
        {
            @Override public void onGetResult(ApplyClubResult result)
            {
                if (result != null && result.getReutlt() == Result.OK)
                {
                    // Null or non-OK replies fall through with no message, and this screen stays
                    // open.
                    ToastUtils.showToastShort(result.getUser().getName() + "申请加入" + result.getClubEntity().getClubName() + "俱乐部成功,等待群主验证");
                    // Called twice, so two back-stack levels are removed after a successful
                    // application.
                    clubActivity.popBack();
                    clubActivity.popBack();

                }
            }
        });
    }

    @Override protected void onBeforeCreateView(Context context)
    {

    }

    @Override protected View onCreateView(Context context)
    {
        return inflateView(R.layout.fragment_clubsearchresult);
    }

    @Override protected void onViewCreated()
    {

        // The search is set in onLoadNetData and is readied here before refreshData, the same
        // order the other club fragments use.
        if (this.search != null)
        {
            this.search.onReady();
        }
        refreshData();
    }

    @Override protected void onMiddleLayerClick(View layer)
    {

    }

    @Override protected void onHidden()
    {

    }

    @OnClick(R.id.tvApplyJoin)
    private void onViewClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tvApplyJoin:
                // Sends the join request with the activity's user info and the club currently
                // shown.
                this.search.jionClub(this.clubActivity.getUserInfo(), clubEntity);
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
        this.clubEntity = clubEntity;
        // mClubName is non-null once views are injected, so it serves as the created-view check;
        // before that, onViewCreated does the refresh.
        if (mClubName != null)
        {
            refreshData();
        }
    }

    public void refreshData()
    {
        if (clubEntity != null)
        {
            mClubName.setText(this.clubEntity.getClubName());
            mClubdId.setText("ID:" + this.clubEntity.getClubId());
            mClubDes.setText(this.clubEntity.getClubDescribe());
            // The member count is followed by the R.string.clubpeople text; for example, 12 is
            // shown with that text appended.
            mClubCount.setText(this.clubEntity.getTotalCluber() + (String) ResLoader.loadRes(ResType.String, R.string.clubpeople));
            mClubTarget.setText(ClubTargetUtil
                .getTarget(this.clubEntity.getClubTargetType(), this.clubEntity.getClubTargetValue(), this.clubEntity.getClubTargetUnit()));
            ImagesLoader.getInstance().loadImages(mClubHead, this.clubEntity.getClubUrl(), R.drawable.default_head);
            // Uses the same threshold as the ranking screen. At 20 or more members the error is
            // shown and joining disabled; at 19 or fewer the error is hidden with INVISIBLE and
            // the button enabled.
            if (this.clubEntity.getTotalCluber() >= 20)
            {
                mJoinError.setVisibility(View.VISIBLE);
                mJoin.setEnabled(false);
            }
            else
            {
                mJoinError.setVisibility(View.INVISIBLE);
                mJoin.setEnabled(true);
            }

        }

    }
}
