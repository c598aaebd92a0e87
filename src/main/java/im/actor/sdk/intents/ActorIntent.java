package im.actor.sdk.intents;

/**
 * A screen that an embedding app's ActorSDKDelegate puts in place of one of the SDK's own.
 */
public abstract class ActorIntent {
}
