/*
 * Builds the welcome dialog text with two tappable, colored phrases: the user agreement and the
 * privacy policy, all read from string resources. buildWelcomeText passes the full text and both
 * phrases to buildSpannable. buildSpannable finds each phrase, then attaches a LinkSpan and a
 * color span to it. A tap opens WebActivity with a title and page address chosen by the span's
 * index.
 */
package com.peltenia.video.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

import com.peltenia.video.ui.activity.WebActivity;

public class AgreementTextBuilder {
    private Context context;

    public AgreementTextBuilder(Context context) {
        this.context = context;
    }

    /**
     * Index 0 opens the user agreement. Any other index opens the privacy policy. The span reads
     * the enclosing builder's context.
     */
    private class LinkSpan extends ClickableSpan {
        int linkIndex;

        LinkSpan(int index) {
            this.linkIndex = index;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, WebActivity.class);
            if (linkIndex == 0) {
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://html.agreement.example/app/contract/index.html");
            } else {
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://html.agreement.example/app/privacy/index.html");
            }
            // A failed launch is swallowed, so a tap that cannot start WebActivity does nothing.
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the underline is turned off. The link color comes from the separate
            // ForegroundColorSpan.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Finds only the first occurrence. An absent keyword gives a start of -1 and an end of keyword
     * length minus one, so callers must test the start before using the range.
     */
    private int[] findRange(String text, String keyword) {
        int start = text.indexOf(keyword);
        return new int[]{start, start + keyword.length()};
    }

    private SpannableStringBuilder buildSpannable(String fullText, String keyA, String keyB) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(fullText);

        // Both phrases use the same blue. Separate span objects are still needed because one span
        // instance can mark only one range.
        int colorA = Color.parseColor("#3080DE");
        int colorB = Color.parseColor("#3080DE");

        ForegroundColorSpan spanA = new ForegroundColorSpan(colorA);
        ForegroundColorSpan spanB = new ForegroundColorSpan(colorB);

        int[] rangeA = findRange(fullText, keyA);
        int[] rangeB = findRange(fullText, keyB);

        // A phrase missing from the full text is left as plain text, with no link or color.
        if (rangeA[0] >= 0) {
            builder.setSpan(new LinkSpan(0), rangeA[0], rangeA[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(spanA, rangeA[0], rangeA[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (rangeB[0] >= 0) {
            builder.setSpan(new LinkSpan(1), rangeB[0], rangeB[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(spanB, rangeB[0], rangeB[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return builder;
    }

    public SpannableStringBuilder buildWelcomeText() {
        return buildSpannable(context.getString(R.string.dialog_welcome_info),
                context.getString(R.string.str_dialog_user_license),
                context.getString(R.string.str_dialog_privacy_policy));
    }

}
