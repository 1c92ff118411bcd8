/*
 * Collects two text filters and a from/to date pair, sends them with three decrypted stored values
 * to FPXX_lyjcBlf, and draws each returned record as a row in li_result. Results come back only
 * through the Handler built in initView, which first dismisses the loading dialog and then shows a
 * toast or draws rows depending on msg.what. onActivityCreated binds the views before it creates
 * the handler, and a search tap needs both. The two date pickers share mYear, mMonth and mDay, so
 * the date picked last becomes the starting point of the next picker.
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

import com.eldero.android.application.model.blf.FPXX_lyjcBlf;
import com.eldero.android.application.model.entity.FPXX_lyjcEntity;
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

public class FPXX_lyjcFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated in onCreateView, which runs before onActivityCreated, so findViewById can look up
     * every child view through it.
     */
    private View root;
    private EditText et_fpzldm, et_fpdm, et_cxrqq, et_cxrqz;
    private Button search, reset;
    private LinearLayout li_result;
    /**
     * Acts as the reply channel for each FPXX_lyjcBlf. It is created in initView, and its pending
     * messages are dropped in onDestroyView.
     */
    private Handler handler;
    /**
     * Replaced with a fresh copy on every 888 message.
     */
    private List<FPXX_lyjcEntity> listall;
    /**
     * A new instance is made for each search, and the handler dismisses it whatever message
     * arrives.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fpxx_lyjc_fragment, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById();
        initView();
    }

    private void initView() {
        // Seeds the picker defaults with today's date. Calendar.MONTH is zero-based, which is why
        // the text formatters add one.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Dismissed before the switch, so the spinner closes for every code, including
                // unknown ones.
                mLoadingDialog.dismiss();
                switch (msg.what) {
                    case 0:
                        // A message can arrive after the fragment is detached, and getResources
                        // would then throw IllegalStateException, so isAdded guards this branch.
                        if (isAdded()) {
                            MyToast.getInstance().showToast(getResources().getString(R.string.nodata), getActivity());
                        }
                        break;
                    // 404 is also what the search catch block posts when decrypting or sending the
                    // request throws.
                    case 404:
                        if (isAdded()) {
                            MyToast.getInstance().showToast(getResources().getString(R.string.bad_net), getActivity());
                        }
                        break;
                    case 500:
                        if (isAdded()) {
                            // A blank text after trimming falls back to the fixed message below.
                            String errMsg = msg.obj.toString().trim();
                            if (!TextUtils.isEmpty(errMsg)) {
                                MyToast.getInstance().showToast(errMsg, getActivity());
                            } else {
                                MyToast.getInstance().showToast("尚未查询到相关领用结存信息", getActivity());
                            }
                        }
                        break;
                    case 888:
                        listall = new ArrayList<>();
                        // msg.obj must be a List of FPXX_lyjcEntity. Its elements are copied into
                        // a new list before rendering.
                        listall.addAll((List<FPXX_lyjcEntity>) msg.obj);
                        showResult(listall);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void showResult(List<FPXX_lyjcEntity> listall) {
        // An empty list returns without touching li_result, so rows from an earlier search stay on
        // screen.
        if (listall.size() != 0) {
            // Old rows are cleared only when there are new ones to replace them.
            li_result.removeAllViews();
            for (FPXX_lyjcEntity p : listall) {
                // Inflated without a parent, so the row takes its layout params from addView
                // rather than from the XML root.
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.fpxx_lyjc_result_item, null);
                TextView fpdm = (TextView) v.findViewById(R.id.tv_fpdm);
                fpdm.setText(p.getFpdm());
                TextView fpzlmc = (TextView) v.findViewById(R.id.tv_fpzlmc);
                fpzlmc.setText(p.getFpmc());
                TextView lyrq = (TextView) v.findViewById(R.id.tv_lyrq);
                lyrq.setText(p.getRq());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (isAdded()) {
                    // Adds a 20 dp bottom gap, converted to pixels for the current screen. Without
                    // an attached activity, the row is added with no margin.
                    layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(getActivity(), 20));
                }
                li_result.addView(v, layoutParams);
            }

        }
    }

    /**
     * Binds views from root and routes both date fields and both buttons to this fragment's
     * onClick.
     */
    private void findViewById() {
        et_fpzldm = (EditText) root.findViewById(R.id.et_fpzldm);
        et_fpdm = (EditText) root.findViewById(R.id.et_fpdm);
        et_cxrqq = (EditText) root.findViewById(R.id.et_cxrqq);
        et_cxrqz = (EditText) root.findViewById(R.id.et_cxrqz);
        reset = (Button) root.findViewById(R.id.reset);
        search = (Button) root.findViewById(R.id.search);
        li_result = (LinearLayout) root.findViewById(R.id.li_result);
        et_cxrqq.setOnClickListener(this);
        et_cxrqz.setOnClickListener(this);
        reset.setOnClickListener(this);
        search.setOnClickListener(this);

    }

    /**
     * Passing null to removeCallbacksAndMessages drops every queued message and callback. A late
     * query reply therefore cannot dismiss a dialog or add rows to a destroyed view.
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
            case R.id.et_cxrqq:
                // Both pickers open on the shared mYear/mMonth/mDay, which hold today or the last
                // date chosen in either picker.
                new DatePickerDialog(getActivity(), mDateSetListener, mYear, mMonth, mDay).show();
                break;
            case R.id.et_cxrqz:
                new DatePickerDialog(getActivity(), mDateSetListener2, mYear, mMonth, mDay).show();
                break;
            case R.id.reset:
                // Reset only clears the four inputs; rows already shown in li_result stay.
                et_fpzldm.setText("");
                et_fpdm.setText("");
                et_cxrqq.setText("");
                et_cxrqz.setText("");
                break;
            case R.id.search:
                // The whole search is skipped when isFastDoubleClick returns true.
                if (!CustomUtil.isFastDoubleClick()) {
                    String fpzldm = et_fpzldm.getText().toString();
                    String fpdm = et_fpdm.getText().toString();
                    String q = et_cxrqq.getText().toString();
                    String z = et_cxrqz.getText().toString();
                    // Typed dates are converted by CustomUtil.remakeDateWithSpit before sending,
                    // and an empty field goes through the same call.
                    String qt = CustomUtil.remakeDateWithSpit(q);
                    String zt = CustomUtil.remakeDateWithSpit(z);
                    // Shown before the request so the handler has a dialog to dismiss when any
                    // reply arrives.
                    mLoadingDialog = new LoadingDialog();
                    mLoadingDialog.show(getChildFragmentManager(), "LoadingDialog");
                    try {
                        // The values stored in SPUtils under nsrsbh, logintoken and nsrdzdah each
                        // default to an empty string and are decrypted with AESUtil before being
                        // sent with the filters. Any exception thrown here is reported as code
                        // 404.
                        new FPXX_lyjcBlf(handler, getActivity()).volleyFPXX_lyjc(AESUtil.decrypt("AES_KEY_PLACEHOLDER",
                                SPUtils.get(getActivity(), "nsrsbh", "").toString()), AESUtil.decrypt("AES_KEY_PLACEHOLDER",
                                SPUtils.get(getActivity(), "logintoken", "").toString()), AESUtil.decrypt
                                ("AES_KEY_PLACEHOLDER", SPUtils.get(getActivity(), "nsrdzdah", "").toString()), fpzldm, fpdm, qt, zt);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(404);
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
     * Writes the chosen date into the shared fields, then formats it into the start field.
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
     * Works like the start listener but fills the end field.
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
     * Builds year-month-day with no zero padding. For example, monthOfYear 2 and day 5 print as
     * "-3-5" after the year, because one is added to the zero-based month.
     */
    private void updateCXRQ_q() {
        et_cxrqq.setText(new StringBuilder().append(mYear).append("-").append(mMonth + 1).append("-")
                .append(mDay).append(""));
    }

    private void updateCXRQ_z() {
        et_cxrqz.setText(new StringBuilder().append(mYear).append("-").append(mMonth + 1).append("-")
                .append(mDay).append(""));
    }

}
