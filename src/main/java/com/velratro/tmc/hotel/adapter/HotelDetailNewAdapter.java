/*
 * Binds a two-level hotel room list: each group row shows one RoomDTO with its summary, rounded
 * lowest average price and image, and each child row shows one RatePlanDTO from that room's rate
 * plans. getGroupView and getChildView reuse rows through view holders kept in the view tag, so
 * every bind resets each visibility and color it touches. A room with exactly one rate plan gets a
 * bookable group row with no arrow, while a room with several plans shows an arrow and lists its
 * plans as children. Clicks are not handled here: both listeners must be set before binding,
 * because each bind asks them for the click handlers it attaches. The weiDescLists rules, checked
 * against a price, decide whether a row shows its marker.
 */
package com.velratro.tmc.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.hotel.bean.newbean.RatePlanDTO;
import com.velratro.tmc.hotel.bean.newbean.RoomDTO;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.utils.interfaces.OnItemClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class HotelDetailNewAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Rooms are kept by reference, so changes the caller makes to this list appear once the list
     * redraws.
     */
    private List<RoomDTO> groupRooms;
    /**
     * Supplies the click handlers for group rows; getGroupView calls it on every bind without a
     * null check, so it must be set before the list is shown.
     */
    private OnItemClick<RoomDTO> groupListener;
    /**
     * Supplies the click handlers for child rows; getChildView calls it on every bind without a
     * null check, so it must also be set first.
     */
    private OnItemClick<RoomDTO> listener;
    /**
     * Rule strings passed to AppUtils.getRules together with a price; a null or empty list hides
     * the marker on every row.
     */
    private List<String> weiDescLists;
    private LayoutInflater inflater;

    public HotelDetailNewAdapter(Context context, List<RoomDTO> groupRooms, List<String> weiDescLists) {

        this.context = context;
        this.groupRooms = groupRooms;
        this.weiDescLists = weiDescLists;
        inflater = LayoutInflater.from(context);
    }

    public void setGroupListener(OnItemClick<RoomDTO> groupListener) {
        this.groupListener = groupListener;
    }

    public void setListener(OnItemClick<RoomDTO> listener) {
        this.listener = listener;
    }

    /**
     * New rules only affect rows bound afterwards; rows already on screen keep their marker until
     * they are bound again.
     */
    public void setWeiDescLists(List<String> weiDescLists) {
        this.weiDescLists = weiDescLists;
    }

    @Override
    public int getGroupCount() {
        return groupRooms != null ? groupRooms.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A room whose rate plans are null counts as having zero children, so it never expands; a
        // null room list gives zero as well.
        return groupRooms != null && groupRooms.get(groupPosition).getRateplans() != null ?
                groupRooms.get(groupPosition).getRateplans().size()
                : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupRooms.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child positions index straight into the room's rate plans, matching the count given by
        // getChildrenCount.
        return groupRooms.get(groupPosition).getRateplans().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions and hasStableIds reports false, so ids do not follow a room when
        // the data changes.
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

        GroupViewHolder holder = null;
        // Only a new row is inflated and searched with findViewById; a recycled row brings back
        // its holder through the tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hotel_detail_roomlist, parent, false);
            holder = new GroupViewHolder();
            holder.itemHotelRoomListIcon = convertView.findViewById(R.id.item_hotel_room_list_icon);
            holder.itemHotelRoomListMark = convertView.findViewById(R.id.item_hotel_room_list_mark);
            holder.itemHotelRoomListName = convertView.findViewById(R.id.item_hotel_room_list_name);
            holder.itemHotelRoomListPriceUnit = convertView.findViewById(R.id.item_hotel_room_list_price_unit);
            holder.itemHotelRoomListPrice = convertView.findViewById(R.id.item_hotel_room_list_price);
            holder.itemHotelRoomListQi = convertView.findViewById(R.id.item_hotel_room_list_qi);
            holder.ll = convertView.findViewById(R.id.ll);
            holder.itemHotelRoomListDesc = convertView.findViewById(R.id.item_hotel_room_list_desc);
            holder.itemHotelRoomInfoPay = convertView.findViewById(R.id.item_hotel_room_info_pay);
            holder.itemHotelRoomInfoZhixiao = convertView.findViewById(R.id.item_hotel_room_info_zhixiao);
            holder.itemHotelRoomListWei = convertView.findViewById(R.id.item_hotel_room_list_wei);
            holder.itemArrowIv = convertView.findViewById(R.id.group_arrow_iv);

            holder.guarantee = convertView.findViewById(R.id.item_hotel_room_info_guarantee);
            holder.out = convertView.findViewById(R.id.item_hotel_room_info_out);
            holder.paytype = convertView.findViewById(R.id.item_hotel_room_info_paytype);
            holder.paytype2 = convertView.findViewById(R.id.item_hotel_room_info_paytype2);
            holder.book = convertView.findViewById(R.id.item_hotel_room_info_book_tv);

            holder.bookLayout = convertView.findViewById(R.id.item_hotel_room_info_book);
            holder.tvNoTickets = convertView.findViewById(R.id.item_train_detail_sub_book_tv3);
            holder.itemLayout = convertView.findViewById(R.id.ll_item);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        RoomDTO roomDTO = groupRooms.get(groupPosition);
        holder.itemHotelRoomListName.setText(roomDTO.getRname());

        String desc = "";
        // A null or empty windows value is replaced with "" on the room object itself, because a
        // switch on a null String throws NullPointerException; "" then matches no case and adds
        // nothing.
        if (TextUtils.isEmpty(roomDTO.getWindows())) {
            roomDTO.setWindows("");
        }
        // Codes "1", "0" and "2" each add a window label followed by " | "; any other code adds
        // nothing.
        switch (roomDTO.getWindows()) {
            case "1":
                desc += "有窗" + " | ";
                break;
            case "0":
                desc += "无窗" + " | ";
                break;
            case "2":
                desc += "部分有" + " | ";
                break;
        }
        // Example: windows "1", floor "3", area "25" and bed text "大床" build "有窗 | 3楼层 | 25平米 |
        // 大床".
        if (!TextUtils.isEmpty(roomDTO.getFloor())) {
            desc += roomDTO.getFloor() + "楼层" + " | ";
        }
        if (!TextUtils.isEmpty(roomDTO.getArea())) {
            desc += roomDTO.getArea() + "平米" + " | ";
        }

        if (!TextUtils.isEmpty(roomDTO.getBedDesc())) {
            desc += roomDTO.getBedDesc();
        }
        holder.itemHotelRoomListDesc.setText(desc);

        // Both branches set the color because a recycled row may still carry the other one: grey
        // when the room is out of stock, the price color otherwise.
        if (roomDTO.isOutOfStock()) {
            holder.itemHotelRoomListPrice.setTextColor(Utils.getColor(R.color.color_999));
            holder.itemHotelRoomListPriceUnit.setTextColor(Utils.getColor(R.color.color_999));
        } else {
            holder.itemHotelRoomListPrice.setTextColor(Utils.getColor(R.color.price));
            holder.itemHotelRoomListPriceUnit.setTextColor(Utils.getColor(R.color.price));
        }

        // The lowest average is rounded to a whole number first, so 328.6 becomes "329", and that
        // string is then passed to AppUtils.keepNSecimal with 2; getLowAverage must not return
        // null here.
        holder.itemHotelRoomListPrice.setText(AppUtils.keepNSecimal(String.valueOf(Math.round(roomDTO.getLowAverage().doubleValue())), 2));
        holder.itemHotelRoomInfoPay.setVisibility(roomDTO.isEnterprise() ? View.VISIBLE : View.GONE);
        // paytype2 starts hidden on every bind and is shown again only by the single-plan branch
        // below.
        holder.paytype2.setVisibility(View.GONE);
        holder.itemHotelRoomInfoZhixiao.setVisibility(roomDTO.isD() ? View.VISIBLE : View.GONE);
        holder.itemHotelRoomListMark.setVisibility(roomDTO.isAgreement() ? View.VISIBLE : View.GONE);
        // The marker shows only when rules exist and AppUtils.getRules returns a non-empty list
        // for this room's lowest average.
        if (weiDescLists != null && weiDescLists.size() > 0) {
            List<String> weiDescList = AppUtils.getRules(weiDescLists, roomDTO.getLowAverage());

            if (weiDescList != null && weiDescList.size() > 0) {
                holder.itemHotelRoomListWei.setVisibility(View.VISIBLE);
            } else {
                holder.itemHotelRoomListWei.setVisibility(View.GONE);
            }
        } else {
            holder.itemHotelRoomListWei.setVisibility(View.GONE);
        }

        // Glide loads the room image into the reused icon view, showing the placeholder until it
        // arrives and caching on disk.
        Glide.with(context)
                .load(roomDTO.getImageUrl())
                .asBitmap()
                .placeholder(R.mipmap.hoteldetails_roomtypeslist_defaultpicture)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.itemHotelRoomListIcon);
        // The arrow image follows the expanded state passed in by the list.
        if (isExpanded) {
            holder.itemArrowIv.setImageResource(R.drawable.hotellist_next_normal);
        } else {
            holder.itemArrowIv.setImageResource(R.drawable.hotellist_next_normal_arrow);
        }
        // This visibility is set again by both branches below: the single-plan branch hides the
        // arrow, and the other branch shows it only for more than one plan.
        if (roomDTO.getRateplans()!=null&&roomDTO.getRateplans().size()>0) {
            holder.itemArrowIv.setVisibility(View.VISIBLE);
        } else {
            holder.itemArrowIv.setVisibility(View.GONE);
        }

        RatePlanDTO ratePlanDTO = null;
        // ratePlanDTO is set only for a room with exactly one plan; zero or several plans leave it
        // null and take the else branch.
        if (roomDTO.getRateplans() != null && roomDTO.getRateplans().size() == 1) {
            ratePlanDTO = roomDTO.getRateplans().get(0);
        }

        if (Utils.isNotNull(ratePlanDTO)) {
            // 1 判断支付方式是预付还是到店付
            boolean isXianFu = true;
            // Only payment type "SelfPay" counts as paying at the hotel; any other value, null
            // included, is labelled prepaid.
            if ("SelfPay".equals(ratePlanDTO.getPaymentType())) {
                isXianFu = true;
            } else {
                isXianFu = false;
            }
            holder.paytype.setText(isXianFu ? "现付" : "预付");
            holder.paytype2.setText(isXianFu ? "到店付" : "");
            holder.paytype2.setVisibility(isXianFu ? View.VISIBLE : View.GONE);
            // With one plan the group row itself offers booking, so the book layout shows and the
            // arrow hides, since there is nothing to expand.
            holder.bookLayout.setVisibility(View.VISIBLE);
            holder.itemArrowIv.setVisibility(View.GONE);
            // A negative allotment or a false status marks the plan sold out and shows the
            // no-rooms label instead of the book text; an allotment of zero with status true still
            // counts as bookable.
            int availabelCount = ratePlanDTO.getCurrentalloment();
            boolean status = ratePlanDTO.getStatus();

            // 2 判断是否售完
            if (availabelCount < 0 || !status) {
                holder.tvNoTickets.setVisibility(View.VISIBLE);
                holder.book.setVisibility(View.GONE);
            } else {
                holder.tvNoTickets.setVisibility(View.GONE);
                holder.book.setVisibility(View.VISIBLE);
            }
            // 3 担保标签
            holder.guarantee.setVisibility(ratePlanDTO.getIsGuarantee() ? View.VISIBLE : View.GONE);
        } else {
            // Several plans show the arrow; zero plans hide both the arrow and the book layout.
            holder.itemArrowIv.setVisibility(roomDTO.getRateplans() != null && roomDTO.getRateplans().size() > 1 ? View.VISIBLE : View.GONE);
            holder.bookLayout.setVisibility(View.GONE);
            // 3 担保标签
            holder.guarantee.setVisibility(View.GONE);
        }

        // Runs after the plan branch, so a room flagged out of stock always shows the no-rooms
        // label and grey price, whatever its single plan says.
        if (roomDTO.isOutOfStock()) {
            holder.tvNoTickets.setVisibility(View.VISIBLE);
            holder.book.setVisibility(View.GONE);
            holder.itemHotelRoomListPrice.setTextColor(Utils.getColor(R.color.color_999));
            holder.itemHotelRoomListPriceUnit.setTextColor(Utils.getColor(R.color.color_999));
        }

        // The whole row uses onSetClick for a single-plan room and onEditClick otherwise; the
        // arrow gets onItemClick and the book layout onUseClick, and each receives the room and
        // its group position.
        holder.itemLayout.setOnClickListener(Utils.isNotNull(ratePlanDTO) ?
                groupListener.onSetClick(groupRooms.get(groupPosition), groupPosition) :
                groupListener.onEditClick(groupRooms.get(groupPosition), groupPosition));
        holder.itemArrowIv.setOnClickListener(groupListener.onItemClick(groupRooms.get(groupPosition), groupPosition));
        holder.bookLayout.setOnClickListener(groupListener.onUseClick(groupRooms.get(groupPosition), groupPosition));
        return convertView;
    }

    /**
     * 获取子View 显示的数据
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // Same reuse pattern as group rows: only a new child row is inflated and searched, and a
        // recycled one returns its holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hotel_room_info, parent, false);
            holder = new ChildViewHolder();
            // 早餐
            holder.breckfast = convertView.findViewById(R.id.hotel_room_info_breckfast);
            // 取消条款
            holder.cancelable = convertView.findViewById(R.id.hotel_room_info_cancelable);
            // 剩余房间数
            holder.lastNum = convertView.findViewById(R.id.hotel_room_info_lastnum);

            // 价格
            holder.price = convertView.findViewById(R.id.item_hotel_room_info_price);
            // 返款
            holder.fan = convertView.findViewById(R.id.item_hotel_room_info_fan);
            // 预定按钮
            holder.book = convertView.findViewById(R.id.item_hotel_room_info_book_tv);

            // 支付方式
            holder.paytype = convertView.findViewById(R.id.item_hotel_room_info_paytype);
            // 支付方式2
            holder.paytype2 = convertView.findViewById(R.id.item_hotel_room_info_paytype2);
            // 担保
            holder.guarantee = convertView.findViewById(R.id.item_hotel_room_info_guarantee);
            // 担保下划线小提示
            holder.ll = convertView.findViewById(R.id.hotel_room_info_other_ll);
            // 违规
            holder.wei = convertView.findViewById(R.id.item_hotel_room_info_wei);
            holder.out = convertView.findViewById(R.id.item_hotel_room_info_out);

            //实时确认
            holder.tvConfirmDesc = convertView.findViewById(R.id.item_hotel_room_info_confirm);
            //企业付
            holder.tvcompanyPayDesc = convertView.findViewById(R.id.item_hotel_room_info_pay);
            //直销协议
            holder.tvZhiXiaoDesc = convertView.findViewById(R.id.item_hotel_room_info_zhixiao);

            holder.ll_item = convertView.findViewById(R.id.ll_item);
            holder.tvPriceDesc = convertView.findViewById(R.id.item_hotel_room_price_desc);//均价
            holder.bookLayout = convertView.findViewById(R.id.item_hotel_room_info_book);//默认布局
            holder.tvNoTickets = convertView.findViewById(R.id.item_train_detail_sub_book_tv3);//暂无房量

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The plan is looked up by group and child index, so it must exist at that position in the
        // room's plan list.
        RatePlanDTO ratePlanDTO = groupRooms.get(groupPosition).getRateplans().get(childPosition);
        holder.breckfast.setText(ratePlanDTO.getPlanName() + " | " + ratePlanDTO.getBreakfast());
        // The cancel text comes from AppUtils.getRefundTypeDesc applied to the plan's refund type.
        holder.cancelable.setText(AppUtils.getRefundTypeDesc(ratePlanDTO.getRefundType()));

        int availabelCount = ratePlanDTO.getCurrentalloment();
        // Both branches show the same rounded average rate and hide the rebate view; they differ
        // only in the pay-type labels, "SelfPay" meaning pay at the hotel and anything else
        // prepaid.
        if ("SelfPay".equals(ratePlanDTO.getPaymentType())) {
            holder.price.setText(AppUtils.keepNSecimal(String.valueOf(Math.round(ratePlanDTO.getAverageRate().doubleValue())), 2));
            holder.fan.setVisibility(View.GONE);
            holder.paytype.setText("现付");
            holder.paytype2.setText("到店付");
        } else {
            holder.price.setText(AppUtils.keepNSecimal(String.valueOf(Math.round(ratePlanDTO.getAverageRate().doubleValue())), 2));
            holder.fan.setVisibility(View.GONE);
            holder.paytype.setText("预付");
            holder.paytype2.setText("");
        }
        // paytype2 shows only for "SelfPay", matching the text set just above.
        holder.paytype2.setVisibility("SelfPay".equals(ratePlanDTO.getPaymentType()) ? View.VISIBLE : View.GONE);

        if (TextUtils.isEmpty(holder.paytype2.getText()) && "SelfPay".equals(ratePlanDTO.getPaymentType()))
            holder.paytype2.setText("到店付");

        boolean status = ratePlanDTO.getStatus();
        // A plan is bookable when its allotment is zero or more and its status is true; otherwise
        // the row turns grey and shows the no-rooms label.
        if (availabelCount >= 0 && status) {
            // 没有售完
            holder.book.setVisibility(View.VISIBLE);
            holder.tvNoTickets.setVisibility(View.GONE);
            holder.breckfast.setTextColor(Color.parseColor("#000000"));
            holder.cancelable.setTextColor(Color.parseColor("#999999"));
            holder.tvPriceDesc.setTextColor(Utils.getColor(R.color.price));
            holder.price.setTextColor(Utils.getColor(R.color.price));
            // The remaining-rooms hint shows only for 1 to 4 rooms, so 3 gives "仅剩3间"; 0 and
            // counts of 5 or more use INVISIBLE, which keeps the view's space in the layout.
            if (availabelCount == 0) {
                holder.lastNum.setVisibility(View.INVISIBLE);
            } else if (availabelCount > 0 && availabelCount < 5) {
                holder.lastNum.setText("仅剩" + availabelCount + "间");
                holder.lastNum.setVisibility(View.VISIBLE);
            } else {
                holder.lastNum.setVisibility(View.INVISIBLE);
            }
        } else {
            // 已售罄
            holder.book.setVisibility(View.GONE);
            holder.tvNoTickets.setVisibility(View.VISIBLE);
            int color = context.getResources().getColor(R.color.color_ccc);
            holder.breckfast.setTextColor(color);
            holder.cancelable.setTextColor(color);
            holder.tvPriceDesc.setTextColor(Color.parseColor("#cccccc"));
            holder.price.setTextColor(Color.parseColor("#cccccc"));
            holder.lastNum.setVisibility(View.INVISIBLE);
        }

        //企业付
        holder.tvcompanyPayDesc.setVisibility("Enterprise".equals(ratePlanDTO.getSettlement()) ? View.VISIBLE : View.GONE);
        //直销协议
        if (TextUtils.isEmpty(ratePlanDTO.getTags())) {
            holder.tvZhiXiaoDesc.setVisibility(View.GONE);
        } else {
            holder.tvZhiXiaoDesc.setVisibility(View.VISIBLE);
            if (ratePlanDTO.getTags().contains("D")) {
                holder.tvZhiXiaoDesc.setText("直销");
            } else if (ratePlanDTO.getTags().contains("P")) {
                holder.tvZhiXiaoDesc.setText("协议");
            } else {
                holder.tvZhiXiaoDesc.setVisibility(View.GONE);
            }
        }

        holder.guarantee.setVisibility(ratePlanDTO.getIsGuarantee() ? View.VISIBLE : View.GONE);
        holder.tvConfirmDesc.setVisibility(ratePlanDTO.getInstantConfirmation() ? View.VISIBLE : View.GONE);

        // Same rule check as the group row, but against this plan's average rate instead of the
        // room's lowest average.
        if (weiDescLists != null && weiDescLists.size() > 0) {
            List<String> weiDescList = AppUtils.getRules(weiDescLists, ratePlanDTO.getAverageRate());

            if (weiDescList != null && weiDescList.size() > 0) {
                holder.wei.setVisibility(View.VISIBLE);
            } else {
                holder.wei.setVisibility(View.GONE);
            }
        } else {
            holder.wei.setVisibility(View.GONE);
        }

        // Child handlers receive the room and the child position, not the plan, so the handler
        // must find the plan in the room's rate plans by that index; the book layout uses
        // onItemClick and the whole row uses onSetClick.
        holder.bookLayout.setOnClickListener(listener.onItemClick(groupRooms.get(groupPosition), childPosition));
        holder.ll_item.setOnClickListener(listener.onSetClick(groupRooms.get(groupPosition), childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * View references for one group row, found once when the row is inflated and then kept in its
     * tag.
     */
    class GroupViewHolder {
        LinearLayout itemLayout;
        ImageView itemHotelRoomListIcon;
        TextView itemHotelRoomListMark;
        TextView itemHotelRoomListName;
        TextView itemHotelRoomListPriceUnit;
        TextView itemHotelRoomListPrice;
        TextView itemHotelRoomListQi;
        LinearLayout ll;
        TextView itemHotelRoomListDesc;
        TextView itemHotelRoomInfoPay;
        TextView itemHotelRoomInfoZhixiao;
        TextView itemHotelRoomListWei;
        ImageView itemArrowIv;

        TextView guarantee;
        TextView out;
        TextView paytype;
        TextView paytype2;
        TextView book;
        LinearLayout bookLayout;
        TextView tvNoTickets;
    }

    /**
     * View references for one child row, found once when the row is inflated and then kept in its
     * tag.
     */
    class ChildViewHolder {
        TextView breckfast; // 早餐
        TextView cancelable; // 取消条款
        TextView lastNum; // 剩余房间
        TextView price;
        TextView fan;
        TextView book; // 预定按钮
        TextView paytype;
        TextView paytype2;
        TextView guarantee; // 担保
        TextView out;
        TextView wei;
        LinearLayout ll; // 两个小提示下划线

        //直销协议
        TextView tvZhiXiaoDesc;

        //企业付
        TextView tvcompanyPayDesc;

        //实时确认
        TextView tvConfirmDesc;

        LinearLayout bookLayout;
        LinearLayout ll_item;
        TextView tvNoTickets;
        TextView tvPriceDesc;
    }
}
