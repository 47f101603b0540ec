/*
 * Grid adapter that shows hot or recent cities as one text cell each. The list passed in is kept
 * by reference, so after a caller flips a city's check flag and notifies the adapter, that city's
 * name is redrawn in the theme color.
 */
package com.velratro.tmc.hotel.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.utils.Utils;

import java.util.List;

/**
 * 热门城市 / 历史城市 网格
 */
public class HotelHotCityAdapter extends BaseAdapter {

    private List<HotelNewCityBean.CityListBean> list;
    private LayoutInflater inflater;

    public HotelHotCityAdapter(Context context, List<HotelNewCityBean.CityListBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid; getItem and getView index the list directly and rely on
        // being called only for positions below this count.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused and a new one is inflated only when none is given;
        // attachToRoot is false so the grid attaches the cell itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hotel_item_hot_city, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.hotel_hot_city_name);
        HotelNewCityBean.CityListBean bean = list.get(position);
        tv.setText(bean.getNameCn());
        // A checked city uses appTheme1 and every other city uses color_333.
        tv.setTextColor(Utils.getColor(bean.isCheck() ? R.color.appTheme1 : R.color.color_333));
        return convertView;
    }
}
