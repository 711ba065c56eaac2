/*
 * Checks and requests runtime permissions for one Activity. Checks run against the application
 * context, while requests go through the Activity, always with request code 1, so the answer
 * arrives in that Activity's permission-result callback. checkPremissionGranted combines both
 * steps. It asks selfPermissionGranted and, when the permission is missing, starts a request and
 * reports false at once, before the user has answered.
 */
package com.evritro.lenovo.smart.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

public class PermissionsHelper {

    /**
     * The Activity receives permission requests; the application context taken from it serves all
     * the checks.
     */
    private final Activity mActivity;
    private final Context mContext;

    public PermissionsHelper(Activity activity) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
    }

    /**
     * 检查一组权限中是否有未授权的权限
     * @param permissions 要检查的权限
     * @return 有未授权的权限时为true
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission; an empty argument list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        // Only PERMISSION_DENIED counts as lacking, so any other result is treated as granted.
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * Check whether the caller has been granted a particular permission.
     * @param permission The name of the permission being checked.
     * @return true if granted; always false below Android M (API 23)
     */
    public boolean selfPermissionGranted(String permission) {
        // Also stays false when this app's own package cannot be found.
        boolean result = false;

        if (Build.VERSION.SDK_INT >= 23) {
            try {
                // This app's targetSdkVersion decides which of the two checks below is used.
                PackageInfo packageInfo = mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(), 0);
                if (packageInfo.applicationInfo.targetSdkVersion
                        >= Build.VERSION_CODES.M) {
                    // targetSdkVersion >= Android M, we can
                    // use Context#checkSelfPermission
                    result = mContext.checkSelfPermission(permission)
                            == PackageManager.PERMISSION_GRANTED;
                } else {
                    // targetSdkVersion < Android M, we have to use PermissionChecker
                    result = PermissionChecker.checkSelfPermission(mContext, permission)
                            == PermissionChecker.PERMISSION_GRANTED;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Returns true below API 23 without checking, and true when the permission is already granted.
     * Otherwise it launches a request and returns false before the user answers, so false means
     * "asked", not "refused". The outcome arrives later in the Activity's result callback for
     * request code 1.
     */
    public boolean checkPremissionGranted(String permission) {
        boolean granted = true;

        if (Build.VERSION.SDK_INT >= 23) {
            if (!selfPermissionGranted(permission)) {
                // Coarse location is requested together with fine location, and external write
                // together with external read, so each pair is asked in one request.
                if(permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)){
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{permission,Manifest.permission.ACCESS_FINE_LOCATION},
                            1);

                } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{permission, Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                }else if (permission.equals(Manifest.permission.READ_PHONE_STATE)){
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{permission},
                            1);

                } else if (permission.equals(Manifest.permission.ACTIVITY_RECOGNITION)){
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{permission, Manifest.permission.ACTIVITY_RECOGNITION},
                            1);
                }  else if (permission.equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION)){
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{permission, Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                            1);
                } else if (permission.equals(Manifest.permission.BLUETOOTH_SCAN)){
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{permission, Manifest.permission.BLUETOOTH_SCAN},
                            1);
                } else if (permission.equals(Manifest.permission.BLUETOOTH_ADVERTISE)){
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{permission, Manifest.permission.BLUETOOTH_ADVERTISE},
                            1);
                } else if (permission.equals(Manifest.permission.BLUETOOTH_CONNECT)){
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{permission, Manifest.permission.BLUETOOTH_CONNECT},
                            1);
                }  else {
                    // Any permission not matched above is requested on its own.
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{permission},
                            1);
                }

                // False is returned on every branch that issued a request.
                granted = false;
            }
        }

        return granted;
    }
}
