/*
 * Shows workplace writing templates in a two-column grid and opens the template form when one is
 * tapped. onCreateView only binds the views. onActivityCreated then loads the tiles from
 * Utils.getWorkAssistantList and the templates from work_place.data, and builds the adapter. The
 * grid draws textBeans, but a tap reads the SortInfo at the same position in sortInfos, so both
 * lists must share one order, and sortInfos must be at least as long.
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
import com.bl.aigwsq.network.requests.bean.SortInfo;
import com.bl.aigwsq.network.requests.bean.TextBean;
import com.bl.aigwsq.utils.FileUtil;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.UmengUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.xzui.BaseFragment;
import com.bl.aigwsq.xzui.activity.creater.CreaterActivity;
import com.bl.aigwsq.ui.adapter.rv.DocumentAdapter3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkPlaceFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private DocumentAdapter3 adapter;

    /**
     * The tiles the adapter draws; loadData replaces this list before the adapter is built.
     */
    private List<TextBean> textBeans = new ArrayList<>();


    /**
     * The templates behind the tiles, matched to them only by position.
     */
    private List<SortInfo> sortInfos = new ArrayList<>();
    
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    
    /**
     * Sends the title, promptId and creaters of the chosen template, the same extras
     * SortFragment.entryIntent puts for an ordinary entry.
     */
    private void startCreater(int position){
        Intent intent = new Intent(getActivity(), CreaterActivity.class);
        intent.putExtra("title", sortInfos.get(position).title);
        intent.putExtra("promptId", sortInfos.get(position).promptId);
        intent.putExtra("creaters", (Serializable) sortInfos.get(position).creaters);
        // Logged before the screen opens, with the template title as the event value.
        UmengUtil.exportEvent("写作-职场", sortInfos.get(position).title);
        startActivity(intent);
    }

    public WorkPlaceFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WorkPlaceFragment.
     */
    public static WorkPlaceFragment newInstance(String param1, String param2) {
        WorkPlaceFragment fragment = new WorkPlaceFragment();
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
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_work_place, container, false);
        // Binding here makes recyclerView ready for onActivityCreated, which runs after this
        // method.
        ButterKnife.bind(this, view);


        return view;
    }
    
    private List<SortInfo> loadSortInfos() {
        String json = FileUtil.readJson(getActivity(), "work_place.data");
        SortInfo sortInfo = GsonUtils.jsonToBean(json, SortInfo.class);
        // Returns the file's nested sorts list, not the parsed wrapper.
        return sortInfo.sorts;
    }
    
    private void setupRecyclerView() {
        adapter = new DocumentAdapter3(getActivity());
        adapter.setItems(textBeans);
        adapter.setOnItemClickListener((recyclerView, view, position) -> onItemClick(recyclerView, view, position));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }
    
    private void loadData() {
        textBeans = Utils.getWorkAssistantList();
        sortInfos = loadSortInfos();
    }
    
    private void onItemClick(RecyclerView recyclerView, View view, int position) {
        startCreater(position);
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: setupRecyclerView hands textBeans to the adapter, so loadData must
        // replace it first or the grid shows the empty initial list.
        loadData();
        setupRecyclerView();
    }
}
