/*
 * Accessors that read a passenger's id, name, department, phone, certificate fields, email,
 * project and cost names, two boolean flags and further string fields, whatever the concrete
 * class.
 */
package com.velratro.tmc.plane.interfaces;

public interface IPassenger {
    int getIdI();
    String getNameI();
    String getDeptNameI();
    String getPhoneI();
    String getCernoI();
    String getCertTypeNameI();
    String getEmailI();
    String getProjectNameI();
    String getCostNameI();
    boolean getSendEmailI();
    boolean getSendI();
    String getBxName();
    String getPiaoHaoI();
    String getShowCodeI();
}
