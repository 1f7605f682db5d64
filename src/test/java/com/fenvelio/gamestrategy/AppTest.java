/*
 * Base class for the Robolectric tests. Before each test it starts or reuses StubServer with its
 * data reloaded. It offers helpers that drive the main looper and that start the services the app
 * asked for, keeping one controller per service class.
 */
package com.fenvelio.gamestrategy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.stub.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Base of the app's tests: the stand-in server with fresh data, and waiting on the main looper. Statics of the app
live on between tests in one JVM; the ones a test can trip over are reset here. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StubServer server;
	/**
	 * Keyed by full class name, so a service requested several times is created only once.
	 */
	protected final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

	@Before
	public void startServer() {
		server = StubServer.start();
		server.reload();
		// Puts the server back to answering in case an earlier test took it down.
		server.setDown(false);
		GlobalApplication.downloadTasks.clear();
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper (and its delayed messages) until the condition holds, at most 10 s. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling comes before the check, so a condition already met returns after one pass.
			// The deadline is tested only after a failed check, and an exception from the
			// condition propagates.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// The short sleep gives pool threads time to finish their work between passes.
			Thread.sleep(20);
		}
	}

	/** Lets the background work run for a while, then runs the main looper. */
	protected static void settle(long millis) throws Exception {
		// Unlike await there is no condition here, so the caller must pick a duration long enough
		// for the background work.
		Thread.sleep(millis);
		ShadowLooper.idleMainLooper();
	}

	/** Creates the services the app asked to start (once each) and delivers each start, as Android would. */
	@SuppressWarnings("unchecked")
	protected void startRequestedServices() throws Exception {
		Intent intent;
		// Each call removes one intent from the queue. Starts requested while services are being
		// created or started join the queue, so the loop runs until none are left.
		while ((intent = shadowOf(app()).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> service = services.get(name);
			if (service == null) {
				service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
				services.put(name, service);
			}
			// Every delivery uses flags 0 and start id 1.
			service.withIntent(intent).startCommand(0, 1);
		}
	}
}
