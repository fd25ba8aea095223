/*
 * Shows streamed text segments with a typewriter effect inside an editable view. setTypingText
 * queues a segment and posts a start, and a single self-reposting Runnable then appends one
 * character every DURATION_PER_CHAR milliseconds to the view's current text, moving through
 * mTypingTexts by mTypingPosition. While the text holds a ``` fence, the part from that fence on
 * is restyled as a green, 16dp span that copies itself on tap. Each tick posts a scroll-to-bottom
 * event, and onClose fires when the queue runs out.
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
import androidx.appcompat.widget.AppCompatEditText;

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

public class StreamEditText extends AppCompatEditText implements ToastHelper {
    /**
     * At 50 ms a character the effect types 20 characters a second, so a 100-character segment
     * takes about 5 seconds.
     */
    public static final long DURATION_PER_CHAR = 50;
    /**
     * Segments in the order received. Only clearTypingText removes them, so typed segments stay in
     * the list and mTypingPosition indexes into it.
     */
    private final List<String> mTypingTexts = new ArrayList();
    public interface OnStreamListener {
        default void onClose(){}

        default void onFailed(){}
    }
    private OnStreamListener mOnStreamListener;
    // 当前显示的文本段索引
    private volatile int mTypingPosition = 0;
    // 是否正在逐字显示
    private volatile boolean isTyping = false;
    private Runnable mTypingRunnable;

    public StreamEditText(@NonNull Context context) {
        super(context);
    }

    public StreamEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StreamEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void scrollToBottom() {
        RxBus.get().post("refresh", new RefreshEvent("SCROLL_BOTTOM"));
    }

    // 启动打字机效果
    private synchronized void startTypingAnimation(TextView textView) {
        // Only one runnable chain may run; a second chain would append characters too and
        // interleave the text. A start posted before clearTypingText finds the queue empty.
        if(isTyping || mTypingTexts.isEmpty()){
            return;
        }
        isTyping = true;

        postDelayed(mTypingRunnable = new Runnable() {
            // 当前文本内的字符索引
            int currentIndex = 0;
            // Read once when the Runnable is built, from the segment at mTypingPosition;
            // TypingFinish replaces it when moving on.
            String text = mTypingTexts.get(mTypingPosition);

            // 判断当前内容是否显示完成
            private void TypingFinish() {
                if (mTypingPosition < mTypingTexts.size() - 1) {
                    mTypingPosition++;
                    currentIndex = 0;
                    text = mTypingTexts.get(mTypingPosition);
                    postDelayed(this, DURATION_PER_CHAR); // 执行下一个文本的动画
                } else {
                    // mTypingPosition stays on the last segment here, so a chain started later
                    // first re-reads that finished segment.
                    isTyping = false;
                    LogUtils.debug("finish");
                    if(mOnStreamListener != null) mOnStreamListener.onClose();
                }
            }

            @SuppressLint("SetTextI18n")
            public void run() {
                // A restarted chain skips the segment it already finished here. For example, after
                // "hi" is typed at position 0, a new start re-reads "hi", finds it equal to
                // mTypingTextOld and moves straight on to position 1.
                if (StringUtil.isEmpty(text) || text.equals(mTypingTextOld)) {
                    TypingFinish();
                } else {
                    // 每次更新完后再次检查剩余字数
                    if (currentIndex < text.length()) {
                        // 逐字显示
                        // 每次显示一个字符
                        LogUtils.debug("currentIndex = " + currentIndex + ";text = " + text.charAt(currentIndex));
                        // The view's text is read back each tick as a plain String, so earlier
                        // spans are dropped and rebuilt from the whole text.
                        String showText = textView.getText().toString() + text.charAt(currentIndex);

                        int begin = showText.indexOf("```");
                        // Styling happens only when the first fence sits past index 0. With
                        // "ab```x", begin and end are both 2, so end becomes the length and
                        // codeText is "```x". With "a```x```", codeText is "```x" and the closing
                        // fence stays plain.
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
                        // Recorded before TypingFinish so that a restarted chain can recognise
                        // this segment and skip it.
                        mTypingTextOld = text;
                        TypingFinish();
                    }
                }
                scrollToBottom();
            }

        }, DURATION_PER_CHAR);
    }

    private String mTypingTextOld = null;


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
            // A start is posted only at the first position or after clearTypingText has set
            // isSend; otherwise the segment waits in the queue.
            if (mTypingPosition == 0 || isSend)
                post(new Runnable() {
                    @Override
                    public void run() {
                        startTypingAnimation(StreamEditText.this);
                    }
                });
        }
    }

    /**
     * Resets the queue state and stops the running chain; the text already shown is kept. isSend
     * is set so the next setTypingText starts a chain.
     */
    public void clearTypingText() {
        removeCallbacks(mTypingRunnable);
        mTypingTexts.clear();
        mTypingPosition = 0;
        isTyping = false;
        isSend = true;
        mTypingTextOld = null;
    }

    public void setOnStreamListener(OnStreamListener onStreamListener) {
        this.mOnStreamListener = onStreamListener;
    }
}
