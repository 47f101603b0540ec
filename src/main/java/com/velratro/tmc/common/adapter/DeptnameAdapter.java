/*
 * Shows a RecyclerView of departments, each with a name, a member count badge and a selection
 * circle. Two tap targets feed one listener. Tapping the row reports the bean and index through
 * onItemClick. Tapping the circle reports the whole list and the index through onCheckedClick,
 * which leaves any change of checked state to the listener. refreshDatas swaps the list without
 * notifying the view, so the caller triggers the redraw.
 */
package com.velratro.tmc.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.common.bean.DeptnameBean;

import java.util.List;

public class DeptnameAdapter extends RecyclerView.Adapter<DeptnameAdapter.ViewHolder>{

     private Context context;
     private List<DeptnameBean> lists;
     private LayoutInflater inflater;
     private OnMyItemClickListener mListener;

     public DeptnameAdapter(Context context, List<DeptnameBean> lists){
        this.context = context;
         this.lists =lists;
         inflater =LayoutInflater.from(context);
     }

     public void refreshDatas(List<DeptnameBean> lists){this.lists=lists;}

     @Override
     public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return new ViewHolder(inflater.inflate(R.layout.item_deptname_rv,parent,false));
     }

     @Override
     public void onBindViewHolder(final ViewHolder holder,final int position) {
         // Held final so both click listeners below can report the same bean that was bound.
         final DeptnameBean bean = lists.get(position);
         holder.deptnumTv.setText(String.valueOf(bean.getNum()));//数量
         // A bean without inner data shows an empty name rather than throwing.
         holder.deptnameTv.setText((bean.getData()!=null?bean.getData().getName():""));//部门名

         // A count of zero hides the badge, so only departments with a nonzero count show a
         // number. Both branches reset visibility because holders are reused across rows.
         if (bean.getNum()==0){
             holder.deptnumTv.setVisibility(View.GONE);
         }else{
             holder.deptnumTv.setVisibility(View.VISIBLE);
         }

         // The unselected circle is also used when the inner data is null.
         if (bean.getData()!=null&&bean.getData().isChecked()){
             holder.ivChecked.setImageResource(R.mipmap.public_circular_selected);
         }else{
             holder.ivChecked.setImageResource(R.mipmap.public_circular_unselected);
         }

         holder.llClick.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if (mListener!=null){
                     mListener.onItemClick(holder.llClick,bean,position);
                 }
             }
         });

         // The circle passes the live list and index rather than a bean, so the listener can
         // change the checked flags of any entry before refreshing.
         holder.ivChecked.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if (mListener!=null){
                     mListener.onCheckedClick(lists,position);
                 }
             }
         });
     }

     @Override
     public int getItemCount() {
         // A null list yields zero rows.
         return lists!=null?lists.size():0;
     }

     class ViewHolder extends RecyclerView.ViewHolder{

         TextView deptnumTv;
         TextView deptnameTv;
         LinearLayout llClick;
         ImageView ivChecked;

         public ViewHolder(View view) {
             super(view);
             deptnameTv = view.findViewById(R.id.dept_name);
             deptnumTv=view.findViewById(R.id.dept_num);
             llClick=view.findViewById(R.id.ll_click);
             ivChecked=view.findViewById(R.id.dept_checked_icon);
         }
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener){
         this.mListener=listener;
    }

    public interface  OnMyItemClickListener{
        void onItemClick(View view,DeptnameBean bean,int position);
        void onCheckedClick(List<DeptnameBean> lists, int position);
    }
}
