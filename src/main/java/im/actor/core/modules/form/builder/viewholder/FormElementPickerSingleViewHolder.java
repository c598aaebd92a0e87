/*
 * Shows a single-choice picker row. Each bind casts the element and fills in the title, the value
 * or a placeholder, and the hint. It then builds a new searchable dialog over the element's
 * options, which the title or value opens. A pick is shown, stored in the element and pushed to
 * the reload listener under the element's tag. It is then validated, and a failure sends the
 * previous value back to the listener.
 */
package im.actor.core.modules.form.builder.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import im.actor.core.modules.form.builder.listener.ReloadListener;
import im.actor.core.modules.form.builder.listener.ValidateListener;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.core.modules.form.builder.model.FormElementPickerSingle;
import im.actor.core.util.StringUtil;
import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.view.searchablespinner.SpinnerDialog;

import java.util.List;

public class FormElementPickerSingleViewHolder extends BaseViewHolder {

    private final TextView mTextViewTitle;
    private final TextView hint;
    private final TextView mTextViewValue;
    private final ReloadListener mReloadListener;
    /**
     * Reassigned on every bind; the dialog callback reads it.
     */
    private FormElementPickerSingle mFormElementPickerSingle;

    public FormElementPickerSingleViewHolder(View v, ReloadListener reloadListener, ValidateListener validateListener) {
        super(v, validateListener);
        mTextViewTitle = v.findViewById(R.id.formElementTitle);
        hint = v.findViewById(R.id.formElementHint);
        mTextViewValue = v.findViewById(R.id.formElementValue);
        this.mReloadListener = reloadListener;
        mTextViewTitle.setTypeface(Fonts.bold());
    }

    @Override
    public void bind(final int position, BaseFormElement formElement, final Context context, boolean isEnable) {
        super.bind(position, formElement, context, isEnable);

        // A bound element of any other type throws ClassCastException here.
        this.mFormElementPickerSingle = (FormElementPickerSingle) formElement;

        mTextViewTitle.setText(formElement.getTitle());
        mTextViewValue.setText(StringUtil.isNullOrEmpty(formElement.getValue()) ? context.getResources().getString(R.string.form_single_pick) : formElement.getValue());
        if (StringUtil.isNullOrEmpty(formElement.getHint())) {
            hint.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.VISIBLE);
            hint.setText(formElement.getHint());
        }

        mTextViewValue.setFocusable(false);
        mTextViewValue.setFocusableInTouchMode(false);

        List list = mFormElementPickerSingle.getOptions();

        // Built on every bind, even if it is never opened; only the click listeners below keep a
        // reference to it.
        final SpinnerDialog<String> mSpinnerDialog = new SpinnerDialog<String>(itemView.getContext(),
                list,
                mFormElementPickerSingle.getTitle(),
                false, false, null, true, s -> {
            // restored if validation fails
            final String lastValue = formElement.getValue();
            mTextViewValue.setText(s);
            // lastValue was captured before this line, so it still holds the value from before the
            // pick.
            mFormElementPickerSingle.setValue(s);
            if (mReloadListener != null) {
                mReloadListener.updateValue(formElement.getTag(), s);
            }
            // Only the listener is reverted; the element keeps s, and the text view keeps showing
            // it.
            onValidate(formElement).failure(e -> {
                if (mReloadListener != null) {
                    mReloadListener.updateValue(formElement.getTag(), lastValue);
                }
            });
            return null;
        },
                null);
        mTextViewValue.setFocusableInTouchMode(false);
        mTextViewTitle.setFocusableInTouchMode(false);
        mTextViewValue.setOnClickListener(view -> mSpinnerDialog.showSpinnerDialog());
        mTextViewTitle.setOnClickListener(view -> mSpinnerDialog.showSpinnerDialog());

    }
}
