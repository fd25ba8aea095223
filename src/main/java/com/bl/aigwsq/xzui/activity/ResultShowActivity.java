/*
 * Shows the text passed in the "result" intent extra with a tappable image on its last character.
 * Tapping the image sends that text to a chat request, and the answer is appended below it. The
 * network callback never touches views itself: it packs each outcome into a Message with code 1000
 * (generated text), 3000 (rejected content) or 2500 (error text) and hands it to messageHandler,
 * which updates the screen. The copy button copies the original text followed by whatever text has
 * been generated.
 */
package com.bl.aigwsq.xzui.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bl.app.R;
import com.bl.aigwsq.account.ClipboardHelper;
import com.bl.aigwsq.net.api.ApiRequest;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.network.requests.bean.ChatInfo;
import com.bl.aigwsq.network.requests.bean.ParamsInfos;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.utils.widget.VerticalImageSpan;
import com.bl.aigwsq.xzui.BaseActivity;
import com.bl.baseutils.message.MessageNotifier;
import com.google.gson.Gson;

public class ResultShowActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_result_tv)
    TextView mResultTv;

    /**
     * Read once from the intent in initView; it is both the request content and the prefix for the
     * displayed result.
     */
    String resultText;
    /**
     * Holds the last text carried by a 1000 message, even an empty one, and stays "" until then,
     * so an early copy gets only resultText.
     */
    private String generatedText = "";

    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // A message that arrives after the activity started finishing is dropped without
            // touching any views.
            if (isFinishing()) return false;
            if (message.what == 1000) {
                String result = (String) message.obj;
                generatedText = result;
                dismissLoading();
                // An empty joined result means no usable text came back, so a tip is shown and the
                // current text stays.
                if (StringUtil.isEmpty(result)) {
                    Utils.showTip(ResultShowActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    // Setting a plain String replaces the spanned text, so after the first result
                    // the image and its click target are no longer shown.
                    mResultTv.setText(resultText + result);
                }
            } else if (message.what == 3000) {
                String content = (String) message.obj;
                // Text over 15 characters is shortened to its first and last 6; for example a
                // 20-character text shows characters 0 to 5, then "...", then characters 14 to 19.
                if (content.length() > 15) {
                    Utils.showTip(ResultShowActivity.this, "'" + content.substring(0, 6) + "..." + content.substring(content.length() - 6, content.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(ResultShowActivity.this, "'" + content + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (message.what == 2500) {
                String errorText = (String) message.obj;
                Utils.showTip(ResultShowActivity.this, errorText, "取消", "知道了", null);
                dismissLoading();
            }
            return false;
        }
    });


    /**
     * Sends resultText with prompt id "149" to request "1009". Each outcome becomes a handler
     * message, except codes other than 200 and 400, which go straight to MessageNotifier.
     */
    private void requestChat() {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = resultText;
        paramsInfos.promptId = "149";
        ApiRequest.request(this, "1009", new Gson().toJson(paramsInfos), 0, new ResponseCallback() {
            @Override
            public void onSuccess(String content) {
                ChatInfo chatInfo = new Gson().fromJson(content, ChatInfo.class);
                if (chatInfo.code == 200) {
                    Message message = new Message();
                    message.what = 1000;
                    StringBuilder sb = new StringBuilder();
                    // The results are joined with no separator, so ["ab", "cd"] becomes "abcd".
                    for (int t = 0; t < chatInfo.data.results.size(); t++) {
                        sb.append(chatInfo.data.results.get(t));
                    }
                    message.obj = sb.toString();
                    messageHandler.sendMessage(message);
                } else if (chatInfo.code == 400) {
                    // An empty server message is replaced by a default text before the comparisons
                    // below.
                    if (StringUtil.isEmpty(chatInfo.message)) {
                        chatInfo.message = "服务器错误，请修改后重试!";
                    }
                    // Only this exact text counts as rejected content. The text that was sent goes
                    // back to the handler so it can be quoted in the tip.
                    if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                        Message message = new Message();
                        message.what = 3000;
                        message.obj = paramsInfos.content;
                        messageHandler.sendMessage(message);
                    } else if (chatInfo.message.contains("timeout")) {
                        Message message = new Message();
                        message.what = 2500;
                        message.obj = "服务器连接超时，请重试!";
                        messageHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 2500;
                        message.obj = chatInfo.message;
                        messageHandler.sendMessage(message);
                    }
                    // Loading is hidden here for every 400 case, including 3000, whose handler
                    // branch never hides it.
                    dismissLoading();
                } else {
                    MessageNotifier.show(ResultShowActivity.this, chatInfo.message);
                    dismissLoading();
                }
            }

            // The failure text is not shown; only the loading indicator is hidden.
            @Override
            public void onFailed(String message) {
                dismissLoading();
            }

        });
    }


    /**
     * The last character of text is covered by the image and is the only tappable part. An
     * empty text gives a start index of -1, which setSpan rejects.
     */
    private void setClickableResult(String text) {
        SpannableString spanString = new SpannableString(text);
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.create_result_goon_bg);
        // An ImageSpan draws its drawable within the drawable's bounds, so these bounds give the
        // image its natural size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ImageSpan imageSpan = new VerticalImageSpan(drawable);
        spanString.setSpan(imageSpan, text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Each tap starts a new request with the same resultText.
                showLoading();
                requestChat();
                GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
            }
        };
        spanString.setSpan(clickableSpan, text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mResultTv.setText(spanString);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        mResultTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("创作结果");
        setTitleText("创作结果");
        resultText = getIntent().getStringExtra("result");
        // Adding "" turns a missing extra into the text "null" instead of passing null on.
        setClickableResult(resultText + "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_show;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued result messages so none are handled once the activity is destroyed.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv, R.id.m_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_copy:
                // The check looks only at resultText. When it passes, the copy also includes
                // generatedText.
                if (StringUtil.isEmptyTrim(resultText)) {
                    MessageNotifier.show(this, "请输入您想要输入的内容!");
                } else {
                    ClipboardHelper.getInstance(ResultShowActivity.this).copyWithPermission(ResultShowActivity.this, resultText + generatedText);
                }
                break;
        }
    }
}
