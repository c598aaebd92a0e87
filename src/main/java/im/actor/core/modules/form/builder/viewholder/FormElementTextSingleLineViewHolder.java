/*
 * Binds one single-line text form element to a recycled item view that holds two alternative
 * inputs: a plain text field, which can be driven by an input mask, and an auto-complete field.
 * The auto-complete field is used when getBaseElementText() reports an auto-complete URL and
 * getNeedExecuteAutoCompleteRequest() is true. The constructor gives both inputs the same
 * editor-action handler and, when one is given, the same text listener. It also sets up a toggle
 * that switches both inputs between masked and visible characters. Each bind call chooses which
 * input is shown, fills it from the element, and resets the hint and password state.
 */
package im.actor.core.modules.form.builder.viewholder;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

import im.actor.core.modules.form.builder.listener.FormItemEditTextListener;
import im.actor.core.modules.form.builder.listener.ValidateListener;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.core.modules.form.builder.model.FormElementTextSingleLine;
import im.actor.core.modules.form.util.MaskUtils;
import im.actor.core.util.StringUtil;
import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.KeyboardHelper;

public class FormElementTextSingleLineViewHolder extends BaseTextViewHolder  {

    private final TextInputEditText mEditTextValue;
    private final TextInputLayout textInputLayout;
    private final TextView hint;
    private FormItemEditTextListener mFormCustomEditTextListener;
    /**
     * Mask watcher created by the last bind whose element had a mask. It is kept so the next bind
     * can detach it from mEditTextValue before installing a new one; without that, a recycled
     * holder would stack watchers from earlier elements. It stays null until a masked element is
     * bound.
     */
    private MaskedTextChangedListener maskedListener;
    private final AppCompatImageView passwordToggle;


    /**
     * Looks up the child views once and installs the handlers that do not depend on the bound
     * element. A null list leaves mFormCustomEditTextListener null, so getListener returns null.
     */
    public FormElementTextSingleLineViewHolder(View v, final FormItemEditTextListener list, final ValidateListener validate, boolean executeAutoCompleteRequest) {
        super(v, validate, executeAutoCompleteRequest);

        textInputLayout = v.findViewById(R.id.formElementTitle);
        textInputLayout.setTypeface(Fonts.bold());
        hint = v.findViewById(R.id.formElementHint);
        mEditTextValue = v.findViewById(R.id.formElementValue);
        setMAutoCompleteText(v.findViewById(R.id.formElementValueAutoACT));
        setMAutoCompleteInputLayout(v.findViewById(R.id.formElementAutoTitle));

        mEditTextValue.setMaxLines(1);


        // On the IME next action, this moves focus to the nearest focusable view below. It returns
        // true (consumed) only when such a view exists but refuses focus, so in every other case
        // the editor keeps its default handling.
        TextView.OnEditorActionListener onEditorActionListener = (v1, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                View nextView = v1.focusSearch(View.FOCUS_DOWN);
                if (nextView != null) {
                    return !nextView.requestFocus(View.FOCUS_DOWN);
                }
            }
            return false;
        };

        mEditTextValue.setOnEditorActionListener(onEditorActionListener);

        getMAutoCompleteText().setTypeface(Fonts.bold());
        getMAutoCompleteText().setOnEditorActionListener(onEditorActionListener);

        // One listener instance watches both inputs, so it receives edits from whichever input is
        // visible.
        if (list != null) {
            mFormCustomEditTextListener = list;
            mEditTextValue.addTextChangedListener(mFormCustomEditTextListener);
            getMAutoCompleteText().addTextChangedListener(mFormCustomEditTextListener);
        }

        passwordToggle = v.findViewById(R.id.formElementPasswordToggle);
        passwordToggle.setOnClickListener(v1 -> {
            // The current state is read from either input. If either input currently masks, both
            // are switched to visible; otherwise, if either uses the single-line method, both
            // become masked. When neither input has one of these two methods, a tap does nothing.
            if ((mEditTextValue.getTransformationMethod() != null &&
                    mEditTextValue.getTransformationMethod() instanceof PasswordTransformationMethod) ||
                    (getMAutoCompleteText().getTransformationMethod() != null &&
                            getMAutoCompleteText().getTransformationMethod() instanceof PasswordTransformationMethod)) {
                mEditTextValue.setInputType(InputType.TYPE_CLASS_TEXT);
                mEditTextValue.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                // The cursor is placed after the last character, e.g. at 5 for a five-character
                // value, so typing continues at the end after the type and transformation change.
                mEditTextValue.setSelection(mEditTextValue.getText().length());

                getMAutoCompleteText().setInputType(InputType.TYPE_CLASS_TEXT);
                getMAutoCompleteText().setTransformationMethod(SingleLineTransformationMethod.getInstance());
                getMAutoCompleteText().setSelection(getMAutoCompleteText().getText().length());
                // ic_eye is shown while characters are visible; the masked branch below sets
                // ic_eye_off.
                passwordToggle.setImageDrawable(AppCompatResources.getDrawable(v1.getContext(), R.drawable.ic_eye));

            } else if ((mEditTextValue.getTransformationMethod() != null &&
                    mEditTextValue.getTransformationMethod() instanceof SingleLineTransformationMethod) ||
                    (getMAutoCompleteText().getTransformationMethod() != null &&
                            getMAutoCompleteText().getTransformationMethod() instanceof SingleLineTransformationMethod)) {
                // TYPE_TEXT_VARIATION_PASSWORD is set with TYPE_CLASS_TEXT here; the masking
                // itself comes from the transformation method set next.
                mEditTextValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mEditTextValue.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordToggle.setImageDrawable(AppCompatResources.getDrawable(v1.getContext(), R.drawable.ic_eye_off));
                mEditTextValue.setSelection(mEditTextValue.getText().length());

                getMAutoCompleteText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                getMAutoCompleteText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                getMAutoCompleteText().setSelection(getMAutoCompleteText().getText().length());
                passwordToggle.setImageDrawable(AppCompatResources.getDrawable(v1.getContext(), R.drawable.ic_eye_off));
            }
        });

        // After 200 ms the toggle stops taking focus on touch, so tapping it does not move focus
        // away from the input.
        passwordToggle.postDelayed(() -> passwordToggle.setFocusableInTouchMode(false), 200);
    }

    /**
     * Returns the listener passed to the constructor, or null if none was given.
     */
    @Override
    public FormItemEditTextListener getListener() {
        return mFormCustomEditTextListener;
    }

    /**
     * Must undo what the previous bind left on this recycled holder before applying the new
     * element: the old mask watcher is removed first, then exactly one of the two inputs is made
     * visible and filled.
     */
    @Override
    public void bind(int position, BaseFormElement element, Context context, boolean isEnable) {
        super.bind(position, element, context, isEnable);
        // Removed before any setText below, so the previous element's mask cannot reformat the new
        // value.
        mEditTextValue.removeTextChangedListener(maskedListener);

        // The cast throws ClassCastException if any other element type is bound to this holder.
        FormElementTextSingleLine elementTextViewHolder = (FormElementTextSingleLine) element;

        if (getBaseElementText().getAutoCompleteUrl() != null && getNeedExecuteAutoCompleteRequest()) {
            textInputLayout.setVisibility(View.GONE);
            getMAutoCompleteInputLayout().setVisibility(View.VISIBLE);
            getMAutoCompleteInputLayout().setHint(element.getTitle());
            getMAutoCompleteText().setText(element.getValue());
            // Masked once its text is the element's, so the shared listener sees no edit
            getMAutoCompleteText().setTransformationMethod(elementTextViewHolder.getIsHideChar()
                    ? PasswordTransformationMethod.getInstance() : SingleLineTransformationMethod.getInstance());
            // The base bind removed this watcher first, so a recycled holder keeps only one.
            getMAutoCompleteText().addTextChangedListener(getTextWatcher());
            // A tap anywhere on the row opens the keyboard for the visible input.
            itemView.setOnClickListener(v -> KeyboardHelper.Companion.setImeVisibility(getMAutoCompleteText(), true));

        } else {
            getMAutoCompleteInputLayout().setVisibility(View.GONE);
            textInputLayout.setVisibility(View.VISIBLE);
            textInputLayout.setHint(element.getTitle());
            itemView.setOnClickListener(v -> KeyboardHelper.Companion.setImeVisibility(mEditTextValue, true));
            // When StringUtil.isEmptyBlankOrNull accepts the mask, the value is set directly.
            // Otherwise a new watcher is attached and fills the field itself, so the value appears
            // in the mask's format.
            if (StringUtil.isEmptyBlankOrNull(elementTextViewHolder.getMask())) {
                mEditTextValue.setText(element.getValue());
            } else {
                // A fresh listener is built for each bind from the mask converted by MaskUtils,
                // with autocompletion off and no extra text or value listener chained.
                maskedListener = new MaskedTextChangedListener(MaskUtils.INSTANCE.convertToLocalMaskFormat(elementTextViewHolder.getMask()), false, mEditTextValue, null, null);
                mEditTextValue.addTextChangedListener(maskedListener);
                // Setting the text through the listener rather than the field applies the mask to
                // the raw value; false keeps autocompletion off for this call.
                maskedListener.setText(element.getValue(), false);
            }
        }

        // The hint row is hidden when StringUtil.isNullOrEmpty accepts the hint.
        if (StringUtil.isNullOrEmpty(element.getHint())) {
            hint.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.VISIBLE);
            hint.setText(element.getHint());
        }

        // Applied after the text is set, to the plain input (the auto-complete input is masked
        // above). Each bind resets the masked or visible state from the element, whatever the user
        // last chose with the toggle.
        if (elementTextViewHolder.getIsHideChar()) {
            passwordToggle.setVisibility(View.VISIBLE);
            passwordToggle.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_eye_off));
            mEditTextValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEditTextValue.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            passwordToggle.setVisibility(View.GONE);
            // Non-hidden elements go back to plain text, undoing a password type left by an
            // earlier element or by the toggle.
            mEditTextValue.setInputType(InputType.TYPE_CLASS_TEXT);
            mEditTextValue.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        }
    }
}
