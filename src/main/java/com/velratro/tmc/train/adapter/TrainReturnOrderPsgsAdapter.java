/*
 * Binds ReturnOrderDetailBean.TuipiaoUserBean entries to an ExpandableListView, with one group per
 * entry and at most one child that reuses the same bean. The group row shows only the name and an
 * expand arrow, and the ivGai and ivTui icons are always hidden. The child row shows seat,
 * certificate, contact, department, cost, project and notification details, and each row is hidden
 * when its data is empty. Rows are recycled through holders kept in the view tag, so every bind
 * resets each row's text and visibility. The cost and project rows also depend on MUtils flags
 * read at bind time.
 */
package com.velratro.tmc.train.adapter;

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
import com.velratro.tmc.train.bean.ReturnOrderDetailBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.MUtils;

import java.util.List;

/**
 * 退票列表ExpandableListView适配器
 */

public class TrainReturnOrderPsgsAdapter extends BaseExpandableListAdapter {

    /**
     * Kept for the AppUtils and MUtils lookups done while binding child rows.
     */
    private Context context;

    /**
     * The caller's list is used directly, not copied; null counts as no groups.
     */
    private List<ReturnOrderDetailBean.TuipiaoUserBean> groupLists;
    private LayoutInflater inflater;

    public TrainReturnOrderPsgsAdapter(Context context, List<ReturnOrderDetailBean.TuipiaoUserBean> groupLists) {
        this.context = context;
        this.groupLists = groupLists;
        // One inflater serves the adapter's whole lifetime and is shared by group and child binds.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groupLists != null ? groupLists.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 1 for a non-null entry in a non-empty list and 0 otherwise, so each group
        // expands to one detail row or to none.
        return groupLists != null && groupLists.size() > 0 &&
                groupLists.get(groupPosition) != null ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupLists.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child and group are the same object; childPosition is ignored because only position 0
        // exists.
        return groupLists.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Position-based ids change when entries move, which is why hasStableIds reports false.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // New rows are inflated from the group layout and their views are cached on the tag;
        // recycled rows reuse the cached holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_plane_order_detail_psgs_group, parent, false);
            holder = new GroupViewHolder();

            holder.tvGroupName = convertView.findViewById(R.id.plane_order_detail_group_name);
            holder.ivGai = convertView.findViewById(R.id.item_plane_order_detail_gai);
            holder.ivTui = convertView.findViewById(R.id.item_plane_order_detail_tui);
            holder.ivClick = convertView.findViewById(R.id.item_plane_order_detail_group_iv);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        ReturnOrderDetailBean.TuipiaoUserBean bean = groupLists.get(groupPosition);
        holder.tvGroupName.setText(bean.getUserName());


        // Both icons are hidden on every bind whatever the bean holds, so a reused row never shows
        // them.
        holder.ivGai.setVisibility(View.GONE);

        holder.ivTui.setVisibility(View.GONE);


        // The arrow image follows isExpanded: up when open, down when closed.
        if (isExpanded)
            holder.ivClick.setImageResource(R.mipmap.public_arrow_upward_grey_icon);
        else
            holder.ivClick.setImageResource(R.mipmap.public_arrow_downward_grey_icon);

        return convertView;
    }

    /**
     * Caches the group view's children. It is a non-static inner class, so each instance holds a
     * reference to the adapter.
     */
    class GroupViewHolder {
        TextView tvGroupName;
        ImageView ivGai;
        ImageView ivTui;
        ImageView ivClick;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            // Inflated only when no view is offered for reuse; the holder then spares every lookup
            // on later binds.
            convertView = inflater.inflate(R.layout.item_train_order_detail_psgs_child, parent, false);
            holder = new ChildViewHolder();
            holder.tvChildTel = convertView.findViewById(R.id.hotel_confirm_child_tel);
            holder.tvChildEmail = convertView.findViewById(R.id.hotel_confirm_child_email);
            holder.tvChildDept = convertView.findViewById(R.id.hotel_confirm_child_dept);
            holder.tvChildCost = convertView.findViewById(R.id.hotel_confirm_child_cost);
            holder.tvChildProject = convertView.findViewById(R.id.hotel_confirm_child_project);
            holder.tvChildSend = convertView.findViewById(R.id.hotel_confirm_child_send);
            holder.llTel = convertView.findViewById(R.id.ll_tel);
            holder.llEmail = convertView.findViewById(R.id.ll_email);
            holder.llDept = convertView.findViewById(R.id.ll_dept);
            holder.llCost = convertView.findViewById(R.id.ll_cost);
            holder.llProject = convertView.findViewById(R.id.ll_project);
            holder.llSendMessage = convertView.findViewById(R.id.send_message_ll);

            holder.llCertName = convertView.findViewById(R.id.ll_idcards);
            holder.tvChildCertName = convertView.findViewById(R.id.hotel_confirm_child_certname);
            holder.tvChildCertNo = convertView.findViewById(R.id.hotel_confirm_child_certno);

            holder.llPiaoHao = convertView.findViewById(R.id.ll_piaohao);
            holder.tvChildPiaoHao = convertView.findViewById(R.id.plane_order_psgs_piaohao_tv);

            //bikecom
            holder.llShowCode = convertView.findViewById(R.id.ll_showcode);
            holder.tvChildShowCode = convertView.findViewById(R.id.hotel_confirm_child_showcode);
            holder.tvProjectDesc = convertView.findViewById(R.id.tv_project_desc);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        ReturnOrderDetailBean.TuipiaoUserBean bean = groupLists.get(groupPosition);
        // Branches on AppUtils.isBiKeCom(context). True shows the show-code row and sets the label
        // to SHOWNAME. False hides the row, sets 项目中心 and clears any code text left by an earlier
        // bind.
        if (AppUtils.isBiKeCom(context)) {
            holder.llShowCode.setVisibility(View.VISIBLE);
            holder.tvProjectDesc.setText("SHOWNAME");
            holder.tvChildShowCode.setText(bean.getShowCode());
        } else {
            holder.llShowCode.setVisibility(View.GONE);
            holder.tvProjectDesc.setText("项目中心");
            holder.tvChildShowCode.setText("");
        }


        // Box and seat are concatenated as they are; for example, 08 and 03B yield 0803B. The row
        // is hidden only when both are empty.
        holder.tvChildPiaoHao.setText(bean.getTrainBox() + bean.getSeatNo());
        if (TextUtils.isEmpty(bean.getTrainBox()) && TextUtils.isEmpty(bean.getSeatNo()))
            holder.llPiaoHao.setVisibility(View.GONE);
        else holder.llPiaoHao.setVisibility(View.VISIBLE);

        // The certificate type name is looked up through AppUtils.getCertTypeName only when there
        // is a certificate number to show.
        if (TextUtils.isEmpty(bean.getUserIds()))
            holder.llCertName.setVisibility(View.GONE);
        else {
            holder.tvChildCertName.setText(AppUtils.getCertTypeName(bean.getIdsType()));
            holder.tvChildCertNo.setText(bean.getUserIds());
            holder.llCertName.setVisibility(View.VISIBLE);
        }

        // The phone, email and department rows each appear only with non-empty text. Otherwise
        // they are set to GONE, so recycled rows show no stale entries.
        if (!TextUtils.isEmpty(bean.getUserPhone())) {
            holder.tvChildTel.setText(bean.getUserPhone());
            holder.llTel.setVisibility(View.VISIBLE);
        } else {
            holder.llTel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getEmail())) {
            holder.tvChildEmail.setText(bean.getEmail());
            holder.llEmail.setVisibility(View.VISIBLE);
        } else {
            holder.llEmail.setVisibility(View.GONE);
        }

        //动态控制显示隐藏项目、成本/预算中心
        if (!TextUtils.isEmpty(bean.getDeptname())) {
            holder.tvChildDept.setText(bean.getDeptname());
            holder.llDept.setVisibility(View.VISIBLE);
        } else {
            holder.llDept.setVisibility(View.GONE);
        }

        // The flags are fetched on each bind, so changes apply on the next rebind.
        String costCenterFlag = MUtils.setCostCenterFlag(context);
        String projectCenterFlag = MUtils.setProjectCenterFlag(context);

        // The cost row needs both a non-empty cost name and a flag other than "2"; a null flag
        // still lets it show.
        if (!TextUtils.isEmpty(bean.getCostName()) && !"2".equals(costCenterFlag)) {
            holder.tvChildCost.setText(bean.getCostName());
            holder.llCost.setVisibility(View.VISIBLE);
        } else {
            holder.llCost.setVisibility(View.GONE);
        }

        // The project row follows the same rule, using getItemNumber and projectCenterFlag.
        if (!TextUtils.isEmpty(bean.getItemNumber()) && !"2".equals(projectCenterFlag)) {
            holder.tvChildProject.setText(bean.getItemNumber());
            holder.llProject.setVisibility(View.VISIBLE);
        } else {
            holder.llProject.setVisibility(View.GONE);
        }

        //控制显示短信、邮箱状态
        if (bean.isSend() && bean.isSendEmail())
            holder.tvChildSend.setText("短信和邮箱");
        else if (bean.isSend() && !bean.isSendEmail()) {
            holder.tvChildSend.setText("短信");
        } else if (!bean.isSend() && bean.isSendEmail()) {
            holder.tvChildSend.setText("邮箱");
        } else {
            holder.tvChildSend.setText("");
        }

        // The row is hidden only when neither isSend nor isSendEmail is true, the one case whose
        // label above is empty. Any other combination shows the row with a non-empty label.
        if (!bean.isSend() && !bean.isSendEmail())
            holder.llSendMessage.setVisibility(View.GONE);
        else holder.llSendMessage.setVisibility(View.VISIBLE);


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Detail rows are display-only and never selectable.
        return false;
    }

    /**
     * Caches the child view's parts, including the LinearLayout rows that getChildView shows or
     * hides.
     */
    class ChildViewHolder {
        TextView tvChildTel;
        TextView tvChildEmail;
        TextView tvChildDept;
        TextView tvChildCost;
        TextView tvChildProject;
        TextView tvChildSend;

        LinearLayout llTel;
        LinearLayout llEmail;
        LinearLayout llDept;
        LinearLayout llCost;
        LinearLayout llProject;

        LinearLayout llSendMessage;
        LinearLayout llCertName;
        TextView tvChildCertName;
        TextView tvChildCertNo;

        LinearLayout llPiaoHao;
        TextView tvChildPiaoHao;

        LinearLayout llShowCode;
        TextView tvChildShowCode;
        TextView tvProjectDesc;
    }
}
