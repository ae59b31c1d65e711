/*
 * Tests the profile step after login and the device question that follows it. A stored login with
 * no profile makes the start screens open SignInputActivity; the wheels set there are saved to the
 * server and checked by logging in again. DeviceDetectionActivity then starts an intent for the
 * store address, asks for Bluetooth, or goes home.
 */
package com.raldenex.ryfitsport.activity.register;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;

import com.raldenex.chronocloudprojectlibs.util.Des3;
import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.Screens;
import com.raldenex.ryfitsport.activity.login.DeviceDetectionActivity;
import com.raldenex.ryfitsport.activity.welcome.OpenPageActivity;
import com.raldenex.ryfitsport.activity.welcome.StartActivity;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.util.LoginUtil;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInputTest {

	private static final String HOME = "com.raldenex.ryfitsport.activity.HomePageOfSportOrSignsAty";

	@Rule
	public BackendRule backend = new BackendRule();

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void anIncompleteProfileIsAskedForThenTheDevice() throws Exception {
		String password = Des3.encode("secret1", LoginUtil.DES3_KEY);
		backend.server.addUser("13800000001", password);
		// With isOne set and the saved id and encoded password, the open and start screens log in
		// on their own.
		SharePreferencesUtil.addBoolean(context, "isOne", true);
		SharePreferencesUtil.addString(context, "loginId", "13800000001");
		SharePreferencesUtil.addString(context, "loginPwd", password);
		Robolectric.buildActivity(OpenPageActivity.class).setup();
		// Waits 2100 ms on StartActivity so it moves on to the next screen.
		Screens.wait(Screens.next(StartActivity.class), 2100);
		SignInputActivity profile = Screens.next(SignInputActivity.class);

		Screens.type(profile, R.id.et_nickname, "Mia");
		Screens.click(profile, R.id.iv_woman);
		// The birthday wheels start at the 80th year back, January 1st.
		pick(profile, R.id.ll_age, R.id.wvYear, 5, R.id.wvMonth, 2, R.id.wvDay, 9);
		// Height item 68 is saved as 168.
		pick(profile, R.id.ll_height, R.id.wvDoWeight, 68);
		// Weight items 25 and 5 are saved as 55.5.
		pick(profile, R.id.ll_weight, R.id.wvDoWeight, 25, R.id.wvDoWeight1, 5);
		Time now = new Time();
		now.setToNow();
		String birthday = (now.year - 75) + "-03-10";
		assertEquals(birthday, Screens.text(profile, R.id.tv_age));
		DeviceDetectionActivity device = Screens.next(DeviceDetectionActivity.class, profile, R.id.tv_accede_to_sport);

		LoginRsp saved = Screens.login("13800000001", "secret1");
		// Sex 0 comes from the woman icon, and isfull 1 marks the profile complete.
		assertEquals("Mia 0 " + birthday + " 168 55.5 1", saved.getcName() + " " + saved.getSex() + " "
				+ saved.getBirthday() + " " + saved.getHeight() + " " + saved.getWeight() + " " + saved.getIsfull());
		Screens.click(device, R.id.tv_no);
		Screens.started(HOME);
	}

	@Test
	public void theDeviceQuestionTurnsOnBluetoothOrGoesShopping() {
		DeviceDetectionActivity device = Robolectric.buildActivity(DeviceDetectionActivity.class).setup().get();
		Screens.click(device, R.id.tv_go_shopping);
		assertEquals("http://www.store.example", Screens.started(null).getDataString());

		Screens.click(device, R.id.tv_yes);
		// Yes opens a dialog whose Bluetooth button asks the system to enable Bluetooth; answering
		// -1 (RESULT_OK) leads home.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_bluetooth).performClick();
		Intent request = shadowOf(device).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
		shadowOf(device).receiveResult(request, -1, null);
		Screens.started(HOME);
	}

	/** Opens the popup of row, turns each wheel to its item, and closes the popup. */
	private static void pick(SignInputActivity profile, int row, int... wheelsAndItems) {
		Screens.click(profile, row);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// wheelsAndItems holds pairs of wheel id and item index; an odd count would read past the
		// end at i + 1.
		for (int i = 0; i < wheelsAndItems.length; i += 2) {
			((AbstractWheel) popup.getContentView().findViewById(wheelsAndItems[i])).setCurrentItem(wheelsAndItems[i + 1]);
		}
		popup.dismiss();
	}
}
