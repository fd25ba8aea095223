/*
 * Loads the signed-in user's payment records from request 10407 and shows them in a RecyclerView
 * through HistoryAdapter. The empty-state view is shown first and hidden only when a non-empty
 * list arrives. ConsumeActivity reuses this screen unchanged.
 */
package com.bl.aigwsq.xzui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.app.R;
import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.api.AiRequestClient;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.BaseNetBean;
import com.bl.aigwsq.network.requests.bean.Bills;
import com.bl.aigwsq.ui.adapter.HistoryAdapter;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.xzui.BaseActivity;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * The user's payment records (the Bills list the server keeps), one row each.
 */
public class BillsActivity extends BaseActivity {
    private HistoryAdapter adapter;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ui_list;
    }

    @Override
    protected void initView() {
        setTitle("消费记录");
        emptyView = findViewById(R.id.m_empty_tv);
        RecyclerView recyclerView = findViewById(R.id.m_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter(this);
        recyclerView.setAdapter(adapter);
        // Visible by default, so a signed-out user or a request that never succeeds sees the empty
        // state, not a blank list.
        emptyView.setVisibility(View.VISIBLE);
        // Only signed-in users trigger the request, because the records belong to an account.
        if (UserManager.getInstance().isLogin()) {
            loadBills();
        }
    }

    private void loadBills() {
        AiRequestClient.request(this, ApiConfig.BASE.getUrl(), "10407", new HashMap<>(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The answer may come after the screen is closing, so the views are left alone
                // then.
                if (isFinishing()) {
                    return;
                }
                BaseNetBean<List<Bills.HistoryBean>> bean = GsonUtils.buildGson().fromJson(response,
                        new TypeToken<BaseNetBean<List<Bills.HistoryBean>>>() {
                        }.getType());
                // A body that parses to null, or one with no data, hands the adapter null and
                // falls through to the empty state below.
                List<Bills.HistoryBean> bills = bean == null ? null : bean.getData();
                adapter.setRecords(bills);
                adapter.notifyDataSetChanged();
                // Both null and an empty list count as no records, e.g. data [] keeps the empty
                // view shown.
                emptyView.setVisibility(bills == null || bills.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(String msg) {
                // A failure leaves the list and empty view as they were; an empty message shows
                // nothing at all.
                if (!isFinishing() && StringUtil.isNotEmpty(msg)) {
                    showToast(msg);
                }
            }
        });
    }
}
