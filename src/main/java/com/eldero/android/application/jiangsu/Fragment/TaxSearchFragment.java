/*
 * Shows a grid of tappable rows and turns each tap into an Activity launch. onCreateView inflates
 * the layout into root, and onActivityCreated then looks the rows up in root and registers this
 * fragment as their single click listener. onClick drops rapid repeat taps and then picks a target
 * by view id. Two rows open the same NszxFragmentActivity with different whichAddress extras, and
 * four rows go to their screen only when CustomUtil reports a login, otherwise to GsLoginActivity
 * with a mypos value.
 */
package com.eldero.android.application.jiangsu.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eldero.android.application.jiangsu.activity.AbnormalXXCxActivity;
import com.eldero.android.application.jiangsu.activity.BanshuiJDActivity;
import com.eldero.android.application.jiangsu.activity.DJXXActivity;
import com.eldero.android.application.jiangsu.activity.FPXXActivity;
import com.eldero.android.application.jiangsu.activity.FaGuiCxActivity;
import com.eldero.android.application.jiangsu.activity.FaPiaoCyActivity;
import com.eldero.android.application.jiangsu.activity.GsLoginActivity;
import com.eldero.android.application.jiangsu.activity.NszxFragmentActivity;
import com.eldero.android.application.jiangsu.activity.QianShuiCXActivity;
import com.eldero.android.application.jiangsu.activity.ShuiKuangJNActivity;
import com.eldero.android.application.jiangsu.activity.XinyongDJCxActivity;
import com.eldero.android.application.jiangsu.activity.YiBanNSRCxActivity;
import com.eldero.android.application.jiangsu.activity.ZdssWfAjxxActivity;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.jsgs.activity.R;

/**
 * One OnClickListener serves all thirteen rows, so adding a row needs a field, a lookup and
 * listener line in findViewById, and a case in onClick.
 */
public class TaxSearchFragment extends Fragment implements View.OnClickListener{
	/**
	 * Set in onCreateView and read by findViewById, so view lookups must not run before
	 * onCreateView has returned.
	 */
	private View root;
	
	private RelativeLayout rl_fpcy;
	private RelativeLayout rl_ybnsrcx;
	private RelativeLayout rl_fzchxxcx;
	private RelativeLayout rl_xydjcx;
	private RelativeLayout rl_zdsswfajxx;
	private RelativeLayout rl_qscx;
	private RelativeLayout rl_fgcx;
	private RelativeLayout rl_bstdh;
	private RelativeLayout rl_zzbsdh;
	private RelativeLayout rl_djxx;
	private RelativeLayout rl_fpxx;
	private RelativeLayout rl_skxx;
	private RelativeLayout rl_bsjd;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		root = inflater.inflate(R.layout.taxfirst_fragment, container, false);
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		// Lookups come before initView, and both run here rather than in onCreateView, after root
		// has been assigned.
		findViewById();
		initView();
	}
	
	private void findViewById(){
		// Each cast assumes the layout declares that id as a RelativeLayout; a missing id gives
		// null and the setOnClickListener below would then throw.
		rl_fpcy = ((RelativeLayout) root.findViewById(R.id.rl_fpcy));
		rl_ybnsrcx = ((RelativeLayout) root.findViewById(R.id.rl_ybnsrcx));
		rl_fzchxxcx = ((RelativeLayout) root.findViewById(R.id.rl_fzchxxcx));
		rl_xydjcx = ((RelativeLayout) root.findViewById(R.id.rl_xydjcx));
		rl_zdsswfajxx = ((RelativeLayout) root.findViewById(R.id.rl_zdsswfajxx));
		rl_qscx = ((RelativeLayout) root.findViewById(R.id.rl_qscx));
		rl_fgcx = ((RelativeLayout) root.findViewById(R.id.rl_fgcx));
		rl_bstdh = ((RelativeLayout) root.findViewById(R.id.rl_bstdh));
		rl_zzbsdh = ((RelativeLayout) root.findViewById(R.id.rl_zzbsdh));
		rl_djxx = ((RelativeLayout) root.findViewById(R.id.rl_djxx));
		rl_fpxx = ((RelativeLayout) root.findViewById(R.id.rl_fpxx));
		rl_skxx = ((RelativeLayout) root.findViewById(R.id.rl_skxx));
		rl_bsjd = ((RelativeLayout) root.findViewById(R.id.rl_bsjd));
		
		//点击监听
		rl_fpcy.setOnClickListener(this);
		rl_ybnsrcx.setOnClickListener(this);
		rl_fzchxxcx.setOnClickListener(this);
		rl_xydjcx.setOnClickListener(this);
		rl_zdsswfajxx.setOnClickListener(this);
		rl_qscx.setOnClickListener(this);
		rl_fgcx.setOnClickListener(this);
		rl_bstdh.setOnClickListener(this);
		rl_zzbsdh.setOnClickListener(this);
		rl_djxx.setOnClickListener(this);
		rl_fpxx.setOnClickListener(this);
		rl_skxx.setOnClickListener(this);
		rl_bsjd.setOnClickListener(this);
	}
	
	private void initView(){
	}


	@Override
	public void onClick(View v) {
		// Returns before any Intent is built, so a second tap that CustomUtil judges too quick
		// starts nothing.
		if (CustomUtil.isFastDoubleClick()) {
			return;
		}
		// Shared by every case except the two NszxFragmentActivity rows, which build their own
		// Intent with a whichAddress extra.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_fpcy:
			intent.setClass(getActivity(), FaPiaoCyActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_qscx:
			intent.setClass(getActivity(), QianShuiCXActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_fgcx:
			intent.setClass(getActivity(), FaGuiCxActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_xydjcx:
			intent.setClass(getActivity(), XinyongDJCxActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_ybnsrcx:
			intent.setClass(getActivity(), YiBanNSRCxActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_fzchxxcx:
			intent.setClass(getActivity(), AbnormalXXCxActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_zdsswfajxx:
			intent.setClass(getActivity(), ZdssWfAjxxActivity.class);
			startActivity(intent);
			break;
			
		// Same target Activity for this row and the next; only the string extra differs, "2" here
		// and "3" below.
		case R.id.rl_bstdh:
			Intent intent2 = new Intent(getActivity(), NszxFragmentActivity.class);
			intent2.putExtra("whichAddress", "2");
			startActivity(intent2);
			break;
		case R.id.rl_zzbsdh:
			Intent intent3 = new Intent(getActivity(), NszxFragmentActivity.class);
			intent3.putExtra("whichAddress", "3");
			startActivity(intent3);
			break;
		case R.id.rl_djxx:
			// Login-gated rows put mypos (1 to 4) on the Intent only when sending to
			// GsLoginActivity; tapping rl_fpxx while logged out starts GsLoginActivity with mypos
			// 2, and tapping it while logged in starts FPXXActivity with no extra.
			if (CustomUtil.isLogined(getActivity())) {
				intent.setClass(getActivity(), DJXXActivity.class);
			} else {
				intent.putExtra("mypos", 1);
				intent.setClass(getActivity(), GsLoginActivity.class);
			}
			// One startActivity serves both branches because the if only decides the class and
			// extras.
			startActivity(intent);
			break;
		case R.id.rl_fpxx:
			if (CustomUtil.isLogined(getActivity())) {
				intent.setClass(getActivity(), FPXXActivity.class);
			} else {
				intent.putExtra("mypos", 2);
				intent.setClass(getActivity(), GsLoginActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.rl_skxx:
			if (CustomUtil.isLogined(getActivity())) {
				intent.setClass(getActivity(), ShuiKuangJNActivity.class);
			} else {
				intent.putExtra("mypos", 3);
				intent.setClass(getActivity(), GsLoginActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.rl_bsjd:
			if (CustomUtil.isLogined(getActivity())) {
				intent.setClass(getActivity(), BanshuiJDActivity.class);
			} else {
				intent.putExtra("mypos", 4);
				intent.setClass(getActivity(), GsLoginActivity.class);
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
