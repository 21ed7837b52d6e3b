/*
 * Wraps a dialog holding only a ProgressBar, with show and hide guarded against the host's state.
 */
package com.ixlalia.skwebz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/** The progress shown while an ad network is asked for an ad. */
public class AdLoadingDialog extends Dialog {
    private final Activity activity;

    public AdLoadingDialog(Activity activity, boolean cancelable) {
        super(activity);
        this.activity = activity;
        setCancelable(cancelable);
        setContentView(new ProgressBar(activity));
    }

    public void showLoading() {
        // Skipped while the host is finishing, since its window may already be going away.
        if (!activity.isFinishing()) {
            show();
        }
    }

    public void hideLoading() {
        // Dismisses only when showing, so a repeated hide does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
