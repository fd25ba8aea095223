/*
 * Shows a chat list of StreamInfo items and animates assistant replies by typing streamed text
 * into the reply's TextView one character at a time. Text chunks arrive through addMessage into a
 * shared queue. The first chunk, or the first after clearMessages, posts a task that scrolls to
 * the row, finds its assistant holder and calls startTyping. One self-reposting Runnable then
 * walks the queue with currentIndex, so chunks added while it types are picked up without another
 * start. When the queue runs out, it copies the typed text back into the item and notifies
 * typingListener.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bl.app.R;
import com.bl.aigwsq.account.ClipboardHelper;
import com.bl.app.HandlerHelper;
import com.bl.app.ToastHelper;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.StreamInfo;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.TextColorSizeHelper;
import com.bl.aigwsq.utils.TextColorSizeHelper.SpanInfo;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.bl.aigwsq.net.callback.CloseListener;
import com.bl.baseutils.image.ImageLoader;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseListAdapter<StreamInfo> implements HandlerHelper, ToastHelper {
    /**
     * Role-based view types; NO_TYPE covers any role other than user or assistant and maps to the
     * animated placeholder row.
     */
    private static final int TYPE_ASSISTANT = 0;
    private static final int TYPE_USER = 1;
    private static final int NO_TYPE = -1;
    public static final long DELAY_MS = 50; // 每个字符之间的延迟时间
    /**
     * Queue of streamed chunks in arrival order; only clearMessages empties it, so indexes stay
     * valid while a loop types.
     */
    private List<String> messages = new ArrayList<>();
    /**
     * Index of the chunk being typed; it only moves forward until clearMessages resets it, and
     * addMessage reads 0 as the first chunk.
     */
    private volatile int currentIndex = 0;
    /**
     * True from startTyping until the last queued chunk is typed; it keeps a second loop from
     * writing into the same TextView.
     */
    private volatile boolean typing = false;
    private volatile boolean streamFinished = false; // 标志位，用于跟踪数据流是否结束
    private String lastTypedContent = null; // 用于跟踪上一次输出的内容
    /**
     * Called once each time the typing loop finishes the last queued chunk.
     */
    private CloseListener typingListener;

    public ChatAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Starts one typing loop for the row at position, writing into textView; it returns at once if
     * a loop is already running, and is synchronized with addMessage on this adapter.
     */
    final synchronized void startTyping(final int position, final TextView textView) {
        if (typing) {
            return; // 如果正在进行输出，则不再开始新的输出
        }
        typing = true;
        postDelayed(new Runnable() {
            // charIndex and currentText are the loop's cursor: the next character to add and the
            // chunk it comes from.
            int charIndex = 0;
            String currentText = messages.get(currentIndex);
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // 如果信息为空或与上一次输出的内容相同，则直接跳到下一个信息
                if (StringUtil.isEmpty(currentText) || currentText.equals(lastTypedContent)) {
                    moveToNextMessage();
                } else {
                    if (charIndex < currentText.length()) {
                        // The text is rebuilt from what the view already shows plus one character,
                        // so the view holds the progress; e.g. shown "Hel" with chunk "lo" at
                        // charIndex 0 gives "Hell".
                        String content = textView.getText().toString() + currentText.charAt(charIndex);
                        // A ``` fence after the first character turns the text from the first
                        // fence up to the last one into a tappable span.
                        int idx = content.indexOf("```");
                        if(idx>0){
                            int j  = content.lastIndexOf("```");
                            // With only one fence so far, the span runs to the end of the text;
                            // e.g. "ab```x": idx 2, j 6, span "```x".
                            if(idx==j){
                                j= content.length();
                            }
                            // Unlike bind, the span keeps its fence characters, so they stay
                            // visible while the text streams.
                            final String spanText = content.substring(idx,j);
                            List<SpanInfo> spanInfos = new ArrayList<>();
                            spanInfos.add(new SpanInfo(spanText,ScreenUtils.dp2px(getContext(),16.0F )
                                    , Color.parseColor("#43B478")
                                    , new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                    // Tapping the span copies its text to the clipboard and
                                    // reports the click to the tracking helper.
                                    ClipboardHelper.getInstance(getContext()).copyWithPermission(getContext(),spanText);
                                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                                }
                            }, false,false));
                            textView.setText(TextColorSizeHelper.getTextSpan(getContext(),content,spanInfos));
                            // LinkMovementMethod is what lets the ClickableSpan receive taps.
                            textView.setMovementMethod(LinkMovementMethod.getInstance());
                        }else{
                            textView.setText(content);
                        }
                        charIndex++;
                        // Reposts itself every DELAY_MS, adding one character per tick.
                        postDelayed(this, DELAY_MS);
                    } else {
                        lastTypedContent = currentText; // 更新上一次输出的内容
                        moveToNextMessage();
                    }
                }
                // Runs on every tick, including chunk switches, so the list keeps following the
                // growing text.
                postScrollEvent();
            }

            // Moves to the next queued chunk if one exists and resets the cursor; otherwise it
            // ends the loop.
            private void moveToNextMessage() {
                if (currentIndex < messages.size() - 1) {
                    currentIndex++;
                    charIndex = 0;
                    currentText = messages.get(currentIndex);
                    postDelayed(this, DELAY_MS);
                } else {
                    // Clearing typing lets the next addMessage or startTyping begin a new loop.
                    typing = false;
                    // Saves the typed text into the item so a later rebind shows the full reply;
                    // the bound check skips this if the list shrank meanwhile.
                    if(position<getItemCount()){
                        getItem(position).setContent(textView.getText().toString());
                    }
                    if(typingListener!=null){
                        typingListener.onClose();
                    }
                }
            }
        }, DELAY_MS);
    }

    public void setTypingListener(CloseListener typingListener) {
        this.typingListener = typingListener;
    }

    /**
     * Appends a chunk for the row at position; a running loop picks it up in moveToNextMessage, so
     * the scroll-and-start task is posted only when the adapter is idle.
     */
    public synchronized void addMessage(String message,int position) {
        messages.add(message);
        if (!typing) { // 如果没有正在进行的输出，则开始新的输出
            if (currentIndex == 0 || streamFinished) { // 如果是第一次添加消息或数据流已结束，则滚动到该位置并开始输出
                post(new ScrollToPositionTask(this,position));
            }
        }
    }

    /**
     * Scrolls the target row into view, then looks up its holder on a later posted turn, because a
     * row that was just scrolled to has no laid-out holder yet.
     */
    class ScrollToPositionTask implements Runnable {
        final ChatAdapter chatAdapter;
        final int position;

        ScrollToPositionTask(ChatAdapter chatAdapter,int position) {
            this.chatAdapter = chatAdapter;
            this.position = position;
        }

        @Override
        public void run() {
            chatAdapter.getRecyclerView().scrollToPosition(position);
            chatAdapter.post(new HolderCheckTask(this));
        }

        class HolderCheckTask implements Runnable {
            final ScrollToPositionTask task;

            /**
             * @param task 发起检查的 ScrollToPositionTask
             */
            HolderCheckTask(final ScrollToPositionTask task) {
                this.task = task;
            }

            /**
             * 获取指定位置的 ViewHolder，如果是 ChatLeftViewHolder，
             * 则在其 contentView 上开始逐字输出；其他类型不做处理
             */
            @Override
            public void run() {
                // A null holder, such as a row not yet laid out, also falls through without
                // typing.
                RecyclerView.ViewHolder holder = task.chatAdapter
                        .getRecyclerView()
                        .findViewHolderForAdapterPosition(task.position);
                if (holder instanceof ChatLeftViewHolder) {
                    // position here is the enclosing task's field, the same value as
                    // task.position.
                    task.chatAdapter.startTyping(position,((ChatLeftViewHolder) holder).contentView);
                }
            }
        }
    }

    /** 获取是否数据流已结束的标志位 */
    public boolean isStreamFinished() {
        return streamFinished;
    }

    @Override
    public void cancelAll() {
        // Runs HandlerHelper's default cancelAll first, then resets the queue and flags, which
        // also marks the stream finished so the next addMessage starts afresh.
        HandlerHelper.super.cancelAll();
        clearMessages();
    }

    /**
     * Only sets the flag that startTyping checks; it does not stop a loop that is already posted.
     */
    public void setTyping(boolean typing) {
        this.typing = typing;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the role string: "user" to TYPE_USER, "assistant" to TYPE_ASSISTANT, anything else,
        // including null, to NO_TYPE.
        StreamInfo info = getItem(position);
        if ("user".equals(info.getRole())) {
            return TYPE_USER;
        } else if ("assistant".equals(info.getRole())) {
            return TYPE_ASSISTANT;
        } else {
            return NO_TYPE;
        }
    }

    public boolean isTyping() {
        return typing;
    }

    /**
     * Read only by addMessage: true lets an idle adapter start a new loop even when currentIndex
     * is not 0.
     */
    public void setStreamFinished(boolean streamFinished) {
        this.streamFinished = streamFinished;
    }

    @Override
    public @NonNull BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // NO_TYPE falls to the default branch and gets the animated placeholder row.
        switch (viewType) {
            case TYPE_ASSISTANT:
                return new ChatLeftViewHolder();
            case TYPE_USER:
                return new ChatRightViewHolder();
            default:
                return new ChatLeftAnimViewHolder();
        }
    }

    /**
     * Resets all typing state; currentIndex goes back to 0 so addMessage treats the next chunk as
     * the first.
     */
    public void clearMessages() {
        messages.clear();
        currentIndex = 0;
        typing = false;
        streamFinished = true; // 清空消息后重置标志位
        lastTypedContent = null; // 清空上一次输出的内容
    }

    /**
     * Assistant row; its contentView is the view that startTyping writes into.
     */
    final class ChatLeftViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        final TextView contentView;

        private ChatLeftViewHolder() {
            super(R.layout.item_chat_letf);
            contentView = findViewById(R.id.content_tv);
        }

        @Override
        public void bind(int position) {
            StreamInfo item = getItem(position);
            // Same fence rule as the typing loop, but here every ``` is removed from both the span
            // and the shown text; e.g. "ab```xy```": idx 2, j 7, span "```xy" becomes "xy" and the
            // text becomes "abxy".
            int idx = item.getContent().indexOf("```");
            if(idx>0){
                int j  = item.getContent().lastIndexOf("```");
                if(idx==j){
                    j= item.getContent().length();
                }
                List<SpanInfo> spanInfos = new ArrayList<>();
                final String codeText =  item.getContent().substring(idx,j).replaceAll("```","");
                spanInfos.add(new SpanInfo(codeText,ScreenUtils.dp2px(getContext(),16.0F )
                        , Color.parseColor("#43B478")
                        , new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        ClipboardHelper.getInstance(getContext()).copyWithPermission(getContext(),codeText);
                        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                    }
                }, false,false));
                contentView.setText(TextColorSizeHelper.getTextSpan(getContext()
                        , item.getContent().replaceAll("```","")
                        ,spanInfos));
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            }else{
                contentView.setText(item.getContent());
            }
        }
    }

    /**
     * Row for roles other than user or assistant; it shows only a frame animation.
     */
    final class ChatLeftAnimViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final ImageView animView;
        private final AnimationDrawable animDrawable;

        private ChatLeftAnimViewHolder() {
            super(R.layout.item_chat_letf_anim);
            animView = findViewById(R.id.anim_iv);
            animDrawable = (AnimationDrawable) animView.getDrawable();
        }

        @Override
        public void bind(int position) {
            // stop and selectDrawable(0) come first because start does nothing on an
            // AnimationDrawable that is already running, so a recycled row would otherwise not
            // restart from frame 0.
            animDrawable.stop();
            animDrawable.selectDrawable(0);
            animDrawable.start();
        }
    }

    /**
     * User row: the message text plus the current user's avatar, loaded with a gray placeholder.
     */
    final class ChatRightViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final TextView contentView;
        private final ImageView avatarView;

        private ChatRightViewHolder() {
            super(R.layout.item_chat_right);
            contentView = findViewById(R.id.content_tv);
            avatarView = findViewById(R.id.head_iv);
        }

        @Override
        public void bind(int position) {
            StreamInfo item = getItem(position);
            contentView.setText(item.getContent());
            ImageLoader.with(getContext())
                    .placeholder(R.mipmap.icon_head_gray)
                    .load(UserManager.getInstance().avatarUrl)
                    .into(avatarView);
        }
    }

    /**
     * Posts a SCROLL_BOTTOM RefreshEvent under the RxBus "refresh" tag for any subscriber of that
     * tag.
     */
    private void postScrollEvent() {
        RxBus.get().post("refresh", new RefreshEvent("SCROLL_BOTTOM"));
    }
}
