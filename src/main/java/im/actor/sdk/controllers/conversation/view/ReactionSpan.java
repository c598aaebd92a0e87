package im.actor.sdk.controllers.conversation.view;

import android.text.style.ForegroundColorSpan;

import java.util.List;

/**
 * One reaction under a message: its emoji and who set it. Like and dislike are told by their fixed
 * emoji, and count only when the current user set them.
 */
public class ReactionSpan extends ForegroundColorSpan {

    public static final String LIKE = "\uD83D\uDC4D";
    public static final String DISLIKE = "\uD83D\uDC4E";

    private final String code;
    private final boolean isMine;

    public ReactionSpan(String code, List<Integer> users, int myUid, int color) {
        super(color);
        this.code = code;
        this.isMine = users != null && users.contains(myUid);
    }

    public boolean hasReactionLike() {
        return isMine && LIKE.equals(code);
    }

    public boolean hasReactionDislike() {
        return isMine && DISLIKE.equals(code);
    }
}
