/*
 * Builds the home screen inside a pull-to-refresh layout. It has two entry tiles for writing and
 * rewriting, a grid of hot writing items from local data, and a grid of topics fetched from the
 * server. onCreateView binds the views, starts loadTopics, then wires both adapters. The topic
 * request fills topicList in place and notifies the adapter. Each refresh ends with finishRefresh,
 * whether the network is missing or the request succeeds or fails. The fragment registers with
 * RxBus when its view is created and unregisters in onDestroy.
 */
package com.bl.aigwsq.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.app.GwsqApplication;
import com.bl.app.R;
import com.bl.app.ToastHelper;
import com.bl.aigwsq.net.api.ApiRequest;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.DocumentInfoBean;
import com.bl.aigwsq.network.requests.bean.HomeTopicTypeBean;
import com.bl.aigwsq.network.requests.bean.TextBean;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.xzui.BaseFragment;
import com.bl.aigwsq.xzui.activity.HomeActivity;
import com.bl.aigwsq.xzui.activity.home.document.DocumentRewriteActivity;
import com.bl.aigwsq.xzui.activity.home.document.DocumentWritingActivity;
import com.bl.aigwsq.xzui.activity.home.document.StepWriteActivity;
import com.bl.aigwsq.xzui.activity.home.document.TopicWordListActivity;
import com.bl.aigwsq.ui.adapter.rv.HotWritingAdapter;
import com.bl.aigwsq.ui.adapter.rv.TopicAdapter;
import com.google.gson.Gson;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import sdk.logging.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements ToastHelper {
    @BindView(R.id.lin_gwxz)
    LinearLayout linGwxz;
    @BindView(R.id.lin_gwgx)
    LinearLayout linGwgx;
    @BindView(R.id.recyclerView_hot_writing)
    RecyclerView recyclerViewHotWriting;
    @BindView(R.id.recyclerView_hot_topics)
    RecyclerView recyclerViewHotTopics;
    @BindView(R.id.home_refresh_layout)
    SmartRefreshLayout homeRefreshLayout;

    /**
     * Cast from getActivity in onCreateView, so the fragment must be hosted by a HomeActivity or a
     * ClassCastException is thrown; it is used to switch to the writing tab.
     */
    HomeActivity homeActivity;
    private HotWritingAdapter hotWritingAdapter;
    /**
     * Assigned by loadTopics before setupRecyclerViews passes it to the adapter.
     */
    private List<TextBean> hotWritingList = new ArrayList<>();

    private TopicAdapter topicAdapter;
    /**
     * The topic adapter holds this same list object, so onSuccess edits it in place with clear and
     * addAll instead of reassigning it.
     */
    private List<HomeTopicTypeBean.Result> topicList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's own layout_ parameters are not applied against any
        // container.
        View view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);

        homeActivity = (HomeActivity) getActivity();

        // Runs before setupRecyclerViews, so hotWritingList already holds the local data when the
        // adapter receives it.
        loadTopics();

        setupRecyclerViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @OnClick({R.id.lin_gwxz, R.id.lin_gwgx})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Both tiles share this handler; ButterKnife wires it through the generated binding.
        switch (view.getId()) {
            case R.id.lin_gwxz:
                intent.setClass(getActivity(), DocumentWritingActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_gwgx:
                intent.setClass(getActivity(), DocumentRewriteActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void setupRecyclerViews() {
//      公文写作
        hotWritingAdapter = new HotWritingAdapter(getActivity());
        hotWritingAdapter.setItems(hotWritingList);
        hotWritingAdapter.setOnItemClickListener((recyclerView, view, position) -> onHotWritingClick(recyclerView, view, position));

        recyclerViewHotWriting.setAdapter(hotWritingAdapter);
        recyclerViewHotWriting.setLayoutManager(new GridLayoutManager(getActivity(), 4));

//      话题
        topicAdapter = new TopicAdapter(getActivity());
        topicAdapter.setItems(topicList);
        topicAdapter.setOnItemClickListener((recyclerView, view, position) -> onTopicClick(recyclerView, view, position));

        recyclerViewHotTopics.setAdapter(topicAdapter);
        recyclerViewHotTopics.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        // Only pull-down refresh is enabled; there is no paging.
        homeRefreshLayout.setEnableLoadMore(false);

        // Starts the refresh animation so the first load shows as a refresh; onSuccess and
        // onFailed both end it with finishRefresh.
        autoRefresh();
        //下拉刷新
        homeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without a connection no request is sent. finishRefresh is called here as in both request
                // outcomes, so every refresh path ends with it.
                if (!Utils.isHasNet(GwsqApplication.getInstance())){
                    Toaster.show("请检查网络后刷新!");
                    homeRefreshLayout.finishRefresh();
                }else {
                    loadTopics();
                    Log.d("onRefresh", "onRefresh: 1111111");
                }
            }
        });

    }
    private void loadTopics(){
        hotWritingList = Utils.getHomeHotWritingData();

        Map<String,String> params = new HashMap<>();
        // The logged-in user's phone number is sent as "telephone".
        params.put("telephone", UserManager.getInstance().phone);
        ApiRequest.request(getActivity(),"1141",new Gson().toJson(params),0,new ResponseCallback() {
            @Override
            public void onFailed(String msg) {
                // Ends the pull-down state so the user can pull again to retry, as the toast asks.
                homeRefreshLayout.finishRefresh();
                showToast("数据加载失败,请下拉刷新重试");

                LogUtils.error(msg);
            }

            @Override
            public void onSuccess(String resp) {
                // The raw response is stored under "topic_json" before it is parsed.
                SPUtils.put("topic_json",resp);
                HomeTopicTypeBean bean = GsonUtils.jsonToBean(resp,HomeTopicTypeBean.class);
                topicList.clear();
                topicList.addAll(bean.getResult());
                // Removes the second-to-last item ten times, keeping the first items and the last.
                // For example, 13 results leave items 0, 1 and 12. Fewer than 11 results keep only
                // the last.
                for (int i=0;i<10 && topicList.size()>1;i++){
                    topicList.remove(topicList.size()-2);
                }
                // The adapter holds topicList itself, so this notification is enough to redraw
                // after the in-place edit.
                topicAdapter.notifyDataSetChanged();

                homeRefreshLayout.finishRefresh();
            }
        });
    }

    private void onHotWritingClick(RecyclerView recyclerView, View view, int position) {
        // An item with empty text switches the host activity to its writing tab. Otherwise the
        // text must be JSON for a DocumentInfoBean, which is parsed and passed as "bean" to
        // StepWriteActivity.
        if(hotWritingAdapter.getItem(position).text.isEmpty()){
            homeActivity.showWritingTab();
        }else{
            Intent intent = new Intent(getActivity(), StepWriteActivity.class);
            intent.putExtra("bean", GsonUtils.jsonToBean(hotWritingAdapter.getItem(position).text, DocumentInfoBean.class));
            startActivity(intent);
        }

    }

    private void onTopicClick(RecyclerView recyclerView, View view, int position) {
        Intent intent = new Intent(getActivity(), TopicWordListActivity.class);
        // The topic's id and name are passed as "typeId" and "title" to the word list screen.
        intent.putExtra("typeId", topicAdapter.getItem(position).getId());
        intent.putExtra("title", topicAdapter.getItem(position).getName());
        startActivity(intent);
    }

    private void autoRefresh() {
        homeRefreshLayout.autoRefresh();
    }
}
