/*
 * Runs the summary step of a step-by-step writing flow. A "refresh" RxBus event of type
 * "refresh_summary" supplies title, topic, keyword, summary and step index, and the fragment shows
 * the summary in an editor with a character counter. From there the user can regenerate the
 * summary through the chat API, clear it, go back, or ask for an outline. A successful outline
 * request posts a "refresh_outline" event and moves the activity forward. Both requests read the
 * fields the event filled, so title, topic and keyword stay null until such an event has arrived.
 */
package com.bl.aigwsq.xzui.fragment.stepwritefragment;

import sdk.logging.util.LogUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.app.GwsqApplication;
import com.bl.app.R;
import com.bl.aigwsq.account.VipManager;
import com.bl.aigwsq.account.DataStore;
import com.bl.aigwsq.network.requests.bean.DataRsp;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.bl.aigwsq.utils.widget.ChineseNumberEditText;
import com.bl.aigwsq.net.api.AiRequestClient;
import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.callback.RequestCallback;
import com.bl.aigwsq.xzui.BaseFragment;
import com.bl.aigwsq.xzui.activity.home.document.StepWriteActivity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SummaryFragment extends BaseFragment {
    /**
     * Keys for the argument bundle; newInstance writes them and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.et_result)
    ChineseNumberEditText etResult;
    @BindView(R.id.tv_num)
    TextView tvNum;
    private String mParam1;
    private String mParam2;
    private String title;
    private String topic;
    private String keyword;
    /**
     * Latest summary text. It is set by the refresh event or a generated result, taken from the
     * editor before an outline request, and emptied by the clear button.
     */
    private String summary = "";
    /**
     * Assigned in onActivityCreated; the back and outline paths call it, so they depend on that
     * callback having run.
     */
    private StepWriteActivity activity;
    /**
     * Step position from the refresh event, handed unchanged to goToPreviousStep and goToNextStep.
     */
    private int index;
    /**
     * Shared by both requests and cleared before each fill, so the server sees only the current
     * values, in positional order.
     */
    List<String> conditions = new ArrayList<>();
    /**
     * Shows the length against a fixed limit of 300, e.g. 42 gives "42/300".
     */
    private void updateCount(int length){
        tvNum.setText(length+"/300");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (StepWriteActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; while registered, onRefresh receives every event
        // posted under the "refresh" tag.
        RxBus.get().register(this);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_summary, container, false);
        ButterKnife.bind(this, view);
        // Each edit reports the editor's count, which keeps the counter in step with typing.
        etResult.setOnEditListener((count) -> {
            updateCount(count);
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
    public void onRefresh(RefreshEvent event){
        // Events of other types are ignored, including the "refresh_outline" event this fragment
        // posts on the same tag.
        if (event.type.equals("refresh_summary")){
            summary = event.getStepWriteSummary();
            title = event.getStepWriteTitle();
            keyword = event.getStepWriteKeyword();
            topic = event.getStepWriteTopic();
            index = event.getIndex();
            LogUtils.debug("summary  :  ",summary);
            etResult.setText(summary);
            // Writes the same "n/300" format as updateCount, here from the incoming summary's
            // length.
            tvNum.setText(summary.length()+"/"+"300");
        }
    }
    @OnClick({R.id.tv_recreate, R.id.tv_clear, R.id.tv_step_2_back, R.id.tv_step_2_to_outline})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recreate:
                requestSummary();
                break;
            case R.id.tv_clear:
                etResult.setText("");
                summary = "";
                break;
            case R.id.tv_step_2_back:
                activity.goToPreviousStep(index);
                break;
            case R.id.tv_step_2_to_outline:
                // Reads the editor rather than the field, so manual edits are what gets sent; a
                // blank result only shows a toast and sends nothing.
                summary = etResult.getText().toString();
                if (StringUtil.isEmptyTrim(summary)) {
                    showToast("摘要不能为空");
                } else {
                    requestOutline();
                }
                break;
        }
    }
    /**
     * Refilled from each successful outline response and handed to the next step inside the event.
     */
    private List<String> outline = new ArrayList<>();
    private void requestOutline() {
        showTipDialog("正在生成中");
        conditions.clear();
        // Order is summary, title, topic, keyword; requestSummary sends the same list without the
        // summary.
        conditions.add(summary);
        conditions.add(title);
        conditions.add(topic);
        conditions.add(keyword);
        HashMap<String, Object> map = new HashMap<>();
        map.put("conditions", conditions);
        map.put("content", "");
        map.put("promptId", "222");
        AiRequestClient.request(requireContext(), ApiConfig.CHAT_API.getUrl(), "14031", map, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                dismissTipDialogIfShown();
                try {
                    JSONObject object = new JSONObject(data);
                    // A failure can also arrive inside a successful response
                    if (object.getString("code").equals("400")) {
                        onFailed(object.getString("message"));
                        return;
                    }
                    // "data" must be a JSON array; each element is read with getString and
                    // appended in order.
                    JSONArray outlineArray = object.getJSONArray("data");
                    outline.clear();
                    for (int i = 0; i < outlineArray.length(); i++) {
                        outline.add(outlineArray.getString(i));
                    }
                    LogUtils.debug(outline.toString());
                    // Index 2 plus all inputs and the outline go out on the "refresh" tag for the
                    // next step's subscriber before the activity advances.
                    RefreshEvent event = new RefreshEvent("refresh_outline");
                    event.setIndex(2);
                    event.setStepWriteTitle(title);
                    event.setStepWriteKeyword(keyword);
                    event.setStepWriteTopic(topic);
                    event.setStepWriteOutline(outline);
                    event.setStepWriteSummary(summary);
                    RxBus.get().post("refresh", event);
                    activity.goToNextStep(index);
                    // Only for non-VIP users, and only after a successful parse; failures skip
                    // this update.
                    if (!VipManager.getInstance().isVip()){
                        DataStore.getInstance(GwsqApplication.getInstance()).update("",null);
                    }
                } catch (JSONException e) {
                    // A missing "code" or "data" key or a malformed body ends up here and is
                    // reported as a failure.
                    onFailed(getString(R.string.network_error));
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                showToast(errorMessage);
                dismissTipDialogIfShown();
            }

            @Override
            public void onIllegalContent(String message, List<String> sensitiveArray) {
                dismissTipDialogIfShown();
                showToast(message);
                // etResult is null once the view binding has been unbound, hence the check before
                // the sensitive terms are passed to Utils.illegalMessageCode with the editor's
                // text.
                AppCompatEditText editText = etResult;
                if (editText != null) {
                    Utils.illegalMessageCode(sensitiveArray, editText, editText.getText().toString());
                }
            }

            @Override
            public void onError(String errorMessage, String detail) {
                dismissTipDialogIfShown();
                showToast(errorMessage);
            }
        });
    }

    /**
     * Asks for a new summary from title, topic and keyword. The body is parsed with Gson into
     * DataRsp; a null result or null data is routed through onFailed as a network error.
     */
    private void requestSummary() {
        showTipDialog("正在生成中");
        conditions.clear();
        conditions.add(title);
        conditions.add(topic);
        conditions.add(keyword);
        HashMap<String, Object> map = new HashMap<>();
        map.put("conditions", conditions);
        map.put("content", "");
        map.put("promptId", "223");
        AiRequestClient.request(requireContext(), ApiConfig.CHAT_API.getUrl(), "14033", map, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                dismissTipDialogIfShown();
                DataRsp dataRsp = GsonUtils.jsonToBean(data, DataRsp.class);
                if (dataRsp == null || dataRsp.getData() == null) {
                    onFailed(getString(R.string.network_error));
                    return;
                }
                // Replaces both the field and the editor text, discarding whatever the user had
                // typed.
                summary = dataRsp.getData();
                etResult.setText(summary);
                if (!VipManager.getInstance().isVip()){
                    DataStore.getInstance(GwsqApplication.getInstance()).update("",null);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                showToast(errorMessage);
                dismissTipDialogIfShown();
            }

            @Override
            public void onIllegalContent(String message, List<String> sensitiveArray) {
                dismissTipDialogIfShown();
                // Unlike the outline request, this path leaves the editor untouched and only shows
                // the message.
                showToast(message);
            }

            @Override
            public void onError(String errorMessage, String detail) {
                dismissTipDialogIfShown();
                showToast(errorMessage);
            }
        });
    }
    /**
     * Arguments go into the fragment's bundle so Android can restore them on recreation; onCreate
     * copies them back into mParam1 and mParam2.
     */
    public static SummaryFragment newInstance(String param1, String param2) {
        SummaryFragment fragment = new SummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
}
