/*
 * Shows a three-state switch row as a text value. Tapping it opens a list dialog offering none,
 * the element's negative text and its positive text. Choosing an item pushes its text, or null for
 * none, to the reload listener under the element's tag, then validates. On failure the previous
 * value is pushed back. Unlike the single picker, the element's own value is not set here.
 */
package im.actor.core.modules.form.builder.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import im.actor.core.modules.form.builder.listener.ReloadListener;
import im.actor.core.modules.form.builder.listener.ValidateListener;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.core.modules.form.builder.model.FormElementSwitch;
import im.actor.core.util.StringUtil;
import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;

public class FormElementSwitchViewHolder extends BaseViewHolder {

    private final TextView mTextViewTitle;
    private final TextView hint;
    private final TextView mTextViewValue;
    private final ReloadListener mReloadListener;

    public FormElementSwitchViewHolder(View v, ReloadListener reloadListener, ValidateListener validateListener) {
        super(v, validateListener);
        mTextViewTitle = v.findViewById(R.id.formElementTitle);
        hint = v.findViewById(R.id.formElementHint);
        mTextViewValue = v.findViewById(R.id.formElementValue);
        mReloadListener = reloadListener;
        mTextViewTitle.setTypeface(Fonts.bold());
    }

    @Override
    public void bind(final int position, final BaseFormElement formElement, final Context context, boolean isEnable) {
        super.bind(position, formElement, context, isEnable);

        // A bound element of any other type throws ClassCastException here.
        final FormElementSwitch fes = (FormElementSwitch) formElement;

        mTextViewTitle.setText(formElement.getTitle());
        // A null or empty value shows the same none label that the dialog offers as its first
        // item.
        mTextViewValue.setText(StringUtil.isNullOrEmpty(formElement.getValue()) ? context.getResources().getString(R.string.form_switch_none) : formElement.getValue());
        if (StringUtil.isNullOrEmpty(formElement.getHint())) {
            hint.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.VISIBLE);
            hint.setText(formElement.getHint());
        }
        mTextViewValue.setFocusable(false);
        mTextViewValue.setFocusableInTouchMode(false);

        // The click handler maps by index, so the order matters: 0 is none, 1 is negative, 2 is
        // positive.
        final CharSequence[] sequences = new CharSequence[]{context.getResources().getString(R.string.form_switch_none), fes.getNegativeText(), fes.getPositiveText()};

        final AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle(fes.getTitle())
                .setItems(sequences, (dialogInterface, i) -> {
                    // Example: tapping index 2 sends the positive text, while index 0 sends null,
                    // clearing the value instead of storing the none label.
                    final String lastValue = formElement.getValue();
                    // the first item clears the value
                    final String value = i > 0 ? sequences[i].toString() : null;
                    if (mReloadListener != null) {
                        mReloadListener.updateValue(formElement.getTag(), value);
                    }
                    // A failure pushes back lastValue, read before the update; the text view is
                    // not changed here.
                    onValidate(formElement).failure(error -> {
                        if (mReloadListener != null) {
                            mReloadListener.updateValue(formElement.getTag(), lastValue);
                        }
                    });
                });

        // Created once per bind and reused for every tap until the next bind replaces the
        // listeners.
        final AlertDialog alertDialog = dialog.create();

        mTextViewValue.setFocusableInTouchMode(false);
        mTextViewTitle.setFocusableInTouchMode(false);
        mTextViewValue.setOnClickListener(view -> alertDialog.show());
        mTextViewTitle.setOnClickListener(view -> alertDialog.show());
    }
}
