/*
 * Drives a side panel with an account row and shortcut rows for search, subscriptions, messages,
 * favorites, feedback and settings. onCreateView binds every row to this fragment's onClick and
 * creates UserService, then fills the account row from the stored user. onResume repeats that fill
 * only when the static UserLogin.isLogin flag is set, and it clears the flag afterward. The
 * isLogin field, set by initUserInfo and by logout, decides whether the account and subscribe rows
 * act as logged in. The userInfoEntity loaded last supplies the type for logout.
 */
package com.eldero.android.application.control.fragment.product1;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.application.control.activity.setting.Opinion;
import com.eldero.android.application.control.activity.setting.SettingActivity;
import com.eldero.android.base.baseframe.sidemenu.activity.WrapFragmentActivity;
import com.eldero.android.base.collection.activity.CollectionListActivity;
import com.eldero.android.base.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.base.user.activity.UserLogin;
import com.eldero.android.base.user.activity.UserPlatformLogin;
import com.eldero.android.base.user.model.UserInfoEntity;
import com.eldero.android.base.user.model.UserService;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ImageLoadUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ProductRightFragment extends Fragment implements
		View.OnClickListener {
	private View root;
	private RelativeLayout userRl, searchRl, subscribeRl, messageRl, myfavorRl,
			feedbackRl, settingsRl;
	private ImageView goneImg;
	private ImageView user_avatar;
	private TextView user_name;
	private UserInfoEntity userInfoEntity;
	private UserService userService;
	/**
	 * True only after initUserInfo finds stored user info; cleared by the logged-out branch and by
	 * a confirmed logout.
	 */
	public boolean isLogin;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// findViewById must run before initUserInfo because it creates userService, which
		// initUserInfo reads.
		root = inflater.inflate(R.layout.home_right_fragment, null);
		findViewById();
		initUserInfo();
		return root;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the account row once per set flag, then clears the flag so later resumes skip
		// the reload until it is set again.
		if(UserLogin.isLogin){
			initUserInfo();
			UserLogin.isLogin = false;
		}
	}
	
	private void findViewById(){
		
		this.goneImg = (ImageView) root.findViewById(R.id.user_avatar_gone);
		this.user_avatar = (ImageView) root.findViewById(R.id.home_right_user_avatar);
		this.user_name = (TextView) root.findViewById(R.id.home_right_user_name);
		userRl = (RelativeLayout) root.findViewById(R.id.home_right_account);
		searchRl = (RelativeLayout) root.findViewById(R.id.home_right_search);
		subscribeRl = (RelativeLayout) root.findViewById(R.id.home_right_subscribe);
		messageRl = (RelativeLayout) root.findViewById(R.id.home_right_message);
		myfavorRl = (RelativeLayout) root.findViewById(R.id.home_right_myfavor);
		feedbackRl = (RelativeLayout) root.findViewById(R.id.home_right_feedback);
		settingsRl = (RelativeLayout) root.findViewById(R.id.home_right_settings);
		this.userRl.setOnClickListener(this);
		this.searchRl.setOnClickListener(this);
		this.subscribeRl.setOnClickListener(this);
		this.messageRl.setOnClickListener(this);
		this.myfavorRl.setOnClickListener(this);
		this.feedbackRl.setOnClickListener(this);
		this.settingsRl.setOnClickListener(this);
		// Created here, after the rows are bound, so it is ready for initUserInfo and for logout
		// in onClick.
		userService = new UserService(getActivity(), null);
	}
	
	public void initUserInfo(){
		this.userInfoEntity = userService.getUserInfo();
		if(userInfoEntity!=null){
			isLogin = true;
			user_name.setText(userInfoEntity.getUserName());
			// The default avatar shows at once; the network image loads into the separate goneImg
			// view, and its bitmap is copied to user_avatar only when loading completes with a
			// non-null result.
			user_avatar.setImageResource(R.drawable.home_right_user_avatar);
			ImageLoadUtil.loadNetImage(userInfoEntity.getHeadUrl(), goneImg,
			new SimpleImageLoadingListener() {

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					if (loadedImage != null) {
						user_avatar.setImageBitmap(loadedImage);
					}
				}

			});
		}else{
			isLogin = false;
			user_avatar.setImageResource(R.drawable.home_right_user_avatar);
			// A null result from getUserInfo counts as logged out and restores the default avatar
			// and the login label.
			user_name.setText("登陆账号");
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.home_right_account:
			// Logged in: a confirm dialog calls loginout with the stored user's type and resets
			// the row locally. Logged out: the platform login screen starts for a result with
			// request code 3.
			if(isLogin){
				new AlertDialog.Builder(getActivity()).setTitle("退出登录").setMessage("是否退出登录？")
				.setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						userService.loginout(userInfoEntity.getType());
						user_avatar.setImageResource(R.drawable.home_right_user_avatar);
						user_name.setText("登陆账号");
						isLogin = false;
					}
				}).show();
			}else{
				intent.setClass(getActivity(), UserPlatformLogin.class);
				startActivityForResult(intent, 3);
			}
			break;
		case R.id.home_right_search:
			intent.setClass(getActivity(), WrapFragmentActivity.class);
			// Search and messages both open WrapFragmentActivity with a bundle holding backType 2;
			// only the type extra differs, 8 here and 7 for messages.
			intent.putExtra("type", 8);
			Bundle bundle = new Bundle();
			bundle.putInt("backType", 2);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
			break;
		case R.id.home_right_subscribe:
			if(isLogin){
				intent.setClass(getActivity(), SubscribeMyListActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(getActivity(), UserPlatformLogin.class);
				// When logged out, login starts with the fully qualified name of
				// SubscribeMyListActivity under the extra key tragetName.
				intent.putExtra("tragetName", "com.eldero.android.base.subscribe.activity.SubscribeMyListActivity");
				startActivity(intent);
			}
			break;
		case R.id.home_right_message:
			intent.setClass(getActivity(), WrapFragmentActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putInt("backType", 2);
			intent.putExtra("bundle", bundle2);
			intent.putExtra("type", 7);
			startActivity(intent);
			break;
		case R.id.home_right_myfavor:
			intent.setClass(getActivity(), CollectionListActivity.class);
			startActivity(intent);
			break;
		case R.id.home_right_feedback:
			intent.setClass(getActivity(), Opinion.class);
			startActivity(intent);
			break;
		case R.id.home_right_settings:
			intent.setClass(getActivity(), SettingActivity.class);
			startActivity(intent);
			// Setting the exit animation to 0 gives the current activity no exit animation, while
			// the settings screen enters with activity_in.
			getActivity().overridePendingTransition(R.anim.activity_in, 0);
			break;
		default:
			break;
		}
	}

}
