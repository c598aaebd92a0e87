/*
 * Runs the intro slider in a ViewPager2 and picks one of two adapters depending on
 * Brand.hasCustomIntroSlider(). Each setup path installs its adapter, registers a page callback
 * that redraws the dot indicator and switches the skip and next buttons on the last page, and
 * wires the next and skip clicks. Leaving the slider always waits for the SDK to be ready, clears
 * the slider flag, starts the messaging app and finishes the activity, in that order. Only the
 * official path sends analytics, and passedPosition carries the furthest page reached from the
 * page callback to the final next click.
 */
package im.actor.sdk.controllers.introSlider

import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class IntroSliderFragment(): BaseFragment() {

    /**
     * Root of the inflated layout; every view lookup goes through it, so nothing is found before
     * onCreateView has set it.
     */
    var parentView: View? = null
    /**
     * Highest page index reached so far; it only grows, so paging back and forward again does not
     * repeat analytics events.
     */
    var passedPosition = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        parentView = inflater.inflate(R.layout.fragment_intro_slider, container, false)

        if (Brand.hasCustomIntroSlider())
            initCustomAdapter()
        else
            initOfficialAdapter()

        return parentView
    }

    private fun initOfficialAdapter() {
        val sliderAdapter = IntroSliderAdapter(activity)
        sliderAdapter.setData(requireContext())
        parentView?.findViewById<ViewPager2>(R.id.introSliderVp)?.adapter = sliderAdapter
        parentView?.findViewById<ViewPager2>(R.id.introSliderVp)?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                // GlobalScope is not tied to this fragment's lifecycle, so the block checks
                // visibility and context itself before touching views or resources.
                GlobalScope.launch(Dispatchers.Main) {
                    if (isVisible && context != null) {

                        showDots(position, sliderAdapter.itemCount)

                        // Logs the title of the page just left the first time a new maximum is
                        // reached; moving from page 0 to page 1 sets passedPosition to 1 and logs
                        // pageTitles[0].
                        if (position > passedPosition) {
                            passedPosition = position
                            AnalyticsEvents.Help.helpSliderItemNext(sliderAdapter.pageTitles[passedPosition - 1])
                        }

                        // On the last page skip is hidden and next is relabelled start, which
                        // matches the next click handler treating the last index as the exit
                        // point.
                        if (position == sliderAdapter.itemCount - 1) {
                            parentView?.findViewById<Button>(R.id.skipBtn)?.invisible()
                            parentView?.findViewById<Button>(R.id.nextBtn)?.run {
                                text = this@IntroSliderFragment.resources.getString(R.string.start)
                            }
                        }else{
                            parentView?.findViewById<Button>(R.id.skipBtn)?.visible()
                            parentView?.findViewById<Button>(R.id.nextBtn)?.run {
                                text = this@IntroSliderFragment.resources.getString(R.string.menu_next)
                            }
                        }
                    }
                }
            }

        })

        parentView?.findViewById<Button>(R.id.nextBtn)?.setOnClickListener {
            // If the pager is not found, currentItem is null, the comparison is false, and the
            // else branch's safe call does nothing.
            if (parentView?.findViewById<ViewPager2>(R.id.introSliderVp)?.currentItem == sliderAdapter.itemCount - 1) {
                val application = ActorSDK.sharedActor()
                application.waitForReady()
                application.setShouldStartSlider(false)
                application.startMessagingApp(activity)
                // The last page is never left through the page callback, so its title is logged
                // here; passedPosition equals the last index at this point, e.g. 3 with four
                // pages.
                AnalyticsEvents.Help.helpSliderItemNext(sliderAdapter.pageTitles[passedPosition])
                AnalyticsEvents.Help.helpSliderPass("start")
                finishActivity()
            }else{
                parentView?.findViewById<ViewPager2>(R.id.introSliderVp)?.run {
                    setCurrentItem(currentItem + 1, true)
                }
            }
        }

        // Skipping leaves from any page and reports only the pass event with "dismiss", with no
        // per-item event.
        parentView?.findViewById<Button>(R.id.skipBtn)?.setOnClickListener {
            val application = ActorSDK.sharedActor()
            application.waitForReady()
            application.setShouldStartSlider(false)
            application.startMessagingApp(activity)
            AnalyticsEvents.Help.helpSliderPass("dismiss")
            finishActivity()
        }
    }

    /**
     * Same flow as the official path but without analytics, so passedPosition is never updated
     * here.
     */
    private fun initCustomAdapter() {
        val customSliderAdapter = CustomIntroSliderAdapter(activity)
        customSliderAdapter.setData(requireContext())
        parentView?.findViewById<ViewPager2>(R.id.introSliderVp)?.adapter = customSliderAdapter
        parentView?.findViewById<ViewPager2>(R.id.introSliderVp)?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                GlobalScope.launch(Dispatchers.Main) {
                    if (isVisible && context != null) {

                        showDots(position, customSliderAdapter.itemCount)
                        if (position == customSliderAdapter.itemCount - 1) {
                            parentView?.findViewById<Button>(R.id.skipBtn)?.invisible()
                            parentView?.findViewById<Button>(R.id.nextBtn)?.run {
                                text = this@IntroSliderFragment.resources.getString(R.string.start)
                            }
                        }else{
                            parentView?.findViewById<Button>(R.id.skipBtn)?.visible()
                            parentView?.findViewById<Button>(R.id.nextBtn)?.run {
                                text = this@IntroSliderFragment.resources.getString(R.string.menu_next)
                            }
                        }
                    }
                }
            }

        })

        parentView?.findViewById<Button>(R.id.nextBtn)?.setOnClickListener {
            if (parentView?.findViewById<ViewPager2>(R.id.introSliderVp)?.currentItem == customSliderAdapter.itemCount - 1) {
                val application = ActorSDK.sharedActor()
                application.waitForReady()
                application.setShouldStartSlider(false)
                application.startMessagingApp(activity)
                finishActivity()
            }else{
                parentView?.findViewById<ViewPager2>(R.id.introSliderVp)?.run {
                    setCurrentItem(currentItem + 1, true)
                }
            }
        }

        parentView?.findViewById<Button>(R.id.skipBtn)?.setOnClickListener {
            val application = ActorSDK.sharedActor()
            application.waitForReady()
            application.setShouldStartSlider(false)
            application.startMessagingApp(activity)
            finishActivity()
        }
    }

    /**
     * Rebuilds the indicator from scratch on every page change: clears the container, adds one
     * grey bullet per page, then recolours the current one with the accent colour.
     */
    internal fun showDots(pageNumber: Int, size: Int) {
        parentView?.findViewById<LinearLayout>(R.id.layoutDotsLl)?.removeAllViews()
        val views = arrayOfNulls<TextView>(size)
        for (i in 0 until size) {
            // Without a context no dot is created and its array slot stays null.
            if (context != null) {
                views[i] = TextView(context)
                views[i]?.text = Html.fromHtml("&#8226;")
                views[i]?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35F)
                views[i]?.setTextColor(ContextCompat.getColor(context!!, R.color.grey_200))
                parentView?.findViewById<LinearLayout>(R.id.layoutDotsLl)?.addView(views[i])
            }
        }
        // Assumes pageNumber is below size; with size 4 and pageNumber 2 the third dot is
        // accented, and a null slot makes the safe call skip.
        if (context != null) views[pageNumber]?.setTextColor(ActorStyle.getAccentColor(context!!))
    }
}
