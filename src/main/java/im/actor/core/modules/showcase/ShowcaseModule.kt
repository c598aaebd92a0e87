/*
 * Keeps a local database of showcase content in step with JSON-bodied group messages, and sends
 * edits to that content back out as JSON messages. Incoming and loaded messages go through
 * updateMessage, which lets JsonProcessor pick the model type and writes it into the showcase, row
 * or row-item table, keyed by peer id and message rid and flagged as pending until the server has
 * it. deleteMessage and delete remove rows by the same keys. The add and update methods serialize
 * models through the inherited addJson and updateJson. getSSOToken sends an auth request to a
 * configured bot and waits for the reply through a conductor processor.
 */
package im.actor.core.modules.showcase

import android.app.Activity
import android.content.Context

import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ServiceContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.conductor.ConductorProcessor
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.messaging.router.RouterActor
import im.actor.core.modules.showcase.entity.Category
import im.actor.core.modules.showcase.entity.CategoryItem
import im.actor.core.modules.showcase.entity.MediaType
import im.actor.core.modules.showcase.entity.Row
import im.actor.core.modules.showcase.entity.RowItem
import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.entity.Slide
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.storage.ShowcaseStorage
import im.actor.core.modules.showcase.util.addDocMessage
import im.actor.core.modules.showcase.util.JsonProcessor
import im.actor.core.modules.showcase.util.ShowcaseConstants
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.json.JSONObject
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.launchMain

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Showcase group module: routes JSON message content into ShowcaseStorage and builds outgoing
 * messages from showcase models.
 */
class ShowcaseModule(
        context: ModuleContext
): EntityModule<EntityStorage>(context, GroupType.SHOWCASE, EntityStorage::class.java) {

    /**
     * The edit-showcase shortcut is always returned first with order 0; the raw chat view with
     * order 1 is added only for developer builds.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {
        val list = arrayListOf(
                Shortcut("SHOWCASE_SETTINGS_EDIT", 0, R.string.showcase_edit_showcase,
                        ShowcaseIntents.openEditShowcase(peer, activity), "GROUP_INFO", true)
        )

        if (GlobalUtils.isDeveloper()) {
            list.add(Shortcut("SHOWCASE_VIEW_CONTENT", 1, R.string.dialogs_menu_show_content,
                    Intents.openChatDialog(peer, false, activity as Context), "GROUP_INFO", true))
        }

        return list.toTypedArray()
    }

    /**
     * Resolved through ShowcaseStorage.getDatabase() on every access rather than held in a field.
     */
    private val db: ShowcaseStorage
        get() = ShowcaseStorage.getDatabase()

    /**
     * Writes one parsed model into the table that matches its type, using the upsert DAOs, so a
     * later edit of the same rid replaces the earlier row.
     */
    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
        // A row is stored as pending only when the message is neither part of a LOAD pass nor
        // marked on-server. For example, a locally sent message arriving with a non-LOAD change
        // type and isOnServer false is stored with pending true.
        var isOnServerFinal = type == ChangeType.LOAD || message.isOnServer
        // The when has no else branch, so JSON that parses to none of these types, or to null, is
        // silently ignored.
        when (val model = JsonProcessor.parse(rawJson)) {
            is Row -> db.rowDao().insertOrUpdate(RowModel(peer.peerId.toLong(), message.rid, model, !isOnServerFinal))
            is RowItem -> {
                db.rowItemDao().insertOrUpdate(RowItemModel(peer.peerId.toLong(), message.rid, model, !isOnServerFinal))

                // The item names a user, so that peer is requested now and is available when the
                // row item is shown.
                if (model.uid != null) {
                    context().updatesModule.loadRequiredPeers(
                            longArrayOf(model.uid!!).toTypedArray()
                    )
                }

                val media = model.media
                if (media != null) {
                    val file_info = media.file_info

                    // The conversation engine is looked up by the file id, the same id handed to
                    // addDocMessage below. A second update for the same file therefore finds the
                    // existing message and skips creating a duplicate.
                    if (ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
                                    .getValue(file_info.id) == null) {
                        // Files and audio become plain remote documents. Video also needs width,
                        // height and duration, and the !! operators throw if any of them is
                        // missing from the JSON.
                        val content: DocumentContent = when (media.type) {
                            MediaType.file, MediaType.audio -> DocumentContent.createRemoteDocument(
                                    FileReference(
                                            ApiFileLocation(
                                                    file_info.id,
                                                    file_info.access_hash
                                            ),
                                            file_info.name,
                                            file_info.size
                                    ),
                                    null,
                                    null
                            )
                            MediaType.video -> VideoContent.createRemoteVideo(
                                    FileReference(
                                            ApiFileLocation(
                                                    file_info.id,
                                                    file_info.access_hash
                                            ),
                                            file_info.name,
                                            file_info.size
                                    ),
                                    media.w!!,
                                    media.h!!,
                                    media.duration!!,
                                    media.thumb?.toFastThumb(),
                                    null,
                                    null
                            )
                        }

                        addDocMessage(peer, content, message.rid, file_info.id)
                    }
                }
            }
            is Showcase -> db.showcaseDao().insertOrUpdate(ShowcaseModel(peer.peerId.toLong(), message.rid, model, !isOnServerFinal))
            is Category -> db.rowDao().insertOrUpdate(
                    RowModel(
                            peer.peerId.toLong(),
                            message.rid,
                            Row(
                                    0,
                                    ShowcaseConstants.Companion.RowType.ROW_TYPE_LIST.name, // Forced ROW_TYPE_LIST
                                    model.title,
                                    model.description,
                                    null,
                                    true,
                                    -model.sort_key
                            ),
                            !isOnServerFinal
                    )
            )
            is CategoryItem -> {
                // A category item is kept as a row item carrying only the category id, the uid and
                // the negated sort key. Because the uid is kept, loadRequiredPeers can later find
                // it through getAllThatHaveUid.
                db.rowItemDao().insertOrUpdate(
                        RowItemModel(
                                peer.peerId.toLong(),
                                message.rid,
                                RowItem(
                                        model.category_id,
                                        null,
                                        null,
                                        null,
                                        null,
                                        model.uid, // For loading
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        -model.sort_key
                                ),
                                !isOnServerFinal
                        )
                )
            }
            is Slide -> {
                // Every slide is stored under the same first field value, 1, so all slides of a
                // peer are grouped together with their banner id, uid and url.
                db.rowItemDao().insertOrUpdate(
                        RowItemModel(
                                peer.peerId.toLong(),
                                message.rid,
                                RowItem(
                                        1, // Fixed row_id for slides
                                        model.banner_id,
                                        null,
                                        null,
                                        null,
                                        model.uid,
                                        model.url,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        -model.sort_key
                                ),
                                !isOnServerFinal
                        )
                )
            }
        }
    }

    /**
     * Intentionally empty: showcase content has no service-message handling here.
     */
    override fun act(peer: Peer, senderUid: Int, date: Long, rid: Long, content: ServiceContent?, isLoading: Boolean) {
    }

    /**
     * Intentionally empty: change notifications need no extra work beyond updateMessage.
     */
    override fun changes(peer: Peer, changeType: ChangeType?, message: Message?) {
    }

    /**
     * The raw JSON is parsed only to choose the table. Categories live in the row table, and
     * category items and slides live in the row-item table, mirroring where updateMessage put
     * them. Any branch that matches dereferences peer with !!, so a null peer throws there.
     */
    override fun deleteMessage(peer: Peer?, rid: Long, rawJson: String?) {
        when (JsonProcessor.parse(rawJson)) {
            is Row -> db.rowDao().delete(peer!!.peerId.toLong(), rid)
            is RowItem -> db.rowItemDao().delete(peer!!.peerId.toLong(), rid)

            is Showcase -> db.showcaseDao().delete(peer!!.peerId.toLong(), rid)

            is Category -> db.rowDao().delete(peer!!.peerId.toLong(), rid)
            is CategoryItem -> db.rowItemDao().delete(peer!!.peerId.toLong(), rid)

            is Slide -> db.rowItemDao().delete(peer!!.peerId.toLong(), rid)
        }
    }

    /**
     * Drops every stored showcase record for the peer; a null peer is a no-op.
     */
    override fun delete(peer: Peer?) {
        if (peer != null) {
            db.delete(peer.peerId.toLong())
        }
    }

    fun addShowcase(peer: Peer, model: Showcase, rid: Long) {
        addJson(peer, JsonProcessor.toJson(model), rid)
    }

    /**
     * Same as addShowcase, but passes parentId to addJson as well.
     */
    fun addInternalShowcase(peer: Peer, model: Showcase, rid: Long, parentId: Long) {
        addJson(peer, JsonProcessor.toJson(model), rid, parentId)
    }

    /**
     * The row is sent under its showcase_id. When needsInit is set, placeholder items are then
     * created against a RowModel built with this same rid, so they attach to the new row before
     * the server echo arrives.
     */
    fun addRow(peer: Peer, model: Row, rid: Long, needsInit: Boolean) {
        addJson(peer, JsonProcessor.toJson(model), rid, model.showcase_id)

        if (needsInit) {
            initRow(peer, RowModel(peer.peerId.toLong(), rid, model, true))
        }
    }

    /**
     * The caller's model is mutated to pending before sending. It stays pending locally until
     * updateMessage rewrites it from an on-server or LOAD message.
     */
    fun updateShowcase(peer: Peer, model: ShowcaseModel): Promise<Void> {
        model.isPending = true
        return updateJson(peer, JsonProcessor.toJson(Showcase(model)), model.randomId)
    }

    fun updateRow(peer: Peer, model: RowModel): Promise<Void> {
        model.isPending = true
        return updateJson(peer, JsonProcessor.toJson(Row(model)), model.randomId)
    }

    /**
     * Sent with row_id as the parent, linking the item to its row message.
     */
    fun addRowItem(peer: Peer, model: RowItem, rid: Long) {
        addJson(peer, JsonProcessor.toJson(model), rid, model.row_id)
    }

    fun updateRowItem(peer: Peer, model: RowItemModel): Promise<Void> {
        model.isPending = true
        return updateJson(peer, JsonProcessor.toJson(RowItem(model)), model.randomId)
    }

    /**
     * The database query runs on a GlobalScope coroutine, not the caller's thread. Null uids are
     * filtered out, and the resulting id array is handed to updatesModule on the main dispatcher
     * through launchMain.
     */
    fun loadRequiredPeers(peer: Peer) {
        GlobalScope.launch {
            db.rowItemDao().getAllThatHaveUid(peer.peerId.toLong())
                    .filter { it.uid != null }
                    .map { it.uid!! }
                    .toLongArray()
                    .apply {
                        launchMain(GlobalScope) {
                            context().updatesModule.loadRequiredPeers(this.toTypedArray())
                        }
                    }
        }
    }

    /**
     * Creates one empty row item per ratio of the row's banner grid type.
     */
    private fun initRow(peer: Peer, rowModel: RowModel) {
        // One empty item per ratio of the row's banner grid type
        val gridType = try {
            // A null or unknown grid-type name yields null through the catch block, so the ratio
            // list is empty and no items are created.
            if (rowModel.gridType != null)
                ShowcaseConstants.Companion.BannerGridType.valueOf(rowModel.gridType!!)
            else null
        } catch (e: Exception) {
            null
        }
        val itemCount = gridType?.ratios ?: listOf()

        // Items are spaced 100 apart from a common base key. With three ratios they get base,
        // base+100 and base+200, each under a fresh rid.
        for (i in itemCount.indices) {
            addRowItem(
                    peer,
                    RowItem(rowModel.randomId, null, null, null, null, null, null, null, null, null, null, null, JavaUtil.getSortKey(0L).toLong() + (i * 100)),
                    RandomUtils.nextRid()
            )
        }
    }

    /**
     * Requests an SSO token for the given url from the SSO bot
     * @param url URL of redirection
     * @return token received from the SSO bot
     */
    fun getSSOToken(url: String): Promise<String> {
        // Check for sso bot
        val ssoBot = ActorSDKMessenger.messenger().moduleContext.configuration.ssoBotId ?: return Promise.failure(Exception("SSO_BOT_NOT_FOUND"))

        // Load the SSO bot user first if it isn't known yet
        val userVM = ActorSDKMessenger.messenger().users?.getOrNull(ssoBot.toLong())

        // An unknown bot user is loaded first, and the whole request is then retried through
        // flatMap.
        if (userVM == null) {
            return ActorSDKMessenger.messenger().moduleContext.updatesModule
                    .loadRequiredPeers(arrayOf(ssoBot.toLong()))
                    .flatMap { getSSOToken(url) }
        }

        // Builds the body {"dataType":"auth","data":{"url":url}}; any JSON error fails the promise
        // instead of throwing.
        val bodyJson = try {
            JSONObject().apply {
                put("dataType", "auth")
                put("data", JSONObject().apply {
                    put("url", url)
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Promise.failure(e)
        }

        val ssoPeer = Peer.user(ssoBot)

        // The processor is registered before the request is sent, so a fast reply cannot arrive
        // while nothing is listening.
        return Promise<String> { resolver ->
            context().conductor.addProcessor(object : ConductorProcessor {
                override fun conductorProcess(peer: Peer, obj: Any) {
                    // Conductor events from any other peer are ignored.
                    if (peer != ssoPeer) return

                    if (obj is RouterActor.ConductorSSOMessageReceive) {
                        // Replies for other urls leave the processor registered and waiting. A
                        // matching reply unregisters it, then resolves with the token, or fails
                        // with AUTHENTICATION_FAILED when the token is null or empty.
                        if (obj.url == url) {
                            context().conductor.removeProcessor(this)
                            if (obj.token.isNullOrEmpty()) {
                                resolver.error(Exception("AUTHENTICATION_FAILED"))
                            } else {
                                resolver.result(obj.token)
                            }
                        }
                    }
                }
            })
            // Sends the auth JSON to the bot's private chat; the added processor receives the
            // answer.
            addJson(ssoPeer, bodyJson.toString(), null, null, null, null, null, true)
        }
    }


}
