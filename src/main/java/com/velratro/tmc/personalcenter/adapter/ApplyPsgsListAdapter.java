/*
 * A ListView adapter for the travelers of a travel application, showing name and department on
 * each row. When built with canDelete, each row has a delete button. The button removes that entry
 * from the caller's own list, redraws, and then notifies the optional OnPsgsChangeListener.
 */
package com.velratro.tmc.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.train.bean.UserBean;

import java.util.List;

/**
 * 出差申请 出差人列表, 可删除
 */
public class ApplyPsgsListAdapter extends BaseAdapter {
    private List<UserBean> list;
    private boolean canDelete;
    private OnPsgsChangeListener listener;
    private LayoutInflater inflater;

    /**
     * onChange carries no detail, so listeners re-read their own list to see what changed.
     */
    public interface OnPsgsChangeListener {
        void onChange();
    }

    public ApplyPsgsListAdapter(Context context, List<UserBean> list, boolean canDelete, OnPsgsChangeListener listener) {
        this.list = list;
        this.canDelete = canDelete;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.apply_item_psgs, parent, false);
        }
        UserBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.apply_psg_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.apply_psg_dept)).setText(bean.getDeptname());
        View del = convertView.findViewById(R.id.apply_psg_del);
        // With canDelete false the button is hidden, so the removal below cannot be triggered.
        del.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry from the list passed to the constructor, so the caller's list
                // shrinks too. The listener runs after the redraw and may be null.
                list.remove(position);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onChange();
                }
            }
        });
        return convertView;
    }
}
