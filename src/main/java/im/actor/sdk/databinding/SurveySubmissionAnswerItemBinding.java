/*
 * Binds one answer row of a survey submission, built on a ConstraintLayout root. inflate creates
 * the row, and bind resolves six child views by ID, checking each in turn before the private
 * constructor stores them. The linearLayout3 field is not looked up: it is the root itself cast to
 * ConstraintLayout, so it and getRoot return the same object. Instances hold only these final
 * references.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

public final class SurveySubmissionAnswerItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Refers to the root view, not a child. It and rootView are set from the same view in bind.
     */
    @NonNull
    public final ConstraintLayout linearLayout3;
    @NonNull
    public final FileView surveyAnswerFV;
    @NonNull
    public final TextView surveyAnswerTV;
    @NonNull
    public final TextView surveyCorrectionTV;
    @NonNull
    public final TextView surveyQuestionTV;
    @NonNull
    public final AppCompatImageView surveyQuestionTypeIV;
    @NonNull
    public final TextView surveyScoreTV;

    private SurveySubmissionAnswerItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout linearLayout3, @NonNull FileView surveyAnswerFV,
        @NonNull TextView surveyAnswerTV, @NonNull TextView surveyCorrectionTV,
        @NonNull TextView surveyQuestionTV, @NonNull AppCompatImageView surveyQuestionTypeIV,
        @NonNull TextView surveyScoreTV) {
        this.rootView = rootView;
        this.linearLayout3 = linearLayout3;
        this.surveyAnswerFV = surveyAnswerFV;
        this.surveyAnswerTV = surveyAnswerTV;
        this.surveyCorrectionTV = surveyCorrectionTV;
        this.surveyQuestionTV = surveyQuestionTV;
        this.surveyQuestionTypeIV = surveyQuestionTypeIV;
        this.surveyScoreTV = surveyScoreTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SurveySubmissionAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SurveySubmissionAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params. Attaching happens afterwards through
        // addView, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.survey_submission_answer_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casts the root first, so a root of any other type fails with ClassCastException before any
     * lookup. It then checks surveyAnswerFV, surveyAnswerTV, surveyCorrectionTV, surveyQuestionTV,
     * surveyQuestionTypeIV and surveyScoreTV in that order, and the first one missing is the one
     * named in the error.
     */
    @NonNull
    public static SurveySubmissionAnswerItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId:
        {
            // The root serves as this field, so there is no lookup or null check for it. id is
            // still unassigned here, which is fine because no break can happen before the first
            // lookup below sets it.
            ConstraintLayout linearLayout3 = (ConstraintLayout) rootView;

            id = R.id.surveyAnswerFV;
            FileView surveyAnswerFV = rootView.findViewById(id);
            if (surveyAnswerFV == null) {
                break missingId;
            }

            id = R.id.surveyAnswerTV;
            TextView surveyAnswerTV = rootView.findViewById(id);
            if (surveyAnswerTV == null) {
                break missingId;
            }

            id = R.id.surveyCorrectionTV;
            TextView surveyCorrectionTV = rootView.findViewById(id);
            if (surveyCorrectionTV == null) {
                break missingId;
            }

            id = R.id.surveyQuestionTV;
            TextView surveyQuestionTV = rootView.findViewById(id);
            if (surveyQuestionTV == null) {
                break missingId;
            }

            id = R.id.surveyQuestionTypeIV;
            AppCompatImageView surveyQuestionTypeIV = rootView.findViewById(id);
            if (surveyQuestionTypeIV == null) {
                break missingId;
            }

            id = R.id.surveyScoreTV;
            TextView surveyScoreTV = rootView.findViewById(id);
            if (surveyScoreTV == null) {
                break missingId;
            }

            return new SurveySubmissionAnswerItemBinding((ConstraintLayout) rootView, linearLayout3,
                surveyAnswerFV, surveyAnswerTV, surveyCorrectionTV, surveyQuestionTV,
                surveyQuestionTypeIV, surveyScoreTV);
        }
        // Reachable only through a break, by which point the failed lookup has set id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
