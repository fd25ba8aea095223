/*
 * Shows one article passed in by intent extras and gates reading and actions on login and VIP
 * status. initView fills the title and HTML body, installs a touch filter on the scroll view and
 * calls updateVipView. updateVipView chooses between the action row ll and the ad row llAd. Clicks
 * copy the text, export it as a .txt file on a background executor, or lead to login or
 * ChargeActivity. Export ends by posting showSaveSuccess, which closes the tip that exportDocument
 * opened.
 */
package com.bl.aigwsq.xzui.activity.home.document;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.app.R;
import com.bl.aigwsq.account.BackgroundExecutor;
import com.bl.aigwsq.account.ClipboardHelper;
import com.bl.aigwsq.account.VipManager;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.utils.CommonConfig;
import com.bl.aigwsq.utils.FileUtil;
import com.bl.aigwsq.utils.PermissionUtils;
import com.bl.aigwsq.utils.SDCardHelper;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.xzui.BaseAILoadActivity;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;

import java.util.ArrayList;

public class WordDetailActivity extends BaseAILoadActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_ad)
    LinearLayout llAd;
    @BindView(R.id.ns)
    NestedScrollView nestedScrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_word_detail;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        if (!StringUtil.isEmpty(getIntent().getStringExtra("title"))) {
            tvTitle.setText(getIntent().getStringExtra("title"));
            setTitleText(tvTitle.getText().toString());
        }
        if (!StringUtil.isEmpty(getIntent().getStringExtra("html"))) {
            // Html.fromHtml turns the markup into styled text. Copy and export later read
            // tvContent's rendered characters, not the HTML tags.
            tvContent.setText(Html.fromHtml(getIntent().getStringExtra("html")));
        }
        // Returning true consumes the touch, so the text cannot scroll; false lets scrolling
        // proceed. The check runs on every touch event: guests get the login dialog and logged-in
        // non-VIPs a toast.
        nestedScrollView.setOnTouchListener((view, event) -> {
            if (!UserManager.getInstance().isLogin() || !VipManager.getInstance().isVip()) {
                if (UserManager.getInstance().isLogin()) {
                    showToast("请开通会员再翻阅");
                } else {
                    showLoginTip();
                }
                return true;
            }
            return false;
        });
        updateVipView();
    }

    /**
     * There are three outcomes. Logged out shows llAd plus the login dialog. A VIP sees ll. A
     * logged-in non-VIP sees llAd.
     */
    private void updateVipView() {
        if (!UserManager.getInstance().isLogin()) {
            ll.setVisibility(View.GONE);
            llAd.setVisibility(View.VISIBLE);
            showLoginTip();
            return;
        }
        if (VipManager.getInstance().isVip()) {
            ll.setVisibility(View.VISIBLE);
            llAd.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.GONE);
            llAd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDefaultImmersionBar();
    }

    @OnClick({R.id.iv_back, R.id.lin_copy, R.id.lin_export_doc, R.id.ll_ad})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_ad:
                // A logged-out tap repeats the logged-out layout and prompts login. Any logged-in
                // user, VIP or not, goes to ChargeActivity.
                if (!UserManager.getInstance().isLogin()) {
                    ll.setVisibility(View.GONE);
                    llAd.setVisibility(View.VISIBLE);
                    showLoginTip();
                } else {
                    startActivity(new Intent(this, ChargeActivity.class));
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.lin_export_doc:
                //导出文档
                exportDocument();
                break;
            case R.id.lin_copy:
                // Empty text stops here with a toast, so the clipboard helper never receives an
                // empty string.
                if (StringUtil.isEmpty(tvContent.getText().toString())) {
                    showToast("内容为空！");
                    return;
                }
                ClipboardHelper.getInstance(WordDetailActivity.this).copyWithPermission(this, tvContent.getText().toString());
                break;
        }
    }

    private void exportDocument() {
        // Without the storage permission, the reason and permission lists are passed index for
        // index to Utils.goPermission, and nothing is saved. The user must tap export again after
        // granting.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            final ArrayList<String> reasons = new ArrayList<>();
            reasons.add("存储权限用于txt文档到本地sd卡");
            final ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, reasons, permissionList);
            return;
        }
        // The tip stays up until showSaveSuccess dismisses it on completion.
        showTip("下载中...");
        BackgroundExecutor.getInstance().execute(this::saveTextFile);
    }

    private void saveTextFile() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(tvContent.getText().toString());
        // The path joins the works path, current milliseconds, sanitized title and ".txt" with no
        // separators. For example, title "A/B" gives worksPath + millis + "A_B.txt"; the
        // millisecond part keeps repeat exports of one title apart.
        String savePath = CommonConfig.getWorksPath() + System.currentTimeMillis() + toFileName(tvTitle.getText().toString()) + ".txt";
        FileUtil.saveFile(savePath, buffer.toString(), false);
        // The write runs on the background executor, so the success dialog is handed back through
        // post.
        post(() -> showSaveSuccess(savePath));
    }

    /**
     * Both slash kinds become underscores so the title cannot add directory levels; "x\y/z"
     * becomes "x_y_z". All other characters pass through unchanged.
     */
    private static String toFileName(String title) {
        return title.replace('/', '_').replace('\\', '_');
    }

    private void showSaveSuccess(String savePath) {
        dismissTip();
        // Every occurrence of the external storage root is removed, so the dialog shows only the
        // part of the path below it.
        Utils.showTip(this,
                "成功下载，保存路径：" +
                        savePath.replace(SDCardHelper.getExternalStorageDirectory(), ""),
                "取消", "知道了", null);
    }

    private void onLoginDialogClick(int type) {
        // Only type 1 starts login; any other value does nothing here.
        if (type == 1) {
            Utils.goLogin(this);
        }
    }

    private void showLoginTip() {
        // The dialog reports the user's choice to onLoginDialogClick.
        Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", this::onLoginDialogClick);
    }
}
