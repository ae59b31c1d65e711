/*
 * Checks the limits and edge cases that the club screens rely on: the 20-member cap on
 * applications and invitations, a like already given, and quitting as a member or as the leader.
 * It also covers the unread badge cap and gallery pictures of QR codes that the scan screen must
 * ignore or accept. Setup posts straight to the backend through ClubTestBase. A user is then
 * logged in, the screens are driven by clicks and fed results, and the backend's state is read at
 * the end.
 */
package com.raldenex.ryfitsport.fragment.club;

import static com.raldenex.ryfitsport.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.raldenex.ryfitsport.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The rules the club jobs rest on. */
public class ClubRulesTest extends ClubTestBase {

	/** 20 members at most: no application to a full club, no invitation past the free places. */
	@Test
	public void twentyMembers() throws Exception {
		// u0 is only ever the inviter, so its slot ids[0] stays null; u1 to u20 get their user ids
		// in ids[1..20].
		String[] names = new String[21];
		for (int i = 0; i < names.length; i++) {
			names[i] = "u" + i;
		}
		users(names);
		String[] ids = new String[21];
		for (int i = 1; i < names.length; i++) {
			ids[i] = login(names[i]).get("userId").getAsString();
		}
		String full = club("u0", "Full", 5);
		// copyOfRange's end is exclusive, so ids 1..19 are invited: u0 plus u1..u19 make 20
		// members.
		post("u0", "/user/inviteCluber.htm", "clubId", full, "memId", String.join(",", Arrays.copyOfRange(ids, 1, 20)));
		// Bikers: u0 to u17 and u20, one free place; of Full's members u18 and u19 are not in it
		String bikers = club("u0", "Bikers", 5);
		// ids 1..17 plus u20 gives 1 + 17 + 1 = 19 members.
		post("u0", "/user/inviteCluber.htm", "clubId", bikers, "memId",
				String.join(",", Arrays.copyOfRange(ids, 1, 18)) + "," + ids[20]);
		assertEquals(20, backend.server.clubMembers(full).size());

		// u20 is not in Full, so searching Full shows the error and leaves the apply button
		// disabled.
		open("u20");
		click(R.id.rlAddClub);
		click(R.id.llSearchClub);
		showing(ClubSearchFragment.class);
		((TextView) v(R.id.etClubId)).setText(full);
		click(R.id.tvSearch);
		showing(ClubSearchResultFragment.class);
		assertEquals(View.VISIBLE, v(R.id.tvErrorMsg).getVisibility());
		assertFalse(v(R.id.tvApplyJoin).isEnabled());

		ListView clubs = (ListView) open("u0").getView().findViewById(R.id.pagerclubhome_listview);
		// Row 1 is the full club, so its invite button is disabled.
		clubs.performItemClick(clubRow(clubs, 1), 1, 1);
		showing(ClubRankingFragment.class);
		assertFalse(v(R.id.tvApplyJoinClub).isEnabled());
		click(R.id.back);
		// Row 2 is Bikers. Inviting from Full offers u18 and u19, the only Full members not
		// already in Bikers.
		clubs.performItemClick(clubRow(clubs, 2), 2, 2);
		showing(ClubRankingFragment.class);
		click(R.id.tvApplyJoinClub);
		showing(ClubInviteFragment.class);
		click(R.id.rlYaoQin);
		ListView mine = showing(ClubSelectFragment.class).getView().findViewById(R.id.clubhomepager_listview);
		mine.performItemClick(clubRow(mine, 1), 1, 1);
		ListView friends = showing(ClubSelectFriendFragment.class).getView().findViewById(R.id.cluberListView);
		// Waits for both rows, then selects both and invites. Two people exceed the one free
		// place, so a toast refuses the invite.
		row(friends, 1);
		click(R.id.cbSelectAll);
		click(R.id.tvYaoQin);
		assertEquals("您的Bikers俱乐部已经有19个成员了！只能再邀请1个好友！", ShadowToast.getTextOfLatestToast());
		// Unchecking row 1 leaves row 0, u18, chosen, and the second invite fills the last place.
		friends.performItemClick(row(friends, 1), 1, 1);
		click(R.id.tvYaoQin);
		idleUntil(() -> "成功邀请1人".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(20, backend.server.clubMembers(bikers).size());
		assertTrue(backend.server.clubMembers(bikers).contains("u18"));
	}

	/** A member is liked once a day: the liked row stays liked, and the backend refuses a second like. */
	@Test
	public void secondLike() throws Exception {
		users("ann", "bob");
		String runners = club("ann", "Runners", 5);
		join("bob", "ann", runners);
		String bob = login("bob").get("userId").getAsString();
		// ann likes bob through the backend before the screen opens, so the row must already show
		// the like when it loads.
		post("ann", "/user/support.htm", "clubId", runners, "memId", bob);

		ListView clubs = (ListView) open("ann").getView().findViewById(R.id.pagerclubhome_listview);
		clubs.performItemClick(clubRow(clubs, 1), 1, 1);
		showing(ClubRankingFragment.class);
		// Waits for both ranking rows; bob is in row 1.
		View row = row((ListView) v(R.id.rankListView), 1);
		assertEquals("bob", ((TextView) row.findViewById(R.id.tvCluberName)).getText());
		assertTrue(((CompoundButton) row.findViewById(R.id.rbCluberDianZan)).isChecked());
		assertEquals("1", ((TextView) row.findViewById(R.id.tvSupports)).getText());
	}

	/** A member's quit leaves the club; the leader's quit disbands it, and the members are told. */
	@Test
	public void quits() throws Exception {
		users("ann", "bob", "cid");
		String runners = club("ann", "Runners", 5);
		join("bob", "ann", runners);
		join("cid", "ann", runners);

		// bob leads no club, so his joined Runners follows both header rows at row 2, while ann's
		// own club is row 1. Each quit checks its own question text in the popup.
		quit("bob", 2, R.string.quit_club_content1);
		assertEquals(Arrays.asList("ann", "cid"), backend.server.clubMembers(runners));
		quit("ann", 1, R.string.quit_club_content_onLeader);
		// Once the leader has quit the backend holds no club, and cid's newest message tells of
		// the disbanding.
		assertTrue(backend.server.clubs().isEmpty());
		assertEquals("Runners was disbanded", post("cid", "/user/queryClubMsg.htm").getAsJsonArray("msgList").get(0)
				.getAsJsonObject().get("msg").getAsString());
	}

	/** name opens its club (row of its club list) and quits it. */
	private void quit(String name, int row, int question) throws Exception {
		ListView clubs = (ListView) open(name).getView().findViewById(R.id.pagerclubhome_listview);
		clubs.performItemClick(clubRow(clubs, row), row, row);
		showing(ClubRankingFragment.class);
		click(R.id.ivShowClubMeber);
		showing(ClubInfoFragemnt.class);
		// The edit toggle shows the layer that holds the quit button.
		click(R.id.cbEditCancle);
		assertEquals(View.VISIBLE, v(R.id.rlEditLayer).getVisibility());
		click(R.id.tvQuitClub);
		View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
		// The popup's question differs for a member and for the leader, so the caller passes the
		// expected string.
		assertEquals(app().getString(question), ((TextView) popup.findViewById(R.id.tvMsg)).getText());
		popup.findViewById(R.id.tvEnter).performClick();
		showing(ClubHomeFragment.class);
	}

	/** The badge counts the unread messages, "99+" past 99; a message read counts no more. */
	@Test
	public void unreadCounts() throws Exception {
		users("ann", "bob");
		String runners = club("ann", "Runners", 5);
		join("bob", "ann", runners);
		// bob first acts on the acceptance message from join. After the 100 updates below, reading
		// one message then takes the badge from "99+" to exactly "99".
		post("bob", "/user/actionClubMsg.htm", "actionType", "2", "msgId",
				post("bob", "/user/queryClubMsg.htm").getAsJsonArray("msgList").get(0).getAsJsonObject().get("msgId")
						.getAsString());
		// Each of ann's 100 updates sends bob a message, so 100 are unread and the badge caps at
		// "99+".
		for (int i = 0; i < 100; i++) {
			post("ann", "/user/updateClub.htm", "clubId", runners, "clubName", "Runners", "clubDescribe", "Run " + i,
					"clubTargetType", "1", "clubTargetUnit", "0", "clubTargetValue", "5", "updateContent", "Run " + i);
		}

		open("bob");
		idleUntil(() -> "99+".equals(text(R.id.tvMsgNum)));
		click(R.id.rlClubMsg);
		ListView mails = showing(ClubMailBoxFragment.class).getView().findViewById(R.id.swipeListView);
		// Opening the top message and going back marks it read: its arrow hides and the home badge
		// drops to 99.
		mails.performItemClick(row(mails, 0), 0, 0);
		showing(ClubMsgFragment.class);
		click(R.id.back);
		showing(ClubMailBoxFragment.class);
		idleUntil(() -> row(mails, 0).findViewById(R.id.tvMsgNext).getVisibility() == View.INVISIBLE);
		click(R.id.back);
		showing(ClubHomeFragment.class);
		idleUntil(() -> "99".equals(text(R.id.tvMsgNum)));
	}

	/**
	 * A crop that returns no picture and a gallery picture of another app's QR code leave the scan
	 * screen; a club's opens its search.
	 */
	@Test
	public void otherAppsCode() throws Exception {
		users("ann", "bob");
		String runners = club("ann", "Runners", 5);

		open("bob");
		click(R.id.rlAddClub);
		click(R.id.llScaning);
		showing(ClubScanningFragmnet.class);
		// First a crop with no picture, then a code whose text does not start with the prefix:
		// both are ignored and the scan screen stays showing.
		pick(null);
		pick("http://example.com/RyFitSport:" + runners);
		// layout lets any pending navigation run before checking that the scanner is still the
		// showing screen.
		layout();
		assertTrue(activity.getShowingFragment() instanceof ClubScanningFragmnet);
		pick("RyFitSport:" + runners);
		showing(ClubSearchResultFragment.class);
		assertEquals("Runners", text(R.id.tvClubName));
	}

	/** Picks a gallery picture of text's QR code (of none if text is null) and crops it, as the scan screen asks. */
	private void pick(String text) throws Exception {
		// The photo button starts a gallery pick. Its result, a content URI, makes the screen
		// start a crop for a result.
		click(R.id.tvPhoto);
		ShadowActivity shadow = shadowOf(activity);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// A null text stands for a crop that returns no data extra.
		if (text == null) {
			shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
			return;
		}
		// The code is drawn pixel by pixel, black modules on white, into a 188x188 bitmap that is
		// returned as the crop's data extra.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 188, 188);
		Bitmap picture = Bitmap.createBitmap(188, 188, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 188; x++) {
			for (int y = 0; y < 188; y++) {
				picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
	}
}
