// Stand-in for com.google.android.material.dialog.MaterialAlertDialogBuilder (not served): the framework AlertDialog.Builder, themed with the given dialog theme.
package com.google.android.material.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class MaterialAlertDialogBuilder extends AlertDialog.Builder {
    /** themeResId must be a full dialog theme (the app's R.style.ThemeOverlay_App_MaterialAlertDialog is one). */
    public MaterialAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
