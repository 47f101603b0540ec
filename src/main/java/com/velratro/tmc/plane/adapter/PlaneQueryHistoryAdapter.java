/*
 * Binds search history entries to a RecyclerView, each item showing the from and to names and a
 * logo picked by the entry's isWf flag. Taps are passed on as adapter positions to an
 * OnRvItemClickListener registered through the setter. The listener may be set before or after
 * binding, since it is read only when a click happens.
 */
package com.velratro.tmc.plane.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.bean.QueryHistoryBean;

import java.util.List;

public class PlaneQueryHistoryAdapter extends RecyclerView.Adapter<PlaneQueryHistoryAdapter.HistoryViewHolder> {

    private List<QueryHistoryBean> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setOnRvItemClickListener is called; clicks are ignored while it is null.
     */
    private OnRvItemClickListener listener;

    public void setOnRvItemClickListener(OnRvItemClickListener listener){
        this.listener = listener;
    }

    public PlaneQueryHistoryAdapter(Context context, List<QueryHistoryBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(inflater.inflate(R.layout.item_plane_query_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, final int position) {
        QueryHistoryBean bean = list.get(position);
        holder.from.setText(bean.getFrom());
        holder.to.setText(bean.getTo());
        // isWf true picks plane_home_wf_logo and false picks plane_home_dc_logo.
        holder.logo.setImageResource(bean.isWf() ? R.mipmap.plane_home_wf_logo : R.mipmap.plane_home_dc_logo);
        // A new click listener is attached on each bind, replacing the one from the holder's
        // previous item; it captures the position passed to this call.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onRvItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the item's views once, at creation, so binding only sets data.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView from;
        TextView to;
        ImageView logo;
        LinearLayout llItem;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            from = itemView.findViewById(R.id.item_from_name);
            to = itemView.findViewById(R.id.item_to_name);
            logo = itemView.findViewById(R.id.item_logo);
            llItem = itemView.findViewById(R.id.item_ll);
        }
    }

    /**
     * Receives the position that was passed to onBindViewHolder for the tapped item.
     */
    public interface OnRvItemClickListener{
        void onRvItemClick(int position);
    }
}
