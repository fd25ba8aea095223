/*
 * Shows the last step of a step-by-step writing flow: it receives a title, summary, outline and
 * any earlier result from an event, and builds the article one outline section per request. Each
 * successful reply appends an HTML heading and body to resultText and then triggers the next
 * request, until the index reaches the outline size and the text is rendered into the editor. The
 * index, the outline and resultText are shared by the request chain, the refresh handler and the
 * buttons. Save reads the edited text, counts matching history rows off the main thread, and
 * inserts a record only when none exists.
 */
package com.bl.aigwsq.xzui.fragment.stepwritefragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.app.GwsqApplication;
import com.bl.app.R;
import com.bl.aigwsq.account.VipManager;
import com.bl.aigwsq.account.BackgroundExecutor;
import com.bl.aigwsq.account.DataStore;
import com.bl.aigwsq.network.db.AppDatabase;
import com.bl.aigwsq.network.db.dao.HistoryDao;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.DataRsp;
import com.bl.aigwsq.network.requests.bean.HistoryRecords;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.bl.aigwsq.net.api.AiRequestClient;
import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.callback.RequestCallback;
import com.bl.aigwsq.xzui.BaseFragment;
import com.bl.aigwsq.xzui.activity.home.document.StepWriteActivity;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;
import com.bl.aigwsq.xzui.dialog.DialogUtil;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContentFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content_size)
    TextView tvContentSize;
    private String mParam1;
    private String mParam2;
    @BindView(R.id.et_result)
    EditText etResult;
    /**
     * resultText holds HTML while sections are built. After a save it is replaced by the plain
     * edited text.
     */
    private String title, summary, resultText;
    private StepWriteActivity activity;
    /**
     * Replaced wholesale by each refresh event. It must hold at least one entry before
     * generateContent runs, because get(segmentIndex) is read before any request.
     */
    private List<String> outline = new ArrayList<>();
    /**
     * segmentIndex is the outline entry being requested. It returns to 0 once the last section
     * arrives, and a regenerate starts again from the first heading.
     */
    private int stepIndex, segmentIndex = 0;
    /**
     * A field reused by every request in the chain. It is cleared and refilled with the current
     * heading and the summary each time.
     */
    List<String> conditions = new ArrayList<>();

    public ContentFragment() {
    }

    private void showSavedDialog() {
        DialogUtil.showNoticeDialog(getActivity(),"作品已保存，请前往到“我的”-“我的创作”查看");
    }

    private void showAlreadySavedMessage() {
        showMessage("您已保存过该文案，无需再次保存");
    }

    /**
     * The two strings travel in the arguments bundle, so they are restored with the fragment and
     * read back in onCreate.
     */
    public static ContentFragment newInstance(String param1, String param2) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    // Requests one outline section at a time and chains until every section is generated.
    private void generateContent() {
        // Later requests in the chain reuse the dialog the first request opened, instead of
        // stacking a new one for each section.
        if (tipDialog == null || !isTipDialogShowing()) {
            showTipDialog("正在生成内容...");
        }
        conditions.clear();
        conditions.add(outline.get(segmentIndex));
        conditions.add(summary);
        HashMap<String, Object> params = new HashMap<>();
        params.put("conditions", conditions);
        params.put("content", "");
        params.put("promptId", "224");
        // Each callback path except onSuccess closes the dialog and stops the chain. segmentIndex
        // keeps its value, so the sections built so far remain in resultText.
        AiRequestClient.request(requireContext(), ApiConfig.CHAT_API.getUrl(), "14032", params, new RequestCallback() {
            @Override
            public void onIllegalContent(String info, List<String> data) {
                showMessage(info);
                dismissTipDialogIfShown();
            }
            @Override
            public void onError(String info, String code) {
                dismissTipDialogIfShown();
                showMessage(info);
                // The recharge screen opens only for this code, and only for users who are not
                // VIP.
                if ("次数已用完".equals(code)&&!VipManager.getInstance().isVip()){
                    startActivity(new Intent(requireContext(), ChargeActivity.class));
                }
            }
            @Override
            public void onFailed(String info) {
                dismissTipDialogIfShown();
                showMessage(info);
            }
            @Override
            public void onSuccess(String data) {
                // The raw reply is checked for this marker before parsing, so a flagged reply
                // never reaches the result text.
                if (data.contains("illegalTexts")) {
                    dismissTipDialogIfShown();
                    showMessage("您输入的内容包含敏感词，请重新输入");
                    return;
                }
                DataRsp rsp = GsonUtils.jsonToBean(data, DataRsp.class);
                // A reply that cannot be parsed, or that has no data, goes down the same path as a
                // network failure.
                if (rsp == null || rsp.getData() == null) {
                    onFailed(getString(R.string.network_error));
                    return;
                }
                // The first section resets resultText, and later ones prepend a blank line. With
                // headings A and B, the first reply gives "1.A" in big font then its body, and the
                // second appends a blank line, "2.B", then its body.
                if (segmentIndex == 0) {
                    resultText = "";
                    resultText = resultText + "<font><big>" + (segmentIndex + 1) + "." + outline.get(segmentIndex) + "</big></font>" + "<br><br>" + rsp.getData();
                } else {
                    resultText = resultText + "<br><br><font><big>" + (segmentIndex + 1) + "." + outline.get(segmentIndex) + "</big></font>" + "<br><br>" + rsp.getData();
                }
                // The index is bumped before the toast, so the message shows the 1-based count of
                // sections finished. With three headings, it reads 1, 2, then 3, and the third
                // equals the outline size and ends the chain.
                segmentIndex++;
                showMessage("第" + segmentIndex + "段内容已生成");
                if (segmentIndex == outline.size()) {
                    dismissTipDialogIfShown();
                    Spanned spanned;
                    // The flagged fromHtml exists from API 24 (N). Older devices fall back to the
                    // single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        spanned = Html.fromHtml(resultText, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        spanned = Html.fromHtml(resultText);
                    }
                    etResult.setText(spanned);
                    // length() counts the rendered characters, not the HTML tags in resultText.
                    tvContentSize.setText("全文字数：" + etResult.length());
                    // Resetting here lets the next generate or regenerate start from the first
                    // heading.
                    segmentIndex = 0;
                    // For users who are not VIP, this store update runs once per finished article,
                    // not once per section.
                    if (!VipManager.getInstance().isVip()){
                        DataStore.getInstance(GwsqApplication.getInstance()).update("",null);
                    }
                } else {
                    generateContent();
                }
            }
        });
    }

    /**
     * Runs on the background executor as the step after the count query, so UI work is posted back
     * with runOnUiThread. A count above zero means the same text is already stored, and the method
     * returns an already-done future with -1 instead of inserting.
     */
    private ListenableFuture saveHistory(HistoryDao historyDao, Integer num) throws Exception {
        if (num > 0) {
            requireActivity().runOnUiThread(() -> {
                showAlreadySavedMessage();
            });
            return Futures.immediateFuture(-1L);
        } else {
            HistoryRecords history = new HistoryRecords();
            history.record = resultText;
            // The user id is reloaded before it is read, so the record carries the current user.
            UserManager.load();
            history.userid = UserManager.userId;
            requireActivity().runOnUiThread(() -> {
                showSavedDialog();
            });
            return historyDao.insert(history);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Casts the host to the step activity, so this fragment fails with a ClassCastException in
        // any other activity. The back button uses this reference.
        activity = (StepWriteActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so refresh events reach the
        // fragment for its whole lifetime, not only while its view exists.
        RxBus.get().register(this);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        ButterKnife.bind(this, view);
        applyDefaultImmersionBar();
        etResult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The null check guards against text events that arrive after the bound views were
                // cleared. The count is the length of the plain text.
                if (etResult != null) {
                    int currentLength = etResult.getText().toString().length();
                    tvContentSize.setText("全文字数：" + currentLength);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        // Other refresh types posted on the same tag are ignored. Only "refresh_content" loads the
        // step data.
        if (event.type.equals("refresh_content")) {
            stepIndex = event.getIndex();
            title = event.getStepWriteTitle();
            summary = event.getStepWriteSummary();
            // The result is treated as HTML and rendered, so a result produced by earlier sections
            // shows the same formatting as a freshly generated one.
            resultText = event.getStepWriteResult();
            outline = event.getStepWriteOutline();
            tvTitle.setText(title);
            Spanned spanned;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(resultText, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(resultText);
            }
            etResult.setText(spanned);
            tvContentSize.setText("全文字数：" + etResult.length());
        }
    }

    @OnClick({R.id.tv_step_4_back, R.id.tv_step_4_save, R.id.tv_recreate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_step_4_back:
                // Passes the step index received from the last refresh event, which stays 0 if
                // none has arrived.
                activity.goToPreviousStep(stepIndex);
                break;
            case R.id.tv_recreate:
                // Clearing resultText and starting from the first heading rebuilds the whole
                // article, also after a run that stopped midway.
                resultText = "";
                segmentIndex = 0;
                generateContent();
                break;
            case R.id.tv_step_4_save:
                String resultStr = etResult.getText().toString();
                // A blank or whitespace-only text is rejected before any database access.
                if (StringUtil.isEmptyTrim(resultStr)) {
                    showMessage("保存文案不能为空");
                } else {
                    // The saved record is the editor's plain text, so the HTML formatting and any
                    // manual edits are what get compared and stored.
                    resultText = resultStr;
                    HistoryDao historyDao = AppDatabase.historyRecordDao();
                    // The exact text is counted first, so saving the same text twice gives the
                    // "already saved" notice instead of a duplicate row.
                    ListenableFuture<Integer> exists = historyDao.countByRecord(resultText);
                    // transformAsync runs saveHistory on the background executor once the count is
                    // ready. The returned future is not kept, so a failure in the insert is not
                    // surfaced here.
                    Futures.transformAsync(exists,
                            count -> saveHistory(historyDao, count),
                            BackgroundExecutor.getInstance()::execute
                    );
                }
                break;
        }
    }
}
