/*
 * Shows a taxpayer's tax registration details. Once the activity exists, it binds the layout's
 * views, builds a Handler, and asks MyInfoSWDJXXBlf to fetch the record. The request uses values
 * read from SPUtils and decrypted with AESUtil. Replies come back as Handler messages: 888 carries
 * a Bundle with a flag and a serializable entity, which fillData writes into the table. Codes 404,
 * 500 and 0 hide the table and show a failure text instead. The Handler is the only link between
 * the request and the views, and onDestroyView empties its queue.
 */
package com.eldero.android.application.jiangsu.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.application.model.blf.MyInfoSWDJXXBlf;
import com.eldero.android.application.model.entity.MyInfoSWDJXXEntityDw;
import com.eldero.android.application.model.entity.MyInfoSWDJXXEntityGt;
import com.eldero.android.application.view.LoadingDialog;
import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.base.SPUtils;
import com.eldero.android.jsgs.activity.R;

import java.io.Serializable;

/**
 * root is assigned in onCreateView and read by findViewById, so onCreateView must run before
 * onActivityCreated uses it.
 */
public class MyInfoSWDJXXFragment extends BaseFragment {
    /**
     * 根视图
     */
    private View root;
    /**
     * updatehandler
     */
    private Handler handler;

    /**
     * Each TextView here is looked up once in findViewById; fillData writes into a subset of them,
     * chosen by the entity type it receives.
     */
    private TextView tv_nsrdzdah;
    private TextView tv_wspzxh;
    private TextView tv_nsrsbh;
    private TextView tv_nsrmc;// 纳税人名称
    private TextView tv_fddbr;// 法定代表人
    private TextView tv_frzjmc;
    private TextView tv_zjhm;// 证件号码
    private TextView tv_scjydz;
    private TextView tv_bsrmc;
    private TextView tv_dh;
    private TextView tv_lsgxmc;// 隶属关系
    private TextView tv_hymc;// 行业
    private TextView tv_djzclxmc;// 注册登记类型
    private TextView tv_swhzdjrq;
    private TextView tv_qykjzdmc;
    private TextView tv_swdjblxmc;// 税务登记表类型
    private TextView tv_swdjzjmc;
    private TextView tv_nsrdqztmc;// 纳税人当前状态
    private TextView tv_zgswrymc;// 主管税务人员
    private TextView tv_jdxzmc;// 街道乡镇
    private TextView tv_zzsnsrlxmc;// 增值税纳税人类型
    private TextView tv_gsylbmc;
    private TextView tv_nsrxydjmc;// 纳税人信用等级
    private TextView tv_qygmmc;// 企业规模
    private TextView tv_cylxmc;
    private TextView tv_xzqhysfpblmc;
    private TextView tv_hgmc;

    private TextView tv_zjgbz;
    private TextView tv_swjgmc;// 税务机关
    private TextView tv_lrrmc;
    private TextView tv_lrrr;
    private TextView tv_xgrmc;
    private TextView tv_xgrq;
    private TextView tv_gszgswjgmc;
    private TextView tv_lsswdjlxmc;
    private TextView tv_dwxzmc;
    private TextView tv_gghbz;

    private TextView tv_re_fail;// 刷新提示文本

    private View myinfo_swdjxx_table;// 表格数据视图
    /**
     * Dialog
     */
    private LoadingDialog mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching it here as well would add it twice.
        root = inflater.inflate(R.layout.myinfo_swdjxx_fragment, container,
                false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findViewById must come first: the Handler built in initView touches tv_re_fail and
        // myinfo_swdjxx_table, and a message could arrive once the request starts.
        findViewById();
        initView();
    }

    private void initView() {
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread in onActivityCreated, so handleMessage may update views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The handler is passed into MyInfoSWDJXXBlf, which posts these codes; code 0 is
                // also posted locally when building the request throws.
                switch (msg.what) {
                    case 888:
                        Bundle bundle = (Bundle) msg.obj;
                        myinfo_swdjxx_table.setVisibility(View.VISIBLE);
                        tv_re_fail.setVisibility(View.GONE);
                        // A missing "flag" defaults to 0, which makes fillData take the
                        // MyInfoSWDJXXEntityGt branch.
                        int flag = bundle.getInt("flag", 0);
                        Serializable entity = bundle.getSerializable("entity");
                        fillData(flag, entity);
                        break;
                    case 404:
                        // getResources() throws when the fragment is not attached, so a late reply
                        // after the fragment leaves its activity is ignored here.
                        if (isAdded()) {
                            myinfo_swdjxx_table.setVisibility(View.GONE);
                            tv_re_fail.setVisibility(View.VISIBLE);
                            tv_re_fail.setText(getResources().getString(
                                    R.string.bad_net));
                        }
                        break;
                    case 500:
                        if (isAdded()) {
                            myinfo_swdjxx_table.setVisibility(View.GONE);
                            tv_re_fail.setVisibility(View.VISIBLE);
                            tv_re_fail.setText("尚未查询到税务登记信息");
                        }
                        break;
                    case 0:
                        if (isAdded()) {
                            myinfo_swdjxx_table.setVisibility(View.GONE);
                            tv_re_fail.setVisibility(View.VISIBLE);
                            tv_re_fail.setText(getResources().getString(
                                    R.string.nodata));
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Each value is read from SPUtils with "" as the default and decrypted before sending. The
        // order nsrsbh, logintoken, djzclx_dm, nsrdzdah must match volleyMyInfoSWDJXX's
        // parameters. Any exception here is caught, no request is sent, and message 0 is posted so
        // the failure text is shown.
        try {
            MyInfoSWDJXXBlf myInfoSWDJXXBlf = new MyInfoSWDJXXBlf(handler,
                    getActivity());
            myInfoSWDJXXBlf.volleyMyInfoSWDJXX(
                    AESUtil.decrypt("AES_KEY_PLACEHOLDER", SPUtils.get(
                            getActivity(), "nsrsbh", "").toString()),
                    AESUtil.decrypt("AES_KEY_PLACEHOLDER", SPUtils.get(
                            getActivity(), "logintoken", "").toString()),
                    AESUtil.decrypt("AES_KEY_PLACEHOLDER", SPUtils.get(
                            getActivity(), "djzclx_dm", "").toString()),
                    AESUtil.decrypt("AES_KEY_PLACEHOLDER", SPUtils.get(
                            getActivity(), "nsrdzdah", "").toString()));
        } catch (Exception e) {
            // The message is queued rather than handled inline, so the failure text appears after
            // initView has returned.
            handler.sendEmptyMessage(0);
        }

    }

    private void findViewById() {
        tv_nsrdzdah = (TextView) root.findViewById(R.id.tv_nsrdzdah);
        tv_wspzxh = (TextView) root.findViewById(R.id.tv_wspzxh);
        tv_nsrsbh = (TextView) root.findViewById(R.id.tv_nsrsbh);
        tv_nsrmc = (TextView) root.findViewById(R.id.tv_nsrmc);
        tv_fddbr = (TextView) root.findViewById(R.id.tv_fddbr);
        tv_frzjmc = (TextView) root.findViewById(R.id.tv_frzjmc);
        tv_zjhm = (TextView) root.findViewById(R.id.tv_zjhm);
        tv_scjydz = (TextView) root.findViewById(R.id.tv_scjydz);
        tv_bsrmc = (TextView) root.findViewById(R.id.tv_bsrmc);
        tv_dh = (TextView) root.findViewById(R.id.tv_dh);
        tv_lsgxmc = (TextView) root.findViewById(R.id.tv_lsgxmc);
        tv_hymc = (TextView) root.findViewById(R.id.tv_hymc);
        tv_djzclxmc = (TextView) root.findViewById(R.id.tv_djzclxmc);
        tv_swhzdjrq = (TextView) root.findViewById(R.id.tv_swhzdjrq);
        tv_qykjzdmc = (TextView) root.findViewById(R.id.tv_qykjzdmc);
        tv_swdjblxmc = (TextView) root.findViewById(R.id.tv_swdjblxmc);
        tv_swdjzjmc = (TextView) root.findViewById(R.id.tv_swdjzjmc);
        tv_nsrdqztmc = (TextView) root.findViewById(R.id.tv_nsrdqztmc);
        tv_zgswrymc = (TextView) root.findViewById(R.id.tv_zgswrymc);
        tv_jdxzmc = (TextView) root.findViewById(R.id.tv_jdxzmc);
        tv_zzsnsrlxmc = (TextView) root.findViewById(R.id.tv_zzsnsrlxmc);
        tv_gsylbmc = (TextView) root.findViewById(R.id.tv_gsylbmc);
        tv_nsrxydjmc = (TextView) root.findViewById(R.id.tv_nsrxydjmc);
        tv_qygmmc = (TextView) root.findViewById(R.id.tv_qygmmc);
        tv_cylxmc = (TextView) root.findViewById(R.id.tv_cylxmc);
        tv_xzqhysfpblmc = (TextView) root.findViewById(R.id.tv_xzqhysfpblmc);
        tv_hgmc = (TextView) root.findViewById(R.id.tv_hgmc);
        tv_zjgbz = (TextView) root.findViewById(R.id.tv_zjgbz);
        tv_swjgmc = (TextView) root.findViewById(R.id.tv_swjgmc);
        tv_lrrmc = (TextView) root.findViewById(R.id.tv_lrrmc);
        tv_lrrr = (TextView) root.findViewById(R.id.tv_lrrr);
        tv_xgrmc = (TextView) root.findViewById(R.id.tv_xgrmc);
        tv_xgrq = (TextView) root.findViewById(R.id.tv_xgrq);
        tv_gszgswjgmc = (TextView) root.findViewById(R.id.tv_gszgswjgmc);
        tv_lsswdjlxmc = (TextView) root.findViewById(R.id.tv_lsswdjlxmc);
        tv_dwxzmc = (TextView) root.findViewById(R.id.tv_dwxzmc);
        tv_gghbz = (TextView) root.findViewById(R.id.tv_gghbz);
        tv_re_fail = (TextView) root.findViewById(R.id.tv_re_fail);
        myinfo_swdjxx_table = root
                .findViewById(R.id.myinfo_swdjxx_table);
    }

    /**
     * flag 0 casts result to MyInfoSWDJXXEntityGt; any other value, for example 1, casts it to
     * MyInfoSWDJXXEntityDw. The two branches differ in the industry getter (getGbhy vs getGjhy)
     * and in tv_qykjzdmc, which is hidden for Gt and filled from getSykjzdmc for Dw.
     */
    private void fillData(int flag, Serializable result) {
        if (flag == 0) {
            // If the flag and the actual entity class disagree, this cast throws
            // ClassCastException inside handleMessage.
            MyInfoSWDJXXEntityGt entity = (MyInfoSWDJXXEntityGt) result;
            tv_nsrmc.setText(entity.getNsrmc());
            tv_scjydz.setText(entity.getScjydz());
            tv_hymc.setText(entity.getGbhy());
            tv_djzclxmc.setText(entity.getDjzclxmc());
            tv_swhzdjrq.setText(entity.getKyslrq());
            // The Gt entity supplies no value for this row, so the row is removed from layout
            // rather than left empty.
            tv_qykjzdmc.setVisibility(View.GONE);
        } else {
            MyInfoSWDJXXEntityDw entity = (MyInfoSWDJXXEntityDw) result;
            tv_nsrmc.setText(entity.getNsrmc());
            tv_scjydz.setText(entity.getScjydz());
            tv_hymc.setText(entity.getGjhy());
            tv_djzclxmc.setText(entity.getDjzclxmc());
            tv_swhzdjrq.setText(entity.getKyslrq());
            tv_qykjzdmc.setText(entity.getSykjzdmc());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token matches every pending callback and message. This keeps a reply that arrives
        // after the view is gone from reaching handleMessage and touching released views.
        handler.removeCallbacksAndMessages(null);
    }
}
