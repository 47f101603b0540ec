/*
 * Binds Certificate items to rows of a MultiType RecyclerView list. onCreateViewHolder inflates
 * the row layout, and the ViewHolder looks up its seven text views once. onBindViewHolder fills
 * type, name and number and toggles the default marker against the set action. It forwards taps to
 * the single OnItemClick listener given at construction: the whole row goes to onClick, and set,
 * edit and delete go to onSet, onEdit and onDel, each with the bound item.
 */
package com.velratro.tmc.personalcenter.bean;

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
 * 证件列表的一行：类型、姓名、号码，设为默认 / 编辑 / 删除
 */
public class CertificatesViewBinder extends ItemViewBinder<Certificate, CertificatesViewBinder.ViewHolder> {
    /**
     * One listener serves every row. Each callback receives the Certificate bound at the time of
     * the tap.
     */
    private OnItemClick<Certificate> listener;

    public CertificatesViewBinder(OnItemClick<Certificate> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.personal_item_certificate, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Certificate item) {
        holder.type.setText(item.getCerttypeName());
        holder.name.setText(item.getUsername());
        holder.number.setText(item.getCertificate());
        // Exactly one of the two is visible. For example, a default certificate shows the marker
        // and hides the set action, so it cannot be set again.
        holder.defult.setVisibility(item.isDefult() ? View.VISIBLE : View.GONE);
        holder.set.setVisibility(item.isDefult() ? View.GONE : View.VISIBLE);
        // Listeners are replaced on every bind. Each anonymous class captures the final item
        // parameter, so a recycled row reports its current item and not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(item);
            }
        });
        holder.set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSet(item);
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEdit(item);
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDel(item);
            }
        });
    }

    /**
     * Caches the seven lookups so binding only sets text, visibility and listeners.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView type, name, number, defult, set, edit, del;

        ViewHolder(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.personal_cert_type);
            name = (TextView) itemView.findViewById(R.id.personal_cert_name);
            number = (TextView) itemView.findViewById(R.id.personal_cert_number);
            defult = (TextView) itemView.findViewById(R.id.personal_cert_default);
            set = (TextView) itemView.findViewById(R.id.personal_cert_set);
            edit = (TextView) itemView.findViewById(R.id.personal_cert_edit);
            del = (TextView) itemView.findViewById(R.id.personal_cert_del);
        }
    }
}
