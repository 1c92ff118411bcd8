/*
 * Shows the public-fund record passed in by PublicFundsSearchActivity and lets the user open the
 * account history or loan history. onCreate calls findViewById, which binds the views and shows a
 * progress dialog. Then initView reads the fundsEntity and account extras, fills the text views
 * and dismisses the dialog. This order matters because the dialog only exists once findViewById
 * has run. Tapping the account row or the loan row starts AccountQueryActivity or
 * LoanQueryActivity with the account and the matching id from the entity.
 */
package com.eldero.android.base.publicFunds.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.publicFunds.model.PublicFundsEntity;
import com.eldero.android.jsgs.activity.R;

public class PublicFundsSearchResult extends BaseActivity implements View.OnClickListener
{
	protected RelativeLayout top_layout;
	protected TextView top_text;
	protected Button back;
	
	/**
	 * Deserialized from the launching intent in initView; onClick later reads its ids and balance
	 * from here.
	 */
	private PublicFundsEntity funds;
	private String account;
	
	private TextView from,name,identifyId,pfa_account,loan;
	private RelativeLayout pfa_layout,loan_layout;
	/**
	 * Created, shown and dismissed within the same onCreate pass.
	 */
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publicfunds_result);
		findViewById();
		modifyTopLayout();
		initView();

	}

	public void modifyTopLayout()
	{

	}

	/**
	 * These only set the target class; onClick adds the extras and starts the intent.
	 */
	public void actionStart_PFA(Intent intent)
	{
				intent.setClass(this, AccountQueryActivity.class);
	}
	public void actionStart_LOAN(Intent intent)
	{
				intent.setClass(this, LoanQueryActivity.class);

	}

	
	public void findViewById()
	{
		from=(TextView) findViewById(R.id.source);
		name=(TextView) findViewById(R.id.name);
		identifyId=(TextView) findViewById(R.id.sfz);
		pfa_account=(TextView) findViewById(R.id.zh);
		loan=(TextView) findViewById(R.id.dk);
		pfa_layout=(RelativeLayout) findViewById(R.id.pfa_layout);
		loan_layout=(RelativeLayout) findViewById(R.id.loan_layout);
		back = (Button) findViewById(R.id.back);
		top_layout = (RelativeLayout) findViewById(R.id.top);
		top_text = (TextView) findViewById(R.id.top_text);
		
		back.setOnClickListener(this);
		pfa_layout.setOnClickListener(this);
		loan_layout.setOnClickListener(this);
		
		progressDialog=new ProgressDialog(PublicFundsSearchResult.this);
		progressDialog.setMessage("正在查询");
		progressDialog.show();
	}
	
	public void initView()
	{
		// The extras must hold fundsEntity and account, as put there by PublicFundsSearchActivity;
		// getExtras returns null when the intent carries no extras.
		Bundle bundle=PublicFundsSearchResult.this.getIntent().getExtras();
		funds= (PublicFundsEntity) bundle.getSerializable("fundsEntity");
		account=bundle.getString("account");
		Log.i("FLJ", "社保实体为-->"+funds);
		Log.i("FLJ", "公积金账号为-->"+account);
		
		// Appends ":" and the source to the label text already in the layout; an empty source
		// leaves the label unchanged.
		if(!"".equals(funds.getFrom())){
			setDataIntoText(from, from.getText().toString()+":"+funds.getFrom());
		}
		setDataIntoText(name, funds.getName());
		setDataIntoText(identifyId, funds.getIdentifyId());
		// Each prefix is four characters long, and chageTextColor relies on this to start its span
		// at index 4.
		pfa_account.setText(chageTextColor("账户余额"+funds.getPfa_balance()+"元"));
		loan.setText(chageTextColor("本金余额"+funds.getLoan_balance()+"元"));
		
		// The dialog is dismissed only after every field is set, all in the same synchronous
		// onCreate call.
		progressDialog.dismiss();
	}

	private void setDataIntoText(TextView v, String s){
		v.setText(s);
	}
	
	@Override
	public void onClick(View v) 
	{
		if (v.getId() == R.id.back) 
		{
			finish();
			overridePendingTransition(0, R.anim.activity_out);			
		}
		if(v.getId()==R.id.pfa_layout){
			Intent intent=new Intent();
			actionStart_PFA(intent);
			// Carries the account plus the entity's account id and balance, under the keys
			// account, pfa_id and pfa_balance.
			intent.putExtra("account", account);
			intent.putExtra("pfa_id", funds.getPfa_id());
			intent.putExtra("pfa_balance", funds.getPfa_balance());
			startActivity(intent);
			overridePendingTransition(R.anim.activity_in, R.anim.activity_out); 
		}
		if(v.getId()==R.id.loan_layout){
			
			Intent intent=new Intent();
			actionStart_LOAN(intent);
			intent.putExtra("account", account);
			// The loan screen receives only the account and loan_id, with no balance.
			intent.putExtra("loan_id", funds.getLoan_id());
			startActivity(intent);
			overridePendingTransition(R.anim.activity_in, R.anim.activity_out); 
		}
	}

	/**
	 * Colours the text between the four-character prefix and the final character with #FF9933. For
	 * 账户余额100.5元 the length is 10, so the span covers indices 4 up to 9, which is exactly 100.5.
	 */
	private SpannableStringBuilder chageTextColor(String s){
		SpannableStringBuilder style=new SpannableStringBuilder(s);
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9933")),4,s.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}
}
