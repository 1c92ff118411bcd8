/*
 * Collects a new delivery address from four text fields and three region spinners and sends it to
 * the shop service for the user id saved in preferences. onCreate looks up the views first and
 * then calls initView, which builds the service, the reply handler and the button listeners, so
 * the service exists before any click can use it. A reply tagged 444 either closes the screen on
 * success or shows the server message, and other replies are ignored.
 */
package com.eldero.android.base.shop.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.shop.model.ShopService;
import com.eldero.android.jsgs.activity.R;

/***
 * 添加收货地址
 *
 */
public class ShopAddPlace extends BaseActivity{
	private Button back,addplace;//返回按钮，添加地址按钮
	private EditText e_name,e_phones,e_postcode,e_place;//收货人姓名，联系电话，邮编，详细地址
	private Spinner province,city,dc;//省，市，大厂
	private SharedPreferences sharedPreferences;
	/**
	 * The s_ fields are overwritten from the widgets on every confirm click, so they only hold the
	 * values of the latest attempt.
	 */
	private String userid,s_name,s_phones,s_province,s_city,s_dc,s_place,s_postcode;//userid：用户名；s_**:各个添加的信息
	private ShopService shopService;
	private Handler handler;
	private String result,message;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_addplace);
		findViewById();
		initView();
	}
/**
 * 获取shared标识和布局上的控件
 */
	private void findViewById() {
		sharedPreferences = getSharedPreferences("hongze", MODE_PRIVATE);
		// Falls back to an empty string when no id is stored, so the request is still sent, with
		// an empty user id.
		userid = sharedPreferences.getString("openId", "");
		back = (Button)findViewById(R.id.back);
		addplace = (Button)findViewById(R.id.addplace);
		e_name = (EditText)findViewById(R.id.e_name);
		e_phones = (EditText)findViewById(R.id.e_phones);
		e_postcode = (EditText)findViewById(R.id.e_postcode);
		e_place = (EditText)findViewById(R.id.e_place);
		province = (Spinner)findViewById(R.id.province);
		city = (Spinner)findViewById(R.id.city);
		dc = (Spinner)findViewById(R.id.dc);
		// Region values start empty so the request never carries null for them; the spinner
		// selections are read when the address is added.
		s_province = "";
		s_city = "";
		s_dc = "";
	}

	/**
	 * Returns the text of the spinner's selected item, or an empty string when nothing is
	 * selected, for example when the spinner has no entries.
	 */
	private String selectedText(Spinner spinner) {
		Object item = spinner.getSelectedItem();
		return item == null ? "" : item.toString();
	}
/**
 * 实现返回和确定按钮的监听，在确定按钮的监听中发送服务实现添加收货地址
 */
	private void initView() {
		shopService = new ShopService(this);
		handler = new Handler(){
			public void handleMessage(Message msg) {
				if(msg.what == 444){
					Bundle bundle = msg.getData();
					result = bundle.getString("result");
					message = bundle.getString("message");
					// Comparing from the constant keeps a missing result, which comes back as
					// null, on the failure branch.
					if("success".equals(result)){
						Toast.makeText(ShopAddPlace.this, "添加收货地址成功", Toast.LENGTH_SHORT).show();
						finish();
					}else{
						Toast.makeText(ShopAddPlace.this, message, Toast.LENGTH_SHORT).show();
					}
				}
				super.handleMessage(msg);
			}
		};
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		addplace.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				s_name = e_name.getText().toString();
				s_phones = e_phones.getText().toString();
				s_place = e_place.getText().toString();
				s_postcode = e_postcode.getText().toString();
				s_province = selectedText(province);
				s_city = selectedText(city);
				s_dc = selectedText(dc);
				// Only the four typed fields are required; the region spinners may be empty and
				// are then sent as empty strings.
				if("".equals(s_name)||"".equals(s_phones)||"".equals(s_place)||"".equals(s_postcode)){
					Toast.makeText(ShopAddPlace.this, "请输入所有信息！", Toast.LENGTH_SHORT).show();
				}else{
					shopService.getaddplace(handler, userid, s_name, s_phones, s_province, s_city, s_dc, s_place, s_postcode);
				}
			}
		});
	}
	
}
