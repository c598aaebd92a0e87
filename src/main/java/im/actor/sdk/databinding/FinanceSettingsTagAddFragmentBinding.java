/*
 * Inflates finance_settings_tag_add_fragment and binds a ColorPalette and a TextInputEditText
 * inside a ScrollView root. Both inflate overloads call bind on the inflated root. bind finds
 * color and then title, and throws a NullPointerException naming whichever is missing first. The
 * binding's fields are final and fixed once it is built.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;
import im.actor.sdk.util.colors.picker.ColorPalette;

public final class FinanceSettingsTagAddFragmentBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * bind assigns findViewById's result to this type, so the view under R.id.color must be a
     * ColorPalette, or that assignment throws ClassCastException.
     */
    @NonNull
    public final ColorPalette color;

    @NonNull
    public final TextInputEditText title;

    private FinanceSettingsTagAddFragmentBinding(@NonNull ScrollView rootView,
            @NonNull ColorPalette color, @NonNull TextInputEditText title) {
        this.rootView = rootView;
        this.color = color;
        this.title = title;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceSettingsTagAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned root has no parent and no parent-derived layout params; the caller must add
        // it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceSettingsTagAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout root, which is what bind needs.
        View root = inflater.inflate(R.layout.finance_settings_tag_add_fragment, parent, false);
        if (attachToParent) {
            // The root is added after inflation so that the return value stays the root, not the
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceSettingsTagAddFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            // A missing color view exits the block with id set to R.id.color, and the title lookup
            // never runs.
            id = R.id.color;
            ColorPalette color = rootView.findViewById(id);
            if (color == null) {
                break missingId;
            }

            id = R.id.title;
            TextInputEditText title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root must be a ScrollView, or this cast throws ClassCastException.
            return new FinanceSettingsTagAddFragmentBinding((ScrollView) rootView, color, title);
        }
        // The message names the full resource of the first missing id, for example R.id.title when
        // only that lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
