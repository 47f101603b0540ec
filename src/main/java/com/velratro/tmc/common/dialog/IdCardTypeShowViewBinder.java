/*
 * MultiType binder that shows an IdCardType as a row of two texts, the key as the label and the
 * name as the content. Row taps go to the OnItemClick given at construction.
 */
package com.velratro.tmc.common.dialog;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.utils.interfaces.OnItemClick;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 说明(key) + 内容(name), 如证件类型 + 出生日期
 */
public class IdCardTypeShowViewBinder extends ItemViewBinder<IdCardType, IdCardTypeShowViewBinder.ViewHolder> {
    /**
     * Must be non-null, since every bind calls it to get the row's click handler.
     */
    private OnItemClick<IdCardType> listener;

    public IdCardTypeShowViewBinder(OnItemClick<IdCardType> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.people_item_id_card_type_show, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull IdCardType item) {
        holder.key.setText(item.getKey());
        holder.name.setText(item.getName());
        // onItemClick receives the item and its position at bind time and returns the
        // View.OnClickListener installed on the row. The listener is replaced on each bind, so a
        // recycled row acts on its current item.
        holder.itemView.setOnClickListener(listener.onItemClick(item, getPosition(holder)));
    }

    /**
     * Looks up the two text views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView key;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            key = (TextView) itemView.findViewById(R.id.people_id_card_type_key);
            name = (TextView) itemView.findViewById(R.id.people_id_card_type_name);
        }
    }
}
