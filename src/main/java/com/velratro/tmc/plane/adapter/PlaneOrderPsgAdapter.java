/*
 * Backs an expandable list of passengers through the IPassenger interface, so any list of its
 * implementations can be shown. Each group row shows a passenger's name with change and refund
 * marker icons and an expand arrow. Each non-null passenger has one child row listing contact,
 * certificate, ticket, department, cost and project details and notification channels. The marker
 * icons depend on mBean, which only the order-bean constructor sets, and the hideStatus flag hides
 * them outright. Both row builders reuse recycled views through tagged holders, so every branch
 * resets each view it touches.
 */
package com.velratro.tmc.plane.adapter;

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
import com.velratro.tmc.plane.bean.PlaneOrderDetailBean;
import com.velratro.tmc.plane.interfaces.IPassenger;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.MUtils;

import java.util.List;

public class PlaneOrderPsgAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<? extends IPassenger> groupLists;
    private LayoutInflater inflater;
    /**
     * Order detail used to look up per-passenger change and refund status; it stays null unless
     * the order-bean constructor is used, and the marker icons then stay hidden.
     */
    private PlaneOrderDetailBean mBean;
    /**
     * When true, the change and refund icons are hidden whatever the status; it is false with the
     * two constructors that don't take it.
     */
    private boolean hideStatus;

    /**
     * Shows passengers without order context: mBean is null and hideStatus is false, so no status
     * icons appear.
     */
    public PlaneOrderPsgAdapter(Context context, List<PlaneOrderDetailBean.PassengersBean> groupLists) {
        this.context = context;
        this.groupLists = groupLists;
        this.inflater = LayoutInflater.from(context);
    }

    public PlaneOrderPsgAdapter(Context context, List<? extends IPassenger> groupLists, boolean hideStatus) {
        this.context = context;
        this.groupLists = groupLists;
        this.hideStatus = hideStatus;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Takes the passenger list from the order bean itself, which enables the status icons; the
     * bean must be non-null since getPassengers() is called on it here.
     */
    public PlaneOrderPsgAdapter(Context context, PlaneOrderDetailBean bean) {
        this.context = context;
        mBean = bean;
        this.groupLists = bean.getPassengers();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groupLists != null ? groupLists.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each non-null passenger expands into a single detail row; a null entry has no child, and
        // a null or empty list reports zero.
        return (groupLists != null && groupLists.size() > 0 && groupLists.get(groupPosition) != null) ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupLists.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The only child of a group is the passenger itself, so childPosition is ignored.
        return groupLists.get(groupPosition);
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
        // Ids are plain positions, which shift when the list changes, so they are reported as
        // unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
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

        IPassenger passenger = groupLists.get(groupPosition);
        holder.tvGroupName.setText(passenger.getNameI());

        int psgId = passenger.getIdI();
        // Statuses are looked up by passenger id in mBean; any non-zero value counts as present
        // below.
        int gai = MUtils.getGaiqianstatusByPsgId(mBean, psgId);
        int tui = MUtils.getTuipiaostatusByPsgId(mBean, psgId);

        // mBean is tested as well as the status, so without an order bean the icon is hidden
        // whatever MUtils returns.
        if((mBean != null) && (gai != 0)){
            holder.ivGai.setVisibility(View.VISIBLE);
        }else{
            holder.ivGai.setVisibility(View.GONE);
        }

        if((mBean != null) && (tui != 0)) {
            holder.ivTui.setVisibility(View.VISIBLE);
        }else{
            holder.ivTui.setVisibility(View.GONE);
        }
        // Runs after the status checks so it overrides them; for example, a passenger with gai = 1
        // and hideStatus true ends with the change icon GONE.
        if(hideStatus){
            holder.ivTui.setVisibility(View.GONE);
            holder.ivGai.setVisibility(View.GONE);
        }

        // The arrow points up when expanded and down when collapsed; it is set in both cases
        // because the view may be recycled.
        if (isExpanded) {
            holder.ivClick.setImageResource(R.mipmap.public_arrow_upward_grey_icon);
        } else {
            holder.ivClick.setImageResource(R.mipmap.public_arrow_downward_grey_icon);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_plane_order_detail_psgs_child, parent, false);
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
            holder.llShowCode = convertView.findViewById(R.id.ll_showcode);
            holder.tvChildShowCode = convertView.findViewById(R.id.hotel_confirm_child_showcode);
            holder.tvProjectDesc = convertView.findViewById(R.id.tv_project_desc);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Each optional row below follows one pattern: fill and show when there is a value,
        // otherwise hide, so a recycled child view never keeps a previous passenger's data.
        IPassenger passenger = groupLists.get(groupPosition);
        /*特定企业显示 SHOWNAME*/
        if (AppUtils.isBiKeCom(context)){
            holder.llShowCode.setVisibility(View.VISIBLE);
            holder.tvProjectDesc.setText("SHOWNAME");
            holder.tvChildShowCode.setText(passenger.getShowCodeI());
        }else{
            holder.llShowCode.setVisibility(View.GONE);
            holder.tvProjectDesc.setText("项目中心");
            holder.tvChildShowCode.setText("");
        }

        if (!TextUtils.isEmpty(passenger.getPiaoHaoI())) {
            holder.tvChildPiaoHao.setText(passenger.getPiaoHaoI());
            holder.llPiaoHao.setVisibility(View.VISIBLE);
        } else {
            holder.llPiaoHao.setVisibility(View.GONE);
        }

        // The certificate row is shown if either the type name or the number is present and is
        // hidden only when both are empty, so one of its two texts may be blank.
        if (TextUtils.isEmpty(passenger.getCertTypeNameI()) && TextUtils.isEmpty(passenger.getCernoI())) {
            holder.llCertName.setVisibility(View.GONE);
        } else {
            holder.tvChildCertName.setText(passenger.getCertTypeNameI());
            holder.tvChildCertNo.setText(passenger.getCernoI());
            holder.llCertName.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(passenger.getPhoneI())) {
            holder.tvChildTel.setText(passenger.getPhoneI());
            holder.llTel.setVisibility(View.VISIBLE);
        } else {
            holder.llTel.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(passenger.getEmailI())) {
            holder.tvChildEmail.setText(passenger.getEmailI());
            holder.llEmail.setVisibility(View.VISIBLE);
        } else {
            holder.llEmail.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(passenger.getDeptNameI())) {
            holder.tvChildDept.setText(passenger.getDeptNameI());
            holder.llDept.setVisibility(View.VISIBLE);
        } else {
            holder.llDept.setVisibility(View.GONE);
        }
        // The flags are fetched for each child view. A value of "2" hides the cost or project row
        // even when the passenger has a name for it: costCenterFlag "2" with a cost name present
        // leaves llCost GONE.
        String costCenterFlag = MUtils.setCostCenterFlag(context);
        String projectCenterFlag = MUtils.setProjectCenterFlag(context);
        if (!TextUtils.isEmpty(passenger.getCostNameI()) && !"2".equals(costCenterFlag)) {
            holder.tvChildCost.setText(passenger.getCostNameI());
            holder.llCost.setVisibility(View.VISIBLE);
        } else {
            holder.llCost.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(passenger.getProjectNameI()) && !"2".equals(projectCenterFlag)) {
            holder.tvChildProject.setText(passenger.getProjectNameI());
            holder.llProject.setVisibility(View.VISIBLE);
        } else {
            holder.llProject.setVisibility(View.GONE);
        }
        // The two booleans map to four labels: both channels, SMS only, email only, or empty text
        // when neither is set.
        if (passenger.getSendI() && passenger.getSendEmailI()) {
            holder.tvChildSend.setText("短信和邮箱");
        } else if (passenger.getSendI() && !passenger.getSendEmailI()) {
            holder.tvChildSend.setText("短信");
        } else if (!passenger.getSendI() && passenger.getSendEmailI()) {
            holder.tvChildSend.setText("邮箱");
        } else {
            holder.tvChildSend.setText("");
        }
        // The notification row is visible when either channel is on, which matches the three
        // non-empty labels above.
        if (passenger.getSendI() || passenger.getSendEmailI()) {
            holder.llSendMessage.setVisibility(View.VISIBLE);
        } else {
            holder.llSendMessage.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Detail rows are display-only; returning false keeps them from being selectable.
        return false;
    }

    /**
     * Holds the group row's views so findViewById runs only when a row is first inflated.
     */
    class GroupViewHolder {
        TextView tvGroupName;
        ImageView ivClick;
        ImageView ivGai;
        ImageView ivTui;
    }

    /**
     * Pairs each value view with a LinearLayout whose visibility is toggled along with the value,
     * so a missing field hides the whole entry.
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
