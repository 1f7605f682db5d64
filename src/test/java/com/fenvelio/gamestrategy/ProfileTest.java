/*
 * Checks the profile screen against the stub server, for the logged-in user 攻略达人 (id 10001) and
 * for 小鱼儿 (id 10002), reached through the persons tab. openMine logs in through LoginRequestTask
 * and opens the profile from the side menu; open keeps the controller and activity in c and a,
 * which every view helper reads through v, so a profile must be opened first. Navigation is
 * checked by popping the next started intent from a, and expected texts and URLs come from
 * server.data.
 */
package com.fenvelio.gamestrategy;

import static android.view.View.*;
import static com.dz.group.zsyxlm.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.activity.*;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.task.LoginRequestTask;
import com.fenvelio.gamestrategy.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class ProfileTest extends AppTest {

	/**
	 * Replaced by every open(), so after a second profile is opened all helpers look at the new
	 * screen.
	 */
	ActivityController<UserInfoActivity> c;
	UserInfoActivity a;

	@Test
	public void myProfile() throws Exception {
		startRequestedServices();
		// The rule links read parameterConfig, so the fetched config must be stored before the
		// profile opens; emptying it at the end makes both clicks start nothing.
		await(() -> !PreferenceUtils.getStringValue("parameterConfig", "").isEmpty());
		openMine();
		// The head image counts as loaded once its drawable is no longer the default placeholder
		// resource.
		await(() -> shadowOf(((ImageView) v(head_iv)).getDrawable()).getCreatedFromResId() != R.drawable.personal_photo_default_icon);
		texts("攻略达人", "2.3", "每天一个新攻略", "金币:260", "经验值:1350");
		sex(R.drawable.male);
		vis(GONE, address_tv, menu_layout);
		vis(VISIBLE, edit_info_layout, exp_tv);
		to(a, edit_info_layout, EditUserInfoActivity.class);
		EditUserInfoActivity e = go(a, head_iv, EditUserInfoActivity.class);
		((EditText) e.findViewById(edit_nickname_et)).setText("新名字");
		e.findViewById(edit_female_rb).performClick();
		e.findViewById(edit_save_btn).performClick();
		// Saving finishes the edit screen; the profile shows the new name and sex only after pause
		// and resume.
		assertTrue(e.isFinishing());
		go(a, background_iv, ZoneBackgroundActivity.class).findViewById(zone_bg_2).performClick();
		c.pause().resume();
		texts("新名字");
		sex(R.drawable.female);
		// The background must be the bitmap loaded from the path saved under ZONE_BACKGROUND plus
		// the user id; "?" as default makes a missing key fail.
		assertEquals(PreferenceUtils.getStringValue("ZONE_BACKGROUND10001", "?"),
				shadowOf(((BitmapDrawable) ((ImageView) v(background_iv)).getDrawable()).getBitmap()).getCreatedFromPath());
		rule(score_tv, R.string.how_to_get_gold, "goldRuleUrl");
		rule(exp_tv, R.string.exp_intro, "expRuleUrl");
		PreferenceUtils.setStringValue("parameterConfig", "");
		v(score_tv).performClick();
		v(exp_tv).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void othersProfile() throws Exception {
		openOther();
		texts("小鱼儿", "1.1", "玩游戏也要开心");
		sex(R.drawable.female);
		vis(GONE, exp_tv, edit_info_layout);
		vis(VISIBLE, menu_layout);
		// Request 0 to this path came from the own profile in openMine; request 1 must ask for
		// 10002.
		assertEquals("10002", body(IApiUrl.URL_USER_INFO, 1).getString("userId"));
		open(item(persons(), 0, UserInfoActivity.class));
		texts("攻略达人");
		vis(VISIBLE, edit_info_layout, exp_tv);
	}

	@Test
	public void tabs() throws Exception {
		// Removing the own entry makes the first members answer empty; it is put back before the
		// retry, which then shows 6 rows.
		JSONObject m = server.data.getJSONObject("profileMembers");
		Object mine = m.remove("10001");
		openMine();
		Intent i = item(v(playing_gridview), 1, GameDetailActivity.class);
		assertEquals("1002", i.getStringExtra("gid"));
		v(members_list_rl_1).performClick();
		await(() -> v(net_null_rl).isShown());
		assertEquals(a.getString(R.string.info_no_post), ((TextView) v(net_null_tv)).getText());
		selected(1);
		m.put("10001", mine);
		v(net_null_rl).performClick();
		await(() -> !v(net_null_rl).isShown());
		assertEquals(1, body(IApiUrl.URL_USER_MEMBERS, 0).getIntValue("page"));
		ListView l = v(members_listview);
		assertEquals(6, l.getCount());
		assertEquals("1002", item(l, 2, MembersDetailActivity.class).getStringExtra("GID"));
		var bar = v(edit_info_layout);
		// At y=300, after 400 ms of main-looper time, home_option_rl_1 shows and the edit bar is
		// shifted by its full height; back at y=0 the row hides and the shift is 0.
		for (int y : new int[] { 300, 0 }) {
			v(scroll_view).scrollTo(0, y);
			ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
			vis(y > 0 ? VISIBLE : GONE, home_option_rl_1);
			assertEquals(y > 0 ? bar.getHeight() : 0, bar.getTranslationY(), 0);
		}
		assertEquals(3, persons().getCount());
		selected(2);
	}

	@Test
	public void blockAndMessage() throws Exception {
		openOther();
		// Each click flips the state: first to profile_unblock with 10002 in the server's
		// profileBlocked, then back to profile_block with it removed.
		TextView b = v(black_contact_tv);
		for (int k : new int[] { R.string.profile_unblock, R.string.profile_block }) {
			b.performClick();
			await(() -> b.getText().equals(a.getString(k)));
			assertEquals(k == R.string.profile_unblock, server.data.getJSONArray("profileBlocked").contains("10002"));
		}
		Intent i = to(a, send_msg_tv, ChatDetailListActivity.class);
		assertEquals("10002", i.getStringExtra("TARGET_ID"));
		assertTrue(i.getStringExtra("TARGET_PHOTO").endsWith("/user10002.png"));
		assertEquals("小鱼儿", i.getStringExtra("TARGET_NAME"));
	}

	/** 以 攻略达人 登录，从左菜单打开本人主页 */
	void openMine() throws Exception {
		AsyncUtils.execute(new LoginRequestTask(app(), null, false, "攻略达人", "123456"), new Void[0]);
		await(() -> PreferenceUtils.getBooleanValue("hasLogin", false));
		open(to(Robolectric.buildActivity(SlidingMenuActivity.class).setup().get(), menu_user_layout, UserInfoActivity.class));
	}

	/** 人物标签里的小鱼儿 */
	void openOther() throws Exception {
		openMine();
		open(item(persons(), 0, UserInfoActivity.class));
	}

	void open(Intent i) throws Exception {
		c = Robolectric.buildActivity(UserInfoActivity.class, i).setup();
		a = c.get();
		await(() -> ((GridView) v(playing_gridview)).getAdapter() != null);
	}

	ListView persons() throws Exception {
		v(person_list_rl).performClick();
		ListView l = v(person_listview);
		await(() -> l.getAdapter() != null);
		return l;
	}

	JSONObject body(String path, int n) {
		return server.requests(path).get(n).getJSONObject("body");
	}

	Intent to(Activity x, int id, Class<?> k) {
		x.findViewById(id).performClick();
		return started(x, k);
	}

	Intent started(Activity x, Class<?> k) {
		Intent i = shadowOf(x).getNextStartedActivity();
		assertEquals(k.getName(), i.getComponent().getClassName());
		return i;
	}

	<T extends Activity> T go(Activity x, int id, Class<T> k) {
		return Robolectric.buildActivity(k, to(x, id, k)).setup().get();
	}

	/**
	 * The started intent is read from a, the open profile, whatever view v belongs to.
	 */
	Intent item(AdapterView<?> v, int p, Class<?> k) {
		v.performItemClick(null, p, p);
		return started(a, k);
	}

	void rule(int id, int title, String key) {
		Intent i = to(a, id, CommonWebActivity.class);
		assertEquals(a.getString(title), i.getStringExtra("title"));
		assertEquals(server.data.getJSONObject("serviceConfig").getString(key), i.getStringExtra("url"));
	}

	/**
	 * Checks only as many fields as values given, in the order of ids; texts("新名字") checks the
	 * name alone.
	 */
	void texts(String... t) {
		int[] ids = { name_tv, level_tv, signature_tv, score_tv, exp_tv };
		for (int k = 0; k < t.length; k++) {
			assertEquals(t[k], ((TextView) v(ids[k])).getText().toString());
		}
	}

	void sex(int res) {
		assertEquals(res, shadowOf(((TextView) v(name_tv)).getCompoundDrawables()[0]).getCreatedFromResId());
	}

	/**
	 * Each tab has two labels next to each other in ids; k / 2 maps them to tabs 0, 1, 2, e.g. k=3
	 * (members_list_tv_1) to tab 1, and only the chosen pair may be selected.
	 */
	void selected(int tab) {
		int[] ids = { playing_list_tv, playing_list_tv_1, members_list_tv, members_list_tv_1, person_list_tv, person_list_tv_1 };
		for (int k = 0; k < 6; k++) {
			assertEquals(k / 2 == tab, v(ids[k]).isSelected());
		}
	}

	void vis(int x, int... ids) {
		for (int id : ids) {
			assertEquals(x, v(id).getVisibility());
		}
	}

	<T extends View> T v(int id) {
		return a.findViewById(id);
	}
}
