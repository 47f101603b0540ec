/*
 * Shows a list of UserBean passengers, one row each, with name, certificate number and mobile
 * number. Rows are recycled through a tagged holder, so every bound property is set in both
 * branches of each check. The first row gets a shadow drawable as its background while the others
 * get plain white. A missing mobile number is replaced by a smaller prompt text on a distinct
 * background.
 */
package com.velratro.tmc.plane.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.train.bean.UserBean;

import java.util.List;

public class PlanePsgListAdapter extends BaseAdapter {

    private Context context;
    private List<UserBean> list;
    private LayoutInflater inflater;

    public PlanePsgListAdapter(Context context, List<UserBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        PsgViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_plane_confirm_psg_layout, parent, false);
            holder = new PsgViewHolder();
            holder.tvName = convertView.findViewById(R.id.item_plane_confirm_psg_name);
            holder.tvIdType = convertView.findViewById(R.id.plane_confirm_psg_idtype);
            holder.tvPhone = convertView.findViewById(R.id.plane_confirm_psg_phone);
            holder.shandow = convertView.findViewById(R.id.shandow);
            convertView.setTag(holder);
        } else {
            holder = (PsgViewHolder) convertView.getTag();
        }

        // Null entries skip binding; the row is returned as inflated or recycled.
        UserBean bean = list.get(position);
        if (bean != null) {
            // The first row's background is a drawable and later rows get a color; setting one in
            // each case replaces whatever a recycled view had.
            if (position == 0){
                holder.shandow.setBackground(context.getResources().getDrawable(R.drawable.shandow));
            }else{
                holder.shandow.setBackgroundColor(context.getResources().getColor(R.color.color_fff));
            }
            holder.tvName.setText(bean.getName());
            // tvIdType receives the certificate number itself.
            holder.tvIdType.setText(bean.getCertno());
            // With a mobile number, the text is shown at 14dip on white. Without one, a prompt
            // asking for a usual mobile number is shown at 12dip on tel_describle_shape. Text,
            // size and background are all set in each branch so recycled rows don't keep the other
            // style.
            if (!TextUtils.isEmpty(bean.getMobile())) {
                holder.tvPhone.setText(bean.getMobile());
                holder.tvPhone.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f);
                holder.tvPhone.setBackgroundResource(R.color.color_fff);
            } else {
                holder.tvPhone.setBackgroundResource(R.drawable.tel_describle_shape);
                holder.tvPhone.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12f);
                holder.tvPhone.setText("为了便于联系，请提供常用手机号码");
            }
        }
        return convertView;
    }

    class PsgViewHolder {
        TextView tvName;
        TextView tvIdType;
        ImageView shandow;
        TextView tvPhone;
    }
}
