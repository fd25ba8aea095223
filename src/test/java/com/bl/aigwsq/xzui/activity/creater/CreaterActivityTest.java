/*
 * Checks the template writing form built from the first sort.data entry: a signed-in user who
 * fills the topic gets text streamed into FlowResultShowActivity, and the form stops when the user
 * is signed out or a required field is empty. open builds the intent the same way the writing tab
 * does through SortFragment.entryIntent, and signIn logs in through the real LoginActivity before
 * the form is used.
 */
package com.bl.aigwsq.xzui.activity.creater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.SortInfo;
import com.bl.aigwsq.utils.FileUtil;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.xzui.activity.FlowResultShowActivity;
import com.bl.aigwsq.xzui.activity.mine.LoginActivity;
import com.bl.aigwsq.xzui.fragment.SortFragment;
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
public class CreaterActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.server();
    }

    /** The form of sort.data's first entry (公众号文章: topic*, view, style* grid), opened as the writing tab does. */
    private static CreaterActivity open() {
        SortInfo info = GsonUtils.jsonToBean(FileUtil.readJson(RuntimeEnvironment.getApplication(), "sort.data"), SortInfo.class).sorts.get(0);
        Intent intent = SortFragment.entryIntent(RuntimeEnvironment.getApplication(), info);
        return Robolectric.buildActivity(CreaterActivity.class, intent).setup().get();
    }

    private static void signIn() throws InterruptedException {
        // Login completes asynchronously, so the helper waits until UserManager reports a
        // signed-in user.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.m_login_tv).performClick();
        TestHost.await(() -> UserManager.getInstance().isLogin());
    }

    @Test
    public void aFilledTemplateStreamsItsText() throws Exception {
        signIn();
        CreaterActivity form = open();
        EditText topic = form.findViewById(R.id.m_input_et);
        topic.setText("新员工入职第一周的成长心得");
        // The counter shows typed length over the 50-character limit; this topic is 13 characters
        // long.
        assertEquals("13/50", ((TextView) form.findViewById(R.id.m_size_tv)).getText().toString());
        form.findViewById(R.id.m_create_tv).performClick();
        // The result screen is started after a server round trip, so the test waits until an
        // activity has been queued.
        TestHost.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        FlowResultShowActivity result = TestHost.startNext(FlowResultShowActivity.class);
        TextView text = result.findViewById(R.id.m_result_tv);
        // Text streams in over time, so each poll runs 100 ms of fake time until both the numbered
        // topic line and the style wording appear.
        TestHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String shown = text.getText().toString();
            return shown.contains("1. 新员工入职第一周的成长心得") && shown.contains("专业严谨");
        });
    }

    @Test
    public void aSignedOutUserGetsTheTipAndEmptyFieldsAreNamed() throws Exception {
        // An empty user id makes the create button show the not-signed-in dialog rather than
        // checking fields.
        UserManager.userId = "";
        CreaterActivity form = open();
        form.findViewById(R.id.m_create_tv).performClick();
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.m_confirm_content_tv);
        assertEquals("您尚未登录，请先登录!", tip.getText().toString());

        signIn();
        form.findViewById(R.id.m_create_tv).performClick();
        // With the user signed in, the empty required topic is named in a toast.
        assertEquals("请输入文章主题", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.m_input_et)).setText("社区读书会");
        GridView style = form.findViewById(R.id.m_table_gv);
        // Picking item 3 of the style grid shows the custom-content area, and creating with it
        // left empty gives its own toast and starts no activity.
        style.performItemClick(style, 3, 3);
        assertEquals(View.VISIBLE, form.findViewById(R.id.custom_cl).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.m_create_tv).performClick();
        assertEquals("请输入自定义内容！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).peekNextStartedActivity());
    }
}
