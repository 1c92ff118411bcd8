/*
 * Shows the user's saved delivery addresses below a header row that opens the add-address screen,
 * and lets the user delete an address by long press or make it the default by tap. handler fills
 * the list from each address reply, and handler2 handles replies tagged 111 as deletion results
 * and 222 as default-setting results, reloading the list after either succeeds. onResume requests
 * the list each time the screen comes back, so an address added on the add screen shows once that
 * screen closes. initView runs in onCreate, before onResume, so the service and the handlers exist
 * by the first request.
 */
package com.eldero.android.base.shop.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.shop.adapter.ShopPlacemangeAdapter;
import com.eldero.android.base.shop.model.ShopPlaceEntity;
import com.eldero.android.base.shop.model.ShopService;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

/**
 * 收货地址管理页面
 * 
 */
public class ShopPlacemanage extends BaseActivity {
	private Button back;
	private ListView list;
	private ProgressBar progress;
	private RelativeLayout relativeback, r_addplace;
	/**
	 * The header is list position 0, so every list position is one more than its index in
	 * shopplacelist.
	 */
	private View headview;
	private SharedPreferences sharedPreferences;
	private String userid, result, message;// userid：用户id；result，message：删除地址返回时用
	private ShopService shopService;
	private Handler handler, handler2;// handler：接收服务提供信息，handler2：接收删除收货地址信息
	private ShopPlacemangeAdapter shopPlacemangeAdapter;
	private ArrayList<ShopPlaceEntity> shopplacelist = new ArrayList<ShopPlaceEntity>();
	private boolean cleardefault = false;// 如果选中的默认收货地址是正在删除的地址，那么收货地址置为空

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_placemanage);
		findViewById();
		initView();
	}

	private void findViewById() {
		sharedPreferences = getSharedPreferences("hongze", MODE_PRIVATE);
		userid = sharedPreferences.getString("openId", "");
		headview = getLayoutInflater().inflate(
				R.layout.shop_placemanage_headview, null);
		r_addplace = (RelativeLayout) headview.findViewById(R.id.r_addplace);
		back = (Button) findViewById(R.id.back);
		list = (ListView) findViewById(R.id.list);
		progress = (ProgressBar) findViewById(R.id.content_progressbarloading);
		relativeback = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		// The list stays hidden behind the loading overlay until the first address reply arrives.
		list.setVisibility(View.INVISIBLE);
		// The header is added before any adapter is set, which older ListView versions require.
		list.addHeaderView(headview);
		progress.setVisibility(View.VISIBLE);
		relativeback.setVisibility(RelativeLayout.VISIBLE);
	}

	@Override
	protected void onResume() {
		shopService.getshopplace(handler, userid);
		super.onResume();
	}

	private void initView() {
		shopService = new ShopService(this);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				list.setVisibility(View.VISIBLE);
				progress.setVisibility(View.INVISIBLE);
				relativeback.setVisibility(RelativeLayout.INVISIBLE);
				// Each reply builds a new adapter on the returned list, so the index lookups in
				// the click listeners follow the latest data.
				shopplacelist = (ArrayList<ShopPlaceEntity>) msg.obj;
				shopPlacemangeAdapter = new ShopPlacemangeAdapter(shopplacelist,
						ShopPlacemanage.this);
				list.setAdapter(shopPlacemangeAdapter);
			};
		};
		handler2 = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 111) {
					Bundle bundle = msg.getData();
					result = bundle.getString("result");
					message = bundle.getString("message");
					if ("success".equals(result)) {
						// Four separate edits each commit one key; the stored default name, phone,
						// place and postcode are blanked only when the deleted address was the
						// default.
						if (cleardefault) {
							sharedPreferences.edit()
									.putString("default_name", "").commit();
							sharedPreferences.edit()
									.putString("default_phone", "").commit();
							sharedPreferences.edit()
									.putString("default_place", "").commit();
							sharedPreferences.edit()
									.putString("default_postcode", "").commit();
							cleardefault = false;
						}
						Toast.makeText(ShopPlacemanage.this, "删除收货地址成功",
								Toast.LENGTH_SHORT).show();
						shopService.getshopplace(handler, userid);
					} else {
						Toast.makeText(ShopPlacemanage.this, message,
								Toast.LENGTH_SHORT).show();
					}
				} else if (msg.what == 222) {
					Bundle bundle = msg.getData();
					result = bundle.getString("result");
					message = bundle.getString("message");
					if ("success".equals(result)) {
						Toast.makeText(ShopPlacemanage.this, "设置默认收货地址成功",
								Toast.LENGTH_SHORT).show();
						shopService.getshopplace(handler, userid);
					} else {
						Toast.makeText(ShopPlacemanage.this, message,
								Toast.LENGTH_SHORT).show();
					}
				}
			};
		};
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		r_addplace.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ShopPlacemanage.this,
						ShopAddPlace.class);
				startActivity(intent);
			}
		});
		list.setOnItemClickListener(listener2);
		list.setOnItemLongClickListener(listener);
	}

	/**
	 * 当用户长按地址时弹出该对话框提示是否删除地址
	 */
	private AdapterView.OnItemLongClickListener listener = new AdapterView.OnItemLongClickListener() {
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// Returning false for the header leaves the long press unhandled, while returning true
			// below consumes it so a tap is not also reported.
			if (position == 0) return false;
			new AlertDialog.Builder(ShopPlacemanage.this).setTitle("提示")
					.setMessage("是否删除该地址？").setNegativeButton("取消", null)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// A long press at position 3, for example, removes shopplacelist entry
							// 2, and a defaults value of "1" marks that entry as the current
							// default.
							if ("1".equals(shopplacelist.get(position-1).getDefaults())) {
								cleardefault = true;
							}
							shopService.getdelateplace(handler2, userid,
									shopplacelist.get(position-1).getId());
						}
					}).show();
			return true;
		}
	};
	/**
	 * 当用户单击地址时弹出该对话框提示是否设置为默认地址
	 */
	private AdapterView.OnItemClickListener listener2 = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// The header row at position 0 is not an address, so tapping it opens no dialog.
			if (position == 0) return;
			new AlertDialog.Builder(ShopPlacemanage.this).setTitle("提示")
					.setMessage("是否设为默认收货地址？").setNegativeButton("取消", null)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Only the id is sent; the new default shows after handler2 reloads
							// the list.
							shopService.getdefaultplace(handler2, userid,
									shopplacelist.get(position-1).getId());
						}
					}).show();
		}
	};
}
