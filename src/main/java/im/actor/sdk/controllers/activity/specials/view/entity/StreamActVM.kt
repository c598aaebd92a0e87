/*
 * Holds one stream entry that is stored through Bser and kept in a list engine. parse and
 * serialize share field numbers 1 to 7, and CREATOR or fromBytes rebuild entries from bytes.
 * create copies a StreamActModel. The list engine uses id as the key, what as the search text and
 * when as the sort key.
 */
package im.actor.sdk.controllers.activity.specials.view.entity

import im.actor.runtime.bser.Bser
import im.actor.runtime.bser.BserCreator
import im.actor.runtime.bser.BserObject
import im.actor.runtime.bser.BserValues
import im.actor.runtime.bser.BserWriter
import im.actor.runtime.storage.ListEngineItem
import im.actor.sdk.controllers.activity.specials.storage.StreamActModel

class StreamActVM : BserObject, ListEngineItem {

    companion object {
        /**
         * Bser calls CREATOR to get an empty instance, then fills it through parse.
         */
        val CREATOR: BserCreator<StreamActVM> = BserCreator { StreamActVM() }
    }

    var id: Long = 0
    var who: Int = 0
    var what: String? = null
    var before: String? = null
    var after: String? = null
    var `where`: Long = 0
    var `when`: Long = 0

    /**
     * fromBytes ignores the receiver's own fields and parses the bytes into a new instance.
     */
    fun fromBytes(data: ByteArray): StreamActVM {
        return Bser.parse(StreamActVM(), data) as StreamActVM
    }

    /**
     * Leaves numbers at 0 and strings null, which is what CREATOR and fromBytes rely on before
     * parse runs.
     */
    constructor()

    constructor(
        id: Long,
        who: Int,
        what: String?,
        before: String?,
        after: String?,
        `where`: Long,
        `when`: Long
    ) {
        this.id = id
        this.who = who
        this.what = what
        this.before = before
        this.after = after
        this.`where` = `where`
        this.`when` = `when`
    }

    /**
     * A null model gives null rather than an empty entry.
     */
    fun create(model: StreamActModel?): StreamActVM? {
        return if (model != null)
            StreamActVM(model.id, model.who, model.what, model.before, model.after, model.`where`, model.`when`)
        else null
    }

    override fun getJsonType(): String? = null

    override fun getEngineId(): Long = id

    override fun getEngineSearch(): String? = what

    override fun getEngineSort(): Long = `when`

    override fun getForcePublic(): Boolean? = null

    override fun getQuoteId(): Long? = null

    override fun getParentId(): Long? = null

    /**
     * The field numbers here must match serialize, otherwise stored records come back with fields
     * swapped or missing.
     */
    override fun parse(values: BserValues) {
        id = values.getLong(1)
        who = values.getInt(2)
        what = values.getString(3)
        before = values.getString(4)
        after = values.getString(5)
        `where` = values.getLong(6)
        `when` = values.getLong(7)
    }

    /**
     * what, before and after are written only when non-null (writeString skips null).
     */
    override fun serialize(writer: BserWriter) {
        writer.writeLong(1, id)
        writer.writeInt(2, who)
        writer.writeString(3, what)
        writer.writeString(4, before)
        writer.writeString(5, after)
        writer.writeLong(6, `where`)
        writer.writeLong(7, `when`)
    }
}
