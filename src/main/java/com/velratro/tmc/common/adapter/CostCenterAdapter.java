/*
 * Shows cost centres from CostCenterBean.ListBean entries, binding each one's name and code into a
 * row of the layout given to the constructor.
 */
package com.velratro.tmc.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.adapter.Baseadapter;
import com.velratro.tmc.bean.CostCenterBean;

import java.util.List;

public class CostCenterAdapter extends Baseadapter<CostCenterBean.ListBean, CostCenterAdapter.ViewHolder> {
    public CostCenterAdapter(Context context, List<CostCenterBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        // The supplied layout must contain these three ids, since the holder looks them up
        // directly.
        ViewHolder holder = new ViewHolder();
        holder.check = convertView.findViewById(R.id.item_project_costcenter_check);
        holder.no = convertView.findViewById(R.id.item_project_costcenter_no);
        holder.name = convertView.findViewById(R.id.item_project_costcenter_name);
        return holder;
    }

    @Override
    protected void bindViews(ViewHolder holder, int position) {
        // Name and code are rebound on each call, so recycled rows show the current entry rather
        // than stale text.
        holder.name.setText(list.get(position).getName());
        holder.no.setText(list.get(position).getCode());
    }

    class ViewHolder {
        ImageView check;
        TextView name, no;
    }
}
