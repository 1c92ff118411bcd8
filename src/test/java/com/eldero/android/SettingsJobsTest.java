package com.eldero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.application.control.activity.setting.AboutUs;
import com.eldero.android.application.control.activity.setting.HelpGuidActivity;
import com.eldero.android.application.control.activity.setting.SettingActivity;
import com.eldero.android.application.jiangsu.activity.HomeTabActivity;
import com.eldero.android.base.baseframe.sidemenu.activity.WrapFragmentActivity;
import com.eldero.android.base.collection.activity.CollectionListActivity;
import com.eldero.android.application.jiangsu.activity.ShareCode2FriendActivity;
import com.eldero.android.jsgs.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue #10: settings, usage guide, about and version check, share, feedback, the slide-menu shell. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	private static Activity settings() throws Exception {
		return Phone.tab(Phone.home(), "more");
	}

	private static Activity tap(Activity from, int id) {
		from.findViewById(id).performClick();
		return Phone.next(from);
	}

	@Test
	public void settingsRowsOpenTheirScreens() throws Exception {
		Activity s = settings();
		assertTrue(Phone.texts(s.getWindow().getDecorView()).contains("登录"));
		Activity search = tap(s, R.id.relativeLayout_02);
		assertTrue(search instanceof WrapFragmentActivity);
		assertTrue(Phone.texts(search.getWindow().getDecorView()).contains("检索"));
		Activity messages = tap(s, R.id.relativeLayout_03);
		assertEquals(7, messages.getIntent().getIntExtra("type", 0));
		assertTrue(tap(s, R.id.relativeLayout_04) instanceof CollectionListActivity);
		assertTrue(tap(s, R.id.relativeLayout_06) instanceof AboutUs);
		assertTrue(tap(s, R.id.relativeLayout_08) instanceof ShareCode2FriendActivity);
		Activity guide = tap(s, R.id.relativeLayout_07);
		assertTrue(guide instanceof HelpGuidActivity);
		// back: the exit dialog, and its OK closes the app
		assertTrue(s.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出应用？", shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(s.isFinishing());
	}

	@Test
	public void guideFromSettingsClosesBackToSettings() throws Exception {
		Activity s = settings();
		Activity guide = tap(s, R.id.relativeLayout_07);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.guidePages);
		assertEquals(5, pager.getAdapter().getCount());
		Phone.swipePastEnd(guide, R.id.guidePages);
		assertTrue(guide.isFinishing());
		assertNull(shadowOf(guide).getNextStartedActivity());
	}

	@Test
	public void guideOnFirstRunOnlyThenHome() throws Exception {
		HomeTabActivity first = Phone.launch();
		assertNotNull(first);
		// the second start skips the guide
		com.eldero.stub.backend.StubBackend.start();
		Activity splash = org.robolectric.Robolectric.buildActivity(com.eldero.android.application.jiangsu.activity.SplashActivity.class).setup().get();
		Phone.waitFor(splash::isFinishing, 15000);
		assertTrue(Phone.next(splash) instanceof HomeTabActivity);
	}
}
