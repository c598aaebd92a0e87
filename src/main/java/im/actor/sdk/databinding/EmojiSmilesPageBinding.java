/*
 * Binds the emoji_smiles_page layout's FrameLayout container and TextView, under a RelativeLayout
 * root, to final fields. inflate hands the new root to bind. bind looks both up by id and throws a
 * NullPointerException naming the first missing one.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Generated from layout resource "@layout/emoji_smiles_page".
 */
public final class EmojiSmilesPageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout emojiPackContainer;

    /**
     * Found by the id text; any view with that id in the tree, including rootView itself,
     * satisfies the lookup.
     */
    @NonNull
    public final TextView text;

    private EmojiSmilesPageBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout emojiPackContainer, @NonNull TextView text) {
        this.rootView = rootView;
        this.emojiPackContainer = emojiPackContainer;
        this.text = text;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmojiSmilesPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmojiSmilesPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the inflated root rather than parent because attachToRoot is false; parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.emoji_smiles_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmojiSmilesPageBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.emojiPackContainer;
            FrameLayout emojiPackContainer = rootView.findViewById(id);
            if (emojiPackContainer == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            return new EmojiSmilesPageBinding((RelativeLayout) rootView, emojiPackContainer, text);
        }
        // Reached only through a break, so id here is the lookup that returned null;
        // getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
