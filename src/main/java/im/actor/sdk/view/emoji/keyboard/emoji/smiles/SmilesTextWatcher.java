/*
 * Re-spans the emoji in the text each edit inserted so they are sized to the field's font.
 * onTextChanged records the inserted range, and afterTextChanged clamps that range and passes it
 * to Smiles.applySpans before running the optional callback.
 */
package im.actor.sdk.view.emoji.keyboard.emoji.smiles;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;

import im.actor.sdk.view.emoji.smiles.Smiles;

/**
 * Keeps the emoji typed into a field sized to the field's font while the text changes, then runs
 * the optional afterChange.
 */
public class SmilesTextWatcher implements TextWatcher {

    private final Paint.FontMetricsInt fontMetrics;
    private final Runnable afterChange;
    private int changeStart;
    private int changeEnd;

    public SmilesTextWatcher(Paint.FontMetricsInt fontMetrics, Runnable afterChange) {
        this.fontMetrics = fontMetrics;
        this.afterChange = afterChange;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        // Only the inserted chars are covered: pasting 4 chars at index 10 gives 10..14, and a
        // pure deletion (count 0) gives an empty range.
        changeEnd = start + count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clamped because the text may have changed length since onTextChanged; end never falls
        // below start.
        int start = Math.max(0, Math.min(changeStart, s.length()));
        int end = Math.max(start, Math.min(changeEnd, s.length()));
        Smiles.applySpans(s, start, end, fontMetrics);
        if (afterChange != null) {
            afterChange.run();
        }
    }
}
