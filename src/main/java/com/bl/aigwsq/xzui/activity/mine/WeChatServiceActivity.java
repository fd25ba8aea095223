/*
 * Shows the service hours and a button that opens a WeChat customer service chat through the
 * WeChat Open SDK.
 */
package com.bl.aigwsq.xzui.activity.mine;

import android.widget.TextView;

import com.bl.app.R;
import com.bl.aigwsq.xzui.BaseActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat customer service: opens the WeChat Work service chat, as the withdrawal help does.
 */
public class WeChatServiceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ui_text;
    }

    @Override
    protected void initView() {
        setTitle("联系客服");
        ((TextView) findViewById(R.id.m_content_tv)).setText("客服在线时间：工作日 9:00-18:00\n点击下方按钮，在微信中与客服沟通。");
        TextView action = findViewById(R.id.m_action_tv);
        action.setText("打开微信客服");
        action.setVisibility(android.view.View.VISIBLE);
        action.setOnClickListener(v -> openServiceChat());
    }

    private void openServiceChat() {
        // Creates the SDK handle with the app id string passed here.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Opening a service chat needs a WeChat version whose supported API level reaches this SDK
        // constant; an older or missing WeChat gets the toast instead.
        if (api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            // corpId and the chat URL together pick which service account the chat opens.
            req.corpId = "YOUR_CORP_ID";
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
            api.sendReq(req);
        } else {
            showToast("请安装或更新到最新版微信!");
        }
    }
}
