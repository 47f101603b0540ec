package com.velratro.tmc.common;

import com.velratro.tmc.hotel.activity.HotelNewCityListActivity;

/**
 * 飞机/火车城市选择 (bundle from = "air" / "train"): 与酒店城市选择同一页面, 同样的 bundle 参数与返回(8: index, position, code, name)
 */
public class CityListActivity extends HotelNewCityListActivity {
}
