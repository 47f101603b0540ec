/*
 * Holds one serializable record of an order number, a check-in string, sale and cost amounts, a
 * breakfast string and an integer week, with plain getters and setters and a readable toString. No
 * method derives or checks any value.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

public class OrderNightlyRate implements Serializable{

	/**
	 * Fixed so instances serialized earlier still deserialize; changing it makes reading those
	 * streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -8250057401791779839L;
	/**
	 * Fields have package access, so other classes in this package can read and write them
	 * directly without going through the setters.
	 */
	Long id;
    String orderNo;
    String checkIn;
    Double sale;
    Double cost;
    String breakfast;
    Integer week;
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getOrderNo() {
        return orderNo;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public String getCheckIn() {
        return checkIn;
    }
    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }
    public Double getSale() {
        return sale;
    }
    public void setSale(Double sale) {
        this.sale = sale;
    }
    public Double getCost() {
        return cost;
    }
    public void setCost(Double cost) {
        this.cost = cost;
    }
    public String getBreakfast() {
        return breakfast;
    }
    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }
    public Integer getWeek() {
        return week;
    }
    public void setWeek(Integer week) {
        this.week = week;
    }
    @Override
    public String toString() {
        return "OrderNightlyRate{" +
            "id=" + id +
            ", orderNo='" + orderNo + '\'' +
            ", checkIn='" + checkIn + '\'' +
            ", sale=" + sale +
            ", cost=" + cost +
            ", breakfast='" + breakfast + '\'' +
            ", week=" + week +
            '}';
    }
}
