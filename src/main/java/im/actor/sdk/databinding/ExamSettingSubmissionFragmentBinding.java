/*
 * Binds the exam_setting_submission_fragment layout, a ConstraintLayout root with one
 * RecyclerView, to a final field. The inflate overloads inflate the layout and defer to bind. bind
 * either returns a complete binding or throws, so callers never see a partly filled instance.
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

public final class ExamSettingSubmissionFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView examSubmissionAnswersRV;

    private ExamSettingSubmissionFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView examSubmissionAnswersRV) {
        this.rootView = rootView;
        this.examSubmissionAnswersRV = examSubmissionAnswersRV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExamSettingSubmissionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExamSettingSubmissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for LayoutParams, and addView attaches the root afterwards. If
        // attachToParent is true and parent is null, that call throws NullPointerException.
        View root = inflater.inflate(R.layout.exam_setting_submission_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExamSettingSubmissionFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // findViewById searches rootView itself and all its descendants, so the RecyclerView
            // may sit at any depth under the root.
            id = R.id.examSubmissionAnswersRV;
            RecyclerView examSubmissionAnswersRV = rootView.findViewById(id);
            if (examSubmissionAnswersRV == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed; otherwise bind throws
            // ClassCastException instead of the missing-view error.
            return new ExamSettingSubmissionFragmentBinding((ConstraintLayout) rootView,
                    examSubmissionAnswersRV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
