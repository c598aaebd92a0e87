/*
 * Binds a phone-number form element to either a plain or an autocomplete field and forwards typing
 * to the form's edit-text listener. The constructor fixes both fields to phone input without
 * suggestions and attaches the listener once, so it stays on across the elements the holder shows.
 * bind chooses the visible field from the element's autocomplete URL and the holder's request
 * flag, fills it with the element's value, and shows or hides the hint.
 */
package im.actor.core.modules.form.builder.viewholder;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.core.modules.form.builder.listener.FormItemEditTextListener;
import im.actor.core.modules.form.builder.listener.ValidateListener;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.core.util.StringUtil;
import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.KeyboardHelper;

public class FormElementTextPhoneViewHolder extends BaseTextViewHolder {

    public TextInputLayout mTextViewTitle;
    public TextInputEditText mEditTextValue;
    private final TextView hint;
    private final FormItemEditTextListener mFormCustomEditTextListener;

    public FormElementTextPhoneViewHolder(@NonNull View itemView, FormItemEditTextListener formItemEditTextListener, ValidateListener validateListener, boolean needExecuteAutoCompleteRequest) {
        super(itemView, validateListener, needExecuteAutoCompleteRequest);
        mTextViewTitle = itemView.findViewById(R.id.formElementTitle);
        hint = itemView.findViewById(R.id.formElementHint);
        mEditTextValue = itemView.findViewById(R.id.formElementValue);
        setMAutoCompleteText(itemView.findViewById(R.id.formElementValueAutoACT));
        setMAutoCompleteInputLayout(itemView.findViewById(R.id.formElementAutoTitle));
        mTextViewTitle.setTypeface(Fonts.bold());
        getMAutoCompleteText().setTypeface(Fonts.bold());
        // This class sets phone input only here, for both fields, and bind never changes it.
        mEditTextValue.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_PHONE);
        getMAutoCompleteText().setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_PHONE);
        // On the Next action, focus moves to the nearest view below. It returns true, consuming
        // the event, only when such a view refuses focus.
        TextView.OnEditorActionListener onEditorActionListener = (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                View nextFocus = v.focusSearch(View.FOCUS_DOWN);
                if (nextFocus != null) {
                    return !nextFocus.requestFocus(View.FOCUS_DOWN);
                }
            }
            return false;
        };
        mEditTextValue.setOnEditorActionListener(onEditorActionListener);
        getMAutoCompleteText().setOnEditorActionListener(onEditorActionListener);
        mFormCustomEditTextListener = formItemEditTextListener;
        // Attached once for the holder's life; bind in this class neither removes nor adds it.
        mEditTextValue.addTextChangedListener(mFormCustomEditTextListener);
        getMAutoCompleteText().addTextChangedListener(mFormCustomEditTextListener);
    }

    @Override
    public FormItemEditTextListener getListener() {
        return mFormCustomEditTextListener;
    }

    @Override
    public void bind(int formIndex, BaseFormElement mFormItems, Context context, boolean itemsStatus) {
        super.bind(formIndex, mFormItems, context, itemsStatus);
        // The autocomplete field is used only with an autocomplete URL and the request flag both
        // set. Otherwise the plain field is shown and the autocomplete layout is hidden.
        if (getBaseElementText().getAutoCompleteUrl() != null && getNeedExecuteAutoCompleteRequest()) {
            mTextViewTitle.setVisibility(View.GONE);
            getMAutoCompleteInputLayout().setVisibility(View.VISIBLE);
            getMAutoCompleteInputLayout().setHint(mFormItems.getTitle());
            //noinspection ConstantConditions
            getMAutoCompleteText().setText(mFormItems.getValue());
            // The base bind removed this watcher first, so a recycled holder keeps only one.
            getMAutoCompleteText().addTextChangedListener(getTextWatcher());
            itemView.setOnClickListener(v -> KeyboardHelper.Companion.setImeVisibility(getMAutoCompleteText(), true));
        } else {
            //noinspection ConstantConditions
            getMAutoCompleteInputLayout().setVisibility(View.GONE);
            mTextViewTitle.setVisibility(View.VISIBLE);
            mTextViewTitle.setHint(mFormItems.getTitle());
            //noinspection ConstantConditions
            mEditTextValue.setText(mFormItems.getValue());
            // A tap anywhere on the row opens the keyboard on the plain field.
            itemView.setOnClickListener(v -> KeyboardHelper.Companion.setImeVisibility(mEditTextValue, true));
        }
        // A null or empty hint hides the hint line; otherwise it shows the element's hint,
        // replacing text left by a previous element.
        if (StringUtil.isNullOrEmpty(mFormItems.getHint())) {
            //noinspection ConstantConditions
            hint.setVisibility(View.GONE);
        } else {
            //noinspection ConstantConditions
            hint.setVisibility(View.VISIBLE);
            //noinspection ConstantConditions
            hint.setText(mFormItems.getHint());
        }
    }
}
