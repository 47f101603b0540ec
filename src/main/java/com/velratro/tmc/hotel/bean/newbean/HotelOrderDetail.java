/*
 * Mutable data holder for one hotel order's full detail. Scalar order, hotel, stay, price and
 * approval fields sit beside nested objects for auxiliary data, contact, approvals, nightly rates,
 * guests, daily info, credit card, value-adds and invoice. Callers fill it through setters and
 * read it through getters; no method checks, converts or derives anything, so each value is
 * exactly what was last set and every reference or wrapper field stays null until set. The fields
 * have no access modifier, so classes in the same package can read and write them directly,
 * bypassing the accessors.
 */
package com.velratro.tmc.hotel.bean.newbean;

import com.velratro.tmc.common.bean.newModel.CustomerReqModel;

import java.util.List;

/**
 * 订单详情
 */
public class HotelOrderDetail {

    /**
     * 订单号
     */
    String orderNo;
    /**
     * 平台订单号
     */
    String orderNoPlt;
    /**
     * 客户编号
     */
    String customerNo;
    /**
     * 服务商编号
     */
    String serverNo;
    /**
     * 供应商编号
     */
    String supplierNo;
    /**
     * 平台
     */
    String platform;
    /**
     * 订单状态
     * 8 全部取消 15 出票中 17 已完成  0 锁房中 1 已接单 3 人工处理 4 处理中 5 未入住 6 待确认出错(创建出错) 7 待确认 9 待支付 10 待出票 11 担保失败 12 锁房中/担保中 13 锁房成功/担保中
     */
    String orderStatus;
    /**
     * 平台订单状态
     */
    String pltStatus;
    /**
     * 支付方式
     * pay 现付  arrive 到付 pro 预付
     */
    String payment;
    /**
     * 酒店编号
     */
    String hotelNo;
    /**
     * 平台酒店编号
     */
    String hotelNoPlt;
    /**
     * 酒店名称
     */
    String hotelName;
    /**
     * 城市编号
     */
    String geoCode;
    /**
     * 城市名称
     */
    String geoName;
    /**
     * 房型ID
     */
    String roomId;
    /**
     * 房型名称
     */
    String roomName;
    /**
     * 入住时间
     */
    String checkIn;
    /**
     * 离店时间
     */
    String checkOut;
    /**
     * 间数
     */
    Integer roomCount;
    /**
     * 总间夜
     */
    Integer totalCount;
    /**
     * 入住人
     */
    String guests;
    /**
     * 货币
     */
    String currency;
    /**
     * 总价
     */
    Double totalPrice;
    /**
     * 底价
     */
    Double basePrice;
    /**
     * 是否担保
     * true:是担保
     */
    Boolean isGuarantee;
    /**
     * 卖价
     */
    Double salePrice;
    /**
     * 结算价
     */
    Double settlePrice;
    /**
     * 平台价格
     */
    Double pltPrice;
    /**
     * 担保信息
     */
    Double guarantee;
    /**
     * 出差类型标签
     * 新事务:2,通勤出差:3,回家:6
     */
    String customerType;
    /**
     * 超标金额
     */
    Double overPrice;
    /**
     * 超标原因
     */
    String overReason;
    /**
     * 审批状态
     * 0-无审批或无需审批 1-待上级 2-待二级 3-待公司
     */
    Integer approStatus;
    /**
     * 酒店差旅政策Id
     */
    String apprule;
    /**
     * 酒店差旅政策名称
     */
    String appRuleName;
    /**
     * 审批描述
     */
    String noteAppro;
    /**
     * 余额支付，支付状态
     * 0 未支付
     */
    Integer payStatus;
    /**
     * 备注
     */
    String remark;
    /**
     * 订单来源
     * PC-PC端 wx-微信端 H5-手机Wap下单
     */
    String orderSource;
    /**
     * 是否国际酒店
     * true-国际
     */
    Boolean isinternation;
    /**
     * 是否需要确认
     * true-需要确认
     */
    Boolean isConfirm;
    /**
     * 下单人名字
     */
    String create;
    /**
     * 创建时间
     */
    Long createTime;
    /**
     * 最后操作时间
     */
    Long lastOptime;
    /**
     * 确认语
     * 常规确认
     */
    String confirmPoint;
    /**
     * 差旅申请单号
     */
    String travelNo;
    /**
     * 是否恶意订单
     */
    Boolean isMalice;
    /**
     * 显示状态
     * FALSE-灰色 TRUE-正常
     */
    String showStatus;
    /**
     * 上级订单
     */
    String parentNo;
    /**
     * 上级平台号
     */
    String parentPltNo;
    /**
     * 余额支付：pay 预存款：deposit
     */
    String balanceType;
    /**
     * 审批备注
     */
    String note;
    /**
     * 酒店分单号
     */
    String extendNo;
    /**
     * 出差申请理由
     */
    String travelReason;
    /**
     * VIP姓名
     */
    String vipName;
    /**
     * 订单所属部门
     */
    String createDepId;
    /**
     * 酒店特殊审批条款
     */
    String overItem;

    /**
     * 辅助对象
     */
    OrderAuxiliary auxiliary;

    /**
     * 联系人
     */
    OrderContact contact;

    /**
     * 审批对象
     */
    List<OrderApproval> approvals;

    /**
     * 每日价格
     */
    List<OrderNightlyRate> nightlyRates;

    /**
     * 入住人
     */
    List<CustomerReqModel> customers;

    /**
     * 每日信息
     */
    List<OrderDaily> dailys;

    /**
     * 信用卡对象
     */
    OrderCreditcard creditcard;

    /**
     * 增值对象
     */
    List<OrderValueAdd> valueAdds;

    /**
     * 发票对象
     */
    OrderInvoice invoice;

    /**
     * 是否取消订单
     */
    boolean cancelOrder;

    /**
     * 是否取消订单
     */
    public boolean isCancelOrder() {
        // Unlike the other flags this is a primitive boolean, so it reads false until set rather
        // than null. The getter uses the is-prefix that JavaBeans naming gives primitive booleans.
        return cancelOrder;
    }

    /**
     * HotelOrderDetailRoot has its own cancelOrder as a String; nothing here keeps the two in
     * step.
     */
    public void setCancelOrder(boolean cancelOrder) {
        this.cancelOrder = cancelOrder;
    }

    /**
     * Local order number. OrderAuxiliary carries its own orderNo copy, which is not synchronised
     * with this one.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Platform-side order number, stored independently of the local orderNo.
     */
    public String getOrderNoPlt() {
        return orderNoPlt;
    }

    public void setOrderNoPlt(String orderNoPlt) {
        this.orderNoPlt = orderNoPlt;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getServerNo() {
        return serverNo;
    }

    public void setServerNo(String serverNo) {
        this.serverNo = serverNo;
    }

    public String getSupplierNo() {
        return supplierNo;
    }

    public void setSupplierNo(String supplierNo) {
        this.supplierNo = supplierNo;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Status is a String holding the numeric codes listed on the field, so callers must compare
     * with equals against strings such as "17", not integers. Null means the status was never set.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * The platform status is a separate free string; nothing here maps it onto orderStatus.
     */
    public String getPltStatus() {
        return pltStatus;
    }

    public void setPltStatus(String pltStatus) {
        this.pltStatus = pltStatus;
    }

    /**
     * Returns the raw payment code string. Nothing here restricts it to the codes listed on the
     * field, so unexpected values pass through unchanged.
     */
    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getHotelNo() {
        return hotelNo;
    }

    public void setHotelNo(String hotelNo) {
        this.hotelNo = hotelNo;
    }

    public String getHotelNoPlt() {
        return hotelNoPlt;
    }

    public void setHotelNoPlt(String hotelNoPlt) {
        this.hotelNoPlt = hotelNoPlt;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getGeoCode() {
        return geoCode;
    }

    public void setGeoCode(String geoCode) {
        this.geoCode = geoCode;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Check-in and check-out are plain strings with no parsing or ordering check, so check-out
     * before check-in is accepted.
     */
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

    /**
     * Room count and total room-nights are stored independently and never derived from each other.
     * For example, 2 rooms for 3 nights gives 6 only if the caller sets totalCount to 6.
     */
    public Integer getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(Integer roomCount) {
        this.roomCount = roomCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * This guest string is separate from the customers list; nothing here builds one from the
     * other.
     */
    public String getGuests() {
        return guests;
    }

    public void setGuests(String guests) {
        this.guests = guests;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Prices are Double wrappers, so they are null until set and carry floating-point rounding.
     * For example, 0.1 + 0.2 sums to 0.30000000000000004, so exact money checks need care.
     */
    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(Double basePrice) {
        this.basePrice = basePrice;
    }

    /**
     * Returns the Boolean flag isGuarantee, not the Double guarantee amount, which is read through
     * getGuaranteeValue. Unboxing a null result in a condition throws NullPointerException.
     */
    public Boolean getGuarantee() {
        return isGuarantee;
    }

    /**
     * Reads the Double guarantee amount. Java cannot overload on return type alone, so this getter
     * cannot also be named getGuarantee.
     */
    public Double getGuaranteeValue() {
        return guarantee;
    }

    /**
     * Overloaded with setGuarantee(Boolean) further down: a Double argument sets the amount and a
     * Boolean sets the flag. A bare null literal matches both overloads and does not compile
     * unless it is cast.
     */
    public void setGuarantee(Double guarantee) {
        this.guarantee = guarantee;
    }

    /**
     * Trip type is a string code, so compare it against "2", "3" or "6" as strings.
     */
    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    /**
     * Over-standard amount and reason are independent fields; nothing checks that a reason is
     * present when the amount is positive.
     */
    public Double getOverPrice() {
        return overPrice;
    }

    public void setOverPrice(Double overPrice) {
        this.overPrice = overPrice;
    }

    public String getOverReason() {
        return overReason;
    }

    public void setOverReason(String overReason) {
        this.overReason = overReason;
    }

    /**
     * Approval status is an Integer code, unlike the String orderStatus. Unboxing a null here in
     * arithmetic or a switch throws NullPointerException.
     */
    public Integer getApproStatus() {
        return approStatus;
    }

    public void setApproStatus(Integer approStatus) {
        this.approStatus = approStatus;
    }

    /**
     * Policy id; its display name is held separately in appRuleName and is not looked up from this
     * id.
     */
    public String getApprule() {
        return apprule;
    }

    public void setApprule(String apprule) {
        this.apprule = apprule;
    }

    public String getAppRuleName() { return appRuleName; }

    public void setAppRuleName(String appRuleName) { this.appRuleName = appRuleName; }

    public String getNoteAppro() {
        return noteAppro;
    }

    public void setNoteAppro(String noteAppro) {
        this.noteAppro = noteAppro;
    }

    /**
     * Payment status is an Integer code and may be null when never set, which differs from the
     * explicit 0 code.
     */
    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * Boolean wrapper with three states: true, false and null when unset.
     */
    public Boolean getIsinternation() {
        return isinternation;
    }

    public void setIsinternation(Boolean isinternation) {
        this.isinternation = isinternation;
    }

    /**
     * Getter and setter drop the is-prefix of isConfirm, so JavaBeans introspection sees a
     * property named confirm.
     */
    public Boolean getConfirm() {
        return isConfirm;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
     */
    public void setConfirm(Boolean confirm) {
        isConfirm = confirm;
    }

    public String getCreate() {
        return create;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    /**
     * Epoch-style Long value. HotelOrderDetailRoot holds separate String createTime and lastOptime
     * values, which are set by the caller and not derived from these.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getLastOptime() {
        return lastOptime;
    }

    public void setLastOptime(Long lastOptime) {
        this.lastOptime = lastOptime;
    }

    public String getConfirmPoint() {
        return confirmPoint;
    }

    public void setConfirmPoint(String confirmPoint) {
        this.confirmPoint = confirmPoint;
    }

    public String getTravelNo() {
        return travelNo;
    }

    public void setTravelNo(String travelNo) {
        this.travelNo = travelNo;
    }

    /**
     * Like getConfirm, this drops the is-prefix, so the bean property is named malice. A null
     * result means the flag was never set.
     */
    public Boolean getMalice() {
        return isMalice;
    }

    public void setMalice(Boolean malice) {
        isMalice = malice;
    }

    /**
     * Show status is a String carrying TRUE or FALSE text rather than a Boolean, so tests must
     * compare strings and take case into account.
     */
    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    /**
     * Parent order and parent platform numbers are plain strings; no link to another
     * HotelOrderDetail object is held.
     */
    public String getParentNo() {
        return parentNo;
    }

    public void setParentNo(String parentNo) {
        this.parentNo = parentNo;
    }

    public String getParentPltNo() { return parentPltNo; }

    public void setParentPltNo(String parentPltNo) { this.parentPltNo = parentPltNo; }

    /**
     * Balance type is a string code that is independent of payment and payStatus.
     */
    public String getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(String balanceType) {
        this.balanceType = balanceType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getExtendNo() {
        return extendNo;
    }

    public void setExtendNo(String extendNo) {
        this.extendNo = extendNo;
    }

    public String getTravelReason() {
        return travelReason;
    }

    public void setTravelReason(String travelReason) {
        this.travelReason = travelReason;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getCreateDepId() {
        return createDepId;
    }

    public void setCreateDepId(String createDepId) {
        this.createDepId = createDepId;
    }

    public String getOverItem() {
        return overItem;
    }

    public void setOverItem(String overItem) {
        this.overItem = overItem;
    }

    public OrderAuxiliary getAuxiliary() {
        return auxiliary;
    }

    public void setAuxiliary(OrderAuxiliary auxiliary) {
        this.auxiliary = auxiliary;
    }

    public OrderContact getContact() {
        return contact;
    }

    public void setContact(OrderContact contact) {
        this.contact = contact;
    }

    /**
     * Returns the stored list reference itself, so changes made through it alter this object. The
     * result is null until a list is set.
     */
    public List<OrderApproval> getApprovals() {
        return approvals;
    }

    /**
     * Stores the given list reference without copying, so the caller and this object share one
     * list.
     */
    public void setApprovals(List<OrderApproval> approvals) {
        this.approvals = approvals;
    }

    public List<OrderNightlyRate> getNightlyRates() {
        return nightlyRates;
    }

    public void setNightlyRates(List<OrderNightlyRate> nightlyRates) {
        this.nightlyRates = nightlyRates;
    }

    /**
     * Guest models come from the common package and are held in the same shared-reference way as
     * the other lists.
     */
    public List<CustomerReqModel> getCustomers() {
        return customers;
    }

    public void setCustomers(List<CustomerReqModel> customers) {
        this.customers = customers;
    }

    public List<OrderDaily> getDailys() {
        return dailys;
    }

    public void setDailys(List<OrderDaily> dailys) {
        this.dailys = dailys;
    }

    /**
     * The nested card, invoice and auxiliary objects are also held by reference, so edits to them
     * show up here.
     */
    public OrderCreditcard getCreditcard() {
        return creditcard;
    }

    public void setCreditcard(OrderCreditcard creditcard) {
        this.creditcard = creditcard;
    }

    public List<OrderValueAdd> getValueAdds() {
        return valueAdds;
    }

    public void setValueAdds(List<OrderValueAdd> valueAdds) {
        this.valueAdds = valueAdds;
    }

    public OrderInvoice getInvoice() {
        return invoice;
    }

    public void setInvoice(OrderInvoice invoice) {
        this.invoice = invoice;
    }

    /**
     * Boolean overload of setGuarantee, writing the isGuarantee flag that getGuarantee returns.
     */
    public void setGuarantee(Boolean guarantee) { isGuarantee = guarantee; }

    /**
     * Sale, settlement and platform prices are separate Double values; nothing here relates them
     * to totalPrice or basePrice.
     */
    public Double getSalePrice() { return salePrice; }

    public void setSalePrice(Double salePrice) { this.salePrice = salePrice; }

    public Double getSettlePrice() { return settlePrice; }

    public void setSettlePrice(Double settlePrice) { this.settlePrice = settlePrice; }

    public Double getPltPrice() { return pltPrice; }

    public void setPltPrice(Double pltPrice) { this.pltPrice = pltPrice; }

    /**
     * Builds one line naming each field, with string fields in single quotes. Nested objects and
     * lists are appended through their own toString, so their text depends on those classes. The
     * label reads OrderDetail, and cancelOrder is not included.
     */
    @Override
    public String toString() {
        return "OrderDetail{" +
                "orderNo='" + orderNo + '\'' +
                ", orderNoPlt='" + orderNoPlt + '\'' +
                ", customerNo='" + customerNo + '\'' +
                ", serverNo='" + serverNo + '\'' +
                ", supplierNo='" + supplierNo + '\'' +
                ", platform='" + platform + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", pltStatus='" + pltStatus + '\'' +
                ", payment='" + payment + '\'' +
                ", hotelNo='" + hotelNo + '\'' +
                ", hotelNoPlt='" + hotelNoPlt + '\'' +
                ", hotelName='" + hotelName + '\'' +
                ", geoCode='" + geoCode + '\'' +
                ", geoName='" + geoName + '\'' +
                ", roomId='" + roomId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", checkIn='" + checkIn + '\'' +
                ", checkOut='" + checkOut + '\'' +
                ", roomCount=" + roomCount +
                ", totalCount=" + totalCount +
                ", guests='" + guests + '\'' +
                ", currency='" + currency + '\'' +
                ", totalPrice=" + totalPrice +
                ", basePrice=" + basePrice +
                ", isGuarantee=" + isGuarantee +
                ", salePrice=" + salePrice +
                ", settlePrice=" + settlePrice +
                ", pltPrice=" + pltPrice +
                ", guarantee=" + guarantee +
                ", customerType='" + customerType + '\'' +
                ", overPrice=" + overPrice +
                ", overReason='" + overReason + '\'' +
                ", approStatus=" + approStatus +
                ", apprule='" + apprule + '\'' +
                ", appRuleName='" + appRuleName + '\'' +
                ", noteAppro='" + noteAppro + '\'' +
                ", payStatus=" + payStatus +
                ", remark='" + remark + '\'' +
                ", orderSource='" + orderSource + '\'' +
                ", isinternation=" + isinternation +
                ", isConfirm=" + isConfirm +
                ", create='" + create + '\'' +
                ", createTime=" + createTime +
                ", lastOptime=" + lastOptime +
                ", confirmPoint='" + confirmPoint + '\'' +
                ", travelNo='" + travelNo + '\'' +
                ", isMalice=" + isMalice +
                ", showStatus='" + showStatus + '\'' +
                ", parentNo='" + parentNo + '\'' +
                ", parentPltNo='" + parentPltNo + '\'' +
                ", balanceType='" + balanceType + '\'' +
                ", note='" + note + '\'' +
                ", extendNo='" + extendNo + '\'' +
                ", travelReason='" + travelReason + '\'' +
                ", vipName='" + vipName + '\'' +
                ", createDepId='" + createDepId + '\'' +
                ", overItem='" + overItem + '\'' +
                ", auxiliary=" + auxiliary +
                ", contact=" + contact +
                ", approvals=" + approvals +
                ", nightlyRates=" + nightlyRates +
                ", customers=" + customers +
                ", dailys=" + dailys +
                ", creditcard=" + creditcard +
                ", valueAdds=" + valueAdds +
                ", invoice=" + invoice +
                '}';
    }
}
