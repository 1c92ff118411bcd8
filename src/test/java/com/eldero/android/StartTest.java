/*
 * Checks that launching the app ends on the tabbed home screen with five tabs, and that its first
 * tab shows the column names the stub backend serves for channel 26. The expected names are read
 * straight from the backend's seed file, so they follow that file when it changes.
 */
package com.eldero.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.eldero.android.application.jiangsu.activity.HomeActivity;
import com.eldero.android.application.jiangsu.activity.HomeTabActivity;
import com.eldero.stub.backend.StubBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Launcher → splash (and guide) → HomeTabActivity with five tabs; home shows the served columns. */
	@Test
	public void launcherOpensHomeTabsWithServedColumns() throws Exception {
		// Phone.launch steps through the splash, and the guide if it shows, and returns the tab
		// host screen.
		HomeTabActivity home = Phone.launch();
		ShadowTabHost tabs = shadowOf(home.getTabHost());
		String[] tags = {"home", "userhome", "square", "search", "more"};
		for (String tag : tags) assertNotNull(tag, tabs.getSpecByTag(tag));

		Activity first = Phone.tab(home, "home");
		assertTrue(first instanceof HomeActivity);
		List<String> columns = channelColumns("26");
		assertTrue(columns.size() > 1);
		// The columns load asynchronously, so the test polls for up to 10 s before the assertion
		// on the next line repeats the same check.
		Phone.waitFor(() -> Phone.texts(first.getWindow().getDecorView()).containsAll(columns), 10000);
		assertTrue(Phone.texts(first.getWindow().getDecorView()).containsAll(columns));
	}

	/** The column names the stand-in serves for a channel, from its seed data. */
	private static List<String> channelColumns(String channel) throws Exception {
		List<String> names = new ArrayList<>();
		// The path is relative to the working directory, which for a Maven test run is the module
		// root.
		try (FileReader r = new FileReader("stubs/backend/data/base.json")) {
			for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("resources")) {
				JsonObject o = e.getAsJsonObject();
				// Only resources whose "parid" equals the channel count. For channel "26", a
				// resource with parid "26" adds its resourcename, and one with any other parid is
				// skipped.
				if (channel.equals(o.get("parid").getAsString())) names.add(o.get("resourcename").getAsString());
			}
		}
		// The backend is started here, after the seed file is read and before the test waits for
		// the home tab's texts.
		StubBackend.start();
		return names;
	}
}
