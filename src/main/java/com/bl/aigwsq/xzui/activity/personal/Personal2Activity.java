/*
 * Lists the records kept for one kind of collected information, chosen by the "type" extra.
 * sections() returns title and storage key pairs for that type; for each pair initView prints the
 * title, then every LogEntry AppInfoStore holds under the key with its time, or 暂无记录 when the list
 * is empty. The finished text goes into the shared text layout.
 */
package com.bl.aigwsq.xzui.activity.personal;

import android.widget.TextView;

import com.bl.app.R;
import com.bl.aigwsq.account.LogEntry;
import com.bl.aigwsq.xzui.BaseActivity;

import java.util.List;

/**
 * One part of the collected-information list ("type" 0 user info, 1 usage records, 2 device
 * content reads, 3 device properties): each record AppInfoStore keeps for it, with its time.
 */
public class Personal2Activity extends BaseActivity {
    /**
     * Indexed by type, so its order must match the cases in sections().
     */
    private static final String[] TITLES = {"用户基本信息", "使用记录", "设备内容读取", "设备属性信息"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ui_text;
    }

    @Override
    protected void initView() {
        // A missing extra means type 0, the user info part.
        int type = getIntent().getIntExtra("type", 0);
        // type must be 0 to 3, because it indexes TITLES directly.
        setTitle(TITLES[type]);
        StringBuilder text = new StringBuilder();
        String[] sections = sections(type);
        // Steps by two over title and key pairs: type 1 gives two entries and one pass, type 3
        // gives fourteen entries and seven passes.
        for (int i = 0; i < sections.length; i += 2) {
            text.append(sections[i]).append('\n');
            List<LogEntry> list = AppInfoStore.getInstance().getList(sections[i + 1]);
            // An empty list prints 暂无记录 under its title instead of leaving it bare.
            if (list.isEmpty()) {
                text.append("暂无记录\n");
            }
            for (LogEntry entry : list) {
                text.append(entry.time).append("  ").append(entry.title).append('\n');
            }
            // A blank line separates one section from the next.
            text.append('\n');
        }
        ((TextView) findViewById(R.id.m_content_tv)).setText(text);
    }

    /**
     * Title and storage key, in pairs.
     */
    static String[] sections(int type) {
        // Each returned array has an even length, as the loop in initView reads index i and i+1;
        // type 2 yields two sections, clipboard and installed apps.
        switch (type) {
            case 0:
                return new String[]{AppInfoStore.phoneLoginKey, AppInfoStore.phoneUserInfoKey,
                        AppInfoStore.thirdPartyLoginKey, AppInfoStore.thirdPartyUserInfoKey,
                        AppInfoStore.loginIpKey, AppInfoStore.ipInfoKey};
            case 1:
                return new String[]{AppInfoStore.systemLogTitleKey, AppInfoStore.systemLogKey};
            case 2:
                return new String[]{AppInfoStore.clipboardTitleKey, AppInfoStore.clipboardKey,
                        AppInfoStore.appInstallInfoKey, AppInfoStore.packageInfoKey};
            // Type 3, and any other value, returns the device property sections.
            default:
                return new String[]{AppInfoStore.hardwareModelKey, AppInfoStore.modelKey,
                        AppInfoStore.androidIdSecondKey, AppInfoStore.androidIdKey,
                        AppInfoStore.oaidSecondKey, AppInfoStore.oaidKey,
                        AppInfoStore.snSecondKey, AppInfoStore.snKey,
                        AppInfoStore.resolutionKey, AppInfoStore.screenDisplayKey,
                        AppInfoStore.osVersionKey, AppInfoStore.systemVersionKey,
                        AppInfoStore.carrierKey, AppInfoStore.wifiStatusKey};
        }
    }
}
