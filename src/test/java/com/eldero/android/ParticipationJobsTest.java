/*
 * Runs the account, citizen-report, solicitation and survey screens under Robolectric, starting
 * each test from the slide home whose controller `slideHome` keeps in `homeCtl`. `setUp` starts
 * `StubBackend`, points `Constant.context` at the application and initialises the shared image
 * loader once. It also resets the static state a test could leave behind: the left-menu position,
 * four database tables and the login flag. `tearDown` puts back the login type, the slide mode and
 * the platform sign-in account that single tests change. Logins made on a separate screen become
 * visible to the home only after `homeCtl.pause().resume()`, which tests call before checking
 * menus or lists. The helpers read list adapters, the HTML last loaded into web views, and
 * progress bars, so asserts can work on data rather than on layout.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldero.android.application.control.activity.HomeSlideActivity;
import com.eldero.android.base.fact.activity.FactHomeFragment;
import com.eldero.android.base.fact.activity.FactLogin;
import com.eldero.android.base.fact.activity.FactMySelfInfoList;
import com.eldero.android.base.fact.activity.FactMySelfWrapActivity;
import com.eldero.android.base.fact.activity.FactPublicInfolist;
import com.eldero.android.base.fact.activity.Fact_Content;
import com.eldero.android.base.fact.activity.Fact_Revelation;
import com.eldero.android.base.fact.model.FactEntity;
import com.eldero.android.base.ideaLevy.activity.IdeaLevyCommit;
import com.eldero.android.base.ideaLevy.activity.IdeaLevyContent;
import com.eldero.android.base.ideaLevy.activity.IdeaLevyListFragment;
import com.eldero.android.base.ideaLevy.activity.IdeaListActivity;
import com.eldero.android.base.researchOnLine.activity.ReSearchOnlineDetail;
import com.eldero.android.base.researchOnLine.activity.ReSearchOnlineFragment;
import com.eldero.android.base.researchOnLine.activity.ReSearchOnlineResult;
import com.eldero.android.base.user.activity.UserLogin;
import com.eldero.android.base.user.activity.UserPhoneRegisterOne;
import com.eldero.android.base.user.activity.UserPhoneRegisterSecond;
import com.eldero.android.base.user.activity.UserPlatformLogin;
import com.eldero.android.base.user.model.UserDao;
import com.eldero.android.base.user.model.UserInfoEntity;
import com.eldero.android.application.control.fragment.product1.ProductLeftFragment;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.sql.DatabaseOpenHelper;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.stub.backend.StubBackend;
import com.eldero.util.Constant;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The base framework's participation jobs: user accounts, citizen reports, solicitations and
 * online surveys, from the framework's slide home (channels left, account right).
 */
@RunWith(RobolectricTestRunner.class)
public class ParticipationJobsTest {
	/**
	 * Set by `slideHome`. Tests that pause and resume the home must call `slideHome` first.
	 */
	private ActivityController<HomeSlideActivity> homeCtl;

	@Before
	public void setUp() {
		StubBackend.start();
		Constant.context = RuntimeEnvironment.getApplication();
		// The image loader is a process-wide singleton, so it is initialised only the first time a
		// test in this process needs it.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(Constant.context));
		}
		// A static field keeps its value across tests, so it is reset to make every test start
		// from the same menu position.
		ProductLeftFragment.curPos = 0;
		// the app's database outlives a test here (its helper is a singleton): start each job with none of it
		for (String table : new String[] {"userinfo", "idealevy", "survey", "survey_relation"})
			DatabaseOpenHelper.getInstance(Constant.context).execSQL("DELETE FROM " + table);
		// The login flag is static and survives between tests, like the cleared tables.
		UserLogin.isLogin = false;
	}

	@After
	public void tearDown() {
		// The tests that set a login type of 2 or a slide mode of 1 rely on these defaults being
		// restored here.
		BaseConfig.LOGIN_TYPE = 1;
		BaseConfig.SLIDE_MODE = 3;
		// Nulls remove the sign-in account one test registers, so later tests find no platform
		// account.
		ShareSDK.setSignInAccount(SinaWeibo.NAME, null, null, null);
	}

	// ------------------------------------------------------------------ jobs

	/** Login with an 11-digit account: a wrong password is refused, the right one is seen by the account menu; logout clears it. */
	@Test
	public void loginIsSeenEverywhereAndLogoutClearsIt() {
		HomeSlideActivity home = slideHome();
		UserLogin login = shopLogin(home);
		EditText account = login.findViewById(R.id.user_login_account), password = login.findViewById(R.id.user_login_password);
		Button button = login.findViewById(R.id.user_login_btn);
		// A 10-digit account keeps the button disabled even with a password filled in.
		account.setText("1390000000");
		password.setText("abc12345");
		assertFalse(button.isEnabled());
		account.setText("13900000002");
		password.setText("abc1234");
		// An 11-digit account with a seven-character password enables the button, and the server
		// then rejects that password.
		assertTrue(button.isEnabled());
		button.performClick();
		assertTrue(Phone.waitFor(() -> "用户名或密码错误".equals(toast()), 10000));
		// A refused login leaves the screen open for another try.
		assertFalse(login.isFinishing());
		password.setText("abc12345");
		button.performClick();
		assertTrue(Phone.waitFor(login::isFinishing, 10000));
		assertEquals("登录成功", toast());

		homeCtl.pause().resume(); // back from the login screen
		TextView name = rightMenu(home).findViewById(R.id.home_right_user_name);
		assertEquals("王小二", name.getText().toString());
		// a gated screen lets the user through: the report list's "my reports" opens them
		FactPublicInfolist facts = (FactPublicInfolist) Phone.channel(home, "我要爆料");
		facts.getView().findViewById(R.id.oldask).performClick();
		assertEquals(FactMySelfWrapActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		rightMenu(home).findViewById(R.id.home_right_account).performClick();
		// Tapping the account entry while logged in asks for confirmation, and its positive button
		// logs out.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.waitFor(() -> false, 0);
		assertEquals("登陆账号", name.getText().toString());
		// Logging out also removes the stored user row, not only the shown name.
		assertNull(new UserDao(home).queryUserInfo());
	}

	/** Registration: phone, SMS code (a wrong one refused), password, logged in; the 60 s resend countdown on both steps. */
	@Test
	public void registerWithSmsCodeThenLoggedIn() {
		UserLogin login = shopLogin(slideHome());
		login.findViewById(R.id.user_register_txt).performClick();
		UserPhoneRegisterOne one = (UserPhoneRegisterOne) Phone.next(login);
		EditText phone = one.findViewById(R.id.user_register_phone);
		// A 10-digit number keeps "send code" disabled.
		phone.setText("1370000003");
		assertFalse(one.sendcodeBtn.isEnabled());
		phone.setText("13700000003");
		one.sendcodeBtn.performClick();
		// Sending the code is asynchronous. Its only sign of success is the second registration
		// step being started.
		assertTrue(Phone.waitFor(() -> shadowOf(one).peekNextStartedActivity() != null, 10000));
		UserPhoneRegisterSecond two = (UserPhoneRegisterSecond) Phone.next(one);
		Phone.waitFor(() -> false, 0);
		assertTrue(two.sendcodeBtn.getText().toString().endsWith("秒后重发"));
		// Both steps show the same countdown text and both buttons stay disabled, so the two
		// screens share one countdown.
		assertEquals(two.sendcodeBtn.getText().toString(), one.sendcodeBtn.getText().toString());
		assertFalse(two.sendcodeBtn.isEnabled());
		assertFalse(one.sendcodeBtn.isEnabled());

		// Advancing the main looper by 61 s runs the countdown past its 60 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新获取", two.sendcodeBtn.getText().toString());
		assertTrue(two.sendcodeBtn.isEnabled());
		// When the countdown ends, each screen resets its button to its own label: the second step
		// to "resend", the first to "get code".
		assertEquals("获取验证码", one.sendcodeBtn.getText().toString());
		// The code issued before the resend is kept, so the test can check that it changes and
		// that the old one is refused.
		String first = StubBackend.smsCode("13700000003");
		two.sendcodeBtn.performClick();
		assertTrue(Phone.waitFor(() -> !first.equals(StubBackend.smsCode("13700000003")) && !two.sendcodeBtn.isEnabled(), 10000));

		String code = StubBackend.smsCode("13700000003");
		EditText codeEdit = two.findViewById(R.id.user_register_code), password = two.findViewById(R.id.user_register_password);
		Button submit = two.findViewById(R.id.user_register_submit);
		// The earlier code is typed on purpose. After a resend it must be rejected.
		codeEdit.setText(first);
		password.setText("pass1234");
		submit.performClick();
		assertTrue(Phone.waitFor(() -> "验证码错误".equals(toast()), 10000));
		codeEdit.setText(code);
		submit.performClick();
		assertTrue(Phone.waitFor(two::isFinishing, 10000));
		assertTrue(one.isFinishing());
		// A successful registration closes all three screens, not only the last.
		assertTrue(login.isFinishing());
		UserInfoEntity user = new UserDao(two).queryUserInfo();
		assertEquals("13700000003", user.getPhone());
		// The phone number is stored as both the phone and the user id.
		assertEquals("13700000003", user.getUserId());
	}

	/** Third-party login: the platform's account (a failed sign-in stores nothing) is registered, stored and shown; logout removes it. */
	@Test
	public void platformLoginStoresThePlatformUser() {
		BaseConfig.LOGIN_TYPE = 2; // a build whose users sign in through the platforms (userinfo.type 2-4)
		// Registers the account the Sina Weibo sign-in will return: id, name and avatar.
		ShareSDK.setSignInAccount(SinaWeibo.NAME, "sina_5501", "微博网友", "http://backend.example/Interface/img/head_2.png");
		HomeSlideActivity home = slideHome();
		TextView name = rightMenu(home).findViewById(R.id.home_right_user_name);
		assertEquals("登陆账号", name.getText().toString());
		rightMenu(home).findViewById(R.id.home_right_account).performClick();
		UserPlatformLogin platform = (UserPlatformLogin) Phone.next(home);

		platform.findViewById(R.id.tencent_login).performClick(); // no account signs in there
		Phone.waitFor(() -> false, 300);
		assertFalse(platform.isFinishing());
		// The failed platform sign-in must not leave a stored user.
		UserInfoEntity none = new UserDao(home).queryUserInfo();
		// The failure message is built only when a user was stored, listing what was saved and the
		// latest toast.
		assertNull(none == null ? "" : none.getUserId() + "/" + none.getType() + "/" + none.getUserName() + " " + toast(), none);

		platform.findViewById(R.id.sina_login).performClick();
		assertTrue(Phone.waitFor(platform::isFinishing, 10000));
		assertEquals("登录成功", toast());
		UserInfoEntity user = new UserDao(home).queryUserInfo();
		assertEquals("sina_5501", user.getUserId());
		// The user stored from this platform has type "3".
		assertEquals("3", user.getType());
		homeCtl.pause().resume(); // back from the login screen
		assertEquals("微博网友", name.getText().toString());

		rightMenu(home).findViewById(R.id.home_right_account).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.waitFor(() -> false, 0);
		assertNull(new UserDao(home).queryUserInfo());
	}

	/** Public reports: first page, load more; a report's detail with its reply, and a comment written on it. */
	@Test
	public void publicReportsListDetailAndComment() throws Exception {
		HomeSlideActivity home = slideHome();
		FactPublicInfolist facts = (FactPublicInfolist) Phone.channel(home, "我要爆料");
		SingleLayoutListView list = facts.getView().findViewById(R.id.revelation_infolist);
		// On failure, `shown` reports the adapter size, header and footer counts, and the row
		// texts.
		assertTrue(shown(list), Phone.waitFor(() -> rows(list) == 10, 10000));
		// `listed` searches the texts drawn in each row, while `titles` reads the titles of the
		// report entities.
		assertTrue(listed(list).contains("办税厅等候时间过长（22）"));
		assertTrue(titles(list).contains("疑似虚开增值税发票（23）")); // a picture report shows its picture
		assertFalse(titles(list).contains("某商户长期不开发票（21）")); // not public
		// Load-more is reached by reflection, because the test calls it the way a pull gesture
		// would.
		invoke(list, "startLoadMore");
		assertTrue(Phone.waitFor(() -> rows(list) > 10, 10000));
		assertTrue(rows(list) >= 18);
		assertEquals(titles(list).size(), new java.util.HashSet<>(titles(list)).size()); // appended, none twice

		// `titles` skips the header slots, which come first, so adding the header count turns its
		// index back into an adapter position.
		int second = list.getHeaderViewsCount() + titles(list).indexOf("办税厅等候时间过长（22）");
		// A real row view is passed, since the detail is opened from the tapped row.
		list.performItemClick(list.getAdapter().getView(second, null, list), second, second);
		Fact_Content detail = (Fact_Content) Phone.next(home);
		WebView web = detail.findViewById(R.id.fact_content_webview);
		// `page` returns the HTML last loaded into the web view, so the report's text and its
		// reply can be searched there.
		assertTrue(page(web), Phone.waitFor(() -> page(web).contains("上午办理业务排队超过一小时"), 10000));
		assertTrue(page(web).contains("已转相关部门核实处理"));
		assertTrue(page(web).contains("按&lt;Ctrl+F5&gt;刷新")); // the reply shows as text

		detail.findViewById(R.id.comment_write_linear).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText edit = dialog.findViewById(R.id.comment_edit);
		// Submitting an empty comment is refused with a toast, and the dialog stays open.
		dialog.findViewById(R.id.submit).performClick();
		assertEquals("请输入评论内容", toast());
		// Without waiting out the tap guard, the second submit would be taken as a double tap and
		// ignored.
		later();
		edit.setText("建议增开周末窗口");
		dialog.findViewById(R.id.submit).performClick();
		// The new comment appears in the reloaded detail page, and the dialog closes.
		assertTrue(Phone.waitFor(() -> page(web).contains("建议增开周末窗口"), 10000));
		assertFalse(dialog.isShowing());
	}

	/** Posting a report sits behind the login; with a category, text, contact and a photo it is uploaded and listed; a private one only in my reports. */
	@Test
	public void postReportsBehindLoginThenListed() throws Exception {
		HomeSlideActivity home = slideHome();
		FactPublicInfolist facts = (FactPublicInfolist) Phone.channel(home, "我要爆料");
		facts.getView().findViewById(R.id.wantask).performClick();
		// While logged out, posting starts the platform login screen instead of the form.
		assertEquals(UserPlatformLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The login goes through the phone login screen. The resume that follows lets the home see
		// it.
		login("13900000002", "abc12345");
		homeCtl.pause().resume();

		Fact_Revelation post = openForm(home, facts);
		RadioGroup kinds = post.findViewById(R.id.rg_tab);
		assertEquals(5, kinds.getChildCount()); // the template and the four categories from the stand-in
		RadioButton service = null;
		// The category is found by its label. If it is missing, `service` stays null and the click
		// throws.
		for (int i = 0; i < kinds.getChildCount(); i++) if ("服务态度".contentEquals(((RadioButton) kinds.getChildAt(i)).getText())) service = (RadioButton) kinds.getChildAt(i);
		service.performClick();
		Button submit = post.findViewById(R.id.ask_rl).findViewById(R.id.top_submit_btn);
		submit.performClick();
		// Submitting with no text is refused before any upload.
		assertEquals("没有任何报料内容", ShadowToast.getTextOfLatestToast());
		EditText text = post.findViewById(R.id.revelation_text), contact = post.findViewById(R.id.fact_revelation_deit);
		text.setText("办税厅门口停车位太少，希望增加");
		// The text is 15 characters with its comma, so the counter's 235 remaining implies a limit
		// of 250.
		assertEquals("还可以输入235字", ((TextView) post.findViewById(R.id.text_num)).getText().toString()); // punctuation is kept
		contact.setText("13900000002");
		post.findViewById(R.id.revelation_up_img).performClick();
		// The photo is chosen from storage, which starts a `GET_CONTENT` request for a result.
		post.findViewById(R.id.pic_open_location).performClick();
		Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// An 8×8 PNG is written to a temporary file and handed back as the chosen content. Its
		// preview must then become visible.
		File photo = File.createTempFile("shot", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals(View.VISIBLE, post.findViewById(R.id.img).getVisibility());
		later();
		submit.performClick();
		// The upload with a photo is allowed up to 15 s to finish.
		assertTrue(Phone.waitFor(post::isFinishing, 15000));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

		// The second form is opened the same way and marked not public.
		Fact_Revelation second = openForm(home, facts);
		((EditText) second.findViewById(R.id.revelation_text)).setText("窗口人员服务态度较好");
		((CheckBox) second.findViewById(R.id.cb)).setChecked(true); // not public
		later();
		second.findViewById(R.id.ask_rl).findViewById(R.id.top_submit_btn).performClick();
		assertTrue(Phone.waitFor(second::isFinishing, 15000));

		homeCtl.pause().resume(); // back on the public list, which reloads
		SingleLayoutListView list = facts.getView().findViewById(R.id.revelation_infolist);
		assertTrue(Phone.waitFor(() -> titles(list).contains("办税厅门口停车位太少，希望增加"), 10000));
		// The not-public report must not reach the public list.
		assertFalse(titles(list).contains("窗口人员服务态度较好"));
		// The first entry after the headers is the newest report, with its chosen category and a
		// .png picture path.
		FactEntity mine = (FactEntity) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals("服务态度", mine.getClassify());
		assertTrue(mine.getPicpath().endsWith(".png"));

		facts.getView().findViewById(R.id.oldask).performClick();
		Activity my = Phone.next(home);
		ListView myList = my.findViewById(R.id.revelation_infolist);
		// "My reports" lists both of the user's reports, including the private one.
		assertTrue(Phone.waitFor(() -> listed(myList).contains("窗口人员服务态度较好"), 10000));
		assertTrue(titles(myList).contains("办税厅门口停车位太少，希望增加"));
		assertTrue(Phone.texts(my.getWindow().getDecorView()).contains("我的报料"));
	}

	/** The report home (the demo menu's 爆料 row): two tabs; logged out, "my reports" and posting ask for a login, logged in they open. */
	@Test
	public void reportHomeTabsFollowTheLogin() {
		BaseConfig.SLIDE_MODE = 1; // the demo menu on the left
		HomeSlideActivity home = slideHome();
		FactHomeFragment report = openReportHome(home);
		// The report home shows its post button and both tab titles.
		assertTrue(Phone.texts(report.getView()).toString(), Phone.texts(report.getView()).containsAll(java.util.Arrays.asList("爆料", "大家的爆料", "我的爆料")));
		ViewPager pager = report.getView().findViewById(R.id.pager);
		// While logged out, tab 1 holds the login prompt fragment.
		assertTrue(pagerFragment(report, 1) instanceof FactLogin);
		pager.setCurrentItem(1);
		Phone.waitFor(() -> false, 0);
		// The prompt's button and the post button both lead to the platform login screen.
		pagerFragment(report, 1).getView().findViewById(R.id.login_go).performClick();
		assertEquals(UserPlatformLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		report.getView().findViewById(R.id.bls).performClick();
		assertEquals(UserPlatformLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		login("13900000002", "abc12345");
		// Opening the report home again after the login builds tab 1 as the user's report list.
		FactHomeFragment again = openReportHome(home);
		assertTrue(pagerFragment(again, 1) instanceof FactMySelfInfoList);
		again.getView().findViewById(R.id.bls1).performClick();
		// The second post button shows the picture pop-up view.
		assertEquals(View.VISIBLE, again.getView().findViewById(R.id.pic_popview).getVisibility());
		// Logged in, the post button opens the report form directly.
		again.getView().findViewById(R.id.bls).performClick();
		assertEquals(Fact_Revelation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** Solicitations: list, detail pages (closed ones hide submit), opinions, a checked opinion submitted and then listed. */
	@Test
	public void solicitationOpinionSubmittedAndListed() {
		HomeSlideActivity home = slideHome();
		IdeaLevyListFragment ideas = (IdeaLevyListFragment) Phone.channel(home, "意见征集");
		ListView list = ideas.getView().findViewById(R.id.idealevy_listview);
		// Five solicitations fill the list once it has loaded.
		assertTrue(shown(list), Phone.waitFor(() -> rows(list) == 5, 10000));
		assertTrue(listed(list).contains("关于优化办税服务厅布局的意见征集"));
		assertTrue(listed(list).contains("便民办税措施意见征集"));

		int closed = list.getHeaderViewsCount() + 3; // 税收宣传月活动建议征集, state 2
		list.performItemClick(list.getAdapter().getView(closed, null, list), closed, closed);
		IdeaLevyContent detail = (IdeaLevyContent) Phone.next(home);
		// The detail opens on the tapped solicitation's page. For a closed one, the commit button
		// is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.idealevy_commit).getVisibility());
		ViewPager pages = detail.findViewById(R.id.content_viewpager);
		pages.setCurrentItem(0);
		// Switching to page 0, an open solicitation, shows the button again, so its visibility
		// follows the current page.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.idealevy_commit).getVisibility());
		// `allPages` searches every web view in the screen, so the page-0 text is found wherever
		// the pager keeps it.
		assertTrue(Phone.waitFor(() -> allPages(detail).contains("现就办税服务厅布局公开征求意见"), 10000));

		detail.findViewById(R.id.idealevy_idealist).performClick();
		IdeaListActivity opinions = (IdeaListActivity) Phone.next(detail);
		ListView opinionList = opinions.findViewById(R.id.idealevy_listview);
		assertTrue(Phone.waitFor(() -> listed(opinionList).contains("建议增加自助办税终端"), 10000));
		assertTrue(listed(opinionList).contains("希望延长周末服务时间"));
		assertTrue(listed(opinionList).contains("建议优化预约功能"));
		// The opinion list holds only this solicitation's opinions.
		assertFalse(listed(opinionList).contains("希望增加线上课程")); // other solicitations' opinions

		detail.findViewById(R.id.idealevy_commit).performClick();
		IdeaLevyCommit commit = (IdeaLevyCommit) Phone.next(detail);
		((EditText) commit.findViewById(R.id.commit_title)).setText("建议增设夜间服务");
		((EditText) commit.findViewById(R.id.commit_email)).setText("zhang.mail.example");
		((EditText) commit.findViewById(R.id.commit_name)).setText("张三");
		((EditText) commit.findViewById(R.id.commit_content)).setText("工作日晚上增开两个窗口");
		commit.findViewById(R.id.top_submit_btn).performClick();
		// An address without '@' is refused with a toast, and nothing is sent.
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		((EditText) commit.findViewById(R.id.commit_email)).setText("zhang@example.com");
		commit.findViewById(R.id.top_submit_btn).performClick();
		// `showedToast` accepts any toast shown so far, not only the latest. The latest one is
		// printed on failure.
		assertTrue(toast(), Phone.waitFor(() -> ShadowToast.showedToast("提交成功"), 10000));

		detail.findViewById(R.id.idealevy_idealist).performClick();
		IdeaListActivity after = (IdeaListActivity) Phone.next(detail);
		ListView afterList = after.findViewById(R.id.idealevy_listview);
		// The reopened opinion list includes the title just submitted.
		assertTrue(Phone.waitFor(() -> listed(afterList).contains("建议增设夜间服务"), 10000));
	}

	/** Online survey: the form from the stand-in, answered through the page's script, counted; a taken survey opens its results. */
	@Test
	public void surveyAnsweredCountedAndTakenOpensResults() throws Exception {
		HomeSlideActivity home = slideHome();
		ReSearchOnlineFragment surveys = (ReSearchOnlineFragment) Phone.channel(home, "在线调查");
		ListView list = surveys.getView().findViewById(R.id.online_listview);
		// Two surveys fill the list.
		assertTrue(Phone.waitFor(() -> rows(list) == 2, 10000));
		assertTrue(listed(list).contains("纳税服务满意度调查"));

		int open = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(open, null, list), open, open);
		ReSearchOnlineDetail form = (ReSearchOnlineDetail) Phone.next(home);
		WebView web = form.findViewById(R.id.online_detail_webview);
		assertTrue(Phone.waitFor(() -> page(web).contains("您常用的办税渠道（可多选）"), 10000));
		// The page includes the script that collects the answers.
		assertTrue(page(web).contains("getcheckvalue.js"));
		form.findViewById(R.id.top_submit_btn).performClick();
		// Submit only asks the page's script for the answers. Robolectric's web view runs no
		// JavaScript, so the test builds the script's reply itself and calls the bridge.
		assertEquals("javascript:getinputvalues()", shadowOf(web).getLastLoadedUrl());
		// what getcheckvalue.js hands over with 满意 and 电子税务局 + 手机客户端 checked
		String answers = script(page(web), "111", "121", "122");
		assertEquals("\"11\":\"111\",\"12\":\"121,122\"", answers);
		// The bridge registered under "method" is taken from the web view. Reflection reaches
		// `submitResult`, and `setAccessible` lets it be called.
		Object bridge = shadowOf(web).getJavascriptInterface("method");
		Method submit = bridge.getClass().getDeclaredMethod("submitResult", String.class);
		submit.setAccessible(true);
		submit.invoke(bridge, answers);
		// An accepted answer closes the form and opens the results.
		assertTrue(Phone.waitFor(form::isFinishing, 10000));

		ReSearchOnlineResult result = (ReSearchOnlineResult) Phone.next(form);
		ListView bars = result.findViewById(R.id.online_result_listview);
		// Six bars: one per answer of both questions.
		assertTrue(Phone.waitFor(() -> progress(bars).size() == 6, 10000));
		assertTrue(listed(bars).contains("1、满意"));
		// 满意 13 of 19, 电子税务局 15 of 31, 办税服务厅 6 of 31
		assertEquals(684, (int) progress(bars).get(0));
		assertEquals(484, (int) progress(bars).get(3));
		// The bars match each share in thousandths, rounded: 13/19 ≈ 0.684 gives 684, 15/31 ≈
		// 0.4839 gives 484, and 6/31 ≈ 0.1935 gives 194.
		assertEquals(194, (int) progress(bars).get(5));

		list.performItemClick(list.getAdapter().getView(open, null, list), open, open);
		Intent again = shadowOf(home).getNextStartedActivity();
		assertEquals(ReSearchOnlineResult.class.getName(), again.getComponent().getClassName());
		// A survey already taken now opens its results directly, with the survey id "1" passed
		// along.
		assertEquals("1", again.getStringExtra("surveyid"));
		int closed = open + 1;
		list.performItemClick(list.getAdapter().getView(closed, null, list), closed, closed);
		// The second survey also opens results instead of a form.
		assertEquals(ReSearchOnlineResult.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	// ------------------------------------------------------------------ rules and error paths

	/** An empty survey answer is refused on the form; an answer naming no survey comes back as the stand-in's message. */
	@Test
	public void surveySubmitRefusalsShowMessages() throws Exception {
		StubBackend.start();
		// The form is built directly for survey "99", so no list is involved.
		ReSearchOnlineDetail form = Robolectric.buildActivity(ReSearchOnlineDetail.class,
				new Intent(RuntimeEnvironment.getApplication(), ReSearchOnlineDetail.class).putExtra("surveyid", "99")).setup().get();
		WebView web = form.findViewById(R.id.online_detail_webview);
		Object bridge = shadowOf(web).getJavascriptInterface("method");
		Method submit = bridge.getClass().getDeclaredMethod("submitResult", String.class);
		submit.setAccessible(true);
		submit.invoke(bridge, "");
		// An empty answer is refused on the device with a toast, and no request is made.
		assertEquals("请选择", ShadowToast.getTextOfLatestToast());
		submit.invoke(bridge, "\"91\":\"911\"");
		// An answer the server rejects shows the server's message, and the form stays open.
		assertTrue(Phone.waitFor(() -> "调查不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(form.isFinishing());
	}

	// ------------------------------------------------------------------ helpers

	private HomeSlideActivity slideHome() {
		// Keeps the controller in `homeCtl` for later pause/resume calls.
		homeCtl = Phone.icon(HomeSlideActivity.class);
		return homeCtl.get();
	}

	/** The login screen as the shop's 我的 page opens it: the phone login that the gated screens read. */
	private static UserLogin shopLogin(HomeSlideActivity home) {
		// The shop's own page carries the login button used here.
		Phone.channel(home, "打折商城");
		home.findViewById(R.id.login_btn).performClick();
		return (UserLogin) Phone.next(home);
	}

	private static View rightMenu(HomeSlideActivity home) {
		// The right menu fragment sits in `menu_frame2`. The account name and the account entry
		// are read from its view.
		return home.getSupportFragmentManager().findFragmentById(R.id.menu_frame2).getView();
	}

	private static FactHomeFragment openReportHome(HomeSlideActivity home) {
		// Taps the report row in the left menu. The wait lets the fragment swap finish before
		// `main_fram` is read.
		home.getSupportFragmentManager().findFragmentById(R.id.menu_fram).getView().findViewById(R.id.interaction_tidbits_rl).performClick();
		Phone.waitFor(() -> false, 0);
		return (FactHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_fram);
	}

	private static Fragment pagerFragment(FactHomeFragment report, int position) {
		ViewPager pager = report.getView().findViewById(R.id.pager);
		// For a fragment pager adapter, `instantiateItem` returns the fragment already placed at
		// that position, or creates one if none is.
		return (Fragment) pager.getAdapter().instantiateItem(pager, position);
	}

	private Fact_Revelation openForm(HomeSlideActivity home, FactPublicInfolist facts) {
		facts.getView().findViewById(R.id.wantask).performClick();
		return (Fact_Revelation) Phone.next(home);
	}

	/** Logs in through the login screen, as the shop's "buy" opens it. */
	private static void login(String account, String password) {
		// A fresh login screen is built on its own. Its stored login is what the other screens
		// read, so no home is needed.
		UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
		((EditText) login.findViewById(R.id.user_login_account)).setText(account);
		((EditText) login.findViewById(R.id.user_login_password)).setText(password);
		login.findViewById(R.id.user_login_btn).performClick();
		assertTrue(Phone.waitFor(login::isFinishing, 10000));
	}

	/** Waits out the 0.8 s double-tap guard (it reads the wall clock). */
	private static void later() throws InterruptedException {
		// The guard uses real time, hence the real sleep. The looper idle then runs whatever the
		// screens posted meanwhile.
		Thread.sleep(850);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts of every row the list's adapter holds. */
	private static List<String> listed(ListView list) {
		List<String> out = new ArrayList<>();
		// Every row is drawn with a null convert view, so texts come from newly built rows,
		// including header and footer slots.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) out.addAll(Phone.texts(list.getAdapter().getView(i, null, list)));
		return out;
	}

	/** The titles of the reports a report list holds. */
	private static List<String> titles(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof FactEntity) out.add(((FactEntity) list.getAdapter().getItem(i)).getTitle());
		return out;
	}

	private static String shown(ListView list) {
		// A failure message with count/headers/footers and the row texts, or "no adapter" before
		// one is set.
		return (list.getAdapter() == null ? "no adapter" : list.getAdapter().getCount() + "/" + list.getHeaderViewsCount() + "/" + list.getFooterViewsCount()) + " " + listed(list);
	}

	/** Data rows of a list with pull header(s) and footer. */
	private static int rows(ListView list) {
		// Total entries minus header and footer slots. For example, 12 entries with one header and
		// one footer give 10; a missing adapter gives 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static void invoke(AbsListView list, String pull) throws Exception {
		Class<?> c = list.getClass();
		while (c.getSuperclass() != ListView.class) c = c.getSuperclass();
		Method m = c.getDeclaredMethod(pull);
		m.setAccessible(true);
		m.invoke(list);
	}

	private static String page(WebView web) {
		// Returns the data of the last `loadDataWithBaseURL` call, or "" if none was made.
		return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : String.valueOf(shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	private static String allPages(Activity a) {
		StringBuilder all = new StringBuilder();
		collectPages(a.getWindow().getDecorView(), all);
		return all.toString();
	}

	private static void collectPages(View v, StringBuilder all) {
		// Appends each web view's loaded HTML and last loaded URL, walking children depth-first.
		if (v instanceof WebView) {
			all.append(page((WebView) v));
			all.append(shadowOf((WebView) v).getLastLoadedUrl());
		}
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectPages(((android.view.ViewGroup) v).getChildAt(i), all);
	}

	/** getcheckvalue.js's getinputvalues() on this form with these answer ids checked. */
	private static String script(String html, String... checkedIds) {
		List<String> checked = java.util.Arrays.asList(checkedIds);
		List<String> pairs = new ArrayList<>();
		// Each question input gives its id and a kind flag. Kind "2" marks a multiple-choice
		// question whose boxes are named "chk" + id; any other kind uses "radio" + id.
		Matcher title = Pattern.compile("name=\"titleid\"[^>]*value=\"(\\w+)\" value2 = \"(\\d)\"").matcher(html);
		while (title.find()) {
			String prefix = "2".equals(title.group(2)) ? "chk" : "radio";
			Matcher answer = Pattern.compile("name=\"" + prefix + title.group(1) + "\"[^>]*value=\"(\\w+)\"").matcher(html);
			List<String> on = new ArrayList<>();
			while (answer.find()) if (checked.contains(answer.group(1))) on.add(answer.group(1));
			// Questions with nothing checked are left out. With 111, 121 and 122 checked, this
			// yields one pair per question with their answers joined by commas.
			if (!on.isEmpty()) pairs.add("\"" + title.group(1) + "\":\"" + String.join(",", on) + "\"");
		}
		return String.join(",", pairs);
	}

	private static List<Integer> progress(ListView list) {
		List<Integer> out = new ArrayList<>();
		// Bars are collected row by row and depth-first inside each row, so an index counts bars
		// in screen order.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) collectBars(list.getAdapter().getView(i, null, list), out);
		return out;
	}

	private static void collectBars(View v, List<Integer> out) {
		if (v instanceof ProgressBar) out.add(((ProgressBar) v).getProgress());
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectBars(((android.view.ViewGroup) v).getChildAt(i), out);
	}

	/** Offline, the solicitation and survey lists stay empty; tapping their load-more footer keeps them open. */
	@Test
	public void loadMoreOnEmptyListsOffline() {
		HomeSlideActivity home = slideHome();
		// A null active network makes the app see no connection before either list loads.
		shadowOf((android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (String channel : new String[] {"意见征集", "在线调查"}) {
			Fragment shown = Phone.channel(home, channel);
			ListView list = shown.getView().findViewById(channel.equals("意见征集") ? R.id.idealevy_listview : R.id.online_listview);
			// The short wait lets any load attempt run, and the list must still hold no data rows.
			Phone.waitFor(() -> false, 300);
			assertEquals(0, rows(list));
			View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
			((android.view.ViewGroup) footer).getChildAt(0).performClick();
			// After the tap, the footer goes back to its "pull up to load more" text and adds no
			// rows.
			assertTrue(Phone.waitFor(() -> Phone.texts(footer).contains("上拉加载更多"), 5000));
			assertEquals(0, rows(list));
		}
	}

	/** The network drops before a solicitation's opinions open: the list stays empty, and load-more keeps it open. */
	@Test
	public void opinionsLoadMoreOnEmptyListOffline() {
		HomeSlideActivity home = slideHome();
		IdeaLevyListFragment ideas = (IdeaLevyListFragment) Phone.channel(home, "意见征集");
		ListView list = ideas.getView().findViewById(R.id.idealevy_listview);
		assertTrue(Phone.waitFor(() -> rows(list) == 5, 10000));
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
		IdeaLevyContent detail = (IdeaLevyContent) Phone.next(home);
		// The network is dropped only after the detail opens, so only the opinion list's load
		// meets it.
		shadowOf((android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		detail.findViewById(R.id.idealevy_idealist).performClick();
		IdeaListActivity opinions = (IdeaListActivity) Phone.next(detail);
		ListView opinionList = opinions.findViewById(R.id.idealevy_listview);
		Phone.waitFor(() -> false, 300);
		assertEquals(0, rows(opinionList));
		View footer = opinionList.getAdapter().getView(opinionList.getAdapter().getCount() - 1, null, opinionList);
		((android.view.ViewGroup) footer).getChildAt(0).performClick();
		assertTrue(Phone.waitFor(() -> Phone.texts(footer).contains("上拉加载更多"), 5000));
		// A load-more on the empty list leaves the screen open.
		assertFalse(opinions.isFinishing());
	}

	/** A survey's results on a phone whose language writes decimals with a comma. */
	@Test
	public void surveyResultsWithCommaDecimals() {
		java.util.Locale before = java.util.Locale.getDefault();
		// German formatting writes decimals with a comma. The previous default is restored in
		// `finally`, so later tests keep their own locale.
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		try {
			HomeSlideActivity home = slideHome();
			ReSearchOnlineFragment surveys = (ReSearchOnlineFragment) Phone.channel(home, "在线调查");
			ListView list = surveys.getView().findViewById(R.id.online_listview);
			assertTrue(Phone.waitFor(() -> rows(list) == 2, 10000));
			int closed = list.getHeaderViewsCount() + 1;
			list.performItemClick(list.getAdapter().getView(closed, null, list), closed, closed);
			ReSearchOnlineResult result = (ReSearchOnlineResult) Phone.next(home);
			ListView bars = result.findViewById(R.id.online_result_listview);
			// The results screen must still draw its bars under this locale.
			assertTrue(Phone.waitFor(() -> progress(bars).size() > 0, 10000));
		} finally {
			java.util.Locale.setDefault(before);
		}
	}

	/** Back on the report home after logging in, its "my reports" tab shows the list, not the login prompt. */
	@Test
	public void reportHomeSecondTabFollowsLoginOnReturn() {
		BaseConfig.SLIDE_MODE = 1; // the demo menu on the left
		HomeSlideActivity home = slideHome();
		FactHomeFragment report = openReportHome(home);
		assertTrue(pagerFragment(report, 1) instanceof FactLogin);
		login("13900000002", "abc12345");
		homeCtl.pause().resume(); // back from the login screen
		Phone.waitFor(() -> false, 0);
		// The same report home instance is checked again: after the resume, its tab 1 has become
		// the user's report list.
		assertTrue(pagerFragment(report, 1) instanceof FactMySelfInfoList);
	}

	/** A selected comment text replaced by a shorter one stays, on the comment list and on a report's detail. */
	@Test
	public void commentTextReplacedByShorterOne() {
		// These extras open the comment screen for one resource on its own, without a report list.
		android.os.Bundle b = new android.os.Bundle();
		b.putString("titleid", "104001");
		b.putString("resourceid", "104");
		b.putString("ctype", "0");
		Activity comments = Robolectric.buildActivity(com.eldero.android.base.comment.activity.CommentWrapActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), com.eldero.android.base.comment.activity.CommentWrapActivity.class).putExtra("bundle", b)).setup().get();
		// The report detail needs only a report id in the list passed through the intent.
		FactEntity report = new FactEntity();
		report.setId("22");
		ArrayList<FactEntity> reports = new ArrayList<>(List.of(report));
		Activity detail = Robolectric.buildActivity(Fact_Content.class,
				new Intent(RuntimeEnvironment.getApplication(), Fact_Content.class).putExtra("revelationList", reports)).setup().get();
		// The same edit sequence runs on both screens, since each opens a comment dialog of its
		// own.
		for (Activity a : List.of(comments, detail)) {
			a.findViewById(R.id.comment_write_linear).performClick();
			EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.comment_edit);
			edit.setText("建议增开周末窗口");
			edit.setSelection(0, edit.length());
			// The selected text is replaced by a shorter one, and then more text with a space is
			// appended. The field must hold exactly the combined text.
			edit.getText().replace(0, edit.length(), "建议");
			assertEquals("建议", edit.getText().toString());
			edit.append("，周末 也开放");
			assertEquals("建议，周末 也开放", edit.getText().toString());
		}
	}
}
