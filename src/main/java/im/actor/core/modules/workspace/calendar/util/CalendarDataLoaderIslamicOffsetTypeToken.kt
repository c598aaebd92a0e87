/*
 * Gson type token that keeps the generic ArrayList<IslamicOffset> type for deserializing offset
 * lists.
 */
package im.actor.core.modules.workspace.calendar.util

import com.google.gson.reflect.TypeToken

import im.actor.runtime.android.storage.workspaceStorage.IslamicOffset

import java.util.ArrayList

class CalendarDataLoaderIslamicOffsetTypeToken : TypeToken<ArrayList<IslamicOffset>>()
