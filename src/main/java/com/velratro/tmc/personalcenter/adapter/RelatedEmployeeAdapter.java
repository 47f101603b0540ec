/*
 * Adds no behaviour of its own. The constructor hands the context and list to PassengerNewAdapter,
 * so all row building comes from that class.
 */
package com.velratro.tmc.personalcenter.adapter;

import android.content.Context;

import com.velratro.tmc.common.adapter.PassengerNewAdapter;
import com.velratro.tmc.common.bean.PassengerNewBean;

import java.util.List;

/**
 * 关联员工列表：部门在前，员工在后，与选择出行人列表相同
 */
public class RelatedEmployeeAdapter extends PassengerNewAdapter {

    public RelatedEmployeeAdapter(Context context, List<PassengerNewBean.ListBean> lists) {
        super(context, lists);
    }
}
