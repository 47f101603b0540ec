/*
 * Binds each CrmProject to a selectable row showing its code, its name and a check mark for the
 * default entry. Each bind attaches a fresh click listener that passes the bound item to the
 * OnItemClickListener supplied at construction. The selection logic and any change to which
 * project is default belong to that listener's owner.
 */
package com.velratro.tmc.common.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.common.bean.newModel.CrmProject;
import com.velratro.tmc.utils.interfaces.OnItemClickListener;

import me.drakeet.multitype.ItemViewBinder;

public class CrmProjectViewBinder extends ItemViewBinder<CrmProject, CrmProjectViewBinder.ViewHolder> {
    /**
     * Receives the tapped CrmProject. Each row's click handler calls onClick with the item it was
     * bound to.
     */
    private OnItemClickListener<CrmProject> listener;

    public CrmProjectViewBinder(OnItemClickListener<CrmProject> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_project_costcenter_select, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final CrmProject item) {
        holder.no.setText(item.getCode());
        holder.name.setText(item.getName());
        // The check mark follows isDefault rather than a separate selection flag. INVISIBLE keeps
        // its space so the code and name columns stay aligned.
        holder.check.setVisibility(item.isDefault() ? View.VISIBLE : View.INVISIBLE);
        // A new listener is created on every bind. When a recycled row is rebound to another
        // project, its handler is replaced and reports the new item, never the old one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(item);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView check;
        TextView no;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            check = (ImageView) itemView.findViewById(R.id.item_project_costcenter_check);
            no = (TextView) itemView.findViewById(R.id.item_project_costcenter_no);
            name = (TextView) itemView.findViewById(R.id.item_project_costcenter_name);
        }
    }
}
