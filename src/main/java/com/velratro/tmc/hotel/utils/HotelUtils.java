/*
 * Maps a hotel's starRate digit string to a Chinese star-level name.
 */
package com.velratro.tmc.hotel.utils;

import android.text.TextUtils;

import com.velratro.tmc.hotel.bean.newbean.HotelDetailDTO;

public class HotelUtils {

    private static final String[] STAR_NAMES = {"经济型", "一星级", "二星级", "三星级", "四星级", "五星级"};

    /**
     * 星级名称 starRate 0~5
     */
    public static String getStarRateName(HotelDetailDTO bean) {
        String star = bean.getStarRate();
        // Empty, non-digit or too-large values fall back to the first name, so "7" gives the same
        // name as "0", while "3" gives the three-star name.
        if (TextUtils.isEmpty(star) || !TextUtils.isDigitsOnly(star) || Integer.parseInt(star) >= STAR_NAMES.length) {
            return STAR_NAMES[0];
        }
        return STAR_NAMES[Integer.parseInt(star)];
    }
}
