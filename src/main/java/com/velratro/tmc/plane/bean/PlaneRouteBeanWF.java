/*
 * Pairs a flight with one cabin as a serializable value whose references are fixed at
 * construction; the constructor does not check that the cabin comes from that flight's list.
 */
package com.velratro.tmc.plane.bean;

import java.io.Serializable;

/**
 * 选定的一段航程：航班 + 所选舱位
 */
public class PlaneRouteBeanWF implements Serializable {
    private PlaneListBean bean;
    private PlaneListBean.CangweisBean cangweiBean;

    public PlaneRouteBeanWF(PlaneListBean bean, PlaneListBean.CangweisBean cangweiBean) {
        this.bean = bean;
        this.cangweiBean = cangweiBean;
    }

    public PlaneListBean getBean() {
        return bean;
    }

    public PlaneListBean.CangweisBean getCangweiBean() {
        return cangweiBean;
    }
}
