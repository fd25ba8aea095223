/*
 * Shows the withdrawable commission, a second amount derived from the caller's extras and a styled
 * help text, and handles the withdraw, bill and back buttons. initView reads both amounts from
 * intent extras, sets empty ones to "0", and builds the tip with a commission rate from
 * ConfigStore. A withdraw tap either reports that there is nothing to withdraw or offers a dialog
 * whose button opens WeChat customer service chat. The bill button opens ConsumeActivity.
 */
package com.bl.aigwsq.xzui.activity.task;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.app.R;
import com.bl.aigwsq.account.ConfigStore;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.net.callback.OnItemsClickListener;
import com.bl.aigwsq.xzui.BaseActivity;
import com.bl.baseutils.message.MessageNotifier;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CashActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_cash_money_tv)
    TextView mCashMoneyTv;
    @BindView(R.id.m_money_tv)
    TextView mMoneyTv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;

    /**
     * Kept as strings from the intent; initView replaces empty values with "0" so that
     * onViewClicked can parse cashMoney.
     */
    String cashMoney, money;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("提现");
        setTitleText("提现");
        cashMoney = getIntent().getStringExtra("cash_money");
        money = getIntent().getStringExtra("money");

        // getStringExtra returns null for a missing extra; either that or an empty string must end
        // up as "0" here, because the withdraw click parses cashMoney as a float.
        if (StringUtil.isEmpty(cashMoney)) {
            cashMoney = "0";
        }
        if (StringUtil.isEmpty(money)) {
            money = "0";
        }

        mCashMoneyTv.setText(cashMoney);
        // The second view shows the result of Utils.cut(money, cashMoney, 0), not money itself;
        // the defaults above mean it always receives numeric text.
        mMoneyTv.setText(Utils.cut(money, cashMoney, 0) + "");

        // The commission-rate setting is split on ';' and only its second entry is used, so it
        // must hold at least two entries or rates[1] throws.
        String[] rates = ConfigStore.getInstance().getCommissionRates().split(";");
        // The second rate is passed with "100" to Utils.multiply, and the result is inserted into
        // the commission_rate format string near the end of the text, so the text length depends
        // on the rate.
        String tip = "1、如何提现?\n可在“用户中心->智能客服”联系客服提现。\n\n" +
                "2、为什么我邀请的人充值后，我没有佣金？\n" +
                "(1)被邀请人需要是没有使用过本产品的新用户。\n" +
                "(2)被邀请人已经被其他用户邀请过了，不是你邀请的新用户。\n" +
                "(3)需要通过本页面进行转发或生成专属海报推广才有效\n\n" +
                "3.怎样才能赚更多的佣金？\n尽早邀请新用户锁定下级（即我的下下级），后续下下级用户所有消费都有" +
                String.format(getString(R.string.commission_rate), Utils.multiply(rates[1], "100", 0))
                + "的佣金。\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(tip);

        // Offsets are character indices into tip: "1、如何提现?" is exactly 7 characters, so 0 to 7
        // bolds the first heading. Any change to the wording before index 147 moves the headings
        // away from these fixed ranges.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 28, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 132, 147, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.second_color)), 7, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.second_color)), 51, 132, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at tip.length() rather than at a constant, so the last answer stays coloured
        // however many digits the formatted rate adds.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.second_color)), 147, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTipTv.setMovementMethod(LinkMovementMethod.getInstance());
        mTipTv.setText(builder);
    }

    @OnClick({R.id.m_back_iv, R.id.m_cash_tv, R.id.m_bill_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_cash_tv:
                // Compares the parsed value with zero, so "0", "0.0" and "0.00" all count as
                // nothing to withdraw; text that is not a number throws NumberFormatException.
                if (Float.parseFloat(cashMoney) == 0) {
                    Utils.showTip2(this, null, "暂无佣金可提现，快去分享赚佣金吧!", "知道了", 0, R.color.theme_color, null);
                } else {
                    Utils.showTip2(this, "温馨提示", "请在“用户中心->联系客服”中联系客服进行提现!", "联系客服", 0, R.color.theme_color, new OnItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            // Runs only when the dialog's button is tapped; the position argument
                            // is not checked.
                            IWXAPI api = WXAPIFactory.createWXAPI(CashActivity.this, "YOUR_WECHAT_APP_ID");
                            int wxSdkVersion = api.getWXAppSupportAPI();

                            // getWXAppSupportAPI reports the installed WeChat's API level; a level
                            // too low to open customer service chat gets the install-or-update
                            // message instead.
                            if (wxSdkVersion >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();

                                req.corpId = "YOUR_CORP_ID"; // 企业ID
                                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服URL

                                // Hands the request to WeChat, which opens the chat named by
                                // corpId and url.
                                api.sendReq(req);
                            } else {
                                MessageNotifier.show(CashActivity.this, "请安装或更新到最新版微信!");
                            }
                        }
                    });
                }
                break;
            case R.id.m_bill_tv:
                startActivity(new Intent(this, ConsumeActivity.class));
                break;
        }
    }
}
