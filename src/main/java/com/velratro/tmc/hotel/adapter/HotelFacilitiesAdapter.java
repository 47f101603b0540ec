/*
 * Shows a hotel's facility codes as text labels, one row for each entry in the list. getView maps
 * each code string from "1" to "18" to a fixed label through a switch. Each call inflates a fresh
 * row, so no holder state carries over between positions.
 */
package com.velratro.tmc.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velratro.tmc.R;

import java.util.List;

public class HotelFacilitiesAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private LayoutInflater inflater;

    public HotelFacilitiesAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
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
        // A new row is inflated with no parent on every call, and convertView is not reused.
        View view = inflater.inflate(R.layout.item_facilities, null);
        TextView textView = view.findViewById(R.id.tv);
        String name = "";
        String type = list.get(position);
        // Each entry must be a non-null string, because a switch on a null String throws
        // NullPointerException.
        switch (type) {
            case "1":
                name = "免费wifi";
                break;
            case "2":
                name = "收费wifi";
                break;
            case "3":
                name = "免费宽带";
                break;
            case "4":
                name = "收费宽带";
                break;
            case "5":
                name = "免费停车场";
                break;
            case "6":
                name = "收费停车场";
                break;
            case "7":
                name = "免费接机服务";
                break;
            case "8":
                name = "收费接机服务";
                break;
            case "9":
                name = "室内游泳池";
                break;
            case "10":
                name = "室外游泳池";
                break;
            case "11":
                name = "健身房";
                break;
            case "12":
                name = "商务中心";
                break;
            case "13":
                name = "会议室";
                break;
            case "14":
                name = "酒店餐厅";
                break;
            case "15":
                name = "叫醒服务";
                break;
            case "16":
                name = "提供发票";
                break;
            case "17":
                name = "租车服务";
                break;
            case "18":
                name = "洗衣服务";
                break;
        }
        // A code outside "1" to "18" leaves name as "", so its row shows no text.
        textView.setText(name);
        return view;
    }
}
