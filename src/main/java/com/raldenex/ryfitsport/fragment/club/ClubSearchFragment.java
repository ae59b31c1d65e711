/*
 * Looks up a club by id and opens the result screen for it. The id comes either from the text
 * field via the search button or from setClubId, which another screen may call before this view
 * exists. search() sends a pending id only once the view is created and then clears it, so that id
 * is queried once. An OK reply switches to ClubSearchResultFragment and passes the club to it; any
 * other reply shows the error text through MsgTextViewUtil, and editing the field hides it again.
 */
package com.raldenex.ryfitsport.fragment.club;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralravel.xutils.view.annotation.ViewInject;
import cn.ralravel.xutils.view.annotation.event.OnClick;

import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.dto.rsp.club.BaseClubEntityRsp;
import com.raldenex.ryfitsport.factory.ClubFragmentFactory;
import com.raldenex.ryfitsport.util.club.BaseClubSearch;
import com.raldenex.ryfitsport.util.club.MsgTextViewUtil;
import com.raldenex.ryfitsport.util.club.QueryClubResult;
import com.raldenex.ryfitsport.util.club.QueryClubSearch;
import com.raldenex.ryfitsport.util.club.Result;

/**
 * @function 搜索俱乐部界面
 *
 */
public class ClubSearchFragment extends BaseClubFragment
{
    private static final String TAG = ClubSearchFragment.class.getSimpleName();
    @ViewInject(R.id.etClubId)
    private EditText mClubId;
    @ViewInject(R.id.tvErrorMsg)
    private TextView mErrorMsg;
    @ViewInject(R.id.tvSearch)
    private TextView mSearch;

    private ClubSearchResultFragment resultFragment;// 俱乐部搜索结果
    /**
     * Set in onViewCreated; search() reads it so a pending id is not applied before the EditText
     * is injected.
     */
    private boolean isCreated = false;//是否已经窗口已创建
    /**
     * Pending id waiting to be queried; set back to null once it has been sent.
     */
    private String clubId;//查询ID
    private QueryClubSearch search;//查询俱乐部

    @Override public void onLoadNetData()
    {
        this.search = new QueryClubSearch(clubActivity);
        this.search.setOnGetResultListener(new BaseClubSearch.OnGetResultListener<QueryClubResult>()
        {
            @Override public void onGetResult(QueryClubResult result)
            {
                if (result != null && result.getReutlt() == Result.OK)
                {
                    onSearchResult(result.getClubEntity());
                }
                else
                {
                    MsgTextViewUtil.showMsg2s(mErrorMsg, null);
                }
            }
        });
    }

    @Override protected void onBeforeCreateView(Context context)
    {
        this.resultFragment = ClubFragmentFactory.createFragment(ClubSearchResultFragment.class);
    }

    @Override protected View onCreateView(Context context)
    {
        return inflateView(R.layout.fragment_clubsearch);
    }

    @Override protected void onViewCreated()
    {
        // The search is set only in onLoadNetData; it is readied here before the pending-id search
        // below uses it.
        if (this.search != null)
        {
            this.search.onReady();
        }
        isCreated = true;
        mClubId.addTextChangedListener(new TextWatcher()
        {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Any edit hides the error, so a failed-lookup message disappears as soon as the
                // user changes the id.
                setErrorMsgVisibility(false);
            }

            @Override public void afterTextChanged(Editable s)
            {
            }
        });

        setErrorMsgVisibility(false);
        // Sends an id that setClubId stored before the view was created, for example one passed on
        // by the QR scanner.
        search();

    }

    @Override protected void onMiddleLayerClick(View layer)
    {

    }

    @Override protected void onHidden()
    {

    }

    /**
     * 设置俱乐部Id
     *
     * @param clubId
     */
    public void setClubId(String clubId)
    {
        this.clubId = clubId;
        search();
    }

    /**
     * 搜索俱乐部
     */
    private void search()
    {
        // For example, setClubId("1024") after creation fills the field and queries at once;
        // before creation the id waits for onViewCreated.
        if (isCreated && this.clubId != null)
        {
            mClubId.setText(this.clubId);
            this.search.queryClub(this.clubId);
            // Clearing the pending id stops a later onViewCreated or setClubId-triggered call from
            // repeating the same query.
            this.clubId = null;
        }
    }

    @OnClick({ R.id.tvSearch })
    private void search(View view)
    {
        switch (view.getId())
        {
            case R.id.tvSearch:
                // The typed id is trimmed. Blank input sends no query, and nothing is sent if
                // onLoadNetData has not created the search.
                String clubId = mClubId.getText().toString().trim();
                if (!TextUtils.isEmpty(clubId))
                {
                    if (this.search != null)
                    {
                        this.search.queryClub(clubId);
                    }
                }
                break;
        }
    }

    /**
     * 设置异常提示文本框
     *
     * @param visibility
     */
    private void setErrorMsgVisibility(boolean visibility)
    {
        // Guarded so that a call made before the view is injected does nothing.
        if (this.mErrorMsg != null)
        {
            this.mErrorMsg.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * @param clubEntity
     * @function 查询俱乐部处理
     */
    private void onSearchResult(BaseClubEntityRsp.ClubEntity clubEntity)
    {
        // The switch happens before the entity is set. ClubSearchResultFragment.setClubEntity
        // stores the entity and redraws only if its views exist; otherwise its onViewCreated draws
        // it.
        clubActivity.switchFragment(this, ClubSearchResultFragment.class);
        this.resultFragment.setClubEntity(clubEntity);
    }
}
