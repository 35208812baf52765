/*
 * Collects permission names on a shared singleton, asks the activity for those not yet granted,
 * and reports the outcome to a PermissionView. Call init, then addPermission, then
 * requestPermissions. For the view to hear a prompt's outcome, the activity must forward its
 * onRequestPermissionsResult here.
 */
package com.xy.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** Asks for the runtime permissions added, and tells the view whether all were granted. */
public class PermissionPresenter {

    private static final int REQUEST_CODE = 1001;
    private static final PermissionPresenter instance = new PermissionPresenter();

    private final List<String> permissions = new ArrayList<>();
    private PermissionView view;

    public static PermissionPresenter getInstance() {
        return instance;
    }

    /**
     * Clears the names left from an earlier use of the singleton; without this, those permissions
     * would be asked for again.
     */
    public PermissionPresenter init(PermissionView view) {
        this.view = view;
        permissions.clear();
        return this;
    }

    public PermissionPresenter addPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing, or no permissions added, success is reported at once and no prompt
        // appears.
        if (missing.isEmpty()) {
            view.onAuthSuccess();
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // Denied names are taken by index from the array the system passes back, not from the
        // added list; with no results at all the view hears success.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            view.onAuthSuccess();
        } else {
            view.onAuthFailure(denied.toArray(new String[0]));
        }
    }

    public interface PermissionView {
        void onAuthSuccess();

        void onAuthFailure(String[] strings);
    }
}
