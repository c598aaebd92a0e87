package im.actor.sdk.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.math.BigDecimal;

/**
 * A field for an amount: it groups the whole part in threes with commas while the user types
 * ("1500000" shows as "1,500,000") and reads back the number, Persian and Arabic digits
 * included. An empty field reads as zero.
 */
public class DecimalEditText extends AppCompatEditText {

    private boolean formatting;

    public DecimalEditText(Context context) {
        super(context);
        init();
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DecimalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The number keyboard's own filter would drop the grouping commas (and Persian digits).
        setKeyListener(DigitsKeyListener.getInstance("0123456789.,\u06F0\u06F1\u06F2\u06F3\u06F4\u06F5\u06F6\u06F7\u06F8\u06F9\u0660\u0661\u0662\u0663\u0664\u0665\u0666\u0667\u0668\u0669\u066B"));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String formatted = group(digits(s.toString()));
                if (!formatted.contentEquals(s)) {
                    // The cursor keeps its distance from the end, so typing in the middle stays
                    // in place when a comma comes or goes before it.
                    int fromEnd = s.length() - getSelectionEnd();
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                    setSelection(Math.max(0, Math.min(formatted.length(), formatted.length() - fromEnd)));
                }
            }
        });
    }

    public BigDecimal getValue() {
        String digits = digits(getText() == null ? "" : getText().toString());
        if (digits.isEmpty() || digits.equals(".")) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(digits);
    }

    /** A null value (none set yet) leaves the field empty. */
    public void setValue(BigDecimal value) {
        setText(value == null ? "" : value.toPlainString());
    }

    /**
     * Only the ASCII digits and the first decimal point of the text.
     */
    private static String digits(String text) {
        StringBuilder res = new StringBuilder();
        boolean point = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u06F0' && c <= '\u06F9') {
                c = (char) ('0' + (c - '\u06F0'));
            } else if (c >= '\u0660' && c <= '\u0669') {
                c = (char) ('0' + (c - '\u0660'));
            }
            if (c >= '0' && c <= '9') {
                res.append(c);
            } else if ((c == '.' || c == '\u066B') && !point) {
                point = true;
                res.append('.');
            }
        }
        return res.toString();
    }

    private static String group(String digits) {
        int point = digits.indexOf('.');
        String whole = point >= 0 ? digits.substring(0, point) : digits;
        StringBuilder res = new StringBuilder();
        for (int i = 0; i < whole.length(); i++) {
            if (i > 0 && (whole.length() - i) % 3 == 0) {
                res.append(',');
            }
            res.append(whole.charAt(i));
        }
        if (point >= 0) {
            res.append(digits.substring(point));
        }
        return res.toString();
    }
}
