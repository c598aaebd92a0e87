/*
 * Binds the header layout of a survey submission screen. It either inflates that layout or accepts
 * an already inflated root, looks up ten child views by ID, and exposes them as final fields next
 * to the root LinearLayout. Both inflate overloads end in bind, so bind is the one place where
 * views are resolved and checked. The constructor is private, so instances come only from these
 * static factories. Each instance holds fixed references to the views bind found and keeps no
 * other state.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class SurveySettingSubmissionFragmentHeaderBinding implements ViewBinding {

    /**
     * Root of the inflated header. It is private and reached through getRoot, so callers get it
     * typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout surveySubmissionAnsweringTimeLL;
    @NonNull
    public final TextView surveySubmissionAnsweringTimeTV;
    @NonNull
    public final TextView surveySubmissionDescriptiveResultTV;
    @NonNull
    public final AvatarView surveySubmissionSenderAV;
    @NonNull
    public final TextView surveySubmissionSenderTV;
    @NonNull
    public final TextView surveySubmissionStartTimeTV;
    @NonNull
    public final LinearLayout surveySubmissionStatusLL;
    @NonNull
    public final TextView surveySubmissionStatusTV;
    @NonNull
    public final TextView surveySubmissionTestResultTV;
    @NonNull
    public final TextView surveySubmissionTotalScoreTV;

    /**
     * Private so that every instance comes from bind, which has already checked that none of the
     * stored views is null.
     */
    private SurveySettingSubmissionFragmentHeaderBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout surveySubmissionAnsweringTimeLL,
        @NonNull TextView surveySubmissionAnsweringTimeTV,
        @NonNull TextView surveySubmissionDescriptiveResultTV,
        @NonNull AvatarView surveySubmissionSenderAV, @NonNull TextView surveySubmissionSenderTV,
        @NonNull TextView surveySubmissionStartTimeTV,
        @NonNull LinearLayout surveySubmissionStatusLL, @NonNull TextView surveySubmissionStatusTV,
        @NonNull TextView surveySubmissionTestResultTV,
        @NonNull TextView surveySubmissionTotalScoreTV) {
        this.rootView = rootView;
        this.surveySubmissionAnsweringTimeLL = surveySubmissionAnsweringTimeLL;
        this.surveySubmissionAnsweringTimeTV = surveySubmissionAnsweringTimeTV;
        this.surveySubmissionDescriptiveResultTV = surveySubmissionDescriptiveResultTV;
        this.surveySubmissionSenderAV = surveySubmissionSenderAV;
        this.surveySubmissionSenderTV = surveySubmissionSenderTV;
        this.surveySubmissionStartTimeTV = surveySubmissionStartTimeTV;
        this.surveySubmissionStatusLL = surveySubmissionStatusLL;
        this.surveySubmissionStatusTV = surveySubmissionStatusTV;
        this.surveySubmissionTestResultTV = surveySubmissionTestResultTV;
        this.surveySubmissionTotalScoreTV = surveySubmissionTotalScoreTV;
    }

    /**
     * Returns the same root view that was passed to bind, typed as LinearLayout rather than the
     * plain View the ViewBinding interface declares.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The root's layout attributes from the layout file are then not
     * turned into layout params until the view is added to a container.
     */
    @NonNull
    public static SurveySettingSubmissionFragmentHeaderBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because parent.addView is called on it
     * directly. With a null parent and false, the result is the same as the one-argument overload.
     */
    @NonNull
    public static SurveySettingSubmissionFragmentHeaderBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, LayoutInflater returns the layout root itself, while still
        // using parent (when given) to build the root's layout params. Attaching by hand
        // afterwards means bind receives the header root, not the parent.
        View root = inflater.inflate(R.layout.survey_setting_submission_fragment_header, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required view with findViewById, which searches the root and its descendants,
     * in a fixed order. The first ID not found stops the search and is reported, so a layout
     * missing several views names only the earliest of them in that order. The root must itself be
     * a LinearLayout, or the cast in the return statement throws ClassCastException after all
     * lookups succeed.
     */
    @NonNull
    public static SurveySettingSubmissionFragmentHeaderBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        // id always holds the ID of the view currently being looked up, so after a break it names
        // exactly the view that was missing.
        missingId:
        {
            id = R.id.surveySubmissionAnsweringTimeLL;
            LinearLayout surveySubmissionAnsweringTimeLL = rootView.findViewById(id);
            if (surveySubmissionAnsweringTimeLL == null) {
                break missingId;
            }

            id = R.id.surveySubmissionAnsweringTimeTV;
            TextView surveySubmissionAnsweringTimeTV = rootView.findViewById(id);
            if (surveySubmissionAnsweringTimeTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionDescriptiveResultTV;
            TextView surveySubmissionDescriptiveResultTV = rootView.findViewById(id);
            if (surveySubmissionDescriptiveResultTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionSenderAV;
            AvatarView surveySubmissionSenderAV = rootView.findViewById(id);
            if (surveySubmissionSenderAV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionSenderTV;
            TextView surveySubmissionSenderTV = rootView.findViewById(id);
            if (surveySubmissionSenderTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionStartTimeTV;
            TextView surveySubmissionStartTimeTV = rootView.findViewById(id);
            if (surveySubmissionStartTimeTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionStatusLL;
            LinearLayout surveySubmissionStatusLL = rootView.findViewById(id);
            if (surveySubmissionStatusLL == null) {
                break missingId;
            }

            id = R.id.surveySubmissionStatusTV;
            TextView surveySubmissionStatusTV = rootView.findViewById(id);
            if (surveySubmissionStatusTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionTestResultTV;
            TextView surveySubmissionTestResultTV = rootView.findViewById(id);
            if (surveySubmissionTestResultTV == null) {
                break missingId;
            }

            id = R.id.surveySubmissionTotalScoreTV;
            TextView surveySubmissionTotalScoreTV = rootView.findViewById(id);
            if (surveySubmissionTotalScoreTV == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned a view.
            return new SurveySettingSubmissionFragmentHeaderBinding((LinearLayout) rootView,
                surveySubmissionAnsweringTimeLL, surveySubmissionAnsweringTimeTV,
                surveySubmissionDescriptiveResultTV, surveySubmissionSenderAV,
                surveySubmissionSenderTV, surveySubmissionStartTimeTV, surveySubmissionStatusLL,
                surveySubmissionStatusTV, surveySubmissionTestResultTV, surveySubmissionTotalScoreTV);
        }
        // Converts the numeric ID into its resource name in package:type/name form, so the
        // exception message names the view instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
