/*
 * Lists the user's subscription records for platform code "ALI", loading them on each resume while
 * logged in. initView binds views by hand, attaches a BillAdapter with an empty-state view, and
 * sends row taps to QuitSubscribeActivity. loadSubscribeRecords sends command "10407" and parses
 * the JSON into bills. It then posts message 1000 to the handler, which passes that list to the
 * adapter. Row taps index into the same bills list, so its positions must match the adapter's
 * rows.
 */
package com.bl.aigwsq.xzui.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bl.app.R;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.BaseNetBean;
import com.bl.aigwsq.network.requests.bean.Bills;
import com.bl.aigwsq.ui.adapter.BillAdapter;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.net.api.AiRequestClient;
import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.callback.OnItemsClickListener;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.xzui.BaseActivity;
import com.bl.baseutils.message.MessageNotifier;
import com.bl.baseutils.widget.ListViewForScrollView;
import com.hjq.toast.Toaster;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class SubscribeRecordActivity extends BaseActivity implements OnItemsClickListener {
    private ImageView backIv;
    private TextView titleTv;
    private LinearLayout emptyLl;
    BillAdapter adapter;
    private LinearLayout rootLl;
    private ListViewForScrollView subscribeListView;
    /**
     * Replaced by each successful response and read by both the adapter update and the row-click
     * handler; it stays null until the first load succeeds.
     */
    public List<Bills.HistoryBean> bills ;


    /**
     * Runs the click logic first, then reports the click to GravityEngine tracking.
     */
    private void onClickTracked(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Views are looked up under the root passed in; only the back button gets a listener here.
     */
    private void bindViews(View root) {
        rootLl = root.findViewById(R.id.m_root_ll);
        titleTv = root.findViewById(R.id.m_title_tv);
        subscribeListView = root.findViewById(R.id.m_subscribe_lv);
        emptyLl = root.findViewById(R.id.m_empty_ll);
        backIv = root.findViewById(R.id.m_back_iv);
        backIv.setOnClickListener(this::onClickTracked);
    }


    private void loadSubscribeRecords() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("platformcode","ALI");
        AiRequestClient.request(this, ApiConfig.BASE.getUrl(), "10407", params, new ResponseCallback() {
            @Override
            public void onFailed(String msg) {
                // Callbacks can arrive after the screen starts closing, so both paths return early
                // then. An empty failure message shows no toast.
                if (isFinishing()) {
                    return;
                }
                if (!StringUtil.isEmpty(msg)) {
                    Toaster.show(msg);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (isFinishing()) {
                    return;
                }
                // Parses into a BaseNetBean whose data is a list of HistoryBean. A null parse
                // result shows a toast and leaves bills unchanged.
                BaseNetBean baseNetBean = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<List<Bills.HistoryBean>>>(){}.getType());
                if (baseNetBean == null) {
                    showToast("获取数据失败");
                    return;
                }
                bills = (List<Bills.HistoryBean>) baseNetBean.getData();
                // The handler is bound to the looper of the thread that built this activity, so
                // the adapter update runs there rather than on the callback's thread.
                handler.sendEmptyMessage(1000);
            }
        });
    }
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // No adapter or notice work once the activity is finishing.
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case 1000:
                    // Message 1000 hands bills to the adapter and redraws the list; message 2000
                    // shows msg.obj as a notice.
                    adapter.setData(bills);
                    adapter.notifyDataSetChanged();
                    break;
                case 2000:
                    MessageNotifier.show(SubscribeRecordActivity.this, (String) msg.obj);
                    break;
            }
            return false;
        }
    });


    private void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe_record;
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        applyImmersionBarTo(rootLl);
        titleTv.setText("订阅记录");
        setTitleText("订阅记录");
        adapter = new BillAdapter(this);
        subscribeListView.setAdapter(adapter);
        // The list shows emptyLl in its place whenever the adapter has no rows.
        subscribeListView.setEmptyView(emptyLl);
        subscribeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SubscribeRecordActivity.this,QuitSubscribeActivity.class);
                // Reads status, id and deduct time from the bills entry at the tapped position and
                // passes them to QuitSubscribeActivity as extras.
                intent.putExtra("status",bills.get(position).getStatus());
                intent.putExtra("id",bills.get(position).getId());
                intent.putExtra("time",bills.get(position).getDeducttime());
                startActivity(intent);
                GravityEngineAutoTrackHelper.trackListView(parent,view,position);
            }

        });
        // Adapter-level item callbacks go to onItemsClick, which opens FeedBackTypeActivity for
        // any position.
        adapter.setOnItemsClickListener(this);
    }

    @Override
    public void onItemsClick(int position) {
        Intent intent = new Intent();
        intent.setClass(this, FeedBackTypeActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records load only for a logged-in user and again on every resume, so returning from
        // QuitSubscribeActivity reloads the list.
        if (UserManager.getInstance().isLogin()) {
            loadSubscribeRecords();
        }
    }
}
