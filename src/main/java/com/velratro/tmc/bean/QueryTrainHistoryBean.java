package com.velratro.tmc.bean;

/**
 * 火车票查询历史（出发、到达城市）
 */
public class QueryTrainHistoryBean {
    private String fromCode;
    private String toCode;

    public String getFromCode() {
        return fromCode;
    }

    public String getToCode() {
        return toCode;
    }
}
