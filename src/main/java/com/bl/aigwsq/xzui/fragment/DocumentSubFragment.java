/*
 * Fetches document categories from the server and shows them in a two-column grid; tapping a
 * category opens the step-by-step writing screen with that category's bean. onCreateView only
 * binds the recycler view, and the request starts in onActivityCreated. The adapter is created
 * only when a response arrives, so before that, and after a failure, the grid has no adapter. The
 * raw response is also stored in preferences under "gwJson".
 */
package com.bl.aigwsq.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.app.R;
import com.bl.aigwsq.net.api.ApiRequest;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.network.requests.bean.DocumentInfoBean;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.xzui.BaseFragment;
import com.bl.aigwsq.xzui.activity.home.document.StepWriteActivity;
import com.bl.aigwsq.ui.adapter.rv.DocumentAdapter2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentSubFragment extends BaseFragment {
    public static final String TAG = DocumentSubFragment.class.getSimpleName();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1Value;
    private String param2Value;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Stays null until the first successful response. onItemClick reads items from it, and that
     * handler can only be reached once the adapter has been attached.
     */
    private DocumentAdapter2 adapter;
    List<DocumentInfoBean> docList=new ArrayList<>();

    public DocumentSubFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the two strings into the arguments bundle so they survive fragment recreation;
     * onCreate reads them back into param1Value and param2Value.
     */
    public static DocumentSubFragment newInstance(String param1, String param2) {
        DocumentSubFragment fragment = new DocumentSubFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_document_sub, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    //加载公文信息数据
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // The request body is the JSON object {"content":"docCategory"}.
        params.put("content", "docCategory");

        ApiRequest.request(getActivity(),"1018", new Gson().toJson(params),0, new ResponseCallback() {
            @Override
            public void onSuccess(String resp) {
                // The raw JSON is cached before parsing, so it is stored even if parsing then
                // fails.
                SPUtils.put("gwJson",resp);
                docList = GsonUtils.jsonToList(resp,DocumentInfoBean.class);
                // Each success builds a new adapter and layout manager rather than updating an
                // existing adapter.
                setupRecyclerView(docList);
            }

            @Override
            public void onFailed(String errMsg) {
            }
        });
    }

    private void setupRecyclerView(List<DocumentInfoBean> categories) {
        adapter = new DocumentAdapter2(getActivity());
        adapter.setItems(categories);
        adapter.setOnItemClickListener((recyclerView, view, position) -> onItemClick(recyclerView, view, position));

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    }

    private void onItemClick(RecyclerView recyclerView, View view, int position) {
        //  获取指定项公文书籍的Bean
        Intent intent = new Intent(getActivity(), StepWriteActivity.class);
        // Puts the tapped cell's DocumentInfoBean under "bean", the same key HomeFragment uses
        // when it opens StepWriteActivity.
        intent.putExtra("bean", adapter.getItem(position));
        startActivity(intent);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started here rather than in onCreate because the success callback touches recyclerView,
        // and onCreateView has already bound it by the time this runs.
        loadData();
    }
}
