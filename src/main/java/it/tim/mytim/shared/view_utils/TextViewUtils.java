/*
 * Applies the app's regular and bold fonts to a TextView and fills it with text rendered from an
 * HTML string, picking the HTML parser by platform level.
 */
package it.tim.mytim.shared.view_utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.HtmlCompat;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.utils.ValidationUtils;

public class TextViewUtils {

    public static void setStyledHtmlText(Context mContext, TextView textView, String HTMLString) {
        // Does nothing when the HTML string is null or empty, or when the view or the context is
        // null.
        if (!ValidationUtils.isNullOrEmpty(HTMLString) && !ValidationUtils.isNull(textView) && !ValidationUtils.isNull(mContext)) {
            Typeface typefaceBold = ResourcesCompat.getFont(mContext, R.font.timsans_bold);
            Typeface typefaceRegular = ResourcesCompat.getFont(mContext, R.font.timsans_regular);
            textView.setTypeface(typefaceBold, Typeface.BOLD);
            textView.setTypeface(typefaceRegular, Typeface.NORMAL);
            // Build.VERSION_CODES.N is API 24, so API 25 and above use the compat parser in legacy
            // mode, and API 24 and below use the framework parser with a custom tag handler.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                textView.setText(HtmlCompat.fromHtml(HTMLString, HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else {
                textView.setText(Html.fromHtml(HTMLString, null, new HtmlTagHandler()));
            }
        }
    }

}
