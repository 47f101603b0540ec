/*
 * Holds a rate plan response for one hotel number. It carries a stay length, a check-in string,
 * the list of RoomDTO entries, and six String-keyed maps of rule and value-add objects, alongside
 * whatever it inherits from BaseRes. All members are plain accessors that store or return the
 * given list or map reference. Callers that modify a returned collection therefore change the
 * response itself, and later changes to a collection passed into a setter show up here too.
 */
package com.velratro.tmc.hotel.bean.newbean;

import com.velratro.tmc.common.bean.newModel.BaseRes;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RatePlanRes extends BaseRes implements Serializable{

	/**
	 * Declared on this class even though it extends BaseRes. Serialization writes the BaseRes
	 * fields only if BaseRes itself implements Serializable; otherwise those fields are rebuilt
	 * through its no-argument constructor when the object is read back.
	 */
	private static final long serialVersionUID = -2308560871891329557L;
	private String hotelNo;
    private Integer stayDays;
    private String checkIn;
    private List<RoomDTO> rooms;
    /**
     * Each rule map is keyed by String, so lookups need the exact key strings the producer used;
     * get returns null both for a missing key and when the map itself was never set.
     */
    private Map<String, RuleBookingDTO> bookingRules;
    private Map<String,RuleGuranteeDTO> guranteeRules;
    private Map<String,RuleDrrDTO> drrRules;
    private Map<String,RulePrepayDTO> prepayRules;
    private Map<String,RuleRefundDTO> refundRules;
    private Map<String, ValueAddDTO> valueAdds;
    
    public String getHotelNo() {
        return hotelNo;
    }
    public void setHotelNo(String hotelNo) {
        this.hotelNo = hotelNo;
    }
    public Integer getStayDays() {
        return stayDays;
    }
    public void setStayDays(Integer stayDays) {
        this.stayDays = stayDays;
    }
    public String getCheckIn() {
        return checkIn;
    }
    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }
    public List<RoomDTO> getRooms() {
        return rooms;
    }
    public void setRooms(List<RoomDTO> rooms) {
        this.rooms = rooms;
    }
    public Map<String, RuleBookingDTO> getBookingRules() {
        return bookingRules;
    }
    public void setBookingRules(Map<String, RuleBookingDTO> bookingRules) {
        this.bookingRules = bookingRules;
    }
    public Map<String, RuleGuranteeDTO> getGuranteeRules() {
        return guranteeRules;
    }
    public void setGuranteeRules(Map<String, RuleGuranteeDTO> guranteeRules) {
        this.guranteeRules = guranteeRules;
    }
    public Map<String, RuleDrrDTO> getDrrRules() {
        return drrRules;
    }
    public void setDrrRules(Map<String, RuleDrrDTO> drrRules) {
        this.drrRules = drrRules;
    }
    public Map<String, RulePrepayDTO> getPrepayRules() {
        return prepayRules;
    }
    public void setPrepayRules(Map<String, RulePrepayDTO> prepayRules) {
        this.prepayRules = prepayRules;
    }
    public Map<String, RuleRefundDTO> getRefundRules() {
        return refundRules;
    }
    public void setRefundRules(Map<String, RuleRefundDTO> refundRules) {
        this.refundRules = refundRules;
    }
    public Map<String, ValueAddDTO> getValueAdds() {
        return valueAdds;
    }
    public void setValueAdds(Map<String, ValueAddDTO> valueAdds) {
        this.valueAdds = valueAdds;
    }

}
