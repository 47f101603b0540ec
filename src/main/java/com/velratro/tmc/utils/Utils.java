/*
 * App-wide helpers that go through the application context from MyApplication. They resolve
 * strings, colors and drawables, start activities and show toasts. The class also holds a shared
 * Gson instance and a check for null or empty values.
 */
package com.velratro.tmc.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velratro.tmc.MyApplication;

public class Utils {

    /**
     * A single public, mutable instance that every caller shares.
     */
    public static Gson gson = new Gson();

    public static Context getContext() {
        return MyApplication.getApplication();
    }

    public static void startAct(Class<?> cls) {
        startAct(cls, null);
    }

    public static void startAct(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getContext(), cls);
        // The context is the application, not an activity, and Android requires NEW_TASK to start
        // an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            // The bundle is nested under the "bundle" extra, so the target reads it with
            // getBundleExtra("bundle"), not from the intent's top-level extras.
            intent.putExtra("bundle", bundle);
        }
        getContext().startActivity(intent);
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        // Bounds are set to the minimum size because setCompoundDrawables draws with a drawable's
        // existing bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public static boolean isNull(Object o) {
        // Only a zero-length String counts as empty; a blank string or an empty collection does
        // not.
        return o == null || (o instanceof String && ((String) o).length() == 0);
    }

    public static boolean isNotNull(Object o) {
        return !isNull(o);
    }

    public static void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true when there is no error so the caller can go on; on error it toasts msg and
     * returns false.
     */
    public static boolean handlefilter(boolean isError, String msg) {
        if (isError) {
            toast(msg);
            return false;
        }
        return true;
    }
}
