/*
 * Exercises the free-use quota end to end against StandInServer. It loads the user's info, spends
 * each free use through DataStore.update while CreditManager counts down, and checks the codes
 * Utils.writeRequestHelp reports along the way. It then opens FlowResultShowActivity with no uses
 * left and expects it to start ChargeActivity. Replies arrive asynchronously, so every step waits
 * through await.
 */
package com.bl.aigwsq.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bl.aigwsq.net.callback.WriteRequestListener;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.ParamsInfos;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.xzui.activity.FlowResultShowActivity;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FreeUseTest {

    /**
     * Polls up to 1000 rounds of 10 ms, about 10 s, idling the main looper each round so posted
     * callbacks run; fails if done is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns 0 when writeRequestHelp grants, else the code it denies with.
     */
    private static int check(Context ctx) throws InterruptedException {
        List<Integer> codes = new ArrayList<>();
        Utils.writeRequestHelp(ctx, 3, new WriteRequestListener() {
            @Override
            public void onGranted(int code) {
                codes.add(0);
            }

            @Override
            public void onDenied(int code) {
                codes.add(code);
            }
        });
        await(() -> !codes.isEmpty());
        return codes.get(0);
    }

    @Test
    public void usesAreCountedUntilTheCheckAndTheResultScreenSendToCharge() throws Exception {
        // Starts a server on port 0, so any free port, only when no address is set;
        // StandInRequestTest does the same, so a JVM shares one.
        if (System.getProperty("aigwsq.server") == null) {
            System.setProperty("aigwsq.server", StandInServer.start(0).baseUrl());
        }
        // A fresh user id each run keeps counts from earlier runs from carrying over.
        UserManager.userId = "free" + System.nanoTime();
        Context app = RuntimeEnvironment.getApplication();
        DataStore store = DataStore.getInstance(app);
        List<String> answers = new ArrayList<>();
        store.refreshUserInfo("", answers::add);
        await(() -> answers.size() == 1);
        int free = CreditManager.getInstance().getRemainingCount();
        assertTrue(free > 0);
        // With free uses left, the check is granted.
        assertEquals(0, check(app));
        // Each update spends one use and adds one answer, so waiting for used + 1 answers waits
        // for this round's reply; e.g. with free = 3, the last round expects 4 answers and 0 left.
        for (int used = 1; used <= free; used++) {
            store.update("", answers::add);
            int expected = used + 1;
            await(() -> answers.size() == expected);
            assertEquals(free - used, CreditManager.getInstance().getRemainingCount());
            if (free - used == 1) {
                assertEquals(3, check(app));   // one use left, but the day's two are spent
            }
        }
        // Once every free use is spent, the denial code is 5.
        assertEquals(5, check(app));

        ParamsInfos params = new ParamsInfos();
        params.content = "写一份周末读书会的活动通知，地点在社区图书馆";
        // With the quota spent, opening the result screen with these extras must lead to
        // ChargeActivity.
        Intent intent = new Intent(app, FlowResultShowActivity.class).putExtra("key", "1012").putExtra("key_index", params);
        FlowResultShowActivity screen = Robolectric.buildActivity(FlowResultShowActivity.class, intent).setup().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ChargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
