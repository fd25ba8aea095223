/*
 * Exercises Utils.writeRequestHelp, which gates a write request on login and VIP state and answers
 * through a WriteRequestListener. It also exercises Utils.illegalMessageCode, which colors flagged
 * words in a TextView. The shared listener records every answer in answers, so a test can check
 * both whether an answer came and which one it was. Login state lives in UserManager.userId and
 * VIP state in CommonSetting, and both outlive a single test, so they are reset after every test.
 */
package com.bl.aigwsq.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bl.aigwsq.net.callback.WriteRequestListener;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.xzui.activity.mine.LoginActivity;
import com.bl.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * A fresh list exists for each test, since JUnit creates a new instance for every test method.
     */
    private final List<String> answers = new ArrayList<>();
    private final WriteRequestListener listener = new WriteRequestListener() {
        @Override
        public void onGranted(int code) {
            answers.add("granted");
        }

        @Override
        public void onDenied(int code) {
            answers.add("denied " + code);
        }
    };

    @After
    public void signOut() {
        // Clears the login and VIP state set by a test so the next test does not inherit it.
        UserManager.userId = "";
        CommonSetting.instance().setVipStatus("-1");
    }

    @Test
    public void signedOutUserGetsTheLoginTipInsteadOfAnAnswer() {
        UserManager.userId = "";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.writeRequestHelp(activity, 1, listener);

        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // While the user is signed out, neither granted nor denied reaches the listener.
        assertTrue(answers.isEmpty());
        ((TextView) tip.findViewById(R.id.m_confirm_ok_tv)).performClick();
        // Confirming the tip starts LoginActivity from the same activity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipPassesWithoutAskingTheServer() {
        UserManager.userId = "42";
        CommonSetting.instance().setVipStatus("1");
        Utils.writeRequestHelp(Robolectric.buildActivity(Activity.class).setup().get(), 1, listener);
        // Exactly one "granted" and nothing else, already present when the call returns: a
        // signed-in VIP user is answered at once.
        assertEquals(Collections.singletonList("granted"), answers);
    }

    @Test
    public void flaggedWordsAreRedEverywhereTheyOccur() {
        TextView view = new TextView(Robolectric.buildActivity(Activity.class).setup().get());
        Utils.illegalMessageCode(Collections.singletonList("坏"), view, "坏人做坏事");
        Spanned shown = (Spanned) view.getText();
        // "坏" appears twice in the text, so two separate color spans are expected, one per
        // occurrence. This differs from getTextSpan, which marks only the first occurrence.
        assertEquals(2, shown.getSpans(0, shown.length(), ForegroundColorSpan.class).length);
    }
}
