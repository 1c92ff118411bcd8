/*
 * Account page of the shop tab. The login and register buttons open the user activities, while the
 * order-list and place-management rows open their activities only when a stored user record exists
 * and otherwise show a toast. onResume reloads that record from UserDao each time the page becomes
 * visible, so returning from a login updates both the page and the userInfoEntity field that the
 * row handlers read. The exit button deletes the stored record and switches the page back to its
 * logged-out state.
 */
package com.eldero.android.base.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.shop.activity.ShopOrderList;
import com.eldero.android.base.shop.activity.ShopPlacemanage;
import com.eldero.android.base.user.activity.UserLogin;
import com.eldero.android.base.user.activity.UserPhoneRegisterOne;
import com.eldero.android.base.user.model.UserDao;
import com.eldero.android.base.user.model.UserInfoEntity;
import com.eldero.android.jsgs.activity.R;

public class ShopMyshop extends Fragment {
	private View root;
	private Button login_btn;
	private Button register_btn;
	private RelativeLayout ordermanage;
	private RelativeLayout placemanage;
	/**
	 * Null when no user is stored. It is set in onResume, cleared by exit, and checked by both
	 * management rows at click time.
	 */
	private UserInfoEntity userInfoEntity;
	private UserDao userDao;
	private TextView notlogin;
	private TextView loginname;
	private Button exit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.shop_myshop, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// findView must run before initView. Both run before onResume, which uses notlogin, exit
		// and loginname.
		findView();
		initView();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Queried on every resume rather than once, so a login completed in another activity shows
		// up when this page returns.
		userDao = new UserDao(getActivity());
		userInfoEntity = userDao.queryUserInfo();
		if (userInfoEntity == null) {
			notlogin.setVisibility(View.VISIBLE);
			exit.setVisibility(View.GONE);
			loginname.setVisibility(View.INVISIBLE);
		} else {
			loginname.setVisibility(View.VISIBLE);
			loginname.setText(userInfoEntity.getPhone());
			notlogin.setVisibility(View.INVISIBLE);
			exit.setVisibility(View.VISIBLE);
			// The exit handler is attached only when a user is found, and again on each such
			// resume. Because it nulls userInfoEntity after deleting the stored record, the
			// management rows fall back to the toast.
			exit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					userDao.deleteUserInfo();
					userInfoEntity = null;
					notlogin.setVisibility(View.VISIBLE);
					exit.setVisibility(View.GONE);
					loginname.setVisibility(View.INVISIBLE);
				}
			});
		}

	}
	/*
	 * 初始化控件
	 */
	private void findView() {
		login_btn = (Button) root.findViewById(R.id.login_btn);
		register_btn = (Button) root.findViewById(R.id.register_btn);
		ordermanage = (RelativeLayout) root.findViewById(R.id.ordermanage);
		placemanage = (RelativeLayout) root.findViewById(R.id.placemanage);
		notlogin = (TextView) root.findViewById(R.id.notlogin);
		loginname = (TextView) root.findViewById(R.id.loginname);
		exit = (Button) root.findViewById(R.id.exit);

	}

	/*
	 * 初始化界面
	 */
	private void initView() {
		login_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), UserLogin.class);
				startActivity(intent);
			}
		});
		register_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), UserPhoneRegisterOne.class);
				startActivity(intent);
			}
		});
		ordermanage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked at click time, so a logout through exit takes effect without leaving the
				// page.
				if (userInfoEntity == null) {
					Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(getActivity(), ShopOrderList.class);
					startActivity(intent);
				}
			}
		});
		placemanage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userInfoEntity == null) {
					Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(getActivity(), ShopPlacemanage.class);
					startActivity(intent);
				}

			}
		});
	}
}
