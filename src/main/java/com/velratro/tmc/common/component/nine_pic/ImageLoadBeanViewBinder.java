/*
 * Displays each ImageLoadBean of the picture grid as a row with an image, a mask and a delete
 * button. Image taps and delete taps go to the listener passed in. The ViewHolder finds its views
 * through ButterKnife when it is created. Each bind then reloads the image with Glide, sets the
 * mask's visibility and replaces both click handlers.
 */
package com.velratro.tmc.common.component.nine_pic;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseClickItemViewBinder;
import com.velratro.tmc.utils.interfaces.OnItemAllClickListener;
import com.bumptech.glide.Glide;

/**
 * 加载 绑定器
 * 用法：
 * ImageLoadBeanViewBinder itemViewBinder = new ImageLoadBeanViewBinder(this);
 * mAdapter.register(ImageLoadBean.class, itemViewBinder);
 */
public class ImageLoadBeanViewBinder extends BaseClickItemViewBinder<ImageLoadBean, ImageLoadBeanViewBinder.ViewHolder> {

    public ImageLoadBeanViewBinder(OnItemAllClickListener<ImageLoadBean> clickListener) {
        super(clickListener);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_image_load_bean, parent, false);
        // Stores the row's context in the inherited context field, which every later bind passes
        // to Glide. RecyclerView creates a holder before binding it, so the field is set by the
        // time it is used.
        context=root.getContext();
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ImageLoadBean item) {

        // An ImageLoadBean without a file passes an empty string here.
        Glide.with(context).load(item.getImageUrl()).into(holder.imageView);
        // Items that are not online show the mask, and online items hide it.
        holder.imageViewMaskView.setVisibility(item.isOnLine()? View.GONE : View.VISIBLE);
        // Both handlers capture the position at bind time, so they are replaced on each bind to
        // keep a recycled row pointing at its current item.
        holder.delBtn.setOnClickListener(clickListener.onDelClick(item,getPosition(holder)));
        holder.imageView.setOnClickListener(clickListener.onItemClick(item,getPosition(holder)));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.image_view_mask_view)
        View imageViewMaskView;
        @BindView(R.id.del_btn)
        ImageView delBtn;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
