package com.evveto.mynamerington;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One modal loading dialog at a time.
 */
public class CDialog {
    private static ProgressDialog loading;

    public static void showLoading(Context context) {
        // Dismisses any earlier dialog first, so the static field never loses hold of one that is
        // still showing.
        hideLoading();
        loading = new ProgressDialog(context);
        loading.setMessage(context.getString(R.string.loading));
        loading.setCancelable(false);
        loading.show();
    }

    /**
     * Does nothing when no dialog is showing.
     */
    public static void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }
}
