/*
 * Event that carries one string, set once in the constructor.
 */
package com.velratro.tmc.bean;

public class MySecondEvent {
    private String info;

    public MySecondEvent(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
