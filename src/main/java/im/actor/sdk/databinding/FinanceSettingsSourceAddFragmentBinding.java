/*
 * Inflates finance_settings_source_add_fragment and binds three TextInputEditText fields and an
 * AppCompatSpinner inside a ScrollView root. The inflate overloads lead to bind. bind looks up
 * account_number, card_number, title and type in that order and throws a NullPointerException
 * naming the first id that returns null. The fields are final and set once, so each inflated tree
 * gets its own binding.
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

public final class FinanceSettingsSourceAddFragmentBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextInputEditText accountNumber;

    @NonNull
    public final TextInputEditText cardNumber;

    @NonNull
    public final TextInputEditText title;

    @NonNull
    public final AppCompatSpinner type;

    /**
     * The three text fields share a type, so passing them in the wrong order would compile; the
     * argument order must match the parameter list.
     */
    private FinanceSettingsSourceAddFragmentBinding(@NonNull ScrollView rootView,
            @NonNull TextInputEditText accountNumber, @NonNull TextInputEditText cardNumber,
            @NonNull TextInputEditText title, @NonNull AppCompatSpinner type) {
        this.rootView = rootView;
        this.accountNumber = accountNumber;
        this.cardNumber = cardNumber;
        this.title = title;
        this.type = type;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceSettingsSourceAddFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no parent-derived layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceSettingsSourceAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the return value; bind relies on this.
        View root = inflater.inflate(R.layout.finance_settings_source_add_fragment, parent, false);
        if (attachToParent) {
            // Attachment happens after inflation, so inflate still returns the layout root.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceSettingsSourceAddFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The ids here use underscores while the fields are camelCase, so renaming an id in the
        // layout means updating its literal here. If card_number is missing, id holds
        // R.id.card_number when control leaves the block.
        missingId: {
            id = R.id.account_number;
            TextInputEditText accountNumber = rootView.findViewById(id);
            if (accountNumber == null) {
                break missingId;
            }

            id = R.id.card_number;
            TextInputEditText cardNumber = rootView.findViewById(id);
            if (cardNumber == null) {
                break missingId;
            }

            // R.id.title also appears in the category and tag bindings; the search covers only
            // this root's subtree, so it does not pick up their views.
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

            // A root of any type other than ScrollView makes this cast throw ClassCastException.
            return new FinanceSettingsSourceAddFragmentBinding((ScrollView) rootView, accountNumber,
                    cardNumber, title, type);
        }
        // Only a break reaches this line, so id is always the lookup that found nothing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
