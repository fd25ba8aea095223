/*
 * Helpers that screens call directly. They cover confirm and tip dialogs, a gate that checks
 * sign-in, VIP state and then server-side free-use counts before a generation, and navigation to
 * the sign-in, service and permission screens. The rest is fixed menu data built in memory,
 * decimal arithmetic on numeric strings, and window, text-box, file and startup helpers. The
 * confirm tip reports its buttons as 1 for confirm and 0 for cancel, and the pay tip, the
 * permission flows and the sign-in prompt all build on that convention. The only mutable state is
 * the last accepted click time, which every caller of the double-click check shares.
 */
package com.bl.aigwsq.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bl.aigwsq.account.VipManager;
import com.bl.aigwsq.net.api.ApiRequest;
import com.bl.aigwsq.net.callback.OnItemsClickListener;
import com.bl.aigwsq.net.callback.PermissionCallback;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.net.callback.WriteRequestListener;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.TextBean;
import com.bl.aigwsq.xzui.activity.mine.LoginActivity;
import com.bl.aigwsq.xzui.dialog.ConfirmDialog;
import com.bl.aigwsq.xzui.dialog.DialogUtil;
import com.bl.aigwsq.xzui.dialog.TipDialog;
import com.bl.app.AppConfig;
import com.bl.app.GwsqApplication;
import com.bl.app.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App helpers: the tip dialogs, sign-in and free-use gates, navigation, ids and channel, number
 * formatting, the local lists and the status bar.
 */
public class Utils {

    /**
     * Elapsed-realtime millis of the last click accepted by isFastDoubleClick, 0 until the first
     * one; being static and unsynchronized, one value serves every screen.
     */
    private static long lastClickTime;

    public static void showTip(Activity activity, String content, String leftText, String rightText, OnItemsClickListener l) {
        // rightText is handed over ahead of leftText; confirm reports 1 and cancel 0, and with a
        // null listener neither button reports anything.
        DialogUtil.showConfirmDialog(activity, "温馨提示", content, rightText, leftText, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                if (l != null) {
                    l.onItemsClick(1);
                }
            }

            @Override
            public void onCancel() {
                if (l != null) {
                    l.onItemsClick(0);
                }
            }
        });
    }

    /** A tip with one button; iconRes 0 shows none. */
    public static void showTip2(Activity a, String title, String content, String button, int iconRes, @ColorRes int buttonColor, OnItemsClickListener l) {
        // Only confirm is reported, so a listener of this tip never receives 0.
        TipDialog dialog = new TipDialog(a, content, new TipDialog.TipDialogListener() {
            @Override
            public void onConfirm() {
                if (l != null) {
                    l.onItemsClick(1);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        // A null title leaves the dialog's own header in place.
        if (title != null) {
            dialog.setHeader(title);
        }
        // The button always gets the same rounded background; buttonColor is passed along with it.
        dialog.setButton(button, R.drawable.rect_ebf2ff_14, buttonColor, null);
        dialog.showDialog();
    }

    /** Asks before paying; payType 1 is WeChat, any other Alipay. */
    public static void showPayTip(Activity a, int payType, OnItemsClickListener l) {
        // The index from showTip goes straight to the caller's listener, so 1 means the user chose
        // to pay.
        showTip(a, "即将使用" + (payType == 1 ? "微信" : "支付宝") + "支付，是否继续？", "取消", "去支付", l);
    }

    /**
     * Asks the user for the use the rationale names; a refusal is kept under refuseSpKey, so the
     * callers ask again next time.
     */
    public static void showRequestPermission(Context ctx, String rationale, String refuseSpKey, PermissionCallback cb) {
        // A non-Activity context can't host the dialog, so the call ends with no callback and
        // nothing stored.
        if (!(ctx instanceof Activity)) {
            return;
        }
        // The refusal button is on the left and agreement on the right, matching showTip's 0 and
        // 1.
        showTip((Activity) ctx, rationale, "拒绝", "同意", index -> {
            if (index == 1) {
                cb.onGranted();
            } else {
                // Only a refusal is recorded, as true under the caller's key; agreeing stores
                // nothing and calls onGranted.
                SPUtils.put(refuseSpKey, true);
            }
        });
    }

    /**
     * The check before a generation: a signed-out user gets the sign-in tip, a VIP passes, anyone
     * else passes while the server's GetUserRight (10006) still counts free uses, and is refused
     * with code 5 (free uses used up, the callers then open the charge screen) when none are left.
     */
    public static void writeRequestHelp(Context ctx, int type, WriteRequestListener l) {
        // Signed-out users stop here and the listener is never called; without an Activity not
        // even the tip appears.
        if (!UserManager.getInstance().isLogin()) {
            if (ctx instanceof Activity) {
                showTip((Activity) ctx, "您尚未登录，请先登录!", "取消", "登录", index -> {
                    if (index == 1) {
                        goLogin(ctx);
                    }
                });
            }
            return;
        }
        // The local VIP state is checked first, so a VIP never waits on the network.
        if (VipManager.getInstance().isVip()) {
            l.onGranted(type);
            return;
        }
        JsonObject param = new JsonObject();
        param.addProperty("type", type);
        // The body is the JSON {"type": n}, e.g. {"type":2} for type 2, and the answer arrives in
        // one of the two callbacks below.
        ApiRequest.request(ctx, "10006", param.toString(), 0, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject data;
                try {
                    JSONObject answer = new JSONObject(response);
                    data = answer.optJSONObject("data");
                    // A missing code counts as 200; any other code, or a body without a data
                    // object, goes to onFailed with the server's message.
                    if (answer.optInt("code", 200) != 200 || data == null) {
                        onFailed(answer.optString("message"));
                        return;
                    }
                } catch (Exception e) {
                    // Text that is not JSON goes to onFailed with an empty message, which shows
                    // the generic network error.
                    onFailed("");
                    return;
                }
                // Checks run in this order. vipStatus "1" grants even with no free uses left. A
                // freeCount of 0 or less, or a missing one, denies with 5. A todayCount of 0 or
                // less denies with 3, a missing todayCount counting as 1. Anything else grants.
                // E.g. freeCount 2 with todayCount 0 gives onDenied(3).
                if ("1".equals(data.optString("vipStatus"))) {
                    l.onGranted(type);
                } else if (data.optInt("freeCount") <= 0) {
                    l.onDenied(5);
                } else if (data.optInt("todayCount", 1) <= 0) {
                    l.onDenied(3);
                } else {
                    l.onGranted(type);
                }
            }

            @Override
            public void onFailed(String error) {
                // Shows the server message, or the network-error string when it is empty, then
                // reports 0 so callers can tell a failure from the quota codes 3 and 5.
                Toast.makeText(ctx, TextUtils.isEmpty(error) ? ctx.getString(R.string.network_error) : error, Toast.LENGTH_SHORT).show();
                l.onDenied(0);
            }
        });
    }

    public static void goLogin(Context ctx) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        // Starting an activity from a non-Activity context requires the new-task flag, or the
        // platform throws.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /** Opens the online customer service. */
    public static void goService(int type, Activity activity) {
        Unicorn.openServiceActivity(activity, "联系客服", new ConsultSource(null, "我的", null));
    }

    /** Explains why, then asks for the permissions (all-files access through its settings page). */
    public static void goPermission(Activity a, ArrayList<String> reasons, ArrayList<String> permissions) {
        // The reasons are joined one per line as the dialog text; only the confirm button, index
        // 1, goes on.
        showTip(a, TextUtils.join("\n", reasons), "取消", "去授权", index -> {
            if (index != 1) {
                return;
            }
            // On Android 11 and later all-files access can only be given on its settings page.
            // When it is in the list, only that page opens and the other listed permissions are
            // not requested in this call.
            if (permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                a.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + a.getPackageName())));
            } else {
                // The outcome comes back to the activity's onRequestPermissionsResult with request
                // code 100.
                ActivityCompat.requestPermissions(a, permissions.toArray(new String[0]), 100);
            }
        });
    }

    public static String getAndroidId() {
        return getDeviceId(GwsqApplication.getInstance());
    }

    public static String getDeviceId(Context ctx) {
        // From Android 8 on, ANDROID_ID differs per signing key, user and device, and it changes
        // after a factory reset.
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppChannel() {
        return AppConfig.CHANNEL;
    }

    public static String getVersionName() {
        return AppConfig.VERSION_NAME;
    }

    public static String getPrivacyUrl() {
        return "https://www.app-site.example/app/default/privacy/privacy.html";
    }

    public static String getUserStatementUrl() {
        return "https://www.app-site.example/app/default/privacy/agreement.html";
    }

    /** The home tab's hot-writing tiles; text holds the document type, empty for "更多". */
    public static List<TextBean> getHomeHotWritingData() {
        // Seven tiles carry ids 1 to 7 with a JSON document as text. The closing "更多" tile has id
        // 0 and empty text, which the home tab treats as the cue to switch tabs.
        List<TextBean> list = new ArrayList<>();
        list.add(hotTile("1", "通知", R.mipmap.icon_docu_bg0, "发布、传达要求下级机关执行的事项",
                new String[]{"关于开展安全生产检查的通知", "关于召开年度工作会议的通知"},
                new String[]{"时间安排", "工作要求", "参会人员"}));
        list.add(hotTile("2", "工作总结", R.mipmap.icon_docu_bg1, "回顾一段时期的工作，总结经验和不足",
                new String[]{"年度工作总结", "上半年工作总结"},
                new String[]{"主要成效", "存在问题", "下步打算"}));
        list.add(hotTile("3", "请示", R.mipmap.icon_docu_bg2, "向上级机关请求指示、批准",
                new String[]{"关于申请专项经费的请示", "关于调整机构设置的请示"},
                new String[]{"请示事项", "理由依据", "经费预算"}));
        list.add(hotTile("4", "报告", R.mipmap.icon_docu_bg3, "向上级机关汇报工作、反映情况",
                new String[]{"关于上半年工作情况的报告", "关于安全生产工作的报告"},
                new String[]{"基本情况", "主要做法", "意见建议"}));
        list.add(hotTile("5", "工作计划", R.mipmap.icon_docu_bg4, "对一段时期的工作预先作出安排",
                new String[]{"年度工作计划", "下半年工作计划"},
                new String[]{"工作目标", "重点任务", "保障措施"}));
        list.add(hotTile("6", "讲话稿", R.mipmap.icon_docu_bg5, "会议、活动上的发言稿",
                new String[]{"在年度工作会议上的讲话", "在表彰大会上的讲话"},
                new String[]{"形势分析", "工作部署", "工作要求"}));
        list.add(hotTile("7", "心得体会", R.mipmap.icon_docu_bg6, "学习、工作后的感受和收获",
                new String[]{"学习培训心得体会", "读书心得体会"},
                new String[]{"学习收获", "思想认识", "实践打算"}));
        list.add(new TextBean("更多", "", 0, R.mipmap.ic_create_zhi));
        return list;
    }

    /**
     * Packs a tile's document as JSON with id, title, description and two item arrays, e.g. id "3"
     * gives sub-title ids "300" and "301" and keyword ids "310" to "312".
     */
    private static TextBean hotTile(String id, String title, int imgId, String desc, String[] titles, String[] keywords) {
        JsonObject doc = new JsonObject();
        doc.addProperty("id", id);
        doc.addProperty("title", title);
        doc.addProperty("desc", desc);
        doc.add("subTitles", dictItems(id + "0", titles));
        doc.add("subKeyWords", dictItems(id + "1", keywords));
        // The numeric id is parsed from the string id, so ids must stay integer text or parseInt
        // throws.
        return new TextBean(title, doc.toString(), Integer.parseInt(id), imgId);
    }

    /**
     * Each name is written twice, as dictName and dictNameApp, with the same text; item ids are
     * the prefix followed by the position from 0.
     */
    private static JsonArray dictItems(String idPrefix, String[] names) {
        JsonArray items = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", idPrefix + i);
            item.addProperty("dictName", names[i]);
            item.addProperty("dictNameApp", names[i]);
            items.add(item);
        }
        return items;
    }

    /** The writing tab's workplace entries, in the order of the asset work_place.data. */
    public static List<TextBean> getWorkAssistantList() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean("工作周报", "梳理本周完成的工作和下周计划"));
        list.add(new TextBean("工作日报", "记录当天的工作进展和问题"));
        list.add(new TextBean("述职报告", "向领导和同事汇报任职期间的履职情况"));
        list.add(new TextBean("会议纪要", "整理会议的议题、决定和分工"));
        list.add(new TextBean("工作邮件", "写一封条理清楚、语气得体的工作邮件"));
        list.add(new TextBean("活动策划", "为一场活动拟定目标、流程和预算"));
        list.add(new TextBean("演讲稿", "为会议、比赛或活动准备发言稿"));
        list.add(new TextBean("自我介绍", "面试、入职或会议上的自我介绍"));
        return list;
    }

    /** The document library: each title names a zip of materials on the download server. */
    public static List<TextBean> getDocumentList() {
        List<TextBean> list = new ArrayList<>();
        // Entries get empty text, so the title is the only key a caller holds.
        String[] titles = {"党课讲稿合集", "主题教育学习资料", "民主生活会材料", "组织生活会材料", "党支部工作计划",
                "党建工作总结", "党员心得体会范文", "入党申请书范文", "思想汇报范文", "廉政警示教育材料"};
        for (String title : titles) {
            list.add(new TextBean(title, ""));
        }
        return list;
    }

    /** Icons of the workplace entries (work_place.data) by promptId. */
    public static Map<String, Object> getWorkSortMap() {
        Map<String, Object> map = new HashMap<>();
        // Ids 201 through 208, eight keys in all, share one icon; the values are resource ids
        // boxed as Object.
        for (int id = 201; id <= 208; id++) {
            map.put(String.valueOf(id), R.mipmap.icon_docu_bg1);
        }
        return map;
    }

    /** Icons of the writing entries (sort.data) by promptId, one colour per category. */
    public static Map<String, Integer> getCreateSortMap() {
        Map<String, Integer> map = new HashMap<>();
        // icons[i] belongs to the ids in row i, so both arrays must keep the same length, e.g.
        // "402" sits in row 2 and gets icon_docu_bg4.
        int[] icons = {R.mipmap.icon_docu_bg2, R.mipmap.icon_docu_bg3, R.mipmap.icon_docu_bg4, R.mipmap.icon_docu_bg5};
        String[][] ids = {{"301", "302", "303"}, {"304", "305", "306"}, {"401", "402", "403"}, {"501", "502", "503"}};
        for (int i = 0; i < ids.length; i++) {
            for (String id : ids[i]) {
                map.put(id, icons[i]);
            }
        }
        return map;
    }

    /** The number formatted with a DecimalFormat pattern, e.g. ("#.00", "75.5") gives "75.50". */
    public static String setFormat(String pattern, String number) {
        // BigDecimal keeps the text's exact value before formatting; text that is not a number
        // throws NumberFormatException.
        return new DecimalFormat(pattern).format(new BigDecimal(number));
    }

    public static float div(String a, String b, int scale) {
        // Divides at the given scale with half-up rounding before converting, e.g. ("10", "3", 2)
        // gives 3.33f; a zero divisor throws ArithmeticException.
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).floatValue();
    }

    public static String multiply(String a, String b, int scale) {
        // Rounds half up and returns plain text without an exponent, e.g. ("19.9", "0.85", 2)
        // turns 16.915 into "16.92".
        return new BigDecimal(a).multiply(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** a - b. */
    public static String cut(String a, String b, int scale) {
        // Same rounding, e.g. ("100", "75.5", 2) gives "24.50".
        return new BigDecimal(a).subtract(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** The number, or 0 when the text is none. */
    public static int string2Int(String s) {
        // Null, blank, non-numeric or out-of-range text all land in the catch and give 0, e.g. "
        // 12 " gives 12 and "12.5" gives 0.
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int dip2px(Context ctx, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Puts the top view below the status bar, which the screens draw under. */
    public static void setStatusBar(Activity a, View topView) {
        // The height is the platform's own dimension looked up by name; if it is not found the top
        // padding becomes 0.
        int id = a.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? a.getResources().getDimensionPixelSize(id) : 0;
        // Only the top padding is replaced, so calling this twice does not add the height twice.
        topView.setPadding(topView.getPaddingLeft(), height, topView.getPaddingRight(), topView.getPaddingBottom());
    }

    public static void setStatusBarFullTransparent(Activity a) {
        Window window = a.getWindow();
        // Translucent status is cleared and bar backgrounds enabled so that the transparent colour
        // takes effect. The layout flags let content run under the bar, which setStatusBar then
        // offsets.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setLeftDrawable(Context ctx, TextView tv, @DrawableRes int res, int widthPx, int heightPx) {
        Drawable drawable = ContextCompat.getDrawable(ctx, res);
        if (drawable != null) {
            // Compound drawables set this way need explicit bounds; a missing drawable clears the
            // left slot instead.
            drawable.setBounds(0, 0, widthPx, heightPx);
        }
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /** Whether the text is taller than the box, so the box scrolls rather than the page. */
    public static boolean canVerticalScroll(EditText et) {
        // Before the first layout there is nothing to measure, so it reports no scrolling.
        if (et.getLayout() == null) {
            return false;
        }
        int scrollY = et.getScrollY();
        // range is how far the text's height exceeds the inner height, e.g. 900 px of text in a
        // 600 px box with 40 px of padding gives 900 - 560 = 340.
        int range = et.getLayout().getHeight() - (et.getHeight() - et.getCompoundPaddingTop() - et.getCompoundPaddingBottom());
        // With range 340, scrollY 0 gives true because 0 < 339, and scrollY 339 gives true because
        // it is above 0; a range of 0 or less always gives false.
        return range > 0 && (scrollY > 0 || scrollY < range - 1);
    }

    /** Keeps a number typed into the box at most max. */
    public static void limitNumber(EditText et, int max) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that string2Int can't read counts as 0 and is left as typed. E.g. with max
                // 100, typing "150" becomes "100" with the cursor at the end. Setting the text
                // runs this watcher again, which then stops because the value is no longer above
                // max.
                if (string2Int(s.toString()) > max) {
                    et.setText(String.valueOf(max));
                    et.setSelection(et.getText().length());
                }
            }
        });
    }

    /** Shows the text with every occurrence of each flagged word in red. */
    public static void illegalMessageCode(List<String> illegalTexts, TextView target, String text) {
        SpannableString span = new SpannableString(text);
        if (illegalTexts != null) {
            for (String word : illegalTexts) {
                if (TextUtils.isEmpty(word)) {
                    continue;
                }
                // Each search starts after the end of the previous match, so overlapping matches
                // are coloured once, e.g. "aa" in "aaa" colours only characters 0 to 2.
                for (int i = text.indexOf(word); i >= 0; i = text.indexOf(word, i + word.length())) {
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3661")), i, i + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        target.setText(span);
    }

    /** True when the last click was less than the interval ago. */
    public static boolean isFastDoubleClick(long intervalMillis) {
        // elapsedRealtime does not move when the user changes the clock, so the interval stays
        // true.
        long now = SystemClock.elapsedRealtime();
        // A fast click does not update the time, so the interval counts from the last accepted
        // click. E.g. with 500 ms, clicks at 1000, 1300 and 1600 give accepted, rejected,
        // accepted.
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isHasNet(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void saveBitmapFile(Bitmap bmp, String path) {
        // try-with-resources closes the stream even when compression fails. JPEG at quality 100
        // drops any alpha channel. An IOException, such as one from a missing parent folder, is
        // only printed.
        try (OutputStream out = new FileOutputStream(new File(path))) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Creates the app's folders. */
    public static void createDirectory() {
        for (String path : new String[]{CommonConfig.getConfPath(), CommonConfig.getMusicPath(),
                CommonConfig.getImagePath(), CommonConfig.getWorksPath()}) {
            // mkdirs also creates missing parents, and its false result for a folder that already
            // exists is ignored.
            new File(path).mkdirs();
        }
    }

    public static void setRefreshHeaderAndFooter() {
        // These are process-wide defaults for refresh layouts created afterwards, so this must run
        // before any such layout is inflated.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static void UMInit(Context ctx) {
        // Initialises analytics for phone devices, tagged with the build's channel from
        // getAppChannel.
        UMConfigure.init(ctx, "YOUR_UMENG_APP_KEY", getAppChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
