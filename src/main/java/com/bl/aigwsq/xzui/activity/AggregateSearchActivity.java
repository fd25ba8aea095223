/*
 * Runs one search box across five local catalogs and shows either a grid of trending terms or the
 * matching results. Each text change, trending tap or search-button click calls
 * refreshSearchResults, which runs all five section searches in turn. Each section search reloads
 * its data, builds a fresh adapter, filters it by the current text, shows or hides its own list,
 * and reports whether anything matched. The combined flags then decide whether the shared writing
 * header, the results pane or the trending grid is shown. Item clicks open other screens, and
 * document clicks also check login and VIP status first.
 */
package com.bl.aigwsq.xzui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.app.R;
import com.bl.aigwsq.account.ClipboardHelper;
import com.bl.aigwsq.account.VipManager;
import com.bl.app.KeyboardHelper;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.DocumentInfoBean;
import com.bl.aigwsq.network.requests.bean.HomeTopicTypeBean;
import com.bl.aigwsq.network.requests.bean.SortInfo;
import com.bl.aigwsq.network.requests.bean.TextBean;
import com.bl.aigwsq.utils.FileUtil;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.UmengUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.net.callback.OnItemsClickListener;
import com.bl.aigwsq.xzui.BaseActivity;
import com.bl.aigwsq.xzui.activity.creater.CreaterActivity;
import com.bl.aigwsq.xzui.activity.home.document.StepWriteActivity;
import com.bl.aigwsq.xzui.activity.home.document.TopicWordListActivity;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;
import com.bl.aigwsq.xzui.fragment.SortFragment;
import com.bl.aigwsq.ui.adapter.rv.TopicAdapter;
import com.bl.aigwsq.ui.adapter.rv.DocumentAdapter;
import com.bl.aigwsq.ui.adapter.rv.TextAdapter;
import com.bl.aigwsq.ui.adapter.rv.DocumentAdapter2;
import com.bl.aigwsq.ui.adapter.rv.DocumentAdapter3;
import com.bl.aigwsq.ui.adapter.rv.DocumentAdapter4;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AggregateSearchActivity extends BaseActivity implements KeyboardHelper {

     @BindView(R.id.trending_search_tv)
     TextView mTrendingSearchTv;
     @BindView(R.id.trending_search_rv)
     RecyclerView mTrendingSearchRv;
     @BindView(R.id.search_et)
     EditText mSearchEt;
     @BindView(R.id.search_result_ll)
     NestedScrollView mSearchResultLl;
     @BindView(R.id.tv_write)
     TextView tvWrite;
     @BindView(R.id.rv_write_other)
     RecyclerView rvWriteOther;
     @BindView(R.id.rv_write_gw)
     RecyclerView rvWriteGw;
     @BindView(R.id.rv_write_work_place)
     RecyclerView rvWriteWorkPlace;
     @BindView(R.id.tv_doc)
     TextView tvDoc;
     @BindView(R.id.rv_doc)
     RecyclerView rvDoc;
     @BindView(R.id.tv_article)
     TextView tvArticle;
     @BindView(R.id.rv_article)
     RecyclerView rvArticle;

     /**
      * Every non-empty search replaces these adapters with new instances, so click handlers always
      * read items from the adapter of the latest search.
      */
     private TextAdapter trendingAdapter;
     private TopicAdapter articleAdapter;
     private DocumentAdapter otherWriteAdapter;
     private DocumentAdapter2 writeGwAdapter;
     private DocumentAdapter3 workPlaceAdapter;
     private DocumentAdapter4 documentAdapter;

     /**
      * These backing lists are reloaded on each non-empty search. sortList is the full workplace
      * sort catalog, used only to map a tapped workplace title to its prompt data.
      */
     List<DocumentInfoBean> writeGwList = new ArrayList<>();
     private List<TextBean> workPlaceList = new ArrayList<>();
     private List<SortInfo> sortList = new ArrayList<>();
     private List<SortInfo> otherSortList = new ArrayList<>();
     private List<TextBean> documentList = new ArrayList<>();

     /**
      * This is a template; onDocumentItemClick replaces every "xxx" in it with the tapped
      * document's title.
      */
     private String zipDownloadUrl = "https://downloads.example/file/Dang/xxx.zip";

     /**
      * Topics parsed from cached JSON, trimmed in searchArticles before they are shown.
      */
     private List<HomeTopicTypeBean.Result> topicList = new ArrayList<>();

     @Override
     protected int getLayoutId() {
          return R.layout.activity_aggregate_search;
     }

     @Override
     protected void initView() {
          applyImmersionBarTo(findViewById(R.id.m_root_ll));
          setTitle("搜索功能");
          initBackButton();

          // Trending terms come from a string-array resource and are laid out four per row.
          String[] trendingSearchName = getResources().getStringArray(R.array.trending_search);
          trendingAdapter = new TextAdapter(this);
          trendingAdapter.setItems(Arrays.asList(trendingSearchName));
          trendingAdapter.setOnItemClickListener((recyclerView, view, position) -> onTrendingItemClick(recyclerView, view, position));
          mTrendingSearchRv.setAdapter(trendingAdapter);
          mTrendingSearchRv.setLayoutManager(new GridLayoutManager(this, 4));

          // 为EditText添加监听事件
          mSearchEt.addTextChangedListener(new TextWatcher() {
               @Override
               public void beforeTextChanged(CharSequence s, int start, int count, int after) {

               }

               @Override
               public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the box shows the trending grid at once. The refresh that follows
                    // then hides every section, because each search method treats empty text as no
                    // match.
                    if (s.length() < 1) {
                         setTrendingVisible(true);
                    }

                    refreshSearchResults();
               }

               @Override
               public void afterTextChanged(Editable s) {

               }
          });
     }

     @Override
     protected void onDestroy() {
          super.onDestroy();
     }

     @Override
     protected void onStop() {
          super.onStop();
          // Called after super.onStop() each time the activity stops, passing this activity to
          // setSoftInputAlwaysHidden.
          setSoftInputAlwaysHidden(this);
     }

     /**
      * Each result goes into its own local first, so every section search runs even after an
      * earlier one matches. A short-circuit || chain would skip the later searches and leave their
      * old lists on screen.
      */
     private void refreshSearchResults() {
          boolean writeGwFound = searchWriteGw();
          boolean workFound = searchWorkPlaces();
          boolean otherFound = searchOtherSorts();
          boolean docFound = searchDocuments();
          boolean artFound = searchArticles();

          // tvWrite heads the rvWriteGw, workplace and other sections, so it shows when any of
          // those three matched. The document and article searches toggle their own headers.
          if (writeGwFound || workFound || otherFound) {
               tvWrite.setVisibility(View.VISIBLE);
          } else {
               tvWrite.setVisibility(View.GONE);
          }

          // With no match anywhere, the trending grid comes back. The toast appears only when the
          // text is non-empty: typing a term that matches nothing shows it, while clearing the box
          // does not.
          if (!writeGwFound && !workFound && !otherFound && !docFound && !artFound) {
               // 结果全部为空
               setTrendingVisible(true);

               if (!StringUtil.isEmpty(mSearchEt.getText().toString())) {
                    showToast("结果为空");
               }

          } else {
               setTrendingVisible(false);
          }
     }

     private void onTrendingItemClick(RecyclerView recyclerView, View itemView, int position) {

          // Guards against an adapter that holds no item list.
          if (trendingAdapter.getItems() != null) {
               // setText fires the TextWatcher, which already calls refreshSearchResults, so the
               // explicit call below runs the search a second time.
               mSearchEt.setText(trendingAdapter.getItems().get(position));
               // Places the cursor after the inserted term.
               mSearchEt.setSelection(mSearchEt.getText().toString().length());
               setTrendingVisible(false);
               refreshSearchResults();
          }

     }

     @OnClick({R.id.search_tv})
     public void onViewClicked(View view) {
          switch (view.getId()) {
               case R.id.search_tv:
                    refreshSearchResults();
                    break;

               default:
                    break;
          }
     }

     private void onOtherItemClick(RecyclerView recyclerView, View view, int position) {
          // The position indexes otherSortList, the list this adapter was given when the last
          // search built it.
          startActivity(SortFragment.entryIntent(this, otherSortList.get(position)));
     }

     private void onWriteGwItemClick(RecyclerView recyclerView, View view, int position) {
          Intent intent = new Intent(AggregateSearchActivity.this, StepWriteActivity.class);
          // Passes the tapped DocumentInfoBean, read through the current adapter, to
          // StepWriteActivity under the key "bean".
          intent.putExtra("bean", writeGwAdapter.getItem(position));
          startActivity(intent);
     }

     private void onWorkPlaceItemClick(RecyclerView recyclerView, View view, int position) {
          openWorkPlaceCreater(position);
     }

     /**
      * Maps the tapped workplace entry to a SortInfo in sortList by equal title, then sends that
      * sort's title, promptId and creaters to CreaterActivity.
      */
     private void openWorkPlaceCreater(int position) {
          String title = workPlaceAdapter.getItem(position).title;

          // The loop never breaks, so with duplicate titles the last match wins. If no title
          // matches, index stays 0 and the first sort in sortList is opened instead.
          int index = 0;
          for (int i = 0; i < sortList.size(); i++) {
               if (title.equals(sortList.get(i).title)) {
                    index = i;
               }
          }
          Intent intent = new Intent(AggregateSearchActivity.this, CreaterActivity.class);

          intent.putExtra("title", sortList.get(index).title);
          intent.putExtra("promptId", sortList.get(index).promptId);
          intent.putExtra("creaters", (Serializable) sortList.get(index).creaters);
          // Reports an event through UmengUtil, tagged with the chosen sort's title.
          UmengUtil.exportEvent("写作-职场", sortList.get(index).title);
          startActivity(intent);
     }

     private void onDocumentItemClick(RecyclerView recyclerView, View view, int position) {
          // Three outcomes, in this order: a guest gets a login prompt, a logged-in non-VIP user
          // is sent to ChargeActivity, and a VIP user gets the download link.
          if (!UserManager.getInstance().isLogin()) {
               Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new OnItemsClickListener() {
                    @Override
                    public void onItemsClick(int index) {
                         // Index 1 is the second button of the tip dialog, the one that leads to
                         // login. The first button only dismisses.
                         if (index == 1) {
                              Utils.goLogin(AggregateSearchActivity.this);
                         }
                    }
               });
          } else {
               if (!VipManager.getInstance().isVip()) {
                    showToast("仅VIP用户使用！");
                    startActivity(new Intent(this, ChargeActivity.class));
               } else {
                    ClipboardHelper mClipboardHelper = ClipboardHelper.getInstance(this);

                    // String.replace substitutes every "xxx" in the template with the tapped
                    // item's title. ClipboardHelper then copies the result and shows a dialog.
                    String url = zipDownloadUrl.replace("xxx", documentAdapter.getItem(position).title);
                    mClipboardHelper.copyAndShowDialog(this, url, "");
               }
          }
     }

     private void onArticleItemClick(RecyclerView recyclerView, View itemView, int position) {
          Intent intent = new Intent(AggregateSearchActivity.this, TopicWordListActivity.class);
          // TopicWordListActivity receives the topic's id under "typeId" and its name under
          // "title".
          intent.putExtra("typeId", articleAdapter.getItem(position).getId());
          intent.putExtra("title", articleAdapter.getItem(position).getName());
          startActivity(intent);
     }

     /**
      * Reloads the workplace list and the full sortList on every call, so openWorkPlaceCreater
      * always maps titles against freshly parsed data.
      */
     private boolean searchWorkPlaces() {
          String keyword = mSearchEt.getText().toString();
          if (!StringUtil.isEmpty(keyword)) {
               workPlaceList = Utils.getWorkAssistantList();
               sortList = loadWorkPlaceSorts();
               workPlaceAdapter = new DocumentAdapter3(this);
               workPlaceAdapter.setItems(workPlaceList);
               workPlaceAdapter.setOnItemClickListener((recyclerView, view, position) -> onWorkPlaceItemClick(recyclerView, view, position));
               rvWriteWorkPlace.setAdapter(workPlaceAdapter);
               // Two columns.
               rvWriteWorkPlace.setLayoutManager(new GridLayoutManager(this, 2));

               // After filtering, getDataSize decides whether the section counts as a match.
               workPlaceAdapter.filter(keyword);

               if (workPlaceAdapter.getDataSize() > 0) {
                    rvWriteWorkPlace.setVisibility(View.VISIBLE);
                    return true;
               } else {
                    rvWriteWorkPlace.setVisibility(View.GONE);
               }

          } else {
               rvWriteWorkPlace.setVisibility(View.GONE);
          }

          return false;
     }

     private boolean searchArticles() {
          String keyword = mSearchEt.getText().toString();
          if (!StringUtil.isEmpty(keyword)) {

               // An absent "topic_json" entry falls back to an empty string before it is parsed.
               String topic = (String) SPUtils.get("topic_json", "");
               HomeTopicTypeBean homeTopicTypeBean = GsonUtils.jsonToBean(topic, HomeTopicTypeBean.class);
               topicList = homeTopicTypeBean.getResult();
               // Removes the entry just before the last one, ten times. The last topic stays and
               // the ten before it go. With 15 topics, indices 4 to 13 are dropped and 5 remain.
               // Fewer than 11 topics keep only the last.
               for (int i = 0; i < 10 && topicList.size() > 1; i++) {
                    topicList.remove(topicList.size() - 2);
               }
               articleAdapter = new TopicAdapter(this);
               articleAdapter.setItems(topicList);
               articleAdapter.setOnItemClickListener((recyclerView, view, position) -> onArticleItemClick(recyclerView, view, position));
               rvArticle.setAdapter(articleAdapter);
               // Four columns, the same as the trending grid.
               rvArticle.setLayoutManager(new GridLayoutManager(this, 4));

               articleAdapter.filter(keyword);

               if (articleAdapter.getDataSize() > 0) {
                    rvArticle.setVisibility(View.VISIBLE);
                    tvArticle.setVisibility(View.VISIBLE);
                    return true;
               } else {
                    rvArticle.setVisibility(View.GONE);
                    tvArticle.setVisibility(View.GONE);
               }

          } else {
               rvArticle.setVisibility(View.GONE);
               tvArticle.setVisibility(View.GONE);
          }
          return false;
     }

     private boolean searchDocuments() {
          String keyword = mSearchEt.getText().toString();
          if (!StringUtil.isEmpty(keyword)) {
               documentList = Utils.getDocumentList();
               documentAdapter = new DocumentAdapter4(this);
               documentAdapter.setItems(documentList);
               // Only taps on the tv_portal child view trigger the login/VIP flow, not taps
               // anywhere on the row.
               documentAdapter.setOnChildClickListener(R.id.tv_portal, (recyclerView, view, position) -> onDocumentItemClick(recyclerView, view, position));
               rvDoc.setAdapter(documentAdapter);
               // A single-column vertical list, unlike the grids used by the other sections.
               rvDoc.setLayoutManager(new LinearLayoutManager(this));

               // Matches on titles, the same field that onDocumentItemClick inserts into the
               // download template.
               documentAdapter.filterTitles(keyword);

               if (documentAdapter.getDataSize() > 0) {
                    rvDoc.setVisibility(View.VISIBLE);
                    tvDoc.setVisibility(View.VISIBLE);
                    return true;
               } else {
                    rvDoc.setVisibility(View.GONE);
                    tvDoc.setVisibility(View.GONE);
               }

          } else {
               rvDoc.setVisibility(View.GONE);
               tvDoc.setVisibility(View.GONE);
          }
          return false;
     }

     private boolean searchWriteGw() {
          String keyword = mSearchEt.getText().toString();
          if (!StringUtil.isEmpty(keyword)) {
               // Reads a JSON array cached under "gwJson", falling back to an empty string, and
               // parses it into DocumentInfoBean entries.
               String gwJson = (String) SPUtils.get("gwJson", "");
               writeGwList = GsonUtils.jsonToList(gwJson, DocumentInfoBean.class);
               writeGwAdapter = new DocumentAdapter2(this);
               writeGwAdapter.setItems(writeGwList);
               writeGwAdapter.setOnItemClickListener((recyclerView, view, position) -> onWriteGwItemClick(recyclerView, view, position));
               rvWriteGw.setAdapter(writeGwAdapter);
               rvWriteGw.setLayoutManager(new GridLayoutManager(this, 2));

               writeGwAdapter.filter(keyword);

               if (writeGwAdapter.getDataSize() > 0) {
                    rvWriteGw.setVisibility(View.VISIBLE);
                    return true;
               } else {
                    rvWriteGw.setVisibility(View.GONE);
               }

          } else {
               rvWriteGw.setVisibility(View.GONE);
          }
          return false;
     }

     private boolean searchOtherSorts() {
          String keyword = mSearchEt.getText().toString();
          if (!StringUtil.isEmpty(keyword)) {
               // Parses sort.data into a SortInfo wrapper with a new Gson instance and keeps only
               // its sorts list.
               String sortJson = FileUtil.readJson(this, "sort.data");
               otherSortList = new Gson().fromJson(sortJson, SortInfo.class).sorts;
               otherWriteAdapter = new DocumentAdapter(this);
               otherWriteAdapter.setItems(otherSortList);
               otherWriteAdapter.setOnItemClickListener((recyclerView, view, position) -> onOtherItemClick(recyclerView, view, position));
               rvWriteOther.setAdapter(otherWriteAdapter);
               rvWriteOther.setLayoutManager(new GridLayoutManager(this, 2));

               otherWriteAdapter.filter(keyword);

               if (otherWriteAdapter.getDataSize() > 0) {
                    rvWriteOther.setVisibility(View.VISIBLE);
                    return true;
               } else {
                    rvWriteOther.setVisibility(View.GONE);
               }
          } else {
               rvWriteOther.setVisibility(View.GONE);
          }
          return false;
     }

     /**
      * Reads work_place.data in the same wrapper shape as sort.data and returns its sorts list.
      * Called on every non-empty workplace search.
      */
     private List<SortInfo> loadWorkPlaceSorts() {
          return GsonUtils.jsonToBean(FileUtil.readJson(this, "work_place.data"), SortInfo.class).sorts;
     }

     /**
      * The trending label and grid are always toggled together, opposite to the results pane, so
      * exactly one of the two areas is visible.
      */
     private void setTrendingVisible(boolean visible) {
          if (visible) {
               mTrendingSearchTv.setVisibility(View.VISIBLE);
               mTrendingSearchRv.setVisibility(View.VISIBLE);
               mSearchResultLl.setVisibility(View.GONE);
          } else {
               mTrendingSearchTv.setVisibility(View.GONE);
               mTrendingSearchRv.setVisibility(View.GONE);
               mSearchResultLl.setVisibility(View.VISIBLE);
          }
     }

}
