/*
 * Shows streamed text segments with a typewriter effect in a read-only text view. setTypingText
 * queues a segment and posts a start, and one self-reposting Runnable appends a character of the
 * segment at mTypingPosition every DURATION_PER_CHAR milliseconds. Each tick rereads the whole
 * view text and, once a ``` fence appears past the start, restyles the fenced part as a green,
 * 16dp span that copies it on tap. When no later segment is queued, the chain moves
 * mTypingPosition past the typed segment and ends, so the next setTypingText resumes with the next
 * segment.
 */
package com.bl.aigwsq.utils.widget;

import sdk.logging.util.LogUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bl.aigwsq.account.ClipboardHelper;
import com.bl.app.ToastHelper;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.utils.TextColorSizeHelper;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class StreamEditTextV2 extends AppCompatTextView implements ToastHelper {
    public static final long DURATION_PER_CHAR = 50;
    /**
     * Holds every segment received until clearTypingText. mTypingPosition indexes into it and,
     * after a chain ends, points one past the last typed segment.
     */
    private final List<String> mTypingTexts = new ArrayList();
    public interface OnStreamListener {
        /**
         * 动画结束回调
         */
        default void onClose() {}

        /**
         * 动画失败回调
         */
        default void onFailed() {}
    }
    private OnStreamListener mOnStreamListener;
    // 当前显示的文本段索引
    private volatile int mTypingPosition = 0;
    // 是否正在逐字显示
    private volatile boolean isTyping = false;
    /**
     * Non-null only while a chain is pending, so clearTypingText removes a tick only when one
     * exists.
     */
    private Runnable mTypingRunnable;

    public StreamEditTextV2(@NonNull Context context) {
        super(context);
    }

    public StreamEditTextV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StreamEditTextV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void scrollToBottom() {
        RxBus.get().post("refresh", new RefreshEvent("SCROLL_BOTTOM"));
    }

    // 启动打字机效果
    private synchronized void startTypingAnimation(TextView textView) {
        // The runnable reads mTypingTexts.get(mTypingPosition) when it is built, so it starts only
        // while a segment not yet typed is queued there.
        if (!isTyping && mTypingPosition < mTypingTexts.size()) {
            isTyping = true;

            mTypingRunnable = new Runnable() {
                // 当前文本内的字符索引
                int currentIndex = 0;
                String text = mTypingTexts.get(mTypingPosition);

                // 判断当前内容是否显示完成
                private void TypingFinish() {
                    // Moves on only while a later segment is queued; otherwise the chain ends past
                    // the typed segment, so the next chain starts at the next one, and isTyping is
                    // cleared.
                    if (mTypingPosition < mTypingTexts.size() - 1) {
                        mTypingPosition++;
                        currentIndex = 0;
                        text = mTypingTexts.get(mTypingPosition);
                        // Reposts the same Runnable, so currentIndex and text carry over without
                        // starting a new chain.
                        postDelayed(this, DURATION_PER_CHAR); // 执行下一个文本的动画
                    } else {
                        // For a queue of ["ab"], the ticks show "a", then "b", and the third tick
                        // finds currentIndex 2 equal to the length. Position 0 is not below size-1
                        // (which is 0), so position becomes 1, and a later setTypingText("c")
                        // starts at "c".
                        mTypingPosition++;
                        isTyping = false;
                        // Cleared so that a clearTypingText call after the chain ends has nothing
                        // to remove.
                        mTypingRunnable = null;
                        LogUtils.debug("finish");
                        // 在主线程更新 UI
                        post(() -> {
                            // Because it is posted, onClose runs only after this tick returns,
                            // which is after scrollToBottom has been called.
                            if (mOnStreamListener != null) {
                                mOnStreamListener.onClose();
                            }
                        });
                    }
                }

                @SuppressLint("SetTextI18n")
                public void run() {
                    // An empty segment adds no characters and goes straight to TypingFinish.
                    if (StringUtil.isEmpty(text)) {
                        TypingFinish();
                    } else {
                        // 每次更新完后再次检查剩余字数
                        if (currentIndex < text.length()) {
                            // 逐字显示
                            // 每次显示一个字符
                            LogUtils.debug("currentIndex = " + currentIndex + ";text = " + text.charAt(currentIndex));
                            // getText().toString() drops the previous tick's spans, so they are
                            // rebuilt from the full text on every tick.
                            String showText = textView.getText().toString() + text.charAt(currentIndex);

                            int begin = showText.indexOf("```");
                            // Only a first fence after index 0 is styled. With "ab```x", begin and
                            // end are both 2, so end becomes the length and codeText is "```x".
                            // With "a```x```", codeText is "```x" and the closing fence stays
                            // plain.
                            if (begin > 0) {
                                int end = showText.lastIndexOf("```");
                                if (begin == end) end = showText.length();
                                String codeText = showText.substring(begin, end);
                                List<TextColorSizeHelper.SpanInfo> spans = new ArrayList<>();
                                spans.add(new TextColorSizeHelper.SpanInfo(codeText, ScreenUtils.dp2px(getContext(), 16), Color.parseColor("#43B478"), new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        ClipboardHelper.getInstance(getContext()).copyWithPermission(getContext(), codeText);
                                        showToast("复制成功");
                                        GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
                                    }
                                }, false, false));
                                textView.setText(TextColorSizeHelper.getTextSpan(getContext(), showText, spans));
                            } else {
                                textView.setText(showText);
                            }
                            currentIndex++;
                            postDelayed(this, DURATION_PER_CHAR);
                        } else {
                            TypingFinish();
                        }
                    }
                    scrollToBottom();
                }
            };

            // 启动动画
            postDelayed(mTypingRunnable, DURATION_PER_CHAR);
        }
    }

    public boolean isTyping() {
        return isTyping;
    }

    public void setTyping(boolean typing) {
        isTyping = typing;
    }

    private volatile boolean isSend = false;

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public synchronized void setTypingText(String text) {
        mTypingTexts.add(text);
        LogUtils.debug("" + mTypingTexts.size());
        if (!isTyping) {
            // Posted whenever no chain is running. Duplicate posts do no harm, because
            // startTypingAnimation rechecks isTyping and the position.
            post(new Runnable() {
                @Override
                public void run() {
                    startTypingAnimation(StreamEditTextV2.this);
                }
            });
        }
    }

    private String mTypingTextOld = null;

    /**
     * Stops any pending tick and resets the queue; text already shown stays in the view. With the
     * list empty and the position at 0, the next setTypingText starts a new chain at the first
     * segment.
     */
    public void clearTypingText() {
        mTypingTexts.clear();
        mTypingPosition = 0;
        isTyping = false;
        isSend = true;
        mTypingTextOld = null;
        if (mTypingRunnable != null) {
            removeCallbacks(mTypingRunnable);
            mTypingRunnable = null;
        }
    }

    public void setOnStreamListener(OnStreamListener onStreamListener) {
        this.mOnStreamListener = onStreamListener;
    }

    public String getMainText() {
        // Returns an empty string rather than null when the view has no text.
        return getText() != null ? getText().toString() : "";
    }

    public OnStreamListener getOnStreamListener() {
        return mOnStreamListener;
    }

}
