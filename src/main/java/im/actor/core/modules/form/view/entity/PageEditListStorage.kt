/*
 * Keeps an ordered, in-memory list of form pages being edited, each identified by its tag string.
 * Callers load it with setItems, then add, look up, replace, reorder or remove pages by tag, and
 * createNewPage uses uniqueTag so a new page never reuses a tag already in the list. getItem hands
 * back a copy, while getItemByReference returns the stored instance, so edits to that instance
 * change the list directly.
 */
package im.actor.core.modules.form.view.entity

import im.actor.core.modules.form.entity.Page
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils

class  PageEditListStorage() {

    private var items: ArrayList<Page> = ArrayList()

    fun setItems(newItems: List<Page>) {
        // Copies the given list so later changes to the caller's list don't reach this storage;
        // getItems, by contrast, returns the internal list itself.
        this.items = ArrayList(newItems)
    }

    fun getItems(): List<Page> {
        return items
    }

    fun addItem(model: Page) {
        items.add(model)
    }

    fun createNewPage():Page{
        val page = Page(uniqueTag(), null, null)
        this.addItem(page)
        return page
    }

    fun getItem(tag: String): Page {
        var model: Page? = null
        for (m in items) {
            if (m.tag == tag) {
                model = m
                break
            }
        }
        // Throws NullPointerException when no page has the tag; otherwise builds a new Page from
        // the found page's tag, validationUrl and validationHeaders.
        return Page(model!!.tag, model.validationUrl, model.validationHeaders)
    }

    fun getItemByReference(tag: String): Page {
        var model: Page? = null
        for (m in items) {
            if (m.tag == tag) {
                model = m
                break
            }
        }
        return model!!
    }

    /**
     * Replaces only the first page with a matching tag; if none matches, the list is left
     * unchanged.
     */
    fun update(model: Page) {
        for (i in items.indices) {
            if (items[i].tag == model.tag) {
                items[i] = model
                break
            }
        }
    }

    fun removeAll() {
        items.clear()
    }

    fun removeItem(tag: String) {
        for (i in items.indices) {
            if (items[i].tag == tag) {
                items.removeAt(i)
                break
            }
        }
    }

    fun uniqueTag(): String {
        var tag: String?
        // Keep drawing random tags until one isn't used by an existing page
        while (true) {
            tag = "p" + RandomUtils.randomId(9999)
            var hasConflict = false
            for (f in items) {
                if (JavaUtil.equalsE(f.tag, tag)) {
                    hasConflict = true
                    break
                }
            }
            if (!hasConflict) {
                break
            }
        }
        return tag
    }

    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    fun getPageCount():Int{
        return items.size
    }

    /**
     * newPosition indexes the list after removal, so moving the first of three pages to position 2
     * puts it last; a page not in the list is simply inserted.
     */
    fun updatePosition(page:Page,newPosition:Int){
        removeItem(page.tag)
        items.add(newPosition,page)
    }

}
