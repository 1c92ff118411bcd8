/*
 * Builds the information-disclosure screen. It works like the interaction fragment: a themed list
 * with a five-row header, and a login button that either logs out after confirmation or starts
 * login for result code 88. Four rows open ClassifyMultFragmentActivity with a "title_text" extra.
 * The third row opens the apply screen. Clicks are also forwarded to InfoListFragment's own
 * onClick, except for ignored double taps on the login button. The button's icon follows the login
 * state through onResume and onActivityResult.
 */
package com.eldero.android.application.jiangsu.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.eldero.android.application.jiangsu.activity.ClassifyMultFragmentActivity;
import com.eldero.android.application.jiangsu.activity.GsLoginActivity;
import com.eldero.android.application.jiangsu.applyopen.activity.InfoOpen_Apply;
import com.eldero.android.base.infolist.fragment.InfoListFragment;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.config.base.SPUtils;
import com.eldero.android.jsgs.activity.R;
import com.eldero.view.MyToast;

public class InfoOpenClassifyFragment extends InfoListFragment implements View.OnClickListener {

    private View headView;
    private RelativeLayout relLayout_01, relLayout_02, relLayout_03, relLayout_04, relLayout_05;
    private Button top_login_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The StyledIndicators theme is applied to this fragment's layout alone. The result is
        // kept in the inherited `root` field.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        root = localInflater.inflate(R.layout.jsgs_infoopen_fragment, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareParams();
        findViewById();
        findViewById1();
        initView();
        showfirstView();
    }

    public void findViewById1() {
        headView = getActivity().getLayoutInflater().inflate(R.layout.jsgs_infoopen_fragment_headview, null);
        relLayout_01 = (RelativeLayout) headView.findViewById(R.id.info_relayout01);
        relLayout_02 = (RelativeLayout) headView.findViewById(R.id.info_relayout02);
        relLayout_03 = (RelativeLayout) headView.findViewById(R.id.info_relayout03);
        relLayout_04 = (RelativeLayout) headView.findViewById(R.id.info_relayout04);
        relLayout_05 = (RelativeLayout) headView.findViewById(R.id.info_relayout05);
        // The rows come from the detached header view, and the login button comes from the
        // fragment root.
        top_login_btn = (Button) root.findViewById(R.id.top_login_btn);

        relLayout_01.setOnClickListener(this);
        relLayout_02.setOnClickListener(this);
        relLayout_03.setOnClickListener(this);
        relLayout_04.setOnClickListener(this);
        relLayout_05.setOnClickListener(this);
        top_login_btn.setOnClickListener(this);

        // Adding the header after the listeners are set is fine, because the listeners stay on the
        // same view objects.
        list.addHeaderView(headView);

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.top_login_btn:
                if(!CustomUtil.isFastDoubleClick()) {
                    if (CustomUtil.isLogined(getActivity())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("注销用户");
                        builder.setMessage("是否注销当前用户？");
                        // Confirming clears the stored preferences and resets the icon directly,
                        // since a dialog does not trigger onResume.
                        builder.setNegativeButton("取消", null).setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SPUtils.clear(getActivity());
                                        MyToast.getInstance().showToast("注销用户成功", getActivity());
                                        top_login_btn.setBackgroundResource(R.drawable.top_notlogin);
                                    }
                                }).create().show();
                    } else {
                        Intent loginIntent = new Intent(getActivity(), GsLoginActivity.class);
                        // Request code 88 is the value onActivityResult checks.
                        startActivityForResult(loginIntent, 88);
                    }
                } else {
                    // A fast double tap returns early, so it also skips the super.onClick call at
                    // the end.
                    return;
                }
                break;
            case R.id.info_relayout01:
                // Rows 1, 2, 4 and 5 go to the same activity and differ only in the "title_text"
                // string they pass. Row 3 passes none and opens a different screen.
                intent.putExtra("title_text", "1");
                intent.setClass(getActivity(), ClassifyMultFragmentActivity.class);
                startActivity(intent);
                break;
            case R.id.info_relayout02:
                intent.putExtra("title_text", "2");
                intent.setClass(getActivity(), ClassifyMultFragmentActivity.class);
                startActivity(intent);
                break;
            case R.id.info_relayout03:
                intent.setClass(getActivity(), InfoOpen_Apply.class);
                startActivity(intent);
                break;
            case R.id.info_relayout04:
                intent.putExtra("title_text", "4");
                intent.setClass(getActivity(), ClassifyMultFragmentActivity.class);
                startActivity(intent);
                break;
            case R.id.info_relayout05:
                intent.putExtra("title_text", "5");
                intent.setClass(getActivity(), ClassifyMultFragmentActivity.class);
                startActivity(intent);
                break;
        }
        // Every click that reaches here is passed on to InfoListFragment. This includes header
        // rows and non-repeated login taps.
        super.onClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CustomUtil.isLogined(getActivity())) {
            top_login_btn.setBackgroundResource(R.drawable.top_logined);
        } else {
            top_login_btn.setBackgroundResource(R.drawable.top_notlogin);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first. Then only code 88 with RESULT_OK marks the
        // button as logged in.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 88) {
            if (resultCode == Activity.RESULT_OK) {
                top_login_btn.setBackgroundResource(R.drawable.top_logined);
            }
        }
    }
}
