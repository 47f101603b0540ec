/*
 * Train legs reuse the flight-leg ListView adapter unchanged, with the same cities and departure
 * time on each row.
 */
package com.velratro.tmc.personalcenter.adapter;

import android.content.Context;

import com.velratro.tmc.personalcenter.bean.CrmAppformTravel;

import java.util.List;

/**
 * 出差申请 火车行程列表(ListView)
 */
public class ApplyAddTrainAdapter extends ApplyAddPlaneAdapter {

    public ApplyAddTrainAdapter(Context context, List<CrmAppformTravel> list) {
        super(context, list);
    }
}
