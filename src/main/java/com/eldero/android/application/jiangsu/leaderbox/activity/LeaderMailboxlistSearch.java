/*
 * Screen where the user types a keyword and hands it back as this activity's result. The back
 * button just finishes with an exit animation. The query button either shows a short toast when
 * the field is empty, or sets result code 35 with the text under the "keyword" extra and finishes.
 */
package com.eldero.android.application.jiangsu.leaderbox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.jsgs.activity.R;

public class LeaderMailboxlistSearch extends BaseActivity {
	private Button back,chaxun;
	private EditText et_searchcontent;
	private String keyword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jsgs_leadermailbox_list_search);
		// Must run before initView, which attaches listeners to the buttons assigned here.
		findViewById();
		initView();
	}
	
	private void findViewById(){
		back=(Button)this.findViewById(R.id.back);
		chaxun=(Button)this.findViewById(R.id.chaxun);
		et_searchcontent=(EditText)this.findViewById(R.id.et_searchcontent);
	}
	
	private void initView(){
		//返回
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				LeaderMailboxlistSearch.this.finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
		});
		
		//查询
		chaxun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				keyword=et_searchcontent.getText().toString();
				
				// Only an exactly empty string is rejected; input of spaces passes and is returned
				// as typed.
				if("".equals(keyword)){
					Toast.makeText(LeaderMailboxlistSearch.this, "标题不能为空！", Toast.LENGTH_SHORT).show();
				}else{
				   Intent intent=new Intent();
				   intent.putExtra("keyword", keyword);
				   // The keyword reaches the caller only through this result code and extra, so
				   // both must match what the caller checks.
				   LeaderMailboxlistSearch.this.setResult(35, intent);	
				   LeaderMailboxlistSearch.this.finish();
				}
			}
		});
	}
}
