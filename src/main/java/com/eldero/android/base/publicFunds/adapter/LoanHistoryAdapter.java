/*
 * Binds PersonalLoanEntity loan history records to rows of a caller-supplied layout, using the
 * same row view ids as AccountHistoryAdapter. getView inflates a row only when no recycled view is
 * given and stores the looked-up child views in a HistoryHolder tag. On every call it writes date,
 * summary, period and amountcount and sets the alternating background.
 */
package com.eldero.android.base.publicFunds.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.base.publicFunds.model.PersonalLoanEntity;
import com.eldero.android.jsgs.activity.R;

import java.util.List;

public class LoanHistoryAdapter extends ArrayAdapter<PersonalLoanEntity>{

	/** 要显示的布局资源ID */
	private int textViewResourceId; 
	
	/**
	 * textViewResourceId names the row layout to inflate, not a single text view; it is stored for
	 * getView.
	 */
	public LoanHistoryAdapter(Context context, int textViewResourceId,
			List<PersonalLoanEntity> objects) {
		super(context, textViewResourceId, objects);
		this.textViewResourceId=textViewResourceId;
	}
	
	/**
	 * 重写getview方法的主要目的是为了自定义显示成员内容的布局文件，通过ViewHolder复用控件，
	 * 避免每次都调用findViewById()方法。
	 */
	  @Override  
	    public View getView(int position, View convertView, ViewGroup parent) {  
		  	PersonalLoanEntity loanEntity = getItem(position); // 获取当前项的实例   
	        View view;  
	        HistoryHolder hHolder;  
	        if (convertView == null) {  
	            view = LayoutInflater.from(getContext()).inflate(textViewResourceId, null);  
	            hHolder = new HistoryHolder();  
	            hHolder.history_date = (TextView) view.findViewById(R.id.history_date);  
	            // The summary goes into the view with id history_business and the period into
	            // history_amount, so one row layout serves both the account and loan lists.
	            hHolder.history_summary = (TextView) view.findViewById(R.id.history_business);  
	            hHolder.history_period=(TextView) view.findViewById(R.id.history_amount);
	            hHolder.history_amountcount=(TextView) view.findViewById(R.id.history_amountcount);	            
	            hHolder.history_selection = (LinearLayout) view.findViewById(R.id.history_selection);  
	            view.setTag(hHolder);  
	        } else {  
	            view = convertView;  
	            // The holder comes from the tag set when this row was first inflated.
	            hHolder = (HistoryHolder) view.getTag();  
	        }  
	        // All four texts are rewritten each time, because a recycled row would otherwise show
	        // stale loan data.
	        hHolder.history_date.setText(loanEntity.getHistory_date());  
	        hHolder.history_summary.setText(loanEntity.getHistory_summary());  
	        hHolder.history_period.setText(loanEntity.getHistory_period());
	        hHolder.history_amountcount.setText(loanEntity.getHistory_amountcount());
	        
	        // Even positions such as 0 and 2 get grey #cccccc and odd ones white; setting both
	        // colours keeps recycled rows correct.
	        if (position % 2 == 0) {  
	            hHolder.history_selection.setBackgroundColor(Color.parseColor("#cccccc"));  
	        } else {  
	            hHolder.history_selection.setBackgroundColor(Color.WHITE);  
	        }  
	        
	        // Only the summary is recoloured blue; the period and other fields keep whatever
	        // colour the layout gives them.
	        hHolder.history_summary.setTextColor(Color.parseColor("#0099FF"));
	          
	        return view;  
	    }  
	  
	    /**
	     * Caches one row's five child views, created once per inflated view and kept in its tag.
	     */
	    private class HistoryHolder {  
	        private TextView history_date;  
	        private TextView history_summary; 
	        private TextView history_period;        
	        private TextView history_amountcount;
	        private LinearLayout history_selection;  
	    }  
}
