/*
 * Robolectric tests for the membership purchase screen. They follow the flow from the product grid
 * through the agreement, pay-method and confirm dialogs, and check that paying leaves the user
 * non-VIP until the server marks the order paid. Every test calls open(), which waits on the main
 * looper until the grid holds three products and the coupon check has run. Helpers then pick grid
 * items, read the pay button's text and press the latest dialog found through ShadowDialog. setUp
 * gives each test a new user and resets VIP status and the coupon and Alipay-notice preferences;
 * tearDown destroys whatever activities a test built.
 */
package com.bl.aigwsq.xzui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.bl.aigwsq.account.DataStore;
import com.bl.aigwsq.account.VipManager;
import com.bl.aigwsq.net.callback.WriteRequestListener;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.VipProducts;
import com.bl.aigwsq.utils.CommonSetting;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.xzui.activity.HomeActivity;
import com.bl.aigwsq.xzui.dialog.AgreementConfirmDialog;
import com.bl.aigwsq.xzui.dialog.EquityDialog;
import com.bl.aigwsq.xzui.dialog.PayDialog;
import com.bl.aigwsq.xzui.dialog.UseCouponDialog;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    /**
     * open() overwrites this field, so a test that opens the screen twice must destroy the first
     * controller itself, as the coupon test does, or it is never destroyed.
     */
    private ActivityController<ChargeActivity> controller;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        TestHost.server();
        // The nanoTime suffix gives each test a user id the server has not seen, so orders or paid
        // marks from another test never apply to this one.
        UserManager.userId = "pay" + System.nanoTime();
        CommonSetting.instance().setVipStatus("0");
        // The cached coupon and both stored flags are reset because the coupon test and the
        // subscription test read them back; the subscription test's check that alipay_pay_tip
        // becomes true only means something if it starts false.
        SPUtils.remove("vip_coupon");
        SPUtils.put("ShowCoupou", false);
        SPUtils.put("alipay_pay_tip", false);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        if (home != null) home.destroy();
    }

    /** Waits while the clock runs, so the screen's delayed steps (the coupon check a second later) happen. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Each poll moves the main looper's clock forward 100 ms, so delayed posts become due. A
        // plain idle() would only run tasks that are already due.
        TestHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** Opens the screen as the Mine tab does and waits until its products and coupon check are in. */
    private ChargeActivity open() throws InterruptedException {
        controller = Robolectric.buildActivity(ChargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class)).setup();
        ChargeActivity charge = controller.get();
        GridView grid = charge.findViewById(R.id.m_vip_gv);
        // Ready means exactly three products in the grid and either a coupon object or the
        // couponShown flag set by the screen.
        settle(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3 && (charge.coupon != null || charge.couponShown));
        // After that, 20 more rounds of 100 ms of looper time (2 s in all), with 10 ms real sleeps
        // between them, let trailing delayed tasks and background callbacks land before the test
        // acts.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return charge;
    }

    private static String payText(ChargeActivity charge) {
        return ((TextView) charge.findViewById(R.id.m_pay_tv)).getText().toString();
    }

    private static void pick(ChargeActivity charge, int position) {
        GridView grid = charge.findViewById(R.id.m_vip_gv);
        // getView with a null convertView builds a fresh row to pass as the clicked view; the
        // position doubles as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The isShowing check keeps an earlier, already dismissed dialog from being taken for the
        // current one.
        assertTrue(d != null && d.isShowing());
        return d;
    }

    private static void confirm(String expected) {
        Dialog d = dialog();
        assertEquals(expected, ((TextView) d.findViewById(R.id.m_confirm_content_tv)).getText().toString());
        d.findViewById(R.id.m_confirm_ok_tv).performClick();
    }

    private static boolean granted() throws InterruptedException {
        List<Boolean> result = new ArrayList<>();
        // Request code 3 is asked against the application context; the result is the first answer
        // the listener records, so it reflects VIP state at the time of the call.
        Utils.writeRequestHelp(RuntimeEnvironment.getApplication(), 3, new WriteRequestListener() {
            @Override
            public void onGranted(int code) {
                result.add(true);
            }

            @Override
            public void onDenied(int code) {
                result.add(false);
            }
        });
        TestHost.await(() -> !result.isEmpty());
        return result.get(0);
    }

    @Test
    public void payingThroughTheAppLeavesTheUserUnpaidUntilTheOrderIsMarkedPaid() throws Exception {
        ChargeActivity charge = open();
        GridView grid = charge.findViewById(R.id.m_vip_gv);
        // Item 0 costs 198 and item 2 costs 19.9; the pay button starts on item 0's price and
        // follows the picked item (item 1 gives 98).
        assertEquals("198", ((VipProducts) grid.getAdapter().getItem(0)).getRealprice());
        assertEquals("19.9", ((VipProducts) grid.getAdapter().getItem(2)).getRealprice());
        assertEquals("确认协议并支付￥198", payText(charge));
        pick(charge, 1);
        assertEquals("确认协议并支付￥98", payText(charge));

        // The agreement box starts unchecked, so paying first shows AgreementConfirmDialog. Its OK
        // ticks the box and goes straight on to PayDialog.
        charge.findViewById(R.id.m_pay_tv).performClick();
        Dialog agreement = dialog();
        assertTrue(agreement instanceof AgreementConfirmDialog);
        agreement.findViewById(R.id.m_confirm_ok_tv).performClick();
        assertTrue(((CheckBox) charge.findViewById(R.id.membership_agreement_cb)).isChecked());
        Dialog pay = dialog();
        assertTrue(pay instanceof PayDialog);
        pay.findViewById(R.id.m_pay_alipay_tv).performClick();
        confirm("即将使用支付宝支付，是否继续？");
        // The Alipay path ends with the payment-not-completed toast here, so no order gets paid by
        // the app itself.
        settle(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));

        List<String> answers = new ArrayList<>();
        // Four DataStore updates, each awaited before the next, still leave the user non-VIP and
        // the permission request denied.
        for (int i = 1; i <= 4; i++) {
            DataStore.getInstance(charge).update("", answers::add);
            int n = i;
            TestHost.await(() -> answers.size() == n);
        }
        assertFalse(VipManager.getInstance().isVip());
        assertFalse(granted());

        // Only after the server marks this user's order paid, and the Mine tab's refresh reloads
        // it, do VIP state and the permission answer flip.
        StandInServer.at(System.getProperty("aigwsq.server")).markPaid(UserManager.userId);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = this.home.get();
        home.findViewById(R.id.tab_mine).performClick();
        // Idling runs the tab switch so the Mine views exist before the refresh button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.tv_refresh_vip).performClick();
        TextView rest = home.findViewById(R.id.tv_rest);
        settle(() -> "会员到期时间".equals(rest.getText().toString()));
        assertTrue(VipManager.getInstance().isVip());
        assertTrue(granted());
    }

    @Test
    public void weChatPaySendsThePayRequestOfTheOrderAndWithoutWeChatTellsTheUser() throws Exception {
        // Pre-checking the agreement skips AgreementConfirmDialog, so the latest dialog is the
        // pay-method dialog.
        ChargeActivity charge = open();
        ((CheckBox) charge.findViewById(R.id.membership_agreement_cb)).setChecked(true);
        charge.findViewById(R.id.m_pay_tv).performClick();
        dialog().findViewById(R.id.m_pay_wechat_tv).performClick();
        confirm("即将使用微信支付，是否继续？");
        // With no WeChat app installed, the flow ends on the install-or-update toast and the user
        // stays non-VIP.
        settle(() -> "请安装或更新到最新版微信!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(VipManager.getInstance().isVip());
    }

    @Test
    public void aSignedOutUserIsSentToLoginBeforePaying() throws Exception {
        // An empty user id is the signed-out state; paying then shows the login prompt, whose OK
        // starts LoginActivity.
        UserManager.userId = "";
        ChargeActivity charge = open();
        charge.findViewById(R.id.m_pay_tv).performClick();
        confirm("您尚未登录，请先登录!");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(charge).getNextStartedActivity().getComponent().getClassName());
        // In this signed-out case a single back press finishes the screen.
        charge.onBackPressed();
        assertTrue(charge.isFinishing());
    }

    @Test
    public void theFirstBackOffersTheCouponOnceAndItDiscountsTheLifetimeProduct() throws Exception {
        ChargeActivity charge = open();
        // Item 1 (98) is picked, yet after the offer the price reads 168: the offer moves to item
        // 0 and takes off the 30 discount, so 198 − 30 = 168.
        pick(charge, 1);
        charge.onBackPressed();
        assertFalse(charge.isFinishing());
        Dialog offer = dialog();
        assertTrue(offer instanceof UseCouponDialog);
        assertEquals("确认协议并支付￥168", payText(charge));
        // Cancelling the offer still keeps the coupon row visible with its 30 amount.
        offer.findViewById(R.id.m_pay_cancel_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, charge.findViewById(R.id.ll_coupon).getVisibility());
        assertEquals("30", ((TextView) charge.findViewById(R.id.tv_discount_amount)).getText().toString());
        // The second back press finishes the screen, so the offer is made only once.
        charge.onBackPressed();
        assertTrue(charge.isFinishing());
        // This controller must be destroyed here because the next open() replaces the field.
        controller.destroy();

        // the cached coupon is shown again; once it is gone, no new offer is made on this install
        assertEquals(View.VISIBLE, open().findViewById(R.id.ll_coupon).getVisibility());
        controller.destroy();
        SPUtils.remove("vip_coupon");
        ChargeActivity again = open();
        assertEquals(View.GONE, again.findViewById(R.id.ll_coupon).getVisibility());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    /**
     * Calls onClick on the first ClickableSpan that covers the character at the given offset; if
     * no span covers it, the array is empty and indexing it throws.
     */
    private static void follow(TextView text, int at) {
        ((Spanned) text.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(text);
    }

    /**
     * Checks that the next started activity is HelpActivity and that its "title" extra names the
     * expected agreement page.
     */
    private static void assertOpened(ChargeActivity charge, String title) {
        Intent next = shadowOf(charge).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra("title"));
    }

    @Test
    public void theTipsOpenTheRightsAndEquityDialogsAndTheAgreementLinksTheirPages() throws Exception {
        ChargeActivity charge = open();
        TextView tips = charge.findViewById(R.id.m_tip_tv);
        // Offsets 40 and 61 fall inside the tip text's two link spans, so rewording the tips moves
        // them.
        follow(tips, 40);
        assertEquals("消费者权益保护法", ((TextView) dialog().findViewById(R.id.m_tip_header_tv)).getText().toString());
        follow(tips, 61);
        assertTrue(dialog() instanceof EquityDialog);
        TextView agreement = charge.findViewById(R.id.membership_agreement_tv);
        // Offset 7 hits the member-agreement link. The renewal link at offset 14 exists only after
        // the subscription product (item 2) is picked.
        follow(agreement, 7);
        assertOpened(charge, "会员协议");
        pick(charge, 2);
        follow(agreement, 14);
        assertOpened(charge, "续费协议");
    }

    @Test
    public void aSubscriptionShowsTheRenewalAgreementAndPaysAfterTheAlipayNotice() throws Exception {
        ChargeActivity charge = open();
        pick(charge, 2);
        assertEquals("开通前请阅读《会员协议》和《续费协议》",
                ((TextView) charge.findViewById(R.id.membership_agreement_tv)).getText().toString());
        ((CheckBox) charge.findViewById(R.id.membership_agreement_cb)).setChecked(true);
        charge.findViewById(R.id.m_pay_tv).performClick();
        // With the box checked and the notice flag still false, paying for the subscription first
        // shows an Alipay notice. Confirming it stores the flag as true and carries on to the same
        // not-completed toast.
        Dialog notice = dialog();
        assertTrue(((TextView) notice.findViewById(R.id.m_confirm_content_tv)).getText().toString().contains("支付宝"));
        notice.findViewById(R.id.m_confirm_ok_tv).performClick();
        assertEquals(true, SPUtils.get("alipay_pay_tip", false));
        settle(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(VipManager.getInstance().isVip());
    }
}
