/*
 * Shows a dialog with a title, a content line, three text buttons and a cancel icon, built through
 * a Builder that extends the base builder. The title, content and confirm text travel in the
 * fragment arguments together with the base settings. Button labels and click listeners are set on
 * the fragment instance through chained setters. findViews binds the widgets, applies the stored
 * texts and wires each button to run its listener, if one is set, and then close with the base
 * exit animation, while the cancel icon only closes.
 */
package com.velratro.tmc.views.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.utils.OnMultiTypeListener;

/**
 * <p>
 * 三按钮确认Dialog
 */

public class ConfirmThreeDialogFragment extends BaseDialog {
    // fragment初始化参数
    private static final String DIALOG_TITLE = "dialog_title";
    private static final String DIALOG_CONFIRM = "dialog_confirm";
    private static final String DIALOG_CONTENT = "dialog_content";

    //传递过来的数据
    private String titleText;
    private String confirmText;
    private String contentText;
    private String btnTitle1;
    private String btnTitle2;
    private String btnTitle3;

    //控件
    private ImageView ivCancle;
    private TextView tvCenterContent;
    private TextView tvTitle;
    private TextView btn1;
    private TextView btn2;
    private TextView btn3;

    //监听
    private OnViewsClickListener listener;
    private OnViewsClickListener listener2;
    private OnViewsClickListener listener3;

    public interface OnViewsClickListener {
        void onClick();
    }


    /**
     * The base bundle is created first and this dialog's keys are added to it, so one arguments
     * bundle carries both sets of settings.
     */
    public static ConfirmThreeDialogFragment newInstance(Builder builder) {
        ConfirmThreeDialogFragment fragment = new ConfirmThreeDialogFragment();
        Bundle bundle = getArgumentsBundle(builder);
        bundle.putString(DIALOG_TITLE, builder.title);
        bundle.putString(DIALOG_CONTENT, builder.content);
        bundle.putString(DIALOG_CONFIRM, builder.confirm);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the base class reads the animation, gravity and cancel
        // settings from the same bundle.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            titleText = getArguments().getString(DIALOG_TITLE);
            contentText = getArguments().getString(DIALOG_CONTENT);
            confirmText = getArguments().getString(DIALOG_CONFIRM);
        }
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.fragment_confirm_three_dialog;
    }

    @Override
    protected void findViews(View view) {
        tvTitle = view.findViewById(R.id.dialog_title_tv);
        tvCenterContent = view.findViewById(R.id.dialog_center_content_tv);
        ivCancle = view.findViewById(R.id.dialog_cancel_iv);

        // These texts come from the arguments read in onCreate; a null title or content leaves the
        // TextView empty.
        tvTitle.setText(titleText);
        tvCenterContent.setText(contentText);


        btn1 = view.findViewById(R.id.dialog_one_tv);
        // A label set through setBtnTitle1 before the view exists is applied here; later calls
        // update the button directly.
        btn1.setText(btnTitle1);
        btn1.setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View v) {
                super.onOneClick(v);
                // The listener runs before the close animation starts, and a button with no
                // listener still closes the dialog.
                if (listener != null) {
                    listener.onClick();
                }
                closeDialogWithAnimation();
            }
        });

        btn2 = view.findViewById(R.id.dialog_two_tv);
        btn2.setText(btnTitle2);
        btn2.setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View v) {
                super.onOneClick(v);
                if (listener2 != null) {
                    listener2.onClick();
                }
                closeDialogWithAnimation();
            }
        });

        btn3 = view.findViewById(R.id.dialog_three_tv);
        btn3.setText(btnTitle3);
        btn3.setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View v) {
                super.onOneClick(v);
                if (listener3 != null) {
                    listener3.onClick();
                }
                closeDialogWithAnimation();
            }
        });

        // The cancel icon closes the dialog without calling any of the three listeners.
        ivCancle.setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View v) {
                super.onOneClick(v);
                closeDialogWithAnimation();
            }
        });
    }

    /**
     * Returns this so label and listener setters can be chained after build(); the null check
     * covers calls made before findViews has bound the button.
     */
    public ConfirmThreeDialogFragment setBtnTitle1(String btnTitle1) {
        this.btnTitle1 = btnTitle1;
        if (btn1 != null) {
            btn1.setText(btnTitle1);
        }
        return this;
    }

    public ConfirmThreeDialogFragment setBtnTitle2(String btnTitle2) {
        this.btnTitle2 = btnTitle2;
        if (btn2 != null) {
            btn2.setText(btnTitle2);
        }
        return this;
    }

    public ConfirmThreeDialogFragment setBtnTitle3(String btnTitle3) {
        this.btnTitle3 = btnTitle3;
        if (btn3 != null) {
            btn3.setText(btnTitle3);
        }
        return this;
    }

    /**
     * Listeners are read only when a button is clicked, so they can be set before or after the
     * dialog is shown.
     */
    public ConfirmThreeDialogFragment setViewsClickListener(OnViewsClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmThreeDialogFragment setViews2ClickListener(OnViewsClickListener listener2) {
        this.listener2 = listener2;
        return this;
    }

    public ConfirmThreeDialogFragment setViews3ClickListener(OnViewsClickListener listener3) {
        this.listener3 = listener3;
        return this;
    }

    /**
     * 实体Builder
     */
    public static class Builder extends BaseDialog.Builder<Builder> {
        /**
         * Only these three strings go into the arguments; button labels and listeners are not part
         * of the builder.
         */
        private String title;
        private String content;
        private String confirm;

        public Builder setDialogTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDialogContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setDialogConfirmText(String confirm) {
            this.confirm = confirm;
            return this;
        }

        /**
         * build delegates to newInstance, which packs the settings of both this builder and the
         * base builder into the arguments.
         */
        public ConfirmThreeDialogFragment build() {
            return ConfirmThreeDialogFragment.newInstance(this);
        }

    }

}
