/*
 * Publishes the host activity's screen orientation through a LiveData that observers can watch for
 * rotation. The value is set once the activity exists and replaced on every configuration change.
 */
package im.actor.sdk.controllers.activity.longpost

import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import im.actor.sdk.controllers.BaseFragment

open class OrientationAwareFragment : BaseFragment() {
    var orientation: MutableLiveData<Int> = MutableLiveData()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        orientation.value = requireActivity().resources.configuration.orientation
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        orientation.value = newConfig.orientation
    }
}
