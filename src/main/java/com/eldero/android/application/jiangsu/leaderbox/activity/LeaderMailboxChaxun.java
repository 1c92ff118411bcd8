/*
 * Query screen that looks up a mailbox record by a transactno and querycode pair. initView reads
 * sysid, and getlist loads the saved pairs for that mailbox from jsgs_InfoData into a list.
 * Tapping a row copies its pair into the two fields. A long press asks before deleting the row and
 * then reloads the list. The query button passes the fields' pair to LeaderMailboxContent.
 * searchlist is shared by the adapter and both item listeners, so a row position indexes it
 * directly.
 */
package com.eldero.android.application.jiangsu.leaderbox.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.application.jiangsu.leaderbox.adapter.LeaderMailboxChaxunAdapter;
import com.eldero.android.application.jiangsu.leaderbox.model.dao.jsgs_InfoData;
import com.eldero.android.application.jiangsu.leaderbox.model.entity.LeaderMailboxChaxunEntity;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.config.project.ProConfig;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

/**
 * 信箱信件查询
 *
 */
public class LeaderMailboxChaxun extends BaseActivity {
	private Button back;
	private EditText et_searchnum1;
	private EditText et_searchnum2;
	private Button  chongzhi;
	private Button chaxun;
	private ListView chaxunlist;
	private LeaderMailboxChaxunAdapter leaderMailboxChaxunAdapter;
	/**
	 * Created in onCreate before getlist runs, so an unmatched sysid leaves it empty rather than
	 * null and the size check in getlist still works.
	 */
	private ArrayList<LeaderMailboxChaxunEntity> searchlist;
	private String sysid;
	private TextView  nu1;
	private TextView  nu2;
	private ImageView line;
	/**
	 * Hold the field contents read at the last press of the query button.
	 */
	private String  num1 ;
	private String  num2 ;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, because initView calls getlist, which reads
		// searchlist.size().
		searchlist=new ArrayList<LeaderMailboxChaxunEntity>();
		setContentView(R.layout.jsgs_leadermailboxchaxun);
		findViewById();
		initView();
	}

		
	private void findViewById() {
		back = (Button) findViewById(R.id.back);
		chongzhi = (Button) findViewById(R.id.chongzhi);
		chaxun = (Button) findViewById(R.id.chaxun);
		et_searchnum1= (EditText) findViewById(R.id.et_searchnum1);
		et_searchnum2= (EditText) findViewById(R.id.et_searchnum2);
		chaxunlist=(ListView) findViewById(R.id.leadermailbox_chaxunlist);
		nu1= (TextView) findViewById(R.id.nu1);
		nu2= (TextView) findViewById(R.id.nu2);
		line= (ImageView) findViewById(R.id.line);
	}
	
	private void initView() {
		sysid = getIntent().getStringExtra("sysid");
		// Runs after sysid is read and after findViewById has bound chaxunlist and the header
		// views it uses.
		getlist();
	    back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
		});
	    chongzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset only clears the two fields; the saved list is left as it is.
				et_searchnum1.setText("");//重置按钮
				et_searchnum2.setText("");
			}
		});
	    chaxun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				num1 = et_searchnum1.getText().toString();
				num2 = et_searchnum2.getText().toString();
				// Only exactly empty fields are rejected; a field holding just spaces is sent as
				// it is.
				if("".equals(num1) || "".equals(num2)){
					Toast.makeText(LeaderMailboxChaxun.this, "请输入受理编号和查询码！", Toast.LENGTH_SHORT).show();
				}else{
				   Intent intent = new Intent(LeaderMailboxChaxun.this,LeaderMailboxContent.class);
				    // Marks the request source with the value "chaxun" and sends the two field
				    // values as transactno and querycode.
				    intent.putExtra("from", "chaxun");
				    intent.putExtra("transactno", num1);
				    intent.putExtra("querycode", num2);
				startActivity(intent);
				}
			}
		});

	    chaxunlist.setOnItemClickListener(listener);
	    chaxunlist.setOnItemLongClickListener(listener2);
	 }

	private void getlist() {
		  if(ProConfig.LEADER_SYSID.equals(sysid)){
			  // Each matching branch replaces searchlist with a fresh list from the store; if none
			  // matches, the previous list is kept.
			  searchlist =  new jsgs_InfoData(this).getChaxunList();//读取数据库所有查询号
		  }
		  if(ProConfig.JIANJU_SYSID.equals(sysid)){
			  searchlist =  new jsgs_InfoData(this).getjianjulist();//读取数据库所有查询号
		  }
		  if(ProConfig.JUBAO_SYSID.equals(sysid)){
			  searchlist =  new jsgs_InfoData(this).getJubaoList();//读取数据库所有查询号
		  }
		   // A new adapter is built on each call, so reloading after a delete rebuilds the rows
		   // from the new searchlist.
		   leaderMailboxChaxunAdapter= new LeaderMailboxChaxunAdapter(searchlist,this);
		   chaxunlist.setAdapter(leaderMailboxChaxunAdapter);
		   // With no saved records the two header labels, the divider and the list are hidden;
		   // nothing here makes them visible again later.
		   if(searchlist.size() == 0){
			   nu1.setVisibility(View.GONE);
			   nu2.setVisibility(View.GONE);
			   line.setVisibility(View.GONE);
			   chaxunlist.setVisibility(View.GONE);
		   }
	  }
	
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			//把这一条的受理编号和查询码填入输入框
			et_searchnum1.setText(searchlist.get(position).getTransactno());
		    et_searchnum2.setText(searchlist.get(position).getQuerycode());

		}
	};
	 private AdapterView.OnItemLongClickListener listener2 = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {	
			//删除这一条記錄
			new AlertDialog.Builder(LeaderMailboxChaxun.this)
			.setTitle("提示")
			.setMessage("是否删除该条记录？")
			.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						// Cancel only closes the dialog; the record stays.
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
						}
					})
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							//删除记录 刷新下列表
							  if(ProConfig.LEADER_SYSID.equals(sysid)){
								 // Deletion is keyed by transactno alone, in the store that
								 // matches sysid; getlist afterwards reloads the list so positions
								 // stay in step with the adapter.
								 new jsgs_InfoData(LeaderMailboxChaxun.this).deletechaxun(searchlist.get(position).getTransactno());
							  }
							  if(ProConfig.JIANJU_SYSID.equals(sysid)){
								 new jsgs_InfoData(LeaderMailboxChaxun.this).deletejianjulist(searchlist.get(position).getTransactno());
							  }
							  if(ProConfig.JUBAO_SYSID.equals(sysid)){
								 new jsgs_InfoData(LeaderMailboxChaxun.this).deletejubao(searchlist.get(position).getTransactno());
							  }
							  getlist();
						}
					}).show();
			// Returning true consumes the long press, so the click does not also fill the fields.
			return true;
		}
	};
}
