/*
 * Single-choice list that turns any list into display names, using getName for Selection items and
 * String.valueOf for the rest, so a null item shows as the text null. setData rebuilds the adapter
 * and checks the given index, and getSelected reads the checked position back.
 */
package com.velratro.tmc.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/** single-choice list of names; items are Selection (their name) or anything else (toString) */
public class MyPickerView extends ListView {

    public interface Selection {
        String getName();
    }

    public interface OnPickerViewSure {
        void onSingleSureClick(int position);

        void onMultiSureClick(List<Integer> positionList);
    }

    public MyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public void setData(List<?> items, int selected) {
        List<String> names = new ArrayList<>();
        for (Object o : items) {
            names.add(o instanceof Selection ? ((Selection) o).getName() : String.valueOf(o));
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        // An index outside 0..size-1, such as -1, checks no row. With no row checked, getSelected
        // returns ListView.INVALID_POSITION, which is -1.
        if (selected >= 0 && selected < names.size()) {
            setItemChecked(selected, true);
            setSelection(selected);
        }
    }

    public int getSelected() {
        return getCheckedItemPosition();
    }
}
