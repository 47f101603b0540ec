/*
 * Record of one flight search, with departure and arrival names, their codes, and wf, which marks
 * a round trip per the class comment. Values are set only in the constructor. The constructor
 * takes each name before its code (from, fromCode, to, toCode), which differs from the field
 * order.
 */
package com.velratro.tmc.bean;

/**
 * 机票查询历史（出发、到达城市，是否往返）
 */
public class QueryHistoryBean {
    private String from;
    private String to;
    private String fromCode;
    private String toCode;
    private boolean wf;

    public QueryHistoryBean(String from, String fromCode, String to, String toCode, boolean wf) {
        this.from = from;
        this.fromCode = fromCode;
        this.to = to;
        this.toCode = toCode;
        this.wf = wf;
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

    public boolean isWf() {
        return wf;
    }
}
