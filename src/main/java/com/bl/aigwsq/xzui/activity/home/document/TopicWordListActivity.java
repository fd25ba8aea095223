/*
 * Shows the articles of one topic. initView reads typeId and title from the launching intent,
 * gives the adapter the shared articles list and calls loadTopicWords. loadTopicWords sends
 * request "1142" for page 1 and appends the returned articles into that list. Tapping a row opens
 * WordDetailActivity with that row's title and html as extras. An empty result shows llEmpty
 * instead of a blank list.
 */
package com.bl.aigwsq.xzui.activity.home.document;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.app.R;
import com.bl.aigwsq.net.api.ApiRequest;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.network.requests.bean.TopicWordBean;
import com.bl.aigwsq.ui.adapter.rv.TopicWordAdapter;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.xzui.BaseActivity;
import com.google.gson.Gson;

import sdk.logging.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicWordListActivity extends BaseActivity {
    private String typeId;
    private String title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The adapter holds this same list, so appending here and calling notifyDataSetChanged is how
     * rows appear.
     */
    private List<TopicWordBean.Articles> articles = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    private TopicWordAdapter adapter;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_word_list;
    }

    @Override
    protected void initView() {
        // A missing or empty extra leaves typeId null, and the request then carries a null typeid.
        if (!StringUtil.isEmpty(getIntent().getStringExtra("typeId"))) {
            typeId = getIntent().getStringExtra("typeId");
        }
        if (!StringUtil.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
            tvTitle.setText(title);
            setTitleText(title);
        }
        adapter = new TopicWordAdapter(this);
        adapter.setItems(articles);
        // Title and html are read from the adapter when the row is tapped, so position indexes the
        // items shown at that moment.
        adapter.setOnItemClickListener((parent, view, position) -> {
            final Intent intent = new Intent(this, WordDetailActivity.class);
            intent.putExtra("title", adapter.getItem(position).getTitle());
            intent.putExtra("html", adapter.getItem(position).getHtml());
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadTopicWords();
    }

    private void loadTopicWords() {
        showTip("加载中...");
        final HashMap<String, Object> map = new HashMap<>();
        // The request body is this map as JSON; only page 1 is ever requested. For example, typeId
        // "12" sends typeid "12" and pages "1".
        map.put("typeid", typeId);
        map.put("pages", "1");
        ApiRequest.request(this, "1142", new Gson().toJson(map), 0, new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                // Both callbacks dismiss the loading tip opened before the request.
                dismissTip();
                final TopicWordBean bean = GsonUtils.jsonToBean(json, TopicWordBean.class);
                LogUtils.debug(String.valueOf(bean.getArticles()));
                // A null or zero-length list counts as empty. Results are appended to rows already
                // present.
                if (bean.getArticles() != null && bean.getArticles().size() != 0) {
                    articles.addAll(bean.getArticles());
                    llEmpty.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String reason) {
                // On failure, the list and the empty view keep their current state.
                dismissTip();
            }
        });
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDefaultImmersionBar();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only iv_back is bound to this method, so this check is the only branch.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
