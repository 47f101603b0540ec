/*
 * Lists the seat options of one train, one row per seat. Each row shows the seat name and price, a
 * marker when the seat type is outside the stored travel policy, and a remaining-ticket display.
 * getView picks one of three ticket states from the seat count string: none left, more than ten,
 * or ten or fewer with the count shown. A caller-set flag switches the rows to an alternate set of
 * backgrounds and text colour, and the train code given at construction decides which policy list
 * isWei checks.
 */
package com.velratro.tmc.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.train.bean.TrainListBean;
import com.velratro.tmc.train.bean.TrainPolicyBean;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.Utils;

import java.util.List;

public class TrainDetailLVAdapter extends BaseAdapter {

    private List<TrainListBean.TrainsBean.SeatlistBean> seatList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set through setCheckTime and read in getView. Only rows bound after the change pick up the
     * new value.
     */
    private boolean checkTime;
    /**
     * Only its first character is used, in isWei, to choose the policy list.
     */
    private String trainCode;

    public TrainDetailLVAdapter(List<TrainListBean.TrainsBean.SeatlistBean> seatList, Context context, String trainCode) {
        this.seatList = seatList;
        this.context = context;
        this.trainCode = trainCode;
        inflater = LayoutInflater.from(context);

    }

    public void setCheckTime(boolean checkTime) {
        this.checkTime = checkTime;
    }

    @Override
    public int getCount() {
        return seatList != null ? seatList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return seatList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_train_detail_group, parent, false);
            holder = new ViewHolder();
            holder.seattype = convertView.findViewById(R.id.item_train_detail_group_seattype);
            holder.price = convertView.findViewById(R.id.item_train_detail_group_price);
            holder.wei = convertView.findViewById(R.id.item_train_detail_group_wei);
            holder.book = convertView.findViewById(R.id.item_train_detail_book);
            holder.tvSeatNum = convertView.findViewById(R.id.item_train_detail_seatnum); // 剩余余票（数字）
            holder.tvFull = convertView.findViewById(R.id.item_train_detail_sub_book_tv2);
            holder.tvNoFull = convertView.findViewById(R.id.item_train_detail_sub_book_tv); // 剩余余票文字
            holder.tvNoTickets = convertView.findViewById(R.id.item_train_detail_sub_book_tv3); // 无票文字

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.seattype.setText(seatList.get(position).getSeatName());

        holder.price.setText(String.valueOf(seatList.get(position).getPrice()));

        // The marker uses INVISIBLE rather than GONE, so it keeps its space and the row layout
        // does not shift.
        if (isWei(seatList.get(position).getSeatType())) {
            holder.wei.setVisibility(View.VISIBLE);
        } else {
            holder.wei.setVisibility(View.INVISIBLE);
        }

        // Seat state 0 gets the gray button background. Any other state clears the background by
        // passing resource 0.
        if (seatList.get(position).getSeatState() == 0) {
            holder.book.setBackgroundResource(R.drawable.shape_button_gray);
        } else {
            holder.book.setBackgroundResource(0);
        }

        // seats is expected to be a decimal integer string. "0" means no tickets; any other value
        // goes through parseInt, which throws NumberFormatException for a null or non-numeric
        // value.
        String seats = seatList.get(position).getSeats();
        if (("0").equals(seats)) { // 无票
            holder.tvNoTickets.setVisibility(View.VISIBLE);
            holder.tvSeatNum.setVisibility(View.GONE);
            holder.tvNoFull.setVisibility(View.GONE);
            holder.tvFull.setVisibility(View.GONE);

        } else {
            // Above ten, only the full-availability view shows. For 1 to 10 the count is shown
            // with a suffix, so "7" becomes "7张".
            if (Integer.parseInt(seats) > 10) {
                holder.tvSeatNum.setVisibility(View.GONE);
                holder.tvFull.setVisibility(View.VISIBLE);
                holder.tvNoFull.setVisibility(View.GONE);
                holder.tvNoTickets.setVisibility(View.GONE);
            } else {
                holder.tvNoTickets.setVisibility(View.GONE);
                holder.tvSeatNum.setText(seats + "张");
                holder.tvFull.setVisibility(View.GONE);
                holder.tvNoFull.setVisibility(View.VISIBLE);
                holder.tvSeatNum.setVisibility(View.VISIBLE);
            }
        }

        // Backgrounds and colour are set on every bind whichever views are visible, so recycled
        // rows always match the current checkTime.
        if (checkTime) {
            holder.tvFull.setBackgroundResource(R.drawable.shape_num_over_bg);
            holder.tvNoFull.setBackgroundResource(R.drawable.shape_hotel_room_info_top_check);
            holder.tvSeatNum.setBackgroundResource(R.drawable.shape_train_detail_item_seats);
            holder.tvSeatNum.setTextColor(Color.parseColor("#cccccc"));
        } else {
            holder.tvFull.setBackgroundResource(R.drawable.shape_num_bg);
            holder.tvNoFull.setBackgroundResource(R.drawable.shape_hotel_room_info_top);
            holder.tvSeatNum.setBackgroundResource(R.drawable.shape_hotel_room_info_bottom);
            holder.tvSeatNum.setTextColor(Utils.getColor(R.color.colorPrimary));
        }


        return convertView;
    }


    // true when the seat type is not allowed by the stored travel policy for this train type
    private boolean isWei(String seat) {
        // The policy is loaded from stored preferences on each call, so once per row bind. Without
        // a stored policy no seat is marked.
        TrainPolicyBean policyBean = SpUtil.getObject(context, TrainPolicyBean.class);

        if (policyBean == null) {
            return false;
        }

        // A first character of G or C selects the getGaotie list, D selects getDonche, and
        // anything else, including an empty or null code, selects getPukuai. For example "G101"
        // with a seat type found in getGaotie returns false.
        if (!TextUtils.isEmpty(trainCode) && "GC".contains(trainCode.substring(0, 1))) { // 高铁
            if (policyBean.getGaotie().contains(seat)) {
                return false;
            }
        } else if (!TextUtils.isEmpty(trainCode) && trainCode.substring(0, 1).contains("D")) { // 动车
            if (policyBean.getDonche().contains(seat)) {
                return false;
            }
        } else {
            if (policyBean.getPukuai().contains(seat)) {
                return false;
            }
        }

        // Reached only when the chosen list does not contain the seat type.
        return true;
    }

    /**
     * Caches the row's subviews so recycled rows skip the lookups.
     */
    class ViewHolder {
        TextView seattype;
        TextView price;
        TextView tvSeatNum;
        TextView wei;
        LinearLayout book;
        TextView tvFull;
        TextView tvNoFull;
        TextView tvNoDing;
        TextView tvNoTickets;

    }

}
