/*
 * Shows a header row with storage and gallery entries, followed by files from the messenger's
 * gallery model, revealed a page at a time. The binder set up in init replaces the files list
 * whenever simpleFilesPath emits, and release unbinds it. Position 0 is always the header, so file
 * rows sit at their file index plus one. Checkbox changes update the selected set and publish a
 * copy through selectedVM, while a plain tap on a row hands only that file's path to the fragment.
 */
package im.actor.sdk.controllers.conversation.attach.view

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.viewmodel.SimpleFile
import im.actor.runtime.mvvm.ValueModel
import im.actor.sdk.R
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.launchMain

import java.text.DecimalFormat

import kotlin.math.log10
import kotlin.math.min
import kotlin.math.pow

import kotlinx.coroutines.GlobalScope

class AttachFileAdapter(val attachFragment: AttachFragment) :
    RecyclerView.Adapter<AttachFileAdapter.FastShareVH>() {

    companion object {
        const val HEADER = 0
        const val FILE = 1
    }

    private val files = ArrayList<SimpleFile>()
    private val selected = HashSet<SimpleFile>()
    private val binder = ActorBinder()

    /**
     * offset is how many files are currently exposed; it starts at one page of step files and
     * grows by step as rows near the end are bound.
     */
    private val step = 10
    private var offset = step

    internal val selectedVM: ValueModel<Set<SimpleFile>>

    init {
        binder.bind(
            messenger().galleryVM.simpleFilesPath,
            { value, valueModel ->
                files.clear()
                // The value is force-unwrapped, so a null emission throws here.
                files.addAll(value!!)
                notifyDataSetChanged()
            })

        selectedVM = ValueModel("fast_share.selected", HashSet<SimpleFile>())
    }

    fun release() {
        binder.unbindAll()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FastShareVH {
        val view: View
        if (viewType == HEADER) {
            view = ViewUtils.inflate(
                R.layout.fragment_attach_file_header,
                parent
            )
            // A tap asks for internal storage with the default argument, and a long press passes
            // false.
            view.findViewById<LinearLayout>(R.id.internalStorageLL)
                .setOnClickListener { attachFragment.requestInternalStorage() }
            view.findViewById<LinearLayout>(R.id.internalStorageLL)
                .setOnLongClickListener {
                    attachFragment.requestInternalStorage(false)
                    true
                }
            view.findViewById<LinearLayout>(R.id.galleryLL)
                .setOnClickListener { attachFragment.requestGallery() }
        } else {
            view = ViewUtils.inflate(R.layout.attach_file_item, parent)
            // Tapping the frame toggles the checkbox, which fires the checked-change listener set
            // in bind.
            view.findViewById<FrameLayout>(R.id.fileFL).setOnClickListener {
                view.findViewById<CheckBox>(R.id.fileCB).toggle()
            }
        }
        return FastShareVH(view, viewType)
    }

    override fun onBindViewHolder(holder: FastShareVH, position: Int) {
        // Example: with offset 10, binding position 1 gives 11 > 10, so offset becomes 20; binding
        // position 11 then gives 21 > 20, so offset becomes 30. The redraw is posted to the main
        // dispatcher instead of being called directly, so it does not run while RecyclerView is in
        // the middle of binding.
        if (position + step > offset) {
            offset += step
            GlobalScope.launchMain { notifyDataSetChanged() }
        }
        // The header is not bound, and file rows read files[position - 1].
        if (position > 0) {
            holder.bind(files[position - 1])
        }
    }

    override fun getItemCount(): Int {
        // The count is capped by the real file count, plus one for the header; for example, 25
        // files with offset 20 gives 21 rows.
        return min(offset, files.size) + 1
    }

    fun readableFileSize(size: Long): String {
        // Non-positive sizes print "0" with no unit, which also keeps log10 away from zero and
        // negative input.
        if (size <= 0) return "0"
        val units = arrayOf("bytes", "kB", "MB", "GB", "TB")
        // digitGroups is the whole part of the base-1024 logarithm: 1536 bytes gives about 1.06,
        // so group 1, and 1536 / 1024 = 1.5 is shown as "1.5 kB".
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        val df = DecimalFormat("#,##0.#")
        return df.format(
            size / 1024.0.pow(digitGroups.toDouble())
        ) + " " + units[digitGroups]
    }

    private fun notifyVm() {
        // A copy is published, so observers never see later changes to selected.
        selectedVM.change(HashSet(selected))
    }

    internal fun clearSelection() {
        selected.clear()
        notifyVm()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) HEADER else FILE
    }

    inner class FastShareVH(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView),
        View.OnLongClickListener {

        fun bind(file: SimpleFile) {
            itemView.findViewById<TextView>(R.id.fileNameTV).text = file.name
            val size = itemView.findViewById<TextView>(R.id.fileSizeTV)
            size.text = readableFileSize(file.size)
            val box = itemView.findViewById<CheckBox>(R.id.fileCB)
            // The new listener is installed before the checked state is restored below, so on a
            // recycled holder that restore can only update this file's entry, not the previous
            // file's.
            box.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    selected.add(file)
                    notifyVm()
                } else {
                    selected.remove(file)
                    notifyVm()
                }
            }
            itemView.setOnClickListener {
                // A tap sends this single file and ignores the current selection.
                val files = listOf<String>(file.path)
                attachFragment.onFilesPicked(files)
            }
            itemView.setOnLongClickListener(this)
            itemView.findViewById<CheckBox>(R.id.fileCB).isChecked = selected.contains(file)
        }

        override fun onLongClick(v: View?): Boolean {
            // The header row does not respond to long presses.
            if (adapterPosition == 0) return false
            val file = files[adapterPosition - 1]
            // A long press toggles the set without calling notifyVm; selectedVM only changes if
            // the rebind flips the checkbox and its listener fires.
            if (selected.contains(file)) selected.remove(file)
            else selected.add(file)
            notifyItemChanged(adapterPosition)
            return true
        }
    }
}
