/*
 * Asks for Android runtime permissions for one activity under a single fixed request code, then
 * checks the result. Call requestPermissions first; when it returns true, pass the activity's
 * onRequestPermissionsResult arguments and the same list to dealRequestPermissionsResult.
 */
package com.velratro.tmc.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    private static final int REQUEST_CODE = 1001;
    private final Activity activity;

    private PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public static PermissionUtils newInstance(Activity activity) {
        return new PermissionUtils(activity);
    }

    /** @return true when a request was issued, false when all are granted already */
    public boolean requestPermissions(List<String> permissions) {
        // Only permissions not yet granted are requested; granted ones are not asked again.
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), REQUEST_CODE);
        return true;
    }

    /** @return true when every permission asked for is granted */
    public boolean dealRequestPermissionsResult(List<String> asked, int requestCode, String[] permissions, int[] grantResults) {
        // Another request code, or an empty result from an interrupted request, counts as not
        // granted.
        if (requestCode != REQUEST_CODE || grantResults.length == 0) {
            return false;
        }
        for (int i = 0; i < permissions.length; i++) {
            // Permissions outside asked are ignored. For example, asking CAMERA and STORAGE with
            // CAMERA denied returns false.
            if (asked.contains(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
