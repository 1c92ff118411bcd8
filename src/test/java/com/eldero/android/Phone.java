package com.eldero.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.eldero.android.application.control.activity.HomeSlideActivity;
import com.eldero.android.application.control.activity.setting.HelpGuidActivity;
import com.eldero.android.application.jiangsu.activity.HomeTabActivity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.application.jiangsu.activity.SplashActivity;
import com.eldero.stub.backend.StubBackend;
import com.eldero.util.Constant;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowViewAnimator;

/** The phone's part in tests and the start run: network waits, tabs, what a screen shows. */
public final class Phone {
	private Phone() {
	}

	/** Runs the main looper for real time until the condition holds (or the time is up). */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return true;
			if (System.currentTimeMillis() > end) return false;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** A tap on the launcher's icon of this activity (its MAIN/LAUNCHER entry in the manifest). */
	public static <T extends Activity> ActivityController<T> icon(Class<T> cls) {
		StubBackend.start();
		Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		for (ResolveInfo icon : app.getPackageManager().queryIntentActivities(main, 0)) {
			if (!icon.activityInfo.name.equals(cls.getName())) continue;
			ActivityController<T> c = Robolectric.buildActivity(cls, main.setClassName(app, cls.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup();
			waitFor(() -> false, 0);
			return c;
		}
		throw new AssertionError("no launcher icon for " + cls.getSimpleName());
	}

	/** The second icon: the slide-menu shell. */
	public static HomeSlideActivity slide() {
		return icon(HomeSlideActivity.class).get();
	}

	/** Taps the channel with this name in the slide shell's left menu and returns what the centre then shows. */
	public static Fragment channel(HomeSlideActivity home, String name) {
		GridView grid = home.getSupportFragmentManager().findFragmentById(R.id.menu_fram).getView().findViewById(R.id.gridview);
		int[] at = {-1};
		if (!waitFor(() -> {
			for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++)
				if (texts(grid.getAdapter().getView(i, null, grid)).contains(name)) { at[0] = i; return true; }
			return false;
		}, 10000)) throw new AssertionError("no channel " + name);
		grid.performItemClick(grid.getAdapter().getView(at[0], null, grid), at[0], at[0]);
		waitFor(() -> false, 0);
		return home.getSupportFragmentManager().findFragmentById(R.id.main_fram);
	}

	/** From the launcher: the splash runs its course (through the guide on a first run) to HomeTabActivity. */
	public static HomeTabActivity launch() {
		Activity splash = icon(SplashActivity.class).get();
		waitFor(splash::isFinishing, 15000);
		Activity next = next(splash);
		if (next instanceof HelpGuidActivity) next = next(swipePastEnd(next, R.id.guidePages));
		return (HomeTabActivity) next;
	}

	/**
	 * HomeTabActivity as the launcher leaves it (global context, image loader), without the splash's
	 * seconds: the quick way into a tab for tests.
	 */
	public static HomeTabActivity home() {
		StubBackend.start();
		Constant.context = RuntimeEnvironment.getApplication();
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(Constant.context));
		}
		return Robolectric.buildActivity(HomeTabActivity.class).setup().get();
	}

	/** A user's swipe beyond the last page of the pager. */
	public static Activity swipePastEnd(Activity a, int pagerId) {
		ViewPager pager = (ViewPager) a.findViewById(pagerId);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		pager.beginFakeDrag();
		pager.fakeDragBy(-200);
		pager.endFakeDrag();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Starts a tab's activity as the phone's TabHost would, from the intent its spec records. */
	@SuppressWarnings("unchecked")
	public static Activity tab(TabActivity home, String tag) throws ClassNotFoundException {
		Intent intent = shadowOf(shadowOf(home.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		shadowOf(c.get()).setParent(home);
		return c.setup().get();
	}

	/** Starts the activity that this one asked for last, or null. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null) return null;
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts of the visible text views under root, in layout order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
		}
	}

	/** Writes what the activity's window shows to target/screens/NAME.png. */
	public static File shoot(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File f = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/**
	 * The phone's switcher: Robolectric's ViewAnimator shadow keeps the shown child to itself, so the
	 * switcher's next view would stay the same one; here it is the child that is not shown, as on a phone.
	 */
	@Implements(ViewSwitcher.class)
	public static class SwitcherNextView extends ShadowViewAnimator {
		@RealObject private ViewSwitcher real;

		@Implementation
		protected View getNextView() {
			return real.getChildAt(real.getDisplayedChild() == 0 ? 1 : 0);
		}
	}
}
