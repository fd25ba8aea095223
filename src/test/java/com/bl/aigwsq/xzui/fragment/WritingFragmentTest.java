/*
 * Robolectric tests of HomeActivity's writing tab. Its WritingFragment holds page fragments in a
 * ViewPager, and each page lists entries in a RecyclerView whose rows start other screens. setUp
 * clears the cached gwJson entry, builds HomeActivity and switches to the writing tab. The helpers
 * then find a page by type and index, lay its grid out at a fixed size so view holders exist, tap
 * a row, and read the Intent that home recorded as started.
 */
package com.bl.aigwsq.xzui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.aigwsq.network.requests.bean.CreaterInfo;
import com.bl.aigwsq.network.requests.bean.SortInfo;
import com.bl.aigwsq.network.requests.bean.ToolsBean;
import com.bl.aigwsq.ui.adapter.rv.BaseListAdapter;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.xzui.activity.HomeActivity;
import com.bl.aigwsq.xzui.activity.creater.ChatActivity;
import com.bl.aigwsq.xzui.activity.creater.CreaterActivity;
import com.bl.aigwsq.xzui.activity.home.OriginalActivity;
import com.bl.aigwsq.xzui.activity.home.document.StepWriteActivity;
import com.bl.app.R;
import com.bl.app.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WritingFragmentTest {
    /**
     * Rebuilt before each test, so every test starts from a new writing tab.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestHost.server();
        // Removing gwJson means the later check that it holds "通知" proves the entry was written
        // during this test.
        SPUtils.remove("gwJson");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_writing).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches only WritingFragment's child fragments. index is compared only for SortFragment
     * pages, where the index field tells them apart; other types match on type alone. If nothing
     * matches, it throws an AssertionError naming the type.
     */
    private Fragment page(Class<?> type, int index) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WritingFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(p) && (!(p instanceof SortFragment) || ((SortFragment) p).index == index)) return p;
                }
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private RecyclerView grid(Fragment page, int id) {
        RecyclerView rv = page.getView().findViewById(id);
        // RecyclerView creates no view holders until it is measured and laid out. The grid
        // therefore gets an exact 1080 by 4000 pixel box, or findViewHolderForAdapterPosition
        // would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private Intent tap(RecyclerView rv, int position) {
        // Clicks the row's item view and returns the next Intent recorded on home's shadow.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private int row(RecyclerView rv, String title) {
        // Finds a row by its SortInfo title instead of a fixed position, so the media tests don't
        // depend on entry order.
        List<?> items = ((BaseListAdapter<?>) rv.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (title.equals(((SortInfo) items.get(i)).title)) return i;
        }
        throw new AssertionError(title);
    }

    @Test
    public void eachTabListsItsEntriesAndOpensTheirScreens() throws Exception {
        Fragment gwPage = page(DocumentSubFragment.class, 0);
        // The document page fills from a server answer, so the test polls until it lists more than
        // one entry.
        TestHost.await(() -> grid(gwPage, R.id.recyclerView).getAdapter().getItemCount() > 1);
        assertTrue(((String) SPUtils.get("gwJson", "")).contains("通知"));
        Intent step = tap(grid(gwPage, R.id.recyclerView), 0);
        assertEquals(StepWriteActivity.class.getName(), step.getComponent().getClassName());

        // On the WorkPlaceFragment page, position 1 opens CreaterActivity with the title "工作日报".
        Intent work = tap(grid(page(WorkPlaceFragment.class, 1), R.id.recyclerView), 1);
        assertEquals(CreaterActivity.class.getName(), work.getComponent().getClassName());
        assertEquals("工作日报", work.getStringExtra("title"));

        RecyclerView media = grid(page(SortFragment.class, 2), R.id.rv_create_sort);
        Intent form = tap(media, row(media, "小红书笔记"));
        assertEquals(CreaterActivity.class.getName(), form.getComponent().getClassName());
        // The form entry passes its promptId and a serialized list of three CreaterInfo items.
        assertEquals("302", form.getStringExtra("promptId"));
        assertEquals(3, ((List<CreaterInfo>) form.getSerializableExtra("creaters")).size());
    }

    @Test
    public void theChatAndOriginalEntriesOpenTheirOwnScreens() {
        RecyclerView media = grid(page(SortFragment.class, 2), R.id.rv_create_sort);
        Intent chat = tap(media, row(media, "AI对话"));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // ChatActivity gets the title under "TITLE" and a parcelable ToolsBean with three
        // questions under "TEXT".
        assertEquals("AI对话", chat.getStringExtra("TITLE"));
        ToolsBean tools = chat.getParcelableExtra("TEXT");
        assertEquals(3, tools.getQuestionList().size());

        Intent original = tap(media, row(media, "伪原创文案"));
        assertEquals(OriginalActivity.class.getName(), original.getComponent().getClassName());
    }

    @Test
    public void aRecreatedViewKeepsOneSetOfTabsAndEntries() {
        RecyclerView media = grid(page(SortFragment.class, 2), R.id.rv_create_sort);
        int entries = media.getAdapter().getItemCount();
        Fragment writing = page(SortFragment.class, 2).getParentFragment();
        // Detaching and attaching WritingFragment again destroys and rebuilds its view while the
        // fragment object stays. The pager must still have 7 pages, and the media grid its earlier
        // count rather than doubled entries.
        home.getSupportFragmentManager().beginTransaction().detach(writing).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(writing).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = writing.getView().findViewById(R.id.viewpager);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(entries, grid(page(SortFragment.class, 2), R.id.rv_create_sort).getAdapter().getItemCount());
    }
}
