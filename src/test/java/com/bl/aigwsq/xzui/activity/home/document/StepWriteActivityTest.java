/*
 * Walks StepWriteActivity's four pages, type, summary, outline and content, which are hosted in
 * viewPager2. One test has a VIP set a title and keywords, generate the summary, outline and
 * article, save once and regenerate. Other tests check keyword deletion, each page's input rules
 * and the VIP gate. Helpers lay out the whole window at 1080x1920 and look up the live fragment of
 * a given class, so that views inside pages and dialogs exist before they are clicked. Sign-in
 * goes through LoginActivity with a fresh deviceId, and tearDown restores that id and destroys the
 * controller so no state passes between tests.
 */
package com.bl.aigwsq.xzui.activity.home.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.network.db.AppDatabase;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.DocumentInfoBean;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;
import com.bl.aigwsq.xzui.activity.mine.LoginActivity;
import com.bl.aigwsq.xzui.fragment.stepwritefragment.ContentFragment;
import com.bl.aigwsq.xzui.fragment.stepwritefragment.OutlineFragment;
import com.bl.aigwsq.xzui.fragment.stepwritefragment.SummaryFragment;
import com.bl.aigwsq.xzui.fragment.stepwritefragment.TypeFragment;
import com.bl.app.DeviceInfo;
import com.bl.app.R;
import com.bl.app.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StepWriteActivityTest {

    /**
     * These are exact measure specs for a 1080x1920 screen, used so that window and dialog lists
     * have room to create their rows.
     */
    private static final int EXACT_W = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
    private static final int EXACT_H = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY);
    private String device;
    private ActivityController<StepWriteActivity> controller;
    private StepWriteActivity screen;

    @Before
    public void setUp() throws Exception {
        TestHost.server();
        // deviceId is a field on a shared singleton that signIn overwrites, so it is saved here
        // for tearDown to restore.
        device = DeviceInfo.getInstance().deviceId;
        UserManager.userId = "";
        // Clearing recorded dialogs makes dialog() return only dialogs opened during this test.
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        DeviceInfo.getInstance().deviceId = device;
    }

    /** Opens the screen with the intent the Home "通知" tile builds. */
    private void open() {
        // The tile's text field holds JSON, which is parsed into a DocumentInfoBean and passed as
        // the bean extra.
        String tile = Utils.getHomeHotWritingData().get(0).text;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepWriteActivity.class)
                .putExtra("bean", GsonUtils.jsonToBean(tile, DocumentInfoBean.class));
        controller = Robolectric.buildActivity(StepWriteActivity.class, intent).setup();
        screen = controller.get();
    }

    /**
     * Taps the login button on a new LoginActivity and waits until that activity is finishing,
     * which the tests treat as sign-in being done.
     */
    private static void login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.m_login_tv).performClick();
        TestHost.await(login::isFinishing);
    }

    /**
     * A new deviceId on each call means login yields a new user. For a VIP, the server marks that
     * user paid and login runs again, so that the paid status is read after the change.
     */
    private static void signIn(boolean vip) throws Exception {
        DeviceInfo.getInstance().deviceId = "step-writer-" + System.nanoTime();
        login();
        if (vip) {
            StandInServer.at(System.getProperty("aigwsq.server")).markPaid(UserManager.userId);
            login();
        }
    }

    /**
     * Lays out the decor view so that viewPager2 has attached the page views. It returns the view
     * of the first fragment of the given class and fails with the class name if there is none.
     */
    private View page(Class<? extends Fragment> type) {
        View root = screen.getWindow().getDecorView();
        root.measure(EXACT_W, EXACT_H);
        root.layout(0, 0, 1080, 1920);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Idling after the click lets handlers posted by it run before the caller asserts.
     */
    private void tap(Class<? extends Fragment> type, int id) {
        page(type).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(Class<? extends Fragment> type, int id) {
        return ((TextView) page(type).findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that have not been laid out, so the
     * dialog's list is measured and laid out before the row at position is clicked.
     */
    private static void row(Dialog d, int id, int position) {
        RecyclerView list = d.findViewById(id);
        list.measure(EXACT_W, EXACT_H);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the open add dialog and confirms. */
    private static void add(String text) {
        ((EditText) dialog().findViewById(R.id.et_keyword)).setText(text);
        dialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Page indexes are 0 type, 1 summary, 2 outline and 3 content. Generation is asynchronous, so
     * the current item is polled rather than asserted.
     */
    private void awaitStep(int step) throws Exception {
        TestHost.await(() -> screen.viewPager2.getCurrentItem() == step);
    }

    @Test
    public void vipWritesTitleSummaryOutlineAndArticleThenSavesIt() throws Exception {
        signIn(true);
        open();
        tap(TypeFragment.class, R.id.tv_example_title);
        // Row 1 of the example titles is chosen, and its text is copied into et_title.
        row(dialog(), R.id.recyclerView, 1);
        assertEquals("关于召开年度工作会议的通知", text(TypeFragment.class, R.id.et_title));
        tap(TypeFragment.class, R.id.tv_example_keyword);
        Dialog examples = dialog();
        // Choosing example rows 0 and 2, confirming, and then adding a typed keyword gives three
        // keywords in order, and the summary later joins them with a comma and a space.
        row(examples, R.id.recyclerView, 0);
        row(examples, R.id.recyclerView, 2);
        examples.findViewById(R.id.tv_confirm).performClick();
        tap(TypeFragment.class, R.id.tv_keyword);
        add("会场纪律");

        tap(TypeFragment.class, R.id.tv_step_1_to_summary);
        awaitStep(1);
        String summary = text(SummaryFragment.class, R.id.et_result);
        assertTrue(summary, summary.contains("关于召开年度工作会议的通知") && summary.contains("时间安排, 参会人员, 会场纪律"));
        // tv_num shows the summary length over a limit of 300, so a 120-character summary shows
        // 120/300.
        assertEquals(summary.length() + "/300", text(SummaryFragment.class, R.id.tv_num));

        tap(SummaryFragment.class, R.id.tv_step_2_to_outline);
        awaitStep(2);
        // The generated outline has three items, shown as count out of 10.
        assertEquals("大纲（3/10）", text(OutlineFragment.class, R.id.tv_num));
        RecyclerView outline = page(OutlineFragment.class).findViewById(R.id.recyclerView);
        tap(OutlineFragment.class, R.id.tv_add);
        add("会议议程");
        assertEquals(4, outline.getAdapter().getItemCount());
        // Regenerating replaces the edited outline, so the hand-added fourth item is dropped and
        // the count returns to 3.
        tap(OutlineFragment.class, R.id.tv_recreate);
        TestHost.await(() -> outline.getAdapter().getItemCount() == 3);
        assertEquals("大纲（3/10）", text(OutlineFragment.class, R.id.tv_num));

        tap(OutlineFragment.class, R.id.tv_step_3_create);
        awaitStep(3);
        assertEquals("关于召开年度工作会议的通知", text(ContentFragment.class, R.id.tv_title));
        String article = text(ContentFragment.class, R.id.et_result);
        // Headings are numbered in keyword order, and the article must also contain the summary
        // text.
        assertTrue(article, article.indexOf("1.时间安排") < article.indexOf("2.参会人员")
                && article.indexOf("2.参会人员") < article.indexOf("3.会场纪律") && article.contains(summary));
        assertTrue(text(ContentFragment.class, R.id.tv_content_size).startsWith("全文字数："));

        tap(ContentFragment.class, R.id.tv_step_4_save);
        TestHost.await(() -> dialog().isShowing() && dialog().findViewById(R.id.m_tip_content_tv) != null);
        assertEquals("作品已保存，请前往到“我的”-“我的创作”查看",
                ((TextView) dialog().findViewById(R.id.m_tip_content_tv)).getText().toString());
        // Saving shows the tip dialog and stores exactly one history record whose record text
        // equals the article.
        assertEquals(1, (int) AppDatabase.historyRecordDao().countByRecord(article).get());

        // Resetting toasts means the await below can only match the toast raised by this
        // regeneration.
        ShadowToast.reset();
        tap(ContentFragment.class, R.id.tv_recreate);
        TestHost.await(() -> "第3段内容已生成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(article, text(ContentFragment.class, R.id.et_result));
        tap(ContentFragment.class, R.id.tv_step_4_save);
        // Regenerating gave the same article, so the second save is refused with a toast and the
        // record count stays at 1.
        TestHost.await(() -> "您已保存过该文案，无需再次保存".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, (int) AppDatabase.historyRecordDao().countByRecord(article).get());

        // The connection drops after the first section; regenerating again starts from the first heading.
        String server = ApiConfig.tuiWenUrl;
        // The click comes before tuiWenUrl is pointed at port 1, so the request already in flight
        // keeps the working address. The finally block restores the URL even if the await times
        // out.
        page(ContentFragment.class).findViewById(R.id.tv_recreate).performClick();
        ApiConfig.tuiWenUrl = "http://127.0.0.1:1";
        try {
            TestHost.await(() -> "网络错误，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ApiConfig.tuiWenUrl = server;
        }
        tap(ContentFragment.class, R.id.tv_recreate);
        TestHost.await(() -> "第3段内容已生成".equals(ShadowToast.getTextOfLatestToast()));
        // Equality with the earlier article shows that no text from the failed run is left in
        // et_result.
        assertEquals(article, text(ContentFragment.class, R.id.et_result));
    }

    @Test
    public void aKeywordTypedLikeAnExampleCanBeDeleted() throws Exception {
        // A keyword typed by hand that matches an example text can still be removed with its
        // delete icon, which empties the list.
        open();
        tap(TypeFragment.class, R.id.tv_keyword);
        add("时间安排");
        RecyclerView keywords = page(TypeFragment.class).findViewById(R.id.recyclerView);
        keywords.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        assertEquals(0, keywords.getAdapter().getItemCount());
    }

    @Test
    public void eachStepChecksItsInputAndGeneratingIsForVipOnly() throws Exception {
        open();
        // The sign-in check comes before input checks, so with no title and no keywords the login
        // dialog is shown.
        tap(TypeFragment.class, R.id.tv_step_1_to_summary);
        assertEquals("您尚未登录，请先登录!",
                ((TextView) dialog().findViewById(R.id.m_confirm_content_tv)).getText().toString());
        signIn(false);
        tap(TypeFragment.class, R.id.tv_step_1_to_summary);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) page(TypeFragment.class).findViewById(R.id.et_title)).setText("关于开展消防演练的通知");
        tap(TypeFragment.class, R.id.tv_step_1_to_summary);
        assertEquals("请输入或选择关键词", ShadowToast.getTextOfLatestToast());
        tap(TypeFragment.class, R.id.tv_keyword);
        // A keyword of only spaces is refused as empty while the dialog stays open, so add can
        // reuse that dialog. Adding the same keyword twice is refused as a duplicate, and the
        // dialog is then cancelled.
        add("  ");
        assertEquals("您输入的内容为空", ShadowToast.getTextOfLatestToast());
        add("演练时间");
        tap(TypeFragment.class, R.id.tv_keyword);
        add("演练时间");
        assertEquals("您输入的关键词已存在", ShadowToast.getTextOfLatestToast());
        dialog().findViewById(R.id.tv_cancel).performClick();

        tap(TypeFragment.class, R.id.tv_step_1_to_summary);
        awaitStep(1);
        // A cleared summary blocks the move to the outline, and regenerating refills it with text
        // that names the title.
        tap(SummaryFragment.class, R.id.tv_clear);
        tap(SummaryFragment.class, R.id.tv_step_2_to_outline);
        assertEquals("摘要不能为空", ShadowToast.getTextOfLatestToast());
        tap(SummaryFragment.class, R.id.tv_recreate);
        TestHost.await(() -> text(SummaryFragment.class, R.id.et_result).contains("关于开展消防演练的通知"));
        tap(SummaryFragment.class, R.id.tv_step_2_to_outline);
        awaitStep(2);

        tap(OutlineFragment.class, R.id.tv_add);
        // The outline already holds this keyword as an item, so adding it again is refused.
        add("演练时间");
        assertEquals("您输入的大纲已存在", ShadowToast.getTextOfLatestToast());
        // Starting from one item, nine additions bring the outline to ten. The tap after the tenth
        // addition raises the limit toast, and deleting one item leaves 9/10.
        for (int i = 2; i <= 10; i++) {
            add("第" + i + "部分");
            tap(OutlineFragment.class, R.id.tv_add);
        }
        assertEquals("大纲最多支持10条", ShadowToast.getTextOfLatestToast());
        RecyclerView outline = page(OutlineFragment.class).findViewById(R.id.recyclerView);
        outline.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        assertEquals("大纲（9/10）", text(OutlineFragment.class, R.id.tv_num));
        // A signed-in user who is not a VIP gets a toast and is sent to ChargeActivity, while the
        // pager stays on the outline page.
        tap(OutlineFragment.class, R.id.tv_step_3_create);
        assertEquals("仅vip用户使用!", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, screen.viewPager2.getCurrentItem());
    }
}
