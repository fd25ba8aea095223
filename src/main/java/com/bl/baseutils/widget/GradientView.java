/*
 * Builds a text view's look from styled attributes: a left-to-right gradient background with
 * per-corner radii and an optional stroke, plus text, text size, gravity, text colour and a
 * leading image. The constructor reads everything from one TypedArray and hands colours and shape
 * to the static gradient helper. When press feedback is on, it pairs a normal and a pressed
 * gradient in a StateListDrawable and a matching two-state text colour. The array is recycled only
 * after the last read.
 */
package com.bl.baseutils.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.bl.app.R;

/**
 * Button-like text on a left-to-right gradient with rounded corners and an optional stroke, image
 * and pressed colours (attributes in R.styleable.gradientView).
 */
public class GradientView extends AppCompatTextView {

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gradientView);
        // Defaults cascade: with nothing set the start is transparent and the end copies the
        // start, giving a flat transparent background.
        int start = a.getColor(R.styleable.gradientView_startColor, Color.TRANSPARENT);
        int end = a.getColor(R.styleable.gradientView_endColor, start);
        // Boxed so that null means no centre colour, which picks the two-stop gradient; hasValue
        // is needed because every int, 0 included, is a valid colour.
        Integer center = a.hasValue(R.styleable.gradientView_centerColor)
                ? a.getColor(R.styleable.gradientView_centerColor, start) : null;
        float radius = a.getDimension(R.styleable.gradientView_radius, 0);
        // Each corner falls back to radius, so radius 8dp with only right_top_radius 0 rounds
        // three corners.
        float lt = a.getDimension(R.styleable.gradientView_left_top_radius, radius);
        float rt = a.getDimension(R.styleable.gradientView_right_top_radius, radius);
        float rb = a.getDimension(R.styleable.gradientView_right_bottom_radius, radius);
        float lb = a.getDimension(R.styleable.gradientView_left_bottom_radius, radius);
        // setCornerRadii takes an x and a y radius per corner, clockwise from top-left, so each
        // value is repeated to keep the corner circular.
        float[] radii = {lt, lt, rt, rt, rb, rb, lb, lb};
        int strokeColor = a.getColor(R.styleable.gradientView_strokeColor, Color.TRANSPARENT);
        // A size of 0 means no stroke, because gradient calls setStroke only for positive sizes.
        int strokeSize = a.getDimensionPixelSize(R.styleable.gradientView_strokeSize, 0);

        if (a.hasValue(R.styleable.gradientView_contents)) {
            setText(a.getString(R.styleable.gradientView_contents));
        }
        if (a.hasValue(R.styleable.gradientView_contentSize)) {
            // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.gradientView_contentSize, getTextSize()));
        }
        if (a.hasValue(R.styleable.gradientView_content_gravity)) {
            setGravity(a.getInt(R.styleable.gradientView_content_gravity, getGravity()));
        }
        // Read before any setTextColor call, so the default is the colour the style already gave
        // the view.
        int textColor = a.getColor(R.styleable.gradientView_contentColor, getCurrentTextColor());
        Drawable image = a.getDrawable(R.styleable.gradientView_image);
        if (image != null) {
            // Width and height default to the drawable's intrinsic size; setCompoundDrawables uses
            // these bounds as set and puts the image on the left.
            image.setBounds(0, 0, a.getDimensionPixelSize(R.styleable.gradientView_image_widget, image.getIntrinsicWidth()),
                    a.getDimensionPixelSize(R.styleable.gradientView_image_height, image.getIntrinsicHeight()));
            setCompoundDrawables(image, null, null, null);
            // The gap between image and text is applied only when there is an image.
            setCompoundDrawablePadding(a.getDimensionPixelSize(R.styleable.gradientView_contentMarginLeft, 0));
        }

        Drawable normal = gradient(start, center, end, radii, strokeSize, strokeColor);
        if (a.getBoolean(R.styleable.gradientView_isShowPress, false)) {
            // Pressed colours fall back to the normal ones.
            int pressStart = a.getColor(R.styleable.gradientView_pressStartColor, start);
            int pressEnd = a.getColor(R.styleable.gradientView_pressEndColor, end);
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed},
                    gradient(pressStart, null, pressEnd, radii, strokeSize, strokeColor));
            // An empty state set matches every state, and StateListDrawable takes the first match,
            // so this catch-all must follow the pressed entry.
            states.addState(new int[0], normal);
            setBackground(states);
            int pressText = a.getColor(R.styleable.gradientView_pressTextColor, textColor);
            // The same order rule applies: the pressed row comes before the empty catch-all row.
            setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressText, textColor}));
            // Without clickable the view never enters the pressed state, so neither pressed colour
            // would show.
            setClickable(true);
        } else {
            setBackground(normal);
            setTextColor(textColor);
        }
        a.recycle();
    }

    private static Drawable gradient(int start, Integer center, int end, float[] radii, int strokeSize, int strokeColor) {
        int[] colors = center == null ? new int[]{start, end} : new int[]{start, center, end};
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        d.setCornerRadii(radii);
        if (strokeSize > 0) {
            d.setStroke(strokeSize, strokeColor);
        }
        return d;
    }
}
