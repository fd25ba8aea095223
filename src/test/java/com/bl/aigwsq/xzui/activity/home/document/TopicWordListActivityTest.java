/*
 * Opens the topic article list with typeId and title extras and checks what loads. Topic 2 lists
 * two articles, and tapping a row opens WordDetailActivity with that article's title and HTML
 * body. An unknown typeId leaves the adapter empty and shows ll_empty. Loading is asynchronous, so
 * the item count and the empty view's visibility are polled with TestHost.await.
 */
package com.bl.aigwsq.xzui.activity.home.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.app.R;
import com.bl.app.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicWordListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.server();
    }

    private static TopicWordListActivity open(String typeId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicWordListActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("title", title);
        return Robolectric.buildActivity(TopicWordListActivity.class, intent).setup().get();
    }

    @Test
    public void topicArticlesListAndOpenTheArticle() throws Exception {
        TopicWordListActivity screen = open("2", "数字经济");
        RecyclerView list = screen.findViewById(R.id.rv);
        TestHost.await(() -> list.getAdapter().getItemCount() == 2);
        // The list is laid out at full screen size so that the holder at position 1 exists to be
        // read and clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("关于发展数字政务的思考", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // tv_desc begins with the body text, while the detail intent carries the same body as HTML
        // inside p tags.
        assertTrue(((TextView) row.findViewById(R.id.tv_desc)).getText().toString().startsWith("以一网通办为抓手"));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_empty).getVisibility());

        row.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("关于发展数字政务的思考", detail.getStringExtra("title"));
        assertTrue(detail.getStringExtra("html").contains("<p>以一网通办为抓手"));
    }

    @Test
    public void unknownTopicShowsTheEmptyView() throws Exception {
        TopicWordListActivity screen = open("999", "无此话题");
        TestHost.await(() -> screen.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // With no rows loaded, the adapter count is zero while the empty view is visible.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
