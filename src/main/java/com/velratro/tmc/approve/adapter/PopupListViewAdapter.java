/*
 * Backs a list of plain strings, one text row per entry, reusing row views through a holder kept
 * in each view's tag.
 */
package com.velratro.tmc.approve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velratro.tmc.R;

import java.util.ArrayList;

public class PopupListViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<String> myItems;
    private int myType;
    private Context mContext;

    public PopupListViewAdapter(Context context, ArrayList<String> myItems, int myType) {
        this.mContext = context;
        this.myItems = myItems;
        this.myType = myType;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return myItems != null ? myItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return myItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no root, so the item layout's own root layout attributes are not
            // applied here.
            convertView = inflater.inflate(R.layout.item_popup_listview, null);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.item_tv);

            convertView.setTag(holder);
        } else {
            // A reused row already carries its holder, so no lookup is repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        // Position must lie within the list, which is read directly.
        holder.textView.setText(myItems.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }
}
