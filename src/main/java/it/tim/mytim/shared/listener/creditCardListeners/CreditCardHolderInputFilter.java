/*
 * Input filter for a cardholder name that keeps only ASCII letters, apostrophes, hyphens, dots and
 * spaces. filter returns null to accept an insertion whose characters are all allowed; otherwise
 * it returns only the allowed characters, so typing or pasting "Jo3n" inserts "Jon".
 */
package it.tim.mytim.shared.listener.creditCardListeners;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class CreditCardHolderInputFilter implements InputFilter {

    public final boolean isAllowed(char c) {
        Pattern ps = Pattern.compile("^[a-zA-Z'\\-. ]+$");

        // always allow some punctuation
        return ps.matcher(String.valueOf(c)).matches();
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder(end - start);
        boolean keepOriginal = true;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isAllowed(c))
                sb.append(c);
            else
                keepOriginal = false;
        }
        if (keepOriginal)
            return null;
        else {
            // A styled source has its spans copied onto the filtered text.
            if (source instanceof Spanned) {
                SpannableString sp = new SpannableString(sb);
                TextUtils.copySpansFrom((Spanned) source, start, sb.length(), null, sp, 0);
                return sp;
            } else {
                return sb;
            }
        }
    }
}
