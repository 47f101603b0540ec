/*
 * Pages through full-size images in a ViewPager, one PhotoView per BigPicActivity.Model. Each
 * image URL is loaded through MUtils.loadImg, with a default hotel picture as the placeholder.
 * Every page forwards its tap to the single listener the caller supplies. The list is shared with
 * the caller through getItems, and remove changes it in place.
 */
package com.velratro.tmc.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velratro.tmc.R;
import com.velratro.tmc.common.component.nine_pic.BigPicActivity;
import com.velratro.tmc.utils.LogFactory;
import com.velratro.tmc.utils.MUtils;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class BigPicAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<? extends BigPicActivity.Model> list;
    private LayoutInflater mInflater;

    private View.OnClickListener listener;

    public BigPicAdapter(ArrayList<? extends BigPicActivity.Model> list, Context context, View.OnClickListener listener) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Indexes at or past the end are ignored. The pager only reflects the removal once the caller
     * calls notifyDataSetChanged.
     */
    public void remove(int index) {
        if (list.size() > index) {
            list.remove(index);
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView iv = new PhotoView(context);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Pages fill the width and let the height wrap the loaded image.
        ViewPager.LayoutParams param = new ViewPager.LayoutParams();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        iv.setLayoutParams(param);
        MUtils.loadImg(context, list.get(position).getImageUrl(), iv, R.mipmap.hotel_detail_imgdefault);
        LogFactory.d("instantiateItem------------执行");
        // The view is added to the container and also returned as the page key. That is why
        // isViewFromObject compares by identity and destroyItem casts the key back to a View to
        // remove it.
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        LogFactory.d("destroyItem------------执行");
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public ArrayList<? extends BigPicActivity.Model> getItems() {
        return this.list;
    }

}
