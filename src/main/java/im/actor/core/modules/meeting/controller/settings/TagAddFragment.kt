/*
 * Form screen that creates a new tag or edits an existing one, depending on the item id passed in
 * the activity intent. The chosen palette color is kept as a hex string in color. In edit mode a
 * coroutine loads the stored tag into the form and into model. The menu's next action validates
 * and saves through the module, and delete removes the loaded tag after confirmation.
 */
package im.actor.core.modules.meeting.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.entity.Tag
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.colors.picker.ColorPalette

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TagAddFragment : EntityFragment<MeetingModule>(
        messenger().meetingModule, true) {

    private var model: TagModel? = null
    var itemId: Long = 0
    private var title: TextView? = null
    private var color: String = ""
    private var loadJob: Job? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Zero, the default when the extra is absent, means add mode; any other value is the id of
        // the tag to edit.
        itemId = activity!!.intent.getLongExtra("PARAM_1", 0L)
        setTitle(if (itemId != 0L) R.string.meeting_settings_tag_edit else R.string.meeting_settings_tag_add)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val res = inflater.inflate(R.layout.meeting_settings_tag_add_fragment, container, false)

        title = res.findViewById<View>(R.id.title) as TextView
        val paletteView = res.findViewById<View>(R.id.color) as ColorPalette

        paletteView.setColors(resources.getIntArray(R.array.tag_colors))
        paletteView.setOnColorSelectedListener { color -> updateColor(color) }
        // Every form starts at the grey tag color, so a new tag has a color even if none is
        // picked.
        updateColor(ContextCompat.getColor(requireContext(), R.color.tag_color_grey))

        //render
        paletteView.selectedColor = LayoutUtil.parseColor(color)

        if (itemId != 0L) {

            // editing: load the stored tag and show its values
            loadJob = GlobalScope.launch(Dispatchers.Main) {
                val value = module.getTag(peer, itemId)
                if (value != null) {

                    model = value
                    title?.text = model!!.title
                    color = model!!.color

                    //render
                    updateColor(LayoutUtil.parseColor(color))
                    paletteView.selectedColor = LayoutUtil.parseColor(color)
                }
            }
        }

        return res
    }

    private fun updateColor(newColor: Int) {
        // Stores the ARGB int as lowercase hex, for example 0xFF112233 becomes "#ff112233".
        color = "#" + Integer.toHexString(newColor)
    }

    override fun onDestroyView() {
        loadJob?.cancel()
        loadJob = null
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete).isVisible = itemId != 0L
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
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        if (!validate(title, R.string.entity_req_title)) {
            return
        }

        // In edit mode the tag may not be loaded yet or may not exist, so saving is skipped
        // instead of falling into the add branch below and creating a new tag.
        if (itemId != 0L && model == null) {
            return
        }

        // The current time in milliseconds becomes the tag's id; for an edit the stored id is
        // passed separately to updateTag.
        val randomId = Date().time
        val tag = Tag(title?.text.toString().trim(), color, randomId)

        // Edits keep the stored sort key and close only after the update promise resolves, while
        // adds close right after addTag is called.
        model?.also {
            tag.sort_key = it.sortKey
            execute(module.updateTag(peer, tag, it.randomId))
                    .then { finishActivity() }
        } ?: run {
            module.addTag(peer, tag)
            finishActivity()
        }
    }

    private fun delete() {
        // Nothing can be deleted until the stored tag has loaded.
        val current = model ?: return
        AlertDialog.Builder(activity!!)
                .setMessage(getString(R.string.meeting_alert_delete_tag))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    module.deleteMessages(peer, longArrayOf(current.randomId))
                    finishActivity()
                }
                .show()
    }
}
