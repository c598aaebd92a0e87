/*
 * Holds the editable list of FormElement definitions used to build a form, grouped into pages by
 * pageTag and identified by tag and code. List order matters: page elements are placed relative to
 * the first or last element that shares the page's pageTag. Lookups by tag either copy an element
 * or return the stored object itself.
 */
package im.actor.core.modules.form.view.entity

import android.content.Context

import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils

class ElementEditListStorage {

    private var items: ArrayList<FormElement> = arrayListOf()

    /**
     * Null or blank codes are never unique. A match is ignored when code equals skip, so
     * isCodeUnique("a", "a") is true even if an item has code "a", letting an element keep its own
     * code.
     */
    fun isCodeUnique(code: String?, skip: String?): Boolean {
        if (code != null && code.isNotBlank()) {
            items.forEach {
                if (it.code == code && code != skip) {
                    return false
                }
            }
            return true
        }
        return false
    }

    fun setItems(newItems: List<FormElement>) {
        items = ArrayList(newItems)
    }

    /**
     * Returns the live list, not a copy.
     */
    fun getItems(): List<FormElement> = items

    fun getBaseFormItems(context: Context?): List<BaseFormElement<*>> {
        return ArrayList(items.map {
            it.toBaseFormElement(context)
        })
    }

    fun addItem(model: FormElement) {
        items.add(model)
    }

    fun addItemToBottomOfPage(model: FormElement) {
        // If the page has no elements, indexOfLast gives -1 and the model goes in at index 0.
        var i = items.indexOfLast { it.pageTag == model.pageTag }
        items.add(i + 1, model)
    }

    /**
     * Returns a detached copy of the match, or an empty FormElement if no tag matches;
     * getItemByReference returns the stored object.
     */
    fun getItem(tag: String): FormElement {
        val item = FormElement()
        for (it in items) {
            if (it.tag == tag) {
                item.update(it, it.tag, it.code)
                break
            }
        }
        return item
    }

    fun getItemByReference(tag: String): FormElement {
        return (items.firstOrNull { it.tag == tag } ?: FormElement())
    }

    fun getPageElements(pageTag: String): List<FormElement> {
        return items.filter { it.pageTag == pageTag }
    }

    fun getPageBaseElements(context: Context, pageTag: String): List<BaseFormElement<*>> {
        return getPageElements(pageTag).map {
            it.toBaseFormElement(context)
        }
    }

    /**
     * If the type changed, the element gets a fresh tag and a null code; otherwise it takes the
     * model's tag and code.
     */
    fun update(model: FormElement) {
        for (item in items) {
            if (item.tag == model.tag) {
                if (item.type != model.type) {
                    item.update(model, uniqueTag(), null)
                } else {
                    item.update(model, model.tag, model.code)
                }
                break
            }
        }
    }

    /**
     * The target is the page's first index plus newPosition, or the end when the page is empty. If
     * the page changed and the element sits before the target, the target drops by 1 because
     * removing it shifts later items left. Example: current 2, page starts at 5, newPosition 1
     * gives 6, then 5.
     */
    fun updatePosition(model: FormElement, newPosition: Int, pageChanged: Boolean) {
        val currentPosition = items.indexOfFirst { it.tag == model.tag }
        val firstIndexOfPage = items.indexOfFirst { it.pageTag == model.pageTag }
        var calculatedPosition = if (firstIndexOfPage == -1) items.size else firstIndexOfPage + newPosition
        if (currentPosition < calculatedPosition && pageChanged) {
            calculatedPosition -= 1
        }
        removeItem(model.tag!!)
        items.add(calculatedPosition, model)
    }

    fun removePageChildren(pageTag: String) {
        items.removeAll {
            (it.pageTag == pageTag)
        }
    }

    fun removeAll() {
        items.clear()
    }

    fun removeItem(tag: String) {
        val index = items.indexOfFirst { it.tag == tag }
        if (index != -1)
            items.removeAt(index)
    }

    /**
     * Draws "f" plus RandomUtils.randomId(9999) again until no item's tag equals it.
     */
    fun uniqueTag(): String {
        var newTag = "f" + RandomUtils.randomId(9999)
        while (items.any { JavaUtil.equalsE(it.tag, newTag) }) {
            newTag = "f" + RandomUtils.randomId(9999)
        }
        return newTag
    }

    fun isEmpty(): Boolean {
        return items.isEmpty()
    }
}
