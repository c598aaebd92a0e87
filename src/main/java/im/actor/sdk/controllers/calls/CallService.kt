/*
 * Runs the call lifecycle as a foreground service driven by intents, each carrying EXTRA_CALL_ID,
 * whose action is either a call state or a user action from the notification. An incoming call
 * posts a full-screen notification with answer and decline buttons and starts a delayed ringtone
 * with looping vibration. Outgoing and answered calls replace it with a silent return-to-call
 * notification and open CallActivity. Ending a call vibrates once, then stops the service. The
 * isForegroundServiceRunning flag decides whether a notification promotes the service or replaces
 * the current one under the same id; ringtone, vibrator and ringHandler are kept so any later step
 * can cancel ringing.
 */
package im.actor.sdk.controllers.calls

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getAvatarBitmap
import im.actor.sdk.util.getColorCompat

class CallService : Service() {

    /**
     * Set by the vibrate helpers and cancelled by stopRinging; cleared in killService.
     */
    private var vibrator: Vibrator? = null
    private var ringtone: Ringtone? = null
    /**
     * False until the first notification is shown; decides between startForeground and a plain
     * notify in showNotification.
     */
    private var isForegroundServiceRunning = false
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the service, which is the main thread. Only ringing posts to it, so clearing all of
     * its callbacks cancels just the pending ring.
     */
    private val ringHandler = Handler()

    companion object {
        private const val INCOME_CHANNEL_ID = "income_call_channel"
        private const val RETURN_CALL_CHANNEL_ID = "return_call_channel"
        // Used both as the foreground notification id and as the id for later updates, so each new
        // notification replaces the previous one.
        private const val FOREGROUND_SERVICE = 102
        const val EXTRA_CALL_ID = "im.actor.sdk.controllers.calls.EXTRA_CALL_ID"
        // Set to true on the CallActivity intent once the call has been answered.
        const val EXTRA_IS_ANSWERED = "im.actor.sdk.controllers.calls.EXTRA_IS_ANSWERED"

        //Call states
        const val STATE_INCOME_CALL = "im.actor.sdk.controllers.calls.STATE_INCOME_CALL"
        const val STATE_OUTGOING_CALL = "im.actor.sdk.controllers.calls.STATE_OUTGOING_CALL"
        const val STATE_CALL_ANSWERED = "im.actor.sdk.controllers.calls.STATE_CALL_ANSWERED"
        const val STATE_CALL_END = "im.actor.sdk.controllers.calls.STATE_CALL_END"

        //actions
        const val ACTION_ANSWER_CALL = "im.actor.sdk.controllers.calls.ACTION_ANSWER_CALL"
        const val ACTION_END_CALL = "im.actor.sdk.controllers.calls.ACTION_END_CALL"
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * The call id defaults to 0 when the intent is null or has no extra. Every recognised action
     * returns START_STICKY. A null or unknown action, including the null intent of a sticky
     * restart, falls through to the default result.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val callId = intent?.getLongExtra(EXTRA_CALL_ID, 0L) ?: 0L
        val action = intent?.action
        if (action != null) {
            when (action) {

                //Call state changed
                STATE_CALL_END -> {
                    callEnded(callId)
                    return START_STICKY
                }

                STATE_CALL_ANSWERED -> {
                    callAnswered(callId)
                    return START_STICKY
                }


                //Action performed

                ACTION_ANSWER_CALL -> {
                    answerCall(callId)
                    return START_STICKY
                }

                STATE_OUTGOING_CALL -> {
                    outgoingCall(callId)
                    return START_STICKY
                }

                STATE_INCOME_CALL -> {
                    incomeCall(callId)
                    return START_STICKY
                }


                ACTION_END_CALL -> {
                    endCall(callId)
                    return START_STICKY
                }

            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Ringing starts only when the notification was built. When the call cannot be found,
     * getIncomingNotification has already stopped the service.
     */
    private fun incomeCall(callId: Long) {
        val notify = getIncomingNotification(callId)
        if (notify != null) {
            showNotification(notify)
            ringing()
        }
    }

    /**
     * Besides switching the notification, this opens CallActivity and stops any ringing that an
     * earlier incoming state may still have pending.
     */
    private fun outgoingCall(callId: Long) {
        val notify = getReturnToCallNotification(callId)
        if (notify != null) {
            showNotification(notify)
            val intent = Intent(this, CallActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(EXTRA_CALL_ID, callId)
            startActivity(intent)

            stopRinging()
        }
    }

    /**
     * Same switch as for an outgoing call, but the activity is flagged as answered and a 150 ms
     * vibration marks the answer.
     */
    private fun callAnswered(callId: Long) {
        val notify = getReturnToCallNotification(callId)
        if (notify != null) {
            showNotification(notify)

            val intent = Intent(this, CallActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(EXTRA_CALL_ID, callId)
            intent.putExtra(EXTRA_IS_ANSWERED, true)
            startActivity(intent)

            stopRinging()
            oneShotVibrate()
        }
    }

    /**
     * The 150 ms delay matches the one-shot vibration length. killService calls stopRinging, which
     * cancels the vibrator, so stopping earlier would cut the pulse short. A fresh Handler is
     * used, so stopRinging's clearing of ringHandler does not cancel this pending stop.
     */
    private fun callEnded(callId: Long) {
        oneShotVibrate()
        Handler().postDelayed({
            killService()
        }, 150L)
    }

    /**
     * Stops ringing before telling the messenger to answer, then opens CallActivity as answered.
     * The notification here is left unchanged.
     */
    private fun answerCall(callId: Long) {
        stopRinging()
        ActorSDKMessenger.messenger().answerCall(callId)

        val intent = Intent(this, CallActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(EXTRA_CALL_ID, callId)
        intent.putExtra(EXTRA_IS_ANSWERED, true)
        startActivity(intent)
    }

    /**
     * Only silences the ringing and asks the messenger to end the call. The service itself stops
     * when a STATE_CALL_END intent reaches callEnded.
     */
    private fun endCall(callId: Long) {
        stopRinging()
        ActorSDKMessenger.messenger().endCall(callId)
    }

    /**
     * stopForeground(true) also removes the ongoing notification; the flag reset lets a later
     * start promote the service to the foreground again.
     */
    private fun killService() {
        stopRinging()

        ringtone = null
        vibrator = null

        isForegroundServiceRunning = false
        stopForeground(true)
        stopSelf()
    }

    /**
     * The first call promotes the service to the foreground. Later calls reuse id 102 through
     * NotificationManager, so the visible notification is swapped in place.
     */
    private fun showNotification(notify: Notification) {
        if (isForegroundServiceRunning) {
            val notifyManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notifyManager.notify(FOREGROUND_SERVICE, notify)
        } else {
            startForeground(FOREGROUND_SERVICE, notify)
            isForegroundServiceRunning = true
        }
    }

    private fun ringing() {
        // Ringing starts on the main thread after a 1.1 s delay. A stopRinging call made during
        // that delay cancels the pending start.
        ringHandler.postDelayed({
            // A failure here, for example while getting the ringtone, is only printed, and the
            // vibration after it is then skipped.
            try {
                val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                ringtone = RingtoneManager.getRingtone(this, uri)
                ringtone?.play()
                continuesWaveVibrate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 1100L)
    }

    private fun stopRinging() {
        // Clears every pending post on ringHandler, which here can only be the delayed ring start.
        ringHandler.removeCallbacksAndMessages(null)
        ringtone?.stop()
        vibrator?.cancel()
    }

    /**
     * Cancels any running vibration, such as the ringing waveform, then pulses once for 150 ms; -1
     * is VibrationEffect.DEFAULT_AMPLITUDE.
     */
    private fun oneShotVibrate() {
        vibrator?.cancel()
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(150, -1))
        } else {
            vibrator?.vibrate(150)
        }
    }

    /**
     * Pattern 0, 1000, 1000 means no initial delay, 1 s on and 1 s off. Repeat index 0 loops it
     * from the start until the vibrator is cancelled.
     */
    private fun continuesWaveVibrate() {
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator?.cancel()
        val pattern = longArrayOf(0L, 1000, 1000)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createWaveform(pattern, 0))
        } else {
            vibrator?.vibrate(pattern, 0)
        }
    }

    /**
     * Returns null and stops the service when the call is unknown or the channel setup throws;
     * otherwise it builds the heads-up incoming-call notification.
     */
    private fun getIncomingNotification(callId: Long): Notification? {
        val call = ActorSDKMessenger.messenger().getCall(callId)
        if (call == null) {
            killService()
            return null
        }
        val builder = NotificationCompat.Builder(this, INCOME_CHANNEL_ID)
        try {
            createIncomeChannel(builder)
        } catch (e: Exception) {
            stopSelf()
            return null
        }

        val intent = Intent(this, CallActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(EXTRA_CALL_ID, callId)
        // The request code is the call id truncated to Int. Tapping the notification or its
        // full-screen intent opens CallActivity for this call.
        val pendingIntent = PendingIntent.getActivity(this, callId.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)

        //Decline notification
        val declineIntent = Intent(this, CallService::class.java)
        declineIntent.action = ACTION_END_CALL
        declineIntent.putExtra(EXTRA_CALL_ID, callId)
        var actionEnd: CharSequence = getString(R.string.notifications_decline_action)
        // Colouring the action label with a span is applied only on API 24+; older levels show the
        // plain string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            actionEnd = SpannableString(actionEnd)
            actionEnd.setSpan(ForegroundColorSpan(getColorCompat(this, R.color.material_red_primary)), 0, actionEnd.length, 0)
        }
        // Decline and answer share the request code but differ in action, so they resolve to
        // separate PendingIntents that route back into onStartCommand.
        val declinePendingIntent = PendingIntent.getService(this, callId.toInt(), declineIntent, 0)

        //Answer notification
        val answerIntent = Intent(this, CallService::class.java)
        answerIntent.action = ACTION_ANSWER_CALL
        answerIntent.putExtra(EXTRA_CALL_ID, callId)
        var answerAction: CharSequence = getString(R.string.notifications_answer_action)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            answerAction = SpannableString(answerAction)
            answerAction.setSpan(ForegroundColorSpan(getColorCompat(this, R.color.material_green_primary)), 0, answerAction.length, 0)
        }
        val answerPendingIntent = PendingIntent.getService(this, callId.toInt(), answerIntent, 0)
        val avatar = getAvatarBitmap(call.peer, this, Screen.dp(55f))

        // The expanded view, also used for heads-up, carries its own answer and decline buttons
        // wired to the same PendingIntents as the standard actions.
        val remoteViewsExpand = RemoteViews(packageName, R.layout.income_call_notification_layout_expand)
        remoteViewsExpand.setTextViewText(R.id.name, getCallName(call.peer))
        remoteViewsExpand.setTextViewText(R.id.title, if (call.isVideoPreferred) {
            getString(R.string.call_video_incoming)
        } else {
            getString(R.string.call_voice_incoming)
        })
        remoteViewsExpand.setTextViewText(R.id.answer_text, getString(R.string.notifications_answer_action))
        remoteViewsExpand.setTextViewText(R.id.decline_text, getString(R.string.notifications_decline_action))
        remoteViewsExpand.setImageViewBitmap(R.id.photo, avatar)
        remoteViewsExpand.setOnClickPendingIntent(R.id.answer_btn, answerPendingIntent)
        remoteViewsExpand.setOnClickPendingIntent(R.id.decline_btn, declinePendingIntent)

        // The collapsed view shows only name, title and photo, with no buttons.
        val remoteViewsSmall = RemoteViews(packageName, R.layout.call_notification_layout_small)
        remoteViewsSmall.setTextViewText(R.id.name, getCallName(call.peer))
        remoteViewsSmall.setTextViewText(R.id.title, if (call.isVideoPreferred) {
            getString(R.string.call_video_incoming)
        } else {
            getString(R.string.call_voice_incoming)
        })
        remoteViewsSmall.setImageViewBitmap(R.id.photo, avatar)


        builder
                .also {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder.setColor(getColorCompat(this, R.color.material_primary))
                        // An empty pattern keeps the notification from vibrating; the service
                        // vibrates itself in ringing.
                        builder.setVibrate(longArrayOf())
                        builder.setCategory(NotificationCompat.CATEGORY_CALL)

                        // A Person is attached only for a private peer who is a contact with at
                        // least one phone; its key is the user id and its URI uses the first phone
                        // number.
                        if (call.peer.peerType == PeerType.PRIVATE) {
                            val user = getUser(call.peer)
                            if (user != null)
                                if (user.isContact.get()) {
                                    if (user.phones.get().isNotEmpty()) {
                                        val person = Person.Builder()
                                                .setName(user.completeName.get())
                                                .setBot(user.isBot)
                                                .setKey(user.id.toString())
                                                .setUri("tel:" + (user.phones.get())[0])
                                                .build()

                                        builder.addPerson(person)
                                    }
                                }
                        }
                    }

                }
                .setContentTitle(if (call.isVideoPreferred) {
                    getString(R.string.call_video_incoming)
                } else {
                    getString(R.string.call_voice_incoming)
                })
                .setContentText(getCallName(call.peer))
                .setSmallIcon(R.drawable.ic_app_notify)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .addAction(R.drawable.ic_hangup_red, actionEnd, declinePendingIntent)
                .addAction(R.drawable.ic_phone_green, answerAction, answerPendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setShowWhen(false)
                .setLargeIcon(avatar)
                .setCustomBigContentView(remoteViewsExpand)
                .setCustomHeadsUpContentView(remoteViewsExpand)
                .setCustomContentView(remoteViewsSmall)

        return builder.build()
    }

    /**
     * Returns null and stops the service when the call is unknown or the channel setup throws;
     * otherwise it builds the ongoing call notification with only an end action.
     */
    private fun getReturnToCallNotification(callId: Long): Notification? {
        val call = ActorSDKMessenger.messenger().getCall(callId)
        if (call == null) {
            killService()
            return null
        }
        val builder = NotificationCompat.Builder(this, RETURN_CALL_CHANNEL_ID)
        try {
            createReturnToCallChannel(builder)
        } catch (e: Exception) {
            stopSelf()
            return null
        }

        val intent = Intent(this, CallActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(EXTRA_CALL_ID, callId)
        val pendingIntent = PendingIntent.getActivity(this, callId.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)

        //Decline notification
        val declineIntent = Intent(this, CallService::class.java)
        declineIntent.action = ACTION_END_CALL
        declineIntent.putExtra(EXTRA_CALL_ID, callId)
        var actionEnd: CharSequence = getString(R.string.notifications_end_action)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            actionEnd = SpannableString(actionEnd)
            actionEnd.setSpan(ForegroundColorSpan(getColorCompat(this, R.color.material_red_primary)), 0, actionEnd.length, 0)
        }
        val pendingDeclineIntent = PendingIntent.getService(this, callId.toInt(), declineIntent, 0)


        builder
                .also {
                    // API 26+ colorises the notification white; API 21–25 only tints it with the
                    // primary colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        it.setColor(getColorCompat(this, R.color.white))
                        it.setColorized(true)
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        it.setColor(getColorCompat(this, R.color.material_primary))
                    }
                }
                .also {
                    val avatar = getAvatarBitmap(call.peer, this, Screen.dp(55f))
                    // The large icon is set only when an avatar bitmap was produced.
                    if (avatar != null)
                        it.setLargeIcon(avatar)

                }
                .setContentTitle(if (call.isOutgoing) {
                    getString(R.string.call_outgoing)
                } else if (call.isVideoPreferred) {
                    getString(R.string.call_video_incoming)
                } else {
                    getString(R.string.call_voice_incoming)
                })
                .setContentText(getCallName(call.peer))
                .setSmallIcon(R.drawable.ic_app_notify)
                .setContentIntent(pendingIntent)
                .addAction(R.drawable.ic_hangup_red, actionEnd, pendingDeclineIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setSilent(true)
                .setShowWhen(false)

        return builder.build()
    }

    /**
     * Does nothing below API 26. On 26+ it first deletes another fixed channel id if present.
     * Because a channel's importance and vibration cannot be changed by the app after creation,
     * the incoming channel is deleted and recreated whenever it has drifted from the wanted
     * settings. For example, an existing channel with importance DEFAULT (3) is below HIGH (4), so
     * it is recreated, while one with HIGH importance and no vibration is kept.
     */
    private fun createIncomeChannel(notificationBuilder: NotificationCompat.Builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (notificationManager.getNotificationChannel("Balonet Call") != null) {
                notificationManager.deleteNotificationChannel("Balonet Call")
            }

            var isRecreate = true
            val previousChannel = notificationManager.getNotificationChannel(INCOME_CHANNEL_ID)
            if (previousChannel != null) {
                isRecreate = (previousChannel.importance < NotificationManager.IMPORTANCE_HIGH ||
                        previousChannel.vibrationPattern != null || previousChannel.shouldVibrate())

                if (isRecreate) {
                    notificationManager.deleteNotificationChannel(INCOME_CHANNEL_ID)
                }
            }

            if (isRecreate) {
                val channel = NotificationChannel(INCOME_CHANNEL_ID,
                        getString(R.string.notification_name_call),
                        NotificationManager.IMPORTANCE_HIGH)
                // Sound, vibration and lights are off on the channel because the service plays the
                // ringtone and vibrates on its own.
                channel.setSound(null, null)
                channel.enableVibration(false)
                channel.enableLights(false)
                notificationManager.createNotificationChannel(channel)
            }

            notificationBuilder.setChannelId(INCOME_CHANNEL_ID)
        }
    }

    /**
     * Below API 26 only the builder's channel id from its constructor is used. On 26+ the channel
     * is created on every call, which is allowed for an existing id.
     */
    private fun createReturnToCallChannel(notificationBuilder: NotificationCompat.Builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(RETURN_CALL_CHANNEL_ID,
                    getString(R.string.notification_name_return_call),
                    NotificationManager.IMPORTANCE_DEFAULT)
            channel.enableVibration(false)
            channel.enableLights(false)
            channel.description = getString(R.string.notification_desc_call)
            notificationManager.createNotificationChannel(channel)

            notificationBuilder.setChannelId(RETURN_CALL_CHANNEL_ID)
        }
    }

    /**
     * Returns an empty string for an unknown group or user and for any peer type other than group
     * or private.
     */
    private fun getCallName(peer: Peer): String {
        return when (peer.peerType) {
            PeerType.GROUP -> {
                val group = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
                group?.name?.get() ?: ""
            }
            PeerType.PRIVATE -> {
                val user = getUser(peer)
                user?.completeName?.get() ?: ""
            }
            else -> ""
        }
    }

    /**
     * Looks the user up by the peer id widened to Long; returns null when the user is not known.
     */
    private fun getUser(peer: Peer): UserVM? {
        return ActorSDKMessenger.users().getOrNull(peer.peerId.toLong())
    }

}
