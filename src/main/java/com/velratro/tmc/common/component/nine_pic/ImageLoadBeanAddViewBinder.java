/*
 * Renders the add-button entry of the picture list. Each ImageLoadBeanAdd item is inflated from
 * its own layout, and a tap anywhere on the row goes to the listener passed in.
 */
package com.velratro.tmc.common.component.nine_pic;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseClickItemViewBinder;
import com.velratro.tmc.utils.interfaces.OnItemAllClickListener;

/**
 * 添加按钮 绑定器
 * * 用法：
 * ImageLoadBeanAddViewBinder itemViewBinder = new ImageLoadBeanAddViewBinder(this);
 * mAdapter.register(ImageLoadBeanAdd.class, itemViewBinder);
 */
public class ImageLoadBeanAddViewBinder extends BaseClickItemViewBinder<ImageLoadBeanAdd, ImageLoadBeanAddViewBinder.ViewHolder> {

    public ImageLoadBeanAddViewBinder(OnItemAllClickListener<ImageLoadBeanAdd> clickListener) {
        super(clickListener);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        final View root = inflater.inflate(R.layout.item_image_load_bean_add, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ImageLoadBeanAdd item) {
        // clickListener and getPosition are inherited from BaseClickItemViewBinder. The handler is
        // built again on every bind from the holder's current position, so a recycled row never
        // keeps a stale item or index.
        holder.itemView.setOnClickListener(clickListener.onItemClick(item,getPosition(holder)));
    }

    /**
     * Holds no child views; it only wraps the row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
