/*
 * Backs a ListView that mixes departments and employees, all taken from the first element of the
 * supplied list. The first N rows are that element's departments and the remaining rows are its
 * employees. getCount, getItem, getItemId and getItemViewType all split at the department count.
 * getView uses the view type to choose between two layouts and holder classes. Employee rows show
 * identity data, a checked mark, a flag and an edit icon whose visibility depends on the user
 * stored through SpUtil; taps on that icon report the employee's index.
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
import com.velratro.tmc.common.bean.PassengerNewBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.SpUtil;

import java.util.List;

public class PassengerNewAdapter extends BaseAdapter{

    private Context context;
    private List<PassengerNewBean.ListBean> lists;
    private LayoutInflater inflater;
    private OnPassengerEditListener listener;

    /**
     * The two row types. Their values must stay 0 and 1, because getViewTypeCount returns 2 and
     * ListView expects types in the range 0 to count-1.
     */
    public   static final  int LIST_TYPE_DEPT=0;
    public   static final  int LIST_TYPE_EMPT=1;

    public PassengerNewAdapter(Context context,List<PassengerNewBean.ListBean> lists){
        this.context=context;
        this.lists=lists;
        inflater= LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference; the caller must notify the ListView afterwards.
     */
    public void refreshDatas(List<PassengerNewBean.ListBean> lists){
        this.lists=lists;
    }

    public void setOnPassengerEditListener(OnPassengerEditListener listener ){
        this.listener=listener;
    }

    @Override
    public int getCount() {
        // Only index 0 of the list is read, and a null or empty list gives no rows. For example, 3
        // departments and 2 employees give 5 rows.
        if (lists != null) {
            if (lists.size()>0){
                //部门+员工
                return lists.get(0).getDepartment().size()+lists.get(0).getEmployee().size();
            }else{
                return 0;
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (lists.size()==0){return null;}
        int size = lists.get(0).getDepartment().size();
        // Positions 0 to size-1 map to departments, and later positions map to employees shifted
        // by the department count. With 3 departments, position 4 returns employee index 1. When
        // size is 0, both choices of the inner conditional equal the position itself.
        return  (size>0&&position<=size-1)?lists.get(0).getDepartment().get(position):
                lists.get(0).getEmployee().get(size!=0?position-size:position);
    }

    @Override
    public long getItemId(int position) {
        if (lists.size()==0){return 0;}
        int size = lists.get(0).getDepartment().size();
        // Returns the index inside the department or employee sublist. As a result, ids repeat
        // across types: with 3 departments, positions 0 and 3 both give 0.
        return (size>0&&position<=size-1)?position:
                (size!=0?position-size:position);
    }


    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, so that ListView keeps
        // a separate recycle pool for each layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        if (lists.size()==0){return 0;}
        int size = lists.get(0).getDepartment().size();

        // Uses the same split as getItem: department rows come first and employee rows follow.
        if ((size>0&&position<=size-1)){
            return LIST_TYPE_DEPT;
        }else{
            return LIST_TYPE_EMPT;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //列表界面类型
        int viewtype = getItemViewType(position);
        // Both holders are final and are assigned in every switch branch, including default, so
        // the compiler sees them as definitely assigned before use.
        final  DeptViewHolder deptViewHolder;
        final  EmpViewHolder  empViewHolder;
        // Because the type is known, any convertView handed back comes from that type's pool, and
        // the tag cast below matches its holder class.
        switch (viewtype){
            case LIST_TYPE_DEPT:
                if (convertView==null){
                    convertView=inflater.inflate(R.layout.item_type_dept_layout,parent,false);
                    deptViewHolder=new DeptViewHolder();
                    deptViewHolder.tvDeptname=convertView.findViewById(R.id.passenger_dept_name);
                    deptViewHolder.tvDeptnum=convertView.findViewById(R.id.passenger_dept_num);
                    deptViewHolder.ivArrow=convertView.findViewById(R.id.passenger_dept_arrow);
                    convertView.setTag(deptViewHolder);
                }else{
                    deptViewHolder=(DeptViewHolder) convertView.getTag();
                }
                 empViewHolder=null;
                break;
            case LIST_TYPE_EMPT:
                 deptViewHolder=null;
                if (convertView==null){
                    convertView=inflater.inflate(R.layout.item_type_empt_layout,parent,false);
                     empViewHolder=new EmpViewHolder();
                     empViewHolder.ivEmptSelected=convertView.findViewById(R.id.passenger_empt_selected_icon_iv);
                     empViewHolder.ivEmptedit=convertView.findViewById(R.id.passenger_empt_edit_iv);
                     empViewHolder.tvEmptname=convertView.findViewById(R.id.passenger_empt_name_tv);
                     empViewHolder.tvEmptip=convertView.findViewById(R.id.passenger_empt_id_tv);
                     empViewHolder.tvEmptdeptname=convertView.findViewById(R.id.passenger_empt_deptname_tv);
                     empViewHolder.tvEmptphone=convertView.findViewById(R.id.passenger_empt_tel_tv);
                     empViewHolder.tvFlag=convertView.findViewById(R.id.passenger_empt_flag_tv);
                    convertView.setTag(empViewHolder);
                }else{
                    empViewHolder=(EmpViewHolder) convertView.getTag();
                }
                break;

            default:
                deptViewHolder=null;
                empViewHolder=null;
                break;
        }

        // The department count is needed again to turn a list position into an employee index.
        final int size = lists.get(0).getDepartment().size();
        //刷新
        if (viewtype==LIST_TYPE_DEPT){
            if (size>0){
                //部门
                final PassengerNewBean.ListBean.DepartmentBean departmentBean=
                        lists.get(0).getDepartment().get(position);
                deptViewHolder.tvDeptname.setText(departmentBean.getName());

                // A department with no staff hides its count and shows the arrow only if it has
                // child departments. A department with staff always shows both the count and the
                // arrow.
                if (departmentBean.getStaffNum()==0){
                    deptViewHolder.tvDeptnum.setVisibility(View.GONE);
                    deptViewHolder.ivArrow.setVisibility(departmentBean.isHasChildDept()?View.VISIBLE:View.GONE);
                }else{
                    deptViewHolder.tvDeptnum.setVisibility(View.VISIBLE);
                    deptViewHolder.tvDeptnum.setText(String.valueOf(departmentBean.getStaffNum()));//部门人数
                    deptViewHolder.ivArrow.setVisibility(View.VISIBLE);
                }
            }
        }else{
            //人员
            final UserBean userBean=lists.get(0).getEmployee().get(size==0?position:position-size);
            empViewHolder.tvEmptname.setText(userBean.getName());//姓名
            empViewHolder.tvEmptip.setText(userBean.getCertno());//证件号
            empViewHolder.tvEmptdeptname.setText(userBean.getDeptname());//员工部门

             // A missing number makes the field INVISIBLE rather than GONE, so its space in the
             // row is kept.
             if (!TextUtils.isEmpty(userBean.getMobile())){
                 empViewHolder.tvEmptphone.setText(userBean.getMobile());
                 empViewHolder.tvEmptphone.setVisibility(View.VISIBLE);
             }else{
                 empViewHolder.tvEmptphone.setVisibility(View.INVISIBLE);//手机号
             }

            if (userBean.isChecked()){
                empViewHolder.ivEmptSelected.setImageResource(R.mipmap.article_selected_icon);
            }else{
                empViewHolder.ivEmptSelected.setImageResource(R.mipmap.icon_default_state);
            }
            
            // Reads the stored current user on every bind. The edit icon is shown only when that
            // user's getAddempflage is "1". If no stored user is found, the icon keeps its
            // previous visibility.
            final  UserBean userInfo = SpUtil.getObject(context, UserBean.class);
            if (userInfo!=null){
                if ("1".equals(userInfo.getAddempflage())){
                    empViewHolder.ivEmptedit.setVisibility(View.VISIBLE);//编辑按钮
                }else{
                    empViewHolder.ivEmptedit.setVisibility(View.GONE);
                }
            }

            // The flag label appears only for employees whose getConCantEmpid is nonzero.
            if (userBean.getConCantEmpid()==0){
                empViewHolder.tvFlag.setVisibility(View.GONE);
            }else{
                empViewHolder.tvFlag.setVisibility(View.VISIBLE);
            }

            // The listener is reset on every bind, so a recycled row reports its current employee.
            // The callback gets the index within the employee sublist, not the ListView position.
            empViewHolder.ivEmptedit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        listener.onEditInfo(size==0?position:position-size);
                    }
                }
            });
        }

        return convertView;
    }


    class DeptViewHolder{
        ImageView ivArrow;
        TextView tvDeptnum;
        TextView tvDeptname;
    }

    class EmpViewHolder{
        ImageView ivEmptSelected;
        ImageView ivEmptedit;
        TextView tvEmptname;
        TextView tvEmptip;
        TextView tvEmptdeptname;
        TextView tvEmptphone;
        TextView tvFlag;
    }

    public interface OnPassengerEditListener{
        void onEditInfo(int position);
    }
}
