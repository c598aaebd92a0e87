/*
 * A form that creates or edits a project tag, which has a title and a color picked from a fixed
 * palette. Edit mode depends on a non-zero "PARAM_1" long extra on the hosting activity's intent;
 * in that case the tag is loaded on the main dispatcher and fills the form, and otherwise grey is
 * selected. The color field holds a "#" hex string that updateColor, the loader and next all
 * share. The options menu saves through next or, only in edit mode, deletes after asking for
 * confirmation, and both close the activity.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.entity.Tag
import im.actor.core.modules.project.storage.TagModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.colors.picker.ColorPalette
import im.actor.sdk.util.getColorCompat
import im.actor.core.modules.common.controller.EntityFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TagsAddFragment : EntityFragment<ProjectModule>(ActorSDKMessenger.messenger().getProjectModule(), true) {

    private var isEditMode: Boolean = false
    internal var title: TextView? = null
    internal var color: String? = null
    internal var model: TagModel? = null

    init {
        setTitle(R.string.project_settings_tag_add)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        val v = inflater.inflate(R.layout.project_settings_tag_add_fragment, container, false)

        title = v.findViewById(R.id.title)
        val colorPalette = v.findViewById<ColorPalette>(R.id.color)
        colorPalette.setColors(resources.getIntArray(R.array.tag_colors))
        colorPalette.setOnColorSelectedListener {
            updateColor(it)
        }

        val intent = requireActivity().intent
        val modelId = intent.getLongExtra("PARAM_1", 0)
        // isEditMode is set at once from the id, so the delete item's visibility does not wait for
        // the load below, while model stays null until the load finishes.
        isEditMode = modelId != 0L

        // This runs in GlobalScope on the main thread, so it is not cancelled with the fragment
        // and may finish after the view has gone.
        GlobalScope.launch(Dispatchers.Main) {
            if (modelId != 0L) {
                model = module.getTag(peer, modelId)
            }
            setTitle(
                    if (model != null)
                        R.string.project_settings_tag_edit
                    else
                        R.string.project_settings_tag_add)
            if (model != null) {
                title!!.text = model!!.title
                color = model!!.color
            } else {
                // Used both for a new tag and when the lookup for the given id returns null.
                updateColor(requireContext().getColorCompat(R.color.tag_color_grey))
            }
            colorPalette.setSelectedColor(LayoutUtil.parseColor(color))
        }

        return v
    }

    internal fun updateColor(color: Int) {
        // toHexString gives lowercase digits and includes the alpha byte, so opaque red 0xFFFF0000
        // becomes "#ffff0000".
        this.color = "#" + Integer.toHexString(color)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete).isVisible = isEditMode
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        if (!validate(title!!, R.string.entity_req_title)) return
        // In edit mode saving is blocked until the tag has loaded; without this check the edit
        // would be saved as a new tag.
        if (isEditMode && model == null) return
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        val titleText = title!!.text.toString().trim()
        if (model != null) {
            model!!.title = titleText
            model!!.color = color

            // A "Item was deleted" failure shows a toast, and after runs on success or failure, so
            // the activity always closes.
            execute(module.updateTag(peer, model!!))
                    .failure { e -> if (e.message == "Item was deleted") toast(R.string.error_deleted_item) }
                    .after { _, _ -> finishActivity() }
        } else {
            // The new tag is added without waiting for a result, so the activity closes at once
            // even if the add later fails.
            module.addTag(peer, Tag(titleText, color))
            finishActivity()
        }
    }

    private fun delete() {
        AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.project_alert_delete_tag))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    if (GlobalUtils.isConnecting()) {
                        toast(R.string.error_connection)
                        return@setPositiveButton
                    }
                    // Deleting needs the loaded tag, whose randomId is sent through
                    // deleteMessages, so tags are removed the same way messages are.
                    val m = model ?: return@setPositiveButton
                    module.deleteMessages(peer, longArrayOf(m.randomId))
                    finishActivity()
                }
                .show()

    }
}
