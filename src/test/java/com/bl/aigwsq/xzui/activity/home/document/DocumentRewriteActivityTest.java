/*
 * Tests the document rewrite screen: a creative rewrite with a chosen style and intensity hands
 * its parameters to FlowResultShowActivity and streams a numbered result, a text holding a listed
 * word is stopped with that word marked, and blank or short texts are refused, with a short one
 * handed over to DocumentWritingActivity. tap idles the main looper after every click so posted
 * changes show before the next assertion.
 */
package com.bl.aigwsq.xzui.activity.home.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.ParamsInfos;
import com.bl.aigwsq.xzui.activity.FlowResultShowActivity;
import com.bl.app.R;
import com.bl.app.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DocumentRewriteActivityTest {

    private DocumentRewriteActivity screen;

    @Before
    public void setUp() throws Exception {
        TestHost.server();
        UserManager.userId = "rewriter" + System.nanoTime();
        screen = Robolectric.buildActivity(DocumentRewriteActivity.class).setup().get();
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String intensity() {
        return ((TextView) screen.findViewById(R.id.tv_intensity)).getText().toString();
    }

    @Test
    public void aCreativeRewriteIsStreamedWithTheChosenIntensity() throws Exception {
        String text = "为进一步加强机关作风建设，提高工作效率，经研究决定，自下月起在全局范围内开展作风建设专项整治活动。"
                + "请各科室高度重视，认真组织，确保活动取得实效。";
        ((TextView) screen.findViewById(R.id.et_input)).setText(text);
        // The limit counter shows the typed length over 5000.
        assertEquals(text.length() + "/5000", ((TextView) screen.findViewById(R.id.tv_limit)).getText().toString());
        RecyclerView styles = screen.findViewById(R.id.recyclerView);
        // The style list gets child views only after measure and layout; child 2 is then the
        // chosen style.
        styles.measure(0, 0);
        styles.layout(0, 0, 1080, 200);
        styles.getChildAt(2).performClick();
        tap(R.id.tv_add);
        tap(R.id.tv_add);
        tap(R.id.tv_minus);
        // Two raises followed by one lower leave the intensity shown as 3, the value the next
        // screen must receive.
        assertEquals("3", intensity());

        tap(R.id.tv_rewrite);
        // The result screen is started after a server check, so the test waits for it to be queued
        // on the application.
        TestHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("1019", next.getStringExtra("key"));
        // The started intent carries the rewrite parameters as a ParamsInfos under "key_index",
        // next to the "key" extra.
        ParamsInfos params = next.getParcelableExtra("key_index");
        assertEquals("3", params.changeType);
        assertEquals(3, params.intensity);
        assertEquals("215", params.promptId);

        FlowResultShowActivity result = TestHost.startNext(FlowResultShowActivity.class);
        View panel = result.findViewById(R.id.result_comparing_ll);
        // Each poll runs 200 ms of fake time until the comparison panel is shown, and only then is
        // the result text read.
        TestHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return panel.getVisibility() == View.VISIBLE;
        });
        String shown = ((TextView) result.findViewById(R.id.m_result_tv)).getText().toString();
        // Each sentence of the input becomes its own numbered line.
        assertTrue(shown, shown.startsWith("1. 为进一步") && shown.contains("\n2. 请各科室"));
    }

    @Test
    public void aTextWithAListedWordIsStoppedAndTheWordMarked() throws Exception {
        String text = "近期发现个别人员参与网络赌博活动，为严肃工作纪律，现就有关事项通知如下：各单位要加强教育管理，"
                + "对发现的问题及时上报，绝不姑息。";
        ((TextView) screen.findViewById(R.id.et_input)).setText(text);
        tap(R.id.tv_rewrite);
        TestHost.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("检测到敏感词，请重新输入!", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.m_confirm_content_tv)).getText().toString());
        // A text with a listed word gets the sensitive-word dialog, starts nothing, and has
        // exactly one colour span, placed on that word in the input.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Spanned input = (Spanned) ((TextView) screen.findViewById(R.id.et_input)).getText();
        ForegroundColorSpan[] marked = input.getSpans(0, input.length(), ForegroundColorSpan.class);
        assertEquals(1, marked.length);
        assertEquals("赌博", input.subSequence(input.getSpanStart(marked[0]), input.getSpanEnd(marked[0])).toString());
    }

    @Test
    public void blankAndShortTextsAreStoppedAndAShortOneCanBeWrittenInstead() {
        tap(R.id.tv_rewrite);
        // Blank input gets the text-needed toast and starts nothing.
        assertEquals("请输入文案!", ShadowToast.getTextOfLatestToast());
        tap(R.id.tv_minus);
        tap(R.id.tv_minus);
        // Two lowers from the starting intensity show 1.
        assertEquals("1", intensity());

        ((TextView) screen.findViewById(R.id.et_input)).setText("请于周五前提交年度总结。");
        tap(R.id.tv_rewrite);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("文案过少,改写效果可能不佳,请确认是改写还是创作文案!",
                ((TextView) tip.findViewById(R.id.m_confirm_content_tv)).getText().toString());
        // A short text gets the rewrite-or-create dialog; accepting finishes this screen and opens
        // DocumentWritingActivity with the same text already in its input.
        tip.findViewById(R.id.m_confirm_ok_tv).performClick();
        assertTrue(screen.isFinishing());
        DocumentWritingActivity writing = TestHost.startNext(DocumentWritingActivity.class);
        assertEquals("请于周五前提交年度总结。", ((TextView) writing.findViewById(R.id.et_input)).getText().toString());
    }
}
