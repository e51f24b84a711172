/*
 * Runs ComposeMailActivity's document picker only once WRITE_EXTERNAL_STORAGE is held. If the
 * permission is already granted, onPickDocWithCheck calls onPickDoc at once. Otherwise it asks for
 * the permission with request code 3, and the activity must pass its permission result to
 * onRequestPermissionsResult. That method calls onPickDoc after a granted result for code 3.
 */
package com.elrolor.technomanage.utils;

import androidx.core.app.ActivityCompat;

import com.elrolor.technomanage.ComposeMailActivity;

public class ActivityPermissionsDispatcher {

    private static final String[] PERMISSION_ONPICKPHOTO = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_ONPICKDOC = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Code 2 is matched in onRequestPermissionsResult, but that branch only returns or breaks and
     * never calls into the activity.
     */
    private static final int REQUEST_ONPICKPHOTO = 2;

    private static final int REQUEST_ONPICKDOC = 3;

    /**
     * Private so that the class is used only through its static methods.
     */
    private ActivityPermissionsDispatcher() {
    }

    public static void onPickDocWithCheck(ComposeMailActivity target) {
        String[] permissions = PERMISSION_ONPICKDOC;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.onPickDoc();
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_ONPICKDOC);
        }

    }

    public static void onRequestPermissionsResult(ComposeMailActivity target, int requestCode, int[] grantResults) {
        // Any request code other than 2 or 3 matches no case and does nothing.
        switch(requestCode) {
            case REQUEST_ONPICKPHOTO:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
                    return;
                }

                if (!PermissionUtils.verifyPermissions(grantResults)) {
                    return;
                }

                break;
            case REQUEST_ONPICKDOC:
                // Targets below SDK 23 use install-time permissions, so the result is not
                // consulted. The method stops if the permission is not actually held.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKDOC)) {
                    return;
                }

                // The method returns here unless PermissionUtils.verifyPermissions accepts
                // grantResults, so the picker is not opened after a denial.
                if (!PermissionUtils.verifyPermissions(grantResults)) {
                    return;
                }

                target.onPickDoc();
        }

    }
}
