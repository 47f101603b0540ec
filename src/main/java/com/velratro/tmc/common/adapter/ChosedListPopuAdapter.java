/*
 * Lists UserBean entries in a popup, one row each with name, certificate number, mobile and an
 * edit icon. Rows are recycled through a ViewHolder kept in the view's tag. Tapping edit passes
 * the row position to OnEditClickListener, and the adapter itself never changes the list.
 */
package com.velratro.tmc.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.train.bean.UserBean;

import java.util.List;

public class ChosedListPopuAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes the caller makes appear after notifyDataSetChanged. A null
     * list yields no rows.
     */
    private List<UserBean> list;
    private LayoutInflater inflater;

    private OnEditClickListener listener;
    public ChosedListPopuAdapter(Context context, List<UserBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        this.listener = listener;
    }


    /**
     * Receives the tapped row's position, which indexes into the same list the caller passed in.
     */
    public interface OnEditClickListener {
        void editClick(int position);
    }
    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_chosed_popu, null);
            holder = new ViewHolder();
            holder.tvPersonSelectedName = convertView.findViewById(R.id.persion_name);
            holder.tvPersonSelectedId = convertView.findViewById(R.id.tv_id_type);
            holder.tvPersionPhone = convertView.findViewById(R.id.tv_phone);
            holder.ivEdit = convertView.findViewById(R.id.persion_edit);
            // Storing the holder in the tag lets later binds of a recycled row skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvPersonSelectedName.setText(list.get(position).getName());
        holder.tvPersonSelectedId.setText(list.get(position).getCertno());
        holder.tvPersionPhone.setText(list.get(position).getMobile());
        // The listener is replaced on every bind, so it always captures the row's current
        // position, even for recycled views.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.editClick(position);
                }
            }
        });

        return convertView;
    }


    class ViewHolder {
        TextView tvPersonSelectedName, tvPersonSelectedId, tvPersionPhone;
        ImageView ivEdit;

    }
}
