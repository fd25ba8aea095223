/*
 * Runs a streaming AI chat screen. A typed or suggested question is appended to chatItems along
 * with a shared "load" placeholder, then sendChatRequest trims the conversation into a history
 * JSON and streams the reply through ChatStreamClient. Stream events are posted to the main
 * thread, where the first chunk replaces the placeholder and later chunks go to the adapter's
 * typing animation. The conversation is saved per title in SPUtils under "chat_data" after
 * deletes, clears and finished typing runs, and initFromArguments reloads it from there. The
 * streaming flag and the adapter's typing state together block new sends.
 */
package com.bl.aigwsq.xzui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.app.R;
import com.bl.aigwsq.account.BanManager;
import com.bl.aigwsq.account.ClipboardHelper;
import com.bl.aigwsq.account.CreditManager;
import com.bl.aigwsq.account.VipManager;
import com.bl.app.HandlerHelper;
import com.bl.app.KeyboardHelper;
import com.bl.app.ToastHelper;
import com.bl.aigwsq.network.db.AppDatabase;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.FavoriteRecords;
import com.bl.aigwsq.network.requests.bean.SendBottomBean;
import com.bl.aigwsq.network.requests.bean.StreamChatErrInfo;
import com.bl.aigwsq.network.requests.bean.StreamChatInfo;
import com.bl.aigwsq.network.requests.bean.StreamInfo;
import com.bl.aigwsq.network.requests.bean.TextBean;
import com.bl.aigwsq.network.requests.bean.ToolsBean;
import com.bl.aigwsq.net.api.ChatStreamClient;
import com.bl.aigwsq.net.api.ThinkingIndicator;
import com.bl.aigwsq.net.callback.StreamTaskCallback;
import com.bl.aigwsq.net.callback.CloseListener;
import com.bl.aigwsq.net.callback.OnItemsClickListener;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.Utils;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.bl.aigwsq.utils.widget.SlideRecyclerView;
import com.bl.aigwsq.xzui.BaseFragment;
import com.bl.aigwsq.xzui.activity.FavoriteRecordsActivity;
import com.bl.aigwsq.xzui.activity.mine.ChargeActivity;
import com.bl.aigwsq.ui.adapter.rv.BaseRecyclerAdapter.BaseItemHolder;
import com.bl.aigwsq.ui.adapter.rv.ChatAdapter;
import com.bl.aigwsq.ui.adapter.rv.ChatExpAdapter;
import com.bl.aigwsq.ui.adapter.rv.SendBottomAdapter;
import com.bl.aigwsq.xzui.dialog.DialogUtil;
import com.bl.aigwsq.xzui.popup.PopupDialog;
import com.bl.aigwsq.xzui.popup.PopupMenuBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import okhttp3.sse.EventSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends BaseFragment implements HandlerHelper, KeyboardHelper, ToastHelper {

    @BindView(R.id.recycler_view)
    SlideRecyclerView mRecyclerView;
    @BindView(R.id.chat_exp_rv)
    RecyclerView mChatExpRv;
    @BindView(R.id.chat_exp_ll)
    LinearLayout mChatExpLl;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.m_send_iv)
    ImageView mSendIv;
    @BindView(R.id.exp_title_tv)
    TextView mExpTitleTv;
    @BindView(R.id.exp_subName_tv)
    TextView mExpSubNameTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.send_bottom_recycler)
    RecyclerView sendBottomRecycler;


    /**
     * Backing list given to chatAdapter.setItems; sendMessage appends here and notifies the
     * adapter by this list's indexes, and deletes look up the entry here by adapter position.
     */
    List<StreamInfo> chatItems = new ArrayList<>();
    /**
     * Messages sent to the server as context. They are seeded from the conversation only while
     * this list is empty, grow by one user and one assistant entry per exchange, are trimmed by
     * buildHistoryJson, and are emptied by clearChat.
     */
    List<StreamInfo> historyItems = new ArrayList<>();
    private SendBottomAdapter sendBottomAdapter;

    /**
     * Single "load"-role placeholder reused across sends. It is created lazily, appended after
     * each user message, and removed or overwritten once an answer, error or failure arrives.
     */
    StreamInfo loadingItem;

    /**
     * Set true before a request and reset by the stream callbacks; volatile so those callback
     * writes are visible to sendMessage's busy check.
     */
    volatile boolean streaming = false;

    /**
     * Kept current by onNestedScrollChanged and read by scrollToBottomIfAuto, so SCROLL_BOTTOM
     * events only move the view when the user is already near the bottom.
     */
    private boolean autoScroll = true;
    private String chatTitle;
    /**
     * When history is seeded from a conversation longer than this, only the last 20 entries are
     * taken.
     */
    private final int recentHistoryCount = 20;//携带历史记录次数
    /**
     * sendChatRequest refuses to send once the adapter holds more than this many items and offers
     * a reset instead.
     */
    private final int maxChatItems = 500; // 记录最大阈值，超过则需要刷新重置

    @SuppressLint("NotifyDataSetChanged")
    private void replaceLoadingItem(StreamInfo streamInfo) {
        if (chatAdapter != null) {
            if (loadingItem != null) {
                chatAdapter.remove(loadingItem);
            }
            chatAdapter.append(streamInfo);
            chatAdapter.notifyDataSetChanged();
        }
    }

    private void clearChat() {
        // Empties both the shown list and the history, then stores the now-empty list as JSON, so
        // the saved conversation for this title is wiped too.
        chatAdapter.getItems().clear();
        historyItems.clear();
        chatAdapter.notifyDataSetChanged();
        SPUtils.put("chat_data", this.chatTitle, GsonUtils.beanToJson(chatAdapter.getItems()));

    }

    ChatAdapter chatAdapter;
    /**
     * Positions follow the order of buildBottomItems: 0 opens the image picker and 1 opens the
     * favorites screen. Any other position does nothing.
     */
    com.chad.library.adapter.base.listener.OnItemClickListener bottomItemListener = new com.chad.library.adapter.base.listener.OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            switch (position) {
                case 0:
                    DialogUtil.showImagePicker(requireActivity());
                    break;
                case 1:
                    startActivity(new Intent(requireContext(), FavoriteRecordsActivity.class));
                    break;
            }
        }
    };


    //删除
    private void deleteMessage(int position, PopupDialog dialog, View view) {
        // The item is read by position before the list removal; afterwards the same position would
        // point at the following message.
        historyItems.remove(chatItems.get(position));
        chatAdapter.getItems().remove(position);
        chatAdapter.notifyDataSetChanged();
        SPUtils.put("chat_data", this.chatTitle, GsonUtils.beanToJson(chatAdapter.getItems()));
        dialog.dismiss();
        showToast("删除成功");
    }

    /**
     * Handles a 406 or 400 response. It stops any typing and puts the first character of the
     * server message in the last slot, where the placeholder sits. 50 ms later appendAnswer types
     * the rest; for "Banned", "B" shows at once and "anned" is typed. The message must be
     * non-empty for substring(0, 1).
     */
    final void handleErrorResponse(JSONObject response, StreamInfo answerInfo) throws JSONException {
        chatAdapter.cancelAll();
        String message = response.getString("message");
        answerInfo.setContent(message.substring(0, 1));
        chatAdapter.getItems().set(chatAdapter.getItemCount() - 1, answerInfo);
        postDelayed(() -> appendAnswer(message), 50);
    }

    //清空
    private void clearAllMessages(PopupDialog dialog, View view) {
        clearChat();
        dialog.dismiss();
        showToast("清空成功");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Both adapters are created before initFromArguments runs at the end, because that method
        // notifies chatAdapter and fills sendBottomAdapter.
        sendBottomAdapter = new SendBottomAdapter();
        sendBottomAdapter.setOnItemClickListener(bottomItemListener);

        // Four columns, although buildBottomItems supplies two entries.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 4);
        sendBottomRecycler.setLayoutManager(layoutManager);
        sendBottomRecycler.setAdapter(sendBottomAdapter);

        chatAdapter = new ChatAdapter(requireContext());
        chatAdapter.setTypingListener(
                new CloseListener() {
                    @Override
                    public void onClose() {
                        // Saves the conversation when a typing run ends, but only while no request
                        // is in flight.
                        if (!streaming) {
                            SPUtils.put("chat_data", ChatFragment.this.chatTitle, GsonUtils.beanToJson(chatAdapter.getItems()));
                        }
                    }
                });
        chatAdapter.setItems(chatItems);
        // Same removal as deleteMessage, without the popup.
        chatAdapter.setOnChildClickListener(R.id.del_tv, new BaseItemHolder.OnChildClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onChildClick(RecyclerView parent, View view, int position) {
                historyItems.remove(chatItems.get(position));
                chatAdapter.getItems().remove(position);
                chatAdapter.notifyDataSetChanged();
                SPUtils.put("chat_data", ChatFragment.this.chatTitle, GsonUtils.beanToJson(chatAdapter.getItems()));
            }
        });
        chatAdapter.setOnItemLongClickListener(new BaseItemHolder.ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView parent, View view, int position) {
                showMessageMenu(view, position);
                return false;
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(requireContext());
        // Stacking from the end keeps a short conversation anchored to the bottom of the list.
        llm.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(chatAdapter);
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onNestedScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));

        mSendIv.setImageResource(R.mipmap.icon_add);
        // The tag records the current icon resource; onViewClicked compares it to decide whether
        // the bottom panel opens or closes.
        mSendIv.setTag(R.mipmap.icon_add);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing switches only the image to send and leaves the tag as it was.
                // onViewClicked sends whenever the trimmed input is non-empty, without reading the
                // tag.
                if (editable.length() > 0) {
                    mSendIv.setImageResource(R.mipmap.icon_send);
                } else {
                    mSendIv.setImageResource(R.mipmap.icon_add);
                    mSendIv.setTag(R.mipmap.icon_add);
                }
            }
        });


        KeyboardVisibilityEvent.setEventListener(
                requireActivity(), isOpen -> {
                    onKeyboardVisibilityChanged(isOpen);
                });

        // Runs last, so every view and adapter above is ready before arguments fill them.
        initFromArguments();
    }

    private void appendAnswer(String answer) {
        // The first character is already in the last item; addMessage types the remainder into
        // that same position.
        chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
        chatAdapter.addMessage(answer.substring(1), chatAdapter.getItemCount() - 1);
    }

    private void restoreCroppedText() {
        // Handles the "camera_sysc" refresh event by putting text saved under "crop_txt" into the
        // input, then moves the cursor to the end.
        String cropTxt = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(cropTxt)) {
            mInputEt.setText(cropTxt);
        }
        int length = mInputEt.getText().toString().length();
        if (length < 0) {
            length = 0;
        }
        mInputEt.setSelection(length);

    }

    // 发送聊天请求
    private void sendChatRequest(StreamInfo info) {
        if (chatAdapter.getItems() != null) {
            // By now sendMessage has already appended the user message and the placeholder. The
            // dialog callback therefore removes the placeholder whichever button is pressed, and
            // the second button first resets the whole chat. For example, 501 items trigger this,
            // and nothing is sent.
            if (chatAdapter.getItems().size() > maxChatItems) {
                Utils.showTip(requireActivity(), "聊天记录过多，建议清空重置？", "取消", "确定", new OnItemsClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) { //清空历史记录
                            resetChat();
                        }
                        chatAdapter.getItems().remove(loadingItem);
                        chatAdapter.notifyDataSetChanged();
                    }
                });
                return;
            }
        }

        // Seeding happens only on the first send after a load or clear. With 30 items, i runs from
        // 20 down to 1 and adds items 10 through 29. That range includes the new user message and
        // the placeholder, which is dropped next.
        if (null != chatAdapter.getItems() && historyItems.isEmpty()) {
            int size = chatAdapter.getItems().size();
            // 聊天记录大于阈值，则携带最近的记录，否则全部携带
            if (size > recentHistoryCount) {
                for (int i = recentHistoryCount; i > 0; i--) {
                    historyItems.add(chatAdapter.getItem(size - i));
                }
            } else {
                historyItems.addAll(chatAdapter.getItems());
            }
        }
        // With the placeholder gone, the new user message is usually last already. It is added
        // only when it isn't, as on later sends where history was not reseeded.
        historyItems.remove(loadingItem);
        if (!info.equals(historyItems.get(historyItems.size() - 1))) {
            historyItems.add(info);
        }

        // The history JSON is built before the input is cleared and streaming is set, so a trimmed
        // history is what the request carries.
        String json = buildHistoryJson();
        chatAdapter.clearMessages();
        mInputEt.setText("");
        hideKeyboard(mInputEt);
        streaming = true;

        // answerInfo is what the list shows. historyItem is a separate assistant entry with
        // content " " that is added to history on the first chunk, so history records the turn
        // without the answer text.
        StreamInfo answerInfo = new StreamInfo("assistant");
        StreamInfo historyItem = new StreamInfo("assistant");

        HashMap<String, Object> chatParams = new HashMap<>();
        chatParams.put("content", json);
        ChatStreamClient.getInstance().sendBdStreamNew(chatParams, new StreamTaskCallback() {
            @Override
            public void onMessage(EventSource streamHandle, String id, String data) {
                streaming = false;

                // Every event is handled on the main thread, because it changes adapter items and
                // views.
                ChatFragment.this.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject response = new JSONObject(data);
                            String code = response.getString("code");
                            // Code 406 marks the user as banned before showing the message. Code
                            // 400 only shows the message. Both close the stream.
                            if ("406".equals(code)) {
                                streamHandle.cancel();
                                BanManager.getInstance().onBanned(requireActivity(), UserManager.getInstance().userId);
                                handleErrorResponse(response, answerInfo);
                                return;
                            } else if ("400".equals(code)) {
                                streamHandle.cancel();
                                handleErrorResponse(response, answerInfo);
                                return;
                            }
                            StreamChatInfo streamChatInfo = GsonUtils.jsonToBean(data, StreamChatInfo.class);
                            if (null != streamChatInfo && streamChatInfo.code == 200) {
                                // A null content marks the first chunk of this answer. One credit
                                // is consumed here, once per answer. The first character then
                                // replaces the placeholder and the rest is typed after 50 ms. For
                                // "Hello", "H" appears at once and "ello" is typed. Later chunks
                                // are passed whole to applyAnswer.
                                if (null == answerInfo.getContent()) {
                                    CreditManager.getInstance().consume();
                                    new ThinkingIndicator(requireActivity()).update(1);
                                    answerInfo.setContent(streamChatInfo.answer.substring(0, 1));
                                    chatAdapter.getItems().set(chatAdapter.getItemCount() - 1, answerInfo);
                                    historyItem.setContent(" ");
                                    historyItems.add(historyItem);
                                    postDelayed(() -> appendAnswerChunk(streamChatInfo), 50);
                                } else {
                                    postDelayed(() -> applyAnswer(streamChatInfo), 50);
                                }
                            } else if (streamChatInfo.code == 400) {
                                streamHandle.cancel();
                                if (StringUtil.isEmpty(streamChatInfo.message)) {
                                    streamChatInfo.message = "服务器错误，请修改后重试!";
                                }
                                if (streamChatInfo.message.contains("timeout")) {
                                    Utils.showTip(requireActivity(), streamChatInfo.message = "服务器连接超时，请重试!", "取消", "知道了", null);
                                } else {
                                    Utils.showTip(requireActivity(), streamChatInfo.message, "取消", "知道了", null);
                                }
                                answerInfo.setContent(streamChatInfo.message.substring(0, 1));
                                chatAdapter.getItems().set(chatAdapter.getItemCount() - 1, answerInfo);
                                postDelayed(() -> applyErrorMessage(streamChatInfo), 50);
                            } else if ("用户id不存在".equals(streamChatInfo.message)) {
                                streamHandle.cancel();
                                Utils.goLogin(requireActivity());
                            } else {
                                showToast(streamChatInfo.message);
                                chatAdapter.getItems().remove(loadingItem);
                                // After the placeholder is removed from the end, the item count
                                // equals its old index. With 5 items and the placeholder at 4, the
                                // count becomes 4, so position 4 is notified.
                                chatAdapter.notifyItemRemoved(chatAdapter.getItemCount());
                            }
                        } catch (Exception e) {
                            streamHandle.cancel();
                            StreamChatErrInfo errorEntity = GsonUtils.jsonToBean(data, StreamChatErrInfo.class);
                            if (null != errorEntity && errorEntity.getCode() == 200) {
                                try {
                                    answerInfo.setContent(errorEntity.getData().getResults().get(0));
                                } catch (Exception exception) {
                                    answerInfo.setContent(errorEntity.getMessage());
                                }
                                chatAdapter.getItems().remove(loadingItem);
                                chatAdapter.getItems().add(answerInfo);
                                chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
                            } else {
                                showToast("服务器错误，请修改后重试!");
                                chatAdapter.getItems().remove(loadingItem);
                                chatAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    private void applyAnswer(StreamChatInfo streamChatInfo) {
                        // Later chunks are typed in full onto the last item, after the text
                        // already shown.
                        chatAdapter.addMessage(streamChatInfo.answer, chatAdapter.getItemCount() - 1);

                    }

                    private void appendAnswerChunk(StreamChatInfo streamChatInfo) {
                        chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
                        // Skips the first character, which onMessage has already placed in the
                        // item.
                        chatAdapter.addMessage(streamChatInfo.answer.substring(1), chatAdapter.getItemCount() - 1);
                    }

                    private void applyErrorMessage(StreamChatInfo streamChatInfo) {
                        chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
                        // Types the error message minus the character already set by the code-400
                        // branch.
                        chatAdapter.addMessage(streamChatInfo.message.substring(1), chatAdapter.getItemCount() - 1);
                    }
                });
            }

            @Override
            public void onClose() {
                streaming = false;
                chatAdapter.setStreamFinished(true);
            }

            @Override
            public void onFailed() {
                streaming = false;
                chatAdapter.setStreamFinished(true);
                // Failure leaves no answer, so only the placeholder is removed.
                chatAdapter.getItems().remove(loadingItem);
                chatAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showMessageMenu(View view, int position) {
        // The popup is anchored to the row's head_iv. Favorites read the row's visible text, while
        // copy and delete use the list position.
        new PopupMenuBuilder.Builder(requireContext())
                .setAnimStyle(R.style.IOSAnimStyle)
                .setOnClickListener(R.id.del_tv, (dialog, view1) -> {
                    deleteMessage(position, dialog, view1);
                })
                .setOnClickListener(R.id.copy_tv, (dialog, view1) -> {
                    copyMessage(position, dialog, view1);
                })
                .setOnClickListener(R.id.del_all_tv, (dialog, view1) -> {
                    clearAllMessages(dialog, view1);
                })
                .setOnClickListener(R.id.collect_tv, (dialog, view1) -> {
                    collectMessage(view, dialog, view1);
                })
                .setGravity(Gravity.BOTTOM)
                .show(view.findViewById(R.id.head_iv));
    }

    // 加载历史记录，初始化
    private void loadHistory() {
        // Needs savedChatJson, which initFromArguments sets. A saved list with no user-role entry
        // is wiped from storage and not shown. The scroll waits 200 ms so the restored rows can
        // lay out first.
        if ("[]".equals(savedChatJson)) return;
        if (!savedChatJson.contains("\"role\":\"user\"")) {
            SPUtils.put("chat_data", this.chatTitle, "[]");
            return;
        }
        chatItems.addAll(GsonUtils.jsonToList(savedChatJson, StreamInfo.class));
        chatAdapter.notifyDataSetChanged();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToBottom();
            }
        }, 200);
    }

    // 收藏内容
    private void collectMessage(View view, PopupDialog dialog, View view1) {
        // Stores the row's displayed text as a favorite under the current user id.
        String content = ((TextView) view.findViewById(R.id.content_tv)).getText().toString();
        FavoriteRecords favoriteRecords = new FavoriteRecords();
        favoriteRecords.record = content;
        favoriteRecords.userid = UserManager.getInstance().userId;
        AppDatabase.favoriteDao().insert(favoriteRecords);
        dialog.dismiss();
        showToast("收藏成功");
    }

    // 复制内容
    private void copyMessage(int position, PopupDialog dialog, View view) {
        StreamInfo info = chatAdapter.getItem(position);
        // Copies the stored content of the item rather than the displayed text.
        ClipboardHelper.getInstance(getActivity()).copyWithPermission(getActivity(), info.getContent());
        dialog.dismiss();
    }

    // 体验问题点击
    private void onQuestionClicked(ChatExpAdapter chatExpAdapter, BaseQuickAdapter adapter, View view,
                                   int position) {
        TextBean textBean = chatExpAdapter.getItem(position);
        // A suggested question is sent just as if it had been typed.
        sendMessage(textBean.content);
    }

    private void onKeyboardVisibilityChanged(boolean isOpen) {
        // Open keyboard: show the send icon and hide the bottom panel. Closed with text: the icon
        // stays. Closed and empty: the add icon and tag come back.
        if (isOpen) {
            mSendIv.setImageResource(R.mipmap.icon_send);
            sendBottomRecycler.setVisibility(View.GONE);
        } else if (mInputEt.getText().length() > 0) {
        } else {
            mSendIv.setImageResource(R.mipmap.icon_add);
            mSendIv.setTag(R.mipmap.icon_add);
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private void initFromArguments() {
        // TITLE, defaulting to "chat", is the storage key for this conversation. TEXT is read
        // without a null check; newInstance always supplies it. With suggested questions the panel
        // is shown and history is loaded only when the title is tapped; without them, history
        // loads at once.
        Bundle arguments = getArguments();
        if (arguments != null) {
            chatTitle = arguments.getString("TITLE");
            if (StringUtil.isEmpty(chatTitle)) {
                chatTitle = "chat";
            }
            ToolsBean tools = arguments.getParcelable("TEXT");
            savedChatJson = (String) SPUtils.get("chat_data", chatTitle, "[]");
            if (tools.getQuestionList() != null && !tools.getQuestionList().isEmpty()) {
                mChatExpLl.setVisibility(View.VISIBLE);
                ChatExpAdapter chatExpAdapter = new ChatExpAdapter();
                chatExpAdapter.setOnItemClickListener((adapter, view, position) -> onQuestionClicked(chatExpAdapter, adapter, view, position));
                chatExpAdapter.setList(tools.getQuestionList());
                mChatExpRv.setAdapter(chatExpAdapter);
                mChatExpRv.setLayoutManager(new LinearLayoutManager(requireContext()));

                mInputEt.setHint("向AI提问");
                mExpSubNameTv.setText(tools.getDesc());
                mExpTitleTv.getPaint().setUnderlineText(true);
            } else {
                mChatExpLl.setVisibility(View.GONE);
                mInputEt.setHint("想和我聊点什么？");
                loadHistory();
            }

            // Only with nothing saved: a scripted exchange appears, with firstContent as the user,
            // the placeholder, and after 650 ms secondContent as the reply. None of it goes to the
            // server. After resetChat the stored list is "[]", so this exchange appears again.
            if (!StringUtil.isEmpty(tools.firstContent) && "[]".equals(savedChatJson)) {
                if (!StringUtil.isEmpty(tools.firstContent)) {
                    StreamInfo firstItem = new StreamInfo("user");
                    firstItem.setContent(tools.firstContent);
                    chatItems.add(firstItem);
                }

                if (null == loadingItem) {
                    loadingItem = new StreamInfo("load");
                }
                chatItems.add(loadingItem);
                chatAdapter.notifyDataSetChanged();

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StreamInfo info = new StreamInfo("assistant");
                        info.setContent(tools.secondContent);
                        replaceLoadingItem(info);
                    }
                }, 650);
            }
        }
        sendBottomAdapter.setNewInstance(buildBottomItems());
    }

    /**
     * Null until initFromArguments runs. The title tap sets it to "[]" after one load, so a second
     * tap adds nothing.
     */
    private String savedChatJson = null; //全部的聊天历史消息 JSON

    // 发送消息
    private void sendMessage(String content) {
        // Checks run in order: busy (a repeat within 2000 ms, a stream in flight, or typing), then
        // login, then credit. A VIP skips the credit check; anyone else with zero remaining goes
        // to the charge screen.
        if (Utils.isFastDoubleClick(2000) || streaming || chatAdapter.isTyping()) {
            showToast("思考中，请稍后尝试");
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(requireActivity());
            return;
        }
        if (!VipManager.getInstance().isVip() && CreditManager.getInstance().getRemainingCount() <= 0) {
            showToastResId(R.string.trial_procedure);
            startActivity(new Intent(requireActivity(), ChargeActivity.class));
        } else {
            StreamInfo info = new StreamInfo("user");
            info.setContent(content);
            String value = GsonUtils.beanToJson(info);
            // The limit applies to the JSON of this single message, role field included, not to
            // the raw text.
            if (value.length() > 2000) {
                showToast("请精简提问内容后重试");
                return;
            }
            chatItems.add(info);
            chatAdapter.notifyItemInserted(chatItems.size() - 1);


            if (null == loadingItem) {
                loadingItem = new StreamInfo("load");
            }
            chatItems.add(loadingItem);
            chatAdapter.notifyItemInserted(chatItems.size() - 1);
            scrollToBottom();
            sendChatRequest(info);
        }

    }

    private void scrollNestedDown() {
        mNestedScrollView.fullScroll(View.FOCUS_DOWN);
    }

    // 滚动到底部.
    private void scrollToBottom() {
        if (mRecyclerView == null) return;
        // Posting defers the scroll until after pending layout, so newly inserted rows are
        // counted. The null check covers a call before views are bound.
        mRecyclerView.post(() -> scrollToLastItem()); // 优化滚动时机
    }

    /**
     * Both arguments go into the Bundle that initFromArguments reads back.
     */
    public static ChatFragment newInstance(String title, ToolsBean item) {
        Bundle args = new Bundle();
        ChatFragment fragment = new ChatFragment();
        args.putString("TITLE", title);
        args.putParcelable("TEXT", item);
        fragment.setArguments(args);
        return fragment;
    }

    // 优化后的滚动方法
    private void scrollToLastItem() {
        // Scrolls the list only when the last item is not already the last visible one. On an
        // empty list both values are -1, so nothing scrolls. The outer NestedScrollView is then
        // moved to its bottom on its own post.
        LinearLayoutManager layoutManager = (LinearLayoutManager)
                mRecyclerView.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = chatAdapter.getItemCount();
        // 仅在不可见时滚动
        int index = totalItemCount - 1;
        if (lastVisibleItem != index) {
            mRecyclerView.scrollToPosition(index);
        }
        // 延迟滚动 nestedScrollView
        mNestedScrollView.post(() -> scrollNestedDown());
    }

    private String buildHistoryJson() {
        // Recurses: while the JSON is 2000 characters or more, it drops the oldest entry; then, if
        // the count is even, it drops one more. Each level checks both rules again. Example: four
        // entries totalling 2400 characters lose one, leaving three at 1800 characters, which is
        // odd, so that result is returned.
        String historyJson = GsonUtils.beanToJson(historyItems);
        if (historyItems.size() > 0 && historyJson.length() >= 2000) {
            historyItems.remove(0);
            historyJson = buildHistoryJson();
        }
        // 条数为偶数时去掉最前一条
        if (!historyItems.isEmpty() && historyItems.size() % 2 == 0) {
            historyItems.remove(0);
            historyJson = buildHistoryJson();
        }
        return historyJson;
    }


    // 滚动监听器
    private void onNestedScrollChanged(NestedScrollView v, int scrollX,
                                       int scrollY,
                                       int oldScrollX,
                                       int oldScrollY) {
        View child = v.getChildAt(0);
        // diff is the distance left to the bottom. With a child 3000 px tall, a viewport of 1000
        // px and scrollY 1950, diff is 50, so autoScroll becomes true.
        int diff = (child.getHeight() - v.getHeight() - scrollY);

        // 距底部不超过100时才自动滚动
        autoScroll = diff <= 100;
    }

    public void resetChat() {
        // initFromArguments reads storage again after clearChat has written "[]", so any scripted
        // opening is shown again.
        clearChat();
        initFromArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, null);
        // Binding must come before initViews, which uses every bound view. The RxBus registration
        // here is matched by the unregister in onDestroy.
        ButterKnife.bind(this, view);

        RxBus.get().register(this);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any typing animation still running on the adapter.
        chatAdapter.cancelAll();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        String type = event.type;
        if ("SCROLL_BOTTOM".equals(type)) {
            scrollToBottomIfAuto();
        } else if ("camera_sysc".equals(type)) {//裁剪数据还原到输入框显示
            restoreCroppedText();
        }
    }

    @OnClick({R.id.photo_fetch_iv, R.id.exp_title_tv, R.id.m_send_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //加载历史记录
            case R.id.exp_title_tv:
                loadHistory();
                savedChatJson = "[]"; // shown once; another tap adds nothing
                if (chatItems == null || chatItems.isEmpty()) {
                    showToast("暂无历史");
                }
                break;
            //点击照片获取
            case R.id.photo_fetch_iv:
                DialogUtil.showImagePicker(requireActivity());
                break;
            case R.id.m_send_iv:
                String question = mInputEt.getText().toString().trim();
                if (StringUtil.isEmpty(question)) {
                    // With empty input, the button toggles the bottom panel, using the tag as the
                    // state. A cancel tag closes the panel; any other tag opens it and hides the
                    // keyboard when the tag was add. Non-empty input hides the panel and sends.
                    if (((Integer) mSendIv.getTag()) == R.mipmap.icon_cancel) {
                        sendBottomRecycler.setVisibility(View.GONE);
                        mSendIv.setImageResource(R.mipmap.icon_add);
                        mSendIv.setTag(R.mipmap.icon_add);
                    } else {
                        if ((Integer) mSendIv.getTag() == R.mipmap.icon_add) {
                            hideKeyboard(mInputEt);
                        }
                        sendBottomRecycler.setVisibility(View.VISIBLE);
                        mSendIv.setImageResource(R.mipmap.icon_cancel);
                        mSendIv.setTag(R.mipmap.icon_cancel);
                    }
                } else {
                    sendBottomRecycler.setVisibility(View.GONE);
                    sendMessage(question);
                }
                break;
        }
    }


    public List<SendBottomBean> buildBottomItems() {
        // The order of the entries must match the positions handled by bottomItemListener.
        List<SendBottomBean> list = new ArrayList<>();
        int[] PicArray = {R.mipmap.icon_identify, R.mipmap.icon_collect};
        String[] TitleArray = {"图片识别", "收藏记录"};
        for (int i = 0; i < 2; i++) {
            SendBottomBean itemBean = new SendBottomBean();
            itemBean.setSendBottomPic(PicArray[i]);
            itemBean.setSendBottomTitle(TitleArray[i]);
            list.add(itemBean);
        }
        return list;
    }


    public void scrollToBottomIfAuto() {
        if (autoScroll) {
            scrollToBottom();
        }
    }
}
