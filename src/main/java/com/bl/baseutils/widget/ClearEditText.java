/*
 * Adds a clear button to an editable text field: the end compound drawable is kept as the clear
 * icon and is shown only while the field has focus and holds text. The constructor captures the
 * icon and registers the view as its own TextWatcher. Text changes and focus changes both go
 * through updateClearIcon, and onTouchEvent treats a release over the icon's strip at the end as a
 * request to empty the text.
 */
package com.bl.baseutils.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear icon at its end, shown while it has focus and text; a tap on it empties
 * the field. The layout's drawableEnd is the icon, else the platform's clear icon.
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {
    /**
     * Set once in the constructor and never cleared; hiding removes it from the compound
     * drawables, not from this field.
     */
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of the relative drawables is the end slot, so a drawableEnd from the layout is
        // read here before the first update can remove it.
        clearIcon = getCompoundDrawablesRelative()[2];
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        // The icon becomes a square as wide as the text size in pixels, e.g. a 48 px text size
        // gives 48×48 bounds, which setCompoundDrawablesRelative uses as they are.
        int size = (int) getTextSize();
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(this);
        // Hides a layout drawableEnd at once unless the view already has focus and text.
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawablesRelative();
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        // The start, top and bottom slots are passed back unchanged, so only the end slot changes.
        setCompoundDrawablesRelative(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The release counts only inside a strip as wide as the icon, just inside the end padding
        // measured from the right edge; while the icon is hidden the null check lets the touch
        // through.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null
                && event.getX() > getWidth() - getPaddingEnd() - clearIcon.getBounds().width()) {
            setText("");
            // Consuming the release keeps TextView from also handling it.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This public method also overrides TextView's protected onTextChanged, which can run
        // inside super's constructor before clearIcon is assigned; the null check skips those
        // calls.
        if (clearIcon != null) {
            updateClearIcon();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
