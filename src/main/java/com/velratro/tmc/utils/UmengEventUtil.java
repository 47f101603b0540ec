/*
 * Holds fixed event key strings for the train, air and hotel booking flows plus one personal key,
 * and builds a map of the signed-in user's identity fields. getUserMap reads the stored UserBean
 * through SpUtil and copies its id, company id and name into a new HashMap as strings. Nothing is
 * cached between calls; each call reads the stored bean again and returns a fresh map.
 */
package com.velratro.tmc.utils;

import com.velratro.tmc.train.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

public class UmengEventUtil {

    /**
     * Train keys; the string value, not the constant name, is the key a caller passes on, so
     * changing a value changes the recorded key while renaming a constant does not.
     */
    public static final String EVENT_TRAIN = "train";
    public static final String EVENT_TRAIN_QUERY = "train_query";
    public static final String EVENT_TRAIN_CHECK = "train_check";
    public static final String EVENT_TRAIN_BOOK = "train_book";
    public static final String EVENT_TRAIN_PLACE_ORDER = "train_place_order";
    public static final String EVENT_TRAIN_SUCCESS_ORDER = "train_success_order";
    public static final String EVENT_TRAIN_MYTICKET_NORMALLIST = "train_myticket_normallist";
    public static final String EVENT_TRAIN_RETURN_TICKET = "train_return_ticket";
    public static final String EVENT_TRAIN_CANCEL_ORDE = "train_cancel_orde";
    public static final String EVENT_TRAIN_ALTER_TICKETS = "train_alter_tickets";
    public static final String EVENT_TRAIN_SUBMISSION = "train_submission";
    public static final String EVENT_TRAIN_PAY = "train_pay";
    public static final String EVENT_TRAIN_TICKET = "train_ticket";

    /**
     * Air keys, following the same prefix-plus-step pattern as the train group above.
     */
    public static final String EVENT_AIR = "air";
    public static final String EVENT_AIR_QUERY = "air_query";
    public static final String EVENT_AIR_CHECK = "air_check";
    public static final String EVENT_AIR_BOOK = "air_book";
    public static final String EVENT_AIR_PLACE_ORDER = "air_place_order";
    public static final String EVENT_AIR_SUCCESS_ORDER = "air_success_order";
    public static final String EVENT_AIR_MYTICKET_NORMALLIST = "air_myticket_normallist";
    public static final String EVENT_AIR_RETURN_TICKET = "air_return_ticket";
    public static final String EVENT_AIR_CANCEL_ORDER = "air_cancel_order";
    public static final String EVENT_ARI_ALTER_TICKETS = "ari_alter_tickets";
    public static final String EVENT_AIR_SUBMISSION = "air_submission";
    public static final String EVENT_AIR_PAY = "air_pay";
    public static final String EVENT_AIR_TICKET = "air_ticket";

    /**
     * Hotel keys, a shorter set covering query through cancellation.
     */
    public static final String EVENT_HOTEL = "hotel";
    public static final String EVENT_HOTEL_QUERY = "hotel_query";
    public static final String EVENT_HOTEL_CHECK = "hotel_check";
    public static final String EVENT_HOTEL_BOOK = "hotel_book";
    public static final String EVENT_HOTEL_PLACE_ORDER = "hotel_place_order";
    public static final String EVENT_HOTEL_SUCCESS_ORDER = "hotel_success_order";
    public static final String EVENT_HOTEL_MYTICKET_NORMALLIST = "hotel_myticket_normallist";
    public static final String EVENT_HOTEL_CANCEL_ORDE = "hotel_cancel_orde";

    public static final String EVENT_PERSONAL = "personal";

    /**
     * Returns an empty map rather than null when no UserBean is stored, so callers can read or add
     * entries without a null check.
     */
    public static Map<String, String> getUserMap() {
        UserBean bean = SpUtil.getObject(UserBean.class);
        Map<String, String> params = new HashMap<>();
        if (bean != null) {
            // String.valueOf turns the id and company id into text whatever their type; if either
            // is an object holding null it becomes the text "null", and a null name is stored as a
            // null value, which HashMap accepts.
            String userid = String.valueOf(bean.getId());
            String companyid = String.valueOf(bean.getCompanyid());
            String username = bean.getName();
            params.put("userid", userid);
            params.put("username", username);
            params.put("companyid", companyid);
        }
        return params;
    }


}
