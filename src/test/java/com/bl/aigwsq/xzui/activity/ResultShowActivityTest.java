/*
 * Opens ResultShowActivity with a result text, taps the clickable span inside that text, and
 * checks that the continued text is appended after a blank line.
 */
package com.bl.aigwsq.xzui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.bl.app.R;
import com.bl.app.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultShowActivityTest {

    @Test
    public void continueAppendsToTheShownText() throws Exception {
        TestHost.server();
        String text = "今年社区开展了垃圾分类宣传，居民参与度明显提高。";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultShowActivity.class).putExtra("result", text);
        ResultShowActivity screen = Robolectric.buildActivity(ResultShowActivity.class, intent).setup().get();
        TextView result = screen.findViewById(R.id.m_result_tv);
        ((Spanned) result.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(result);
        TestHost.await(() -> result.getText().length() > text.length());
        assertEquals(text + "\n\n综上，今年社区开展了垃圾分类宣传，居民参与度明显提高。", result.getText().toString());
        // Runs the main-looper tasks still pending before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
