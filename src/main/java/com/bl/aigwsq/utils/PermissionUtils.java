/*
 * Answers whether a runtime permission is granted. All-files storage access is special-cased
 * because it is granted through a system setting, not the ordinary runtime check.
 */
package com.bl.aigwsq.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

/**
 * Runtime-permission check. All-files access is a special permission, asked of the system.
 */
public class PermissionUtils {

    public static boolean checkPermission(Context ctx, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            // Before Android 11 there is no all-files access, so it is checked as write access to
            // shared storage.
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
