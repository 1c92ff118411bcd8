/*
 * Lists the user's earlier consultations and lets them look one up by number, opening
 * PhoneGuoshuiQueryContent for the detail. PhoneGuoshuiService does the network work and answers
 * through three handlers: handler when the list is ready, handler3 with the title for a typed
 * number, and handler2 from the adapter after a delete. The list and the typed number are kept in
 * fields that these handlers read later.
 */
package com.eldero.android.application.jiangsu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.eldero.android.application.jiangsu.adapter.PhoneGuoshuiQueryAdapter;
import com.eldero.android.application.jiangsu.model.entity.PhoneGuoshuiQueryEntity;
import com.eldero.android.application.jiangsu.model.service.PhoneGuoshuiService;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.httpRequest.NetStateUtil;

import java.util.ArrayList;

/**
 * 查询回复
 */
public class PhoneGuoshuiQuery extends BaseActivity {
	// 返回按钮
	private Button back;
	// 重置按钮
	private Button chongzhi;
	// 查询按钮
	private Button query;
	// 查询列表框
	private ListView querylist;
	// 查询列表
	private ArrayList<PhoneGuoshuiQueryEntity> querylists = new ArrayList<PhoneGuoshuiQueryEntity>();
	// 查询列表适配器
	private PhoneGuoshuiQueryAdapter phoneGuoshuiQueryAdapter;
	// 查询列表的Handler
	private Handler handler;
	// 查询框
	private EditText et_querynum;
	// 查询编号
	private String querynum;
	private PhoneGuoshuiService phoneGuoshuiService;
	// 查询编号是否存在
	private Handler handler3;
	// 是否查询到(标题)
	private String title;
	// 删除列表
	private Handler handler2;
	// 删除结果
	private String result_delate;
	// 删除的位置
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phoneguoshuiquery);
		findViewById();
		initView();

	}

	/**
	 * 查找View
	 */
	private void findViewById() {
		back = (Button) findViewById(R.id.back);
		chongzhi = (Button) findViewById(R.id.chongzhi);
		query = (Button) findViewById(R.id.chaxun);
		querylist = (ListView) findViewById(R.id.querylist);
		et_querynum = (EditText) findViewById(R.id.et_querynum);
	}

	/**
	 * 初始化布局和点击事件
	 */
	private void initView() {
		// 是否可以链接网络
		if (!NetStateUtil.NetworkIsAvailable(PhoneGuoshuiQuery.this)) {
			// This only warns; the list request below still runs without a network.
			Toast.makeText(PhoneGuoshuiQuery.this,
					getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
		}
		phoneGuoshuiService = new PhoneGuoshuiService(PhoneGuoshuiQuery.this);
		// 删除列表的Handler
		handler2 = new Handler() {

			public void handleMessage(android.os.Message msg) {
				Bundle bundle = msg.getData();
				// The adapter reports the delete result together with the row position, and only
				// on "success" is that row removed from querylists and the list refreshed.
				result_delate = bundle.getString("result_delate");
				position = bundle.getInt("position");
				if (!"success".equals(result_delate)) {
					Toast.makeText(PhoneGuoshuiQuery.this, "删除失败",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PhoneGuoshuiQuery.this, "删除成功",
							Toast.LENGTH_SHORT).show();
					querylists.remove(position);
					phoneGuoshuiQueryAdapter.notifyDataSetChanged();
				}
			}
		};
		// 查询列表的Handler
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// Takes the list the service fetched, replacing querylists and building a new
				// adapter each time; handler2 is passed so that rows can report deletes.
				querylists = phoneGuoshuiService.getQueryList();
				Log.i("gdt", "-------querylists.size()------>"
						+ querylists.size());
				phoneGuoshuiQueryAdapter = new PhoneGuoshuiQueryAdapter(
						querylists, PhoneGuoshuiQuery.this, handler2);
				querylist.setAdapter(phoneGuoshuiQueryAdapter);
			};
		};
		// 查询事件的Handler
		handler3 = new Handler() {
			public void handleMessage(android.os.Message msg) {
				Bundle bundle = msg.getData();
				title = bundle.getString("title");
				// An empty title means the number was not found. Otherwise the box is cleared and
				// the detail page opens for querynum, the value saved when Query was clicked.
				if (!"".equals(title)) {
					et_querynum.setText("");
					Intent intent = new Intent(PhoneGuoshuiQuery.this,
							PhoneGuoshuiQueryContent.class);
					intent.putExtra("queryNumber", querynum);
					startActivity(intent);
				} else {
					Toast.makeText(PhoneGuoshuiQuery.this, "该查询编号不存在！",
							Toast.LENGTH_SHORT).show();
				}
			};
		};
		// 获取列表数据
		phoneGuoshuiService.getQuery(handler);
		// 返回事件
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 重置事件
		chongzhi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				et_querynum.setText("");
			}
		});
		// 查询事件
		query.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The typed number is kept in a field because handler3 reads it when the service
				// answers.
				querynum = et_querynum.getText().toString();
				if ("".equals(querynum)) {
					Toast.makeText(PhoneGuoshuiQuery.this, "咨询编号不能为空！",
							Toast.LENGTH_SHORT).show();
				} else {
					phoneGuoshuiService.getQuerycontent(querynum, handler3);
				}
			}
		});
		// 查询列表点击事件
		querylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(PhoneGuoshuiQuery.this,
						PhoneGuoshuiQueryContent.class);
				// Reads the row from querylists, the field that handler last replaced and that
				// handler2 trims on delete.
				intent.putExtra("queryNumber", querylists.get(position)
						.getQueryNumber());
				startActivity(intent);
			}
		});
	}
}
