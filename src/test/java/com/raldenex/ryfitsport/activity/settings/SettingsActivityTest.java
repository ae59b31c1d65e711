/*
 * Tests the settings screens against the BackendRule server with a signed-in user: editing the
 * profile and photo, logging out, the about and help pages, the version check and download, and
 * the leap-day birthday rule. Screens are opened through SettingsScreens and popups are read
 * through its popup helpers. Asynchronous work is waited out with BackendRule.idleUntil or by
 * idling the main looper.
 */
package com.raldenex.ryfitsport.activity.settings;

import static com.raldenex.ryfitsport.activity.settings.SettingsScreens.open;
import static com.raldenex.ryfitsport.activity.settings.SettingsScreens.popup;
import static com.raldenex.ryfitsport.activity.settings.SettingsScreens.popupView;
import static com.raldenex.ryfitsport.activity.Screens.answer;
import static com.raldenex.ryfitsport.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.login.LoginActivity;
import com.raldenex.ryfitsport.activity.welcome.StartActivity;
import com.raldenex.ryfitsport.service.KeepLoginService;
import com.raldenex.ryfitsport.util.LoginInfoSingle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Rule
	public BackendRule backend = new BackendRule();

	@Test
	public void theEditedProfileAndPhotoShowInSettings() throws Exception {
		backend.signedIn("13800000001", "secret1");
		SettingsActivity settings = SettingsScreens.fromHomeMenu();
		// The name comes from the signed-in profile on the server.
		assertEquals("Tester", text(settings, R.id.etSettingsName));
		SettingsModifyPersonalDataActivity screen = open(settings, R.id.tvModyfyPersonalData,
				SettingsModifyPersonalDataActivity.class);

		((EditText) screen.findViewById(R.id.etSettingsName)).setText("Runner");
		// The photo: picked from the gallery, then cropped; a crop that returns no picture changes nothing.
		screen.findViewById(R.id.imgSettingsAvatar).performClick();
		popupView(R.id.tvPicture).performClick();
		// Each pick is answered twice: first the gallery result with a content URI, then the crop
		// result.
		answer(screen, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// This crop result carries no data bitmap, so the avatar stays as it was.
		answer(screen, new Intent());
		screen.findViewById(R.id.imgSettingsAvatar).performClick();
		popupView(R.id.tvPicture).performClick();
		answer(screen, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// A 300 by 300 red bitmap goes back as the crop's data extra; its width is checked on the
		// settings screen later.
		answer(screen, new Intent().putExtra("data", photo));
		screen.findViewById(R.id.tvPreservate).performClick();
		// Saving finishes the edit screen once the server has taken the new name and photo.
		BackendRule.idleUntil(screen::isFinishing);

		// Handing the edit screen's result to settings, even RESULT_CANCELED, is what makes it
		// show the new name.
		shadowOf(settings).receiveResult(shadowOf(settings).peekNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		assertEquals("Runner", text(settings, R.id.etSettingsName));
		final ImageView avatar = settings.findViewById(R.id.imgSettingsAvatar);
		// The photo comes back from the backend (Volley hands it over 100 ms later).
		BackendRule.idleUntil(() -> {
			// Each poll advances the main looper by 100 ms so the image response can be delivered.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 300;
		});
	}

	@Test
	public void logoutForgetsTheLogin() throws Exception {
		backend.signedIn("13800000001", "secret1");
		SettingsActivity settings = SettingsScreens.settings();
		settings.findViewById(R.id.tvAcountExit).performClick();
		popupView(R.id.tvUpdateDone).performClick();

		Intent login = shadowOf(settings).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The login screen is started with FLAG_ACTIVITY_CLEAR_TASK, so back does not return to
		// the signed-in screens.
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertEquals(KeepLoginService.class.getName(),
				shadowOf(settings).getNextStoppedService().getComponent().getClassName());
		assertNull(LoginInfoSingle.getInstance().getLoginRsp());

		// The next start goes to the login screen without logging in.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Its fade in ends (the views are not drawn here, so the animation is run to its end).
		start.findViewById(R.id.tv_version).getAnimation().getTransformation(Long.MAX_VALUE / 2,
				new Transformation());
		// Runs what the finished animation posted, which starts the login screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutShowsTheVersionAndHelpItsPages() throws Exception {
		backend.signedIn("13800000001", "secret1");
		SettingsActivity settings = SettingsScreens.settings();
		SettingsAboutUs about = open(settings, R.id.tvAboutUs, SettingsAboutUs.class);
		// The about page shows the app version after a "v " prefix.
		assertEquals("v 1.0", text(about, R.id.tv_version));

		SettingsHelpActivity help = open(settings, R.id.tvHelp, SettingsHelpActivity.class);
		ViewPager pages = help.findViewById(R.id.vpHelp);
		assertEquals(5, pages.getAdapter().getCount());
	}

	@Test
	public void anEqualVersionHasNoUpdate() throws Exception {
		backend.signedIn("13800000001", "secret1");
		SettingsActivity settings = SettingsScreens.settings();
		settings.findViewById(R.id.tvversionUpdate).performClick();
		// No newer app has been set on the server, so the check answers with the no-update popup.
		BackendRule.idleUntil(() -> popup() != null && popup().isShowing());
		assertTrue(popupView(R.id.tvNoUpdateDone) != null);
	}

	@Test
	public void aNewerVersionIsDownloadedFromTheBackend() throws Exception {
		backend.signedIn("13800000001", "secret1");
		byte[] apk = "apk of 1.1".getBytes("UTF-8");
		// The server now offers version 1.1 with these bytes.
		backend.server.setLatestApp("1.1", apk);
		// The controller is kept so the screen can be destroyed at the end.
		ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity settings = screen.get();
		settings.findViewById(R.id.tvversionUpdate).performClick();
		BackendRule.idleUntil(() -> popup() != null && popup().isShowing());
		assertEquals(settings.getString(R.string.update) + "1.1",
				((TextView) popupView(R.id.tvUpdateText)).getText().toString());
		popupView(R.id.tvUpdateDone).performClick();

		PopupWindow progress = popup();
		assertTrue(popupView(R.id.prBar) != null);
		DownloadManager downloads = (DownloadManager) settings.getSystemService(Activity.DOWNLOAD_SERVICE);
		ShadowDownloadManager shadowDownloads = shadowOf(downloads);
		// Exactly one download is queued; its id is found by counting up from 0, which ends
		// because the count is 1.
		assertEquals(1, shadowDownloads.getRequestCount());
		long id = 0;
		while (shadowDownloads.getRequest(id) == null) {
			id++;
		}
		DownloadManager.Request request = shadowDownloads.getRequest(id);
		// The download manager fetches the file from the backend and reports it done.
		File apkFile = new File(shadowOf(request).getDestination().getPath());
		try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
			Files.write(apkFile.toPath(), in.readAllBytes());
		}
		assertTrue(Arrays.equals(apk, Files.readAllBytes(apkFile.toPath())));
		// A successful status plus a completion broadcast carrying this id is what the settings
		// screen waits for.
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		settings.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
		// The progress popup closes once the download completes.
		assertFalse(progress.isShowing());
		// Not signed as this app is: deleted, not installed.
		assertFalse(apkFile.exists());
		assertNull(shadowOf(settings).getNextStartedActivity());

		// Settings left, it follows the downloads no more.
		screen.pause().stop().destroy();
		assertTrue(shadowOf(settings.getContentResolver())
				.getContentObservers(Uri.parse("content://downloads/my_downloads")).isEmpty());
	}

	/** A birthday in a leap year moves to February 29th, the year wheel unmoved. */
	@Test
	public void aBirthdayInALeapYearMovesToFebruary29() throws Exception {
		backend.signedIn("13800000001", "secret1");
		backend.server.setProfile("13800000001", "Tester", "1", "1992-05-20", "175", "70");
		SettingsModifyPersonalDataActivity screen = open(SettingsScreens.settings(), R.id.tvModyfyPersonalData,
				SettingsModifyPersonalDataActivity.class);
		// Month item 1 is February and day item 28 is the 29th, while the year wheel stays on the
		// profile's leap year.
		screen.findViewById(R.id.tvAge).performClick();
		((AbstractWheel) popupView(R.id.wvMonth)).setCurrentItem(1);
		((AbstractWheel) popupView(R.id.wvDay)).setCurrentItem(28);
		popup().dismiss();
		assertEquals("1992-02-29", text(screen, R.id.tvAge));
	}
}
