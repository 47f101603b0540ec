/*
 * Before a ticket query, stores isWF as false and start_date under planesingdate through SPUtils;
 * getPosition reports 0.
 */
package com.velratro.tmc.plane.fragment;

import com.velratro.tmc.utils.SPUtils;

public class PlaneHomeDCFragment extends BasePlaneHomeFragment2 {
    public PlaneHomeDCFragment() {
    }

    @Override
    protected void doQueryTickets() {
        SPUtils.put(context,"isWF",false);
        SPUtils.put(context,"planesingdate",start_date);
    }

    @Override
    protected int getPosition() {
        return 0;
    }

}
