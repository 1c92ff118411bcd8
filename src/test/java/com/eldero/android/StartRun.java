package com.eldero.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.eldero.android.application.control.activity.HomeSlideActivity;
import com.eldero.android.application.control.activity.setting.HelpGuidActivity;
import com.eldero.android.application.jiangsu.activity.HomeTabActivity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.application.jiangsu.activity.SplashActivity;
import com.eldero.stub.backend.StubBackend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start run (README): the launcher, the splash, then each of the five home tabs, then the second
 * launcher icon's slide-menu shell with its two menus, printing what each screen shows and writing a
 * picture of it to target/screens/. Run with
 * mvn test -Dtest=StartRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.SwitcherNextView.class)
public class StartRun {
	@Test
	public void start() throws Exception {
		StubBackend.start();
		Activity splash = Phone.icon(SplashActivity.class).get();
		show(splash, "01-splash");
		Phone.waitFor(() -> false, 3500); // at 3 s the first served picture slides in
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		show(splash, "01-splash-served");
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

		// the second icon: the slide-menu shell, its centre, then the left and the right menu
		HomeSlideActivity slide = Phone.slide();
		Phone.waitFor(() -> false, 3000);
		show(slide, "08-slide-centre");
		slide.showMenu();
		Phone.waitFor(() -> false, 1000);
		show(slide, "09-slide-left");
		slide.showSecondaryMenu();
		Phone.waitFor(() -> false, 1000);
		show(slide, "10-slide-right");
	}

	private static void show(Activity a, String name) throws Exception {
		System.out.println("== " + name + " (" + a.getClass().getSimpleName() + ") -> " + Phone.shoot(a, name));
		for (String t : Phone.texts(a.getWindow().getDecorView())) System.out.println("   " + t);
	}
}
