/*
 * Tests the rewriting screen opened through SortFragment.entryIntent with promptId "-2": the
 * settings round trip through AdvancedSetupActivity, the high-original rewrite, AI-original
 * highlighting in the comparison view, listed-word checks on the input and on second creation, and
 * refusals for empty and short input. setUp gives each test a fresh user id and screen, and
 * tearDown drains the main looper. TEXT is a multi-sentence notice used as rewrite input, and its
 * second sentence is what the comparison view is expected to start with.
 */
package com.bl.aigwsq.xzui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.SortInfo;
import com.bl.aigwsq.xzui.activity.AdvancedSetupActivity;
import com.bl.aigwsq.xzui.fragment.SortFragment;
import com.bl.app.R;
import com.bl.app.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OriginalActivityTest {
    private static final String TEXT = "本周五下午三点在三楼会议室召开年度总结会。请各部门负责人准时参加，并提前准备好本部门全年工作的书面材料。"
            + "会议将安排各部门依次汇报，每个部门发言时间不超过十分钟。";

    private OriginalActivity screen;

    @Before
    public void setUp() throws Exception {
        TestHost.server();
        UserManager.userId = "orig" + System.nanoTime();
        SortInfo entry = new SortInfo();
        entry.promptId = "-2";
        screen = Robolectric.buildActivity(OriginalActivity.class,
                SortFragment.entryIntent(RuntimeEnvironment.getApplication(), entry)).setup().get();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * RecyclerView creates view holders only after measure and layout, so the list is laid out at
     * a fixed 2000x400 first; childId 0 clicks the row itself, e.g. click(rv, 0, R.id.ll2) clicks
     * the ll2 child of the first row.
     */
    private static void click(RecyclerView rv, int position, int childId) {
        rv.measure(0, 0);
        rv.layout(0, 0, 2000, 400);
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? item : item.findViewById(childId)).performClick();
    }

    @Test
    public void advancedSettingsShapeTheHighOriginalRewrite() throws Exception {
        View advanced = screen.findViewById(R.id.m_advanced_setup_tv);
        assertEquals(2131296517, advanced.getId());
        ShadowActivity shadow = shadowOf(screen);
        Intent[] sent = new Intent[1];
        // The option lists sent to the settings screen are loaded asynchronously, so the click is
        // repeated until the started intent carries 4 article types, 6 readers and 6 entries under
        // "styLe".
        TestHost.await(() -> {
            screen.onViewClicked(advanced);
            sent[0] = shadow.getNextStartedActivityForResult().intent;
            return sent[0].getParcelableArrayListExtra("articleType").size() == 4
                    && sent[0].getStringArrayListExtra("reader").size() == 6
                    && sent[0].getStringArrayListExtra("styLe").size() == 6;
        });
        assertEquals(AdvancedSetupActivity.class.getName(), sent[0].getComponent().getClassName());

        AdvancedSetupActivity setup = Robolectric.buildActivity(AdvancedSetupActivity.class, sent[0]).setup().get();
        // Chooses article type 1, the first reader through its ll2 child and modification range 2,
        // then confirms; the resulting intent is handed back to the rewriting screen as its
        // activity result.
        click(setup.findViewById(R.id.article_type_rv), 1, 0);
        click(setup.findViewById(R.id.reader_rv), 0, R.id.ll2);
        click(setup.findViewById(R.id.modification_range_rv), 2, 0);
        setup.findViewById(R.id.ok_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        shadow.receiveResult(sent[0], Activity.RESULT_OK, shadowOf(setup).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) screen.findViewById(R.id.m_input_et)).setText(TEXT);
        screen.findViewById(R.id.m_hign_original_ll).performClick();
        TextView result = screen.findViewById(R.id.m_result_tv);
        TestHost.await(() -> result.getText().length() > 0);
        String shown = result.getText().toString();
        // The chosen settings appear in brackets ahead of the numbered rewrite of the first
        // sentence.
        assertTrue(shown, shown.startsWith("【开幕致辞，通用读者、领导干部，正式】1. 本周五下午"));
        assertTrue(((TextView) screen.findViewById(R.id.m_originality_tv)).getText().toString().endsWith("%"));
    }

    @Test
    public void aiOriginalHighlightsFromTheFirstCharacter() throws Exception {
        ((EditText) screen.findViewById(R.id.m_input_et)).setText(TEXT);
        screen.findViewById(R.id.m_ai_original_tv).performClick();
        TextView compare = screen.findViewById(R.id.m_compare_tv);
        TestHost.await(() -> compare.getText().length() > 0);
        // The comparison view starts with TEXT's second sentence, and getSpans(0, 0, …) finds a
        // colour span touching the very first character.
        assertTrue(compare.getText().toString().startsWith("会议将安排"));
        Spanned spans = (Spanned) compare.getText();
        assertTrue(spans.getSpans(0, 0, ForegroundColorSpan.class).length > 0);
    }

    @Test
    public void aTextWithAListedWordGetsTheViolationTipAndTheWordMarked() throws Exception {
        // Swapping in a listed word marks exactly that word in the input with a colour span, shows
        // the violation dialog and leaves the result empty.
        String text = TEXT.replace("年度总结会", "防范毒品宣传会");
        EditText input = screen.findViewById(R.id.m_input_et);
        input.setText(text);
        screen.findViewById(R.id.m_hign_original_ll).performClick();
        TestHost.await(() -> input.getText().getSpans(0, text.length(), ForegroundColorSpan.class).length > 0);
        ForegroundColorSpan marked = input.getText().getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals("毒品", input.getText().subSequence(input.getText().getSpanStart(marked),
                input.getText().getSpanEnd(marked)).toString());
        TestHost.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("创作内容违规，请重试!", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.m_confirm_content_tv)).getText().toString());
        assertEquals(0, ((TextView) screen.findViewById(R.id.m_result_tv)).getText().length());
    }

    @Test
    public void aSecondCreationOfAResultWithAListedWordGetsTheViolationTip() throws Exception {
        ((EditText) screen.findViewById(R.id.m_input_et)).setText(TEXT);
        // A tone containing a listed word passes the first rewrite, whose result starts with the
        // tone in brackets, but the second creation built on that result gets the violation
        // dialog.
        screen.findViewById(R.id.tone_ll).performClick();
        ((EditText) screen.toneDialog.findViewById(R.id.input_et)).setText("远离毒品的口吻");
        screen.toneDialog.findViewById(R.id.ok_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.m_hign_original_ll).performClick();
        TextView result = screen.findViewById(R.id.m_result_tv);
        TestHost.await(() -> result.getText().toString().startsWith("【远离毒品的口吻】"));

        screen.findViewById(R.id.secondary_creation_tv).performClick();
        TestHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.m_confirm_content_tv) != null);
        assertEquals("创作内容违规，请重试!", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.m_confirm_content_tv)).getText().toString());
    }

    @Test
    public void emptyAndShortInputAreRefused() {
        // Empty input gets the text-needed toast.
        screen.findViewById(R.id.m_hign_original_ll).performClick();
        assertEquals("请输入文案!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) screen.findViewById(R.id.m_input_et)).setText("写一则会议通知");
        screen.findViewById(R.id.m_ai_original_tv).performClick();
        // A short text makes AI-original ask for confirmation; accepting opens AICreateActivity,
        // which startNext requires to have been started.
        ShadowDialog.getLatestDialog().findViewById(R.id.m_confirm_ok_tv).performClick();
        TestHost.startNext(AICreateActivity.class);
    }
}
