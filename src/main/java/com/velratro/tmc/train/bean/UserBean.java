/*
 * Describes an employee or traveller: identity, company, department, document, approval,
 * cost-centre and notification fields. Most fields have setters so screens can fill or edit a
 * passenger, while approval, account, company-name and position-name fields can only be read.
 * Identity rests on id alone: equals and hashCode both use it, so two beans with the same id but
 * different names count as equal in a HashSet or in List.contains. AppUtils.getRelatedIdsParam
 * joins these ids into a comma-separated string.
 */
package com.velratro.tmc.train.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    /**
     * Sole key for equality and hashing; calling setId on a bean already inside a HashSet leaves
     * it under its old hash, so later lookups miss it.
     */
    private int id;
    private int companyid;
    private int deptid;
    private int ifapprove;
    private int conCantEmpid;
    private int editid;
    private String username;
    private String name;
    private String certno;
    private String mobile;
    private String email;
    private String deptname;
    private String addempflage;
    private String approvenames;
    private String approveids;
    private String accno;
    private String zhiwei;
    private String zhiweiname;
    private String guoji;
    private String certName;
    private String birthday;
    private String certtypeName;
    /**
     * A raw string; AppUtils.getCertTypeName turns codes such as "1" or "NI" into 身份证, and nothing
     * here keeps certtypeName in step with it.
     */
    private String certtype;
    /**
     * Default cost and item ids sit beside the current costId and itemNumberId; nothing in this
     * class copies one pair into the other.
     */
    private String defaultItemNumberId;
    private String defaultCostId;
    private String costId;
    private String itemNumberId;
    private String costName;
    private String itemNumber;
    /**
     * Selection state held on the bean itself; it is left out of equals and hashCode, so toggling
     * it does not change set membership.
     */
    private boolean checked;
    private String companyname;
    private String showCode;
    /**
     * Same two flags as on the order request's passenger entries, each defaulting to false.
     */
    private boolean send;
    private boolean sendEmail;

    public int getId() {
        return id;
    }

    /**
     * Changes the bean's identity, because equality uses only this field.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getCompanyid() {
        return companyid;
    }

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    public int getDeptid() {
        return deptid;
    }

    public void setDeptid(int deptid) {
        this.deptid = deptid;
    }

    public int getIfapprove() {
        return ifapprove;
    }

    public int getConCantEmpid() {
        return conCantEmpid;
    }

    public int getEditid() {
        return editid;
    }

    public void setEditid(int editid) {
        this.editid = editid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertno() {
        return certno;
    }

    public void setCertno(String certno) {
        this.certno = certno;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getAddempflage() {
        return addempflage;
    }

    public String getApprovenames() {
        return approvenames;
    }

    public String getApproveids() {
        return approveids;
    }

    public String getAccno() {
        return accno;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getZhiweiname() {
        return zhiweiname;
    }

    public String getGuoji() {
        return guoji;
    }

    public void setGuoji(String guoji) {
        this.guoji = guoji;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCerttypeName() {
        return certtypeName;
    }

    public void setCerttypeName(String certtypeName) {
        this.certtypeName = certtypeName;
    }

    public String getCerttype() {
        return certtype;
    }

    public void setCerttype(String certtype) {
        this.certtype = certtype;
    }

    public String getDefaultItemNumberId() {
        return defaultItemNumberId;
    }

    public void setDefaultItemNumberId(String defaultItemNumberId) {
        this.defaultItemNumberId = defaultItemNumberId;
    }

    public String getDefaultCostId() {
        return defaultCostId;
    }

    public void setDefaultCostId(String defaultCostId) {
        this.defaultCostId = defaultCostId;
    }

    public String getCostId() {
        return costId;
    }

    public void setCostId(String costId) {
        this.costId = costId;
    }

    public String getItemNumberId() {
        return itemNumberId;
    }

    public void setItemNumberId(String itemNumberId) {
        this.itemNumberId = itemNumberId;
    }

    public String getCostName() {
        return costName;
    }

    public void setCostName(String costName) {
        this.costName = costName;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getShowCode() {
        return showCode;
    }

    public void setShowCode(String showCode) {
        this.showCode = showCode;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public boolean isSendEmail() {
        return sendEmail;
    }

    public void setSendEmail(boolean sendEmail) {
        this.sendEmail = sendEmail;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check; a
        // subclass instance with the same id also matches.
        return o instanceof UserBean && ((UserBean) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returns id directly, so equal beans share a hash as the equals/hashCode contract
        // requires; e.g. id 42 hashes to 42.
        return id;
    }
}
