/*
 * A RecyclerView adapter for the editable flight legs of a travel application, and the base of the
 * train-leg adapter. Each row shows from-city, to-city and date. Taps on these fields, on delete
 * and on add go to a single OnTextViewClickListener, which does the editing and list changes and
 * then hands a list back through setRefreshDatas. The listener has to be set before any row is
 * tapped.
 */
package com.velratro.tmc.personalcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.personalcenter.bean.CrmAppformTravel;

import java.util.List;

/**
 * 出差申请 飞机行程: 字段 0 出发城市, 1 到达城市, 2 出发日期
 */
public class ApplyAddPlaneRvAdapter extends RecyclerView.Adapter<ApplyAddPlaneRvAdapter.ViewHolder> {
    private List<CrmAppformTravel> list;
    private LayoutInflater inflater;
    private OnTextViewClickListener listener;

    /**
     * onContent receives the row position as index and the field code as position: 0 departure
     * city, 1 arrival city, 2 date.
     */
    public interface OnTextViewClickListener {
        void onContent(int index, int position);

        void onDelPlaneItem(int index, List<CrmAppformTravel> list);

        void addPlaneItem();
    }

    public ApplyAddPlaneRvAdapter(Context context, List<CrmAppformTravel> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setRefreshDatas(List<CrmAppformTravel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnTextViewClickListener(OnTextViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.apply_item_add_travel, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CrmAppformTravel bean = list.get(position);
        holder.from.setText(bean.getBegincityname());
        holder.to.setText(bean.getStopcityname());
        holder.date.setText(bean.getBegintime());
        // The add button appears only on the last row; for example, with three legs only row 2
        // shows it.
        holder.add.setVisibility(position == list.size() - 1 ? View.VISIBLE : View.GONE);
        bindField(holder, holder.from, 0);
        bindField(holder, holder.to, 1);
        bindField(holder, holder.date, 2);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete passes the current adapter position and the live list, so the listener
                // can remove the entry from that same list and then refresh.
                listener.onDelPlaneItem(holder.getAdapterPosition(), list);
            }
        });
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addPlaneItem();
            }
        });
    }

    /**
     * Each field's listener reads the holder's position at click time, so a recycled holder
     * reports the row it now shows, not the row it was created for.
     */
    private void bindField(final ViewHolder holder, View view, final int field) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContent(holder.getAdapterPosition(), field);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView from, to, date, del, add;

        ViewHolder(View itemView) {
            super(itemView);
            from = (TextView) itemView.findViewById(R.id.apply_travel_from);
            to = (TextView) itemView.findViewById(R.id.apply_travel_to);
            date = (TextView) itemView.findViewById(R.id.apply_travel_date);
            del = (TextView) itemView.findViewById(R.id.apply_travel_del);
            add = (TextView) itemView.findViewById(R.id.apply_travel_add);
        }
    }
}
