/*
 * Drives the club screens end to end under Robolectric against the backend replacement. Each test
 * first sets up accounts, clubs and memberships by posting straight to the backend through the
 * base class. It then logs one user into the app with open or fromHomePage and walks the screens
 * by clicks, swipes and fed camera or gallery results. Loading runs asynchronously, so every step
 * waits through showing, row or idleUntil. The checks read both the views and the backend's stored
 * clubs, members and messages.
 */
package com.raldenex.ryfitsport.fragment.club;

import static com.raldenex.ryfitsport.BackendRule.idleUntil;
import static com.raldenex.ryfitsport.activity.Screens.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import antistatic.spinnerwheel.WheelVerticalView;

import cn.solvavia.zxing.ZXing;
import cn.solvavia.zxing.view.ZXingUtil;
import cn.solvavia.zxing.view.ZXingView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.util.LoginInfoSingle;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** One test a club job of issue 11, each with users of the backend replacement. */
public class ClubJobsTest extends ClubTestBase {

	/** Home, from the home page: my created and joined clubs, the unread badge, the add menu; the empty page. */
	@Test
	public void home() throws Exception {
		users("ann", "cid", "bob");
		String runners = club("ann", "Runners", 5);
		club("bob", "Bobs", 3);
		join("bob", "ann", runners);

		ClubHomeFragment home = fromHomePage();
		String session = LoginInfoSingle.getInstance().getLoginRsp().getSessionId();
		// The session id is read after login, so the check covers the current session: it must not
		// appear in any log line of this fragment.
		assertTrue(ShadowLog.getLogsForTag("ClubHomeFragment").stream().noneMatch(log -> log.msg.contains(session)));
		ListView list = (ListView) home.getView().findViewById(R.id.pagerclubhome_listview);
		// The adapter is set only once the clubs arrive, so every row below is read after this
		// wait.
		idleUntil(() -> list.getAdapter() != null);
		// A user with clubs lands on page 1 of the pager; cid, who has none, lands on page 0
		// further down.
		assertEquals(1, ((ViewPager) v(R.id.clubhome_viewpager)).getCurrentItem());
		// Rows 0 and 2 are headers. bob's own Bobs sits in row 1 with no leader line; the joined
		// Runners in row 3 shows ann as leader and two members.
		assertEquals("Bobs", ((TextView) clubRow(list, 1).findViewById(R.id.clubhome_clubitem_clubname)).getText());
		assertEquals(View.GONE, clubRow(list, 1).findViewById(R.id.clubhome_clubitem_clubmanager).getVisibility());
		assertEquals("Runners", ((TextView) clubRow(list, 3).findViewById(R.id.clubhome_clubitem_clubname)).getText());
		assertEquals("Leader: ann", ((TextView) clubRow(list, 3).findViewById(R.id.clubhome_clubitem_clubmanager)).getText());
		assertEquals("2 members", ((TextView) clubRow(list, 3).findViewById(R.id.clubhome_clubitem_clubcount)).getText());
		// bob was told that ann let him in
		idleUntil(() -> v(R.id.tvMsgNum).getVisibility() == View.VISIBLE);
		// The badge counts the one message bob got when ann accepted him in join.
		assertEquals("1", text(R.id.tvMsgNum));

		// The add button opens the menu, and a tap on the layer beneath closes it again.
		click(R.id.rlAddClub);
		assertEquals(View.VISIBLE, v(R.id.llAddClubBtns).getVisibility());
		click(R.id.middleLayer);
		assertEquals(View.GONE, v(R.id.llAddClubBtns).getVisibility());

		// open logs cid in and starts a new club activity, so v now reads from cid's screen.
		ListView none = (ListView) open("cid").getView().findViewById(R.id.pagerclubhome_listview);
		idleUntil(() -> none.getAdapter() != null);
		assertEquals(0, ((ViewPager) v(R.id.clubhome_viewpager)).getCurrentItem());
		assertEquals(View.GONE, v(R.id.tvMsgNum).getVisibility());
	}

	/** Search a club by its id and apply: the leader gets the application. */
	@Test
	public void searchAndApply() throws Exception {
		users("ann", "bob");
		String runners = club("ann", "Runners", 5);

		open("bob");
		click(R.id.rlAddClub);
		click(R.id.llSearchClub);
		showing(ClubSearchFragment.class);
		((TextView) v(R.id.etClubId)).setText(runners);
		click(R.id.tvSearch);
		showing(ClubSearchResultFragment.class);
		assertEquals("Runners", text(R.id.tvClubName));
		assertEquals("ID:" + runners, text(R.id.tvClubId));
		assertEquals("running 5 km", text(R.id.tvClubTarget));
		// Only ann is in the club before bob applies, hence one member.
		assertEquals("1 members", text(R.id.tvClubCount));
		click(R.id.tvApplyJoin);
		showing(ClubHomeFragment.class);
		assertEquals("bob申请加入Runners俱乐部成功,等待群主验证", ShadowToast.getTextOfLatestToast());

		// The application reaches ann's mailbox as one new message whose text names the applicant
		// and the club.
		JsonObject mailbox = post("ann", "/user/queryClubMsg.htm");
		assertEquals(1, mailbox.get("newMsg").getAsInt());
		JsonObject msg = mailbox.getAsJsonArray("msgList").get(0).getAsJsonObject();
		assertEquals(2, msg.get("msgType").getAsInt());
		assertEquals("bob applies to join Runners", msg.get("msg").getAsString());
	}

	/** Scan a club's QR code with the camera: that club's search result. */
	@Test
	public void scanClubCode() throws Exception {
		users("ann", "bob");
		String runners = club("ann", "Runners", 5);

		open("bob");
		click(R.id.rlAddClub);
		click(R.id.llScaning);
		ClubScanningFragmnet scanning = showing(ClubScanningFragmnet.class);
		ZXingView preview = v(R.id.zxingview);
		// Leaving the screen and coming back adds no second set of masks around the frame.
		int views = preview.getChildCount();
		new Instrumentation().callActivityOnPause(activity);
		new Instrumentation().callActivityOnResume(activity);
		layout();
		assertEquals(views, preview.getChildCount());
		SurfaceHolder holder = preview.getHolder();
		// surfaceCreated is sent by hand to each callback of the fake holder. A copy of the list
		// is looped so that a callback changing the list while it runs does not break the
		// iteration.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(
				((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		// Both the scanner and its camera are read from private fields by reflection. The frame is
		// then sized to the preview size the camera was set to.
		ZXing zxing = (ZXing) field(scanning, "zXing");
		Camera camera = (Camera) field(zxing.getCameraManager(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The QR text is the app's prefix followed by the club id; decoding it opens that club's
		// search result.
		shadowOf(camera).invokePreviewCallback(frame("RyFitSport:" + runners, size.width, size.height));

		showing(ClubSearchResultFragment.class);
		assertEquals("Runners", text(R.id.tvClubName));
	}

	/** A preview frame (NV21) of width x height showing text's QR code in its middle. */
	static byte[] frame(String text, int width, int height) throws Exception {
		// The code takes half the shorter side and sits centred. For a 640x480 preview the side is
		// 240 and the buffer holds 640*480*3/2 = 460800 bytes. Module (x, y) then goes to row
		// 120+y, column 200+x.
		int side = Math.min(width, height) / 2;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		byte[] frame = new byte[width * height * 3 / 2];
		// Everything starts at 255, so the luminance plane is white. Only dark modules are set to
		// 0, all within the first width*height bytes; the chroma bytes after them stay 255.
		Arrays.fill(frame, (byte) 255);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (code.get(x, y)) {
					// The index is the square's first row times width, plus y rows of width, plus
					// the left margin and x.
					frame[(height - side) / 2 * width + y * width + (width - side) / 2 + x] = 0;
				}
			}
		}
		return frame;
	}


	/** Create a club: a head from the camera (uploaded), name, description, the target wheels. */
	@Test
	public void createClub() throws Exception {
		users("bob");

		open("bob");
		click(R.id.rlAddClub);
		click(R.id.llCreateClub);
		showing(ClubModifyFragment.class);
		// Creating with nothing filled in shows the general error, not the name error.
		click(R.id.ivCreateClub);
		assertEquals(View.VISIBLE, v(R.id.tvErrorMsg).getVisibility());
		assertEquals(app().getString(R.string.club_modify_errormsg), text(R.id.tvErrorMsg));

		click(R.id.civSetHead);
		// The head picker is a popup, and its photo entry starts the camera for a result.
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tvPhoto).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A camera that returns no picture changes nothing; the next one does.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// A blank 64x64 bitmap is enough here: the only later check on the head is that its
		// uploaded URL answers.
		Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		((TextView) v(R.id.etClubName)).setText("R");
		((TextView) v(R.id.etClubDes)).setText("Rides at dawn");
		// "Rides at dawn" has 13 characters, shown against the limit of 107.
		assertEquals("13/107", text(R.id.tvClubDesCount));

		click(R.id.tvClubTarget);
		showing(ClubTargetFragment.class);
		click(R.id.rbTargetRiding);
		((WheelVerticalView) v(R.id.wvvTargetUnit)).setCurrentItem(1);
		// tvValue opens the value wheel; item 9 is confirmed and shows as 10.
		click(R.id.tvValue);
		((WheelVerticalView) v(R.id.wvvTargetValueSet)).setCurrentItem(9);
		click(R.id.tvClubTargetValueEnter);
		assertEquals("10", text(R.id.tvValue));
		// Confirming returns to the form, whose target text combines riding, the chosen unit and
		// 10.
		click(R.id.tvTaregtEnter);
		showing(ClubModifyFragment.class);
		assertEquals("Daily riding 10 km", text(R.id.tvClubTarget));
		// With the target set, the one-letter name is what is refused, so the name error shows.
		click(R.id.ivCreateClub);
		assertEquals(app().getString(R.string.club_modify_errormsg_name), text(R.id.tvErrorMsg));

		((TextView) v(R.id.etClubName)).setText("Riders");
		click(R.id.ivCreateClub);
		showing(ClubHomeFragment.class);
		// The club is posted asynchronously, so the test waits for the backend's list before
		// reading its first club.
		idleUntil(() -> !backend.server.clubs().isEmpty());
		Map<String, Object> club = backend.server.clubs().get(0);
		assertEquals("Riders", club.get("clubName"));
		assertEquals("Rides at dawn", club.get("clubDescribe"));
		// The stored values are compared as type, value, unit, in that order.
		assertEquals(Arrays.asList(3, 10, 0), Arrays.asList(club.get("clubTargetType"), club.get("clubTargetValue"),
				club.get("clubTargetUnit")));
		// The creator is the only member.
		assertEquals(Arrays.asList("bob"), backend.server.clubMembers((String) club.get("clubId")));
		// Fetching the stored head URL from the backend proves the picture was uploaded.
		HttpURLConnection head = (HttpURLConnection) new URL((String) club.get("clubUrl")).openConnection();
		assertEquals(200, head.getResponseCode());
	}

	/** Ranking: progress toward the target from today's runs, leader and count; like a member. */
	@Test
	public void ranking() throws Exception {
		users("ann", "bob");
		String runners = club("ann", "Runners", 5);
		join("bob", "ann", runners);
		// Against the 5 km target, ann ran 2.5 km (50%) and bob 5 km (100%). bob is therefore
		// ranked first.
		run("ann", 2.5);
		run("bob", 5);

		ListView clubs = (ListView) open("ann").getView().findViewById(R.id.pagerclubhome_listview);
		// Row 1 is ann's only club, after the header row.
		clubs.performItemClick(clubRow(clubs, 1), 1, 1);
		showing(ClubRankingFragment.class);
		assertEquals("Runners", text(R.id.tvTitle));
		assertEquals("ann", text(R.id.tvClubLeader));
		assertEquals("running 5 km", text(R.id.tvClubTarget));
		assertEquals("2人", text(R.id.tvClubCount));
		ListView ranks = v(R.id.rankListView);
		// Waits for both ranking rows before the first two children are read.
		row(ranks, 1);
		View first = ranks.getChildAt(0);
		assertEquals("bob", ((TextView) first.findViewById(R.id.tvCluberName)).getText());
		assertEquals("100%", ((TextView) first.findViewById(R.id.tvProgress)).getText());
		assertEquals("50%", ((TextView) ranks.getChildAt(1).findViewById(R.id.tvProgress)).getText());

		// The like goes to the backend, and the count shows 1 once the answer comes. The backend's
		// ranking then marks bob as liked for ann.
		first.findViewById(R.id.rbCluberDianZan).performClick();
		TextView supports = first.findViewById(R.id.tvSupports);
		idleUntil(() -> "1".equals(supports.getText().toString()));
		JsonObject bob = post("ann", "/user/clubRank.htm", "clubId", runners).getAsJsonArray("cluberList").get(0)
				.getAsJsonObject();
		assertEquals(1, bob.get("isSupport").getAsInt());

		// The member icon opens club info and back returns; the apply button on the ranking screen
		// leads to the invite screen.
		click(R.id.ivShowClubMeber);
		showing(ClubInfoFragemnt.class);
		click(R.id.back);
		showing(ClubRankingFragment.class);
		click(R.id.tvApplyJoinClub);
		showing(ClubInviteFragment.class);
	}

	/** Club info: the leader changes the name (only that change is told) and removes a member by swipe. */
	@Test
	public void clubInfo() throws Exception {
		users("ann", "bob");
		String runners = club("ann", "Runners", 5);
		join("bob", "ann", runners);

		ListView clubs = (ListView) open("ann").getView().findViewById(R.id.pagerclubhome_listview);
		clubs.performItemClick(clubRow(clubs, 1), 1, 1);
		showing(ClubRankingFragment.class);
		click(R.id.ivShowClubMeber);
		showing(ClubInfoFragemnt.class);
		assertEquals("ID:" + runners, text(R.id.tvClubId));
		assertEquals("In all 2 members", text(R.id.tvClubCount));
		click(R.id.tvEditClubInfo);
		showing(ClubModifyFragment.class);
		// The edit form is filled from the current club.
		assertEquals("Runners", text(R.id.etClubName));
		// The target confirmed unchanged is no change.
		click(R.id.tvClubTarget);
		showing(ClubTargetFragment.class);
		click(R.id.tvTaregtEnter);
		showing(ClubModifyFragment.class);
		((TextView) v(R.id.etClubName)).setText("Sprinters");
		// Only the name changed. The description stays "We run" as set by club(), and bob's newest
		// message mentions the name alone.
		click(R.id.ivCreateClub);
		showing(ClubInfoFragemnt.class);
		assertEquals("Sprinters", text(R.id.tvClubName));
		assertEquals("Sprinters", backend.server.clubs().get(0).get("clubName"));
		assertEquals("We run", backend.server.clubs().get(0).get("clubDescribe"));
		assertEquals("Sprinters: 修改俱乐部名字为:Sprinters!", post("bob", "/user/queryClubMsg.htm")
				.getAsJsonArray("msgList").get(0).getAsJsonObject().get("msg").getAsString());

		// ann is in row 0. bob in row 1 is swiped open, and his first menu button asks for
		// confirmation in a popup.
		ListView members = v(R.id.cluberListView);
		assertEquals("bob", ((TextView) row(members, 1).findViewById(R.id.tvCluberName)).getText());
		swipe(members, 1).performClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tvEnter).performClick();
		// The removal is awaited through the list shrinking to ann alone.
		idleUntil(() -> members.getAdapter().getCount() == 1);
		assertEquals("In all 1 members", text(R.id.tvClubCount));
		assertEquals(Arrays.asList("ann"), backend.server.clubMembers(runners));
	}

	/** Swipes row position of a swipe-menu list open; returns its first menu button. */
	static View swipe(ListView list, int position) {
		View row = row(list, position);
		// The events go through the vertical middle of the row so that they land on it.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A leftward drag: down at 60% of the width, moves to 40% and then to x 10, and up at 10.
		// All events share the one time t.
		for (float[] e : new float[][] { { MotionEvent.ACTION_DOWN, list.getWidth() * 0.6f },
				{ MotionEvent.ACTION_MOVE, list.getWidth() * 0.4f }, { MotionEvent.ACTION_MOVE, 10 },
				{ MotionEvent.ACTION_UP, 10 } }) {
			MotionEvent event = MotionEvent.obtain(t, t, (int) e[0], e[1], y, 0);
			list.dispatchTouchEvent(event);
			event.recycle();
		}
		// The drag must have slid the row's content, child 0, to the left; child 1 holds the
		// revealed menu buttons.
		assertTrue(((ViewGroup) row).getChildAt(0).getTranslationX() < 0);
		return ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
	}

	/** Invite: the QR code and id (copied), a share, members of my other club within the free places. */
	@Test
	public void invite() throws Exception {
		users("ann", "bob", "cid");
		String runners = club("ann", "Runners", 5);
		String hikers = club("ann", "Hikers", 5);
		join("bob", "ann", runners);
		// Runners has ann and bob, and Hikers has ann and cid.
		join("cid", "ann", hikers);

		ListView clubs = (ListView) open("ann").getView().findViewById(R.id.pagerclubhome_listview);
		clubs.performItemClick(clubRow(clubs, 1), 1, 1);
		showing(ClubRankingFragment.class);
		click(R.id.tvApplyJoinClub);
		ClubInviteFragment invite = showing(ClubInviteFragment.class);
		Bitmap code = ((BitmapDrawable) ((ImageView) v(R.id.ivClubCode)).getDrawable()).getBitmap();
		// The code image decodes to the club id behind the app's prefix, the same text the scan
		// tests feed in.
		assertEquals("RyFitSport:" + runners, ZXingUtil.decode(code));
		assertEquals(runners, text(R.id.tvClubId));
		click(R.id.tvCopyClubId);
		ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(runners, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// Copying puts the bare id on the clipboard and shows the done mark.
		assertEquals(View.VISIBLE, v(R.id.tvCpoyDone).getVisibility());

		click(R.id.cbShare);
		assertEquals(View.VISIBLE, v(R.id.shareLayer).getVisibility());
		// The share address is loaded asynchronously into a private field, read here by
		// reflection. The test shares only after that field is set.
		idleUntil(() -> field(invite, "shareUrl") != null);
		click(R.id.tvShareWx);
		Intent share = shadowOf(activity).getNextStartedActivity();
		// The share intent is addressed to a fixed package. Its text carries the club's share page
		// with the picture served from the backend's files path.
		assertEquals("com.tencent.mm", share.getComponent().getPackageName());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
				"/shareClub.htm?clubId=" + runners + "&picUrl=http://localhost:" + backend.server.getPort() + "/files/"));

		click(R.id.rlYaoQin);
		// The select list offers ann's other clubs, and Hikers is its first club row.
		ListView mine = showing(ClubSelectFragment.class).getView().findViewById(R.id.clubhomepager_listview);
		assertEquals("Hikers", ((TextView) clubRow(mine, 1).findViewById(R.id.clubhome_clubitem_clubname)).getText());
		mine.performItemClick(clubRow(mine, 1), 1, 1);
		ListView friends = showing(ClubSelectFriendFragment.class).getView().findViewById(R.id.cluberListView);
		assertEquals("cid", ((TextView) row(friends, 0).findViewById(R.id.tvCluberName)).getText());
		// Only cid is listed: the list is drawn from Hikers' members and leaves out ann, who is
		// the one inviting.
		assertEquals(1, friends.getAdapter().getCount());
		friends.performItemClick(row(friends, 0), 0, 0);
		click(R.id.tvYaoQin);
		idleUntil(() -> "成功邀请1人".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList("ann", "bob", "cid"), backend.server.clubMembers(runners));
	}

	/** Invite after select-all: rows unchecked leave the others chosen; the last one unchecked clears select-all. */
	@Test
	public void inviteAllButSome() throws Exception {
		// Twelve friends f0 to f11, plus ann in the last slot; ids holds only the friends' user
		// ids.
		String[] names = new String[13];
		String[] ids = new String[12];
		for (int i = 0; i < ids.length; i++) {
			names[i] = "f" + i;
		}
		names[12] = "ann";
		users(names);
		for (int i = 0; i < ids.length; i++) {
			ids[i] = login(names[i]).get("userId").getAsString();
		}
		String runners = club("ann", "Runners", 5);
		// ann's second club Friends gets all twelve at once, and its members are the ones offered
		// for Runners.
		post("ann", "/user/inviteCluber.htm", "clubId", club("ann", "Friends", 5), "memId", String.join(",", ids));

		ListView mine = clubsToInviteFrom("ann");
		mine.performItemClick(clubRow(mine, 1), 1, 1);
		ListView friends = showing(ClubSelectFriendFragment.class).getView().findViewById(R.id.cluberListView);
		// Waits for all twelve rows to load before select-all checks them.
		row(friends, ids.length - 1);
		click(R.id.cbSelectAll);
		// Only rows laid out on screen exist as children, and each of them is unchecked. The
		// invite then goes to the 12 - shown rows further down: with 8 shown, 4 are invited and
		// Runners has 5 members.
		int shown = friends.getChildCount();
		for (int i = 0; i < shown; i++) {
			friends.performItemClick(row(friends, i), i, i);
		}
		click(R.id.tvYaoQin);
		idleUntil(() -> ("成功邀请" + (ids.length - shown) + "人").equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1 + ids.length - shown, backend.server.clubMembers(runners).size());
		// Each remaining row is scrolled into view before it is unchecked. Once the last one is
		// unchecked, none is checked and select-all clears.
		for (int i = shown; i < ids.length; i++) {
			friends.setSelection(i);
			friends.performItemClick(row(friends, i), i, i);
		}
		assertFalse(((CompoundButton) v(R.id.cbSelectAll)).isChecked());
	}

	/** Invite from a club that I was removed from meanwhile: select-all and invite choose nobody. */
	@Test
	public void inviteFromAClubLeft() throws Exception {
		users("ann", "bob");
		String ann = login("ann").get("userId").getAsString();
		String runners = club("ann", "Runners", 5);
		String friends = club("bob", "Friends", 5);
		// ann is a member of bob's Friends, not its leader.
		join("ann", "bob", friends);

		ListView mine = clubsToInviteFrom("ann");
		// Loads the select list, with Friends in row 2, before bob removes ann, so the stale row
		// is still there to pick.
		clubRow(mine, 2);
		post("bob", "/user/deleteCluber.htm", "clubId", friends, "memId", ann);
		mine.performItemClick(clubRow(mine, 2), 2, 2);
		showing(ClubSelectFriendFragment.class);
		// ann no longer belongs to Friends, so select-all chooses nobody and the invite reports
		// zero.
		click(R.id.cbSelectAll);
		click(R.id.tvYaoQin);
		idleUntil(() -> "成功邀请0人".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList("ann"), backend.server.clubMembers(runners));
	}

	/** name opens the invite of its first club and picks another of its clubs: their list. */
	private ListView clubsToInviteFrom(String name) throws Exception {
		// Row 1 of the home list is name's first club, the one that members are invited into.
		ListView clubs = (ListView) open(name).getView().findViewById(R.id.pagerclubhome_listview);
		clubs.performItemClick(clubRow(clubs, 1), 1, 1);
		showing(ClubRankingFragment.class);
		click(R.id.tvApplyJoinClub);
		showing(ClubInviteFragment.class);
		click(R.id.rlYaoQin);
		return showing(ClubSelectFragment.class).getView().findViewById(R.id.clubhomepager_listview);
	}

	/** Mailbox: applications listed unread; agree to one, refuse one; delete by swipe and in edit mode. */
	@Test
	public void mailbox() throws Exception {
		users("ann", "bob", "cid", "dan");
		String runners = club("ann", "Runners", 5);
		for (String name : new String[] { "bob", "cid", "dan" }) {
			// Three applications to Runners, from bob, cid and dan in that order.
			post(name, "/user/applyClub.htm", "clubId", runners);
		}

		open("ann");
		idleUntil(() -> "3".equals(text(R.id.tvMsgNum)));
		click(R.id.rlClubMsg);
		ListView mails = showing(ClubMailBoxFragment.class).getView().findViewById(R.id.swipeListView);
		// Waits for all three rows; the newest, dan's, is on top.
		row(mails, 2);
		View dan = mails.getChildAt(0);
		assertEquals("俱乐部消息", ((TextView) dan.findViewById(R.id.tvMsgTitle)).getText());
		assertEquals("dan applies to join Runners", ((TextView) dan.findViewById(R.id.tvMsgContent)).getText());
		// The time is shown as hours and minutes.
		assertTrue(((TextView) dan.findViewById(R.id.tvMsgTime)).getText().toString().matches("\\d+:\\d\\d"));
		// The arrow is visible while an application is unanswered; the waits below check that it
		// turns invisible after agreeing or refusing.
		assertEquals(View.VISIBLE, dan.findViewById(R.id.tvMsgNext).getVisibility());

		mails.performItemClick(dan, 0, 0);
		showing(ClubMsgFragment.class);
		assertEquals("dan applies to join Runners", text(R.id.tvMsgContent));
		assertEquals(View.VISIBLE, v(R.id.llMsgYesNoLayer).getVisibility());
		// Agreeing lets dan in and returns to the mailbox.
		click(R.id.tvMsgYes);
		showing(ClubMailBoxFragment.class);
		idleUntil(() -> row(mails, 0).findViewById(R.id.tvMsgNext).getVisibility() == View.INVISIBLE);
		mails.performItemClick(row(mails, 1), 1, 1);
		showing(ClubMsgFragment.class);
		// Refusing cid leaves only ann and dan in the club, and cid's newest message then carries
		// type 4.
		click(R.id.tvMsgNo);
		showing(ClubMailBoxFragment.class);
		idleUntil(() -> row(mails, 1).findViewById(R.id.tvMsgNext).getVisibility() == View.INVISIBLE);
		assertEquals(Arrays.asList("ann", "dan"), backend.server.clubMembers(runners));
		assertEquals(4, post("cid", "/user/queryClubMsg.htm").getAsJsonArray("msgList").get(0).getAsJsonObject()
				.get("msgType").getAsInt());

		// Swiping row 2 open and tapping its first button deletes bob's application without a
		// popup.
		swipe(mails, 2).performClick();
		idleUntil(() -> mails.getAdapter().getCount() == 2);
		// Edit mode: both remaining rows are checked by click, deleted and confirmed in a popup,
		// and the backend's list is empty afterwards.
		click(R.id.cbMailEditCancle);
		mails.performItemClick(row(mails, 0), 0, 0);
		mails.performItemClick(row(mails, 1), 1, 1);
		click(R.id.tvDelete);
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tvEnter).performClick();
		idleUntil(() -> mails.getAdapter().getCount() == 0);
		assertEquals(0, post("ann", "/user/queryClubMsg.htm").getAsJsonArray("msgList").size());
	}
}
