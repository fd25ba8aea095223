/*
 * Drives the document writing screen under Robolectric: choosing and swapping templates, starting
 * generation and reading the result screen, refusing empty input, sending a signed-out user to
 * login, clearing the input, and pasting a clip that holds no text. Each test builds its own
 * activity. Work that depends on responses is polled with TestHost.await, and the main looper is
 * idled after clicks so that posted work runs before the asserts.
 */
package com.bl.aigwsq.xzui.activity.home.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.xzui.activity.FlowResultShowActivity;
import com.bl.aigwsq.xzui.activity.mine.LoginActivity;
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
public class DocumentWritingActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.server();
        // UserManager.userId is a static field, so clearing it here stops an id set by one test
        // from carrying into the next and leaves each test signed out unless it sets its own id.
        UserManager.userId = "";
    }

    /**
     * Measures and lays out the list so that its first row view exists before it is read, then
     * returns the text of that row's tv_content.
     */
    private static String firstTemplate(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void aTemplateIsWrittenOutOnTheResultScreen() throws Exception {
        // The nanoTime suffix gives each run its own user id.
        UserManager.userId = "writer" + System.nanoTime();
        DocumentWritingActivity screen = Robolectric.buildActivity(DocumentWritingActivity.class).setup().get();
        RecyclerView templates = screen.findViewById(R.id.recyclerView);
        String first = firstTemplate(templates);
        // tv_change swaps the template set; the test only needs the first entry to differ after
        // the swap.
        screen.findViewById(R.id.tv_change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String second = firstTemplate(templates);
        assertTrue(!second.equals(first));
        // Clicking a template row copies its text into et_input, which the next assert checks.
        templates.getChildAt(0).performClick();
        TextView input = screen.findViewById(R.id.et_input);
        assertEquals(second, input.getText().toString());

        // The await waits until an activity start has been recorded, and only then does
        // TestHost.startNext build FlowResultShowActivity.
        screen.findViewById(R.id.tv_start_create).performClick();
        TestHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        FlowResultShowActivity result = TestHost.startNext(FlowResultShowActivity.class);
        TextView text = result.findViewById(R.id.m_result_tv);
        TextView size = result.findViewById(R.id.size_tv);
        // Each poll advances the main looper by 200 ms so that delayed updates can land; polling
        // ends once m_copy is clickable and the result text is not empty.
        TestHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return result.findViewById(R.id.m_copy).isClickable() && text.length() > 0;
        });
        // The result must contain the template's first clause, the part before the first
        // full-width comma, and the failure message shows the whole result.
        assertTrue(text.getText().toString(), text.getText().toString().contains(second.split("，")[0]));
        // size_tv shows the character count with the 字 suffix, so a result of 120 characters shows
        // 120字.
        assertEquals(text.length() + "字", size.getText().toString());
    }

    @Test
    public void emptyInputIsRefusedAndASignedOutUserIsSentToLogin() {
        DocumentWritingActivity screen = Robolectric.buildActivity(DocumentWritingActivity.class).setup().get();
        screen.findViewById(R.id.tv_start_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With an empty input the click only raises a toast, and no dialog is opened.
        assertEquals("请输入您的文章需求!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ((TextView) screen.findViewById(R.id.et_input)).setText("关于召开年度总结会的通知");
        screen.findViewById(R.id.tv_start_create).performClick();
        // With text in the input but an empty userId, a confirm dialog appears, and confirming it
        // starts LoginActivity.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("您尚未登录，请先登录!", ((TextView) tip.findViewById(R.id.m_confirm_content_tv)).getText().toString());
        tip.findViewById(R.id.m_confirm_ok_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Clearing goes through a confirm dialog, and the input is empty only after OK is pressed.
        screen.findViewById(R.id.tv_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_confirm_ok_tv).performClick();
        assertEquals("", ((TextView) screen.findViewById(R.id.et_input)).getText().toString());
    }

    @Test
    public void pastingAClipWithoutTextKeepsTheInput() {
        // The clip holds only a raw content URI, so after the paste is confirmed the screen raises
        // the empty-clipboard toast and leaves the typed input unchanged.
        DocumentWritingActivity screen = Robolectric.buildActivity(DocumentWritingActivity.class).setup().get();
        ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newRawUri(null, Uri.parse("content://media/external/images/media/1")));
        TextView input = screen.findViewById(R.id.et_input);
        input.setText("关于召开年度总结会的通知");
        screen.findViewById(R.id.tv_paste).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_confirm_ok_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("剪切板内容为空", ShadowToast.getTextOfLatestToast());
        assertEquals("关于召开年度总结会的通知", input.getText().toString());
    }
}
