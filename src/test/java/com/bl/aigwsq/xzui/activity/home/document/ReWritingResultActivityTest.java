/*
 * Opens the rewrite result screen with an intent that carries inputStr, resultStr, changeType and
 * intensity. It checks that the result is shown highlighted and that its length is displayed. It
 * then taps rewrite and waits until tv_input holds text that begins with the result's second
 * sentence. TestHost.server() and a unique userId are set before the activity is built.
 */
package com.bl.aigwsq.xzui.activity.home.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bl.aigwsq.network.db.UserManager;
import com.bl.app.R;
import com.bl.app.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReWritingResultActivityTest {

    @Test
    public void resultIsHighlightedFromItsFirstCharacterAndRewrittenAgain() throws Exception {
        TestHost.server();
        UserManager.userId = "rewrite" + System.nanoTime();
        String result = "各部门负责人请准时参加年度总结会，会前准备好全年工作的书面材料。会上各部门依次汇报，每个部门发言不超过十分钟。";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReWritingResultActivity.class)
                .putExtra("inputStr", "请各部门负责人准时参加年度总结会").putExtra("resultStr", result)
                .putExtra("changeType", "2").putExtra("intensity", 3);
        ReWritingResultActivity screen = Robolectric.buildActivity(ReWritingResultActivity.class, intent).setup().get();
        Spanned shown = (Spanned) ((TextView) screen.findViewById(R.id.tv_result)).getText();
        // getSpans(0, 0, ...) returns only spans that cover offset 0, so this passes only if the
        // colour highlight starts at the first character.
        assertTrue(shown.getSpans(0, 0, ForegroundColorSpan.class).length > 0);
        // The length label is plain result.length(), with no suffix.
        assertEquals(String.valueOf(result.length()), ((TextView) screen.findViewById(R.id.tv_content_length)).getText().toString());

        screen.findViewById(R.id.tv_rewrite).performClick();
        TextView input = screen.findViewById(R.id.tv_input);
        TestHost.await(() -> input.getText().toString().startsWith("会上各部门依次汇报"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
