/*
 * Hosts the writing section: a search entry and a tab strip over a ViewPager of category pages.
 * setupViews runs from onCreateView after binding and builds one title and one page for each entry
 * from loadTabs, so titles and fragments line up by index. It then gives the pager its adapter and
 * links the MagicIndicator to the pager so the strip follows page changes.
 */
package com.bl.aigwsq.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bl.app.R;
import com.bl.aigwsq.network.requests.bean.TextBean;
import com.bl.aigwsq.xzui.BaseFragment;
import com.bl.aigwsq.xzui.activity.AggregateSearchActivity;
import com.bl.aigwsq.ui.adapter.PagerAdapter;
import com.bl.aigwsq.ui.adapter.TabAdapter;
import com.bl.aigwsq.ui.adapter.TabNavigatorAdapter;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class WritingFragment extends BaseFragment {
	
	@BindView(R.id.m_slide_tab)
	MagicIndicator magicIndicator;
	
	@BindView(R.id.viewpager)
	ViewPager mViewPager;
	
	@BindView(R.id.tv_search)
	TextView tvSearch;
	
	/**
	 * One page per tab, in tab order.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<>();
	PagerAdapter pagerAdapter;
	
	List<TextBean> textBeans = new ArrayList<>();
	List<String> titles = new ArrayList<>();
	
	public WritingFragment() {
	}
	
	private void setupViews() {
		applyDefaultImmersionBar();
		
		// A recreated view builds its tabs and pages afresh.
		textBeans.clear();
		titles.clear();
		fragments.clear();
		loadTabs();
		for (TextBean t : textBeans) {
			titles.add(t.title);
			// The tab id picks the page: 0 the document page, 1 the workplace page, and any other
			// id a SortFragment with that id as its index, so id 99 gives the collection page.
			switch (t.id){
				case 0:
					fragments.add(DocumentSubFragment.newInstance("",""));
					break;
				case 1:
					fragments.add(WorkPlaceFragment.newInstance("",""));
					break;
				default:
					fragments.add(SortFragment.newInstance(t.id));
					break;
			}
		}
		
		// Uses the child fragment manager, so this fragment owns the pages.
		pagerAdapter = new PagerAdapter(getChildFragmentManager());
		pagerAdapter.setFragments(fragments);
		mViewPager.setAdapter(pagerAdapter);
		// Keeps all pages alive, seven here, so swiping never recreates a page or reloads its data.
		mViewPager.setOffscreenPageLimit(fragments.size());
		// Opens on the first tab that loadTabs adds.
		mViewPager.setCurrentItem(0);
		CommonNavigator commonNavigator = new CommonNavigator(requireContext());
		commonNavigator.setSkimOver(true);
		TabNavigatorAdapter navigatorAdapter = new TabAdapter();
		navigatorAdapter.setViewPager(mViewPager);
		// Titles are parallel to fragments, so tab n names page n.
		navigatorAdapter.setTitles(titles);
		commonNavigator.setAdapter(navigatorAdapter);
		magicIndicator.setNavigator(commonNavigator);
		// Forwards the pager's scroll and selection callbacks to the indicator so its highlight
		// follows swipes.
		ViewPagerHelper.bind(magicIndicator,mViewPager);
		tvSearch.setOnClickListener(this::openSearch);
	}

	private void openSearch(View v) {
		startActivity(new Intent(requireActivity(), AggregateSearchActivity.class));
		// Reports the click to the tracking helper after the search screen is started.
		GravityEngineAutoTrackHelper.trackViewOnClick(v);
	}

	private void loadTabs() {
		// This order is the tab order, and these ids are the values setupViews switches on and
		// hands to SortFragment.
		textBeans.add(new TextBean(0, "公文"));
		textBeans.add(new TextBean(1, "职场"));
		textBeans.add(new TextBean(2, "媒体写作"));
		textBeans.add(new TextBean(3, "短视频"));
		textBeans.add(new TextBean(4, "教育"));
		textBeans.add(new TextBean(5, "广告"));
		textBeans.add(new TextBean(SortFragment.COLLECT_INDEX, "收藏"));
	}
	
	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_writing, null);
		ButterKnife.bind(this, view);
		RxBus.get().register(this);
		setupViews();
		return view;
	}
	
	@OnClick({R.id.tv_search})
	public void onViewClicked(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
			// Only the search view is handled; it opens the same search screen as openSearch.
			case R.id.tv_search:
				intent.setClass(getActivity(), AggregateSearchActivity.class);
				startActivity(intent);
				break;
		}
	}
}
