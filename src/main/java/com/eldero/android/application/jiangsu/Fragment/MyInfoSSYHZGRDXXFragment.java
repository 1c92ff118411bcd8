/*
 * Shows the static taxfirst_fragment layout; both setup steps have empty bodies, so nothing is
 * bound or loaded.
 */
package com.eldero.android.application.jiangsu.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.jsgs.activity.R;

public class MyInfoSSYHZGRDXXFragment extends BaseFragment {
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.taxfirst_fragment, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The setup steps run once the host activity exists, after the view is created.
        super.onActivityCreated(savedInstanceState);
        findViewById();
        initView();
    }

    private void initView() {

    }

    private void findViewById() {

    }

}
