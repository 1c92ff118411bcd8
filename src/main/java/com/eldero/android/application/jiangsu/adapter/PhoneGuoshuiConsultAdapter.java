/*
 * Shows each string of consultlist as one row of phoneguoshui_consult_item, with the text in num1.
 */
package com.eldero.android.application.jiangsu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

public class PhoneGuoshuiConsultAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<String> consultlist;

    public PhoneGuoshuiConsultAdapter(ArrayList<String> consultlist,
                                      Activity activity) {
        this.activity = activity;
        this.consultlist = consultlist;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so changes the caller makes show up after
        // notifyDataSetChanged.
        return this.consultlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size-1, as ArrayList.get
        // does.
        return this.consultlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView, so rows are never recycled and
        // the holder is used only locally.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.phoneguoshui_consult_item, null);
        ViewHolder holder = new ViewHolder();
        holder.num1 = (TextView) view.findViewById(R.id.num1);
        holder.num1.setText(consultlist.get(position));
        return view;
    }

    private class ViewHolder {
        private TextView num1;
    }
}
