/*
 * Draws an ImageSpan's drawable centred vertically on the span between the text's ascent and
 * descent. Only draw changes, so the span's width and line metrics come from ImageSpan.
 */
package com.bl.aigwsq.utils.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    public VerticalImageSpan(Bitmap bm) {
        super(bm);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {

        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();//字体度量
        // With y 100, ascent -40 and descent 10, the text centre is 85. A drawable 30 tall then
        // gets a transY of 70 and covers 70 to 100.
        int transY = (y + fm.descent + y + fm.ascent) / 2
                - b.getBounds().bottom / 2;//计算y方向的位移，使图片与文字垂直居中

        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
