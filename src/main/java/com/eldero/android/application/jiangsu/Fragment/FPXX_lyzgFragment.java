/*
 * Collects a from/to date pair, sends it with two decrypted stored values to FPXX_lyzgBlf, and
 * draws each returned record as a row in li_result. Replies arrive only through the Handler built
 * in initView, which dismisses the loading dialog and then shows a toast or draws rows depending
 * on msg.what. onActivityCreated binds the views before it creates the handler, and a search tap
 * relies on both. The two date pickers share mYear, mMonth and mDay, so the last date picked seeds
 * the next picker.
 */
package com.eldero.android.application.jiangsu.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.application.model.blf.FPXX_lyzgBlf;
import com.eldero.android.application.model.entity.FPXX_lyzgEntity;
import com.eldero.android.application.view.LoadingDialog;
import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.config.base.DensityUtil;
import com.eldero.android.config.base.SPUtils;
import com.eldero.android.jsgs.activity.R;
import com.eldero.view.MyToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.simonvt.datepicker.DatePicker;
import net.simonvt.datepicker.DatePickerDialog;

public class FPXX_lyzgFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated in onCreateView, which runs before onActivityCreated, so findViewById can resolve
     * children through it.
     */
    private View root;
    private EditText et_hzrqq, et_hzrqz;
    private Button search, reset;
    private LinearLayout li_result;
    /**
     * Handed to every FPXX_lyzgBlf instance as its reply channel; its queued messages are dropped
     * in onDestroyView.
     */
    private Handler handler;
    private List<FPXX_lyzgEntity> listall;
    /**
     * A new instance is made per search, and the handler dismisses whichever one is current.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fpxx_lyzg_fragment, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById();
        initView();

    }

    private void initView() {
        // Today's date seeds both pickers; Calendar.MONTH counts from zero.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Closed first, so every reply, known code or not, ends the spinner.
                mLoadingDialog.dismiss();
                switch (msg.what) {
                    case 0:
                        // Skips UI work once the fragment is detached, where getResources would
                        // throw IllegalStateException.
                        if (isAdded()) {
                            MyToast.getInstance().showToast(getResources().getString(R.string.nodata),
                                    getActivity());
                        }
                        break;
                    case 404:
                        if (isAdded()) {
                            MyToast.getInstance().showToast(getResources().getString(R.string.bad_net),
                                    getActivity());
                        }
                        break;
                    // The search catch block posts 500 with an empty string, which trims to empty
                    // and so shows the fixed fallback text.
                    case 500:
                        if (isAdded()) {
                            String errMsg = msg.obj.toString().trim();
                            if (!TextUtils.isEmpty(errMsg)) {
                                MyToast.getInstance().showToast(errMsg, getActivity());
                            } else {
                                MyToast.getInstance().showToast("尚未查询到相关领用资格信息", getActivity());
                            }
                        }
                        break;
                    case 888:
                        listall = new ArrayList<>();
                        // msg.obj must be a List of FPXX_lyzgEntity; it is copied into a fresh
                        // listall.
                        listall.addAll((List<FPXX_lyzgEntity>) msg.obj);
                        showResult(listall);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void showResult(List<FPXX_lyzgEntity> listall) {
        // With zero records nothing is redrawn, which leaves any earlier rows visible.
        if (listall.size() != 0) {
            li_result.removeAllViews();
            for (FPXX_lyzgEntity p : listall) {
                // No parent is given at inflation, so the margins set below come from the
                // LayoutParams passed to addView.
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.fpxx_lyzg_result_item, null);
                TextView fpzlmc = (TextView) v.findViewById(R.id.tv_fpzlmc);
                fpzlmc.setText(p.getFpzlmc());
                TextView mclyzdsl = (TextView) v.findViewById(R.id.tv_mclyzdsl);
                mclyzdsl.setText(p.getMclyzdsl());
                TextView mylyzdsl = (TextView) v.findViewById(R.id.tv_mylyzdsl);
                mylyzdsl.setText(p.getMylyzdsl());
                TextView zgkpxe = (TextView) v.findViewById(R.id.tv_zgkpxe);
                zgkpxe.setText(p.getZgkpxe());
                TextView hzrq = (TextView) v.findViewById(R.id.tv_hzrq);
                hzrq.setText(p.getHzrq());
                TextView yxbz = (TextView) v.findViewById(R.id.tv_yxbz);
                // Only "Y", compared ignoring case, shows 有效票种, so "y" does too. "N", an empty
                // string or null all show 无效票种, since equalsIgnoreCase(null) is false.
                yxbz.setText("Y".equalsIgnoreCase(p.getYxbz()) ? "有效票种" : "无效票种");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                        .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (isAdded()) {
                    // Adds 20 dp of bottom spacing, converted to pixels; skipped when the fragment
                    // is detached.
                    layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(getActivity(), 20));
                }
                li_result.addView(v, layoutParams);
            }

        }
    }

    /**
     * Wires both date fields and both buttons to this fragment's onClick.
     */
    private void findViewById() {
        et_hzrqq = (EditText) root.findViewById(R.id.et_hzrqq);
        et_hzrqz = (EditText) root.findViewById(R.id.et_hzrqz);
        reset = (Button) root.findViewById(R.id.reset);
        search = (Button) root.findViewById(R.id.search);
        li_result = (LinearLayout) root.findViewById(R.id.li_result);
        et_hzrqq.setOnClickListener(this);
        et_hzrqz.setOnClickListener(this);
        reset.setOnClickListener(this);
        search.setOnClickListener(this);

    }

    /**
     * A null token clears every queued message, so a reply landing after the view is gone does not
     * touch the dialog or li_result.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 移除未处理的消息
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_hzrqq:
                // Opens on the shared date fields, which hold today or the most recent pick from
                // either dialog.
                new DatePickerDialog(getActivity(), mDateSetListener, mYear, mMonth, mDay).show();
                break;
            case R.id.et_hzrqz:
                new DatePickerDialog(getActivity(), mDateSetListener2, mYear, mMonth, mDay).show();
                break;
            case R.id.reset:
                // Clears only the two dates; displayed result rows are kept.
                et_hzrqq.setText("");
                et_hzrqz.setText("");
                break;
            case R.id.search:
                // No request is made when isFastDoubleClick returns true.
                if (!CustomUtil.isFastDoubleClick()) {
                    String q = et_hzrqq.getText().toString();
                    String z = et_hzrqz.getText().toString();
                    // Both dates go through CustomUtil.remakeDateWithSpit, even when a field is
                    // empty.
                    String qt = CustomUtil.remakeDateWithSpit(q);
                    String zt = CustomUtil.remakeDateWithSpit(z);
                    // Must be shown before the request, since the handler dismisses mLoadingDialog
                    // on any reply.
                    mLoadingDialog = new LoadingDialog();
                    mLoadingDialog.show(getChildFragmentManager(), "LoadingDialog");
                    try {
                        // The values stored in SPUtils under nsrsbh and logintoken default to an
                        // empty string and are decrypted with AESUtil, then sent with the two
                        // dates. A failure here is posted as code 500 with an empty message.
                        new FPXX_lyzgBlf(handler, getActivity()).volleyFPXX_lyzg(AESUtil.decrypt("AES_KEY_PLACEHOLDER",
                                SPUtils.get(getActivity(), "nsrsbh", "").toString()), AESUtil.decrypt("AES_KEY_PLACEHOLDER",
                                SPUtils.get(getActivity(), "logintoken", "").toString()), qt, zt);
                    } catch (Exception e) {
                        handler.obtainMessage(500, "").sendToTarget();
                    }

                }
                break;
            default:
                break;
        }
    }

    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Stores the pick in the shared fields and refreshes the start date.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateCXRQ_q();
        }
    };

    /**
     * Stores the pick in the shared fields and refreshes the end date.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateCXRQ_z();
        }
    };

    /**
     * The month prints as mMonth + 1 with no padding, so a zero-based month 0 and day 9 appear as
     * the year followed by "-1-9".
     */
    private void updateCXRQ_q() {
        et_hzrqq.setText(new StringBuilder().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay).append
                (""));
    }

    private void updateCXRQ_z() {
        et_hzrqz.setText(new StringBuilder().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay).append
                (""));
    }


}
