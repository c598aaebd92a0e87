/*
 * Inflates finance_fragment and gathers its LinearLayout root plus five children: a DividerView,
 * two Buttons, a RecyclerView and a ConstraintLayout. The inflate overloads inflate without
 * attaching, optionally add the root to the parent, and then call bind. bind checks each child in
 * turn and throws a NullPointerException naming the first missing id. After that, the fields stay
 * fixed for the life of the binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class FinanceFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Kept under this capitalised name and filled from R.id._divider in bind.
     */
    @NonNull
    public final DividerView Divider;

    @NonNull
    public final Button btnNewIn;

    @NonNull
    public final Button btnNewOut;

    @NonNull
    public final RecyclerView collection;

    @NonNull
    public final ConstraintLayout toolbar;

    private FinanceFragmentBinding(@NonNull LinearLayout rootView, @NonNull DividerView Divider,
            @NonNull Button btnNewIn, @NonNull Button btnNewOut,
            @NonNull RecyclerView collection, @NonNull ConstraintLayout toolbar) {
        this.rootView = rootView;
        this.Divider = Divider;
        this.btnNewIn = btnNewIn;
        this.btnNewOut = btnNewOut;
        this.collection = collection;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which bind expects.
        View root = inflater.inflate(R.layout.finance_fragment, parent, false);
        if (attachToParent) {
            // The root is added here, after inflation, so that inflate can still return the root.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookup order decides which id is reported when several views are missing; only the first
        // missing one is named.
        missingId: {
            id = R.id._divider;
            DividerView Divider = rootView.findViewById(id);
            if (Divider == null) {
                break missingId;
            }

            id = R.id.btnNewIn;
            Button btnNewIn = rootView.findViewById(id);
            if (btnNewIn == null) {
                break missingId;
            }

            id = R.id.btnNewOut;
            Button btnNewOut = rootView.findViewById(id);
            if (btnNewOut == null) {
                break missingId;
            }

            id = R.id.collection;
            RecyclerView collection = rootView.findViewById(id);
            if (collection == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ConstraintLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // A root of any type other than LinearLayout fails this cast with a
            // ClassCastException.
            return new FinanceFragmentBinding((LinearLayout) rootView, Divider, btnNewIn, btnNewOut,
                    collection, toolbar);
        }
        // The message carries the full resource name of the missing id, such as the one for
        // btnNewOut if only that lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
