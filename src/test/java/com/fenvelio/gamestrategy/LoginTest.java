/*
 * Drives login end to end against the stub server: raw requests through RequestExecutor and both
 * HTTP stacks, the head fields every request carries, auto-login, the login and choice screens,
 * platform login and the quit dialog. Preferences and GlobalApplication's static maps are shared
 * between the app and the asserts, so each test sets them before the request it checks. Where a
 * click leads is read by popping the next started intent from the activity's shadow.
 */
package com.fenvelio.gamestrategy;

import static com.fenvelio.gamestrategy.constant.IApiUrl.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.activity.*;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.AppConfig;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.crypto.DataCipher;
import com.fenvelio.gamestrategy.http.*;
import com.fenvelio.gamestrategy.stub.StubServer;
import com.fenvelio.gamestrategy.task.TaskInitializer;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import cn.sharesdk.framework.Platform;

public class LoginTest extends AppTest {

	/**
	 * BAD must match the text AccountRoutes sends in its 401 failure for a wrong password, since
	 * both head msg and toasts are compared against it.
	 */
	static final String NAME = "攻略达人", BAD = "密码错误，请重新输入", LOGIN = URL_BASE + URL_LOGIN;

	static Data<Map<String, String>> login(String pw) {
		return new Data<>(Map.of("nickName", NAME, "password", pw));
	}

	static JSONObject head(String json) {
		return JSON.parseObject(json).getJSONObject("head");
	}

	static String pref(String key) {
		return PreferenceUtils.getStringValue(key, "");
	}

	static SelectLoginActivity select(Intent i) {
		return Robolectric.buildActivity(SelectLoginActivity.class, i).setup().get();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call sees the next start; when
	 * nothing was started it gives null and this throws a NullPointerException.
	 */
	static String next(SelectLoginActivity s) {
		return shadowOf(s).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * part is "head" or "body"; n counts the recorded requests for path from 0.
	 */
	JSONObject sent(String path, int n, String part) {
		return server.requests(path).get(n).getJSONObject(part);
	}

	static JSONObject home() {
		return head(RequestExecutor.post(app(), URL_BASE + URL_HOME, new Data<>(Map.of())));
	}

	static void submit(LoginActivity l, String pw) {
		((EditText) l.findViewById(R.id.login_name)).setText(NAME);
		((EditText) l.findViewById(R.id.login_password)).setText(pw);
		l.findViewById(R.id.login_submit).performClick();
	}

	/**
	 * Only the latest toast counts; an earlier toast with the same text does not.
	 */
	static boolean toast(int id) {
		return app().getString(id).equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void requestRoundTrip() throws Exception {
		Data ok = login("123456");
		String a = RequestExecutor.post(app(), LOGIN, ok);
		assertEquals(NAME, JSON.parseObject(a).getJSONObject("body").getJSONObject("user").getString("nickname"));
		assertEquals("123456", sent(URL_LOGIN, 0, "body").getString("password"));
		// Both stacks must agree with RequestExecutor: a wrong password gives the BAD msg, the
		// session URL gives st 200, and an unknown path gives the string FAIL instead of throwing.
		HttpStack c = new HttpClientStack(), h = new HurlStack();
		assertEquals(BAD, head(c.post(app(), LOGIN, login("1"))).getString("msg"));
		for (HttpStack s : new HttpStack[] {c, h}) {
			assertEquals(200, head(s.get(app(), URL_BASE + URL_SESSION)).getIntValue("st"));
			assertEquals("FAIL", s.get(app(), URL_BASE + "/none"));
		}
		// Read straight off the connection, the text holds no plain "head" key; only
		// DataCipher.decode with the server's KEY and NEED_DES flag turns it into JSON with st
		// 200.
		String wire = new String(StubServer.readAll(new URL(URL_BASE + URL_SESSION).openStream()));
		assertFalse(wire.contains("head"));
		assertEquals(200, head(DataCipher.decode(wire, StubServer.KEY, StubServer.NEED_DES)).getIntValue("st"));
		// Once the server is down, the same valid body that succeeded above also returns FAIL.
		server.setDown(true);
		assertEquals("FAIL", RequestExecutor.post(app(), LOGIN, ok));
		assertEquals("FAIL", c.post(app(), LOGIN, ok));
		assertEquals("FAIL", h.get(app(), URL_BASE + URL_SESSION));
	}

	@Test
	public void sessionBootstrapAndAutoLogin() throws Exception {
		// The head is built from these statics: the current package maps through valueMap to gid
		// "g7", and headPValues {1=3} must give p "3,".
		GlobalApplication.currentPkgName = "com.x";
		GlobalApplication.valueMap.put("com.x", "g7");
		GlobalApplication.headPValues.put(1, 3);
		PreferenceUtils.setStringValue("userName", NAME);
		PreferenceUtils.setStringValue("password", "123456");
		assertEquals(200, home().getIntValue("st"));
		// i must equal the stored session id; exactly one session request afterwards shows the
		// auto-login reused that session.
		JSONObject h = sent(URL_HOME, 0, "head");
		assertEquals(pref(AppConfig.KEY_SESSION_ID), h.getString("i"));
		assertEquals(17, h.getString("tm").length());
		assertEquals("g7", h.getString("gid"));
		assertEquals("3,", h.getString("p"));
		await(() -> PreferenceUtils.getBooleanValue("hasLogin", false) && toast(R.string.login_success));
		assertEquals(1, server.requests(URL_SESSION).size());

		GlobalApplication.headPValuesOverride.put(2, 5);
		PreferenceUtils.setStringValue(AppConfig.KEY_SESSION_ID, "");
		ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskInitializer.getExecutor();
		// The latch tasks, submitted first, hold the pool so that work home() hands to this
		// executor cannot run until gate.countDown().
		CountDownLatch gate = new CountDownLatch(1);
		for (int i = 0; i < pool.getMaximumPoolSize(); i++) {
			pool.execute(() -> {
				try {
					gate.await();
				} catch (InterruptedException e) {
				}
			});
		}
		home();
		// 自动登录还在排队时换成服务器不认的会话：应答 901
		PreferenceUtils.setStringValue(AppConfig.KEY_SESSION_ID, "gone");
		gate.countDown();
		// With {1=3} in the base map and {2=5} in the override, p is "5,", not "3,5,": the
		// override replaces the base map.
		assertEquals("5,", sent(URL_HOME, 1, "head").getString("p"));
		// The default true makes this fail if hasLogin were merely removed rather than set to
		// false.
		await(() -> pref(AppConfig.KEY_SESSION_ID).isEmpty() && !PreferenceUtils.getBooleanValue("hasLogin", true));
	}

	@Test
	public void loginScreen() throws Exception {
		SelectLoginActivity s = select(null);
		s.findViewById(R.id.register_btn).performClick();
		assertEquals(RegisterActivity.class.getName(), next(s));
		s.findViewById(R.id.login_btn).performClick();
		Intent i = shadowOf(s).getNextStartedActivity();
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
		submit(l, "bad");
		await(() -> BAD.equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password leaves the screen open; only a correct one finishes it with result code
		// 100.
		assertFalse(l.isFinishing());
		submit(l, "123456");
		await(l::isFinishing);
		assertEquals(100, shadowOf(l).getResultCode());
		assertTrue(PreferenceUtils.getBooleanValue("hasLogin", false));
		assertEquals("YQ10001", pref("invitecode"));
		assertEquals("10001", PreferenceUtils.getUserValue().getId());
		// Result 100 from the login screen makes the choice screen finish with the same code.
		shadowOf(s).receiveResult(i, 100, null);
		assertTrue(s.isFinishing());
		assertEquals(100, shadowOf(s).getResultCode());

		// With gotoHome set, the type extra picks the screen opened at once; the two arrays are
		// index-matched.
		Class<?>[] screens = {RegisterActivity.class, LoginActivity.class, PerfectInfoActivity.class};
		String[] types = {"reg", "login", "perfect"};
		for (int k = 0; k < 3; k++) {
			s = select(new Intent().putExtra("gotoHome", true).putExtra("type", types[k]));
			i = shadowOf(s).getNextStartedActivity();
			assertEquals(screens[k].getName(), i.getComponent().getClassName());
		}
		// s and i are left from the last pass ("perfect"); result 100 then leads to
		// SlidingMenuActivity.
		shadowOf(s).receiveResult(i, 100, null);
		assertEquals(SlidingMenuActivity.class.getName(), next(s));
		assertTrue(s.isFinishing());
	}

	@Test
	public void platformLogin() throws Exception {
		SelectLoginActivity s = select(null);
		s.findViewById(R.id.sina_login_btn).performClick();
		await(() -> toast(R.string.auth_error));
		// finally clears the static stub account so later tests start with showUser failing again.
		try {
			int[] buttons = {R.id.sina_login_btn, R.id.qq_login_btn};
			for (int k = 0; k < 2; k++) {
				Platform.setAccount("平台" + k, "i" + k, "u" + k, "f");
				SelectLoginActivity a = k == 0 ? s : select(null);
				a.findViewById(buttons[k]).performClick();
				await(a::isFinishing);
				assertTrue(ShadowToast.showedToast(app().getString(R.string.auth_complete)));
				assertEquals("平台" + k, PreferenceUtils.getUserValue().getNickname());
				JSONObject b = sent(URL_PLATFORM_LOGIN, k, "body");
				// k=0 is the Sina button and must send loginType "5", k=1 is QQ with "4";
				// AccountRoutes accepts only these two.
				assertEquals("54".substring(k, k + 1), b.getString("loginType"));
				assertEquals("i" + k + "u" + k + "f", b.getString("userIcon") + b.getString("userId") + b.getString("userGender"));
			}
		} finally {
			Platform.setAccount(null, null, null, null);
		}
	}

	@Test
	public void backKeyAsksToQuit() {
		SelectLoginActivity s = select(null);
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(s.isFinishing());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(s.isFinishing());
	}
}
