/*
 * Lists a taxpayer's qualification-recognition records. After binding its two views, it creates a
 * Handler and gives it to MyInfoZGRDXXBlf, which fetches the records using decrypted stored
 * values. A 888 message carries a List of ZiGeRdEntity. That list is copied into listall and
 * rendered by showResult as one inflated row per entry inside li_result. Codes 404, 500 and 0 hide
 * li_result and show a failure text instead. onDestroyView drops pending messages, and a static
 * helper sizes a ListView to the total height of its items.
 */
package com.eldero.android.application.jiangsu.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.application.model.blf.MyInfoZGRDXXBlf;
import com.eldero.android.application.model.entity.ZiGeRdEntity;
import com.eldero.android.application.view.LoadingDialog;
import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.base.DensityUtil;
import com.eldero.android.config.base.SPUtils;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;
import java.util.List;

public class MyInfoZGRDXXFragment extends BaseFragment {

    /**
     * 根视图
     */
    private View root;
    /**
     * updatehandler
     */
    private Handler handler;

    /**
     * Rows are added to and removed from this container by showResult; it is not a ListView, so it
     * grows with its content.
     */
    private LinearLayout li_result;// 查询结果容器
    private TextView tv_re_fail;// 刷新提示文本

    /**
     * Replaced by a new ArrayList on every 888 message, so it holds only the latest reply.
     */
    private List<ZiGeRdEntity> listall;
    /**
     * Dialog
     */
    private LoadingDialog mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.myinfo_zgrdxx_fragment, container,
                false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById();
        initView();
    }

    private void initView() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 888:
                        listall = new ArrayList<ZiGeRdEntity>();
                        // The cast is unchecked: msg.obj must be a List of ZiGeRdEntity, or a
                        // ClassCastException surfaces later when showResult reads an element.
                        listall.addAll((List<ZiGeRdEntity>) (msg.obj));
                        li_result.setVisibility(View.VISIBLE);
                        tv_re_fail.setVisibility(View.GONE);
                        // The 888 case has already made li_result visible, so whatever showResult
                        // leaves in it is what the user sees.
                        showResult(listall);
                        break;
                    case 404:
                        if (isAdded()) {
                            li_result.setVisibility(View.GONE);
                            tv_re_fail.setVisibility(View.VISIBLE);
                            tv_re_fail.setText(getResources().getString(
                                    R.string.bad_net));
                        }
                        break;
                    case 500:
                        if (isAdded()) {
                            li_result.setVisibility(View.GONE);
                            tv_re_fail.setVisibility(View.VISIBLE);
                            tv_re_fail.setText("尚未查询到资格认定信息信息");
                        }
                        break;
                    case 0:
                        if (isAdded()) {
                            li_result.setVisibility(View.GONE);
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

        // Uses the same stored values as the registration screen but without djzclx_dm. The order
        // nsrsbh, logintoken, nsrdzdah must match the Blf's parameters. An exception sends message
        // 0, so the failure text is shown.
        try {
            MyInfoZGRDXXBlf myInfoZGRDXXBlf = new MyInfoZGRDXXBlf(handler,
                    getActivity());
            myInfoZGRDXXBlf.volleyMyInfoSWDJXX(
                    AESUtil.decrypt("AES_KEY_PLACEHOLDER", SPUtils.get(
                            getActivity(), "nsrsbh", "").toString()),
                    AESUtil.decrypt("AES_KEY_PLACEHOLDER", SPUtils.get(
                            getActivity(), "logintoken", "").toString()),
                    AESUtil.decrypt("AES_KEY_PLACEHOLDER", SPUtils.get(
                            getActivity(), "nsrdzdah", "").toString()));
        } catch (Exception e) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Rebuilds li_result from the list, inflating myinfo_ssyhzgrdxx_item once per entry and
     * copying seven fields into it; three entries produce three stacked rows.
     */
    private void showResult(List<ZiGeRdEntity> list) {
        // An empty list returns before removeAllViews, so any rows from an earlier reply stay in
        // place.
        if (list.size() == 0) {
            return;
        }
        // Clearing first stops a second successful reply from appending its rows after the first
        // set.
        li_result.removeAllViews();
        for (ZiGeRdEntity item : list) {
            // Inflated with a null parent, so the row's own root layout params are dropped and the
            // params passed to addView below apply.
            View viewItem = LayoutInflater.from(getActivity()).inflate(
                    R.layout.myinfo_ssyhzgrdxx_item, null);
            TextView tv_nsrdzdah = (TextView) viewItem
                    .findViewById(R.id.tv_nsrdzdah);
            TextView tv_nsrzgmc = (TextView) viewItem
                    .findViewById(R.id.tv_nsrzgmc);
            TextView tv_wspzxh = (TextView) viewItem
                    .findViewById(R.id.tv_wspzxh);
            TextView tv_rdrq = (TextView) viewItem.findViewById(R.id.tv_rdrq);
            TextView tv_yxqq = (TextView) viewItem.findViewById(R.id.tv_yxqq);
            TextView tv_yxqz = (TextView) viewItem.findViewById(R.id.tv_yxqz);
            TextView tv_nsrdkskbz = (TextView) viewItem
                    .findViewById(R.id.tv_nsrdkskbz);
            tv_nsrdzdah.setText(item.getNsrdzdah());
            tv_nsrzgmc.setText(item.getNsrzg_mc());
            tv_wspzxh.setText(item.getWspzxh());
            tv_rdrq.setText(item.getRdrq());
            tv_yxqq.setText(item.getYxq_q());
            tv_yxqz.setText(item.getYxq_z());
            tv_nsrdkskbz.setText(item.getDkbz());

            // FILL_PARENT is the older name for MATCH_PARENT, so each row spans the container's
            // width and wraps its height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // getActivity() is null once detached, so the 20dp bottom gap is only computed while
            // attached; otherwise the row is added with no margin.
            if (isAdded()) {
                layoutParams.setMargins(
                        0,
                        0,
                        0,
                        (int) DensityUtil.dip2px(getActivity(), 20.0F));
            }
            li_result.addView(viewItem, layoutParams);
        }

    }

    private void findViewById() {
        li_result = (LinearLayout) root.findViewById(R.id.li_result);
        tv_re_fail = (TextView) root.findViewById(R.id.tv_re_fail);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 动态设置ListView的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // The adapter must already be set; with none the method returns without changing the
        // height.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // Passing null as convertView makes the adapter build a fresh view each time, so each
            // row is measured on its own.
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so each row reports its natural
            // height without a width constraint.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers only sit between rows: 3 rows of 60px with a 1px divider give 180 + 1 × 2 =
        // 182px.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
