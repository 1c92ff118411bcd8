/*
 * Picks and configures the Fragment to show for a menu entry. getfromBaseFrame and getfromClassify
 * turn their entity's string codes into ints and pass them to getByResourcetype, which handles
 * category lists (1) and info lists (2) itself and hands interactive entries (3) to
 * getByHudongtype. Any code that matches no case yields a bare Fragment, so callers always get a
 * non-null result. Codes that are non-empty but not numeric make Integer.parseInt throw
 * NumberFormatException, which none of these methods catch.
 */
package com.eldero.android.base.baseframe.sidemenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eldero.android.base.baseframe.model.BaseFrameEntity;
import com.eldero.android.base.cardInfolist.fragment.CardInfolistFragment;
import com.eldero.android.base.classifyList.fragment.ClassifyMultFragment;
import com.eldero.android.base.classifyList.fragment.ClassifyTabFragment;
import com.eldero.android.base.classifyList.model.ClassifyEntity;
import com.eldero.android.base.content.activity.ContentLinkWebView;
import com.eldero.android.base.fact.activity.FactPublicInfolist;
import com.eldero.android.base.ideaLevy.activity.IdeaLevyListFragment;
import com.eldero.android.base.infolist.fragment.InfoListBannerFragment;
import com.eldero.android.base.infolist.fragment.InfoListFragment;
import com.eldero.android.base.microBlog.activity.MicroBlogWhich;
import com.eldero.android.base.phoneNum.activity.PhoneMainGrid;
import com.eldero.android.base.researchOnLine.activity.ReSearchOnlineFragment;
import com.eldero.android.base.shop.fragment.ShopList;
import com.eldero.android.base.weather.activity.WeatherHome;

/***
 * 显示出BaseFragment 把不同的BaseFragment 加载到FragmentActivity中
 */
public class FragmentFactory {

	/**
	 * Type "0" opens a ClassifyTabFragment for the channel; type "1" treats coltype as the
	 * resource type, always shows the category bar and passes an empty channelId. Any other type,
	 * including null, returns a Fragment without arguments.
	 */
	public static Fragment getfromBaseFrame(BaseFrameEntity item, int backtype) {
		Fragment fragment = new Fragment();
		Bundle bundle = new Bundle();
		String type = item.getType();
		// A null or empty code becomes 0, which no later case handles; for example a coltype of ""
		// under type "1" reaches getByResourcetype as 0 and yields a bare Fragment.
		int coltype = 0;
		if (item.getColtype() != null && !"".equals(item.getColtype())) {
			coltype = Integer.parseInt(item.getColtype());
		}
		int hudongtype = 0;
		if (item.getHudongType() != null && !"".equals(item.getHudongType())) {
			hudongtype = Integer.parseInt(item.getHudongType());
		}
		String resourceId = item.getId();
		String title = item.getName();
		int weibotype = 0;
		if (item.getWeibotype() != null && !"".equals(item.getWeibotype())) {
			weibotype = Integer.parseInt(item.getWeibotype());
		}
		if ("0".equals(type)) {
			fragment = new ClassifyTabFragment();
			bundle.putString("channelId", resourceId);
			bundle.putString("title", title);
			bundle.putInt("backType", backtype);
			fragment.setArguments(bundle);
		} else if ("1".equals(type)) {
			fragment = getByResourcetype(coltype, hudongtype, resourceId,
					title, true, backtype, weibotype, item.getCommontype(),
					item.getBannerid(), item.getHudongUrl(), "");
		}
		return fragment;
	}

	/**
	 * Same mapping for classify items, but the caller decides isShowCategory and supplies the
	 * channelId that is forwarded to plain info lists.
	 */
	public static Fragment getfromClassify(ClassifyEntity item,
			boolean isShowCategory, int backtype, String channelId) {
		Fragment fragment = new Fragment();
		int resourcetype = 0;
		if (item.getResourceType() != null
				&& !"".equals(item.getResourceType())) {
			resourcetype = Integer.parseInt(item.getResourceType());
		}
		int hudongtype = 0;
		if (item.getHudongType() != null && !"".equals(item.getHudongType())) {
			hudongtype = Integer.parseInt(item.getHudongType());
		}
		String resourceId = item.getResourceId();
		String title = item.getResourceName();
		int weibotype = 0;
		if (item.getWeibotype() != null && !"".equals(item.getWeibotype())) {
			weibotype = Integer.parseInt(item.getWeibotype());
		}
		String commontype = item.getCommonType();
		String bannerid = item.getBannerid();
		String hudongurl = item.getHudongUrl();

		fragment = getByResourcetype(resourcetype, hudongtype, resourceId,
				title, isShowCategory, backtype, weibotype, commontype,
				bannerid, hudongurl, channelId);
		return fragment;
	}

	public static Fragment getByResourcetype(int resourcetype, int hudongtype,
			String resourceId, String title, boolean isShowCategory,
			int backtype, int weibotype, String commontype, String bannerid,
			String hudongurl, String channelId) {
		Fragment f = new Fragment();
		Bundle bundle = new Bundle();
		switch (resourcetype) {
		case 1:
			f = new ClassifyMultFragment();
			bundle.putString("cateId", resourceId);
			bundle.putString("title", title);
			bundle.putInt("backType", backtype);
			bundle.putBoolean("isShowTop", isShowCategory);
			f.setArguments(bundle);
			break;
		case 2:
			// commontype "2" shows a banner list, "3" a card list and anything else a plain info
			// list; only that last branch receives cateId, taken from channelId.
			if ("2".equals(commontype)) {
				f = new InfoListBannerFragment();
				bundle.putString("bannerid", bannerid);
			} else if ("3".equals(commontype)) {
				f = new CardInfolistFragment();
			} else {
				bundle.putString("cateId", channelId);
				f = new InfoListFragment();
			}
			// These keys are shared by all three list kinds and are put after the branch, so each
			// fragment gets them.
			bundle.putString("resourceid", resourceId);
			bundle.putString("title", title);
			bundle.putBoolean("isShowTop", isShowCategory);
			bundle.putInt("backType", backtype);
			f.setArguments(bundle);
			break;
		case 3:
			f = FragmentFactory.getByHudongtype(hudongtype, hudongurl, backtype,
					weibotype, resourceId, title, isShowCategory);
			break;
		}
		return f;
	}

	public static Fragment getByHudongtype(int hudongtype, String hudongurl,
			int backtype, int weibotype, String resourceId, String title,
			boolean isShowCategory) {
		Fragment f = new Fragment();
		Bundle bundle = new Bundle();
		// backType is put before the switch so that cases 2, 3, 8 and 9, which add nothing else,
		// still carry it; cases 4 and 7 put the same value again.
		bundle.putInt("backType", backtype);
		switch (hudongtype) {
		case 2:
			f = new IdeaLevyListFragment();
			break;
		case 3:
			f = new ReSearchOnlineFragment();
			break;
		case 4:
			bundle.putString("hudongurl", hudongurl);
			bundle.putString("title", title);
			bundle.putBoolean("isShowTop", isShowCategory);
			bundle.putInt("backType", backtype);
			f = new ContentLinkWebView();
			break;
		case 5:
			bundle.putString("resourceid", resourceId);
			f = new WeatherHome();
			break;
		case 6:
			bundle.putString("title", title);
			f = new FactPublicInfolist();
			break;
		case 7:
			bundle.putString("resourceid", resourceId);
			bundle.putString("title", title);
			bundle.putBoolean("isShowTop", isShowCategory);
			bundle.putInt("backType", backtype);
			bundle.putInt("type", weibotype);
			f = new MicroBlogWhich();
			break;
		case 8:
			// 打折商城，需要侧滑菜单界面（SlideMenuActivity）作为宿主
			f = new ShopList();
			break;
		case 9:
			// 号码通，需要 HomeSlideActivity 作为宿主
			f = new PhoneMainGrid();
			break;
		}
		// Arguments are set after the switch, so an unknown hudongtype still returns a bare
		// Fragment holding only backType.
		f.setArguments(bundle);
		return f;
	}
}
