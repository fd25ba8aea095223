/*
 * Copies text to and reads text from the system clipboard, with most actions behind a permission
 * prompt whose state is kept in SPUtils flags. The four permission-aware entry points share one
 * branch. On the first call ever, or when refuse_clipboard is true, they call
 * Utils.showRequestPermission and act only in onGranted; otherwise they act at once. Copies made
 * through copyText and copyAndRecord also append a LogEntry to the clipboard history list held by
 * AppInfoStore. Text from the read paths is kept in clipText for later getClipText calls.
 */
package com.bl.aigwsq.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bl.app.GwsqApplication;
import com.bl.app.R;
import com.bl.app.ToastHelper;
import com.bl.aigwsq.net.callback.PermissionCallback;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.xzui.activity.personal.AppInfoStore;
import com.bl.aigwsq.xzui.dialog.BottomDialog;
import com.bl.baseutils.util.DateFormatUtil;
import com.bl.baseutils.message.MessageNotifier;

import java.util.List;

import sdk.logging.util.LogUtils;

/**
 * @Description: 剪切板读写工具类
 */
public class ClipboardHelper implements ToastHelper {

    /**
     * Single shared instance. The Context given to the first getInstance call is the one every
     * later caller uses.
     */
    private static ClipboardHelper instance;

    /**
     * Context from the first getInstance call. copyText and copyAndRecord show their messages
     * through it, while the dialog and permission methods use the Context passed to them.
     */
    private Context context;

    // 剪切板
    ClipboardManager clipboardManager;

    // 复制成功弹窗
    public BottomDialog.Builder<BottomDialog.Builder<?>> copyDialog;

    //剪切板文本
    public String clipText;

    private ClipboardHelper(Context context) {
        this.context = context;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Double-checked locking creates the instance once; the context argument of every later call
     * is ignored.
     */
    public static ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardHelper.class) {
                if (instance == null) {
                    instance = new ClipboardHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Receives the text read by readClipWithCallback. Because readClipText returns "" for an empty
     * clipboard, the text it receives is never null.
     */
    public interface ClipTextCallback {
        void onTextReady(String clipboardText);
    }

    /**
     * Writes text as a plain-text clip with no label and shows toastContent unless it is empty. It
     * then reads the history list, adds one entry and writes it back under
     * AppInfoStore.clipboardKey, so entries keep copy order and repeated copies of the same text
     * each add an entry.
     */
    private void copyAndRecord(String text, String toastContent) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
        if (!toastContent.isEmpty()) {
            MessageNotifier.showMessage(context, toastContent);
        }
        List<LogEntry> clipboardList = AppInfoStore.getInstance().getList(AppInfoStore.clipboardKey);
        LogEntry logEntry = new LogEntry();
        // time is formatted from whole seconds while timestamp keeps milliseconds: at 5,000 ms
        // since the epoch, format gets "5" and timestamp is "5000".
        logEntry.time = DateFormatUtil.format(System.currentTimeMillis() / 1000L + "", "yyyy年MM月dd日  HH:mm:ss");
        logEntry.title = text;
        logEntry.timestamp = System.currentTimeMillis() + "";
        clipboardList.add(logEntry);
        AppInfoStore.getInstance().putList(AppInfoStore.clipboardKey, clipboardList);
    }

    // 显示复制成功弹窗
    public void showCopySuccessDialog(Context context) {
        // A dialog still held from an earlier copy is dismissed first, so at most one copy-success
        // dialog from this helper is open.
        if (copyDialog != null) {
            copyDialog.dismiss();
        }
        copyDialog = new BottomDialog.Builder<>(context);
        copyDialog
                .setContentView(R.layout.dialog_copy_docu_url_success)
                .setGravity(Gravity.CENTER)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        // The OK view is looked up after setContentView has installed the layout.
        TextView tvOk = copyDialog.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(v -> onCopyDialogClick(v));
        copyDialog.show();
    }

    /**
     * Dismisses only while the dialog is showing, but the click is reported to the tracking helper
     * in every case.
     */
    private void onCopyDialogClick(View v) {
        if (copyDialog != null && copyDialog.isShowing()) {
            LogUtils.debug("---------------点击了按钮");
            copyDialog.dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same steps as copyAndRecord, but the "复制成功" message is always shown.
     */
    private void copyText(String text) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
        MessageNotifier.showMessage(context, "复制成功");
        List<LogEntry> clipboardList = AppInfoStore.getInstance().getList(AppInfoStore.clipboardKey);
        LogEntry logEntry = new LogEntry();
        logEntry.time = DateFormatUtil.format(System.currentTimeMillis() / 1000L + "", "yyyy年MM月dd日  HH:mm:ss");
        logEntry.title = text;
        logEntry.timestamp = System.currentTimeMillis() + "";
        clipboardList.add(logEntry);
        AppInfoStore.getInstance().putList(AppInfoStore.clipboardKey, clipboardList);
    }

    /**
     * 复制剪切板 带提示语
     *
     * @param text
     */
    public void copyTextWithToast(String text) {
        // Uses the application's clipboard service rather than the stored manager, and writes no
        // history entry.
        ClipboardManager cm = (ClipboardManager) GwsqApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
        showToast("复制成功");
    }

    public void setClipText(String clipText) {
        this.clipText = clipText;
    }

    public String getClipText() {
        return clipText;
    }

    /**
     * 获取剪切板文本
     *
     * @return
     */
    public String readClipText() {
        // On an empty clipboard, or one whose first item has no text, this shows a message and
        // returns "", never null. Only the first item is read.
        if (clipboardManager.hasPrimaryClip()) {
            ClipData clip = clipboardManager.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
                return clip.getItemAt(0).getText().toString();
            } else {
                showToast("剪切板内容为空");
            }
        } else {
            showToast("剪切板内容为空");
        }
        return "";
    }

    /**
     * Silent variant of readClipText: it shows no message and returns null rather than "" when
     * there is no clip or its first item has no text.
     */
    public String peekClipText() {
        if (!clipboardManager.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = clipboardManager.getPrimaryClip();
        ClipData.Item item = clip.getItemAt(0);
        CharSequence text = item.getText();
        return text != null ? text.toString() : null;
    }

    /**
     * 读取剪切板文本内容，未授权时弹出授权弹窗
     *
     * @param context
     * @param callback
     */
    public void readClipWithCallback(Context context, ClipTextCallback callback) {
        // first_request_clipboard defaults to true and is cleared before the prompt is shown. This
        // branch therefore runs at most once while the stored flag stays false, however the prompt
        // ends.
        if ((boolean) SPUtils.get("first_request_clipboard", true)) {
            SPUtils.put("first_request_clipboard", false);
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据，以便用户操作！拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new PermissionCallback() {
                @Override
                public void onGranted() {
                    // Granting clears refuse_clipboard, so the next call reads directly without
                    // prompting.
                    SPUtils.put("refuse_clipboard", false);
                    String clipText = readClipText();
                    setClipText(clipText);
                    if (callback != null) {
                        callback.onTextReady(clipText);
                    }
                }
            });
        } else {
            // When the stored refuse_clipboard is true, the same prompt is shown again and the
            // read happens only if it is granted.
            if ((boolean) SPUtils.get("refuse_clipboard", false)) {
                Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据，以便用户操作！拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        SPUtils.put("refuse_clipboard", false);
                        String clipText = readClipText();
                        setClipText(clipText);
                        if (callback != null) {
                            callback.onTextReady(clipText);
                        }
                    }
                });
            } else {
                // With no prompt, the read, the caching in clipText and the callback all run
                // before this method returns.
                String clipText = readClipText();
                setClipText(clipText);
                if (callback != null) {
                    callback.onTextReady(clipText);
                }
            }
        }
    }

    //复制文本带权限
    public void copyWithPermission(Context context, String content) {
        // Same three-way permission branch as readClipWithCallback. Every granted or direct path
        // ends in copyText, which records history.
        if ((boolean) SPUtils.get("first_request_clipboard", true)) {
            SPUtils.put("first_request_clipboard", false);
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new PermissionCallback() {
                @Override
                public void onGranted() {
                    SPUtils.put("refuse_clipboard", false);
                    copyText(content);
                }
            });
        } else {
            if ((boolean) SPUtils.get("refuse_clipboard", false)) {
                Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        SPUtils.put("refuse_clipboard", false);
                        copyText(content);
                    }
                });
            } else {
                copyText(content);
            }
        }
    }

    /**
     * 读取剪切板
     *
     * @param context
     */
    public void readClipOnStart(Context context) {
        // Same permission branch, but the text read is only stored in clipText, and callers fetch
        // it later through getClipText.
        if ((boolean) SPUtils.get("first_request_clipboard", true)) {
            SPUtils.put("first_request_clipboard", false);
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new PermissionCallback() {
                @Override
                public void onGranted() {
                    SPUtils.put("refuse_clipboard", false);
                    setClipText(readClipText());
                }
            });
        } else {
            if ((boolean) SPUtils.get("refuse_clipboard", false)) {
                Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        SPUtils.put("refuse_clipboard", false);
                        setClipText(readClipText());
                    }
                });
            } else {
                setClipText(readClipText());
            }
        }
    }

    /**
     * 复制剪切板内容带权限检查和成功提示
     *
     * @param context
     * @param toastMessage
     */
    public void copyAndShowDialog(Context context, String text, String toastMessage) {
        // Same permission branch. The copy and history entry happen before the dialog is built,
        // and an empty toastMessage suppresses the message so that only the dialog appears.
        if ((boolean) SPUtils.get("first_request_clipboard", true)) {
            SPUtils.put("first_request_clipboard", false);
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new PermissionCallback() {
                @Override
                public void onGranted() {
                    SPUtils.put("refuse_clipboard", false);
                    copyAndRecord(text,toastMessage);
                    showCopySuccessDialog(context);
                }
            });
        } else {
            if ((boolean) SPUtils.get("refuse_clipboard", false)) {
                Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        SPUtils.put("refuse_clipboard", false);
                        copyAndRecord(text, toastMessage);
                        showCopySuccessDialog(context);
                    }
                });
            } else {
                copyAndRecord(text, toastMessage);
                showCopySuccessDialog(context);
            }
        }
    }
}
