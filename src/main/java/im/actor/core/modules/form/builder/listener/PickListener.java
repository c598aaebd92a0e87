/*
 * Single-method callback asking for a pick of a PickType, with a string id and an Android Bundle.
 */
package im.actor.core.modules.form.builder.listener;

import android.os.Bundle;

public interface PickListener {
    void pick(PickType type, String id, Bundle arguments);
}
