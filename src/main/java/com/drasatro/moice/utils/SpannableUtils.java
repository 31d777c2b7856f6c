package com.drasatro.moice.utils;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import com.drasatro.moice.feature.WebActivity;
import com.qmuiteam.qmui.span.QMUITouchableSpan;

/**
 * Html text with links that open in WebActivity, for QMUISpanTouchFixTextView.
 */
public class SpannableUtils {

    private static final String URL_POLICY = "http://www.site.example/policy_moice.html";
    private static final String URL_TERMS = "http://www.site.example/terms_moice.html";

    /**
     * The html's &lt;a href&gt; links become touchable and open their url.
     */
    public static CharSequence generateSp(Context context, String html) {
        SpannableStringBuilder sb = new SpannableStringBuilder(Html.fromHtml(html));
        for (URLSpan span : sb.getSpans(0, sb.length(), URLSpan.class)) {
            int start = sb.getSpanStart(span);
            int end = sb.getSpanEnd(span);
            sb.removeSpan(span);
            setLink(context, sb, start, end, span.getURL());
        }
        return sb;
    }

    /**
     * Also makes every occurrence of policyText open the privacy policy and of termsText the user
     * terms.
     */
    public static CharSequence generateSp(Context context, String policyText, String termsText, String html) {
        SpannableStringBuilder sb = (SpannableStringBuilder) generateSp(context, html);
        setLinks(context, sb, policyText, URL_POLICY);
        setLinks(context, sb, termsText, URL_TERMS);
        return sb;
    }

    private static void setLinks(Context context, SpannableStringBuilder sb, String text, String url) {
        String s = sb.toString();
        for (int i = s.indexOf(text); i >= 0; i = s.indexOf(text, i + text.length())) {
            setLink(context, sb, i, i + text.length(), url);
        }
    }

    private static void setLink(final Context context, SpannableStringBuilder sb, int start, int end, final String url) {
        // The page title is the link's text without its 《》.
        final String title = sb.subSequence(start, end).toString().replace("《", "").replace("》", "");
        sb.setSpan(new QMUITouchableSpan(0xFF3D7EFF, 0xFF1F4FB8, 0x00000000, 0x203D7EFF) {
            @Override
            public void onSpanClick(View widget) {
                WebActivity.show(context, url, title);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
