/*
 * A read-only ListView adapter for the flight legs of a travel application. Each leg becomes one
 * line of departure city, arrival city and departure time, read straight from the caller's list.
 * ApplyAddTrainAdapter reuses it unchanged for train legs.
 */
package com.velratro.tmc.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velratro.tmc.personalcenter.bean.CrmAppformTravel;

import java.util.List;

/**
 * 出差申请 飞机行程列表(ListView)
 */
public class ApplyAddPlaneAdapter extends BaseAdapter {
    private List<CrmAppformTravel> list;
    private LayoutInflater inflater;

    public ApplyAddPlaneAdapter(Context context, List<CrmAppformTravel> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates the stock one-line layout only when no view is recycled; its root is a
            // TextView, so the view is cast directly. For example, a leg from A to B leaving at T
            // shows as "A - B  T".
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        CrmAppformTravel bean = list.get(position);
        ((TextView) convertView).setText(bean.getBegincityname() + " - " + bean.getStopcityname() + "  " + bean.getBegintime());
        return convertView;
    }
}
