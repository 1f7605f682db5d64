/*
 * Exercises the home screen that SlidingMenuActivity builds: the auto-scrolling banner and its
 * click types, the gift list and code dialogs, guide row backgrounds, the side menu, the update
 * dialog, message acknowledgement, the launcher shortcut and the exit prompt. home builds the
 * activity, keeps its controller in c so a test can destroy it, and waits until the guide list has
 * an adapter. services registers a million free storage blocks and starts the app services; tests
 * that need downloads, gifts or update info call it before home.
 */
package com.fenvelio.gamestrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.activity.*;
import com.fenvelio.gamestrategy.adapter.GuideListAdapter;
import com.fenvelio.gamestrategy.bean.Guide;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.constom.PageIndicator;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeTest extends AppTest {

	ActivityController<SlidingMenuActivity> c;
	SlidingMenuActivity h;

	void home(Intent i) throws Exception {
		c = Robolectric.buildActivity(SlidingMenuActivity.class, i).setup();
		h = c.get();
		await(() -> ((ListView) h.findViewById(R.id.main_guide_lv)).getAdapter() != null);
	}

	void services() throws Exception {
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
		startRequestedServices();
	}

	static String s(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * kv holds name and value pairs; each name's string extra must equal the value after it.
	 */
	Intent opened(Class<?> c, String... kv) {
		Intent i = shadowOf(h).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		for (int k = 0; k < kv.length; k += 2) {
			assertEquals(kv[k + 1], i.getStringExtra(kv[k]));
		}
		return i;
	}

	/**
	 * True when the download manager holds a task with exactly this url, showing that a click
	 * started a download.
	 */
	static boolean downloading(String url) {
		return GlobalApplication.downloadManager.getDownloadList().stream().anyMatch(d -> url.equals(d.getUrl()));
	}

	/**
	 * Dispatches a down and then an up at (5,5), so the view receives a touch sequence rather than
	 * a click call.
	 */
	static void tap(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/**
	 * Decor view of the latest dialog, so its whole window can be searched.
	 */
	static View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	@Test
	public void banner() throws Exception {
		services();
		home(null);
		ViewPager vp = h.findViewById(R.id.main_banner_vp);
		PageIndicator in = h.findViewById(R.id.main_banner_indicator);
		// The stub banners give an adapter of 5 with item 3 shown first.
		assertTrue(vp.getAdapter().getCount() == 5 && vp.getCurrentItem() == 3);
		tap(vp);
		String url = IApiUrl.URL_BASE + "/article/news";
		// This banner opens CommonWebActivity with its title and article url, which the web page
		// shows and loads.
		Intent i = opened(CommonWebActivity.class, "title", "仙剑奇缘新版本", "url", url);
		CommonWebActivity w = Robolectric.buildActivity(CommonWebActivity.class, i).setup().get();
		assertEquals("仙剑奇缘新版本", s(w.getWindow().getDecorView(), R.id.web_title_tv));
		assertEquals(url, ((WebView) w.findViewById(R.id.web_view)).getUrl());
		// Waits for the auto scroll to reach item 1 with the indicator on page 1.
		await(() -> vp.getCurrentItem() == 1 && in.getCurrentPage() == 1);
		tap(vp);
		opened(GameDetailActivity.class, "gid", "1002", "appName", "三国战记");
		// Item 2 moves the indicator to page 2; tapping that banner starts the xiaoxiao.apk
		// download.
		vp.setCurrentItem(2);
		assertEquals(2, in.getCurrentPage());
		tap(vp);
		assertTrue(downloading(IApiUrl.URL_BASE + "/apk/xiaoxiao.apk"));
		// Selecting item 0 lands the pager on item 3 while the indicator shows page 0.
		vp.setCurrentItem(0);
		assertTrue(vp.getCurrentItem() == 3 && in.getCurrentPage() == 0);
		// After destroy, 5.5 s of settling must leave the pager on item 3, so the auto scroll has
		// stopped.
		c.destroy();
		settle(5500);
		assertEquals(3, vp.getCurrentItem());
		// A single banner with clickType 2 gives one page whose tap opens SpecialAppListActivity
		// with bannerUrl as categoryId.
		server.data.put("homeBanners", JSON.parseArray("[{'title':'热门','clickType':'2','bannerUrl':'7'}]"));
		home(null);
		ViewPager one = h.findViewById(R.id.main_banner_vp);
		assertEquals(1, one.getAdapter().getCount());
		tap(one);
		opened(SpecialAppListActivity.class, "categoryId", "7", "title", "热门");
	}

	/**
	 * True once the latest dialog has a code field holding exactly c; returns false when there is
	 * no dialog or it has no such field.
	 */
	static boolean code(String c) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.findViewById(R.id.code_et) != null
				&& c.equals(((EditText) d.findViewById(R.id.code_et)).getText().toString());
	}

	@Test
	public void gifts() throws Exception {
		services();
		home(null);
		ListView l = h.findViewById(R.id.main_gift_lv);
		// Button labels of the first five gift rows, in stub order.
		String[] want = {"领取", "50金币", "淘号", "已结束", "已领取"};
		for (int k = 0; k < 5; k++) {
			assertEquals(want[k], s(l.getAdapter().getView(k, null, l), R.id.open_desc));
		}
		View r = l.getAdapter().getView(0, null, l);
		// Row 0 joins name, deadline text and remaining count.
		assertEquals("仙剑奇缘-新手礼包截止日期：2030/01/01剩余：3/100",
				s(r, R.id.app_name) + s(r, R.id.app_desc) + s(r, R.id.left_num_tv));
		assertEquals(View.GONE, l.getAdapter().getView(2, null, l).findViewById(R.id.left_num_tv).getVisibility());
		// While logged out, a row click opens SelectLoginActivity and shows a toast.
		r.performClick();
		opened(SelectLoginActivity.class);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		PreferenceUtils.setBooleanValue("hasLogin", true);
		// Logged in, the get-gift area shows a popup whose download button starts the game's apk;
		// row 3's popup hides that button.
		r.findViewById(R.id.get_gift_rt_rl).performClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_down_btn).performClick();
		assertTrue(downloading(IApiUrl.URL_BASE + "/apk/xianjian.apk"));
		l.getAdapter().getView(3, null, l).performClick();
		assertEquals(View.GONE, shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_down_btn).getVisibility());
		// These entries map packages to gids 1001 and 101; with them, row 0 shows a code dialog,
		// copies the code and hides refresh.
		GlobalApplication.valueMap.put("a.b", "1001");
		GlobalApplication.valueMap.put("c.d", "101");
		r.performClick();
		await(() -> code("XJ8F3K"));
		assertEquals("XJ8F3K", app().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
		assertEquals(View.GONE, dialog().findViewById(R.id.refresh_btn).getVisibility());
		// A freshly built row shows the claimed label and one fewer remaining.
		r = l.getAdapter().getView(0, null, l);
		assertEquals("已领取剩余：2/100", s(r, R.id.open_desc) + s(r, R.id.left_num_tv));
		// Row 2's dialog has a refresh button that replaces the code with the next one from the
		// stub.
		l.getAdapter().getView(2, null, l).performClick();
		await(() -> code("TL4K8M"));
		dialog().findViewById(R.id.refresh_btn).performClick();
		await(() -> code("TL7R3S"));
	}

	/**
	 * Compares the resource id the row background was created from with res.
	 */
	static boolean bg(GuideListAdapter a, int k, int res) {
		View r = a.getView(k, null, null).findViewById(R.id.item_main_rl);
		return shadowOf(r.getBackground()).getCreatedFromResId() == res;
	}

	@Test
	public void guides() throws Exception {
		home(null);
		GuideListAdapter a = (GuideListAdapter) ((ListView) h.findViewById(R.id.main_guide_lv)).getAdapter();
		View r = a.getView(0, null, null);
		// Row 0 joins name, description, time shown as MM-dd HH:mm in the local zone, and the like
		// count.
		assertEquals("仙剑奇缘新手入门前期优先培养主角" + new SimpleDateFormat("MM-dd HH:mm").format(1719792000000L) + "赞:236",
				s(r, R.id.app_name) + s(r, R.id.app_desc) + s(r, R.id.app_time) + s(r, R.id.app_like));
		// Three rows get the top, middle and bottom selectors.
		assertTrue(bg(a, 0, R.drawable.list_top_selector) && bg(a, 1, R.drawable.list_mid_selector)
				&& bg(a, 2, R.drawable.list_bottom_selector));
		r.performClick();
		opened(CommonWebActivity.class, "title", "仙剑奇缘新手入门", "url", IApiUrl.URL_BASE + "/article/xianjian");
		Guide g = (Guide) a.getItem(0);
		// Appending one guide gives 4 rows, so the old last row becomes a middle one.
		a.appendGuides(new ArrayList<>(List.of(g)));
		assertEquals(4, a.getCount());
		assertTrue(bg(a, 2, R.drawable.list_mid_selector) && bg(a, 3, R.drawable.list_bottom_selector));
		// A one-row adapter uses the only selector.
		a = new GuideListAdapter(null, h, h, new ArrayList<>(List.of(g)), true, null, null, null, null);
		assertTrue(bg(a, 0, R.drawable.list_only_selector));
	}

	@Test
	public void menu() throws Exception {
		home(null);
		h.findViewById(R.id.main_menu_btn).performClick();
		// Opening the menu shifts the content child to the right.
		assertTrue(h.getSlidingMenu().getChildAt(1).getTranslationX() > 0);
		// Menu entries and the activities they open, paired by index; while logged out, the user
		// header leads to login.
		int[] ids = {R.id.menu_user_layout, R.id.menu_scratch_tv, R.id.menu_download_tv, R.id.menu_login_tv,
				R.id.menu_invite_tv};
		Class<?>[] to = {SelectLoginActivity.class, ScratchActivity.class, DownloadManagerActivity.class,
				SelectLoginActivity.class, RequestFriendActivity.class};
		for (int k = 0; k < 5; k++) {
			h.findViewById(ids[k]).performClick();
			opened(to[k]);
		}
		assertEquals("邀请好友", ((TextView) h.findViewById(R.id.menu_invite_tv)).getText());
		// Logged in, the header opens UserInfoActivity with IS_MYSELF set.
		PreferenceUtils.setBooleanValue("hasLogin", true);
		h.findViewById(R.id.menu_user_layout).performClick();
		assertTrue(opened(UserInfoActivity.class).getBooleanExtra("IS_MYSELF", false));
	}

	@Test
	public void updateDialog() throws Exception {
		// Cleared first so the wait below only passes on update info fetched by the started
		// services.
		GlobalApplication.updateInfo = null;
		services();
		await(() -> GlobalApplication.updateInfo != null);
		home(null);
		Dialog d = ShadowDialog.getLatestDialog();
		JSONObject u = server.data.getJSONObject("serviceUpdate");
		assertEquals(u.getString("info"), s(dialog(), R.id.dialog_msg));
		// The served update type shows a cancel button; sure closes the dialog and starts
		// downloading updateUrl.
		assertEquals(View.VISIBLE, d.findViewById(R.id.cancle_bt).getVisibility());
		d.findViewById(R.id.sure_bt).performClick();
		assertTrue(!d.isShowing() && downloading(u.getString("updateUrl")));
		// Type 2 hides cancel and ignores touches outside the dialog.
		GlobalApplication.updateInfo.setUpdatetype("2");
		home(null);
		assertEquals(View.GONE, dialog().findViewById(R.id.cancle_bt).getVisibility());
		d = ShadowDialog.getLatestDialog();
		assertTrue(!shadowOf(d).isCancelableOnTouchOutside());
		// Type 0 shows no new dialog, so the latest one is still the type 2 dialog.
		GlobalApplication.updateInfo.setUpdatetype("0");
		home(null);
		assertTrue(d == ShadowDialog.getLatestDialog());
		// updateInfo is static, so it is reset to keep it out of other tests.
		GlobalApplication.updateInfo = null;
	}

	@Test
	public void messageAck() throws Exception {
		home(null);
		// Only the second home carries msgId; the 300 ms settle then shows that no second ack
		// follows.
		home(new Intent().putExtra("msgId", "m7"));
		await(() -> !server.requests(IApiUrl.URL_MESSAGE_ACK).isEmpty());
		settle(300);
		List<JSONObject> acks = server.requests(IApiUrl.URL_MESSAGE_ACK);
		JSONObject a = acks.get(0).getJSONObject("body");
		assertTrue(acks.size() == 1 && "m7".equals(a.get("msgId")) && "2".equals(a.get("status")));
	}

	@Test
	public void backAndShortcut() throws Exception {
		// Built twice, yet exactly one INSTALL_SHORTCUT broadcast may exist, and it points at
		// ReleasePostsActivity.
		home(null);
		home(null);
		List<Intent> b = shadowOf(app()).getBroadcastIntents();
		b.removeIf(i -> !"com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()));
		assertEquals(1, b.size());
		assertEquals(ReleasePostsActivity.class.getName(),
				((Intent) b.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
		// Back raises a confirm dialog whose positive button finishes the activity.
		h.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(h::isFinishing);
	}
}
