/*
 * Carries the parameters of one outgoing request as a serializable object that is normally made
 * through the nested Builder. The Builder starts from fixed defaults and takes caller values
 * through chained setters. In build() it overwrites the user, employee, operator and company ids
 * with those of the user stored through SpUtil, then hands every field to the private constructor.
 * The resulting Request keeps public setters, so its fields can still change after building, while
 * the public no-argument constructor skips the Builder entirely.
 */
package com.velratro.tmc.net.bean;

import com.velratro.tmc.common.bean.newModel.CreditCardReq;
import com.velratro.tmc.plane.bean.RequestCreatePlaneOrder;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes every instance field below, including the two lists, so all of them
 * are part of the serialized form.
 */
public class Request implements Serializable {
    /**
     * Fixed so that instances serialized earlier still deserialize after compatible field changes;
     * changing it makes those fail with InvalidClassException.
     */
    private static final long serialVersionUID = -8997523268286598248L;
    private String scene;
    private String source;
    private String language;
    private String departmentid;
    /**
     * employeeid and departmentid are sent as the caller gives them (empty by default), unlike
     * loginuserid and empid, which build() fills from the stored user.
     */
    private String employeeid;
    private String empid;
    private String loginuserid;
    private String cid;
    private String tag;
    private String appType;
    private String checkIn;
    private String checkOut;
    private String hotelNo;
    private String customerNo;
    private String supply;
    private String showStrategy;
    private String keyWord;
    private String cityCode;
    private String signature;
    /**
     * Serializing a Request only succeeds if this object, when non-null, is serializable too; the
     * same holds for the elements of the two lists below.
     */
    private CreditCardReq creditCard;
    private String orderNo;
    private String pageSize;
    private String currentIndex;
    private String status;

    /**
     * When the Request comes from build(), operator holds the stored user's id and operatorName
     * that user's name, whatever the caller set on the Builder.
     */
    private String operator;
    private String operatorName;
    private String supper;
    private String requestId;
    private String reason;

    private String guestName;
    private String dataType;
    private String orderStatus;
    private String startTime;
    private String endTime;
    private String minCheckIn;
    private String createBy;
    private String certId;

    /**
     * Both lists are held by reference: the Builder and the Request share the caller's list, so
     * later changes to that list show up in the Request.
     */
    private ArrayList<RequestCreatePlaneOrder.PsgBean> users;
    private ArrayList<RequestCreatePlaneOrder.Route> routes;

    public ArrayList<RequestCreatePlaneOrder.PsgBean> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<RequestCreatePlaneOrder.PsgBean> users) {
        this.users = users;
    }

    public ArrayList<RequestCreatePlaneOrder.Route> getRoutes() {
        return routes;
    }

    public void setRoutes(ArrayList<RequestCreatePlaneOrder.Route> routes) {
        this.routes = routes;
    }

    /**
     * Copies every Builder field through the setters, including the Builder constructor's defaults
     * and the ids build() wrote just before; a field added to both classes must also be copied
     * here or it stays null.
     */
    private Request(Builder builder) {
        setScene(builder.scene);
        setSource(builder.source);
        setLanguage(builder.language);
        setDepartmentid(builder.departmentid);
        setEmployeeid(builder.employeeid);
        setEmpid(builder.empid);
        setLoginuserid(builder.loginuserid);
        setCreateBy(builder.createBy);
        setCid(builder.cid);
        setTag(builder.tag);
        setOrderNo(builder.orderNo);
        setAppType(builder.appType);
        setGuestName(builder.guestName);
        setDataType(builder.dataType);
        setOrderStatus(builder.orderStatus);
        setStartTime(builder.startTime);
        setEndTime(builder.endTime);
        setMinCheckIn(builder.minCheckIn);
        setCheckIn(builder.checkIn);
        setCheckOut(builder.checkOut);
        setHotelNo(builder.hotelNo);
        setCustomerNo(builder.customerNo);
        setSupply(builder.supply);
        setShowStrategy(builder.showStrategy);
        setKeyWord(builder.keyWord);
        setCityCode(builder.cityCode);
        setSignature(builder.signature);
        setCreditCard(builder.creditCard);
        setPageSize(builder.pageSize);
        setCurrentIndex(builder.currentIndex);
        setStatus(builder.status);
        setReason(builder.reason);
        setOperator(builder.operator);
        setOperatorName(builder.operatorName);
        setRequestId(builder.requestId);
        setSupper(builder.supper);
        setCertId(builder.certId);
        setUsers(builder.users);
        setRoutes(builder.routes);
    }


    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public String getCreateBy() {
        return createBy;
    }

    /**
     * Unlike the Builder's setCreateBy, this sets only createBy and leaves loginuserid unchanged.
     */
    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public CreditCardReq getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCardReq creditCard) {
        this.creditCard = creditCard;
    }

    /**
     * Bypasses the Builder, so no defaults such as scene "APP" or pageSize "15" are applied and
     * the logged-in user's ids are not read; every field starts null.
     */
    public Request() {
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getSupper() {
        return supper;
    }

    public void setSupper(String supper) {
        this.supper = supper;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(String currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMinCheckIn() {
        return minCheckIn;
    }

    public void setMinCheckIn(String minCheckIn) {
        this.minCheckIn = minCheckIn;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getEmployeeid() {
        return employeeid;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public String getDepartmentid() {
        return departmentid;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    public String getLoginuserid() {
        return loginuserid;
    }

    public void setLoginuserid(String loginuserid) {
        this.loginuserid = loginuserid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getShowStrategy() {
        return showStrategy;
    }

    public void setShowStrategy(String showStrategy) {
        this.showStrategy = showStrategy;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getHotelNo() {
        return hotelNo;
    }

    public void setHotelNo(String hotelNo) {
        this.hotelNo = hotelNo;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSupply() {
        return supply;
    }

    public void setSupply(String supply) {
        this.supply = supply;
    }

    /**
     * Prints only ten fields, from scene to cityCode; ids, signature, credit card, paging, status
     * and the two lists are left out of the text.
     */
    @Override
    public String toString() {
        return "Request{" +
                "scene='" + scene + '\'' +
                ", source='" + source + '\'' +
                ", language='" + language + '\'' +
                ", checkIn='" + checkIn + '\'' +
                ", checkOut='" + checkOut + '\'' +
                ", hotelNo='" + hotelNo + '\'' +
                ", customerNo='" + customerNo + '\'' +
                ", supply='" + supply + '\'' +
                ", keyWord='" + keyWord + '\'' +
                ", cityCode='" + cityCode + '\'' +
                '}';
    }

    /**
     * Static accessor for the serialization constant; the value is the same for every instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


    /**
     * Gathers values through setters that each return this, so calls chain, e.g. new
     * Builder().setCheckIn(a).setCheckOut(b).build(); build() can be called again and re-reads the
     * stored user each time.
     */
    public static final class Builder {

        private String scene;
        private String source;

        private String language;
        private String departmentid;
        private String employeeid;
        private String empid;//登录员工id
        private String loginuserid;//员工id
        private String createBy;//员工id
        private String cid;//公司id
        private String tag;
        private String appType;//app标识
        private String checkIn;
        private String checkOut;
        private String hotelNo;
        private String customerNo;
        private String supply;
        private String showStrategy;
        private String keyWord;
        private String cityCode;
        private String pageSize;


        private String signature;

        private CreditCardReq creditCard;


        private String currentIndex;
        private String status;


        private String operator;
        private String operatorName;
        private String supper;
        private String requestId;
        private String reason;

        private String guestName;
        private String dataType;
        private String orderStatus;
        private String certId;
        private String startTime;
        private String endTime;
        private String minCheckIn;
        private String orderNo;

        private ArrayList<RequestCreatePlaneOrder.PsgBean> users;
        private ArrayList<RequestCreatePlaneOrder.Route> routes;

        /**
         * Every Builder starts from the same defaults, so a caller only needs to set what differs
         * for its request.
         */
        public Builder() {
            this.scene = "APP";
            this.source = "Android";
            this.language = "cn";
            // Fields given "" here reach the Request as empty strings, while fields this
            // constructor leaves out, such as empid, orderNo, status or signature, stay null
            // unless set.
            this.departmentid = "";
            this.employeeid = "";
            // The empty loginuserid and cid set here never survive build(), which replaces them
            // with the stored user's values.
            this.loginuserid = "";
            this.cid = "";
            this.tag = "per";
            this.appType = "APP";
            this.checkIn = "";
            this.checkOut = "";
            this.hotelNo = "";
            this.customerNo = "";
            this.supply = "";
            this.showStrategy = "";
            this.keyWord = "";
            this.cityCode = "";

            // Paging starts at page "1" with "15" items; both are Strings, and
            // setCurrentIndex(int) converts a number into this form.
            this.pageSize = "15";
            this.currentIndex = "1";
        }

        /**
         * Any setter may be given null, which replaces the default; e.g. setScene(null) sends a
         * null scene instead of "APP".
         */
        public Builder setScene(String val) {
            scene = val;
            return this;
        }

        public Builder setSource(String val) {
            source = val;
            return this;
        }

        public Builder setLanguage(String val) {
            language = val;
            return this;
        }

        public Builder setDepartmentid(String val) {
            departmentid = val;
            return this;
        }

        public Builder setEmployeeid(String val) {
            employeeid = val;
            return this;
        }


        /**
         * Writes the same value to createBy and loginuserid; build() later replaces loginuserid
         * with the stored user's id but leaves createBy, so passing "7" for a stored user with id
         * 42 gives loginuserid "42" and createBy "7".
         */
        public Builder setLoginuserid(String val) {
            createBy = val;
            loginuserid = val;
            return this;
        }
        /**
         * Same effect as setLoginuserid; whichever of the two is called last decides createBy, and
         * if neither is called createBy stays null.
         */
        public Builder setCreateBy(String val) {
            createBy = val;
            loginuserid = val;
            return this;
        }

        /**
         * Has no effect on the built Request, since build() always overwrites cid with the stored
         * user's company id.
         */
        public Builder setCid(String val) {
            cid = val;
            return this;
        }

        public Builder setTag(String val) {
            tag = val;
            return this;
        }

        public Builder setOrderNo(String val) {
            orderNo = val;
            return this;
        }

        public Builder setAppType(String val) {
            appType = val;
            return this;
        }

        public Builder setGuestName(String val) {
            guestName = val;
            return this;
        }

        public Builder setDataType(String val) {
            dataType = val;
            return this;
        }

        public Builder setOrderStatus(String val) {
            orderStatus = val;
            return this;
        }

        public Builder setStartTime(String val) {
            startTime = val;
            return this;
        }

        public Builder setEndTime(String val) {
            endTime = val;
            return this;
        }

        public Builder setMinCheckIn(String val) {
            minCheckIn = val;
            return this;
        }

        public Builder setCheckIn(String val) {
            checkIn = val;
            return this;
        }

        public Builder setCheckOut(String val) {
            checkOut = val;
            return this;
        }

        public Builder setHotelNo(String val) {
            hotelNo = val;
            return this;
        }

        public Builder setCustomerNo(String val) {
            customerNo = val;
            return this;
        }

        public Builder setSupply(String val) {
            supply = val;
            return this;
        }

        public Builder setShowStrategy(String val) {
            showStrategy = val;
            return this;
        }

        public Builder setKeyWord(String val) {
            keyWord = val;
            return this;
        }

        public Builder setCityCode(String val) {
            cityCode = val;
            return this;
        }

        /**
         * Signature has no default in the Builder constructor, so it is null unless set here.
         */
        public Builder setSignature(String val) {
            signature = val;
            return this;
        }

        /**
         * Stored as given; the Builder creates no CreditCardReq of its own, so the field is null
         * unless set.
         */
        public Builder setCreditCard(CreditCardReq val) {
            creditCard = val;
            return this;
        }

        public Builder setPageSize(String val) {
            pageSize = val;
            return this;
        }

        public Builder setCurrentIndex(String val) {
            currentIndex = val;
            return this;
        }

        public Builder setStatus(String val) {
            status = val;
            return this;
        }

        public Builder setReason(String val) {
            reason = val;
            return this;
        }

        /**
         * build() overwrites operator with the stored user's id, so a value set here does not
         * reach the Request.
         */
        public Builder setOperator(String val) {
            operator = val;
            return this;
        }

        /**
         * build() overwrites operatorName with the stored user's name, so a value set here does
         * not reach the Request.
         */
        public Builder setOperatorName(String val) {
            operatorName = val;
            return this;
        }

        public Builder setRequestId(String val) {
            requestId = val;
            return this;
        }

        public Builder setSupper(String val) {
            supper = val;
            return this;
        }

        public Builder setCertId(String val) {
            certId = val;
            return this;
        }

        /**
         * Passing null leaves the Request's list null as well; the Builder never creates an empty
         * list in its place.
         */
        public Builder setUsers(ArrayList<RequestCreatePlaneOrder.PsgBean> users) {
            this.users = users;
            return this;
        }

        public Builder setRoutes(ArrayList<RequestCreatePlaneOrder.Route> routes) {
            this.routes = routes;
            return this;
        }

        /**
         * Converts the page number to its decimal string, e.g. 3 becomes "3", and stores it
         * through the String overload.
         */
        public Builder setCurrentIndex(int currentIndex) {
            return setCurrentIndex(String.valueOf(currentIndex));
        }

        /**
         * build() overwrites empid with the stored user's id, so a value set here is discarded.
         */
        public Builder setEmpid(String val) {
            empid = val;
            return this;
        }

        // Fills the user and company ids from the stored logged-in user
        public Request build() {
            // The user's id, name and company id are read without a null check, so if SpUtil
            // returns null the getId() call throws NullPointerException and no Request is made.
            UserBean user = SpUtil.getObject(Utils.getContext(), UserBean.class);
            // String.valueOf turns the id into text, e.g. 42 becomes "42"; this one string is
            // reused for empid and operator, so in the built Request all three match.
            loginuserid = String.valueOf(user.getId());
            empid = loginuserid;
            operator = loginuserid;
            operatorName = user.getName();
            // The company id is converted the same way and replaces any cid set on the Builder.
            cid = String.valueOf(user.getCompanyid());
            // The Builder's own fields now hold the overwritten ids, so a later build() on the
            // same Builder carries them again, refreshed from whichever user is stored at that
            // time.
            return new Request(this);
        }
    }
}
