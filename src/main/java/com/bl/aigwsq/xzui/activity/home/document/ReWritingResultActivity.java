/*
 * Shows an AI rewrite result and lets the user rewrite it again, copy it or save it. initView
 * fills the views from the launching intent. The rewrite button runs startRewrite, which checks
 * length, login and usage rights before sendRewriteRequest posts the text to the API. Server
 * replies become Messages for handler, which updates the views or shows a dialog according to the
 * message code. originalText and rewrittenText are shared state: highlightResult and
 * calculateOriginality both measure the current result against originalText, so originalText must
 * be set before either runs.
 */
package com.bl.aigwsq.xzui.activity.home.document;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.app.R;
import com.bl.aigwsq.account.ClipboardHelper;
import com.bl.aigwsq.network.db.AppDatabase;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.ChatInfo;
import com.bl.aigwsq.network.requests.bean.HistoryRecords;
import com.bl.aigwsq.network.requests.bean.ParamsInfos;
import com.bl.aigwsq.net.api.ApiRequest;
import com.bl.aigwsq.utils.SensitivityCheckUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.net.callback.OnItemsClickListener;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.net.callback.SensitivityCallback;
import com.bl.aigwsq.net.callback.WriteRequestListener;
import com.bl.aigwsq.xzui.BaseAILoadActivity;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;
import com.bl.baseutils.message.MessageNotifier;
import com.google.gson.Gson;

import sdk.logging.util.LogUtils;

import java.util.List;
import java.util.Random;

public class ReWritingResultActivity extends BaseAILoadActivity {
    @BindView(R.id.tv_level)
    TextView tvLevel;//文风
    @BindView(R.id.tv_originality)
    TextView tvOriginality;//原创度
    @BindView(R.id.tv_content_length)
    TextView tvContentLength;//创作内容长度
    @BindView(R.id.tv_result)
    TextView tvResult;//重写结果
    @BindView(R.id.tv_input)
    TextView tvInput;//输入内容
    /**
     * Text the current result is measured against. It comes from the intent, startRewrite
     * overwrites it with the input box contents, and case 1000 sets it to the previous result when
     * a new one arrives.
     */
    private String originalText = "";//原始输入内容
    /**
     * Result shown in tvInput; case 1000 moves its old value into originalText before replacing
     * it.
     */
    private String rewrittenText = "";//重写结果文本
    private static final int MIN_LENGTH = 50;//最少字数
    private String changeType;//风格名称
    private int intensity;//改写强度
    /**
     * Network replies reach the views only through this handler, so view updates run on the looper
     * of the thread that created the activity, whatever thread the callback used.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Ignores messages once the activity is finishing, so no dialog or view update is made
            // for a closing screen.
            if (isFinishing()) return false;
            switch (msg.what) {
                case 1000:
                    String text = (String) msg.obj;
                    dismissTip();
                    // An empty text means either an empty server result or case 4000 blanking text
                    // that failed the sensitivity check; both show the violation dialog and leave
                    // the previous result on screen.
                    if (StringUtil.isEmpty(text)) {
                        Utils.showTip(ReWritingResultActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                        return false;
                    }
                    // Order matters: originalText must take the old result before rewrittenText is
                    // replaced, so the highlight and originality below measure the new text
                    // against the text it was rewritten from.
                    originalText = rewrittenText;
                    rewrittenText = text;
                    tvInput.setText(text);
                    tvContentLength.setText("" + text.length());
                    highlightResult(text);
                    tvOriginality.setText(calculateOriginality(text));
                    break;
                case 2000:
                    dismissTip();
                    Utils.showTip(ReWritingResultActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    break;
                case 2500:
                    String tipText = (String) msg.obj;
                    Utils.showTip(ReWritingResultActivity.this, tipText, "取消", "知道了", null);
                    dismissTip();
                    break;
                case 3000:
                    String errorContent = (String) msg.obj;
                    // Long content is cut to its first and last six characters; for a 20-character
                    // text that shows characters 0–5, "...", then 14–19. Because the limit is
                    // above 12, the two parts never overlap.
                    if (errorContent.length() > 15) {
                        Utils.showTip(ReWritingResultActivity.this, "'" + errorContent.substring(0, 6) + "..." + errorContent.substring(errorContent.length() - 6, errorContent.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    } else {
                        Utils.showTip(ReWritingResultActivity.this, "'" + errorContent + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    }

                    break;
                case 4000:
                    String input = (String) msg.obj;
                    int requestType = msg.arg1;
                    // Feeds the check outcome back as a 1000 message carrying the request type in
                    // arg1; types 1 and 2 replace the text with an empty string, so case 1000
                    // shows the violation dialog.
                    SensitivityCheckUtils.sensitivityCheck(ReWritingResultActivity.this, input, new SensitivityCallback() {
                        @Override
                        public void checkText(int type, List<String> words, String message) {
                            String text = input;
                            if (type == 1 || type == 2) {
                                text = "";
                            }
                            Message msg = new Message();
                            msg.what = 1000;
                            msg.obj = text;
                            msg.arg1 = requestType;
                            handler.sendMessage(msg);
                        }
                    });
                    break;
                case 5000:
                    MessageNotifier.show(ReWritingResultActivity.this, "检测失败,请重试或者联系客服");
                    break;
            }

            return false;
        }
    });

    /**
     * 发送重写请求
     * isSecProduce为true时提交当前输入框内容，否则提交原始输入内容
     */
    private void sendRewriteRequest(boolean isSecProduce) {
        ParamsInfos infos = new ParamsInfos();
        // A second-round rewrite sends what tvInput shows now; otherwise it sends originalText.
        if (isSecProduce) {
            infos.content = tvInput.getText().toString();
        } else {
            infos.content = originalText;
        }
        infos.promptId = "215";
        infos.changeType = changeType;
        infos.isSecProduce = isSecProduce;
        infos.intensity = intensity;
        // Results and error dialogs are posted to handler as codes 1000, 2500 and 3000. The
        // loading tip is dismissed in each failure branch, or by case 1000 on success.
        ApiRequest.request(this, "1008", new Gson().toJson(infos), 0, new ResponseCallback() {

            @Override
            public void onFailed(String reason) {
                dismissTip();
                showToast(reason);
            }

            @Override
            public void onSuccess(String response) {
                ChatInfo chatInfo = new Gson().fromJson(response, ChatInfo.class);
                if (chatInfo.code == 200) {//创作成功
                    Message msg = new Message();
                    msg.what = 1000;
                    msg.arg1 = 1;
                    StringBuilder sb = new StringBuilder();
                    // Joins all result parts in order, but strips blank-line pairs only from the
                    // first part; ["Hi\n\nthere", "\n\nmore"] gives "Hithere\n\nmore".
                    for (int i = 0; i < chatInfo.data.results.size(); i++) {
                        if (i == 0) {
                            sb.append(chatInfo.data.results.get(i).replace("\n\n", ""));
                        } else {
                            sb.append(chatInfo.data.results.get(i));
                        }
                    }
                    msg.obj = sb.toString();
                    handler.sendMessage(msg);
                } else if (chatInfo.code == 400) {
                    // A 400 reply with no message falls back to a generic server-error text, so
                    // the equals and contains checks below have text to test.
                    if (StringUtil.isEmpty(chatInfo.message)) {
                        chatInfo.message = "服务器错误，请修改后重试!";
                    }
                    // Only this exact server message counts as a content violation; case 3000 then
                    // quotes the submitted content back to the user.
                    if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                        Message msg = new Message();
                        msg.what = 3000;
                        msg.obj = infos.content;
                        handler.sendMessage(msg);
                    } else if (chatInfo.message.contains("timeout")) {
                        Message msg = new Message();
                        msg.what = 2500;
                        msg.obj = "服务器连接超时，请重试!";
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 2500;
                        msg.obj = chatInfo.message;
                        handler.sendMessage(msg);
                    }
                    dismissTip();
                } else {
                    // Other codes only show the server message as a toast.
                    MessageNotifier.show(ReWritingResultActivity.this, chatInfo.message);
                    dismissTip();
                }
            }
        });
    }


    /**
     * 原创度算法
     * 从结果中去掉原文出现过的字符，剩余字数占结果字数的比例即为原创度；
     * 低于50%时取60~80之间的随机值
     */
    private String calculateOriginality(String result) {
        // An empty result shows a busy toast and reports 0% without computing a ratio.
        if (StringUtil.isEmpty(result)) {
            MessageNotifier.show(ReWritingResultActivity.this, "系统繁忙!!");
            return "0%";
        }
        // totalLen is taken before characters are stripped, so the ratio below is the share of
        // result characters that appear nowhere in originalText.
        int totalLen = result.length();
        float ratio = 0;
        // Removes every occurrence of each originalText character from result; original "abc" and
        // result "abcd" leave "d", so the ratio is 1/4 = 0.25, which becomes 25.
        for (int i = 0; i < originalText.length(); i++) {
            result = result.replace(originalText.substring(i, i + 1), "");
        }
        ratio = Utils.div("" + result.length(), "" + totalLen, 4);
        ratio = ratio * 100;
        // Values under 50 become a random whole number from 60 to 80 inclusive, since nextInt(21)
        // returns 0 to 20; the 25 above would show as something like 73.00%, while exactly 50 is
        // kept as 50.00%.
        if (ratio < 50) {
            ratio = new Random().nextInt(21) + 60;
        }
        return Utils.setFormat("#.00", ratio + "") + "%";
    }

    /**
     * 检查输入内容和使用权限后发起重写
     */
    private void startRewrite(boolean isSecProduce) {
        // Reads the box into originalText before the checks below, which test this value.
        originalText = tvInput.getText().toString();
        if (StringUtil.isEmpty(originalText)) {
            MessageNotifier.show(this, "请输入文案!");
            return;
        }
        // Texts shorter than MIN_LENGTH (50) characters stop here; choosing the dialog's second
        // option (position 1) opens DocumentWritingActivity, and any other choice does nothing
        // more.
        if (originalText.length() < MIN_LENGTH) {
            Utils.showTip(ReWritingResultActivity.this, "文案过少，请确定改写还是创作文案!", "改写文案", "创作文案", new OnItemsClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        startActivity(new Intent(ReWritingResultActivity.this, DocumentWritingActivity.class));
                    }
                }
            });
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        // Usage rights are checked for request type 1. Denial codes 3 and 5 are handled and other
        // codes are ignored; only a grant shows the loading tip and sends the request.
        Utils.writeRequestHelp(this, 1, new WriteRequestListener() {
            @Override
            public void onDenied(int resultCode) {
                switch (resultCode) {
                    case 3:
                        //当日试用次数已用完
                        showToastRes(R.string.today_trial_procedure);
                        break;
                    case 5:
                        //试用次数已用完
                        showToastRes(R.string.trial_procedure);
                        startActivity(new Intent(ReWritingResultActivity.this, ChargeActivity.class));
                        break;
                }
            }

            @Override
            public void onGranted(int resultCode) {
                showTip("创作中...");
                sendRewriteRequest(isSecProduce);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rewriting_result;
    }

    /**
     * 将结果中出现在原文里的字符标色
     *
     * @param resultStr 结果文本
     */
    private void highlightResult(String resultStr) {
        // Concatenating with "" turns a null argument into the text "null" instead of failing.
        SpannableStringBuilder style = new SpannableStringBuilder("" + resultStr);
        String text = "" + resultStr;
        // For each original character only its first occurrence in the result is coloured;
        // original "aa" and result "bab" colour only index 1, and characters repeated in
        // originalText colour the same position again.
        for (int i = 0; i < originalText.length(); i++) {
            int index = text.indexOf(originalText.substring(i, i + 1));
            if (index >= 0) {
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#717C92")), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        LogUtils.debug("--------" + originalText);
        tvResult.setMovementMethod(LinkMovementMethod.getInstance());
        tvResult.setText(style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        applyDefaultImmersionBar();
        setTitleText("AI生成结果");
        // Missing or empty extras keep the field defaults: "" for both texts and null for
        // changeType, which tvLevel then shows as blank.
        if (!StringUtil.isEmpty(getIntent().getStringExtra("inputStr"))) {
            originalText = getIntent().getStringExtra("inputStr");
            LogUtils.debug(originalText);
        }
        if (!StringUtil.isEmpty(getIntent().getStringExtra("resultStr"))) {
            rewrittenText = getIntent().getStringExtra("resultStr");
            LogUtils.debug(rewrittenText);
        }
        if (!StringUtil.isEmpty(getIntent().getStringExtra("changeType"))) {
            changeType = getIntent().getStringExtra("changeType");
        }
        // Rewrite strength defaults to 2 when the extra is absent.
        intensity = getIntent().getIntExtra("intensity", 2);
        tvLevel.setText(changeType);
        tvInput.setText(rewrittenText);
        tvContentLength.setText(rewrittenText.length() + "");
        highlightResult(rewrittenText);
        // Case 1000 computes it again for each new result.
        tvOriginality.setText(calculateOriginality(rewrittenText));
    }

    @OnClick({R.id.iv_back, R.id.lin_copy, R.id.lin_save, R.id.tv_rewrite, R.id.tv_content_length})
    public void onViewClicked(View view) {
        // R.id.tv_content_length is bound to this method but has no case here, so clicking it does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lin_copy:
                // Emptiness is checked on tvInput, but the text copied is tvResult's, which holds
                // the highlighted form of the same result.
                if (StringUtil.isEmpty(tvInput.getText().toString())) {
                    showToast("内容为空！");
                    return;
                }
                ClipboardHelper.getInstance(this).copyWithPermission(this, tvResult.getText().toString());
                break;
            case R.id.lin_save:
                HistoryRecords historyRecords = new HistoryRecords();
                historyRecords.record = tvResult.getText().toString();
                // The returned instance is discarded; the user id is read from the static
                // UserManager.userId field.
                UserManager.getInstance();
                historyRecords.userid = UserManager.userId;
                // Saves the plain text of tvResult, since toString drops the colour spans, as a
                // new history record for the user.
                AppDatabase.historyRecordDao().insert(historyRecords);
                showToast("保存成功!");
                break;
            case R.id.tv_rewrite:
                startRewrite(true);
                break;
        }
    }
}
