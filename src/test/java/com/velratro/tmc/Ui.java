package com.velratro.tmc;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velratro.tmc.utils.AppUtils;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Drives screens the way a user does: waits for the stand-in's answers, finds texts, taps. */
public class Ui {

    /** Runs the main looper until the condition holds (the app's calls answer on the main thread). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Ten-second limit. The condition is checked after each idle and before the deadline test,
        // so a condition that turns true at the deadline still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    public static void awaitText(Activity activity, String text) throws Exception {
        await(() -> find(activity.getWindow().getDecorView(), text) != null);
    }

    /** Lets the next tap through AppUtils.checkFastClick, as time passes between a user's taps. */
    public static void unguard() throws Exception {
        Field last = AppUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so the target is null; zero makes the last tap look long past.
        last.setLong(null, 0);
    }

    /** Waits for the calls in flight to answer. */
    public static void settle() throws Exception {
        // Idles for a fixed 300 ms and checks no condition.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    public static TextView find(View root, String text) {
        // Matches the whole text exactly and only on a shown view; the first match, depth first,
        // wins.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text: the click goes to the nearest view that listens for it. */
    public static void click(Activity activity, String text) throws Exception {
        // Throws a timeout AssertionError if the text never shows, so find below does not return
        // null.
        awaitText(activity, text);
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs from the label to the first ancestor with a click listener; if there is none, the
        // topmost view gets the click.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the text inside root (also a dialog's or popup's view): the nearest view listening for clicks, or its list row. */
    public static void tap(View root, String text) throws Exception {
        await(() -> find(root, text) != null);
        View view = find(root, text);
        // Stops at a list row, because a row is clicked through the AdapterView's item click
        // rather than a listener of its own.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof android.widget.AdapterView) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!view.hasOnClickListeners() && view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The visible texts of a view tree (all started activities' windows when root is null is not tracked). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || !view.isShown()) {
            return;
        }
        // Unlike AppStart's collect, hints and masking are ignored: only the raw text of non-empty
        // views is kept.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
