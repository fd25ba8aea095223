/*
 * Edit field that, after every text change, hands an optional listener the text length counted in
 * Unicode code points. The counting runs in a TextWatcher installed once by the constructor, so a
 * later setOnEditListener call takes effect from the next edit on.
 */
package com.bl.aigwsq.utils.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that reports the length of its text, a Chinese character counting one, after each
 * change.
 */
public class ChineseNumberEditText extends AppCompatEditText {

    /**
     * Gets the code point count: "你好" gives 2, and a character stored as two UTF-16 units still
     * counts 1.
     */
    public interface OnEditListener {
        void onLength(int length);
    }

    private OnEditListener onEditListener;

    public ChineseNumberEditText(Context context) {
        this(context, null);
    }

    public ChineseNumberEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the normal EditText look when the view is inflated from a
        // layout.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ChineseNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onEditListener != null) {
                    // codePointCount over the whole text counts a surrogate pair once, where
                    // s.length() would count it twice; empty text reports 0.
                    onEditListener.onLength(s.toString().codePointCount(0, s.length()));
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null stops the reports.
     */
    public void setOnEditListener(OnEditListener l) {
        onEditListener = l;
    }
}
