/*
 * Shows one club message, with the sender's head picture and its text. An unread join request
 * (type 2) offers yes and no. Either answer sends agree or refuse through ActionApplySearch and
 * marks the message read in the same click. Messages of any other type are marked read as soon as
 * they are shown. setClubMsg and onViewCreated both call refreshData, which draws only once both a
 * message and the view exist. onHidden clears the message, so each showing needs a new setClubMsg.
 */
package com.raldenex.ryfitsport.fragment.club;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.ralravel.xutils.view.annotation.ViewInject;
import cn.ralravel.xutils.view.annotation.event.OnClick;

import com.raldenex.chronocloudprojectlibs.http.ImagesLoader;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.dto.rsp.club.QueryClubMsgRsp;
import com.raldenex.ryfitsport.util.club.ActionApplyResult;
import com.raldenex.ryfitsport.util.club.ActionApplySearch;
import com.raldenex.ryfitsport.util.club.BaseClubSearch;
import com.raldenex.ryfitsport.util.club.Result;
import com.raldenex.ryfitsport.util.club.TagMsgReadResult;
import com.raldenex.ryfitsport.util.club.TagMsgReadSearch;
import com.raldenex.ryfitsport.view.CircleImageView;

public class ClubMsgFragment extends BaseClubFragment {

	private static final String TAG = ClubMsgFragment.class.getSimpleName();
	
	@ViewInject(R.id.rlMsgNextLayer) private View rlMsgNextLayer ;
	@ViewInject(R.id.llMsgYesNoLayer) private View llMsgYesNoLayer ;
	
	@ViewInject(R.id.civMsgHead) private CircleImageView mMsgHead ;
	@ViewInject(R.id.tvMsgContent) private TextView mMsgContent ;
	/**
	 * Built in onLoadNetData and readied in onViewCreated, or built again by refreshData if it
	 * does not exist yet.
	 */
	private ActionApplySearch actionApplySearch ;
	private TagMsgReadSearch tagMsgReadSearch ;
	/**
	 * The message being shown; onHidden clears it.
	 */
	private QueryClubMsgRsp.ClubMsg clubMsg ;
	
	@Override
	public void onLoadNetData() {
		actionApplySearch = new ActionApplySearch(clubActivity);
		actionApplySearch.setOnGetResultListener(new BaseClubSearch.OnGetResultListener<ActionApplyResult>() {

			@Override
			public void onGetResult(ActionApplyResult result) {
				// Any OK result pops back, whatever the action type; types other than 1 and 2 only
				// pop.
				if(result==null || result.getReutlt()!=Result.OK){
					return;
				}
				// 1 = agreed to join, 2 = refused
				if(result.getActionType()==1){
					onAggreJoin(result.getUserInfo(),result.getClubMsg());
				}else if(result.getActionType()==2){
					onRefusuJoin(result.getUserInfo(),result.getClubMsg());
				}
				
				clubActivity.popBack();
			}
		});
		tagMsgReadSearch = new TagMsgReadSearch(clubActivity);
		tagMsgReadSearch.setOnGetResultListener(new BaseClubSearch.OnGetResultListener<TagMsgReadResult>() {

			@Override
			public void onGetResult(TagMsgReadResult result) {
				if(result==null || result.getReutlt()!=Result.OK){
					return;
				}
				// A successful mark-read is only logged; the screen does not change.
				Log.i(TAG, "消息标记已读");
			}
		});
	
	}
	private void onRefusuJoin(ClubActivity.UserInfo userInfo, QueryClubMsgRsp.ClubMsg clubMsg) {
		
		
	}
	private void onAggreJoin(ClubActivity.UserInfo userInfo, QueryClubMsgRsp.ClubMsg clubMsg) {
		
		
	}
	@Override
	protected void onBeforeCreateView(Context context) {
	}
	@Override
	protected View onCreateView(Context context) {
		return inflateView(R.layout.fragment_clubmsg);
	}

	private boolean isCreated = false ;
	
	@Override
	protected void onViewCreated() {
		// The null checks cover onViewCreated running before onLoadNetData.
		if(actionApplySearch!=null)
			actionApplySearch.onReady();
		if(tagMsgReadSearch!=null)
		tagMsgReadSearch.onReady();
		isCreated = true ;
		refreshData();
	}
	@Override
	protected void onMiddleLayerClick(View layer) {
		
	}
	@Override
	protected void onHidden() {
		// After this, refreshData does nothing until setClubMsg supplies a new message.
		clubMsg = null ;
	}

	@OnClick(value={
			R.id.tvMsgYes,R.id.tvMsgNo,R.id.rlMsgNext
			})
	private void onViewClick(View view){
		switch(view.getId()){
		case R.id.tvMsgYes:
			// Both requests use the current user and the message shown; clubMsg is null if the
			// fragment was hidden without a new setClubMsg.
			actionApplySearch.agreeJion(clubActivity.getUserInfo(), clubMsg);
			tagMsgReadSearch.tagMsgRead(clubActivity.getUserInfo(), clubMsg);
			break;
		case R.id.tvMsgNo:
			actionApplySearch.refuseJoin(clubActivity.getUserInfo(), clubMsg);
			tagMsgReadSearch.tagMsgRead(clubActivity.getUserInfo(), clubMsg);
			break;
		}
	}
	
	public void setClubMsg(QueryClubMsgRsp.ClubMsg clubMsg){
		this.clubMsg = clubMsg ;
		refreshData();
	}
	private void refreshData(){
		if(isCreated && clubMsg!=null){
			// Builds both searches if onLoadNetData has not run. Only the mark-read search is
			// readied here.
			if(tagMsgReadSearch ==null){
				onLoadNetData();
				tagMsgReadSearch.onReady();
			}
			clubActivity.getUserInfo();
			ImagesLoader.getInstance().loadImages(mMsgHead, clubMsg.getHeardUrl(), R.drawable.default_head);
			
			mMsgContent.setText(clubMsg.getMsg());
			
			
			switch(clubMsg.getMsgType()){
			
			// join request: offer yes/no until it has been read
			case 2:
				// A join request that has been read shows neither layer, so it cannot be answered
				// twice.
				if(!clubMsg.isRead()){
					llMsgYesNoLayer.setVisibility(View.VISIBLE);
					rlMsgNextLayer.setVisibility(View.INVISIBLE);
				}else{
					llMsgYesNoLayer.setVisibility(View.INVISIBLE);
					rlMsgNextLayer.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				llMsgYesNoLayer.setVisibility(View.INVISIBLE);
				rlMsgNextLayer.setVisibility(View.INVISIBLE);
				// Each refreshData of a non-join message sends the mark-read request again, even
				// if the message is already read.
				tagMsgReadSearch.tagMsgRead(clubActivity.getUserInfo(), clubMsg);
				break;
			}
			
		}
	}
	
	private String formatClubMsg(QueryClubMsgRsp.ClubMsg msg){
		StringBuffer sb = new StringBuffer();
		sb.append(msg.getNickName());
		switch( msg.getMsgType()){
		
		case 2:
			sb.append("申请加入");
			break;
		}
		
		return "";
	}
}
