/*
 * Inflates finance_chart_total and exposes its LinearLayout root, a BarChart and three
 * AppCompatTextView children as typed fields. inflate always routes through bind. bind resolves
 * the four children by id in their declaration order and throws a NullPointerException naming the
 * first id it cannot find. The binding is created once, and its final fields are never refreshed.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;

import im.actor.sdk.R;

public final class FinanceChartTotalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BarChart financeTotalBC;

    @NonNull
    public final AppCompatTextView financeTotalInTV;

    @NonNull
    public final AppCompatTextView financeTotalOutTV;

    @NonNull
    public final AppCompatTextView financeTotalTV;

    private FinanceChartTotalBinding(@NonNull LinearLayout rootView,
            @NonNull BarChart financeTotalBC, @NonNull AppCompatTextView financeTotalInTV,
            @NonNull AppCompatTextView financeTotalOutTV,
            @NonNull AppCompatTextView financeTotalTV) {
        this.rootView = rootView;
        this.financeTotalBC = financeTotalBC;
        this.financeTotalInTV = financeTotalInTV;
        this.financeTotalOutTV = financeTotalOutTV;
        this.financeTotalTV = financeTotalTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceChartTotalBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params, and attaching is left to
        // the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceChartTotalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the inflated root; parent, if given, is used only for
        // layout params.
        View root = inflater.inflate(R.layout.finance_chart_total, parent, false);
        if (attachToParent) {
            // Adding the view after inflation keeps bind working on the layout root rather than on
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceChartTotalBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break from any lookup leaves id holding the view that failed; if financeTotalInTV is
        // missing, for example, the message names it and the two later lookups are skipped.
        missingId: {
            id = R.id.financeTotalBC;
            BarChart financeTotalBC = rootView.findViewById(id);
            if (financeTotalBC == null) {
                break missingId;
            }

            id = R.id.financeTotalInTV;
            AppCompatTextView financeTotalInTV = rootView.findViewById(id);
            if (financeTotalInTV == null) {
                break missingId;
            }

            id = R.id.financeTotalOutTV;
            AppCompatTextView financeTotalOutTV = rootView.findViewById(id);
            if (financeTotalOutTV == null) {
                break missingId;
            }

            id = R.id.financeTotalTV;
            AppCompatTextView financeTotalTV = rootView.findViewById(id);
            if (financeTotalTV == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new FinanceChartTotalBinding((LinearLayout) rootView, financeTotalBC,
                    financeTotalInTV, financeTotalOutTV, financeTotalTV);
        }
        // Reached only through a break, so id always refers to a lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
