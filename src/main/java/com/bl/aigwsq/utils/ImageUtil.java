package com.bl.aigwsq.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Bitmap helpers.
 */
public class ImageUtil {

    /** A copy of the bitmap with the text drawn in its top-left corner. */
    public static Bitmap drawTextToLeftTop(Context ctx, Bitmap src, String text, int sizeDp, int color, int paddingLeftDp, int paddingTopDp) {
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(Utils.dip2px(ctx, sizeDp));
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, Utils.dip2px(ctx, paddingLeftDp), Utils.dip2px(ctx, paddingTopDp) - paint.ascent(), paint);
        return bitmap;
    }
}
