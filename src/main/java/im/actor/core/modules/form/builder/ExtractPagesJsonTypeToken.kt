/*
 * Captures List<Page> as a generic type for Gson deserialization.
 */
package im.actor.core.modules.form.builder

import com.google.gson.reflect.TypeToken
import im.actor.core.modules.form.entity.Page

internal class ExtractPagesJsonTypeToken : TypeToken<List<Page>>()
