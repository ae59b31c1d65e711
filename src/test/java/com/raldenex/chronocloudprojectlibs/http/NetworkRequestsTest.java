package com.raldenex.chronocloudprojectlibs.http;

import static com.raldenex.ryfitsport.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.raldenex.chronocloudprojectlibs.util.Des3;
import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.CheckLoginNameReq;
import com.raldenex.ryfitsport.dto.req.LoginReq;
import com.raldenex.ryfitsport.dto.rsp.CheckLoginNameRsp;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.util.LoginUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestsTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<LoginRsp> results = new ArrayList<LoginRsp>();
	private final List<String> errors = new ArrayList<String>();

	private void login(String name, String pwd) throws Exception {
		LoginReq req = new LoginReq();
		req.setLoginName(name);
		req.setLoginPwd(Des3.encode(pwd, LoginUtil.DES3_KEY));
		new NetworkRequests<LoginReq, LoginRsp>(context, SportUrl.getWholeUrl("/login.htm"), req,
				new LoginRsp(), new INetworkResult<LoginRsp>() {
					@Override
					public void success(LoginRsp result, List<LoginRsp> resultList) {
						results.add(result);
					}

					@Override
					public void error(String errorMsg) {
						errors.add(errorMsg);
					}
				}).start();
		idleUntil(() -> results.size() + errors.size() > 0);
	}

	@Test
	public void goodAnswerIsParsedIntoTheResponseDto() throws Exception {
		backend.server.addUser("13800000001", Des3.encode("secret1", LoginUtil.DES3_KEY));
		login("13800000001", "secret1");
		LoginRsp rsp = results.get(0);
		assertEquals("1", rsp.getResult());
		assertNotNull(rsp.getSessionId());
		assertEquals("0", rsp.getIsfull());
		// The request's log names its fields and holds none of their values.
		String pwd = Des3.encode("secret1", LoginUtil.DES3_KEY);
		assertTrue(ShadowLog.getLogsForTag("====map====").stream().noneMatch(log -> log.msg.contains(pwd)));
	}

	@Test
	public void refusedAnswerReachesErrorWithItsMessage() throws Exception {
		backend.server.addUser("13800000001", Des3.encode("secret1", LoginUtil.DES3_KEY));
		login("13800000001", "wrong1");
		assertEquals(0, results.size());
		assertEquals("Wrong password", errors.get(0));
	}

	@Test
	public void failedConnectionReachesError() throws Exception {
		backend.server.stop();
		login("13800000001", "secret1");
		assertEquals(0, results.size());
		assertNotNull(errors.get(0));
	}

	@Test
	public void requestDtoGettersSignAndAppVerReachTheBackend() {
		final Map<String, String> received = new HashMap<String, String>();
		backend.server.on("/checkLoginName.htm", params -> {
			received.putAll(params);
			Map<String, Object> answer = new HashMap<String, Object>();
			answer.put("isHas", "1");
			return answer;
		});
		CheckLoginNameReq req = new CheckLoginNameReq();
		req.setLoginName("someone@example.com");
		final List<CheckLoginNameRsp> got = new ArrayList<CheckLoginNameRsp>();
		new NetworkRequests<CheckLoginNameReq, CheckLoginNameRsp>(context,
				SportUrl.getWholeUrl("/checkLoginName.htm"), req, new CheckLoginNameRsp(),
				new INetworkResult<CheckLoginNameRsp>() {
					@Override
					public void success(CheckLoginNameRsp result, List<CheckLoginNameRsp> resultList) {
						got.add(result);
					}

					@Override
					public void error(String errorMsg) {
					}
				}).start();
		idleUntil(() -> got.size() > 0);
		assertEquals("1", got.get(0).getIsHas());
		assertEquals("someone@example.com", received.get("loginName"));
		assertTrue(received.get("reqTime").matches("\\d{14}"));
		assertTrue(received.get("sign").matches("someone@example\\.com\\d{14}"));
		assertEquals("1.0", received.get("appVer"));
		assertNull(received.get("class"));
	}

	/** An answer that does not fit the response DTO reaches error, so the caller learns of it. */
	@Test
	public void answerThatDoesNotFitTheDtoReachesError() throws Exception {
		backend.server.addUser("13800000001", Des3.encode("secret1", LoginUtil.DES3_KEY));
		backend.server.on("/login.htm", params -> {
			Map<String, Object> answer = new HashMap<String, Object>();
			answer.put("sessionId", new ArrayList<String>());
			return answer;
		});
		login("13800000001", "secret1");
		assertEquals(0, results.size());
		assertEquals(context.getString(com.raldenex.chronocloudprojectlibs.R.string.generic_error), errors.get(0));
	}
}
