/*
 * Renders a sequence of department title entries in a RecyclerView. Every entry except the last
 * shows an arrow and theme-coloured text, and the last one is greyed with no arrow to mark the
 * current level. The host supplies the list, can swap it with refreshTitleDatas, and registers an
 * OnTitleItemClickListener to learn which entry and index were tapped.
 */
package com.velratro.tmc.common.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.common.bean.DeptTitleBean;

import java.util.List;

public class DeptTitleAdapter extends RecyclerView.Adapter<DeptTitleAdapter.ViewHolder>{

    private LayoutInflater inflater;
    private List<DeptTitleBean> lists;
    private Context context;
    private OnTitleItemClickListener mListener;

    public DeptTitleAdapter(Context context, List<DeptTitleBean> lists){
        this.context=context;
        this.lists=lists;
        inflater=LayoutInflater.from(context);
    }

    /**
     * Only replaces the list reference and does not notify the RecyclerView, so the caller has to
     * request a redraw afterwards.
     */
    public void refreshTitleDatas(List<DeptTitleBean> lists) {

        this.lists=lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_dept_title_rv,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        holder.depttitleNameTv.setText(lists.get(position).getTitleName());

        // The last entry is the one where position + 1 equals the size, for example index 2 of a
        // 3-item list. It gets a hidden arrow and grey text. Both branches set visibility and
        // colour because holders are recycled and would otherwise keep a previous row's styling.
        if ((position+1)==lists.size()){
            holder.depttitleIv.setVisibility(View.GONE);
            holder.depttitleNameTv.setTextColor(ContextCompat.getColor(context, R.color.color_999));
        }else{
            holder.depttitleIv.setVisibility(View.VISIBLE);
            holder.depttitleNameTv.setTextColor(ContextCompat.getColor(context, R.color.appTheme1));
        }

        holder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until a listener is registered. The callback receives the
                // clickable row view, the bean at this position and the index.
                if (mListener!=null) {
                    mListener.onItemClickListener(holder.llClick, lists.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return lists!=null?lists.size():0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView depttitleNameTv;
        ImageView depttitleIv;
        LinearLayout llClick;

        public ViewHolder(View view) {
            super(view);
            depttitleNameTv = view.findViewById(R.id.dept_title_name);
            depttitleIv=view.findViewById(R.id.dept_title_arrow);
            llClick=view.findViewById(R.id.title_ll_click);
        }
    }

    public void setOnTitleItemClickListener(OnTitleItemClickListener listener){
        this.mListener=listener;
    }

    public interface OnTitleItemClickListener{
        void  onItemClickListener(View view, DeptTitleBean titleBean, int position);
    }
}
