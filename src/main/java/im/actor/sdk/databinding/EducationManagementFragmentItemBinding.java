/*
 * Binds the four child views of the education_management_fragment_item layout, under a
 * ConstraintLayout root, to final fields. Both inflate overloads pass the new root to bind. bind
 * finds each child by id in turn and either builds the binding or throws a NullPointerException
 * naming the first id it could not find. Since fields are set only on that path, none is null on a
 * returned instance.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/**
 * Generated from layout resource "@layout/education_management_fragment_item".
 */
public final class EducationManagementFragmentItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; a root of any other type fails the cast in bind before this is set.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the DividerView from im.actor.sdk.view, so the layout must declare that class for
     * bind's assignment to succeed.
     */
    @NonNull
    public final DividerView educationManagementDividerDV;

    @NonNull
    public final AppCompatTextView educationManagementHintTV;

    @NonNull
    public final AppCompatTextView educationManagementTitleTV;

    @NonNull
    public final AppCompatTextView educationManagementUnreadBadgeTV;

    private EducationManagementFragmentItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull DividerView educationManagementDividerDV,
            @NonNull AppCompatTextView educationManagementHintTV,
            @NonNull AppCompatTextView educationManagementTitleTV,
            @NonNull AppCompatTextView educationManagementUnreadBadgeTV) {
        this.rootView = rootView;
        this.educationManagementDividerDV = educationManagementDividerDV;
        this.educationManagementHintTV = educationManagementHintTV;
        this.educationManagementTitleTV = educationManagementTitleTV;
        this.educationManagementUnreadBadgeTV = educationManagementUnreadBadgeTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EducationManagementFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and attachToParent false, so the caller must add the returned root to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EducationManagementFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the inflated root instead of parent; attaching, if
        // asked, happens below and then needs a non-null parent.
        View root = inflater.inflate(R.layout.education_management_fragment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EducationManagementFragmentItemBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // id is set before each lookup. If educationManagementTitleTV is absent, the two earlier
        // lookups succeed and the break leaves id at R.id.educationManagementTitleTV.
        missingId: {
            id = R.id.educationManagementDividerDV;
            DividerView educationManagementDividerDV = rootView.findViewById(id);
            if (educationManagementDividerDV == null) {
                break missingId;
            }

            id = R.id.educationManagementHintTV;
            AppCompatTextView educationManagementHintTV = rootView.findViewById(id);
            if (educationManagementHintTV == null) {
                break missingId;
            }

            id = R.id.educationManagementTitleTV;
            AppCompatTextView educationManagementTitleTV = rootView.findViewById(id);
            if (educationManagementTitleTV == null) {
                break missingId;
            }

            id = R.id.educationManagementUnreadBadgeTV;
            AppCompatTextView educationManagementUnreadBadgeTV = rootView.findViewById(id);
            if (educationManagementUnreadBadgeTV == null) {
                break missingId;
            }

            return new EducationManagementFragmentItemBinding((ConstraintLayout) rootView, educationManagementDividerDV, educationManagementHintTV, educationManagementTitleTV, educationManagementUnreadBadgeTV);
        }
        // Runs only after a break, never after the return inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
