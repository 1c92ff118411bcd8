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

import com.eldero.android.application.control.activity.HomeSlideActivity;
import com.eldero.android.application.control.broadcast.MessageReceiver;
import com.eldero.android.application.jiangsu.activity.HomeTabActivity;
import com.eldero.android.base.baseframe.sidemenu.activity.WrapFragmentActivity;
import com.eldero.android.base.collection.activity.CollectionListActivity;
import com.eldero.android.base.comment.activity.CommentWrapActivity;
import com.eldero.android.base.infolist.model.InfoListEntity;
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

/** Issue 7, jobs 7-13: comments, favourites, search, message centre, push click, subscriptions, praise. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InteractionJobsTest {

	// ------------------------------------------------------------ helpers

	private static List<String> texts(Activity a) {
		return Phone.texts(a.getWindow().getDecorView());
	}

	/** Titles of the data rows a list shows (its header and footer left out). */
	private static List<String> rows(ListView list, int titleId) {
		List<String> out = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			out.add(((TextView) row.findViewById(titleId)).getText().toString());
		}
		return out;
	}

	private static int dataRows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A tap on the list footer ("上拉加载更多"). */
	private static void loadMore(ListView list) {
		View footer = find(list, "上拉加载更多");
		assertNotNull("load-more footer", footer);
		((View) footer.getParent()).performClick();
	}

	/** A finger pulling the list down from its top and letting go. */
	private static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 900; y += 60) list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	private static String toast() {
		CharSequence t = ShadowToast.getTextOfLatestToast();
		return t == null ? "" : t.toString();
	}

	/** The comment screen as an article's comment button opens it. */
	private static Activity comments(String titleid, String resourceid) {
		Phone.home();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentWrapActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("titleid", titleid);
		bundle.putString("resourceid", resourceid);
		bundle.putString("ctype", "1");
		intent.putExtra("bundle", bundle);
		return Robolectric.buildActivity(CommentWrapActivity.class, intent).setup().get();
	}

	// ------------------------------------------------------------ job 7: comments

	@Test
	public void commentsPageLikeAndWrite() throws Exception {
		Activity a = comments("100004", "100");
		ListView list = (ListView) a.findViewById(R.id.comment_list);
		assertTrue(Phone.waitFor(() -> dataRows(list) == 10, 10000));
		List<String> first = rows(list, R.id.comment_item_name);
		System.out.println("comments p1 " + first);
		loadMore(list);
		assertTrue(Phone.waitFor(() -> dataRows(list) == 12, 10000));
		System.out.println("comments all " + rows(list, R.id.comment_item_content));

		// like the first comment: +1 once
		View row = list.getAdapter().getView(1, null, list);
		String before = ((TextView) row.findViewById(R.id.comment_item_parisenum)).getText().toString();
		row.findViewById(R.id.comment_item_parise).performClick();
		assertTrue(Phone.waitFor(() -> {
			View r = list.getAdapter().getView(1, null, list);
			return !before.equals(((TextView) r.findViewById(R.id.comment_item_parisenum)).getText().toString());
		}, 10000));
		View liked = list.getAdapter().getView(1, null, list);
		System.out.println("like " + before + " -> " + ((TextView) liked.findViewById(R.id.comment_item_parisenum)).getText());
		assertFalse(liked.findViewById(R.id.comment_item_parise).isEnabled());

		// write one: shown at once
		a.findViewById(R.id.comment_write_linear).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		EditText edit = (EditText) d.findViewById(R.id.comment_edit);
		edit.setText("申报期限讲得很清楚");
		assertEquals("还可以输入131字", ((TextView) d.findViewById(R.id.change_text_num)).getText().toString());
		d.findViewById(R.id.submit).performClick();
		assertTrue(Phone.waitFor(() -> rows(list, R.id.comment_item_content).contains("申报期限讲得很清楚"), 10000));
		assertEquals("评论成功", toast());
		assertEquals("申报期限讲得很清楚", rows(list, R.id.comment_item_content).get(0));
		Phone.shoot(a, "t7b-comments");
	}

	@Test
	public void commentRulesEmptyTooLongAndReview() throws Exception {
		Activity a = comments("100002", "100");
		ListView list = (ListView) a.findViewById(R.id.comment_list);
		assertTrue(Phone.waitFor(() -> dataRows(list) == 1, 10000));
		a.findViewById(R.id.comment_write_linear).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		EditText edit = (EditText) d.findViewById(R.id.comment_edit);
		// empty: refused on the phone
		d.findViewById(R.id.submit).performClick();
		assertEquals("请输入评论内容", toast());
		// over 140 characters: cut at 140
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 15; i++) sb.append("纳税服务很好值得点赞");
		edit.setText(sb.toString());
		assertEquals(140, edit.getText().length());
		// a comment carrying a phone number waits for review and is not listed yet
		SystemClock.sleep(1100); // the submit button ignores a second tap within a second
		edit.setText("请联系我13800000001");
		d.findViewById(R.id.submit).performClick();
		assertTrue(Phone.waitFor(() -> "评论成功，待审核".equals(toast()), 10000));
		assertFalse(d.isShowing());
		// a plain one afterwards is listed at once, the held one is not
		SystemClock.sleep(800);
		a.findViewById(R.id.comment_write_linear).performClick();
		Dialog d2 = ShadowDialog.getLatestDialog();
		((EditText) d2.findViewById(R.id.comment_edit)).setText("谢谢解答");
		d2.findViewById(R.id.submit).performClick();
		assertTrue(Phone.waitFor(() -> dataRows(list) == 2, 10000));
		assertEquals("谢谢解答", rows(list, R.id.comment_item_content).get(0));
		assertFalse(rows(list, R.id.comment_item_content).contains("请联系我13800000001"));
	}
}
