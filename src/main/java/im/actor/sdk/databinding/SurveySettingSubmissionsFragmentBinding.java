/*
 * Binds the submissions list screen, whose layout root is a ConstraintLayout holding one
 * RecyclerView. inflate builds the view tree and hands it to bind, which finds the list and throws
 * at once if it is absent. An instance holds only the root and the list.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class SurveySettingSubmissionsFragmentBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView surveyAnswerSubmissionRV;

    private SurveySettingSubmissionsFragmentBinding(@NonNull ConstraintLayout rootView,
        @NonNull RecyclerView surveyAnswerSubmissionRV) {
        this.rootView = rootView;
        this.surveyAnswerSubmissionRV = surveyAnswerSubmissionRV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SurveySettingSubmissionsFragmentBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SurveySettingSubmissionsFragmentBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. Attaching is done separately
        // so bind receives the inflated root rather than the parent. attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.survey_setting_submissions_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the ID if the RecyclerView is not in the tree. Throws
     * ClassCastException if the lookup succeeds but the root is not a ConstraintLayout.
     */
    @NonNull
    public static SurveySettingSubmissionsFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId:
        {
            id = R.id.surveyAnswerSubmissionRV;
            RecyclerView surveyAnswerSubmissionRV = rootView.findViewById(id);
            if (surveyAnswerSubmissionRV == null) {
                break missingId;
            }

            return new SurveySettingSubmissionsFragmentBinding((ConstraintLayout) rootView,
                surveyAnswerSubmissionRV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
