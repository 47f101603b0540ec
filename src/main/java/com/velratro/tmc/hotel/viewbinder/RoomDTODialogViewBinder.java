/*
 * Renders one RoomDTO as a list row with two modes chosen by isInfo(). One is a reservation panel
 * showing the first rate plan's cancel rule and its rounded average price; the other is an info
 * panel. Every row also shows the room name, window, network, area, floor, bed and capacity, each
 * with a highlighted or gray icon depending on the value, plus the description. The OnItemClick
 * given to the constructor supplies the click handlers for the reserve button and the see-price
 * text on each bind.
 */
package com.velratro.tmc.hotel.viewbinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velratro.tmc.R;
import com.velratro.tmc.hotel.bean.newbean.RatePlanDTO;
import com.velratro.tmc.hotel.bean.newbean.RoomDTO;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.utils.interfaces.OnItemClick;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 自定义 ItemViewBinder
 */
public class RoomDTODialogViewBinder extends ItemViewBinder<RoomDTO, RoomDTODialogViewBinder.ViewHolder> {

    /**
     * Must be non-null, because onBindViewHolder calls it for every row without a check.
     */
    private OnItemClick<RoomDTO> listener;
    /**
     * Replaced on every onCreateViewHolder call with the parent's context.
     */
    private Context context;

    public RoomDTODialogViewBinder(OnItemClick<RoomDTO> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_hotel_detail_dialog, parent, false);
        context = parent.getContext();
        return new ViewHolder(root);
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RoomDTO item) {
        // Both panels are set on every bind because holders are recycled; exactly one of the two
        // is visible for a given item.
        holder.reservationLayout.setVisibility(item.isInfo() ? View.GONE : View.VISIBLE);
        holder.infoLayout.setVisibility(item.isInfo() ? View.VISIBLE : View.GONE);

        String roomName = item.getRname();
        RatePlanDTO ratePlanDTO = null;
        // Only reservation rows read rate plans, and only the first entry of getRateplans() is
        // used. With a null or empty list, ratePlanDTO stays null and the cancel and price views
        // are not touched.
        if (!item.isInfo()) {
            if (Utils.isNotNull(item.getRateplans()) && item.getRateplans().size() > 0) {
                ratePlanDTO = item.getRateplans().get(0);
            }
            if (Utils.isNotNull(ratePlanDTO)) {
                String refundType = ratePlanDTO != null ? ratePlanDTO.getRefundType() : "NoChange";
                holder.cancelType.setText(AppUtils.getCancleType(refundType));
                String refundDesc = ratePlanDTO != null ? ratePlanDTO.getRefundDesc() : "暂无取消规则";
                holder.cancelRe.setText(refundDesc);
                // getAverageRate() must be non-null, since doubleValue() is called on it directly.
                // Math.round gives a whole number first, so a rate of 388.6 becomes "389" before
                // AppUtils.keepNSecimal receives it with 2.
                String averageRate = String.valueOf(Math.round(ratePlanDTO.getAverageRate().doubleValue()));
                holder.priceTv.setText("¥ " + AppUtils.keepNSecimal(averageRate, 2));
            }
        }
        holder.roomNameTv.setText(roomName);

        String windowstr = "";
        // Switching on a String throws NullPointerException if getWindows() is null. "1" and "2"
        // show the with-window and partial texts; "0" and any other code share the no-window text.
        switch (item.getWindows()) {
            case "2":
                windowstr += "部分有";
                break;
            case "0":
                windowstr += "无窗";
                break;
            case "1":
                windowstr += "有窗";
                break;
            default:
                windowstr += "无窗";
                break;
        }
        holder.window.setText(windowstr);
        // Only codes "1" and "2" pick the highlighted icon, matching the texts above.
        holder.window.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(item.getWindows().equals("1") || item.getWindows().equals("2") ? R.mipmap.hoteldetails_window_highlight_icon : R.mipmap.hoteldetails_window_normal_icon), null, null, null);
        // Starts as the text for code "0", so a code not listed below keeps it. As with the window
        // switch, a null getBroadNet() throws.
        String wifistr = "无";
        switch (item.getBroadNet()) {
            case "0":
                wifistr = "无";
                break;
            case "1":
                wifistr = "免费宽带";
                break;
            case "2":
                wifistr = "收费宽带";
                break;
            case "3":
                wifistr = "免费WIFI";
                break;
            case "4":
                wifistr = "收费WIFI";
                break;
        }
        holder.wifi.setText(wifistr);
        // Only code "0" selects the gray icon; every other code, listed or not, gets the
        // highlighted one.
        holder.wifi.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(item.getBroadNet().equals("0") ? R.mipmap.hotelroomtypequote_ishavenetwork_graycolor_icon : R.mipmap.hotelroomtypequote_ishavenetwork_highlight_icon), null, null, null);
        // TextUtils.isEmpty counts both null and "" as missing. Area, floor and bed each show "--"
        // with a gray icon when missing, and otherwise the value with a highlighted icon.
        if (TextUtils.isEmpty(item.getArea())) {
            holder.pingmi.setText("--");
            holder.pingmi.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(R.mipmap.hotelroomtypequote_housetypesize_graycolor_icon), null, null, null);
        } else {
            holder.pingmi.setText(item.getArea() + " 平米");
            holder.pingmi.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(R.mipmap.hotelroomtypequote_housetypesize_highlight_icon), null, null, null);
        }
        if (TextUtils.isEmpty(item.getFloor())) {
            holder.louceng.setText("--");
            holder.louceng.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(R.mipmap.hotelroomtypequote_floor_graycolor_icon), null, null, null);
        } else {
            holder.louceng.setText(item.getFloor());
            holder.louceng.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(R.mipmap.hotelroomtypequote_floor_highlight_icon), null, null, null);
        }
        if (TextUtils.isEmpty(item.getBedDesc())) {
            holder.bed.setText("--");
            holder.bed.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(R.mipmap.hotelroomtypequote_bed_graycolor_icon), null, null, null);
        } else {
            holder.bed.setText(item.getBedDesc());
            holder.bed.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(R.mipmap.hotelroomtypequote_bed_highlight_icon), null, null, null);
        }
        // Capacity is checked only for null, so any non-null value is shown; a capacity of 2
        // becomes "可住2人".
        if (item.getCapacity() == null) {
            holder.renshu.setText("--");
            holder.renshu.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(R.mipmap.hotelroomtypequote_personnumber_graycolor_icon), null, null, null);
        } else {
            holder.renshu.setText("可住" + item.getCapacity() + "人");
            holder.renshu.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(R.mipmap.hotelroomtypequote_personnumber_highlight_icon), null, null, null);
        }
        holder.descTv.setText(item.getDescCn());

        // onItemClick and onUseClick return the click listeners to install, built for this item.
        // Setting them on each bind replaces the listeners left by the row's previous item.
        holder.reserveBtn.setOnClickListener(listener.onItemClick(item));
        holder.seePriceTv.setOnClickListener(listener.onUseClick(item));
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * RoomDTODialogViewBinder$ViewHolder_ViewBinding, which requires every id below to be in
     * item_hotel_detail_dialog.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.room_name_tv)
        TextView roomNameTv;
        @BindView(R.id.rate_plan_name_tv)
        TextView ratePlanNameTv;
        @BindView(R.id.window)
        TextView window;
        @BindView(R.id.wifi)
        TextView wifi;
        @BindView(R.id.pingmi)
        TextView pingmi;
        @BindView(R.id.bed)
        TextView bed;
        @BindView(R.id.renshu)
        TextView renshu;
        @BindView(R.id.louceng)
        TextView louceng;
        @BindView(R.id.cancel_type)
        TextView cancelType;
        @BindView(R.id.cancel_re)
        TextView cancelRe;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.reserve_btn)
        Button reserveBtn;
        @BindView(R.id.reservation_layout)
        LinearLayout reservationLayout;
        @BindView(R.id.desc_tv)
        TextView descTv;
        @BindView(R.id.see_price_tv)
        TextView seePriceTv;
        @BindView(R.id.info_layout)
        LinearLayout infoLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
