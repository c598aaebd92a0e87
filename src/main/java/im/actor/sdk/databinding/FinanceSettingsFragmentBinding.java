/*
 * Inflates finance_settings_fragment and binds two AppCompatSpinner children found by id, plus the
 * LinearLayout root exposed a second time as radioGroup. inflate always ends in bind. bind checks
 * the two spinners in order and throws a NullPointerException naming the first missing one. The
 * root needs no lookup, so it can never be the view reported as missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FinanceSettingsFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatSpinner financeChartPercentageSP;

    @NonNull
    public final AppCompatSpinner financeCurrencySP;

    /**
     * This is the same object as rootView, so radioGroup and getRoot() give one LinearLayout, and
     * changes made through either show in both.
     */
    @NonNull
    public final LinearLayout radioGroup;

    private FinanceSettingsFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatSpinner financeChartPercentageSP,
            @NonNull AppCompatSpinner financeCurrencySP, @NonNull LinearLayout radioGroup) {
        this.rootView = rootView;
        this.financeChartPercentageSP = financeChartPercentageSP;
        this.financeCurrencySP = financeCurrencySP;
        this.radioGroup = radioGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the inflated root rather than the parent, because attachToRoot is false.
        View root = inflater.inflate(R.layout.finance_settings_fragment, parent, false);
        if (attachToParent) {
            // Attaching after inflation leaves the returned value as the layout root.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceSettingsFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // id changes only for the two spinner lookups, so the throw can only ever name
        // R.id.financeChartPercentageSP or R.id.financeCurrencySP.
        missingId: {
            id = R.id.financeChartPercentageSP;
            AppCompatSpinner financeChartPercentageSP = rootView.findViewById(id);
            if (financeChartPercentageSP == null) {
                break missingId;
            }

            id = R.id.financeCurrencySP;
            AppCompatSpinner financeCurrencySP = rootView.findViewById(id);
            if (financeCurrencySP == null) {
                break missingId;
            }

            // The root layout itself serves as the radio group.
            LinearLayout radioGroup = (LinearLayout) rootView;

            // If the root were not a LinearLayout, the earlier cast for radioGroup would already
            // have thrown a ClassCastException, so this second cast cannot be the one that fails.
            return new FinanceSettingsFragmentBinding((LinearLayout) rootView,
                    financeChartPercentageSP, financeCurrencySP, radioGroup);
        }
        // getResourceName turns the failing id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
