/*
 * Holds the server base URLs, a lazily built shared OkHttpClient, and helpers that build common
 * request parameters and look up names by numeric code. Every URL field passes through url(),
 * which swaps the scheme and host for the aigwsq.server property when it is set. The client runs
 * HeaderInterceptor and then EncryptInterceptor on each request. buildCommonParams reads device,
 * user and app state from DeviceInfo, UserManager, AppConstants and GwsqApplication.
 */
package com.bl.aigwsq.crypto;

import okhttp3.OkHttpClient;

import android.os.Build;
import android.text.TextUtils;

import com.bl.app.AppConfig;
import com.bl.app.AppConstants;
import com.bl.app.DeviceInfo;
import com.bl.app.GwsqApplication;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.utils.AdUtils;
import com.bl.aigwsq.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import sGQwg22Q.gq2W.QgQwQ88WS.HttpsUtils;
import sGQwg22Q.gq2W.gGgsGs2.DefaultDomain;
import sGQwg22Q.gq2W.gGgsGs2.DomainName;

public class ApiConfig {
    /** The system property aigwsq.server (e.g. http://127.0.0.1:8080) replaces the host of every URL. */
    private static final String SERVER = System.getProperty("aigwsq.server");

    /**
     * Static fields initialize in textual order, so SERVER must stay declared above these fields;
     * otherwise url() would see it as null and leave every address unchanged.
     */
    @DomainName(name = "BizUrl")
    public static String bizUrl = url("https://biz.api-host.example");
    @DefaultDomain
    public static String backupBizUrl = url("https://biz.alt-host.example");

    @DomainName(name = "TuiWenUrl")
    public static String tuiWenUrl = url("https://ser.api-host.example");
    @DomainName(name = "PptUrl")
    public static String pptUrl = url("https://ser.api-host.example");
    @DomainName(name = "StreamUrl")
    public static String streamUrl = url("https://ser.api-host.example");
    private static volatile OkHttpClient client = null;
    /**
     * Each lambda reads the public field when getUrl is called, so BASE and CHAT_API pick up any
     * later assignment to bizUrl or tuiWenUrl.
     */
    public static final Endpoint BASE = () -> bizUrl;
    public static final Endpoint CHAT_API = () -> tuiWenUrl;

    public interface Endpoint {
        String getUrl();
    }

    public static String url(String url) {
        return SERVER == null ? url : SERVER + url.replaceFirst("^https?://[^/]+", "");
    }

    public static OkHttpClient getHttpClient() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // client, and the second check inside the lock stops two threads that both saw null from
        // building two clients.
        if (client == null) {
            synchronized (ApiConfig.class) {
                if (client == null) {
                    // Application interceptors run in the order they are added, so
                    // EncryptInterceptor sees the request after HeaderInterceptor has added its
                    // headers; the socket factory and trust manager come from HttpsUtils.
                    HttpsUtils.SSLParams sslConfig = HttpsUtils.getSslSocketFactory();
                    // 构建HttpCLient的builder
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // 创建一个HttpClient实例，方便复用，省去重复创建的开销
                    client = builder.connectTimeout(180, TimeUnit.SECONDS)
                            .writeTimeout(180, TimeUnit.SECONDS)
                            .readTimeout(180, TimeUnit.SECONDS)
                            .addInterceptor(new HeaderInterceptor())
                            .addInterceptor(new EncryptInterceptor())
                            .sslSocketFactory(sslConfig.sSLSocketFactory, sslConfig.trustManager)
                            .build();

                }
            }
        }
        return client;
    }

    public static Map<String, String> buildCommonParams() {
        Map<String, String> param = new HashMap<>();
        try {
            // Device info is collected only while the ua string is still empty, so later calls
            // reuse what the first call gathered.
            if (StringUtil.isEmpty(DeviceInfo.getInstance().deviceInfo)) {
                DeviceInfo.getInstance().collectDeviceInfo();
            }
            param.put("sha1", DeviceInfo.getInstance().buildHash);
            param.put("df", AppConstants.channel);
            // An empty user id is sent as 0, and the same 0 fallback is used below for
            // adtrackerid, oaid, unionid and model.
            if (StringUtil.isEmpty(UserManager.getInstance().userId)) {
                param.put("userid", "0");
            } else {
                param.put("userid", UserManager.getInstance().userId);
            }
            param.put("sid", UserManager.getInstance().sessionId);
            param.put("deviceid", DeviceInfo.getInstance().deviceId);
            param.put("osid", "and");
            param.put("lg", "zh_hans");
            param.put("version", DeviceInfo.getInstance().versionName);
            param.put("ua", DeviceInfo.getInstance().deviceInfo);
            param.put("ap", "wifi");
            param.put("appid", "aigwsq");
            if (StringUtil.isEmpty(AppConstants.adTrackerId)) {
                // The tracker id is cached in AppConstants, so the lookup repeats only while it
                // stays empty.
                AppConstants.adTrackerId = AdUtils.getTrackId(AppConfig.APP_PACKAGE);
            }
            if (StringUtil.isNotEmpty(AppConstants.adTrackerId)) {
                param.put("adtrackerid", AppConstants.adTrackerId);
            } else {
                param.put("adtrackerid", "0");
            }
            param.put("pid", "mix");
            param.put("oaid", TextUtils.isEmpty(GwsqApplication.getInstance().getTrackerUserId()) ? "0" : GwsqApplication.getInstance().getTrackerUserId());
            param.put("unionid", TextUtils.isEmpty(UserManager.getInstance().unionId) ? "0" : UserManager.getInstance().unionId);
            param.put("model", TextUtils.isEmpty(Build.MODEL) ? "0" : Build.MODEL);
            param.put("thirduid", GwsqApplication.getInstance().getEmptyValue());
            param.put("installfrom", GwsqApplication.getInstance().getInstallerPackage());
        } catch (Exception ex) {
            // 出错时返回已收集到的参数
        }
        // Entries are put in sequence, so if a step throws, the map keeps only the keys added
        // before it; callers must allow for missing keys.
        return param;
    }

    private static final Map<String, String> userRightNames = new HashMap<>();

    public static String getUserRightName(String key) {
        // The map is filled on the first call only, and the local strings serve just as its
        // numeric keys; an unknown key returns null.
        if (userRightNames.isEmpty()) {
            String getSystemLibRight = "10006";
            String saveSystemLibRight = "10093";
            String getProductInfo = "10201";
            String getCouponInfo = "10202";
            String wxUnifiedOrder = "10401";
            String aliUnifiedOrder = "10402";
            String unifiedOrder = "10404";
            String getPaymentSubscribeList = "10407";
            String paymentSubscribeUnsign = "10408";
            String getAppPageList = "17005";
            userRightNames.put(getSystemLibRight, "GetUserRight");
            userRightNames.put(saveSystemLibRight, "UserRightRecord");
            userRightNames.put(getProductInfo, "GetProductInfo");
            userRightNames.put(getCouponInfo, "GetCouponInfo");
            userRightNames.put(wxUnifiedOrder, "WxUnifiedOrder");
            userRightNames.put(aliUnifiedOrder, "AliUnifiedOrder");
            userRightNames.put(unifiedOrder, "UnifiedOrder");
            userRightNames.put(getPaymentSubscribeList, "PaymentSubscribeList");
            userRightNames.put(paymentSubscribeUnsign, "PaymentSubscribeUnsign");
            userRightNames.put(getAppPageList, "getPageList");
        }
        return userRightNames.get(key);
    }

    private static final Map<String, String> aiTypeNames = new HashMap<>();

    public static String getAiTypeName(String key) {
        // Uses the same lazy fill as getUserRightName but with three codes; any other key returns
        // null.
        if (aiTypeNames.isEmpty()) {
            String aiAbstract = "14033";
            String aiOutline = "14031";
            String aiLineCont = "14032";
            aiTypeNames.put(aiAbstract, "aiAbstract");
            aiTypeNames.put(aiOutline, "aiOutline");
            aiTypeNames.put(aiLineCont, "aiLineCont");
        }
        return aiTypeNames.get(key);
    }
}
