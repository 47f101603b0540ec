/*
 * Inflates its layout into itself in the constructor and reads the emptyDesc attribute once,
 * falling back to a default string. setTvDesc can replace the text later.
 */
package com.velratro.tmc.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratro.tmc.R;

/** empty / error page: an image and a text (app:emptyDesc) */
public class EmptyView extends LinearLayout {

    private TextView desc;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_empty, this);
        desc = (TextView) findViewById(R.id.empty_view_desc);
        // With the one-argument constructor, attrs is null and no attribute is found, so the
        // default text is used.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        String text = a.getString(R.styleable.EmptyView_emptyDesc);
        // Recycled right after reading, because a TypedArray is a shared resource that must be
        // given back.
        a.recycle();
        // Only a missing attribute gives the default; an empty value shows empty text.
        desc.setText(text == null ? context.getString(R.string.utilviews_empty_default) : text);
    }

    public void setTvDesc(String text) {
        desc.setText(text);
    }
}
