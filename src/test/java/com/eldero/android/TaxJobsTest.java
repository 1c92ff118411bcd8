/*
 * Drives the tax tab and the screens its rows open, as a user would, against the stub backend
 * running in Robolectric. Small helpers find views, type, tap, pick dates and wait for toasts.
 * Each test then walks one path: public queries guarded by a local captcha, guides in a web view,
 * login with the server captcha, queries that need a login, rows that open other apps, the
 * calendar, and the exit dialog. Requests finish off the main thread, so results are polled with
 * Phone.waitFor and a 10 s limit rather than read right after a tap. The static lastTap is shared
 * by every tap in the class, across tests.
 */
package com.eldero.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.application.jiangsu.activity.*;
import com.eldero.android.application.view.Code;
import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.config.base.SPUtils;
import com.eldero.android.jsgs.activity.R;
import com.eldero.stub.backend.StubBackend;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The tax tab ("square") and the screens it leads to, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaxJobsTest {

	// ------------------------------------------------------------------ the user's hands

	/** The view of this id under a screen (activity) or a view. */
	private static View find(Object root, int id) {
		// An Activity searches its whole window. Anything else must be a View, or the cast throws
		// ClassCastException.
		return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
	}

	/**
	 * Fails with ClassCastException if the id is not an EditText, and with NullPointerException if
	 * no view has the id.
	 */
	private static void type(Object root, int id, String text) {
		((EditText) find(root, id)).setText(text);
	}

	private static String text(Object root, int id) {
		return ((TextView) find(root, id)).getText().toString();
	}

	/**
	 * Robolectric records toasts instead of showing them. This reads the text of the newest one
	 * since the last ShadowToast.reset().
	 */
	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Wall-clock time of the last tap in milliseconds. It starts at 0, so the first tap never
	 * waits.
	 */
	private static long lastTap;

	/** A tap after the user's natural pause (the app drops taps within 800 ms of the last one). */
	private static void tap(View v) {
		// The wait tops the gap since the last tap up to 850 ms. A tap 300 ms after the previous
		// one waits 550 ms. A tap 2 s later gets a negative value and goes through at once.
		long wait = 850 - (System.currentTimeMillis() - lastTap);
		if (wait > 0) Phone.waitFor(() -> false, wait);
		// The time is taken before the click, so the next tap's 850 ms counts from this press and
		// not from when the looper went idle.
		lastTap = System.currentTimeMillis();
		v.performClick();
		// Running the main looper lets handlers and listeners posted by the click take effect
		// before the caller checks the screen.
		idle();
	}

	/** A tap on a control that takes every tap. */
	private static void click(View v) {
		v.performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for a new toast after the action and returns its text. */
	private static String toastAfter(Runnable action) {
		// Clearing the recorded toasts first keeps a toast from an earlier action from satisfying
		// the wait. The result is non-null only if the action raised a toast within 10 s.
		ShadowToast.reset();
		action.run();
		Phone.waitFor(() -> toast() != null, 10000);
		return toast();
	}

	private static Activity taxTab() throws Exception {
		// Phone.home() gives a tab host screen, and "square" is the tag of the tax tab.
		return Phone.tab(Phone.home(), "square");
	}

	/** The tax tab, then a row of its first page. */
	private static Activity row(int rowId) throws Exception {
		Activity tax = taxTab();
		tap(tax.findViewById(rowId));
		// Phone.next returns the activity that the tax tab just started from the tapped row.
		return Phone.next(tax);
	}

	/** Picks a date in the picker that tapping the field opens (month 1-12). */
	private static void pickDate(View field, int y, int m, int d) {
		// performClick is called directly rather than tap, so a date pick never waits out or
		// resets the tap pause.
		field.performClick();
		idle();
		DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 12 becomes 11 and month 1 becomes 0.
		dlg.updateDate(y, m - 1, d);
		// Pressing the positive button makes the dialog report the date to the field's listener,
		// which writes it into the field.
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static String code() {
		// Code is a single instance, and getCode returns the text of the locally drawn captcha
		// that the public query screens check.
		return Code.getInstance().getCode();
	}

	private static List<String> texts(Activity a) {
		return Phone.texts(a.getWindow().getDecorView());
	}

	private static boolean visible(Object root, int id) {
		return find(root, id).getVisibility() == View.VISIBLE;
	}

	/** On the login screen: waits for the server captcha, then types id, password and the captcha. */
	private static void fillLogin(Activity login, String id, String pwd) {
		// The server captcha arrives asynchronously. Typing before the image is set could enter a
		// code that has already been replaced.
		ImageView img = (ImageView) login.findViewById(R.id.img_yzcode);
		assertTrue("captcha image", Phone.waitFor(() -> img.getDrawable() != null, 10000));
		type(login, R.id.et_username, id);
		type(login, R.id.et_password, pwd);
		// StubBackend.lastCaptcha() is the text of the last captcha the backend served, which is
		// the one now on the screen.
		type(login, R.id.et_yzcode, StubBackend.lastCaptcha());
	}

	/** A tap on the captcha picture fetches a new one from the server. */
	private static void refreshCaptcha(Activity login) {
		// A refresh is proven only by the backend serving a different text from the one recorded
		// before the click.
		String before = StubBackend.lastCaptcha();
		click(login.findViewById(R.id.img_yzcode));
		assertTrue(Phone.waitFor(() -> !StubBackend.lastCaptcha().equals(before), 10000));
	}

	/** Logs in on the login screen and waits until it closes. */
	private static void login(Activity login, String id, String pwd) {
		fillLogin(login, id, pwd);
		tap(login.findViewById(R.id.login));
		// A successful login finishes the login screen, so isFinishing is the signal that it went
		// through.
		assertTrue("logged in", Phone.waitFor(login::isFinishing, 10000));
	}

	private static Fragment page(FragmentActivity a, Class<?> cls) {
		// Returns the first attached fragment of the class, or null if none is attached yet.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
		return null;
	}

	// ------------------------------------------------------------------ invoice check

	@Test
	public void invoiceCheck() throws Exception {
		// rl_fpcy is the invoice-check row on the tax tab's first page.
		Activity a = row(R.id.rl_fpcy);
		assertTrue(a instanceof FaPiaoCyActivity);
		type(a, R.id.et_nsrsbh, "91110800NO3YMHW42Q");
		type(a, R.id.et_fpdm, "032001900104");
		type(a, R.id.et_fphm, "12345678");
		type(a, R.id.et_yzcode, "xxxx");
		// A wrong captcha is rejected locally with a toast, and the result table stays hidden.
		assertEquals("验证码错误", toastAfter(() -> tap(a.findViewById(R.id.search))));
		assertFalse(visible(a, R.id.table_fpcy_result));

		// The upper-cased captcha text still passes, so the screen's captcha check does not depend
		// on case.
		type(a, R.id.et_yzcode, code().toUpperCase());
		tap(a.findViewById(R.id.search));
		assertTrue(Phone.waitFor(() -> visible(a, R.id.table_fpcy_result), 10000));
		assertEquals("2024-11-05", text(a, R.id.tv_re_lyrq));
		assertEquals("南京示例科技有限公司", text(a, R.id.tv_re_nsrmc));

		// the second invoice, of another taxpayer
		type(a, R.id.et_nsrsbh, "91320200MA2TEST02Y");
		// The invoice code, number and taxpayer id are all replaced. The captcha from the earlier
		// search is left in the field and still passes.
		type(a, R.id.et_fpdm, "3200194130");
		type(a, R.id.et_fphm, "00012345");
		tap(a.findViewById(R.id.search));
		assertTrue(Phone.waitFor(() -> "无锡示例贸易有限公司".equals(text(a, R.id.tv_re_nsrmc)), 10000));
		assertEquals("2024-12-02", text(a, R.id.tv_re_lyrq));

		// an invoice number the seller never bought
		type(a, R.id.et_fphm, "99999999");
		// Only the invoice number changes, so the seller and code stay valid and the reply is the
		// not-found toast.
		assertEquals("未查询到该发票的领购信息", toastAfter(() -> tap(a.findViewById(R.id.search))));
	}

	@Test
	public void invoiceCheckRulesBeforeAnyRequest() throws Exception {
		Activity a = row(R.id.rl_fpcy);
		// Each tap fills one more field, which shows the order the screen checks them in: captcha,
		// invoice code, taxpayer id, the id's format, then the invoice number's length.
		assertEquals("验证码不能为空", toastAfter(() -> tap(a.findViewById(R.id.search))));
		type(a, R.id.et_yzcode, code());
		assertEquals("发票代码不能为空", toastAfter(() -> tap(a.findViewById(R.id.search))));
		type(a, R.id.et_fpdm, "032001900104");
		// Seven digits, one short of eight. The length check is reached only after the taxpayer id
		// passes.
		type(a, R.id.et_fphm, "1234567");
		assertEquals("纳税人识别号不能为空", toastAfter(() -> tap(a.findViewById(R.id.search))));
		type(a, R.id.et_nsrsbh, "9132");
		// "9132" is too short for a taxpayer id, and the screen answers with its nsrsbh_hint
		// string resource.
		assertEquals(a.getString(R.string.nsrsbh_hint), toastAfter(() -> tap(a.findViewById(R.id.search))));
		type(a, R.id.et_nsrsbh, "91110800NO3YMHW42Q");
		assertEquals("请输入8位发票号码", toastAfter(() -> tap(a.findViewById(R.id.search))));
		// the captcha picture is drawn anew on a tap, and the old text no longer passes
		String old = code();
		// click, not tap, because the captcha image takes every tap. A new drawing changes Code's
		// text.
		click(a.findViewById(R.id.img_yzcode));
		assertNotEquals(old, code());
	}

	// ------------------------------------------------------------------ the four public queries

	@Test
	public void generalTaxpayerQuery() throws Exception {
		// The general-taxpayer query. The next lines show that leaving both id and name empty
		// gives a toast and sends no query.
		Activity a = row(R.id.rl_ybnsrcx);
		assertTrue(a instanceof YiBanNSRCxActivity);
		type(a, R.id.et_yzcode, code());
		assertEquals("纳税人识别号或纳税人名称请至少选填一项", toastAfter(() -> tap(a.findViewById(R.id.search))));

		type(a, R.id.et_nsrsbh, "91110800NO3YMHW42Q");
		tap(a.findViewById(R.id.search));
		assertTrue(Phone.waitFor(() -> "增值税一般纳税人".equals(text(a, R.id.tv_re_nsrzg)), 10000));
		assertEquals("南京示例科技有限公司", text(a, R.id.et_nsrmc));
		assertEquals("2016-01-01", text(a, R.id.tv_re_lyrq));

		// by name alone (Chinese travels percent-encoded)
		type(a, R.id.et_nsrsbh, "");
		type(a, R.id.et_nsrmc, "玄武区示例便利店");
		tap(a.findViewById(R.id.search));
		// The wait ends on the taxpayer id of the name's result, which replaces the earlier
		// company's values.
		assertTrue(Phone.waitFor(() -> "32010219800101123X".equals(text(a, R.id.tv_re_nsrsh)), 10000));
		assertEquals("小规模纳税人", text(a, R.id.tv_re_nsrzg));
	}

	@Test
	public void abnormalHouseholdQuery() throws Exception {
		Activity a = row(R.id.rl_fzchxxcx);
		assertTrue(a instanceof AbnormalXXCxActivity);
		type(a, R.id.et_nsrsbh, "91320100MA9ABN001");
		pickDate(a.findViewById(R.id.et_cxrq_q), 2024, 1, 1);
		// The field may hold zero-padded or unpadded parts. Replacing "-01" maps "2024-01-01" to
		// "2024-1-1", so either form passes.
		assertEquals("2024-1-1", text(a, R.id.et_cxrq_q).replace("-01", "-1"));
		type(a, R.id.et_yzcode, code());
		tap(a.findViewById(R.id.search));
		assertTrue(Phone.waitFor(() -> visible(a, R.id.table_abnormalxxcx_result), 10000));
		assertEquals("非正常", text(a, R.id.tv_re_nsrzt));
		assertEquals("2024-06-30", text(a, R.id.tv_re_rzrq));
		assertEquals("南京失联示例商贸有限公司", text(a, R.id.et_nsrmc));

		// the same household, counted from a date after it was found abnormal
		type(a, R.id.et_nsrmc, "");
		pickDate(a.findViewById(R.id.et_cxrq_q), 2024, 7, 1);
		assertEquals("该纳税人不是非正常户", toastAfter(() -> tap(a.findViewById(R.id.search))));

		// the other household, by name, with no date
		type(a, R.id.et_nsrsbh, "");
		type(a, R.id.et_nsrmc, "徐州停业示例物流有限公司");
		// Reset clears the form, including the name just typed, which is why the name is typed
		// again below.
		click(a.findViewById(R.id.reset));
		type(a, R.id.et_nsrmc, "徐州停业示例物流有限公司");
		tap(a.findViewById(R.id.search));
		assertTrue(Phone.waitFor(() -> "91320300MA9ABN002".equals(text(a, R.id.tv_re_nsrsh)), 10000));
		assertEquals("逾期未申报且无法联系", text(a, R.id.tv_re_fzchxx));
	}

	@Test
	public void creditRatingQueryWithTheYearPicker() throws Exception {
		Activity a = row(R.id.rl_xydjcx);
		assertTrue(a instanceof XinyongDJCxActivity);
		// The year field starts at the current calendar year.
		assertEquals(String.valueOf(YearMonth.now().getYear()), text(a, R.id.et_pdnd));
		// the year field opens the year picker; its choice comes back into the field
		click(a.findViewById(R.id.et_pdnd));
		Activity pick = Phone.next(a);
		assertTrue(pick instanceof YearChooseForXYDJ);
		((android.widget.NumberPicker) pick.findViewById(R.id.numberPicker)).setValue(2024);
		pick.findViewById(R.id.confirm).performClick();
		// The test hands the picker's result code and intent to the credit screen itself, as the
		// framework would once the picker finishes.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		assertEquals("2024", text(a, R.id.et_pdnd));

		type(a, R.id.et_nsrsbh, "91110800NO3YMHW42Q");
		type(a, R.id.et_yzcode, code());
		tap(a.findViewById(R.id.search));
		// Both checks matter: the table can show before its year is filled in.
		assertTrue(Phone.waitFor(() -> visible(a, R.id.table_xinyongdjcx_result) && "2024".equals(text(a, R.id.tv_re_pdnd)), 10000));
		assertEquals("南京示例科技有限公司", text(a, R.id.tv_re_nsrmc));

		// a B-grade taxpayer is not on the A list
		type(a, R.id.et_nsrsbh, "91320500MA3TEST04Z");
		// The name left from the first result is cleared, so the query goes by the new id.
		type(a, R.id.et_nsrmc, "");
		assertEquals("该纳税人2024年度不是A级纳税人", toastAfter(() -> tap(a.findViewById(R.id.search))));
	}

	@Test
	public void arrearsQuery() throws Exception {
		Activity a = row(R.id.rl_qscx);
		assertTrue(a instanceof QianShuiCXActivity);
		type(a, R.id.et_nsrsbh, "91320200MA2TEST02Y");
		pickDate(a.findViewById(R.id.et_cxrq_q), 2024, 1, 1);
		// The end date 2024-12-31 together with the start date 2024-01-01 covers the whole year.
		pickDate(a.findViewById(R.id.et_cxrq_z), 2024, 12, 31);
		type(a, R.id.et_yzcode, code());
		tap(a.findViewById(R.id.search));
		assertTrue(Phone.waitFor(() -> visible(a, R.id.tab_qssz) && text(a, R.id.tv_re_qssz).contains("增值税"), 10000));
		// The tax items are joined by a newline, each with its amount in parentheses.
		assertEquals("增值税(35600.00元)\n城市维护建设税(2492.00元)", text(a, R.id.tv_re_qssz));
		assertEquals("无锡示例贸易有限公司", text(a, R.id.tv_re_nsrmc));

		// a taxpayer with no arrears: the screen says so
		type(a, R.id.et_nsrsbh, "91110800NO3YMHW42Q");
		type(a, R.id.et_nsrmc, "");
		tap(a.findViewById(R.id.search));
		// With no arrears, the fail text is shown and the tax-items row stays hidden.
		assertTrue(Phone.waitFor(() -> visible(a, R.id.tv_re_fail), 10000));
		assertEquals("该纳税人无欠税数据。", text(a, R.id.tv_re_fail));
		assertFalse(visible(a, R.id.tab_qssz));
	}

	// ------------------------------------------------------------------ regulations, violation cases, search

	/** From a column list (regulations 1140, violation cases 1144): a column, its list, the search in it. */
	private static void columnSearch(int rowId, String column, String keyword, String hit) throws Exception {
		// The row opens a list of columns. The tapped column opens its resource list, whose search
		// button opens the keyword search.
		Activity a = row(rowId);
		ListView cols = (ListView) a.findViewById(R.id.classify_mult_list);
		assertTrue(Phone.waitFor(() -> cols.getAdapter() != null && cols.getAdapter().getCount() > 0, 10000));
		int pos = -1;
		for (int i = 0; i < cols.getAdapter().getCount(); i++)
			if (Phone.texts(cols.getAdapter().getView(i, null, cols)).contains(column)) pos = i;
		assertTrue(column + " in " + texts(a), pos >= 0);
		// The position is also passed as the item id.
		cols.performItemClick(cols.getAdapter().getView(pos, null, cols), pos, pos);
		Activity list = Phone.next(a);
		assertTrue(Phone.waitFor(() -> texts(list).contains(column), 10000));
		View searchBtn = list.findViewById(R.id.top_search_btn);
		assertEquals(View.VISIBLE, searchBtn.getVisibility());
		tap(searchBtn);
		Activity search = Phone.next(list);
		assertTrue(search instanceof SearchInResListActivity);
		type(search, R.id.search_keyword_edittext, keyword);
		tap(search.findViewById(R.id.search_txt));
		// The texts are the assertion's message, so a miss shows what the search screen did show.
		assertTrue(texts(search) + "", Phone.waitFor(() -> texts(search).contains(hit), 10000));
	}

	@Test
	public void regulationsColumnsAndSearch() throws Exception {
		// rl_fgcx opens the regulations column list.
		columnSearch(R.id.rl_fgcx, "税收法律", "出口退税", "出口退税操作说明（第12期）");
	}

	// ------------------------------------------------------------------ guides

	@Test
	public void guidesInTheWebView() throws Exception {
		Activity tax = taxTab();
		tap(tax.findViewById(R.id.rl_bstdh));
		Activity a = Phone.next(tax);
		assertEquals("办税厅导航", text(a, R.id.top_title_txt));
		WebView wv = (WebView) a.findViewById(R.id.wv);
		// Robolectric's WebView loads nothing, and getLastLoadedUrl only records the address the
		// screen asked for.
		assertEquals(BaseConfig.BSTDH, shadowOf(wv).getLastLoadedUrl());
		// a link tapped on the page stays in the web view
		String link = BaseConfig.ZZBSDH;
		// (Robolectric's web view has no engine: the test keeps its history and passes keys to its listener)
		shadowOf(wv).pushEntryToHistory(BaseConfig.BSTDH);
		// Returning true means the screen's client loads the link in the same web view instead of
		// handing it to another app.
		assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, link));
		assertEquals(link, shadowOf(wv).getLastLoadedUrl());
		shadowOf(wv).pushEntryToHistory(link);
		// back steps through the history first, then leaves
		View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(wv, "mListenerInfo"), "mOnKeyListener");
		// With two pages in history, back is consumed and steps to the first page.
		assertTrue(keys.onKey(wv, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(BaseConfig.BSTDH, wv.getUrl());
		// With one page left, back is not consumed, so it falls through and the screen can close.
		assertFalse(keys.onKey(wv, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(wv.canGoBack());

		// the other four addresses, by the rows that open them
		String[][] rows = {{"3", "自助办税导航", BaseConfig.ZZBSDH}, {"4", "意见建议", BaseConfig.YJJY}, {"5", "服务投诉", BaseConfig.FWTS}};
		tap(tax.findViewById(R.id.rl_zzbsdh));
		Activity b = Phone.next(tax);
		assertEquals(rows[0][1], text(b, R.id.top_title_txt));
		assertEquals(rows[0][2], shadowOf((WebView) b.findViewById(R.id.wv)).getLastLoadedUrl());
		// radio04 switches the tax tab to the page that holds the li_yjjy and li_fwts rows.
		click(tax.findViewById(R.id.radio04));
		for (int i = 1; i < 3; i++) {
			click(tax.findViewById(i == 1 ? R.id.li_yjjy : R.id.li_fwts));
			Activity c = Phone.next(tax);
			assertEquals(rows[i][1], text(c, R.id.top_title_txt));
			assertEquals(rows[i][2], shadowOf((WebView) c.findViewById(R.id.wv)).getLastLoadedUrl());
		}
		// the third page of the tax tab is 纳税咨询
		click(tax.findViewById(R.id.radio03));
		WebView nszx = null;
		// The web view sits inside TaxThreeFragment, so it is found through the fragment's view,
		// and nszx stays null if that fragment is not attached.
		for (Fragment f : ((FragmentActivity) tax).getSupportFragmentManager().getFragments())
			if (f instanceof com.eldero.android.application.jiangsu.Fragment.TaxThreeFragment) nszx = (WebView) f.getView().findViewById(R.id.wv);
		assertEquals(BaseConfig.NSZX, shadowOf(nszx).getLastLoadedUrl());
	}

	// ------------------------------------------------------------------ login, logout

	@Test
	public void loginWithTheServerCaptcha() throws Exception {
		Activity tax = taxTab();
		// Logged out, the registration-info row opens the login screen before its own screen.
		tap(tax.findViewById(R.id.rl_djxx));
		Activity login = Phone.next(tax);
		assertTrue("registration info asks for the login first", login instanceof GsLoginActivity);
		String fail = "您输入的纳税人识别号有误或不存在，请您核对后重新输入";

		// A wrong password gives the same message as an unknown id, and the login screen stays
		// open.
		fillLogin(login, "91110800NO3YMHW42Q", "wrong-pass");
		assertEquals(fail, toastAfter(() -> tap(login.findViewById(R.id.login))));
		assertFalse(login.isFinishing());

		// a new captcha picture on a tap; a wrong captcha text fails the same way
		refreshCaptcha(login);
		fillLogin(login, "91110800NO3YMHW42Q", "Tax@2025");
		// The right password with a wrong captcha text fails with that same message.
		type(login, R.id.et_yzcode, "abcd");
		assertEquals(fail, toastAfter(() -> tap(login.findViewById(R.id.login))));
		assertFalse(CustomUtil.isLogined(login));

		refreshCaptcha(login);
		// The success toast is raised during login, which also waits for the screen to close.
		assertEquals("登录成功", toastAfter(() -> login(login, "91110800NO3YMHW42Q", "Tax@2025")));
		assertTrue(CustomUtil.isLogined(login));
		// stored encrypted, read back with the same key the logged-in screens use
		assertEquals("91110800NO3YMHW42Q", AESUtil.decrypt("AES_KEY_PLACEHOLDER", (String) SPUtils.get(login, "nsrsbh", "")));
		assertEquals("10113201000000001", AESUtil.decrypt("AES_KEY_PLACEHOLDER", (String) SPUtils.get(login, "nsrdzdah", "")));
		assertTrue(AESUtil.decrypt("AES_KEY_PLACEHOLDER", (String) SPUtils.get(login, "logintoken", "")).length() > 0);
		// After login, the screen the row first asked for is started.
		assertTrue("then the screen the row asked for", Phone.next(login) instanceof DJXXActivity);
		// logged in, the row opens it straight away
		tap(tax.findViewById(R.id.rl_djxx));
		assertTrue(Phone.next(tax) instanceof DJXXActivity);
	}

	@Test
	public void loginAndLogoutFromEveryTopButton() throws Exception {
		// "more" is left out. The loop logs in from each other tab's top button, then logs out
		// from the same button.
		for (String tag : new String[] {"home", "userhome", "square", "search"}) {
			Activity tab = Phone.tab(Phone.home(), tag);
			View top = tab.findViewById(R.id.top_login_btn);
			tap(top);
			Activity login = Phone.next(tab);
			assertTrue(tag, login instanceof GsLoginActivity);
			login(login, "91320200MA2TEST02Y", "Tax@2025");
			assertTrue(tag, CustomUtil.isLogined(tab));
			// Once logged in, the same button asks to log out. The positive button confirms, and
			// the toast and the logged-out state follow.
			tap(top);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("注销用户", shadowOf(d).getTitle().toString());
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			assertEquals("注销用户成功", toast());
			assertFalse(tag, CustomUtil.isLogined(tab));
		}
	}

	// ------------------------------------------------------------------ logged-in queries

	/** Logged out: the row opens the login; after it, the row's own screen. */
	private static Activity rowAfterLogin(int rowId, String id, String pwd) throws Exception {
		// row expects the login screen because the user is logged out. The screen after the login
		// closes is the row's own.
		Activity login = row(rowId);
		assertTrue(login instanceof GsLoginActivity);
		login(login, id, pwd);
		return Phone.next(login);
	}

	@Test
	public void registrationInfoThreePages() throws Exception {
		FragmentActivity a = (FragmentActivity) rowAfterLogin(R.id.rl_djxx, "91110800NO3YMHW42Q", "Tax@2025");
		assertTrue(a instanceof DJXXActivity);
		View p0 = page(a, com.eldero.android.application.jiangsu.Fragment.MyInfoSWDJXXFragment.class).getView();
		// The first two pages' fragments are read without moving the pager, and both fill in from
		// their own requests.
		assertTrue(Phone.waitFor(() -> "南京示例科技有限公司".equals(text(p0, R.id.tv_nsrmc)), 10000));
		assertEquals("软件开发", text(p0, R.id.tv_hymc));
		assertEquals("企业会计准则", text(p0, R.id.tv_qykjzdmc));
		View p1 = page(a, com.eldero.android.application.jiangsu.Fragment.MyInfoSWDJRYXXFragment.class).getView();
		assertTrue(Phone.waitFor(() -> "周办税".equals(text(p1, R.id.tv_bsrmc)), 10000));
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(2);
		idle();
		View p2 = page(a, com.eldero.android.application.jiangsu.Fragment.MyInfoZGRDXXFragment.class).getView();
		// Two child views in the result list means two qualification records were laid out.
		assertTrue(Phone.waitFor(() -> ((ViewGroup) p2.findViewById(R.id.li_result)).getChildCount() == 2, 10000));
		List<String> t = Phone.texts(p2);
		// The three texts must all appear among the rendered records.
		assertTrue(t.toString(), t.contains("增值税一般纳税人") && t.contains("出口退（免）税资格") && t.contains("10113201000000001"));
	}

	@Test
	public void registrationInfoOfAnIndividual() throws Exception {
		FragmentActivity a = (FragmentActivity) rowAfterLogin(R.id.rl_djxx, "32010219800101123X", "Gt123456");
		View p0 = page(a, com.eldero.android.application.jiangsu.Fragment.MyInfoSWDJXXFragment.class).getView();
		assertTrue(Phone.waitFor(() -> "玄武区示例便利店".equals(text(p0, R.id.tv_nsrmc)), 10000));
		assertEquals("零售业", text(p0, R.id.tv_hymc));
		assertEquals("个体工商户", text(p0, R.id.tv_djzclxmc));
		View p1 = page(a, com.eldero.android.application.jiangsu.Fragment.MyInfoSWDJRYXXFragment.class).getView();
		assertTrue(Phone.waitFor(() -> "陈店主".equals(text(p1, R.id.tv_bsrmc)), 10000));
	}

	@Test
	public void invoiceInfoBothPages() throws Exception {
		FragmentActivity a = (FragmentActivity) rowAfterLogin(R.id.rl_fpxx, "91110800NO3YMHW42Q", "Tax@2025");
		assertTrue(a instanceof FPXXActivity);
		View zg = page(a, com.eldero.android.application.jiangsu.Fragment.FPXX_lyzgFragment.class).getView();
		// The issue dates run from 2015-01-01 to 2016-12-31.
		pickDate(zg.findViewById(R.id.et_hzrqq), 2015, 1, 1);
		pickDate(zg.findViewById(R.id.et_hzrqz), 2016, 12, 31);
		tap(zg.findViewById(R.id.search));
		ViewGroup zgRows = (ViewGroup) zg.findViewById(R.id.li_result);
		assertTrue(Phone.waitFor(() -> zgRows.getChildCount() == 2, 10000));
		List<String> t = Phone.texts(zgRows);
		assertTrue(t.toString(), t.contains("增值税专用发票") && t.contains("增值税普通发票") && t.contains("有效票种"));

		View jc = page(a, com.eldero.android.application.jiangsu.Fragment.FPXX_lyjcFragment.class).getView();
		type(jc, R.id.et_fpzldm, "01");
		pickDate(jc.findViewById(R.id.et_cxrqq), 2024, 1, 1);
		pickDate(jc.findViewById(R.id.et_cxrqz), 2025, 12, 31);
		tap(jc.findViewById(R.id.search));
		ViewGroup jcRows = (ViewGroup) jc.findViewById(R.id.li_result);
		assertTrue(Phone.waitFor(() -> jcRows.getChildCount() == 2, 10000));
		t = Phone.texts(jcRows);
		// Only invoices of type "01" within the dates are listed. The invoice from the public
		// check, 032001900104, must not be among them.
		assertTrue(t.toString(), t.contains("3200194120") && t.contains("2025-01-06") && !t.contains("032001900104"));
	}

	/** 税款缴纳 of the taxpayer, paid from the first of one month of 2024 to the last of another: the rows' texts, once there are n. */
	private static List<String> payments(String id, String pwd, int from, int to, int n) throws Exception {
		Activity a = rowAfterLogin(R.id.rl_skxx, id, pwd);
		assertTrue(a instanceof ShuiKuangJNActivity);
		pickDate(a.findViewById(R.id.et_cxrqq), 2024, from, 1);
		// The end date is the month's last day. For to = 7 that is 31, and for to = 2 it would be
		// 29, since 2024 is a leap year.
		pickDate(a.findViewById(R.id.et_cxrqz), 2024, to, YearMonth.of(2024, to).lengthOfMonth());
		tap(a.findViewById(R.id.search));
		ViewGroup rows = (ViewGroup) a.findViewById(R.id.li_result);
		// The wait ends only at exactly n rows, so extra or missing payments time out the
		// assertion.
		assertTrue(Phone.waitFor(() -> rows.getChildCount() == n, 10000));
		return Phone.texts(rows);
	}

	/** The logged-in taxpayer's own payments in the chosen months: the individual shop's, with no company taxes. */
	@Test
	public void taxPayments() throws Exception {
		// April through July 2024 gives four payment rows. The amounts that must be absent show
		// the filter keeps out other taxpayers and other months.
		List<String> t = payments("32010219800101123X", "Gt123456", 4, 7, 4);
		assertTrue(t.toString(), t.contains("个人所得税") && t.contains("1080.00") && t.contains("555.00") && !t.contains("990.00") && !t.contains("企业所得税"));
	}

	@Test
	public void taxProgress() throws Exception {
		Activity a = rowAfterLogin(R.id.rl_bsjd, "91110800NO3YMHW42Q", "Tax@2025");
		assertTrue(a instanceof BanshuiJDActivity);
		// the progress page: the screen shows the texts of its layout
		assertEquals(Phone.texts(View.inflate(a, R.layout.banshuijd_activity, null)), Phone.texts(a.findViewById(android.R.id.content)));
	}

	// ------------------------------------------------------------------ rows that open another app

	@Test
	public void rowsThatOpenAnotherApp() throws Exception {
		Activity tax = taxTab();
		// radio02 switches the tax tab to the page with the rows that open other apps.
		click(tax.findViewById(R.id.radio02));
		// not installed: the app's own prompt
		click(tax.findViewById(R.id.li_shoujikaipiao));
		// With no app resolving for the package, the row shows an install prompt. The negative
		// button closes it.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("一键安装江苏国税在线开票", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// installed: it starts
		install("com.js.sinogain");
		click(tax.findViewById(R.id.li_shoujikaipiao));
		// Once the package resolves, the row starts that package's activity for a result.
		assertEquals("com.js.sinogain", shadowOf(tax).getNextStartedActivityForResult().intent.getComponent().getPackageName());

		// 发票认证: its screen, whose 认证 button starts the authentication tool
		click(tax.findViewById(R.id.li_fprz));
		Activity rz = Phone.next(tax);
		assertTrue(rz instanceof FaPiaoRzActivity);
		// The earlier prompt is cleared so that the next getLatestAlertDialog returns only the
		// dialog this click opens.
		ShadowAlertDialog.reset();
		click(rz.findViewById(R.id.search));
		assertEquals("一键安装江苏国税掌上认证工具", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		install("com.aisino.mbiintauthclient");
		click(rz.findViewById(R.id.search));
		assertEquals("com.aisino.mbiintauthclient", shadowOf(rz).getNextStartedActivityForResult().intent.getComponent().getPackageName());
	}

	/** Puts an app with a launcher activity on the phone. */
	private static void install(String pkg) {
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pkg;
		ri.activityInfo.name = pkg + ".MainActivity";
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
		// Registers a ResolveInfo for a MAIN/LAUNCHER intent of the package, so the package
		// manager finds a launcher activity for it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(main, ri);
	}

	// ------------------------------------------------------------------ calendar

	@Test
	public void taxCalendar() throws Exception {
		Activity tax = taxTab();
		click(tax.findViewById(R.id.radio04));
		click(tax.findViewById(R.id.li_banshuirili));
		Activity a = Phone.next(tax);
		assertTrue(a instanceof BanShuiCalendarActivity);
		ListView lv = (ListView) a.findViewById(R.id.listview);
		// The calendar rows load asynchronously, so the wait needs at least one row.
		assertTrue(Phone.waitFor(() -> lv.getAdapter().getCount() > 0, 10000));
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) rows.add(Phone.texts(lv.getAdapter().getView(i, null, lv)).toString());
		assertTrue(rows.get(0).contains("增值税（月报）"));
		// YearMonth.toString gives "yyyy-MM", so the first row must mention the current month.
		assertTrue(rows.get(0).contains(YearMonth.now().toString()));
	}

	// ------------------------------------------------------------------ exit dialog

	@Test
	public void exitDialogOnEveryTab() throws Exception {
		for (String tag : new String[] {"home", "userhome", "square", "search", "more"}) {
			// A fresh tab host each time, since confirming the dialog finishes the previous one.
			com.eldero.android.application.jiangsu.activity.HomeTabActivity home = Phone.home();
			Activity tab = Phone.tab(home, tag);
			// A key-down and a key-up make one back press. The dialog appears without finishing
			// the host.
			tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			idle();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertNotNull(tag, d);
			assertEquals(tag, "退出程序", shadowOf(d).getTitle().toString());
			assertFalse(tag, home.isFinishing());
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			// a tab's finish() ends HomeTabActivity through Activity.finishFromChild on the phone;
			// Robolectric's finish() stops at the tab
			assertTrue(tag, home.isFinishing() || tab.isFinishing());
			// Clearing the dialogs keeps the next tab from reading this tab's dialog.
			ShadowAlertDialog.reset();
		}
	}

	@Test
	public void guideBackPressStepsBackOnePage() throws Exception {
		Activity tax = taxTab();
		tap(tax.findViewById(R.id.rl_bstdh));
		WebView wv = (WebView) Phone.next(tax).findViewById(R.id.wv);
		// Three pages are pushed onto the history, the last being the current one.
		for (String page : new String[] {BaseConfig.BSTDH, BaseConfig.ZZBSDH, BaseConfig.YJJY}) shadowOf(wv).pushEntryToHistory(page);
		View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(wv, "mListenerInfo"), "mOnKeyListener");
		// one press is a key-down and a key-up
		assertTrue(keys.onKey(wv, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(keys.onKey(wv, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		// After one press the URL is one step back, ZZBSDH, not two steps back at BSTDH, so down
		// and up together step only once.
		assertEquals(BaseConfig.ZZBSDH, wv.getUrl());
	}

	// ------------------------------------------------------------------ repeated queries

	/** A query asked again starts no new request threads: the screen's queries share one queue. */
	@Test
	public void repeatedQueriesStartNoNewRequestThreads() throws Exception {
		Activity a = row(R.id.rl_ybnsrcx);
		type(a, R.id.et_yzcode, code());
		type(a, R.id.et_nsrsbh, "91110800NO3YMHW42Q");
		tap(a.findViewById(R.id.search));
		assertTrue(Phone.waitFor(() -> "增值税一般纳税人".equals(text(a, R.id.tv_re_nsrzg)), 10000));
		// The request threads are counted after the first query has finished, so the second query
		// is measured against the same queue.
		long threads = requestThreads();
		type(a, R.id.et_nsrsbh, "32010219800101123X");
		type(a, R.id.et_nsrmc, "");
		tap(a.findViewById(R.id.search));
		assertTrue(Phone.waitFor(() -> "小规模纳税人".equals(text(a, R.id.tv_re_nsrzg)), 10000));
		assertEquals(threads, requestThreads());
	}

	private static long requestThreads() {
		// Counts live threads that are Volley NetworkDispatcher instances.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
	}
}
