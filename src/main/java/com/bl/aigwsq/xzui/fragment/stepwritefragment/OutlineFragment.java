/*
 * Drives one step of a multi-step writing flow. It keeps an editable outline of up to ten
 * headings, can ask a chat endpoint to regenerate that outline, and then asks the same endpoint
 * for body text one heading at a time. Headings and conditions arrive through a "refresh_outline"
 * bus event from an earlier step. The finished HTML leaves through a "refresh_content" event,
 * after which the host activity is told to advance. Two parallel lists, headings and generated
 * text, stay the same length, with null marking a heading that has no text yet.
 */
package com.bl.aigwsq.xzui.fragment.stepwritefragment;

import sdk.logging.util.LogUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bl.app.GwsqApplication;
import com.bl.app.R;
import com.bl.aigwsq.account.VipManager;
import com.bl.aigwsq.account.DataStore;
import com.bl.aigwsq.network.requests.bean.DataRsp;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.JsonResultChecker;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.bl.aigwsq.net.api.AiRequestClient;
import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.callback.RequestCallback;
import com.bl.aigwsq.xzui.BaseFragment;
import com.bl.aigwsq.xzui.activity.home.document.StepWriteActivity;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;
import com.bl.aigwsq.ui.adapter.rv.OutlineAdapter;
import com.bl.aigwsq.xzui.dialog.BottomDialog;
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

/**
 * Must be hosted by StepWriteActivity, because onActivityCreated casts the activity and the back
 * and create buttons call its step navigation methods.
 */
public class OutlineFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set from argument param1 in onCreate. The values "xdth" and "ldjh" use received conditions
     * plus a length value; any other value uses the title, topic, keyword and summary fields.
     */
    private String stepType = "";
    private String paramTwo;
    /**
     * Built only once every heading has text, then carried in the outgoing refresh event.
     */
    private String resultText = "";
    private RecyclerView recyclerView;
    /**
     * Position of the heading whose text is being requested. It persists across the chain of
     * asynchronous requests and is reset to 0 only by startGenerateOutline.
     */
    private int currentIndex = 0;
    /**
     * Passed to the adapter in initRecyclerView; edits made here are followed by
     * notifyDataSetChanged.
     */
    private List<String> outlineItems = new ArrayList<>();
    /**
     * Lines up index by index with outlineItems, and null means the text is not generated yet.
     * Every add, remove or reset of headings also adds, removes or resets an entry here.
     */
    private List<String> contentItems = new ArrayList<>();
    private View numView;
    private View addButton;
    private View backButton;
    private View createButton;
    private OutlineAdapter outlineAdapter;
    private TextView tvOutlineCount;
    private View recreateButton;
    /**
     * Built on the first add and then reused, so the same EditText and listeners serve later
     * openings.
     */
    private BottomDialog.Builder<BottomDialog.Builder<?>> inputDialog;
    /**
     * Rebuilt before each request. For xdth and ldjh it is also attached to the outgoing refresh
     * event.
     */
    List<String> conditionList = new ArrayList<>();
    /**
     * Conditions received from the earlier step, kept apart so that conditionList can be rebuilt
     * from them for every heading.
     */
    List<String> conditionItems = new ArrayList<>();

    /**
     * Chosen in onCreate. outlinePromptId drives per-heading text and titlePromptId drives
     * regeneration of the heading list; both stay empty when no arguments are set.
     */
    String outlinePromptId = "";
    String titlePromptId = "";
    /**
     * Length value from the refresh event, inserted into the conditions at a fixed index for xdth
     * and ldjh.
     */
    String numSize = "";
    // 步骤管理字段
    private StepWriteActivity stepWriteActivity;
    /**
     * Received with the refresh event and passed back to the activity when moving forward or back.
     */
    private int stepIndex;
    private String stepWriteTitle, stepWriteTopic, stepWriteKeyword, stepWriteSummary;
    public OutlineFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OutlineFragment.
     */
    public static OutlineFragment newInstance(String param1, String param2) {
        // Read back in onCreate, where param1 becomes stepType.
        OutlineFragment fragment = new OutlineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same pattern as the other click handlers: dispatch through onViewClicked, then record the
     * click with the tracking helper.
     */
    private void onNumClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Requests text for the next heading that has none. On success it stores the text and calls
     * itself again, so headings are filled one after another rather than in parallel. When none
     * remain, it assembles the result and publishes it.
     */
    private void generateContent(String promptId) {
        showTipDialog("正在生成内容...");

        // Skip outline items whose content has already been generated
        while (currentIndex < outlineItems.size() && contentItems.get(currentIndex) != null) {
            // Example: with three headings where index 0 already has text, currentIndex moves from
            // 0 to 1 before any request is sent.
            currentIndex++;
        }

        // Reached when every heading from currentIndex on has text. Null entries are left out, but
        // numbering follows list position. Headings "A" and "B" with texts "x" and "y" give
        // "<font><big>1.A</big></font><br><br>x<br><br><font><big>2.B</big></font><br><br>y".
        if (currentIndex >= outlineItems.size()) {
            dismissTipDialogIfShown();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < outlineItems.size(); i++) {
                String content = contentItems.get(i);
                if (content != null) {
                    if (sb.length() > 0) sb.append("<br><br>");
                    sb.append("<font><big>").append(i + 1).append(".").append(outlineItems.get(i)).append("</big></font>").append("<br><br>").append(content);
                }
            }
            resultText = sb.toString();
            publishRefreshEvent();
            return;
        }

        // Conditions start with the current heading. For xdth, conditions [c1, c2] become
        // [heading, c1, c2, length]. Index 3 needs at least two received conditions, and ldjh's
        // index 4 needs at least three, or List.add throws IndexOutOfBoundsException.
        conditionList.clear();
        conditionList.add(outlineItems.get(currentIndex));
        if (stepType.equals("xdth")) {
            conditionList.addAll(conditionItems);
            conditionList.add(3, numSize);
        } else if (stepType.equals("ldjh")) {
            conditionList.addAll(conditionItems);
            conditionList.add(4, numSize);
        } else {
            conditionList.add(stepWriteSummary);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("conditions", conditionList);
        params.put("content", "");
        params.put("promptId", promptId);

        // The content field is sent empty; every input travels in the conditions list.
        AiRequestClient.request(requireContext(), ApiConfig.CHAT_API.getUrl(), "14032", params, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                // Responses mentioning "illegalTexts" are handed to the result checker, and the
                // chain stops without storing anything.
                if (data.contains("illegalTexts")) {
                    dismissTipDialogIfShown();
                    JsonResultChecker.checkResult(data, null);
                    return;
                }
                // A response that fails to parse or lacks data goes to onFailed, which closes the
                // dialog and shows the network error text, ending the chain.
                DataRsp dataRsp = GsonUtils.jsonToBean(data, DataRsp.class);
                if (dataRsp == null || dataRsp.getData() == null) {
                    onFailed(getString(R.string.network_error));
                    return;
                }
                // For users without VIP status, the account store is updated after each generated
                // section.
                if (!VipManager.getInstance().isVip()) {
                    DataStore.getInstance(GwsqApplication.getInstance()).update("", null);
                }
                // Fills the slot for the heading just requested, so the next call's skip loop
                // passes over it.
                contentItems.set(currentIndex, dataRsp.getData());
                showToast("第" + (currentIndex + 1) + "段内容已生成");
                // Each recursive call starts with showTipDialog again, once per heading.
                generateContent(promptId);
            }

            @Override
            public void onFailed(String error) {
                dismissTipDialogIfShown();
                showToast(error);
            }

            @Override
            public void onIllegalContent(String content, List<String> images) {
                showToast(content);
                dismissTipDialogIfShown();
            }

            @Override
            public void onError(String s, String message) {
                dismissTipDialogIfShown();
                showToast(s);
                // Only an exact usage-exhausted message for a non-VIP user opens the charge
                // screen. The chain stops either way, and a later create click restarts from index
                // 0, skipping headings already filled.
                if ("次数已用完".equals(message) && !VipManager.getInstance().isVip()) {
                    startActivity(new Intent(requireContext(), ChargeActivity.class));
                }
            }
        });
    }

    private void onAddClick(View view) {

        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The dialog's child views are looked up and wired only when the builder is first created.
     */
    private void showAddDialog() {
        if (inputDialog == null) {
            (inputDialog = new BottomDialog.Builder<>(getActivity()))
                    .setContentView(R.layout.dialog_stepwrite_keyword_add_input)
                    .setGravity(Gravity.CENTER)
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
            EditText etInput = inputDialog.findViewById(R.id.et_keyword);
            TextView tvTitle = inputDialog.findViewById(R.id.tv_title);
            View tvCancel = inputDialog.findViewById(R.id.tv_cancel);
            View tvConfirm = inputDialog.findViewById(R.id.tv_confirm);
            tvTitle.setText("大纲添加");
            etInput.setHint("请输入大纲内容");
            // Confirm does not close the dialog by itself; addOutlineItem dismisses it only after
            // a valid new heading is added.
            tvCancel.setOnClickListener(view -> onInputCancelClick(view));
            tvConfirm.setOnClickListener(view -> addOutlineItem(etInput, view));
        }
        inputDialog.show();
    }

    /**
     * Nothing is requested without headings. Restarting at 0 lets the skip loop in generateContent
     * resume after any headings already filled.
     */
    private void startGenerateOutline() {
        if (outlineItems.isEmpty()) {
            showToast("请生成或新建大纲");
        } else {
            currentIndex = 0;
            generateContent(outlinePromptId);
        }
    }

    private void onCreateClick(View view) {

        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Type "refresh_content" and index 3 label the event for listeners on the "refresh" tag. This
     * fragment also listens on that tag but reacts only to "refresh_outline", so it ignores its
     * own post. The activity then moves past stepIndex.
     */
    private void publishRefreshEvent() {
        RefreshEvent refreshEvent = new RefreshEvent("refresh_content");
        refreshEvent.setIndex(3);
        refreshEvent.setStepWriteResult(resultText);
        // For xdth and ldjh, the conditions last built for a heading request are passed on. Other
        // types pass the title and summary instead.
        if (stepType.equals("ldjh") || stepType.equals("xdth")) {
            refreshEvent.setCondition(conditionList);
        } else {
            refreshEvent.setStepWriteTitle(stepWriteTitle);
            refreshEvent.setStepWriteSummary(stepWriteSummary);
        }
        refreshEvent.setStepWriteOutline(outlineItems);
        RxBus.get().post("refresh", refreshEvent);
        stepWriteActivity.goToNextStep(stepIndex);
    }

    /**
     * tv_num is looked up twice: once as the count label and once as a clickable view. Clicks on
     * it are only tracked, because onViewClicked has no case for that id.
     */
    private void initViews(View view) {
        tvOutlineCount = view.findViewById(R.id.tv_num);
        recyclerView = view.findViewById(R.id.recyclerView);
        numView = view.findViewById(R.id.tv_num);
        recreateButton = view.findViewById(R.id.tv_recreate);
        addButton = view.findViewById(R.id.tv_add);
        backButton = view.findViewById(R.id.tv_step_3_back);
        createButton = view.findViewById(R.id.tv_step_3_create);

        numView.setOnClickListener(v -> onNumClick(v));
        recreateButton.setOnClickListener(v -> onRecreateClick(v));
        addButton.setOnClickListener(v -> onAddClick(v));
        backButton.setOnClickListener(v -> onBackClick(v));
        createButton.setOnClickListener(v -> onCreateClick(v));
    }

    /**
     * Runs from onActivityCreated, after onCreateView has found recyclerView.
     */
    private void initRecyclerView() {
        outlineAdapter = new OutlineAdapter(getActivity());
        outlineAdapter.setItems(outlineItems);
        // Tapping a row's delete icon removes that heading.
        outlineAdapter.setOnChildClickListener(R.id.iv_delete, this::removeOutlineItem);
        recyclerView.setAdapter(outlineAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    private void onBackClick(View view) {

        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Removes the row through the adapter, and removes the text slot at the same position so the
     * remaining entries keep lining up with the rows.
     */
    private void removeOutlineItem(RecyclerView parent, View view, int position) {
        outlineAdapter.removeAt(position);
        contentItems.remove(position);
        tvOutlineCount.setText("大纲（" + outlineItems.size() + "/10）");
    }

    /**
     * Rejects, with a toast and the dialog left open, input that isEmptyTrim reports as empty and
     * exact duplicates. The duplicate check compares untrimmed text, so "A" and "A " are treated
     * as different. A new heading gets a null text slot, the field is cleared and the count
     * refreshed. The click is tracked in every case.
     */
    private void addOutlineItem(EditText editText, View dialogView) {
        if (!StringUtil.isEmptyTrim(editText.getText().toString())) {
            if (!outlineItems.contains(editText.getText().toString())) {
                outlineItems.add(editText.getText().toString());
                contentItems.add(null);
                outlineAdapter.notifyDataSetChanged();
                editText.setText("");
                tvOutlineCount.setText("大纲（" + outlineItems.size() + "/10）");
                inputDialog.dismiss();
            } else {
                showToast("您输入的大纲已存在");
            }
        } else {
            showToast("您输入的内容为空");
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(dialogView);
    }

    /**
     * Dispatches the four step buttons by view id.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_step_3_back:
                stepWriteActivity.goToPreviousStep(stepIndex);
                break;
            case R.id.tv_step_3_create:
                // Generating section text is limited to VIP users; everyone else is sent to the
                // charge screen.
                if (!VipManager.getInstance().isVip()) {
                    showToast("仅vip用户使用!");
                    startActivity(new Intent(requireContext(), ChargeActivity.class));
                } else {
                    startGenerateOutline();
                }
                break;
            case R.id.tv_add:
                // Caps the list at ten headings: with 9 the dialog opens and a tenth can be added,
                // while with 10 the toast shows. addOutlineItem does not check the cap itself.
                if (outlineItems.size() > 9) {
                    showToast("大纲最多支持10条");
                } else {
                    showAddDialog();
                }
                break;
            case R.id.tv_recreate:
                regenerateOutline();
                break;
        }
    }

    /**
     * Asks for a fresh heading list. xdth and ldjh send the received conditions unchanged; other
     * types send summary, title, topic and keyword, in that order.
     */
    private void regenerateOutline() {
        showTipDialog("正在生成内容...");
        conditionList.clear();
        if (stepType.equals("xdth") || stepType.equals("ldjh")) {
            conditionList.addAll(conditionItems);
        } else {
            conditionList.add(stepWriteSummary);
            conditionList.add(stepWriteTitle);
            conditionList.add(stepWriteTopic);
            conditionList.add(stepWriteKeyword);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("conditions", conditionList);
        params.put("content", "");
        params.put("promptId", titlePromptId);

        AiRequestClient.request(requireContext(), ApiConfig.CHAT_API.getUrl(), "14031", params, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                dismissTipDialogIfShown();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Expects "data" to be a JSON array of strings, one heading each. The outline
                    // is kept when it is not.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Replaces the headings and resets every text slot to null, so sections
                    // generated earlier are dropped and the next create click regenerates them
                    // all.
                    outlineItems.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        outlineItems.add(jsonArray.getString(i));
                    }
                    contentItems.clear();
                    for (int i = 0; i < outlineItems.size(); i++) {
                        contentItems.add(null);
                    }
                    LogUtils.debug(outlineItems.toString());
                    tvOutlineCount.setText("大纲（" + outlineItems.size() + "/10）");
                    outlineAdapter.notifyDataSetChanged();
                    if (!VipManager.getInstance().isVip()) {
                        DataStore.getInstance(GwsqApplication.getInstance()).update("", null);
                    }
                } catch (JSONException e) {
                    onFailed(getString(R.string.network_error));
                }
            }

            @Override
            public void onFailed(String error) {
                showToast(error);
                dismissTipDialogIfShown();
            }

            @Override
            public void onIllegalContent(String content, List<String> images) {
                showToast(content);
                dismissTipDialogIfShown();
            }

            @Override
            public void onError(String s, String message) {
                showToast(s);
                dismissTipDialogIfShown();
                // Here any error message containing the usage-exhausted text qualifies, whereas
                // generateContent needs an exact match.
                if (message.contains("次数已用完") && !VipManager.getInstance().isVip()) {
                    startActivity(new Intent(requireContext(), ChargeActivity.class));
                }
            }
        });
    }

    /**
     * Cancel only hides the dialog; typed text stays in the reused EditText.
     */
    private void onInputCancelClick(View view) {
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onRecreateClick(View view) {

        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must precede any navigation call, since both buttons and publishRefreshEvent use this
        // reference.
        stepWriteActivity = (StepWriteActivity) getActivity();
        initRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so bus events are received for the whole
        // fragment lifetime.
        RxBus.get().register(this);
        if (getArguments() != null) {
            stepType = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
            // Each step type pairs an outline prompt id with a title prompt id; unknown types fall
            // back to the last pair.
            if (stepType.equals("xdth")) {
                outlinePromptId = "11265";
                titlePromptId = "11264";
            } else if (stepType.equals("ldjh")) {
                outlinePromptId = "11268";
                titlePromptId = "11267";
            } else {
                outlinePromptId = "224";
                titlePromptId = "222";
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_outline, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * 刷新内容
     */
    @Subscribe(
            tags = {@Tag(value = "refresh")},
            thread = EventThread.MAIN_THREAD
    )
    public void onRefresh(RefreshEvent event) {
        // Handles only outline updates from the previous step. Depending on stepType, the event
        // supplies headings and step index plus either conditions and a length value or the four
        // text fields.
        if (event.type.equals("refresh_outline")) {
            stepIndex = event.getIndex();
            outlineItems.clear();
            outlineItems.addAll(event.getStepWriteOutline());
            // Every heading starts without generated text, so a later create click requests all of
            // them.
            contentItems.clear();
            for (int i = 0; i < outlineItems.size(); i++) {
                contentItems.add(null);
            }
            LogUtils.debug(outlineItems.toString());
            conditionItems.clear();
            if (stepType.equals("xdth") || stepType.equals("ldjh")) {
                conditionItems.addAll(event.getCondition());
                numSize = event.getNumSize();
            } else {

                stepWriteTitle = event.getStepWriteTitle();
                stepWriteKeyword = event.getStepWriteKeyword();
                stepWriteTopic = event.getStepWriteTopic();
                stepWriteSummary = event.getStepWriteSummary();
            }
            tvOutlineCount.setText("大纲（" + outlineItems.size() + "/10）");
            outlineAdapter.notifyDataSetChanged();
        }

    }

}
