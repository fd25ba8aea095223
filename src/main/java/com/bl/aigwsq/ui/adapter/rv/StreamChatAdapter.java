/*
 * Shows a chat list of question rows, answer rows and an animated loading row, and types streamed
 * answer text into an answer row one character at a time. Text chunks arrive through addSentence
 * and queue in sentences. typeAnswer runs a Runnable that re-posts itself on the HandlerHelper
 * handler, adds one character every TYPING_DELAY_MS and moves through the queue. When the queue
 * runs out, it stores the typed text in the item and calls the close listener. typing, idle,
 * currentIndex and lastTyped are shared by addSentence, typeAnswer and reset, and cancelAll clears
 * pending posts before resetting them.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.app.R;
import com.bl.aigwsq.net.callback.CloseListener;
import com.bl.app.HandlerHelper;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.StreamChatInfo;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.bl.baseutils.image.ImageLoader;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class StreamChatAdapter extends BaseListAdapter<StreamChatInfo> implements HandlerHelper {

    /**
     * A non-empty question makes a question row even when an answer is set; an item with neither
     * is shown as the loading animation.
     */
    private static final int TYPE_QUESTION = 1; //问题
    private static final int TYPE_ANSWER = 0; //回复
    private static final int TYPE_UNKNOWN = -1; //加载中
    private CloseListener closeListener;

    private List<String> sentences = new ArrayList<>();
    /**
     * Index into sentences of the chunk being typed; it only moves forward until reset sets it
     * back to 0.
     */
    private volatile int currentIndex = 0;
    /**
     * Each typing tick posts this event so the list can keep the newest text in view.
     */
    private void notifyScrollBottom(){
        RxBus.get().post("refresh",
                new RefreshEvent("SCROLL_BOTTOM"));
    }

    /**
     * The typing flag lets only one typing run exist at a time; a second call while one is running
     * returns without doing anything.
     */
    final synchronized void typeAnswer(int position, TextView textView) {
        if (typing) {
            return;
        }
        typing = true;
        postDelayed(new Runnable() {
            // The sentence is read when the Runnable is built, at the currentIndex of that moment.
            String sentence = sentences.get(currentIndex);
            int charIndex = 0;

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // A chunk that is empty or equal to the last fully typed one is skipped, e.g.
                // chunks "Hi", "Hi" are typed only once.
                if (!StringUtil.isEmpty(sentence) && !sentence.equals(lastTyped)) {
                    if (charIndex < sentence.length()) {
                        // Characters are added to whatever the view already shows, so text that
                        // was already bound stays in front of them.
                        textView.setText(textView.getText().toString() + sentence.charAt(charIndex));
                        charIndex++;
                        // One character per 50 ms, so a 20-character chunk takes about one second.
                        postDelayed(this, TYPING_DELAY_MS);
                    } else {
                        lastTyped = sentence;
                        advanceSentence();
                    }
                } else {
                    advanceSentence();
                }
                notifyScrollBottom();
            }

            private void advanceSentence() {
                // The queue size is read on each check, so chunks added while typing is under way
                // are still picked up in order.
                if (currentIndex < sentences.size() - 1) {
                    currentIndex++;
                    charIndex = 0;
                    sentence = sentences.get(currentIndex);
                    postDelayed(this, TYPING_DELAY_MS);
                } else {
                    typing = false;
                    // The position is checked against the current item count, and the typed text
                    // is copied into the item so that a later rebind shows it.
                    if (position< getItemCount()){
                        getItem(position).answer= textView.getText().toString();
                    }
                    if (closeListener!=null){
                        closeListener.onClose();
                    }
                }
            }
        }, TYPING_DELAY_MS);
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public synchronized void addSentence(String sentence, int position) {
        sentences.add(sentence);
        // Typing starts only when no run is active and either nothing has been typed yet (index 0)
        // or idle is set.
        if (!typing && (currentIndex == 0 || idle)) {
            post(new ScrollRunnable(this,position));
        }
    }

    // 先滚动到该位置，再开始逐字显示
    class ScrollRunnable implements Runnable {
        final StreamChatAdapter adapter;
        final int position;

        ScrollRunnable(StreamChatAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void run() {
            // Scrolling first lets the answer row get a view holder; the holder is looked up in a
            // later post so that layout can happen in between.
            adapter.getRecyclerView().scrollToPosition(position);
            adapter.post(new TypewriterStarter(this));
        }

        // 找到回复条目后开始逐字显示
        class TypewriterStarter implements Runnable {
            final ScrollRunnable scroll;

            TypewriterStarter(ScrollRunnable scroll) {
                this.scroll = scroll;
            }

            @Override
            public void run() {
                RecyclerView.ViewHolder holder = scroll.adapter.
                        getRecyclerView().findViewHolderForAdapterPosition(scroll.position);
                // If the row at that position has no answer holder yet, no text is typed and
                // typing stays false.
                if (holder instanceof AnswerViewHolder) {
                    scroll.adapter.typeAnswer(scroll.position, ((AnswerViewHolder) holder).contentView);
                }
            }
        }
    }


    public boolean isIdle() {
        return idle;
    }

    @Override
    public void cancelAll() {
        HandlerHelper.super.cancelAll();
        reset();
    }

    public void setTyping(boolean typing) {
        this.typing = typing;
    }

    public boolean isTyping() {
        return typing;
    }

    /**
     * Stays true from the start of a typing run until the queue is finished or reset is called.
     */
    private volatile boolean typing = false;
    /**
     * Lets addSentence start a new typing run after currentIndex has moved past 0.
     */
    private volatile boolean idle = false;

    public void setIdle(boolean idle) {
        this.idle = idle;
    }

    /**
     * The last chunk that was typed in full, used to skip a repeat of the same chunk.
     */
    private String lastTyped = null;


    public StreamChatAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        StreamChatInfo item = getItem(position);
        if (!StringUtil.isEmpty(item.question)) {
            return TYPE_QUESTION;
        } else if (item.answer!=null) {
            return TYPE_ANSWER;
        }
        return TYPE_UNKNOWN;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ANSWER:
                return new AnswerViewHolder();
            case TYPE_QUESTION:
                return new QuestionViewHolder();
            default:
                return new LoadingViewHolder();
        }
    }

    /**
     * Sets idle to true, so the next addSentence call starts typing at once.
     */
    public void reset() {
        sentences.clear();
        currentIndex = 0;
        typing = false;
        idle = true;
        lastTyped = null;
    }

    final class QuestionViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView contentView = findViewById(R.id.content_tv);
        private final ImageView headView = findViewById(R.id.head_iv);

        @Override
        public void bind(int position) {
            StreamChatInfo item = getItem(position);
            contentView.setText(item.question);
            ImageLoader.with(getContext()).placeholder(R.mipmap.icon_defult_head)
                    .load(UserManager.getInstance().avatarUrl)
                    .into(headView);

        }

        private QuestionViewHolder() {
            super(R.layout.item_chat_right);
        }
    }

    final class LoadingViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final ImageView animView = findViewById(R.id.anim_iv);
        private final AnimationDrawable animation = (AnimationDrawable) animView.getDrawable();

        @Override
        public void bind(int position) {
            // The animation is stopped and set back to its first frame before starting, so a
            // reused holder always plays from the start.
            animation.stop();
            animation.selectDrawable(0);
            animation.start();
        }

        private LoadingViewHolder() {
            super(R.layout.item_chat_letf_anim);
        }
    }

    final class AnswerViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        final TextView contentView = findViewById(R.id.content_tv);

        @Override
        public void bind(int position) {
            StreamChatInfo item = getItem(position);
            contentView.setText(item.answer);
        }

        private AnswerViewHolder() {
            super(R.layout.item_chat_letf);
        }

    }

    /**
     * Delay before the first character and between each pair of typed characters.
     */
    public static final long TYPING_DELAY_MS = 50L;

}
