/*
 * Pages through the solicitations passed in by the list screen, starting at the chosen index, and
 * tracks which one is on screen. The submit button is hidden whenever the current item's state is
 * "2", both on entry and on each page change. Every button click reads the current item's
 * solicitation id. The list and commit buttons pass it on under "solicitationId".
 */
package com.eldero.android.base.ideaLevy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.eldero.android.base.ideaLevy.adapter.IdeaLevyContentAdapter;
import com.eldero.android.base.ideaLevy.model.IdeaLevyListEntity;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

/**
 * 意见征集内容页面
 *
 */
@SuppressLint("HandlerLeak")
public class IdeaLevyContent extends BaseActivity implements View.OnClickListener {
	/**
	 * prepareParams replaces this list with the one read from the intent. position indexes into
	 * that list and must stay within its bounds.
	 */
	private ArrayList<IdeaLevyListEntity> list = new ArrayList<IdeaLevyListEntity>();
	private ViewPager contentViewpager;
	private Button ideaback,ideaList,ideaCommit;
	private IdeaLevyContentAdapter ideaLevyContentAdapter;
	private int  position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.idealevy_content);
		findViewById();
		initView();
	}

	private void findViewById() {
		contentViewpager = (ViewPager) findViewById(R.id.content_viewpager);
		ideaback = (Button) findViewById(R.id.idealevy_back);
		ideaList = (Button) findViewById(R.id.idealevy_idealist);
		ideaCommit = (Button) findViewById(R.id.idealevy_commit);
		ideaback.setOnClickListener(this);
		ideaList.setOnClickListener(this);
		ideaCommit.setOnClickListener(this);
	}
	private void initView() {
		// Must run after findViewById, because prepareParams toggles ideaCommit's visibility.
		prepareParams();
		ideaLevyContentAdapter = new IdeaLevyContentAdapter(IdeaLevyContent.this,list);
		contentViewpager.setAdapter(ideaLevyContentAdapter);
		// The page-change listener is attached only after this call, so it is not notified of the
		// starting page. prepareParams sets the initial button state instead.
		contentViewpager.setCurrentItem(position);
		contentViewpager.setOnPageChangeListener(onPageChangeListener);
	}
	/**
	 * 监听ViewPager滑动
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener(){

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int selected) {
			// Keeps position in step with the visible page, so button clicks act on the item on
			// screen.
			position = selected;
			//状态为2时隐藏提交按钮
			if("2".equals(list.get(position).getState())){
				ideaCommit.setVisibility(View.GONE);
			}else{
				ideaCommit.setVisibility(View.VISIBLE);
			}
		}
		
	};
	
	
	
	/**
	 * 获取传入的参数
	 */
	private void prepareParams() {
		Intent intent = getIntent();
		list = (ArrayList<IdeaLevyListEntity>) intent.getSerializableExtra("ideaLevyList");
		position = intent.getIntExtra("position", 0);
		//状态为2时隐藏提交按钮
		if("2".equals(list.get(position).getState())){
			ideaCommit.setVisibility(View.GONE);
		}else{
			ideaCommit.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onClick(View v) {
		// The id is read before the switch, so even the back button needs a valid position in
		// list.
		Intent intent = new Intent();
		intent.putExtra("solicitationId", list.get(position).getSolicitationID());
		switch (v.getId()) {
			case R.id.idealevy_back:
				IdeaLevyContent.this.finish();
				overridePendingTransition(0, R.anim.activity_out);
				break;
			case R.id.idealevy_idealist:
				intent.setClass(IdeaLevyContent.this, IdeaListActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_in, 0);
				break;
			case R.id.idealevy_commit:
				intent.setClass(IdeaLevyContent.this, IdeaLevyCommit.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_in, 0);
				break;
	
			default:
				break;
		}
	}
}
