/*
 * Immutable event object carrying a single fromType string fixed at construction.
 */
package com.velratro.tmc.plane.bean;

public class PlaneJpushEvent {
    private String fromType;

    public PlaneJpushEvent(String fromType){
        this.fromType = fromType;
    }

    public String getFromType() {
        return fromType;
    }
}
