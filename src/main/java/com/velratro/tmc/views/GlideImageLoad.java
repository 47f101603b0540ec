/*
 * Banner image loader: each path is loaded with Glide into the ImageView, with a placeholder shown
 * until the image arrives.
 */
package com.velratro.tmc.views;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velratro.tmc.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图图片加载
 */
public class GlideImageLoad extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // String.valueOf accepts any path object, so a URL string or any object's text form can be
        // passed; null becomes the text "null".
        Glide.with(context).load(String.valueOf(path)).placeholder(R.mipmap.default_image).into(imageView);
    }
}
