package com.velratro.tmc.plane.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.plane.activity.PlaneListActivity;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.TimeUtils;

/**
 * 机票查询页的单程/往返表单：城市、日期，查询时保存城市并打开航班列表
 */
public abstract class BasePlaneHomeFragment2 extends Fragment {
    protected Context context;
    protected String start_date;
    protected String back_date;
    private String fromCode, fromName, toCode, toName;

    public BasePlaneHomeFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.plane_fragment_home, container, false);
        fromCode = (String) SPUtils.get(context, "fromcitycode", "BJS");
        fromName = (String) SPUtils.get(context, "fromcityname", "北京");
        toCode = (String) SPUtils.get(context, "ptocitycode", "SHA");
        toName = (String) SPUtils.get(context, "ptocityname", "上海");
        start_date = TimeUtils.getToday();
        back_date = TimeUtils.getDateByCostDays(start_date, 1, "yyyy-MM-dd");
        ((TextView) view.findViewById(R.id.plane_home_from)).setText(fromName);
        ((TextView) view.findViewById(R.id.plane_home_to)).setText(toName);
        ((ImageView) view.findViewById(R.id.plane_home_logo)).setImageResource(getPosition() == 1 ? R.mipmap.plane_home_wf_logo : R.mipmap.plane_home_dc_logo);
        ((TextView) view.findViewById(R.id.plane_home_start_date)).setText(start_date);
        ((TextView) view.findViewById(R.id.plane_home_back_date)).setText(back_date);
        view.findViewById(R.id.plane_home_back_ll).setVisibility(getPosition() == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.plane_home_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put(context, "fromcitycode", fromCode);
                SPUtils.put(context, "fromcityname", fromName);
                SPUtils.put(context, "ptocitycode", toCode);
                SPUtils.put(context, "ptocityname", toName);
                doQueryTickets();
                Intent intent = new Intent(context, PlaneListActivity.class);
                intent.putExtra("fromCode", fromCode);
                intent.putExtra("toCode", toCode);
                intent.putExtra("fromName", fromName);
                intent.putExtra("toName", toName);
                intent.putExtra("startDate", start_date);
                startActivity(intent);
            }
        });
        return view;
    }

    // 保存查询类型和日期
    protected abstract void doQueryTickets();

    // 0 单程，1 往返
    protected abstract int getPosition();
}
