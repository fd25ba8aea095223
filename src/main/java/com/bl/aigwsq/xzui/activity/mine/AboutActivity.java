/*
 * Builds the "About" screen: it binds its views, sets the title, status bar and version text, and
 * sends each tapped row to another screen, a web page or a message through one shared click
 * handler. The algorithm row is shown only for one build channel. Three quick taps on the logo pop
 * up the app channel; the timestamps of the last taps are kept in clickTimes across calls.
 * Separate helpers open an app's detail page in an installed app market, choosing the market from
 * the build channel first and then from a fixed priority list.
 */
package com.bl.aigwsq.xzui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.app.AppConstants;
import com.bl.app.R;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.xzui.BaseActivity;
import com.bl.aigwsq.xzui.activity.personal.AlgorithmActivity;
import com.bl.aigwsq.xzui.activity.personal.PersonalActivity;
import com.bl.baseutils.message.MessageNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel checks below call equals on AppConstants.channel, so it must be non-null before
 * this activity is shown.
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_version_num_tv)
    TextView mVersionNumTv;
    @BindView(R.id.m_version_ll)
    LinearLayout mVersionLl;
    @BindView(R.id.lin_personal_msg_list)
    LinearLayout linPersonalMsgList;
    /**
     * Its visibility is decided once in initView from AppConstants.channel, so the row stays in
     * whichever state the channel gave it.
     */
    @BindView(R.id.m_algorithm_ll)
    LinearLayout llAlgorithm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("关于");
        setTitleText("关于");
        Utils.setStatusBar(this, mRootLl);
        // Only the exact, case-sensitive value "oppo" shows the row; every other channel hides it
        // with GONE, so it also takes up no space.
        if (AppConstants.channel.equals("oppo")){
            llAlgorithm.setVisibility(View.VISIBLE);
        }else {
            llAlgorithm.setVisibility(View.GONE);
        }
        // The version name is read at each initView call, so the label matches the installed build
        // and not a value stored at compile time.
        mVersionNumTv.setText("版本号：" + Utils.getVersionName());
    }
    /**
     * Sliding window of the last clickCount logo-tap times, oldest at index 0; it starts as all
     * zeros and is replaced by a fresh array after each hit.
     */
    final int clickCount = 3;
    long[] clickTimes = new long[clickCount];

    @OnClick({R.id.logo, R.id.m_algorithm_ll, R.id.lin_personal_msg_list, R.id.m_version_ll, R.id.m_back_iv,R.id.m_contact_ll, R.id.m_eva_ll, R.id.m_privacy_ll, R.id.m_user_statement_ll, R.id.m_share_sdk_ll, R.id.icp_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_algorithm_ll:
                startActivity(new Intent(this, AlgorithmActivity.class));
                break;
            case R.id.logo:
                // The window length of 1000 ms and clickCount of 3 mean three taps within one
                // second show the channel toast.
                checkRapidClicks(clickCount, 1000);
                break;
            case R.id.lin_personal_msg_list:
                startActivity(new Intent(this, PersonalActivity.class));
                break;
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_contact_ll:
                startActivity(new Intent(this,ContactActivity.class));
                break;
            case R.id.m_eva_ll:
                startActivity(new Intent(this, EvaActivity.class));
                break;
            case R.id.m_privacy_ll:
                // The page title is the app name from resources followed by a fixed suffix, so it
                // follows the app_name string.
                HelpActivity.start(this, getString(R.string.app_name) + "隐私政策",Utils.getPrivacyUrl());
                break;
            case R.id.m_user_statement_ll:
                HelpActivity.start(this, "用户服务条款", Utils.getUserStatementUrl());
                break;
            case R.id.m_share_sdk_ll:
                HelpActivity.start(this, "第三方SDK共享清单", "https://www.app-site.example/app/default/privacy/shareinfo.html");
                break;
            // The version row only shows a message and does not open any market.
            case R.id.m_version_ll:
                MessageNotifier.show(this, "请到应用市场下载最新版!");
                break;
            case R.id.icp_tv:
                HelpActivity.start(this, "ICP备案", "https://beian.miit.gov.cn/#");
                break;
        }
    }

    /**
     * Tries markets in a fixed priority order and opens the first installed one; each
     * isAppInstalled call scans the full package list again, so a miss costs one scan per entry
     * before the "not found" toast.
     */
    private void openFallbackMarket(){
        if (isAppInstalled(this, "com.tencent.android.qqdownloader")) {
            openMarketDetail(this, "com.bl.aigwsq", "com.tencent.android.qqdownloader"); // 应用宝
        } else if (isAppInstalled(this, "com.huawei.appmarket")) {
            openMarketDetail(this, "com.bl.aigwsq", "com.huawei.appmarket"); // 华为
        } else if (isAppInstalled(this, "com.bbk.appstore")) {
            openMarketDetail(this, "com.bl.aigwsq", "com.bbk.appstore"); // VIVO
        } else if (isAppInstalled(this, "com.oppo.market")) {
            openMarketDetail(this, "com.bl.aigwsq", "com.oppo.market"); // OPPO
        } else if (isAppInstalled(this, "com.sec.android.app.samsungapps")) {
            openMarketDetail(this, "com.bl.aigwsq", "com.sec.android.app.samsungapps"); // 三星
        } else if (isAppInstalled(this, "com.xiaomi.market")) {
            openMarketDetail(this, "com.bl.aigwsq", "com.xiaomi.market"); // 小米
        } else if (isAppInstalled(this, "com.qihoo.appstore")) {
            openMarketDetail(this, "com.bl.aigwsq", "com.qihoo.appstore"); // 360
        } else if (isAppInstalled(this, "com.wandoujia.phoenix2")) {
            openMarketDetail(this, "com.bl.aigwsq", "com.wandoujia.phoenix2"); // 豌豆荚
        } else if (isAppInstalled(this, "com.taobao.appcenter")) {
            openMarketDetail(this, "com.bl.aigwsq", "com.taobao.appcenter"); // 淘宝
        } else if (isAppInstalled(this, "com.hiapk.marketpho")) {
            openMarketDetail(this, "com.bl.aigwsq", "com.hiapk.marketpho"); // 安卓市场
        } else if (isAppInstalled(this, "cn.goapk.market")) {
            openMarketDetail(this, "com.bl.aigwsq", "cn.goapk.market");
        } else if (isAppInstalled(this, "com.baidu.appsearch")) {
            openMarketDetail(this, "com.bl.aigwsq", "com.baidu.appsearch"); // 百度手机助手
        } else {
            showToast("暂未找到");
        }
    }

    // Opens the market that matches the build channel, otherwise any installed market.
    private void openMarketByChannel(){
        // Each known channel tries its own market first and falls back to the full priority list
        // only if that market is missing; an unknown channel first tries four more markets, which
        // the fallback list then checks again.
        if (AppConstants.channel.equals("baidu")){
            if (isAppInstalled(this, "com.baidu.appsearch")){
                openMarketDetail(this, "com.bl.aigwsq", "com.baidu.appsearch");
            }else {
                openFallbackMarket();
            }
        }else if (AppConstants.channel.equals("huawei")){
            if (isAppInstalled(this, "com.huawei.appmarket")){
                openMarketDetail(this, "com.bl.aigwsq", "com.huawei.appmarket");
            }else {
                openFallbackMarket();
            }
        }else if (AppConstants.channel.equals("oppo")){
            if (isAppInstalled(this, "com.oppo.market")){
                openMarketDetail(this, "com.bl.aigwsq", "com.oppo.market");
            }else {
                openFallbackMarket();
            }
        }else if (AppConstants.channel.equals("vivo")){
            if (isAppInstalled(this, "com.bbk.appstore")){
                openMarketDetail(this, "com.bl.aigwsq", "com.bbk.appstore");
            }else {
                openFallbackMarket();
            }
        }else if (AppConstants.channel.equals("xiaomi")){
            if (isAppInstalled(this, "com.xiaomi.market")){
                openMarketDetail(this, "com.bl.aigwsq", "com.xiaomi.market");
            }else {
                openFallbackMarket();
            }
        }else if (AppConstants.channel.equals("sanxing")){
            if (isAppInstalled(this, "com.sec.android.app.samsungapps")){
                openMarketDetail(this, "com.bl.aigwsq", "com.sec.android.app.samsungapps");
            }else {
                openFallbackMarket();
            }
        }else if (AppConstants.channel.equals("s360")){
            if (isAppInstalled(this, "com.qihoo.appstore")){
                openMarketDetail(this, "com.bl.aigwsq", "com.qihoo.appstore");
            }else {
                openFallbackMarket();
            }
        }else if (AppConstants.channel.equals("yingyongbao")){
            if (isAppInstalled(this, "com.tencent.android.qqdownloader")){
                openMarketDetail(this, "com.bl.aigwsq", "com.tencent.android.qqdownloader");
            }else {
                openFallbackMarket();
            }
        } else if (isAppInstalled(this, "com.wandoujia.phoenix2")) {
            openMarketDetail(this, "com.bl.aigwsq", "com.wandoujia.phoenix2"); // 豌豆荚
        } else if (isAppInstalled(this, "com.taobao.appcenter")) {
            openMarketDetail(this, "com.bl.aigwsq", "com.taobao.appcenter"); // 淘宝
        } else if (isAppInstalled(this, "com.hiapk.marketpho")) {
            openMarketDetail(this, "com.bl.aigwsq", "com.hiapk.marketpho"); // 安卓市场
        } else if (isAppInstalled(this, "cn.goapk.market")) {
            openMarketDetail(this, "com.bl.aigwsq", "cn.goapk.market");
        }else {
            openFallbackMarket();
        }
    }

    // Shows the app channel once `count` taps fall within `time` milliseconds.
    private void checkRapidClicks(int count, long time) {
        // Shifts the window left by one, dropping the oldest tap so the newest can go in the last
        // slot.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        // Example with taps at 5000, 5400 and 5900 ms: the window becomes [5000, 5400, 5900], and
        // 5000 >= 5900 - 1000 = 4900 holds, so the toast shows; with a first tap at 4800 it would
        // fail.
        if (clickTimes[0] >= (SystemClock.uptimeMillis() - time)) {
            // Clearing the window means a fourth quick tap cannot fire again at once, because
            // index 0 is back to zero; the new array has length count, so count must match
            // clickCount.
            clickTimes = new long[count];
            Toast.makeText(this,Utils.getAppChannel(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the market details page for packageName, aimed at one market app when
     * marketPackageName is not empty.
     */
    public static void openMarketDetail(Context context, String packageName, String marketPackageName) {
        try {
            Uri marketUri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
            if (!TextUtils.isEmpty(marketPackageName)) {
                intent.setPackage(marketPackageName);
            }
            // NEW_TASK lets this work from a non-Activity Context, which would otherwise throw
            // when starting an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when packageName exactly matches the package name of an entry in the
     * PackageManager's installed-package list.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        // A null list leaves packageNames empty, so the method returns false rather than throwing.
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                packageNames.add(packages.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }
}
