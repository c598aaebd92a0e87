/*
 * Keeps a working copy of a form's elements while it is being filled in, lets callers change
 * values, visibility and picker options by tag or code, and autosaves the content as a draft
 * through the messenger's form module. Saving only happens when a peer is set and entryId is 0.
 * The first save inserts a new draft: calls are collapsed by a 50 ms delay on the main-looper
 * handler, the insert runs in a GlobalScope coroutine, and the result is posted back to the main
 * thread. Later saves update that draft. A generation counter makes an insert that finishes after
 * deleteDraftIfNeeded delete its own draft.
 */
package im.actor.core.modules.form.view.entity

import android.os.Handler
import android.os.Looper

import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPickerMulti
import im.actor.core.modules.form.builder.model.FormElementPickerSingle
import im.actor.runtime.json.JSONException
import im.actor.sdk.util.ActorSDKMessenger

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BaseFormElementEditListStorage {
    private var peer: Peer? = null
    var entryId: Long = 0
    /**
     * Replaced as a whole by setItems, and getItems hands out a shallow copy, so callers share the
     * element objects but not the list.
     */
    private var items: ArrayList<BaseFormElement<*>> = arrayListOf()
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var insertDraftRunnable: Runnable? = null
    /**
     * True from the moment the delayed insert runs until onDraftInserted handles its id; saves
     * asked for in that window only set draftChangedWhileInserting.
     */
    private var insertingDraft = false
    private var draftChangedWhileInserting = false
    /**
     * Incremented by deleteDraftIfNeeded so that an insert already in flight can tell that its
     * result is stale.
     */
    private var draftGeneration = 0
    /**
     * -1 means no draft row exists yet, so the next save inserts instead of updating.
     */
    var draftId: Int = -1
    fun setItems(peer: Peer, entryId: Long, draftId: Int, newItems: List<BaseFormElement<*>>) {
        this.peer = peer
        this.entryId = entryId
        this.draftId = draftId
        this.items = ArrayList(newItems)
    }

    fun getItems(): List<BaseFormElement<*>> {
        return ArrayList(items)
    }

    fun getItemAtCode(code: String): BaseFormElement<*>? {
        return items.find { it.code == code }
    }

    /**
     * A null isGone leaves the element's visibility unchanged; an unknown tag does nothing.
     */
    fun updateValueByTag(tag: String, newValue: String, isGone: Boolean? = null) {
        val item = items.find { it.tag == tag }
        if (item !== null) {
            item.setValue(newValue)
            if (isGone !== null) item.setIsGone(isGone)
        }

    }

    fun updateValueByCode(code: String, newValue: String) {
        val item = items.find { it.code == code }
        if (item !== null) {
            item.setValue(newValue)
        }
    }


    /**
     * Matches type against the literals 1 and 2, which the casts treat as single and multi
     * pickers; any other type is left alone.
     */
    fun updateOptionsByTag(tag: String, schemaOptions: List<String>) {
        val node = items.find { it.tag == tag }
        if (node !== null) {
            when (node.type) {
                1 -> {
                    node as FormElementPickerSingle
                    node.options = schemaOptions
                }
                2 -> {
                    node as FormElementPickerMulti
                    node.setOptions(schemaOptions)
                    node.updateOptionsSelected()
                }
            }
        }
    }

    fun updateOptionsByCode(code: String, schemaOptions: List<String>) {
        val node = items.find { it.code == code }
        if (node !== null) {
            when (node.type) {
                BaseFormElement.TYPE_PICKER_SINGLE -> {
                    node as FormElementPickerSingle
                    node.options = schemaOptions
                }
                BaseFormElement.TYPE_PICKER_MULTI -> {
                    node as FormElementPickerMulti
                    node.setOptions(schemaOptions)
                    node.updateOptionsSelected()
                }
            }
        }
    }

    /**
     * Clears the ids but keeps peer, so a later save with new items starts a fresh draft.
     */
    fun removeAll() {
        items.clear()
        draftId = -1
        entryId = 0
    }

    fun saveDraftIfNeeded() {
        if (peer == null) return
        if (entryId == 0L) {
            try {
                val content = FormContent.create(FormBuilder.exportToJson(items, false))
                // Nothing is saved when the exported form has no fields.
                if (content.fields == null || content.fields.length() == 0) return
                if (draftId == -1) {
                    if (insertingDraft) {
                        draftChangedWhileInserting = true
                        return
                    }
                    // Cancelling the pending runnable means a burst of saves within 50 ms produces
                    // one insert, carrying the content of the last call.
                    insertDraftRunnable?.let { handler.removeCallbacks(it) }
                    val runnable = Runnable {
                        insertDraftRunnable = null
                        insertingDraft = true
                        // Captured now so onDraftInserted can compare it with the counter after
                        // the insert returns.
                        val generation = draftGeneration
                        val insertPeer = peer!!
                        GlobalScope.launch {
                            val id = ActorSDKMessenger.messenger().formModule.insertDraft(insertPeer, content.fields.toString()).toInt()
                            // Posting back keeps every read and write of the draft state fields on
                            // the main thread.
                            handler.post { onDraftInserted(insertPeer, generation, id) }
                        }
                    }
                    insertDraftRunnable = runnable
                    handler.postDelayed(runnable, 50)
                } else {
                    ActorSDKMessenger.messenger().formModule.updateDraft(peer!!, content.fields.toString(), draftId)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * If a delete happened after this insert started, the new row is deleted at once. Otherwise
     * the id is stored and any change made meanwhile is saved again, which now takes the update
     * path. Example: save schedules the insert, a second save during the insert sets the flag, the
     * insert returns 7, so draftId becomes 7 and draft 7 is updated with the current items.
     */
    private fun onDraftInserted(insertPeer: Peer, generation: Int, id: Int) {
        if (generation != draftGeneration) {
            ActorSDKMessenger.messenger().formModule.deleteDraft(insertPeer, id)
            return
        }
        insertingDraft = false
        draftId = id
        if (draftChangedWhileInserting) {
            draftChangedWhileInserting = false
            saveDraftIfNeeded()
        }
    }

    /**
     * Cancels a scheduled insert and bumps the generation, so an insert already running deletes
     * its own result on arrival, then deletes the stored draft if there is one.
     */
    fun deleteDraftIfNeeded() {
        if (peer == null) return
        insertDraftRunnable?.let { handler.removeCallbacks(it) }
        insertDraftRunnable = null
        draftGeneration++
        insertingDraft = false
        draftChangedWhileInserting = false
        if (draftId != -1) {
            ActorSDKMessenger.messenger().formModule.deleteDraft(peer!!, draftId)
            draftId = -1
        }
    }

    fun isEmpty(): Boolean = items.isEmpty()
}
