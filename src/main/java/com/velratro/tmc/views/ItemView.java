/*
 * Form row that inflates its layout into itself, binds its views and reads the ItemView attributes
 * once in the constructor. After that it switches the EditText between editable and read-only. The
 * getters expose the title and icon views so callers can attach listeners. cn and the right icon's
 * text change only through toggleRight, so the icon text starts out as the layout gives it.
 */
package com.velratro.tmc.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratro.tmc.R;

/**
 * labelled row: title (app:itemTitle), content (app:itemContent, hint app:itemHint), editable unless
 * app:itemEditable="false" (then clicks go to the row), arrow with app:itemShowArrow, the rules icon after the title
 * with app:itemShowTitleIcon, the 中/英 toggle with app:itemShowRightIcon.
 */
public class ItemView extends LinearLayout {

    private TextView title;
    private TextView titleIcon;
    private EditText content;
    private TextView rightIcon;
    /**
     * Starts true whatever the icon shows; the first toggleRight sets it false and shows the
     * English label.
     */
    private boolean cn = true;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_item, this);
        title = (TextView) findViewById(R.id.item_view_title);
        titleIcon = (TextView) findViewById(R.id.item_view_title_icon);
        content = (EditText) findViewById(R.id.item_view_content);
        rightIcon = (TextView) findViewById(R.id.item_view_right_icon);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        title.setText(a.getString(R.styleable.ItemView_itemTitle));
        content.setText(a.getString(R.styleable.ItemView_itemContent));
        content.setHint(a.getString(R.styleable.ItemView_itemHint));
        // Defaults to true, so rows are editable unless the attribute says otherwise.
        boolean editable = a.getBoolean(R.styleable.ItemView_itemEditable, true);
        // The arrow has no field; this is the only place its visibility is set.
        findViewById(R.id.item_view_arrow).setVisibility(a.getBoolean(R.styleable.ItemView_itemShowArrow, false) ? VISIBLE : GONE);
        titleIcon.setVisibility(a.getBoolean(R.styleable.ItemView_itemShowTitleIcon, false) ? VISIBLE : GONE);
        rightIcon.setVisibility(a.getBoolean(R.styleable.ItemView_itemShowRightIcon, false) ? VISIBLE : GONE);
        a.recycle();
        if (editable) {
            setEdit();
        } else {
            setNoEdit();
        }
    }

    public String getContent() {
        return content.getText().toString();
    }

    public void setContent(String text) {
        // null is shown as empty text.
        content.setText(text == null ? "" : text);
    }

    public View getTitleView() {
        return title;
    }

    public View getTitleRightIcon() {
        return titleIcon;
    }

    public View getRightIcon() {
        return rightIcon;
    }

    public boolean isCN() {
        return cn;
    }

    /** switches between Chinese and English name, returns the new isCN() */
    public boolean toggleRight() {
        // Each call flips the flag and sets the matching label: from true it goes to false with
        // the English label.
        cn = !cn;
        rightIcon.setText(cn ? R.string.utilviews_item_cn : R.string.utilviews_item_en);
        return cn;
    }

    public void setNoEdit() {
        // With every focus and click flag cleared, the EditText no longer takes the touch, so it
        // reaches the row's own click listener. Turning off long click also stops the text
        // selection menu.
        content.setFocusable(false);
        content.setFocusableInTouchMode(false);
        content.setClickable(false);
        content.setLongClickable(false);
        content.setCursorVisible(false);
    }

    /**
     * Restores all five flags that setNoEdit clears, so the two calls can be switched back and
     * forth.
     */
    public void setEdit() {
        content.setFocusable(true);
        content.setFocusableInTouchMode(true);
        content.setClickable(true);
        content.setLongClickable(true);
        content.setCursorVisible(true);
    }

    public void setNumOfEditText() {
        // A plain number class with no flags allows only digits, with no sign or decimal point,
        // and replaces any earlier input type.
        content.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
