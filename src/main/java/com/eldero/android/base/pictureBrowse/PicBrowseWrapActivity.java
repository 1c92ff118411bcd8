/*
 * Hosts a PicBrowseFragment built from the intent's "bundle" extra and routes the back key to the
 * fragment that most recently attached and implements OnBackLinstener. The activity finishes
 * itself on back only when no such fragment has attached.
 */
package com.eldero.android.base.pictureBrowse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.eldero.android.jsgs.activity.R;

/**
 * 图片浏览界面，Intent 的 bundle 作为 PicBrowseFragment 的参数
 * （pic_imgs, curPos, picture_text, picture_title, titleurl, resourceid, titleid, infoListEntity）
 */
public class PicBrowseWrapActivity extends FragmentActivity {
	/**
	 * 最后关联的实现了 OnBackLinstener 的 Fragment
	 */
	private OnBackLinstener mListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.slidemenu_frame_center);
		// The fragment is added only on first creation; after a recreation the FragmentManager
		// restores it, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			Fragment fragment = new PicBrowseFragment();
			fragment.setArguments(getIntent().getBundleExtra("bundle"));
			getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commit();
		}
	}

	/**
	 * 定义自己的回调监听接口
	 */
	public interface OnBackLinstener {
		public void onBackPress();
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof OnBackLinstener) {
			// Each attaching fragment that implements the interface replaces the previous
			// listener.
			mListener = (OnBackLinstener) fragment;
		}
	}

	@Override
	public void onBackPressed() {
		if (null != mListener) {
			// With a listener set, the activity does not finish here; leaving depends on what the
			// fragment's onBackPress does.
			mListener.onBackPress();
		} else {
			finish();
		}
	}
}
