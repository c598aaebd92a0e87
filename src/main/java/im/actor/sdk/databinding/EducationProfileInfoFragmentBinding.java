/*
 * Binds the two FrameLayout children of the education_profile_info_fragment layout, under a
 * LinearLayout root, to final fields. inflate hands the new root to bind. bind finds
 * eduProInfoContent and then eduProInfoToolbar by id and throws a NullPointerException naming the
 * first one that is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Generated from layout resource "@layout/education_profile_info_fragment".
 */
public final class EducationProfileInfoFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The binding only holds this reference; it places nothing inside the FrameLayout, so any
     * content is added by the caller.
     */
    @NonNull
    public final FrameLayout eduProInfoContent;

    @NonNull
    public final FrameLayout eduProInfoToolbar;

    private EducationProfileInfoFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout eduProInfoContent, @NonNull FrameLayout eduProInfoToolbar) {
        this.rootView = rootView;
        this.eduProInfoContent = eduProInfoContent;
        this.eduProInfoToolbar = eduProInfoToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EducationProfileInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EducationProfileInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the return is the new root for bind; a true attachToParent
        // needs a non-null parent because addView is called on it.
        View root = inflater.inflate(R.layout.education_profile_info_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EducationProfileInfoFragmentBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // If the content view is missing, the break leaves id at R.id.eduProInfoContent and the
        // toolbar is never checked.
        missingId: {
            id = R.id.eduProInfoContent;
            FrameLayout eduProInfoContent = rootView.findViewById(id);
            if (eduProInfoContent == null) {
                break missingId;
            }

            id = R.id.eduProInfoToolbar;
            FrameLayout eduProInfoToolbar = rootView.findViewById(id);
            if (eduProInfoToolbar == null) {
                break missingId;
            }

            // The LinearLayout cast fails with ClassCastException if the view passed to bind has a
            // different root type.
            return new EducationProfileInfoFragmentBinding((LinearLayout) rootView,
                    eduProInfoContent, eduProInfoToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
