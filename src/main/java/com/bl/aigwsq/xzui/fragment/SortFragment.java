/*
 * Shows one category of writing entries in a two-column grid and opens the matching screen when an
 * entry is tapped. The index argument picks the source: COLLECT_INDEX reads the saved collection
 * from SPUtils, 0 takes every entry from sort.data, and any other value keeps the sort.data
 * entries whose isType matches it. loadSorts runs from onCreateView after the views are bound.
 * Later, a "refresh" bus event of type COLLECT_DATA reloads the collection page in place and
 * updates the empty view.
 */
package com.bl.aigwsq.xzui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gravity.android.aop.FragmentTrackHelper;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.SortInfo;
import com.bl.aigwsq.utils.FileUtil;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.bl.aigwsq.xzui.activity.creater.ChatActivity;
import com.bl.aigwsq.xzui.activity.creater.CreaterActivity;
import com.bl.aigwsq.xzui.activity.home.OriginalActivity;
import com.bl.aigwsq.ui.adapter.rv.SortInfoAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SortFragment extends Fragment {
	/**
	 * Index that switches loadSorts and onRefresh to the stored collection instead of sort.data.
	 */
	public static final int COLLECT_INDEX = 99;
	SortInfoAdapter adapter;
	@BindView(R.id.rv_create_sort)
	RecyclerView rvCreateSort;
	@BindView(R.id.empty_ll)
	LinearLayout mEmptyLl;
	
	public SortFragment() {
	}

	/**
	 * Read from the arguments in loadSorts; stays 0, the show-all case, when none were set.
	 */
	int index;
	/**
	 * The list handed to the adapter and indexed by onItemClick, so grid positions are positions
	 * in this list.
	 */
	List<SortInfo> sortInfos = new ArrayList<>();
	
	public static SortFragment newInstance(int index) {
		
		SortFragment fragment = new SortFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	private void loadSorts() {
		if (getArguments() != null) {
			index = getArguments().getInt("index");
		}
		sortInfos = new ArrayList<>();
		
		if (index == COLLECT_INDEX) { //收藏的界面
			// Falls back to "[]" when nothing has been saved.
			String collects = (String) SPUtils.get("COLLECT_DATA", "[]");
			sortInfos.addAll(GsonUtils.jsonToList(collects, SortInfo.class));
		}else {
			String json = FileUtil.readJson(requireActivity(), "sort.data");
			SortInfo sortInfo = GsonUtils.jsonToBean(json, SortInfo.class);
			
			if (index == 0) {
				// Takes sort.data's own list object; the null check below covers a list that
				// parsed to null.
				sortInfos = sortInfo.sorts;
			}else {
				for (int i = 0; i < sortInfo.sorts.size(); i++) {
					// Matches by string: index 3 calls isType("3") on each entry and keeps those
					// that answer true, in file order.
					if (sortInfo.sorts.get(i).isType(""+index)) {
						sortInfos.add(sortInfo.sorts.get(i));
					}
				}
			}
		}
		
		if (sortInfos == null || sortInfos.isEmpty()) {
			mEmptyLl.setVisibility(View.VISIBLE);
		}else {
			mEmptyLl.setVisibility(View.GONE);
		}
		
		// A new adapter is built on each load and handed this same list, which onRefresh later
		// refills and notifies.
		adapter = new SortInfoAdapter(getActivity());
		adapter.setItems(sortInfos);
		adapter.setOnItemClickListener((recyclerView, view, position) -> onItemClick(recyclerView, view, position));
		rvCreateSort.setAdapter(adapter);
		rvCreateSort.setLayoutManager(new GridLayoutManager(getContext(), 2));
	}
	
	private void onItemClick(RecyclerView recyclerView, View view, int position) {
		startActivity(entryIntent(getActivity(), sortInfos.get(position)));
	}

	/**
	 * The screen a writing entry opens: promptId "-1" the chat with its tool, "-2" the original
	 * workbench, any other the template form with its extras.
	 */
	public static Intent entryIntent(Context context, SortInfo sortInfo) {
		Intent intent = new Intent();
		// A null promptId equals neither marker and so opens CreaterActivity; for example "12"
		// gets title, promptId and creaters, while the chat branch uses the upper-case keys TITLE
		// and TEXT.
		if (!"-1".equals(sortInfo.promptId) && !"-2".equals(sortInfo.promptId)){
			intent.setClass(context, CreaterActivity.class);
			intent.putExtra("title", sortInfo.title);
			intent.putExtra("promptId", sortInfo.promptId);
			// The cast to Serializable throws ClassCastException if the runtime list type is not
			// serializable.
			intent.putExtra("creaters", (Serializable) sortInfo.creaters);
		} else if ("-1".equals(sortInfo.promptId)) {
			intent.setClass(context, ChatActivity.class);
			intent.putExtra("TITLE", sortInfo.title);
			intent.putExtra("TEXT", sortInfo.tools);
		} else {
			intent.setClass(context, OriginalActivity.class);
		}
		return intent;
	}
	
	
	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Inflated with no parent, so layout parameters on the XML root are not applied.
		View view = inflater.inflate(R.layout.fragment_sort, null);
		ButterKnife.bind(this, view);
		// Registered here and unregistered in onDestroyView, so events arrive only while the views
		// that onRefresh touches exist.
		RxBus.get().register(this);
		// Must follow bind, since loadSorts writes to mEmptyLl and rvCreateSort.
		loadSorts();
		return view;
	}
	
	@Override
	public void onDestroyView() {
		RxBus.get().unregister(this);
		super.onDestroyView();
	}
	
	@Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
	public void onRefresh(RefreshEvent refreshEvent) {
		if (refreshEvent.type.equals("COLLECT_DATA")) {
			if (index == COLLECT_INDEX) { //收藏的界面
				// Refilled in place, so the list object stays the one passed to setItems.
				sortInfos.clear();
				String collects = (String) SPUtils.get("COLLECT_DATA", "[]");
				sortInfos.addAll(GsonUtils.jsonToList(collects, SortInfo.class));
			}
			
			// Other pages only redraw; their lists are not reloaded.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			
			if (sortInfos == null || sortInfos.isEmpty()) {
				mEmptyLl.setVisibility(View.VISIBLE);
			}else {
				mEmptyLl.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
