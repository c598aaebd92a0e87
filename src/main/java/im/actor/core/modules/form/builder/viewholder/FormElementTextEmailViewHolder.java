/*
 * Binds a text form element for email entry, showing either a plain field or an autocomplete
 * field. The autocomplete field is used when the element has an autocomplete URL and the holder
 * was built with autocomplete enabled. Both fields get email input flags, the same Next-action
 * focus handling and the same FormItemEditTextListener, all set once in the constructor. bind runs
 * the base bind first, then chooses the visible field, copies the title and value into it and
 * shows the hint only when it is not empty.
 */
package im.actor.core.modules.form.builder.viewholder;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.core.modules.form.builder.listener.FormItemEditTextListener;
import im.actor.core.modules.form.builder.listener.ValidateListener;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.core.util.StringUtil;
import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.KeyboardHelper;

public class FormElementTextEmailViewHolder extends BaseTextViewHolder {

    //region Fields

    // Layouts
    public TextInputLayout mTextViewTitle;
    /**
     * Plain field used when autocomplete is off. It keeps its listeners even while hidden.
     */
    public TextInputEditText mEditTextValue;
    private final TextView hint;

    /**
     * Attached in the constructor to both fields and returned by getListener.
     */
    private final FormItemEditTextListener mFormCustomEditTextListener;
    //endregion

    public FormElementTextEmailViewHolder(View itemView, FormItemEditTextListener formCustomEditTextListener,
                                          ValidateListener validateListener, boolean needExecuteAutoCompleteRequest) {
        super(itemView, validateListener, needExecuteAutoCompleteRequest);
        mTextViewTitle = itemView.findViewById(R.id.formElementTitle);
        this.hint = itemView.findViewById(R.id.formElementHint);
        mEditTextValue = itemView.findViewById(R.id.formElementValue);
        setMAutoCompleteText(itemView.findViewById(R.id.formElementValueAutoACT));
        setMAutoCompleteInputLayout(itemView.findViewById(R.id.formElementAutoTitle));
        mTextViewTitle.setTypeface(Fonts.bold());
        getMAutoCompleteText().setTypeface(Fonts.bold());

        // The email variation flags are set together with TYPE_CLASS_TEXT.
        mEditTextValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        getMAutoCompleteText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // On Next, moves focus to the view below. It returns false when focus moved, so default
        // handling still runs, and true when the request failed, so the action is consumed.
        TextView.OnEditorActionListener editorActionListener = (view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                View nextView = view.focusSearch(View.FOCUS_DOWN);
                if (nextView != null) {
                    return !nextView.requestFocus(View.FOCUS_DOWN);
                }
            }
            return false;
        };

        mEditTextValue.setOnEditorActionListener(editorActionListener);
        getMAutoCompleteText().setOnEditorActionListener(editorActionListener);

        mFormCustomEditTextListener = formCustomEditTextListener;
        // Both fields share one listener, so whichever field is shown feeds the same watcher.
        mEditTextValue.addTextChangedListener(formCustomEditTextListener);
        getMAutoCompleteText().addTextChangedListener(formCustomEditTextListener);
    }

    @Override
    public FormItemEditTextListener getListener() {
        return mFormCustomEditTextListener;
    }

    @Override
    public void bind(int absoluteAdapterPosition, BaseFormElement baseFormElement, final Context context, boolean enabled) {
        super.bind(absoluteAdapterPosition, baseFormElement, context, enabled);

        // Autocomplete needs both a URL on the element and the request flag on this holder. If
        // either is missing, the plain field is used.
        if (getBaseElementText().getAutoCompleteUrl() != null && getNeedExecuteAutoCompleteRequest()) {
            mTextViewTitle.setVisibility(View.GONE);
            getMAutoCompleteInputLayout().setVisibility(View.VISIBLE);
            getMAutoCompleteInputLayout().setHint(baseFormElement.getTitle());
            getMAutoCompleteText().setText(baseFormElement.getValue());
            // The base bind removed this watcher first, so a recycled holder keeps only one.
            getMAutoCompleteText().addTextChangedListener(getTextWatcher());

            // A tap anywhere on the row opens the keyboard for the field being shown. Each bind
            // replaces this click listener.
            itemView.setOnClickListener((view) ->
                    KeyboardHelper.Companion.setImeVisibility(getMAutoCompleteText(), true));
        } else {
            // Hides the autocomplete input layout, and with it the text view it holds.
            getMAutoCompleteInputLayout().setVisibility(View.GONE);
            mTextViewTitle.setVisibility(View.VISIBLE);
            // The title is set as the layout's floating hint, not as field text.
            mTextViewTitle.setHint(baseFormElement.getTitle());
            mEditTextValue.setText(baseFormElement.getValue());
            itemView.setOnClickListener((view) ->
                    KeyboardHelper.Companion.setImeVisibility(mEditTextValue, true));
        }
        if (StringUtil.isNullOrEmpty(baseFormElement.getHint())) {
            hint.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.VISIBLE);
            hint.setText(baseFormElement.getHint());
        }
    }
}
