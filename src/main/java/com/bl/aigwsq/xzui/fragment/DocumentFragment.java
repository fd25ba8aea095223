/*
 * Shows a list of document entries from Utils.getDocumentList and lets a logged-in VIP user copy a
 * download address for a tapped entry. onCreateView binds the views, loads the list into
 * documentList, and only then builds the adapter around it. Taps on a row's tv_portal child go
 * through a login check and then a VIP check before anything is copied. The search bar opens the
 * aggregate search screen.
 */
package com.bl.aigwsq.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bl.app.R;
import com.bl.aigwsq.account.ClipboardHelper;
import com.bl.aigwsq.account.VipManager;
import com.bl.aigwsq.net.callback.OnItemsClickListener;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.TextBean;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.xzui.BaseFragment;
import com.bl.aigwsq.xzui.activity.AggregateSearchActivity;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;
import com.bl.aigwsq.ui.adapter.rv.DocumentAdapter4;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class DocumentFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    private DocumentAdapter4 documentAdapter;
    private List<TextBean> documentList = new ArrayList<>();
    /**
     * Template for the copied address: onPortalItemClick replaces every "xxx" in it with the
     * tapped item's title, so a title of Report gives a path ending in /Report.zip.
     */
    private String documentUrl = "https://storage.example/file/Dang/xxx.zip";

    public DocumentFragment() {
        // Required empty public constructor
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document, container, false);

        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        // Must run before initViews, because initViews hands documentList to the adapter; run
        // after it, the adapter would keep the empty list from the field initializer.
        loadDocumentList();
        initViews();
        return view;
    }

    //  初始化页面
    private void initViews() {
        //沉浸式状态栏设置
        applyDefaultImmersionBar();

        documentAdapter = new DocumentAdapter4(getActivity());

        documentAdapter.setItems(documentList);
        // Only taps on the tv_portal child view of a row are handled, not taps on the whole row.
        documentAdapter.setOnChildClickListener(R.id.tv_portal, (recyclerView, view, position) -> onPortalItemClick(recyclerView, view, position));

        recyclerView.setAdapter(documentAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));

        tvSearch.setOnClickListener(this::onSearchClick);
    }

    private void onPortalItemClick(RecyclerView recyclerView, View view, int position) {
        //  判断是否登录
        if (!UserManager.getInstance().isLogin()) {
            Utils.showTip(getActivity(), "您尚未登录，请先登录!", "取消", "登录",
                    new OnItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            // This position is the index of the dialog button, not the list
                            // position of the outer method; only index 1 opens login.
                            if (position == 1) {
                                Utils.goLogin(getActivity());
                            }
                        }
                    });
        } else {
            //  判断是否是会员
            boolean vip = VipManager.getInstance().isVip();
            if (!vip) {
                showToast("仅VIP用户使用！");
                // Non-members get a toast and are sent to the charge screen; nothing is copied.
                startActivity(new Intent(getActivity(), ChargeActivity.class));
            } else {
                //  获取目标项
                TextBean textBean = documentAdapter.getItem(position);
                ClipboardHelper.getInstance(getActivity()).copyAndShowDialog(getActivity(), documentUrl.replace("xxx",textBean.title),"");
            }
        }
    }

    private void loadDocumentList() {
        // Replaces the field with a new list instead of filling the old one, so it only reaches
        // the adapter if called before initViews.
        documentList = Utils.getDocumentList();
    }


    //  搜索按钮被点击
    private void onSearchClick(View view) {
        //  进入搜索页面
        startActivity(new Intent(getActivity(), AggregateSearchActivity.class));
        // Reports the click for tracking after the search screen has been started.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
