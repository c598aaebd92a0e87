/*
 * Holds two integer codes, FRAG_EDIT and FRAG_OPEN, each with its own value.
 */
package im.actor.sdk.controllers.activity.longpost;

public class LongpostConstants {
    public static final int FRAG_EDIT       = 101;
    public static final int FRAG_OPEN       = 102;
}
