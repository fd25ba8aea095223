/*
 * Static helpers that open the app's standard dialogs and the media picker for an activity. The
 * confirm dialog is returned to the caller, while the notice dialog is shown and then forgotten.
 */
package com.bl.aigwsq.xzui.dialog;

import android.app.Activity;
import android.content.Intent;

import com.bl.app.R;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;

/**
 * The app's confirm and notice dialogs, and the image picker.
 */
public class DialogUtil {
    /**
     * Request code of the picker; the result carries the chosen media under "select_result".
     */
    public static final int REQUEST_PICK_IMAGE = 66;

    private DialogUtil() {
    }

    public static ConfirmDialog showConfirmDialog(Activity activity, String title, String content, String confirmText,
                                                  String cancelText, ConfirmDialog.ConfirmDialogListener l) {
        // The dialog is returned so that the caller can release it when its screen goes away.
        ConfirmDialog dialog = new ConfirmDialog(activity, title, content, confirmText, cancelText, l);
        dialog.show();
        return dialog;
    }

    public static void showNoticeDialog(Activity activity, String content) {
        // No listener and no button click handler are given, so the button only closes the dialog.
        TipDialog dialog = new TipDialog(activity, content, null);
        dialog.setHeader("提示");
        dialog.setButton("知道了", R.drawable.bg_tip, R.color.white, null);
        dialog.showDialog();
    }

    public static void showImagePicker(Activity activity) {
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra(PickerConfig.SELECT_MODE, PickerConfig.PICKER_IMAGE);
        // At most one image can be chosen; the result comes back to the activity's
        // onActivityResult with REQUEST_PICK_IMAGE.
        intent.putExtra(PickerConfig.MAX_SELECT_COUNT, 1);
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }
}
