/*
 * Holds the education_members_fragment layout's ConstraintLayout root together with its text view
 * and RecyclerView. inflate creates the layout and delegates to bind. bind checks the text view
 * first and the list second, and throws a NullPointerException naming whichever id is missing
 * first.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Generated from layout resource "@layout/education_members_fragment".
 */
public final class EducationMembersFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView profilesEmptyTV;

    /**
     * Held as a plain reference; bind only finds it, so setting an adapter and layout manager is
     * left to the caller.
     */
    @NonNull
    public final RecyclerView profilesMemberList;

    private EducationMembersFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView profilesEmptyTV,
            @NonNull RecyclerView profilesMemberList) {
        this.rootView = rootView;
        this.profilesEmptyTV = profilesEmptyTV;
        this.profilesMemberList = profilesMemberList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EducationMembersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EducationMembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the new root even when parent is given; a non-null parent
        // only supplies layout parameters until addView below attaches it.
        View root = inflater.inflate(R.layout.education_members_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EducationMembersFragmentBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // If profilesEmptyTV is missing, id still holds its value at the break and the list is
        // never looked up, so the error names only that first view.
        missingId: {
            id = R.id.profilesEmptyTV;
            AppCompatTextView profilesEmptyTV = rootView.findViewById(id);
            if (profilesEmptyTV == null) {
                break missingId;
            }

            id = R.id.profilesMemberList;
            RecyclerView profilesMemberList = rootView.findViewById(id);
            if (profilesMemberList == null) {
                break missingId;
            }

            // The cast assumes the layout's outer view is a ConstraintLayout and throws
            // ClassCastException otherwise.
            return new EducationMembersFragmentBinding((ConstraintLayout) rootView, profilesEmptyTV, profilesMemberList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
