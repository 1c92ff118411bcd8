/*
 * Lists saved query records, with each row showing the query number, the creation date and a
 * delete icon. Tapping the icon asks for confirmation and checks the network. It then asks
 * PhoneGuoshuiService to delete the record by its id, passing the caller's Handler and the row
 * position. The adapter does not remove the row itself, and querylists stays unchanged until its
 * owner changes it.
 */
package com.eldero.android.application.jiangsu.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.application.jiangsu.model.entity.PhoneGuoshuiQueryEntity;
import com.eldero.android.application.jiangsu.model.service.PhoneGuoshuiService;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.httpRequest.NetStateUtil;

import java.util.ArrayList;

public class PhoneGuoshuiQueryAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<PhoneGuoshuiQueryEntity> querylists;
    /**
     * Handed to the service with each delete request. The adapter itself never posts to it.
     */
    private Handler handler;
    /**
     * Overwritten on every getView with whichever row was bound last, so it cannot identify the
     * row a click belongs to.
     */
    private PhoneGuoshuiQueryEntity phoneGuoshuiQueryEntity;
    private PhoneGuoshuiService phoneGuoshuiService;

    public PhoneGuoshuiQueryAdapter(ArrayList<PhoneGuoshuiQueryEntity> querylists,
                                    Activity activity, Handler handler) {
        this.activity = activity;
        this.querylists = querylists;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return this.querylists.size();
    }

    @Override
    public Object getItem(int position) {
        return this.querylists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.phoneguoshuiquery_item, null);
        ViewHolder holder = new ViewHolder();
        holder.num1 = (TextView) view.findViewById(R.id.num1);
        holder.date = (TextView) view.findViewById(R.id.date);
        holder.delate = (ImageView) view.findViewById(R.id.delate);

        phoneGuoshuiQueryEntity = querylists.get(position);
        holder.num1.setText(querylists.get(position).getQueryNumber());
        holder.date.setText(querylists.get(position).getCreatedate());
        // A new service object is made for each bound row and kept in one field. The delete click
        // reads this field when tapped, so it uses whichever service was created last, all built
        // from the same activity.
        phoneGuoshuiService = new PhoneGuoshuiService(activity);

        holder.delate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("确定删除这条记录吗？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // 此处删除需要判断网络是否可用
                                        boolean netAvailable = NetStateUtil
                                                .NetworkIsAvailable(activity);
                                        // Without a network connection the delete request is not
                                        // sent, and a short toast (duration 0, LENGTH_SHORT) tells
                                        // the user instead.
                                        if (!netAvailable) {
                                            Toast.makeText(
                                                    activity,
                                                    activity.getString(R.string.bad_net),
                                                    0).show();
                                        } else {
                                            // The final position parameter is captured here, so
                                            // the id comes from the tapped row even though the
                                            // shared entity field may have moved on.
                                            phoneGuoshuiService
                                                    .delatequerylist(
                                                            querylists.get(position)
                                                                    .getId(), handler, position);

                                        }
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Returning does nothing further; the dialog closes on its
                                        // own after a button click.
                                        return;
                                    }
                                }).show();
            }
        });

        return view;
    }

    private class ViewHolder {
        private TextView num1, date;
        private ImageView delate;
    }
}
