/*
 * Base screen for showcase pages. It inflates a shared container layout, takes a ShowcaseViewModel
 * scoped to the fragment, and publishes the root view's width through a LiveData that subclasses
 * watch by adding to the observers list. Width is measured once the activity is created and again
 * after each orientation switch. Observers are attached on resume and detached on pause, together
 * with a "music_play" bus subscription that re-runs showPlayDialog on the main thread. The
 * showcase peer is looked up afresh from the dialog list every time mPeer is read.
 */
package im.actor.core.modules.showcase.controller

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.showcase.view.viewmodel.ShowcaseViewModel
import im.actor.runtime.Runtime.postToMainThread
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.media.view.AudioView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.brand.Brand

/**
 * When root is true, onCreate enables home-as-up and marks this fragment as the root fragment.
 */
open class BaseShowcaseFragment(val root: Boolean) : BaseFragment(), BusSubscriber {
    var orientation = Configuration.ORIENTATION_PORTRAIT
    /**
     * A value of 0 means no width has been measured yet. It is set back to 0 on an orientation
     * switch before remeasuring.
     */
    var width = MutableLiveData(0)
    val module = ActorSDKMessenger.messenger().showcaseModule
    lateinit var viewModel: ShowcaseViewModel
    /**
     * Every entry is attached to width in onResume and removed in onPause, so subclasses only need
     * to add their observer once.
     */
    val observers: MutableList<Observer<Int>> = MutableListWithAddListener()
    val hasPeer get() = mPeer != null
    /**
     * Throws when mPeer is null, which happens when the brand lacks the "showcase" feature or no
     * showcase dialog exists. Check hasPeer first when either case is possible.
     */
    fun requirePeer(): Peer {
        return mPeer!!
    }

    init {
        // Runs in init, so the setting is in place before any lifecycle callback.
        setUnbindOnPause(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        if (root) {
            setHomeAsUp(true)
            setRootFragment(true)
        }
        // ViewModelProvider(this) scopes the model to this fragment rather than to the activity.
        viewModel = ViewModelProvider(this)[ShowcaseViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.base_showcase_view, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Records the starting orientation, so onConfigurationChanged remeasures only on an actual
        // switch, for example portrait to landscape.
        orientation = requireActivity().resources.configuration.orientation
        measureWidth()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation
            // Clearing to 0 first means observers never see the old orientation's width as
            // current.
            width.value = 0
            measureWidth()
        }
    }

    // Publishes the view width after layout and once more shortly after, once it has settled
    private fun measureWidth() {
        view?.apply {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing itself first makes each measureWidth call publish from only one
                    // layout pass.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    this@BaseShowcaseFragment.width.value = this@apply.width
                    // The view? check skips the second publish if the view is gone within those
                    // 200 ms. LiveData notifies observers even when the value is unchanged.
                    view?.postDelayed({ this@BaseShowcaseFragment.width.value = this@apply.width }, 200L)
                }
            })
        }
    }

    override fun onResume() {
        observers.forEach { width.observe(viewLifecycleOwner, it) }
        // showPlayDialog also runs directly here, so the dialog reflects playback that started
        // while the fragment was paused.
        ActorSDKMessenger.messenger().events.subscribe(this, "music_play")
        showPlayDialog()
        super.onResume()
    }

    override fun onPause() {
        observers.forEach { width.removeObserver(it) }
        ActorSDKMessenger.messenger().events.unsubscribe(this)
        super.onPause()
    }

    override fun onDestroyView() {
        // Drops every width observer tied to the view lifecycle, including those attached by
        // MutableListWithAddListener while the fragment was visible.
        width.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    // Observers added while the fragment is visible start observing the width right away
    inner class MutableListWithAddListener : java.util.ArrayList<Observer<Int>>() {
        override fun add(element: Observer<Int>): Boolean {
            // When the fragment is not visible, the observer is only stored and gets attached at
            // the next onResume.
            if (isVisible) width.observe(viewLifecycleOwner, element)
            return super.add(element)
        }
    }

    override fun onBusEvent(event: Event?) {
        if (event is AudioView.MusicPlay) {
            // postToMainThread moves the UI work onto the main thread, whichever thread delivered
            // the event.
            postToMainThread {
                showPlayDialog()
            }
        }
    }

    companion object {
        /**
         * Evaluated on every access. It returns the peer of the first dialog whose group type is
         * SHOWCASE, or null if there is none or the feature is unsupported.
         */
        val mPeer get() = if (Brand.isSupportFeature("showcase")) {
            ActorSDKMessenger.messenger().moduleContext.messagesModule.dialogsEngine.items.find {
                it.groupType == GroupType.SHOWCASE
            }?.peer
        } else {
            null
        }
    }
}
