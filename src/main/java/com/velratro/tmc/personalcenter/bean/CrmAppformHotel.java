/*
 * Serializable stay entry for a request. It holds city name and code, start and end time, sleepby
 * and nights, all as strings. No field is derived from another here: nights is stored as given,
 * not computed from the two times.
 */
package com.velratro.tmc.personalcenter.bean;

import java.io.Serializable;

/**
 * 出差申请 住宿
 */
public class CrmAppformHotel implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 276580802549096529L;

    private String cityname;
    public String getCityname() {
        return cityname;
    }
    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    /**
     * Write-only in this class, like sleepby below. Both have setters and no getters.
     */
    private String citycode;
    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    private String starttime;
    public String getStarttime() {
        return starttime;
    }
    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    private String endtime;
    public String getEndtime() {
        return endtime;
    }
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    private String sleepby;
    public void setSleepby(String sleepby) {
        this.sleepby = sleepby;
    }

    private String nights;
    public String getNights() {
        return nights;
    }
    public void setNights(String nights) {
        this.nights = nights;
    }
}
