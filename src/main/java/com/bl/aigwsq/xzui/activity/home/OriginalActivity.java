/*
 * Screen that sends the user's text to a remote service for rewriting or for "original"
 * generation, then shows the result beside an originality percentage and a highlighted comparison.
 * Each click path checks the input in a fixed order: it must not be empty, must be at least the
 * minimum length, and the user must be logged in. Utils.writeRequestHelp then gates the call on
 * quota, and on grant a progress tip is shown and requestRewrite or requestOriginal posts through
 * ApiRequest. Response callbacks do not touch the views directly; they post Message codes to
 * messageHandler. inputText is captured when the user clicks and is read again later by
 * calculateOriginality, highlightDifferences and highlightIllegalTexts. Reader, style and
 * article-type lists loaded at startup are handed to AdvancedSetupActivity, and its result feeds
 * the rewrite conditions.
 */
package com.bl.aigwsq.xzui.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bl.app.R;
import com.bl.aigwsq.net.callback.OnItemsClickListener;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.net.callback.SensitivityCallback;
import com.bl.aigwsq.net.callback.WriteRequestListener;
import com.bl.aigwsq.net.api.ApiRequest;
import com.bl.aigwsq.account.ClipboardHelper;
import com.bl.aigwsq.network.db.AppDatabase;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.ArticleTypeBean;
import com.bl.aigwsq.network.requests.bean.ChatInfo;
import com.bl.aigwsq.network.requests.bean.HistoryRecords;
import com.bl.aigwsq.network.requests.bean.IllegalBean;
import com.bl.aigwsq.network.requests.bean.OriginalExtraInfo;
import com.bl.aigwsq.network.requests.bean.ParamsInfos;
import com.bl.aigwsq.network.requests.bean.TextBean;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.utils.SensitivityCheckUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.bl.aigwsq.utils.widget.ChineseNumberEditText;
import com.bl.aigwsq.xzui.BaseAILoadActivity;
import com.bl.aigwsq.xzui.activity.AdvancedSetupActivity;
import com.bl.aigwsq.xzui.activity.CropActivity;
import com.bl.aigwsq.xzui.activity.HistoryRecordsActivity;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;
import com.bl.aigwsq.ui.adapter.rv.OriginalExtraAdapter;
import com.bl.aigwsq.ui.adapter.rv.ToneSelectRVAdapter;
import com.bl.aigwsq.xzui.dialog.BottomDialog;
import com.bl.aigwsq.xzui.dialog.DialogUtil;
import com.bl.baseutils.message.MessageNotifier;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OriginalActivity extends BaseAILoadActivity {

    /**
     * Input shorter than this opens the rewrite-or-create prompt instead of sending a request;
     * startRewriteFlow and the m_ai_original_tv branch both apply this check.
     */
    private static final int MIN_TEXT_LENGTH     = 50;
    private static final int MAX_INTENSITY        = 99;
    /**
     * Quota type passed to Utils.writeRequestHelp for the rewrite flow and stored in Message.arg1
     * of rewrite results; requestOriginal uses 1 for its quota check and 2 for arg1.
     */
    private static final int REWRITE_TYPE         = 1;
    /**
     * Request code for AdvancedSetupActivity; onActivityResult reads the returned conditions only
     * when this code comes back with RESULT_OK.
     */
    private static final int ADVANCED_SETUP_CODE  = 67;
    /**
     * Serves both as an intent extra key for AdvancedSetupActivity and as the "content" value of
     * the 1018 request in loadArticleTypes.
     */
    public  static final String ARTICLE_TYPE_KEY  = "articleType";
    /**
     * Also sent as the "content" value by loadReaders, besides being the extra key for the reader
     * list.
     */
    public  static final String READER_CONTENT    = "reader";
    /**
     * Used only as an extra key; loadStyles sends the literal "style" rather than this value.
     */
    public  static final String STYLE_KEY         = "styLe";
    //region Views
    @BindView(R.id.m_root_ll)
    LinearLayout                         mRootLl;
    @BindView(R.id.m_title_tv)
    TextView                             mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView                             rightTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText                mInputEt;
    @BindView(R.id.m_size_tv)
    TextView                             mSizeTv;
    @BindView(R.id.tone_iv)
    ImageView                            mToneIv;
    @BindView(R.id.tone_tv)
    TextView                             mToneTv;
    @BindView(R.id.m_compare_tv)
    TextView                             mCompareTv;
    @BindView(R.id.m_originality_tv)
    TextView                             mOriginalityTv;
    @BindView(R.id.m_result_tv)
    TextView                             mResultTv;
    @BindView(R.id.m_bottom_ll)
    LinearLayout                         mBottomLl;
    @BindView(R.id.m_hign_original_ll)
    FrameLayout                          mHighOriginalLl;
    @BindView(R.id.show_rewrite_intensity)
    TextView                             showRewriteIntensity;
    @BindView(R.id.rewrite_intensity_seek_bar)
    AppCompatSeekBar                     rewriteIntensitySeekBar;
    @BindView(R.id.original_extra_function)
    RecyclerView                         originalExtraFunction;
    @BindView(R.id.nested_scrollview)
    NestedScrollView                     nestedScrollView;

    /**
     * Filled from the image picker result; only the first item's path is used.
     */
    ArrayList<Media> selectedMedia;

    /**
     * Built on the first showToneDialog call and then reused, so the tone grid and the custom-tone
     * input keep their state between openings.
     */
    BottomDialog.Builder<BottomDialog.Builder<?>> toneDialog;

    /**
     * Snapshot of the input taken at click time, before the quota check. The request content and
     * the later comparison and highlighting read this field, so edits made while a request is in
     * flight do not change what the result is compared against.
     */
    String inputText;

    /**
     * Holds the extra-function items built from resource arrays; currentExtraPosition indexes into
     * it to choose the changeType that is sent.
     */
    OriginalExtraAdapter extraFunctionAdapter;

    /**
     * Path of the first picked image, passed to CropActivity under the "imagePath" extra.
     */
    String imagePath;
    //endregion

    //region State Variables
    private int                  lastExtraPosition    = 1;
    /**
     * Both positions start at 1 because initView marks item 1 as selected. lastExtraPosition is
     * the row currently drawn as selected; currentExtraPosition is the row whose change type
     * requestRewrite sends.
     */
    private int                  currentExtraPosition = 1;
    /**
     * These three lists are filled by the 1018 responses, each cleared before refilling so a
     * repeated response does not duplicate entries. If advanced setup is opened before a response
     * arrives, the list it receives is empty.
     */
    private ArrayList<String>    readerList           = new ArrayList<>();
    private ArrayList<String>    styleList            = new ArrayList<>();
    private ArrayList<ArticleTypeBean> articleTypeList = new ArrayList<>();
    /**
     * Stays null until advanced setup returns RESULT_OK; once set, its entries are appended after
     * the tone in every later rewrite request.
     */
    private ArrayList<String>    advancedList;
    //endregion

    //region Handler
    Handler messageHandler = new Handler(new Handler.Callback() {

        private void scrollDown() {
            // Scrolls to the bottom so the newly shown result panel comes into view.
            nestedScrollView.fullScroll(View.FOCUS_DOWN);
        }

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Drops messages that arrive after finish() so no dialogs or view updates happen on a
            // closing screen.
            if (isFinishing()) {
                return false;
            }

            String errorMsg = "";

            switch (msg.what) {

                // An empty result means the content was rejected; the 4000 path produces an empty
                // string for that case. A non-empty result shows the bottom panel, the originality
                // percentage and the result text.
                case 1000:
                    String result = (String) msg.obj;
                    int requestType = msg.arg1;
                    dismissTip();

                    if (StringUtil.isEmpty(result)) {
                        Utils.showTip(OriginalActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                    } else {
                        mBottomLl.setVisibility(View.VISIBLE);
                        mOriginalityTv.setText(calculateOriginality(result));
                        mResultTv.setText(result);
                        // Posting defers the scroll until after the new text has been laid out, so
                        // fullScroll reaches the real bottom.
                        nestedScrollView.post(this::scrollDown);
                    }

                    // This runs for empty results too; in that case the comparison view is set to
                    // an empty styled string.
                    highlightDifferences(result);
                    break;

                case 5000:
                    MessageNotifier.show(OriginalActivity.this, "检测失败,请重试或者联系客服");
                    break;

                // Hides the progress tip before showing the sensitive-word dialog.
                case 2000:
                    dismissTip();
                    Utils.showTip(OriginalActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    break;

                // obj holds display text chosen by the request callbacks: either the server
                // message or a fixed timeout notice.
                case 2500:
                    errorMsg = (String) msg.obj;
                    Utils.showTip(OriginalActivity.this, errorMsg, "取消", "知道了", null);
                    dismissTip();
                    break;

                // obj holds the content that was sent. Text longer than 15 characters is shortened
                // to its first 6 and last 6 characters joined by "...", so a 20-character text
                // shows 6 + "..." + 6.
                case 3000:
                    errorMsg = (String) msg.obj;
                    if (errorMsg.length() > 15) {
                        Utils.showTip(OriginalActivity.this,
                                "'" + errorMsg.substring(0, 6) + "..."
                                        + errorMsg.substring(errorMsg.length() - 6, errorMsg.length())
                                        + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    } else {
                        Utils.showTip(OriginalActivity.this,
                                "'" + errorMsg + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    }
                    break;

                // Runs SensitivityCheckUtils on obj. Codes 1 and 2 replace the text with "", which
                // case 1000 shows as a violation; any other code posts the original text as a 1000
                // message with the same arg1.
                case 4000:
                    String text = (String) msg.obj;
                    int type = msg.arg1;
                    SensitivityCheckUtils.sensitivityCheck(OriginalActivity.this, text, new SensitivityCallback() {
                        @Override
                        public void checkText(int code, List<String> list, String message) {
                            String checkedText = (code == 1 || code == 2) ? "" : text;
                            Message next = new Message();
                            next.what = 1000;
                            next.obj = checkedText;
                            next.arg1 = type;
                            // The checked text goes back through the handler rather than to case
                            // 1000 directly, so the display runs on the handler's thread whatever
                            // thread the check callback uses.
                            messageHandler.sendMessage(next);
                        }
                    });
                    break;

                default:
                    break;
            }
            // Returning false from a Handler.Callback lets Handler.handleMessage run as well; here
            // that is the default no-op.
            return false;
        }
    });
    //endregion

    //region Listeners
    SeekBar.OnSeekBarChangeListener intensityListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            // Progress starts at 0, so the label shows progress plus one: progress 0 shows "1".
            // requestRewrite parses this label, so the intensity it sends is also progress plus
            // one.
            showRewriteIntensity.setText(String.valueOf(progress + 1));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Reports the seek bar to the analytics helper when the user lifts off it.
            GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
        }
    };
    /**
     * Keeps single selection among the extra-function items. onActivityResult also calls this
     * listener directly with the index returned from advanced setup.
     */
    OnItemClickListener extraItemListener = new OnItemClickListener() {

        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // Tapping the row that is already selected does nothing, so the current row is never
            // cleared without another row being selected.
            if (position == lastExtraPosition) return;

            currentExtraPosition = position;
            OriginalExtraInfo current = (OriginalExtraInfo) adapter.getItem(position);
            OriginalExtraInfo last = (OriginalExtraInfo) adapter.getItem(lastExtraPosition);
            current.setSelect(true);
            last.setSelect(false);
            // Both rows are redrawn so the old row loses its highlight and the new one gains it.
            adapter.notifyItemChanged(position);
            adapter.notifyItemChanged(lastExtraPosition);
            // Updated last, because the previous value was needed above to find the row to
            // unselect.
            lastExtraPosition = position;
        }
    };
    //endregion

    @Override
    protected int getLayoutId() {
        return R.layout.activity_original;
    }

    @Override
    protected void initView() {
        // Passes the root layout to the base class's immersive-bar handling.
        applyImmersionBarTo(mRootLl);

        // Registers with RxBus so onRefresh receives "refresh" events; onDestroy unregisters.
        RxBus.get().register(this);
        mTitleTv.setText("伪原创文案");
        setTitleText("伪原创文案");
        rightTv.setText("历史记录");

        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLength(int textLength) {
                // Shows the current length over 5000; in this class the 5000 is only displayed and
                // not enforced.
                mSizeTv.setText(textLength + "/5000");
            }
        });

        // When the input box can scroll, the parent NestedScrollView is asked not to intercept
        // touches so the text scrolls inside the box, and the parent is released again on
        // ACTION_UP. Returning false keeps the EditText's own touch handling.
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.m_input_et) {
                    if (Utils.canVerticalScroll(mInputEt)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true); // 让输入框自身滚动
                        if ((motionEvent.getAction()) == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false); // 松手后交还父布局处理
                        }
                    }
                }
                return false;
            }
        });

        originalExtraFunction.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Adds a 5dp gap to the right of each horizontal item.
        originalExtraFunction.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, Utils.dip2px(OriginalActivity.this, 5), 0);
            }
        });

        // Pairs the text and type arrays by index. The type array must be at least as long as the
        // text array, or the loop throws ArrayIndexOutOfBoundsException.
        List<OriginalExtraInfo> extraData = new ArrayList<>();
        String[] extraDataText = getResources().getStringArray(R.array.original_extra_function_text_list);
        int[] extraDataType = getResources().getIntArray(R.array.original_extra_function_type_list);
        for (int i = 0, size = extraDataText.length; i < size; i++) {
            OriginalExtraInfo info = new OriginalExtraInfo();
            info.setExtraText(extraDataText[i]);
            info.setChangeType(extraDataType[i]);
            // Preselects item 1 to match the initial values of lastExtraPosition and
            // currentExtraPosition.
            info.setSelect((i == 1));
            extraData.add(info);
        }
        extraFunctionAdapter = new OriginalExtraAdapter();
        extraFunctionAdapter.setOnItemClickListener(extraItemListener);
        extraFunctionAdapter.setNewInstance(extraData);
        originalExtraFunction.setAdapter(extraFunctionAdapter);

        rewriteIntensitySeekBar.setOnSeekBarChangeListener(intensityListener);
        // Sets the starting label here because the listener fires only when the progress changes.
        showRewriteIntensity.setText(String.valueOf(rewriteIntensitySeekBar.getProgress() + 1));

        // Three independent 1018 requests; none depends on another finishing first.
        loadArticleTypes();
        loadReaders();
        loadStyles();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Picker branch. A null intent shows an error toast. Otherwise the first picked path is
        // sent to CropActivity. Text from the crop comes back later through onRefresh, which reads
        // the "crop_txt" preference.
        if (requestCode == DialogUtil.REQUEST_PICK_IMAGE) {
            if (intent != null) {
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
        } else if (requestCode == ADVANCED_SETUP_CODE && resultCode == RESULT_OK) {
            // Reads the chosen conditions under "key", then reselects the item at "key_index",
            // defaulting to the current position. Calling the listener keeps lastExtraPosition and
            // the row highlights in step, and an unchanged index is a no-op.
            advancedList = intent.getStringArrayListExtra("key");
            extraItemListener.onItemClick(extraFunctionAdapter, originalExtraFunction, intent.getIntExtra("key_index", currentExtraPosition));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending messages so no queued update reaches this activity after it is
        // destroyed.
        messageHandler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh")}
            , thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        // Only "camera_sysc" events restore the cached text; any other refresh type is ignored.
        if (event.type.equals("camera_sysc")) {
            restoreCachedText();
        }
    }

    /**
     * Routes the bound clicks by view id; each branch is independent.
     */
    @OnClick({R.id.m_back_iv, R.id.m_right_tv, R.id.photo_fetch_ll, R.id.m_delete_ll, R.id.secondary_creation_tv
            , R.id.m_ai_original_tv, R.id.tone_ll, R.id.m_hign_original_ll, R.id.m_save_tv, R.id.m_copy_tv, 2131296517})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
            case R.id.photo_fetch_ll:
                DialogUtil.showImagePicker(this);
                break;
            // Position 1 is the second button of the confirmation. It clears the input and hides
            // the result panel, while the result text itself stays in mResultTv.
            case R.id.m_delete_ll:
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new OnItemsClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            mInputEt.setText("");
                            mBottomLl.setVisibility(View.GONE);
                        }
                    }
                });
                break;

            // Secondary creation: startRewriteFlow(true) rewrites the current result text instead
            // of the input.
            case R.id.secondary_creation_tv:
                startRewriteFlow(true);
                break;
            // Uses the same checks as startRewriteFlow but asks for quota type 1 and calls
            // requestOriginal.
            case R.id.m_ai_original_tv:
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    MessageNotifier.show(OriginalActivity.this, "请输入文案!");
                    break;
                }
                // For example, a 30-character text opens the prompt. Its second button opens
                // AICreateActivity, and the other choice does nothing here.
                if (inputText.length() < MIN_TEXT_LENGTH) {
                    Utils.showTip(OriginalActivity.this, "文案过少，请确定改写还是创作文案!", "改写文案", "创作文案", new OnItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                startActivity(new Intent(OriginalActivity.this, AICreateActivity.class));
                            }
                        }
                    });
                    break;
                }
                // Not logged in sends the user to login; returning here has the same effect as
                // break.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(this);
                    return;
                }
                // Denial codes 3 and 5 show trial messages, and 5 also opens ChargeActivity; codes
                // 1, 2 and 4 are silent.
                Utils.writeRequestHelp(OriginalActivity.this, 1, new WriteRequestListener() {
                    @Override
                    public void onDenied(int permissions) {
                        switch (permissions) {
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3:
                                showToastRes(R.string.today_trial_procedure);
                                break;
                            case 4:
                                break;
                            case 5:
                                showToastRes(R.string.trial_procedure);
                                startActivity(new Intent(OriginalActivity.this, ChargeActivity.class));
                                break;
                        }
                    }

                    @Override
                    public void onGranted(int permissions) {
                        // The progress tip shown here is dismissed by the handler or by the error
                        // branches of the request callbacks.
                        showTip("创作中...");
                        requestOriginal();
                    }
                });
                break;
            case R.id.tone_ll:
                showToneDialog(this);
                break;
            // Hands the three loaded lists and the current item to advanced setup; the result
            // comes back in onActivityResult under ADVANCED_SETUP_CODE.
            case R.id.m_advanced_setup_tv:
                Intent setup = new Intent(this, AdvancedSetupActivity.class);
                setup.putStringArrayListExtra(STYLE_KEY, styleList);
                setup.putStringArrayListExtra(READER_CONTENT, readerList);
                setup.putParcelableArrayListExtra(ARTICLE_TYPE_KEY, articleTypeList);
                setup.putExtra("key_index", currentExtraPosition);
                startActivityForResult(setup, ADVANCED_SETUP_CODE);
                break;
            // Rewrites the input text rather than the previous result.
            case R.id.m_hign_original_ll:
                startRewriteFlow(false);
                break;
            // Saves the result text, not the input, as a history record tagged with the static
            // UserManager.userId.
            case R.id.m_save_tv:
                String saveText = mResultTv.getText().toString();
                if (StringUtil.isEmpty(saveText)) {
                    MessageNotifier.show(OriginalActivity.this, "请先输入文案!");
                    break;
                }
                HistoryRecords historyRecords = new HistoryRecords();
                historyRecords.record = saveText;
                UserManager.getInstance();
                historyRecords.userid = UserManager.userId;
                AppDatabase.historyRecordDao().insert(historyRecords);
                showToast("保存成功!");
                break;
            // Copies the result text through ClipboardHelper, which is given the activity for its
            // permission handling.
            case R.id.m_copy_tv:
                String copyText = mResultTv.getText().toString();
                if (StringUtil.isEmpty(copyText)) {
                    MessageNotifier.show(OriginalActivity.this, "请先输入文案!");
                    break;
                }
                ClipboardHelper.getInstance(this).copyWithPermission(this, copyText);
                break;
        }
    }

    // ========== Tone Dialog ==========

    public void showToneDialog(Activity activity) {
        // The dialog and its views are created only once; later calls just show it again.
        if (toneDialog == null) {
            toneDialog = new BottomDialog.Builder<>(activity);
            toneDialog.setContentView(R.layout.dialog_tone_selection)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);

            TextView okTv = toneDialog.findViewById(R.id.ok_tv);
            EditText inputEt = toneDialog.findViewById(R.id.input_et);
            RecyclerView rv = toneDialog.findViewById(R.id.recycler_view);

            ToneSelectRVAdapter adapter = new ToneSelectRVAdapter();
            adapter.setNewInstance(buildToneList());
            // All item taps go to onToneSelected, which receives the dialog's custom input and OK
            // button.
            adapter.setOnItemClickListener((baseAdapter, itemView, position) ->
                    onToneSelected(adapter, inputEt, okTv, baseAdapter, itemView, position));

            // Three columns, so the six tones fill two rows.
            rv.setLayoutManager(new GridLayoutManager(activity, 3));
            rv.setAdapter(adapter);

            // The close icon only dismisses the dialog; the OK button applies the custom text as
            // the tone.
            toneDialog
                    .setOnClickListener(R.id.iv_close, (dialog, view) -> { if (dialog != null) dialog.dismiss(); })
                    .setOnClickListener(R.id.ok_tv, (dialog, view) -> confirmCustomTone(inputEt, dialog, view));
        }
        toneDialog.show();
    }

    /**
     * Ids 0 to 5 follow list order; onToneSelected treats id 5 as the custom entry.
     */
    private List<TextBean> buildToneList() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(0, "正式得体", R.mipmap.ic_tone_zsdt, R.drawable.rect_tone_cfafcff_r7));
        list.add(new TextBean(1, "严肃庄重", R.mipmap.ic_tone_yszz, R.drawable.rect_tone_cf9fffa_r7));
        list.add(new TextBean(2, "有说服力", R.mipmap.ic_tone_ysfl, R.drawable.rect_tone_cfffcf7_r7));
        list.add(new TextBean(3, "情绪轻松", R.mipmap.ic_tone_qxqs, R.drawable.rect_tone_cfff9f9_r7));
        list.add(new TextBean(4, "激情热情", R.mipmap.ic_tone_jqrq, R.drawable.rect_tone_cfbfaff_r7));
        list.add(new TextBean(5, "自定义", R.mipmap.ic_tone_zdy, R.drawable.rect_tone_cfafcff_r7));
        return list;
    }

    private void onToneSelected(ToneSelectRVAdapter adapter, EditText inputEt,
                                TextView okTv, BaseQuickAdapter baseAdapter, View itemView, int position) {
        TextBean toneBean = adapter.getItem(position);
        // The custom entry reveals the text input and OK button and keeps the dialog open; the
        // tone is applied only from confirmCustomTone.
        if (toneBean.id == 5) {
            inputEt.setVisibility(View.VISIBLE);
            okTv.setVisibility(View.VISIBLE);
            return;
        }
        // A preset hides any custom input, applies the preset and closes the dialog.
        inputEt.setVisibility(View.GONE);
        okTv.setVisibility(View.GONE);
        applyTone(toneBean);
        if (toneDialog != null) {
            toneDialog.dismiss();
        }
    }

    private void confirmCustomTone(EditText inputEt, BottomDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The typed text becomes the tone label even when it is empty. An empty label makes
        // requestRewrite leave the tone out of the conditions.
        applyTone(new TextBean(5, inputEt.getText().toString(), R.mipmap.ic_tone_zdy));
    }

    private void applyTone(TextBean toneBean) {
        // The label text is what requestRewrite later sends as the tone condition, so the label
        // and the request stay in sync.
        mToneTv.setText(toneBean.title);
        mToneIv.setBackgroundResource(toneBean.imgId);
    }

    // ========== Network: Load Data ==========

    private void loadReaders() {
        // Sends {"content":"reader"} to endpoint 1018 and expects a JSON array of strings;
        // loadStyles and loadArticleTypes follow the same pattern.
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("content", READER_CONTENT);
        ApiRequest.request(this, "1018", GsonUtils.beanToJson(headMap), 0, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                readerList.clear();
                readerList.addAll(GsonUtils.jsonToList(result, String.class));
            }
        });
    }

    private void loadStyles() {
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("content", "style");
        ApiRequest.request(this, "1018", GsonUtils.beanToJson(headMap), 0, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                styleList.clear();
                styleList.addAll(GsonUtils.jsonToList(result, String.class));
            }
        });
    }

    private void loadArticleTypes() {
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("content", ARTICLE_TYPE_KEY);
        ApiRequest.request(this, "1018", GsonUtils.beanToJson(headMap), 0, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                articleTypeList.clear();
                // Article types are parsed as ArticleTypeBean objects rather than strings because
                // they are passed on as a parcelable list.
                articleTypeList.addAll(GsonUtils.jsonToList(result, ArticleTypeBean.class));
            }
        });
    }

    // ========== Network: Rewrite / Original ==========

    /**
     * Rewrites the generated result again when isSecProduce is true,
     * otherwise rewrites the input text.
     */
    private void requestRewrite(boolean isSecProduce) {
        // The selected extra item supplies the changeType sent with this request.
        OriginalExtraInfo selected = extraFunctionAdapter.getItem(currentExtraPosition);
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = isSecProduce ? mResultTv.getText().toString() : inputText;

        String tone = mToneTv.getText().toString();
        // Rewrites use the fixed prompt id "215".
        paramsInfos.promptId = "215";
        // conditions lists the tone first, then the advanced entries, and stays null when both are
        // absent. For example, tone T with advancedList [a, b] gives [T, a, b].
        if (!StringUtil.isEmpty(tone)) {
            paramsInfos.conditions = new ArrayList<>();
            paramsInfos.conditions.add(tone);
        }
        if (advancedList != null) {
            if (paramsInfos.conditions == null) paramsInfos.conditions = new ArrayList<>();
            paramsInfos.conditions.addAll(advancedList);
        }
        paramsInfos.changeType = String.valueOf(selected.getChangeType());
        paramsInfos.isSecProduce = isSecProduce;
        // Parsed from the label, so this is seek-bar progress plus one.
        paramsInfos.intensity = Integer.parseInt(showRewriteIntensity.getText().toString());

        ApiRequest.request(this, "1008", new Gson().toJson(paramsInfos), 0, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                ChatInfo chatInfo = new Gson().fromJson(result, ChatInfo.class);
                switch (chatInfo.code) {
                    case 200:
                        Message message = new Message();
                        message.what = 1000;
                        message.arg1 = REWRITE_TYPE;
                        StringBuilder sb = new StringBuilder();
                        // Joins all result strings. Every "\n\n" is removed from the first one
                        // only. For example, ["\n\nHi\n\nyou", "!"] becomes "Hiyou!".
                        for (int i = 0; i < chatInfo.data.results.size(); i++) {
                            if (i == 0) {
                                sb.append(chatInfo.data.results.get(i).replace("\n\n", ""));
                            } else {
                                sb.append(chatInfo.data.results.get(i));
                            }
                        }
                        message.obj = sb.toString();
                        messageHandler.sendMessage(message);
                        // When the message lists illegalTexts, the flagged phrases are also marked
                        // in the input box.
                        highlightIllegalTexts(chatInfo);
                        break;
                    case 400:
                        if (StringUtil.isEmpty(chatInfo.message)) {
                            chatInfo.message = "服务器错误，请修改后重试!";
                        }
                        // The exact rejection message sends the content to case 3000. A message
                        // containing "timeout" shows a fixed timeout notice, and any other message
                        // is shown as it is.
                        if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                            message = new Message();
                            message.what = 3000;
                            message.obj = paramsInfos.content;
                            messageHandler.sendMessage(message);
                        } else if (chatInfo.message.contains("timeout")) {
                            message = new Message();
                            message.what = 2500;
                            message.obj = "服务器连接超时，请重试!";
                            messageHandler.sendMessage(message);
                        } else {
                            message = new Message();
                            message.what = 2500;
                            message.obj = chatInfo.message;
                            messageHandler.sendMessage(message);
                        }
                        dismissTip();
                        break;
                    default:
                        // Any other status code shows the server message as a notice.
                        MessageNotifier.show(OriginalActivity.this, chatInfo.message);
                        dismissTip();
                        break;
                }
            }

            @Override
            public void onFailed(String message) {
                // Transport failures hide the progress tip and show the failure message.
                dismissTip();
                showToast(message);
            }
        });
    }

    /**
     * Sends only the content to endpoint 1007, with no tone, intensity or change type. The success
     * and error handling match requestRewrite apart from arg1 being 2.
     */
    private void requestOriginal() {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = inputText;
        ApiRequest.request(this, "1007", new Gson().toJson(paramsInfos), 0, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                ChatInfo chatInfo = new Gson().fromJson(result, ChatInfo.class);
                switch (chatInfo.code) {
                    case 200:
                        Message message = new Message();
                        message.what = 1000;
                        message.arg1 = 2;
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < chatInfo.data.results.size(); i++) {
                            if (i == 0) {
                                sb.append(chatInfo.data.results.get(i).replace("\n\n", ""));
                            } else {
                                sb.append(chatInfo.data.results.get(i));
                            }
                        }
                        message.obj = sb.toString();
                        messageHandler.sendMessage(message);
                        highlightIllegalTexts(chatInfo);
                        break;
                    case 400:
                        if (StringUtil.isEmpty(chatInfo.message)) {
                            chatInfo.message = "服务器错误，请修改后重试!";
                        }
                        if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                            message = new Message();
                            message.what = 3000;
                            message.obj = paramsInfos.content;
                            messageHandler.sendMessage(message);
                        } else if (chatInfo.message.contains("timeout")) {
                            message = new Message();
                            message.what = 2500;
                            message.obj = "服务器连接超时，请重试!";
                            messageHandler.sendMessage(message);
                        } else {
                            message = new Message();
                            message.what = 2500;
                            message.obj = chatInfo.message;
                            messageHandler.sendMessage(message);
                        }
                        dismissTip();
                        break;
                    default:
                        MessageNotifier.show(OriginalActivity.this, chatInfo.message);
                        dismissTip();
                        break;
                }
            }

            @Override
            public void onFailed(String message) {
                dismissTip();
                showToast(message);
            }
        });
    }

    // ========== Text Processing Helpers ==========

    private String calculateOriginality(String result) {
        // An empty result shows a busy notice and returns "0%".
        if (StringUtil.isEmpty(result)) {
            MessageNotifier.show(this, "系统繁忙!!");
            return "0%";
        }

        int totalLen = result.length();
        String remaining = result;
        // Removes from the result every character that appears anywhere in the input, one
        // character at a time. Repeated input characters just repeat a removal that has already
        // happened.
        for (int i = 0; i < inputText.length(); i++) {
            remaining = remaining.replace(inputText.substring(i, i + 1), "");
        }

        // The share of remaining characters times 100. For example, input "abc" and result "abxyz"
        // leave "xyz", so 3 of 5 gives 60.
        float ratio = Utils.div("" + remaining.length(), "" + totalLen, 4) * 100;
        // Values below 50 are raised by 15, so 25 becomes 40 and 40 becomes 55; values of 50 and
        // above are unchanged.
        if (ratio < 50) {
            ratio += 15;
        }
        // The ratio is formatted with the pattern "#.00" and a percent sign is appended.
        return Utils.setFormat("#.00", "" + ratio) + "%";
    }

    private void highlightDifferences(String result) {
        String text = result + "";
        ForegroundColorSpan highlightSpan = null;
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // For each input character, the first position where it appears in the result is coloured
        // #333333. Repeated input characters recolour the same position, and result characters
        // never matched keep the view's default colour.
        for (int i = 0; i < inputText.length(); i++) {
            int index = text.indexOf(inputText.substring(i, i + 1));
            // Only the first occurrence of each input character is coloured.
            if (index >= 0) {
                highlightSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                style.setSpan(highlightSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Sets LinkMovementMethod on the comparison view before the styled text is assigned.
        mCompareTv.setMovementMethod(LinkMovementMethod.getInstance());
        mCompareTv.setText(style);
    }

    private void highlightIllegalTexts(ChatInfo chatInfo) {
        // Only messages that contain "illegalTexts" are parsed, as JSON IllegalBean; other
        // messages leave the input untouched.
        if (StringUtil.isEmpty(chatInfo.message)) return;
        if (!chatInfo.message.contains("illegalTexts")) return;

        IllegalBean illegalBean = GsonUtils.jsonToBean(chatInfo.message, IllegalBean.class);
        List<String> illegalList = illegalBean.getIllegalTexts();
        if (illegalList == null || illegalList.isEmpty()) return;

        String input = inputText;
        SpannableStringBuilder style = new SpannableStringBuilder(input);
        int begin = 0;
        // Colours the first occurrence of each flagged phrase in #FF3661. begin ends at the start
        // of the last phrase found, or 0 if no phrase was found.
        for (int i = 0, size = illegalList.size(); i < size; i++) {
            String illegalStr = illegalList.get(i);
            // A phrase flagged in a sent result or tone, and not in the input, is skipped.
            int at = input.indexOf(illegalStr);
            if (at < 0) continue;
            begin = at;
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3661")), begin, begin + illegalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mInputEt.setSelection(begin);
        mInputEt.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the input with the styled copy. The text is the same, so only the colouring
        // changes.
        mInputEt.setText(style);
    }

    private void restoreCachedText() {
        // Returns early when the input view is not bound.
        if (mInputEt == null) return;

        // Reads the "crop_txt" preference with "" as the default. Only non-empty text replaces the
        // input, and the cursor then moves to the end.
        String cachedText = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(cachedText)) {
            mInputEt.setText(cachedText);
        }
        int pos = mInputEt.getText().toString().length();
        if (pos < 0) pos = 0;
        mInputEt.setSelection(pos);
    }

    // ========== Rewrite Flow ==========

    private void startRewriteFlow(boolean isSecProduce) {
        // The input is captured before any check, so the snapshot used later matches what was
        // checked here.
        inputText = mInputEt.getText().toString();
        if (StringUtil.isEmpty(inputText)) {
            MessageNotifier.show(OriginalActivity.this, "请输入文案!");
            return;
        }
        if (inputText.length() < MIN_TEXT_LENGTH) {
            Utils.showTip(OriginalActivity.this, "文案过少，请确定改写还是创作文案!", "改写文案", "创作文案", new OnItemsClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        startActivity(new Intent(OriginalActivity.this, AICreateActivity.class));
                    }
                }
            });
            return;
        }
        // The login check comes before the quota check, so a user who is logged out never reaches
        // writeRequestHelp.
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }

        // Quota is checked with REWRITE_TYPE. Denial codes other than 3 and 5 are silent.
        Utils.writeRequestHelp(OriginalActivity.this, REWRITE_TYPE, new WriteRequestListener() {
            @Override
            public void onDenied(int permissions) {
                switch (permissions) {
                    case 3:
                        showToastRes(R.string.today_trial_procedure);
                        break;
                    case 5:
                        showToastRes(R.string.trial_procedure);
                        startActivity(new Intent(OriginalActivity.this, ChargeActivity.class));
                        break;
                }
            }

            @Override
            public void onGranted(int permissions) {
                showTip("创作中...");
                // isSecProduce is captured from the enclosing call, so the request runs in the
                // same mode as the button that started it.
                requestRewrite(isSecProduce);
            }
        });
    }
}
