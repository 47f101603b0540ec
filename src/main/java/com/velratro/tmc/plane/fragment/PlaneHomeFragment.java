/*
 * Before a ticket query, only stores isWF as false through SPUtils and saves no date; getPosition
 * reports 0.
 */
package com.velratro.tmc.plane.fragment;

import com.velratro.tmc.utils.SPUtils;

public class PlaneHomeFragment extends BasePlaneHomeFragment2 {
    public PlaneHomeFragment() {
    }

    @Override
    protected void doQueryTickets() {
        SPUtils.put(context,"isWF",false);
    }

    @Override
    protected int getPosition() {
        return 0;
    }


}
