/*
 * Feeds an ExpandableListView of approval levels. Each group is a ListBean shown with its name, a
 * check icon and an expand arrow, and its children are ShenpirensBean approvers shown with a level
 * label and a name. Groups and children are looked up by position in groupLists, and their ids are
 * just those positions. Tapping a group's check icon only reports the group position to
 * OnCheckedClickListener; the adapter never changes isChecked itself, so the caller must update
 * the bean and refresh the list.
 */
package com.velratro.tmc.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.common.bean.ApproveLevelEmpBean;
import com.velratro.tmc.utils.TimeUtils;

import java.util.List;

public class ApproveLevelEmpAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Held by reference rather than copied. A null list yields zero groups.
     */
    private List<ApproveLevelEmpBean.ListBean> groupLists;
    private LayoutInflater inflater;

    private OnCheckedClickListener listener;

    /**
     * Implemented by whoever owns the selection state. It receives the position of the group whose
     * check icon was tapped.
     */
    public interface OnCheckedClickListener {
        void checkedClick(int groupPosition);
    }

    public void setOnCheckedClickListener(OnCheckedClickListener listener) {
        this.listener = listener;
    }

    public ApproveLevelEmpAdapter(Context context, List<ApproveLevelEmpBean.ListBean> groupLists) {
        this.context = context;
        this.groupLists = groupLists;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groupLists != null ? groupLists.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getShenpirens() must be non-null, because its size is read directly.
        return groupLists != null ? groupLists.get(groupPosition).getShenpirens().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupLists.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupLists.get(groupPosition).getShenpirens().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.emp_approve_level_group_layout, parent, false);
            holder = new GroupViewHolder();
            holder.ivGroupSelected = convertView.findViewById(R.id.approve_group_selected);
            holder.tvGroupName = convertView.findViewById(R.id.approve_group_name);
            holder.ivGroupArrow = convertView.findViewById(R.id.approve_group_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        ApproveLevelEmpBean.ListBean groupBean = groupLists.get(groupPosition);
        holder.tvGroupName.setText(groupBean.getName());
        // The arrow is hidden for groups with no approvers, since they have no children to expand.
        if (groupLists.get(groupPosition).getShenpirens().size() == 0) {
            holder.ivGroupArrow.setVisibility(View.GONE);
        } else {
            holder.ivGroupArrow.setVisibility(View.VISIBLE);
        }

        // The icon reflects isChecked on every bind, so a refresh after the caller toggles the
        // bean shows the new state.
        if (groupLists.get(groupPosition).isChecked()) {
            holder.ivGroupSelected.setImageResource(R.mipmap.article_selected_icon);
        } else {
            holder.ivGroupSelected.setImageResource(R.mipmap.icon_default_state);
        }

        // A new listener is attached on each bind, so a recycled group row reports its current
        // groupPosition, not the one it was created for.
        holder.ivGroupSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.checkedClick(groupPosition);
                }
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.emp_approve_level_child_layout, parent, false);
            holder = new ChildViewHolder();
            holder.tvChildLevel = convertView.findViewById(R.id.approve_child_level);
            holder.tvChildPersion = convertView.findViewById(R.id.approve_child_persion);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        List<ApproveLevelEmpBean.ListBean.ShenpirensBean> shenpiList = groupLists.get(groupPosition).getShenpirens();
        ApproveLevelEmpBean.ListBean.ShenpirensBean childBean = shenpiList.get(childPosition);
        int childGroupLevel = childBean.getLevel();
        // Scans 1 through the number of approvers for this child's level. On a match, the label is
        // TimeUtils.numberUtil of that number followed by "级审批"; for example, three approvers and
        // level 2 give numberUtil(2) plus the suffix. A level of 0, or one above the list size,
        // matches nothing, and the label is not set on that bind.
        for (int i = 1; i <= shenpiList.size(); i++) {
            if (childGroupLevel == i) {
                holder.tvChildLevel.setText(TimeUtils.numberUtil(i) + "级审批");
                break;
            }
        }
        holder.tvChildPersion.setText(childBean.getName());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display-only and do not take selection clicks.
        return false;
    }

    class GroupViewHolder {
        ImageView ivGroupSelected;
        TextView tvGroupName;
        ImageView ivGroupArrow;
    }

    class ChildViewHolder {
        TextView tvChildLevel, tvChildPersion;

    }
}
