/*
 * Tests the free-form creation screen: the need text and length field, the streamed result with
 * its continue link, a tone holding a listed word, and refusals for an empty need or a signed-out
 * user. Each test gets a fresh nanoTime-based user id and a newly set-up screen, and tearDown
 * drains the main looper so work posted by one test does not run during the next.
 */
package com.bl.aigwsq.xzui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.bl.aigwsq.network.db.UserManager;
import com.bl.app.R;
import com.bl.app.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AICreateActivityTest {
    private AICreateActivity screen;

    @Before
    public void setUp() throws Exception {
        TestHost.server();
        UserManager.userId = "create" + System.nanoTime();
        screen = Robolectric.buildActivity(AICreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AICreateActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createThenContinueExtendsTheText() throws Exception {
        ((EditText) screen.findViewById(R.id.m_input_et)).setText("写一篇社区垃圾分类倡议书，号召居民参与");
        ((EditText) screen.findViewById(R.id.m_size_et)).setText("2000");
        // A length of 2000 typed into the size field is capped to 1000 on the spot.
        assertEquals("1000", ((EditText) screen.findViewById(R.id.m_size_et)).getText().toString());
        screen.findViewById(R.id.m_create_tv).performClick();
        TextView result = screen.findViewById(R.id.m_result_tv);
        // The result arrives asynchronously, so the test waits for any text before reading it.
        TestHost.await(() -> result.getText().length() > 0);
        String first = result.getText().toString();
        assertTrue(first, first.contains("社区垃圾分类倡议书"));

        Spanned shown = (Spanned) result.getText();
        // The first ClickableSpan in the result is the continue link; clicking it appends text, so
        // the longer result must begin with the first one and end with the need's closing phrase
        // and a full stop.
        shown.getSpans(0, shown.length(), ClickableSpan.class)[0].onClick(result);
        TestHost.await(() -> result.getText().length() > first.length());
        String both = result.getText().toString();
        assertTrue(both, both.startsWith(first) && both.endsWith("号召居民参与。"));
    }

    @Test
    public void aStyleWithAListedWordGetsTheViolationTip() throws Exception {
        ((EditText) screen.findViewById(R.id.m_input_et)).setText("写一篇社区垃圾分类倡议书，号召居民参与");
        // The style row opens toneDialog; a tone containing a listed word lets creation start but
        // ends in the violation dialog.
        screen.findViewById(R.id.style_ll).performClick();
        ((EditText) screen.toneDialog.findViewById(R.id.input_et)).setText("远离毒品的口吻");
        screen.toneDialog.findViewById(R.id.ok_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.m_create_tv).performClick();
        TestHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.m_confirm_content_tv) != null);
        assertEquals("创作内容违规，请重试!", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.m_confirm_content_tv)).getText().toString());
    }

    @Test
    public void emptyNeedAndSignedOutAreRefused() {
        // The copy button with an empty need shows the need toast.
        screen.findViewById(R.id.m_copy_tv).performClick();
        assertEquals("请输入您的文章需求!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the recorded toasts makes the next assertion see a toast from the create
        // button, not the one left by copy.
        ShadowToast.reset();
        screen.findViewById(R.id.m_create_tv).performClick();
        assertEquals("请输入您的文章需求!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // An empty user id counts as signed out, so a filled need now leads to the not-signed-in
        // dialog.
        UserManager.userId = "";
        ((EditText) screen.findViewById(R.id.m_input_et)).setText("写一份读书会通知");
        screen.findViewById(R.id.m_create_tv).performClick();
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.m_confirm_content_tv);
        assertEquals("您尚未登录，请先登录!", tip.getText().toString());
    }
}
