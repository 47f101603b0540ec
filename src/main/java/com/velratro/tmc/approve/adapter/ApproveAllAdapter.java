/*
 * Adapter for the approval list that fills a recycled row from each ListBean: a readable order
 * type plus the order's number, passengers, route, date and amount. A list-wide type decides
 * whether rows show pass and refuse buttons, and setRefreshDatas replaces list and type together
 * before redrawing. Button taps are passed to an optional OnApproveListener as the row position.
 */
package com.velratro.tmc.approve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.bean.ApproveAllBean;

import java.util.List;

/**
 * 审批列表: type "0" 待审批(可通过/拒绝), "1" 已审批
 */
public class ApproveAllAdapter extends BaseAdapter {
    private List<ApproveAllBean.ListBean> list;
    /**
     * "0" means pending and "1" approved, per the class comment; only "0" shows the buttons.
     */
    private String type;
    private LayoutInflater inflater;
    private OnApproveListener listener;

    public ApproveAllAdapter(Context context, List<ApproveAllBean.ListBean> list, String type) {
        this.list = list;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replacing list and type in one call keeps the button visibility matched to the data being
     * shown.
     */
    public void setRefreshDatas(List<ApproveAllBean.ListBean> list, String type) {
        this.list = list;
        this.type = type;
        notifyDataSetChanged();
    }

    public void setOnApproveListener(OnApproveListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks get only the row position, so the listener has to index the same list this adapter
     * holds.
     */
    public interface OnApproveListener {
        void onPassApprove(int position);

        void onFailApprove(int position);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The ViewHolder is built once per inflated row and kept in its tag, so later binds skip
        // findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.people_item_approve_all, parent, false);
            holder = new ViewHolder();
            holder.tvType = (TextView) convertView.findViewById(R.id.people_approve_type_tv);
            holder.tvOrderno = (TextView) convertView.findViewById(R.id.people_approve_orderno_tv);
            holder.tvPsg = (TextView) convertView.findViewById(R.id.people_approve_psg_tv);
            holder.tvRoute = (TextView) convertView.findViewById(R.id.people_approve_route_tv);
            holder.tvDate = (TextView) convertView.findViewById(R.id.people_approve_date_tv);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.people_approve_amount_tv);
            holder.llButtons = convertView.findViewById(R.id.people_approve_buttons_ll);
            holder.tvPass = (TextView) convertView.findViewById(R.id.people_approve_pass_tv);
            holder.tvRefuse = (TextView) convertView.findViewById(R.id.people_approve_refuse_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApproveAllBean.ListBean bean = list.get(position);
        holder.tvType.setText(typeName(bean.getType()));
        holder.tvOrderno.setText(bean.getOrderno());
        holder.tvPsg.setText(bean.getPsgnames());
        holder.tvRoute.setText(bean.getRoute());
        holder.tvDate.setText(bean.getDate());
        holder.tvAmount.setText(bean.getAmount());
        // Visibility follows the adapter's type, not the row's own type field, so every row shows
        // or hides its buttons the same way.
        holder.llButtons.setVisibility("0".equals(type) ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind so a recycled row reports its current position;
        // listener is read at click time, so one set after binding still receives the tap.
        holder.tvPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPassApprove(position);
                }
            }
        });
        holder.tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFailApprove(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Maps the row's type code to a display name. "hotel" and "newHotel" share one label, null
     * gives "", and an unknown code is shown as it is, for example "car" stays "car".
     */
    private String typeName(String type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case "air":
                return "机票";
            case "airgq":
                return "机票改签";
            case "train":
                return "火车票";
            case "hotel":
            case "newHotel":
                return "酒店";
            case "appform":
                return "出差申请";
            default:
                return type;
        }
    }

    /**
     * Plain field holder; llButtons is kept as a View because only its visibility changes.
     */
    class ViewHolder {
        TextView tvType, tvOrderno, tvPsg, tvRoute, tvDate, tvAmount, tvPass, tvRefuse;
        View llButtons;
    }
}
