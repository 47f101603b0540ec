/*
 * A RecyclerView adapter for the editable hotel rows of a travel application; each row shows
 * check-in, check-out, city and night count. Taps on the three fields, the delete button and the
 * add button all go to one OnHotelTextViewClickListener, which owns editing and list changes. The
 * caller replaces the data with setRefreshDatas. The listener must be set before any row is
 * tapped, because clicks call it without a null check.
 */
package com.velratro.tmc.personalcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.personalcenter.bean.CrmAppformHotel;

import java.util.List;

/**
 * 出差申请 住宿: 字段 0 入住日期, 1 离店日期, 2 城市
 */
public class ApplyAddHotelRvAdapter extends RecyclerView.Adapter<ApplyAddHotelRvAdapter.ViewHolder> {
    private List<CrmAppformHotel> list;
    private LayoutInflater inflater;
    private OnHotelTextViewClickListener listener;

    /**
     * onContent gets the row position first and the field code second (0 check-in, 1 check-out, 2
     * city), whatever its parameter names say.
     */
    public interface OnHotelTextViewClickListener {
        void onContent(int index, int position);

        void onDelHotelItem(int index, List<CrmAppformHotel> list);

        void addHotelItem();
    }

    public ApplyAddHotelRvAdapter(Context context, List<CrmAppformHotel> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the new list reference and redraws every row; the adapter keeps no copy.
     */
    public void setRefreshDatas(List<CrmAppformHotel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnHotelTextViewClickListener(OnHotelTextViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.apply_item_add_hotel, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CrmAppformHotel bean = list.get(position);
        holder.in.setText(bean.getStarttime());
        holder.out.setText(bean.getEndtime());
        holder.city.setText(bean.getCityname());
        // Empty or null nights leave the label blank; otherwise a value such as 3 shows as 共3晚.
        holder.nights.setText(TextUtils.isEmpty(bean.getNights()) ? "" : "共" + bean.getNights() + "晚");
        // Only the last row shows the add button. After an insert, the old last row must be
        // rebound to hide its button, which notifyDataSetChanged in setRefreshDatas does.
        holder.add.setVisibility(position == list.size() - 1 ? View.VISIBLE : View.GONE);
        bindField(holder, holder.in, 0);
        bindField(holder, holder.out, 1);
        bindField(holder, holder.city, 2);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the index follows the row even
                // after rows move; it can be NO_POSITION while a layout is pending.
                listener.onDelHotelItem(holder.getAdapterPosition(), list);
            }
        });
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addHotelItem();
            }
        });
    }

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
        TextView in, out, city, nights, del, add;

        ViewHolder(View itemView) {
            super(itemView);
            in = (TextView) itemView.findViewById(R.id.apply_hotel_in);
            out = (TextView) itemView.findViewById(R.id.apply_hotel_out);
            city = (TextView) itemView.findViewById(R.id.apply_hotel_city);
            nights = (TextView) itemView.findViewById(R.id.apply_hotel_nights);
            del = (TextView) itemView.findViewById(R.id.apply_hotel_del);
            add = (TextView) itemView.findViewById(R.id.apply_hotel_add);
        }
    }
}
