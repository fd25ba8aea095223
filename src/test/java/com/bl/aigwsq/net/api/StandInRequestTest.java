/*
 * Drives the app's request clients against StandInServer under Robolectric: an access check, two
 * chat streams, a cached category fetch and a plain GET through the shared HTTP client. The server
 * is started once per class unless a base address is already set. Every asynchronous result is
 * awaited by polling while idling the main looper, so callbacks posted there run. The stream
 * helper records callback events in order, so each chat test can check which came last.
 */
package com.bl.aigwsq.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bl.aigwsq.account.OfficeDataCache;
import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.callback.StreamTaskCallback;
import com.bl.aigwsq.net.callback.StringCallback;
import com.bl.aigwsq.network.db.UserManager;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StandInRequestTest {

    /**
     * Skipped when aigwsq.server is already set, so a server started by FreeUseTest in the same
     * JVM is reused.
     */
    @BeforeClass
    public static void server() throws Exception {
        if (System.getProperty("aigwsq.server") == null) {
            System.setProperty("aigwsq.server", StandInServer.start(0).baseUrl());
        }
    }

    /**
     * Up to 1000 rounds of 10 ms; fails with a message if done never turns true.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the stand-in", done.getAsBoolean());
    }

    @Test
    public void accessCheckGetsTheParsedAnswer() throws Exception {
        List<String> answers = new ArrayList<>();
        // A failure also adds an entry, so a failed request makes the JSON parse below throw
        // rather than the test hanging.
        new UserActionApi().checkAccess(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                answers.add(response);
            }

            @Override
            public void onFailed(String error) {
                answers.add("failed: " + error);
            }
        });
        await(() -> !answers.isEmpty());
        JSONObject answer = new JSONObject(answers.get(0));
        assertEquals("0", answer.getString("status"));
        // Both the top-level status and the first user's status must be "0".
        assertEquals("0", answer.getJSONArray("users").getJSONObject(0).getString("status"));
    }

    /** Streams an answer to question through client; returns the events, the last being close or failed. */
    private static List<String> stream(ChatStreamClient client, String question, StringBuilder text) throws Exception {
        // Holds only event markers; chunk text goes to the caller's builder.
        List<String> events = new ArrayList<>();
        HashMap<String, Object> params = new HashMap<>();
        // content is a JSON array holding one user message whose text is the question.
        params.put("content", "[{\"role\":\"user\",\"content\":\"" + question + "\"}]");
        client.sendBdStreamNew(params, new StreamTaskCallback() {
            @Override
            public void onMessage(EventSource stream, String id, String data) {
                events.add("chunk");
                // Each chunk's data is a JSON object whose answer field holds the next piece of
                // text.
                text.append(JsonParser.parseString(data).getAsJsonObject().get("answer").getAsString());
            }

            @Override
            public void onClose() {
                events.add("close");
            }

            @Override
            public void onFailed() {
                events.add("failed");
            }
        });
        // Either end event stops the wait; callers then check which one came last.
        await(() -> events.contains("close") || events.contains("failed"));
        return events;
    }

    @Test
    public void chatStreamDeliversChunksInOrderThenCloses() throws Exception {
        // A fresh user id per run.
        UserManager.userId = "chat" + System.nanoTime();
        String question = "明天要去杭州出差，需要带哪些东西，天气会不会下雨";
        StringBuilder text = new StringBuilder();
        List<String> events = stream(ChatStreamClient.getInstance(), question, text);
        assertEquals("close", events.get(events.size() - 1));
        // More than three events, the last being close, means at least three earlier events.
        assertTrue(events.size() > 3);
        // The collected text is the failure message, so a mismatch shows what arrived.
        assertTrue(text.toString(), text.toString().contains(question));
    }

    @Test
    public void officeEntriesOfACategoryReachTheCallbackOnceFetched() throws Exception {
        List<String> titles = new ArrayList<>();
        // The callback receives the category "3" list, and each entry's title is collected.
        OfficeDataCache.getInstance().getOfficeDtosByCategory("3", list -> list.forEach(dto -> titles.add(dto.getFiletitle())));
        await(() -> !titles.isEmpty());
        // Exactly one entry, with this title, is expected.
        assertEquals("[会议通知模板]", titles.toString());
    }

    @Test
    public void aRequestWithoutABodyPassesTheEncryptingClient() throws Exception {
        Request get = new Request.Builder().url(ApiConfig.url("https://biz.api-host.example/static/office/p1/cover.png")).build();
        // try-with-resources closes the response; the request has no body and must still come back
        // with 200.
        try (Response response = ApiConfig.getHttpClient().newCall(get).execute()) {
            assertEquals(200, response.code());
        }
    }

    @Test
    public void aClientBuiltWithAContextDeliversTheStream() throws Exception {
        // Same helper, but with a client built from the application context instead of
        // getInstance.
        List<String> events = stream(new ChatStreamClient(RuntimeEnvironment.getApplication()), "你好", new StringBuilder());
        assertEquals("close", events.get(events.size() - 1));
        assertTrue(events.contains("chunk"));
    }
}
