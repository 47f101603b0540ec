/*
 * Tracks whether the soft keyboard is shown in an activity. It does this on every global layout
 * pass of the content view, comparing the visible window frame with the root view height. The
 * listener hears only changes between shown and hidden, never repeats.
 */
package com.velratro.tmc.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftHideKeyBoardUtil {

    public interface KeyBoardListener {
        void keyBoardUp();

        void keyBoardDown();
    }

    public static void assistActivity(Activity activity, final KeyBoardListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so the first layout with the keyboard open reports keyBoardUp and a
            // hidden keyboard at start reports nothing.
            private boolean up;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                content.getWindowVisibleDisplayFrame(r);
                int height = content.getRootView().getHeight();
                // The keyboard counts as up when more than a quarter of the root height is
                // covered. With height 2000 and bottom 1200, 800 > 500 gives up; with bottom 1900,
                // 100 gives down.
                boolean nowUp = height - r.bottom > height / 4;
                if (nowUp != up) {
                    up = nowUp;
                    if (up) {
                        listener.keyBoardUp();
                    } else {
                        listener.keyBoardDown();
                    }
                }
            }
        });
    }
}
