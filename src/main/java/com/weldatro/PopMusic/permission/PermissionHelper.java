/*
 * Guides a fragment through getting one permission at a time and reports success to a
 * PermissionCallback. requestPermission calls back at once if the permission is already held,
 * sends the write-settings action to an explanation dialog, and otherwise asks the system through
 * the fragment. The fragment must forward its onRequestPermissionsResult and onResume here. A
 * denial brings up the dialog, whose OK button asks again or opens a settings screen, and onResume
 * re-checks after the user returns from that screen.
 */
package com.weldatro.PopMusic.permission;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.weldatro.PopMusic.R;

public class PermissionHelper {

    public static String writeStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String writeSettingsAction = Settings.ACTION_MANAGE_WRITE_SETTINGS;
    public static String writeContactsPermission = Manifest.permission.WRITE_CONTACTS;

    AlertDialog.Builder dialogBuilder;
    Fragment fragment;
    /**
     * Set just before a settings screen opens and cleared in onResume, so only the first resume
     * afterwards re-checks.
     */
    boolean awaitingSettings = false;
    PermissionCallback callback;
    /**
     * Static, so the latest request from any helper instance is the one onResume checks.
     */
    public static String currentPermission;

    public PermissionHelper(Fragment fragment) {
        this.fragment = fragment;

    }

    public void requestPermission(int requestCode, String permission, PermissionCallback callback) {
        this.callback = callback;
        currentPermission = permission;
        if (hasPermission(currentPermission)) {
            // Below Android M, hasPermission is always true, so the callback fires here with no
            // dialog.
            callback.onPermissionGranted(new String[]{currentPermission}, requestCode);
        } else if (currentPermission.equals(writeSettingsAction)) {
            showRationale(currentPermission, requestCode, true);
        } else requestPermissionFromFragment(currentPermission, requestCode);
    }

    public boolean hasPermission(String permission) {

        // On API 22 this returns true. On API 23 and later, the write-settings action is checked
        // with Settings.System.canWrite and any other string with checkSelfPermission. A null
        // permission gives false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (permission != null && permission.equals(writeSettingsAction) ? Settings.System.canWrite(fragment.getContext()) : permission != null && ContextCompat.checkSelfPermission(fragment.getContext(), permission) == PackageManager.PERMISSION_GRANTED);
    }

    public void requestPermissionFromFragment(String permission, int requestCode) {
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    /**
     * When show is true the system will still prompt, so the request is made again. When it is
     * false, the user is sent to the app's details screen and awaitingSettings makes onResume
     * re-check.
     */
    public void requestPermissionOrSettings(String permission, int requestCode, boolean show) {
        if (show) {
            fragment.requestPermissions(new String[]{permission}, requestCode);
        } else {
            awaitingSettings = true;
            openAppSettings(requestCode, permission);
        }
    }

    public void openWriteSettings(int requestCode) {
        Intent intent = new Intent(writeSettingsAction);
        intent.setData(Uri.parse("package:" + fragment.getActivity().getPackageName()));

        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null)
            fragment.startActivityForResult(intent, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a single granted result counts as success; an empty result array, as from an
        // interrupted request, does nothing.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) callback.onPermissionGranted(permissions, requestCode);
        } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // After a denial, false here means the system will not prompt again, so OK must go to
            // app settings.
            boolean show = ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), permissions[0]);
            showRationale(permissions[0], requestCode, show);
        }
    }

    // Called when returning from a settings screen opened by this helper.
    public void onResume(int requestCode) {
        if (awaitingSettings) {
            if (hasPermission(currentPermission)) {
                callback.onPermissionGranted(new String[]{currentPermission}, requestCode);
            } else {
                // Still denied after returning: show is false, so for a runtime permission OK
                // leads back to app details.
                showRationale(currentPermission, requestCode, false);
            }
            awaitingSettings = false;
        }
    }

    public void showRationale(final String permission, final int requestCode, final boolean show) {
        // The builder is reused, but its buttons, title and message are reset on every call, so
        // the listeners always hold the current arguments.
        if (dialogBuilder == null)
            dialogBuilder = new AlertDialog.Builder(fragment.getContext());
        dialogBuilder.setIcon(R.mipmap.ic_launcher);
        dialogBuilder.setNegativeButton(R.string.per_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialogBuilder.setPositiveButton(R.string.per_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (permission.equals(writeSettingsAction)) {
                    // Set before leaving so that onResume re-checks canWrite on return.
                    awaitingSettings = true;
                    openWriteSettings(requestCode);
                } else
                    requestPermissionOrSettings(permission, requestCode, show);
            }
        });
        dialogBuilder.setTitle(R.string.per_title);
        // The raw permission string is appended after the explanation text.
        dialogBuilder.setMessage(fragment.getString(R.string.per_content) + " " + permission);
        dialogBuilder.create().show();
    }

    public interface PermissionCallback {
        void onPermissionGranted(String[] permissions, int requestCode);
    }

    /**
     * Opens this app's system details page so the user can grant the permission by hand; nothing
     * starts if no activity handles the intent.
     */
    void openAppSettings(int requestCode, String permission) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", fragment.getActivity().getPackageName(), null));

        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null)
            fragment.startActivityForResult(intent, requestCode);
    }
}
