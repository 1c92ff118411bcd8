/*
 * Fetches channel entries through BaseFrameService, shows them in a grid, and opens the selected
 * one in the host's center pane. onCreateView inflates the layout, binds the views, and then runs
 * initView. initView builds a main-thread Handler, passes it to the service, attaches the adapter
 * and starts the channel requests. Replies arrive as messages on that Handler, which hands the
 * list to refreshView. The selection index curPos is static, so every instance of this class
 * shares it.
 */
package com.eldero.android.application.control.fragment.product1;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.eldero.android.application.control.activity.setting.SettingActivity;
import com.eldero.android.application.control.adapter.ProductLeftAdapter;
import com.eldero.android.base.baseframe.model.BaseFrameEntity;
import com.eldero.android.base.baseframe.model.BaseFrameService;
import com.eldero.android.base.baseframe.sidemenu.FragmentFactory;
import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

/**
 * Left menu that lists channels in a grid. Selecting one swaps the center content of a
 * SlideMenuActivity host; the settings button opens SettingActivity.
 */
public class ProductLeftFragment extends Fragment implements AdapterView.OnItemClickListener {
    private View root;
    private GridView gridview;
    private ProductLeftAdapter productLeftAdapter;
    private BaseFrameService baseFrameService;
    private ArrayList<BaseFrameEntity> list = new ArrayList<BaseFrameEntity>();
    private ArrayList<BaseFrameEntity> refreshList = new ArrayList<BaseFrameEntity>();
    private Handler handler;
    private Button settingBtn;
    /**
     * Clamped by refreshView when a new list is shorter; for example, curPos 5 with 3 entries
     * becomes 0, and with an empty list it also becomes 0.
     */
    public static int curPos = 0; // 选中项
    /**
     * Toggles on each refresh. A non-empty refresh while it is true opens the center view and sets
     * it false; any other refresh sets it back to true.
     */
    public boolean isShowCenter = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.product_left_fragment, null);
        findViewById();
        initView();
        return root;
    }

    private void findViewById() {
        gridview = (GridView) root.findViewById(R.id.gridview);
        settingBtn = (Button) root.findViewById(R.id.btn_setting);
    }

    @SuppressLint("HandlerLeak")
    private void initView() {
        // Must exist before the service is constructed, because the service takes it in its
        // constructor. A message with what 123 carries the new list in obj; a BASE_CHANNElS
        // message only triggers another getChannelsList call.
        handler = new Handler() {
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                if (msg.what == 123) {
                    refreshList = (ArrayList<BaseFrameEntity>) msg.obj;
                    refreshView();
                } else if (msg.what == BaseFrameService.BASE_CHANNElS) {
                    baseFrameService.getChannelsList();
                }
            }
        };
        baseFrameService = new BaseFrameService(getActivity(), handler);
        productLeftAdapter = new ProductLeftAdapter(list, getActivity());
        gridview.setAdapter(productLeftAdapter);
        showLeftView();

        settingBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });
        gridview.setOnItemClickListener(this);
    }

    private void showLeftView() {
        baseFrameService.getChannelsList();
        baseFrameService.requestChannels();
    }

    private void refreshView() {
        // The existing list is cleared and refilled rather than replaced, so the object passed to
        // the adapter's constructor is the one that changes.
        list.clear();
        list.addAll(refreshList);
        if (curPos >= list.size()) {
            curPos = 0;
        }
        productLeftAdapter.notifyDataSetChanged();
        // Trace: the first non-empty refresh switches to entry curPos and sets the flag false; the
        // next non-empty refresh skips the switch and sets it true; the one after that switches
        // again. An empty list never reaches showCenterView's get call.
        if (list != null && list.size() > 0 && isShowCenter) {
            showCenterView();
            isShowCenter = false;
        } else {
            isShowCenter = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Stored before showCenterView runs, because that method reads curPos instead of taking
        // the position as a parameter.
        curPos = position;
        productLeftAdapter.notifyDataSetChanged();
        showCenterView();
    }

    private void showCenterView() {
        // The new fragment is built even when the host is not a SlideMenuActivity; in that case it
        // is dropped and the center pane stays as it was.
        Fragment newContent = FragmentFactory.getfromBaseFrame(list.get(curPos), 1);
        if (getActivity() != null && getActivity() instanceof SlideMenuActivity) {
            SlideMenuActivity ra = (SlideMenuActivity) getActivity();
            ra.switchContent(newContent);
        }
    }
}
