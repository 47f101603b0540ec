/*
 * Keeps one object per type as JSON in a private SharedPreferences file, using the type's name as
 * the key. Each putObject for a type replaces the earlier value, and getObject reads it back
 * through Gson.
 */
package com.velratro.tmc.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.velratro.tmc.MyApplication;

import java.lang.reflect.Type;

public class SpUtil {
    private static final String FILE_NAME = "sp_object";

    public static <T> T getObject(Class<T> clazz) {
        return getObject(MyApplication.getApplication(), clazz);
    }

    public static <T> T getObject(Context context, Class<T> clazz) {
        return getObject(context, (Type) clazz);
    }

    public static <T> T getObject(Context context, Type type) {
        // The key is Type.getTypeName, so a parameterized type such as a generic list is stored
        // under a different key than its raw class.
        String json = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(type.getTypeName(), null);
        // A type that was never stored gives null.
        return json == null ? null : new Gson().<T>fromJson(json, type);
    }

    public static void putObject(Context context, Object object) {
        // This overload keys by the runtime class, so a subclass instance is not found by
        // getObject with its parent class.
        putObject(context, object, object.getClass());
    }

    public static void putObject(Context context, Object object, Type type) {
        // apply writes to disk asynchronously; the in-memory preferences change at once.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(type.getTypeName(), new Gson().toJson(object, type)).apply();
    }
}
