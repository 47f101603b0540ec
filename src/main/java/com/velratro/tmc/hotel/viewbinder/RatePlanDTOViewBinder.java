/*
 * Supplies rows for a MultiType list of RatePlanDTO items. onCreateViewHolder inflates
 * item_hotel_rate_plan and wraps it in a ViewHolder, whose constructor has ButterKnife fill its
 * thirteen view fields from that row.
 */
package com.velratro.tmc.hotel.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velratro.tmc.R;
import com.velratro.tmc.hotel.bean.newbean.RatePlanDTO;

import me.drakeet.multitype.ItemViewBinder;

public class RatePlanDTOViewBinder extends ItemViewBinder<RatePlanDTO, RatePlanDTOViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected RatePlanDTOViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the root's layout params be resolved against it.
        View root = inflater.inflate(R.layout.item_hotel_rate_plan, parent, false);
        return new RatePlanDTOViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RatePlanDTOViewBinder.ViewHolder holder, @NonNull RatePlanDTO item) {

    }

    /**
     * Keeps references to the row's child views so a recycled row is not searched again on every
     * bind. Field names must match those assigned by RatePlanDTOViewBinder$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hotel_room_info_breckfast)
        TextView hotelRoomInfoBreckfast;
        @BindView(R.id.hotel_room_info_cancelable)
        TextView hotelRoomInfoCancelable;
        @BindView(R.id.item_hotel_room_info_wei)
        TextView itemHotelRoomInfoWei;
        @BindView(R.id.item_hotel_room_info_price)
        TextView itemHotelRoomInfoPrice;
        @BindView(R.id.item_hotel_room_info_ll)
        LinearLayout itemHotelRoomInfoLl;
        @BindView(R.id.hotel_room_info_other_ll)
        LinearLayout hotelRoomInfoOtherLl;
        @BindView(R.id.item_hotel_room_info_fan)
        TextView itemHotelRoomInfoFan;
        @BindView(R.id.hotel_room_info_lastnum)
        TextView hotelRoomInfoLastnum;
        @BindView(R.id.item_hotel_room_info_book_tv)
        TextView itemHotelRoomInfoBookTv;
        @BindView(R.id.item_hotel_room_info_paytype)
        TextView itemHotelRoomInfoPaytype;
        @BindView(R.id.item_hotel_room_info_out)
        TextView itemHotelRoomInfoOut;
        @BindView(R.id.item_hotel_room_info_book)
        LinearLayout itemHotelRoomInfoBook;
        @BindView(R.id.item_hotel_room_info_guarantee)
        TextView itemHotelRoomInfoGuarantee;

        ViewHolder(View view) {
            super(view);
            // Binding runs after super(view), so the fields are ready before the holder is
            // returned. It throws IllegalStateException if any @BindView id is missing from the
            // layout.
            ButterKnife.bind(this, view);
        }
    }
}
