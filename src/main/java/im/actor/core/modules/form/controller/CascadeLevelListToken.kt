/*
 * Gson type token that keeps the ArrayList<CascadeLevel> element type available at runtime.
 */
package im.actor.core.modules.form.controller

import com.google.gson.reflect.TypeToken
import im.actor.core.modules.form.entity.CascadeLevel

class CascadeLevelListToken() : TypeToken<ArrayList<CascadeLevel>>()
