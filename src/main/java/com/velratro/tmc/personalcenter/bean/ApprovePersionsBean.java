/*
 * Serializable holder for one traveller: name, employee id, mobile, department name and id. It
 * also has an isCompanyEmp value that can be set but that no method in this class reads back.
 */
package com.velratro.tmc.personalcenter.bean;

import java.io.Serializable;

/**
 * 出差申请 出差人
 */
public class ApprovePersionsBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 629889318324255239L;

    private String username;
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }

    private int employeeid;
    public int getEmployeeid() {
        return employeeid;
    }
    public void setEmployeeid(int employeeid) {
        this.employeeid = employeeid;
    }

    private String mobile;
    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private String deptname;
    public String getDeptname() {
        return deptname;
    }
    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    private int deptid;
    public int getDeptid() {
        return deptid;
    }
    public void setDeptid(int deptid) {
        this.deptid = deptid;
    }

    /**
     * Write-only here: it has a setter and no getter.
     */
    private int isCompanyEmp;
    public void setIsCompanyEmp(int isCompanyEmp) {
        this.isCompanyEmp = isCompanyEmp;
    }
}
