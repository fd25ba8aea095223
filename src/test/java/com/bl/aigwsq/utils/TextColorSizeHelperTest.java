/*
 * Tests two text helpers. TextColorSizeHelper.getTextSpan applies color and size spans to given
 * substrings of a text. ChineseNumberEditText reports its text length to an edit listener whenever
 * its text is set.
 */
package com.bl.aigwsq.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.bl.aigwsq.utils.widget.ChineseNumberEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextColorSizeHelperTest {

    @Test
    public void spanGoesOnTheFirstOccurrenceAndAMissingTextIsSkipped() {
        Context ctx = RuntimeEnvironment.getApplication();
        // "ab" occurs twice, at index 0 and index 9, yet only the span from 0 to 2 is expected.
        // "zz" never occurs and must add no span rather than cause a failure.
        SpannableString s = TextColorSizeHelper.getTextSpan(ctx, "ab```x```ab", Arrays.asList(
                new TextColorSizeHelper.SpanInfo("ab", 40, 0xFF43B478, null, false, false),
                new TextColorSizeHelper.SpanInfo("zz", 40, 0xFF43B478, null, false, false)));
        ForegroundColorSpan[] colors = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(1, colors.length);
        assertEquals(0, s.getSpanStart(colors[0]));
        assertEquals(2, s.getSpanEnd(colors[0]));
        // The size span over the same range carries the value 40 from SpanInfo unchanged.
        assertEquals(40, s.getSpans(0, 2, AbsoluteSizeSpan.class)[0].getSize());
    }

    @Test
    public void inputReportsItsLengthAChineseCharacterCountingOne() {
        ChineseNumberEditText et = new ChineseNumberEditText(RuntimeEnvironment.getApplication());
        List<Integer> lengths = new ArrayList<>();
        et.setOnEditListener(lengths::add);
        et.setText("公文ab");
        // "公文ab" gives a length of 4, because each Chinese character and each Latin letter counts
        // once, and a single setText call fires the listener exactly once.
        assertEquals(Arrays.asList(4), lengths);
    }
}
