/*
 * Inflates finance_settings_category_add_fragment, whose ScrollView root holds a TextInputEditText
 * and an AppCompatSpinner, and exposes both as final fields. inflate inflates without attaching,
 * optionally adds the root to the parent, and then calls bind. bind finds title and then type, and
 * throws a NullPointerException naming whichever is missing first.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class FinanceSettingsCategoryAddFragmentBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextInputEditText title;

    @NonNull
    public final AppCompatSpinner type;

    /**
     * Only bind calls this, after both lookups have succeeded.
     */
    private FinanceSettingsCategoryAddFragmentBinding(@NonNull ScrollView rootView,
            @NonNull TextInputEditText title, @NonNull AppCompatSpinner type) {
        this.rootView = rootView;
        this.title = title;
        this.type = type;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceSettingsCategoryAddFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceSettingsCategoryAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout root; the parent, if present, only shapes its
        // layout params.
        View root = inflater.inflate(R.layout.finance_settings_category_add_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceSettingsCategoryAddFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // If title is missing, id still holds R.id.title and the type lookup is skipped; if only
        // type is missing, the message names R.id.type.
        missingId: {
            id = R.id.title;
            TextInputEditText title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.type;
            AppCompatSpinner type = rootView.findViewById(id);
            if (type == null) {
                break missingId;
            }

            // A root of any type other than ScrollView fails this cast with a ClassCastException.
            return new FinanceSettingsCategoryAddFragmentBinding((ScrollView) rootView, title, type);
        }
        // Reached only after a break, so id names the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
