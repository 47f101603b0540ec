/*
 * Shows entries with a name and a code through Baseadapter, with the caller choosing the row
 * layout. That layout must contain the three item_project_costcenter views that getViewHolder
 * looks up.
 */
package com.velratro.tmc.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.adapter.Baseadapter;
import com.velratro.tmc.bean.ProjectBean;

import java.util.List;

public class ProjectAdapter extends Baseadapter<ProjectBean.ListBean, ProjectAdapter.ViewHolder> {

    public ProjectAdapter(Context context, List<ProjectBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        // The three views are looked up once per row view and cached in the holder.
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.check = view.findViewById(R.id.item_project_costcenter_check);
        viewHolder.no = view.findViewById(R.id.item_project_costcenter_no);
        viewHolder.name = view.findViewById(R.id.item_project_costcenter_name);

        return viewHolder;
    }

    @Override
    protected void bindViews(ViewHolder holder, int position) {

        // Each bind reads the entry at the position again for the name and the code.
        holder.name.setText(list.get(position).getName());
        holder.no.setText(list.get(position).getCode());

    }

    class ViewHolder {
        ImageView check;
        TextView no;
        TextView name;
    }
}
