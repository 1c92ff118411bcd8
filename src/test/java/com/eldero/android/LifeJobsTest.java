/*
 * Runs the app's life-service screens (weather, shop, social security and housing fund queries,
 * phone book, microblog channels, map and street view) under Robolectric, one user journey per
 * test. Each test opens a screen through the `Phone` helpers or builds an activity directly. It
 * then drives it by clicks and typed text and polls with `Phone.waitFor` until the asynchronous
 * loads land. Only then does it assert on views, adapters, toasts, dialogs or started intents. The
 * shop tests share one chain: `shop()` logs in, `orderTwo` or `buyAfterLogin` reaches `buyTwo`,
 * which places the order and returns its number, and `orders` finds that number in the order list.
 * The list helpers read adapters directly, so header and footer slots must be skipped or counted
 * by hand.
 */
package com.eldero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eldero.android.application.control.activity.HomeSlideActivity;
import com.eldero.android.base.baseframe.sidemenu.activity.WrapFragmentActivity;
import com.eldero.android.base.classifyList.fragment.ClassifyTabFragment;
import com.eldero.android.base.infolist.fragment.InfoListFragment;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.base.lbs.map.activity.NavigationActivity;
import com.eldero.android.base.lbs.street.activity.SosoStreeViewActivity;
import com.eldero.android.base.microBlog.activity.MicroBlogContent;
import com.eldero.android.base.phoneNum.activity.PhoneDetailListView;
import com.eldero.android.base.phoneNum.activity.PhoneNumList;
import com.eldero.android.base.publicFunds.activity.AccountQueryActivity;
import com.eldero.android.base.publicFunds.activity.LoanQueryActivity;
import com.eldero.android.base.publicFunds.activity.PublicFundsSearchActivity;
import com.eldero.android.base.publicFunds.activity.PublicFundsSearchResult;
import com.eldero.android.base.shop.activity.ShopContent;
import com.eldero.android.base.user.activity.UserLogin;
import com.eldero.android.base.shebaoInfo.activity.SheBaoSearchActivity;
import com.eldero.android.base.shebaoInfo.activity.SheBaoSearchResult;
import com.eldero.android.base.weather.activity.WeatherAddCity;
import com.eldero.android.base.weather.activity.WeatherHome;
import com.eldero.android.jsgs.activity.R;
import com.eldero.stub.backend.StubBackend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Life services of the base framework: weather, shop, social security, housing fund, phone book, microblogs, map. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LifeJobsTest {

	/**
	 * Every test begins from the state `Phone.home()` sets up, so no test depends on another
	 * having run first.
	 */
	@Before
	public void up() {
		Phone.home();
	}

	/**
	 * Joins every text under the view with "|". A `contains` check can then search a whole screen,
	 * and two neighbouring texts such as "A" and "B" become "A|B", so they cannot falsely match
	 * "AB".
	 */
	private static String all(View v) {
		return String.join("|", Phone.texts(v));
	}

	/**
	 * The id must name an `EditText`, or the cast throws. Setting the text directly still fires
	 * the field's text watchers, which is what the screens react to.
	 */
	private static void typeIn(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	// ------------------------------------------------------------ weather

	@Test
	public void weatherShowsCitiesAddsAndDeletes() {
		// The weather channel is reached through the slide home, so the add-city screen and the
		// city pager share this activity.
		HomeSlideActivity wrap = Phone.slide();
		Phone.channel(wrap, "天气");
		View root = wrap.getWindow().getDecorView();
		// Polls up to 10 s until both the city heading and the publish line are on screen, meaning
		// the first forecast has been fetched and drawn.
		assertTrue(Phone.waitFor(() -> all(root).contains("南京天气") && all(root).contains("发布"), 10000));
		System.out.println("weather: " + all(root));
		ViewPager pager = (ViewPager) wrap.findViewById(R.id.pager);
		// The page count before any change is kept, because every later count is stated relative
		// to it: plus two after adding two cities, plus one after deleting one.
		int before = pager.getAdapter().getCount();

		root.findViewById(R.id.share_btn).performClick();
		Intent share = shadowOf(wrap).getNextStartedActivity();
		// The share may arrive wrapped in a chooser intent. In that case the real intent is
		// unwrapped from `EXTRA_INTENT` before its text is read.
		if (Intent.ACTION_CHOOSER.equals(share.getAction())) share = share.getParcelableExtra(Intent.EXTRA_INTENT);
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("南京今天") && text.contains("空气质量"));

		root.findViewById(R.id.addcity_btn).performClick();
		WeatherAddCity add = (WeatherAddCity) Phone.next(wrap);
		ListView list = (ListView) add.findViewById(R.id.city_list);
		// by acronym, then by spelling
		assertTrue(Phone.waitFor(() -> { typeIn(add, R.id.search_et, "WX"); return list.getAdapter().getCount() == 1; }, 10000));
		// The acronym search must leave exactly one row, and it must be that city.
		assertEquals("无锡", ((com.eldero.android.base.weather.model.WeatherCityEntity) list.getAdapter().getItem(0)).getCityName());
		// A null view is enough here, because only the position reaches the item click listener.
		list.performItemClick(null, 0, 0);
		typeIn(add, R.id.search_et, "suzhou");
		// By now the city list is loaded, so the full-spelling search is checked at once without
		// polling.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		// The wait's result is ignored. The `assertEquals` that follows gives a clearer failure
		// with both counts.
		Phone.waitFor(() -> pager.getAdapter().getCount() == before + 2, 3000);
		assertEquals(before + 2, pager.getAdapter().getCount());
		// a city already saved: toast, nothing added
		typeIn(add, R.id.search_et, "WX");
		// Choosing a city that is already saved must only show a toast. The pager count asserted
		// just after stays unchanged.
		list.performItemClick(null, 0, 0);
		assertEquals("此城市已添加过", ShadowToast.getTextOfLatestToast());

		android.widget.GridView grid = (android.widget.GridView) add.findViewById(R.id.city_grid);
		assertEquals(before + 2, grid.getAdapter().getCount());
		// The city in cell 0 never shows its delete icon, so it cannot be removed from the grid.
		assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.city_delete_img).getVisibility());
		// Cells 0 to `before-1` held the saved cities, and the two additions landed at `before`
		// and `before+1`. Deleting cell `before` therefore removes the first city added and shifts
		// the second one down to index `before`.
		View cell = grid.getAdapter().getView(before, null, grid);
		cell.findViewById(R.id.city_delete_img).performClick();
		Phone.waitFor(() -> pager.getAdapter().getCount() == before + 1, 3000);
		assertEquals(before + 1, grid.getAdapter().getCount());
		// The grid and the pager must shrink together, since both show the same saved-city list.
		assertEquals(before + 1, pager.getAdapter().getCount());

		// tap the last saved city: the pager jumps to it and fetches its weather
		grid.performItemClick(null, before, 0);
		// Cell `before` now holds the remaining added city. Tapping it must move the pager to that
		// same index and load that city's weather.
		Phone.waitFor(() -> pager.getCurrentItem() == before, 3000);
		assertEquals(before, pager.getCurrentItem());
		assertTrue(Phone.waitFor(() -> all(root).contains("苏州天气"), 10000));
	}

	// ------------------------------------------------------------ shop

	/** The second icon's 打折商城, logged in by phone on the shop's 我的 page (testuser's, who has the seeded addresses). */
	private static HomeSlideActivity shop() {
		// The controller is kept so the caller can pause and resume the home, which is how it sees
		// the login made on another screen.
		org.robolectric.android.controller.ActivityController<HomeSlideActivity> c = Phone.icon(HomeSlideActivity.class);
		HomeSlideActivity home = c.get();
		Phone.channel(home, "打折商城");
		// The goods list must have loaded before the login button is used.
		assertTrue(Phone.waitFor(() -> all(home.findViewById(R.id.list)).contains("税收宣传帆布包"), 10000));
		home.findViewById(R.id.login_btn).performClick();
		Activity login = Phone.next(home);
		typeIn(login, R.id.user_login_account, "13800000001");
		typeIn(login, R.id.user_login_password, "test123");
		login.findViewById(R.id.user_login_btn).performClick();
		// A successful login finishes its own screen, so `isFinishing` doubles as the success
		// signal.
		assertTrue(Phone.waitFor(login::isFinishing, 10000));
		c.pause().resume(); // back from the login screen
		return home;
	}

	/** Goods -> detail -> order two; returns the order number the dialog tells. */
	private static String orderTwo(Activity home) {
		ListView goods = (ListView) home.findViewById(R.id.list);
		// Position 1 is the goods row. The detail page opened next is checked to show that same
		// product name.
		goods.performItemClick(null, 1, 0);
		Activity content = Phone.next(home);
		assertTrue(all(content.getWindow().getDecorView()).contains("税收宣传帆布包"));
		return buyTwo(content);
	}

	/** 立即购买 on the goods page while logged out: log in from there, then buy on the same page. */
	private static String buyAfterLogin(Activity home, String phone, String password) {
		((ListView) home.findViewById(R.id.list)).performItemClick(null, 1, 0);
		// The goods page is built from its start intent with a kept controller, not through
		// `Phone.next`. This allows it to be paused and resumed after the login below.
		org.robolectric.android.controller.ActivityController<ShopContent> content = Robolectric.buildActivity(ShopContent.class, shadowOf(home).getNextStartedActivity()).setup();
		content.get().findViewById(R.id.btn_pay).performClick();
		Activity login = Phone.next(content.get());
		// Paying while logged out must send the user to the phone login screen.
		assertTrue(login instanceof UserLogin);
		typeIn(login, R.id.user_login_account, phone);
		typeIn(login, R.id.user_login_password, password);
		login.findViewById(R.id.user_login_btn).performClick();
		assertTrue(Phone.waitFor(login::isFinishing, 10000));
		// The pause/resume cycle returns to the same goods page, now logged in, and the purchase
		// goes on there.
		return buyTwo(content.pause().resume().get());
	}

	private static String buyTwo(Activity content) {
		content.findViewById(R.id.btn_pay).performClick();
		Activity submit = Phone.next(content);
		// One tap on `add` makes the quantity two, so the total of 58.0 means 29.0 per item.
		submit.findViewById(R.id.add).performClick();
		assertEquals("58.0元", ((TextView) submit.findViewById(R.id.allprice)).getText().toString());
		// Clearing the recorded dialogs means the poll below can only be satisfied by the dialog
		// this submit opens, never by an earlier one.
		org.robolectric.shadows.ShadowAlertDialog.reset();
		submit.findViewById(R.id.next).performClick();
		assertTrue(Phone.waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		String msg = shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		System.out.println("order: " + msg);
		assertTrue(msg, msg.startsWith("提交成功,订单编号为：DD"));
		// Returns everything from the first "DD" on. For a message ending in "DD123", that is
		// "DD123"; the prefix assert above guarantees the number is there.
		return msg.substring(msg.indexOf("DD"));
	}

	/** 我的订单: the list, once it holds the order of this number (found in row[0]). */
	private static ListView orders(Activity home, String no, int[] row) {
		home.findViewById(R.id.ordermanage).performClick();
		ListView ol = (ListView) Phone.next(home).findViewById(R.id.list);
		// Waits until the adapter exists and holds more than two entries, so the order list has
		// been fetched before it is searched.
		assertTrue(Phone.waitFor(() -> ol.getAdapter() != null && ol.getAdapter().getCount() > 2, 10000));
		// -1 marks "not found". The loop keeps the last matching index and skips entries that are
		// not orders.
		row[0] = -1;
		for (int i = 0; i < ol.getAdapter().getCount(); i++) {
			Object o = ol.getAdapter().getItem(i);
			if (o instanceof com.eldero.android.base.shop.model.ShopOrderEntity && no.equals(((com.eldero.android.base.shop.model.ShopOrderEntity) o).getOrdernumber())) row[0] = i;
		}
		// The match must be at a position above 0, so position 0 can never count as the order's
		// row.
		assertTrue(row[0] > 0);
		return ol;
	}

	@Test
	public void shopGoodsOrderForLoggedInUserAddressesAndCancel() {
		HomeSlideActivity home = shop();
		View root = home.getWindow().getDecorView();
		// The user's phone number on the shop's own page shows the login took effect there.
		assertTrue(all(root).contains("13800000001")); // 我的订单 page: the logged-in user

		// address management: the default address is highlighted and kept for orders; add one more
		root.findViewById(R.id.placemanage).performClick();
		Activity places = Phone.next(home);
		ListView pl = (ListView) places.findViewById(R.id.list);
		assertTrue(Phone.waitFor(() -> all(pl).contains("张明"), 10000));
		// Builds the view of address row 1 with no assertion, so it only checks that the adapter
		// can draw that row without throwing.
		pl.getAdapter().getView(1, null, pl);
		places.findViewById(R.id.r_addplace).performClick();
		Activity add = Phone.next(places);
		add.findViewById(R.id.addplace).performClick();
		// Submitting the empty form must be refused with a toast before any request is made.
		assertEquals("请输入所有信息！", ShadowToast.getTextOfLatestToast());
		typeIn(add, R.id.e_name, "李四");
		typeIn(add, R.id.e_phones, "13900000009");
		typeIn(add, R.id.e_postcode, "210001");
		typeIn(add, R.id.e_place, "示例路9号");
		add.findViewById(R.id.addplace).performClick();
		assertTrue(Phone.waitFor(add::isFinishing, 10000));
		assertEquals("添加收货地址成功", ShadowToast.getTextOfLatestToast());

		// my orders: the new one is unpaid and can be cancelled
		String no = orderTwo(home);
		int[] row = new int[1];
		ListView ol = orders(home, no, row);
		// The row is inflated from the adapter at the index `orders` found, so its buttons belong
		// to the new order.
		View r = ol.getAdapter().getView(row[0], null, ol);
		assertEquals(View.VISIBLE, r.findViewById(R.id.cancel).getVisibility());
		r.findViewById(R.id.cancel).performClick();
		// The cancel tap opens a confirm dialog, and its positive button carries out the deletion.
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Phone.waitFor(() -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void shopOrdersGoToWhoeverLoggedInAtBuy() {
		org.robolectric.android.controller.ActivityController<HomeSlideActivity> c = Phone.icon(HomeSlideActivity.class);
		HomeSlideActivity home = c.get();
		Phone.channel(home, "打折商城");
		assertTrue(Phone.waitFor(() -> all(home.findViewById(R.id.list)).contains("税收宣传帆布包"), 10000));
		// The first phone user logs in on the goods page and buys, and the order must show in that
		// user's list.
		String first = buyAfterLogin(home, "13800000001", "test123");
		c.pause().resume();
		int[] row = new int[1];
		orders(home, first, row);

		// Logging out here means the next purchase on the goods page must ask for a login again.
		home.findViewById(R.id.exit).performClick(); // 退出, and another phone buys
		String second = buyAfterLogin(home, "13900000002", "abc12345");
		c.pause().resume();
		ListView ol = orders(home, second, row);
		// No entry in the second user's list may carry the first user's order number, so orders
		// are tied to whoever was logged in when buying.
		for (int i = 0; i < ol.getAdapter().getCount(); i++) {
			Object o = ol.getAdapter().getItem(i);
			assertTrue(!(o instanceof com.eldero.android.base.shop.model.ShopOrderEntity) || !first.equals(((com.eldero.android.base.shop.model.ShopOrderEntity) o).getOrdernumber()));
		}
	}

	@Test
	public void shopPaymentIsAnsweredUnpaidAndTheOrderStaysUnpaid() {
		HomeSlideActivity home = shop();
		String no = orderTwo(home);
		// The positive button of the order dialog starts payment at once.
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); // 现在支付
		// The condition is never true, so the wait's result is ignored and only the pending
		// main-thread work it lets run matters.
		Phone.waitFor(() -> false, 0);
		assertEquals("支付未完成：订单" + no + "仍未付款", ShadowToast.getTextOfLatestToast());
		// Clearing the toasts makes sure the next message comes from the pay tap on the order row,
		// not from the dialog's payment.
		ShadowToast.reset();
		int[] row = new int[1];
		ListView ol = orders(home, no, row);
		ol.getAdapter().getView(row[0], null, ol).findViewById(R.id.pay).performClick(); // 付款
		assertEquals("支付未完成：订单" + no + "仍未付款", ShadowToast.getTextOfLatestToast());
		// The list is reopened so the state is read after a fresh load, not from the rows already
		// shown.
		ol = orders(home, no, row);
		assertEquals("未付款", ((com.eldero.android.base.shop.model.ShopOrderEntity) ol.getAdapter().getItem(row[0])).getState());
	}

	@Test
	public void shopSetDefaultAddressAndOrderToIt() {
		HomeSlideActivity home = shop();
		home.findViewById(R.id.placemanage).performClick();
		Activity places = Phone.next(home);
		ListView pl = (ListView) places.findViewById(R.id.list);
		assertTrue(Phone.waitFor(() -> all(pl).contains("李华"), 10000));
		// The scan starts at 1 because row 0 is the header. It stops at the first address with
		// that name.
		int li = 1;
		while (!"李华".equals(((com.eldero.android.base.shop.model.ShopPlaceEntity) pl.getAdapter().getItem(li)).getName())) li++;
		pl.performItemClick(null, li, 0);
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Phone.waitFor(() -> "设置默认收货地址成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// A copy of `li` is needed because the lambda can only capture an effectively final
		// variable.
		int at = li;
		// The default flag "1" must reach that row once the list reloads after the dialog's
		// confirmation.
		assertTrue(Phone.waitFor(() -> "1".equals(((com.eldero.android.base.shop.model.ShopPlaceEntity) pl.getAdapter().getItem(at)).getDefaults()), 10000));
		int[] row = new int[1];
		ListView ol = orders(home, orderTwo(home), row);
		// A new order made after the change carries the new default address's name.
		assertEquals("李华", ((com.eldero.android.base.shop.model.ShopOrderEntity) ol.getAdapter().getItem(row[0])).getName());
	}

	// ------------------------------------------------------------ social security, housing fund

	@Test
	public void socialSecurityQueryShowsThatPersonsRecord() {
		// The query screen is built directly, with no home or login, so only its own form and
		// request are exercised.
		SheBaoSearchActivity s = Robolectric.buildActivity(SheBaoSearchActivity.class).setup().get();
		typeIn(s, R.id.account, "320100199001010011");
		typeIn(s, R.id.password, "123456");
		s.findViewById(R.id.search).performClick();
		// The search runs asynchronously, and its only sign of success is that a result screen has
		// been started.
		assertTrue(Phone.waitFor(() -> shadowOf(s).peekNextStartedActivity() != null, 10000));
		SheBaoSearchResult r = (SheBaoSearchResult) Phone.next(s);
		String t = all(r.getWindow().getDecorView());
		System.out.println("shebao: " + t);
		// The person's name, the record number, the employer and one monthly payment line must all
		// be on the result screen.
		assertTrue(t, t.contains("李社保") && t.contains("LD0001234") && t.contains("南京示例科技有限公司") && t.contains("2025-01月份缴纳856.00元"));
	}

	@Test
	public void socialSecurityAndFundRejectWrongPasswordAndEmptyFields() {
		SheBaoSearchActivity s = Robolectric.buildActivity(SheBaoSearchActivity.class).setup().get();
		typeIn(s, R.id.account, "320100199001010011");
		s.findViewById(R.id.search).performClick();
		// With the password left empty, the search is refused locally with a toast.
		assertEquals("您还有项目未填写，请完成填写", ShadowToast.getTextOfLatestToast());
		typeIn(s, R.id.password, "654321");
		Phone.waitFor(() -> false, 800); // a second tap within 800 ms counts as a double click
		s.findViewById(R.id.search).performClick();
		assertTrue(Phone.waitFor(() -> "未能查询到相关数据".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// A wrong password shows a toast and starts no result screen.
		assertEquals(null, shadowOf(s).peekNextStartedActivity());

		ShadowToast.reset();
		Phone.waitFor(() -> false, 800); // a second tap within 800 ms counts as a double click
		// The housing-fund search uses the same account with another wrong password and must fail
		// the same way.
		PublicFundsSearchActivity f = Robolectric.buildActivity(PublicFundsSearchActivity.class).setup().get();
		typeIn(f, R.id.account, "320100199001010011");
		typeIn(f, R.id.password, "000000");
		f.findViewById(R.id.search).performClick();
		assertTrue(Phone.waitFor(() -> "未能查询到相关数据".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(null, shadowOf(f).peekNextStartedActivity());
	}

	@Test
	public void housingFundAccountAndLoanHistoryPagedWithoutRepeats() {
		PublicFundsSearchActivity s = Robolectric.buildActivity(PublicFundsSearchActivity.class).setup().get();
		typeIn(s, R.id.account, "320100199001010011");
		typeIn(s, R.id.password, "123456");
		s.findViewById(R.id.search).performClick();
		assertTrue(Phone.waitFor(() -> shadowOf(s).peekNextStartedActivity() != null, 10000));
		PublicFundsSearchResult r = (PublicFundsSearchResult) Phone.next(s);
		String t = all(r.getWindow().getDecorView());
		System.out.println("funds: " + t);
		// The result screen shows the person's name and the account balance.
		assertTrue(t, t.contains("李社保") && t.contains("52380.60"));

		r.findViewById(R.id.pfa_layout).performClick();
		AccountQueryActivity a = (AccountQueryActivity) Phone.next(r);
		ListView pl = (ListView) a.findViewById(R.id.pfa_listview);
		assertTrue(Phone.waitFor(() -> pl.getAdapter() != null && pl.getAdapter().getCount() > 0, 10000));
		// The count of the first page is kept, so the load-more below must strictly add rows.
		int first = rows(pl);
		pullUp(pl);
		assertTrue(Phone.waitFor(() -> rows(pl) > first, 10000));
		// After one load-more the history holds 24 rows. Since `ids` also holds 24 entries, no
		// history id appears twice.
		assertEquals(24, rows(pl));
		assertEquals(24, ids(pl).size());

		r.findViewById(R.id.loan_layout).performClick();
		LoanQueryActivity l = (LoanQueryActivity) Phone.next(r);
		ListView ll = (ListView) l.findViewById(R.id.loan_listview);
		assertTrue(Phone.waitFor(() -> ll.getAdapter() != null && ll.getAdapter().getCount() > 0, 10000));
		// The loan amount is shown before any paging.
		assertTrue(all(l.getWindow().getDecorView()).contains("600000.00"));
		pullUp(ll);
		// One load-more brings the loan history to 18 rows, again with no repeated history id.
		assertTrue(Phone.waitFor(() -> rows(ll) == 18, 10000));
		assertEquals(18, ids(ll).size());
	}

	/**
	 * Counts only positions whose item is not null, so slots that carry no item are left out. A
	 * missing adapter gives 0.
	 */
	private static int rows(ListView l) {
		ListAdapter a = l.getAdapter();
		int n = 0;
		for (int i = 0; a != null && i < a.getCount(); i++) if (a.getItem(i) != null) n++;
		return n;
	}

	/**
	 * Collects the history ids of both history types, so a duplicate row shows up as a set smaller
	 * than the row count. The adapter must already be set.
	 */
	private static HashSet<String> ids(ListView l) {
		HashSet<String> s = new HashSet<>();
		ListAdapter a = l.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			Object o = a.getItem(i);
			if (o instanceof com.eldero.android.base.publicFunds.model.AccountQueryEntity) s.add(((com.eldero.android.base.publicFunds.model.AccountQueryEntity) o).getHistory_id());
			if (o instanceof com.eldero.android.base.publicFunds.model.PersonalLoanEntity) s.add(((com.eldero.android.base.publicFunds.model.PersonalLoanEntity) o).getHistory_id());
		}
		return s;
	}

	/** A tap on the list's footer ("load more"). */
	private static void pullUp(ListView l) {
		// The last adapter position is the footer. Its first child is the tappable "load more"
		// view, so the footer must be a `ViewGroup`.
		ListAdapter a = l.getAdapter();
		android.view.ViewGroup footer = (android.view.ViewGroup) a.getView(a.getCount() - 1, null, l);
		footer.getChildAt(0).performClick();
	}

	// ------------------------------------------------------------ phone book

	@Test
	public void phoneBookCategoryNumbersAndDetail() {
		HomeSlideActivity home = Phone.slide();
		Phone.channel(home, "号码通");
		android.widget.GridView g = (android.widget.GridView) home.findViewById(R.id.phone_grid);
		// The phone book's category grid must show six categories once loaded.
		assertTrue(Phone.waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() == 6, 10000));
		g.performItemClick(null, 1, 0); // 12366热线
		PhoneNumList list = (PhoneNumList) Phone.next(home);
		ListView lv = (ListView) list.findViewById(R.id.phonenum_listview);
		assertTrue(Phone.waitFor(() -> all(lv).contains("纳税服务热线"), 10000));
		String t = all(lv);
		System.out.println("phones: " + t);
		// The category's list holds its own numbers and none from another category.
		assertTrue(t, t.contains("税收违法举报") && !t.contains("急救中心"));
		// Header rows come first in the adapter, so `header + 1` is the second data row.
		int header = lv.getHeaderViewsCount();
		lv.performItemClick(null, header + 1, 0);
		PhoneDetailListView d = (PhoneDetailListView) Phone.next(list);
		// The detail screen loads the number asynchronously and also repeats the entry's name.
		assertTrue(Phone.waitFor(() -> all(d.getWindow().getDecorView()).contains("025-84000259"), 10000));
		assertTrue(all(d.getWindow().getDecorView()).contains("税收违法举报"));
	}

	// ------------------------------------------------------------ microblogs

	@Test
	public void microblogSinaNewestFirstLoadMoreAndPostPage() {
		HomeSlideActivity home = Phone.slide();
		Phone.channel(home, "官方微博");
		View root = home.getWindow().getDecorView();
		ListView lv = (ListView) home.findViewById(R.id.micro_listview);
		// More than ten entries means at least a full first page has loaded.
		assertTrue(Phone.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 10, 10000));
		assertTrue(all(root).contains("官方微博"));
		ListAdapter a = lv.getAdapter();
		int n = a.getCount();
		// Starting from `Long.MAX_VALUE` lets the first entry pass. Each later entry must be no
		// newer than the one before, so equal times are allowed.
		long prev = Long.MAX_VALUE;
		for (int i = 0; i < n; i++) {
			Object o = a.getItem(i);
			// Header and footer slots are skipped, because only real entries carry a time.
			if (!(o instanceof com.eldero.android.base.microBlog.model.MicroBlogEntity)) continue;
			long t = ((com.eldero.android.base.microBlog.model.MicroBlogEntity) o).getWeibotime();
			assertTrue(t <= prev);
			prev = t;
		}
		pullUp(lv);
		assertTrue(Phone.waitFor(() -> lv.getAdapter().getCount() > n, 10000));

		// `getHeaderViewsCount()` is the position of the first real entry.
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		MicroBlogContent c = (MicroBlogContent) Phone.next(home);
		assertNotNull(c);
		assertTrue(Phone.waitFor(() -> c.findViewById(R.id.content_viewpager) != null, 3000));
	}

	/** The Tencent channel pages by the last entry's time and id: "more" brings the older entries, none twice. */
	@Test
	public void microblogTencentLoadMoreContinuesAfterTheLastEntry() {
		HomeSlideActivity home = Phone.slide();
		Phone.channel(home, "腾讯微博");
		ListView lv = (ListView) home.findViewById(R.id.micro_listview);
		// Polls on the entry ids themselves, so headers and footers cannot satisfy the wait.
		assertTrue(Phone.waitFor(() -> blogIds(lv).size() >= 10, 10000));
		assertTrue(all(home.getWindow().getDecorView()).contains("腾讯微博"));
		List<String> first = blogIds(lv);
		pullUp(lv);
		assertTrue(Phone.waitFor(() -> blogIds(lv).size() > first.size(), 10000));
		List<String> all = blogIds(lv);
		// The first page must come back unchanged as a prefix, so "more" only appends.
		assertEquals(first, all.subList(0, first.size()));
		// A set of the same size proves no id was loaded twice.
		assertEquals(all.size(), new HashSet<>(all).size());
	}

	/**
	 * Returns entry ids in adapter order, skipping non-entry slots. The adapter is null-checked on
	 * every step, so the call can be made while the list is still empty.
	 */
	private static List<String> blogIds(ListView lv) {
		List<String> ids = new ArrayList<>();
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			if (o instanceof com.eldero.android.base.microBlog.model.MicroBlogEntity) ids.add(((com.eldero.android.base.microBlog.model.MicroBlogEntity) o).getWeiboid());
		}
		return ids;
	}

	// ------------------------------------------------------------ map and street view

	/** 通知公告 on the home tab holds two places: one opens the route from the phone's position, the other its street view. */
	@Test
	public void placeEntriesOpenRouteAndStreetView() throws Exception {
		// The main app's "home" tab is used here, not the slide home, because the place entries
		// sit in its notice list.
		Activity tab = Phone.tab(Phone.launch(), "home");
		ClassifyTabFragment tabs = (ClassifyTabFragment) ((android.support.v4.app.FragmentActivity) tab).getSupportFragmentManager().findFragmentById(R.id.main_fram);
		// The tab pager must have its five pages before one of them can be selected.
		assertTrue(Phone.waitFor(() -> tabs.pager.getAdapter() != null && tabs.pager.getAdapter().getCount() == 5, 8000));
		tabs.pager.setCurrentItem(1, false);
		// `FragmentPagerAdapter` tags its fragments `"android:switcher:" + pager id + ":" +
		// position`, which is how the page-1 fragment is found.
		String tag = "android:switcher:" + tabs.pager.getId() + ":1";
		assertTrue(Phone.waitFor(() -> tabs.getChildFragmentManager().findFragmentByTag(tag) != null, 3000));
		ListView notes = ((InfoListFragment) tabs.getChildFragmentManager().findFragmentByTag(tag)).list;
		// The entry must be at a position above 0, so a -1 (not found) or a header slot cannot
		// pass.
		assertTrue(Phone.waitFor(() -> rowOf(notes, "102051") > 0, 8000));
		// The last known network location must be set before the route entry is tapped, because
		// the route screen reads it as the origin.
		android.location.Location fix = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(32.0603);
		fix.setLongitude(118.7969);
		fix.setTime(System.currentTimeMillis());
		shadowOf((android.location.LocationManager) tab.getSystemService(android.content.Context.LOCATION_SERVICE))
				.setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, fix);

		notes.performItemClick(null, rowOf(notes, "102050"), 0);
		NavigationActivity nav = (NavigationActivity) Phone.next(tab);
		String url = shadowOf((android.webkit.WebView) nav.findViewById(R.id.webview)).getLastLoadedUrl();
		System.out.println("route: " + url);
		// The route URL has the fix as its origin, and the entry's place and encoded address as
		// its destination.
		assertTrue(url, url.contains("origin=latlng:32.0603,118.7969|") && url.contains("destination=latlng:32.0415,118.7845|name:" + android.net.Uri.encode("示例市示例路1号")));
		// the phone's position, converted by Baidu's geoconv, follows in "mapinfo"
		android.content.SharedPreferences map = tab.getSharedPreferences("mapinfo", 0);
		// The stored position is the fix shifted by +0.0060 in latitude and +0.0065 in longitude.
		// For this fix that gives 32.0663 and 118.8034, within 1e-6.
		assertTrue(Phone.waitFor(() -> Math.abs(Double.parseDouble(map.getString("latitude", "0")) - (32.0603 + 0.0060)) < 1e-6, 10000));
		assertEquals(118.7969 + 0.0065, Double.parseDouble(map.getString("longitude", "0")), 1e-6);

		notes.performItemClick(null, rowOf(notes, "102051"), 0);
		SosoStreeViewActivity sv = (SosoStreeViewActivity) Phone.next(tab);
		// The street-view screen receives the place's latitude as an int extra.
		assertEquals(32045200, sv.getIntent().getIntExtra("latitude", 0));
		Phone.waitFor(() -> false, 300);
		// Going back must return the result code and the "readok" extra to the caller.
		sv.onBackPressed();
		assertEquals(33, shadowOf(sv).getResultCode());
		assertEquals("readok", shadowOf(sv).getResultIntent().getStringExtra("result"));
	}

	/**
	 * Returns the first adapter position whose notice has this id, or -1 if none does or the
	 * adapter is not set.
	 */
	private static int rowOf(ListView list, String titleid) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof InfoListEntity && titleid.equals(((InfoListEntity) o).getInfoId())) return i;
		}
		return -1;
	}

	@Test
	public void shopAddressHeaderTapAndAddressWithSpaceAndHash() {
		HomeSlideActivity home = shop();
		home.findViewById(R.id.placemanage).performClick();
		Activity places = Phone.next(home);
		ListView pl = (ListView) places.findViewById(R.id.list);
		assertTrue(Phone.waitFor(() -> all(pl).contains("张明"), 10000));
		// the header row (新增收货地址) is no address: no set-default dialog
		org.robolectric.shadows.ShadowAlertDialog.reset();
		// Position 0 is the header row.
		pl.performItemClick(null, 0, 0);
		assertEquals(null, org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());

		// an address with a space and a '#' is saved whole
		places.findViewById(R.id.r_addplace).performClick();
		Activity add = Phone.next(places);
		typeIn(add, R.id.e_name, "王五");
		typeIn(add, R.id.e_phones, "13900000010");
		typeIn(add, R.id.e_postcode, "210002");
		typeIn(add, R.id.e_place, "和平路 3#楼");
		add.findViewById(R.id.addplace).performClick();
		assertTrue(Phone.waitFor(add::isFinishing, 10000));
		// The address list is reopened from the shop page, so the saved address is read back from
		// a fresh load.
		home.findViewById(R.id.placemanage).performClick();
		ListView again = (ListView) Phone.next(home).findViewById(R.id.list);
		// The space and the '#' must survive the save and come back whole.
		assertTrue(Phone.waitFor(() -> all(again).contains("和平路 3#楼"), 10000));
	}
}
