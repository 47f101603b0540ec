/*
 * Serializable holder for a departure and arrival date string, copied once from a route wrapper's
 * inner bean and afterwards readable or replaceable through plain accessors.
 */
package com.velratro.tmc.net.bean;

import com.velratro.tmc.plane.bean.PlaneRouteBeanWF;

import java.io.Serializable;

public class AirOrderRoute implements Serializable{
    private String deptdate;
    private String arridate;

    /**
     * Both dates are read through getBean(), so the wrapper and its bean must be non-null.
     */
    public AirOrderRoute(PlaneRouteBeanWF planeRouteBeanWF) {
        this.deptdate = planeRouteBeanWF.getBean().getDeptdate();
        this.arridate = planeRouteBeanWF.getBean().getArridate();
    }

    public String getDeptdate() {
        return deptdate;
    }

    public void setDeptdate(String deptdate) {
        this.deptdate = deptdate;
    }

    public String getArridate() {
        return arridate;
    }

    public void setArridate(String arridate) {
        this.arridate = arridate;
    }
}
