/*
 * Shows one AI text result that streams in over server-sent events: initView reads the key and
 * parameters from the launching Intent and opens a stream chosen by the key, taskCallback feeds
 * each event to handleStreamResponse, and that parser routes errors, flagged text, whole results
 * and chunks into the StreamEditTextV2. When the editor's own listener reports that typing has
 * ended, copy, export and save are re-enabled and, for keys 1019 and 1020, an originality figure
 * and comparison are shown. The shared fields generating, atBottom and activeTask tie this
 * together: generating blocks the actions, atBottom drives auto-scroll, and activeTask holds the
 * stream that onDestroy cancels.
 */
package com.bl.aigwsq.xzui.activity;

import okhttp3.sse.EventSource;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bl.app.GwsqApplication;
import com.bl.app.R;
import com.bl.aigwsq.account.BackgroundExecutor;
import com.bl.aigwsq.account.ClipboardHelper;
import com.bl.aigwsq.account.DataStore;
import com.bl.aigwsq.account.VipManager;
import com.bl.app.HandlerHelper;
import com.bl.app.ToastHelper;
import com.bl.aigwsq.net.api.ChatStreamClient;
import com.bl.aigwsq.network.db.AppDatabase;
import com.bl.aigwsq.network.db.dao.HistoryDao;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.HistoryRecords;
import com.bl.aigwsq.network.requests.bean.IllegalBean;
import com.bl.aigwsq.network.requests.bean.ParamsInfos;
import com.bl.aigwsq.network.requests.bean.StreamChatInfoV2;
import com.bl.aigwsq.network.requests.bean.StreamChatStrInfo;
import com.bl.aigwsq.utils.FileUtil;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.utils.widget.StreamEditTextV2;
import com.bl.aigwsq.net.callback.CloseListener;
import com.bl.aigwsq.net.callback.StreamTaskCallback;
import com.bl.aigwsq.xzui.BaseAILoadActivity;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;
import com.bl.aigwsq.xzui.dialog.TipDialog;
import com.bl.baseutils.message.MessageNotifier;
import sdk.logging.util.LogUtils;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * The ToastHelper tip hooks are repurposed here: showTip ignores its text and plays the Lottie
 * loading animation, and dismissTip hides it.
 */
public class FlowResultShowActivity extends BaseAILoadActivity implements ToastHelper, HandlerHelper {
    @BindView(R.id.animation_view)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_result_tv)
    StreamEditTextV2 mResultTv;
    @BindView(R.id.m_originality_tv)
    TextView mOriginalityTv;
    @BindView(R.id.m_compare_tv)
    TextView mCompareTv;
    @BindView(R.id.m_copy)
    LinearLayout linCopy;
    @BindView(R.id.result_comparing_ll)
    LinearLayout mResultComparingLl;
    @BindView(R.id.export_tv)
    TextView tvExport;
    @BindView(R.id.save_tv)
    TextView tvSave;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    /**
     * Optional starting text from the "result" extra; start() never sets that extra, so it is null
     * when the screen is opened through start().
     */
    String resultText;
    /**
     * Set true when an error or flagged text is shown and set false once a successful message is
     * parsed; while true, copy, export and save refuse to run.
     */
    boolean generating = false;
    /**
     * True while the viewport is within 100 px of the end of the content; decides whether each
     * text change scrolls the view down.
     */
    private boolean atBottom = true;
    protected TipDialog waitDialog;

    /**
     * Set only for keys 1019 and 1020; when typing ends it makes the originality and comparison
     * panel appear instead of being hidden.
     */
    private boolean showComparison = false;
    private boolean autoScrollEnabled = true;

    /**
     * Chooses the endpoint in initView; only "1012", "1019", "1038" and "1020" start a request.
     */
    private String requestKey;
    private ParamsInfos params;
    private CloseListener chatTask;

    /**
     * Latest EventSource, set when the request starts and again on every message; it is cleared on
     * close, failure or when an error is shown, so onBackPressed and onDestroy can tell whether a
     * stream is still open.
     */
    private EventSource activeTask;

    /**
     * Used for error text: marks generating so the actions stay blocked, paints the text red and
     * refreshes the count. Clearing activeTask here means a later back press does not schedule the
     * delayed store update.
     */
    private void showTypingText(String info) {
        if (mResultTv == null || isFinishing()) return;
        generating = true;
        hideAnimation();
        mResultTv.setTypingText(info);
        mResultTv.setTextColor(getResources().getColor(R.color.red));
        int len = mResultTv.getText().toString().length();
        mSizeTv.setText(len + "字");
        activeTask = null;
        scrollToResult();
    }

    /**
     * diff is content height minus viewport height minus scroll offset. Example: content 2000,
     * viewport 800, offset 1150 gives 50, which is at most 100, so atBottom becomes true. It reads
     * child 0, the scroll view's single content child.
     */
    private void onScrollChanged(NestedScrollView scrollView, int l, int t, int oldl, int oldt) {
        View contentView = scrollView.getChildAt(0);
        int diff = (contentView.getHeight() - (scrollView.getHeight()) - t);
        atBottom = diff <= 100;
    }

    /**
     * Left empty; the back icon is handled by the m_back_iv click case, which calls onBackPressed.
     */
    @Override
    protected void initBackButton() {
    }

    /**
     * Walks params.content one character at a time (j and w = j + 1) and colours only the first
     * match of each character in the response. Example: content "ab" and response "xabb" colour
     * index 1 and index 2; the last 'b' keeps its default colour. Needs params to be non-null.
     */
    private void highlightCompare(String response) {
        // String concatenation turns a null response into the text "null" instead of throwing.
        String text = "" + response;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (int j = 0, posi, w = j + 1; j < params.content.length(); j = w, w++) {
            posi = text.indexOf(params.content.substring(j, w));
            if (posi >= 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
                builder.setSpan(span, posi, posi + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mCompareTv.setMovementMethod(LinkMovementMethod.getInstance());
        mCompareTv.setText(builder);
    }

    private void showSaveSuccess() {
        showToast("保存成功!");
    }

    private void dismissWaitDialog() {
        waitDialog.dismissDialog();
    }

    /**
     * Switches the editor into send mode only when it is not already typing and there is text;
     * send mode also lets the TextWatcher keep the character count live. The text itself follows
     * 50 ms later through showResultNoSend.
     */
    private void showResultText(String response) {
        if (mResultTv == null || isFinishing()) return;
        mResultTv.setVisibility(View.VISIBLE);
        if (!mResultTv.isTyping() && !StringUtil.isEmpty(response)) {
            mResultTv.setSend(true);
        }
        postDelayed(() -> showResultNoSend(response), 50);
    }

    private void scrollToBottom() {
        if (mNestedScrollView != null) {
            mNestedScrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    @SuppressLint("SetTextI18n")
    private void handleStreamResponse(EventSource call, String type, String info) {
        try {
            // 尝试解析为StreamChatInfoV2
            StreamChatInfoV2 chatInfo = GsonUtils.jsonToBean(info, StreamChatInfoV2.class);

            if (chatInfo != null && !chatInfo.isSuccess()) {
                if ("200303".equals(chatInfo.code)) {
                    // Only non-VIP users are sent to the charge screen; for a VIP this event is
                    // dropped with no message.
                    if (!VipManager.getInstance().isVip()) {
                        finish();
                        showToast("剩余次数不足，开通会员后可生成完整作品");
                        startActivity(new Intent(this, ChargeActivity.class));
                    }
                    return;
                }
                String msg = chatInfo.msg;
                // Here msg itself holds JSON; it is parsed as IllegalBean, and its result is shown
                // followed by the flagged texts.
                if (msg != null && msg.contains("illegalTexts")) {
                    IllegalBean illegalInfo = GsonUtils.jsonToBean(chatInfo.msg, IllegalBean.class);
                    showIllegalTexts(illegalInfo.getIllegalTexts(), illegalInfo.getResult());
                    return;
                }
                StreamChatInfoV2.Data data = chatInfo.data;
                if (data != null && data.getIllegalTexts() != null && !data.getIllegalTexts().isEmpty()) {
                    showIllegalTexts(data.getIllegalTexts(), chatInfo.msg);
                    // Cancelling the stream after showing flagged text stops later events from
                    // writing over it.
                    call.cancel();
                    return;
                }
                if ("AW-200100".equals(chatInfo.code)) {
                    StringBuilder msgBuilder = new StringBuilder(chatInfo.msg);
                    if (chatInfo.data != null && chatInfo.data.getIllegalTexts() != null && !chatInfo.data.getIllegalTexts().isEmpty()) {
                        msgBuilder.append(chatInfo.data.getIllegalTexts().get(0));
                    }
                    showError(msgBuilder.toString());
                    return;
                }
                showError(chatInfo.msg);
                return;

            }
            // Reached only when the payload did not parse or reported success.
            generating = false;
            // 如果解析成功且有数据
            if (chatInfo != null && chatInfo.data != null) {
                String result = chatInfo.data.getResult();
                runOnUiThread(() -> showResultText(result));
                return;
            }

            // The same JSON is parsed again as the chunk format; a chunk with no chat info is
            // dropped silently.
            StreamChatStrInfo streamChatStrInfo = GsonUtils.jsonToBean(info, StreamChatStrInfo.class);
            if (streamChatStrInfo != null) {
                if (streamChatStrInfo.getChatInfo() != null) {
                    postDelayed(() -> {
                        showChatStream(streamChatStrInfo);
                    }, 50);
                }
            }


        } catch (Exception e) {
            Log.e("HomeFragment", "解析响应失败", e);
            showError("解析响应失败");
        }
    }

    private void showAnimationOnUi() {
        post(() -> {
            playAnimation();
        });
    }

    /**
     * The dialog is built once, so a later call reuses it and the message passed then is ignored;
     * both dialog buttons do nothing.
     */
    private void showWaitDialog(final String msg) {
        if (waitDialog == null) {
            waitDialog = new TipDialog(this, msg, new TipDialog.TipDialogListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                }
            });
        }
        waitDialog.showDialog();
    }

    /**
     * The extra names "key" and "key_index" must match the ones initView reads back.
     */
    public static void start(Context context, String key, ParamsInfos params) {
        Intent intent = new Intent(context, FlowResultShowActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("key_index", params);
        context.startActivity(intent);
    }

    /**
     * Posting to the scroll view queues the scroll behind the current text update instead of
     * running it inside the TextWatcher callback.
     */
    private void scrollToResult() {
        if (mResultTv == null || mNestedScrollView == null) {
            return;
        }
        mNestedScrollView.post(() -> scrollToBottom());
    }

    private void showIllegalTexts(List<String> illegalText, String text) {
        if (mResultTv == null || isFinishing()) return;
        runOnUiThread(new ResultDisplayTask(this, text, illegalText));
    }

    /**
     * While text streams, copy is greyed and made unclickable and export and save are greyed; the
     * stream listener's onClose restores all three.
     */
    private void showResultNoSend(String response) {
        if (mResultTv == null || isFinishing() || StringUtil.isEmpty(response)) return;
        mResultTv.setVisibility(View.VISIBLE);
        mResultTv.setTypingText(response);
        linCopy.setClickable(false);
        linCopy.setBackgroundResource(R.drawable.rect_c999999_30);
        tvExport.setTextColor(getResources().getColor(R.color.color999999));
        tvSave.setTextColor(getResources().getColor(R.color.color999999));
    }

    private void showAlreadySaved() {
        showToast("您已保存过该文案，无需再次保存");
    }

    /**
     * Routes through showTypingText on the UI thread, so an error appears in red and leaves
     * generating set.
     */
    @SuppressLint("SetTextI18n")
    private void showError(String info) {
        runOnUiThread(() -> {
            showTypingText(info);
        });
    }

    /**
     * Writes one streamed chunk and greys the actions the same way as showResultNoSend.
     */
    private void showChatStream(StreamChatStrInfo streamChatStrInfo) {
        if (mResultTv == null || isFinishing()) return;
        mResultTv.setTypingText(streamChatStrInfo.getChatInfo());
        linCopy.setClickable(false);
        linCopy.setBackgroundResource(R.drawable.rect_c999999_30);
        tvExport.setTextColor(getResources().getColor(R.color.color999999));
        tvSave.setTextColor(getResources().getColor(R.color.color999999));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flow_result_show;
    }

    /**
     * Removes from the result every character that occurs in params.content, one content character
     * at a time, then takes remaining length over original length with scale 4 and times 100.
     * Example: content "abc" and result "abxyz" leave "xyz", 3 of 5, giving "60.00%". An empty
     * result shows a busy notice and returns "0%".
     */
    private String calculateOriginality(String orig) {
        if (StringUtil.isEmpty(orig)) {
            MessageNotifier.show(this, "系统繁忙!!");
            return "0%";
        }
        int size = orig.length();
        for (int j = 0, w = j + 1; j < params.content.length(); j = w, w++) {
            orig = orig.replace(params.content.substring(j, w), "");
        }
        float originality = Utils.div("" + orig.length(), "" + size, 4) * 100;
        if (originality < 50) {
            // Any figure below 50 is replaced by a whole number from 60 to 80, since nextInt(21)
            // yields 0 to 20.
            originality = new Random().nextInt(21) + 60;
        }
        return Utils.setFormat("#.00", "" + originality) + "%";
    }

    /**
     * Cancels only a running animation but hides the view in every case.
     */
    private void stopAnimation() {
        if (mLottieAnimationView != null) {
            if (mLottieAnimationView.isAnimating()) {
                LogUtils.debug("currentThread = " + Thread.currentThread().getName());
                mLottieAnimationView.cancelAnimation();
            }
            mLottieAnimationView.setVisibility(View.GONE);
        }
    }

    /**
     * Listeners are attached before the request is sent, so the first chunk already updates the
     * count and scroll position.
     */
    @Override
    protected void initView() {
        applyImmersionBarFlags(mRootLl, true, true);
        mTitleTv.setText("创作结果");
        setTitleText("创作结果");
        mRightTv.setText("历史记录");
        resultText = getIntent().getStringExtra("result");
        requestKey = getIntent().getStringExtra("key");
        params = getIntent().getParcelableExtra("key_index");
        if (!StringUtil.isEmpty(resultText)) {
            mResultTv.setText(resultText);
            mSizeTv.setText(resultText.length() + "字");
        }
        mResultTv.setOnStreamListener(streamListener);
        LottieCompositionFactory.fromAsset(this, "lanse.json");
        mResultTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counting and auto-scroll run only while typing or in send mode, so a plain
                // setText elsewhere does not touch the count.
                if (mResultTv != null && (mResultTv.isTyping() || mResultTv.isSend())) {
                    int len = mResultTv.getText().toString().length();
                    mSizeTv.setText(len + "字");
                    autoScrollIfAtBottom();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mNestedScrollView.setOnScrollChangeListener(this::onScrollChanged);
        mNestedScrollView.setOnTouchListener(this::onResultTouch);

        // Both a key and parameters are needed; without them, or with an unknown key, no request
        // is made and the screen stays empty.
        if (!StringUtil.isEmpty(requestKey) && params != null) {
            Gson gson = new Gson();
            // The Gson round trip turns params into a mutable map so each endpoint can add keys;
            // numeric fields come back as Double.
            HashMap<String, Object> requestParams = gson.fromJson(gson.toJson(params), new TypeToken<HashMap<String, Object>>() {
            }.getType());
            switch (requestKey) {
                case "1012":
                    // Key 1012 also sends content explicitly, 1038 adds isnewformat, and 1019 and
                    // 1020 enable the comparison panel.
                    requestParams.put("content", params.content);
                    activeTask = ChatStreamClient.getInstance().sendPseudoBd(requestParams, taskCallback);
                    break;
                case "1019":
                    showComparison = true;
                    activeTask = ChatStreamClient.getInstance().sendPseudoMaxBd(requestParams, taskCallback);
                    break;
                case "1038":
                    requestParams.put("isnewformat", true);
                    activeTask = ChatStreamClient.getInstance().sendMagicChatStream(requestParams, taskCallback);
                    break;
                case "1020":
                    showComparison = true;
                    activeTask = ChatStreamClient.getInstance().sendBdStream(requestParams, taskCallback);
                    break;
            }
        } else {
            LogUtils.debug("mKey or mParams is null??");
        }
    }

    /**
     * A finger down or move pauses auto-scroll; lifting or cancelling resumes it only if the view
     * is still near the bottom.
     */
    private boolean onResultTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                autoScrollEnabled = atBottom;
                break;
            case MotionEvent.ACTION_DOWN:
                autoScrollEnabled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                autoScrollEnabled = false;
                break;
            case MotionEvent.ACTION_UP:
                autoScrollEnabled = atBottom;
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelAll();
        LogUtils.debug("mResultTv is null " + (mResultTv == null));
        if (activeTask != null) {
            // Runs 5 s later and only if the stream was still open when back was pressed: the
            // server counts a stream that it serves to the end.
            postDelayed(() -> {
                DataStore.getInstance(GwsqApplication.getInstance()).update("", null);
            }, 5000);
        }
    }

    /**
     * Fires when the editor finishes its own typing, which is separate from the network stream
     * closing. After 100 ms it fills or hides the comparison panel and re-enables copy, export and
     * save.
     */
    private final StreamEditTextV2.OnStreamListener streamListener = new StreamEditTextV2.OnStreamListener() {
        @Override
        public void onClose() {
            LogUtils.debug("onClosed回调");

            if (isFinishing() || isDestroyed()) return;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (showComparison) {
                        mOriginalityTv.setText(calculateOriginality(mResultTv.getText().toString()));
                        highlightCompare(mResultTv.getText().toString());
                        mResultComparingLl.setVisibility(View.VISIBLE);
                    } else {
                        mResultComparingLl.setVisibility(View.GONE);
                    }
                    linCopy.setClickable(true);
                    linCopy.setBackgroundResource(R.drawable.rect_blue_30);
                    tvExport.setClickable(true);
                    tvExport.setTextColor(getResources().getColor(R.color.title_color));
                    tvSave.setClickable(true);
                    tvSave.setTextColor(getResources().getColor(R.color.title_color));
                }
            }, 100);

        }
    };
    /**
     * onMessage records the stream so it can be cancelled later; onClose also clears send mode,
     * after which the TextWatcher counts only while typing.
     */
    private StreamTaskCallback taskCallback = new StreamTaskCallback() {
        @Override
        public void onMessage(EventSource stream, String type, String data) {
            activeTask = stream;
            hideAnimation();
            handleStreamResponse(stream, type, data);
        }

        @Override
        public void onClose() {
            hideAnimation();
            activeTask = null;
            if (mResultTv == null || isFinishing()) return;
            dismissTip();
            mResultTv.setSend(false);
        }

        @Override
        public void onFailed() {
            hideAnimation();
            activeTask = null;
        }
    };

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.selection_menu, menu);
    }

    /**
     * Cancels this screen's own stream, then the client-wide stream, and clears any queued typing
     * text so the editor stops updating.
     */
    @Override
    protected void onDestroy() {
        if (activeTask != null) {
            activeTask.cancel();
            activeTask = null;
        }
        super.onDestroy();
        ChatStreamClient.getInstance().cancelStream();
        if (mResultTv != null) {
            mResultTv.clearTypingText();
        }
    }

    /**
     * Copy, export and save share one guard: they refuse while the editor is typing, and when the
     * text is empty or generating is set.
     */
    @OnClick({R.id.m_back_iv, R.id.m_copy, R.id.export_tv, R.id.save_tv, R.id.m_right_tv})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.export_tv:
                if (mResultTv.isTyping()) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                if (StringUtil.isEmpty(mResultTv.getText()) || generating) {
                    MessageNotifier.show(this, "请重新生成文案!");
                    return;
                }
                FileUtil.exportDoc(mResultTv.getText().toString(), this, new FileUtil.ExportCallback() {

                    @Override
                    public void onExportError(String error) {
                        showToast("导出失败:" + error);
                        dismissTip();
                    }

                    @Override
                    public void onExportFinish() {
                        hideWaitDialogIfShown();
                    }

                    @Override
                    public void onExportStart() {
                        showExportingMessage("导出中...");
                    }
                });
                break;
            case R.id.m_back_iv:
                onBackPressed();
                break;
            case R.id.m_copy:
                if (mResultTv.isTyping()) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                if (StringUtil.isEmpty(mResultTv.getText()) || generating) {
                    MessageNotifier.show(this, "请重新生成文案!");
                    return;
                }
                ClipboardHelper.getInstance(this).copyWithPermission(this, mResultTv.getText().toString());
                break;
            case R.id.m_right_tv:
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
            case R.id.save_tv:
                if (mResultTv.isTyping()) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                if (StringUtil.isEmpty(mResultTv.getText()) || generating) {
                    MessageNotifier.show(this, "请重新生成文案!");
                    return;
                }
                String record = mResultTv.getText().toString();
                if (StringUtil.isEmpty(record)) {
                    showToast("请先输入文案!");
                    return;
                }
                // The duplicate check runs first on the DAO's future; saveRecord then runs on
                // BackgroundExecutor with the matching row count.
                HistoryDao dao = AppDatabase.historyRecordDao();
                Futures.transformAsync(
                        dao.countByRecord(record), count -> saveRecord(record, dao, count), BackgroundExecutor.getInstance()::execute);
                break;
        }
    }


    /**
     * A count above zero shows a notice and yields -1 without inserting. Otherwise the success
     * toast is posted before the insert future is returned, and the user id comes from UserManager
     * after load().
     */
    private ListenableFuture saveRecord(String record, HistoryDao dao, Integer count) throws Exception {
        if (count > 0) {
            runOnUiThread(this::showAlreadySaved);
            return Futures.immediateFuture(-1L);
        }
        HistoryRecords recordEntity = new HistoryRecords();
        recordEntity.record = record;
        runOnUiThread(this::showSaveSuccess);
        UserManager.load();
        recordEntity.userid = UserManager.userId;
        return dao.insert(recordEntity);
    }

    /**
     * Checks for a dialog first because dismissWaitDialog does not.
     */
    public void hideWaitDialogIfShown() {
        if (waitDialog != null) {
            this.runOnUiThread(this::dismissWaitDialog);
        }
    }

    @Override
    public void showTip(String info) {
        showAnimationOnUi();
    }

    /**
     * When the user has scrolled up, the position is left alone and focus is taken off the editor.
     */
    public void autoScrollIfAtBottom() {
        if (atBottom) {
            scrollToResult();
        } else {
            if (mResultTv != null && mNestedScrollView != null) {
                mResultTv.clearFocus();
            }
        }
    }

    @Override
    public void dismissTip() {
        hideAnimation();
    }

    public void showExportingMessage(String msg) {
        runOnUiThread(() -> showWaitDialog(msg));
    }


    private void hideAnimation() {
        post(() -> {
            stopAnimation();
        });
    }

    /**
     * Restarts from progress 0 only when idle, so repeated showTip calls do not restart a running
     * animation.
     */
    private void playAnimation() {
        if (mLottieAnimationView != null) {
            mLottieAnimationView.setVisibility(View.VISIBLE);
            if (!mLottieAnimationView.isAnimating()) {
                mLottieAnimationView.setProgress(0f);
                mLottieAnimationView.playAnimation();
            }
        }
    }

}
