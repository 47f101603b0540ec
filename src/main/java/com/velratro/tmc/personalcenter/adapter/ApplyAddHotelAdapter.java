/*
 * A read-only ListView adapter that shows each hotel stay of a travel application as one line of
 * city, check-in and check-out time. It reads directly from the caller's list.
 */
package com.velratro.tmc.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velratro.tmc.personalcenter.bean.CrmAppformHotel;

import java.util.List;

/**
 * 出差申请 住宿列表(ListView)
 */
public class ApplyAddHotelAdapter extends BaseAdapter {
    private List<CrmAppformHotel> list;
    private LayoutInflater inflater;

    public ApplyAddHotelAdapter(Context context, List<CrmAppformHotel> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the ListView asks for no items.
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
            // The stock one-line layout's root is itself a TextView, so the view is cast directly.
            // For example, a stay in city X from A to B shows as "X  A - B".
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        CrmAppformHotel bean = list.get(position);
        ((TextView) convertView).setText(bean.getCityname() + "  " + bean.getStarttime() + " - " + bean.getEndtime());
        return convertView;
    }
}
