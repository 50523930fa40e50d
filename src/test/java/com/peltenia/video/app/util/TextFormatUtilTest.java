/*
 * Checks TextFormatUtil's number formatting and its span helpers on SpannableString. Trailing
 * zeros are trimmed, and a non-number gives an empty string. Keywords are escaped and coloured at
 * every literal match, and regex matches get colour spans and optionally size spans.
 */
package com.peltenia.video.app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextFormatUtilTest {

    private final TextFormatUtil util = TextFormatUtil.INSTANCE;

    @Test
    public void trimsNumbers() {
        assertEquals("9", util.formatDoubleString("9.000000"));
        assertEquals("9.9", util.formatDoubleString("9.90000"));
        assertEquals("123456790", util.formatDoubleString("123456789"));
        // Text that is not a number gives an empty string rather than an exception.
        assertEquals("", util.formatDoubleString("abc"));
        assertEquals("1.23", util.formatDecimal(1.239));
        // Both results round down toward negative infinity at two places: 1.239 becomes 1.23 and
        // -1.231 becomes -1.24.
        assertEquals("-1.24", util.formatDecimal(-1.231));
    }

    @Test
    public void keywordsMatchLiterallyAndEveryTime() {
        assertEquals("a\\.b\\$", util.escapeRegex("a.b$"));
        // Without escaping, the dot in 1.5元 would also match the 105元 in the middle, which would
        // give three spans instead of two.
        SpannableString text = util.highlightKeywords("1.5元 or 105元, 1.5元", "#FF0000", "1.5元");
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        // The hex string #FF0000 is parsed to Color.RED.
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals(0, text.getSpanStart(spans[0]));
        // The last match starts four characters before the end, which is the length of 1.5元.
        assertEquals(text.length() - 4, text.getSpanStart(spans[1]));
    }

    @Test
    public void regexHighlightColoursAndSizesEachMatch() {
        SpannableString text = util.highlightTextWithSize("答对3题得8元", "\\d+", "#00FF00", 20);
        assertEquals(2, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
        AbsoluteSizeSpan[] sizes = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
        assertEquals(2, sizes.length);
        assertEquals(20, sizes[0].getSize());
        // The digits sit at indexes 2 and 6, so the first size span starts at 2.
        assertEquals(2, text.getSpanStart(sizes[0]));
        // highlightText adds colour spans only; the single digit in the text gives one span.
        assertEquals(1, util.highlightText("答对3题", "\\d", "#00FF00").getSpans(0, 4, ForegroundColorSpan.class).length);
    }
}
