/*
 * Holds the string keys under which the app saves settings and recent search values and reads them
 * back. HomeActivity, for example, reads IS_SHOW_VERSION_TRUE through SPUtils with a default of
 * false. It runs the version check only when that stored value is false, so a true value turns the
 * check off. The strings themselves identify the stored entries, so renaming a constant is
 * harmless, but changing a value makes earlier saved data unreachable.
 */
package com.velratro.tmc.constants;

/**
 * Sp 常量类
 */

public class SPConstant {
    /**
     * 显示国内航班
     */
    public static final String AIR_SHOW_SETTING = "showair";
    /**
     * 显示酒店推荐
     */
    public static final String HOTEL_SHOW_SETTING = "showhotel";
    /**
     * 显示火车票推荐
     */
    public static final String TRAIN_SHOW_SETTING = "showtrain";
    /**
     * 单程航班出发城市英文码
     */
    public static final String PLANE_FROM_CITY_CODE = "fromcitycode";
    /**
     * 单程航班到达城市英文码
     */
    public static final String PLANE_TO_CITY_CODE = "ptocitycode";
    /**
     * 单程航班出发城市中文
     */
    public static final String PLANE_FROM_CITY_NAME = "fromcityname";
    /**
     * 单程航班到达城市中文
     */
    public static final String PLANE_TO_CITY_NAME = "ptocityname";
    /**
     * 单程航班时间
     */
    public static final String PLANE_SING_DATE = "planesingdate";
    /**
     * 往返航班往返时间
     */
    public static final String PLANE_GO_TO_DATE = "gotodate";
    /**
     * Together with PLANE_GO_TO_DATE this holds the round-trip dates. Every value in this class
     * must stay distinct, otherwise two settings would read and write one shared entry.
     */
    public static final String PLANE_RETURN_DATE = "returndate";
    /**
     * 是否显示代客户
     */
    public static final String DKHFLAG = "dkhstatus";
    /**
     * 是否显示版本更新
     */
    public static final String IS_SHOW_VERSION_TRUE = "versionstatus";
    /**
     * These keys have no descriptive comment, so their meaning rests only on their names and the
     * code that uses them.
     */
    public static final String CARD_NUM = "cardnum";
    /**
     * Keys are compared as exact, case-sensitive strings, so the mixed-case value "fukuankemuSP"
     * must be used exactly as written.
     */
    public static final String INDEX_PAY_TYPE = "fukuankemuSP";
    /**
     * The 12306 account and password are stored under two separate keys, so code that writes or
     * clears one should handle the other as well.
     */
    public static final String BINDING_12306_ACCOUNT = "bindingaccount";
    public static final String BINDING_12306_PSW = "bindingpsw";
    /**
     * 显示地接城市中文
     */
    public static final String HOTEL_CITY_NAME = "mHotelCityName";
    /**
     * 显示地接城市ID
     */
    public static final String HOTEL_CITY_ID = "mHotelCityId";
    /**
     * 火车票出发城市汉字
     */
    public static final String TRAIN_FROM_CITY_NAME = "tfromcityname";
    /**
     * 火车票出发城市拼音全拼
     */
    public static final String TRAIN_FROM_CITY_FULLP = "fromcityfullp";
    /**
     * 火车票到达城市汉字
     */
    public static final String TRAIN_TO_CITY_NAME = "ttocityname";
    /**
     * 火车票到达城市拼音全拼
     */
    public static final String TRAIN_TO_CITY_FULLP = "tocityfullp";
    /**
     * 国内机票是否来自智能推荐
     */
    public static final String PLANE_IS_FROM_RECOMMENT = "fromRecommentPlane";
    /**
     * 国内浮动是否来自智能推荐
     */
    public static final String PLANE_IS_FROM_RECOMMENT_WF = "fromRecommentPlaneWf";
    /**
     * 智能推荐机票-单程-官网差额-NTimePrice
     */
    public static final String PLANE_SINGLE_NTIMEI_PRICE = "ntimepriceS";
    /**
     * 智能推荐机票-单程-最低价差额-NTimePrice
     */
    public static final String PLANE_WF_NTIMEI_PRICE = "ntimepriceWF";
    /**
     * 是否为最低价机票
     */
    public static final String PLANE_IS_WF = "isWF";
    /**
     * 申请差额航班官网最低价
     */
    public static final String PLANE_GUANWANG_PRICE = "planegwprice";
    /**
     * 选择自动出票的航班type
     */
    public static final String PLANE_AUTO_TICKET = "planeautoticket";
    /**
     * Lookups go by the string "showyusuan" rather than the constant name, so search for both when
     * tracing uses.
     */
    public static final String CHUCHAI_APPLY_MONKEY = "showyusuan";
    /**
     * 申请开通报销客户
     */
    public static final String APPLY_UPLOD_CERTIFICATE = "APPLY_UPLOD_CERTIFICATE";


}
