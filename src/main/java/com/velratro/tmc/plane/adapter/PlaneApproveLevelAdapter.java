/*
 * Feeds a list view with the approvers of one approval group, one row per ShenpirensBean showing
 * the approver's name and a level label. Only the first row also shows the group's name, so the
 * rows read as one headed block. The approver list is taken from the bean once, in the
 * constructor, while getView also reads the bean's own name for that header.
 */
package com.velratro.tmc.plane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.train.bean.ApproveLevelBean;
import com.velratro.tmc.utils.TimeUtils;

import java.util.List;

public class PlaneApproveLevelAdapter extends BaseAdapter {

    private Context context;
    private List<ApproveLevelBean.ShenpirensBean> lists;
    private ApproveLevelBean levelBean;
    private LayoutInflater inflater;

    /**
     * The list reference is captured here from getShenpirens(); if it is null, getCount reports 0
     * rows.
     */
    public PlaneApproveLevelAdapter(Context context, ApproveLevelBean levelBean) {
        this.context = context;
        this.levelBean = levelBean;
        this.lists = levelBean.getShenpirens();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lists != null ? lists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_plane_confirm_info_approve, parent, false);
            holder = new ViewHolder();
            holder.tvGroupName = convertView.findViewById(R.id.item_group_level);
            holder.tvChildName = convertView.findViewById(R.id.item_child_name);
            holder.tvChildLevel = convertView.findViewById(R.id.item_child_approve);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ApproveLevelBean.ShenpirensBean bean = lists.get(position);
        // Both branches set visibility because convertView may be a recycled row that was once
        // shown at position 0; without the GONE branch the group name would reappear on later
        // rows.
        if (position == 0) {
            holder.tvGroupName.setText(levelBean.getName());
            holder.tvGroupName.setVisibility(View.VISIBLE);
        } else {
            holder.tvGroupName.setVisibility(View.GONE);
        }
        holder.tvChildName.setText(bean.getName());
        // The level number goes through TimeUtils.numberUtil and is placed between a fixed prefix
        // and suffix, so the label changes only with getLevel().
        holder.tvChildLevel.setText("第" + TimeUtils.numberUtil(bean.getLevel()) + "级审批");
        return convertView;
    }

    class ViewHolder {
        TextView tvGroupName;
        TextView tvChildName;
        TextView tvChildLevel;
    }
}
