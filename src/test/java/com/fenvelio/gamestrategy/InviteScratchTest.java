/*
 * Covers the invite-friend and scratch-card screens for a logged-in account: showing, copying and
 * sharing the account's own code, checking and submitting a friend's code, the gold rule links,
 * loading the user and prize data, the full scratch-draw cycle and the refusal when coins are
 * short. open logs in with LoginRequestTask on AsyncUtils, waits until hasLogin is set and only
 * then builds the activity, so each screen starts with a session; me does this for the first stub
 * account. Results are checked against server.data and the requests the stub recorded.
 */
package com.fenvelio.gamestrategy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.activity.*;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.task.LoginRequestTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Invite friend and scratch card. */
public class InviteScratchTest extends AppTest {

	<A extends Activity> A open(Class<A> c, String n, String p) throws Exception {
		AsyncUtils.execute(new LoginRequestTask(app(), null, false, n, p));
		await(() -> PreferenceUtils.getBooleanValue("hasLogin", false));
		return Robolectric.buildActivity(c).setup().get();
	}

	<A extends Activity> A me(Class<A> c) throws Exception {
		return open(c, "攻略达人", "123456");
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the view and returns the next started activity, or null when the click started none.
	 */
	static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	List<JSONObject> draws() {
		return server.requests(IApiUrl.URL_DRAW_PRIZE);
	}

	@Test
	public void showCopyAndShareMyCode() throws Exception {
		RequestFriendActivity a = me(RequestFriendActivity.class);
		assertEquals("YQ10001", text(a, R.id.my_request_show_tv));
		click(a, R.id.my_copy_btn);
		assertEquals("YQ10001", a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
		assertEquals(a.getString(R.string.content_has_already_copy), toast());
		Intent i = click(a, R.id.share_btn);
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		assertTrue(((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("YQ10001"));
	}

	@Test
	public void submitFriendCode() throws Exception {
		RequestFriendActivity a = me(RequestFriendActivity.class);
		EditText e = a.findViewById(R.id.friend_title_et);
		// Each case pairs input with the expected toast: blank, the account's own code with a
		// trailing space and an unknown code are refused, while a null toast means success, seen
		// as the field becoming disabled.
		String[][] cases = {{" ", a.getString(R.string.request_hint)}, {"YQ10001 ", a.getString(R.string.not_my_request)},
				{"YQ9", "邀请码不存在，请核对后再填写"}, {"YQ10002", null}};
		for (String[] c : cases) {
			e.setText(c[0]);
			click(a, R.id.friend_submit_btn);
			await(() -> c[1] == null ? !e.isEnabled() : c[1].equals(toast()));
		}
		// Only the unknown code and the valid one reached the stub; invites now maps 10001 to
		// 10002.
		assertEquals(2, server.requests(IApiUrl.URL_INVITE).size());
		assertEquals(a.getString(R.string.friend_request_already), e.getText().toString());
		assertEquals("10002", server.data.getJSONObject("invites").getString("10001"));
		// A rebuilt screen keeps the field disabled.
		a = Robolectric.buildActivity(RequestFriendActivity.class).setup().get();
		assertFalse(a.findViewById(R.id.friend_title_et).isEnabled());
	}

	@Test
	public void howToGetGoldOpensRulePage() throws Exception {
		// Before the services have run, the rule button opens nothing.
		assertNull(click(me(RequestFriendActivity.class), R.id.right_btn));
		// With the stub down, none of the scratch page's links open anything.
		server.setDown(true);
		ScratchActivity s = Robolectric.buildActivity(ScratchActivity.class).setup().get();
		settle(300);
		for (int id : new int[] {R.id.jump_right_tv, R.id.jp_layout, R.id.my_layout}) {
			assertNull(click(s, id));
		}
		server.setDown(false);
		// Once the services have stored parameterConfig, both screens open goldRuleUrl in
		// CommonWebActivity.
		startRequestedServices();
		await(() -> !PreferenceUtils.getStringValue("parameterConfig", "").isEmpty());
		String url = server.data.getJSONObject("serviceConfig").getString("goldRuleUrl");
		Intent i = click(me(RequestFriendActivity.class), R.id.right_btn);
		assertEquals(CommonWebActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(url, i.getStringExtra("url"));
		assertEquals(url, click(Robolectric.buildActivity(ScratchActivity.class).setup().get(), R.id.jump_right_tv).getStringExtra("url"));
	}

	@Test
	public void scratchLoadsUserAndPrizes() throws Exception {
		ScratchActivity a = me(ScratchActivity.class);
		assertEquals("攻略达人", text(a, R.id.user_name_tv));
		assertEquals("金币:260", text(a, R.id.user_score_tv));
		// The free-chance text arrives after the user fields, so it is waited for.
		await(() -> text(a, R.id.scratch_desc_tv).equals("还剩1次免费刮奖机会"));
		// Jackpot and mine pages carry id=3 in their url; the rule button opens
		// ActivityRuleActivity with rule.html.
		assertTrue(click(a, R.id.jp_layout).getStringExtra("url").endsWith("/jackpot.html?id=3"));
		assertTrue(click(a, R.id.my_layout).getStringExtra("url").endsWith("/mine.html?id=3"));
		Intent i = click(a, R.id.sm_layout);
		assertEquals(ActivityRuleActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getStringExtra("htmlFileUrl").endsWith("/rule.html"));
	}

	@Test
	public void drawScratchAndCloseResult() throws Exception {
		ScratchActivity a = me(ScratchActivity.class);
		await(() -> !text(a, R.id.scratch_desc_tv).isEmpty());
		ViewGroup card = a.findViewById(R.id.scratch_layout);
		View start = a.findViewById(R.id.start_scratch_button);
		JSONObject me = server.data.getJSONArray("accounts").getJSONObject(0);
		// Four rounds, each closing the result another way: close icon, cancel, the back key
		// (marked 0) and sure.
		for (int b : new int[] {R.id.select_close_iv, R.id.cancle_bt, 0, R.id.sure_bt}) {
			start.performClick();
			await(() -> card.getChildCount() > 0);
			View v = card.getChildAt(0);
			// Draws the card into a 280x120 bitmap so the text drawn on it can be read back.
			Canvas cv = new Canvas(Bitmap.createBitmap(280, 120, Bitmap.Config.ARGB_8888));
			v.draw(cv);
			// Swipes from y 0 to 130 in steps of 10, switching x between 0 and 280 (y % 20 * 28),
			// with down at 0 and up past 120.
			for (int y = 0; y <= 130; y += 10) {
				v.dispatchTouchEvent(MotionEvent.obtain(0, 0, y == 0 ? MotionEvent.ACTION_DOWN : y > 120 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, y % 20 * 28, y, 0));
			}
			// The result dialog must appear exactly 500 ms after the swipe: still the old dialog
			// at 499 ms, a new one at 500.
			ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
			Dialog old = ShadowDialog.getLatestDialog();
			ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
			Dialog d = ShadowDialog.getLatestDialog();
			assertNotSame(old, d);
			String tip = ((TextView) d.findViewById(R.id.dialog_content)).getText().toString();
			JSONObject item = null;
			// Finds the prize whose tip matches the dialog text; its name must be the first text
			// drawn on the card and its winner flag chooses the icon.
			for (Object o : server.data.getJSONArray("prizeItems")) {
				item = tip.equals(((JSONObject) o).get("tip")) ? (JSONObject) o : item;
			}
			assertEquals(item.get("name"), shadowOf(cv).getDrawnTextEvent(0).text);
			int icon = item.getIntValue("winner") == 1 ? R.drawable.ku : R.drawable.xiao;
			assertEquals(icon, shadowOf(((ImageView) d.findViewById(R.id.icon_iv)).getDrawable()).getCreatedFromResId());
			// Coins must match the stub account's score, and the description must show the
			// per-draw cost.
			assertEquals("金币:" + me.get("score"), text(a, R.id.user_score_tv));
			assertEquals("每次刮奖需消耗50金币", text(a, R.id.scratch_desc_tv));
			if (b == 0) {
				d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else {
				d.findViewById(b).performClick();
			}
			// Every way of closing must hide the dialog and show the start button again.
			assertFalse(d.isShowing());
			assertEquals(View.VISIBLE, start.getVisibility());
		}
		await(() -> card.getChildCount() > 0);
		// Five draw requests in all are expected by the time the next card appears.
		assertEquals(5, draws().size());
	}

	@Test
	public void tooFewCoinsSendsNoDraw() throws Exception {
		// Marks account 10002's free chance as used; the test expects only the too-few-coins toast
		// and no draw request.
		server.data.getJSONObject("prizeFreeUsed").put("10002", 1);
		ScratchActivity a = open(ScratchActivity.class, "小鱼儿", "abc888");
		await(() -> text(a, R.id.scratch_desc_tv).equals("每次刮奖需消耗50金币"));
		click(a, R.id.start_scratch_button);
		settle(300);
		assertEquals("您的金币已不足！", toast());
		assertTrue(draws().isEmpty());
	}
}
