/*
 * Robolectric tests for the home tab. They check that the hot topics load from the server and are
 * cached, that topic and writing tiles open their screens, and that refreshing without a network
 * shows a toast. The last test edits the server's topic list in place through reflection and
 * restores it in finally, because the server is reached through the same aigwsq.server property in
 * every test. setUp clears the cached topic JSON and builds a new home screen.
 */
package com.bl.aigwsq.xzui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.aigwsq.network.requests.bean.DocumentInfoBean;
import com.bl.aigwsq.network.requests.bean.HomeTopicTypeBean;
import com.bl.aigwsq.ui.adapter.rv.TopicAdapter;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.xzui.activity.HomeActivity;
import com.bl.aigwsq.xzui.activity.home.document.StepWriteActivity;
import com.bl.aigwsq.xzui.activity.home.document.TopicWordListActivity;
import com.bl.app.R;
import com.bl.app.TestHost;
import com.google.gson.JsonArray;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestHost.server();
        // With no cached topics, the list must come from the server, and the test can check that
        // the response gets written back to topic_json.
        SPUtils.remove("topic_json");
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
    }

    /**
     * Lays the list out at 1080×1920 and returns the item view at this position. A row that does
     * not fit in that height has no holder, so the call fails on null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tilesAndServedTopicsOpenTheirScreens() throws Exception {
        RecyclerView topics = home.findViewById(R.id.recyclerView_hot_topics);
        // The full served list shows four topics on the home tab.
        TestHost.await(() -> topics.getAdapter().getItemCount() == 4);
        assertTrue(String.valueOf(SPUtils.get("topic_json", "")).contains("数字经济"));

        // Topic row 1 opens the topic word list with typeId "2" and that topic's name as title.
        row(topics, 1).performClick();
        Intent topic = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicWordListActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("2", topic.getStringExtra("typeId"));
        assertEquals("数字经济", topic.getStringExtra("title"));

        RecyclerView hot = home.findViewById(R.id.recyclerView_hot_writing);
        // Hot-writing row 0 opens the step writer, passing its document bean as a parcelable
        // extra.
        row(hot, 0).performClick();
        Intent step = shadowOf(home).getNextStartedActivity();
        assertEquals(StepWriteActivity.class.getName(), step.getComponent().getClassName());
        assertEquals("通知", step.<DocumentInfoBean>getParcelableExtra("bean").getTitle());

        // Row 7 starts no screen; it switches to the writing tab, which is selected after the
        // looper idles.
        row(hot, 7).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.tab_writing).isSelected());
    }

    @Test
    public void refreshWithoutNetworkSaysSo() throws Exception {
        RecyclerView topics = home.findViewById(R.id.recyclerView_hot_topics);
        TestHost.await(() -> topics.getAdapter().getItemCount() == 4);
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the refresh end on the check-network toast instead of
        // a request.
        shadowOf(cm).setActiveNetworkInfo(null);
        SmartRefreshLayout refresh = home.findViewById(R.id.home_refresh_layout);
        refresh.autoRefresh();
        TestHost.await(() -> "请检查网络后刷新!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aShortTopicListKeepsItsLastTopic() throws Exception {
        RecyclerView topics = home.findViewById(R.id.recyclerView_hot_topics);
        TestHost.await(() -> topics.getAdapter().getItemCount() == 4);
        // Reflection reaches the server's private topics array. A deep copy is kept so finally can
        // restore every entry.
        java.lang.reflect.Field field = StandInServer.class.getDeclaredField("topics");
        field.setAccessible(true);
        JsonArray served = (JsonArray) field.get(StandInServer.at(System.getProperty("aigwsq.server")));
        JsonArray all = served.deepCopy();
        try {
            while (served.size() > 5) served.remove(5);
            ((SmartRefreshLayout) home.findViewById(R.id.home_refresh_layout)).autoRefresh();
            TestHost.await(() -> topics.getAdapter().getItemCount() == 1);
            HomeTopicTypeBean.Result last = ((TopicAdapter) topics.getAdapter()).getItem(0);
            assertEquals(served.get(4).getAsJsonObject().get("name").getAsString(), last.getName());
        } finally {
            while (served.size() > 0) served.remove(0);
            served.addAll(all);
        }
    }
}
