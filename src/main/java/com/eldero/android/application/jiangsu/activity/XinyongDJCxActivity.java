/*
 * Runs a query screen: it checks a captcha and the typed fields, sends the query through
 * XinyongDJCxBlf, and renders the reply when it arrives as a Message on the activity's Handler.
 * onCreate calls findView, which binds the views and click listeners, and then initView, which
 * creates the handler that onClick later passes to each request object. Each accepted search tap
 * shows a LoadingDialog stored in a field, and every handler message dismisses it before acting on
 * msg.what. Tapping et_pdnd starts YearChooseForXYDJ with request code 1, and onActivityResult
 * writes the chosen year back into et_pdnd.
 */
package com.eldero.android.application.jiangsu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.eldero.android.application.model.blf.XinyongDJCxBlf;
import com.eldero.android.application.model.entity.XinyongDJCxEntity;
import com.eldero.android.application.view.Code;
import com.eldero.android.application.view.LoadingDialog;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.config.base.KeyBoardUtils;
import com.eldero.android.jsgs.activity.R;
import com.eldero.view.MyToast;

import java.util.Calendar;

/**
 * 信用等级查询
 */
public class XinyongDJCxActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Button top_back_btn, search, reset;
    private EditText et_nsrsbh, et_nsrmc, et_pdnd, et_yzcode;
    /**
     * Recreated on every accepted search tap, so the handler always dismisses the instance created
     * last.
     */
    private LoadingDialog mLoadingDialog;
    private ImageView img_yzcode;
    /**
     * Created in initView, which runs from onCreate on the main thread, so this Handler uses the
     * main looper and replies passed to it are handled on the UI thread.
     */
    private Handler handler;
    /**
     * Made visible on the first 888 reply and never hidden again; findView leaves its visibility
     * alone, so its starting state comes from the layout.
     */
    private View table_xinyongdjcx_result;
    private TableRow tab_nsrsbh, tab_nsrmc, tab_pdnd, tab_xydj, tab_result_titlebar;
    private TextView tv_re_nsrsh, tv_re_nsrmc, tv_re_pdnd, tv_re_fail, tv_nsrsbh, tv_nsrmc, tv_publicsearch_hint, tv_yzcode, tv_line;// 出错或查询结果提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinyongdjcx_activity);
        findView();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every callback and message still queued for this handler, so a pending reply is
        // not applied to views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Runs for every message, including any msg.what not listed below, which then
                // falls through the switch with no other effect.
                mLoadingDialog.dismiss();
                switch (msg.what) {
                    case 404: // 连接异常
                        MyToast.getInstance().showToast(getResources().getString(R.string.bad_net),
                                XinyongDJCxActivity.this);
                        break;
                    case 888: // 返回正确
                        // 查询结果控件可见
                        table_xinyongdjcx_result.setVisibility(View.VISIBLE);
                        tab_result_titlebar.setVisibility(View.VISIBLE);
                        tv_line.setVisibility(View.VISIBLE);
                        // The reply counts as a miss only when getNsrmc, getNsrsbh and getPdnd are
                        // all empty; for example, an entity with only pdnd filled still takes the
                        // success branch and shows the rows.
                        XinyongDJCxEntity djcxEntity = (XinyongDJCxEntity) msg.obj;
                        // 如果没有获得正确的信息
                        if (TextUtils.isEmpty(djcxEntity.getNsrmc()) && TextUtils.isEmpty(djcxEntity.getNsrsbh())
                                && TextUtils.isEmpty(djcxEntity.getPdnd())) {
                            // 返回信息体中的信息全部为空
                            hideResultSuccessTv();
                            tv_re_fail.setText("您输入的纳税人识别号有误或不存在，请您核对后重新输入");
                        } else {
                            // 获得正确的信息，结果控件可见
                            showResultSuccessTv();
                        }
                        // Written in both branches, and the same values then overwrite et_nsrsbh
                        // and et_nsrmc; a search by name alone therefore fills et_nsrsbh with the
                        // returned value, while a miss clears both search fields.
                        tv_re_nsrsh.setText(djcxEntity.getNsrsbh());
                        tv_re_nsrmc.setText(djcxEntity.getNsrmc());
                        tv_re_pdnd.setText(djcxEntity.getPdnd());

                        // 搜索入口edittext赋值
                        et_nsrsbh.setText(djcxEntity.getNsrsbh());
                        et_nsrmc.setText(djcxEntity.getNsrmc());

                        break;
                    case 500:
                        // The text is trimmed first, so a reply that holds only spaces also falls
                        // back to the fixed toast below.
                        String errorMsg = msg.obj.toString().trim();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            MyToast.getInstance().showToast(errorMsg, XinyongDJCxActivity.this);
                        } else {
                            MyToast.getInstance().showToast("该纳税人在查询年度内不是A级纳税人。", XinyongDJCxActivity.this);
                        }
                        break;
                    case 0:// 未获得数据
                        MyToast.getInstance().showToast(getResources().getString(R.string.nodata),
                                XinyongDJCxActivity.this);
                        break;
                }
            }

        };
    }

    // 如果没有获得正确的信息，隐藏信息显示控件
    private void hideResultSuccessTv() {
        // Shows the failure text and hides the four data rows; the result table, its title bar and
        // tv_line keep the visibility the 888 branch gave them.
        if (tv_re_fail.getVisibility() == View.GONE) {
            tv_re_fail.setVisibility(View.VISIBLE);
        }
        tab_nsrsbh.setVisibility(View.GONE);
        tab_xydj.setVisibility(View.GONE);
        tab_pdnd.setVisibility(View.GONE);
        tab_nsrmc.setVisibility(View.GONE);
    }

    // 获得正确的信息，显示信息显示控件
    private void showResultSuccessTv() {
        // Needed because the screen serves many searches: a success after an earlier miss must
        // hide the failure text and bring the rows back.
        if (tv_re_fail.getVisibility() == View.VISIBLE) {
            tv_re_fail.setVisibility(View.GONE);
        }
        tab_nsrsbh.setVisibility(View.VISIBLE);
        tab_xydj.setVisibility(View.VISIBLE);
        tab_pdnd.setVisibility(View.VISIBLE);
        tab_nsrmc.setVisibility(View.VISIBLE);
    }


    // 初始化xml控件
    private void findView() {
        top_back_btn = (Button) findViewById(R.id.top_back_btn);
        search = (Button) findViewById(R.id.search);
        reset = (Button) findViewById(R.id.reset);
        et_nsrsbh = (EditText) findViewById(R.id.et_nsrsbh);
        et_nsrmc = (EditText) findViewById(R.id.et_nsrmc);
        et_pdnd = (EditText) findViewById(R.id.et_pdnd);
        et_yzcode = (EditText) findViewById(R.id.et_yzcode);
        // 默认查询年度为本年
        et_pdnd.setText(new StringBuilder(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))).toString());
        // 结构信息提示
        tv_re_nsrsh = (TextView) findViewById(R.id.tv_re_nsrsh);
        tv_re_nsrmc = (TextView) findViewById(R.id.tv_re_nsrmc);
        tv_re_pdnd = (TextView) findViewById(R.id.tv_re_pdnd);
        tv_re_fail = (TextView) findViewById(R.id.tv_re_fail);
        tv_line = (TextView) findViewById(R.id.tv_line);

        tv_nsrsbh = (TextView) findViewById(R.id.tv_nsrsbh);
        tv_nsrmc = (TextView) findViewById(R.id.tv_nsrmc);
        tv_yzcode = (TextView) findViewById(R.id.tv_yzcode);
        tv_publicsearch_hint = (TextView) findViewById(R.id.tv_publicsearch_hint);
        // 搜索提示文字中的*号设置为不同颜色
        tv_nsrsbh.setText(CustomUtil.SpanStr(tv_nsrsbh.getText().toString(), "*"));
        tv_nsrmc.setText(CustomUtil.SpanStr(tv_nsrmc.getText().toString(), "*"));
        tv_publicsearch_hint.setText(CustomUtil.SpanStr(tv_publicsearch_hint.getText().toString(), "*"));
        tv_yzcode.setText(CustomUtil.SpanStr(tv_yzcode.getText().toString(), "*"));

        tab_nsrsbh = (TableRow) findViewById(R.id.tab_nsrsbh);
        tab_nsrmc = (TableRow) findViewById(R.id.tab_nsrmc);
        tab_xydj = (TableRow) findViewById(R.id.tab_xydj);
        tab_pdnd = (TableRow) findViewById(R.id.tab_pdnd);
        tab_result_titlebar = (TableRow) findViewById(R.id.tab_result_titlebar);
        table_xinyongdjcx_result = findViewById(R.id.table_xinyongdjcx_result);
        // The activity handles all these clicks itself; onClick chooses the action by view id.
        top_back_btn.setOnClickListener(this);
        search.setOnClickListener(this);
        reset.setOnClickListener(this);

        img_yzcode = (ImageView) findViewById(R.id.img_yzcode);
        // A captcha image is drawn at start; tapping the image redraws it, and the search branch
        // compares the typed text with Code.getInstance().getCode().
        img_yzcode.setImageBitmap(Code.getInstance().createBitmap(this));
        img_yzcode.setOnClickListener(this);
        // et_pdnd is a click target as well, so a tap on it opens the year picker.
        et_pdnd.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the code used when opening YearChooseForXYDJ, together with
        // RESULT_OK and non-null data updates et_pdnd; if the yearback extra is missing, the
        // current year is used.
        super.onActivityResult(requestCode, resultCode, data);
        // 年度选择返回
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            et_pdnd.setText(String.valueOf(data.getIntExtra("yearback", Calendar.getInstance().get(Calendar.YEAR))));
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_btn:// 返回按钮
                KeyBoardUtils.closeKeybord(this);
                finish();
                overridePendingTransition(0, R.anim.activity_out);
                break;
            // Checks run in this order and stop at the first failure: captcha present, captcha
            // matching with case ignored, at least one of et_nsrsbh or et_nsrmc non-empty, at
            // least one of them non-blank after trim, and et_nsrsbh format when it is non-blank.
            case R.id.search:// 查询按钮
                // 判断验证码输入是否为空
                if (TextUtils.isEmpty(et_yzcode.getText().toString())) {
                    MyToast.getInstance().showToast("验证码不能为空", this);
                } else {
                    // 判断验证码输入是否正确
                    if (!(et_yzcode.getText().toString().toLowerCase())
                            .equals(Code.getInstance().getCode().toLowerCase())) {
                        // Both sides are lower-cased before equals, so typed aBc3 matches a code
                        // of AbC3.
                        MyToast.getInstance().showToast("验证码错误", this);
                    } else {
                        // 判断纳税人识别号和纳税人名称是否为空
                        if (TextUtils.isEmpty(et_nsrsbh.getText().toString())
                                && TextUtils.isEmpty(et_nsrmc.getText().toString())) {
                            // This untrimmed test and the trimmed one after it give different
                            // toasts: et_nsrsbh of three spaces with an empty et_nsrmc passes here
                            // and fails the next test.
                            MyToast.getInstance().showToast2("纳税人识别号或纳税人名称请至少选填一项", this);
                        } else {
                            if (TextUtils.isEmpty(et_nsrsbh.getText().toString().trim())
                                    && TextUtils.isEmpty(et_nsrmc.getText().toString().trim())) {
                                MyToast.getInstance().showToast2("请输入有效的纳税人识别号或纳税人名称", this);
                            } else {
                                // 判断纳税人识别号输入是否合法
                                if(!TextUtils.isEmpty(et_nsrsbh.getText().toString().trim())){
                                    // The format check applies only to a non-blank et_nsrsbh, so a
                                    // search by name alone skips it; the return leaves onClick
                                    // before any dialog or request.
                                    if (!CustomUtil.isValidateNSRSBH(et_nsrsbh.getText().toString().trim())) {
                                        MyToast.getInstance().showToast2(
                                                getResources().getString(R.string.nsrsbh_hint), this);
                                        return;
                                    }
                                }

                                // 查询按钮添加点击等待
                                if (!CustomUtil.isFastDoubleClick()) {
                                    // Reached only when isFastDoubleClick returns false; otherwise
                                    // the tap ends here with no toast, so no second dialog or
                                    // request is started.
                                    String nsrsbh = et_nsrsbh.getText().toString().trim();
                                    // 纳税人名称去掉左右空格
                                    String nsrmc = et_nsrmc.getText().toString().trim();
                                    // 判断年度去掉左右空格
                                    String pdnd = et_pdnd.getText().toString().trim();
                                    // The dialog opens before the request and is closed by the
                                    // handler on any reply; pdnd can be empty if reset cleared
                                    // et_pdnd and no year has been picked since.
                                    mLoadingDialog = new LoadingDialog();
                                    mLoadingDialog.show(getSupportFragmentManager(), "LoadingDialog");
                                    // A new XinyongDJCxBlf is made for each search and given this
                                    // activity's handler, which is where its result messages
                                    // arrive.
                                    XinyongDJCxBlf djcxblf = new XinyongDJCxBlf(handler, this);
                                    djcxblf.volleyXinyongDJCx(nsrsbh, nsrmc, pdnd);
                                }
                            }

                        }
                    }

                }
                break;
            case R.id.reset: // 重置按钮
                // Reset also empties et_pdnd, unlike the current-year default set in findView, and
                // leaves et_yzcode and any shown results as they are.
                et_nsrsbh.setText("");
                et_nsrmc.setText("");
                et_pdnd.setText("");
                break;
            case R.id.img_yzcode: //验证码点击
                // Redraws the captcha; the search branch reads Code.getInstance().getCode() at the
                // moment of the tap.
                img_yzcode.setImageBitmap(Code.getInstance().createBitmap(this));
                break;
            case R.id.et_pdnd: // 评定年度选择
                // The request code 1 must match the check in onActivityResult, or the picked year
                // is ignored.
                startActivityForResult(new Intent(this, YearChooseForXYDJ.class), 1);
                break;
        }
    }
}
