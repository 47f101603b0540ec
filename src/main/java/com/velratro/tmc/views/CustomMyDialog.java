/*
 * The Builder collects the version name, the notes, two button texts and two listeners.
 * create(isForce) inflates the layout and binds them all, then applies the force setting last.
 * Nothing is shown until the caller calls show(). No button dismisses the dialog by itself, so
 * dismissal is up to the listeners.
 */
package com.velratro.tmc.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velratro.tmc.R;

/**
 * 版本更新对话框：版本名、更新说明、上下两个按钮；强制更新时不显示下方按钮且不可取消
 */
public class CustomMyDialog extends Dialog {

    public CustomMyDialog(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private Activity activity;
        private String versionName;
        private String content;
        private String topText;
        private String bottomText;
        private View.OnClickListener topListener;
        private View.OnClickListener bottomListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTopText(String topText) {
            this.topText = topText;
            return this;
        }

        public Builder setBottomText(String bottomText) {
            this.bottomText = bottomText;
            return this;
        }

        public Builder setTopOnClick(View.OnClickListener listener) {
            this.topListener = listener;
            return this;
        }

        public Builder setBottomOnclick(View.OnClickListener listener) {
            this.bottomListener = listener;
            return this;
        }

        public CustomMyDialog create(boolean isForce) {
            CustomMyDialog dialog = new CustomMyDialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.home_dialog_version_update);
            ((TextView) dialog.findViewById(R.id.home_version_name)).setText(versionName);
            ((TextView) dialog.findViewById(R.id.home_version_content)).setText(content);
            TextView top = (TextView) dialog.findViewById(R.id.home_version_top);
            TextView bottom = (TextView) dialog.findViewById(R.id.home_version_bottom);
            // Unlike CustomDialog, neither text is checked for empty; only isForce controls
            // visibility.
            top.setText(topText);
            top.setOnClickListener(topListener);
            bottom.setText(bottomText);
            bottom.setOnClickListener(bottomListener);
            // GONE also removes the bottom button's space from the layout. Its listener stays
            // attached but cannot be reached while hidden.
            bottom.setVisibility(isForce ? View.GONE : View.VISIBLE);
            // In force mode the back key and outside touches no longer close the dialog, so the
            // only way out is what topListener does.
            dialog.setCancelable(!isForce);
            return dialog;
        }
    }
}
