/*
 * Drives the first step of a guided writing flow, where the user enters or picks a title, builds a
 * keyword list, and submits both to get a generated summary. The committed keywords live in a
 * static list shown by a static chip adapter. Three bottom dialogs are built lazily and then
 * reused: title examples, keyword examples, and free-text keyword entry. The keyword-example
 * dialog edits a static scratch list that is written back only on confirm. Submitting checks
 * login, title and keywords, then asks Utils.writeRequestHelp for permission before posting the
 * request. A successful reply is broadcast as a RefreshEvent over RxBus, and the host
 * StepWriteActivity is advanced.
 */
package com.bl.aigwsq.xzui.fragment.stepwritefragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bl.app.GwsqApplication;
import com.bl.app.R;
import com.bl.aigwsq.account.DataStore;
import com.bl.aigwsq.account.VipManager;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.DataRsp;
import com.bl.aigwsq.network.requests.bean.DocumentInfoBean;
import com.bl.aigwsq.net.api.AiRequestClient;
import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.bl.aigwsq.net.callback.OnItemsClickListener;
import com.bl.aigwsq.net.callback.RequestCallback;
import com.bl.aigwsq.net.callback.WriteRequestListener;
import com.bl.aigwsq.xzui.activity.home.document.StepWriteActivity;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;
import com.bl.aigwsq.ui.adapter.rv.KeywordAdapter;
import com.bl.aigwsq.ui.adapter.rv.SubKeyWordAdapter;
import com.bl.aigwsq.ui.adapter.rv.SubTitleAdapter;
import com.bl.aigwsq.xzui.dialog.BottomDialog;
import com.bl.aigwsq.xzui.fragment.BaseAILoadFragment;
import com.bl.baseutils.widget.ClearEditText;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Needs a DocumentInfoBean argument, whose sub-titles, sub-keywords and title feed the dialogs and
 * the request.
 */
public class TypeFragment extends BaseAILoadFragment {

    private static final String TAG = TypeFragment.class.getSimpleName();
    private static final String ARG_BEAN = "bean";

    @BindView(R.id.et_title)
    ClearEditText etTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Static, so one adapter is shared by every instance; onDestroy sets it back to null.
     */
    private static KeywordAdapter keywordAdapter;
    SubTitleAdapter titleExampleAdapter;
    SubKeyWordAdapter subKeywordAdapter;
    /**
     * The committed keyword list, static and shared across instances; the chip adapter is given
     * this list and the summary request reads it.
     */
    private static List<String> selectedKeywords = new ArrayList<>();

    private BottomDialog.Builder<BottomDialog.Builder<?>> addKeywordDialog;
    private BottomDialog.Builder<BottomDialog.Builder<?>> titleExampleDialog;
    private BottomDialog.Builder<BottomDialog.Builder<?>> keywordExampleDialog;
    private DocumentInfoBean documentInfo;

    private StepWriteActivity stepWriteActivity;
    private String documentTitle;
    /**
     * Rebuilt on each request in the order title, topic, keyword.
     */
    List<String> conditionList = new ArrayList<>();
    /**
     * Scratch copy edited while the keyword-example dialog is open; it is copied into
     * selectedKeywords only by the confirm button.
     */
    private static List<String> tempSelectedKeywords = new ArrayList<>();

    private void initKeywordView() {
        keywordAdapter = new KeywordAdapter(getActivity());
        keywordAdapter.setItems(selectedKeywords);
        // Tapping a chip's delete icon passes its adapter position to removeKeyword.
        keywordAdapter.setOnChildClickListener(R.id.iv_delete, (view, childView, position) -> {
            removeKeyword(view, childView, position);
        });
        recyclerView.setAdapter(keywordAdapter);
        // Chips flow in four vertical staggered columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, LinearLayoutManager.VERTICAL));
    }

    /**
     * 移除关键词
     */
    private void removeKeyword(RecyclerView view, View childView, int position) {
        // Clears the tick on any sub-keyword whose name equals the chip being removed, so the
        // example dialog no longer shows it as chosen. The chip text must be read here, before the
        // list entry is removed below.
        for (DocumentInfoBean.SubKeyWord keywordBean : documentInfo.getSubKeyWords()) {
            if (keywordBean.getDictNameApp().equals(keywordAdapter.getItem(position))) {
                keywordBean.setSelected(false);
                if (subKeywordAdapter != null) {
                    subKeywordAdapter.notifyDataSetChanged();
                }
            }
        }
        // remove(int) deletes by index, so position must match the adapter row that was tapped.
        selectedKeywords.remove(position);
        keywordAdapter.notifyDataSetChanged();
    }

    /**
     * 标题例文展示框
     */
    private void showTitleExampleDialog() {
        // Built once and reused; the adapter is filled from documentInfo's sub-titles only at this
        // first build.
        if (titleExampleDialog == null) {
            titleExampleDialog = new BottomDialog.Builder<>(getActivity());
            titleExampleDialog.setContentView(R.layout.dialog_stepwrite_title_example_selection)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCanceledOnTouchOutside(true)
                    .setCancelable(true);
            ImageView ivClose = titleExampleDialog.findViewById(R.id.iv_close);
            RecyclerView recyclerView = titleExampleDialog.findViewById(R.id.recyclerView);
            ivClose.setOnClickListener(view -> onTitleDialogCloseClick(view));
            titleExampleAdapter = new SubTitleAdapter(getActivity());
            titleExampleAdapter.setItems(documentInfo.getSubTitles());
            titleExampleAdapter.setOnItemClickListener((view, childView, position) -> onTitleExampleItemClick(view, childView, position));
            recyclerView.setAdapter(titleExampleAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }
        titleExampleDialog.show();

    }

    /**
     * 标题例文Dialog条目点击事件
     */
    private void onTitleExampleItemClick(RecyclerView view, View childView, int position) {
        // Keeps at most one title ticked. The tapped title, matched by reference, toggles, and
        // every other title is cleared. Tapping the already ticked title again empties the title
        // field and restores its hint; tapping another title fills the field with its name.
        for (DocumentInfoBean.SubTitle titleBean : documentInfo.getSubTitles()) {
            if (titleBean == titleExampleAdapter.getItem(position)) {
                if (titleBean.isSelected()) {
                    titleBean.setSelected(false);
                    etTitle.setText("");
                    etTitle.setHint("请输入稿件标题，或从示例中选取");
                } else {
                    titleBean.setSelected(true);
                    etTitle.setText(titleBean.getDictNameApp());
                }
            } else {
                titleBean.setSelected(false);
            }
            if (titleExampleDialog != null) {
                titleExampleDialog.dismiss();
            }
        }

        titleExampleAdapter.notifyDataSetChanged();
    }

    /**
     * 标题示例Dialog关闭按钮点击事件
     */
    private void onTitleDialogCloseClick(View view) {
        if (titleExampleDialog != null) {
            titleExampleDialog.dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 添加关键词Dialog的取消按钮点击事件
     */
    private void onAddKeywordCancelClick(View view) {
        if (addKeywordDialog != null && addKeywordDialog.isShowing()) {
            addKeywordDialog.dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 添加关键词Dialog的确认按钮点击事件
     */
    private void onAddKeywordConfirmClick(EditText etKeyword, View view) {
        // Text that is blank after trimming is rejected. The duplicate check compares the
        // untrimmed text, so "AI" and "AI " count as two different keywords.
        if (!StringUtil.isEmptyTrim(etKeyword.getText().toString())) {
            if (!selectedKeywords.contains(etKeyword.getText().toString())) {
                selectedKeywords.add(etKeyword.getText().toString());
                keywordAdapter.notifyDataSetChanged();
                // The input is cleared and the dialog closed only on success; after an error toast
                // the typed text stays so it can be edited.
                etKeyword.setText("");
                addKeywordDialog.dismiss();
            } else {
                showToast("您输入的关键词已存在");
            }
        } else {
            showToast("您输入的内容为空");
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 添加关键词Dialog展示框
     */
    private void showAddKeywordDialog() {
        // Built once; the confirm lambda captures this dialog's EditText, so the same field is
        // read on every later opening.
        if (addKeywordDialog == null) {
            addKeywordDialog = new BottomDialog.Builder<>(getActivity());
            addKeywordDialog.setContentView(R.layout.dialog_stepwrite_keyword_add_input)
                    .setGravity(Gravity.CENTER)
                    .setAnimStyle(-1)
                    .setCanceledOnTouchOutside(true)
                    .setCancelable(true);
            EditText etKeyword = addKeywordDialog.findViewById(R.id.et_keyword);
            TextView tvCancel = addKeywordDialog.findViewById(R.id.tv_cancel);
            TextView tvConfirm = addKeywordDialog.findViewById(R.id.tv_confirm);
            tvCancel.setOnClickListener(view -> onAddKeywordCancelClick(view));
            tvConfirm.setOnClickListener(view -> onAddKeywordConfirmClick(etKeyword, view));
        }
        addKeywordDialog.show();
    }

    private void refreshKeywordAdapter() {
        keywordAdapter.notifyDataSetChanged();
    }

    /**
     * 关键词示例Dialog展示框
     */
    private void showKeywordExampleDialog() {
        if (keywordExampleDialog == null) {
            keywordExampleDialog = new BottomDialog.Builder<>(getActivity());
            keywordExampleDialog.setContentView(R.layout.dialog_stepwrite_keyword_example_selection)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCanceledOnTouchOutside(true)
                    .setCancelable(true);
            ImageView ivClose = keywordExampleDialog.findViewById(R.id.iv_close);
            TextView tvConfirm = keywordExampleDialog.findViewById(R.id.tv_confirm);
            RecyclerView recyclerView = keywordExampleDialog.findViewById(R.id.recyclerView);
            ivClose.setOnClickListener(view -> onKeywordExampleCancelClick(view));
            // The sub-keyword adapter is created here, so removeKeyword and the cancel handler
            // only find it non-null after this dialog has been opened once.
            subKeywordAdapter = new SubKeyWordAdapter(getActivity());
            subKeywordAdapter.setItems(documentInfo.getSubKeyWords());
            subKeywordAdapter.setOnItemClickListener((view, childView, position) -> onKeywordExampleItemClick(view, childView, position));
            recyclerView.setAdapter(subKeywordAdapter);
            // Example keywords are laid out in two columns.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            tvConfirm.setOnClickListener(view -> onKeywordExampleConfirmClick(view));
        }
        // Each opening reseeds the scratch list from the committed keywords, so ticks left from a
        // cancelled session never carry over.
        tempSelectedKeywords.clear();
        tempSelectedKeywords.addAll(selectedKeywords);
        keywordExampleDialog.show();
    }

    /**
     * 关闭关键词示例框，恢复已选关键词的选中状态
     */
    private void onKeywordExampleCancelClick(View view) {
        if (keywordExampleDialog != null) {
            keywordExampleDialog.dismiss();
            // Cancelling re-derives every sub-keyword's tick from the committed list, undoing
            // ticks made in this session. For example, with committed [a] and "b" ticked in the
            // dialog, closing leaves only "a" ticked.
            for (DocumentInfoBean.SubKeyWord keywordBean : documentInfo.getSubKeyWords()) {
                if (selectedKeywords.contains(keywordBean.getDictNameApp())) {
                    keywordBean.setSelected(true);
                    subKeywordAdapter.notifyDataSetChanged();
                } else {
                    keywordBean.setSelected(false);
                    subKeywordAdapter.notifyDataSetChanged();
                }
            }
            tempSelectedKeywords.clear();
            refreshKeywordAdapter();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 从关键词示例框确认添加关键词
     */
    private void onKeywordExampleConfirmClick(View view) {
        // Replaces the committed list with the scratch list. Keywords typed by hand were copied
        // into the scratch list when the dialog opened and cannot be unticked here, so they
        // survive confirmation.
        selectedKeywords.clear();
        selectedKeywords.addAll(tempSelectedKeywords);
        refreshKeywordAdapter();
        if (keywordExampleDialog != null && keywordExampleDialog.isShowing()) {
            keywordExampleDialog.dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 关键词示例Dialog条目点击事件
     */
    private void onKeywordExampleItemClick(RecyclerView view, View childView, int position) {
        // Toggles the tapped example and mirrors it in the scratch list: remove(Object) drops it
        // by name, and add skips a name that is already present.
        DocumentInfoBean.SubKeyWord keywordBean = subKeywordAdapter.getItem(position);
        if (keywordBean.isSelected()) {
            keywordBean.setSelected(false);
            tempSelectedKeywords.remove(keywordBean.getDictNameApp());
            Log.d(TAG, "showKeywordExampleDialog: " + tempSelectedKeywords.toString());
        } else {
            keywordBean.setSelected(true);
            // A keyword already added by hand is not added twice.
            if (!tempSelectedKeywords.contains(keywordBean.getDictNameApp())) tempSelectedKeywords.add(keywordBean.getDictNameApp());
            Log.d(TAG, "showKeywordExampleDialog: " + tempSelectedKeywords.toString());
        }
        subKeywordAdapter.notifyDataSetChanged();
    }

    /**
     * 清空Type阶段数据
     */
    public static void clearSelectedKeywords() {
        selectedKeywords.clear();
        if (keywordAdapter != null) {
            keywordAdapter.notifyDataSetChanged();
        }
    }

    public static TypeFragment newInstance(DocumentInfoBean documentInfo) {

        // The bean travels as a Parcelable argument, and onCreate reads it back.
        TypeFragment fragment = new TypeFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_BEAN, documentInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be StepWriteActivity; requestSummary later calls
        // goToNextStep on it.
        stepWriteActivity = (StepWriteActivity) getActivity();
        // Runs after onCreateView, so the ButterKnife-bound recyclerView already exists.
        initKeywordView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is matched by the unregister in onDestroy.
        RxBus.get().register(this);

        // Without arguments, documentInfo and documentTitle stay null, while the dialogs and
        // removeKeyword dereference documentInfo.
        if (getArguments() != null) {
            documentInfo = getArguments().getParcelable(ARG_BEAN);
            documentTitle = documentInfo.getTitle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_type, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // selectedKeywords and keywordAdapter are static and outlive this instance, so the list is
        // emptied to let the next instance start clean and the adapter, which holds the activity,
        // is released.
        clearSelectedKeywords();
        keywordAdapter = null;
    }

    /**
     * ButterKnife routes all four buttons here through the generated binding.
     */
    @OnClick({R.id.tv_example_title, R.id.tv_example_keyword, R.id.tv_keyword, R.id.tv_step_1_to_summary})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_example_title:
                showTitleExampleDialog();
                break;
            case R.id.tv_example_keyword:
                showKeywordExampleDialog();
                break;
            case R.id.tv_keyword:
                showAddKeywordDialog();
                break;
            case R.id.tv_step_1_to_summary:
                // The checks run in a fixed order: login, then a non-blank title, then at least
                // one keyword; each failure stops before any request is sent. In the login tip,
                // only the second option (position 1) opens the login screen.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(getActivity(), "您尚未登录，请先登录!", "取消", "登录", new OnItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(getActivity());
                            }
                        }
                    });
                    return;
                }
                if (StringUtil.isEmptyTrim(etTitle.getText().toString())) {
                    showToast("请输入标题");
                    return;
                }
                if (selectedKeywords.isEmpty()) {
                    showToast("请输入或选择关键词");
                    return;
                }
                // Only denial states 3 and 5 show a message, and 5 also opens ChargeActivity; any
                // other state is ignored.
                Utils.writeRequestHelp(requireContext(), 1, new WriteRequestListener() {
                    @Override
                    public void onDenied(int state) {
                        switch (state) {
                            case 3:
                                showToast(R.string.today_trial_procedure);
                                break;
                            case 5:
                                showToast(R.string.trial_procedure);
                                startActivity(new Intent(getActivity(), ChargeActivity.class));
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onGranted(int state) {
                        // The keyword argument is the list's toString with the brackets removed,
                        // so [a, b] becomes "a, b".
                        requestSummary(etTitle.getText().toString(), selectedKeywords.toString().replace("[", "").replace("]", ""));
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 进入到稿件摘要生成，并网络请求
     * @param title   标题
     * @param keyword 关键词
     */
    public void requestSummary(final String title, final String keyword) {

        // Every callback path below calls hideLoading, so the spinner never stays up after a
        // reply.
        showLoading("");
        conditionList.clear();

        conditionList.add(title);
        // documentTitle comes from the bean's title, not from what the user typed.
        conditionList.add(documentTitle);
        conditionList.add(keyword);
        HashMap<String, Object> params = new HashMap<>();
        params.put("conditions", conditionList);
        params.put("content", "");
        params.put("promptId", "223");
        AiRequestClient.request(requireContext(), ApiConfig.CHAT_API.getUrl(), "14033", params, new RequestCallback() {
            @Override
            public void onIllegalContent(String message, List<String> words) {
                hideLoading();
                showToast(message);
            }

            @Override
            public void onError(String msg, String details) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onFailed(String failMsg) {
                showToast(failMsg);
                hideLoading();
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                DataRsp dataRsp = GsonUtils.jsonToBean(data, DataRsp.class);
                // A missing body or missing data field is sent to onFailed, which shows the
                // network_error string as a failure toast.
                if (dataRsp == null || dataRsp.getData() == null) {
                    onFailed(getString(R.string.network_error));
                    return;
                }
                // The summary, title, keyword, topic and conditions are sent to subscribers under
                // the "refresh" tag, with index 1.
                RefreshEvent refreshEvent = new RefreshEvent("refresh_summary");
                refreshEvent.setIndex(1);
                refreshEvent.setStepWriteSummary(dataRsp.getData());
                refreshEvent.setStepWriteTitle(title);
                refreshEvent.setStepWriteKeyword(keyword);
                refreshEvent.setStepWriteTopic(documentTitle);
                refreshEvent.setCondition(conditionList);
                RxBus.get().post("refresh", refreshEvent);
                stepWriteActivity.goToNextStep(0);
                // For non-VIP users, user info is refreshed after a successful request.
                if (!VipManager.getInstance().isVip()){
                    DataStore.getInstance(GwsqApplication.getInstance()).refreshUserInfo("", null);
                }
            }
        });
    }
}
