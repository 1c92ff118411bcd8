/*
 * Binds a list of survey questions to rows that each show the question's title and one horizontal
 * bar per answer, whose fill is that answer's share of the question's total responses. getView
 * picks a row type, reuses or inflates the row layout and sets the title. It then hands the row's
 * container to initProgressBar, which rebuilds the bars from the answer list on every bind. Both
 * row types inflate the same layout and fill it the same way.
 */
package com.eldero.android.base.researchOnLine.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.base.researchOnLine.model.OnlineAnswerEntity;
import com.eldero.android.base.researchOnLine.model.OnlineDetailEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ViewHolderUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 在线调查结果adapter
 *
 */
public class ReSearchOnlineResultAdapter extends BaseAdapter{
	/**
	 * Supplies the LayoutInflater and the drawables used to style the bars.
	 */
	private Activity activity;
	private ArrayList<OnlineDetailEntity> list = new ArrayList<OnlineDetailEntity>();
	/**
	 * View-type codes returned by getItemViewType; they must stay within 0 to getViewTypeCount()-1
	 * and match the case labels in getView.
	 */
	private int radiobuttonType = 0;
	private int checkboxType = 1;  
	public ReSearchOnlineResultAdapter(Activity activity,ArrayList<OnlineDetailEntity> list){
		this.activity = activity;
		// The caller's list is kept by reference, so later changes to it show after
		// notifyDataSetChanged.
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {                  
	   // Position 1 gets checkboxType and every other position gets radiobuttonType; positions 0,
	   // 1, 2 give 0, 1, 0.
	   return position==0?radiobuttonType:(position==1?checkboxType:radiobuttonType);          
	}  
	
	@Override
	public int getViewTypeCount() {               
	    return 2;               
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OnlineDetailEntity entity = list.get(position);
		switch (getItemViewType(position)) {
		case 0:
			if (convertView == null) {
				// A recycled convertView is reused as is; only a fresh row is inflated.
				convertView = LayoutInflater.from(activity).inflate(R.layout.research_online_result_item, null);
			}
			LinearLayout result_linear = (LinearLayout) ViewHolderUtil.get(convertView, R.id.result_linear);
			TextView title_txt = (TextView) ViewHolderUtil.get(convertView, R.id.title_txt);
			title_txt.setText(entity.getTitleName());
			//添加进度条
			initProgressBar(result_linear, entity.getAnswerEntities(),entity.getTotal());
			
			break;
		case 1:
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.research_online_result_item, null);
			}
			LinearLayout result_linear2 = (LinearLayout) ViewHolderUtil.get(convertView, R.id.result_linear);
			TextView title_txt2 = (TextView) ViewHolderUtil.get(convertView, R.id.title_txt);
			title_txt2.setText(entity.getTitleName());
			//添加进度条 
			initProgressBar(result_linear2, entity.getAnswerEntities(),entity.getTotal());
			
			break;
		}
		return convertView;
	}
	
	/***
	 * 初始化进度条结果显示
	 * @param linearLayout 进度条的容器
	 * @param answerEntities 答案提交结果的集合
	 * @param total 总人次
	 */
	private void initProgressBar(LinearLayout linearLayout,ArrayList<OnlineAnswerEntity> answerEntities,double total){
		// The US symbols make '.' the decimal separator, so Double.parseDouble below can read the
		// formatted text in any device locale; the pattern keeps one decimal place.
		DecimalFormat  df = new DecimalFormat("##.0", new DecimalFormatSymbols(Locale.US));
		linearLayout.removeAllViews(); // a recycled row still holds the bars of its last question
		for (int i = 0; i < answerEntities.size(); i++){
			final OnlineAnswerEntity entity = answerEntities.get(i);
			View view = LayoutInflater.from(activity).inflate(R.layout.research_online_result_progressbar, null);
		    TextView result_title = (TextView)view.findViewById(R.id.result_title);
		    // Answers are numbered from 1 in display order.
		    result_title.setText(i+1+"、"+entity.getAnswerTitle());
		    // Example: 37 votes out of a total of 120 give 30.8333..., which is formatted as
		    // "30.8".
		    double num = (entity.getAnswerNum()/total)*100;
			String format = df.format(num);
			ProgressBar pb = (ProgressBar) view.findViewById(R.id.online_result_pb);
			// The first five answers each get their own bar style, and the sixth and later ones
			// all share style 6. Copying the old drawable's bounds makes the new one draw in the
			// same area.
			if (i == 0){
				Drawable drawable1=activity.getResources().getDrawable(R.drawable.research_seekbar_style1);
				drawable1.setBounds(pb.getProgressDrawable().getBounds());
				pb.setProgressDrawable(drawable1);
			}else if(i==1){
				Drawable drawable2=activity.getResources().getDrawable(R.drawable.research_seekbar_style2); 
				drawable2.setBounds(pb.getProgressDrawable().getBounds());
				pb.setProgressDrawable(drawable2);
			}else if(i==2){
				Drawable drawable3=activity.getResources().getDrawable(R.drawable.research_seekbar_style3); 
				drawable3.setBounds(pb.getProgressDrawable().getBounds());
				pb.setProgressDrawable(drawable3);
			}else if(i==3){
				Drawable drawable4=activity.getResources().getDrawable(R.drawable.research_seekbar_style4); 
				drawable4.setBounds(pb.getProgressDrawable().getBounds());
				pb.setProgressDrawable(drawable4);
			}else if(i==4){
				Drawable drawable5=activity.getResources().getDrawable(R.drawable.research_seekbar_style5); 
				drawable5.setBounds(pb.getProgressDrawable().getBounds());
				pb.setProgressDrawable(drawable5);
			}else{
				Drawable drawable6=activity.getResources().getDrawable(R.drawable.research_seekbar_style6); 
				drawable6.setBounds(pb.getProgressDrawable().getBounds());
				pb.setProgressDrawable(drawable6);
			}
			// Progress is set in tenths of a percent: "30.8" becomes 308.
			pb.setProgress((int)(Double.parseDouble(format)*10));
			linearLayout.addView(view);
		}
	}
}
