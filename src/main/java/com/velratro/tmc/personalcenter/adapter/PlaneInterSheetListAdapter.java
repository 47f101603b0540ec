/*
 * Gives an adapter view one row per sheet bean. Each row shows the labelled order number, the
 * origin and arrival names joined by " - ", and the from-day. getView reads fields straight from
 * the list on every bind.
 */
package com.velratro.tmc.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.personalcenter.bean.PlaneInternetSheetBean;

import java.util.List;

/**
 * 国际机票需求单列表
 */
public class PlaneInterSheetListAdapter extends BaseAdapter {
    private List<PlaneInternetSheetBean.ListBean> list;
    private LayoutInflater inflater;

    /**
     * The list is kept as given, not copied. Changes to it show up only after the adapter's owner
     * asks the view to refresh.
     */
    public PlaneInterSheetListAdapter(Context context, List<PlaneInternetSheetBean.ListBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing, so the adapter can be set before data
        // arrives.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled row is reused as is. A new one is inflated against the parent for its layout
        // params but is not attached, which the adapter view does itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.personal_item_inter_sheet, viewGroup, false);
        }
        // Child views are looked up again on each bind, since no holder is cached on the row.
        PlaneInternetSheetBean.ListBean bean = list.get(i);
        ((TextView) convertView.findViewById(R.id.personal_sheet_orderno)).setText("需求单号：" + bean.getOrderno());
        ((TextView) convertView.findViewById(R.id.personal_sheet_route)).setText(bean.getOrgname() + " - " + bean.getArrivename());
        ((TextView) convertView.findViewById(R.id.personal_sheet_date)).setText(bean.getFromday());
        return convertView;
    }
}
