// Stands in for Aztec's AztecToolbar (org.wordpress.aztec.toolbar): a row of buttons that format the
// selected text of its editor (bold, italic, underline, strike-through, quote, list) and a media button.
package org.wordpress.aztec.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.AztecTextFormat;

public class AztecToolbar extends LinearLayout {

    private AztecText editor;
    private IAztecToolbarClickListener listener;

    public AztecToolbar(Context context) {
        this(context, null);
    }

    /**
     * Only these seven buttons are built, unlike Aztec's toolbar, which also offers headings,
     * links, HTML mode and collapse and expand. So of the listener's callbacks only the media,
     * list and format ones ever fire.
     */
    public AztecToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addButton("B", Typeface.BOLD, AztecTextFormat.FORMAT_BOLD);
        addButton("I", Typeface.ITALIC, AztecTextFormat.FORMAT_ITALIC);
        addButton("U", Typeface.NORMAL, AztecTextFormat.FORMAT_UNDERLINE);
        addButton("S", Typeface.NORMAL, AztecTextFormat.FORMAT_STRIKETHROUGH);
        addButton("\u201C", Typeface.BOLD, AztecTextFormat.FORMAT_QUOTE);
        addButton("\u2022", Typeface.BOLD, AztecTextFormat.FORMAT_UNORDERED_LIST);
        addButton("+", Typeface.BOLD, null);
    }

    /** Binds the toolbar to the editor it formats and the listener it reports to. */
    public void setEditor(AztecText editor, IAztecToolbarClickListener listener) {
        this.editor = editor;
        this.listener = listener;
    }

    /** A text button; format null makes the media button. */
    private void addButton(String label, int style, AztecTextFormat format) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setTypeface(Typeface.DEFAULT, style);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setGravity(Gravity.CENTER);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        button.setLayoutParams(new LayoutParams(size, size));
        button.setContentDescription(format != null ? format.name() : "media");
        button.setOnClickListener(v -> {
            if (format == null) {
                if (listener != null) {
                    listener.onToolbarMediaButtonClicked();
                }
                return;
            }
            if (editor != null) {
                editor.toggleFormatting(format);
            }
            if (listener != null) {
                if (format == AztecTextFormat.FORMAT_UNORDERED_LIST) {
                    listener.onToolbarListButtonClicked();
                }
                listener.onToolbarFormatButtonClicked(format, false);
            }
        });
        addView(button);
    }
}
