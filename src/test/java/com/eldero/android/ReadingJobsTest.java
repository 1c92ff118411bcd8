/*
 * Drives the reading screens under Robolectric: channel pagers, the column grid and multi-level
 * list, article lists with paging and pull-to-refresh, the routing of a tapped row by its kind,
 * the article screen and the picture gallery. Each test starts a host activity (the home tab, the
 * slide home, or WrapFragmentActivity with a type and a bundle) and reaches the fragment in its
 * main frame. It then polls with Phone.waitFor until the rows or text that load asynchronously
 * have arrived. Screens opened from there are followed with Phone.next, and results are handed
 * back to the caller with receiveResult. Private helpers find the fragments, views, rows and
 * loaded HTML that the tests assert on.
 */
package com.eldero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.eldero.android.application.control.activity.HomeSlideActivity;
import com.eldero.android.application.jiangsu.activity.FaGuiCxActivity;
import com.eldero.android.application.jiangsu.activity.HomeTabActivity;
import com.eldero.android.base.baseframe.sidemenu.activity.WrapFragmentActivity;
import com.eldero.android.base.cardInfolist.fragment.CardInfolistFragment;
import com.eldero.android.base.classifyList.fragment.ClassifyLevelFragment;
import com.eldero.android.base.classifyList.fragment.ClassifyMultFragment;
import com.eldero.android.base.classifyList.fragment.ClassifyTabFragment;
import com.eldero.android.base.content.activity.ContentActivity;
import com.eldero.android.base.pictureBrowse.PicBrowseWrapActivity;
import com.eldero.android.base.infolist.fragment.InfoListBannerFragment;
import com.eldero.android.base.infolist.fragment.InfoListFragment;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Channel tabs, column grid and drill-down, article lists, routing, articles, pictures. */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {

	/** The fragment in the host's main frame. */
	private static Fragment main(Activity a) {
		// Casts to the support FragmentActivity, so a host of another kind fails here; the result
		// is null while nothing has been put in main_fram yet.
		return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.main_fram);
	}

	/** The page fragment the tab pager shows at position i. */
	private static Fragment page(ClassifyTabFragment tabs, int i) {
		// With smoothScroll false the switch is immediate, so the pager creates the page for
		// position i without waiting for an animation.
		tabs.pager.setCurrentItem(i, false);
		// FragmentPagerAdapter tags each page it adds as android:switcher:<pager id>:<position>,
		// so the page is found by rebuilding that tag; the wait gives the child fragment manager
		// up to three seconds to commit it.
		Phone.waitFor(() -> tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + tabs.pager.getId() + ":" + i) != null, 3000);
		// Null if the page is still missing after the wait; callers then fail on their instanceof
		// check or cast.
		return tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + tabs.pager.getId() + ":" + i);
	}

	/**
	 * Collects every page title the adapter reports, in position order, so a test can compare the
	 * whole tab strip at once; String.valueOf turns a null title into "null" rather than throwing.
	 */
	private static List<String> titles(ClassifyTabFragment tabs) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < tabs.pager.getAdapter().getCount(); i++) out.add(String.valueOf(tabs.pager.getAdapter().getPageTitle(i)));
		return out;
	}

	/**
	 * Runs WrapFragmentActivity through create, start and resume, with the screen kind in the type
	 * extra and its arguments in the bundle extra; these tests use type 1 for the channel pager
	 * and type 4 for an article list.
	 */
	private static Activity wrap(int type, Bundle bundle) {
		Intent it = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WrapFragmentActivity.class);
		it.putExtra("type", type);
		it.putExtra("bundle", bundle);
		return Robolectric.buildActivity(WrapFragmentActivity.class, it).setup().get();
	}

	/** Rows of a list as the adapter holds them (headers included). */
	private static int rows(AbsListView list) {
		Adapter a = list.getAdapter();
		// A list with no adapter yet counts as empty, so polling can begin before the data
		// arrives.
		return a == null ? 0 : a.getCount();
	}

	// ------------------------------------------------------------------ channel tabs

	@Test
	public void channelTabsInHomeTabAndWrapWithoutFrom() throws Exception {
		HomeTabActivity home = Phone.home();
		Activity tab = Phone.tab(home, "home");
		ClassifyTabFragment tabs = (ClassifyTabFragment) main(tab);
		// The home channel's pager fills in asynchronously; five pages means the channel's columns
		// have arrived.
		assertTrue(Phone.waitFor(() -> tabs.pager.getAdapter().getCount() == 5, 8000));
		assertEquals(List.of("税收要闻", "通知公告", "政策法规", "图片新闻", "办税指南"), titles(tabs));
		// The page kind depends on the column: the first page carries a banner, and the fifth
		// lists sub-columns.
		assertTrue(page(tabs, 0) instanceof InfoListBannerFragment);
		assertTrue(page(tabs, 1) instanceof InfoListFragment);
		assertTrue(page(tabs, 4) instanceof ClassifyMultFragment);

		// The channel pager of WrapFragmentActivity type 1, arguments without "from" (as FragmentFactory builds them).
		Bundle b = new Bundle();
		b.putString("channelId", "32");
		b.putString("title", "专题");
		b.putInt("backType", 2);
		Activity w = wrap(1, b);
		ClassifyTabFragment t2 = (ClassifyTabFragment) main(w);
		// Channel 32 has a single column, so the pager holds one page.
		assertTrue(Phone.waitFor(() -> t2.pager.getAdapter().getCount() == 1, 8000));
		assertEquals("专题", t2.titleTxt.getText().toString());
		assertEquals(List.of("专题卡片"), titles(t2));
		assertTrue(page(t2, 0) instanceof CardInfolistFragment);
		// With backType 2 in the arguments, the back button finishes the wrapping activity.
		t2.back.performClick();
		assertTrue(w.isFinishing());
	}

	// ------------------------------------------------------------------ column grid and drill-down

	/** The demo menu's column rows on channel 83: its columns as tabs, as a grid that opens a column's list, and as levels. */
	@Test
	public void columnGridAndDrillDown() {
		BaseConfig.SLIDE_MODE = 1; // the demo menu on the left
		try {
			HomeSlideActivity home = Phone.slide();
			View demo = home.getSupportFragmentManager().findFragmentById(R.id.menu_fram).getView();
			demo.findViewById(R.id.column_tab_rl).performClick();
			// Called with a condition that never holds, waitFor serves only as a pause, so the
			// work the click posted can run before main() is read.
			Phone.waitFor(() -> false, 0);
			ClassifyTabFragment tabs = (ClassifyTabFragment) main(home);
			assertTrue(Phone.waitFor(() -> tabs.pager.getAdapter() != null && tabs.pager.getAdapter().getCount() == 3, 8000));
			assertEquals(List.of("工作动态", "媒体聚焦", "服务指南"), titles(tabs));
			assertTrue(page(tabs, 2) instanceof ClassifyMultFragment);

			demo.findViewById(R.id.column_level_rl).performClick();
			Phone.waitFor(() -> false, 0);
			ClassifyLevelFragment level = (ClassifyLevelFragment) main(home);
			// The level fragment shows its columns in the first GridView of its view tree.
			GridView grid = find(level.getView(), GridView.class);
			assertTrue(Phone.waitFor(() -> rows(grid) == 3, 8000));
			assertTrue(Phone.texts(grid).containsAll(List.of("工作动态", "媒体聚焦", "服务指南")));
			// Tapping the first cell opens that column's article list in a new activity.
			grid.performItemClick(grid.getChildAt(0), 0, 0);
			Activity col = Phone.next(home);
			InfoListFragment list = (InfoListFragment) main(col);
			// Two articles, plus the list's two extra rows: a leading header and the trailing
			// footer.
			assertTrue(Phone.waitFor(() -> rows(list.list) == 2 + 2, 8000));
			assertEquals("工作动态", list.top_text.getText().toString());

			// Multi-level: 服务指南 holds 个人服务 and 企业服务.
			demo.findViewById(R.id.column_mult_rl).performClick();
			Phone.waitFor(() -> false, 0);
			ListView ml = (ListView) main(home).getView().findViewById(R.id.classify_mult_list);
			assertTrue(Phone.waitFor(() -> rows(ml) == 3, 8000));
			// A further pause lets the rows bind before their texts are read.
			Phone.waitFor(() -> false, 200);
			// Each row shows its title followed by a ">" marker, so three rows give six texts.
			assertEquals(List.of("工作动态", ">", "媒体聚焦", ">", "服务指南", ">"), Phone.texts(ml));
			// Position 2 is 服务指南; the tap swaps its children into the same list instead of opening
			// a screen.
			ml.performItemClick(null, 2, 2);
			Phone.waitFor(() -> false, 200);
			assertEquals(List.of("个人服务", ">", "企业服务", ">"), Phone.texts(ml));
			// The top back button climbs one level, back to the root rows, instead of leaving the
			// screen.
			main(home).getView().findViewById(R.id.top_back_btn).performClick();
			Phone.waitFor(() -> false, 200);
			assertEquals(List.of("工作动态", ">", "媒体聚焦", ">", "服务指南", ">"), Phone.texts(ml));
			// Position 1, 媒体聚焦, has no children, so the tap opens its article list: one article
			// plus the two extra rows.
			ml.performItemClick(null, 1, 1);
			InfoListFragment leaf = (InfoListFragment) main(Phone.next(home));
			assertTrue(Phone.waitFor(() -> rows(leaf.list) == 1 + 2, 8000));
		} finally {
			// Restored in finally even when an assertion fails, because the static value would
			// otherwise carry into later tests.
			BaseConfig.SLIDE_MODE = 3;
		}
	}

	// ------------------------------------------------------------------ article lists

	@Test
	public void articleListsRefreshMoreBannerShortcutsCards() throws Exception {
		// The home activity is started here and used later for the banner and shortcut checks.
		HomeTabActivity home = Phone.home();
		Bundle b = new Bundle();
		b.putString("resourceid", "497");
		b.putString("title", "信息公开");
		b.putInt("backType", 2);
		Activity w = wrap(4, b);
		InfoListFragment f = (InfoListFragment) main(w);
		// First page of resource 497: ten entries plus the header and footer.
		assertTrue(Phone.waitFor(() -> rows(f.list) == 10 + 2, 8000));
		// The footer: tap "上拉加载更多" loads the next page after the last row.
		View footer = textView(f.list.getAdapter().getView(rows(f.list) - 1, null, f.list), "上拉加载更多");
		((View) footer.getParent()).performClick();
		// The footer tap appends the next page of four entries, so the list grows from 10 + 2 to
		// 14 + 2 rows.
		assertTrue(Phone.waitFor(() -> rows(f.list) == 14 + 2, 8000));
		// Pull down from the top: the first page again.
		f.list.setSelection(0);
		// Pauses after scrolling to the top so the list shows its first row before the drag
		// begins.
		Phone.waitFor(() -> false, 100);
		long t = android.os.SystemClock.uptimeMillis();
		// A drag from y 50 down to y 800 in eight moves of 100 pixels, all sharing one down time,
		// is the pull gesture that triggers the refresh.
		f.list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 100; y <= 800; y += 100)
			f.list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
		f.list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 900, android.view.MotionEvent.ACTION_UP, 100, 800, 0));
		// The refresh replaces the list with the first page only, so the count falls back from 14
		// + 2 to 10 + 2.
		assertTrue(Phone.waitFor(() -> rows(f.list) == 10 + 2, 8000));

		// The home column with its banner carousel and the shortcut panel.
		Activity tab = Phone.tab(home, "home");
		ClassifyTabFragment tabs = (ClassifyTabFragment) main(tab);
		assertTrue(Phone.waitFor(() -> tabs.pager.getAdapter().getCount() == 5, 8000));
		InfoListBannerFragment banner = (InfoListBannerFragment) page(tabs, 0);
		// The banner caption is outside the page fragment's own view, so it is looked up from the
		// window's root view.
		TextView bannerTitle = (TextView) banner.getView().getRootView().findViewById(R.id.infolist_banner_text);
		assertTrue(Phone.waitFor(() -> bannerTitle.getText().length() > 0, 8000));
		assertTrue(bannerTitle.getText().toString().startsWith("印花税申报专题问答"));
		// The rl_flcx shortcut in the panel opens FaGuiCxActivity.
		banner.getView().getRootView().findViewById(R.id.rl_flcx).performClick();
		Activity regs = Phone.next(tab);
		assertTrue(regs instanceof FaGuiCxActivity);
		ListView rl = (ListView) regs.findViewById(R.id.classify_mult_list);
		assertTrue(Phone.waitFor(() -> rows(rl) == 3, 8000));
		assertTrue(Phone.texts(rl).contains("税收法律"));

		// Cards: one card per tag.
		Bundle c = new Bundle();
		c.putString("channelId", "32");
		c.putString("title", "专题");
		c.putInt("backType", 2);
		ClassifyTabFragment ct = (ClassifyTabFragment) main(wrap(1, c));
		assertTrue(Phone.waitFor(() -> ct.pager.getAdapter().getCount() == 1, 8000));
		CardInfolistFragment cards = (CardInfolistFragment) page(ct, 0);
		ListView cl = (ListView) cards.getView().findViewById(R.id.card_list);
		// The cards load after the pager has its page, so the test waits until a card's text
		// shows.
		assertTrue(Phone.waitFor(() -> Phone.texts(cl).contains("专题1"), 8000));
	}

	/**
	 * Depth-first search for the first TextView whose text equals the given string; contentEquals
	 * compares against any CharSequence, and null comes back when nothing matches.
	 */
	private static TextView textView(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView t = textView(g.getChildAt(i), text);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** The list position (headers counted) of the row with this title id. */
	private static int rowOf(ListView list, String titleid) {
		// Scans every adapter position, headers and footers included; those hold no InfoListEntity
		// and are skipped by the instanceof check.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof InfoListEntity && titleid.equals(((InfoListEntity) o).getInfoId())) return i;
		}
		// Fails the test at once rather than returning -1, which would send a later tap to the
		// wrong row.
		throw new AssertionError("no row " + titleid);
	}

	private static void tap(ListView list, int position) {
		// Calls the list's item-click listener with no child view; the id comes from the adapter,
		// so the listener gets the same position and id as for a real tap.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}

	/**
	 * Opens an article list for one resource as WrapFragmentActivity type 4, with backType 2.
	 */
	private static Activity list(String resid, String title) {
		Bundle b = new Bundle();
		b.putString("resourceid", resid);
		b.putString("title", title);
		b.putInt("backType", 2);
		return wrap(4, b);
	}

	// ------------------------------------------------------------------ routing

	@Test
	public void listTapOpensByInfoTypeAndReadMarkComesBack() throws Exception {
		Phone.home();
		Activity pics = list("104", "图片新闻");
		InfoListFragment pf = (InfoListFragment) main(pics);
		assertTrue(Phone.waitFor(() -> rows(pf.list) == 5 + 2, 8000));
		// A picture entry is routed to the gallery activity.
		tap(pf.list, rowOf(pf.list, "104001"));
		assertEquals(PicBrowseWrapActivity.class.getName(), shadowOf(pics).getNextStartedActivity().getComponent().getClassName());
		tap(pf.list, rowOf(pf.list, "104004"));
		Intent art = shadowOf(pics).getNextStartedActivity();
		// Another entry in the same list is routed with type 5 in its intent.
		assertEquals(5, art.getIntExtra("type", 0));
		Activity links = list("498", "互动交流");
		InfoListFragment lf = (InfoListFragment) main(links);
		assertTrue(Phone.waitFor(() -> rows(lf.list) == 10 + 2, 8000));
		tap(lf.list, rowOf(lf.list, "498005"));
		Intent link = shadowOf(links).getNextStartedActivity();
		// An interaction entry is routed with type 9 and carries its page address in the bundle's
		// hudongurl.
		assertEquals(9, link.getIntExtra("type", 0));
		assertEquals("http://backend.example/Interface/guide/YJJY.jsp", link.getBundleExtra("bundle").getString("hudongurl"));

		// Read mark: open an article, come back (33 + readok), the row turns to the read colour.
		Activity notes = list("102", "通知公告");
		InfoListFragment nf = (InfoListFragment) main(notes);
		assertTrue(Phone.waitFor(() -> rows(nf.list) == 10 + 2, 8000));
		int pos = rowOf(nf.list, "102002");
		// The row starts unread, so the isRead check that follows later shows the returned result
		// changed it.
		assertFalse(((InfoListEntity) nf.list.getAdapter().getItem(pos)).isRead());
		tap(nf.list, pos);
		// Unlike getNextStartedActivity, peek leaves the intent queued for Phone.next; the intent
		// is kept so the result can be paired with it.
		Intent opened = shadowOf(notes).peekNextStartedActivity();
		Activity content = Phone.next(notes);
		WebView web = find(main(content).getView(), WebView.class);
		assertTrue(Phone.waitFor(() -> html(web).contains("电子税务局专题问答（第2期）"), 8000));
		content.findViewById(R.id.content_back).performClick();
		assertTrue(content.isFinishing());
		// Back sets result code 33 before the screen finishes.
		assertEquals(33, shadowOf(content).getResultCode());
		// The test passes the finished screen's result to the list itself, through receiveResult.
		shadowOf(notes).receiveResult(opened, 33, shadowOf(content).getResultIntent());
		Phone.waitFor(() -> false, 200);
		assertTrue(((InfoListEntity) nf.list.getAdapter().getItem(rowOf(nf.list, "102002"))).isRead());
		int read = notes.getResources().getColor(R.color.list_title_isread);
		assertTrue(Phone.texts(nf.list).contains("电子税务局专题问答（第2期）"));
		// The row's title now uses the list_title_isread colour.
		assertEquals(read, textView(nf.list, "电子税务局专题问答（第2期）").getCurrentTextColor());
	}

	private static String html(WebView web) {
		org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL d = shadowOf(web).getLastLoadDataWithBaseURL();
		// Empty when nothing was loaded with loadDataWithBaseURL, so contains() checks fail
		// instead of throwing.
		return d == null || d.data == null ? "" : d.data;
	}

	/** A list row tapped as the user does, the article screen it opens, once its content is shown. */
	private static Activity openArticle(String resid, String title, int count, String titleid, String text) {
		Activity l = list(resid, title);
		InfoListFragment f = (InfoListFragment) main(l);
		// count + 2 covers the header and footer around the entries.
		assertTrue(Phone.waitFor(() -> rows(f.list) == count + 2, 8000));
		tap(f.list, rowOf(f.list, titleid));
		Activity content = Phone.next(l);
		WebView web = find(main(content).getView(), WebView.class);
		assertTrue(Phone.waitFor(() -> html(web).contains(text), 8000));
		return content;
	}

	// ------------------------------------------------------------------ articles

	@Test
	public void articleShowsDetailWithFontCollectCommentsLinkAttachmentShare() throws Exception {
		Phone.home();
		Activity a = openArticle("102", "通知公告", 10, "102004", "出口退税政策解读（第4期）");
		WebView web = find(main(a).getView(), WebView.class);
		// The article HTML names the issuing office and uses the default 17px body size.
		assertTrue(html(web).contains("征管科技处"));
		assertTrue(html(web).contains("size: 17px"));
		// Comment count from the count reply.
		TextView num = (TextView) a.findViewById(R.id.comment_num_txt);
		assertTrue(Phone.waitFor(() -> num.getVisibility() == View.VISIBLE, 8000));
		// The count reply reports at least three comments.
		assertTrue(Integer.parseInt(num.getText().toString()) >= 3);
		// Font size: large.
		a.findViewById(R.id.font_set).performClick();
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the font dialog is the large size, which becomes 19px once confirmed.
		shadowOf(d).clickOnItem(0);
		d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Phone.waitFor(() -> html(web).contains("size: 19px"), 2000));
		// Removes the font_pos value that the dialog saved.
		a.getSharedPreferences("weimenhu", 0).edit().remove("font_pos").commit();
		// Collect, then uncollect.
		a.findViewById(R.id.content_collect).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.content_collect).performClick();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		// Original link.
		a.findViewById(R.id.content_oritext).performClick();
		Activity ori = Phone.next(a);
		WebView oriWeb = find(main(ori).getView(), WebView.class);
		assertEquals("http://backend.example/Interface/guide/BSTDH.jsp", shadowOf(oriWeb).getLastLoadedUrl());
		// Attachment link in the body: asks before downloading.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://backend.example/Interface/base/upload/102004/bsznfj.pdf");
		assertEquals("是否下载此附件", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Share through the system chooser.
		a.findViewById(R.id.content_share).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent, whose subject is the article title.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("出口退税政策解读（第4期）", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void articlePagerCollectMarkFollowsPage() {
		Phone.home();
		Activity l = list("102", "通知公告");
		InfoListFragment f = (InfoListFragment) main(l);
		assertTrue(Phone.waitFor(() -> rows(f.list) == 10 + 2, 8000));
		ArrayList<InfoListEntity> items = new ArrayList<>();
		// Positions 1 to 8 are the first eight entries, since position 0 is the header.
		for (int i = 1; i <= 8; i++) items.add((InfoListEntity) f.list.getAdapter().getItem(i));
		// The pager's extras, from the list the user sees: the entities, the tapped row, the column and its paging.
		Intent it = new Intent(l, ContentActivity.class);
		it.putExtra("infolist", items);
		it.putExtra("position", 0);
		it.putExtra("nowpage", 1);
		it.putExtra("resids", "102");
		it.putExtra("orderType", 1);
		// The extras match those a list tap sends: the entities, the starting position, the page
		// number, the resource id and the order type.
		Activity a = Robolectric.buildActivity(ContentActivity.class, it).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.content_viewpager);
		android.widget.ImageView collect = (android.widget.ImageView) a.findViewById(R.id.content_collect);
		collect.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The button's state is read from the drawable resource its image was created from.
		assertEquals(R.drawable.content_collectbtn_checked, shadowOf(collect.getDrawable()).getCreatedFromResId());
		pager.setCurrentItem(1);
		Phone.waitFor(() -> false, 200);
		// Page 1 is not collected, so the button switches to the unchecked drawable.
		assertEquals(R.drawable.content_collectbtn, shadowOf(collect.getDrawable()).getCreatedFromResId());
		pager.setCurrentItem(0);
		Phone.waitFor(() -> false, 200);
		// Back on page 0 the checked drawable returns, so the mark follows the page shown.
		assertEquals(R.drawable.content_collectbtn_checked, shadowOf(collect.getDrawable()).getCreatedFromResId());
		collect.performClick();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.content_back).performClick();
		assertEquals(33, shadowOf(a).getResultCode());
		// Closing the pager reports code 33 with the result readok, the same pair the list turns
		// into a read mark.
		assertEquals("readok", shadowOf(a).getResultIntent().getStringExtra("result"));
	}

	// ------------------------------------------------------------------ pictures

	@Test
	public void galleryFromListAndFromArticleImage() throws Exception {
		Phone.home();
		Activity l = list("104", "图片新闻");
		InfoListFragment f = (InfoListFragment) main(l);
		assertTrue(Phone.waitFor(() -> rows(f.list) == 5 + 2, 8000));
		tap(f.list, rowOf(f.list, "104001"));
		Activity g = Phone.next(l);
		TextView count = (TextView) g.findViewById(R.id.picture_count);
		// The counter reads current/total, and the first of three images shows first.
		assertTrue(Phone.waitFor(() -> "1/3".equals(count.getText().toString()), 8000));
		assertEquals("留抵退税办理指引（第1期） 图1", ((TextView) g.findViewById(R.id.picture_title)).getText().toString());
		((ViewPager) g.findViewById(R.id.picture_viewPager)).setCurrentItem(1);
		// Moving to page 1 updates the counter and the caption at once.
		assertEquals("2/3", count.getText().toString());
		assertEquals("图片说明2", ((TextView) g.findViewById(R.id.picture_text)).getText().toString());
		g.findViewById(R.id.picture_collect).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		g.findViewById(R.id.picture_collect).performClick();
		// The second tap undoes the collect.
		g.findViewById(R.id.picture_oritext).performClick();
		assertEquals("此文章没有原文", ShadowToast.getTextOfLatestToast());
		g.findViewById(R.id.picture_comment).performClick();
		Intent comment = shadowOf(g).getNextStartedActivity();
		// The comment screen receives the entry's id as titleid.
		assertEquals("104001", comment.getBundleExtra("bundle").getString("titleid"));
		g.findViewById(R.id.picture_down).performClick();
		assertTrue(Phone.waitFor(() -> "已保存到jmport目录下".equals(ShadowToast.getTextOfLatestToast()), 8000));
		g.findViewById(R.id.picture_back).performClick();
		// The gallery reports code 44 with readok, not the article screen's 33.
		assertEquals(44, shadowOf(g).getResultCode());
		assertEquals("readok", shadowOf(g).getResultIntent().getStringExtra("result"));

		// An image tapped in an article: the page's script calls the bridge with the images, the tapped one and the share text.
		Activity a = openArticle("102", "通知公告", 10, "102004", "出口退税政策解读（第4期）");
		WebView web = find(main(a).getView(), WebView.class);
		String page = html(web);
		// picBrowseNeed holds the share text the page passes to the bridge; the first http image
		// address serves as the tapped image.
		java.util.regex.Matcher need = java.util.regex.Pattern.compile("var picBrowseNeed = '(.*?)';").matcher(page);
		java.util.regex.Matcher img = java.util.regex.Pattern.compile("<img src=\"(http[^\"]+)\"").matcher(page);
		assertTrue(need.find() && img.find());
		// The JavaScript interface registered as methods is called through reflection, as the page
		// script would call it.
		Object bridge = shadowOf(web).getJavascriptInterface("methods");
		bridge.getClass().getMethod("getUrl", String.class, String.class, String.class)
				.invoke(bridge, "file:///android_asset/line.png;" + img.group(1) + ";", img.group(1), need.group(1));
		Activity g2 = Phone.next(a);
		assertTrue(g2 instanceof PicBrowseWrapActivity);
		assertEquals("1/1", ((TextView) g2.findViewById(R.id.picture_count)).getText().toString());
		// An image opened from an article cannot be collected, so the gallery hides its collect
		// button.
		assertEquals(View.GONE, g2.findViewById(R.id.picture_collect).getVisibility());
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View v, Class<T> cls) {
		// Depth-first, returning the first match in child order, or null if the tree holds no view
		// of that class.
		if (cls.isInstance(v)) return (T) v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				T t = find(g.getChildAt(i), cls);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** An article image tapped after one in an article with a separator line opens the gallery on that image. */
	@Test
	public void articleImageOpensGalleryOnTappedImage() throws Exception {
		Phone.home();
		Activity a = openArticle("102", "通知公告", 10, "102004", "出口退税政策解读（第4期）");
		WebView web = find(main(a).getView(), WebView.class);
		Object bridge = shadowOf(web).getJavascriptInterface("methods");
		java.lang.reflect.Method getUrl = bridge.getClass().getMethod("getUrl", String.class, String.class, String.class);
		String one = "http://backend.example/images/1.jpg", two = "http://backend.example/images/2.jpg";
		// The separator image is not counted, so the tapped first real image is at position 0.
		getUrl.invoke(bridge, "file:///android_asset/line.png;" + one + ";", one, "text;title");
		assertEquals(0, shadowOf(a).getNextStartedActivity().getBundleExtra("bundle").getInt("curPos"));
		// Without the separator, the same image is still at position 0.
		getUrl.invoke(bridge, one + ";" + two + ";", one, "text;title");
		assertEquals(0, shadowOf(a).getNextStartedActivity().getBundleExtra("bundle").getInt("curPos"));
	}
}
