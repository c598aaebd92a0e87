/*
 * Binds a multi-line text form element, showing either a plain field or an autocomplete field. The
 * autocomplete field is used when the element has an autocomplete URL and the holder was built
 * with autocomplete enabled. Both fields allow up to four visible lines and share one
 * FormItemEditTextListener, attached in the constructor only when one is given. bind runs the base
 * bind first, then chooses the visible field, copies the title and value into it and shows the
 * hint only when it is not empty.
 */
package im.actor.core.modules.form.builder.viewholder;

import android.content.Context;
import android.text.InputType;
import android.view.View;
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

public class FormElementTextMultiLineViewHolder extends BaseTextViewHolder {

    //region Fields

    // Layouts
    public TextInputLayout mTextViewTitle;
    public TextInputEditText mEditTextValue;
    private final TextView hint;

    /**
     * Stays null when the constructor receives no listener, so getListener can return null.
     */
    private FormItemEditTextListener mFormCustomEditTextListener;
    //endregion

    public FormElementTextMultiLineViewHolder(View itemView, FormItemEditTextListener formCustomEditTextListener,
                                              ValidateListener validateListener, boolean needExecuteAutoCompleteRequest) {
        super(itemView, validateListener, needExecuteAutoCompleteRequest);
        mTextViewTitle = itemView.findViewById(R.id.formElementTitle);
        this.hint = itemView.findViewById(R.id.formElementHint);
        mEditTextValue = itemView.findViewById(R.id.formElementValue);
        setMAutoCompleteText(itemView.findViewById(R.id.formElementValueAutoACT));
        setMAutoCompleteInputLayout(itemView.findViewById(R.id.formElementAutoTitle));
        mTextViewTitle.setTypeface(Fonts.bold());
        getMAutoCompleteText().setTypeface(Fonts.bold());

        // Up to four lines are shown before the field scrolls. setSingleLine(false) together with
        // the multi-line input flag lets Enter insert line breaks.
        mEditTextValue.setMaxLines(4);
        mEditTextValue.setSingleLine(false);
        mEditTextValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        getMAutoCompleteText().setMaxLines(4);
        getMAutoCompleteText().setSingleLine(false);
        getMAutoCompleteText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        // Without a listener, neither field reports text changes through it.
        if (formCustomEditTextListener != null) {
            mFormCustomEditTextListener = formCustomEditTextListener;
            mEditTextValue.addTextChangedListener(formCustomEditTextListener);
            getMAutoCompleteText().addTextChangedListener(mFormCustomEditTextListener);
        }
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
