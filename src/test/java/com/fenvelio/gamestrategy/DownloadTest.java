/*
 * Drives the app's download stack from start to finish against the stub server: detail-page
 * buttons, the download manager list, the notification, pause, resume and delete, records that
 * survive a service restart, the silent background queue, raw byte requests and the cap on
 * parallel downloads. Each test first calls prep, which registers free storage, empties the shared
 * GlobalApplication.downloadTasks list, sets the stub's apkDelayMs and starts the app services.
 * Assertions then compare UI text, task state and the bytes written under the download directory
 * with what DownloadRoutes.apkBytes serves.
 */
package com.fenvelio.gamestrategy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.activity.DownloadManagerActivity;
import com.fenvelio.gamestrategy.activity.GameDetailActivity;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.crypto.DataCipher;
import com.fenvelio.gamestrategy.db.DownloadDatabase;
import com.fenvelio.gamestrategy.db.SilentDownloadDatabase;
import com.fenvelio.gamestrategy.download.*;
import com.fenvelio.gamestrategy.download.silent.DownloadTask;
import com.fenvelio.gamestrategy.download.silent.SilentDownloadManager;
import com.fenvelio.gamestrategy.stub.DownloadRoutes;
import com.fenvelio.gamestrategy.stub.StubServer;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

public class DownloadTest extends AppTest {

	/**
	 * File name that the detail page for game 1001 downloads, as downloadFromDetail and
	 * pauseResumeDelete check.
	 */
	static final String APK = "com.fenvelio.game.xianjian.apk";
	/**
	 * Activity under test, set by detail; click, t, button and state all read from it, so detail
	 * must run before them.
	 */
	GameDetailActivity a;

	/**
	 * Larger delays let a test catch a download while it is still running; 0 is used when only the
	 * end result matters.
	 */
	void prep(int delay) throws Exception {
		// Reports 9999 blocks of every kind for external storage, so storage queries on the
		// download root see free space.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 9999, 9999, 9999);
		// downloadTasks is static and shared across tests, so it is emptied before the services
		// start.
		GlobalApplication.downloadTasks.clear();
		server.data.put("apkDelayMs", delay);
		startRequestedServices();
	}

	/**
	 * The activity is built only after isShowDownBtn turns true, so the page is created with that
	 * flag already set.
	 */
	void detail(String gid) throws Exception {
		await(() -> PreferenceUtils.getBooleanValue("isShowDownBtn", false));
		a = Robolectric.buildActivity(GameDetailActivity.class, new Intent().putExtra("gid", gid)).setup().get();
	}

	/**
	 * Waits for the download label on the main button and presses it, which starts the download
	 * for gid.
	 */
	void open(String gid) throws Exception {
		detail(gid);
		await(() -> button(R.string.game_down));
		click(R.id.to_load_game_bt);
	}

	void click(int id) {
		a.findViewById(id).performClick();
	}

	String t(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * True only when the main button is visible and shows exactly the string resource id.
	 */
	boolean button(int id) {
		return a.findViewById(R.id.to_load_game_bt).isShown() && t(R.id.to_load_game_bt).equals(s(id));
	}

	/**
	 * Same check for the progress row: down_rl must be shown and load_size_tv must show the
	 * string, such as the pause or failure label.
	 */
	boolean state(int id) {
		return a.findViewById(R.id.down_rl).isShown() && t(R.id.load_size_tv).equals(s(id));
	}

	static String s(int id) {
		return app().getString(id);
	}

	/**
	 * Resolves name inside the download subdirectory of the app's download path, where tests also
	 * place partial .temp files.
	 */
	static File file(String name) {
		return new File(CommonUtility.getAppDownPath(app()) + "download", name);
	}

	/**
	 * Fails unless the file matches the stub's bytes for that name exactly, so a resumed download
	 * must have joined its parts correctly.
	 */
	static void same(String name) throws Exception {
		assertArrayEquals(DownloadRoutes.apkBytes(name), Files.readAllBytes(file(name).toPath()));
	}

	static List<DownloadInfo> tasks() {
		return GlobalApplication.downloadManager.getDownloadList();
	}

	static String url(String name) {
		return IApiUrl.URL_BASE + "/apk/" + name;
	}

	/**
	 * Body of the first download-success report the stub received; callers must wait for at least
	 * one such request first.
	 */
	JSONObject report() {
		return server.requests(IApiUrl.URL_DOWN_SUCCESS).get(0).getJSONObject("body");
	}

	static void dialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/**
	 * Runs a ByteDownloadTask on the calling thread by calling run() from an anonymous subclass,
	 * then returns its state field, so no threads are involved.
	 */
	static int send(HttpConnection c) {
		return new ByteDownloadTask(c) {
			int s() {
				run();
				return state;
			}
		}.s();
	}

	@Test
	public void downloadFromDetail() throws Exception {
		prep(100);
		open("1001");
		// Each poll records the size and speed texts, so the checks below can see the connect and
		// in-progress states that are gone by the time the install label shows.
		List<String> seen = new ArrayList<>();
		// The array cell lets the lambda keep the last non-null notification with id 1, even if it
		// is removed before the wait ends.
		Notification[] n = {null};
		await(() -> {
			seen.add(t(R.id.load_size_tv) + " " + t(R.id.load_speed_tv));
			Notification x = shadowOf(GlobalApplication.notificationManager).getNotification(1);
			n[0] = x == null ? n[0] : x;
			return button(R.string.game_install);
		});
		// Expected total-size text from formetFileSize, framed by the slash before it and the
		// space after it in the progress label.
		String size = "/" + CommonUtility.formetFileSize(DownloadRoutes.apkBytes(APK).length) + " ";
		assertTrue(seen.contains(s(R.string.game_connect) + " 0K/s"));
		// At least one poll must show the total size with a speed of 1K/s or more; the pattern
		// [1-9]\d* rules out 0K/s.
		assertTrue(seen.stream().anyMatch(s -> s.contains(size) && s.matches(".* [1-9]\\d*K/s")));
		same(APK);
		assertEquals("1项任务正在下载", n[0].extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The notification's content intent must open DownloadManagerActivity, which is then built
		// from that saved intent.
		Intent list = shadowOf(n[0].contentIntent).getSavedIntent();
		assertEquals(DownloadManagerActivity.class.getName(), list.getComponent().getClassName());
		ListView lv = Robolectric.buildActivity(DownloadManagerActivity.class, list).setup().get()
				.findViewById(R.id.download_list_lv);
		assertEquals(1, lv.getAdapter().getCount());
		TextView name = lv.getAdapter().getView(0, null, lv).findViewById(R.id.download_item_name_tv);
		assertEquals("仙剑奇缘", name.getText().toString());
		assertTrue(DownloadDatabase.getInstance().queryAll().get(0).isCompleted());
		// Completion starts an activity whose data is the file uri of the downloaded apk.
		assertEquals(Uri.fromFile(file(APK)), shadowOf(app()).getNextStartedActivity().getData());
		// The success report is sent asynchronously; its pkg field plus .apk must give back the
		// file name.
		await(() -> server.requests(IApiUrl.URL_DOWN_SUCCESS).size() == 1);
		assertEquals(APK, report().getString("pkg") + ".apk");
	}

	@Test
	public void pauseResumeDelete() throws Exception {
		prep(40);
		// A percent sign in the name checks that the delete prompt shows it unchanged.
		server.data.getJSONObject("gameInfos").getJSONObject("1001").put("appName", "仙剑%奇缘");
		open("1001");
		await(() -> tasks().get(0).getDownloadedSize() > 0);
		// Close pauses the task and raises the delete dialog, whose message is checked next.
		click(R.id.close_bt);
		await(() -> state(R.string.game_pause));
		assertEquals("确定删除仙剑%奇缘的下载任务吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString());
		// Confirming must remove the task everywhere: manager list, shared records, database and
		// the partial file.
		dialog(R.id.sure_bt);
		await(() -> button(R.string.game_down));
		assertTrue(tasks().isEmpty() && GlobalApplication.downloadTasks.isEmpty());
		assertTrue(DownloadDatabase.getInstance().queryAll().isEmpty());
		assertFalse(file(APK).exists());

		// Starts the same game again; d is kept so later waits follow this task.
		click(R.id.to_load_game_bt);
		DownloadInfo d = tasks().get(0);
		await(() -> d.getDownloadedSize() > 0);
		click(R.id.task_control_start_bt);
		await(() -> state(R.string.game_pause));
		// The size captured after the pause must not grow during 300 ms of settling.
		long at = d.getDownloadedSize();
		settle(300);
		assertEquals(at, d.getDownloadedSize());
		click(R.id.task_control_start_bt);
		// A second press resumes; the wait needs new bytes and status 4.
		await(() -> d.getDownloadedSize() > at && d.getStatus() == 4);
		click(R.id.close_bt);
		await(() -> state(R.string.game_pause));
		// Cancelling the dialog keeps the task, which must still reach the install label with
		// identical bytes.
		dialog(R.id.cancle_bt);
		await(() -> button(R.string.game_install));
		same(APK);
		// Game 1002 is pointed at missing.apk, so its progress row must end on the down_fail
		// label.
		server.data.getJSONObject("gameInfos").getJSONObject("1002").put("downUrl", url("missing.apk"));
		open("1002");
		await(() -> state(R.string.down_fail));
	}

	@Test
	public void downloadsSurviveRestart() throws Exception {
		prep(0);
		// With no delay, done.apk finishes before the slower part.apk starts.
		CommonUtility.directDown(app(), url("done.apk"));
		await(() -> GlobalApplication.downloadTasks.get(0).getState() == 3);
		server.data.put("apkDelayMs", 50);
		CommonUtility.directDown(app(), url("part.apk"));
		DownloadInfo d = tasks().get(1);
		await(() -> d.getDownloadedSize() > 0);
		GlobalApplication.downloadManager.pauseTask(d);
		// Polls up to 500 times at 20 ms, about 10 s, for the first block to report status 5.
		for (int i = 0; i < 500 && d.getBlocks().get(0).getStatus() != 5; i++) {
			Thread.sleep(20); // no await: onDestroy, not the paused broadcast, must save it
		}
		// Destroys the running service, clears the in-memory records and creates a new service, so
		// the records checked below can only come from what onDestroy saved.
		services.get(DownloadService.class.getName()).get().onDestroy();
		GlobalApplication.downloadTasks.clear();
		Robolectric.buildService(DownloadService.class).create();
		List<DownloadRecord> l = GlobalApplication.downloadTasks;
		assertEquals(2, l.size());
		assertEquals(3, l.get(0).getState());
		DownloadRecord r = l.get(1);
		assertEquals("part", r.getPackageName());
		assertEquals(5, r.getState());
		assertEquals(d.getDownloadedSize(), r.getCurrentSize());
		assertEquals(DownloadRoutes.apkBytes("part.apk").length, r.getTotalSize());
		server.data.put("apkDelayMs", 0);
		// Index 1 is read again from the manager list instead of reusing d; resuming it with no
		// delay must complete with exact bytes.
		DownloadInfo again = tasks().get(1);
		GlobalApplication.downloadManager.resumeTask(again);
		await(again::isCompleted);
		same("part.apk");
	}

	@Test
	public void silentDownload() throws Exception {
		prep(0);
		byte[] p = DownloadRoutes.apkBytes("s1.apk");
		// Places the first 5000 bytes in s1.temp and gives the task record 5000 of p.length, so
		// the manager must continue from that offset.
		Files.write(file("s1.temp").toPath(), Arrays.copyOf(p, 5000));
		DownloadTask part = new DownloadTask("p1", url("s1.apk"), "s1");
		part.setDownloadedSize(5000);
		part.setTotalSize(p.length);
		SilentDownloadDatabase db = SilentDownloadDatabase.getInstance(app());
		// A name with ../ is checked below to leave no s3.apk one level above the download
		// directory.
		db.saveTask(new DownloadTask("out", url("s3.apk"), "../s3"));
		db.saveTask(part);
		db.saveTask(new DownloadTask("p2", url("s2.apk"), "s2"));
		db.saveTask(new DownloadTask("m", url("missing.apk"), "m"));
		SilentDownloadManager m = SilentDownloadManager.getInstance();
		m.init(app());
		m.start();
		// Waits for both real downloads to report success and for the missing one to create
		// m.temp; the 300 ms settle then lets any extra work show up before the checks.
		await(() -> server.requests(IApiUrl.URL_DOWN_SUCCESS).size() == 2 && file("m.temp").exists());
		settle(300);
		same("s1.apk");
		same("s2.apk");
		// s1.temp must be gone, the ../ task must have written nothing and the failed task must
		// have no apk.
		assertFalse(file("s1.temp").exists() || file("../s3.apk").exists() || file("m.apk").exists());
		// Exactly two reports; the first belongs to p1 and carries type 1.
		assertEquals(2, server.requests(IApiUrl.URL_DOWN_SUCCESS).size());
		assertEquals("p1", report().getString("pkg"));
		assertEquals("1", report().getString("type"));
	}

	@Test
	public void unknownSizeEmptyAndGoneTasks() throws Exception {
		prep(0);
		DownloadInfo z = new DownloadInfo(url(APK), "", APK, 1, "", "com.fenvelio.game.xianjian", true);
		// A block starting at 100 with end -1 must ask for the open-ended range bytes=100-.
		assertEquals("bytes=100-", new FileDownloadTask(app(), new DownloadBlock(z, 100, -1)) {
			String range() {
				return connection.getHeaders().get("Range");
			}
		}.range());
		// Total size 0 plus a record in status 1 with the same package and uuid; the detail page
		// must still show the wait label.
		z.setTotalSize(0);
		tasks().add(z);
		DownloadRecord r = new DownloadRecord();
		r.setPackageName(z.getPackageName());
		r.setUuid(z.getUuid());
		r.setStatus(1);
		GlobalApplication.downloadTasks.add(r);
		// A paused event for a package with no task and null arguments is sent before the page
		// opens.
		DownloadEvents.notifyDownloadPaused("gone", "", null, null, null, app());
		detail("1001");
		await(() -> state(R.string.game_wait));
	}

	@Test
	public void byteRequest() throws Exception {
		HttpConnection c = new HttpConnection(IApiUrl.URL_BASE + IApiUrl.URL_DOWN_SUCCESS);
		// Encodes a Data payload with the stub's own key and flag, so the stub can read pkg b from
		// the body.
		c.setBody(DataCipher.encode(new Data<>(Map.of("pkg", "b")), StubServer.KEY, StubServer.NEED_DES).getBytes());
		// A request the stub accepts ends in state 2; a missing file and an unreachable port 1
		// must both end in another state.
		assertEquals(2, send(c));
		assertEquals("b", report().getString("pkg"));
		assertNotEquals(2, send(new HttpConnection(url("missing.apk"))));
		assertNotEquals(2, send(new HttpConnection("http://127.0.0.1:1/")));
	}

	@Test
	public void queueRunsThreeAtOnce() throws Exception {
		prep(20);
		for (int i = 0; i < 4; i++) {
			CommonUtility.directDown(app(), IApiUrl.URL_BASE + "/apk/q" + i + ".apk");
		}
		// With four queued, the fourth still shows status 1 while the first already has bytes, so
		// only three run together.
		await(() -> tasks().get(3).getStatus() == 1 && tasks().get(0).getDownloadedSize() > 0);
		// Dropping the delay lets the queue drain; the fourth must then finish with correct bytes.
		server.data.put("apkDelayMs", 0);
		await(() -> tasks().stream().allMatch(DownloadInfo::isCompleted));
		same("q3.apk");
	}
}
