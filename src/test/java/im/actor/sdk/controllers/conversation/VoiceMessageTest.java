/*
 * Records and sends a voice message from the chat screen against StandInServer, then checks it on
 * both sides and plays it. The Microphone shadow replaces the recorder's stop so the output file
 * holds a short valid WAV. The test holds the record button for 1.5 s and releases it, then waits
 * for a VoiceView in the list and a voice message in the other messenger. Last, it taps play and
 * waits until the VoiceView's service reports that same message by rid. waitFor, await and signUp
 * work as in the other chat tests.
 */
package im.actor.sdk.controllers.conversation;

import android.Manifest;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.BooleanSupplier;

import im.actor.core.Configuration;
import im.actor.core.Messenger;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.VoiceContent;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.VoiceView;
import im.actor.sdk.util.ActorSDKMessenger;
import link.zamin.balonet.launch.OwnServiceBinding;
import standin.server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A voice message from the chat screen against the server stand-in: held, recorded and released, it
 * shows in the chat, reaches the other member and plays on a tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {VoiceMessageTest.Microphone.class, OwnServiceBinding.class})
public class VoiceMessageTest {

    /** The device's microphone: what the recorder has written by its stop, half a second of WAV. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Runs the shadow's own stop first, then writes the file that a real recorder would have
         * produced at the output path.
         */
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // A standard 44-byte RIFF/WAVE header followed by 8000 zero data bytes. The RIFF size
            // is 36 + 8000, the file length minus 8. The format fields are PCM (1), one channel,
            // 8000 Hz, a byte rate of 16000, a block align of 2 and 16 bits per sample. At 16000
            // bytes per second, 8000 data bytes give the length the class comment gives.
            ByteBuffer wav = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes()).putInt(36 + 8000).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                    .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(8000);
            // getOutputPath is the path the app handed to the recorder, so the app finds its
            // recording there.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(wav.array());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    // Same polling as in the other tests: it idles the main looper, sleeps 10 ms and fails after
    // 20000 ms.
    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
    }

    // Waits for the promise and returns only its result value; an error leaves just the result
    // argument that was passed.
    private static <T> T await(Promise<T> promise) {
        Object[] result = {null};
        boolean[] done = {false};
        promise.after((r, e) -> {
            result[0] = r;
            done[0] = true;
        });
        waitFor("the request", () -> done[0]);
        @SuppressWarnings("unchecked") T r = (T) result[0];
        return r;
    }

    // Bridges a Command's callback into a Promise so it can be awaited.
    private static <T> T await(Command<T> command) {
        return await(new Promise<T>(resolver -> command.start(new CommandCallback<T>() {
            public void onResult(T res) { resolver.result(res); }
            public void onError(Exception e) { resolver.error(e); }
        })));
    }

    private static int signUp(Messenger m, long phone, String name) {
        String hash = await(m.requestStartPhoneAuth(phone)).getTransactionHash();
        String next = await(m.validateCode(hash, StandInServer.lastCode(phone))).getTransactionHash();
        await(m.signUp(next, name));
        return m.myUid();
    }

    // Returns the first voice message in m's local conversation with peer, or null if there is
    // none yet.
    private static Message voiceIn(Messenger m, Peer peer) {
        for (Message message : m.getConversationEngine(peer).getItems()) {
            if (message.getContent() instanceof VoiceContent) {
                return message;
            }
        }
        return null;
    }

    // Lays the list out at 1080 by 1920 so rows get bound, then returns the first row's VoiceView
    // that is shown, or null.
    private static VoiceView shownVoice(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            VoiceView voice = list.getChildAt(i).findViewById(R.id.voiceView);
            if (voice != null && voice.isShown()) {
                return voice;
            }
        }
        return null;
    }

    // Sends one touch 5 px in from the view's right edge and 5 px from its top, with down and
    // event times of 0, through normal dispatch. The event is recycled once dispatched.
    private static void touch(View view, int action) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, view.getWidth() - 5, 5, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void voiceHeldAndReleasedIsSentShownReceivedAndPlayed() {
        // The SDK is created here because the class has no @Before. The permissions for recording,
        // storage and phone state are granted before the screen opens.
        ActorSDK.sharedActor().createActor(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Messenger me = ActorSDKMessenger.messenger();
        int myUid = signUp(me, 989127772001L, "Speaker");
        Configuration configuration = new Configuration(new String[]{server.getEndpoint()});
        configuration.setStorageScope("listener" + System.nanoTime() + ".");
        Messenger other = new Messenger(configuration);
        int otherUid = signUp(other, 989127772002L, "Listener");
        await(me.findPeers("989127772002"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("chat_peer", Peer.user(otherUid).getUniqueId())).setup().get();
        View mic = chat.findViewById(R.id.record_btn);
        // The press, the 1.5 s of real time and the release make up the hold. The timed waitFor
        // keeps the main looper running so the recorder can start during the hold.
        touch(mic, MotionEvent.ACTION_DOWN);
        long released = System.currentTimeMillis() + 1500;
        waitFor("the recording", () -> System.currentTimeMillis() > released);
        touch(mic, MotionEvent.ACTION_UP);

        RecyclerView list = chat.findViewById(R.id.collection);
        waitFor("the voice in the chat", () -> shownVoice(list) != null);
        waitFor("the voice on the other side", () -> voiceIn(other, Peer.user(myUid)) != null);

        // The sender's copy of the voice message gives the rid that playback is matched against.
        long rid = voiceIn(me, Peer.user(otherUid)).getRid();
        View play = shownVoice(list).findViewById(R.id.voiceActionBTN);
        // The play button gets a click listener only once the voice row is bound, so clicking it
        // earlier would do nothing.
        waitFor("the play button", play::hasOnClickListeners);
        play.performClick();
        // Playing is detected through the service instance the VoiceView holds, whose current
        // message must have the same rid.
        waitFor("the voice playing", () -> {
            VoiceView voice = shownVoice(list);
            return voice.getServiceInstance() != null && voice.getServiceInstance().getCurrentMessage() != null
                    && voice.getServiceInstance().getCurrentMessage().getRid() == rid;
        });
    }
}
