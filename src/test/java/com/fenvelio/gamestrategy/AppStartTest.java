/*
 * Checks a start end to end under Robolectric: the Application and its statics, the services it
 * asks for, and the home screen built from StubServer data. NATIVE graphics mode makes drawing
 * produce real pixels for the saved images. The test drives the main looper through await from
 * AppTest, so asynchronous loads finish before each check.
 */
package com.fenvelio.gamestrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.activity.MainActivity;
import com.fenvelio.gamestrategy.activity.MenuFragment;
import com.fenvelio.gamestrategy.activity.SlidingMenuActivity;
import com.fenvelio.gamestrategy.config.GlobalApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the host's part of launching the app (server, application, services, launcher activity),
 * then the home screen's texts are printed and the window is written to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

	@Test
	public void startShowsHomeWithMenu() throws Exception {
		assertTrue(app() instanceof GlobalApplication);
		assertNotNull(GlobalApplication.screenManager);
		assertNotNull(GlobalApplication.featureSwitches);
		List<String> asked = new ArrayList<>();
		// Only the short class names of requested services are compared, and containsAll lets the
		// app ask for more than these three.
		for (android.content.Intent i : shadowOf(app()).getAllStartedServices()) {
			asked.add(i.getComponent().getShortClassName());
		}
		assertTrue(asked.toString(), asked.containsAll(List.of("com.fenvelio.gamestrategy.service.CheckService",
				"com.fenvelio.gamestrategy.download.DownloadService",
				"com.fenvelio.gamestrategy.service.MessageService")));
		// Starting the services before building the activity means their start-up work has run by
		// the time the home screen loads.
		startRequestedServices();

		SlidingMenuActivity home = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
		ListView gifts = home.findViewById(R.id.main_gift_lv);
		ListView guides = home.findViewById(R.id.main_guide_lv);
		// Both lists receive adapters only after the home data arrives, so this waits for the data
		// rather than for layout.
		await(() -> gifts.getAdapter() != null && guides.getAdapter() != null);
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MainActivity);
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.menu_frame) instanceof MenuFragment);

		List<String> texts = show(home, "home");
		// Expectations come from the server's own data, so they follow whatever that data holds.
		String firstPack = server.data.getJSONArray("homePacks").getJSONObject(0).getString("name");
		String firstGuide = server.data.getJSONArray("homeGuides").getJSONObject(0).getString("title");
		// The pack name is matched with endsWith because the shown text may carry something before
		// it, while the guide title must match a whole text.
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith(firstPack)));
		assertTrue(texts.toString(), texts.contains(firstGuide));
		// There must be exactly one list row per entry in homePacks.
		assertEquals(server.data.getJSONArray("homePacks").size(), gifts.getAdapter().getCount());
		// Opening the sliding menu puts its items on screen, so the next capture contains
		// menu_item_five.
		home.getSlidingMenu().toggle();
		assertTrue(show(home, "menu").contains(app().getString(R.string.menu_item_five)));
	}

	/** Prints the texts on screen and writes the window to target/NAME.png. */
	private static List<String> show(SlidingMenuActivity home, String name) throws Exception {
		// A condition that is already true runs the main looper once, flushing pending layout and
		// draw messages before the capture.
		await(() -> true);
		View root = home.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		collectTexts(root, texts);
		System.out.println("Texts on the " + name + " screen: " + texts);
		// The bitmap takes the decor view's current size, so the window must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		// A hidden or gone view is skipped together with its whole subtree, so only visible texts
		// are collected.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Any TextView subclass counts, buttons included, while empty texts are left out. Texts
		// are collected depth first, in the order of the view tree.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
