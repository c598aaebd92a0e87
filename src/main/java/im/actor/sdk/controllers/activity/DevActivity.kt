/*
 * Builds a developer screen whose buttons open debug tools (database inspector, log viewer, wallet
 * authentication, live stream player) and show the analytics event dump, which copies to the
 * clipboard when tapped. Other controls toggle log writing, ask the SDK to start the slider and
 * mark every task message of a group as seen. All wiring happens in onCreate, and seen works
 * asynchronously in lifecycleScope.
 */
package im.actor.sdk.controllers.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.runtime.android.AndroidLogProvider
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.Intents
import im.actor.sdk.databinding.ActivityDevBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.dino.dbinspector.activities.DbInspectorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DevActivity : BaseFragmentActivity() {
    /**
     * Inflates the binding and sets it as content before attaching listeners, since every listener
     * reaches its views through binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDevBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.dev)

        binding.btnDatabase.setOnClickListener {
            startActivity(Intent(this@DevActivity, DbInspectorActivity::class.java))
        }

        binding.btnShowCurrentEvents.setOnClickListener {
            binding.analyticsEventsLog.visibility = View.VISIBLE
            // Shows the events string as it is at tap time; tapping again refreshes it.
            binding.analyticsEventsLog.text = AnalyticsEvents.currentEvents
        }

        binding.analyticsEventsLog.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the log view's current text with no label, so it holds whatever the last show
            // displayed.
            clipboard.setPrimaryClip(
                ClipData.newPlainText(
                    null,
                    binding.analyticsEventsLog.text
                )
            )
            Toast.makeText(this@DevActivity, getString(R.string.toast_copied), Toast.LENGTH_SHORT)
                .show()
        }

        binding.btnSlider.setOnClickListener {
            val sdk: ActorSDK = ActorSDK.sharedActor()
            // Waits on the shared SDK before setting the slider flag on it.
            sdk.waitForReady()
            sdk.setShouldStartSlider(true)
        }

        binding.addReminder.setOnClickListener {
            addReminder()
        }

        binding.seenBtn.setOnClickListener {
            // Empty or non-numeric input makes toInt throw; the toast is shown and the handler
            // returns early.
            val peerId = try {
                binding.seenPeerId.text.toString().toInt()
            } catch (e: Exception) {
                Toast.makeText(this, "The PeerId Not Found", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Zero gets the same toast as unparsable input, so "0" never reaches seen.
            if (peerId != 0)
                seen(peerId)
            else
                Toast.makeText(this, "The PeerId Not Found", Toast.LENGTH_SHORT).show()
        }

        binding.btnEditWalletInfo.setOnClickListener {
            startActivity(WalletIntents.openAuthentication(this, false))
        }

        binding.btnShowLog.setOnClickListener {
            startActivity(Intent(this, LogViewActivity::class.java))
        }

        // The listener ignores the new checked value and just flips the provider's flag, so the
        // box is first set from the current flag to keep the two in step.
        binding.toggleLogCB.isChecked = AndroidLogProvider.isWriteLogs()
        binding.toggleLogCB.setOnCheckedChangeListener { _, _ ->
            AndroidLogProvider.toggleWriteLogs()
        }

        binding.streamBT.setOnClickListener {
            startActivity(
                Intents.openLiveStreamPlayer(
                    this,
                    binding.streamLinkET.text.toString(),
                    null
                )
            )
        }
    }

    // Collects the messages of all tasks in the group and marks them as seen
    // once the last task's children have been loaded.
    private fun seen(peerId: Int) {
        // Launched in lifecycleScope, so the work is tied to this activity's lifecycle.
        lifecycleScope.launch {
        val peer = Peer.group(peerId)
        val engine = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
        val list1 = mutableListOf<Message>()
        val projectViewModel = ViewModelProvider(this@DevActivity)[ProjectViewModel::class.java]
        val tasks = projectViewModel.getAllTasks(peer)
        // Every callback shares counter and list1, adding its children and counting down; with 3
        // tasks the third callback brings counter to 0 and sends one seenMessages call holding all
        // children. With no tasks no callback runs and nothing is marked seen.
        var counter = tasks.size
        tasks.forEach {
            engine.getChildren(it.randomId) { it1, _, _ ->
                list1.addAll(it1)
                counter--
                if (counter == 0) {
                    // Sends the seen request on the main dispatcher and passes its result to
                    // execute.
                    lifecycleScope.launch(Dispatchers.Main) {
                        val result =
                            ActorSDKMessenger.messenger().projectModule.seenMessages(peer, list1)
                        execute(result)
                    }
                }
            }
        }
        }
    }

    private fun addReminder() {
    }
}
