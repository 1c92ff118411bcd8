/*
 * Entry screen shared by several mailboxes, with the "sysid" string extra choosing which one is
 * shown. onCreate binds the views first, then initView reads sysid and sets the title and intro
 * text to match. For one mailbox it also sets a different header image, and it registers this
 * activity as the click listener. onClick forwards sysid to the write, list and query screens. The
 * write and list entries first require an available network. The help entry opens a different help
 * screen for each sysid.
 */
package com.eldero.android.application.jiangsu.leaderbox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.config.project.ProConfig;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.httpRequest.NetStateUtil;

/**
 * 信箱首页，按 sysid 区分领导信箱、违法举报等
 */
public class LeaderMailbox extends BaseActivity implements View.OnClickListener{
	private Button btn_back;
	private TextView top_text;
	private TextView textView01;
	/**
	 * Read once in initView and forwarded unchanged to child screens; null when the intent has no
	 * "sysid" extra.
	 */
	private String sysid;
	private ImageView image_pic;

	/**
	 * Bound to leadermailbox_search01 through 04, used for write, list, query and help in that
	 * order.
	 */
	private RelativeLayout leadermailbox_write;
	private RelativeLayout leadermailbox_list;
	private RelativeLayout leadermailbox_chaxun;
	private RelativeLayout leadermailbox_help;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jsgs_leadermailbox);
		// Views must be bound before initView, which sets their text and listeners.
		findViewById();
		initView();
	}

	private void findViewById() {
		btn_back = (Button) findViewById(R.id.btn_back);
		leadermailbox_write = (RelativeLayout) findViewById(R.id.leadermailbox_search01);
		leadermailbox_list = (RelativeLayout) findViewById(R.id.leadermailbox_search02);
		leadermailbox_chaxun = (RelativeLayout) findViewById(R.id.leadermailbox_search03);
		leadermailbox_help = (RelativeLayout) findViewById(R.id.leadermailbox_search04);
		top_text = (TextView) findViewById(R.id.top_text);
		image_pic = (ImageView) findViewById(R.id.image_pic);
		textView01 = (TextView) findViewById(R.id.text01);
	}

	private void initView() {
		sysid = getIntent().getStringExtra("sysid");
		// The constant is the receiver of equals, so a null or unknown sysid matches no branch and
		// the layout's default texts stay.
		if(ProConfig.LEADER_SYSID.equals(sysid)){
			top_text.setText(R.string.leadermailbox);
			textView01.setText(R.string.leadermailbox_1);
		}else if(ProConfig.JIANJU_SYSID.equals(sysid)){
			top_text.setText(R.string.leadermailbox_weifajianju);
		    textView01.setText(R.string.leadermailbox_woyaoianju);
		}else if(ProConfig.JUBAO_SYSID.equals(sysid)){
			top_text.setText(R.string.leadermailbox_weifajubaobox);
			// Only this mailbox swaps the header image; the other two keep the one from the
			// layout.
			image_pic.setBackgroundResource(R.drawable.leadermailbox_headview2);
			textView01.setText(R.string.leadermailbox_woyaojubao);
		}
		btn_back.setOnClickListener(this);
		leadermailbox_write.setOnClickListener(this);
		leadermailbox_list.setOnClickListener(this);
		leadermailbox_chaxun.setOnClickListener(this);
		leadermailbox_help.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.leadermailbox_search01:
			//写信
			if (NetStateUtil.NetworkIsAvailable(LeaderMailbox.this)) {
				// Without a network only a toast is shown and no screen opens; the list case below
				// behaves the same.
				Intent intent = new Intent(LeaderMailbox.this,LeaderMailboxWrite.class);
				intent.putExtra("sysid", sysid);
				startActivity(intent);
				// activity_in animates the new screen in; 0 gives this screen no exit animation.
				overridePendingTransition(R.anim.activity_in, 0);
			}else{
				Toast.makeText(LeaderMailbox.this, getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.leadermailbox_search02:
			//信件列表
			if (NetStateUtil.NetworkIsAvailable(LeaderMailbox.this)) {
				Intent intent = new Intent(LeaderMailbox.this,LeaderMailboxList.class);
				intent.putExtra("sysid", sysid);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_in, 0);
			}else{
				Toast.makeText(LeaderMailbox.this, getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.leadermailbox_search03:
			//查询
			Intent intent = new Intent(LeaderMailbox.this,LeaderMailboxChaxun.class);
			intent.putExtra("sysid", sysid);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_in, 0);
			break;
		case R.id.leadermailbox_search04:
			//帮助
			if(ProConfig.LEADER_SYSID.equals(sysid)){		
				 startActivity(new Intent(LeaderMailbox.this,LeaderMailboxHelp.class));
				    overridePendingTransition(R.anim.activity_in, 0);	
			}
			if(ProConfig.JIANJU_SYSID.equals(sysid)){		
				 startActivity(new Intent(LeaderMailbox.this,LeaderMailboxJubaoboxHelp.class));
				    overridePendingTransition(R.anim.activity_in, 0);	
			}
			if(ProConfig.JUBAO_SYSID.equals(sysid)){		
				 startActivity(new Intent(LeaderMailbox.this,LeaderMailboxJubaoHelp.class));
				    overridePendingTransition(R.anim.activity_in, 0);	
			}			
			break;

		default:
			break;
		}
	}
}
