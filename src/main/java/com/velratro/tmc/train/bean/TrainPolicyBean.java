/*
 * Three getter-only strings, one per train category, each holding its allowed seat codes as a
 * single string that this class does not parse.
 */
package com.velratro.tmc.train.bean;

/**
 * 火车票差旅标准：各车型允许的席别代码
 */
public class TrainPolicyBean {
    private String gaotie;// 高铁/城际
    private String donche;// 动车
    private String pukuai;// 普快

    public String getGaotie() {
        return gaotie;
    }

    public String getDonche() {
        return donche;
    }

    public String getPukuai() {
        return pukuai;
    }
}
