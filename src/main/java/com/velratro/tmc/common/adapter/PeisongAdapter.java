/*
 * Lists delivery entries from any type implementing IPeisong through Baseadapter, which is given
 * the fixed item_peisong layout. getViewHolder builds a holder from a row view, and bindViews
 * fills it for a position. Each row shows an address, name and phone, plus a circle that is filled
 * for the default entry.
 */
package com.velratro.tmc.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.adapter.Baseadapter;

import java.util.List;

public class PeisongAdapter extends Baseadapter<PeisongAdapter.IPeisong, PeisongAdapter.ViewHolder>{

    public PeisongAdapter(Context context, List<? extends IPeisong> list){
        super(context, list, R.layout.item_peisong);
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViews(ViewHolder holder, int position) {

        IPeisong bean = list.get(position);

        // A null entry returns early and leaves the row's views as they were.
        if (bean == null) {
            return;
        }

        holder.addr.setText(bean.getAddr());
        holder.name.setText(bean.getName());
        // Only the entry reporting isDefault gets the selected circle; all others get the
        // unselected one.
        holder.icon.setImageResource(bean.isDefault() ? R.mipmap.public_circular_selected : R.mipmap.public_circular_unselected);
        holder.tel.setText(bean.getTel());
    }

    public static class ViewHolder {
        TextView addr, name, tel;
        ImageView icon;

        public ViewHolder(View rootView) {

            addr = rootView.findViewById(R.id.item_peisong_addr);
            name = rootView.findViewById(R.id.item_peisong_name);
            tel = rootView.findViewById(R.id.item_peisong_tel);
            icon = rootView.findViewById(R.id.item_peisong_icon);

        }
    }

    /**
     * The contract a bean must meet to be listed here, which lets different bean classes share
     * this adapter.
     */
    public interface IPeisong {

        int getId();

        String getAddr();

        String getName();

        String getTel();

        boolean isDefault();

    }

}
