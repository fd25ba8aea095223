/*
 * Drives the chat screen under Robolectric against the server started by TestHost.server(),
 * covering asking and typed-out answers, history saved in the "chat_data" preference under the
 * chat title, collecting an answer into favorites, failed requests, input gates and picture text
 * recognition through the crop screen. Each test opens the screen in one of two ways: through
 * SortFragment.entryIntent for the sort.data entry whose promptId is "-1", or through open with a
 * plain tool. It then types and taps with send, and polls the adapter with answer or waitFor while
 * advancing the main looper's fake clock. setUp resets static state that outlives a single test in
 * the same process: the user id, VIP status, remaining credits and the tap guard.
 */
package com.bl.aigwsq.xzui.activity.creater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.aigwsq.account.CreditManager;
import com.bl.aigwsq.net.api.ChatStreamClient;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.ToolsBean;
import com.bl.aigwsq.ui.adapter.rv.ChatAdapter;
import com.bl.aigwsq.network.requests.bean.SortInfo;
import com.bl.aigwsq.utils.CommonSetting;
import com.bl.aigwsq.utils.FileUtil;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.xzui.activity.CropActivity;
import com.bl.aigwsq.xzui.activity.FavoriteRecordsActivity;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;
import com.bl.aigwsq.xzui.activity.mine.LoginActivity;
import com.bl.aigwsq.xzui.fragment.SortFragment;
import com.bl.app.R;
import com.bl.app.TestHost;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * A fresh nanoTime-based user id per test keeps server-side state such as a ban from reaching
     * other tests, and starting at 3 credits lets a single answer be checked to leave 2.
     */
    @Before
    public void setUp() throws Exception {
        TestHost.server();
        UserManager.userId = "chat" + System.nanoTime();
        CommonSetting.instance().setVipStatus("0");
        CreditManager.getInstance().setRemainingCount(3);
        // the 2-second tap guard keeps the last tap's time, which another test's clock left behind
        Field lastTap = Utils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // With the stored time at zero, the first tap of this test is more than 2 seconds after
        // it, so the guard lets it through.
        lastTap.setLong(null, 0);
    }

    /** A chat tool with no sample questions and no scripted opening. */
    private static ToolsBean plainTool() {
        // Builds the tool through its Parcelable CREATOR, writing an empty string, an empty list
        // and two nulls in the order the creator reads them back.
        Parcel p = Parcel.obtain();
        p.writeString("");
        p.writeList(new ArrayList<>());
        p.writeString(null);
        p.writeString(null);
        // Rewinds the parcel so createFromParcel reads from the first written value instead of
        // from the end.
        p.setDataPosition(0);
        return ToolsBean.CREATOR.createFromParcel(p);
    }

    /**
     * The title extra is added only when given, so passing null opens the screen without a "TITLE"
     * extra; setup() runs the activity through create, start and resume.
     */
    private static ChatActivity open(String title, ToolsBean tools) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("TEXT", tools);
        if (title != null) it.putExtra("TITLE", title);
        return Robolectric.buildActivity(ChatActivity.class, it).setup().get();
    }

    private static ChatAdapter chat(ChatActivity screen) {
        return (ChatAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter();
    }

    /**
     * Each poll first runs 200 ms of fake main-looper time, so posted typing steps and callbacks
     * get to run between checks; TestHost.await repeats the poll.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        TestHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return done.getAsBoolean();
        });
    }

    /**
     * Running 3 seconds of fake time first puts this tap past the 2-second tap guard even when the
     * previous send was just made.
     */
    private static void send(ChatActivity screen, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((EditText) screen.findViewById(R.id.m_input_et)).setText(text);
        screen.findViewById(R.id.m_send_iv).performClick();
    }

    /**
     * Idling first lets a toast posted by a click be shown before the latest one is read.
     */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the answer to the last question is typed out, and returns it. */
    private static String answer(ChatActivity screen, int count) throws InterruptedException {
        // The answer counts as finished only when the list holds exactly count rows, typing has
        // stopped, and the last row is an assistant message longer than one character; e.g. the
        // first question in an empty chat gives count 2, with the question at row 0 and the answer
        // at row 1.
        ChatAdapter adapter = chat(screen);
        waitFor(() -> adapter.getItemCount() == count && !adapter.isTyping()
                && "assistant".equals(adapter.getItem(count - 1).getRole()) && adapter.getItem(count - 1).getContent().length() > 1);
        return adapter.getItem(count - 1).getContent();
    }

    @Test
    public void askAnswerCollect() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Takes the real sort.data entry with promptId "-1" and empties its saved history, so the
        // screen shows its scripted opening.
        SortInfo entry = GsonUtils.jsonToBean(FileUtil.readJson(app, "sort.data"), SortInfo.class).sorts.stream()
                .filter(s -> "-1".equals(s.promptId)).findFirst().get();
        String title = entry.title;
        SPUtils.put("chat_data", title, "[]");
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, SortFragment.entryIntent(app, entry)).setup().get();
        // The sample-question list for this entry holds 3 items.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.chat_exp_rv)).getAdapter().getItemCount());
        // The opening fills the first two rows, and the second one must be typed out as the tool's
        // secondContent.
        assertEquals(entry.tools.secondContent, answer(screen, 2));

        send(screen, "帮我写一份关于年度总结会的通知");
        // One question after the two opening rows gives 4 rows, and it costs one credit, 3 down to
        // 2.
        assertTrue(answer(screen, 4).contains("年度总结会"));
        assertEquals(2, CreditManager.getInstance().getRemainingCount());
        // History is written after the answer finishes, so the preference is polled rather than
        // read once.
        waitFor(() -> ((String) SPUtils.get("chat_data", title, "[]")).contains("年度总结会"));

        // collect the answer from its long-press menu; the favorites list shows it
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Row 3 is the new answer; a long press on it opens a popup window whose collect button is
        // then tapped.
        View row = list.findViewHolderForAdapterPosition(3).itemView;
        row.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.collect_tv).performClick();
        assertEquals("收藏成功", toast());
        // A freshly opened favorites screen loads the collected record asynchronously, so the test
        // waits for a row before reading its text.
        FavoriteRecordsActivity favorites = Robolectric.buildActivity(FavoriteRecordsActivity.class).setup().get();
        RecyclerView favList = favorites.findViewById(R.id.m_list_rv);
        waitFor(() -> favList.getAdapter().getItemCount() > 0);
        assertTrue(((TextView) favList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_tv))
                .getText().toString().contains("年度总结会"));
    }

    /** Makes the chat stream's requests fail, as with no network. */
    private static void offline() throws Exception {
        // Replaces the private okHttpClient of the ChatStreamClient singleton through reflection
        // with a client whose interceptor throws IOException on every request.
        Field client = ChatStreamClient.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        client.set(ChatStreamClient.getInstance(), new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
    }

    @Test
    public void aFailedAnswerTakesTheWaitingRowAway() throws Exception {
        ChatActivity screen = open("fail" + System.nanoTime(), plainTool());
        ChatAdapter adapter = chat(screen);
        // Counts whole-list change notifications, so the test can check that the adapter redrew
        // after the failure and not only that the row count fell.
        int[] redrawn = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0]++;
            }
        });
        try {
            offline();
            send(screen, "写一份请假条");
            // After the failed request only the user's question must remain (1 row), and the list
            // must have been told to redraw at least once.
            waitFor(() -> adapter.getItemCount() == 1 && redrawn[0] > 0);
        } finally {
            // Clears the failing client from the shared singleton even when the wait fails, so
            // later tests do not inherit it.
            Field client = ChatStreamClient.class.getDeclaredField("okHttpClient");
            client.setAccessible(true);
            client.set(ChatStreamClient.getInstance(), null);
        }
    }

    @Test
    public void theHistoryTitleShowsTheSavedChatOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SortInfo entry = GsonUtils.jsonToBean(FileUtil.readJson(app, "sort.data"), SortInfo.class).sorts.stream()
                .filter(s -> "-1".equals(s.promptId)).findFirst().get();
        // Saves a two-message history under the entry's title before the screen opens.
        SPUtils.put("chat_data", entry.title, "[{\"role\":\"user\",\"content\":\"写一段新年寄语\"},{\"role\":\"assistant\",\"content\":\"新年快乐\"}]");
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, SortFragment.entryIntent(app, entry)).setup().get();
        ChatAdapter adapter = chat(screen);
        // Saved history is not shown on opening; it appears only after the history title is
        // tapped.
        assertEquals(0, adapter.getItemCount());
        // Taps the title twice, idling before each tap so the previous tap's posted work has run;
        // the list still holding 2 rows shows that the second tap does not append the history
        // again.
        for (int tap = 0; tap < 2; tap++) {
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.exp_title_tv).performClick();
        }
        assertEquals(2, adapter.getItemCount());
        assertEquals("写一段新年寄语", adapter.getItem(0).getContent());
    }

    @Test
    public void aCodeBlockIsTappableAsSoonAsItIsTyped() throws Exception {
        ChatActivity screen = open("code" + System.nanoTime(), plainTool());
        send(screen, "代码```ab```");
        answer(screen, 2);
        TextView shown = ((RecyclerView) screen.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.content_tv);
        // The answer to a question holding a triple-backtick block must carry exactly one
        // ClickableSpan and use LinkMovementMethod as soon as typing ends, so the block can be
        // tapped without a redraw.
        assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), ClickableSpan.class).length);
        assertTrue(shown.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void aStreamCancelledBeforeItsTypingStartsTypesTheNextMessage() throws Exception {
        ChatActivity screen = open("cancel" + System.nanoTime(), plainTool());
        ChatAdapter adapter = chat(screen);
        send(screen, "写一份请假条");
        answer(screen, 2);
        // a refusal right after an answer's first part: the part is queued, the queue cancelled, the refusal typed 50 ms on
        adapter.addMessage("好", 1);
        adapter.cancelAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        adapter.addMessage("限制", 1);
        waitFor(() -> !adapter.isTyping());
        // Ending in "”。限制" shows that the cancelled "好" never reached row 1, while the refusal
        // queued 50 ms later was still typed, straight after the earlier answer text.
        assertTrue(adapter.getItem(1).getContent().endsWith("”。限制"));
    }

    @Test
    public void chatOpenedWithoutTitleGetsItsHistoryBack() throws Exception {
        // Without a title, history is kept under the key "chat", which is emptied first so only
        // this test's exchange is saved.
        SPUtils.put("chat_data", "chat", "[]");
        ChatActivity screen = open(null, plainTool());
        send(screen, "写一段新年寄语");
        answer(screen, 2);
        waitFor(() -> ((String) SPUtils.get("chat_data", "chat", "[]")).contains("新年寄语"));
        screen.finish();
        // A second screen opened without a title must load the two saved rows, question first.
        ChatAdapter again = chat(open(null, plainTool()));
        assertEquals(2, again.getItemCount());
        assertEquals("写一段新年寄语", again.getItem(0).getContent());
    }

    @Test
    public void aLongQuestionABanNoUsesLeftAndSigningOutAreEachHandled() throws Exception {
        ChatActivity screen = open("gates" + System.nanoTime(), plainTool());
        ChatAdapter adapter = chat(screen);
        // 2100 characters are over the length gate: the screen shows a toast and adds nothing to
        // the list.
        char[] longText = new char[2100];
        Arrays.fill(longText, '字');
        send(screen, new String(longText));
        assertEquals("请精简提问内容后重试", toast());
        assertEquals(0, adapter.getItemCount());

        // Once the server bans this user, the question still gets an answer row, and its text is
        // the restriction message.
        StandInServer.at(System.getProperty("aigwsq.server")).ban(UserManager.userId);
        send(screen, "写一份请假条");
        assertEquals("账号已被限制", answer(screen, 2));

        CreditManager.getInstance().setRemainingCount(0);
        send(screen, "再写一份");
        // With no credits left, sending opens ChargeActivity and adds no rows, so the list stays
        // at 2.
        assertEquals(ChargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, adapter.getItemCount());

        // An empty user id counts as signed out, so sending opens LoginActivity instead.
        UserManager.userId = "";
        send(screen, "再写一份");
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pictureGoesToCropAndItsTextToTheInput() throws Exception {
        ChatActivity screen = open("识图" + System.nanoTime(), plainTool());
        screen.findViewById(R.id.photo_fetch_iv).performClick();
        // The photo button starts PickerActivity for a result; its intent is kept so the result
        // can be delivered against it.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 40x20 PNG holds no text, so confirming the crop gives the no-text toast and
            // the crop screen finishes.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Media> picked = new ArrayList<>(Arrays.asList(new Media(photo.getPath())));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        CropActivity crop = TestHost.startNext(CropActivity.class);
        crop.findViewById(R.id.m_confirm_tv).performClick();
        assertEquals("未识别到文字", toast());
        assertTrue(crop.isFinishing());

        // a picture holding a line of text: the recognised line fills the input
        File line = new File(RuntimeEnvironment.getApplication().getCacheDir(), "line.png");
        // Copies a test resource picture that holds one line of text into the cache directory so
        // the picker can return its path.
        Files.copy(getClass().getResourceAsStream("/line.png"), line.toPath(), StandardCopyOption.REPLACE_EXISTING);
        screen.findViewById(R.id.photo_fetch_iv).performClick();
        pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        picked = new ArrayList<>(Arrays.asList(new Media(line.getPath())));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        TestHost.startNext(CropActivity.class).findViewById(R.id.m_confirm_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = screen.findViewById(R.id.m_input_et);
        assertEquals("防汛工作总结报告", input.getText().toString());
        // The recognised text fills the input with the cursor placed at its end.
        assertEquals(input.length(), input.getSelectionStart());

        // A cancelled picker result with no data gives the file-error toast.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("视频文件出错，请重新选择文件！", toast());
    }
}
