package im.actor.sdk.controllers.share

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import im.actor.core.entity.Peer
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.dialogs.DialogsFragment
import im.actor.sdk.controllers.dialogs.DialogsFragmentDelegate
import im.actor.sdk.util.ActorSDKMessenger.messenger
import java.io.File

/**
 * Shares what another app sent (its arguments are the sending intent's extras, plus
 * "intent_type" and "intent_action"): the user picks a chat from the share list (or the chat was
 * picked already, "extra_peer_id_in_direct_share"), the files are sent there as documents and the
 * chat opens with the text waiting in its input.
 */
class ShareFragment : BaseFragment(), DialogsFragmentDelegate {

    init {
        setTitle(R.string.messages_action_share)
        setRootFragment(true)
        setHomeAsUp(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val res = FrameLayout(requireContext())
        res.id = R.id.content_frame
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.content_frame, DialogsFragment()).commit()
        }
        return res
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val directPeer = arguments?.getLong("extra_peer_id_in_direct_share", 0L) ?: 0L
        if (savedInstanceState == null && directPeer != 0L) {
            onPeerClicked(Peer.fromUniqueId(directPeer))
        }
    }

    override fun onPeerClicked(peer: Peer) {
        val args = arguments ?: Bundle()
        val streams = ArrayList<Uri>()
        if (args.getString("intent_action") == Intent.ACTION_SEND_MULTIPLE) {
            args.getParcelableArrayList<Uri>(Intent.EXTRA_STREAM)?.let { streams.addAll(it) }
        } else {
            args.getParcelable<Uri>(Intent.EXTRA_STREAM)?.let { streams.add(it) }
        }
        for (uri in streams) {
            localPath(uri)?.let { messenger().sendDocument(peer, it, RandomUtils.nextRid(), null, null, null, null) }
        }
        val intent = Intents.openDialog(peer, false, requireActivity())
        args.getCharSequence(Intent.EXTRA_TEXT)?.let { intent.putExtra(Intents.EXTRA_FORWARD_TEXT, it.toString()) }
        startActivity(intent)
        finishActivity()
    }

    override fun onPeerLongClicked(peer: Peer): Boolean = false

    /**
     * The file behind the Uri: a file Uri's own path, else a copy in the cache of what the content
     * resolver gives.
     */
    private fun localPath(uri: Uri): String? {
        if (uri.scheme == "file") {
            val path = uri.path ?: return null
            val canonical = runCatching { File(path).canonicalPath }.getOrNull() ?: return null
            val dataDir = runCatching { File(requireContext().applicationInfo.dataDir).canonicalPath }.getOrNull() ?: return null
            if (arguments?.getBoolean("stream_copied") != true && (canonical == dataDir || canonical.startsWith(dataDir + File.separator))) {
                return null
            }
            return path
        }
        return try {
            val name = uri.lastPathSegment?.substringAfterLast('/') ?: "${System.currentTimeMillis()}"
            val file = File(requireContext().cacheDir, "${System.currentTimeMillis()}_$name")
            requireContext().contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
