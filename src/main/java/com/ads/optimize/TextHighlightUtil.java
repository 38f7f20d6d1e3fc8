/*
 * Rebuilds the TextView's text as a SpannableString with a colour span over every match of each
 * keyword, then sets it back.
 */
package com.ads.optimize;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 文字高亮：把 TextView 文本中每个关键词的每次出现标成指定颜色
 */
public class TextHighlightUtil {
    public static void highlight(TextView textView, int color, String... keywords) {
        CharSequence text = textView.getText();
        String plain = text.toString();
        // Built from the original CharSequence, so spans already on the text are kept.
        SpannableString spannable = new SpannableString(text);
        for (String keyword : keywords) {
            // Empty or null keywords are skipped, since indexOf("") would match at 0 again on
            // every pass and never end.
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            // The search resumes after each match, so matches don't overlap: "aa" in "aaa" is
            // coloured once, at 0.
            for (int start = plain.indexOf(keyword); start >= 0; start = plain.indexOf(keyword, start + keyword.length())) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
    }
}
