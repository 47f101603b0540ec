/*
 * Serializable trip leg for a request, all as strings. Only the start and end city names and
 * begintime can be read back here. stoptime, travelbegin, travelstop and travelby have setters
 * only.
 */
package com.velratro.tmc.personalcenter.bean;

import java.io.Serializable;

/**
 * 出差申请 行程(飞机/火车)
 */
public class CrmAppformTravel implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 785614966116187332L;

    private String begincityname;
    public String getBegincityname() {
        return begincityname;
    }
    public void setBegincityname(String begincityname) {
        this.begincityname = begincityname;
    }

    private String stopcityname;
    public String getStopcityname() {
        return stopcityname;
    }
    public void setStopcityname(String stopcityname) {
        this.stopcityname = stopcityname;
    }

    private String begintime;
    public String getBegintime() {
        return begintime;
    }
    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    /**
     * From here on, each field has a setter and no getter in this class.
     */
    private String stoptime;
    public void setStoptime(String stoptime) {
        this.stoptime = stoptime;
    }

    private String travelbegin;
    public void setTravelbegin(String travelbegin) {
        this.travelbegin = travelbegin;
    }

    private String travelstop;
    public void setTravelstop(String travelstop) {
        this.travelstop = travelstop;
    }

    private String travelby;
    public void setTravelby(String travelby) {
        this.travelby = travelby;
    }
}
