/*
 * Generic list adapter that inflates one row layout and recycles rows through a holder kept in
 * each row's tag. getView asks getViewHolder for a holder only when a row is first inflated, and
 * calls bindViews on every call. Subclasses therefore do view lookups in getViewHolder and
 * per-position data in bindViews.
 */
package com.velratro.tmc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** list adapter over one row layout: subclasses make the holder and fill it */
public abstract class Baseadapter<T, VH> extends BaseAdapter {

    protected Context context;
    protected List<? extends T> list;
    private final int layoutId;

    public Baseadapter(Context context, List<? extends T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The unchecked cast relies on each row inflated here carrying its holder in the tag,
            // set in the branch above.
            holder = (VH) convertView.getTag();
        }
        bindViews(holder, position);
        return convertView;
    }

    protected abstract VH getViewHolder(View convertView);

    protected abstract void bindViews(VH holder, int position);
}
