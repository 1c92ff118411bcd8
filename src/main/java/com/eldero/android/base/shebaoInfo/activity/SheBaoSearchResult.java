/*
 * Shows one social-insurance record passed in the launching intent under the key shebaoEntity.
 * onCreate fixes the order: findViewById looks up every field and shows a progress dialog,
 * modifyTopLayout lets a subclass restyle the header, and initView fills the fields and then
 * dismisses that dialog. The five payment lines share one format, with the amount picked out in
 * orange by chageTextColor.
 */
package com.eldero.android.base.shebaoInfo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.shebaoInfo.model.SheBaoEntity;
import com.eldero.android.jsgs.activity.R;

/**
 * 社保查询结果分布
 * 
 */
public class SheBaoSearchResult extends BaseActivity {
	private TextView from;//信息来源
	private TextView name;//姓名
	private TextView cardId;//社保号码
	private TextView identifyId;//身份证
	private TextView unit;//单位
	private TextView state;//个人状态
	private TextView endowment;//养老保险
	private TextView medical;//医疗保险
	private TextView unemployment;//失业保险
	private TextView injury;//工伤保险
	private TextView birth;//生育保险
	protected Button back; // 后退
	protected RelativeLayout top_layout; // view
	protected TextView top_text; // 标题
	/**
	 * Shown in findViewById and dismissed at the end of initView, both within onCreate.
	 */
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shebao_result);	
		this.findViewById();
		this.modifyTopLayout();
		this.initView();
	}
	/**
	 * 设置头部样式，供子类覆盖
	 */
	public void modifyTopLayout() {
	}

	/**
	 * 视图查找
	 */
	public void findViewById() {
		from=(TextView) findViewById(R.id.source);
		name=(TextView) findViewById(R.id.name);
		cardId=(TextView) findViewById(R.id.card);
		identifyId=(TextView) findViewById(R.id.sfz);
		unit=(TextView) findViewById(R.id.dw);
		state=(TextView) findViewById(R.id.state);
		endowment = (TextView) findViewById(R.id.yl);
		medical=(TextView) findViewById(R.id.medic);
		unemployment=(TextView) findViewById(R.id.sy);
		injury=(TextView) findViewById(R.id.gs);
		birth=(TextView) findViewById(R.id.bear);
		back=(Button) findViewById(R.id.back);
		top_layout = (RelativeLayout) findViewById(R.id.top);
		top_text = (TextView) findViewById(R.id.top_text);
		back.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				SheBaoSearchResult.this.finish();
				SheBaoSearchResult.this.overridePendingTransition(0, R.anim.activity_out);
			}
		});
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在查询");
		progressDialog.show();
	}

	/**
	 * 视图分布
	 */
	public void initView()
	{
		Intent intent=this.getIntent();
		Bundle bd=intent.getExtras();
		// Requires the extras SheBaoSearchActivity adds; the entity is assumed to be present under
		// this key.
		SheBaoEntity shebao=(SheBaoEntity) bd.getSerializable("shebaoEntity");
		// When a source is given, it is appended after the label text the layout already holds,
		// joined by a colon; an empty source leaves the label unchanged.
		if(!"".equals(shebao.getFrom()))
		{
			String source="";
			source=from.getText().toString();
			String stringFrom=source+":"+shebao.getFrom();
			setDataIntoText(from, stringFrom);
		}
		setDataIntoText(name, shebao.getName());
		setDataIntoText(cardId, shebao.getCardId());
		setDataIntoText(identifyId, shebao.getIdentifyId());
		setDataIntoText(unit, shebao.getUnit());
		setDataIntoText(state, shebao.getState());
		// Each payment line is month, fixed text, amount and currency unit in that order, so the
		// span chosen by chageTextColor lands on the amount.
		endowment.setText(chageTextColor(shebao.getMonth()+"月份缴纳"+shebao.getEndowment()+"元"));
		medical.setText(chageTextColor(shebao.getMonth()+"月份缴纳"+shebao.getMedical()+"元"));
		unemployment.setText(chageTextColor(shebao.getMonth()+"月份缴纳"+shebao.getUnemployment()+"元"));
	    injury.setText(chageTextColor(shebao.getMonth()+"月份缴纳"+shebao.getInjury()+"元"));
	    birth.setText(chageTextColor(shebao.getMonth()+"月份缴纳"+shebao.getBirth()+"元"));
	    // Closes the dialog opened in findViewById once every field has been filled.
	    progressDialog.dismiss();
	}
	private void setDataIntoText(TextView textView,String name)
	{
		textView.setText(name);
	}
	//改变部分字体的颜色
	private SpannableStringBuilder chageTextColor(String text)
	{
		SpannableStringBuilder style=new SpannableStringBuilder(text);       
      // The span starts two characters after the 缴纳 marker and stops before the last character, so
      // only the amount is coloured. Example: month 5 and amount 200 give 5月份缴纳200元, nine
      // characters; indexOf returns 3, so the span covers 5 to 8, the text 200.
      style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9933")),text.indexOf("缴纳")+2,text.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
		return style;
	}
	
}
