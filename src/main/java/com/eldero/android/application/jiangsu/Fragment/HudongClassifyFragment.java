/*
 * Builds the interaction screen: a themed list whose header holds five tappable rows, plus a login
 * button in the fragment's own layout. The rows open the mailbox, consult and query screens. The
 * login button works as a toggle. When the user is logged in, it asks for confirmation and then
 * clears stored preferences. Otherwise it starts the login screen for a result. onResume and
 * onActivityResult keep the button's icon matched to the login state. findViewById1 uses the
 * inherited `root` and `list`, so it runs after onCreateView and the inherited findViewById.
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

import com.eldero.android.application.jiangsu.activity.GsLoginActivity;
import com.eldero.android.application.jiangsu.activity.PhoneGuoshuiConsultfirst;
import com.eldero.android.application.jiangsu.activity.PhoneGuoshuiQuery;
import com.eldero.android.application.jiangsu.leaderbox.activity.LeaderMailbox;
import com.eldero.android.base.infolist.fragment.InfoListFragment;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.config.base.SPUtils;
import com.eldero.android.config.project.ProConfig;
import com.eldero.android.jsgs.activity.R;
import com.eldero.view.MyToast;

/**
 * 简介：互动
 */
public class HudongClassifyFragment extends InfoListFragment implements View.OnClickListener {

    private View headView;
    private RelativeLayout relLayout_01, relLayout_02, relLayout_03, relLayout_04, relLayout_05;
    private Button top_login_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrapping the activity in the StyledIndicators theme and cloning the inflater applies
        // that theme to this layout whatever the host activity's theme is. The result is stored in
        // the inherited `root` field, which findViewById1 reads later.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        root = localInflater.inflate(R.layout.jsgs_hudong_fragment, container, false);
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void findViewById1() {
        // The header is inflated without a parent and then handed to the list. Its rows are looked
        // up on headView, not on root, because they are not part of the fragment layout.
        headView = getActivity().getLayoutInflater().inflate(R.layout.jsgs_hudong_fragment_headview, null);
        relLayout_01 = (RelativeLayout) headView.findViewById(R.id.hudong_relayout01);
        relLayout_02 = (RelativeLayout) headView.findViewById(R.id.hudong_relayout02);
        relLayout_03 = (RelativeLayout) headView.findViewById(R.id.hudong_relayout03);
        // 12366：咨询（按类别或部门写信）和查看回复
        relLayout_04 = (RelativeLayout) headView.findViewById(R.id.hudong_relayout04);
        relLayout_05 = (RelativeLayout) headView.findViewById(R.id.hudong_relayout05);

        // The login button sits in the fragment's own layout, so it is found on root.
        top_login_btn = (Button) root.findViewById(R.id.top_login_btn);

        // As a list header, the five rows scroll together with the list items.
        list.addHeaderView(headView);

        relLayout_01.setOnClickListener(this);
        relLayout_02.setOnClickListener(this);
        relLayout_03.setOnClickListener(this);
        relLayout_04.setOnClickListener(this);
        relLayout_05.setOnClickListener(this);
        top_login_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by all branches. Only the row cases give it a target class, and the
        // login case builds its own intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.top_login_btn:
                // Taps that CustomUtil counts as a fast double click are ignored. This stops a
                // second dialog or a second login screen from opening.
                if(!CustomUtil.isFastDoubleClick()) {
                    if (CustomUtil.isLogined(getActivity())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("注销用户");
                        builder.setMessage("是否注销当前用户？");
                        builder.setNegativeButton("取消", null).setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Clearing the stored preferences is the logout. The icon
                                        // is reset here because a dialog does not pause the
                                        // fragment, so onResume will not refresh it.
                                        SPUtils.clear(getActivity());
                                        MyToast.getInstance().showToast("注销用户成功", getActivity());
                                        top_login_btn.setBackgroundResource(R.drawable.top_notlogin);
                                    }
                                }).create().show();
                    } else {
                        Intent loginIntent = new Intent(getActivity(), GsLoginActivity.class);
                        // Request code 33 must match the check in onActivityResult.
                        startActivityForResult(loginIntent, 33);
                    }
                }
                break;
            case R.id.hudong_relayout01:
                intent.setClass(getActivity(), LeaderMailbox.class);
                // The first three rows open the same LeaderMailbox screen. Only the ProConfig
                // value passed as "sysid" differs between them.
                intent.putExtra("sysid", ProConfig.LEADER_SYSID);
                startActivity(intent);
                // Called right after startActivity, this plays activity_in for the new screen. The
                // 0 means no exit animation for this one.
                getActivity().overridePendingTransition(R.anim.activity_in, 0);
                break;
            case R.id.hudong_relayout02:
                intent.setClass(getActivity(), LeaderMailbox.class);
                intent.putExtra("sysid", ProConfig.JIANJU_SYSID);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_in, 0);
                break;
            case R.id.hudong_relayout03:
                intent.setClass(getActivity(), LeaderMailbox.class);
                intent.putExtra("sysid", ProConfig.JUBAO_SYSID);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_in, 0);
                break;
            case R.id.hudong_relayout04:
                intent.setClass(getActivity(), PhoneGuoshuiConsultfirst.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_in, 0);
                break;
            case R.id.hudong_relayout05:
                intent.setClass(getActivity(), PhoneGuoshuiQuery.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_in, 0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checking on every resume keeps the icon correct after a login or logout done on
        // another screen.
        if (CustomUtil.isLogined(getActivity())) {
            top_login_btn.setBackgroundResource(R.drawable.top_logined);
        } else {
            top_login_btn.setBackgroundResource(R.drawable.top_notlogin);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login with code 33 switches the icon. A cancelled login leaves the
        // current icon, which the following onResume re-checks anyway.
        if (requestCode == 33) {
            if (resultCode == Activity.RESULT_OK) {
                top_login_btn.setBackgroundResource(R.drawable.top_logined);
            }
        }
    }
}
