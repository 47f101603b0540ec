/*
 * Plays short enter and exit animations on a dialog view, either scaling and fading about its
 * centre or sliding from its bottom edge. Each public method builds an animation and hands it to
 * start, which applies the shared duration. The two exit methods also take a listener, which start
 * fires from a main-thread Handler after that same delay rather than from the animation's own
 * callback.
 */
package com.velratro.tmc.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    /**
     * Used both as the animation length and as the listener delay, so changing it keeps the two in
     * step.
     */
    private static final long DURATION = 200;

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public static void showDialogFromCenter(View view) {
        AnimationSet set = new AnimationSet(true);
        // Scales from 80% to full size about the view's centre (pivot 0.5, 0.5 of its own size)
        // while fading from transparent to opaque.
        set.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        start(view, set, null);
    }

    public static void showDialogFromBottom(View view) {
        // The Y offset goes from one full view height to 0, so the view slides up into place from
        // just below.
        start(view, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0), null);
    }

    public static void closeDialogFromCenter(View view, OnAnimationEndListener listener) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        start(view, set, listener);
    }

    public static void closeDialogFromBottom(View view, OnAnimationEndListener listener) {
        // The reverse of the slide-in: the view moves down by its own height.
        start(view, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f), listener);
    }

    private static void start(View view, Animation animation, final OnAnimationEndListener listener) {
        animation.setDuration(DURATION);
        // Fill-after is set only for exit animations, so a closing view stays shrunk, transparent
        // or off-screen until the listener acts instead of snapping back; enter animations end in
        // the view's natural state anyway.
        animation.setFillAfter(listener != null);
        if (listener != null) {
            // Timed by the Handler, not by an AnimationListener, so the callback runs on the main
            // thread after 200 ms even if the animation starts late or is cancelled.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onAnimationEnd();
                }
            }, DURATION);
        }
        view.startAnimation(animation);
    }
}
