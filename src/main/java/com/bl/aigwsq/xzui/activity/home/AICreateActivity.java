/*
 * Screen that sends a user's writing request, plus a chosen tone and word count, to a remote
 * generation API, shows the reply, and can ask for a continuation of it. Both request paths post
 * their outcome as Messages to one Handler, so the UI changes happen in a single switch keyed by
 * message codes. The click handlers, the request builders and the Handler share state through
 * fields: inputText holds the last submitted request, resultText the text built up so far, and
 * mStyleTv's label the current tone. initView registers with RxBus so a refresh event can refill
 * the input from stored crop text, and onDestroy unregisters and drops pending messages.
 */
package com.bl.aigwsq.xzui.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bl.app.R;
import com.bl.aigwsq.account.ClipboardHelper;
import com.bl.aigwsq.net.api.ApiRequest;
import com.bl.aigwsq.network.db.AppDatabase;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.ChatInfo;
import com.bl.aigwsq.network.requests.bean.HistoryRecords;
import com.bl.aigwsq.network.requests.bean.IllegalBean;
import com.bl.aigwsq.network.requests.bean.ParamsInfos;
import com.bl.aigwsq.network.requests.bean.TextBean;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.utils.SensitivityCheckUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.bl.aigwsq.utils.widget.ChineseNumberEditText;
import com.bl.aigwsq.utils.widget.VerticalImageSpan;
import com.bl.aigwsq.net.callback.OnItemsClickListener;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.net.callback.SensitivityCallback;
import com.bl.aigwsq.net.callback.WriteRequestListener;
import com.bl.aigwsq.xzui.BaseActivity;
import com.bl.aigwsq.xzui.activity.CropActivity;
import com.bl.aigwsq.xzui.activity.HistoryRecordsActivity;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;
import com.bl.aigwsq.ui.adapter.rv.ToneSelectRVAdapter;
import com.bl.aigwsq.xzui.dialog.BottomDialog;
import com.bl.aigwsq.xzui.dialog.DialogUtil;
import com.bl.baseutils.message.MessageNotifier;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.List;

public class AICreateActivity extends BaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView rightTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_size_et)
    EditText mSizeEt;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_result_tv)
    TextView mResultTv;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.m_create_ll)
    LinearLayout mCreateLl;
    @BindView(R.id.m_style_tv)
    TextView mStyleTv;
    @BindView(R.id.style_iv)
    ImageView mStyleIv;

    /**
     * Copied from the input box when Create is tapped; requestGenerate and highlightIllegalTexts
     * read this copy, not the live box, so edits made after tapping do not affect them.
     */
    String inputText;

    /**
     * A Handler built from a Callback uses the Looper of the thread that runs this field
     * initializer. The codes are: 1000 shows a result, 2000 and 2500 show tips, 3000 shows a
     * shortened preview of rejected content, 4000 runs a sensitivity check and reposts as 1000,
     * and 5000 shows a check-failure notice.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Stops dialogs and view updates on an activity that is already closing.
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case 1000:
                    String resultMsg = (String) msg.obj;
                    dismissLoading();
                    // An empty result means the text was rejected, for example by the case 4000
                    // check, which turns flagged text into "".
                    if (StringUtil.isEmpty(resultMsg)) {
                        Utils.showTip(AICreateActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                    } else {
                        mCreateLl.setVisibility(View.VISIBLE);
                        // arg1 1 marks a continuation reply, which is appended to the stored text.
                        // Any other value replaces it. For example, with resultText "AB" and a
                        // reply "CD", arg1 1 gives "ABCD" and arg1 0 gives "CD".
                        resultText = msg.arg1 == 1 ? resultText + resultMsg : resultMsg;
                        showResult(resultText + "");
                        // Posting lets the TextView lay out its new text before the scroll to the
                        // bottom is measured. The method reference points to scrollToBottom on
                        // this Callback, not on the activity.
                        scrollView.post(this::scrollToBottom);
                    }
                    break;
                case 2000:
                    Utils.showTip(AICreateActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);

                    dismissLoading();
                    break;
                case 2500:
                    String msgTip = (String) msg.obj;
                    Utils.showTip(AICreateActivity.this, msgTip, "取消", "知道了", null);
                    dismissLoading();
                    break;
                case 3000:
                    String content = (String) msg.obj;

                    // Texts longer than 15 characters are shortened to their first 6 and last 6
                    // characters around "...". A 20-character text keeps indices 0 to 5 and 14 to
                    // 19.
                    if (content.length() > 15) {
                        content = "'" + content.substring(0, 6) + "..." + content.substring(content.length() - 6, content.length()) + "'以上内容含有违规，请修改后重试!";
                        Utils.showTip(AICreateActivity.this, content, "取消", "知道了", null);
                    } else {
                        content = "'" + content + "'以上内容含有违规，请修改后重试!";
                        Utils.showTip(AICreateActivity.this, content, "取消", "知道了", null);
                    }


                    break;
                case 4000:
                    String textToCheck = (String) msg.obj;

                    SensitivityCheckUtils.sensitivityCheck(AICreateActivity.this, textToCheck, new SensitivityCallback() {
                        @Override
                        public void checkText(int code, List<String> words, String message) {

                            String newContent = textToCheck;
                            // Codes 1 and 2 count as failing the check. The text is replaced with
                            // "" so that case 1000 shows the violation tip in place of a result.
                            if (code == 1 || code == 2) {
                                newContent = "";//不合规的直接传空
                            }
                            Message checkedMessage = new Message();
                            checkedMessage.what = 1000;
                            checkedMessage.obj = newContent;
                            handler.sendMessage(checkedMessage);
                        }
                    });
                    break;
                case 5000:
                    MessageNotifier.show(AICreateActivity.this, "检测失败,请重试或者联系客服");
                    break;
                default:
                    break;
            }

            // Returning false also lets the Handler's own handleMessage run, and for this Handler
            // that does nothing.
            return false;
        }

        private void scrollToBottom() {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }

    });

    String imagePath;

    ArrayList<Media> selectedMedia;

    BottomDialog.Builder<BottomDialog.Builder<?>> toneDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_create;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        applyImmersionBarTo(mRootLl);
        mTitleTv.setText("AI创作");
        setTitleText("AI创作");
        rightTv.setText("历史记录");

        RxBus.get().register(this);

        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLength(int len) {
                // Updates the counter shown against a limit of 200 characters each time the
                // listener reports a new length.
                mSizeTv.setText(len + "/200");
            }
        });
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 解决滚动事件的父view冲突
                if (view.getId() == R.id.m_input_et) {
                    // While the input can still scroll, the parent ScrollView is told not to steal
                    // the drag, so the gesture scrolls the text. On finger-up the parent may
                    // intercept again.
                    if (Utils.canVerticalScroll(mInputEt)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves the event to the EditText, so cursor placement and its
                // own scrolling still work.
                return false;
            }
        });
        Utils.limitNumber(mSizeEt, 1000);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case DialogUtil.REQUEST_PICK_IMAGE:
                if (intent != null) {
                    // Only the first picked item is used. Its path is handed to CropActivity, not
                    // loaded here.
                    selectedMedia = intent.getParcelableArrayListExtra("select_result");
                    if (selectedMedia.size() > 0) {
                        imagePath = selectedMedia.get(0).path;
                        Intent cropIntent = new Intent();
                        cropIntent.setClass(this, CropActivity.class);
                        cropIntent.putExtra("imagePath", imagePath);
                        startActivity(cropIntent);
                    }
                } else {
                    showToast("视频文件出错，请重新选择文件！");
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Drops pending result and tip messages so none of them reach views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        // Pairs with the register call in initView; without it the bus would keep a reference to
        // this activity.
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        // Only the "camera_sysc" type is handled; any other refresh event is ignored.
        if (event.type.equals("camera_sysc")) {
            loadCropText();
        }
    }

    /**
     * Raw generated text without the trailing icon span. Copy uses this field, while Save reads
     * the displayed TextView text.
     */
    String resultText;

    @OnClick({R.id.m_back_iv, R.id.m_copy_tv, R.id.tv_save, R.id.m_create_tv, R.id.m_delete_ll, R.id.m_right_tv, R.id.photo_fetch_ll, R.id.style_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.photo_fetch_ll:
                DialogUtil.showImagePicker(AICreateActivity.this);
                break;
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_copy_tv:
                // Nothing has been generated yet, so there is nothing to copy.
                if (StringUtil.isEmptyTrim(resultText)) {
                    MessageNotifier.show(this, "请输入您的文章需求!");
                    return;
                }
                ClipboardHelper.getInstance(this).copyWithPermission(this, resultText);
                break;
            case R.id.m_create_tv:
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmptyTrim(inputText)) {
                    MessageNotifier.show(this, "请输入您的文章需求!");
                    break;
                }
                // Login is checked before the quota check. In the tip, index 1 is the second
                // button, "登录", which opens login.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(AICreateActivity.this, "您尚未登录，请先登录!", "取消", "登录", new OnItemsClickListener() {
                        @Override
                        public void onItemsClick(int itemsIndex) {
                            if (itemsIndex == 1) {
                                Utils.goLogin(AICreateActivity.this);
                            }
                        }
                    });
                    break;
                }
                // Generation starts only in onGranted. onDenied type 3 shows a toast, type 5 shows
                // a toast and opens the charge screen, and any other type does nothing.
                Utils.writeRequestHelp(AICreateActivity.this, 1, new WriteRequestListener() {
                    @Override
                    public void onGranted(int classType) {
                        showLoading();
                        requestGenerate();
                    }

                    @Override
                    public void onDenied(int type) {
                        switch (type) {
                            case 3:
                                showToastResId(R.string.today_trial_procedure);
                                break;
                            case 5:
                                showToastResId(R.string.trial_procedure);
                                startActivity(new Intent(AICreateActivity.this, ChargeActivity.class));
                                break;
                        }
                    }
                });

                break;
            case R.id.m_delete_ll:
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new OnItemsClickListener() {
                    @Override
                    public void onItemsClick(int itemsIndex) {
                        if (itemsIndex == 1) {
                            mInputEt.setText("");
                        }
                    }
                });
                break;
            case R.id.m_right_tv:
                startActivity(new Intent(AICreateActivity.this, HistoryRecordsActivity.class));
                break;
            case R.id.tv_save: {
                // The displayed text keeps the final character that showResult draws as the
                // continue icon, because spans do not change the underlying string.
                String content = mResultTv.getText().toString();

                if (StringUtil.isEmptyTrim(content)) {
                    MessageNotifier.show(this, "请先输入文案!");
                    return;
                }
                HistoryRecords historyRecords = new HistoryRecords();
                historyRecords.record = content;
                historyRecords.userid = UserManager.getInstance().userId;
                // Saves the record under the current user's id; showToast runs right after the
                // insert call returns.
                AppDatabase.historyRecordDao().insert(historyRecords);
                showToast("保存成功!");

            }
            break;
            case R.id.style_ll:
                showToneDialog(this);
                break;
        }
    }


    /**
     * 显示风格选择弹窗
     */
    public void showToneDialog(Activity activity) {
        // The dialog, its adapter and its listeners are built once and reused, so later calls only
        // show it again and ignore the activity argument.
        if (toneDialog == null) {
            toneDialog = new BottomDialog.Builder<>(activity);
            toneDialog.setContentView(R.layout.dialog_tone_selection)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);

            TextView okTv = toneDialog.findViewById(R.id.ok_tv);
            EditText editText = toneDialog.findViewById(R.id.input_et);
            RecyclerView rvRecyclerView = toneDialog.findViewById(R.id.recycler_view);

            ToneSelectRVAdapter adapter = new ToneSelectRVAdapter();
            adapter.setNewInstance(buildToneList());
            adapter.setOnItemClickListener((baseAdapter, view, position) -> onToneSelected(adapter, editText, okTv, baseAdapter, view, position));
            // Shows the six tones from buildToneList in a grid three columns wide.
            rvRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            rvRecyclerView.setAdapter(adapter);

            toneDialog.setOnClickListener(R.id.iv_close, (dialog, view) -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }).setOnClickListener(R.id.ok_tv, (dialog, view) -> confirmCustomTone(editText, dialog, view));
        }
        toneDialog.show();
    }

    private void loadCropText() {
        // Returns early if the views are not bound yet, which also covers a refresh event that
        // arrives before initView.
        if (this.mInputEt == null) {
            return;
        }
        // An empty stored value leaves the current input unchanged, but the cursor is still moved
        // to the end.
        String cropText = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(cropText)) {
            this.mInputEt.setText(cropText);
        }
        int end = this.mInputEt.getText().toString().length();
        this.mInputEt.setSelection(end < 0 ? 0 : end);
    }

    private List<TextBean> buildToneList() {
        List<TextBean> list = new ArrayList<>();
        // The id is the key onToneSelected checks. Ids 0 to 4 apply a fixed tone right away, and
        // id 5 is the custom tone with free text.
        list.add(new TextBean(0, "正式", R.mipmap.ic_tone_zsdt, R.drawable.rect_tone_cfafcff_r7));
        list.add(new TextBean(1, "专业", R.mipmap.ic_tone_yszz, R.drawable.rect_tone_cf9fffa_r7));
        list.add(new TextBean(2, "说服力", R.mipmap.ic_tone_ysfl, R.drawable.rect_tone_cfffcf7_r7));

        list.add(new TextBean(3, "幽默", R.mipmap.ic_tone_qxqs, R.drawable.rect_tone_cfff9f9_r7));
        list.add(new TextBean(4, "热情", R.mipmap.ic_tone_jqrq, R.drawable.rect_tone_cfbfaff_r7));
        list.add(new TextBean(5, "自定义", R.mipmap.ic_tone_zdy, R.drawable.rect_tone_cfafcff_r7));

        return list;
    }

    // 确认自定义风格
    private void confirmCustomTone(EditText editText, BottomDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The typed text becomes the style label, so an empty entry sends an empty tone in the
        // next request.
        applyTone(new TextBean(5, editText.getText().toString(), R.mipmap.ic_tone_zdy));
    }

    // 选择某个风格
    private void onToneSelected(ToneSelectRVAdapter adapter, EditText editText, TextView okTv, BaseQuickAdapter baseAdapter, View view, int position) {
        TextBean tb = adapter.getItem(position);
        // Picking the custom tone only reveals the text box and OK button. The tone is applied
        // later by confirmCustomTone.
        if (tb.id == 5) {
            editText.setVisibility(View.VISIBLE);
            okTv.setVisibility(View.VISIBLE);
        } else {
            editText.setVisibility(View.GONE);
            okTv.setVisibility(View.GONE);
            applyTone(tb);
            if (this.toneDialog != null) {
                this.toneDialog.dismiss();
            }
        }
    }

    private void applyTone(TextBean tb) {
        // The label is the only place the chosen tone is kept; requestGenerate reads it back from
        // mStyleTv.
        mStyleTv.setText(tb.title);
        mStyleIv.setBackgroundResource(tb.imgId);
    }


    /**
     * 去生成
     */
    private void requestGenerate() {

        // Builds the prompt from three parts: input, tone and word count. Input "写诗", tone "幽默"
        // and size "300" give "写诗。回答风格幽默，字数300". An empty size field leaves "字数" with nothing
        // after it.
        String style = mStyleTv.getText().toString();
        String size = mSizeEt.getText().toString();

        final ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = inputText + "。回答风格" + style + "，字数" + size;

        ApiRequest.request(this, "1005", new Gson().toJson(paramsInfos), 0, new ResponseCallback() {
            @Override
            public void onFailed(String reason) {
                dismissLoading();
                showToast(reason);
            }

            @Override
            public void onSuccess(String data) {
                ChatInfo chatInfo = new Gson().fromJson(data, ChatInfo.class);
                int code = chatInfo.code;

                // On 200, loading is dismissed later by case 1000, not here.
                if (code == 200) {
                    Message message = new Message();
                    message.what = 1000;
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < chatInfo.data.results.size(); i++) {

                        if (i == 0) {
                            // String.replace removes every "\n\n" in the first result, not only
                            // the leading one. Later results are appended unchanged.
                            sb.append(chatInfo.data.results.get(0).replace("\n\n", ""));
                        } else {
                            sb.append(chatInfo.data.results.get(i));
                        }

                    }
                    message.obj = sb.toString();
                    handler.sendMessage(message);
                    // Runs after the result message is queued, so the input may be re-marked while
                    // the result is still waiting to be shown.
                    highlightIllegalTexts(chatInfo);
                } else if (code == 400) {
                    if (StringUtil.isEmpty(chatInfo.message)) {
                        chatInfo.message = "服务器错误，请修改后重试!";
                    }

                    // Only this exact server message gets the content preview, and the preview
                    // shows the whole prompt, including the tone and word-count suffix.
                    if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                        Message msg = new Message();
                        msg.what = 3000;
                        msg.obj = paramsInfos.content;
                        handler.sendMessage(msg);
                    } else if (chatInfo.message.contains("timeout")) {
                        Message message = new Message();
                        message.what = 2500;
                        message.obj = "服务器连接超时，请重试!";
                        handler.sendMessage(message);
                    } else {
                        Message msg = new Message();
                        msg.what = 2500;
                        msg.obj = chatInfo.message;
                        handler.sendMessage(msg);
                    }

                    dismissLoading();

                } else {
                    MessageNotifier.show(AICreateActivity.this, chatInfo.message);
                    dismissLoading();
                }
            }
        });
    }

    private void highlightIllegalTexts(ChatInfo chatInfo) {
        // The message is parsed as JSON only when it contains the key name; otherwise nothing is
        // highlighted.
        if (!StringUtil.isEmpty(chatInfo.message) && chatInfo.message.contains("illegalTexts")) {
            IllegalBean illegalBean = GsonUtils.jsonToBean(chatInfo.message, IllegalBean.class);

            List<String> illegalTexts = illegalBean.getIllegalTexts();
            if (illegalTexts != null && !illegalTexts.isEmpty()) {
                // Builds from the submitted copy, so setText below replaces whatever the box holds
                // now with the marked copy.
                SpannableStringBuilder spannable = new SpannableStringBuilder(inputText);
                int size = illegalTexts.size();

                int index = 0;
                for (int i = 0; i < size; i++) {
                    String illegalText = illegalTexts.get(i);
                    // Only the first occurrence of each text in inputText is located. A text
                    // flagged in the style or word-count suffix is not in the input and is skipped.
                    int at = inputText.indexOf(illegalText);
                    if (at < 0) {
                        continue;
                    }
                    index = at;
                    // Marks the match in red. For inputText "abcXYZd" and the text "XYZ",
                    // characters 3 to 5 are colored.
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3661")), index, index + illegalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                // The cursor ends at the start of the last listed text found in the input.
                mInputEt.setSelection(index);
                mInputEt.setMovementMethod(LinkMovementMethod.getInstance());
                mInputEt.setText(spannable);

            }
        }
    }


    /**
     * 显示生成结果，点击末尾的图标继续生成
     */
    private void showResult(String data) {
        // The data must not be empty, since the spans start at data.length() - 1. Case 1000 only
        // calls this with non-empty text.
        SpannableString spanString = new SpannableString(data);
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.create_result_goon_bg);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//这里调整图片的大小
        VerticalImageSpan span = new VerticalImageSpan(drawable);
        // The image span covers the last character of the result, so that character is drawn as
        // the continue icon.
        spanString.setSpan(span, data.length() - 1, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showLoading();
                requestContinue();
                GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
            }
        };
        // The click span covers the same character, so tapping the icon starts a continuation.
        spanString.setSpan(clickableSpan, data.length() - 1, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mResultTv.setText(spanString);
        // ClickableSpan only gets taps when the TextView uses LinkMovementMethod.
        mResultTv.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 请求 “继续”
     */
    private void requestContinue() {
        final ParamsInfos paramsInfos = new ParamsInfos();
        // Sends the current result back with prompt 149. The reply goes through case 1000 with
        // arg1 1, which appends it to resultText.
        paramsInfos.content = resultText;
        paramsInfos.promptId = "149";
        ApiRequest.request(this, "1009", new Gson().toJson(paramsInfos), 0, new ResponseCallback() {
            @Override
            public void onFailed(String reason) {
                dismissLoading();
                showToast(reason);
            }

            @Override
            public void onSuccess(String data) {
                ChatInfo chatInfo = new Gson().fromJson(data, ChatInfo.class);
                int code = chatInfo.code;
                if (code == 200) {
                    Message message = new Message();
                    message.what = 1000;
                    // arg1 1 tells case 1000 to append this reply instead of replacing the text.
                    message.arg1 = 1;
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < chatInfo.data.results.size(); i++) {
                        // Unlike requestGenerate, no "\n\n" is removed from any part of a
                        // continuation reply.
                        sb.append(chatInfo.data.results.get(i));
                    }
                    message.obj = sb.toString();
                    handler.sendMessage(message);
                } else if (code == 400) {
                    if (StringUtil.isEmpty(chatInfo.message)) {
                        chatInfo.message = "服务器错误，请修改后重试!";
                    }

                    if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                        Message msg = new Message();
                        msg.what = 3000;
                        // On rejection, the preview shows the existing result that was sent, not
                        // the user's input.
                        msg.obj = paramsInfos.content;
                        handler.sendMessage(msg);
                    } else if (chatInfo.message.contains("timeout")) {
                        Message message = new Message();
                        message.what = 2500;
                        message.obj = "服务器连接超时，请重试!";
                        handler.sendMessage(message);
                    } else {
                        Message msg = new Message();
                        msg.what = 2500;
                        msg.obj = chatInfo.message;
                        handler.sendMessage(msg);
                    }

                    dismissLoading();

                } else {
                    MessageNotifier.show(AICreateActivity.this, chatInfo.message);
                    dismissLoading();
                }

            }
        });
    }

}
