package com.velratro.tmc.bean;

/**
 * 机票查询历史（出发、到达城市，是否往返）
 */
public class QueryHistoryBean {
    private String from;
    private String to;
    private boolean wf;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public boolean isWf() {
        return wf;
    }
}
