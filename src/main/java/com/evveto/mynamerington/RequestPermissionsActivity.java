/*
 * Asks in a single request for permission to read and write external storage and to record audio.
 * startPermissionActivity opens this screen only while at least one of the three is missing.
 * onCreate requests them at once under code 1, and the result callback closes the screen.
 */
package com.evveto.mynamerington;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Asks for the storage and recording permissions, then finishes on the answer.
 */
public class RequestPermissionsActivity extends Activity {
    static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Opens this screen only when a permission is missing.
     */
    public static void startPermissionActivity(Activity activity) {
        if (!hasPermissions(activity)) {
            activity.startActivity(new Intent(activity, RequestPermissionsActivity.class));
        }
    }

    private static boolean hasPermissions(Context context) {
        // Returns false at the first permission that is not granted, so true means all three are
        // granted.
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(PERMISSIONS, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The results are not read, so the screen closes in the same way whether the permissions
        // were granted or denied.
        finish();
    }
}
