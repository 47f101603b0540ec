/*
 * Dialog controls: set whether touching outside cancels, show, and dismiss.
 */
package com.velratro.tmc.common.autoObserver;

public interface AutoDialogListener {
    void setCanceledOnTouchOutside(boolean inSide);

    void show();

    void dismiss();

}
