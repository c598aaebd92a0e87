/*
 * Shows a horizontal-or-vertical list of banner images, each loaded by its image id through a
 * FileVM tied to the given peer. Each row is built in code as an image held at a 3:2 ratio with a
 * centred circular progress view. While the file downloads, the progress view shows a percentage.
 * It hides once the file is ready.
 */
package im.actor.core.modules.shop.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.droidkit.progress.CircularView
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.loadWithMessageId
import im.actor.sdk.util.visible

class ViewBannerAdapter(
    private val peer: Peer,
    private val bannerImages: List<BannerImage>
) : RecyclerView.Adapter<ViewBannerAdapter.ViewHolder>() {
    class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        private var progress: CircularView? = null
        /**
         * -1 marks a holder that has not been bound yet, so the first bind always starts a load.
         */
        private var imageId: Long = -1
        private var fileVm: FileVM? = null
        init {
            progress = item.findViewById(R.id.progress)
        }
        fun bind(peer: Peer, imageId: Long) {
            // Rebinding the same image id does nothing, so scrolling back over a row does not
            // restart its download or reset its progress.
            if (this.imageId == imageId) {
                return
            }
            this.imageId = imageId
            // The previous load is detached before a new one starts, so a recycled holder no
            // longer gets callbacks for its old image.
            fileVm?.detach()
            fileVm =
                itemView.findViewById<ImageView>(R.id.image).loadWithMessageId(imageId, peer, false, true, object : FileVMCallback {
                    override fun onDownloading(progress: Float) {
                        this@ViewHolder.progress?.run {
                            // Maps progress in 0..1 onto the view's value with an offset. For
                            // example, 0.5 becomes (50 + 1) + 1 = 52, and 0 becomes 2, the same
                            // value the view starts with.
                            setValue(((progress * 100) + 1).toInt() + 1)
                            visible()
                        }
                    }

                    // A finished download hides the spinner, whatever reference is passed.
                    override fun onDownloaded(reference: FileSystemReference?) {
                        this@ViewHolder.progress!!.gone()
                    }

                    override fun onNotDownloaded() {
                        this@ViewHolder.progress!!.visible()
                    }

                })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ConstraintLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(
                    AppCompatImageView(parent.context).apply {
                        id = R.id.image
                        scaleType = ImageView.ScaleType.FIT_XY
                    }, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0).apply {
                        // With "H,3:2" the height is worked out from the full width. For example,
                        // a 300 px wide row is 200 px tall.
                        dimensionRatio = "H,3:2"
                    })
                addView(
                    CircularView(parent.context).apply {
                        id = R.id.progress
                        // Starts at 2, the value the download formula gives for zero progress, and
                        // stays hidden until a download reports.
                        setValue(2)
                        gone()
                    }, ConstraintLayout.LayoutParams(Screen.dp(48f), Screen.dp(48f)).apply {
                        // A value of 0 here is the parent id, so the 48dp progress view is centred
                        // in the row.
                        topToTop = 0
                        startToStart = 0
                        endToEnd = 0
                        bottomToBottom = 0
                    })
            }
        )
    }

    override fun getItemCount(): Int = bannerImages.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(peer, bannerImages[position].image_id)
    }
}
