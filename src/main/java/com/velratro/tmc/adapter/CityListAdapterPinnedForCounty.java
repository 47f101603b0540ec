/*
 * Shows County entries grouped by a letter taken from the first character of each entry's pinyin,
 * upper-cased. Grouping only compares neighbouring rows, so the caller's list is expected to be
 * ordered by pinyin. Each row shows its letter header only when it starts a new group. The same
 * letter helper drives the states reported to PinnedHeaderListView while scrolling.
 * getPositionForSection finds the first row of a given letter.
 */
package com.velratro.tmc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.common.bean.County;
import com.velratro.tmc.views.PinnedHeaderListView;

import java.util.List;

/** country list grouped by the first letter of the pinyin, with a pinned letter header */
public class CityListAdapterPinnedForCounty extends BaseAdapter implements AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {

    private final LayoutInflater inflater;
    private List<County> list;
    private final boolean isMutiChose;

    public CityListAdapterPinnedForCounty(Context context, List<County> list, boolean isMutiChose) {
        this.list = list;
        this.isMutiChose = isMutiChose;
        inflater = LayoutInflater.from(context);
    }

    public void refresh(List<County> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns an empty string for a null or empty pinyin, so such rows form their own group with a
     * blank header; for example, pinyin "riben" gives "R".
     */
    private String letter(int position) {
        String pinyin = list.get(position).getPinyin();
        return pinyin == null || pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city_list, parent, false);
        }
        TextView header = (TextView) convertView.findViewById(R.id.city_list_header);
        TextView item = (TextView) convertView.findViewById(R.id.city_list_item);
        ImageView check = (ImageView) convertView.findViewById(R.id.item_psg_sub_check);
        // A header shows on position 0 and wherever the letter differs from the previous row's;
        // for example, letters A, A, B show headers on rows 0 and 2.
        boolean first = position == 0 || !letter(position).equals(letter(position - 1));
        header.setVisibility(first ? View.VISIBLE : View.GONE);
        header.setText(letter(position));
        item.setText(list.get(position).getCountryNameCn());
        // The check image only appears in multi-select mode; this adapter does not set a checked
        // state on it.
        check.setVisibility(isMutiChose ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scrolling only updates the pinned header when the list is a PinnedHeaderListView; other
        // list types are left alone.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 for an empty list or an out-of-range position, 2 when the row is the last of
        // its letter group, and 1 otherwise; letters A, A, B give 1, 2, 1 (the final row has no
        // next row to compare).
        if (getCount() == 0 || position < 0 || position >= getCount()) {
            return 0;
        }
        if (position + 1 < getCount() && !letter(position).equals(letter(position + 1))) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        ((TextView) header.findViewById(R.id.city_list_header)).setText(letter(position));
    }

    /** first position whose letter is the given char, -1 if none */
    public int getPositionForSection(int section) {
        // Does a linear scan and compares each letter's char code with section, so callers pass an
        // upper-case char such as 'B' (66); a lower-case section never matches because letter()
        // upper-cases.
        for (int i = 0; i < getCount(); i++) {
            if (!letter(i).isEmpty() && letter(i).charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
