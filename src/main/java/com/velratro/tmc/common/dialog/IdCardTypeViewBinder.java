/*
 * Binds each IdCardType to a row showing its name and a check mark, used in a selectable list. The
 * row's click handler is built by the listener at bind time from the item and its position, rather
 * than by this class.
 */
package com.velratro.tmc.common.dialog;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.utils.interfaces.OnItemClick;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 名称 + 选中标记
 */
public class IdCardTypeViewBinder extends ItemViewBinder<IdCardType, IdCardTypeViewBinder.ViewHolder> {
    /**
     * Supplies a click handler for each row; it is asked once per bind, not once per click.
     */
    private OnItemClick<IdCardType> listener;

    public IdCardTypeViewBinder(OnItemClick<IdCardType> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.people_item_id_card_type, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull IdCardType item) {
        holder.name.setText(item.getName());
        // INVISIBLE rather than GONE keeps the check mark's space, so names line up whether
        // checked or not.
        holder.check.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
        // The position is read when the row is bound, so the handler gets the position the row had
        // at that bind.
        holder.itemView.setOnClickListener(listener.onItemClick(item, getPosition(holder)));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView check;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.people_id_card_type_name);
            check = (ImageView) itemView.findViewById(R.id.people_id_card_type_check);
        }
    }
}
