/*
 * Exercises the settings tab, the usage guide, the about screen with its version check and update
 * download, app sharing, the feedback screen, and the slide-menu home in its three SLIDE_MODE
 * settings. Tests reach each screen by tapping through the home activity's more tab or the slide
 * home's menus. They follow new activities with Phone.next or read the next started intent, and
 * poll with Phone.waitFor for results that arrive asynchronously. Some tests change static fields
 * (BaseConfig.VERSION, BaseConfig.SLIDE_MODE, ProductLeftFragment.curPos), and tearDown puts them
 * back after each test. Feedback from other users is posted straight to the feedback endpoint over
 * HTTP.
 */
package com.eldero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.application.control.activity.HomeSlideActivity;
import com.eldero.android.application.control.activity.setting.AboutUs;
import com.eldero.android.application.control.activity.setting.HelpGuidActivity;
import com.eldero.android.application.control.activity.setting.Opinion;
import com.eldero.android.application.control.activity.setting.SettingActivity;
import com.eldero.android.application.control.fragment.product1.ProductLeftFragment;
import com.eldero.android.application.jiangsu.activity.GsLoginActivity;
import com.eldero.android.application.jiangsu.activity.HomeTabActivity;
import com.eldero.android.application.jiangsu.activity.ShareCode2FriendActivity;
import com.eldero.android.application.jiangsu.activity.SplashActivity;
import com.eldero.android.base.baseframe.sidemenu.activity.SlideMainFragment;
import com.eldero.android.base.baseframe.sidemenu.activity.WrapFragmentActivity;
import com.eldero.android.base.classifyList.fragment.ClassifyTabFragment;
import com.eldero.android.base.collection.activity.CollectionListActivity;
import com.eldero.android.base.infolist.fragment.InfoListFragment;
import com.eldero.android.base.user.activity.UserPlatformLogin;
import com.eldero.android.base.weather.activity.WeatherHome;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;
import com.eldero.stub.backend.StubBackend;
import com.eldero.util.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, usage guide, about and version check, share, feedback, the slide-menu shell. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	@After
	public void tearDown() {
		// Static fields keep their values across tests in the same run, so each test's changes are
		// undone here; the version offer test depends on the restored 1.0.
		BaseConfig.VERSION = "1.0";
		BaseConfig.SLIDE_MODE = 3;
		ProductLeftFragment.curPos = 0;
	}

	// ------------------------------------------------------------------ settings

	private static Activity settings() throws Exception {
		// The home activity's more tab is the settings screen.
		return Phone.tab(Phone.home(), "more");
	}

	private static Activity tap(Activity from, int id) {
		from.findViewById(id).performClick();
		// Returns the activity the click started, taken through Phone.next.
		return Phone.next(from);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String toast() {
		// Null when no toast has been shown since the last reset.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps the view and returns the class of the screen it asks for. */
	private static String opens(Activity from, View v) {
		v.performClick();
		// Only reads the intent the click queued; the screen itself is not created.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void settingsRowsOpenTheirScreensAndBackAsksToExit() throws Exception {
		Activity s = settings();
		Activity search = tap(s, R.id.relativeLayout_02);
		assertTrue(search instanceof WrapFragmentActivity);
		// The search screen is a WrapFragmentActivity whose views include the text 检索.
		assertTrue(Phone.texts(search.getWindow().getDecorView()).contains("检索"));
		Activity messages = tap(s, R.id.relativeLayout_03);
		assertTrue(Phone.texts(messages.getWindow().getDecorView()).contains("消息中心"));
		assertEquals(CollectionListActivity.class.getName(), opens(s, s.findViewById(R.id.relativeLayout_04)));
		assertEquals(AboutUs.class.getName(), opens(s, s.findViewById(R.id.relativeLayout_06)));
		assertEquals(ShareCode2FriendActivity.class.getName(), opens(s, s.findViewById(R.id.relativeLayout_08)));
		assertEquals(HelpGuidActivity.class.getName(), opens(s, s.findViewById(R.id.relativeLayout_07)));

		// onKeyDown returns true because the back key is consumed to show the exit dialog.
		assertTrue(s.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出应用？", shadowOf(exit).getMessage().toString());
		// Confirming the exit finishes the settings activity.
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.waitFor(() -> false, 0);
		assertTrue(s.isFinishing()); // on the phone its tab host closes with it
	}

	@Test
	public void settingsLoginShowsTaxpayerThenLogout() throws Exception {
		Activity s = settings();
		// While logged out, the user row reads 登录.
		assertEquals("登录", text(s, R.id.home_right_user_name1));
		Activity login = tap(s, R.id.relativeLayout_01);
		assertTrue(login instanceof GsLoginActivity);
		ImageView img = (ImageView) login.findViewById(R.id.img_yzcode);
		// Waits up to ten seconds for the captcha image before filling in the form.
		assertTrue(Phone.waitFor(() -> img.getDrawable() != null, 10000));
		((EditText) login.findViewById(R.id.et_username)).setText("91320200MA2TEST02Y");
		((EditText) login.findViewById(R.id.et_password)).setText("Tax@2025");
		((EditText) login.findViewById(R.id.et_yzcode)).setText(StubBackend.lastCaptcha());
		login.findViewById(R.id.login).performClick();
		// A successful login finishes the login screen.
		assertTrue(Phone.waitFor(login::isFinishing, 10000));
		// The test hands the login result back to settings itself, after which the user row shows
		// the taxpayer id.
		shadowOf(s).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertEquals("91320200MA2TEST02Y", text(s, R.id.home_right_user_name1));

		Phone.waitFor(() -> false, 900); // the row ignores a second tap within 800 ms
		s.findViewById(R.id.relativeLayout_01).performClick();
		AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否注销当前用户？", shadowOf(logout).getMessage().toString());
		logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Pauses after confirming, so the work the logout posted can run.
		Phone.waitFor(() -> false, 0);
		assertEquals("登录", text(s, R.id.home_right_user_name1));
		Phone.waitFor(() -> false, 900);
		assertTrue(tap(s, R.id.relativeLayout_01) instanceof GsLoginActivity); // logged out: login again
	}

	@Test
	public void clearCacheEmptiesTheCacheThenSaysSo() throws Exception {
		// One file in each of the two cache directories that the size covers.
		File pic = new File(Constant.SYSTEM_INFOPICPATH, "a.jpg"), article = new File(Constant.SYSTEM_ARTICLEPATH, "b.html");
		write(pic, 600 * 1024);
		write(article, 2 * 1024 * 1024);
		Activity s = settings();
		assertTrue(Phone.waitFor(() -> text(s, R.id.cache_size).endsWith("MB"), 5000));
		// 600 KiB + 2 MiB = 2,711,552 bytes, which is about 2.586 MiB, shown as 2.59MB.
		assertEquals("2.59MB", text(s, R.id.cache_size));
		s.findViewById(R.id.relativeLayout_05).performClick();
		// Clearing shows a progress dialog while it runs.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// An emptied cache shows no size at all, and the dialog is dismissed by then.
		assertTrue(Phone.waitFor(() -> text(s, R.id.cache_size).isEmpty(), 10000));
		assertFalse(progress.isShowing());
		assertFalse(pic.exists() || article.exists());
		s.findViewById(R.id.relativeLayout_05).performClick();
		// With nothing left to clear, a second tap only shows the toast 缓存已清空.
		assertEquals("缓存已清空", toast());
	}

	private static void write(File f, int size) throws Exception {
		f.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(f)) {
			// The bytes are all zero; only the file size matters here.
			out.write(new byte[size]);
		}
	}

	@Test
	public void fontSizeChoiceAppliesToArticles() throws Exception {
		Activity s = settings();
		s.findViewById(R.id.xiao).performClick();
		// The small option stores font_pos 2; the default of 1 is returned when the key is absent.
		assertEquals(2, s.getSharedPreferences("weimenhu", Context.MODE_PRIVATE).getInt("font_pos", 1));
		// Articles opened afterwards use 15px for small and 19px for large.
		assertTrue(article(s, "印花税").contains("font-size: 15px"));
		s.findViewById(R.id.da).performClick();
		assertTrue(article(s, "发票").contains("font-size: 19px"));
	}

	/** From the settings' search row: searches the word, opens the first hit, returns the article's html. */
	private static String article(Activity s, String word) {
		Activity search = tap(s, R.id.relativeLayout_02);
		((EditText) search.findViewById(R.id.search_keyword_edittext)).setText(word);
		search.findViewById(R.id.search_txt).performClick();
		ListView list = (ListView) search.findViewById(R.id.list);
		// Waits until the adapter holds at least one row beyond its headers and footers, that is,
		// one search hit.
		assertTrue(Phone.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 10000));
		// The first hit sits right after the header views.
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
		Activity content = Phone.next(search);
		// One-element array, so the lambda can pass the loaded HTML out.
		String[] html = {null};
		assertTrue(Phone.waitFor(() -> {
			// Searches the whole decor view on each poll and takes the first visible WebView.
			WebView w = find(content.getWindow().getDecorView(), WebView.class);
			if (w == null || shadowOf(w).getLastLoadDataWithBaseURL() == null) return false;
			html[0] = shadowOf(w).getLastLoadDataWithBaseURL().data;
			return true;
		}, 10000));
		return html[0];
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View v, Class<T> cls) {
		// Unlike a plain class match, only a visible view is taken, so hidden views of the class
		// are passed over.
		if (cls.isInstance(v) && v.getVisibility() == View.VISIBLE) return (T) v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				T t = find(g.getChildAt(i), cls);
				if (t != null) return t;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ usage guide

	@Test
	public void guideFromSettingsClosesBackToSettings() throws Exception {
		Activity guide = tap(settings(), R.id.relativeLayout_07);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
		// The guide has five pages, and the first shows an image.
		assertEquals(5, pager.getAdapter().getCount());
		assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
		pager.setCurrentItem(2, false);
		// Swiping past the last page closes the guide; opened from settings, it starts no other
		// screen.
		Phone.swipePastEnd(guide, R.id.guidePages);
		assertTrue(guide.isFinishing());
		assertNull(shadowOf(guide).getNextStartedActivity());
	}

	@Test
	public void guideOnFirstStartOnlyThenHome() throws Exception {
		assertNotNull(Phone.launch()); // the first start: splash, guide, home
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Phone.waitFor(splash::isFinishing, 15000);
		assertTrue(Phone.next(splash) instanceof HomeTabActivity); // later starts skip the guide
		// home pressed during the splash: nothing opens until the splash is back
		org.robolectric.android.controller.ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
		// Sends the splash to the background before its delay runs out.
		left.pause().stop();
		// After seven seconds in the background, the splash still has not finished.
		Phone.waitFor(() -> false, 7000);
		assertFalse(left.get().isFinishing());
		// Once brought back, it finishes and opens the home tab.
		left.restart().resume();
		Phone.waitFor(left.get()::isFinishing, 15000);
		assertTrue(Phone.next(left.get()) instanceof HomeTabActivity);
	}

	// ------------------------------------------------------------------ about, version check

	private static AboutUs checkVersion(String installed) throws Exception {
		// The about screen compares this installed version with the latest one the backend
		// reports.
		BaseConfig.VERSION = installed;
		AboutUs about = (AboutUs) tap(settings(), R.id.relativeLayout_06);
		// After the reset toast() is null until the check reports, so waiting for a toast waits
		// for this check.
		ShadowToast.reset();
		about.findViewById(R.id.about_check_version).performClick();
		return about;
	}

	@Test
	public void aboutSaysUpToDateOnTheNewestVersion() throws Exception {
		// 3.6 counts as the newest version.
		AboutUs about = checkVersion("3.6");
		assertTrue(Phone.waitFor(() -> toast() != null, 10000));
		assertEquals("已是最新版本", toast());
		assertTrue(text(about, R.id.about_version).startsWith("版本号："));
	}

	@Test
	public void aboutOffersTheNewerVersionAndCancelKeepsIt() throws Exception {
		// The default 1.0 restored by tearDown is older but not forced, so the dialog offers a
		// cancel button.
		checkVersion(BaseConfig.VERSION);
		// Waits until the latest dialog is the result dialog and no longer the progress dialog
		// shown while checking.
		assertTrue(Phone.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 10000));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(d).getTitle().toString());
		assertTrue(shadowOf(d).getMessage().toString().contains("新增掌上办税日历"));
		assertTrue(d.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Phone.waitFor(() -> false, 0);
		assertFalse(d.isShowing());
	}

	@Test
	public void aboutForcesAnOldVersionToDownloadWithProgress() throws Exception {
		// 0.9 must update: the dialog has no cancel button.
		AboutUs about = checkVersion("0.9");
		assertTrue(Phone.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 10000));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(d.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.waitFor(() -> false, 0);
		NotificationManager nm = (NotificationManager) about.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size()); // the download's progress notification
		File apk = new File(Constant.APP_UPDATEPATH, "weidoor_product.apk");
		Intent[] installer = {null};
		// Polls for the next started intent, kept in installer[0], until the download finishes and
		// the installer is launched.
		assertTrue(Phone.waitFor(() -> (installer[0] = shadowOf(about).getNextStartedActivity()) != null, 10000));
		assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		// The installer points at the downloaded file in APP_UPDATEPATH.
		assertEquals(apk.getAbsolutePath(), installer[0].getData().getPath());
		assertTrue(apk.length() > 0);
		Phone.waitFor(() -> false, 100);
		assertEquals(0, shadowOf(nm).size()); // gone when the download is done
	}

	// ------------------------------------------------------------------ share

	@Test
	public void shareTheAppHandsTheTextToTheSystemSheet() throws Exception {
		Activity share = tap(settings(), R.id.relativeLayout_08);
		// The share text includes the app name.
		String text = text(share, R.id.share_text);
		assertTrue(text.contains(share.getString(R.string.app_name)));
		share.findViewById(R.id.share_btn).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The chooser wraps an ACTION_SEND whose text is the share text shown and whose subject is
		// the app name.
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(share.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	// ------------------------------------------------------------------ feedback

	private static HomeSlideActivity slideHome() {
		return Phone.slide();
	}

	private static View menu(HomeSlideActivity home, int frame) {
		// The view of the fragment in the given menu frame: menu_fram on the left, menu_frame2 on
		// the right.
		return home.getSupportFragmentManager().findFragmentById(frame).getView();
	}

	private static Activity rightRow(HomeSlideActivity home, int row) {
		menu(home, R.id.menu_frame2).findViewById(row).performClick();
		// Taps a row of the right menu and returns the screen it opens.
		return Phone.next(home);
	}

	private static int rows(ListView list) {
		// Counts entries only, leaving out header and footer views.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void feedbackIsSentAndListed() throws Exception {
		Opinion o = (Opinion) rightRow(slideHome(), R.id.home_right_feedback);
		ListView list = (ListView) o.findViewById(R.id.infolist);
		EditText opinion = (EditText) o.findViewById(R.id.et_opinion);
		// Text made only of spaces is refused with a toast and nothing is sent.
		opinion.setText("  ");
		o.findViewById(R.id.btn_submit).performClick();
		assertEquals("您还没有输入内容", toast());

		// nanoTime makes the text unique, so it can be found in a list that also holds earlier
		// posts.
		String mine = "办税大厅排队叫号屏希望显示预计等候时间" + System.nanoTime();
		opinion.setText(mine);
		// The counter shows 140 minus the current length.
		assertEquals("还可以输入" + (140 - mine.length()) + "字", text(o, R.id.tv_opinionsize));
		((EditText) o.findViewById(R.id.et_contact)).setText("13900000002");
		Phone.waitFor(() -> false, 900);
		o.findViewById(R.id.btn_submit).performClick();
		// The sent text appears in the list, prefixed with the two full-width spaces the rows add.
		assertTrue(Phone.waitFor(() -> Phone.texts(list).contains("　　" + mine), 10000));
		// The input is cleared after a successful send.
		assertEquals("", opinion.getText().toString());
		// The newest row, right after the headers, is titled 您的反馈.
		assertEquals("您的反馈", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.opinionlist_item_title)).getText().toString());
	}

	@Test
	public void feedbackKeeps140CharactersRefusesEmojiAndSaysWhenOffline() throws Exception {
		Opinion o = (Opinion) rightRow(slideHome(), R.id.home_right_feedback);
		EditText opinion = (EditText) o.findViewById(R.id.et_opinion);
		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 20; i++) longText.append("建议延长办税时间"); // 160
		opinion.setText(longText);
		// The text is cut at 140 characters and the counter reaches 0.
		assertEquals(140, opinion.getText().length());
		assertEquals("还可以输入0字", text(o, R.id.tv_opinionsize));
		opinion.setText("");
		opinion.append("发票");
		opinion.append("\uD83D\uDE00"); // an emoji is taken back
		Phone.waitFor(() -> false, 0);
		assertEquals("发票", opinion.getText().toString());
		// The removed emoji is reported with a toast.
		assertEquals("不支持表情输入", toast());
		// no network: the phone says so and the text stays for a later try
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) o.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, sending reports the failure and the typed text stays in place.
		shadowOf(cm).setActiveNetworkInfo(null);
		o.findViewById(R.id.btn_submit).performClick();
		assertTrue(Phone.waitFor(() -> "网络连接失败，请检查网络".equals(toast()), 5000));
		assertEquals("发票", opinion.getText().toString());
	}

	@Test
	public void feedbackListRefreshesAndLoadsMore() throws Exception {
		// Twelve posts from another user go first, so the list has enough for a first page and
		// more.
		for (int i = 0; i < 12; i++) post("较早的意见" + i + "-" + System.nanoTime());
		Opinion o = (Opinion) rightRow(slideHome(), R.id.home_right_feedback);
		ListView list = (ListView) o.findViewById(R.id.infolist);
		// The first page holds exactly LIST_COUNT rows.
		assertTrue(Phone.waitFor(() -> rows(list) == BaseConfig.LIST_COUNT, 10000));
		// the footer: load the next, older page
		android.widget.HeaderViewListAdapter a = (android.widget.HeaderViewListAdapter) list.getAdapter();
		android.view.ViewGroup footer = (android.view.ViewGroup) a.getView(a.getCount() - 1, null, list);
		// The footer's first child takes the tap.
		footer.getChildAt(0).performClick();
		assertTrue(Phone.waitFor(() -> rows(list) > BaseConfig.LIST_COUNT, 10000));
		// someone else's feedback arrives; a refresh starts again from the newest page
		String newest = "刷新后出现的意见" + System.nanoTime();
		post(newest);
		// startRefresh is not public, so it is called through reflection.
		invoke(list, "startRefresh");
		assertTrue(Phone.waitFor(() -> rows(list) == BaseConfig.LIST_COUNT, 10000));
		// After the refresh the first entry is the newest post.
		assertTrue(Phone.texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).contains("　　" + newest));
	}

	private static void invoke(Object target, String method) throws Exception {
		Class<?> c = target.getClass();
		// getDeclaredMethod sees only methods declared on that exact class, so the search climbs
		// the superclasses until one declares a no-argument method of that name; setAccessible
		// lets a private one run.
		while (c != null) {
			try {
				java.lang.reflect.Method m = c.getDeclaredMethod(method);
				m.setAccessible(true);
				m.invoke(target);
				return;
			} catch (NoSuchMethodException e) {
				c = c.getSuperclass();
			}
		}
		// Reached only when no class in the chain declares the method.
		throw new NoSuchMethodException(method);
	}

	/** Another user's phone sends feedback. */
	private static void post(String content) throws Exception {
		StubBackend.start();
		HttpURLConnection c = (HttpURLConnection) new URL("https://portal.example/jmp_3.0/interfaces/feedback/uploadfeed.do").openConnection();
		c.setDoOutput(true);
		// Form-encoded body with siteid 1, clienttype 2, the URL-encoded text and an empty
		// contact.
		c.getOutputStream().write(("siteid=1&clienttype=2&content=" + URLEncoder.encode(content, "UTF-8") + "&contact=").getBytes("UTF-8"));
		// getResponseCode sends the request; anything but 200 fails the test.
		assertEquals(200, c.getResponseCode());
		// Closing the stream releases the connection.
		c.getInputStream().close();
	}

	// ------------------------------------------------------------------ slide-menu shell

	@Test
	public void slideShellChannelsOnTheLeftFillTheCentre() throws Exception {
		HomeSlideActivity home = slideHome();
		GridView grid = (GridView) menu(home, R.id.menu_fram).findViewById(R.id.gridview);
		// The left grid holds eleven channels once they have loaded.
		assertTrue(Phone.waitFor(() -> grid.getAdapter().getCount() == 11, 10000));
		// the first channel, 首页, fills the centre
		assertTrue(Phone.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_fram) instanceof ClassifyTabFragment, 5000));
		Fragment centre = home.getSupportFragmentManager().findFragmentById(R.id.main_fram);
		// The first channel, id 26, fills the centre.
		assertEquals("26", centre.getArguments().getString("channelId"));

		// Grid position 3 is the weather channel.
		int weather = 3;
		assertTrue(Phone.texts(grid.getAdapter().getView(weather, null, grid)).contains("天气"));
		centre.getView().findViewById(R.id.top_back_btn).performClick(); // the 频道 button
		assertTrue(home.getSlidingMenu().isMenuShowing());
		// Picking weather puts WeatherHome for resource 29 in the centre and closes the menu.
		grid.performItemClick(grid.getAdapter().getView(weather, null, grid), weather, weather);
		Phone.waitFor(() -> false, 0);
		Fragment w = home.getSupportFragmentManager().findFragmentById(R.id.main_fram);
		assertTrue(w instanceof WeatherHome);
		assertEquals("29", w.getArguments().getString("resourceid"));
		assertFalse(home.getSlidingMenu().isMenuShowing());
		// the screen's own buttons open the host's menus
		w.getView().findViewById(R.id.weather_setbtn).performClick();
		// The set button opens the secondary menu on the right.
		assertTrue(home.getSlidingMenu().isSecondaryMenuShowing());
		home.showContent();
		w.getView().findViewById(R.id.weather_backbtn).performClick();
		// The back button opens the left menu, not the right one.
		assertTrue(home.getSlidingMenu().isMenuShowing() && !home.getSlidingMenu().isSecondaryMenuShowing());

		menu(home, R.id.menu_fram).findViewById(R.id.btn_setting).performClick();
		// The settings button in the left menu opens SettingActivity.
		assertTrue(Phone.next(home) instanceof SettingActivity);
	}

	@Test
	public void slideShellRightMenuOpensItsScreens() throws Exception {
		HomeSlideActivity home = slideHome();
		// The right menu's account row reads 登陆账号.
		assertTrue(Phone.texts(menu(home, R.id.menu_frame2)).contains("登陆账号"));
		Activity search = rightRow(home, R.id.home_right_search);
		assertTrue(Phone.texts(search.getWindow().getDecorView()).contains("检索"));
		View right = menu(home, R.id.menu_frame2);
		right.findViewById(R.id.home_right_message).performClick();
		// The message row starts a screen with type 7.
		assertEquals(7, shadowOf(home).getNextStartedActivity().getIntExtra("type", 0));
		assertEquals(CollectionListActivity.class.getName(), opens(home, right.findViewById(R.id.home_right_myfavor)));
		assertEquals(Opinion.class.getName(), opens(home, right.findViewById(R.id.home_right_feedback)));
		assertEquals(SettingActivity.class.getName(), opens(home, right.findViewById(R.id.home_right_settings)));
		assertEquals(UserPlatformLogin.class.getName(), opens(home, right.findViewById(R.id.home_right_account)));
		Activity subscribeLogin = rightRow(home, R.id.home_right_subscribe);
		assertTrue(subscribeLogin instanceof UserPlatformLogin);
		// Subscribing goes through the login screen first, which carries the subscribe list's
		// class name in tragetName.
		assertEquals("com.eldero.android.base.subscribe.activity.SubscribeMyListActivity", subscribeLogin.getIntent().getStringExtra("tragetName"));
	}

	@Test
	public void demoMenuRowsPutTheirScreenInTheCentre() throws Exception {
		// SLIDE_MODE 1 puts the demo menu on the left; tearDown restores 3.
		BaseConfig.SLIDE_MODE = 1;
		HomeSlideActivity home = slideHome();
		View demo = menu(home, R.id.menu_fram);
		demo.findViewById(R.id.infolist_rl3).performClick();
		Phone.waitFor(() -> false, 0);
		Fragment list = home.getSupportFragmentManager().findFragmentById(R.id.main_fram);
		assertTrue(list instanceof InfoListFragment);
		// The infolist_rl3 row puts a list titled 有摘要 in the centre and closes the menu.
		assertEquals("有摘要", ((TextView) list.getView().findViewById(R.id.top_title_txt)).getText().toString());
		assertFalse(home.getSlidingMenu().isMenuShowing());
		demo.findViewById(R.id.interaction_weather_rl).performClick();
		Phone.waitFor(() -> false, 0);
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_fram) instanceof WeatherHome);
	}

	@Test
	public void slideModesAndTheCentreFallback() throws Exception {
		BaseConfig.SLIDE_MODE = 2; // the right menu only
		HomeSlideActivity home = slideHome();
		// Mode 2 has no left menu frame, only the right one.
		assertNull(home.getSupportFragmentManager().findFragmentById(R.id.menu_fram));
		assertNotNull(home.getSupportFragmentManager().findFragmentById(R.id.menu_frame2));
		// With no channel picked, the centre asks the user to choose one from the menu.
		assertTrue(Phone.texts(home.getSupportFragmentManager().findFragmentById(R.id.main_fram).getView()).contains("请从菜单中选择栏目"));
		home.showSecondaryMenu();
		assertTrue(home.getSlidingMenu().isSecondaryMenuShowing());
		home.showContent();
		assertFalse(home.getSlidingMenu().isMenuShowing());
		// a type the generic host does not know shows the same centre
		WrapFragmentActivity wrap = Robolectric.buildActivity(WrapFragmentActivity.class, new Intent().putExtra("type", 10)).setup().get();
		assertTrue(wrap.getSupportFragmentManager().findFragmentById(R.id.main_fram) instanceof SlideMainFragment);
	}

	@Test
	public void feedbackPasteOverASelectionIsCheckedFromWhereItLands() throws Exception {
		Opinion o = (Opinion) rightRow(slideHome(), R.id.home_right_feedback);
		EditText opinion = (EditText) o.findViewById(R.id.et_opinion);
		// the whole text selected and a shorter one pasted over it
		opinion.setText("建议延长办税时间");
		opinion.selectAll();
		// Replacing the selected range inserts the text the way a paste does.
		opinion.getText().replace(0, opinion.length(), "发票");
		assertEquals("发票", opinion.getText().toString());
		// the end of the text selected and replaced by a paste that is allowed
		opinion.setText("发票问题");
		// Selects the last two characters, which the paste then replaces.
		opinion.setSelection(2, 4);
		opinion.getText().replace(2, 4, "咨询");
		assertEquals("发票咨询", opinion.getText().toString());
		// a paste with full-width punctuation and a space is kept
		opinion.append("，能否 代开？");
		assertEquals("发票咨询，能否 代开？", opinion.getText().toString());
	}

	@Test
	public void slideShellChannelPickedInALongerListFallsBackToTheFirst() throws Exception {
		ProductLeftFragment.curPos = 20; // picked while the server still served more channels
		HomeSlideActivity home = slideHome();
		assertTrue(Phone.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_fram) instanceof ClassifyTabFragment, 5000));
		// Position 20 is past the end of the loaded channel list, so the first channel, 26, is
		// shown.
		assertEquals("26", home.getSupportFragmentManager().findFragmentById(R.id.main_fram).getArguments().getString("channelId"));
	}
}
