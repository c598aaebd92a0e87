/*
 * Holds the intent and bundle keys shared by the media screens, plus helpers that show the audio
 * or voice player bar only while its service is running. Each helper binds to the service with
 * BIND_AUTO_CREATE and does its work in onServiceConnected: it casts the binder, picks a
 * FragmentManager, leaves the container alone if it already holds the matching notification
 * fragment, otherwise replaces it with one when isServiceRunning is true, and finally unbinds. The
 * voice helper picks the current or deprecated service and fragment pair by platform version, and
 * passes the peer and child id to the bar through its arguments.
 */
package im.actor.sdk.controllers.media.controller

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.controllers.root.RootFragment

class MediaIntents {
    /*================= Audio Player =================*/
    companion object {
        /**
         * Readers and writers must use these same keys: launchMedia writes the peer, message id,
         * load flag and deletable flag under them, MediaFragment reads EXTRA_CHAT_PEER, and the
         * voice bars get EXTRA_CHAT_PEER and EXTRA_CHAT_CHILD_ID in their arguments.
         */
        const val EXTRA_CHAT_PEER = "chat_peer"
        const val EXTRA_CHAT_CHILD_ID = "chat_child_id"
        const val EXTRA_MESSAGE_ID = "message_id"
        const val LOAD_FULL = "lod_full"
        const val DELETABLE = "deletable"

        fun openAudioPlayerBottomSheet(activity: Activity) {
            AudioPlayerActivity.launchAudio(activity)
        }

        fun openAudioNotificationIfNeeded(fragment: Fragment) {
            openAudioNotificationIfNeeded(fragment, R.id.audioPlayerNotificationContainer)
        }

        /**
         * The bar goes into the container with the given id inside the chosen manager; the
         * one-argument overload uses R.id.audioPlayerNotificationContainer.
         */
        fun openAudioNotificationIfNeeded(parent: Fragment, containerId: Int) {
            val activity = parent.requireActivity()
            val connection: ServiceConnection = object : ServiceConnection {
                override fun onServiceConnected(className: ComponentName, service: IBinder) {
                    val binder = service as? AudioPlayerService.LocalBinder
                    // The callback stops here when the binder is not a LocalBinder or carries no
                    // service.
                    val player: AudioPlayerService? = binder?.service ?: return
                    // The root's tabs put the bar where the RootFragment does: in the activity's manager.
                    val fm = if (parent.parentFragment is RootFragment) parent.requireParentFragment().fragmentManager else parent.fragmentManager
                    val fragment = fm?.findFragmentById(containerId)
                    // Replacing only when the container lacks an AudioNotificationFragment keeps a
                    // bar that is already shown from being swapped out and animated in again.
                    if (fragment == null || fragment !is AudioNotificationFragment) {
                        if (player?.isServiceRunning == true) {
                            // commitAllowingStateLoss is used because the connection callback
                            // arrives later and may come after the state was saved, when commit
                            // would throw.
                            fm?.beginTransaction()
                                ?.setCustomAnimations(R.anim.abc_slide_in_top, R.anim.abc_slide_out_top)
                                ?.replace(containerId, AudioNotificationFragment())
                                ?.commitAllowingStateLoss()
                        }
                    }
                    // Unbinding goes through the activity that bound the service; a failure is
                    // ignored because the check is already done.
                    try {
                        activity.unbindService(this)
                    } catch (_: Exception) {
                    }
                }

                override fun onServiceDisconnected(arg0: ComponentName) {
                }
            }
            // BIND_AUTO_CREATE creates the service if needed just for this bind, so a connection
            // alone says nothing about playback; isServiceRunning decides.
            val intent = Intent(parent.requireActivity(), AudioPlayerService::class.java)
            parent.requireActivity().bindService(
                intent, connection,
                Context.BIND_AUTO_CREATE
            )
        }

        /*================= Voice Player =================*/
        fun openVoiceNotificationIfNeeded(fragment: Fragment, peer: Peer?, childId: Long?) {
            openVoiceNotificationIfNeeded(fragment, R.id.voicePlayerNotificationContainer, peer, childId)
        }

        fun openVoiceNotificationIfNeeded(parent: Fragment, containerId: Int, peer: Peer?, childId: Long?) {
            // JELLY_BEAN_MR2 is API level 18: from there on the current service and fragment are
            // used, and below it the deprecated pair.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                openVoiceNotification(parent, containerId, peer, childId)
            } else {
                openDeprecatedVoiceNotification(parent, containerId, peer, childId)
            }
        }

        private fun openVoiceNotification(parent: Fragment, containerId: Int, peer: Peer?, childId: Long?) {
            val activity = parent.requireActivity()
            val connection: ServiceConnection = object : ServiceConnection {
                override fun onServiceConnected(className: ComponentName, service: IBinder) {
                    val binder = service as? VoicePlayerService.VoiceBinder
                    val player: VoicePlayerService? = binder?.service ?: return
                    // A RootFragment puts the bar in its parent's manager; other fragments use
                    // their own child manager. If that manager is unavailable the callback unbinds
                    // and returns.
                    val fm: FragmentManager = try {
                        if (parent is RootFragment) parent.getParentFragmentManager() else parent.childFragmentManager
                    } catch (e: Exception) {
                        activity.unbindService(this)
                        return
                    }
                    val fragment = fm.findFragmentById(containerId)
                    if (fragment == null || fragment !is VoiceNotificationFragment) {
                        // player is not null here, since the elvis above returns otherwise.
                        if (player!!.isServiceRunning) {
                            val notificationFragment = VoiceNotificationFragment()
                            val bundle = Bundle()
                            if (peer != null) {
                                // The peer is stored by its uniqueId, the same long form that
                                // Peer.fromUniqueId decodes.
                                bundle.putLong(EXTRA_CHAT_PEER, peer.uniqueId)
                            }
                            // A child id of 0 is treated like null: with childId = 0 the key is
                            // left out and the reader falls back to its own default.
                            if (childId != null && childId != 0L) {
                                bundle.putLong(EXTRA_CHAT_CHILD_ID, childId)
                            }
                            notificationFragment.arguments = bundle
                            fm.beginTransaction()
                                .setCustomAnimations(R.anim.abc_slide_in_top, R.anim.abc_slide_out_top)
                                .replace(containerId, notificationFragment)
                                .commitAllowingStateLoss()
                        }
                    }
                    // Unbinding goes through parent.requireActivity(), which throws once the
                    // fragment is detached; the catch swallows that as well as unbind errors.
                    try {
                        parent.requireActivity().unbindService(this)
                    } catch (_: Exception) {
                    }
                }

                override fun onServiceDisconnected(arg0: ComponentName) {
                }
            }
            val intent = Intent(parent.requireActivity(), VoicePlayerService::class.java)
            parent.requireActivity().bindService(
                intent, connection,
                Context.BIND_AUTO_CREATE
            )
        }

        /**
         * Same flow as openVoiceNotification, but bound to DeprecatedVoicePlayerService and
         * showing a DeprecatedVoiceNotificationFragment, for platform versions below API level 18.
         */
        private fun openDeprecatedVoiceNotification(parent: Fragment, containerId: Int, peer: Peer?, childId: Long?) {
            val activity = parent.requireActivity()
            val connection: ServiceConnection = object : ServiceConnection {
                override fun onServiceConnected(className: ComponentName, service: IBinder) {
                    val binder = service as? DeprecatedVoicePlayerService.DeprecatedVoiceBinder
                    val player: DeprecatedVoicePlayerService? = binder?.service ?: return
                    // Same manager choice as the current voice path: a RootFragment's parent
                    // manager, otherwise the child manager, with an unbind and return if neither
                    // can be had.
                    val fm: FragmentManager = try {
                        if (parent is RootFragment) parent.getParentFragmentManager() else parent.childFragmentManager
                    } catch (e: Exception) {
                        activity.unbindService(this)
                        return
                    }
                    val fragment = fm.findFragmentById(containerId)
                    if (fragment == null || fragment !is DeprecatedVoiceNotificationFragment) {
                        if (player!!.isServiceRunning) {
                            val notificationFragment = DeprecatedVoiceNotificationFragment()
                            val bundle = Bundle()
                            if (peer != null) {
                                bundle.putLong(EXTRA_CHAT_PEER, peer.uniqueId)
                            }
                            if (childId != null && childId != 0L) {
                                bundle.putLong(EXTRA_CHAT_CHILD_ID, childId)
                            }
                            notificationFragment.arguments = bundle
                            fm.beginTransaction()
                                .setCustomAnimations(R.anim.abc_slide_in_top, R.anim.abc_slide_out_top)
                                .replace(containerId, notificationFragment)
                                .commitAllowingStateLoss()
                        }
                    }
                    try {
                        parent.requireActivity().unbindService(this)
                    } catch (_: Exception) {
                    }
                }

                override fun onServiceDisconnected(arg0: ComponentName) {
                }
            }
            val intent = Intent(parent.requireActivity(), DeprecatedVoicePlayerService::class.java)
            parent.requireActivity().bindService(
                intent, connection,
                Context.BIND_AUTO_CREATE
            )
        }
    }
}
