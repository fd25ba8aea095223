/*
 * Shows one saved history record. Its id comes from an intent extra and is looked up through a
 * database query that returns observable data. The stored record is rendered as HTML into a
 * TextView, and the button copies the displayed text. A record id of -1, or a missing extra, skips
 * the query, so the text view keeps whatever the layout gives it.
 */
package com.bl.aigwsq.xzui.activity;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.app.R;
import com.bl.aigwsq.account.ClipboardHelper;
import com.bl.aigwsq.base.LifecycleListener;
import com.bl.aigwsq.network.db.AppDatabase;
import com.bl.aigwsq.network.db.model.HistoryRecord;
import com.bl.aigwsq.xzui.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 历史记录展示页面
 */
public class ShowHistoryRecordsActivity extends BaseActivity implements LifecycleListener {


    /**
     * Intent extra key for the record id. It is read with getIntExtra, so callers must put an int
     * under this key.
     */
    public static final String EXTRA_RECORD_ID = "KEY_SHOW_HISTORY_RECORD";

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    @BindView(R.id.show_history_records_text)
    TextView showHistoryRecordsText;

    @BindView(R.id.show_history_records_btn)
    Button showHistoryRecordsBtn;

    @BindView(R.id.m_title_tv)
    TextView mTitle;

    @Override
    protected void initView() {
        mTitle.setText("历史记录");
        setTitleText("历史记录");
        // Makes the status bar dark on a light background with mRootLl as the title bar, and
        // resizes the window when the keyboard opens.
        ImmersionBar.with(this)
                .titleBar(mRootLl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        //获取数据库中根据易ID查出的记录数据
        long recordID = getIntent().getIntExtra(EXTRA_RECORD_ID, -1);
        // -1 is the default for a missing extra and works as a "no record" marker. The int read
        // above is widened to long for the query.
        if (recordID != -1) {
            // Observing with the activity as lifecycle owner delivers updates only while it is
            // active. onChanged runs again whenever the observed data changes.
            AppDatabase.historyRecordDao().getRecordById(recordID).observe(this, new Observer<HistoryRecord>() {
                @Override
                public void onChanged(HistoryRecord historyRecord) {
                    // A null record is skipped, leaving the current text in place.
                    if (historyRecord != null) {
                        Spanned spanned;
                        // API 24 and later require the flags overload; older versions only have
                        // the one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            spanned = Html.fromHtml(historyRecord.record, Html.FROM_HTML_MODE_LEGACY);
                        } else {
                            spanned = Html.fromHtml(historyRecord.record);
                        }
                        showHistoryRecordsText.setText(spanned);
                    }
                }
            });
        }
    }


    @OnClick({R.id.m_back_iv, R.id.show_history_records_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            // The copy comes from the rendered TextView, so HTML markup is stripped and only the
            // displayed characters are copied.
            case R.id.show_history_records_btn:
                //使用复制工具类进行剪切板的复制
                ClipboardHelper.getInstance(ShowHistoryRecordsActivity.this).copyWithPermission(ShowHistoryRecordsActivity.this, showHistoryRecordsText.getText().toString());
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_history_records;
    }
}
