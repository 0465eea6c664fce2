/*
 * Wraps XXPermissions so that callers only give a callback for the case where every permission is
 * granted.
 */
package com.lanrelio.calligraphy.dictionary.util;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public interface PermissionCallback {
        void onGranted();
    }

    /** Asks for the permissions; the callback runs once all of them are granted. */
    public static void requestPermissions(Activity activity, final PermissionCallback callback, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // A partial grant runs nothing, and a denial is not handled here, so in both cases
                // the caller gets no call at all.
                if (all) {
                    callback.onGranted();
                }
            }
        });
    }
}
