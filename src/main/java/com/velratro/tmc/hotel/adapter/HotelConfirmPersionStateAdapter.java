/*
 * Shows the approvers of a request as an expandable list, with one group per approval level and
 * that level's approvers as its children. The map is keyed by level number starting at 1, so each
 * method reads group position p from key p + 1. getGroupCount uses the map size, which relies on
 * the keys running from 1 to size without gaps. Group rows bind only a level title. Child rows
 * bind an approver's name and mobile number, plus the same status icon for every child.
 */
package com.velratro.tmc.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.common.bean.newModel.ApprovedReq;
import com.velratro.tmc.utils.TimeUtils;

import java.util.List;
import java.util.Map;

public class HotelConfirmPersionStateAdapter extends BaseExpandableListAdapter{

    private Context context;
    /**
     * Maps each level number to that level's approvers. A null map gives zero groups.
     */
    private Map<Integer,List<ApprovedReq>> groupList;
    private LayoutInflater inflater;
    public HotelConfirmPersionStateAdapter(Context context, Map<Integer,List<ApprovedReq>> map){
        this.context = context;
        groupList = map;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getGroupCount() {
        return groupList!=null?groupList.size():0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing key or a null list counts as zero children.
        return groupList!=null&&groupList.get(groupPosition+1)!=null?groupList.get(groupPosition + 1).size():0 ;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition+1);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition+1).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the map key, that is, the level number, not the zero-based position.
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
        GroupViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_approve_persion, parent, false);
            vh = new GroupViewHolder();
            vh.tvGroupLevel = convertView.findViewById(R.id.item_group_level);
            vh.tvGroupDeptname = convertView.findViewById(R.id.item_group_deptname);
            vh.tvGroupApprove = convertView.findViewById(R.id.item_group_approve);
            convertView.setTag(vh);
        } else {
            vh = (GroupViewHolder) convertView.getTag();
        }
        // The loop over 1..size matches only i = groupPosition + 1, so group 0 gets the title
        // built from numberUtil(1). An empty or missing list leaves level null, which clears the
        // title on a recycled view.
        String level = null;
        List<ApprovedReq> list = groupList.get(groupPosition+1);
        if(list != null && list.size()>0){
            for (int i = 1; i <= groupList.size(); i++) {
                if(groupPosition+1 == i){
                    level = "第"+ TimeUtils.numberUtil(i)+"级审批";
                }
            }
        }
        vh.tvGroupLevel.setText(level);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_child_approve_persion_old, parent, false);
            vh = new ChildViewHolder();
            vh.ivChildApproveIcon = convertView.findViewById(R.id.item_child_pass_iv);
            vh.tvChildName = convertView.findViewById(R.id.item_child_name);
            vh.tvChildApproveStatus = convertView.findViewById(R.id.item_child_approve);
            vh.tvChildPhone = convertView.findViewById(R.id.item_child_phone);
            convertView.setTag(vh);
        } else {
            vh = (ChildViewHolder) convertView.getTag();
        }
        // Reads the approver through the same key offset. A null entry skips binding.
        ApprovedReq approvedReq = groupList.get(groupPosition+1).get(childPosition);
        if(approvedReq!=null){
            vh.tvChildName.setText(approvedReq.getUserName());
            vh.tvChildPhone.setText(approvedReq.getMobile());
            vh.ivChildApproveIcon.setImageResource(R.mipmap.public_status_unapprove_icon);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Approver rows are display-only and cannot be selected.
        return false;
    }

    class GroupViewHolder {
        TextView tvGroupLevel;
        TextView tvGroupDeptname;
        TextView tvGroupApprove;
    }

    class ChildViewHolder {
        ImageView ivChildApproveIcon;
        TextView tvChildName;
        TextView tvChildApproveStatus;
        TextView tvChildPhone;
    }
}
