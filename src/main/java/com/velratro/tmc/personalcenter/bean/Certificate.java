/*
 * Serializable record of one document held by an employee. It stores a type code and display name,
 * holder name, number, birthday, passport date, sex, guoji, place of issue and several flags.
 * CertificatesViewBinder shows certtypeName, username and certificate, and uses isDefult to choose
 * between the default marker and the set-default action.
 */
package com.velratro.tmc.personalcenter.bean;

import java.io.Serializable;

/**
 * 证件
 */
public class Certificate implements Serializable {
    /**
     * Boxed, so getId returns null when no id was set. The primitive empid and companyid default
     * to 0 instead.
     */
    private Long id;
    private long empid;
    private long companyid;
    private String certtype;
    private String certtypeName;
    private String username;
    private String certificate;
    private String birthday;
    private String passportdate;
    private String sex;
    private String guoji;
    private String placeIssue;
    /**
     * Starts false, so a new row shows the set action rather than the default marker.
     */
    private boolean defult;
    /**
     * Starts true, so a new Certificate reports isChinese true until setChinese(false) is called.
     */
    private boolean chinese = true;
    /**
     * Has a getter but no setter in this class, so it stays false unless filled some other way.
     */
    private boolean bilingualism;
    /**
     * empid, companyid and flag are write-only here: they have setters but no getters.
     */
    private String flag;

    public Long getId() {
        return id;
    }

    public void setEmpid(long empid) {
        this.empid = empid;
    }

    public void setCompanyid(long companyid) {
        this.companyid = companyid;
    }

    public String getCerttype() {
        return certtype;
    }

    public void setCerttype(String certtype) {
        this.certtype = certtype;
    }

    public String getCerttypeName() {
        return certtypeName;
    }

    public void setCerttypeName(String certtypeName) {
        this.certtypeName = certtypeName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPassportdate() {
        return passportdate;
    }

    public void setPassportdate(String passportdate) {
        this.passportdate = passportdate;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGuoji() {
        return guoji;
    }

    public void setGuoji(String guoji) {
        this.guoji = guoji;
    }

    public String getPlaceIssue() {
        return placeIssue;
    }

    public void setPlaceIssue(String placeIssue) {
        this.placeIssue = placeIssue;
    }

    public boolean isDefult() {
        return defult;
    }

    public void setDefult(boolean defult) {
        this.defult = defult;
    }

    public boolean isChinese() {
        return chinese;
    }

    public void setChinese(boolean chinese) {
        this.chinese = chinese;
    }

    public boolean isBilingualism() {
        return bilingualism;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
