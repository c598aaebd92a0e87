/*
 * Holds the generic List of ChecklistVM type so Gson can deserialize stored checklist JSON into
 * it.
 */
package im.actor.core.modules.project.controller.settings

import com.google.gson.reflect.TypeToken
import im.actor.core.modules.project.view.entity.ChecklistVM

internal class ChecklistListType : TypeToken<List<ChecklistVM>>() {}
