/*
 * Checks the gesture handling of VoiceRecorderView on its own, with a listener that logs each
 * callback name in call order. Touches go straight to onTouchEvent on a 300 by 50 view. Holding
 * and releasing sends; sliding left cancels; sliding up locks; and after a lock, taps stop and
 * then send. lockAudio blocks new recordings.
 */
package im.actor.sdk.controllers.conversation.inputbar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceRecorderViewTest {

    private VoiceRecorderView view;
    /**
     * Callback names in the order the view fires them; the assertions compare the whole sequence.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The view gets an exact 300 by 50 size, so x = 280 sits near its right end, x = 100 is
        // 180 px to the left and y = -100 is above it.
        view = new VoiceRecorderView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 50);
        view.setRecordingListener(new VoiceRecorderView.RecordingListener() {
            public void onRecordingStarted() { events.add("started"); }
            public void onRecordingLocked() { events.add("locked"); }
            public void onRecordingStopped() { events.add("stopped"); }
            public void onRecordingSend() { events.add("send"); }
            public void onRecordingCanceled() { events.add("canceled"); }
        });
    }

    /**
     * Calls onTouchEvent directly, with no dispatch through a parent.
     */
    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void holdSendsAndSlideLeftCancels() {
        // The first press and release in place give started and send. The second press, moved left
        // to x = 100, gives started and canceled.
        touch(MotionEvent.ACTION_DOWN, 280, 25);
        touch(MotionEvent.ACTION_UP, 280, 25);
        touch(MotionEvent.ACTION_DOWN, 280, 25);
        touch(MotionEvent.ACTION_MOVE, 100, 25);
        touch(MotionEvent.ACTION_UP, 100, 25);
        assertEquals(List.of("started", "send", "started", "canceled"), events);

        // While audio is locked out, touches start nothing.
        view.lockAudio();
        touch(MotionEvent.ACTION_DOWN, 280, 25);
        // The count stays at 4, so the press after lockAudio added no event.
        assertEquals(4, events.size());
    }

    @Test
    public void slideUpLocksThenTapsStopAndSend() {
        touch(MotionEvent.ACTION_DOWN, 280, 25);
        // Moving up from y = 25 to y = -100 locks, and the release that follows sends nothing. The
        // next tap gives stopped and the one after it gives send.
        touch(MotionEvent.ACTION_MOVE, 280, -100);
        touch(MotionEvent.ACTION_UP, 280, -100);
        touch(MotionEvent.ACTION_DOWN, 280, 25);
        touch(MotionEvent.ACTION_DOWN, 280, 25);
        assertEquals(List.of("started", "locked", "stopped", "send"), events);
    }
}
