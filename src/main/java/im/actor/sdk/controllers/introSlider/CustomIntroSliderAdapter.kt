/*
 * Feeds an intro slider with pages found by name among the app's drawables, from
 * custom_slider_page_1 to custom_slider_page_30, keeping only the ones that exist, in that order.
 * setData only appends and sends no notification, so it has to run before the list is shown. If
 * the page layout fails to inflate, the error goes to Crashlytics and a blank full-size view is
 * used instead. Binding that blank view then fails, which turns the slider off and opens the
 * messaging app.
 */
package im.actor.sdk.controllers.introSlider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import im.actor.sdk.ActorSDK
import im.actor.sdk.R

class CustomIntroSliderAdapter(private val activity: FragmentActivity?) :
    RecyclerView.Adapter<CustomIntroSliderAdapter.ItemHolder>() {

    private val images = arrayListOf<Int>()

    /**
     * Each call appends, so calling it twice duplicates the pages. Gaps are skipped: if only pages
     * 1, 2 and 4 exist, there are three items and position 2 shows page 4.
     */
    fun setData(context: Context) {
        for (index in 1..30) {
            try {

                val resourceId = context.resources.getIdentifier(
                    "custom_slider_page_$index", "drawable", context.packageName
                )

                // getIdentifier returns 0 when no drawable has that name.
                if (resourceId != 0) {
                    images.add(resourceId)
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()

            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val itemRootView: View = try {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.custom_intro_slider_item, parent, false)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            View(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }

        return ItemHolder(itemRootView)
    }

    override fun getItemCount() = images.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val imageResource = images[position]
        holder.bind(imageResource)
    }


    inner class ItemHolder(item: View) : RecyclerView.ViewHolder(item) {

        fun bind(imageResource: Int) {
            try {
                itemView
                    .findViewById<AppCompatImageView>(R.id.customIntroSlidePageIV)
                    .setImageResource(imageResource)
            } catch (e: Exception) {
                ActorSDK.sharedActor().apply {
                    waitForReady()
                    setShouldStartSlider(false)
                    if (activity != null) {
                        startMessagingApp(activity)
                        activity.finish()
                    }
                }
            }

        }

    }
}
