/*
 * Wraps a response in a numeric status, a message and a data payload that stays a raw string.
 */
package com.velratro.tmc.train.bean;

public class ResponseOuterBean {
    private int status;
    private String msg;
    /**
     * Kept as text, so any structured content must be parsed by the caller into a concrete bean.
     */
    private String data;

    public ResponseOuterBean(int status, String msg, String data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
