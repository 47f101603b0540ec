/*
 * Shows one SimilarityOrderModel as a list row of five labelled text lines in a multitype
 * RecyclerView. onCreateViewHolder inflates the row and ButterKnife binds its views.
 * onBindViewHolder then formats the guests, the check-in and check-out dates, the hotel name and
 * the room name into those views. The binder keeps no state and sets no click handling.
 */
package com.velratro.tmc.hotel.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velratro.tmc.R;
import com.velratro.tmc.hotel.bean.SimilarityOrderModel;
import com.velratro.tmc.utils.TimeUtil;

import me.drakeet.multitype.ItemViewBinder;

public class SimilarityOrderModelViewBinder extends ItemViewBinder<SimilarityOrderModel, SimilarityOrderModelViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.item_similarity_order_model, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SimilarityOrderModel similarityOrderModel) {
        // String.format inserts the guests value as given; a null value prints as "null".
        holder.tvNames.setText(String.format("%s已预订酒店订单", similarityOrderModel.getGuests()));
        // The raw check-in string goes through TimeUtil.stringToString with the target pattern
        // "yyyy年MM月dd日"; check-out below uses the same pattern.
        holder.tvInDate.setText(String.format("入住日期：%s", TimeUtil.stringToString(similarityOrderModel.getCheckIn(), "yyyy年MM月dd日")));
        holder.tvOutDate.setText(String.format("离店日期：%s", TimeUtil.stringToString(similarityOrderModel.getCheckOut(), "yyyy年MM月dd日")));
        holder.tvHotelName.setText(String.format("酒店名称：%s", similarityOrderModel.getHotelName()));
        holder.tvBadTypeName.setText(String.format("房型：%s", similarityOrderModel.getRoomName()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_names)
        TextView tvNames;
        @BindView(R.id.tv_in_date)
        TextView tvInDate;
        @BindView(R.id.tv_out_date)
        TextView tvOutDate;
        @BindView(R.id.tv_hotel_name)
        TextView tvHotelName;
        @BindView(R.id.tv_bad_type_name)
        TextView tvBadTypeName;

        /**
         * ButterKnife.bind fills all five fields here, so they are ready before any
         * onBindViewHolder call.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
