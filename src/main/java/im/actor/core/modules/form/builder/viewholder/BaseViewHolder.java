/*
 * Base for the rows of a draggable form list. On each bind it shows or hides the required-field
 * marker. It keeps the peer it is given and routes validation through an optional listener,
 * passing the row's current adapter position. Subclasses call super.bind first, so the marker is
 * set before their own content.
 */
package im.actor.core.modules.form.builder.viewholder;

import android.content.Context;
import android.view.View;

import com.woxthebox.draglistview.DragItemAdapter;

import im.actor.core.entity.Peer;
import im.actor.core.modules.form.builder.listener.FormItemEditTextListener;
import im.actor.core.modules.form.builder.listener.ValidateListener;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.R;

public class BaseViewHolder extends DragItemAdapter.ViewHolder implements BaseViewHolderInterface {
    private final View requireStar;
    protected final ValidateListener validateListener;
    protected Peer peer;

    public BaseViewHolder(View itemView, ValidateListener validateListener) {
        // Registers formEditRowHandle as the drag handle; false means dragging does not wait for a
        // long press.
        super(itemView, R.id.formEditRowHandle, false);
        requireStar = itemView.findViewById(R.id.formElementReq);
        this.validateListener = validateListener;
    }

    @Override
    public void bind(int position, BaseFormElement formElement, Context context, boolean isEnable) {
        this.isRequired(formElement.isRequired());
    }

    @Override
    public FormItemEditTextListener getListener() {
        return null;
    }

    @Override
    public void setPeer(Peer peer) {
        this.peer = peer;
    }

    private void isRequired(boolean isRequired) {
        // Layouts without the marker view give null here, and binding then skips it.
        if (requireStar != null) {
            requireStar.setVisibility(isRequired ? View.VISIBLE : View.GONE);
        }
    }

    protected Promise<im.actor.runtime.actors.messages.Void> onValidate(BaseFormElement<?> formElement) {
        // With no listener, validation succeeds at once, so callers' failure handlers never run.
        return validateListener != null ? validateListener.onValidate(formElement, getAdapterPosition()) : Promise.success(null);
    }
}
