/*
 * Binds a numeric form element to one of two inputs: a plain field, or an autocomplete field when
 * the element has an autocomplete URL and the holder may run the request. It reports edits to the
 * form's edit-text listener. Each bind detaches every watcher, fills the visible field, sets the
 * input type and masking, then attaches again either the price watcher or the listener, so one
 * recycled holder can serve many elements. Price elements show separated text but report digits
 * without commas. Elements that hide characters get a toggle that masks or unmasks both fields
 * together.
 */
package im.actor.core.modules.form.builder.viewholder;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.core.modules.form.builder.listener.FormItemEditTextListener;
import im.actor.core.modules.form.builder.listener.ValidateListener;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.core.modules.form.builder.model.FormElementTextNumber;
import im.actor.core.modules.form.util.Formatter;
import im.actor.core.util.StringUtil;
import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.KeyboardHelper;

public class FormElementTextNumberViewHolder extends BaseTextViewHolder {

    public TextInputLayout mTextViewTitle;
    public TextInputEditText mEditTextValue;
    private final AppCompatImageView passwordToggle;
    private final TextView hint;
    /**
     * Receives edits from both fields and may be null. In that case the price watcher still
     * reformats the text but reports nothing, and non-price elements get no watcher at all.
     */
    private final FormItemEditTextListener mFormCustomEditTextListener;
    /**
     * Created on the first price bind and kept for the holder's life, so every later bind can
     * detach this same instance before attaching it again.
     */
    private TextWatcher priceWatcher;

    public FormElementTextNumberViewHolder(@NonNull View itemView, FormItemEditTextListener formItemEditTextListener, ValidateListener validateListener, boolean needExecuteAutoCompleteRequest) {
        super(itemView, validateListener, needExecuteAutoCompleteRequest);
        mTextViewTitle = itemView.findViewById(R.id.formElementTitle);
        hint = itemView.findViewById(R.id.formElementHint);
        mEditTextValue = itemView.findViewById(R.id.formElementValue);
        setMAutoCompleteText(itemView.findViewById(R.id.formElementValueAutoACT));
        setMAutoCompleteInputLayout(itemView.findViewById(R.id.formElementAutoTitle));
        mTextViewTitle.setTypeface(Fonts.bold());
        getMAutoCompleteText().setTypeface(Fonts.bold());
        // On the keyboard's Next action, focus moves to the nearest view below. This returns false
        // when focus moved, leaving the event unconsumed, and true only when a view was found but
        // refused focus. Any other action, or no view below, also returns false.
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
        passwordToggle = itemView.findViewById(R.id.formElementPasswordToggle);
        // Flips masking on both fields at once. If either field is masked, both are unmasked and
        // the icon becomes the open eye. Otherwise, if either is single line, both are masked and
        // the icon becomes the closed eye.
        passwordToggle.setOnClickListener(v -> {
            if ((mEditTextValue.getTransformationMethod() != null && (mEditTextValue.getTransformationMethod() instanceof PasswordTransformationMethod)) ||
                    (getMAutoCompleteText().getTransformationMethod() != null && (getMAutoCompleteText().getTransformationMethod() instanceof PasswordTransformationMethod))) {
                mEditTextValue.setTransformationMethod(SingleLineTransformationMethod.getInstance());

                // The cursor is put back after the last character once the display method changes.
                mEditTextValue.setSelection(mEditTextValue.getText().length());

                getMAutoCompleteText().setTransformationMethod(SingleLineTransformationMethod.getInstance());
                getMAutoCompleteText().setSelection(getMAutoCompleteText().getText().length());

                passwordToggle.setImageDrawable(AppCompatResources.getDrawable(
                        v.getContext(),
                        R.drawable.ic_eye
                ));
            } else if ((mEditTextValue.getTransformationMethod() != null && (mEditTextValue.getTransformationMethod() instanceof SingleLineTransformationMethod)) ||
                    (getMAutoCompleteText().getTransformationMethod() != null && (getMAutoCompleteText().getTransformationMethod() instanceof SingleLineTransformationMethod))) {
                mEditTextValue.setTransformationMethod(PasswordTransformationMethod.getInstance());

                mEditTextValue.setSelection(mEditTextValue.getText().length());

                getMAutoCompleteText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                getMAutoCompleteText().setSelection(getMAutoCompleteText().getText().length());

                passwordToggle.setImageDrawable(AppCompatResources.getDrawable(
                        v.getContext(),
                        R.drawable.ic_eye_off
                ));
            }
            // Input type is reset to decimal numeric without suggestions after every tap,
            // whichever branch ran and also when neither did.
            mEditTextValue.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            getMAutoCompleteText().setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        });
        // After 200 ms the toggle stops taking focus on touch, so a tap goes straight to the click
        // listener instead of first focusing the view.
        passwordToggle.postDelayed(() -> passwordToggle.setFocusableInTouchMode(false), 200);
    }

    @Override
    public FormItemEditTextListener getListener() {
        return mFormCustomEditTextListener;
    }

    @Override
    public void bind(int formIndex, BaseFormElement mFormItems, Context context, boolean itemsStatus) {
        // After the base bind, every watcher this holder may have added is removed from both
        // fields. This keeps a recycled holder from reporting the new element's text to an old
        // watcher or carrying two copies of one.
        super.bind(formIndex, mFormItems, context, itemsStatus);
        //noinspection ConstantConditions
        mEditTextValue.removeTextChangedListener(mFormCustomEditTextListener);
        //noinspection ConstantConditions
        getMAutoCompleteText().removeTextChangedListener(mFormCustomEditTextListener);
        //noinspection ConstantConditions
        mEditTextValue.removeTextChangedListener(priceWatcher);
        //noinspection ConstantConditions
        getMAutoCompleteText().removeTextChangedListener(priceWatcher);
        // The cast assumes this holder is bound only to number elements; any other element type
        // throws ClassCastException here.
        FormElementTextNumber elementTypeNumber = (FormElementTextNumber) mFormItems;
        // Text set in either branch below reaches no edit listener or price watcher, since those
        // were all detached above.
        if (getBaseElementText().getAutoCompleteUrl() != null && getNeedExecuteAutoCompleteRequest()) {
            mTextViewTitle.setVisibility(View.GONE);
            getMAutoCompleteInputLayout().setVisibility(View.VISIBLE);
            getMAutoCompleteInputLayout().setHint(mFormItems.getTitle());
            // Stored price values pass through Formatter.getSeparatedString with false here, while
            // live typing in the price watcher passes true.
            if (elementTypeNumber.isPrice()) {
                //noinspection ConstantConditions
                getMAutoCompleteText().setText(Formatter.getSeparatedString(mFormItems.getValue(), false));
            } else {
                //noinspection ConstantConditions
                getMAutoCompleteText().setText(mFormItems.getValue());
            }
            getMAutoCompleteText().addTextChangedListener(getTextWatcher());
            // A tap anywhere on the row opens the keyboard on the field that is visible.
            itemView.setOnClickListener(v -> KeyboardHelper.Companion.setImeVisibility(getMAutoCompleteText(), true));
        } else {
            //noinspection ConstantConditions
            getMAutoCompleteInputLayout().setVisibility(View.GONE);
            mTextViewTitle.setVisibility(View.VISIBLE);
            mTextViewTitle.setHint(mFormItems.getTitle());
            if (elementTypeNumber.isPrice()) {
                //noinspection ConstantConditions
                mEditTextValue.setText(Formatter.getSeparatedString(mFormItems.getValue(), false));
            } else {
                //noinspection ConstantConditions
                mEditTextValue.setText(mFormItems.getValue());
            }
            itemView.setOnClickListener(v -> KeyboardHelper.Companion.setImeVisibility(mEditTextValue, true));
        }
        // A null or empty hint hides the hint line and frees its space; otherwise the element's
        // hint replaces any text left from a previous element.
        if (StringUtil.isNullOrEmpty(mFormItems.getHint())) {
            //noinspection ConstantConditions
            hint.setVisibility(View.GONE);
        } else {
            //noinspection ConstantConditions
            hint.setVisibility(View.VISIBLE);
            //noinspection ConstantConditions
            hint.setText(mFormItems.getHint());
        }
        // Set before the watchers are attached again, so that neither setting reports the text of
        // the hidden field as an edit, and the input type before the transformation method: the
        // first bind switches the fields to single line here, which would replace the mask.
        mEditTextValue.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        getMAutoCompleteText().setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Masked elements show the toggle in its closed-eye state and start with both fields
        // masked. Other elements hide the toggle and set both fields to single line, which also
        // clears a mask left by a previous element.
        if (((FormElementTextNumber) mFormItems).getIsHideChar()) {
            passwordToggle.setVisibility(View.VISIBLE);
            passwordToggle.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_eye_off));
            mEditTextValue.setTransformationMethod(PasswordTransformationMethod.getInstance());
            getMAutoCompleteText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            passwordToggle.setVisibility(View.GONE);
            mEditTextValue.setTransformationMethod(SingleLineTransformationMethod.getInstance());
            getMAutoCompleteText().setTransformationMethod(SingleLineTransformationMethod.getInstance());
        }
        // Price elements get the reformatting watcher instead of the listener. The watcher
        // forwards to the listener itself, so attaching both would report each edit twice.
        if (elementTypeNumber.isPrice()) {
            if (priceWatcher == null) {
                priceWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // The listener receives comma-free text with zero for start and counts,
                        // because positions in the separated text do not line up with the stripped
                        // value.
                        if (mFormCustomEditTextListener != null)
                            mFormCustomEditTextListener.beforeTextChanged(s.toString().replace(",", ""), 0, 0, 0);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Example: typing 5 at the end of 1,234 gives 1,2345, which is reported as
                        // 12345 and then written back to both fields as Formatter separates it.
                        String value = s.toString().replace(",", "");
                        if (mFormCustomEditTextListener != null)
                            mFormCustomEditTextListener.onTextChanged(value, 0, 0, 0);

                        // Detach while writing the separated text back so this watcher is not re-entered
                        //noinspection ConstantConditions
                        mEditTextValue.removeTextChangedListener(priceWatcher);
                        //noinspection ConstantConditions
                        getMAutoCompleteText().removeTextChangedListener(priceWatcher);

                        // Both fields get the same text, so switching which one is visible keeps
                        // the value. The cursor goes to the end, leaving any mid-text edit
                        // position. Each field's text is set while its own watcher is detached and
                        // attached again right after.
                        String fString = Formatter.getSeparatedString(value, true);
                        //noinspection ConstantConditions
                        mEditTextValue.setText(fString);
                        mEditTextValue.setSelection(fString.length());
                        //noinspection ConstantConditions
                        mEditTextValue.addTextChangedListener(priceWatcher);

                        getMAutoCompleteText().setText(fString);
                        getMAutoCompleteText().setSelection(fString.length());
                        getMAutoCompleteText().addTextChangedListener(priceWatcher);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The listener gets a new Editable holding the comma-free text rather than
                        // the field's own buffer.
                        if (mFormCustomEditTextListener != null)
                            mFormCustomEditTextListener.afterTextChanged(Editable.Factory.getInstance().newEditable(s.toString().replace(",", "")));
                    }
                };
            }
            //noinspection ConstantConditions
            mEditTextValue.addTextChangedListener(priceWatcher);
            getMAutoCompleteText().addTextChangedListener(priceWatcher);
        } else {
            if (mFormCustomEditTextListener != null) {
                mEditTextValue.addTextChangedListener(mFormCustomEditTextListener);
                getMAutoCompleteText().addTextChangedListener(mFormCustomEditTextListener);
            }
        }
    }
}
