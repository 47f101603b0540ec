/*
 * Serializable data holder with four string fields, rtm, owm, rt and ow, exposed through plain
 * getters and setters with no checks; each is null until set.
 */
package com.velratro.tmc.plane.bean;

import java.io.Serializable;

public class PlaneCheckPriceDataBean implements Serializable {
    /**
     * Values stay strings, so any numeric use needs parsing by the reader.
     */
    private String rtm;
    private String owm;
    private String rt;
    private String ow;

    public String getRtm() {
        return rtm;
    }

    public void setRtm(String rtm) {
        this.rtm = rtm;
    }

    public String getOwm() {
        return owm;
    }

    public void setOwm(String owm) {
        this.owm = owm;
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getOw() {
        return ow;
    }

    public void setOw(String ow) {
        this.ow = ow;
    }
}
