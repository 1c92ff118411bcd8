/*
 * Base fragment that logs, through LogUtil, the concrete subclass name when the fragment attaches
 * and when its view is destroyed, so fragment switches show up in the log.
 */
package com.eldero.android.application.jiangsu.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.eldero.android.config.base.LogUtil;

public class BaseFragment extends Fragment {


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 切换Fragment时 打印当前Fragment 生命周期
        LogUtil.iclassname("当前fragment-->" + getClass().getSimpleName() + "onAttach");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.iclassname("当前fragment-->" + getClass().getSimpleName() + "onDestroyView()");
    }
}
