/*
 * Single-method callback that receives the BaseFormElement whose value changed.
 */
package im.actor.core.modules.form.builder.listener;

import im.actor.core.modules.form.builder.model.BaseFormElement;

public interface OnFormElementValueChangedListener {
    void onValueChanged(BaseFormElement element);
}
