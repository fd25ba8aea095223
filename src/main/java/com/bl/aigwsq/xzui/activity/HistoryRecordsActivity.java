/*
 * Shows saved history records in a paged, swipe-to-delete list and opens a detail screen for a
 * tapped record. initView builds the list and then, only for a logged-in user, reads the first
 * LOAD_PAGE_COUNT records. Each later page is read when the adapter's load-more module asks for
 * it, using the number of rows already shown as the offset. Every database read goes through a
 * LiveData that is observed only until its first value arrives. A delete removes the row from the
 * adapter at once and from the database in the background, and isDeleting stops a first-page
 * result from replacing the list meanwhile.
 */
package com.bl.aigwsq.xzui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.app.R;
import com.bl.aigwsq.account.BackgroundExecutor;
import com.bl.aigwsq.net.callback.OnItemsClickListener;
import com.bl.aigwsq.network.db.AppDatabase;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.db.model.HistoryRecord;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.utils.widget.SlideRecyclerView;
import com.bl.aigwsq.xzui.BaseActivity;
import com.bl.aigwsq.ui.adapter.rv.HistoryAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

public class HistoryRecordsActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private SlideRecyclerView recordsList;
    private TextView titleView;
    /**
     * The size of its data is the offset for the next page, so a deleted row moves the next page's
     * start back by one.
     */
    private HistoryAdapter adapter;
    // 是否正在删除
    private boolean isDeleting = false;

    // item的子view点击监听事件
    private OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        // Takes the record from the adapter first, removes its row, then deletes it in the
        // database. A listener run on BackgroundExecutor clears isDeleting once that delete
        // completes, so the row leaves the screen before the database row is gone.
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // The record is read before the adapter call below changes the list at position.
            final HistoryRecord record = (HistoryRecord) adapter.getItem(position);
            // 开始删除
            isDeleting = true;
            // 移除这个item
            adapter.removeAt(position);
            // 执行删除
            AppDatabase.historyRecordDao()
                    .deleteByIdAndUser(record.recordID, record.userid)
                    .addListener(new Runnable() {
                        // Runs on the shared background thread, not the main thread, once the
                        // delete call's result completes.
                        @Override
                        public void run() {
                            // 删除执行结束
                            isDeleting = false;
                        }
                    }, BackgroundExecutor.getInstance()::execute);
            recordsList.closeMenu();
        }
    };

    // item点击监听事件
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // Only the record's recordID is passed to ShowHistoryRecordsActivity, under the extra
            // key KEY_SHOW_HISTORY_RECORD.
            HistoryRecord record = (HistoryRecord) adapter.getItem(position);
            Intent intent = new Intent(HistoryRecordsActivity.this,ShowHistoryRecordsActivity.class);
            intent.putExtra("KEY_SHOW_HISTORY_RECORD",record.recordID);
            startActivity(intent);
        }
    };

    /**
     * Stays true while a page read is pending, so a repeated load-more request cannot start a
     * second read at the same offset.
     */
    private boolean isLoadingMore = false;

    // 加载更多的监听事件
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (isLoadingMore) {
                return;
            }
            isLoadingMore = true;
            // With one page of 4 rows shown the next read starts at 4; after one delete it starts
            // at 3.
            int oldItemCount = adapter.getData().size();
            loadMoreRecords(oldItemCount, new Observer<List<HistoryRecord>>() {
                @Override
                public void onChanged(List<HistoryRecord> historyRecords) {
                    isLoadingMore = false;
                    // An empty page means the offset has passed the last record, so
                    // loadMoreEnd(true) ends loading. Otherwise the page is appended and the
                    // module is told this load is complete so it can ask again.
                    if (historyRecords.isEmpty()) {
                        // 数据已全部获取
                        adapter.getLoadMoreModule()
                                .loadMoreEnd(true);
                    } else {
                        adapter.addData(historyRecords);
                        adapter.getLoadMoreModule()
                                .loadMoreComplete();
                    }
                }
            });
        }
    };

    /**
     * Reads LOAD_PAGE_COUNT records from offset start. The read is limited to the current user
     * when a user id is set and covers all records otherwise, and only the first emitted list goes
     * to callback.
     */
    private void loadMoreRecords(long start, final Observer<List<HistoryRecord>> callback) {
        String userId = UserManager.getInstance().userId;
        final LiveData<List<HistoryRecord>> liveData;
        if (StringUtil.isNotEmpty(userId)) {
            // 已经登录
            liveData = AppDatabase.historyRecordDao().getRecordsByUserPage(userId, start,
                    LOAD_PAGE_COUNT);
        } else {
            // 未登录
            liveData = AppDatabase.historyRecordDao().getRecordsPage(start,
                    LOAD_PAGE_COUNT);
        }
        // observeForever takes no lifecycle owner, so the observer stays registered until removed.
        // Removing it after the first value means later table changes never reach callback.
        liveData.observeForever(new Observer<List<HistoryRecord>>() {
            @Override
            public void onChanged(List<HistoryRecord> historyRecords) {
                // 停止监听
                callback.onChanged(historyRecords);
                liveData.removeObserver(this);
            }
        });
    }

    private void initViews(View root) {
        rootLayout = root.findViewById(R.id.m_root_ll);
        titleView = root.findViewById(R.id.m_title_tv);
        recordsList = root.findViewById(R.id.advanced_original_records_list);
    }

    /**
     * Page size for the first read and for every load-more read.
     */
    private static final int LOAD_PAGE_COUNT = 4;

    /**
     * Reads the first page for the logged-in user, or the latest records overall when the user id
     * is empty, and delivers a single result the same way loadMoreRecords does.
     */
    private void loadRecords(final Observer<List<HistoryRecord>> callback) {
        String userId = UserManager.getInstance().userId;
        final LiveData<List<HistoryRecord>> liveData;
        if (StringUtil.isNotEmpty(userId)) {
            // 已经登录
            liveData = AppDatabase.historyRecordDao().getRecentRecordsByUser(userId, LOAD_PAGE_COUNT);
        } else {
            // 未登录
            liveData = AppDatabase.historyRecordDao().getLatestRecords(LOAD_PAGE_COUNT);
        }
        liveData.observeForever(new Observer<List<HistoryRecord>>() {
            @Override
            public void onChanged(List<HistoryRecord> historyRecords) {
                // 只回调一次
                callback.onChanged(historyRecords);
                liveData.removeObserver(this);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_records;
    }

    @Override
    protected void initView() {
        // These ids are found on the decor view only once the activity_history_records layout is
        // in the window.
        initViews(getWindow().getDecorView());
        titleView.setText("历史记录");
        setTitleText("历史记录");
        // ImmersionBar offsets rootLayout below the status bar, uses dark status and navigation
        // icons, and resizes the window when the soft keyboard opens.
        ImmersionBar.with(this)
                .titleBar(rootLayout)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();

        adapter = new HistoryAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        // 设置加载更多监听
        adapter.getLoadMoreModule()
                .setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(loadMoreListener);
        // 设置空布局
        adapter.setEmptyView(LayoutInflater.from(this)
                .inflate(R.layout.item_empty_advanced_original, null));
        recordsList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recordsList.setLayoutManager(layoutManager);
        // Gives the first row 10 dp above and below it and every other row 10 dp below, so
        // neighbouring rows are 10 dp apart rather than 20.
        recordsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemTopOffset = Utils.dip2px(HistoryRecordsActivity.this, 10f);
                int itemBottomOffset = Utils.dip2px(HistoryRecordsActivity.this, 10f);
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == 0){
                    outRect.set(0, itemTopOffset, 0, itemBottomOffset);
                }else{
                    outRect.set(0, 0, 0, itemBottomOffset);
                }
            }
        });

        // A user who is not logged in gets a prompt instead of data. Returning here skips the
        // first read and leaves the adapter with its empty view.
        if (!UserManager.getInstance().isLogin()) {
            Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new OnItemsClickListener() {
                @Override
                public void onItemsClick(int index) {
                    // Only index 1 starts the login flow.
                    if (index==1){
                        Utils.goLogin(HistoryRecordsActivity.this);
                    }
                }
            });
            return;
        }

        loadRecords(new Observer<List<HistoryRecord>>() {
            @Override
            public void onChanged(List<HistoryRecord> historyRecords) {
                // 首次加载
                if (!isDeleting) {
                    // setNewInstance replaces the whole list. It is skipped while a delete is
                    // pending, so a result read before that delete finished cannot bring the
                    // removed row back.
                    adapter.setNewInstance(historyRecords);
                }
            }
        });
    }

}
