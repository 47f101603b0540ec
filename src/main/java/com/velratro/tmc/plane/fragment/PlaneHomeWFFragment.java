/*
 * Before a ticket query, stores isWF as true, start_date as gotodate and back_date as returndate
 * through SPUtils; getPosition reports 1.
 */
package com.velratro.tmc.plane.fragment;

import com.velratro.tmc.utils.SPUtils;

public class PlaneHomeWFFragment extends BasePlaneHomeFragment2 {
    public PlaneHomeWFFragment() {
    }

    @Override
    protected void doQueryTickets() {
        SPUtils.put(context,"isWF",true);
        SPUtils.put(context,"gotodate",start_date);
        SPUtils.put(context,"returndate",back_date);

    }

    @Override
    protected int getPosition() {
        return 1;
    }
}
