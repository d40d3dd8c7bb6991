package com.melvitix.rdmapp.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Collapses a TextView's text to a number of lines with a coloured "read more" link after it; the
 * link expands the whole text, followed by a "read less" link that collapses it again. All the work
 * is done by the constructor, so callers may drop the object.
 */
public class ReadMoreTextView {
    private final TextView textView;
    private final int maxLines;
    private final String expandText, collapseText;
    private final int color;
    private final CharSequence fullText;

    public ReadMoreTextView(TextView textView, int maxLines, String expandText, String collapseText, String colorHex) {
        this.textView = textView;
        this.maxLines = maxLines;
        this.expandText = expandText;
        this.collapseText = collapseText;
        this.color = Color.parseColor(colorHex);
        // A plain-text snapshot taken now: spans in the original are dropped, and text set later
        // by others is replaced at the next toggle.
        this.fullText = textView.getText().toString();
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Posted so it runs after layout; before that getLayout is null and the line count is
        // unknown.
        textView.post(this::collapse);
    }

    private void collapse() {
        // Leaves the text as it is when it already fits or has not been laid out yet.
        if (textView.getLayout() == null || textView.getLineCount() <= maxLines) return;
        // maxLines must be at least 1; line maxLines - 1 is the last kept line.
        int end = textView.getLayout().getLineEnd(maxLines - 1);
        // Room is made for the link and one more character, e.g. line end 120 and a 9-character
        // link give cut 110; never below 0.
        int cut = Math.max(0, Math.min(fullText.length(), end) - expandText.length() - 1);
        show(fullText.subSequence(0, cut), expandText, true);
    }

    private void show(CharSequence text, String link, final boolean expandOnClick) {
        // Only the collapse link gets a leading space; the expand link follows the cut text
        // directly.
        SpannableStringBuilder s = new SpannableStringBuilder(text).append(expandOnClick ? "" : " ");
        int start = s.length();
        s.append(link);
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (expandOnClick) {
                    show(fullText, collapseText, false);
                } else {
                    textView.setText(fullText);
                    // Collapsing again waits for the full text's layout, as the constructor does.
                    textView.post(ReadMoreTextView.this::collapse);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(s, TextView.BufferType.SPANNABLE);
    }
}
