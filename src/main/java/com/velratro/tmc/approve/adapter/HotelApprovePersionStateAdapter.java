/*
 * Feeds an ExpandableListView with hotel order approval levels, taken from a map whose keys are
 * expected to run 1 to its size, with group position p always read under key p + 1. A group row
 * shows the level label for that key and the status of the level's first OrderApproval. A child
 * row shows one approver's user name, mobile number, status text and icon. Row views are reused
 * through holder objects stored in each view's tag, and the caller's map is kept by reference, not
 * copied.
 */
package com.velratro.tmc.approve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.hotel.bean.newbean.OrderApproval;
import com.velratro.tmc.utils.TimeUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 类用途：可展开ListView适配器
 */
public class HotelApprovePersionStateAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    /**
     * Approval records per level, keyed from 1 so that group position + 1 finds the level.
     */
    private Map<Integer, List<OrderApproval>> groupList;
    private Context context;

    public HotelApprovePersionStateAdapter(Context context, Map<Integer, List<OrderApproval>> groupList) {
        this.context = context;
        this.groupList = groupList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 获取组的个数
     *
     * @return 分组个数
     */
    @Override
    public int getGroupCount() {
        // A null map gives no groups.
        return groupList != null ? groupList.size() : 0;
    }

    /**
     * 获取指定组中的子元素个数
     *
     * @param groupPosition 分组位置
     * @return 子元素个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Position 0 maps to key 1; a null map, an absent key or a null list yields zero children.
        return groupList != null ? (groupList.get(groupPosition + 1) != null ? groupList.get(groupPosition + 1).size() : 0) : 0;
    }

    /**
     * 获取指定组中的数据
     *
     * @param groupPosition 分组位置
     * @return 分组数据
     */
    @Override
    public Object getGroup(int groupPosition) {
        // Returns null when no level is mapped under groupPosition + 1.
        return groupList.get(groupPosition + 1);
    }

    /**
     * 获取指定组中的指定子元素数据
     *
     * @param groupPosition 分组位置
     * @param childPosition 子元素位置
     * @return 子元素数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The level list must be present, as it is dereferenced without a check.
        return groupList.get(groupPosition + 1).get(childPosition);
    }

    /**
     * 获取指定分组的ID, 这个ID必须是唯一的
     *
     * @param groupPosition 分组位置
     * @return 分组ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Matches the level's map key, so ids stay unique while keys do.
        return groupPosition + 1;
    }

    /**
     * 获取子元素ID
     *
     * @param groupPosition 分组位置
     * @param childPosition 子元素位置
     * @return 子元素ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only inside one group; different groups reuse the same child ids.
        return childPosition;
    }

    /**
     * 分组和子选项是否持有稳定的ID, 就是说底层数据的改变会不会影响到它们。
     *
     * @return true 为是, 反之为否
     */
    @Override
    public boolean hasStableIds() {
        // Ids are position based, not tied to the approval records.
        return false;
    }

    /**
     * 获取显示指定组的视图对象
     *
     * @param groupPosition 组位置
     * @param isExpanded    该组是展开状态还是伸缩状态
     * @param convertView   重用已有的视图对象
     * @param parent        返回的视图对象始终依附于的视图组
     * @return 组视图对象
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attach false gives the row correct layout params while
            // leaving attachment to the list.
            convertView = inflater.inflate(R.layout.item_group_approve_persion, parent, false);
            holder = new GroupViewHolder();
            holder.tvGroupLevel = convertView.findViewById(R.id.item_group_level);
            holder.tvGroupDeptname = convertView.findViewById(R.id.item_group_deptname);
            holder.tvGroupApprove = convertView.findViewById(R.id.item_group_approve);
            // The tag carries the holder so reused rows skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // With no approvers for the level nothing is written, leaving a reused row's old texts.
        if (groupList.get(groupPosition + 1) != null && groupList.get(groupPosition + 1).size() > 0) {
            // 当前分组对应的审批级别文字
            String str = null;
            int i = 1;
            // Only the key equal to groupPosition + 1 sets the label; with three levels and
            // groupPosition 2 the match is i = 3, so the label uses TimeUtils.numberUtil(3).
            while (i <= groupList.size()) {
                if (groupPosition + 1 == i) {
                    str = "第" + TimeUtils.numberUtil(i) + "级审批";
                }
                i++;
            }
            holder.tvGroupLevel.setText(str);
            // 以组内第一位审批人的状态作为该级审批状态
            Iterator<OrderApproval> iterator = groupList.get(groupPosition + 1).iterator();
            // Level status is read from the first record: 1 approved, 2 rejected, any other value
            // pending; getStatus() is an Integer unboxed here, so it must not be null.
            if (iterator.hasNext()) {
                OrderApproval bean = iterator.next();
                if (bean.getStatus().intValue() == 1) {
                    holder.tvGroupApprove.setText("审批通过");
                } else if (bean.getStatus().intValue() == 2) {
                    holder.tvGroupApprove.setText("审批否决");
                } else {
                    holder.tvGroupApprove.setText("待审批");
                }
            }
        }
        return convertView;
    }

    /**
     * 获取一个视图对象，显示指定组中的指定子元素数据。
     *
     * @param groupPosition 组位置
     * @param childPosition 子元素位置
     * @param isLastChild   子元素是否处于组中的最后一个
     * @param convertView   重用已有的视图(View)对象
     * @param parent        返回的视图(View)对象始终依附于的视图组
     * @return 子元素视图对象
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_child_approve_persion_old, parent, false);
            holder = new ChildViewHolder();
            holder.ivChildApproveIcon = convertView.findViewById(R.id.item_child_pass_iv);
            holder.tvChildName = convertView.findViewById(R.id.item_child_name);
            holder.tvChildApproveStatus = convertView.findViewById(R.id.item_child_approve);
            holder.tvChildPhone = convertView.findViewById(R.id.item_child_phone);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Fails if the level list is missing; a null record leaves the row unchanged.
        OrderApproval bean = groupList.get(groupPosition + 1).get(childPosition);
        if (bean != null) {
            holder.tvChildName.setText(bean.getUserName());
            holder.tvChildPhone.setText(bean.getMobile());

            // Auto-unboxing the Integer status needs a non-null value.
            int status = bean.getStatus();
            String str = null;
            // 0 means not yet approved and 1 or 2 mean approved or rejected, both shown with the
            // approve icon; other values give a null label and keep the previous icon.
            if (status == 0) {
                str = "未审批";
                holder.ivChildApproveIcon.setImageResource(R.mipmap.public_status_unapprove_icon);
            } else if (status == 1) {
                str = "审批通过";
                holder.ivChildApproveIcon.setImageResource(R.mipmap.public_status_approve_icon);
            } else if (status == 2) {
                str = "审批否决";
                holder.ivChildApproveIcon.setImageResource(R.mipmap.public_status_approve_icon);
            }
            holder.tvChildApproveStatus.setText(str);
        }
        return convertView;
    }

    /**
     * 指定分组中的子元素是否可选
     *
     * @param groupPosition 组位置
     * @param childPosition 子元素位置
     * @return 是否可选
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Approver rows cannot be selected.
        return false;
    }

    /**
     * Holds the group row's text views for reuse.
     */
    class GroupViewHolder {
        TextView tvGroupLevel;
        TextView tvGroupDeptname;
        TextView tvGroupApprove;
    }

    /**
     * Holds the child row's icon and text views for reuse.
     */
    class ChildViewHolder {
        ImageView ivChildApproveIcon;
        TextView tvChildName;
        TextView tvChildApproveStatus;
        TextView tvChildPhone;
    }
}
