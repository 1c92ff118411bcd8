/*
 * Robolectric tests that drive the comment, search, favourites, message-centre, push-click,
 * subscription and praise screens through their real activities and views, on a natively rendered
 * graphics mode. Each test starts from the home screen that Phone helpers launch, taps views, then
 * polls with Phone.waitFor until the asynchronous replies show up in lists, toasts or text views.
 * The private helpers read data rows without header and footer, tap the load-more footer, fake a
 * pull-down gesture, find views by their text and read the latest toast. Rows are rebuilt from the
 * adapter after each change rather than reused, and results between screens are handed back by
 * hand with receiveResult.
 */
package com.eldero.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.application.jiangsu.activity.HomeTabActivity;
import com.eldero.android.base.baseframe.sidemenu.activity.WrapFragmentActivity;
import com.eldero.android.base.collection.activity.CollectionListActivity;
import com.eldero.android.base.comment.activity.CommentWrapActivity;
import com.eldero.android.base.subscribe.activity.SubscribeListActivity;
import com.eldero.android.base.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.base.user.activity.UserLogin;
import com.eldero.android.base.user.activity.UserPlatformLogin;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Comments, favourites, search, message centre, push click, subscriptions, praise. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InteractionJobsTest {

	// ------------------------------------------------------------ helpers

	private static List<String> texts(Activity a) {
		// Collects every text under the window's decor view, so it sees dialogs attached to this
		// window too.
		return Phone.texts(a.getWindow().getDecorView());
	}

	/** Titles of the data rows a list shows (its header and footer left out). */
	private static List<String> rows(ListView list, int titleId) {
		// Walks adapter positions from the first after the headers up to the last before the
		// footers; with one header, one footer and a count of 12 that is positions 1 to 10, ten
		// titles.
		List<String> out = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			// Each row is inflated fresh from the adapter, so the text reflects the current data
			// even if the list has not laid out again.
			View row = list.getAdapter().getView(i, null, list);
			TextView title = (TextView) row.findViewById(titleId);
			// When a row has no view with titleId, the row's first text stands in as its title.
			out.add(title != null ? title.getText().toString() : Phone.texts(row).get(0));
		}
		return out;
	}

	private static int dataRows(ListView list) {
		// Data rows only; for example a count of 12 with one header and one footer gives 10.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A tap on the list footer ("上拉加载更多"). */
	private static void loadMore(ListView list) {
		// The footer is taken as the adapter's last position, and its text view is searched for so
		// a wrong footer fails with a clear message.
		View footer = find(list.getAdapter().getView(list.getCount() - 1, null, list), "上拉加载更多");
		assertNotNull("load-more footer", footer);
		((View) footer.getParent()).performClick();
	}

	/** A finger pulling the list down from its top and letting go. */
	private static void pullDown(ListView list) {
		// All events share one down time so the list reads them as a single gesture.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// Fifteen moves, from y 60 to 900 in steps of 60, each stamped y milliseconds after the
		// down, then the up at one second.
		for (int y = 60; y <= 900; y += 60) list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
	}

	private static View find(View v, String text) {
		// contentEquals compares characters only, so styled or spanned text still matches a plain
		// string.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		// Depth-first in child order; the first match wins, so with two equal texts the earlier
		// one in the tree is returned.
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	private static String toast() {
		CharSequence t = ShadowToast.getTextOfLatestToast();
		// An empty string when no toast has been shown lets callers compare with equals without a
		// null check.
		return t == null ? "" : t.toString();
	}

	/** The comment screen as an article's comment button opens it. */
	private static Activity comments(String titleid, String resourceid) {
		// The home screen is opened first so the comment screen runs with the app already started.
		Phone.home();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentWrapActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("titleid", titleid);
		bundle.putString("resourceid", resourceid);
		bundle.putString("ctype", "1");
		// The arguments are nested in a bundle under the "bundle" extra, not set as top-level
		// extras.
		intent.putExtra("bundle", bundle);
		return Robolectric.buildActivity(CommentWrapActivity.class, intent).setup().get();
	}

	// ------------------------------------------------------------ comments

	@Test
	public void commentsPageLikeAndWrite() throws Exception {
		Activity a = comments("100004", "100");
		ListView list = (ListView) a.findViewById(R.id.comment_list);
		// The first page of comments holds ten rows.
		assertTrue(Phone.waitFor(() -> dataRows(list) == 10, 10000));
		List<String> names = rows(list, R.id.comment_item_name);
		assertEquals("何平", names.get(0)); // newest first
		assertEquals("刘洋", names.get(9));
		loadMore(list);
		// The second page adds two more, so the list grows from 10 to 12.
		assertTrue(Phone.waitFor(() -> dataRows(list) == 12, 10000));

		// like the first comment: +1 once
		View row = list.getAdapter().getView(1, null, list);
		String before = ((TextView) row.findViewById(R.id.comment_item_parisenum)).getText().toString();
		row.findViewById(R.id.comment_item_parise).performClick();
		// Polls a freshly built row because the count is only read back from the adapter's data
		// after the reply arrives.
		assertTrue(Phone.waitFor(() -> {
			View r = list.getAdapter().getView(1, null, list);
			return !before.equals(((TextView) r.findViewById(R.id.comment_item_parisenum)).getText().toString());
		}, 10000));
		View liked = list.getAdapter().getView(1, null, list);
		// An empty count is taken as zero, so it must become 1; a count of 4 must become 5.
		assertEquals(String.valueOf(before.isEmpty() ? 1 : Integer.parseInt(before) + 1), ((TextView) liked.findViewById(R.id.comment_item_parisenum)).getText().toString());
		// The like button turns disabled so a comment can be liked only once.
		assertFalse(liked.findViewById(R.id.comment_item_parise).isEnabled());

		// write one: shown at once
		a.findViewById(R.id.comment_write_linear).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		EditText edit = (EditText) d.findViewById(R.id.comment_edit);
		edit.setText("申报期限讲得很清楚");
		// The counter is 140 minus the nine characters typed, which gives 131.
		assertEquals("还可以输入131字", ((TextView) d.findViewById(R.id.change_text_num)).getText().toString());
		d.findViewById(R.id.submit).performClick();
		assertTrue(Phone.waitFor(() -> rows(list, R.id.comment_item_content).contains("申报期限讲得很清楚"), 10000));
		assertEquals("评论成功", toast());
		// The new comment is listed first, at the top, before any reload.
		assertEquals("申报期限讲得很清楚", rows(list, R.id.comment_item_content).get(0));
		Phone.shoot(a, "t7b-comments");
	}

	@Test
	public void commentRulesEmptyTooLongAndReview() throws Exception {
		Activity a = comments("100002", "100");
		ListView list = (ListView) a.findViewById(R.id.comment_list);
		// This article starts with a single comment.
		assertTrue(Phone.waitFor(() -> dataRows(list) == 1, 10000));
		a.findViewById(R.id.comment_write_linear).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		EditText edit = (EditText) d.findViewById(R.id.comment_edit);
		// empty: refused on the phone
		d.findViewById(R.id.submit).performClick();
		// No waitFor here: the empty comment is refused at once, without a request.
		assertEquals("请输入评论内容", toast());
		// over 140 characters: cut at 140
		StringBuilder sb = new StringBuilder();
		// Fifteen copies of a ten-character phrase make 150 characters, ten over the limit.
		for (int i = 0; i < 15; i++) sb.append("纳税服务很好值得点赞");
		edit.setText(sb.toString());
		// The edit box keeps only the first 140.
		assertEquals(140, edit.getText().length());
		// a comment carrying a phone number waits for review and is not listed yet
		Thread.sleep(850); // the submit button ignores a second tap within 800 ms
		edit.setText("请联系我13800000001");
		d.findViewById(R.id.submit).performClick();
		// The server's reply decides the review case, so the test waits for its toast.
		assertTrue(Phone.waitFor(() -> "评论成功，待审核".equals(toast()), 10000));
		// The dialog closes even though the comment is held.
		assertFalse(d.isShowing());
		// a plain one afterwards is listed at once, the held one is not
		Thread.sleep(850);
		a.findViewById(R.id.comment_write_linear).performClick();
		Dialog d2 = ShadowDialog.getLatestDialog();
		((EditText) d2.findViewById(R.id.comment_edit)).setText("谢谢解答");
		d2.findViewById(R.id.submit).performClick();
		// Two rows: the original comment plus the plain one, while the held one stays out.
		assertTrue(Phone.waitFor(() -> dataRows(list) == 2, 10000));
		assertEquals("谢谢解答", rows(list, R.id.comment_item_content).get(0));
		assertFalse(rows(list, R.id.comment_item_content).contains("请联系我13800000001"));
	}

	// ------------------------------------------------------------ search

	/** The settings tab's row that opens search (type 8). */
	private static Activity search() throws Exception {
		HomeTabActivity home = Phone.home();
		Activity more = Phone.tab(home, "more");
		// The settings tab's second row opens search inside a wrapper activity.
		more.findViewById(R.id.relativeLayout_02).performClick();
		Activity a = Phone.next(more);
		assertTrue(a instanceof WrapFragmentActivity);
		return a;
	}

	private static void searchFor(Activity a, String keyword) {
		((EditText) a.findViewById(R.id.search_keyword_edittext)).setText(keyword);
		a.findViewById(R.id.search_txt).performClick();
	}

	@Test
	public void searchPagedResults() throws Exception {
		Activity a = search();
		ListView list = (ListView) a.findViewById(R.id.list);
		searchFor(a, "发票");
		// Ten results on the first page; the next page adds six, 16 in all.
		assertTrue(Phone.waitFor(() -> dataRows(list) == 10, 10000));
		loadMore(list);
		assertTrue(Phone.waitFor(() -> dataRows(list) == 16, 10000));
		List<String> titles = rows(list, R.id.infolist_item_title);
		// Every listed title contains the keyword.
		for (String t : titles) assertTrue(t, t.contains("发票"));
		// two words: both must appear
		searchFor(a, "发票 查验");
		assertTrue(Phone.waitFor(() -> dataRows(list) == 6, 10000));
		// With two space-separated words, six results come back and each title holds the two words
		// side by side.
		for (String t : rows(list, R.id.infolist_item_title)) assertTrue(t, t.contains("发票查验"));
		Phone.shoot(a, "t7b-search");
	}

	@Test
	public void searchEmptyKeywordAndNothingFound() throws Exception {
		Activity a = search();
		ListView list = (ListView) a.findViewById(R.id.list);
		searchFor(a, "  ");
		// A keyword of spaces only is refused at once, without a request.
		assertEquals("请输关入键字", toast());
		searchFor(a, "火星税");
		// A keyword with no match yields a toast, the no-data layout and an empty list.
		assertTrue(Phone.waitFor(() -> "未能检索到任何信息".equals(toast()), 10000));
		assertEquals(View.VISIBLE, a.findViewById(R.id.nodata_layout).getVisibility());
		assertEquals(0, dataRows(list));
	}

	// ------------------------------------------------------------ favourites

	/** Opens a search result's article, taps collect and goes back. */
	private static void collect(Activity results, ListView list, int row) {
		// Position and id are both the row index; Phone.next then picks up the article screen the
		// tap started.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Activity content = Phone.next(results);
		content.findViewById(R.id.content_collect).performClick();
		content.findViewById(R.id.content_back).performClick();
		// The back button finishes the article screen rather than starting another.
		assertTrue(content.isFinishing());
	}

	private static String shownArticle(Activity content) {
		android.webkit.WebView web = (android.webkit.WebView) content.findViewById(R.id.content_webview);
		// Waits until the WebView has been given HTML through loadDataWithBaseURL, then returns
		// that HTML.
		assertTrue(Phone.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000));
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void favouritesNewestFirstAndOpenAgain() throws Exception {
		Activity s = search();
		ListView results = (ListView) s.findViewById(R.id.list);
		searchFor(s, "印花税");
		// Seven results for this keyword.
		assertTrue(Phone.waitFor(() -> dataRows(results) == 7, 10000));
		List<String> found = rows(results, R.id.infolist_item_title);
		// Positions 1, 3 and 5 are titles 0, 2 and 4 in found, since found starts after the
		// header.
		collect(s, results, 1);
		collect(s, results, 3);
		collect(s, results, 5);

		HomeTabActivity home = Phone.home();
		Activity more = Phone.tab(home, "more");
		// The settings tab's fourth row opens the favourites list.
		more.findViewById(R.id.relativeLayout_04).performClick();
		Activity fav = Phone.next(more);
		assertTrue(fav instanceof CollectionListActivity);
		ListView list = (ListView) fav.findViewById(R.id.list);
		assertTrue(Phone.waitFor(() -> dataRows(list) == 3, 10000));
		// Newest first, so the collect order 0, 2, 4 is listed as 4, 2, 0.
		assertEquals(java.util.Arrays.asList(found.get(4), found.get(2), found.get(0)), rows(list, R.id.infolist_item_title));
		Phone.shoot(fav, "t7b-favourites");

		// open the newest again; uncollect it there: back in the list it is gone
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		// Peeked before Phone.next so the starting intent can be matched when the result is handed
		// back.
		Intent started = shadowOf(fav).peekNextStartedActivityForResult().intent;
		Activity content = Phone.next(fav);
		assertTrue(shownArticle(content).contains(found.get(4)));
		content.findViewById(R.id.content_collect).performClick();
		content.findViewById(R.id.content_back).performClick();
		// Robolectric does not return results to the caller by itself; this hands the article
		// screen's result code and intent to the favourites screen, and by the next line the
		// uncollected article is gone.
		shadowOf(fav).receiveResult(started, shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());
		assertEquals(java.util.Arrays.asList(found.get(2), found.get(0)), rows(list, R.id.infolist_item_title));
	}

	// ------------------------------------------------------------ message centre

	@Test
	public void messageCentreMoreReadAndRefresh() throws Exception {
		HomeTabActivity home = Phone.home();
		Activity more = Phone.tab(home, "more");
		// The settings tab's third row opens the message centre.
		more.findViewById(R.id.relativeLayout_03).performClick();
		Activity a = Phone.next(more);
		ListView list = (ListView) a.findViewById(R.id.list);
		assertTrue(Phone.waitFor(() -> dataRows(list) == 10, 10000));
		List<String> first = rows(list, R.id.infolist_item_title);
		assertEquals("印花税申报操作说明（第1期）", first.get(0));
		assertEquals("办税服务厅专题问答（第12期）", first.get(1));
		loadMore(list);
		// Load more doubles the list to 20, whose last row is index 19.
		assertTrue(Phone.waitFor(() -> dataRows(list) == 20, 10000));
		assertEquals("税收宣传月工作动态（第6期）", rows(list, R.id.infolist_item_title).get(19));

		// read the second message; back in the list its title turns grey
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent started = shadowOf(a).peekNextStartedActivityForResult().intent;
		Activity content = Phone.next(a);
		assertTrue(shownArticle(content).contains("办税服务厅专题问答（第12期）"));
		content.findViewById(R.id.content_back).performClick();
		shadowOf(a).receiveResult(started, shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());
		int grey = a.getResources().getColor(R.color.list_title_isread);
		// Only the read message turns grey; its unread neighbour above keeps another colour.
		assertEquals(grey, titleColour(list, 2));
		assertNotEquals(grey, titleColour(list, 1));

		// pull to refresh: the first page again, the read mark kept
		pullDown(list);
		// A refresh brings the list back to the first page of ten.
		assertTrue(Phone.waitFor(() -> dataRows(list) == 10, 10000));
		assertEquals(first, rows(list, R.id.infolist_item_title));
		// The read mark survives the reload, so it is held apart from the rebuilt rows.
		assertEquals(grey, titleColour(list, 2));
		Phone.shoot(a, "t7b-messages");
	}

	private static int titleColour(ListView list, int position) {
		// Builds the row fresh so its colour reflects the current read state.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.infolist_item_title)).getCurrentTextColor();
	}

	// ------------------------------------------------------------ push click

	private static Intent pushClick(String customContent) {
		// Shapes a broadcast the way the push receiver reads a notification click: the feedback
		// action, the clicked type, a long action type of 0 and a JSON custom content.
		Intent click = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
		click.putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_NOTIFACTION_CLICKED);
		click.putExtra("action_type", 0L);
		click.putExtra("custom_content", customContent);
		return click;
	}

	@Test
	public void pushClickOpensArticleOverHome() throws Exception {
		Phone.home();
		android.app.Application app = RuntimeEnvironment.getApplication();
		// The custom content names article 100012, which the screen shows as the twelfth
		// service-hall Q and A.
		app.sendBroadcast(pushClick("{\"id\":\"100012\"}"));
		assertTrue(Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
		Intent open = shadowOf(app).getNextStartedActivity();
		// The article is started from the application, not an activity, which Android allows only
		// with FLAG_ACTIVITY_NEW_TASK.
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// Robolectric records but does not launch the started activity, so the test builds it from
		// the captured intent.
		Activity content = Robolectric.buildActivity(WrapFragmentActivity.class, open).setup().get();
		assertTrue(shownArticle(content).contains("办税服务厅专题问答（第12期）"));
		content.findViewById(R.id.content_back).performClick();
		// Back from an article opened by a push starts the home screen instead of only finishing.
		Intent back = shadowOf(content).getNextStartedActivity();
		assertEquals(HomeTabActivity.class.getName(), back.getComponent().getClassName());

		// a click whose content names no article opens nothing
		app.sendBroadcast(pushClick("{\"title\":\"通知\"}"));
		// A condition that is never true makes this a fixed 300 ms pause for any late start.
		Phone.waitFor(() -> false, 300);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	// ------------------------------------------------------------ subscriptions

	private static Activity slide() {
		// Each call opens the slide-menu screen afresh, so state such as login is read again.
		return Phone.slide();
	}

	private static void longPress(ListView list, int position) {
		// Calls the long-click listener directly with position and id equal, as a real long press
		// on that row would.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void subscriptionsBehindLogin() throws Exception {
		Activity slide = slide();
		slide.findViewById(R.id.home_right_subscribe).performClick();
		// Without a login the subscribe entry leads to the platform login screen.
		assertTrue(Phone.next(slide) instanceof UserPlatformLogin);

		Activity login = Robolectric.buildActivity(UserLogin.class).setup().get();
		((EditText) login.findViewById(R.id.user_login_account)).setText("13900000002");
		((EditText) login.findViewById(R.id.user_login_password)).setText("abc12345");
		login.findViewById(R.id.user_login_btn).performClick();
		// A finished login screen is the sign that login succeeded.
		assertTrue(Phone.waitFor(login::isFinishing, 10000));

		slide = slide();
		slide.findViewById(R.id.home_right_subscribe).performClick();
		Activity mine = Phone.next(slide);
		assertTrue(mine instanceof SubscribeMyListActivity);
		ListView my = (ListView) mine.findViewById(R.id.my_subscribe_info_list);
		// The wait's result is ignored; the next line's assertEquals reports the list actually
		// shown.
		Phone.waitFor(() -> rows(my, R.id.subscribe_my_title).equals(java.util.Arrays.asList("信息公开", "登记类", "通知公告")), 10000);
		assertEquals(java.util.Arrays.asList("信息公开", "登记类", "通知公告"), rows(my, R.id.subscribe_my_title));

		// pin the last one: it moves to the top
		longPress(my, 3);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("置顶", ((TextView) d.findViewById(R.id.dialog_stick)).getText().toString());
		d.findViewById(R.id.dialog_stick).performClick();
		// Pinning reorders the list at once, with no wait for a reply.
		assertEquals(java.util.Arrays.asList("通知公告", "信息公开", "登记类"), rows(my, R.id.subscribe_my_title));

		// the catalogue: categories, their columns, subscribe one
		mine.findViewById(R.id.top_subscribe_btn).performClick();
		Activity cat = Phone.next(mine);
		assertTrue(cat instanceof SubscribeListActivity);
		ListView classes = (ListView) cat.findViewById(R.id.subscribe_classify_listview);
		ListView columns = (ListView) cat.findViewById(R.id.subscribe_info_listview);
		assertEquals(java.util.Arrays.asList("税收政策", "办税服务", "信息公开"), rows(classes, R.id.subscribe_classify_name));
		assertEquals(java.util.Arrays.asList("通知公告", "政策法规", "税收法律"), rows(columns, R.id.subscribe_title));
		// Subscribes 政策法规, position 1 of the column list, which has no header.
		columns.getAdapter().getView(1, null, columns).findViewById(R.id.subscribe_add).performClick();
		assertTrue(Phone.waitFor(() -> "订阅成功".equals(toast()), 10000));
		// Picking the second category swaps in its own columns.
		classes.performItemClick(classes.getAdapter().getView(1, null, classes), 1, 1);
		assertEquals(java.util.Arrays.asList("税收要闻", "登记类", "申报类"), rows(columns, R.id.subscribe_title));
		cat.findViewById(R.id.top_back_btn).performClick();
		// The activity's own Instrumentation, read by reflection, lets the test pause and resume
		// it as the device would when the catalogue closes.
		android.app.Instrumentation ins = org.robolectric.util.ReflectionHelpers.getField(mine, "mInstrumentation");
		ins.callActivityOnPause(mine); // the catalogue covered it; back on top it resumes
		ins.callActivityOnResume(mine);
		// After the resume the list holds the new subscription second, after the pinned one.
		assertEquals(java.util.Arrays.asList("通知公告", "政策法规", "信息公开", "登记类"), rows(my, R.id.subscribe_my_title));

		// unsubscribe the new one again
		longPress(my, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancle).performClick();
		assertTrue(Phone.waitFor(() -> "取消订阅成功".equals(toast()), 10000));
		assertTrue(Phone.waitFor(() -> rows(my, R.id.subscribe_my_title).equals(java.util.Arrays.asList("通知公告", "信息公开", "登记类")), 10000));
		Phone.shoot(mine, "t7b-subscriptions");
	}

	// ------------------------------------------------------------ praise

	@Test
	public void praisePlusOneOnce() throws Exception {
		// SLIDE_MODE is a static setting shared by every test, so its value is kept and put back
		// in the finally block.
		int mode = BaseConfig.SLIDE_MODE;
		BaseConfig.SLIDE_MODE = 1; // the demo menu
		try {
			Activity slide = slide();
			slide.findViewById(R.id.interaction_parise_rl).performClick();
			// A short pause lets the demo panel appear before its views are looked up.
			Phone.waitFor(() -> false, 200);
			TextView num = (TextView) slide.findViewById(R.id.parisenum);
			assertNotNull(num);
			// Waits for the count to load, since parsing an empty text would throw.
			assertTrue(Phone.waitFor(() -> num.getText().length() > 0, 10000));
			int before = Integer.parseInt(num.getText().toString());
			View img = slide.findViewById(R.id.pariseimg);
			img.performClick();
			assertTrue(Phone.waitFor(() -> !num.getText().toString().equals(String.valueOf(before)), 10000));
			assertEquals(String.valueOf(before + 1), num.getText().toString());
			// The praise image turns disabled after one praise.
			assertFalse(img.isEnabled());
			// the demo opened again: the count kept; a second praise is refused and adds nothing
			slide.findViewById(R.id.interaction_parise_rl).performClick();
			// Opening the demo again inflates new views, so the test waits until the count view is
			// a different object.
			assertTrue(Phone.waitFor(() -> slide.findViewById(R.id.parisenum) != num, 5000));
			TextView again = (TextView) slide.findViewById(R.id.parisenum);
			assertTrue(Phone.waitFor(() -> again.getText().toString().equals(String.valueOf(before + 1)), 10000));
			slide.findViewById(R.id.pariseimg).performClick();
			// A second praise is refused by the server with a failure toast.
			assertTrue(Phone.waitFor(() -> "点赞失败".equals(toast()), 10000));
			assertEquals(String.valueOf(before + 1), again.getText().toString());
			// After the refusal the image is enabled again while the count stays one higher.
			assertTrue(slide.findViewById(R.id.pariseimg).isEnabled());
		} finally {
			BaseConfig.SLIDE_MODE = mode;
		}
	}

	@Test
	public void subscribeTwoRowsBeforeTheFirstReply() {
		// Opens the slide menu once before logging in, as the other subscription test does.
		slide();
		Activity login = Robolectric.buildActivity(UserLogin.class).setup().get();
		((EditText) login.findViewById(R.id.user_login_account)).setText("13900000002");
		((EditText) login.findViewById(R.id.user_login_password)).setText("abc12345");
		login.findViewById(R.id.user_login_btn).performClick();
		assertTrue(Phone.waitFor(login::isFinishing, 10000));
		Activity slide = slide();
		slide.findViewById(R.id.home_right_subscribe).performClick();
		Activity mine = Phone.next(slide);
		// the catalogue opens on what the list screen's replies stored
		com.eldero.android.base.subscribe.model.SubscribeService stored = new com.eldero.android.base.subscribe.model.SubscribeService(mine, null);
		// Waits until three categories and the first one's three columns are stored, so the
		// catalogue opens filled; the result itself is not asserted.
		Phone.waitFor(() -> stored.getSubClassify().size() == 3 && stored.getSubInfo(stored.getSubClassify().get(0).getClassid(), "").size() == 3, 10000);
		mine.findViewById(R.id.top_subscribe_btn).performClick();
		ListView columns = (ListView) Phone.next(mine).findViewById(R.id.subscribe_info_listview);
		assertEquals(java.util.Arrays.asList("通知公告", "政策法规", "税收法律"), rows(columns, R.id.subscribe_title));
		// 政策法规 is tapped, then 税收法律 before the first reply: the reply belongs to 政策法规
		columns.getAdapter().getView(1, null, columns).findViewById(R.id.subscribe_add).performClick();
		columns.getAdapter().getView(2, null, columns).findViewById(R.id.subscribe_add).performClick();
		assertTrue(Phone.waitFor(() -> "订阅成功".equals(toast()), 10000));
		// A one-second pause lets a second reply, if any, arrive and be applied.
		Phone.waitFor(() -> false, 1000);
		// Row 1's entity is marked subscribed, so the first reply was applied to the row tapped
		// first.
		assertTrue(((com.eldero.android.base.classifyList.model.ClassifyEntity) columns.getAdapter().getItem(1)).isSubscribed());
		columns.getAdapter().getView(1, null, columns).findViewById(R.id.subscribe_add).performClick(); // the user's list as it was
		// The unsubscribe reply confirms the tap undid the earlier subscription.
		assertTrue(Phone.waitFor(() -> "取消订阅成功".equals(toast()), 10000));
	}
}
