/*
 * Lists the chosen travellers, each with a name, ID number, optional phone and an edit icon, in a
 * ListView that caches views in a holder stored as the row's tag. Tapping the edit icon sends the
 * row index to OnEditClickListener, and the caller resolves it against its own list.
 */
package com.velratro.tmc.common.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * 已选的出行人列表
 */

public class PsgChosedListViewAdapter extends BaseAdapter{

    private List<UserBean> list;
    private LayoutInflater inflater;
    private Context context;
    private OnEditClickListener listener;

    public PsgChosedListViewAdapter(Context context,List<UserBean> list){
        this.context=context;
        this.list=list;
        inflater= LayoutInflater.from(context);
    }

    public void setOnEditClickListener(OnEditClickListener listener){
        this.listener=listener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_listview_chosed_popu,viewGroup,false);
            viewHolder.tvPersonSelectedName=convertView.findViewById(R.id.persion_name);
            viewHolder.tvPersonSelectedId=convertView.findViewById(R.id.tv_id_type);
            viewHolder.tvPersionPhone=convertView.findViewById(R.id.tv_phone);
            viewHolder.ivEdit=convertView.findViewById(R.id.persion_edit);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }

        viewHolder.tvPersonSelectedName.setText(list.get(i).getName());
        viewHolder.tvPersonSelectedId.setText(list.get(i).getCertno());
        // TextUtils.isEmpty is true for both null and "". Either one hides the phone with GONE,
        // which collapses its space.
        if (TextUtils.isEmpty(list.get(i).getMobile())){
            viewHolder.tvPersionPhone.setVisibility(View.GONE);
        }else{
            viewHolder.tvPersionPhone.setVisibility(View.VISIBLE);
            viewHolder.tvPersionPhone.setText(list.get(i).getMobile());
        }

        // The listener is replaced on every bind, so a recycled row reports its current index i
        // rather than the one it was first built for.
        viewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.editClick(i);
                }
            }
        });

        return convertView;
    }


    public interface  OnEditClickListener{
        void editClick(int position);
    }

    class ViewHolder{
        TextView tvPersonSelectedName;
        TextView tvPersonSelectedId;
        TextView tvPersionPhone;
        ImageView ivEdit;
    }
}
