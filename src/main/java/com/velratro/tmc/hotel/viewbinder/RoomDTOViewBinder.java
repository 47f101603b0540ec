/*
 * Renders one hotel room row in a multitype RecyclerView list and reports taps through the
 * listener given at construction. onCreateViewHolder inflates the row layout and caches the
 * parent's Context, which onBindViewHolder later hands to Glide, so a bind only works after at
 * least one create. Binding builds a description line from the window code, floor, area and bed
 * text, greys the price when the room is out of stock, toggles three badges, loads the room image
 * and sets the click handler.
 */
package com.velratro.tmc.hotel.viewbinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velratro.tmc.R;
import com.velratro.tmc.hotel.bean.newbean.RoomDTO;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.utils.interfaces.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import me.drakeet.multitype.ItemViewBinder;

public class RoomDTOViewBinder extends ItemViewBinder<RoomDTO, RoomDTOViewBinder.ViewHolder> {

    private OnItemClickListener<RoomDTO> listener;
    /**
     * Assigned in onCreateViewHolder and shared by every bind; it stays null until the first
     * holder is created.
     */
    private Context context;

    public RoomDTOViewBinder(OnItemClickListener<RoomDTO> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params resolve.
        View root = inflater.inflate(R.layout.item_hotel_detail_roomlist, parent, false);
        this.context = parent.getContext();
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final RoomDTO roomDTO) {

        holder.itemHotelRoomListName.setText(roomDTO.getRname());

        String descStr = "";
        // A null window code is replaced with an empty string on the model itself, because a
        // switch on a null String throws NullPointerException.
        if (TextUtils.isEmpty(roomDTO.getWindows())) {
            roomDTO.setWindows("");
        }
        // Codes "0", "1" and "2" each append a label followed by " | "; any other value, including
        // the empty string, appends nothing.
        switch (roomDTO.getWindows()) {
            case "0":
                descStr += "无窗 | ";
                break;
            case "1":
                descStr += "有窗 | ";
                break;
            case "2":
                descStr += "部分有 | ";
                break;
        }

        // Each part is appended only when non-empty. For example, window "1", floor "5", area "20"
        // and empty bed text give "有窗 | 5楼层 | 20平米 | ", keeping the trailing separator.
        if (!TextUtils.isEmpty(roomDTO.getFloor()))
            descStr += roomDTO.getFloor() + "楼层 | ";
        if (!TextUtils.isEmpty(roomDTO.getArea()))
            descStr += roomDTO.getArea() + "平米 | ";
        if (!TextUtils.isEmpty(roomDTO.getBedDesc()))
            descStr += roomDTO.getBedDesc();
        holder.itemHotelRoomListDesc.setText(descStr);
        // Out-of-stock rooms show price and unit in the grey color; all other rooms use the price
        // color, which recycled rows need reset.
        if (roomDTO.isOutOfStock()) {
            holder.itemHotelRoomListPrice.setTextColor(Utils.getColor(R.color.color_999));
            holder.itemHotelRoomListPriceUnit.setTextColor(Utils.getColor(R.color.color_999));
        } else {
            holder.itemHotelRoomListPrice.setTextColor(Utils.getColor(R.color.price));
            holder.itemHotelRoomListPriceUnit.setTextColor(Utils.getColor(R.color.price));
        }
        // getLowAverage must be non-null. The average is rounded to a whole number first, so 299.6
        // becomes 300 and the string "300" goes to keepNSecimal with 2.
        holder.itemHotelRoomListPrice.setText(AppUtils.keepNSecimal(String.valueOf(Math.round(roomDTO.getLowAverage().doubleValue())), 2));
        // GONE removes a badge from the layout instead of leaving an empty gap.
        holder.itemHotelRoomInfoPay.setVisibility(roomDTO.isEnterprise() ? View.VISIBLE : View.GONE);
        holder.itemHotelRoomInfoZhixiao.setVisibility(roomDTO.isD() ? View.VISIBLE : View.GONE);
        holder.itemHotelRoomListMark.setVisibility(roomDTO.isAgreement() ? View.VISIBLE : View.GONE);
        // Uses the Context cached at creation; the placeholder shows while loading, and
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
        Glide.with(context)
                .load(roomDTO.getImageUrl())
                .asBitmap()
                .placeholder(R.mipmap.hoteldetails_roomtypeslist_defaultpicture)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.itemHotelRoomListIcon);
        // A fresh listener on every bind makes a recycled row report the room it currently shows;
        // a null listener fails only when the row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(roomDTO);
            }
        });

    }

    /**
     * The fields are package-private so the ViewBinding class can assign them, and
     * ButterKnife.bind fills them all in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_hotel_room_list_name)
        TextView itemHotelRoomListName;
        @BindView(R.id.item_hotel_room_list_wei)
        TextView itemHotelRoomListWei;
        @BindView(R.id.item_hotel_room_info_pay)
        TextView itemHotelRoomInfoPay;
        @BindView(R.id.item_hotel_room_info_zhixiao)
        TextView itemHotelRoomInfoZhixiao;
        @BindView(R.id.item_hotel_room_list_mark)
        TextView itemHotelRoomListMark;
        @BindView(R.id.item_hotel_room_list_desc)
        TextView itemHotelRoomListDesc;
        @BindView(R.id.ll)
        LinearLayout ll;
        @BindView(R.id.item_hotel_room_list_icon)
        ImageView itemHotelRoomListIcon;
        @BindView(R.id.item_hotel_room_list_qi)
        TextView itemHotelRoomListQi;
        @BindView(R.id.item_hotel_room_list_price)
        TextView itemHotelRoomListPrice;
        @BindView(R.id.item_hotel_room_list_price_unit)
        TextView itemHotelRoomListPriceUnit;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
