/*
 * Serializable wrapper around one HotelOrderDetail that adds extra data. The extras are a
 * cancel-order marker and time values as strings, a nightly-rate string, approvals grouped in an
 * Integer-keyed map with a maximum level, one approval, a day count and a tag. All members are
 * plain get/set pairs with no derivation, so each value stays as the caller set it and unset
 * members are null.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 最外层的实体类
 */
public class HotelOrderDetailRoot implements Serializable {
    /**
     * A fixed UID stops Java from computing a new one when the class changes, so serialized forms
     * stay readable while the fields remain compatible.
     */
    private static final long serialVersionUID = 6102704475358922930L;
    /**
     * 取消订单
     */
    String cancelOrder;

    private HotelOrderDetail orderDetail;

    /**
     * 最后操作时间
     */
    String lastOptime;

    /**
     * 创建时间
     */
    String createTime;

    /**
     * 每日价格
     */
    String nightlyRate;

    /**
     * 最大审批层级
     */
    Integer maxLevel;

    /**
     * 审批集合
     */
    Map<Integer, List<OrderApproval>> approMap;

    /**
     * 天数
     */
    Integer dayNum;

    /**
     * 审批人信息
     */
    OrderApproval approval;

    /**
     * tag内容
     */
    String tag;

    /**
     * This cancel marker is a String, unlike the primitive boolean cancelOrder inside
     * HotelOrderDetail; neither is derived from the other.
     */
    public String getCancelOrder() {
        return cancelOrder;
    }

    public void setCancelOrder(String cancelOrder) {
        this.cancelOrder = cancelOrder;
    }

    public HotelOrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(HotelOrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public String getLastOptime() {
        return lastOptime;
    }

    public void setLastOptime(String lastOptime) {
        this.lastOptime = lastOptime;
    }

    public String getCreateTime() { return createTime; }

    public void setCreateTime(String createTime) { this.createTime = createTime; }

    public String getNightlyRate() {
        return nightlyRate;
    }

    public void setNightlyRate(String nightlyRate) {
        this.nightlyRate = nightlyRate;
    }

    public Integer getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(Integer maxLevel) {
        this.maxLevel = maxLevel;
    }

    /**
     * Returns the map reference itself. maxLevel is stored separately and is not computed from the
     * map's keys, so the two can disagree.
     */
    public Map<Integer, List<OrderApproval>> getApproMap() { return approMap; }

    public void setApproMap(Map<Integer, List<OrderApproval>> approMap) { this.approMap = approMap; }

    /**
     * The day count is set by the caller, not computed from the detail's check-in and check-out.
     */
    public Integer getDayNum() {
        return dayNum;
    }

    public void setDayNum(Integer dayNum) {
        this.dayNum = dayNum;
    }

    public OrderApproval getApproval() {
        return approval;
    }

    public void setApproval(OrderApproval approval) {
        this.approval = approval;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Includes the nested detail's full toString but leaves out cancelOrder.
     */
    @Override
    public String toString() {
        return "HotelOrderDetailRoot{" +
                "orderDetail=" + orderDetail +
                ", lastOptime='" + lastOptime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", nightlyRate='" + nightlyRate + '\'' +
                ", maxLevel=" + maxLevel +
                ", approMap=" + approMap +
                ", dayNum=" + dayNum +
                ", approval=" + approval +
                ", tag='" + tag + '\'' +
                '}';
    }

    /**
     * Static accessor that exposes the fixed serialization UID.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
