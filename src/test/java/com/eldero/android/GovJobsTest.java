package com.eldero.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.application.jiangsu.activity.HomeTabActivity;
import com.eldero.android.application.jiangsu.leaderbox.activity.LeaderMailbox;
import com.eldero.android.jsgs.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GovJobsTest {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String all(Activity a) {
		return String.join("|", Phone.texts(a.getWindow().getDecorView()));
	}

	/** The interaction tab, then one of its header rows. */
	private static Activity hudongRow(int rowId) throws Exception {
		HomeTabActivity home = Phone.home();
		Activity tab = Phone.tab(home, "search");
		Phone.waitFor(() -> tab.findViewById(rowId) != null, 5000);
		tab.findViewById(rowId).performClick();
		return Phone.next(tab);
	}

	@Test
	public void probe() throws Exception {
		Activity box = hudongRow(R.id.hudong_relayout02);
		assertTrue(box instanceof LeaderMailbox);
		System.out.println("HUB " + all(box));
		box.findViewById(R.id.leadermailbox_search02).performClick();
		Activity list = Phone.next(box);
		ListView lv = (ListView) list.findViewById(R.id.leadermailbox_infolist);
		Phone.waitFor(() -> lv.getVisibility() == View.VISIBLE, 10000);
		System.out.println("LIST " + all(list));
	}
}
