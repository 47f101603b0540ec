/*
 * Provides a DialogFragment base whose placement, entry and exit animation and cancel behavior
 * come from a Builder packed into the fragment arguments. A subclass factory calls
 * getArgumentsBundle, adds its own keys and sets the bundle as arguments, and onCreate reads the
 * three settings back. The lifecycle then inflates the subclass layout, lets the subclass bind its
 * widgets, plays the entry animation, calls setViews, and in onStart sizes and positions the
 * window. Subclasses close through closeDialogWithAnimation, which reuses the same animation type
 * and inflated root view as the entry path.
 */
package com.velratro.tmc.views.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velratro.tmc.utils.AnimationUtil;

/**
 * <p>
 * Dialog基类
 */

public abstract class BaseDialog extends DialogFragment {
    private int animationType;
    private int gravityType;
    private boolean noCloseDialog;
    private boolean isAnimation = false;
    private View view;

    /**
     * The keys written here must match those read in onCreate; subclasses add their own keys to
     * the returned bundle before calling setArguments.
     */
    protected static Bundle getArgumentsBundle(Builder builder) {
        Bundle bundle = new Bundle();
        bundle.putInt("animationType", builder.animationType);
        bundle.putInt("gravityType", builder.gravityType);
        bundle.putBoolean("noCloseDialog", builder.noCloseDialog);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their Java defaults of 0, 0 and false, which select
        // the bottom entry animation and the centered 80% layout; getInt also returns 0 for a
        // missing key.
        if (getArguments() != null) {
            animationType = getArguments().getInt("animationType");
            gravityType = getArguments().getInt("gravityType");
            noCloseDialog = getArguments().getBoolean("noCloseDialog", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature is requested before the content view is inflated and attached,
        // because window features must be set before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The root is kept in a field because closeDialogWithAnimation animates this same view on
        // exit.
        view = inflater.inflate(getDialogLayoutId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // findViews runs first so the subclass has bound its widgets before the entry animation is
        // started on the root view.
        findViews(view);
        showDialogWithAnimation(view, animationType);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setViews is an optional hook for subclasses and runs after findViews, since
        // onActivityCreated follows onViewCreated.
        setViews();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Styling waits for onStart, when the dialog window is being shown, and the attributes set
        // here replace the window's default width and gravity.
        setDialogStyle();
    }

    private void setDialogStyle() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // gravityType 1: full width at the bottom; otherwise 80% width, centered
        if (gravityType == 1) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
        } else {
            // For example, a screen 1080 pixels wide gives a width of 864 pixels; the cast drops
            // any fraction.
            params.width = (int) (dm.widthPixels * 0.8);
            params.gravity = Gravity.CENTER;
        }
        window.setAttributes(params);
        View decorView = window.getDecorView();
        // Clearing the padding and background removes the default dialog frame, so the edges seen
        // on screen come from the layout itself.
        decorView.setPadding(0, 0, 0, 0);
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        // When noCloseDialog is false, the Dialog keeps its default cancel behavior.
        if (noCloseDialog) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    private void showDialogWithAnimation(View view, int animationType) {
        // Type 1 animates from the center and type 0 from the bottom; any other value shows the
        // view with no entry animation.
        switch (animationType) {
            case 1:
                AnimationUtil.showDialogFromCenter(view);
                break;
            case 0:
                AnimationUtil.showDialogFromBottom(view);
                break;
            default:
                break;
        }
    }

    protected void closeDialogWithAnimation() {
        // The flag blocks repeated close requests, such as several taps during an exit animation,
        // from starting a second animation or a second dismiss.
        if (this.isAnimation) return;
        this.isAnimation = true;
        switch (animationType) {
            case 1:
                AnimationUtil.closeDialogFromCenter(view, new AnimationUtil.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        // The flag is cleared before dismiss so that the guard is reset once the
                        // exit animation has finished.
                        isAnimation = false;
                        dismiss();
                    }
                });
                break;
            case 0:
                AnimationUtil.closeDialogFromBottom(view, new AnimationUtil.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        isAnimation = false;
                        dismiss();
                    }
                });
                break;
            default:
                // With no exit animation, the flag is cleared and the dialog is dismissed at once.
                isAnimation = false;
                dismiss();
                break;
        }
    }


    /**
     * This layout resource is inflated in onCreateView as the dialog content.
     */
    protected abstract int getDialogLayoutId();

    /**
     * Receives the inflated root after onCreateView; subclasses look up and wire their widgets
     * here.
     */
    protected abstract void findViews(View view);

    protected void setViews() {
    }


    /**
     * 子类的Builder 需要继承此类
     */
    public static abstract class Builder<T extends Builder> {
        /**
         * T is the concrete builder type, so each setter returns the subclass builder and chains
         * into its own setters; unset values stay 0 or false.
         */
        private int animationType;
        private int gravityType;
        private boolean noCloseDialog;

        public T setDialogAnimationType(int animationType) {
            this.animationType = animationType;
            return (T) this;
        }

        public T setDialogGravity(int gravityType) {
            this.gravityType = gravityType;
            return (T) this;
        }

        public T setNoCloseDialog(boolean noCloseDialog) {
            this.noCloseDialog = noCloseDialog;
            return (T) this;
        }
    }
}
