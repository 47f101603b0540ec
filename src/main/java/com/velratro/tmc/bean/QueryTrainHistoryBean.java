/*
 * Record of one train search, with departure and arrival names and codes set only in the
 * constructor. The arguments run from, fromCode, to, toCode, and all four are Strings, so swapping
 * a name and a code still compiles.
 */
package com.velratro.tmc.bean;

/**
 * 火车票查询历史（出发、到达城市的名称与全拼代码）
 */
public class QueryTrainHistoryBean {
    private String from;
    private String to;
    private String fromCode;
    private String toCode;

    public QueryTrainHistoryBean(String from, String fromCode, String to, String toCode) {
        this.from = from;
        this.fromCode = fromCode;
        this.to = to;
        this.toCode = toCode;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getFromCode() {
        return fromCode;
    }

    public String getToCode() {
        return toCode;
    }
}
