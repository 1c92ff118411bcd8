/*
 * Shows the taxpayer's registered people: legal representative, tax handler, finance lead and tax
 * agent. It loads them once, when the activity is created. All text views are bound first. Then a
 * MyInfoSWDJRYXXBlf request is sent with three values decrypted from stored preferences. The
 * request reports back through the handler by message code: 0 for no data, 404 for a network
 * failure, 500 when no record is found, and 888 with the entity in msg.obj. Each failure hides the
 * table and shows a message in tv_re_fail. Success shows the table and fills it. onDestroyView
 * drops any queued messages.
 */
package com.eldero.android.application.jiangsu.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.application.model.blf.MyInfoSWDJRYXXBlf;
import com.eldero.android.application.model.entity.MyInfoSWDJRYXXEntity;
import com.eldero.android.application.view.LoadingDialog;
import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.base.SPUtils;
import com.eldero.android.jsgs.activity.R;

/**
 * 纳税人办税人员
 */
public class MyInfoSWDJRYXXFragment extends BaseFragment {

    private View root;
    private View myinfo_swdjryxx_table;
    private LoadingDialog mLoadingDialog;
    private TextView tv_nsrsbh, tv_fddbr, tv_frzjlx, tv_frzjmc, tv_frzjhm, tv_frdhhm, tv_frydhm, tv_frdydz, tv_bsrmc,
            tv_bsrzjlx, tv_bsrzjmc, tv_bsrzjhm, tv_bsrdhhm, tv_bsryddhhm, tv_bsrdydz, tv_cwfzrmc, tv_cwfzrzjlxdm,
            tv_cwfzrzjlxmc, tv_cwfzrzjhm, tv_cwfzrdhhm, tv_cwfzryddhhm, tv_cwfzrdydz,
            tv_swdlrmc, tv_swdlrnsrsbh, tv_swdlrdhhm, tv_swdlrdzyjdz;
    private TextView tv_re_fail;
    /**
     * The Handler is created with no Looper argument, so it binds to the looper of the thread that
     * constructs the fragment. Its handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyInfoSWDJRYXXEntity myInfoSWDJRYXXEntity = null;
            switch (msg.what) {
                case 0:
                    // getResources() throws IllegalStateException on a fragment that is not
                    // attached. The failure branches check isAdded before using it.
                    if(isAdded()) {
                        myinfo_swdjryxx_table.setVisibility(View.GONE);
                        tv_re_fail.setVisibility(View.VISIBLE);
                        tv_re_fail.setText(getResources().getString(R.string.nodata));
                    }
                    break;
                case 404:
                    if(isAdded()) {
                        myinfo_swdjryxx_table.setVisibility(View.GONE);
                        tv_re_fail.setVisibility(View.VISIBLE);
                        tv_re_fail.setText(getResources().getString(R.string.bad_net));

                    }
                    break;
                case 500:
                    if(isAdded()) {
                        myinfo_swdjryxx_table.setVisibility(View.GONE);
                        tv_re_fail.setVisibility(View.VISIBLE);
                        // Unlike the other two failure texts, this message is a literal string,
                        // not a resource.
                        tv_re_fail.setText("尚未查询到税务登记人员信息");
                    }
                    break;
                case 888:
                    // msg.obj must hold a MyInfoSWDJRYXXEntity. Any other type makes this cast
                    // throw.
                    myInfoSWDJRYXXEntity = (MyInfoSWDJRYXXEntity) msg.obj;
                    myinfo_swdjryxx_table.setVisibility(View.VISIBLE);
                    tv_re_fail.setVisibility(View.GONE);
                    fillData(myInfoSWDJRYXXEntity);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.myinfo_swdjryxx_fragment, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The views must be bound before initView, because a handler message can write to them
        // once the request is sent.
        super.onActivityCreated(savedInstanceState);
        findViewById();
        initView();
    }

    private void initView() {
        try {
            // The three stored values are decrypted with the same key before the request. If
            // decryption or the call throws, a no-data message is sent so the failure text is
            // shown.
            MyInfoSWDJRYXXBlf myInfoSWDJRYXXBlf = new MyInfoSWDJRYXXBlf(handler, getActivity());
            // The handler is passed in so that results come back as the message codes handled
            // above. The arguments go in the order nsrsbh, logintoken, nsrdzdah.
            myInfoSWDJRYXXBlf.volleyMyInfoSWDJXX(
                    AESUtil.decrypt("AES_KEY_PLACEHOLDER", SPUtils.get(getActivity(), "nsrsbh", "").toString()),
                    AESUtil.decrypt("AES_KEY_PLACEHOLDER", SPUtils.get(getActivity(), "logintoken", "").toString()),
                    AESUtil.decrypt("AES_KEY_PLACEHOLDER", SPUtils.get(getActivity(), "nsrdzdah", "").toString()));
        } catch (Exception e) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Each getter's value goes into one TextView, with no formatting. TextView shows a null value
     * as empty text. The ID-type views receive both the code (dm) and the name (mc) getters.
     */
    private void fillData(MyInfoSWDJRYXXEntity myInfoSWDJRYXXEntity) {
        tv_nsrsbh.setText(myInfoSWDJRYXXEntity.getNsrsbh());
        tv_fddbr.setText(myInfoSWDJRYXXEntity.getFddbrmc());
        tv_frzjlx.setText(myInfoSWDJRYXXEntity.getFrzjlx_dm());
        tv_frzjmc.setText(myInfoSWDJRYXXEntity.getFrzjlx_mc());
        tv_frzjhm.setText(myInfoSWDJRYXXEntity.getFr_zjhm());
        tv_frdhhm.setText(myInfoSWDJRYXXEntity.getFr_dhhm());
        tv_frydhm.setText(myInfoSWDJRYXXEntity.getFr_yddhhm());
        tv_frdydz.setText(myInfoSWDJRYXXEntity.getFr_dydz());
        tv_bsrmc.setText(myInfoSWDJRYXXEntity.getBsrmc());
        tv_bsrzjlx.setText(myInfoSWDJRYXXEntity.getBsr_zjlx_dm());
        tv_bsrzjmc.setText(myInfoSWDJRYXXEntity.getBsr_zjlx_mc());
        tv_bsrzjhm.setText(myInfoSWDJRYXXEntity.getBsr_zjhm());
        tv_bsrdhhm.setText(myInfoSWDJRYXXEntity.getBsr_dhhm());
        tv_bsryddhhm.setText(myInfoSWDJRYXXEntity.getBsr_yddhhm());
        tv_bsrdydz.setText(myInfoSWDJRYXXEntity.getBsr_dydz());
        tv_cwfzrmc.setText(myInfoSWDJRYXXEntity.getCwfzrmc());
        tv_cwfzrzjlxdm.setText(myInfoSWDJRYXXEntity.getCwfzr_zjlx_dm());
        tv_cwfzrzjlxmc.setText(myInfoSWDJRYXXEntity.getCwfzr_zjlx_mc());
        tv_cwfzrzjhm.setText(myInfoSWDJRYXXEntity.getCwfzr_zjhm());
        tv_cwfzrdhhm.setText(myInfoSWDJRYXXEntity.getCwfzr_dhhm());
        tv_cwfzryddhhm.setText(myInfoSWDJRYXXEntity.getCwfzr_yddhhm());
        tv_cwfzrdydz.setText(myInfoSWDJRYXXEntity.getCwfzr_dydz());
        tv_swdlrmc.setText(myInfoSWDJRYXXEntity.getSwdlrmc());
        tv_swdlrnsrsbh.setText(myInfoSWDJRYXXEntity.getSwdlr_nsrsbh());
        tv_swdlrdhhm.setText(myInfoSWDJRYXXEntity.getSwdlr_dhhm());
        tv_swdlrdzyjdz.setText(myInfoSWDJRYXXEntity.getSwdlr_dydz());
    }

    /**
     * Every lookup is done on `root`, so this needs onCreateView to have run.
     */
    private void findViewById() {
        tv_nsrsbh = (TextView) root.findViewById(R.id.tv_nsrsbh);
        tv_fddbr = (TextView) root.findViewById(R.id.tv_fddbr);
        tv_frzjlx = (TextView) root.findViewById(R.id.tv_frzjlx);
        tv_frzjmc = (TextView) root.findViewById(R.id.tv_frzjmc);
        tv_frzjhm = (TextView) root.findViewById(R.id.tv_frzjhm);
        tv_frdhhm = (TextView) root.findViewById(R.id.tv_frdhhm);
        tv_frydhm = (TextView) root.findViewById(R.id.tv_frydhm);
        tv_frdydz = (TextView) root.findViewById(R.id.tv_frdydz);
        tv_bsrmc = (TextView) root.findViewById(R.id.tv_bsrmc);
        tv_bsrzjlx = (TextView) root.findViewById(R.id.tv_bsrzjlx);
        tv_bsrzjmc = (TextView) root.findViewById(R.id.tv_bsrzjmc);
        tv_bsrzjhm = (TextView) root.findViewById(R.id.tv_bsrzjhm);
        tv_bsrdhhm = (TextView) root.findViewById(R.id.tv_bsrdhhm);
        tv_bsryddhhm = (TextView) root.findViewById(R.id.tv_bsryddhhm);
        tv_bsrdydz = (TextView) root.findViewById(R.id.tv_bsrdydz);
        tv_cwfzrmc = (TextView) root.findViewById(R.id.tv_cwfzrmc);
        tv_cwfzrzjlxdm = (TextView) root.findViewById(R.id.tv_cwfzrzjlxdm);
        tv_cwfzrzjlxmc = (TextView) root.findViewById(R.id.tv_cwfzrzjlxmc);
        tv_cwfzrzjhm = (TextView) root.findViewById(R.id.tv_cwfzrzjhm);
        tv_cwfzrdhhm = (TextView) root.findViewById(R.id.tv_cwfzrdhhm);
        tv_cwfzryddhhm = (TextView) root.findViewById(R.id.tv_cwfzryddhhm);
        tv_cwfzrdydz = (TextView) root.findViewById(R.id.tv_cwfzrdydz);
        tv_swdlrmc = (TextView) root.findViewById(R.id.tv_swdlrmc);
        tv_swdlrnsrsbh = (TextView) root.findViewById(R.id.tv_swdlrnsrsbh);
        tv_swdlrdhhm = (TextView) root.findViewById(R.id.tv_swdlrdhhm);
        tv_swdlrdzyjdz = (TextView) root.findViewById(R.id.tv_swdlrdzyjdz);
        tv_re_fail = (TextView) root.findViewById(R.id.tv_re_fail);
        // The table is kept as a plain View because the handler only toggles its visibility,
        // swapping it with tv_re_fail.
        myinfo_swdjryxx_table = root.findViewById(R.id.myinfo_swdjryxx_table);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null matches every message and callback. Any result still queued is discarded
        // instead of being delivered after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
