/*
 * Builds a title-less dialog from a layout that holds a title, a message and two button texts,
 * each hidden when its string is null or empty. Either button first dismisses the dialog and then
 * calls the matching listener method, but only if a listener was given. showPicture turns on an
 * image view that otherwise keeps the visibility the layout gives it.
 */
package com.velratro.tmc.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velratro.tmc.R;

/** message dialog with a title and up to two buttons; an empty text hides that part */
public class MyDialog extends Dialog {

    public interface OnButtonClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public MyDialog(Context context, String title, String left, String right, String content, final OnButtonClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_my_dialog);
        setText(R.id.my_dialog_title, title);
        setText(R.id.my_dialog_content, content);
        TextView leftTv = setText(R.id.my_dialog_left, left);
        TextView rightTv = setText(R.id.my_dialog_right, right);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }

    /**
     * Finds the text view by id, sets its text and marks it GONE for null or empty text so it
     * takes no space. It returns the view so the caller can attach a click listener. An id missing
     * from view_my_dialog gives null here, and setText then throws.
     */
    private TextView setText(int id, String text) {
        TextView tv = (TextView) findViewById(id);
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return tv;
    }

    public void showPicture() {
        findViewById(R.id.my_dialog_image).setVisibility(View.VISIBLE);
    }
}
