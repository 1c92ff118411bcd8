/*
 * End-to-end Robolectric tests of the interaction tab and the disclosure tab, run against the stub
 * backend. Each test starts from the home screen through Phone, taps through screens and types
 * into fields. It then asserts on toasts, dialogs, list rows and the local database. Activities
 * started normally are followed with Phone.next. Activities started for a result are built by hand
 * and their result is handed back. Effects of network calls are awaited with Phone.waitFor, and
 * work that clicks post to the main looper is run by idling it.
 */
package com.eldero.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldero.android.application.jiangsu.activity.ClassifyMultFragmentActivity;
import com.eldero.android.application.jiangsu.activity.PhoneGuoshuiConsult;
import com.eldero.android.application.jiangsu.activity.PhoneGuoshuiConsultfirst;
import com.eldero.android.application.jiangsu.activity.PhoneGuoshuiMail;
import com.eldero.android.application.jiangsu.activity.PhoneGuoshuiQuery;
import com.eldero.android.application.jiangsu.activity.PhoneGuoshuiQueryContent;
import com.eldero.android.application.jiangsu.activity.method.VoicePlayer;
import com.eldero.android.application.jiangsu.adapter.PhoneGuoshuiAttachAdapter;
import com.eldero.android.application.jiangsu.applyopen.activity.Apply_ChuliContent;
import com.eldero.android.application.jiangsu.applyopen.activity.InfoOpen_Apply;
import com.eldero.android.application.jiangsu.leaderbox.activity.LeaderMailbox;
import com.eldero.android.application.jiangsu.leaderbox.activity.LeaderMailboxChaxun;
import com.eldero.android.application.jiangsu.leaderbox.activity.LeaderMailboxContent;
import com.eldero.android.application.jiangsu.leaderbox.activity.LeaderMailboxHelp;
import com.eldero.android.application.jiangsu.leaderbox.activity.LeaderMailboxJubaoHelp;
import com.eldero.android.application.jiangsu.leaderbox.activity.LeaderMailboxJubaoboxHelp;
import com.eldero.android.application.jiangsu.leaderbox.activity.LeaderMailboxList;
import com.eldero.android.application.jiangsu.leaderbox.activity.LeaderMailboxWrite;
import com.eldero.android.application.jiangsu.leaderbox.activity.LeaderMailboxlistSearch;
import com.eldero.android.application.jiangsu.leaderbox.model.dao.jsgs_InfoData;
import com.eldero.android.application.jiangsu.leaderbox.model.entity.LeaderMailboxListEntity;
import com.eldero.android.application.jiangsu.model.entity.PhoneGuoshuiQueryEntity;
import com.eldero.android.application.jiangsu.model.service.PhoneGuoshuiService;
import com.eldero.android.application.view.FileUpLoadHttpClient;
import com.eldero.android.config.sql.DatabaseOpenHelper;
import com.eldero.android.jsgs.activity.R;
import com.eldero.stub.backend.StubBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** The interaction tab (leader mailboxes, 12366) and the disclosure tab (lists, applications). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GovJobsTest {

	// ------------------------------------------------------------------ helpers

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/**
	 * Reads text by view id. An EditText works too, since it is a TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Joins every text Phone finds under the decor view with "|". This lets one contains call
	 * check the order of texts, as the tab header checks do.
	 */
	private static String all(Activity a) {
		return String.join("|", Phone.texts(a.getWindow().getDecorView()));
	}

	/**
	 * Returns the text of the newest toast recorded, or an empty string if none was shown. A toast
	 * from an earlier step stays the latest until a new one appears, so an equality check after a
	 * click relies on that click producing a toast.
	 */
	private static String toast() {
		CharSequence t = ShadowToast.getTextOfLatestToast();
		return t == null ? "" : t.toString();
	}

	/** The message of the newest alert dialog that is showing, or "". */
	private static String dialog() {
		// Only the newest dialog is checked. If it has been dismissed, the result is empty even
		// when an older dialog still shows.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d == null || !d.isShowing()) return "";
		CharSequence m = shadowOf(d).getMessage();
		return m == null ? "" : m.toString();
	}

	private static void click(View root, int id) {
		// Idling runs whatever the click posted to the main looper, so its toasts, dialogs and
		// started activities exist before the caller asserts.
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tab of the home screen, then one of its list's header rows. */
	private static Activity headerRow(String tab, int rowId) throws Exception {
		// The test waits up to 5000 ms for the header row to exist before tapping it. Phone.next
		// then returns the activity that the tap started.
		Activity t = Phone.tab(Phone.home(), tab);
		assertTrue(Phone.waitFor(() -> t.findViewById(rowId) != null, 5000));
		t.findViewById(rowId).performClick();
		return Phone.next(t);
	}

	/** The rows of a list without its header and footer views. */
	private static Adapter rows(ListView lv) {
		Adapter a = lv.getAdapter();
		// A ListView with header or footer views wraps its adapter. Unwrapping makes index 0 the
		// first data row and leaves the "more" footer out of the count.
		if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		return a;
	}

	private static int count(ListView lv) {
		Adapter a = rows(lv);
		// Returns -1 when no adapter is set yet, so a wait for a count keeps polling instead of
		// matching 0.
		return a == null ? -1 : a.getCount();
	}

	/** A mailbox hub, with the pairs saved on this phone cleared (the app's database outlives a test). */
	private static Activity mailbox(int row) throws Exception {
		// All three saved-pair tables are emptied whichever mailbox opens. Later checks assert
		// that the other mailboxes' tables stay empty.
		Activity box = headerRow("search", row);
		assertTrue(box instanceof LeaderMailbox);
		for (String t : new String[] {"chaxunlist", "jianjulist", "jubaolist"})
			DatabaseOpenHelper.getInstance(box).execSQL("DELETE FROM " + t);
		return box;
	}

	private static Activity open(Activity from, int id) {
		// Clicks a view in the whole window and returns the activity that the click started.
		click(from.getWindow().getDecorView(), id);
		return Phone.next(from);
	}

	private static String group(String regex, String s) {
		// Returns capture group 1 of the first match. If nothing matches, the test fails with the
		// searched text as its message.
		Matcher m = Pattern.compile(regex).matcher(s);
		assertTrue(s, m.find());
		return m.group(1);
	}

	// ------------------------------------------------------------------ leader mailboxes

	/** The three mailboxes from the interaction tab, each with its own help page. */
	@Test
	public void threeMailboxesWithTheirHelp() throws Exception {
		// The four arrays are parallel: index i pairs a header row with its title, its
		// write-button label and its help activity class.
		int[] rows = {R.id.hudong_relayout01, R.id.hudong_relayout02, R.id.hudong_relayout03};
		String[] titles = {"领导信箱", "投诉建议", "违法举报"};
		String[] writes = {"我要写信", "我要投诉建议", "我要举报"};
		Class<?>[] helps = {LeaderMailboxHelp.class, LeaderMailboxJubaoboxHelp.class, LeaderMailboxJubaoHelp.class};
		for (int i = 0; i < 3; i++) {
			Activity box = mailbox(rows[i]);
			View r = box.getWindow().getDecorView();
			assertEquals(titles[i], text(r, R.id.top_text));
			assertEquals(writes[i], text(r, R.id.text01));
			Activity help = open(box, R.id.leadermailbox_search04);
			assertEquals(helps[i], help.getClass());
			// Each help page must contain the mailbox title followed by "说明", and its help text
			// must mention the case number and the query code.
			assertTrue(all(help), all(help).contains(titles[i] + "说明"));
			assertTrue(text(help.getWindow().getDecorView(), R.id.help_text).contains("办件编号与查询码"));
		}
	}

	/** Write a letter (after a bad phone and a bad email) and find its pair saved for that mailbox. */
	@Test
	public void writeLetter() throws Exception {
		Activity box = mailbox(R.id.hudong_relayout03);
		// The third mailbox opens the shared write screen, titled for reports.
		Activity w = open(box, R.id.leadermailbox_search01);
		assertTrue(w instanceof LeaderMailboxWrite);
		View r = w.getWindow().getDecorView();
		assertEquals("我要举报", text(r, R.id.top_text));
		// An empty submit is refused first. Then a phone number one digit short and an email
		// without a dot are refused in turn, so the fields are fixed one at a time.
		click(r, R.id.btn_submit);
		assertEquals("输入信息不全，无法提交", toast());
		type(r, R.id.et_biaoti, "举报某商店长期不开发票");
		type(r, R.id.et_name, "刘女士");
		type(r, R.id.et_content, "某商店消费后拒绝开具发票，请核查。");
		type(r, R.id.et_phone, "1381234567");
		click(r, R.id.btn_submit);
		assertEquals("请输入正确的手机号码!", toast());
		type(r, R.id.et_phone, "13812345678");
		type(r, R.id.et_mail, "liu@mail");
		click(r, R.id.btn_submit);
		assertEquals("请输入正确的邮箱!", toast());
		type(r, R.id.et_mail, "liu@mail.com");
		// The letter is set to not public before the successful submit.
		click(r, R.id.gongkai_btn2); // 不公开
		click(r, R.id.btn_submit);
		// The reply comes from another thread. Its success dialog carries the new case number and
		// query code, which are captured for the look-up below.
		assertTrue(Phone.waitFor(() -> dialog().contains("办件编号为:"), 10000));
		String msg = dialog();
		String no = group("办件编号为:(\\S+)", msg), code = group("办件查询码为:(\\S+)", msg);
		assertTrue(msg, msg.startsWith("信件提交成功"));
		// Confirming the success dialog finishes the write screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(w.isFinishing());

		// The pair is kept for the report mailbox only, and its look-up lists it.
		Activity q = open(box, R.id.leadermailbox_search03);
		ListView saved = (ListView) q.findViewById(R.id.leadermailbox_chaxunlist);
		assertEquals(View.VISIBLE, saved.getVisibility());
		// The first row's view is built straight from the adapter, so its texts can be read
		// without a layout pass.
		View row = rows(saved).getView(0, null, saved);
		// Exactly one saved pair is listed, shown as the number then the code.
		assertEquals(Collections.singletonList(no + "|" + code), List.of(String.join("|", Phone.texts(row))));
		// getChaxunList and getjianjulist read the other two mailboxes' tables. Both must stay
		// empty, which shows the pair went only to the report mailbox's table.
		assertTrue(new jsgs_InfoData(q).getChaxunList().isEmpty());
		assertTrue(new jsgs_InfoData(q).getjianjulist().isEmpty());
	}

	/** A letter sent while the mailbox server is down: the wait ends and the phone says the network failed. */
	@Test
	public void letterSentWithTheServerDownSaysTheNetworkFailed() throws Exception {
		Activity w = open(mailbox(R.id.hudong_relayout03), R.id.leadermailbox_search01);
		View r = w.getWindow().getDecorView();
		type(r, R.id.et_biaoti, "举报某商店长期不开发票");
		type(r, R.id.et_name, "刘女士");
		type(r, R.id.et_content, "某商店消费后拒绝开具发票，请核查。");
		type(r, R.id.et_phone, "13812345678");
		type(r, R.id.et_mail, "liu@mail.com");
		// Stopping the stub backend makes the submit fail. The finally block restarts it even if
		// the wait fails, so later tests still have a backend.
		StubBackend.stop();
		try {
			click(r, R.id.btn_submit);
			assertTrue(Phone.waitFor(() -> "网络连接失败，请检查网络".equals(dialog()), 10000));
		} finally {
			StubBackend.start();
		}
		// After a failed send, the write screen stays open.
		assertFalse(w.isFinishing());
	}

	/** Pages of 15 with "more", search by title, and a letter's detail from the list. */
	@Test
	public void letterListPagesSearchAndDetail() throws Exception {
		Activity box = mailbox(R.id.hudong_relayout01);
		Activity list = open(box, R.id.leadermailbox_search02);
		assertTrue(list instanceof LeaderMailboxList);
		ListView lv = (ListView) list.findViewById(R.id.leadermailbox_infolist);
		// The list becomes visible once the first page of 15 rows has loaded, with one "more"
		// footer below it.
		assertTrue(Phone.waitFor(() -> lv.getVisibility() == View.VISIBLE && count(lv) == 15, 10000));
		assertEquals(1, lv.getFooterViewsCount());
		// The footer asks for page 2 (no keyword): 17 public letters in this mailbox.
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
		// Page two adds the remaining two of 17 rows. With nothing left to load, the footer is
		// removed.
		assertTrue(Phone.waitFor(() -> count(lv) == 17, 10000));
		assertEquals(0, lv.getFooterViewsCount());

		// Search: an empty title is refused, then "夜间" finds two letters.
		click(list.getWindow().getDecorView(), R.id.search);
		// The search screen is started for a result, so Robolectric records the request instead of
		// launching it. The test builds that activity from the recorded intent and later delivers
		// its result to the list.
		ShadowActivity.IntentForResult req = shadowOf(list).getNextStartedActivityForResult();
		Activity s = Robolectric.buildActivity(LeaderMailboxlistSearch.class, req.intent).setup().get();
		// An empty title is refused with a toast, and the search screen stays open.
		click(s.getWindow().getDecorView(), R.id.chaxun);
		assertEquals("标题不能为空！", toast());
		type(s.getWindow().getDecorView(), R.id.et_searchcontent, "夜间");
		click(s.getWindow().getDecorView(), R.id.chaxun);
		assertTrue(s.isFinishing());
		// Delivering the search screen's result to the list starts a filtered load that replaces
		// the rows.
		shadowOf(list).receiveResult(req.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		assertTrue(Phone.waitFor(() -> count(lv) == 2, 10000));
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < 2; i++) titles.add(((LeaderMailboxListEntity) rows(lv).getItem(i)).getTitle());
		// Both matching titles must appear, in the order the list shows them.
		assertEquals(List.of("建议增加夜间办税窗口（18）", "建议增加夜间办税窗口"), titles);

		// Detail of the second row: title, content, state and its (empty) handling steps.
		lv.performItemClick(rows(lv).getView(1, null, lv), 1, 1);
		// Tapping data row 1 opens the letter detail, whose content then loads from the backend.
		Activity c = Phone.next(list);
		assertTrue(c instanceof LeaderMailboxContent);
		assertTrue(Phone.waitFor(() -> all(c).contains("建议增加夜间办税窗口"), 10000));
		String shown = all(c);
		// This letter is still being handled, so its detail shows the in-progress state.
		assertTrue(shown, shown.contains("本人反映的情况如下") && shown.contains("办理中"));
	}

	/** Look-up by a saved pair (tap fills it), the detail with its steps, and deleting the pair. */
	@Test
	public void lookUpSavedPairAndDeleteIt() throws Exception {
		Activity box = mailbox(R.id.hudong_relayout02);
		// The same pair is stored in two mailboxes' tables. This way, deleting it from one table
		// can be told apart from deleting it everywhere.
		new jsgs_InfoData(box).insertjianju("XJ20240002", "135798");
		new jsgs_InfoData(box).insertjubao("XJ20240002", "135798");
		Activity q = open(box, R.id.leadermailbox_search03);
		assertTrue(q instanceof LeaderMailboxChaxun);
		View r = q.getWindow().getDecorView();
		ListView saved = (ListView) q.findViewById(R.id.leadermailbox_chaxunlist);
		// Only the complaint mailbox's copy is listed; the copy in the report table is not.
		assertEquals(1, count(saved));

		// With both fields empty, the look-up is refused with a toast.
		click(r, R.id.chaxun);
		assertEquals("请输入受理编号和查询码！", toast());
		// Tapping a saved pair copies its number and code into the two fields.
		saved.performItemClick(rows(saved).getView(0, null, saved), 0, 0);
		assertEquals("XJ20240002", text(r, R.id.et_searchnum1));
		assertEquals("135798", text(r, R.id.et_searchnum2));
		// The filled look-up opens the detail, which must show the closed state, the handling
		// department and the reply.
		Activity c = open(q, R.id.chaxun);
		assertTrue(c instanceof LeaderMailboxContent);
		assertTrue(Phone.waitFor(() -> all(c).contains("咨询个体户定额调整问题"), 10000));
		String shown = all(c);
		assertTrue(shown, shown.contains("已办结") && shown.contains("纳税服务处") && shown.contains("感谢来信"));

		// Long press asks, OK deletes the pair from this mailbox's table only.
		saved.getOnItemLongClickListener().onItemLongClick(saved, null, 0, 0);
		// The long press is simulated by calling the listener directly with a null view. It must
		// ask for confirmation before deleting.
		assertEquals("是否删除该条记录？", dialog());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With its only pair gone, the saved list is hidden and the complaint table is empty. The
		// report table keeps its copy.
		assertEquals(View.GONE, saved.getVisibility());
		assertTrue(new jsgs_InfoData(q).getjianjulist().isEmpty());
		assertEquals(1, new jsgs_InfoData(q).getJubaoList().size());
	}

	/** A letter look-up's error path: a wrong query code shows the server's message, not an earlier letter. */
	@Test
	public void wrongQueryCodeShowsServerMessage() throws Exception {
		Activity box = mailbox(R.id.hudong_relayout02);
		Activity q = open(box, R.id.leadermailbox_search03);
		type(q.getWindow().getDecorView(), R.id.et_searchnum1, "XJ20240002");
		type(q.getWindow().getDecorView(), R.id.et_searchnum2, "135798");
		// A correct look-up runs first, so the detail screen has reply content that a later
		// failure must not reuse.
		Activity good = open(q, R.id.chaxun);
		assertTrue(Phone.waitFor(() -> all(good).contains("咨询个体户定额调整问题"), 10000));
		type(q.getWindow().getDecorView(), R.id.et_searchnum2, "000000");
		// A second look-up with a wrong code must show the server's error in a dialog, and none of
		// the first letter's content.
		Activity bad = open(q, R.id.chaxun);
		assertTrue(Phone.waitFor(() -> !dialog().isEmpty(), 10000));
		assertEquals("信件编号或查询码错误", dialog());
		assertFalse(all(bad).contains("咨询个体户定额调整问题"));
	}

	// ------------------------------------------------------------------ 12366

	private static File picture(String name) throws Exception {
		// Writes an 8 by 8 PNG into the app's cache directory, so a real file can be picked from
		// the gallery or uploaded.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** 12366 consult by department, a picture attached, the query number in a dialog. */
	@Test
	public void consult12366() throws Exception {
		// The fourth header row of the interaction tab opens the 12366 entry screen. Its consult2
		// button leads to the department picker.
		Activity first = headerRow("search", R.id.hudong_relayout04);
		assertTrue(first instanceof PhoneGuoshuiConsultfirst);
		Activity pick = open(first, R.id.consult2);
		assertTrue(pick instanceof PhoneGuoshuiConsult);
		assertEquals("请选择咨询科室", text(pick.getWindow().getDecorView(), R.id.textView1));
		ListView types = (ListView) pick.findViewById(R.id.consult_list);
		// The test waits for the three departments from the backend before choosing a row.
		assertTrue(Phone.waitFor(() -> types.getVisibility() == View.VISIBLE && count(types) == 3, 10000));
		assertTrue(all(pick), all(pick).contains("税务干部作风"));
		// Choosing the second department opens the mail form with that department as its category.
		types.performItemClick(rows(types).getView(1, null, types), 1, 1);
		Activity mail = Phone.next(pick);
		assertTrue(mail instanceof PhoneGuoshuiMail);
		View r = mail.getWindow().getDecorView();
		assertEquals("税务干部作风", text(r, R.id.category));

		// An empty form is refused before the picture step.
		click(r, R.id.btn_submit);
		assertEquals("您输入的信息不全，无法提交！", toast());

		// 上传图片 -> 打开相册 -> the gallery answers with a picture -> multipart upload.
		click(r, R.id.btn_pic);
		// The picture button opens a popup. Robolectric's application shadow keeps the latest
		// popup, so its first button, which opens the gallery, can be tapped.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("打开相册", ((TextView) pop.getContentView().findViewById(R.id.btn1)).getText().toString());
		pop.getContentView().findViewById(R.id.btn1).performClick();
		// The gallery is started for a result. Answering it with the file URI of a generated PNG
		// makes the form upload that file, then show its name and a success toast.
		ShadowActivity.IntentForResult gallery = shadowOf(mail).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		shadowOf(mail).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("receipt.png"))));
		assertTrue(Phone.waitFor(() -> text(r, R.id.shangchuan).contains("receipt.png"), 10000));
		assertEquals("上传文件成功", toast());

		type(r, R.id.name, "周先生");
		type(r, R.id.place, "南京市鼓楼区");
		type(r, R.id.email, "zhou@mail.com");
		type(r, R.id.tel, "025-8888888");
		type(r, R.id.theme, "窗口人员态度问题");
		type(r, R.id.content, "办理业务时窗口人员态度生硬。");
		// A landline number one digit short is refused. With the full eight-digit local number,
		// the submit succeeds.
		click(r, R.id.btn_submit);
		assertEquals("请输入正确的电话号码!", toast());
		type(r, R.id.tel, "025-88888888");
		click(r, R.id.btn_submit);
		assertTrue(Phone.waitFor(() -> dialog().startsWith("提交成功"), 10000));
		// The success dialog must consist of exactly the success line and a query number made of Q
		// followed by twelve digits.
		assertTrue(dialog(), dialog().matches("提交成功\n咨询编号为:Q\\d{12}"));
	}

	/** Posts a question with one uploaded picture through the app's own service; returns its number. */
	private static String ask(Activity a, String title, File... files) throws Exception {
		// Uploads each file to the 12366 upload endpoint through FileUpLoadHttpClient. Each JSON
		// reply becomes a "path/filename;originalName" entry, and the entries are joined with
		// commas into the question's attachment field.
		java.util.Map<String, String> p = new java.util.HashMap<>();
		p.put("id", "1");
		List<String> attached = new ArrayList<>();
		for (File f : files) {
			JSONObject up = new JSONObject(FileUpLoadHttpClient.doPost(new File[] {f},
					"http://www.service.example/12366/gscx/mobile12366/upload/upload.jsp", p));
			attached.add(up.getString("path") + "/" + up.getString("filename") + ";" + up.getString("originalName"));
		}
		String attach = String.join(",", attached);
		String[] no = new String[1];
		// getSubmit reports through a handler on the main looper, with the query number in the
		// message data. A one-element array carries that number out of the anonymous handler.
		new PhoneGuoshuiService(a).getSubmit("孙女士", "", "sun@mail.com", "13912345678", title, "请问如何办理？", "发票管理", attach,
				new Handler(Looper.getMainLooper()) {
					public void handleMessage(Message m) { no[0] = m.getData().getString("queryNumber"); }
				});
		// Fails the test if no query number arrives within 10 000 ms.
		assertTrue(Phone.waitFor(() -> no[0] != null, 10000));
		return no[0];
	}

	private static int rowOf(ListView lv, String queryNumber) {
		// Searches the data rows only. Returns -1 when the number is absent or no adapter is set
		// yet.
		Adapter a = rows(lv);
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (queryNumber.equals(((PhoneGuoshuiQueryEntity) a.getItem(i)).getQueryNumber())) return i;
		return -1;
	}

	/** The device's questions, look-up by number (question, answer, attachment), delete one. */
	@Test
	public void replies12366() throws Exception {
		Activity t = Phone.tab(Phone.home(), "search");
		// A question is posted first, so the device's list holds one that this test owns and can
		// delete.
		String mine = ask(t, "丢失发票如何处理", picture("invoice.png"));
		assertTrue(Phone.waitFor(() -> t.findViewById(R.id.hudong_relayout05) != null, 5000));
		t.findViewById(R.id.hudong_relayout05).performClick();
		Activity q = Phone.next(t);
		assertTrue(q instanceof PhoneGuoshuiQuery);
		View r = q.getWindow().getDecorView();
		ListView lv = (ListView) q.findViewById(R.id.querylist);
		// The list must show both the new question and one the backend already has.
		assertTrue(Phone.waitFor(() -> rowOf(lv, mine) >= 0, 10000));
		assertTrue(rowOf(lv, "Q202400001") >= 0);

		// An empty number is refused with a toast. An unknown number is refused next, and that
		// toast is awaited because it comes after a request.
		click(r, R.id.chaxun);
		assertEquals("咨询编号不能为空！", toast());
		type(r, R.id.et_querynum, "Q000000000000");
		click(r, R.id.chaxun);
		assertTrue(Phone.waitFor(() -> "该查询编号不存在！".equals(toast()), 10000));

		type(r, R.id.et_querynum, mine);
		click(r, R.id.chaxun);
		// A known number starts the detail screen, so the test waits for the next started
		// activity.
		assertTrue(Phone.waitFor(() -> shadowOf(q).peekNextStartedActivity() != null, 10000));
		Activity c = Phone.next(q);
		assertTrue(c instanceof PhoneGuoshuiQueryContent);
		assertTrue(Phone.waitFor(() -> all(c).contains("丢失发票如何处理"), 10000));
		String shown = all(c);
		// The detail must show the question and the reply, but not the asker's name.
		assertTrue(shown, shown.contains("请问如何办理？") && !shown.contains("孙女士") && shown.contains("您的问题已受理"));
		ListView attach = (ListView) c.findViewById(R.id.attachmentlist);
		assertEquals(1, count(attach));
		// The one attachment is listed as a URL on the service host ending in .png.
		assertTrue(((String) rows(attach).getItem(0)).matches("http://www\\.service\\.example/.*\\.png"));

		// Delete the own question: the row goes away.
		int pos = rowOf(lv, mine);
		// Each row has its own delete control. Confirming in the dialog deletes the question, and
		// after the success toast its row is gone.
		rows(lv).getView(pos, null, lv).findViewById(R.id.delate).performClick();
		assertEquals("确定删除这条记录吗？", dialog());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Phone.waitFor(() -> "删除成功".equals(toast()), 10000));
		assertEquals(-1, rowOf(lv, mine));
	}

	/** Two recorded clips on a question: the first, played to its end, is released when the second is tapped. */
	@Test
	public void replyClipPlayedToItsEndIsReleasedForTheNext() throws Exception {
		Activity t = Phone.tab(Phone.home(), "search");
		File[] clips = new File[2];
		for (int i = 0; i < 2; i++) {
			// Two three-byte files named .mp3 act as clips. Their bytes are never decoded, because
			// each source's length is registered with ShadowMediaPlayer below.
			clips[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip" + i + ".mp3");
			java.nio.file.Files.write(clips[i].toPath(), new byte[] {1, 2, 3});
		}
		// Both clips become attachments of one question, so its detail lists two entries.
		String mine = ask(t, "录音咨询发票问题", clips);
		Activity q = open(t, R.id.hudong_relayout05);
		type(q.getWindow().getDecorView(), R.id.et_querynum, mine);
		click(q.getWindow().getDecorView(), R.id.chaxun);
		assertTrue(Phone.waitFor(() -> shadowOf(q).peekNextStartedActivity() != null, 10000));
		Activity c = Phone.next(q);
		ListView attach = (ListView) c.findViewById(R.id.attachmentlist);
		assertTrue(Phone.waitFor(() -> count(attach) == 2, 10000));
		// Each attachment URL is registered as a 300 ms clip that prepares with no delay, before
		// any play button is tapped.
		for (int i = 0; i < 2; i++)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) rows(attach).getItem(i)), new ShadowMediaPlayer.MediaInfo(300, 0));
		// The adapter's private voicePlayer field is read by reflection to reach the player that a
		// tap creates.
		java.lang.reflect.Field player = PhoneGuoshuiAttachAdapter.class.getDeclaredField("voicePlayer");
		player.setAccessible(true);
		rows(attach).getView(0, null, attach).findViewById(R.id.image).performClick();
		VoicePlayer first = (VoicePlayer) player.get(rows(attach));
		// Advancing the main looper 400 ms, past the 300 ms clip, plays the first clip to its end.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)); // played to its end
		// The condition never holds, so this only waits out the 1000 ms timeout.
		Phone.waitFor(() -> false, 1000);
		assertFalse(first.mediaPlayer.isPlaying());
		// Tapping the second clip must release the first player, leaving its mediaPlayer null, and
		// start a new player.
		rows(attach).getView(1, null, attach).findViewById(R.id.image).performClick();
		assertNull(first.mediaPlayer); // released
		assertTrue(((VoicePlayer) player.get(rows(attach))).mediaPlayer.isPlaying());
	}

	// ------------------------------------------------------------------ disclosure

	private static View page(FragmentActivity a, int i) {
		// A FragmentPagerAdapter tags each page fragment as "android:switcher:<pager
		// id>:<position>", which is how page i is found.
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager11 + ":" + i);
		return f.getView();
	}

	private static void pick(View root, int spinnerId, int position) {
		((Spinner) root.findViewById(spinnerId)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Fills the fields and spinner choices shared by citizen and organisation applications.
	 * Callers fill the applicant's own fields themselves.
	 */
	private static void fillCommon(View f) {
		type(f, R.id.search_et09, "13812345678");
		type(f, R.id.search_et10, "210000");
		type(f, R.id.search_et11, "南京市中山路1号");
		type(f, R.id.search_et12, "apply@mail.com");
		type(f, R.id.search_et13, "2024年度税收优惠政策执行情况");
		type(f, R.id.search_et14, "了解政策");
		pick(f, R.id.getway_spinner, 3);
		pick(f, R.id.getformate_spinner, 2);
		pick(f, R.id.usetype_spinner, 3);
		pick(f, R.id.cosereason_spinner, 4);
	}

	/** Apply as a citizen (after a missing field and a refused ID number), then as an organisation, and query it. */
	@Test
	public void applyForDisclosure() throws Exception {
		// The third header row of the disclosure tab opens the application screen. Its first pager
		// page is the form.
		Activity a = headerRow("userhome", R.id.info_relayout03);
		assertTrue(a instanceof InfoOpen_Apply);
		View f = page((FragmentActivity) a, 0);
		// The citizen block is shown by default.
		assertEquals(View.VISIBLE, f.findViewById(R.id.relativeLayout3).getVisibility());
		// On an empty form, the name is the first field checked.
		click(f, R.id.butt);
		assertEquals("请填写姓名", toast());
		type(f, R.id.search_et01, "李四");
		pick(f, R.id.zjmc_spinner, 1);
		// A 17-character ID number is refused by toast while the typed fields are kept. The
		// 18-character number then goes through.
		type(f, R.id.search_et03, "32010019900101001");
		fillCommon(f);
		click(f, R.id.butt);
		assertTrue(Phone.waitFor(() -> "身份证号码格式不正确".equals(toast()), 10000));
		assertEquals("李四", text(f, R.id.search_et01));
		type(f, R.id.search_et03, "320100199001010011");
		click(f, R.id.butt);
		// Success shows a dialog with a serial number starting with YSQ and a six-digit query
		// password, and it clears the form.
		assertTrue(Phone.waitFor(() -> dialog().contains("流  水  号 : YSQ"), 10000));
		assertTrue(dialog().contains("申请提交成功") && dialog().matches("(?s).*查询密码 : \\d{6}"));
		assertEquals("", text(f, R.id.search_et01));

		// As an organisation: its own rows and checks.
		pick(f, R.id.person_spinner, 1);
		// Choosing organisation in the applicant spinner shows the organisation block and hides
		// the citizen block.
		assertEquals(View.VISIBLE, f.findViewById(R.id.relativeLayout4).getVisibility());
		assertEquals(View.GONE, f.findViewById(R.id.relativeLayout3).getVisibility());
		type(f, R.id.search_et04, "示例科技有限公司");
		type(f, R.id.search_et05, "123");
		fillCommon(f);
		click(f, R.id.butt);
		// A three-character organisation code is refused by toast straight after the click, since
		// codes must have 4 to 20 characters.
		assertEquals("组织机构代码应为4-20个字符", toast());
		type(f, R.id.search_et05, "MA1TEST01");
		type(f, R.id.search_et06, "91320100MA1TEST01X");
		type(f, R.id.search_et07, "钱经理");
		type(f, R.id.search_et08, "吴总");
		click(f, R.id.butt);
		assertTrue(Phone.waitFor(() -> dialog().contains("流  水  号 : YSQ"), 10000));
		// The serial number and password from the dialog are kept, to query this application's
		// status.
		String lsh = group("流  水  号 : (\\S+)", dialog()), code = group("查询密码 : (\\S+)", dialog());

		// Its status, asked as an organisation on the second page.
		click(a.getWindow().getDecorView(), R.id.chuli);
		// The chuli button switches to the second pager page, the status query, where the
		// organisation form of the query is chosen.
		View s = page((FragmentActivity) a, 1);
		pick(s, R.id.person_spinner, 1);
		type(s, R.id.search_lsh, lsh);
		type(s, R.id.search_password, code);
		type(s, R.id.search_jigou, "示例科技有限公司");
		click(s, R.id.chaxun);
		// A found application starts the result screen, which renders the reply as HTML in a
		// WebView. The test reads the data last loaded into it.
		assertTrue(Phone.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
		Activity c = Phone.next(a);
		assertTrue(c instanceof Apply_ChuliContent);
		String html = shadowOf((WebView) c.findViewById(R.id.reply_webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("机构名称：") && html.contains("示例科技有限公司") && html.contains("2024年度税收优惠政策执行情况"));
	}

	/** The disclosure status query: a wrong password is refused with the server's message, the right one shows the result. */
	@Test
	public void applicationStatus() throws Exception {
		Activity a = headerRow("userhome", R.id.info_relayout03);
		click(a.getWindow().getDecorView(), R.id.chuli);
		View s = page((FragmentActivity) a, 1);
		// On an empty status form, the name is checked first.
		click(s, R.id.chaxun);
		assertEquals("请输入姓名", toast());
		type(s, R.id.search_name, "张三");
		type(s, R.id.search_lsh, "YSQ20240001");
		type(s, R.id.search_password, "135790");
		click(s, R.id.chaxun);
		// A wrong password is refused by toast, and the application screen stays open. The right
		// password opens the result and finishes the application screen.
		assertTrue(Phone.waitFor(() -> toast().startsWith("未查询到申请"), 10000));
		assertFalse(a.isFinishing());
		type(s, R.id.search_password, "246810");
		click(s, R.id.chaxun);
		assertTrue(Phone.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
		assertTrue(a.isFinishing());
		Activity c = Phone.next(a);
		assertEquals("申请处理状态", text(c.getWindow().getDecorView(), R.id.opinion_reply_title));
		String html = shadowOf((WebView) c.findViewById(R.id.reply_webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("申请人：") && html.contains("张三") && html.contains("已答复，信息已通过邮件发送"));
	}

	/** The disclosure tab's list below its five rows, and the four list rows' screens. */
	@Test
	public void disclosureTabAndItsLists() throws Exception {
		Activity t = Phone.tab(Phone.home(), "userhome");
		// The tab's own list loads from the backend. Above it, the five header rows appear in
		// order, each followed by a ">" marker.
		assertTrue(Phone.waitFor(() -> all(t).contains("个人所得税汇算常见问题（第3期）"), 10000));
		assertTrue(all(t).contains("信息公开制度|>|信息公开目录|>|依申请公开|>|信息公开指南|>|信息公开年报"));
		// These are header rows 1, 2, 4 and 5; row 3 is the application form. Each row opens the
		// shared classified-list screen, and the arrays give its title and its first expected
		// item.
		int[] rowIds = {R.id.info_relayout01, R.id.info_relayout02, R.id.info_relayout04, R.id.info_relayout05};
		String[] titles = {"公开制度", "公开目录", "公开指南", "公开年报"};
		String[] first = {"社保费征缴最新通知（第3期）", "机构职能", "研发费用加计扣除常见问题（第3期）", "车辆购置税操作说明（第3期）"};
		for (int i = 0; i < 4; i++) {
			// The rows are tapped in turn on the same tab. Phone.next returns the screen that the
			// latest tap started.
			t.findViewById(rowIds[i]).performClick();
			Activity l = Phone.next(t);
			assertTrue(l instanceof ClassifyMultFragmentActivity);
			String want = first[i];
			assertTrue(titles[i], Phone.waitFor(() -> all(l).contains(want), 10000));
			// The screen's title must come first among its joined texts.
			assertTrue(all(l), all(l).startsWith(titles[i] + "|"));
		}
	}

	/** The interaction tab's own list below its header rows. */
	@Test
	public void interactionTabList() throws Exception {
		Activity t = Phone.tab(Phone.home(), "search");
		assertTrue(Phone.waitFor(() -> all(t).contains("小微企业减免操作说明（第3期）"), 10000));
		// The header rows appear in order, ending with the 12366 reply row, and the first list
		// item follows right after them.
		assertTrue(all(t), all(t).contains("领导信箱|>|投诉建议|>|违法举报|>|12366咨询|>|12366咨询回复|>|小微企业减免操作说明（第3期）"));
	}

	/** A letter look-up offline: the letter's screen says the network failed, not an earlier reply's message, and does not wait on. */
	@Test
	public void letterLookedUpOfflineSaysTheNetworkFailed() throws Exception {
		Activity box = mailbox(R.id.hudong_relayout02);
		Activity q = open(box, R.id.leadermailbox_search03);
		type(q.getWindow().getDecorView(), R.id.et_searchnum1, "XJ20240002");
		type(q.getWindow().getDecorView(), R.id.et_searchnum2, "135798");
		// A successful look-up runs first, so a later failure cannot be masked by reply content
		// that is reused.
		Activity good = open(q, R.id.chaxun);
		assertTrue(Phone.waitFor(() -> all(good).contains("咨询个体户定额调整问题"), 10000));
		// Clearing the active network puts the next look-up on the no-network path.
		shadowOf((ConnectivityManager) q.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		open(q, R.id.chaxun);
		assertTrue(Phone.waitFor(() -> !dialog().isEmpty(), 10000));
		// The failure must appear as a dialog with the network-failure message, not the earlier
		// reply's message.
		assertEquals("网络连接失败，请检查网络", dialog());
	}
}
