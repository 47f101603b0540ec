/*
 * Binds IApplyChose items into list rows, writing each item's number, date and reason into the
 * row's first three text views.
 */
package com.velratro.tmc.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.adapter.Baseadapter;
import com.velratro.tmc.common.interfaces.IApplyChose;

import java.util.List;

public class ApplyChoseListAdapter extends Baseadapter<IApplyChose, ApplyChoseListAdapter.ViewHolder> {

    /**
     * Accepts a list of any IApplyChose implementation. The given layout must contain every id
     * that ViewHolder looks up.
     */
    public ApplyChoseListAdapter(Context context, List<? extends IApplyChose> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * Uses item_apply_no_list as the row layout when the caller does not supply one.
     */
    public ApplyChoseListAdapter(Context context, List<? extends IApplyChose> list) {
        super(context, list, R.layout.item_apply_no_list);
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void bindViews(ViewHolder holder, int position) {
        // Text is rebound on every call, so recycled rows never keep the previous item's values in
        // these three views.
        IApplyChose chose = list.get(position);
        holder.tv1.setText(chose.getNo());
        holder.tv2.setText(chose.getDate());
        holder.tv3.setText(chose.getReason());
    }

    public static class ViewHolder {
        TextView tv1, tv2, tv3, tv4, tv5;

        public ViewHolder(View convertView) {
            tv1 = convertView.findViewById(R.id.item_apply_no_tv1);
            tv2 = convertView.findViewById(R.id.item_apply_no_tv2);
            tv3 = convertView.findViewById(R.id.item_apply_no_tv3);
            tv4 = convertView.findViewById(R.id.item_apply_no_tv4);
            tv5 = convertView.findViewById(R.id.item_apply_tv_status);

        }
    }

}
