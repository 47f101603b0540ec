/*
 * City lists for hotel search: all cities and hot cities, each entry holding a code, Chinese name,
 * letter and pinyin. The check flag on an entry marks the selected city and is the only field the
 * UI is expected to flip; the hot-city grid adapter reads it to choose the text color.
 */
package com.velratro.tmc.hotel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店城市列表
 */
public class HotelNewCityBean {

    private List<CityListBean> allcity;
    private List<CityListBean> hotcity;

    public List<CityListBean> getAllcity() {
        return allcity;
    }

    public List<CityListBean> getHotcity() {
        return hotcity;
    }

    public static class CityListBean implements Serializable {
        private static final long serialVersionUID = 3320870117632514839L;
        private String cityCode;
        private String nameCn;
        private String letter;
        private String pinyin;
        /**
         * Starts as false and changes only through setCheck, so a freshly loaded list has nothing
         * selected.
         */
        private boolean check;

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getNameCn() {
            return nameCn;
        }

        public void setNameCn(String nameCn) {
            this.nameCn = nameCn;
        }

        public String getLetter() {
            return letter;
        }

        public String getPinyin() {
            return pinyin;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
