/*
 * Checks GameDetailActivity against stub game data: the fields and sections it renders, its empty
 * and offline states, voting that counts only once per game, and the buttons that open a web game,
 * an installed app, the game circle, comments and recommended games. open starts the app services,
 * waits for the isShowDownBtn preference, builds the activity with gid and an optional playUrl,
 * then waits until either the main scroll view or the network-error view is visible. Expected
 * values are read from server.data, so tests change that JSON before opening a page to change what
 * the activity receives.
 */
package com.fenvelio.gamestrategy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.activity.CommonWebActivity;
import com.fenvelio.gamestrategy.activity.GameCircleDetailActivity;
import com.fenvelio.gamestrategy.activity.GameCommontActivity;
import com.fenvelio.gamestrategy.activity.GameDetailActivity;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GameDetailTest extends AppTest {

	GameDetailActivity a;

	/**
	 * Each call replaces a, so later helpers always act on the page opened last.
	 */
	void open(String gid, String playUrl) throws Exception {
		startRequestedServices();
		await(() -> PreferenceUtils.getBooleanValue("isShowDownBtn", false));
		a = Robolectric.buildActivity(GameDetailActivity.class, new Intent(app(), GameDetailActivity.class)
				.putExtra("gid", gid).putExtra("playUrl", playUrl)).setup().get();
		await(() -> shown(R.id.app_detail_main_sl) || shown(R.id.net_null_rl));
	}

	/**
	 * The same JSON object the stub serves for gid, so changes to it reach the next request.
	 */
	JSONObject game(String gid) {
		return server.data.getJSONObject("gameInfos").getJSONObject(gid);
	}

	<T extends View> T v(int id) {
		return a.findViewById(id);
	}

	boolean shown(int id) {
		return v(id).getVisibility() == View.VISIBLE;
	}

	String t(int id) {
		return ((TextView) v(id)).getText().toString();
	}

	static String s(int id) {
		return app().getString(id);
	}

	/**
	 * Left compound drawable of the text view, checked for non-null after a vote.
	 */
	Object icon(int id) {
		return ((TextView) v(id)).getCompoundDrawables()[0];
	}

	int count(int id) {
		return ((ViewGroup) v(id)).getChildCount();
	}

	/**
	 * Takes the next started activity and checks its class; each call uses up one intent.
	 */
	Intent next(Class<?> c) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * Collects, depth first, the text of every visible TextView under v; a hidden parent hides its
	 * whole subtree because the recursion stops there.
	 */
	static void texts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void showsGame() throws Exception {
		JSONObject g = game("1001");
		open("1001", null);
		List<String> seen = new ArrayList<>();
		texts(a.getWindow().getDecorView(), seen);
		// Intro, download count joined to size, like and dislike counts in brackets, labelled
		// version, language, update time (seconds times 1000, shown as yyyy-MM-dd), publisher,
		// description and the circle heading.
		List<String> want = new ArrayList<>(List.of(g.getString("intro"),
				g.getString("downNum") + s(R.string.down_num) + g.getString("size"), "(128)", "(6)",
				s(R.string.detial_version_name) + g.getString("versionName"), s(R.string.detial_language) + g.getString("langue"),
				s(R.string.detial_update_time) + new SimpleDateFormat("yyyy-MM-dd").format(g.getLongValue("updateTime") * 1000),
				s(R.string.detial_publisher) + g.getString("publisher"), g.getString("description"), s(R.string.game_circle)));
		// Adds every tags entry and every title, content, nickname and appName found at any depth,
		// using a JSONPath deep scan.
		for (String k : ".tags ..title ..content ..nickname ..appName".split(" "))
			want.addAll((List) JSONPath.eval(g, "$" + k));
		assertTrue(seen.toString(), seen.containsAll(want));
		assertEquals(g.getFloatValue("score"), ((RatingBar) v(R.id.detial_remark_ratingbar)).getRating(), 0);
		// One child view per game picture.
		assertEquals(g.getJSONArray("gamePictures").size(), count(R.id.detial_scrollview_ll));
		JSONObject o = game("1002");
		// With guessLikeGames empty, the info section stays and the recommend grid hides; after
		// restoring it, empty evaluations give the opposite layout.
		Object guess = o.put("guessLikeGames", List.of());
		open("1002", null);
		assertTrue(shown(R.id.detail_info_ll) && !shown(R.id.squre_recommend_gv));
		o.put("guessLikeGames", guess);
		o.put("evaluations", List.of());
		open("1002", null);
		assertTrue(!shown(R.id.detail_info_ll) && v(R.id.squre_recommend_gv).isShown());

		// With no feature switches, game 1003 hides the open button, info and download row, and
		// shows the empty placeholders and no pictures or attributes.
		GlobalApplication.featureSwitches.clear();
		open("1003", null);
		assertFalse(shown(R.id.open_btn) || shown(R.id.detail_info_ll) || shown(R.id.game_column_down_rl));
		assertTrue(shown(R.id.common_null_tv));
		assertEquals(s(R.string.content_null), t(R.id.detial_intro_tv2));
		assertEquals(0, count(R.id.detial_scrollview_ll) + count(R.id.detail_attrs_list_item));

		// While the stub is down the page lands on the error view; tapping it after the stub is
		// back must load the main content.
		server.setDown(true);
		open("1001", null);
		assertEquals(s(R.string.list_null), t(R.id.net_null_tv));
		server.setDown(false);
		v(R.id.net_null_rl).performClick();
		await(() -> shown(R.id.app_detail_main_sl));
	}

	@Test
	public void likesOnce() throws Exception {
		open("1001", null);
		// One like raises 128 to 129 on screen and on the stub, and stores like under
		// likeGame1001.
		v(R.id.like_ll).performClick();
		await(() -> t(R.id.like_num_tv).equals("(129)"));
		assertEquals("like", PreferenceUtils.getStringValue("likeGame1001", ""));
		assertNotNull(icon(R.id.like_icon_tv));
		assertEquals(129, game("1001").getIntValue("likes"));
		// Further dislike or like taps must only toast; the stub still has one like request and
		// dislikes stay at 6.
		v(R.id.dis_like_ll).performClick();
		v(R.id.like_ll).performClick();
		settle(300);
		assertEquals(s(R.string.has_already_do_good), ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.requests(IApiUrl.URL_LIKE_GAME).size());
		assertEquals("(6)", t(R.id.dis_like_num_tv));

		// Game 1002 goes the other way: a dislike gives 13 and stores disLike.
		open("1002", null);
		v(R.id.dis_like_ll).performClick();
		await(() -> t(R.id.dis_like_num_tv).equals("(13)"));
		assertEquals("disLike", PreferenceUtils.getStringValue("likeGame1002", ""));
		assertNotNull(icon(R.id.dis_like_icon_tv));
		assertEquals(13, game("1002").getIntValue("dislikes"));
	}

	@Test
	public void opensPlayableOrInstalledGame() throws Exception {
		String url = "http://h5/1003";
		// A playUrl turns the main button into the open label, which launches CommonWebActivity
		// with that url.
		open("1003", url);
		assertEquals(s(R.string.game_open), t(R.id.to_load_game_bt));
		v(R.id.to_load_game_bt).performClick();
		assertEquals(url, next(CommonWebActivity.class).getStringExtra("url"));

		open("1002", null);
		// While the package is not installed, the circle button only shows a toast.
		v(R.id.open_btn).performClick();
		assertEquals(s(R.string.cant_into_game_cicle), ShadowToast.getTextOfLatestToast());
		String p = "com.fenvelio.game.sanguo";
		// Registers a launcher activity for the package with the shadow package manager and
		// broadcasts PACKAGE_ADDED, as an install would.
		ComponentName c = new ComponentName(p, "M");
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		ShadowPackageManager m = shadowOf(a.getPackageManager());
		m.addActivityIfNotPresent(c);
		m.addIntentFilterForActivity(c, f);
		app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + p)));
		// The page reacts to the broadcast: open label, valueMap maps the package to 1002, flagMap
		// is true and installedPkgs gets an entry.
		await(() -> t(R.id.to_load_game_bt).equals(s(R.string.game_open)));
		assertEquals("1002", GlobalApplication.valueMap.get(p));
		assertTrue(GlobalApplication.flagMap.get(p));
		assertEquals(p, GlobalApplication.installedPkgs.get(0).getPkg());
		// The open button now launches the registered component; the circle, comment and recommend
		// views then open their activities with the game's ids.
		v(R.id.to_load_game_bt).performClick();
		assertEquals(c, shadowOf(a).getNextStartedActivity().getComponent());
		v(R.id.open_btn).performClick();
		assertEquals(1002, next(GameCircleDetailActivity.class).getIntExtra("GAME_CIRCLE_ID", 0));
		v(R.id.detail_common_rl).performClick();
		assertEquals(1002, next(GameCommontActivity.class).getIntExtra("gid", 0));
		AdapterView<?> grid = v(R.id.squre_recommend_gv);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.app_logo_im).performClick();
		assertEquals("1001", next(GameDetailActivity.class).getStringExtra("gid"));
	}
}
