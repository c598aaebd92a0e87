package im.actor.sdk.intents;

/**
 * A replacing screen shown as a fragment inside the SDK's own activity.
 */
public abstract class ActorIntentFragmentActivity extends ActorIntent {
}
