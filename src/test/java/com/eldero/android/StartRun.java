package com.eldero.android;

import android.app.Activity;

import com.eldero.android.application.control.activity.setting.HelpGuidActivity;
import com.eldero.android.application.jiangsu.activity.HomeTabActivity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.application.jiangsu.activity.SplashActivity;
import com.eldero.stub.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start run (README): the launcher, the splash, then each of the five home tabs, printing what
 * each screen shows and writing a picture of it to target/screens/. Run with
 * mvn test -Dtest=StartRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
	@Test
	public void start() throws Exception {
		StubBackend.start();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		show(splash, "01-splash");
		Phone.waitFor(splash::isFinishing, 15000);
		Activity next = Phone.next(splash);
		if (next instanceof HelpGuidActivity) {
			show(next, "01-guide");
			next = Phone.next(Phone.swipePastEnd(next, R.id.guidePages));
		}
		HomeTabActivity home = (HomeTabActivity) next;
		String[] tabs = {"home", "userhome", "square", "search", "more"};
		for (int i = 0; i < tabs.length; i++) {
			Activity tab = Phone.tab(home, tabs[i]);
			Phone.waitFor(() -> false, 3000);
			show(tab, String.format("%02d-tab-%s", i + 2, tabs[i]));
		}
		show(home, "07-hometab");
	}

	private static void show(Activity a, String name) throws Exception {
		System.out.println("== " + name + " (" + a.getClass().getSimpleName() + ") -> " + Phone.shoot(a, name));
		for (String t : Phone.texts(a.getWindow().getDecorView())) System.out.println("   " + t);
	}
}
