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

import com.eldero.android.application.jiangsu.activity.FaGuiCxActivity;
import com.eldero.android.application.jiangsu.activity.HomeTabActivity;
import com.eldero.android.base.baseframe.sidemenu.activity.WrapFragmentActivity;
import com.eldero.android.base.cardInfolist.fragment.CardInfolistFragment;
import com.eldero.android.base.classifyList.fragment.ClassifyLevelFragment;
import com.eldero.android.base.classifyList.fragment.ClassifyMultFragment;
import com.eldero.android.base.classifyList.fragment.ClassifyTabFragment;
import com.eldero.android.base.infolist.fragment.InfoListBannerFragment;
import com.eldero.android.base.infolist.fragment.InfoListFragment;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 7, jobs 1-6: channel tabs, column grid and drill-down, article lists, routing, articles, pictures. */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {

	/** The fragment in the host's main frame. */
	private static Fragment main(Activity a) {
		return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.main_fram);
	}

	/** The page fragment the tab pager shows at position i. */
	private static Fragment page(ClassifyTabFragment tabs, int i) {
		tabs.pager.setCurrentItem(i, false);
		Phone.waitFor(() -> tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + tabs.pager.getId() + ":" + i) != null, 3000);
		return tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + tabs.pager.getId() + ":" + i);
	}

	private static List<String> titles(ClassifyTabFragment tabs) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < tabs.pager.getAdapter().getCount(); i++) out.add(String.valueOf(tabs.pager.getAdapter().getPageTitle(i)));
		return out;
	}

	private static Activity wrap(int type, Bundle bundle) {
		Intent it = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WrapFragmentActivity.class);
		it.putExtra("type", type);
		it.putExtra("bundle", bundle);
		return Robolectric.buildActivity(WrapFragmentActivity.class, it).setup().get();
	}

	/** Rows of a list as the adapter holds them (headers included). */
	private static int rows(AbsListView list) {
		Adapter a = list.getAdapter();
		return a == null ? 0 : a.getCount();
	}

	// ------------------------------------------------------------------ job 1

	@Test
	public void channelTabsInHomeTabAndWrapWithoutFrom() throws Exception {
		HomeTabActivity home = Phone.home();
		Activity tab = Phone.tab(home, "home");
		ClassifyTabFragment tabs = (ClassifyTabFragment) main(tab);
		assertTrue(Phone.waitFor(() -> tabs.pager.getAdapter().getCount() == 5, 8000));
		assertEquals(List.of("税收要闻", "通知公告", "政策法规", "图片新闻", "办税指南"), titles(tabs));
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
		assertTrue(Phone.waitFor(() -> t2.pager.getAdapter().getCount() == 1, 8000));
		assertEquals("专题", t2.titleTxt.getText().toString());
		assertEquals(List.of("专题卡片"), titles(t2));
		assertTrue(page(t2, 0) instanceof CardInfolistFragment);
		t2.back.performClick();
		assertTrue(w.isFinishing());
	}
}
