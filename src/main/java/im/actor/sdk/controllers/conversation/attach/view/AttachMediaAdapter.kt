/*
 * While attached to a RecyclerView, it mirrors the messenger's gallery list, replacing its whole
 * copy on each update. Adapter positions are shifted by one when the camera cell is present. Taps
 * toggle items in a LinkedHashSet. Each change publishes a fresh HashSet copy through selectedVM
 * and redraws every cell, so the check boxes follow the set.
 */
package im.actor.sdk.controllers.conversation.attach.view

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import im.actor.core.viewmodel.Media
import im.actor.runtime.mvvm.ValueModel
import im.actor.sdk.R
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.controllers.conversation.attach.GalleryFragment
import im.actor.sdk.controllers.conversation.attach.camera.CameraActivity
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.view.CircleAnimatedCheckBox
import java.io.File

/**
 * The gallery page of the attach panel: the pictures and videos of the device, newest first,
 * selected with a tap; with the camera permission a first cell opens the camera.
 */
class AttachMediaAdapter(
    private val galleryFragment: GalleryFragment,
    private val attachFragment: AttachFragment,
    private val singleSelect: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View types: the camera cell and a media cell.
     */
    companion object {
        private const val CAMERA = 0
        private const val MEDIA = 1
    }

    private val media = ArrayList<Media>()
    /**
     * Insertion order follows the order of the taps; observers only ever receive copies, through
     * selectedVM.
     */
    private val selected = LinkedHashSet<Media>()
    private val binder = ActorBinder()
    private var hasCameraPermission = false

    val selectedVM: ValueModel<Set<Media>> = ValueModel("attach_media.selected", HashSet<Media>())

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Bound on attach and unbound on detach, so gallery updates stop while no list shows this
        // adapter.
        binder.bind(messenger().galleryVM.galleryMedia) { value, _ ->
            media.clear()
            if (value != null) media.addAll(value)
            notifyDataSetChanged()
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        binder.unbindAll()
    }

    fun setHasCameraPermission(hasCameraPermission: Boolean) {
        // The whole list is redrawn only on a real change, because adding or removing the camera
        // cell shifts every position.
        if (this.hasCameraPermission != hasCameraPermission) {
            this.hasCameraPermission = hasCameraPermission
            notifyDataSetChanged()
        }
    }

    fun clearSelection() {
        selected.clear()
        selectedVM.change(HashSet(selected))
        notifyDataSetChanged()
    }

    /**
     * Example: with permission, position 0 is the camera and position 5 shows media[4]; without
     * it, position 5 shows media[5].
     */
    private val cameraOffset: Int
        get() = if (hasCameraPermission) 1 else 0

    override fun getItemCount() = media.size + cameraOffset

    override fun getItemViewType(position: Int) =
        if (position < cameraOffset) CAMERA else MEDIA

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == CAMERA) {
            val view = inflater.inflate(R.layout.attach_camera_item, parent, false)
            view.setOnClickListener {
                val args = attachFragment.requireArguments()
                // The camera gets the panel's peer, and parent_id -1 when the panel has none. It
                // is started from the gallery page, so the result goes there, with request code 1.
                galleryFragment.startActivityForResult(Intent(parent.context, CameraActivity::class.java)
                    .putExtra("peer", args.getLong("peer"))
                    .putExtra("parent_id", args.getLong("parent_id", -1L)), 1)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }
        return MediaHolder(inflater.inflate(R.layout.attach_photo_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MediaHolder) {
            holder.bind(media[position - cameraOffset])
        }
    }

    private fun toggle(item: Media) {
        // A tap on a selected item only deselects it. In single-select mode a tap on a new item
        // first clears the old choice, so at most one item stays selected.
        if (!selected.remove(item)) {
            if (singleSelect) selected.clear()
            selected.add(item)
        }
        selectedVM.change(HashSet(selected))
        // A full redraw, because in single-select mode the item that was cleared may be in another
        // cell.
        notifyDataSetChanged()
    }

    inner class MediaHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val image: SimpleDraweeView = itemView.findViewById(R.id.image)
        private val check: CircleAnimatedCheckBox = itemView.findViewById(R.id.check)
        private val durationRoot: View = itemView.findViewById(R.id.videoDurationRootCV)
        private val duration: TextView = itemView.findViewById(R.id.videoDurationTV)
        private var item: Media? = null

        init {
            itemView.setOnClickListener { item?.let { toggle(it) } }
        }

        fun bind(media: Media) {
            item = media
            image.setImageURI(Uri.fromFile(File(media.absolutePath)))
            check.isChecked = selected.contains(media)
            if (media.isVideo) {
                durationRoot.visibility = View.VISIBLE
                // The duration is read from the file on the main thread each time the cell is
                // bound.
                duration.text = messenger().formatter.formatDuration(videoSeconds(media.absolutePath))
            } else {
                durationRoot.visibility = View.GONE
            }
        }

        private fun videoSeconds(path: String): Int {
            val retriever = MediaMetadataRetriever()
            return try {
                retriever.setDataSource(path)
                ((retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) / 1000).toInt()
            } catch (e: Exception) {
                // Unreadable videos show a duration of 0.
                0
            } finally {
                retriever.release()
            }
        }
    }
}
