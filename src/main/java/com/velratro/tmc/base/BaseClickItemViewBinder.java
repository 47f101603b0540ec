/*
 * Base MultiType item binder that keeps the OnItemAllClickListener given at construction for
 * subclasses; context starts null and is not set here.
 */
package com.velratro.tmc.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.velratro.tmc.utils.interfaces.OnItemAllClickListener;

import me.drakeet.multitype.ItemViewBinder;

public abstract class BaseClickItemViewBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {
    protected OnItemAllClickListener<T> clickListener;
    protected Context context;

    public BaseClickItemViewBinder(OnItemAllClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }
}
