// Stands in for MRichEditor's ActionImageView (com.even.mricheditor.ui): a toolbar button that runs one
// editing action and is tinted in the activated colour while the style at the cursor has it on.
package com.even.mricheditor.ui;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.widget.AppCompatImageView;

import com.even.mricheditor.ActionType;
import com.even.mricheditor.RichEditorAction;

public class ActionImageView extends AppCompatImageView {

    private ActionType actionType;
    private int activatedColor;
    private int deactivatedColor;
    private RichEditorAction richEditorAction;

    public ActionImageView(Context context) {
        super(context);
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public void setActivatedColor(int color) {
        activatedColor = color;
    }

    public void setDeactivatedColor(int color) {
        deactivatedColor = color;
    }

    public void setRichEditorAction(RichEditorAction richEditorAction) {
        this.richEditorAction = richEditorAction;
    }

    public void command() {
        if (richEditorAction != null && actionType != null) {
            richEditorAction.execute(actionType);
        }
    }

    /** value "true" marks the button's style as on at the cursor, anything else as off. */
    public void notifyFontStyleChange(ActionType type, String value) {
        if (type != actionType) {
            return;
        }
        Runnable tint = () -> setColorFilter("true".equals(value) ? activatedColor : deactivatedColor);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            tint.run();
        } else {
            post(tint);
        }
    }
}
