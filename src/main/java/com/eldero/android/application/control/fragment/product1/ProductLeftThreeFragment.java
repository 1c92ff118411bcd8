/*
 * Fills a grid from channel data supplied by BaseFrameService and swaps the host's center content
 * to match the chosen entry. The view is built in onCreateView, where initView wires a Handler
 * into the service before the service is created, attaches ProductLeftThreeAdapter to the grid and
 * fires the channel requests. List data comes back through that Handler into refreshView. Grid
 * taps, and some refreshes, go through showCenterView. The settings button starts SettingActivity.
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
import com.eldero.android.application.control.adapter.ProductLeftThreeAdapter;
import com.eldero.android.base.baseframe.model.BaseFrameEntity;
import com.eldero.android.base.baseframe.model.BaseFrameService;
import com.eldero.android.base.baseframe.sidemenu.FragmentFactory;
import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

public class ProductLeftThreeFragment extends Fragment implements AdapterView.OnItemClickListener {
    private View root;
    private GridView gridview;
    private ProductLeftThreeAdapter leftThreeAdapter;
    private BaseFrameService baseFrameService;
    private ArrayList<BaseFrameEntity> list = new ArrayList<BaseFrameEntity>();
    private ArrayList<BaseFrameEntity> refreshList = new ArrayList<BaseFrameEntity>();
    private Handler handler;
    private Button settingBtn;
    /**
     * Static and therefore common to all instances. A refresh with fewer entries than curPos + 1
     * resets it to 0, so list.get(curPos) stays in range.
     */
    public static int curPos = 0; // 选中项
    /**
     * Decides whether a refresh also switches the center content; it flips between true and false
     * as refreshes arrive.
     */
    public boolean isShowCenter = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.product_left_fragment_three, null);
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
        // The default Handler constructor binds to the looper of the thread running onCreateView,
        // so refreshView runs there. Code 123 carries an ArrayList of BaseFrameEntity in obj, and
        // BASE_CHANNElS re-calls getChannelsList.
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
        // Constructed after the handler so the service holds the Handler instance defined above.
        baseFrameService = new BaseFrameService(getActivity(), handler);
        leftThreeAdapter = new ProductLeftThreeAdapter(list, getActivity());
        gridview.setAdapter(leftThreeAdapter);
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
        list.clear();
        // Refilled in place, so the list instance given to leftThreeAdapter keeps receiving the
        // new entries.
        list.addAll(refreshList);
        if (curPos >= list.size()) {
            curPos = 0;
        }
        leftThreeAdapter.notifyDataSetChanged();
        // Switches only when entries exist and the flag is true, then clears the flag. A refresh
        // that finds it false, or an empty list, sets it true again. So with three non-empty
        // refreshes, the first and third switch content.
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

        // The position is saved to the shared static before redrawing and switching, since
        // showCenterView looks the entry up by curPos.
        curPos = position;
        leftThreeAdapter.notifyDataSetChanged();
        showCenterView();
    }

    private void showCenterView() {
        // FragmentFactory builds the content from the selected entity, but the content is shown
        // only when the host activity exists and is a SlideMenuActivity.
        Fragment newContent = FragmentFactory.getfromBaseFrame(list.get(curPos), 1);
        if (getActivity() != null && getActivity() instanceof SlideMenuActivity) {
            SlideMenuActivity ra = (SlideMenuActivity) getActivity();
            ra.switchContent(newContent);
        }
    }
}
