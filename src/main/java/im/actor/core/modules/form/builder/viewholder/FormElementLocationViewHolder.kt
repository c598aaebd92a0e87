/*
 * Binds a form row whose value is a location string read as "latitude,longitude". When a value is
 * set, it downloads a static map image for it in an AsyncTask, caches the image in the app cache
 * directory and shows it through Fresco. When the value is empty, it shows an add button instead.
 * Tapping the add button, title or map calls pick, and the remove button clears the value through
 * the reload listener. boundId holds the id of the value now shown, and the download task checks
 * its own id against it, so a reused holder ignores results for an earlier value.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementLocation
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.SDKFeatures
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL

class FormElementLocationViewHolder(v: View, private val pickListener: PickListener?, private val reloadListener: ReloadListener?, validateListener: ValidateListener?) : BaseViewHolder(v, validateListener) {
    private val title: TextView = v.findViewById(R.id.formElementTitle)
    private val hint: TextView = v.findViewById(R.id.formElementHint)
    private val addBtn: ImageView = v.findViewById(R.id.addBtn)
    private val locationHolder: CardView = v.findViewById(R.id.formLocationContainerCV)
    private val locationView: SimpleDraweeView = v.findViewById(R.id.formLocationSDV)
    private val removeBtn: ImageView = v.findViewById(R.id.removeBtn)
    /**
     * The value with dots and commas removed; for example "12.5,3.25" becomes "125325". The same
     * string names the cache file and tags each download task.
     */
    private var boundId: String? = null

    /**
     * The Fresco hierarchy is built once with a 200 ms fade and 4 dp corners rounded on the bitmap
     * only.
     */
    init {
        val hierarchy = GenericDraweeHierarchyBuilder(v.context.resources)
                .setFadeDuration(200)
                .setRoundingParams(RoundingParams()
                        .setCornersRadius(Screen.dp(4f).toFloat())
                        .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY))
                .build()
        locationView.hierarchy = hierarchy

        title.typeface = Fonts.bold()

    }


    override fun bind(position: Int, formElement: BaseFormElement<*>,
                      context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)

        title.text = formElement.title

        if (StringUtil.isNullOrEmpty(formElement.hint)) {
            hint.gone()
        } else {
            hint.visible()
            hint.text = formElement.hint
        }

        // With focus in touch mode turned off, the first tap fires the click listener instead of
        // only taking focus.
        addBtn.isFocusableInTouchMode = false
        title.isFocusableInTouchMode = false
        removeBtn.isFocusableInTouchMode = false
        locationView.isFocusableInTouchMode = false

        // boundId is updated before the task starts, so any older task still running no longer
        // matches.
        boundId = formElement.value.replace(".", "").replace(",", "")
        if (!formElement.value.isBlank()) {
            // The raw value goes into the URL twice, once as the map centre and once as the red
            // marker.
            DownloadImageTask(formElement.value.replace(".", "").replace(",", "")).execute(
                    "https://maps.googleapis.com/maps/api/staticmap?center=" +
                            formElement.value + "&zoom=15&size=300x150&scale=2&maptype=roadmap&markers=color:red%7C" +
                            formElement.value + "&key=" + SDKFeatures.apiKey)

            locationHolder.visible()
            addBtn.gone()
        } else {
            locationHolder.gone()
            addBtn.visible()
        }

        addBtn.setOnClickListener {
            pick(formElement)
        }

        title.setOnClickListener {
            pick(formElement)
        }

        removeBtn.setOnClickListener {
            // Tapping remove does nothing when the value is already empty; otherwise the reload
            // listener sets it to "".
            if (formElement.value != "")
                this.reloadListener?.updateValue(formElement.tag, "")
        }
        // Only visibility depends on isEnable; the remove click listener is set either way.
        removeBtn.visibility = if (!isEnable) View.GONE else View.VISIBLE

        locationView.setOnClickListener {
            pick(formElement)
        }
    }

    private fun pick(formElement: BaseFormElement<*>) {

        // The cast throws ClassCastException unless this holder is bound to a FormElementLocation.
        val element = formElement as FormElementLocation


        // Seed coordinates are sent only for a normal pick with a value that parses; "35.7,51.4"
        // gives latitude 35.7 and longitude 51.4. A value with no comma fails at split[1], and the
        // catch makes data null.
        val data: Bundle? = if (element.isOnlyCurrentLocation) null /*To get current location*/
        else if (element.value.isBlank())
            null
        else
            try {
                val split = element.value.split(",")
                val bundle = Bundle()
                bundle.putDouble("latitude", split[0].toDouble())
                bundle.putDouble("longitude", split[1].toDouble())
                bundle
            } catch (e: Exception) {
                null
            }


        // isOnlyCurrentLocation chooses both the pick type and whether seed data is sent.
        pickListener?.pick(if (element.isOnlyCurrentLocation)
            PickType.CURRENT_LOCATION else PickType.LOCATION
                , element.tag, data)
    }


    /**
     * Setting a null URI clears the map image after the base unbind.
     */
    override fun unbind() {
        super.unbind()
        locationView.setImageURI(null as String?)
    }

    /**
     * An inner class, so the task can read boundId and itemView and can call unbind on the holder.
     */
    private inner class DownloadImageTask(private val id: String) : AsyncTask<String, Void, File?>() {

        override fun doInBackground(vararg params: String?): File? {
            val url = params[0]
            // If the cached "<id>_map" file already exists, no download happens and the file is
            // shown as it is.
            val file = File(itemView.context.cacheDir, "${id}_map")
            var inputStream: InputStream? = null

            try {
                if (!file.exists()) {
                    // Clears the old preview on the main thread before the first download of
                    // this map.
                    Handler(Looper.getMainLooper()).post { if (boundId == id) unbind() }
                    inputStream = URL(url).openStream()
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(4096)
                        var bytesRead: Int
                        // Copies the stream in 4096-byte chunks until read returns -1.
                        while (inputStream.read(buffer).also { bytesRead = it } != -1)
                            output.write(buffer, 0, bytesRead)

                        output.flush()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A partial file is deleted so that a later bind downloads again instead of using
                // it.
                file.delete()

            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            // The file is returned even after a failed download, so a missing file can still
            // reach Fresco.
            return file
        }

        override fun onPostExecute(result: File?) {
            // The result is dropped if the holder was bound to a different value while the task
            // ran.
            if (boundId != id) return

            if (result == null) {
                unbind()
                return
            }

            // The image is decoded at 300 × 150 dp.
            val request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.fromFile(result))
                    .setResizeOptions(ResizeOptions(Screen.dp(300f), Screen.dp(150f)))
                    .build()

            // Passing the old controller lets Fresco reuse it for the new request.
            locationView.controller = Fresco
                    .newDraweeControllerBuilder()
                    .setOldController(locationView.controller)
                    .setImageRequest(request)
                    .build() as PipelineDraweeController
        }
    }
}
