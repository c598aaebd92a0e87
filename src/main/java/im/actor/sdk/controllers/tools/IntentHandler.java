package im.actor.sdk.controllers.tools;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

import im.actor.core.entity.Peer;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The links the root screen is opened with (VIEW intents): an invite link (".../join/TOKEN")
 * joins its group and opens the group's chat. Other intents are left to the root screen.
 */
public class IntentHandler {

    /**
     * finishWhenDone: this root screen is a second one, started only for the link, and closes once
     * the link has been handed on.
     */
    public static void handleIntent(BaseActivity activity, Intent intent, boolean finishWhenDone) {
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction()) || intent.getData() == null) {
            return;
        }
        String token = joinToken(intent.getData());
        if (token == null) {
            return;
        }
        // handled once, also when the screen is made again
        intent.setData(null);
        activity.execute(ActorSDKMessenger.messenger().joinGroupViaLink("join/" + token), R.string.progress_common)
                .then(gid -> {
                    activity.startActivity(Intents.openDialog(Peer.group(gid), false, activity));
                    if (finishWhenDone) {
                        activity.finish();
                    }
                })
                .failure(e -> activity.runOnUiThread(() -> activity.toast(R.string.error_unknown)));
    }

    private static String joinToken(Uri uri) {
        List<String> segments = uri.getPathSegments();
        int i = segments.indexOf("join");
        return i >= 0 && i + 1 < segments.size() ? segments.get(i + 1) : null;
    }
}
