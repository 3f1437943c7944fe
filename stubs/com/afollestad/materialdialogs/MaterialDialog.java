// Stand-in for afollestad's material-dialogs library (com.afollestad.materialdialogs.MaterialDialog):
// a progress dialog carried by the platform ProgressDialog.
package com.afollestad.materialdialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Extends the platform ProgressDialog and keeps only its progress settings, whereas the library's
 * MaterialDialog is its own Material-styled Dialog and not a ProgressDialog.
 */
public class MaterialDialog extends ProgressDialog {
    public MaterialDialog(Context context) {
        super(context);
    }

    public void setContent(CharSequence content) {
        setMessage(content);
    }

    public static class Builder {
        private final Context context;
        private CharSequence content;
        private boolean indeterminate = true;
        private int max = 100;
        private boolean showMinMax;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            this.indeterminate = indeterminate;
            this.max = max;
            this.showMinMax = showMinMax;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(context);
            dialog.setProgressStyle(indeterminate ? STYLE_SPINNER : STYLE_HORIZONTAL);
            dialog.setIndeterminate(indeterminate);
            dialog.setMax(max);
            if (!showMinMax) {
                dialog.setProgressNumberFormat(null);
            }
            dialog.setMessage(content);
            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        }
    }
}
