/*
 * Feeds a city picker list in which each city row shows a letter header only when its letter
 * differs from the row before, and can also show a check icon for multi-select. The adapter also
 * acts as the scroll listener and pinned-header source for PinnedHeaderListView. onScroll passes
 * the first visible position to controlPinnedHeader, which then calls getPinnedHeaderState and
 * configurePinnedHeader for that position. Both methods subtract headers, the number of list-view
 * header rows ahead of the data, to map list-view positions onto list indexes.
 * getPositionForSection lets a letter index jump to the first city of that letter.
 */
package com.velratro.tmc.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.hotel.bean.HotelNewCityBean;
import com.velratro.tmc.views.PinnedHeaderListView;

import java.util.List;

public class HotelCityListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {
    private LayoutInflater mInflater;
    private List<HotelNewCityBean.CityListBean> list;
    private boolean isMutiChose = false;
    /**
     * Starts at 1 and is set to 0 by refresh. Nothing in this class sets it back to 1, so after
     * any refresh the pinned-header lookups keep the zero offset.
     */
    private int headers = 1; // 列表头部(热门/历史)的行数

    public HotelCityListAdapter(Context context, List<HotelNewCityBean.CityListBean> list, boolean isMutiChose) {
        this.list = list;
        this.isMutiChose = isMutiChose;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and drops the header offset before notifyDataSetChanged, so later
     * pinned-header lookups index the new list directly.
     */
    public void refresh(List<HotelNewCityBean.CityListBean> list) {
        this.list = list;
        headers = 0; // 搜索结果列表不带头部
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_city_list, parent, false);
            TextView headerView = convertView
                    .findViewById(R.id.city_list_header);
            TextView itemView = convertView
                    .findViewById(R.id.city_list_item);
            ImageView iv = convertView.findViewById(R.id.item_psg_sub_check);

            viewHolder = new ViewHolder(headerView, itemView,iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility because a recycled convertView keeps the previous row's
        // state. For letters A, A, B, the header shows on rows 0 and 2 only.
        if (needTitle(position)) {
            viewHolder.headerView.setVisibility(View.VISIBLE);
            viewHolder.headerView.setText(list.get(position).getLetter());
        } else {
            viewHolder.headerView.setVisibility(View.GONE);
        }
        viewHolder.itemView.setText(list.get(position).getNameCn());

        // In multi-select mode the icon follows each city's isCheck flag. Otherwise it is hidden,
        // again set both ways for recycled views.
        if (isMutiChose) {
            viewHolder.iv.setVisibility(View.VISIBLE);
            if(list.get(position).isCheck()){
                viewHolder.iv.setImageResource(R.mipmap.article_selected_icon);
            }else{
                viewHolder.iv.setImageResource(R.mipmap.icon_default_state);

            }
        } else {
            viewHolder.iv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Row 0 always gets a header. A later row gets one only when its letter differs from the
     * previous row's, and a null item or null letter on either side suppresses it.
     */
    private boolean needTitle(int position) {
        if (position == 0) {
            return true;
        }
        if (position < 0) {
            return false;
        }

        HotelNewCityBean.CityListBean curItem = list.get(position);
        HotelNewCityBean.CityListBean prevItem = list.get(position - 1);

        if (curItem == null || prevItem == null) {
            return false;
        }
        String curHeader = curItem.getLetter();
        String prevHeader = prevItem.getLetter();
        if (prevHeader == null || curHeader == null) {
            return false;
        }
        return !curHeader.equals(prevHeader);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
        }

    }

    // 0: header gone, 1: header visible, 2: header pushed up
    @Override
    public int getPinnedHeaderState(int position) {
        // Turns a list-view position into a data index. With headers at 1, view position 3 becomes
        // index 2. Empty data or an index out of range gives state 0.
        position = position - headers;
        if (getCount() == 0 || position < 0 || position >= getCount()) {
            return 0;
        }
        // State 2 is chosen when the next data row starts a new letter, so the incoming section
        // header can push the pinned one up.
        if (isMove(position)) {
            return 2;
        }

        return 1;
    }

    /**
     * Compares the letter at this data index with the next one. The last row, a null item or a
     * null letter counts as no section boundary.
     */
    private boolean isMove(int position) {
        if (position + 1 >= getCount()) {
            return false;
        }
        HotelNewCityBean.CityListBean curItem = list.get(position);
        HotelNewCityBean.CityListBean nextItem = list.get(position + 1);

        if (curItem == null || nextItem == null) {
            return false;
        }
        String curHeader = curItem.getLetter();
        String nextHeader = nextItem.getLetter();
        if (curHeader == null || nextHeader == null) {
            return false;
        }

        return !curHeader.equals(nextHeader);
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // Uses the same headers offset as getPinnedHeaderState. An empty or null letter leaves the
        // header's earlier text in place.
        String title = list.get(position - headers).getLetter();

        if (!TextUtils.isEmpty(title)) {
            ((TextView) header.findViewById(R.id.city_list_header))
                    .setText(title);
        }
    }

    private static class ViewHolder {
        public ViewHolder(TextView headerView, TextView itemView,ImageView iv) {
            this.headerView = headerView;
            this.itemView = itemView;
            this.iv = iv;
        }

        public TextView headerView;
        public TextView itemView;
        public ImageView iv;
    }

    /**
     * Scans in order and returns the first index whose letter starts with the character whose code
     * equals section. For example, section 66 matches a letter starting with 'B'. It returns -1
     * when no city matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getLetter();

            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

}
