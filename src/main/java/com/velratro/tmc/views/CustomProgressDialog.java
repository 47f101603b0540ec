/*
 * Loading dialog. The private constructor means every instance goes through createDialog, which
 * sets the layout, the message and the cancel rules.
 */
package com.velratro.tmc.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.common.autoObserver.AutoDialogListener;

/** loading dialog: a spinner and a message */
public class CustomProgressDialog extends Dialog implements AutoDialogListener {

    private CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog createDialog(Context context, boolean cancelable, String msg) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_progress_dialog);
        ((TextView) dialog.findViewById(R.id.progress_dialog_msg))
                .setText(TextUtils.isEmpty(msg) ? context.getString(R.string.utilviews_loading) : msg);
        dialog.setCancelable(cancelable);
        // Outside touches never dismiss it; when cancelable is true, only the back key cancels it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
