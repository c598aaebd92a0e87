/*
 * Captures List<RowValue> as a generic type for Gson deserialization.
 */
package im.actor.core.modules.form.builder

import com.google.gson.reflect.TypeToken
import im.actor.core.modules.form.entity.validation.RowValue

internal class ChangedRowValuesTypeToken : TypeToken<List<RowValue>>()
