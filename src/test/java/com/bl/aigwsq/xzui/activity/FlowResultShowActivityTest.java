/*
 * Drives FlowResultShowActivity, whose result view is a StreamEditTextV2 that types out a streamed
 * text, through comparing, copying, saving to history, the daily trial limit, and refused or
 * flagged requests. Each test calls TestHost.server and uses a user id unique to the run. The
 * helper streamed builds the screen from an intent holding a key and ParamsInfos and waits until
 * the text is fully typed. tap clicks a view and runs the queued main-thread work, and count reads
 * how many history rows hold a given text.
 */
package com.bl.aigwsq.xzui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bl.aigwsq.network.db.AppDatabase;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.ParamsInfos;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.utils.widget.StreamEditTextV2;
import com.bl.aigwsq.xzui.activity.home.document.DocumentWritingActivity;
import com.bl.app.R;
import com.bl.app.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlowResultShowActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.server();
        UserManager.userId = "flow" + System.nanoTime();
        SPUtils.put("first_request_clipboard", false);
        SPUtils.put("refuse_clipboard", false);
    }

    /** The result screen as DocumentRewriteActivity starts it, once the stream is typed out. */
    private static FlowResultShowActivity streamed(String key, String content) throws InterruptedException {
        ParamsInfos params = new ParamsInfos();
        params.content = content;
        params.changeType = "2";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowResultShowActivity.class)
                .putExtra("key", key).putExtra("key_index", params);
        FlowResultShowActivity screen = Robolectric.buildActivity(FlowResultShowActivity.class, intent).setup().get();
        TextView text = screen.findViewById(R.id.m_result_tv);
        View copy = screen.findViewById(R.id.m_copy);
        // Each round advances the main looper by 200 ms of fake time so the typing makes progress.
        // The wait ends once text is present, copy is clickable and typing has stopped.
        TestHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return text.length() > 0 && copy.isClickable() && !((StreamEditTextV2) text).isTyping();
        });
        // One more 200 ms step runs anything queued around the end of typing before the screen is
        // handed back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return screen;
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // idle runs the tasks due now on the main looper, so toasts and UI changes caused by the
        // click are visible as soon as tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRewriteIsComparedCopiedAndSavedOnce() throws Exception {
        FlowResultShowActivity screen = streamed("1019", "请各科室认真组织。为加强作风建设，开展专项整治。");
        String text = ((TextView) screen.findViewById(R.id.m_result_tv)).getText().toString();
        // For this input under key 1019, the shown result has the two sentences in swapped order.
        assertEquals("为加强作风建设，开展专项整治。请各科室认真组织。", text);
        // The size label is the text length followed by 字, with each character counted once.
        assertEquals(text.length() + "字", ((TextView) screen.findViewById(R.id.size_tv)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.result_comparing_ll).getVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.m_originality_tv)).getText().toString().endsWith("%"));
        Spanned compare = (Spanned) ((TextView) screen.findViewById(R.id.m_compare_tv)).getText();
        // The comparison text carries a color span on its first character.
        assertEquals(1, compare.getSpans(0, 1, ForegroundColorSpan.class).length);

        tap(screen, R.id.m_copy);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts exactly the shown text on the clipboard.
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(screen, R.id.save_tv);
        TestHost.await(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The row can land after the success toast, so the test also polls until exactly one
        // history row holds the text.
        TestHost.await(() -> count(text) == 1);
        tap(screen, R.id.save_tv);
        // A second save is refused with the already-saved toast, and the row count stays at 1.
        TestHost.await(() -> "您已保存过该文案，无需再次保存".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(text));

        // The right title action must start HistoryRecordsActivity next.
        tap(screen, R.id.m_right_tv);
        TestHost.startNext(HistoryRecordsActivity.class);
    }

    @Test
    public void aPartArrivingAfterTheTypingCaughtUpIsAddedOnce() throws Exception {
        FlowResultShowActivity screen = streamed("1019", "请各科室认真组织。为加强作风建设，开展专项整治。");
        StreamEditTextV2 text = screen.findViewById(R.id.m_result_tv);
        String shown = text.getText().toString();
        // A part set after typing has caught up must still appear, exactly once, at the end of the
        // shown text after 2 s of looper time.
        text.setTypingText("完");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown + "完", text.getText().toString());
    }

    @Test
    public void aResultLeftEarlyAndOneReadToTheEndSpendTheDaysTwoFreeUses() throws Exception {
        DocumentWritingActivity writing = Robolectric.buildActivity(DocumentWritingActivity.class).setup().get();
        ((TextView) writing.findViewById(R.id.et_input)).setText("写一份通知");
        for (boolean leftEarly : new boolean[]{true, false}) {
            tap(writing, R.id.tv_start_create);
            // Waits until the writing screen has started the result screen before that screen is
            // taken.
            TestHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            FlowResultShowActivity screen = TestHost.startNext(FlowResultShowActivity.class);
            StreamEditTextV2 text = screen.findViewById(R.id.m_result_tv);
            TestHost.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return leftEarly ? text.isTyping() : text.length() > 0 && screen.findViewById(R.id.m_copy).isClickable() && !text.isTyping();
            });
            screen.onBackPressed();
            // Six seconds of looper time after pressing back let delayed work from the closed
            // screen run before the next start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
        tap(writing, R.id.tv_start_create);
        TestHost.await(() -> "当日试用次数已用完".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int count(String text) {
        try {
            // countByRecord returns a future whose get blocks until the count is ready; any
            // failure is rethrown as an AssertionError so the test fails.
            return AppDatabase.historyRecordDao().countByRecord(text).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aRefusedRequestShowsTheServersMessageAndBlocksTheActions() throws Exception {
        // Key 1012 with this input is refused, and the refusal message is shown in place of a
        // result.
        FlowResultShowActivity screen = streamed("1012", "。。。");
        assertEquals("请求内容不合法，请修改后重试!", ((TextView) screen.findViewById(R.id.m_result_tv)).getText().toString());
        tap(screen, R.id.save_tv);
        // Save and export both answer with the regenerate toast, and no history row is written for
        // the message.
        assertEquals("请重新生成文案!", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.export_tv);
        assertEquals("请重新生成文案!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("请求内容不合法，请修改后重试!"));
    }

    @Test
    public void aFlaggedInputShowsTheFlaggedWordsInRedInsteadOfAResult() throws Exception {
        ParamsInfos params = new ParamsInfos();
        params.content = "写一份关于严厉打击传销活动的通知。";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowResultShowActivity.class)
                .putExtra("key", "1012").putExtra("key_index", params);
        FlowResultShowActivity screen = Robolectric.buildActivity(FlowResultShowActivity.class, intent).setup().get();
        TextView text = screen.findViewById(R.id.m_result_tv);
        TestHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return text.length() > 0;
        });
        assertEquals("内容包含违规词：传销", text.getText().toString());
        // The prefix 内容包含违规词： is 8 characters long, so the flagged word 传销 occupies indexes 8 to
        // 10, and exactly one color span covers it.
        ForegroundColorSpan[] red = ((Spanned) text.getText()).getSpans(8, 10, ForegroundColorSpan.class);
        assertEquals(1, red.length);
    }
}
