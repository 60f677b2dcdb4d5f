/*
 * Input filter that accepts only CJK ideographs, CJK and general punctuation, and half- or
 * full-width forms, and caps the field at maxLength chars, five by default.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import java.lang.Character.UnicodeBlock;

public final class MaxLengthCjkInputFilter implements InputFilter {

    private int maxLength = 5;

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {
        String sourceText = source.toString();
        boolean keepOriginal = true;
        char[] valueInput = sourceText.toCharArray();
        // Scans every char of source; the first char outside these blocks stops the loop, and the
        // whole insertion is then rejected with "".
        for (int i = 0; i < sourceText.length(); i++) {
            UnicodeBlock ub = UnicodeBlock.of(valueInput[i]);
            boolean isCjk = ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || ub == UnicodeBlock.GENERAL_PUNCTUATION
                    || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
            keepOriginal &= isCjk;
            if (!isCjk) {
                break;
            }
        }
        if (keepOriginal) {
            // Room left once the replaced range is freed. With 3 chars in the field, nothing
            // selected and 4 new chars, keep is 5 - 3 = 2, so only the first 2 are inserted.
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                // Returning null tells Android to insert the source unchanged.
                return null; // keep original
            } else {
                keep += start;
                // A cut that would split a surrogate pair drops the lone high surrogate; if
                // nothing is left after that, nothing is inserted.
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
