/*
 * Runs a query screen: it checks a captcha and the typed fields, sends et_nsrsbh and et_nsrmc
 * through YiBanNSRCxBlf, and renders the reply that comes back as a Message on the activity's
 * Handler. onCreate calls findView to bind views and click listeners, then initView to create the
 * handler that each request object receives. A search tap stores a new LoadingDialog in a field,
 * and every handler message dismisses it before switching on msg.what. A reply either fills the
 * four result rows or hides them and shows a failure text.
 */
package com.eldero.android.application.jiangsu.activity;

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

import com.eldero.android.application.model.blf.YiBanNSRCxBlf;
import com.eldero.android.application.model.entity.YiBanNSRCxEntity;
import com.eldero.android.application.view.Code;
import com.eldero.android.application.view.LoadingDialog;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.config.base.KeyBoardUtils;
import com.eldero.android.jsgs.activity.R;
import com.eldero.view.MyToast;

/**
 * 一般纳税人查询
 */
public class YiBanNSRCxActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Button top_back_btn, search, reset;
    private EditText et_nsrsbh, et_nsrmc, et_yzcode;
    /**
     * Replaced on each accepted search; the handler dismisses the instance created last.
     */
    private LoadingDialog mLoadingDialog;
    private ImageView img_yzcode;
    /**
     * Created from onCreate on the main thread, so replies posted to it are handled on the UI
     * thread where views can be changed.
     */
    private Handler handler;
    /**
     * Result block made visible on the first 888 reply and not hidden again by this class.
     */
    private View table_table_fpcy_result;
    private TableRow tab_lyrq, tab_nsrsbh, tab_nsrzg, tab_nsrmc, tab_result_titlebar;
    private TextView tv_re_lyrq, tv_re_nsrsh, tv_re_nsrmc, tv_nsrsbh, tv_nsrmc, tv_publicsearch_hint, tv_yzcode, tv_re_fail, tv_re_nsrzg, tv_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yibannsrcx_activity);
        findView();
        initView();
    }

    private void initView() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Runs for every message; a msg.what not listed below only closes the dialog.
                mLoadingDialog.dismiss();
                switch (msg.what) {
                    case 404: // 连接异常
                        MyToast.getInstance().showToast(getResources().getString(R.string.bad_net),
                                YiBanNSRCxActivity.this);
                        break;
                    case 888: // 返回正确
                        // 查询结果控件可见
                        table_table_fpcy_result.setVisibility(View.VISIBLE);
                        tab_result_titlebar.setVisibility(View.VISIBLE);
                        tv_line.setVisibility(View.VISIBLE);
                        // The reply counts as a miss only when getNsrmc, getNsrsbh, getNsrzg and
                        // getRzrq are all empty; an entity with only getRzrq filled still shows
                        // all four rows.
                        YiBanNSRCxEntity yinbanDjCxEntity = (YiBanNSRCxEntity) msg.obj;
                        // 如果没有获得正确的信息
                        if (TextUtils.isEmpty(yinbanDjCxEntity.getNsrmc()) && TextUtils.isEmpty(yinbanDjCxEntity.getNsrsbh())
                                && TextUtils.isEmpty(yinbanDjCxEntity.getNsrzg()) && TextUtils.isEmpty(yinbanDjCxEntity.getRzrq())) {
                            // 返回信息体中的信息全部为空
                            hideResultSuccessTv();
                            tv_re_fail.setText("您输入的纳税人识别号有误或不存在，请您核对后重新输入");
                        } else {
                            // 获得正确的信息，结果控件可见
                            showResultSuccessTv();
                        }

                        // The value from getRzrq goes into tv_re_lyrq. All four fields are written
                        // in both branches, then et_nsrsbh and et_nsrmc are overwritten with the
                        // reply, so a miss clears both search fields and a search by name alone
                        // fills et_nsrsbh.
                        tv_re_lyrq.setText(yinbanDjCxEntity.getRzrq());
                        tv_re_nsrsh.setText(yinbanDjCxEntity.getNsrsbh());
                        tv_re_nsrmc.setText(yinbanDjCxEntity.getNsrmc());
                        tv_re_nsrzg.setText(yinbanDjCxEntity.getNsrzg());

                        // 搜索入口edittext赋值
                        et_nsrsbh.setText(yinbanDjCxEntity.getNsrsbh());
                        et_nsrmc.setText(yinbanDjCxEntity.getNsrmc());
                        break;
                    case 500:
                        // Trimmed first, so an error text made only of spaces also falls back to
                        // the fixed toast below.
                        String errorMsg = msg.obj.toString().trim();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            MyToast.getInstance().showToast(errorMsg, YiBanNSRCxActivity.this);
                        } else {
                            MyToast.getInstance().showToast("该纳税人不是一般纳税人。", YiBanNSRCxActivity.this);
                        }

                        break;
                    case 0:// 未获得数据
                        MyToast.getInstance().showToast(getResources().getString(R.string.nodata),
                                YiBanNSRCxActivity.this);
                        break;
                }
            }

        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every message still queued for this handler, so a reply already posted is not
        // applied after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void findView() {
        top_back_btn = (Button) findViewById(R.id.top_back_btn);
        search = (Button) findViewById(R.id.search);
        reset = (Button) findViewById(R.id.reset);
        et_nsrsbh = (EditText) findViewById(R.id.et_nsrsbh);
        et_nsrmc = (EditText) findViewById(R.id.et_nsrmc);

        et_yzcode = (EditText) findViewById(R.id.et_yzcode);
        tv_re_lyrq = (TextView) findViewById(R.id.tv_re_lyrq);
        tv_re_nsrsh = (TextView) findViewById(R.id.tv_re_nsrsh);
        tv_re_nsrmc = (TextView) findViewById(R.id.tv_re_nsrmc);
        tv_re_nsrzg = (TextView) findViewById(R.id.tv_re_nsrzg);
        tv_re_fail = (TextView) findViewById(R.id.tv_re_fail);
        tv_line = (TextView) findViewById(R.id.tv_line);

        tv_nsrsbh = (TextView) findViewById(R.id.tv_nsrsbh);
        tv_nsrmc = (TextView) findViewById(R.id.tv_nsrmc);

        tv_publicsearch_hint = (TextView) findViewById(R.id.tv_publicsearch_hint);
        tv_yzcode = (TextView) findViewById(R.id.tv_yzcode);
        // 搜索提示文字中的*号设置为不同颜色
        tv_nsrsbh.setText(CustomUtil.SpanStr(tv_nsrsbh.getText().toString(), "*"));
        tv_nsrmc.setText(CustomUtil.SpanStr(tv_nsrmc.getText().toString(), "*"));

        tv_publicsearch_hint.setText(CustomUtil.SpanStr(tv_publicsearch_hint.getText().toString(), "*"));
        tv_yzcode.setText(CustomUtil.SpanStr(tv_yzcode.getText().toString(), "*"));

        tab_lyrq = (TableRow) findViewById(R.id.tab_lyrq);
        tab_nsrsbh = (TableRow) findViewById(R.id.tab_nsrsbh);
        tab_nsrmc = (TableRow) findViewById(R.id.tab_nsrmc);
        tab_nsrzg = (TableRow) findViewById(R.id.tab_nsrzg);
        tab_result_titlebar = (TableRow) findViewById(R.id.tab_result_titlebar);
        table_table_fpcy_result = findViewById(R.id.table_table_fpcy_result);
        top_back_btn.setOnClickListener(this);
        search.setOnClickListener(this);
        reset.setOnClickListener(this);

        img_yzcode = (ImageView) findViewById(R.id.img_yzcode);
        // The first captcha is drawn here; onClick later compares typed text against
        // Code.getInstance().getCode().
        img_yzcode.setImageBitmap(Code.getInstance().createBitmap(this));
        img_yzcode.setOnClickListener(this);
    }

    // 如果没有获得正确的信息，隐藏信息显示控件
    private void hideResultSuccessTv() {
        // Shows the failure text and hides the four data rows; the table, title bar and tv_line
        // keep the state set in the 888 branch.
        if (tv_re_fail.getVisibility() == View.GONE) {
            tv_re_fail.setVisibility(View.VISIBLE);
        }
        tab_lyrq.setVisibility(View.GONE);
        tab_nsrsbh.setVisibility(View.GONE);
        tab_nsrzg.setVisibility(View.GONE);
        tab_nsrmc.setVisibility(View.GONE);
    }

    // 获得正确的信息，显示信息显示控件
    private void showResultSuccessTv() {
        // Needed when a success follows an earlier miss on the same screen: the failure text must
        // go and the rows must return.
        if (tv_re_fail.getVisibility() == View.VISIBLE) {
            tv_re_fail.setVisibility(View.GONE);
        }
        tab_lyrq.setVisibility(View.VISIBLE);
        tab_nsrsbh.setVisibility(View.VISIBLE);
        tab_nsrzg.setVisibility(View.VISIBLE);
        tab_nsrmc.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_btn: // 返回按钮
                KeyBoardUtils.closeKeybord(this);
                finish();
                overridePendingTransition(0, R.anim.activity_out);
                break;
            // Checks stop at the first failure: captcha present, captcha equal with case ignored,
            // at least one of the two fields non-empty, at least one non-blank after trim, then
            // et_nsrsbh format if it is non-blank.
            case R.id.search: // 查询按钮
                // 判断验证码输入是否为空
                if (TextUtils.isEmpty(et_yzcode.getText().toString())) {
                    MyToast.getInstance().showToast("验证码不能为空", this);
                } else {
                    // 判断验证码输入是否正确
                    if (!(et_yzcode.getText().toString().toLowerCase())
                            .equals(Code.getInstance().getCode().toLowerCase())) {
                        // Both strings are lower-cased, so typed aBc3 matches a code of AbC3.
                        MyToast.getInstance().showToast("验证码错误", this);
                    } else {
                        // 判断纳税人识别号和纳税人名称是否为空
                        if (TextUtils.isEmpty(et_nsrsbh.getText().toString())
                                && TextUtils.isEmpty(et_nsrmc.getText().toString())) {
                            // The untrimmed test here and the trimmed test below differ: et_nsrmc
                            // of two spaces with an empty et_nsrsbh passes here and gets the
                            // second toast instead.
                            MyToast.getInstance().showToast2("纳税人识别号或纳税人名称请至少选填一项", this);
                        } else {
                            if (TextUtils.isEmpty(et_nsrsbh.getText().toString().trim())
                                    && TextUtils.isEmpty(et_nsrmc.getText().toString().trim())) {
                                MyToast.getInstance().showToast2("请输入有效的纳税人识别号或纳税人名称", this);
                            } else {
                                // 判断纳税人识别号输入是否合法
                                if(!TextUtils.isEmpty(et_nsrsbh.getText().toString().trim())){
                                    // The format check runs only for a non-blank et_nsrsbh; the
                                    // return leaves onClick before any dialog or request.
                                    if (!CustomUtil.isValidateNSRSBH(et_nsrsbh.getText().toString().trim())) {
                                        MyToast.getInstance().showToast2(
                                                getResources().getString(R.string.nsrsbh_hint), this);
                                        return;
                                    }
                                }
                                // 添加点击等待
                                if (!CustomUtil.isFastDoubleClick()) {
                                    // Reached only when isFastDoubleClick returns false; a rapid
                                    // repeat tap ends with no toast and no second request.
                                    String nsrsbh = et_nsrsbh.getText().toString().trim();
                                    // 纳税人名称去掉左右空格
                                    String nsrmc = et_nsrmc.getText().toString().trim();

                                    // Shown before the request starts and closed by the handler
                                    // when any reply arrives.
                                    mLoadingDialog = new LoadingDialog();
                                    mLoadingDialog.show(getSupportFragmentManager(), "LoadingDialog");

                                    // A fresh YiBanNSRCxBlf per search, given this activity's
                                    // handler so its result messages come back to handleMessage.
                                    YiBanNSRCxBlf blf = new YiBanNSRCxBlf(handler, this);
                                    blf.volleyYiBanNSRCx(nsrsbh, nsrmc);
                                }
                            }

                        }
                    }

                }
                break;
            case R.id.reset: // 重置按钮
                // Reset clears only the two search fields; et_yzcode and any shown results stay as
                // they are.
                et_nsrsbh.setText("");
                et_nsrmc.setText("");
                break;
            case R.id.img_yzcode:
                // Draws a new captcha, which the next search tap compares against.
                img_yzcode.setImageBitmap(Code.getInstance().createBitmap(this));
                break;
        }
    }
}
