/*
 * A ListView adapter for picking saved contacts while booking. Each row shows a check icon taken
 * from the bean's checked flag, the name, certificate number and mobile, and an edit icon. The
 * adapter never changes the checked flag, and the list it shows is the caller's own. Edit taps
 * report the row position to the optional OnContastsEditListener.
 */
package com.velratro.tmc.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.train.bean.UserBean;

import java.util.List;

/**
 * 预订时选择常用联系人的列表
 */
public class OrderConstactsListAdapter extends BaseAdapter {
    private List<UserBean> list;
    private LayoutInflater inflater;
    private OnContastsEditListener listener;

    public OrderConstactsListAdapter(Context context, List<UserBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setOnContastsEditListener(OnContastsEditListener listener) {
        this.listener = listener;
    }

    /**
     * onEditClick receives the row position, which the caller maps back to its list.
     */
    public interface OnContastsEditListener {
        void onEditClick(int pos);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
        ViewHolder holder;
        // Views are looked up once per inflated row and kept in a ViewHolder tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.people_item_order_contacts, parent, false);
            holder = new ViewHolder();
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.people_contacts_check_iv);
            holder.tvName = (TextView) convertView.findViewById(R.id.people_contacts_name_tv);
            holder.tvCertno = (TextView) convertView.findViewById(R.id.people_contacts_certno_tv);
            holder.tvMobile = (TextView) convertView.findViewById(R.id.people_contacts_mobile_tv);
            holder.ivEdit = (ImageView) convertView.findViewById(R.id.people_contacts_edit_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserBean bean = list.get(position);
        // The check icon is set on every bind, so a recycled row never keeps the previous
        // contact's state.
        holder.ivCheck.setImageResource(bean.isChecked() ? R.mipmap.article_selected_icon : R.mipmap.icon_default_state);
        holder.tvName.setText(bean.getName());
        holder.tvCertno.setText(bean.getCertno());
        holder.tvMobile.setText(bean.getMobile());
        // The click listener is replaced on every bind, so a recycled row reports its current
        // position, not the one it first showed.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditClick(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView ivCheck, ivEdit;
        TextView tvName, tvCertno, tvMobile;
    }
}
