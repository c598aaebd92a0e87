/*
 * Carries a present's optional end date as an EntityModel; a null end_date is shown as a present
 * without end.
 */
package im.actor.core.modules.network.entity;

import im.actor.core.modules.common.EntityModel;
import im.actor.core.modules.network.view.entity.PresentVM;

@SuppressWarnings("unused")
public class Present implements EntityModel {

    /**
     * Tag that JsonProcessor writes under dataType and matches when parsing.
     */
    public static final String DATA_TYPE = "present";

    public Long end_date;

    public Present(Long end_date) {
        this.end_date = end_date;
    }

    /**
     * Copies only end_date from the view model and returns null for a null view model.
     */
    public static Present create(PresentVM presentVM) {
        if (presentVM != null) {
            return new Present(presentVM.end_date);
        }

        return null;
    }
}
