/*
 * Shows past train queries in a RecyclerView, one row per entry with its from and to names and a
 * fixed logo. Taps are reported through an optional listener as the index the row had when it was
 * bound.
 */
package com.velratro.tmc.train.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.bean.QueryTrainHistoryBean;

import java.util.List;

public class TrainHomeQueryHistoryAdapter extends RecyclerView.Adapter<TrainHomeQueryHistoryAdapter.HistoryViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<QueryTrainHistoryBean> list;

    /**
     * Optional and read at tap time, so it can be set after rows are already bound.
     */
    private OnRvItemClickListener listener;

    public void setOnRvItemClickListener(OnRvItemClickListener listener) {
        this.listener = listener;
    }

    public TrainHomeQueryHistoryAdapter(Context context, List<QueryTrainHistoryBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row itself.
        return new HistoryViewHolder(inflater.inflate(R.layout.item_plane_query_history, parent, false));

    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, final int position) {
        // The list is indexed directly. getItemCount returns 0 for a null list, so this method is
        // not reached in that case.
        QueryTrainHistoryBean bean = list.get(position);
        holder.tvFromCity.setText(bean.getFrom());
        holder.tvToCity.setText(bean.getTo());
        holder.iv.setImageResource(R.mipmap.plane_home_dc_logo);

        // A new click listener replaces the old one on every bind. It reports the position
        // captured at this bind.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is set do nothing.
                if (listener != null) {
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
     * Finds the four subviews once for each created holder. Later binds reuse them.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView tvFromCity, tvToCity;
        ImageView iv;
        LinearLayout llItem;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            tvFromCity = itemView.findViewById(R.id.item_from_name);
            tvToCity = itemView.findViewById(R.id.item_to_name);
            iv = itemView.findViewById(R.id.item_logo);
            llItem = itemView.findViewById(R.id.item_ll);

        }
    }

    /**
     * Receives the tapped row's index into the list passed to the constructor.
     */
    public interface OnRvItemClickListener {
        void onRvItemClick(int position);
    }
}
