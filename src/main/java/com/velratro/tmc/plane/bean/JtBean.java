/*
 * Serializable holder of three string values, flighttime, airstop and arrivetime, with plain
 * getters and setters and no validation or formatting.
 */
package com.velratro.tmc.plane.bean;

import java.io.Serializable;

public class JtBean implements Serializable {
    /**
     * All three stay as raw strings, so any time parsing is left to the reader.
     */
    private String flighttime;
    private String airstop;
    private String arrivetime;

    public String getFlighttime() {
        return flighttime;
    }

    public void setFlighttime(String flighttime) {
        this.flighttime = flighttime;
    }

    public String getAirstop() {
        return airstop;
    }

    public void setAirstop(String airstop) {
        this.airstop = airstop;
    }

    public String getArrivetime() {
        return arrivetime;
    }

    public void setArrivetime(String arrivetime) {
        this.arrivetime = arrivetime;
    }
}
