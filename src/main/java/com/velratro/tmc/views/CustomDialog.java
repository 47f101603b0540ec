/*
 * Builder setters only store values. create() makes the dialog, inflates the layout, fills the
 * texts and attaches the two listeners. create() does not show the dialog; the caller calls
 * show(). Neither button dismisses the dialog by itself, so a listener has to do that.
 */
package com.velratro.tmc.views;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velratro.tmc.R;

/**
 * 内容 + 左右两个按钮的对话框，左按钮文字为空时隐藏
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private Activity activity;
        private String content;
        private String leftText;
        private String rightText;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setLeftOnclick(View.OnClickListener listener) {
            this.leftListener = listener;
            return this;
        }

        public Builder setRightOnClick(View.OnClickListener listener) {
            this.rightListener = listener;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(activity);
            // This must come before setContentView, because Android rejects window feature
            // requests once content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.home_dialog_custom);
            ((TextView) dialog.findViewById(R.id.home_dialog_content)).setText(content);
            TextView left = (TextView) dialog.findViewById(R.id.home_dialog_left);
            TextView right = (TextView) dialog.findViewById(R.id.home_dialog_right);
            // A null or empty leftText hides the left button with GONE, which also frees its
            // space. The right button stays visible even with empty text.
            left.setText(leftText);
            left.setVisibility(TextUtils.isEmpty(leftText) ? View.GONE : View.VISIBLE);
            // Without a listener set on the builder, tapping the button does nothing and the
            // dialog stays open.
            left.setOnClickListener(leftListener);
            right.setText(rightText);
            right.setOnClickListener(rightListener);
            return dialog;
        }
    }
}
