/*
 * Carries the full generic type List<ChecklistVM> to Gson, so checklist lists deserialize despite
 * type erasure.
 */
package im.actor.core.modules.project.controller.settings

import com.google.gson.reflect.TypeToken

import im.actor.core.modules.project.view.entity.ChecklistVM

class ExportChecklistListType : TypeToken<List<ChecklistVM>>() {
}
