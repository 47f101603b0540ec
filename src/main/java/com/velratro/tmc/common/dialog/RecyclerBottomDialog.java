/*
 * Shows a titled RecyclerView list in a dialog pinned to the bottom of the screen at full width.
 * Callers configure it through Builder, which gathers context, adapter, items and title and passes
 * them to the private constructor. The dialog owns the adapter it displays. Callers register item
 * binders on it through getAdapter, and can later replace the contents with setItems.
 */
package com.velratro.tmc.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.velratro.tmc.R;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 从底部弹出的列表弹框
 */
public class RecyclerBottomDialog extends Dialog {
    private TextView titleTv;
    private MultiTypeAdapter adapter;

    /**
     * The constructor is private, so Builder.build is the only way to create the dialog.
     */
    private RecyclerBottomDialog(Context context, MultiTypeAdapter adapter, Items items, String titleName) {
        super(context);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.people_dialog_recycler_bottom);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        titleTv = (TextView) findViewById(R.id.people_dialog_title);
        RecyclerView rv = (RecyclerView) findViewById(R.id.people_dialog_rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // A null adapter becomes an empty MultiTypeAdapter with no binders, so callers must
        // register types through getAdapter before items of those types are shown.
        this.adapter = adapter != null ? adapter : new MultiTypeAdapter();
        rv.setAdapter(this.adapter);
        setTitleName(titleName);
        // Null items leave whatever the adapter already holds, so a caller-supplied adapter keeps
        // its current list.
        if (items != null) {
            setItems(items);
        }
    }

    public void setItems(Items items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public MultiTypeAdapter getAdapter() {
        return adapter;
    }

    public void setTitleName(String titleName) {
        titleTv.setText(titleName);
        // A null or empty title hides the title view completely instead of leaving a blank bar.
        titleTv.setVisibility(TextUtils.isEmpty(titleName) ? View.GONE : View.VISIBLE);
    }

    public void showDialog() {
        show();
    }

    /**
     * Stores values only; nothing touches views until build, so setters can be called in any
     * order.
     */
    public static class Builder<T> {
        private Context context;
        private Items items;
        private MultiTypeAdapter adapter;
        private String titleName;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder<T> setItems(Items items) {
            this.items = items;
            return this;
        }

        public Builder<T> setAdapter(MultiTypeAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder<T> setTitleName(String titleName) {
            this.titleName = titleName;
            return this;
        }

        public RecyclerBottomDialog build() {
            return new RecyclerBottomDialog(context, adapter, items, titleName);
        }
    }
}
