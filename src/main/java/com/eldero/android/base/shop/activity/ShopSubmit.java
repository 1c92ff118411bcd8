/*
 * Shows one shop item, passed in the launching Intent under "entity", lets the user choose a
 * quantity, and submits an order through ShopService. onCreate binds the views first and only then
 * wires them in initView, because initView writes into them. The quantity and its running total
 * live in fields that the add, reduce and submit buttons all read and update. The Handler receives
 * the service reply, and on success it offers to start payment with the total captured at submit
 * time.
 */
package com.eldero.android.base.shop.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.shop.model.ShopListEntity;
import com.eldero.android.base.shop.model.ShopService;
import com.eldero.android.jsgs.activity.R;

import java.util.HashMap;

public class ShopSubmit extends BaseActivity {
	private Button back,next,reduce,add;
	private TextView title,price,numbers,allprice;
	private RelativeLayout r2;
	/**
	 * number starts at 1, and the reduce button never takes it below 1, so the total stays above
	 * zero for a positive unit price.
	 */
	private int number = 1,selectwhich = 0;
	private float allprices,oneprices;
	private String guige,cprices,result,message,ordernumber,orderPrice,ziquplace;
	private ShopService shopService;
	private ShopListEntity shopListEntity;
	private boolean isorder = false;
	private ProgressDialog progressDialog;
	private Handler handler;
	private TextView kucun;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopsubmit);
		findViewById();
		initView();
	}
	/**
	 * Looks up the layout views and shows the starting quantity; this must run before initView,
	 * which sets text on these views.
	 */
	private void findViewById() {
		back = (Button) findViewById(R.id.back);
		next = (Button) findViewById(R.id.next);
		title = (TextView) findViewById(R.id.title);
		price = (TextView) findViewById(R.id.price);
		numbers = (TextView) findViewById(R.id.numbers);
		numbers.setText(String.valueOf(number));
		allprice = (TextView) findViewById(R.id.allprice);
		reduce = (Button) findViewById(R.id.reduce);
		add = (Button) findViewById(R.id.add);
		r2 = (RelativeLayout) findViewById(R.id.r2);
	}
	private void initView() {
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				Bundle b = new Bundle();
				b = msg.getData();
				// The reply's fields come from the message Bundle keys result, message and
				// ordernumber; a missing key leaves the field null.
				result = b.getString("result");
				message = b.getString("message");
				ordernumber = b.getString("ordernumber");
				//关闭进度条
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Only the exact reply "success" counts; anything else, including null, shows the
				// server message in a toast.
				if("success".equals(result)){
					isorder = true;
					new AlertDialog.Builder(ShopSubmit.this)
					.setTitle("提示")
					.setMessage("提交成功,订单编号为："+ordernumber)
					.setNegativeButton("取消", null)
					.setPositiveButton("现在支付",  new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							HashMap<String, String> data = new HashMap<String, String>();
							data.put("biaoti", shopListEntity.getTitle());
							data.put("zhaiyao", shopListEntity.getSubtext());
							// orderPrice was fixed when the order was sent, so quantity changes
							// made after submitting do not alter the amount handed to payment.
							data.put("jiage", orderPrice);
							data.put("bianhao", ordernumber);
							com.eldero.stub.pay.Payment.pay(ShopSubmit.this, data);
						}
					}).show();
				}else{
					Toast.makeText(context, message, Toast.LENGTH_LONG).show();
				}
				super.handleMessage(msg);
			}
		};
		shopService = new ShopService(ShopSubmit.this);
		Intent intent = getIntent();
		shopListEntity = (ShopListEntity) intent.getSerializableExtra("entity");
		title.setText(shopListEntity.getTitle());
		cprices =  shopListEntity.getCpirce();	
		guige = shopListEntity.getStandard();
		// The unit price text has its 元 suffix stripped before parsing, e.g. "12.5元" gives 12.5;
		// text that is still not numeric after stripping throws NumberFormatException here.
		oneprices =  Float.parseFloat(cprices.replace("元", ""));
		allprices = oneprices*number;
		allprice.setText(String.valueOf(allprices)+"元");
		price.setText(cprices+"/"+guige);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Timestamp in whole seconds since the epoch, e.g. 1234567 ms becomes "1234".
				String timestamp= Long.valueOf(System.currentTimeMillis()/1000).toString();
				// openId and the default_* address fields come from the same preferences that
				// ShopPlacemangeAdapter writes; each falls back to an empty string when absent.
				android.content.SharedPreferences sp = getSharedPreferences("hongze", MODE_PRIVATE);
				orderPrice = String.valueOf(allprices);
				shopService.gettijiaoorder(handler, shopListEntity.getId(), number, allprices, sp.getString("openId", ""), 0, sp.getString("default_name", ""), sp.getString("default_phone", ""), sp.getString("default_place", ""), sp.getString("default_postcode", ""), timestamp,"");
			}
		});
		reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At quantity 1 a press does nothing, leaving both the count and the total
				// unchanged.
				if(number!=1){
				 number--;
				 numbers.setText(String.valueOf(number));
				 allprices = oneprices*number;
				 allprice.setText(String.valueOf(allprices)+"元");
				}
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 number++;
				 numbers.setText(String.valueOf(number));
				 // With a unit price of 12.5, pressing add at quantity 2 gives 3 and a total of
				 // 37.5, shown as "37.5元".
				 allprices = oneprices*number;
				 allprice.setText(String.valueOf(allprices)+"元");
			}
		});
	}

}
