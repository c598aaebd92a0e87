/*
 * Builds intro slider pages for the product features that Brand reports as supported, in a fixed
 * order. Four parallel lists share one index per page: a feature key, a title, a description and a
 * logo drawable. Titles and descriptions come from two string arrays, using a fixed slot per
 * feature from 0 to 7. Binding reads the three display lists at the same position. If inflation
 * fails, a blank view is used and recorded to Crashlytics. A failure while binding ends the slider
 * and opens the messaging app.
 */
package im.actor.sdk.controllers.introSlider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.brand.Brand

class IntroSliderAdapter(private val activity: FragmentActivity?) :
    RecyclerView.Adapter<IntroSliderAdapter.ItemHolder>() {

    /**
     * Holds the feature keys, not the displayed titles; it is public so outside code can tell
     * which feature each page index belongs to.
     */
    var pageTitles = arrayListOf<String>()
    private val titles = arrayListOf<String>()
    private val descriptions = arrayListOf<String>()
    private val images = arrayListOf<Int>()

    /**
     * Every supported feature reads its own fixed slot, so both string arrays need an entry at
     * that slot. For example, if only ledger and exam are supported, there are two pages: page 0
     * uses slot 1 and page 1 uses slot 5. Calls append without notifying, and repeated calls
     * duplicate pages.
     */
    fun setData(context: Context) {
        val pageTitlesStrings = context.resources.getStringArray(R.array.intro_slider_titles)
        val pageDescriptions = context.resources.getStringArray(R.array.intro_slider_descriptions)

        if (Brand.isSupportFeature("project")) {
            pageTitles.add("project")
            titles.add(pageTitlesStrings[0])
            descriptions.add(pageDescriptions[0])
            images.add(R.drawable.ic_logo_project)
        }

        if (Brand.isSupportFeature("ledger")) {
            pageTitles.add("ledger")
            titles.add(pageTitlesStrings[1])
            descriptions.add(pageDescriptions[1])
            images.add(R.drawable.ic_logo_finance)
        }
        if (Brand.isSupportFeature("meeting")) {
            pageTitles.add("meeting")
            titles.add(pageTitlesStrings[2])
            descriptions.add(pageDescriptions[2])
            images.add(R.drawable.ic_logo_meeting)
        }
        if (Brand.isSupportFeature("form")) {
            pageTitles.add("form")
            titles.add(pageTitlesStrings[3])
            descriptions.add(pageDescriptions[3])
            images.add(R.drawable.ic_logo_form)
        }
        if (Brand.isSupportFeature("survey")) {
            pageTitles.add("survey")
            titles.add(pageTitlesStrings[4])
            descriptions.add(pageDescriptions[4])
            images.add(R.drawable.ic_logo_survey)
        }
        if (Brand.isSupportFeature("exam")) {
            pageTitles.add("exam")
            titles.add(pageTitlesStrings[5])
            descriptions.add(pageDescriptions[5])
            images.add(R.drawable.ic_logo_exam)
        }
        if (Brand.isSupportFeature("education")) {
            pageTitles.add("education")
            titles.add(pageTitlesStrings[6])
            descriptions.add(pageDescriptions[6])
            images.add(R.drawable.ic_logo_education)
        }
        if (Brand.isSupportFeature("network")) {
            pageTitles.add("network")
            titles.add(pageTitlesStrings[7])
            descriptions.add(pageDescriptions[7])
            images.add(R.drawable.ic_logo_network)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val itemRootView: View = try {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.intro_slider_item, parent, false)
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

    /**
     * setData always grows all four lists together, so counting descriptions matches the titles
     * and images read in onBindViewHolder.
     */
    override fun getItemCount() = descriptions.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {

        val title = titles[position]
        val description = descriptions[position]
        val image = images[position]

        holder.bind(
            title, description, image
        )
    }


    inner class ItemHolder(item: View) : RecyclerView.ViewHolder(item) {

        /**
         * Any missing view in the layout, such as on the blank fallback root, throws here and goes
         * to the catch below.
         */
        fun bind(title: String, description: String, image: Int) {
            try {
                itemView.findViewById<AppCompatImageView>(R.id.introSliderImage).setImageResource(image)

                itemView.findViewById<AppCompatTextView>(R.id.introSliderTitle).text = title
                itemView.findViewById<AppCompatTextView>(R.id.introSliderTitle).typeface =
                    Fonts.bold()
                itemView.findViewById<AppCompatTextView>(R.id.introSliderDescription).text =
                    description
            }catch (e: Exception) {
                // Waits on SDK readiness and turns the slider flag off. If there is an activity,
                // it also starts the messaging app and closes the slider; with a null activity,
                // only the flag changes.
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
