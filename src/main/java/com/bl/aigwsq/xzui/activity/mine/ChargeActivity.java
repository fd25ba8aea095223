/*
 * Shows the membership purchase screen. It loads the membership products, sorts them with the most
 * expensive first and lists them in a grid. The chosen product's price, name and subscription flag
 * are kept in fields that the pay button and the payment calls read. A Handler orders start-up:
 * message 1000 builds the list once products arrive, then message 2000 a second later loads a
 * discount coupon from preferences or the network. The coupon discount is computed only against
 * the first product, and coupon state is shared by the exit-time coupon dialog, the countdown row,
 * RxBus "refresh" events and the WeChat and Alipay payment paths.
 */
package com.bl.aigwsq.xzui.activity.mine;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;
import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.bl.app.AppConstants;
import com.bl.app.R;
import com.bl.aigwsq.account.DataStore;
import com.bl.aigwsq.account.PayEventReporter;
import com.bl.aigwsq.account.VipManager;
import com.bl.aigwsq.account.pay.AliPayHelper;
import com.bl.aigwsq.net.api.CouponRequest;
import com.bl.aigwsq.net.api.WechatPayHelper;
import com.bl.aigwsq.net.api.VipProductLoader;
import com.bl.aigwsq.net.callback.OnConfirmListener;
import com.bl.aigwsq.net.callback.OnItemsClickListener;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.CouponInfos;
import com.bl.aigwsq.network.requests.bean.TextBean;
import com.bl.aigwsq.network.requests.bean.VipProducts;
import com.bl.aigwsq.network.requests.bean.WXPayData;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.bl.aigwsq.xzui.BaseActivity;
import com.bl.aigwsq.ui.adapter.VipProductAdapter;
import com.bl.aigwsq.ui.adapter.rv.NoScrollLinearLayoutManager;
import com.bl.aigwsq.ui.adapter.rv.UserEvaluationAdapter;
import com.bl.aigwsq.xzui.dialog.AgreementConfirmDialog;
import com.bl.aigwsq.xzui.dialog.EquityDialog;
import com.bl.aigwsq.xzui.dialog.PayDialog;
import com.bl.aigwsq.xzui.dialog.TipDialog;
import com.bl.aigwsq.xzui.dialog.UseCouponDialog;
import com.bl.baseutils.widget.GradientView;
import com.bl.baseutils.widget.GridViewForScrollView;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import sdk.logging.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself on RxBus in initView and unregisters in onDestroy, so an instance receives
 * "refresh" events only between those two calls.
 */
public class ChargeActivity extends BaseActivity {

    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.rl)
    ConstraintLayout navRl;
    @BindView(R.id.m_vip_gv)
    GridViewForScrollView mVipGv;
    @BindView(R.id.membership_agreement_tv)
    TextView mMembershipAgreementTv;
    @BindView(R.id.membership_agreement_cb)
    CheckBox mMembershipAgreementCb;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.m_pay_tv)
    GradientView mPayTv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.user_evaluation_rv)
    RecyclerView mUserEvaluationRv;
    @BindView(R.id.tv_discount_amount)
    TextView tvDiscountAmount;
    @BindView(R.id.cdv_countdown)
    CountdownView cdvCountdown;

    /**
     * Issubscribe value of the selected product as a string; "1" sends payment straight to Alipay
     * in startPayment, and the value is also passed to the agreement dialog.
     */
    String subscribeFlag;
    /**
     * Replaced by the loader's list on success and then sorted in place, so index 0 is the
     * highest-priced product, the one the coupon discount is computed against.
     */
    private List<VipProducts> vipProducts = new ArrayList<>();
    VipProductAdapter vipAdapter;
    /**
     * The coupon in use, taken from the preference cache or from the first entry CouponRequest
     * returns; set back to null by the "userinfo" and "pay_vip_success" refresh events.
     */
    CouponInfos coupon;
    /**
     * True once the coupon has been shown or offered, so the next exit attempt finishes instead of
     * opening the coupon dialog.
     */
    boolean couponShown = false;
    /**
     * Index of the chosen product; when it is 0 the coupon discount is folded into payAmount.
     */
    int selectedIndex = 0;
    boolean agreementChecked = false;
    /**
     * Prices are kept as decimal strings; for the first product payAmount is realPrice minus
     * couponPrice, e.g. "98" minus "20" gives "78.0" through float arithmetic and string
     * concatenation.
     */
    String realPrice, payAmount, couponPrice, productName;

    /**
     * Maps a price formatted with pattern "0" to a product name so startPayWithType can recover
     * productName from payAmount; discounted first-product prices are added too, so a coupon price
     * still resolves to that product.
     */
    HashMap<String, String> priceNameMap = new HashMap<>();

    UserEvaluationAdapter evaluationAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_material_gwxz;
    }

    @Override
    protected void initView() {
        setTitleText("会员中心");
        RxBus.get().register(this);
        Utils.setStatusBar(this, navRl);
        mMembershipAgreementTv.setText(Html.fromHtml("开通前请阅读<font color=\'#FDD372\'>《会员协议》</font>"));
        // Starts at "0" so the subtraction for the first product yields its full price until a
        // coupon is applied.
        couponPrice = "0";
        loadVipProducts();
// 需要处理的文本
        String textNeedToHandle = "1、开通会员后不支持退款，请试用满意后再购买。(虚拟产品不支持退款，详情请查看《消费者权益保护法》)\n" +
                "2、会员享有权益，点击查看。\n" +
                "3、若开通会员后10分钟内会员仍然没有到账，请跳转会员中心界面刷新会员或联系客服。\n" +
                "4、会员时长中,1个月=30天。\n" +
                "5、如有其他疑问，请联系客服。";

        // Span offsets are character indexes into the text above: 7 to 12 is "不支持退款", 39 to 49 is
        // the bracketed law title, 60 to 64 is "点击查看"; any change to the text means recomputing
        // them.
        SpannableStringBuilder builder = new SpannableStringBuilder(textNeedToHandle);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3661")), 7, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 60, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The law title opens a dialog quoting the article on returns, and "点击查看" opens the
        // benefits dialog.
        builder.setSpan(consumerRightsTipSpan, 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(equitySpan, 60, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5490FF")), 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5490FF")), 60, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not deliver taps to its clickable spans.
        mTipTv.setMovementMethod(LinkMovementMethod.getInstance());
        mTipTv.setText(builder); // 应用颜色和样式

        // 用户评价列表
        DataStore.getInstance(this).refreshUserInfo("", null);
        // The reviews are fixed entries built locally.
        evaluationAdapter = new UserEvaluationAdapter(this, R.layout.item_user_evaluation);
        evaluationAdapter.setItems(buildEvaluationList());
        mUserEvaluationRv.setLayoutManager(new NoScrollLinearLayoutManager(this));
        mUserEvaluationRv.setAdapter(evaluationAdapter);

        mMembershipAgreementCb.setChecked(agreementChecked);
        // Keeps agreementChecked in step with the box, including when code checks it from the
        // agreement or coupon dialog, since setChecked fires this listener when the state changes.
        mMembershipAgreementCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            agreementChecked = isChecked;
            LogUtils.setEnabled(isChecked);
            GravityEngineAutoTrackHelper.trackViewOnClick(buttonView, "");
        });
    }

    ClickableSpan consumerRightsTipSpan = new ClickableSpan() {
        @Override
        public void onClick(View v) {
            // Shows the consumer-law excerpt in a TipDialog with a single button.
            TipDialog tipDialog = new TipDialog(ChargeActivity.this);
            tipDialog.setHeader("消费者权益保护法");
            tipDialog.setContent("第二十五条 经营者采用网络、电视、电话、邮购等方式销售商品，消费者有权自收到商品之日起七日内退货，且无需说明理由，但下列商品除外：\n（一）消费者定作的；\n（二）鲜活易腐的；\n（三）在线下载或者消费者拆封的音像制品、计算机软件等数字化商品；\n（四）交付的报纸、期刊。");
            tipDialog.setButton("知道了", R.drawable.bg_tip, R.color.white, null);
            tipDialog.showDialog();
            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
        }
    };

    //设置点击事件
    ClickableSpan membershipSpan = new ClickableSpan() {
        @Override
        public void onClick(View v) {
            // Opens the membership agreement page in HelpActivity under the given title.
            HelpActivity.start(ChargeActivity.this, "会员协议", "www.app-docs.example/newapp/default/#/pages/agreement/agreement?app=材料星&abb=ExampleCo&c=ExampleCompany&type=xz&appid=YOUR_APP_ID");
            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
        }
    };
    //设置点击事件
    ClickableSpan renewalSpan = new ClickableSpan() {
        @Override
        public void onClick(View v) {
            // Attached only when the selected product is a subscription; see setAgreementText.
            HelpActivity.start(ChargeActivity.this, "续费协议", "https://www.app-docs.example/newapp/default/#/pages/autoCost/andord?app=材料星&abb=ExampleCo&c=ExampleCompany&type=xz&appid=YOUR_APP_ID");
            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
        }
    };

    ClickableSpan equitySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            EquityDialog equityDialog = new EquityDialog(ChargeActivity.this);
            // Touching outside dismisses the benefits dialog.
            equityDialog.setCanceledOnTouchOutside(true);
            equityDialog.show();
            GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
        }
    };

    private List<TextBean> buildEvaluationList() {
        // Each entry passes a name, a review text, an int and an avatar resource to TextBean; the
        // list feeds UserEvaluationAdapter.
        List<TextBean> datas = new ArrayList<>();
        datas.add(new TextBean("TechGuru", "这个App真是太棒了！提供了丰富的助手，问答写作很流畅，让我工作效率大大提升！", 1, R.mipmap.ic_chat_ai_head));
        datas.add(new TextBean("学无止境", "非常感谢开发者的辛勤努力。工具很多，质量也很高，真是一款不可或缺的工具！", 2, R.mipmap.ic_chat_ai_head));
        datas.add(new TextBean("TechSavvy", "App界面友好，操作简单。无论是学习还是工作，都有符合我的需求。", 3, R.mipmap.ic_chat_ai_head));
        datas.add(new TextBean("FriendlyUser", getString(R.string.app_name) + "App的性价比非常高，功能丰富，而且价格相对同类产品来说非常实惠。感谢团队的辛勤工作！", 4, R.mipmap.ic_chat_ai_head));
        datas.add(new TextBean("旅游爱好者", "使用这个App已经成为我工作中的习惯，我已经不知不觉地依赖它！", 4, R.mipmap.ic_chat_ai_head));
        return datas;
    }

    private void setAgreementText(VipProducts vipProduct) {
        // Rebuilt on each selection change through updatePayButton: products with issubscribe 1
        // get links to both agreements, others only the membership agreement. In
        // "开通前请阅读《会员协议》和《续费协议》" indexes 6 to 12 cover 《会员协议》 and 13 to 19 cover 《续费协议》, leaving 和
        // at index 12 plain.
        if (vipProduct.getIssubscribe() == 1) {
            SpannableStringBuilder ss = new SpannableStringBuilder("开通前请阅读《会员协议》和《续费协议》");
            // 颜色样式
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FD3939"));
            // A second colour span object is needed because setting the same span object again on
            // a Spannable moves it instead of adding it.
            ForegroundColorSpan renewalColorSpan = new ForegroundColorSpan(Color.parseColor("#FD3939"));
            ss.setSpan(membershipSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(renewalSpan, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(colorSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(renewalColorSpan, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMembershipAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());
            mMembershipAgreementTv.setText(ss);
        } else {
            SpannableStringBuilder ss = new SpannableStringBuilder("开通前请阅读《会员协议》");
            // 颜色样式
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FD3939"));
            ss.setSpan(membershipSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(colorSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMembershipAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());
            mMembershipAgreementTv.setText(ss);
        }
    }

    /**
     * Shows a loading tip; on success it stores the products in VipManager, maps each price to its
     * name and posts message 1000, so sorting and list building run in handleMessage. On failure
     * it shows the reason if there is one and closes the screen after 500 ms.
     */
    private void loadVipProducts() {
        VipProductLoader loader = new VipProductLoader(this);
        showTip("加载中...");
        loader.load(new VipProductLoader.Callback() {
            @Override
            public void onSuccess(List<VipProducts> products) {
                vipProducts = products;
                VipManager.getInstance().setVipProducts(vipProducts);
                for (int i = 0; i < vipProducts.size(); i++) {
                    // Keys use the same "0" formatting as the lookup in startPayWithType, so the
                    // two match.
                    priceNameMap.put(Utils.setFormat("0", vipProducts.get(i).getRealprice()), vipProducts.get(i).getProductname());
                }
                dismissTip();
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onFailed(String reason) {
                if (StringUtil.isNotEmpty(reason)) showToast(reason);
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        });
    }

    // 1000: products loaded, build the list; 2000: check the coupon one second later
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops messages that arrive after the screen started finishing, such as the delayed
            // 2000.
            if (isFinishing()) return;
            switch (msg.what) {
                case 1000:
                    sortByPriceDesc(vipProducts);
                    setupVipList();
                    // The one-second delay means the coupon check runs after the product list and
                    // pay button exist, because showCouponInfo reads vipProducts and updates the
                    // button.
                    handler.sendEmptyMessageDelayed(2000, 1000);
                    break;
                case 2000:
                    loadCoupon();
                    break;
            }
        }
    };

    /**
     * Hides the coupon row for logged-out users, members and expired coupons. Otherwise it applies
     * the coupon to the first product, recomputes payAmount when that product is selected, and
     * starts a countdown to coupon.end_time.
     */
    private void showCouponInfo() {
        if (UserManager.getInstance().isLogin()) {
            if (VipManager.getInstance().isVip()) {
                llCoupon.setVisibility(View.GONE);
            } else {
                llCoupon.setVisibility(View.VISIBLE);
                tvDiscountAmount.setText("" + Utils.setFormat("#.##", coupon.price));
                // end_time is compared in seconds since the epoch; e.g. an end_time 1000 seconds
                // from now gives left 1000 and a countdown of 1,000,000 ms.
                long currentTimestamp = System.currentTimeMillis() / 1000;
                long left = Long.parseLong(coupon.end_time) - currentTimestamp;
                if (left < 0) {
                    llCoupon.setVisibility(View.GONE);
                } else {
                    couponPrice = coupon.price;
                    // The discount applies only to index 0, the highest price after sorting; e.g.
                    // 98 minus 20 gives "78.0", which is mapped back to that product's name.
                    String discountedPrice = Float.parseFloat(vipProducts.get(0).getRealprice()) - Float.parseFloat(coupon.price) + "";
                    priceNameMap.put(Utils.setFormat("0", discountedPrice), vipProducts.get(0).getProductname());
                    if (selectedIndex == 0) {
                        realPrice = vipProducts.get(0).getRealprice();
                        payAmount = Float.parseFloat(vipProducts.get(0).getRealprice()) - Float.parseFloat(couponPrice) + "";
                    }
                    // lifetime is the coupon's full validity span in seconds. Under one day the
                    // countdown hides the day field; from one day upward it shows days, hours,
                    // minutes and seconds.
                    long lifetime = Long.parseLong(coupon.end_time) - Long.parseLong(coupon.start_time);
                    DynamicConfig.Builder builder = new DynamicConfig.Builder();
                    if (lifetime < 60 * 60) {
                        builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
                    } else if (lifetime < 24 * 60 * 60) {
                        builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
                    } else {
                        builder.setShowDay(true).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
                    }
                    DynamicConfig theme = builder.build();
                    cdvCountdown.dynamicShow(theme);
                    // Runs after payAmount is updated, so the button shows the discounted amount.
                    updatePayButton(vipProducts.get(selectedIndex));
                    cdvCountdown.start(left * 1000);
                    cdvCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            // Posts a "coupon_over" refresh event when the countdown reaches zero.
                            RxBus.get().post("refresh", new RefreshEvent("coupon_over"));
                        }
                    });
                }
            }
        } else {
            llCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * Prefers the coupon cached under "vip_coupon". An empty, unparsable or expired cache is
     * removed and followed by a network fetch; a still-valid coupon is marked as shown and
     * displayed at once.
     */
    private void loadCoupon() {
        String couponStr = (String) SPUtils.get("vip_coupon", "");
        if (StringUtil.isEmpty(couponStr)) {
            couponShown = false;
            fetchCoupon();
        } else {
            Gson gson = new Gson();
            coupon = gson.fromJson(couponStr, CouponInfos.class);
            if (coupon == null) {
                couponShown = false;
                SPUtils.remove("vip_coupon");
                fetchCoupon();
            } else {
                // An empty end time becomes "0", which lies in the past, so the coupon counts as
                // expired and is refetched instead of failing in parseLong.
                if (StringUtil.isEmpty(coupon.end_time)) coupon.end_time = "0";
                long currentTimestamp = System.currentTimeMillis() / 1000;
                long left = Long.parseLong(coupon.end_time) - currentTimestamp;
                if (left < 0) {
                    couponShown = false;
                    SPUtils.remove("vip_coupon");
                    fetchCoupon();
                } else {
                    couponShown = true;
                    showCouponInfo();
                }
            }
        }
    }


    /**
     * Returns the coupon id only for a non-member whose coupon row is visible and whose
     * productName contains "life"; every other case sends "0".
     */
    private String getCouponId() {
        if (VipManager.getInstance().isVip()) {
            return "0";
        }
        if (llCoupon.getVisibility() != View.VISIBLE) return "0";
        else if (productName != null && productName.contains("life"))
            return String.valueOf(coupon.id);
        else return "0";
    }

    /**
     * Bubble sort in place by realprice, highest first; e.g. 30, 98, 68 becomes 98, 30, 68 and
     * then 98, 68, 30 in the first pass, and the second pass changes nothing. A price that is not
     * a number makes parseDouble throw.
     */
    private static List<VipProducts> sortByPriceDesc(List<VipProducts> products) {
        if (products == null) return new ArrayList<>();
        for (int i = 0; i < products.size() - 1; i++) {
            for (int j = 1; j < products.size() - i; j++) {
                Double t1 = Double.valueOf(Double.parseDouble(products.get(j - 1).getRealprice()));
                Double t2 = Double.valueOf(Double.parseDouble(products.get(j).getRealprice()));
                if (t1.compareTo(t2) < 0) {
                    VipProducts temp = products.get(j - 1);
                    products.set(j - 1, products.get(j));
                    products.set(j, temp);
                }
            }
        }
        return products;
    }


    @Override
    public void onBackPressed() {
        // The back press and the back icon both go through handleExit.
        handleExit();
    }

    private void handleExit() {
        // The first exit by a logged-in non-member opens the coupon dialog; couponShown is set
        // first so the next attempt closes the screen, and showCouponDialog closes it directly
        // when no coupon was found.
        if (couponShown) {
            finish();
        } else {
            couponShown = true;
            if (!VipManager.getInstance().isVip() && UserManager.getInstance().isLogin()) {
                showCouponDialog();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending handler messages so a queued 2000 message does not load a coupon after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
        releaseResources();
    }

    private void fetchCoupon() {
        // Skips the request once the coupon dialog has been shown, using the "ShowCoupou"
        // preference set in showCouponDialog. On success it keeps only the first coupon and maps
        // its discounted first-product price; displaying it is left to the dialog.
        boolean shown = (boolean) SPUtils.get("ShowCoupou", false);
        if (shown) {
            couponShown = true;
            return;
        }
        new CouponRequest(this).fetchCoupons(new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                CouponInfos couponInfos = gson.fromJson(data, CouponInfos.class);
                if (couponInfos.coupo != null && couponInfos.coupo.size() > 0) {
                    coupon = couponInfos.coupo.get(0);
                    String discountedPrice = Float.parseFloat(vipProducts.get(0).getRealprice()) - Float.parseFloat(coupon.price) + "";
                    priceNameMap.put(Utils.setFormat("0", discountedPrice), vipProducts.get(0).getProductname());
                }
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }

    private void showCouponDialog() {
        // Forces the first product back into selection with the discounted amount, then shows the
        // coupon dialog. Dismissing it saves the coupon, and using it checks the agreement box and
        // starts payment with the chosen type.
        if (coupon == null) {
            finish();
            return;
        }
        selectedIndex = 0;
        if (vipAdapter != null && vipAdapter.selectedPosition != 0) {
            realPrice = vipProducts.get(0).getRealprice();
            payAmount = Float.parseFloat(vipProducts.get(selectedIndex).getRealprice()) - Float.parseFloat(coupon.price) + "";
            selectedIndex = 0;
            vipAdapter.selectedPosition = selectedIndex;
            subscribeFlag = String.valueOf(vipProducts.get(selectedIndex).getIssubscribe());
            updatePayButton(vipProducts.get(selectedIndex));
            vipAdapter.notifyDataSetChanged();
        }
        llCoupon.setVisibility(View.VISIBLE);
        // Stored so fetchCoupon skips the network on later visits.
        SPUtils.put("ShowCoupou", true);
        UseCouponDialog dialog = new UseCouponDialog(this);
        dialog.setCoupon(coupon);
        dialog.setProduct(vipProducts.get(0));
        dialog.setOnDismissListener(dismissed -> saveCouponOnDismiss(dismissed));
        dialog.setOnUseCouponListener(which -> {
            mMembershipAgreementCb.setChecked(true);
            realPrice = vipProducts.get(0).getRealprice();
            payAmount = Float.parseFloat(vipProducts.get(0).getRealprice()) - Float.parseFloat(coupon.price) + "";
            subscribeFlag = String.valueOf(vipProducts.get(0).getIssubscribe());
            updatePayButton(vipProducts.get(0));
            vipAdapter.selectedPosition = 0;
            vipAdapter.notifyDataSetChanged();
            startPayWithType(which);
        });
        dialog.show();
    }

    private void saveCouponOnDismiss(DialogInterface dialog) {
        // Saves the coupon only when none is cached yet, then posts "coupon_get" so onRefresh
        // shows the coupon row and countdown.
        String cachedCoupon = (String) SPUtils.get("vip_coupon", "");
        if (StringUtil.isEmpty(cachedCoupon)) {
            Gson gson = new Gson();
            String couponJson = gson.toJson(coupon);
            SPUtils.put("vip_coupon", couponJson);
            RefreshEvent event = new RefreshEvent("coupon_get");
            event.setCoupon(coupon);
            RxBus.get().post("refresh", event);
        }
    }

    private void startPayWithType(int type) {
        // Once the pay tip returns 1, it resolves productName from the formatted payAmount and
        // takes the coupon id. It then pays with WeChat for type 1 or Alipay otherwise, with
        // payAmount as the amount charged and realPrice as the undiscounted price.
        VipProducts product = vipProducts.get(vipAdapter.selectedPosition);
        Utils.showPayTip(this, type, new OnItemsClickListener() {
            @Override
            public void onItemsClick(int which) {
                if (which == 1) {
                    // Keeps the previous productName when the amount has no mapped name.
                    if (priceNameMap.get(Utils.setFormat("0", payAmount)) != null)
                        productName = priceNameMap.get(Utils.setFormat("0", payAmount));
                    String couponId = getCouponId();
                    if (type == 1)
                        new WechatPayHelper(ChargeActivity.this).requestWechatPay(new WechatPayHelper.PayCallback() {
                            @Override
                            public void onPaySuccess(WXPayData wxPayData) {
                            }

                            @Override
                            public void onPayDetail(String wxAppId, String wxSign, String wxNonceStr, String wxPartnerId, String wxTimeStamp,
                                                    String wxPackage, String wxPrepayId) {
                                // Copies the signed order fields from the callback into the WeChat
                                // request.
                                PayReq req = new PayReq();
                                req.appId = wxAppId;
                                req.sign = wxSign;
                                req.nonceStr = wxNonceStr;
                                req.partnerId = wxPartnerId;
                                req.timeStamp = wxTimeStamp;
                                req.packageValue = wxPackage;
                                req.prepayId = wxPrepayId;
                                // The SDK refuses the request when no WeChat app that can pay is installed.
                                if (!WXAPIFactory.createWXAPI(ChargeActivity.this, "YOUR_WECHAT_APP_ID").sendReq(req))
                                    showToast("请安装或更新到最新版微信!");
                            }

                            @Override
                            public void onFailed(String error) {
                                // The toast is posted to the UI thread.
                                runOnUiThread(() -> showToast(error));
                            }
                        }, couponId, product.getProductid(), Double.parseDouble(payAmount), product.getProductid());
                    else
                        AliPayHelper.getInstance(ChargeActivity.this).pay(productName, "1", Double.parseDouble(payAmount), Double.parseDouble(realPrice), 1, couponId, product.getProductid(), ChargeActivity.this);
                }
            }
        });
    }


    private void updatePayButton(VipProducts vipProduct) {

        // Shows payAmount formatted with pattern "0" and rebuilds the agreement text for the
        // product, so callers set payAmount before calling.
        mPayTv.setText("确认协议并支付￥" + Utils.setFormat("0", payAmount));
        setAgreementText(vipProduct);

    }

    @OnClick({R.id.iv_back, R.id.m_pay_tv, R.id.membership_agreement_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                handleExit();
                break;
            case R.id.membership_agreement_tv:
                HelpActivity.start(this, "会员协议", "www.app-docs.example/newapp/default/#/pages/agreement/agreement?app=材料星&abb=ExampleCo&c=ExampleCompany&type=xz&appid=YOUR_APP_ID");
                break;
            case R.id.m_pay_tv:
                // Payment needs a login; the tip's second button (which 1) opens the login screen.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new OnItemsClickListener() {
                        @Override
                        public void onItemsClick(int which) {
                            if (which == 1) Utils.goLogin(ChargeActivity.this);
                        }
                    });
                    return;
                }
                // With the box unchecked, confirming the dialog checks it and then continues to
                // payment.
                if (!agreementChecked) {
                    AgreementConfirmDialog dialog = new AgreementConfirmDialog(this);
                    dialog.setSubscribeFlag(subscribeFlag);
                    dialog.setOnConfirmListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mMembershipAgreementCb.setChecked(true);
                            agreementChecked = true;
                            startPayment();
                        }
                    });
                    dialog.show();
                    return;
                }
                startPayment();
                break;
        }
    }

    private void startPayment() {
        // Subscription products (flag "1") go to Alipay only, after a one-time privacy notice
        // remembered under "alipay_pay_tip"; other products open PayDialog, whose chosen type goes
        // to startPayWithType.
        if (TextUtils.equals("1", String.valueOf(subscribeFlag))) {
            boolean hasShown = (boolean) SPUtils.get("alipay_pay_tip", false);
            if (hasShown) {
                submitPayment();
            } else {
                String content = getString(R.string.app_name) + "应用中使用支付宝支付功能，为了保障您的账户和资金安全以及支付服务的安全稳定运行，同时为了" +
                        "履行反洗钱、反恐怖融资、反电信网络诈骗等法定义务，支付宝需要收集和使用您的下列个人信息：不可变更设备唯一标识、可" +
                        "变更设备唯一标识、基本设备信息、软件安装列表以及网络信息。为实现网络链路的选择和优化，以提升用户体验，支付宝需要" +
                        "收集和使用网络信息。如需进一步了解支付宝支付功能的隐私政策，请在浏览器打开以下链接进行查看：\n" +
                        " https://opendocs.alipay.com/common/02kiq3";

                Utils.showTip(this, content, "不同意", "同意", new OnItemsClickListener() {
                    @Override
                    public void onItemsClick(int which) {
                        if (which == 1) {
                            SPUtils.put("alipay_pay_tip", true);
                            submitPayment();
                        }
                    }
                });
            }
        } else {
            PayDialog payDialog = new PayDialog(this);
            payDialog.setOnPayTypeSelectedListener(this::startPayWithType);
            payDialog.show();
        }
    }

    private void submitPayment() {
        // Pays with Alipay and passes an empty coupon id.
        VipProducts product = vipProducts.get(vipAdapter.selectedPosition);
        AliPayHelper.getInstance(ChargeActivity.this).pay(productName, "1",
                Double.parseDouble(payAmount),
                Double.parseDouble(realPrice), 1, "",
                product.getProductid(),
                ChargeActivity.this);
    }


    private void setupVipList() {
        // Selects the first product by default, at full price until a coupon arrives, and installs
        // the grid adapter.
        if (vipProducts.size() > 0) {
            realPrice = payAmount = vipProducts.get(0).getRealprice();
            productName = vipProducts.get(0).getProductname();
            subscribeFlag = String.valueOf(vipProducts.get(0).getIssubscribe());
        }
        updatePayButton(vipProducts.get(0));
        vipAdapter = new VipProductAdapter(this);
        vipAdapter.setData(vipProducts);
        mVipGv.setAdapter(vipAdapter);
        mVipGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the item that is already selected changes nothing, but the tap is still
                // tracked.
                if (vipAdapter.selectedPosition != position) {
                    selectedIndex = position;
                    payAmount = vipProducts.get(position).getRealprice();
                    realPrice = payAmount;
                    productName = vipProducts.get(position).getProductname();
                    subscribeFlag = String.valueOf(vipProducts.get(position).getIssubscribe());
                    // Only the first product gets couponPrice subtracted; with no coupon
                    // couponPrice is "0", so "98" gives "98.0".
                    if (position == 0) {
                        realPrice = vipProducts.get(0).getRealprice();
                        payAmount = Float.parseFloat(vipProducts.get(0).getRealprice()) - Float.parseFloat(couponPrice) + "";
                    }
                    updatePayButton(vipProducts.get(position));
                    vipAdapter.selectedPosition = position;
                    vipAdapter.notifyDataSetChanged();
                }
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    /**
     * Handles "refresh" events on the main thread. "coupon_get" shows the coupon, "userinfo"
     * either drops the coupon for members or reloads products for others, and "pay_vip_success"
     * reports the amount paid and drops the coupon.
     */
    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        String type = event.type;
        if (type.equals("coupon_get")) {
            showCouponInfo();
        } else if (type.equals("userinfo")) {
            if (VipManager.getInstance().isVip()) {
                if (llCoupon != null) {
                    llCoupon.setVisibility(View.GONE);
                    coupon = null;
                    couponPrice = "0";
                    if (selectedIndex == 0 && !vipProducts.isEmpty()) {
                        realPrice = vipProducts.get(0).getRealprice();
                        payAmount = Float.parseFloat(vipProducts.get(0).getRealprice()) - Float.parseFloat(couponPrice) + "";
                        updatePayButton(vipProducts.get(selectedIndex));
                    }
                }
            } else {
                // Reloading posts message 1000 again, which rebuilds the list and rechecks the
                // coupon.
                loadVipProducts();
            }
        } else if (type.equals("pay_vip_success")) {
            if (StringUtil.isEmpty(AppConstants.channel))
                AppConstants.channel = Utils.getAppChannel();
            // Reported before payAmount is recalculated, so it carries the amount that was set for
            // the payment.
            PayEventReporter.getInstance().reportPayment(ChargeActivity.this, payAmount);
            llCoupon.setVisibility(View.GONE);
            coupon = null;
            // Resetting couponPrice to "0" makes the recalculation below yield the full price.
            couponPrice = "0";
            if (selectedIndex == 0) {
                realPrice = vipProducts.get(0).getRealprice();
                payAmount = Float.parseFloat(vipProducts.get(0).getRealprice()) - Float.parseFloat(couponPrice) + "";
                updatePayButton(vipProducts.get(selectedIndex));
            }
        }
    }
}
