/*
 * Backs an expandable list of the approval levels for the chosen approval setting, with each child
 * row an approver shown as pending because the order has not been submitted yet. Map keys are
 * level numbers starting at 1, and group position p always reads key p+1. The group count is the
 * map size, so the levels must be numbered without gaps from 1.
 */
package com.velratro.tmc.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.train.bean.ApproveLevelBean;
import com.velratro.tmc.utils.TimeUtils;

import java.util.List;
import java.util.Map;

/**
 * 下单确认页: 所选审批级别的各级审批人(尚未提交, 均为待审批)
 */
public class InfoConfirmApproveStateAdapter extends BaseExpandableListAdapter {
    /**
     * Keys are level numbers starting at 1. For the keys {1, 3}, the size is 2, so group 1 reads
     * key 2 and shows no children, and key 3 is never shown.
     */
    private Map<Integer, List<ApproveLevelBean.ShenpirensBean>> groupList;
    private LayoutInflater inflater;

    public InfoConfirmApproveStateAdapter(Context context, Map<Integer, List<ApproveLevelBean.ShenpirensBean>> map) {
        groupList = map;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // A null map gives zero groups.
        return groupList != null ? groupList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing key gives zero children instead of failing.
        return groupList != null && groupList.get(groupPosition + 1) != null ? groupList.get(groupPosition + 1).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition + 1);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition + 1).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id equals the level number used as the map key.
        return groupPosition + 1;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_approve_persion, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_group_level)).setText("第" + TimeUtils.numberUtil(groupPosition + 1) + "级审批");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Child rows use their own layout, which has name, phone and status icon views.
            convertView = inflater.inflate(R.layout.item_child_approve_persion_old, parent, false);
        }
        ApproveLevelBean.ShenpirensBean bean = groupList.get(groupPosition + 1).get(childPosition);
        ((TextView) convertView.findViewById(R.id.item_child_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.item_child_phone)).setText(bean.getMobile());
        ((ImageView) convertView.findViewById(R.id.item_child_pass_iv)).setImageResource(R.mipmap.public_status_unapprove_icon);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected.
        return false;
    }
}
