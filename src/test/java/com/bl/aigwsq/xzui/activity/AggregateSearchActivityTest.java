/*
 * Runs the aggregate search end to end. A home tab is opened and the test waits until SPUtils
 * holds gwJson and topic_json; the tab's search entry then opens AggregateSearchActivity. Typing a
 * keyword fills one result list per kind, and the first row of each list opens the matching
 * screen. The second test shows that the search also works when entered from the document tab,
 * before the writing tab has ever been opened.
 */
package com.bl.aigwsq.xzui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.aigwsq.network.requests.bean.DocumentInfoBean;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.xzui.activity.creater.ChatActivity;
import com.bl.aigwsq.xzui.activity.creater.CreaterActivity;
import com.bl.aigwsq.xzui.activity.home.document.StepWriteActivity;
import com.bl.aigwsq.xzui.activity.home.document.TopicWordListActivity;
import com.bl.aigwsq.xzui.fragment.DocumentFragment;
import com.bl.aigwsq.xzui.fragment.WritingFragment;
import com.bl.app.R;
import com.bl.app.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AggregateSearchActivityTest {
    /**
     * Set once per test by TestHost.startNext and then used by find.
     */
    private AggregateSearchActivity search;

    /**
     * Types the keyword, checks that the trending list is hidden and the given section list is
     * shown, lays that list out, and taps its first row. section is the view id of the list
     * expected to hold the result, and the returned intent is the next one started from the search
     * screen.
     */
    private Intent find(String keyword, int section) {
        ((EditText) search.findViewById(R.id.search_et)).setText(keyword);
        assertEquals(View.GONE, search.findViewById(R.id.trending_search_rv).getVisibility());
        RecyclerView rv = search.findViewById(section);
        assertEquals(View.VISIBLE, rv.getVisibility());
        // Measured and laid out by hand so the first row has a view holder that can be tapped.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void aKeywordFindsEachKindOfResultAndOpensIt() throws Exception {
        TestHost.server();
        // Removing gwJson first means the wait below can only pass once the tab stores it again
        // during this run.
        SPUtils.remove("gwJson");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_writing).performClick();
        TestHost.await(() -> ((String) SPUtils.get("gwJson", "")).contains("通知")
                && !"".equals(SPUtils.get("topic_json", "")));
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The search entry lives inside WritingFragment's view, so the test finds that
            // fragment among the activity's fragments.
            if (f instanceof WritingFragment) f.getView().findViewById(R.id.tv_search).performClick();
        }
        search = TestHost.startNext(AggregateSearchActivity.class);

        // Each keyword targets a different section: 通知 opens StepWriteActivity from the
        // rv_write_gw list, 周报 opens CreaterActivity from the workplace list with the full title
        // as an extra, 对话 opens ChatActivity from the rv_write_other list, and 乡村 opens
        // TopicWordListActivity from the article list.
        assertEquals(StepWriteActivity.class.getName(), find("通知", R.id.rv_write_gw).getComponent().getClassName());
        Intent work = find("周报", R.id.rv_write_work_place);
        assertEquals(CreaterActivity.class.getName(), work.getComponent().getClassName());
        assertEquals("工作周报", work.getStringExtra("title"));
        assertEquals(ChatActivity.class.getName(), find("对话", R.id.rv_write_other).getComponent().getClassName());
        Intent topic = find("乡村", R.id.rv_article);
        assertEquals(TopicWordListActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("乡村振兴", topic.getStringExtra("title"));
        // The article heading is visible once that section has results.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_article).getVisibility());

        ((EditText) search.findViewById(R.id.search_et)).setText("党课");
        assertEquals(View.VISIBLE, search.findViewById(R.id.rv_doc).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.tv_write).getVisibility());

        ((EditText) search.findViewById(R.id.search_et)).setText("没有这种文体");
        // The empty-result toast is queued on the main looper, so the looper is idled before
        // reading it; when nothing matches, the trending list is visible again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("结果为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.trending_search_rv).getVisibility());

        // topic_json is overwritten with a two-topic list in the result/id/name shape while the
        // screen is still open, and the same keyword must still open 乡村振兴 afterwards.
        SPUtils.put("topic_json", "{\"result\":[{\"id\":\"1\",\"name\":\"安全生产\"},{\"id\":\"2\",\"name\":\"乡村振兴\"}]}");
        assertEquals("乡村振兴", find("乡村", R.id.rv_article).getStringExtra("title"));
    }

    @Test
    public void theDocumentTabsSearchFindsTheGwItemsBeforeTheWritingTabOpens() throws Exception {
        TestHost.server();
        SPUtils.remove("gwJson");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_document).performClick();
        // Here the wait is for 工作总结 to appear in gwJson, stored this time after the document tab
        // was opened.
        TestHost.await(() -> ((String) SPUtils.get("gwJson", "")).contains("工作总结")
                && !"".equals(SPUtils.get("topic_json", "")));
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DocumentFragment) f.getView().findViewById(R.id.tv_search).performClick();
        }
        search = TestHost.startNext(AggregateSearchActivity.class);

        // The row in the rv_write_gw list passes its item as a Parcelable DocumentInfoBean under
        // "bean", and that item's title is checked here.
        assertEquals("工作总结", find("工作", R.id.rv_write_gw).<DocumentInfoBean>getParcelableExtra("bean").getTitle());
    }
}
