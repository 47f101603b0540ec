/*
 * Country or region record holding a Chinese name, an English name and pinyin. It has getters only
 * and no setters.
 */
package com.velratro.tmc.common.bean;

import java.io.Serializable;

/**
 * 国家/地区
 */
public class County implements Serializable {
    private String countryNameCn;
    private String countryNameEn;
    private String pinyin;

    public String getCountryNameCn() {
        return countryNameCn;
    }

    public String getCountryNameEn() {
        return countryNameEn;
    }

    public String getPinyin() {
        return pinyin;
    }
}
