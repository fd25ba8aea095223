/*
 * Styles parts of one text. Each span description names a substring, and only the first place that
 * substring occurs gets the click handler, size, colour, bold and underline the description asks
 * for. Descriptions whose substring is empty or not found are skipped, and later descriptions are
 * layered over earlier ones.
 */
package com.bl.aigwsq.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.List;

/**
 * Builds a SpannableString from a text and the spans to apply, each at the first occurrence of
 * its text.
 */
public class TextColorSizeHelper {

    public static class SpanInfo {
        String text;
        /**
         * Size in pixels; zero or less keeps the view's own size.
         */
        int textSizePx;
        /**
         * Always applied, so a colour of 0 makes the matched text fully transparent.
         */
        int color;
        ClickableSpan clickSpan;
        boolean bold;
        boolean underline;

        public SpanInfo(String text, int textSizePx, int color, ClickableSpan clickSpan, boolean bold, boolean underline) {
            this.text = text;
            this.textSizePx = textSizePx;
            this.color = color;
            this.clickSpan = clickSpan;
            this.bold = bold;
            this.underline = underline;
        }
    }

    public static SpannableString getTextSpan(Context ctx, String text, List<SpanInfo> spans) {
        SpannableString result = new SpannableString(text);
        if (spans == null) {
            return result;
        }
        for (SpanInfo info : spans) {
            if (StringUtil.isEmpty(info.text)) {
                continue;
            }
            // Only the first match is styled, e.g. "协议" in "用户协议和隐私协议" covers characters 2 to 4
            // and the second occurrence stays plain.
            int start = text.indexOf(info.text);
            if (start < 0) {
                continue;
            }
            // End is exclusive, matching the span flags, so text typed at either edge does not
            // take on the style.
            int end = start + info.text.length();
            if (info.clickSpan != null) {
                result.setSpan(info.clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (info.textSizePx > 0) {
                result.setSpan(new AbsoluteSizeSpan(info.textSizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            result.setSpan(new ForegroundColorSpan(info.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (info.bold) {
                result.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // With underline off, this span clears the underline a click span would otherwise
            // draw, so a link can look like plain coloured text.
            result.setSpan(info.underline ? new UnderlineSpan() : new NoUnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /** Takes back the underline a ClickableSpan draws. */
    private static class NoUnderlineSpan extends UnderlineSpan {
        /**
         * Turns underlining off on the paint instead of on, while still being an UnderlineSpan for
         * anything that looks for one.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
