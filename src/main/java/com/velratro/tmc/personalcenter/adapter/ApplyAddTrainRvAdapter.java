/*
 * Reuses the flight-leg RecyclerView adapter for train legs. It adds only a train-named listener
 * interface with the same three callbacks.
 */
package com.velratro.tmc.personalcenter.adapter;

import android.content.Context;

import com.velratro.tmc.personalcenter.bean.CrmAppformTravel;

import java.util.List;

/**
 * 出差申请 火车行程: 与飞机行程同样的行, 字段 0 出发城市, 1 到达城市, 2 出发日期
 */
public class ApplyAddTrainRvAdapter extends ApplyAddPlaneRvAdapter {

    public interface OnTrainTextViewClickListener {
        void onContent(int index, int position);

        void onDelTrainItem(int index, List<CrmAppformTravel> list);

        void addTrainItem();
    }

    public ApplyAddTrainRvAdapter(Context context, List<CrmAppformTravel> list) {
        super(context, list);
    }

    public void setOnTrainTextViewClickListener(final OnTrainTextViewClickListener listener) {
        // Wraps the train listener in a flight listener, so the base class's click handling needs
        // no change. Each callback forwards its arguments as they are; for example, a delete on
        // row 1 reaches onDelTrainItem(1, list). Setting a listener replaces any set before.
        setOnTextViewClickListener(new OnTextViewClickListener() {
            @Override
            public void onContent(int index, int position) {
                listener.onContent(index, position);
            }

            @Override
            public void onDelPlaneItem(int index, List<CrmAppformTravel> list) {
                listener.onDelTrainItem(index, list);
            }

            @Override
            public void addPlaneItem() {
                listener.addTrainItem();
            }
        });
    }
}
