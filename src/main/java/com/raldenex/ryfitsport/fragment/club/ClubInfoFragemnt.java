/*
 * Shows one club's header (avatar, name, ID, member count, description) and its member list, and
 * lets the user quit the club or, as leader, swipe a member row to remove it. onLoadNetData builds
 * three request helpers with result listeners, onViewCreated readies them and wires the swipe
 * menu, and refreshData then fills the header and asks for the member list, whose reply lands in
 * cluberList and the adapter. refreshData needs both a created view and a club set through
 * setClubEntity, so it is called from onViewCreated and again on every onShow. A checkbox toggles
 * an edit layer together with the shared middle layer, and the back key or a layer click collapses
 * it again.
 */
package com.raldenex.ryfitsport.fragment.club;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.adapter.BaseListAdapter;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;
import com.raldenex.ryfitsport.dto.rsp.club.BaseCluberRsp;
import com.raldenex.ryfitsport.factory.ClubFragmentFactory;
import com.raldenex.ryfitsport.holder.BaseHolder;
import com.raldenex.ryfitsport.util.club.BaseClubSearch;
import com.raldenex.ryfitsport.util.club.ClubRankResult;
import com.raldenex.ryfitsport.util.club.ClubRankSearch;
import com.raldenex.ryfitsport.util.club.ClubTargetUtil;
import com.raldenex.ryfitsport.util.club.DeleteCluberResult;
import com.raldenex.ryfitsport.util.club.DeleteCluberSearch;
import com.raldenex.ryfitsport.util.club.QuitClubSearch;
import com.raldenex.ryfitsport.util.club.Result;
import com.raldenex.ryfitsport.view.CircleImageView;
import com.raldenex.ryfitsport.view.ClubPopWindow;

import java.util.List;

/**
 * Description: 俱乐部基本信息界面
 */
public class ClubInfoFragemnt extends BaseClubFragment {

    private static final String TAG = ClubInfoFragemnt.class.getSimpleName();
    /**
     * Set only at the end of onViewCreated; refreshData returns early until then, since the
     * injected views and adapter do not exist yet.
     */
    public boolean isViewCreated = false;
    @ViewInject(R.id.rootView)
    private View rootview;

    @ViewInject(R.id.civClubHead)
    private CircleImageView mHead;
    @ViewInject(R.id.tvClubName)
    private TextView mClubName;
    @ViewInject(R.id.tvClubId)
    private TextView mClubId;
    @ViewInject(R.id.tvClubCount)
    private TextView mClubCount;
    @ViewInject(R.id.tvClubDes)
    private TextView mClubDes;
    @ViewInject(R.id.tvEditClubInfo)
    private TextView mEditClubInfo;
    @ViewInject(R.id.cluberListView)
    private SwipeMenuListView cluberListView;
    @ViewInject(R.id.rlEditLayer)
    private View mEditLayer;
    @ViewInject(R.id.cbEditCancle)
    private CheckBox cbEditCancle;

    private ClubModifyFragment clubModifyFragment;

    private CluberListAdapter cluberAdapter;

    /**
     * Member list from the last successful rank reply, shared by index with the swipe handler and
     * the adapter's getView; deletions are removed from it in place.
     */
    private List<BaseCluberRsp.Cluber> cluberList;

    private ClubRankSearch search;

    private BaseClubEntityRsp.ClubEntity clubEntity;

    private QuitClubSearch quitClubSearch;

    private DeleteCluberSearch deleteCluberSearch;

    /**
     * Mirrors the checkbox state so onKeyDown can tell whether the edit layer is open.
     */
    private boolean isEdit = false;

    @Override
    public void onLoadNetData() {
        // search and quitClubSearch are used in onViewCreated without null checks, so this method
        // must have run before the view is created.
        search = new ClubRankSearch(clubActivity);
        search.setOnGetResultListener(new BaseClubSearch.OnGetResultListener<ClubRankResult>() {
            @Override
            public void onGetResult(ClubRankResult result) {
                // Only OK replies replace the list; a null or failed result leaves the rows
                // already shown.
                if (null != result && result.getReutlt() == Result.OK) {
                    cluberList = result.getCluberList();
                    cluberAdapter.setData(result.getCluberList());
                }
            }
        });
        quitClubSearch = new QuitClubSearch(clubActivity);
        quitClubSearch.setOnGetResultListener(new BaseClubSearch.OnGetResultListener<DeleteCluberResult>() {
            @Override
            public void onGetResult(DeleteCluberResult result) {
                if (null != result && result.getReutlt() == Result.OK) {
                    // popBack is called twice, so a successful quit steps the activity back two
                    // levels rather than one.
                    clubActivity.popBack();
                    clubActivity.popBack();
                }
            }
        });
        deleteCluberSearch = new DeleteCluberSearch(clubActivity);
        deleteCluberSearch.setOnGetResultListener(new BaseClubSearch.OnGetResultListener<DeleteCluberResult>() {

            @Override
            public void onGetResult(DeleteCluberResult result) {
                if (null != result && result.getReutlt() == Result.OK) {
                    // The count is decremented locally instead of being fetched again, e.g. 12
                    // becomes 11 and the label is rebuilt as the total text, 11, then the people
                    // text.
                    clubEntity.setTotalCluber(clubEntity.getTotalCluber() - 1);
                    mClubCount.setText(new StringBuilder(String.valueOf(ClubTargetUtil.getString(R.string.total))).append(clubEntity.getTotalCluber()).append(ClubTargetUtil.getString(R.string.clubpeople)).toString());
                    // Removal relies on the list's equality match against the member object
                    // returned in the result.
                    cluberList.remove(result.getCluber());
                    cluberAdapter.setData(cluberList);
                }
            }
        });
    }

    @Override
    protected void onBeforeCreateView(Context context) {
        // Created up front so the edit-info click can hand it the current club before switching to
        // it.
        clubModifyFragment = ClubFragmentFactory.createFragment(ClubModifyFragment.class);
    }

    @Override
    protected View onCreateView(Context context) {
        return inflateView(R.layout.fragment_clubinfo);
    }

    @Override
    protected void onViewCreated() {
        // Each helper is readied here, after its listener was attached in onLoadNetData and before
        // refreshData sends the first request.
        search.onReady();
        quitClubSearch.onReady();
        if (null != deleteCluberSearch)
            deleteCluberSearch.onReady();
        // Starts with no data; rows appear only once the rank reply calls setData.
        cluberAdapter = new CluberListAdapter(cluberListView, null);
        //=================== 创建侧滑删除区域 ===================
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 创建侧滑菜单项
                SwipeMenuItem deleteItem = new SwipeMenuItem(clubActivity);
                // Each swiped row gets a single red delete item, 90 dp wide, so index 0 in the
                // click handler is always this item.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(18);
                deleteItem.setTitle("删除");
                menu.addMenuItem(deleteItem);
            }
        };
        cluberListView.setMenuCreator(creator);
        cluberListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Only index 0 exists, as the creator above adds one item per row.
                switch (index) {
                    case 0:
                        // The leader's own row gets the leader-specific message.
                        final String content = clubEntity.getClubLeader().equals(clubActivity.getUserInfo().getUserId()) && cluberList.get(position).getIsLeader() == 1 ? getString(R.string.quit_club_content_onLeader) : getString(R.string.quit_club_content);
                        //创建PopWindow
                        ClubPopWindow.popWindow(clubActivity, content, new ClubPopWindow.OnItemClickListener() {
                            @Override
                            public void onEnterClick() {
                                // Uses the position captured when the menu was clicked to pick the
                                // member, and the reply listener in onLoadNetData updates count
                                // and list.
                                deleteCluberSearch.deleteCluber(clubActivity.getUserInfo(), cluberList.get(position), clubEntity);

                            }

                            @Override
                            public void onCancelClick() {

                            }
                        })
                                .showAtLocation(rootview, Gravity.CENTER, 0, 0);
                        break;
                }
                // With this swipe-menu library, returning false lets the menu close after the
                // click.
                return false;
            }
        });
        isViewCreated = true;
        refreshData();
    }

    /**
     * Converts dp to pixels with the screen density and truncates, e.g. 90 dp at density 2.0 gives
     * 180 px, at 1.5 gives 135 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMiddleLayerClick(View layer) {
        // Unchecking fires onEditCancleChange, which hides both the edit layer and the middle
        // layer.
        cbEditCancle.setChecked(false);
    }

    @Override
    protected void onHidden() {

    }

    @Override
    protected void onShow() {
        super.onShow();
        refreshData();
    }

    public void setClubEntity(BaseClubEntityRsp.ClubEntity clubEntity) {
        this.clubEntity = clubEntity;
    }

    private void refreshData() {
        // Either condition can be false on the first call, since the view and the club may arrive
        // in either order; the later of onViewCreated and onShow does the work.
        if (!isViewCreated || null == clubEntity) {
            return;
        }
        // Only the club leader may edit the info or swipe members; for everyone else direction 0
        // turns swiping off.
        if (!clubEntity.getClubLeader().equals(clubActivity.getUserInfo().getUserId())) {
            mEditClubInfo.setVisibility(View.GONE);
            //左滑关闭
            cluberListView.setSwipeDirection(0);
        } else {
            mEditClubInfo.setVisibility(View.VISIBLE);
            //左滑打开
            cluberListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        }
        // The club ID is turned into a string for the request; the reply arrives asynchronously in
        // the listener set in onLoadNetData.
        search.clubRand(clubEntity.getClubId() + "");
        ImagesLoader.getInstance().loadImages(mHead, clubEntity.getClubUrl(), R.drawable.default_head);
        mClubName.setText(clubEntity.getClubName());
        mClubId.setText("ID:" + clubEntity.getClubId());
        // Same label format as after a deletion, e.g. the total text, then 25, then the people
        // text.
        mClubCount.setText(new StringBuilder(String.valueOf(ClubTargetUtil.getString(R.string.total))).append(clubEntity.getTotalCluber()).append(ClubTargetUtil.getString(R.string.clubpeople)).toString());
        mClubDes.setText(clubEntity.getClubDescribe());
    }

    @OnCompoundButtonCheckedChange(R.id.cbEditCancle)
    private void onEditCancleChange(CompoundButton buttonView, boolean isChecked) {
        // Checked means the bottom edit layer is open; the button text switches to cancel, and
        // unchecked switches it back to edit.
        isEdit = isChecked;
        // The middle layer follows the edit state; a click on it unchecks the box through
        // onMiddleLayerClick.
        setMiddleLayerVisibility(isChecked);
        if (isChecked) {
            mEditLayer.setVisibility(View.VISIBLE);
            cbEditCancle.setText(R.string.club_mailbox_cancle);
        } else {
            mEditLayer.setVisibility(View.INVISIBLE);
            cbEditCancle.setText(R.string.club_mailbox_edit);
        }
    }

    @OnClick({R.id.tvEditClubInfo, R.id.tvQuitClub, R.id.tvCancel})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvEditClubInfo:
                // The entity is passed before switching so the modify screen opens on this club's
                // current values.
                clubModifyFragment.setClubEntity(clubEntity);
                clubActivity.switchFragment(this, ClubModifyFragment.class);
                break;
            case R.id.tvQuitClub:
                setMiddleLayerVisibility(true);
                cbEditCancle.setChecked(false);
                // The leader gets a leader-specific confirmation text, and other members get the
                // plain quit text.
                final String content = clubEntity.getClubLeader().equals(clubActivity.getUserInfo().getUserId()) ? getString(R.string.quit_club_content_onLeader) : getString(R.string.quit_club_content1);
                ClubPopWindow.popWindow(clubActivity, content, new ClubPopWindow.OnItemClickListener() {
                    @Override
                    public void onEnterClick() {
                        // Nothing is sent until the user confirms in the pop window; cancel does
                        // nothing.
                        quitClub(clubActivity.getUserInfo(), clubEntity);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                })
                        .showAtLocation(rootview, Gravity.CENTER, 0, 0);

                break;
            case R.id.tvCancel:
                // Unchecking closes the edit layer through the checked-change listener.
                cbEditCancle.setChecked(false);
                break;
        }
    }

    private void quitClub(ClubActivity.UserInfo user, BaseClubEntityRsp.ClubEntity clubEntity) {
        quitClubSearch.cancelClub(user, clubEntity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the edit layer is open, closing it instead of leaving the
        // screen.
        boolean isConsume = false;
        //底部操作展开状态监听返回事件
        if (isEdit && KeyEvent.KEYCODE_BACK == keyCode) {
            cbEditCancle.setChecked(false);
            isConsume = true;
        } else {
            // In every other case the base class decides whether the key is consumed.
            isConsume = super.onKeyDown(keyCode, event);
        }
        return isConsume;
    }

    /**
     * Binds cluberList rows through CluberHolder and blocks swiping on the leader's own row.
     */
    private class CluberListAdapter extends BaseListAdapter<BaseCluberRsp.Cluber> {

        public CluberListAdapter(ListView view, List<BaseCluberRsp.Cluber> datas) {
            super(view, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            return new CluberHolder(clubActivity);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View item;
            // For the leader, consuming every touch on their own row stops the swipe menu from
            // opening, so leaders cannot remove themselves.
            if (clubEntity.getClubLeader().equals(clubActivity.getUserInfo().getUserId()) && cluberList.get(position).getIsLeader() == 1) {
                // Both branches build the row the same way; only the leader's own row gets the
                // touch listener that returns true.
                item = super.getView(position, convertView, parent);
                item.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            } else {
                item = super.getView(position, convertView, parent);
            }
            return item;
        }
    }

    /**
     * Row view for one member, inflated once per holder and refreshed with the member's photo and
     * name for each bound position.
     */
    public class CluberHolder extends BaseHolder<BaseCluberRsp.Cluber> {
        private CircleImageView head;
        private TextView name;

        public CluberHolder(Context context) {
            super(context);
        }

        @Override
        protected View initView(Context context) {
            // The view fields are looked up once here so refreshView can reuse them on every
            // rebind.
            View view = View.inflate(context, R.layout.holder_cluber, null);
            head = (CircleImageView) view.findViewById(R.id.civCluberHead);
            name = (TextView) view.findViewById(R.id.tvCluberName);
            return view;
        }

        @Override
        protected void refreshView(BaseCluberRsp.Cluber data, int position, boolean isLast) {
            // Loads the member's photo into the round image, showing the default head image as the
            // placeholder.
            ImagesLoader.getInstance().loadImages(head, data.getPhotoUrl(), R.drawable.default_head);
            name.setText(data.getCname());
        }
    }
}
