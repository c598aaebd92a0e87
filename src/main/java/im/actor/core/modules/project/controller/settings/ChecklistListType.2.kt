package im.actor.core.modules.project.controller.settings

import com.google.gson.reflect.TypeToken

import im.actor.core.modules.project.view.entity.ChecklistVM

// Gson type of a task's checklist JSON
internal class ChecklistListType : TypeToken<List<ChecklistVM>>()
