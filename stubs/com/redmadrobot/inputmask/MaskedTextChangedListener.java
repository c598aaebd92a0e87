// Stands in for Input Mask's MaskedTextChangedListener (com.redmadrobot.inputmask): keeps an EditText's
// text in the shape of a mask while the user types.
//
// Mask format: inside [ ] each character is one slot: 0 a digit, 9 an optional digit, A a letter,
// a an optional letter, _ a letter or digit, - an optional letter or digit. Text inside { } and any
// other character outside brackets is written as it stands; a backslash makes the next character plain.
// Typed characters fill the slots in order; those that fit no slot are dropped.
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class MaskedTextChangedListener implements TextWatcher {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue);
    }

    /** One place of the mask: a fixed character, or a slot of a kind (0 9 A a _ -). */
    private static final class Place {
        final char ch;
        final boolean slot;

        Place(char ch, boolean slot) {
            this.ch = ch;
            this.slot = slot;
        }

        boolean accepts(char c) {
            switch (ch) {
                case '0':
                case '9':
                    return Character.isDigit(c);
                case 'A':
                case 'a':
                    return Character.isLetter(c);
                default:
                    return Character.isLetterOrDigit(c);
            }
        }

        boolean optional() {
            return ch == '9' || ch == 'a' || ch == '-';
        }
    }

    private final List<Place> places = new ArrayList<>();
    private final boolean autocomplete;
    private final EditText field;
    private final TextWatcher listener;
    private final ValueListener valueListener;
    private boolean applying;
    private boolean inserted;

    public MaskedTextChangedListener(String format, boolean autocomplete, EditText field, TextWatcher listener, ValueListener valueListener) {
        this.autocomplete = autocomplete;
        this.field = field;
        this.listener = listener;
        this.valueListener = valueListener;
        boolean inSlots = false;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c == '\\' && i + 1 < format.length()) {
                places.add(new Place(format.charAt(++i), false));
            } else if (c == '[' && !inSlots) {
                inSlots = true;
            } else if (c == ']' && inSlots) {
                inSlots = false;
            } else if ((c == '{' || c == '}') && !inSlots) {
                // Braces only group fixed text, which is written as it stands.
                continue;
            } else if (inSlots && "09Aa_-".indexOf(c) >= 0) {
                places.add(new Place(c, true));
            } else if (c != '…') {
                places.add(new Place(c, false));
            }
        }
    }

    /** Puts text into the field shaped by the mask; with autocomplete, fixed characters that follow are added too. */
    public void setText(String text, boolean autocomplete) {
        Result r = apply(text != null ? text : "", autocomplete);
        applying = true;
        field.setText(r.text);
        field.setSelection(r.text.length());
        applying = false;
        notifyValue(r);
    }

    private static final class Result {
        final String text;
        final String value;
        final boolean filled;

        Result(String text, String value, boolean filled) {
            this.text = text;
            this.value = value;
            this.filled = filled;
        }
    }

    private Result apply(String input, boolean complete) {
        StringBuilder text = new StringBuilder();
        StringBuilder value = new StringBuilder();
        StringBuilder pendingFixed = new StringBuilder();
        int in = 0;
        int p = 0;
        for (; p < places.size(); p++) {
            Place place = places.get(p);
            if (!place.slot) {
                if (in < input.length() && input.charAt(in) == place.ch) {
                    in++;
                }
                pendingFixed.append(place.ch);
                continue;
            }
            while (in < input.length() && !place.accepts(input.charAt(in))) {
                in++;
            }
            if (in >= input.length()) {
                break;
            }
            text.append(pendingFixed);
            pendingFixed.setLength(0);
            text.append(input.charAt(in));
            value.append(input.charAt(in));
            in++;
        }
        if (p >= places.size() || complete) {
            text.append(pendingFixed);
        }
        boolean filled = true;
        for (int q = p; q < places.size(); q++) {
            if (places.get(q).slot && !places.get(q).optional()) {
                filled = false;
            }
        }
        return new Result(text.toString(), value.toString(), filled);
    }

    private void notifyValue(Result r) {
        if (valueListener != null) {
            valueListener.onTextChanged(r.filled, r.value);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null) {
            listener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        inserted = count > before;
        if (listener != null) {
            listener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!applying) {
            // A deletion does not re-add the fixed characters the user just removed.
            Result r = apply(s.toString(), autocomplete && inserted);
            if (!r.text.contentEquals(s)) {
                applying = true;
                s.replace(0, s.length(), r.text);
                applying = false;
            }
            notifyValue(r);
        }
        if (listener != null) {
            listener.afterTextChanged(s);
        }
    }
}
