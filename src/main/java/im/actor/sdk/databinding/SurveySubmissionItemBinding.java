/*
 * Binds one row of the survey submissions list: a ConstraintLayout root holding a divider, an
 * avatar, a status image, a title, and start and duration text pairs. inflate builds the row and
 * passes it to bind. bind resolves seven children by ID, reuses the root as
 * surveyChoiceItemContainerLL, and hands everything to the private constructor. Nothing here sets
 * text or images; callers do that through the public fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public final class SurveySubmissionItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Resolved by ID and assigned as a DividerView, so a view with that ID but another type fails
     * with ClassCastException at the assignment instead of reaching the null check.
     */
    @NonNull
    public final DividerView divider;
    /**
     * Holds the root view itself, the same object getRoot returns, not a separate child container.
     */
    @NonNull
    public final ConstraintLayout surveyChoiceItemContainerLL;
    @NonNull
    public final AvatarView surveySubmissionItemAV;
    @NonNull
    public final TextView surveySubmissionItemDurationTV;
    @NonNull
    public final TextView surveySubmissionItemDurationTitleTV;
    @NonNull
    public final TextView surveySubmissionItemStartTV;
    @NonNull
    public final TextView surveySubmissionItemStartTitleTV;
    @NonNull
    public final ImageView surveySubmissionItemStatusIV;
    @NonNull
    public final TextView surveySubmissionItemTitleTV;

    private SurveySubmissionItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull DividerView divider, @NonNull ConstraintLayout surveyChoiceItemContainerLL,
        @NonNull AvatarView surveySubmissionItemAV, @NonNull TextView surveySubmissionItemDurationTV,
        @NonNull TextView surveySubmissionItemDurationTitleTV,
        @NonNull TextView surveySubmissionItemStartTV,
        @NonNull TextView surveySubmissionItemStartTitleTV,
        @NonNull ImageView surveySubmissionItemStatusIV,
        @NonNull TextView surveySubmissionItemTitleTV) {
        this.rootView = rootView;
        this.divider = divider;
        this.surveyChoiceItemContainerLL = surveyChoiceItemContainerLL;
        this.surveySubmissionItemAV = surveySubmissionItemAV;
        this.surveySubmissionItemDurationTV = surveySubmissionItemDurationTV;
        this.surveySubmissionItemDurationTitleTV = surveySubmissionItemDurationTitleTV;
        this.surveySubmissionItemStartTV = surveySubmissionItemStartTV;
        this.surveySubmissionItemStartTitleTV = surveySubmissionItemStartTitleTV;
        this.surveySubmissionItemStatusIV = surveySubmissionItemStatusIV;
        this.surveySubmissionItemTitleTV = surveySubmissionItemTitleTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SurveySubmissionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SurveySubmissionItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation. When attachToParent is true,
        // parent must be non-null because addView is called on it directly.
        View root = inflater.inflate(R.layout.survey_submission_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up divider first, then casts the root, then checks the six remaining views. The error
     * names whichever ID is missing first in that order. Because the cast comes after the divider
     * lookup, a missing divider is reported as a missing ID even when the root type is also wrong.
     */
    @NonNull
    public static SurveySubmissionItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId:
        {
            id = R.id.divider;
            DividerView divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            // Assigning from the root needs no null check. A root that is not a ConstraintLayout
            // throws ClassCastException here rather than producing the missing-ID error.
            ConstraintLayout surveyChoiceItemContainerLL = (ConstraintLayout) rootView;

            id = R.id.surveySubmissionItemAV;
            AvatarView surveySubmissionItemAV = rootView.findViewById(id);
            if (surveySubmissionItemAV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionItemDurationTV;
            TextView surveySubmissionItemDurationTV = rootView.findViewById(id);
            if (surveySubmissionItemDurationTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionItemDurationTitleTV;
            TextView surveySubmissionItemDurationTitleTV = rootView.findViewById(id);
            if (surveySubmissionItemDurationTitleTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionItemStartTV;
            TextView surveySubmissionItemStartTV = rootView.findViewById(id);
            if (surveySubmissionItemStartTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionItemStartTitleTV;
            TextView surveySubmissionItemStartTitleTV = rootView.findViewById(id);
            if (surveySubmissionItemStartTitleTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionItemStatusIV;
            ImageView surveySubmissionItemStatusIV = rootView.findViewById(id);
            if (surveySubmissionItemStatusIV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionItemTitleTV;
            TextView surveySubmissionItemTitleTV = rootView.findViewById(id);
            if (surveySubmissionItemTitleTV == null) {
                break missingId;
            }

            // The root is cast again for rootView, so rootView and surveyChoiceItemContainerLL end
            // up as the same object.
            return new SurveySubmissionItemBinding((ConstraintLayout) rootView, divider,
                surveyChoiceItemContainerLL, surveySubmissionItemAV,
                surveySubmissionItemDurationTV, surveySubmissionItemDurationTitleTV,
                surveySubmissionItemStartTV, surveySubmissionItemStartTitleTV,
                surveySubmissionItemStatusIV, surveySubmissionItemTitleTV);
        }
        // Reachable only after a break, with id set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
