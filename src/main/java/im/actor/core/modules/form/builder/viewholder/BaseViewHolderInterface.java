/*
 * Contract for form rows: a row is bound to an element, may expose a text-edit listener, and may
 * release state in unbind.
 */
package im.actor.core.modules.form.builder.viewholder;

import android.content.Context;

import im.actor.core.entity.Peer;
import im.actor.core.modules.form.builder.listener.FormItemEditTextListener;
import im.actor.core.modules.form.builder.model.BaseFormElement;

public interface BaseViewHolderInterface {

    void bind(int position, BaseFormElement formElement, Context context, boolean isEnable);

    /**
     * The empty default lets rows with nothing to release skip overriding it.
     */
    default void unbind() {

    }

    FormItemEditTextListener getListener();

    void setPeer(Peer peer);
}
