/*
 * Pages through a list of picture addresses, one PicFragment per page, and each page loads its
 * image from the network and passes its touches to PicBrowseFragment's shared detector. Because
 * getItemPosition returns POSITION_NONE, every notifyDataSetChanged makes the pager rebuild its
 * pages through getItem from the current list.
 */
package com.eldero.android.base.pictureBrowse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ImageLoadUtil;

import java.util.ArrayList;

/**
 * 图片浏览的分页：每页一张图片。持有调用者的 picsPath 列表本身，列表变化后调用 notifyDataSetChanged
 */
public class PicBrowseAdapter extends FragmentStatePagerAdapter {
	private ArrayList<String> picsPath;

	public PicBrowseAdapter(FragmentManager fm, ArrayList<String> picsPath) {
		super(fm);
		this.picsPath = picsPath;
	}

	@Override
	public Fragment getItem(int position) {
		return PicFragment.newInstance(picsPath.get(position));
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages; with a list present, getItem reads it by position
		// directly.
		return picsPath == null ? 0 : picsPath.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Reports that no existing page keeps its place, so after a data change each live page is
		// destroyed and recreated, even pages whose address did not change.
		return POSITION_NONE;
	}

	/**
	 * 单张图片页，点击交给 PicBrowseFragment 的手势识别（显示/隐藏上下栏）
	 */
	public static class PicFragment extends Fragment {
		private static final String PIC_URL = "pic_url";

		public static PicFragment newInstance(String url) {
			PicFragment fragment = new PicFragment();
			Bundle bundle = new Bundle();
			// The address travels in the arguments bundle, so it is still available when the
			// FragmentManager recreates the fragment after a state restore.
			bundle.putString(PIC_URL, url);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View root = inflater.inflate(R.layout.picture_browser_item, container, false);
			ImageView imageView = (ImageView) root.findViewById(R.id.picture_item_img);
			// Missing arguments or an empty address leave the image view empty with no load
			// started.
			String url = getArguments() == null ? null : getArguments().getString(PIC_URL);
			if (url != null && !"".equals(url)) {
				ImageLoadUtil.loadNetImage(url, imageView, null);
			}
			root.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The detector is a static field shared by every page, so it is checked for
					// null before use.
					if (PicBrowseFragment.detector != null) {
						PicBrowseFragment.detector.onTouchEvent(event);
					}
					// Returning true consumes each touch, so the root keeps receiving the rest of
					// a gesture after the first down event.
					return true;
				}
			});
			return root;
		}
	}
}
