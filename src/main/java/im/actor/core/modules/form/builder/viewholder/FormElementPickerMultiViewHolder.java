/*
 * Shows a multi-choice picker row. Tapping the title or value opens a searchable dialog over the
 * element's options, with the currently selected ones pre-checked. The choices are joined into one
 * comma-separated string, which is shown at once and pushed to the reload listener under the
 * element's tag. Validation then runs, and on failure the listener gets the previous value back.
 * The text view itself is not reset here.
 */
package im.actor.core.modules.form.builder.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import im.actor.core.modules.form.builder.listener.ReloadListener;
import im.actor.core.modules.form.builder.listener.ValidateListener;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.core.modules.form.builder.model.FormElementPickerMulti;
import im.actor.core.util.StringUtil;
import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.view.searchablespinner.SpinnerDialog;

import java.util.ArrayList;
import java.util.List;

public class FormElementPickerMultiViewHolder extends BaseViewHolder {

    private final TextView mTextViewTitle;
    private final TextView hint;
    private final TextView mTextViewValue;
    private final ReloadListener mReloadListener;

    public FormElementPickerMultiViewHolder(View v, ReloadListener reloadListener, ValidateListener validateListener) {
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
        mTextViewTitle.setText(formElement.getTitle());
        // A null or empty value shows the placeholder string instead.
        mTextViewValue.setText(StringUtil.isNullOrEmpty(formElement.getValue()) ? context.getResources().getString(R.string.form_multi_pick) : formElement.getValue());
        if (StringUtil.isNullOrEmpty(formElement.getHint())) {
            hint.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.VISIBLE);
            hint.setText(formElement.getHint());
        }
        mTextViewValue.setFocusable(false);
        mTextViewValue.setFocusableInTouchMode(false);
        mTextViewValue.setFocusableInTouchMode(false);
        mTextViewTitle.setFocusableInTouchMode(false);
        // The lambdas capture this bind's element, so a recycled row opens the dialog for the
        // element it now shows.
        mTextViewValue.setOnClickListener(view -> openDialog(formElement, context));
        mTextViewTitle.setOnClickListener(view -> openDialog(formElement, context));

    }

    private void openDialog(BaseFormElement<?> formElement, Context context) {
        // A bound element of any other type throws ClassCastException on click.
        FormElementPickerMulti multi = (FormElementPickerMulti) formElement;
        List list = multi.getOptions();

        var optionsSelected = multi.getOptionsSelected();

        // Pre-selection follows the option list's order and drops stored selections that are no
        // longer among the options.
        var selectedItems = new ArrayList<String>();
        for (String option :
                (List<String>) list) {
            if (optionsSelected.contains(option)) {
                selectedItems.add(option);
            }
        }

        new SpinnerDialog<String>(context,
                list,
                formElement.getTitle(),
                true, true, selectedItems, true, null,
                s -> {
                    // restored if validation fails
                    final String lastValue = formElement.getValue();
                    // Example: choices A, B, C become "A, B, C"; a single choice has no separator;
                    // an empty selection gives an empty string.
                    final StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < s.size(); i++) {
                        builder.append(s.get(i));
                        if (i < s.size() - 1)
                            builder.append(", ");
                    }
                    mTextViewValue.setText(builder.toString());
                    if (mReloadListener != null) {
                        mReloadListener.updateValue(formElement.getTag(), builder.toString());
                    }
                    // lastValue was read before the update, so a failure restores the value from
                    // before this pick; success needs no further action.
                    onValidate(formElement).failure(e -> {
                        if (mReloadListener != null) {
                            mReloadListener.updateValue(formElement.getTag(), lastValue);
                        }
                    });
                    return null;
                }).showSpinnerDialog();
    }
}
