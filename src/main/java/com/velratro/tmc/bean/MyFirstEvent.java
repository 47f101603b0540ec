/*
 * Event that carries one string; ApproveOrderActivity posts it with "1" after a decision.
 */
package com.velratro.tmc.bean;

public class MyFirstEvent {
    private String info;

    public MyFirstEvent(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
