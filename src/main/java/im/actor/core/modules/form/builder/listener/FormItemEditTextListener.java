package im.actor.core.modules.form.builder.listener;

import android.text.Editable;
import android.text.TextWatcher;

import im.actor.core.modules.form.builder.adapter.FormAdapter;
import im.actor.core.modules.form.builder.model.BaseFormElement;

/**
 * Watches a text row and writes each edit into the element at the row's position. The adapter
 * sets the position on every bind (updatePosition), so a recycled row writes into the element it
 * now shows. The list is not redrawn, which would take the focus from the field being typed in.
 */
public class FormItemEditTextListener implements TextWatcher {
    private int position;
    private FormAdapter formAdapter;

    public FormItemEditTextListener(FormAdapter formAdapter) {
        this.formAdapter = formAdapter;
    }

    public void updatePosition(int position) {
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (position < 0 || position >= formAdapter.getItemCount()) {
            return;
        }
        BaseFormElement element = formAdapter.getValueAtIndex(position);
        String value = charSequence.toString();
        // Binding a row sets its text, which must not count as a change by the user.
        if (value.equals(element.getValue())) {
            return;
        }
        element.setValue(value);
        if (formAdapter.getValueChangeListener() != null) {
            formAdapter.getValueChangeListener().onValueChanged(element);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
