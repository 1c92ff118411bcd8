/*
 * Shows a menu of six rows and opens other screens when some of them are tapped. findViewById,
 * called from onActivityCreated after onCreateView has set root, binds the rows and registers the
 * fragment as their click listener. onClick then branches on the tapped view's id.
 */
package com.eldero.android.application.jiangsu.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eldero.android.application.jiangsu.activity.BanShuiCalendarActivity;
import com.eldero.android.application.jiangsu.activity.NszxFragmentActivity;
import com.eldero.android.jsgs.activity.R;

public class TaxFourFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 根视图
     */
    private View root;

    private RelativeLayout li_banshuimap;
    private RelativeLayout li_datingliuliang;
    private RelativeLayout li_tefuhaochaxun;
    private RelativeLayout li_banshuirili;
    private RelativeLayout li_yjjy;
    private RelativeLayout li_fwts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater
                .inflate(R.layout.taxfour_fragment, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById();
        initView();
    }

    private void findViewById() {
        li_banshuimap = (RelativeLayout) root.findViewById(R.id.li_banshuimap);
        li_datingliuliang = (RelativeLayout) root
                .findViewById(R.id.li_datingliuliang);
        li_tefuhaochaxun = (RelativeLayout) root
                .findViewById(R.id.li_tefuhaochaxun);
        li_banshuirili = (RelativeLayout) root
                .findViewById(R.id.li_banshuirili);
        li_yjjy = (RelativeLayout) root.findViewById(R.id.li_yjjy);
        li_fwts = (RelativeLayout) root.findViewById(R.id.li_fwts);

        // All six rows share this fragment as their listener, so every tap goes through onClick,
        // which tells them apart by view id.
        li_banshuimap.setOnClickListener(this);
        li_datingliuliang.setOnClickListener(this);
        li_tefuhaochaxun.setOnClickListener(this);
        li_banshuirili.setOnClickListener(this);
        li_yjjy.setOnClickListener(this);
        li_fwts.setOnClickListener(this);

    }

    /**
     * Runs after findViewById but has no body; all wiring happens in findViewById.
     */
    private void initView() {

    }

    @Override
    public void onClick(View v) {
        // Set only by the branches that need extras; the calendar branch builds its own Intent
        // inline.
        Intent intent = null;
        switch (v.getId()) {
            // Starts BanShuiCalendarActivity with no extras.
            case R.id.li_banshuirili:
                startActivity(new Intent(getActivity(), BanShuiCalendarActivity.class));
                break;
            case R.id.li_yjjy:
                intent = new Intent();
                intent.setClass(getActivity(), NszxFragmentActivity.class);
                // NszxFragmentActivity reads "whichAddress" as a string; this row sends "4" and
                // li_fwts sends "5", so the value must stay a String, not an int.
                intent.putExtra("whichAddress", "4");
                startActivity(intent);
                break;
            case R.id.li_fwts:
                intent = new Intent(getActivity(), NszxFragmentActivity.class);
                intent.putExtra("whichAddress", "5");
                startActivity(intent);
                break;
            // Taps on li_banshuimap, li_datingliuliang and li_tefuhaochaxun have no case and reach
            // this branch.
            default:
                break;
        }
    }
}
