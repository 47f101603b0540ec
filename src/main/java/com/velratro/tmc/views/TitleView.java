/*
 * Inflates a title bar layout and reads the title text and an optional right-hand icon from XML
 * attributes. By default the back image finishes the hosting activity, and setTitleClickListener
 * replaces that action. setMore shows the right icon and attaches a listener from code.
 */
package com.velratro.tmc.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratro.tmc.R;

/** title bar: back button (finishes the activity), title text (app:titleText), optional right icon */
public class TitleView extends RelativeLayout {

    private ImageView back;
    private TextView title;
    private ImageView more;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title, this);
        back = (ImageView) findViewById(R.id.title_back);
        title = (TextView) findViewById(R.id.title_text);
        more = (ImageView) findViewById(R.id.title_more);
        // attrs is null when the one-argument constructor is used. The title then reads as null
        // and the icon id as 0, so the icon stays as the layout has it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        title.setText(a.getString(R.styleable.TitleView_titleText));
        int icon = a.getResourceId(R.styleable.TitleView_titleMoreIcon, 0);
        // Both values are read before recycle, because the TypedArray must not be used afterwards.
        a.recycle();
        if (icon != 0) {
            more.setImageResource(icon);
            more.setVisibility(VISIBLE);
        }
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the view was inflated with a context that is not an Activity, such as a
                // wrapper, the back tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** replaces the back action */
    public void setTitleClickListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public void setMore(int iconRes, OnClickListener listener) {
        more.setImageResource(iconRes);
        more.setVisibility(VISIBLE);
        more.setOnClickListener(listener);
    }
}
