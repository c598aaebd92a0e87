/*
 * Reports the current user's online state to the server from the app's visibility. The isVisible
 * flag changes only on a real transition, and each transition sends one request. While the app is
 * visible, each send schedules a Resend one minute later, and a Resend sends again only while the
 * app is still visible. Nothing is sent while the user is logged out.
 */
package im.actor.core.modules.presence;

import im.actor.core.api.rpc.RequestSetOnline;
import im.actor.core.modules.Modules;
import im.actor.runtime.actors.Actor;

/**
 * Tells the server whether the current user is online: online while the app is visible (said
 * again every minute), offline when it is hidden.
 */
public class OwnPresenceActor extends Actor {

    /**
     * In milliseconds: one minute between repeated online reports.
     */
    private static final long RESEND_DELAY = 60000;

    private final Modules modules;
    /**
     * Starts false, so the first OnAppVisible always counts as a transition.
     */
    private boolean isVisible;

    public OwnPresenceActor(Modules modules) {
        this.modules = modules;
    }

    private void sendOnline() {
        if (!modules.getAuthModule().isLoggedIn()) {
            // Returning here also skips scheduling, so a logged-out user's resend chain stops
            // until the next visibility change.
            return;
        }
        modules.getUsersModule().api(new RequestSetOnline(isVisible));
        if (isVisible) {
            // Only an online report schedules a follow-up; offline is said once.
            schedule(new Resend(), RESEND_DELAY);
        }
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof OnAppVisible) {
            // Repeated visible events are ignored, which keeps a second resend chain from
            // starting.
            if (!isVisible) {
                isVisible = true;
                sendOnline();
            }
        } else if (message instanceof OnAppHidden) {
            if (isVisible) {
                isVisible = false;
                sendOnline();
            }
        } else if (message instanceof Resend) {
            // A Resend that fires after the app was hidden is dropped.
            if (isVisible) {
                sendOnline();
            }
        } else {
            super.onReceive(message);
        }
    }

    public static class OnAppVisible {
    }

    public static class OnAppHidden {
    }

    private static class Resend {
    }
}
