/*
 * Formats numbers as short strings and builds SpannableStrings that color, and optionally resize,
 * matched parts of a text. highlightText and highlightTextWithSize take the regex as given, while
 * highlightKeywords escapes each keyword with escapeRegex so it matches literally. Colors go
 * through Color.parseColor, so an unparseable color string throws IllegalArgumentException.
 */
package com.peltenia.video.app.util

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.regex.Pattern

object TextFormatUtil {
    @JvmField
    val instance = this

    /**
     * 字符串格式化 例如9.000000 ==> 9  9.90000 ==>9.9
     */
    fun formatDoubleString(old: String): String {
        try {
            // Rounds the Double to 8 significant digits, e.g. "123.456789012" gives "123.45679";
            // toPlainString keeps "100.0" as "100" rather than "1E+2", and non-numeric input
            // returns "".
            var bigDecimal = BigDecimal(old.toDouble(), MathContext(8))
            bigDecimal = bigDecimal.stripTrailingZeros()
            return bigDecimal.toPlainString()
        } catch (throwable: Throwable) {
            return ""
        }
    }

    fun escapeRegex(str: String): String {
        var escaped = str
        if (!TextUtils.isEmpty(str)) {
            // Backslash is handled first so backslashes added for later characters are not escaped
            // again; e.g. "a.b" becomes "a\.b".
            val regexStr = arrayOf("\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|")
            for (regexNum in regexStr) {
                if (str.contains(regexNum)) escaped = escaped.replace(regexNum, getRegexStr(regexNum))
            }
        }
        return escaped
    }

    private fun getRegexStr(str: String) = "\\$str"

    /**
     * Keeps at most two decimals, rounding toward negative infinity: 1.239 gives "1.23", -1.231
     * gives "-1.24", 2.0 gives "2"; the separator follows the default locale.
     */
    fun formatDecimal(number: Double): String {
        val instance = DecimalFormat("0.##")
        instance.roundingMode = RoundingMode.FLOOR
        return instance.format(number)
    }

    /**
     * 变色关键词
     */
    fun highlightText(text: String, regex: String, highlightColor: String): SpannableString {
        val spannableString = SpannableString(text)
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(text)
        // Every non-overlapping match gets its own span; a regex that can match empty text adds
        // zero-length spans.
        while (matcher.find()) {
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor(highlightColor)),
                matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    fun highlightTextWithSize(text: String, regex: String, highlightColor: String, highSize: Int): SpannableString {
        val spannableString = SpannableString(text)
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor(highlightColor)),
                matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The true argument makes highSize count in density-independent pixels rather than raw
            // pixels.
            spannableString.setSpan(
                AbsoluteSizeSpan(highSize, true),
                matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    fun highlightKeywords(text: String, highlightColor: String, vararg keywords: String): SpannableString {
        val spannableString = SpannableString(text)
        for (keyword in keywords) {
            // Each keyword is searched on its own pass, so overlapping keywords just add further
            // spans over the same characters.
            val pattern = Pattern.compile(escapeRegex(keyword))
            val matcher = pattern.matcher(spannableString)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor(highlightColor)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannableString
    }
}
