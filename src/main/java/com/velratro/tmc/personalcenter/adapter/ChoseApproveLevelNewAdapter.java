/*
 * An expandable list for choosing an approval rule. Each group is an ApproveLevelBean with a check
 * icon and a name, and its children are its Shenpirens entries, shown by level and name. Tapping a
 * group's check icon reports only the group position through OnCheckedClickListener. The listener
 * changes the beans' check state, which is read back on the next redraw, and getList gives the
 * caller the same list to find the chosen rule.
 */
package com.velratro.tmc.personalcenter.adapter;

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

/**
 * 出差申请 审批规则选择: 组 = 规则(勾选), 子 = 各级审批人
 */
public class ChoseApproveLevelNewAdapter extends BaseExpandableListAdapter {
    private List<ApproveLevelBean> list;
    private LayoutInflater inflater;
    private OnCheckedClickListener listener;

    public interface OnCheckedClickListener {
        void onCheckedClick(int groupPosition);
    }

    public ChoseApproveLevelNewAdapter(Context context, List<ApproveLevelBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setOnCheckedClickListener(OnCheckedClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show on the next refresh.
     */
    public List<ApproveLevelBean> getList() {
        return list;
    }

    @Override
    public int getGroupCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null Shenpirens list counts as zero children, which also hides the group's expand
        // arrow.
        List<ApproveLevelBean.ShenpirensBean> children = list.get(groupPosition).getShenpirens();
        return children != null ? children.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The framework asks for children only when getChildrenCount is above zero, so
        // getShenpirens is non-null here.
        return list.get(groupPosition).getShenpirens().get(childPosition);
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.emp_approve_level_group_layout, parent, false);
        }
        ImageView selected = (ImageView) convertView.findViewById(R.id.approve_group_selected);
        ApproveLevelBean bean = list.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.approve_group_name)).setText(bean.getName());
        convertView.findViewById(R.id.approve_group_arrow).setVisibility(getChildrenCount(groupPosition) == 0 ? View.GONE : View.VISIBLE);
        // The icon only reflects isCheck and the adapter never changes it. For a tap to show, the
        // listener must update the bean and refresh.
        selected.setImageResource(bean.isCheck() ? R.mipmap.article_selected_icon : R.mipmap.icon_default_state);
        // Only the icon selects a rule; taps elsewhere on the group header still expand or
        // collapse it.
        selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCheckedClick(groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.emp_approve_level_child_layout, parent, false);
        }
        ApproveLevelBean.ShenpirensBean child = list.get(groupPosition).getShenpirens().get(childPosition);
        ((TextView) convertView.findViewById(R.id.approve_child_level)).setText(TimeUtils.numberUtil(child.getLevel()) + "级审批");
        ((TextView) convertView.findViewById(R.id.approve_child_persion)).setText(child.getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected, so the approver rows are display only.
        return false;
    }
}
