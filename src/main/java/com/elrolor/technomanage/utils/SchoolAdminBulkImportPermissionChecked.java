package com.elrolor.technomanage.utils;

import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminBulkImportFragment;

/**
 * Asks for storage write permission before SchoolAdminBulkImportFragment picks its Excel file, and sends
 * the permission result back to it.
 */
public final class SchoolAdminBulkImportPermissionChecked {

    private static final String[] PERMISSION_ONPICKDOC = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_ONPICKDOC = 3;

    private SchoolAdminBulkImportPermissionChecked() {
    }

    /**
     * Calls onPickDoc at once if the permission is held. Otherwise the fragment requests it, and
     * the answer arrives through onRequestPermissionsResult with code 3.
     */
    public static void onPickDocWithCheck(SchoolAdminBulkImportFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ONPICKDOC)) {
            target.onPickDoc();
        } else {
            target.requestPermissions(PERMISSION_ONPICKDOC, REQUEST_ONPICKDOC);
        }
    }

    /**
     * Must be called from the fragment's onRequestPermissionsResult. Unknown request codes are
     * ignored.
     */
    public static void onRequestPermissionsResult(SchoolAdminBulkImportFragment target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_ONPICKDOC) {
            if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ONPICKDOC)) {
                return;
            }
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onPickDoc();
            }
        }
    }
}
