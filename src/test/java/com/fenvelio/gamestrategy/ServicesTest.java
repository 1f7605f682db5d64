/*
 * Checks the services and start-up work against the stub server: receivers and repeating alarms,
 * installed games, config and update info, message notifications with their acknowledgement, crash
 * files uploaded at the next start, and the install time written once. started drains the shadow
 * application's queue of started services, so each call returns only services started since the
 * last one. Results are read from GlobalApplication's statics, preferences, the notification
 * shadow and what the server recorded.
 */
package com.fenvelio.gamestrategy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.activity.DownloadManagerActivity;
import com.fenvelio.gamestrategy.activity.SlidingMenuActivity;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.download.DownloadChangeService;
import com.fenvelio.gamestrategy.service.CheckService;
import com.fenvelio.gamestrategy.service.MessageService;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServicesTest extends AppTest {

	/**
	 * Each getNextStartedService call removes the intent it returns; the loop stops at null.
	 */
	private List<String> started() {
		List<String> names = new ArrayList<>();
		Intent i;
		while ((i = shadowOf(app()).getNextStartedService()) != null) {
			names.add(i.getComponent().getClassName());
		}
		return names;
	}

	private static ShadowNotificationManager nm() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void checkServiceListensAndAlarmRestarts() throws Exception {
		String change = DownloadChangeService.class.getName();
		startRequestedServices();
		assertTrue(services.containsKey(change));
		for (Intent i : new Intent[] {new Intent(DownloadManagerActivity.ACTION_DOWNLOAD_CHANGE),
				new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:a.b")), new Intent(Intent.ACTION_TIME_TICK)}) {
			assertTrue(i.getAction(), shadowOf(app()).hasReceiverForIntent(i));
		}
		app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		await(() -> true);
		// A time tick must start exactly one service, DownloadChangeService.
		assertEquals(List.of(change), started());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		List<String> woken = new ArrayList<>();
		// Every alarm must repeat; firing each and draining after it gathers all services the
		// alarms start, which must include CheckService and MessageService.
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
			assertTrue(a.interval > 0);
			alarms.fireAlarm(a);
			woken.addAll(started());
		}
		assertTrue(woken.containsAll(List.of(CheckService.class.getName(), MessageService.class.getName())));
	}

	@Test
	public void checkServiceFillsInstalledGamesConfigAndUpdate() throws Exception {
		PackageInfo p = new PackageInfo();
		p.packageName = "com.fenvelio.game.xianjian";
		shadowOf(app().getPackageManager()).installPackage(p);
		// Cleared so the wait sees update info fetched in this run, not a value left by an earlier
		// test.
		GlobalApplication.updateInfo = null;
		startRequestedServices();
		await(() -> GlobalApplication.updateInfo != null && GlobalApplication.valueMap.size() > 0
				&& !PreferenceUtils.getStringValue("parameterConfig", "").isEmpty());
		assertEquals("1001", GlobalApplication.valueMap.get(p.packageName));
		assertTrue(GlobalApplication.flagMap.containsKey(p.packageName));
		assertTrue(GlobalApplication.featureSwitches.get("6"));
		// parameterConfig keeps the whole answer; its body carries the serviceConfig fields.
		JSONObject cfg = JSON.parseObject(PreferenceUtils.getStringValue("parameterConfig", "")).getJSONObject("body");
		assertEquals(server.data.getJSONObject("serviceConfig").getString("goldRuleUrl"), cfg.getString("goldRuleUrl"));
		Robolectric.buildActivity(SlidingMenuActivity.class).setup();
		TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg);
		assertEquals(server.data.getJSONObject("serviceUpdate").getString("info"), msg.getText().toString());
		// With hidden_game "1", a second run must make a second check-games request and set
		// isShowDownBtn false; the default true fails the wait if the key is absent.
		server.data.getJSONObject("serviceConfig").put("hidden_game", "1");
		app().startService(new Intent(app(), CheckService.class));
		startRequestedServices();
		await(() -> server.requests(IApiUrl.URL_CHECK_GAMES).size() == 2 && !PreferenceUtils.getBooleanValue("isShowDownBtn", true));
		settle(300);
		assertEquals(1, GlobalApplication.installedPkgs.size());
	}

	@Test
	public void messageNotificationOpensHomeThatAcknowledges() throws Exception {
		startRequestedServices();
		await(() -> nm().size() > 0);
		Notification n = nm().getAllNotifications().get(0);
		JSONObject m = server.data.getJSONArray("serviceMessages").getJSONObject(0);
		assertEquals(m.getString("title"), n.extras.getString(Notification.EXTRA_TITLE));
		// getSavedIntent reads the intent inside the PendingIntent; starting SlidingMenuActivity
		// with it must send an acknowledgement whose msgId is the message id.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(SlidingMenuActivity.class.getName(), open.getComponent().getClassName());
		Robolectric.buildActivity(SlidingMenuActivity.class, open).setup();
		await(() -> server.requests(IApiUrl.URL_MESSAGE_ACK).size() > 0);
		JSONObject ack = server.requests(IApiUrl.URL_MESSAGE_ACK).get(0).getJSONObject("body");
		assertEquals(m.getString("id"), ack.getString("msgId"));
	}

	@Test
	public void eachMessageOpensWithItsOwnId() throws Exception {
		JSONObject m = new JSONObject();
		m.put("id", "2");
		m.put("title", "t");
		server.data.getJSONArray("serviceMessages").add(m);
		startRequestedServices();
		await(() -> nm().size() == 2);
		// A set makes the check fail if both notifications carried the same msgId, as Android
		// gives when two PendingIntents with equal intents and request code share one set of
		// extras.
		Set<String> ids = new HashSet<>();
		for (Notification n : nm().getAllNotifications()) {
			ids.add(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("msgId"));
		}
		assertEquals(Set.of("1", "2"), ids);
	}

	@Test
	public void crashIsSavedAndUploadedAtNextStart() throws Exception {
		// A thread that dies of an uncaught exception must leave one file in filesDir/crash.
		File dir = new File(app().getFilesDir(), "crash");
		Thread t = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		t.start();
		t.join();
		assertEquals(1, dir.listFiles().length);
		// After the next onCreate only this empty log remains: the crash file is uploaded and
		// deleted, the empty one is neither sent nor removed, so serviceCrashes holds one entry.
		new File(dir, "empty.log").createNewFile();
		((GlobalApplication) app()).onCreate();
		await(() -> dir.listFiles().length == 1);
		settle(300);
		assertEquals("empty.log", dir.listFiles()[0].getName());
		assertEquals(1, server.data.getJSONArray("serviceCrashes").size());
		assertTrue(server.data.getJSONArray("serviceCrashes").getJSONObject(0).getString("log").contains("boom"));
	}

	@Test
	public void installTimeIsWrittenOnceAtFirstStart() throws Exception {
		long first = PreferenceUtils.getLongValue("INSTALL_PKG_TIME", 0L);
		assertTrue(first > 0 && first <= System.currentTimeMillis());
		// 5 ms moves the clock on, so a rewrite at the second onCreate would store a different
		// value and fail.
		Thread.sleep(5);
		((GlobalApplication) app()).onCreate();
		assertEquals(first, PreferenceUtils.getLongValue("INSTALL_PKG_TIME", 0L));
	}
}
