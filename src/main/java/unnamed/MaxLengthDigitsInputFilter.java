/*
 * Same truncation as the CJK filter, but for digits only and with a 20-char cap. An insertion
 * containing any non-digit is dropped whole, and a run of digits is cut to the room left.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MaxLengthDigitsInputFilter implements InputFilter {

    private int maxLength = 20;

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {
        boolean keepOriginal = true;
        String sourceText = source.toString();
        // "[0-9]*" also matches an empty source, which then goes on to the length check.
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(sourceText);
        if (!m.matches()) {
            keepOriginal = false;
        }
        if (keepOriginal) {
            // With 18 digits in the field and "12345" typed, keep is 2, so only "12" is inserted.
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                keep += start;
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        } else {
            return "";
        }
    }
}
