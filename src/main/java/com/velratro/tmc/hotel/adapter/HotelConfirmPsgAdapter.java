/*
 * Lists the guests on the hotel order confirmation screen as an expandable list. Each guest is a
 * group headed by name, and its single child row holds that guest's contact and billing details.
 * Group and child both read the same CustomerReqModel by group position, so getChild ignores
 * childPosition. The child view turns each detail row on or off per guest, checking
 * AppUtils.isBiKeCom for the show-code row and the MUtils flags for the cost and project rows. Row
 * views are recycled, so every row's visibility is set explicitly in both directions.
 */
package com.velratro.tmc.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.common.bean.newModel.CustomerReqModel;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.MUtils;

import java.util.List;

/**
 * 酒店订单确认页入住人列表适配器
 */
public class HotelConfirmPsgAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<CustomerReqModel> groupLists;
    private LayoutInflater inflater;

    public HotelConfirmPsgAdapter(Context context, List<CustomerReqModel> list) {
        this.context = context;
        this.groupLists = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groupLists != null ? groupLists.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each non-null guest gets exactly one child. A null or empty list, or a null entry, gets
        // none.
        return groupLists != null && groupLists.size() > 0 && groupLists.get(groupPosition) != null ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupLists.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the guest model itself, because the details live on the same object.
        return groupLists.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Since a group has at most one child, childPosition and this id are always 0.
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

            convertView = inflater.inflate(R.layout.item_hotel_confirm_group, parent, false);

            vh = new GroupViewHolder();

            vh.tvGroupName = convertView.findViewById(R.id.hotel_confirm_group_name);

            vh.ivClick = convertView.findViewById(R.id.hotel_confirm_group_iv);

            convertView.setTag(vh);

        } else {
            vh = (GroupViewHolder) convertView.getTag();
        }

        vh.tvGroupName.setText(groupLists.get(groupPosition).getUname());

        // The arrow is reset on every bind because a recycled group view may carry the other
        // expansion state.
        if (isExpanded) {

            vh.ivClick.setImageResource(R.mipmap.public_arrow_upward_grey_icon);

        } else {
            vh.ivClick.setImageResource(R.mipmap.public_arrow_downward_grey_icon);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder vh = null;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_hotel_confirm_child, parent, false);

            vh = new ChildViewHolder();

            vh.tvChildTel = convertView.findViewById(R.id.hotel_confirm_child_tel);
            vh.tvChildEmail = convertView.findViewById(R.id.hotel_confirm_child_email);
            vh.tvChildDept = convertView.findViewById(R.id.hotel_confirm_child_dept);
            vh.tvChildCost = convertView.findViewById(R.id.hotel_confirm_child_cost);
            vh.tvChildProject = convertView.findViewById(R.id.hotel_confirm_child_project);
            vh.tvChildSend = convertView.findViewById(R.id.hotel_confirm_child_send);
            vh.llTel = convertView.findViewById(R.id.ll_tel);
            vh.llEmail = convertView.findViewById(R.id.ll_email);
            vh.llDept = convertView.findViewById(R.id.ll_dept);
            vh.llCost = convertView.findViewById(R.id.ll_cost);
            vh.llProject = convertView.findViewById(R.id.ll_project);
            vh.llSendMessage = convertView.findViewById(R.id.send_message_ll);
            vh.llCertInfo = convertView.findViewById(R.id.ll_idcards);
            //背靠背相关
            vh.llShowCode = convertView.findViewById(R.id.ll_showcode);
            vh.tvChildShowCode = convertView.findViewById(R.id.hotel_confirm_child_showcode);
            vh.tvProjectDesc = convertView.findViewById(R.id.tv_project_desc);

            convertView.setTag(vh);

        } else {
            vh = (ChildViewHolder) convertView.getTag();
        }

        // The guest for this group. No child index is needed because there is only one child.
        CustomerReqModel item = groupLists.get(groupPosition);

        //隐藏证件类型
        vh.llCertInfo.setVisibility(View.GONE);

        //背靠背项目中心改为显示SHOWNAME
        if(AppUtils.isBiKeCom(context)){
            vh.llShowCode.setVisibility(View.VISIBLE);
            vh.tvProjectDesc.setText("SHOWNAME");
            vh.tvChildShowCode.setText(item.getShowCode());
        }else{
            // Blanking the code and restoring the label keep a recycled row from showing the other
            // configuration's content.
            vh.llShowCode.setVisibility(View.GONE);
            vh.tvProjectDesc.setText("项目中心");
            vh.tvChildShowCode.setText("");
        }

        // Phone, email and department rows appear only for a non-empty value, and
        // TextUtils.isEmpty treats null and "" alike. The else branches hide rows a recycled view
        // may have shown.
        if (!TextUtils.isEmpty(item.getPhone())) {
            vh.tvChildTel.setText(item.getPhone());
            vh.llTel.setVisibility(View.VISIBLE);
        } else {
            vh.llTel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getEmail())) {
            vh.tvChildEmail.setText(item.getEmail());
            vh.llEmail.setVisibility(View.VISIBLE);
        } else {
            vh.llEmail.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getDeptName())) {
            vh.tvChildDept.setText(item.getDeptName());
            vh.llDept.setVisibility(View.VISIBLE);
        } else {
            vh.llDept.setVisibility(View.GONE);
        }

        // A flag value of "2" hides the matching row even when the guest has a value. For example,
        // costFlag "2" with a costName set still gives GONE for the cost row.
        String costFlag = MUtils.setCostCenterFlag(context);
        String projectFlag = MUtils.setProjectCenterFlag(context);

        if (!TextUtils.isEmpty(item.getCostName()) && !"2".equals(costFlag)) {
            vh.tvChildCost.setText(item.getCostName());
            vh.llCost.setVisibility(View.VISIBLE);
        } else {
            vh.llCost.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getItemNumber()) && !"2".equals(projectFlag)) {
            vh.tvChildProject.setText(item.getItemNumber());
            vh.llProject.setVisibility(View.VISIBLE);
        } else {
            vh.llProject.setVisibility(View.GONE);
        }

        // The notification text combines the two booleans. isSend true with sendEmail false gives
        // "短信", and both true gives "短信和邮箱".
        if (item.getIsSend() && item.getSendEmail()) {
            vh.tvChildSend.setText("短信和邮箱");
        } else if (item.getIsSend() && !item.getSendEmail()) {
            vh.tvChildSend.setText("短信");
        } else if (!item.getIsSend() && item.getSendEmail()) {
            vh.tvChildSend.setText("邮箱");
        } else {
            vh.tvChildSend.setText("");
        }

        // The row is hidden exactly when both flags are false, the case that left the text empty
        // above.
        if ((!item.getIsSend() && !item.getSendEmail())) {
            vh.llSendMessage.setVisibility(View.GONE);
        } else {
            vh.llSendMessage.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Detail rows are display-only.
        return false;
    }

    class GroupViewHolder {
        TextView tvGroupName;
        ImageView ivClick;
    }

    /**
     * Holds each detail row and its text view. They are found once at inflation and then reused
     * through the view tag.
     */
    class ChildViewHolder {
        TextView tvChildTel;
        TextView tvChildEmail;
        TextView tvChildDept;
        TextView tvChildCost;
        TextView tvChildProject;
        TextView tvChildSend;
        LinearLayout llDept;
        LinearLayout llTel;
        LinearLayout llEmail;
        LinearLayout llCost;
        LinearLayout llProject;
        LinearLayout llSendMessage;
        LinearLayout llCertInfo;
        LinearLayout llShowCode;
        TextView tvChildShowCode;
        TextView tvProjectDesc;
    }
}
