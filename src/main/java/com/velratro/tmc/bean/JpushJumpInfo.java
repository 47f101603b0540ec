package com.velratro.tmc.bean;

/**
 * 推送点击后待处理的跳转信息
 */
public class JpushJumpInfo {
    // -1 无待处理跳转；0 审批；1 订单详情；2 首页
    public int flag = -1;
    // 订单号
    public String extra1;
    // 订单类型
    public String extra2;
}
