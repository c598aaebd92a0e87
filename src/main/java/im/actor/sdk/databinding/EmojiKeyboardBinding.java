/*
 * Gives typed access to the emoji_keyboard layout: a ViewPager and a PagerSlidingTabStrip under a
 * RelativeLayout root. inflate creates the layout and calls bind. bind requires both ids to
 * resolve and otherwise throws a NullPointerException naming the first one missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import im.actor.sdk.R;
import im.actor.sdk.view.PagerSlidingTabStrip;

/**
 * Generated from layout resource "@layout/emoji_keyboard".
 */
public final class EmojiKeyboardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Returned bare: bind sets no adapter and does not connect it to indicator, so that wiring is
     * left to the caller.
     */
    @NonNull
    public final ViewPager emojiContainer;

    /**
     * Typed as PagerSlidingTabStrip from im.actor.sdk.view; a view with this id of another class
     * makes bind throw ClassCastException.
     */
    @NonNull
    public final PagerSlidingTabStrip indicator;

    private EmojiKeyboardBinding(@NonNull RelativeLayout rootView,
            @NonNull ViewPager emojiContainer, @NonNull PagerSlidingTabStrip indicator) {
        this.rootView = rootView;
        this.emojiContainer = emojiContainer;
        this.indicator = indicator;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmojiKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmojiKeyboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the inflated root rather than parent because attachToRoot is false; a true
        // attachToParent then needs a non-null parent.
        View root = inflater.inflate(R.layout.emoji_keyboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmojiKeyboardBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // If emojiContainer is absent, the break leaves id at its value and the indicator lookup
        // is skipped.
        missingId: {
            id = R.id.emojiContainer;
            ViewPager emojiContainer = rootView.findViewById(id);
            if (emojiContainer == null) {
                break missingId;
            }

            id = R.id.indicator;
            PagerSlidingTabStrip indicator = rootView.findViewById(id);
            if (indicator == null) {
                break missingId;
            }

            return new EmojiKeyboardBinding((RelativeLayout) rootView, emojiContainer, indicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
